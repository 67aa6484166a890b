package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.DeliveryCheckDetailDo;
import com.gardania.alseer.salesman.dataobject.DeliveryCheckHeaderDo;

import java.util.ArrayList;

/** Delivery checks: what the customer received (tblDeliveryCheckHeader with lines in tblDeliveryCheckDetail). */
public class DeliveryCheckDA extends BaseDA {

	public boolean insertDeliveyCheck(ArrayList<DeliveryCheckHeaderDo> arrHeaders) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			try {
				db = DatabaseHelper.openDataBase();
				db.beginTransaction();
				for (DeliveryCheckHeaderDo headerDo : arrHeaders) {
					db.insertWithOnConflict("tblDeliveryCheckHeader", null, values(db, "tblDeliveryCheckHeader", headerDo), SQLiteDatabase.CONFLICT_REPLACE);
					db.delete("tblDeliveryCheckDetail", "DeliveryCheckAppId = ?", new String[]{headerDo.DeliveryCheckAppId});
					for (DeliveryCheckDetailDo detailDo : headerDo.arrDeliveryCheckDetailDos) {
						detailDo.DeliveryCheckAppId = headerDo.DeliveryCheckAppId;
						db.insert("tblDeliveryCheckDetail", null, values(db, "tblDeliveryCheckDetail", detailDo));
					}
				}
				db.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (db != null) {
					if (db.inTransaction())
						db.endTransaction();
					db.close();
				}
			}
		}
	}

	/** Lines of today's delivery checks. */
	public ArrayList<DeliveryCheckDetailDo> getDeliveryCheckDetailDos() {
		return new ArrayList<>(list(DeliveryCheckDetailDo.class, "SELECT D.* FROM tblDeliveryCheckDetail D INNER JOIN tblDeliveryCheckHeader H "
				+ "ON H.DeliveryCheckAppId = D.DeliveryCheckAppId WHERE H.Date LIKE " + OrderDA.TODAY));
	}
}
