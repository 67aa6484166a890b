package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.dataobject.MerchandizingAvailbilityDO;
import com.gardania.alseer.salesman.dataobject.MerchandizingImagesDO;

import java.util.Vector;

/**
 * Activations (merchandising material in the store): each item's availability at a customer
 * (tblMerchandizerAvailability) and the photos taken of it (tblMerchandizerImages), with their
 * upload status (Status 0 until sent).
 */
public class MerchandizingDA extends BaseDA {

	public boolean insertMerchandizing(Vector<MerchandizingAvailbilityDO> vecAvailability, Vector<MerchandizingImagesDO> vecImages) {
		return inTransaction(db -> {
			for (MerchandizingAvailbilityDO availabilityDO : vecAvailability)
				db.insert("tblMerchandizerAvailability", null, values(db, "tblMerchandizerAvailability", availabilityDO));
			for (MerchandizingImagesDO imagesDO : vecImages)
				db.insertWithOnConflict("tblMerchandizerImages", null, values(db, "tblMerchandizerImages", imagesDO), SQLiteDatabase.CONFLICT_REPLACE);
		});
	}

	public Vector<MerchandizingAvailbilityDO> getAvailabilityToPost() {
		return list(MerchandizingAvailbilityDO.class, "SELECT * FROM tblMerchandizerAvailability WHERE IFNULL(Status,0) = 0");
	}

	public Vector<MerchandizingImagesDO> getImagesToPost() {
		return list(MerchandizingImagesDO.class, "SELECT * FROM tblMerchandizerImages WHERE IFNULL(Status,0) = 0");
	}

	/** Marks the availability rows and photos sent; a photo keeps the server path it was sent under. */
	public boolean updateMerchandizingPosted(Vector<MerchandizingAvailbilityDO> vecAvailability, Vector<MerchandizingImagesDO> vecImages) {
		return inTransaction(db -> {
			for (MerchandizingAvailbilityDO availabilityDO : vecAvailability)
				db.execSQL("UPDATE tblMerchandizerAvailability SET Status = 1 WHERE MerchandizerId = ? AND CustomerCode = ? AND CreatedOn = ?",
						new Object[]{availabilityDO.MerchandizerId, availabilityDO.CustomerCode, availabilityDO.CreatedOn});
			for (MerchandizingImagesDO imagesDO : vecImages)
				db.execSQL("UPDATE tblMerchandizerImages SET Status = 1, ImagePath = ? WHERE MerchandizerImageId = ?",
						new Object[]{imagesDO.ImagePath, imagesDO.MerchandizerImageId});
		});
	}
}
