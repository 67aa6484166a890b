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
				db.delete("tblDeliveryCheckDetail", "DeliveryCheckAppId = ?", new String[]{headerDo.DeliveryCheckAppId});
				for (DeliveryCheckDetailDo detailDo : headerDo.arrDeliveryCheckDetailDos) {
					detailDo.DeliveryCheckAppId = headerDo.DeliveryCheckAppId;
					db.insert("tblDeliveryCheckDetail", null, values(db, "tblDeliveryCheckDetail", detailDo));
				}
			}
		});
	}

	/** Lines of today's delivery checks. */
	public ArrayList<DeliveryCheckDetailDo> getDeliveryCheckDetailDos() {
		return new ArrayList<>(list(DeliveryCheckDetailDo.class, "SELECT D.* FROM tblDeliveryCheckDetail D INNER JOIN tblDeliveryCheckHeader H "
				+ "ON H.DeliveryCheckAppId = D.DeliveryCheckAppId WHERE H.Date LIKE " + OrderDA.TODAY));
	}
}
