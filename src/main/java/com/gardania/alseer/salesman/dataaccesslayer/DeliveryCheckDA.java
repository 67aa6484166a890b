/*
 * Saves delivery checks with their lines, builds the blank lines a new check starts from, and
 * hands unsent checks with their lines over to be posted. A check is read for posting while its
 * Status is 0 or null. After a check is sent, updateDeliveryCheckPosted sets its Status to 1 so
 * the next read skips it.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.dataobject.DeliveryCheckDetailDo;
import com.gardania.alseer.salesman.dataobject.DeliveryCheckHeaderDo;

import java.util.ArrayList;

/** Delivery checks: what the customer received (tblDeliveryCheckHeader with lines in tblDeliveryCheckDetail). */
public class DeliveryCheckDA extends BaseDA {

	public boolean insertDeliveyCheck(ArrayList<DeliveryCheckHeaderDo> arrHeaders) {
		return inTransaction(db -> {
			for (DeliveryCheckHeaderDo headerDo : arrHeaders) {
				db.insertWithOnConflict("tblDeliveryCheckHeader", null, values(db, "tblDeliveryCheckHeader", headerDo), SQLiteDatabase.CONFLICT_REPLACE);
				// The check's old lines are deleted before the new ones are inserted. Saving the
				// same check again therefore leaves only its current lines, with no duplicates.
				// Each line then takes the header's id so this delete and the posting query can
				// find it.
				db.delete("tblDeliveryCheckDetail", "DeliveryCheckAppId = ?", new String[]{headerDo.DeliveryCheckAppId});
				for (DeliveryCheckDetailDo detailDo : headerDo.arrDeliveryCheckDetailDos) {
					detailDo.DeliveryCheckAppId = headerDo.DeliveryCheckAppId;
					db.insert("tblDeliveryCheckDetail", null, values(db, "tblDeliveryCheckDetail", detailDo));
				}
			}
		});
	}

	/** The lines a new delivery check is filled in on: the active items, by category (the screen filters them by SubCategoryCode). */
	public ArrayList<DeliveryCheckDetailDo> getDeliveryCheckDetailDos() {
		// Through IFNULL, an item with no IsActive value counts as active; only '0' or 'False'
		// leave it out.
		return new ArrayList<>(list(DeliveryCheckDetailDo.class, "SELECT P.ItemCode, P.Description AS ItemDescription, P.AltDescription AS ItemArabicDescription, "
				+ "P.UOM, P.CategoryLevel0 AS SubCategoryCode FROM tblProducts P WHERE IFNULL(P.IsActive,'True') NOT IN ('0','False') ORDER BY P.Description"));
	}

	/** Delivery checks not yet sent (Status 0), each with its lines. */
	public ArrayList<DeliveryCheckHeaderDo> getDeliveryChecksToPost() {
		ArrayList<DeliveryCheckHeaderDo> headers = new ArrayList<>(list(DeliveryCheckHeaderDo.class, "SELECT * FROM tblDeliveryCheckHeader WHERE IFNULL(Status, 0) = 0"));
		// Each header runs its own line query keyed by DeliveryCheckAppId, so a header with no
		// lines gets an empty list.
		for (DeliveryCheckHeaderDo header : headers)
			header.arrDeliveryCheckDetailDos = new ArrayList<>(list(DeliveryCheckDetailDo.class,
					"SELECT * FROM tblDeliveryCheckDetail WHERE DeliveryCheckAppId = ?", header.DeliveryCheckAppId));
		return headers;
	}

	public void updateDeliveryCheckPosted(String deliveryCheckAppId) {
		exec("UPDATE tblDeliveryCheckHeader SET Status = 1 WHERE DeliveryCheckAppId = ?", deliveryCheckAppId);
	}
}
