/*
 * Reads Selling-SKU classification rows, either all of them or only those that fit a customer's
 * channel, group or sub-channel.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SellingSKUClassification;

import java.util.Vector;

/** Selling-SKU classifications (groups of items by customer group or channel). */
public class SellingSKUClassificationsDA extends BaseDA {

	/**
	 * The id column is aliased to SellingSkusClassificationId, the name the rows are read under;
	 * callers append WHERE or ORDER BY after the trailing space.
	 */
	private static final String COLUMNS = "SELECT SellingSKUClassificationId AS SellingSkusClassificationId, Code, GroupCode, Description, SalesOrgCode, "
			+ "Name, FieldName, Sequence, IsActive FROM tblSellingSKUClassification ";

	public Vector<SellingSKUClassification> getAllSellingSKUClassifications() {
		return list(SellingSKUClassification.class, COLUMNS + "ORDER BY Sequence");
	}

	/** The classifications that apply to the customer (its channel or group), in the caller's open database. */
	public Vector<SellingSKUClassification> getCustomerSellingSKUGroup(JourneyPlanDO customer, SQLiteDatabase db) {
		Vector<SellingSKUClassification> vector = new Vector<>();
		Cursor cursor = null;
		try {
			// A classification with no GroupCode applies to every customer; one with a group
			// applies only when that group equals the customer's channel, group or sub-channel
			// code.
			cursor = db.rawQuery(COLUMNS + "WHERE IFNULL(GroupCode,'') IN ('', ?, ?, ?) ORDER BY Sequence",
					args(customer.channelCode, customer.customerGroupCode, customer.subChannelCode));
			while (cursor.moveToNext())
				vector.add(fill(new SellingSKUClassification(), cursor));
		} catch (Exception e) {
			// A failure is printed, and the rows read so far are returned.
			e.printStackTrace();
		} finally {
			// Only the cursor is closed here; the database stays open for the caller that passed
			// it in.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return vector;
	}
}
