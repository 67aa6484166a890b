package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreCrossMerchandisingSectionDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

/**
 * Every method holds MyApplication.APP_DB_LOCK while it opens the database through DatabaseHelper
 * and reads from it, so these reads do not overlap with other work that takes the same lock.
 */
public class KPIDA
{

	/**
	 * Only the first matching row is read; with no match or on error the passed object comes back
	 * unchanged.
	 */
	public CustomerPerfectStoreMonthlyKPIScoreDO getSOSDetailsOnSubcategoryLevel(String subcategoryCode ,String customerCode , CustomerPerfectStoreMonthlyKPIScoreDO customerPerfectStoreMonthlyKPIScoreDO) {
		synchronized (MyApplication.APP_DB_LOCK) {
			HashMap < String, String > hashMap = new HashMap < String, String >();
			SQLiteDatabase database = null;
			Cursor cursorPerfectStoreGroupKPI = null;
			try {
				database = DatabaseHelper.openDataBase();
				String queryKPIDetail = "Select SHG.OurArea,SHG.Total,SHG.OtherArea from tblSOSHeaderGroup SHG "
						+ " inner join tblSOSHeader SH on SH.SOSHeaderUID=SHG.SOSHeaderUID\n"
						+ " where DATE(SH.PerformedOn)=? AND SHG.SubCategoryCode=? AND CustomerCode=?";
				// DATE() drops the time part of PerformedOn, so rows match by day only;
				// getOrderPostDate must give the same YYYY-MM-DD form.
				cursorPerfectStoreGroupKPI = database.rawQuery(queryKPIDetail, new String[] {
						String.valueOf(CalendarUtils.getOrderPostDate()), String.valueOf(subcategoryCode), String.valueOf(customerCode) });
				if (cursorPerfectStoreGroupKPI.moveToFirst())
				{
					customerPerfectStoreMonthlyKPIScoreDO.SoSActual = cursorPerfectStoreGroupKPI.getString(0);
					customerPerfectStoreMonthlyKPIScoreDO.SoSTotal = cursorPerfectStoreGroupKPI.getString(1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursorPerfectStoreGroupKPI != null && !cursorPerfectStoreGroupKPI.isClosed()) {
					cursorPerfectStoreGroupKPI.close();
				}
				if (database != null) {
					database.close();

				}
			}

			return customerPerfectStoreMonthlyKPIScoreDO;
		}
	}

	/**
	 * Adds up ActualPoints over all KPI rows of one monthly score.
	 */
	public float getTotalScoreAfterUpdate(String customerScoreUid , String kpiPerformedOn) {
		synchronized (MyApplication.APP_DB_LOCK) {
			HashMap < String, String > hashMap = new HashMap < String, String >();
			SQLiteDatabase database = null;
			Cursor cursorPerfectStoreGroupKPI = null;
			float actual = 0.0f;
			try {
				database = DatabaseHelper.openDataBase();
				String queryKPIDetail = "SELECT sum(ActualPoints) from tblCustomerPerfectStoreMonthlyKPIScore where CustomerPerfectStoreMonthlyScoreUID=?";
				cursorPerfectStoreGroupKPI = database.rawQuery(queryKPIDetail, new String[] { String.valueOf(customerScoreUid) });
				if (cursorPerfectStoreGroupKPI.moveToFirst())
				{
					actual = cursorPerfectStoreGroupKPI.getFloat(0);
				}

			} catch (Exception e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				try
				{
					// The error is logged and not rethrown, so a failed query returns 0.0 just
					// like a score with no points.
					ConnectionHelper.writeIntoCrashLog("\n\n" + "Crash at " + CalendarUtils.getCurrentDateAsString() + " getTotalScoreAfterUpdate " + sw.toString());
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}				}
			finally {
				if (cursorPerfectStoreGroupKPI != null && !cursorPerfectStoreGroupKPI.isClosed()) {
					cursorPerfectStoreGroupKPI.close();
				}
				if (database != null) {
					database.close();

				}
			}

			return actual;
		}
	}

	/**
	 * Returns an empty vector when nothing matches or the query fails.
	 */
	public Vector<PerfectStoreCrossMerchandisingSectionDO> getAvailablityCheckBrands(String kpiId, String customerClass, String isActive) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<PerfectStoreCrossMerchandisingSectionDO> checkBrandsVector = new Vector<PerfectStoreCrossMerchandisingSectionDO>();
			Cursor cursor = null;
			try {
				SQLiteDatabase database = DatabaseHelper.openDataBase();
				// customerClass is matched against PerfectStoreGroupId; IsActive is accepted as
				// 'True' in any letter case or as '1'.
				String query = " select PerfectStoreCrossMerchandisingSectionId,PerfectStoreGroupId,Section,SectionDescription,\n" +
						" PerfectStoreGroupKPIId\n" +
						" from tblPerfectStoreCrossMerchandisingSection " +
						" where PerfectStoreGroupKPIId=? AND PerfectStoreGroupId=? AND (IsActive='True' COLLATE NOCASE OR IsActive='1')";                cursor = database.rawQuery(query, new String[] { String.valueOf(kpiId), String.valueOf(customerClass) });
				if (cursor.moveToFirst()) {
					do {
						PerfectStoreCrossMerchandisingSectionDO availablilityCheckBrandDO = new PerfectStoreCrossMerchandisingSectionDO();
						availablilityCheckBrandDO.PerfectStoreCrossMerchandisingSectionId = cursor.getString(0);
						availablilityCheckBrandDO.PerfectStoreGroupId = cursor.getString(1);
						availablilityCheckBrandDO.Section = cursor.getString(2);
						availablilityCheckBrandDO.SectionDescription = cursor.getString(3);
						availablilityCheckBrandDO.PerfectStoreGroupKPIId = cursor.getString(4);
						checkBrandsVector.add(availablilityCheckBrandDO);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return checkBrandsVector;
		}
	}

	/**
	 * A KPI counts as completed once at least one score row exists for it under the given monthly
	 * score UID; false when none exist or the query fails.
	 */
	public boolean getISActivityCompleted(String perfectStoreGroupKPIId, String customerPerfectStoreMonthlyScoreUID) {

		synchronized (MyApplication.APP_DB_LOCK) {
			boolean isCompleted = false;
			Cursor cursorPerfectStoreGroupKPI = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				StringBuilder queryKPIDetail_stringbuilder = new StringBuilder();

				queryKPIDetail_stringbuilder.append(" SELECT count(*) from tblCustomerPerfectStoreMonthlyKPIScore  where CustomerPerfectStoreMonthlyScoreUID=? " +
						" AND PerfectStoreGroupKPIId=? ");

				// The bind order is the monthly score UID first and the KPI id second, which is
				// the reverse of the parameter order.
				cursorPerfectStoreGroupKPI = database.rawQuery(queryKPIDetail_stringbuilder.toString(), new String[] {
						String.valueOf(customerPerfectStoreMonthlyScoreUID), String.valueOf(perfectStoreGroupKPIId) });
				if (cursorPerfectStoreGroupKPI.moveToFirst()) {
					if (cursorPerfectStoreGroupKPI.getInt(0) > 0) {
						isCompleted = true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (cursorPerfectStoreGroupKPI != null && !cursorPerfectStoreGroupKPI.isClosed()) {
					cursorPerfectStoreGroupKPI.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return isCompleted;
		}
	}
}
