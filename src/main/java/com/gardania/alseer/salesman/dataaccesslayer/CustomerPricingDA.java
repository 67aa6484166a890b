package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;

/**
 * Works out the prices that apply to the customer in the visit and keeps them in
 * tblApplicablePricing (item, unit, price), which the order screens read.
 */
public class CustomerPricingDA extends BaseDA {

	private static final String VALID = " AND (IFNULL(P.StartDate,'') = '' OR date(P.StartDate) <= date('now','localtime', ?)) "
			+ "AND (IFNULL(P.EndDate,'') = '' OR date(P.EndDate) >= date('now','localtime', ?)) ";

	/**
	 * Prices of the price lists assigned to the customer, its route or user (not excluded), then the
	 * customer's own prices over them; isFuture takes the prices of tomorrow.
	 */
	public void getApplicablePricing_(String site, String userCode, String routeCode, boolean isFuture) {
		String day = isFuture ? "+1 day" : "+0 day";
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			try {
				db = DatabaseHelper.openDataBase();
				db.beginTransaction();
				db.execSQL("DELETE FROM tblApplicablePricing");
				db.execSQL("INSERT OR REPLACE INTO tblApplicablePricing (CustomerCode, ItemCode, UOM, Price) SELECT ?, P.ItemCode, P.UOM, P.PriceValue "
						+ "FROM tblPricing P WHERE IFNULL(P.CustomerCode,'') = '' AND P.PriceListCode IN (SELECT A.PriceListCode FROM tblPriceListAssignment A "
						+ "WHERE A.Code IN (?, ?, ?) AND IFNULL(A.IsExcluded,'False') NOT IN ('1','True'))" + VALID, new Object[]{site, site, routeCode, userCode, day, day});
				db.execSQL("INSERT OR REPLACE INTO tblApplicablePricing (CustomerCode, ItemCode, UOM, Price) SELECT ?, P.ItemCode, P.UOM, P.PriceValue "
						+ "FROM tblPricing P WHERE P.CustomerCode = ?" + VALID, new Object[]{site, site, day, day});
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					if (db.inTransaction())
						db.endTransaction();
					db.close();
				}
			}
		}
	}
}
