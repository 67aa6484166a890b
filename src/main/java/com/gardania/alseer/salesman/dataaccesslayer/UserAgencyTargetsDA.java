/*
 * Reads and writes a salesman's performance figures in the local SQLite database: agency targets,
 * category, sub-category and brand performance by amount or by volume, leaderboard entries,
 * distribution coverage and wastage. Each method takes MyApplication.APP_DB_LOCK, opens the
 * database with DatabaseHelper.openDataBase(), runs one or more raw queries, and closes its
 * cursors and the database in a finally block. Most performance readers follow one pattern. They
 * first gather per-key figures such as working days, achievements and returns into hash maps, then
 * walk a target or item query and merge those maps into CategoryWisePerformanceDO rows. The date
 * scope comes from CalendarUtils (the order post date or the current month), or from dates the
 * caller passes in when the static VehicleListPresellerNew.getbyRange flag is set. Failures are
 * printed and swallowed. Readers return whatever rows they built before the error, and the insert
 * method returns false.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UserAgencyTargetDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;
import java.util.Vector;
import com.gardania.alseer.salesman.VehicleListPresellerNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import android.util.Log;
import com.gardania.alseer.salesman.dataobject.LeaderBoardDO;
import java.util.Calendar;
import java.util.LinkedHashMap;
import com.gardania.alseer.salesman.dataobject.WastageDO;

/**
 * The class declares no fields. Each method stands alone and serializes on the shared application
 * lock, so database calls from different threads run one after another instead of interleaving.
 */
public class UserAgencyTargetsDA {

	/**
	 * Upserts each target row. It first tries an UPDATE keyed on AgencyCode and Month, and it
	 * inserts only when that UPDATE changed no row. Year is in the SET list, not in the key, so an
	 * existing row for the same agency and month is overwritten whatever year it holds. No
	 * transaction wraps the loop. If the fifth item fails, the first four stay written and the
	 * method returns false. An empty vector writes nothing and returns true; a null vector fails
	 * on size() inside the try and returns false.
	 */
	public boolean insertUserAgencyTargetsAll(Vector<UserAgencyTargetDO> items) 
	{ 
		// The lock is held for the whole batch, so no reader in this class can see the table
		// halfway through the loop from another thread.
		synchronized (MyApplication.APP_DB_LOCK) 
		{
			SQLiteDatabase database = null;
			try
			{
				// The database is opened inside the try. The finally block then closes it even
				// when a bind or an execute throws part-way through the batch.
				database = DatabaseHelper.openDataBase();
				for(int index =0;index< items.size();index++)
				{
					UserAgencyTargetDO item = items.get(index);
					// Both statements are compiled again for every item and closed at the end of
					// the same pass. Each item therefore starts with freshly bound placeholders
					// and no values carry over from the previous item.
					SQLiteStatement insert_stmt = database.compileStatement(
							"INSERT INTO tblUserAgencyTargets(AgencyCode, Year, Month, Acheived, Target,AliasName,UOMCode) VALUES(?,?,?,?,?,?,?)");	
					SQLiteStatement update_stmt = database.compileStatement(
							"UPDATE tblUserAgencyTargets SET Year = ?, Acheived=?, Target=?, AliasName=? ,UOMCode=? where AgencyCode =? AND Month = ?");	
					// A null entry is skipped. The two statements compiled for it are still closed
					// below, because the close calls sit outside this check.
					if(item != null)
					{
						// The bind order follows the UPDATE text: the five SET values first (Year,
						// Acheived, Target, AliasName, UOMCode), then the two WHERE keys
						// AgencyCode and Month. Android's bindString rejects a null value with an
						// IllegalArgumentException, so one null field ends the batch through the
						// catch below.
						update_stmt.bindString(1, item.Year);
						update_stmt.bindString(2, item.Acheived);
						update_stmt.bindString(3, item.Target);
						update_stmt.bindString(4, item.AliasName);
						update_stmt.bindString(5, item.UOMCode);
						update_stmt.bindString(6, item.AgencyCode);
						update_stmt.bindString(7, item.Month);
						// executeUpdateDelete returns the number of rows changed. Zero means no
						// row has this AgencyCode and Month yet, so the item is inserted as a new
						// row. A positive count means the existing row was refreshed in place.
						final int updateCode = update_stmt.executeUpdateDelete();
						if (updateCode <= 0) 
						{
							// The insert binds follow the column list: AgencyCode, Year, Month,
							// Acheived, Target, AliasName, UOMCode. Changing the column order in
							// the SQL needs the same change here, or the values land in the wrong
							// columns.
							insert_stmt.bindString(1, item.AgencyCode);
							insert_stmt.bindString(2, item.Year);
							insert_stmt.bindString(3, item.Month);
							insert_stmt.bindString(4, item.Acheived);
							insert_stmt.bindString(5, item.Target);
							insert_stmt.bindString(6, item.AliasName);
							insert_stmt.bindString(7, item.UOMCode);
							insert_stmt.executeInsert();
						}
						// Logs each processed agency code after its update or insert has gone
						// through.
						LogUtils.debug("statusDA", "insertOptionStatus"+item.AgencyCode);
					}
					update_stmt.close();
					insert_stmt.close();
				}
			} 
			catch (Exception exception) 
			{
				// The catch returns false, but the finally block still runs and closes the
				// database. Rows written before the failing item are kept.
				exception.printStackTrace();
				return false;
			}
			finally 
			{
				if (database != null) {
					database.close();
				}
			}
		}
		// Reached only when every item was processed without an exception, including the case of
		// an empty vector.
		return true;
	} 
	
	/**
	 * Returns every stored target row with only the code, achieved, target and alias fields
	 * filled. No user filter is applied and no delivered sales are added. An empty table gives an
	 * empty vector, and so does a failed query, because the vector is created before the try.
	 */
	public Vector<UserAgencyTargetDO> getAllUserAgencyTargets() 
	{ 
		synchronized (MyApplication.APP_DB_LOCK) 
		{
			Vector<UserAgencyTargetDO> items = new Vector<UserAgencyTargetDO>();
			Cursor dbCursor = null;
			SQLiteDatabase database = null;
			try 
			{
				// The database is opened inside the try, so a failure to open it also ends in the
				// catch and returns the empty vector.
				database = DatabaseHelper.openDataBase();
				// The columns are read by position: 0 AgencyCode, 1 Acheived, 2 Target, 3
				// AliasName. Adding a column in front would shift every getString index below.
				String selectQuery = "SELECT AgencyCode,Acheived,Target,AliasName"
						+ " FROM tblUserAgencyTargets"; 		 
				dbCursor = database.rawQuery(selectQuery, null);
				// moveToFirst returns false on an empty result. The do-while body then never runs,
				// and no empty row is added.
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						UserAgencyTargetDO item = new UserAgencyTargetDO(); 
						// Appending "" turns a NULL column into the text "null". The alias
						// fallback below therefore applies only to an alias stored as an empty
						// string, not to a NULL one.
						item.AgencyCode  = dbCursor.getString(0) + "";
						item.Acheived = dbCursor.getString(1) + "";
						item.Target   = dbCursor.getString(2) + "";
						item.AliasName   = dbCursor.getString(3) + "";
						// Example: an AgencyCode of "B12" with an AliasName of "" is returned with
						// the alias "B12", so the display always has a label.
						if(item.AliasName.equalsIgnoreCase("")){
							item.AliasName = item.AgencyCode;
						}
						items.add(item);
					}while (dbCursor.moveToNext());
				}
			} 
			catch (Exception e) 
			{
				// Errors are only printed. Rows read before the failure are still returned to the
				// caller.
				e.printStackTrace();
			} 	
			finally
			{
				// The cursor is closed before the database, and both closes are guarded so a
				// failed open leaves nothing to close.
				if (dbCursor != null && !dbCursor.isClosed()) 
				{
					dbCursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return items;
		}
	}
	
	/**
	 * Returns the same rows as the overload above, plus the quantity and UOM columns, with this
	 * user's delivered sales for the order post date added on top. The delivered figures come from
	 * two per-brand queries whose maps are keyed by brand and looked up by AgencyCode. An agency
	 * gains delivered sales only when its code equals a product Brand value.
	 */
	public Vector<UserAgencyTargetDO> getAllUserAgencyTargets(String userCode) 
	{ 
		synchronized (MyApplication.APP_DB_LOCK) 
		{
			Vector<UserAgencyTargetDO> items = new Vector<UserAgencyTargetDO>();
			Cursor dbCursor = null;
			SQLiteDatabase database = null;
			try 
			{
				// Delivered amounts and quantities per brand, added on top of the stored achievements
				HashMap<String, Double> amountDeliverMap = new HashMap<String, Double>();
				HashMap<String, Double> quantityDeliverMap = new HashMap<String, Double>();
				database = DatabaseHelper.openDataBase();
				
				// Delivered amount per brand: each detail line's BasePrice minus its
				// TotalDiscountAmount, summed and rounded to 3 places. Only headers whose TrxDate
				// starts with the order post date, whose status is the sales-order-delivered
				// status and whose UserCode matches the bound argument are counted.
				String brandWiseDeliverSelectQuery1="SELECT TP.Brand, ROUND(sum(BasePrice-TD.TotalDiscountAmount),3)" +
						" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where TD.TrxCode in" +
						" (select TrxCode from tblTrxHeader where TrxDate like '"+CalendarUtils.getOrderPostDate()+"%' and TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()+"' and UserCode=?)" +
						" GROUP BY TP.Brand";				
				// This query uses the same header filter as the amount query, but it sums
				// QuantityLevel1 per brand instead of money. Its result adds to QuantityAcheived.
				String brandWiseDeliverSelectQuery2="SELECT TP.Brand, ROUND(SUM(QuantityLevel1),3)" +
						" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where TD.TrxCode in" +
					" (select TrxCode from tblTrxHeader where TrxDate like '"+CalendarUtils.getOrderPostDate()+"%' and TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()+"' and UserCode=?)" +
					" GROUP BY TP.Brand";
				// The single ? sits inside the header subquery and is bound to the user code. The
				// date and status are spliced into the text as literals.
				dbCursor = database.rawQuery(brandWiseDeliverSelectQuery1, new String[]{String.valueOf(userCode)});
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						// Keys are brand values from tblProducts. A brand with no delivered lines
						// gets no key, so its stored figure is left unchanged below.
						amountDeliverMap.put(dbCursor.getString(0),dbCursor.getDouble(1));
						LogUtils.errorLog(""+dbCursor.getString(0), ""+dbCursor.getString(1));
					}while (dbCursor.moveToNext());
				}
				// The first cursor is closed before its variable is reused. The finally block sees
				// only the last cursor, so this one would otherwise stay open.
				if (dbCursor != null && !dbCursor.isClosed()) 
				{
					dbCursor.close();
				}
				
				// The second pass reuses the same cursor variable and the same single-argument
				// array for the quantity query.
				dbCursor = database.rawQuery(brandWiseDeliverSelectQuery2, new String[]{String.valueOf(userCode)});
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						quantityDeliverMap.put(dbCursor.getString(0),dbCursor.getDouble(1));
						LogUtils.errorLog(""+dbCursor.getString(0), ""+dbCursor.getString(1));
					}while (dbCursor.moveToNext());
				}
				if (dbCursor != null && !dbCursor.isClosed()) 
				{
					dbCursor.close();
				}
				// Reads all target rows with no user filter. The user code only narrows the
				// delivered sales merged in below.
				String selectQuery = "SELECT AgencyCode,Acheived,Target,AliasName,Quantity,QuantityAcheived,UOMCode"
						+ " FROM tblUserAgencyTargets"; 		 
				dbCursor = database.rawQuery(selectQuery, null);
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						UserAgencyTargetDO item = new UserAgencyTargetDO(); 
						// The columns are read by position, 0 to 6. Each NULL becomes the text
						// "null" through the "" concatenation.
						item.AgencyCode  = dbCursor.getString(0) + "";
						item.Acheived = dbCursor.getString(1) + "";
						item.Target   = dbCursor.getString(2) + "";
						item.AliasName   = dbCursor.getString(3) + "";
						item.QuantityTarget = dbCursor.getString(4) + "";
						item.QuantityAcheived = dbCursor.getString(5) + "";
						item.UOMCode   = dbCursor.getString(6) + "";
						// Example: a stored Acheived of "100" plus 20 delivered for the same brand
						// becomes "120.0". The stored text is parsed to a double, the sum is a
						// double, and its text form keeps a decimal part.
						if(amountDeliverMap.containsKey(item.AgencyCode))
							item.Acheived = StringUtils.getDouble(item.Acheived)+amountDeliverMap.get(item.AgencyCode)+"";
						if(item.AliasName.equalsIgnoreCase("")){
							item.AliasName = item.AgencyCode;
						}
						// Quantity gets the same treatment: the stored QuantityAcheived plus the
						// delivered QuantityLevel1 sum for the matching brand. It is written back
						// as text.
						if(quantityDeliverMap.containsKey(item.AgencyCode))
							item.QuantityAcheived = StringUtils.getDouble(item.QuantityAcheived)+quantityDeliverMap.get(item.AgencyCode)+"";
						// Logs target and achieved after the merge, so the log shows the figures
						// the caller will see.
						LogUtils.errorLog(item.AgencyCode, item.Target+"----"+item.Acheived);
						
						items.add(item);
					}while (dbCursor.moveToNext());
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 	
			finally
			{
				if (dbCursor != null && !dbCursor.isClosed()) 
				{
					dbCursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			// Returned inside the lock. The vector is created before the try, so the result is
			// empty rather than null on failure.
			return items;
		}
	}
	
	/**
	 * Mirrors getAllUserAgencyTargets(String) but counts presales deliveries. A header qualifies
	 * with TrxStatus 200, or with the advance-order-delivered status and the presales order type,
	 * still limited to the order post date and this user. The amount summed here is plain
	 * BasePrice, with no discount subtracted.
	 */
	public Vector<UserAgencyTargetDO> getAllUserAgencyTargetsPrsesales(String userCode) 
	{ 
		synchronized (MyApplication.APP_DB_LOCK) 
		{
			Vector<UserAgencyTargetDO> items = new Vector<UserAgencyTargetDO>();
			Cursor dbCursor = null;
			SQLiteDatabase database = null;
			try 
			{
				// Delivered presales amounts and quantities per brand, added on top of the stored achievements
				HashMap<String, Double> amountDeliverMap = new HashMap<String, Double>();
				HashMap<String, Double> quantityDeliverMap = new HashMap<String, Double>();
				database = DatabaseHelper.openDataBase();
				
				// The OR sits in parentheses, so the date prefix and the UserCode filter apply to
				// both the status 200 case and the advance-delivered presales case.
				String brandWiseDeliverSelectQuery1 ="SELECT TP.Brand, ROUND(sum(BasePrice),3)" +
						" FROM tblProducts TP inner join tblTrxDetail TD" +
						" on TP.ItemCode=TD.ItemCode where TD.TrxCode in" +
						" (select TrxCode from tblTrxHeader where TrxDate like '"+CalendarUtils.getOrderPostDate()+"%' and (TRXStatus=200" +
								" or (TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"')) and UserCode=?)" +
								" GROUP BY TP.Brand";				
				// This query has the same header filter as the amount query above and sums
				// QuantityLevel1 per brand for the quantity merge.
				String brandWiseDeliverSelectQuery2="SELECT TP.Brand, ROUND(SUM(QuantityLevel1),3)" +
						" FROM tblProducts TP inner join tblTrxDetail TD" +
						" on TP.ItemCode=TD.ItemCode where TD.TrxCode in (select TrxCode" +
						" from tblTrxHeader where TrxDate like '"+CalendarUtils.getOrderPostDate()+"%'" +
						" and (TRXStatus=200 or (TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"')) and UserCode=?) GROUP BY TP.Brand";
				// The only placeholder is the UserCode inside the subquery. Statuses, type and
				// date are concatenated literals.
				dbCursor = database.rawQuery(brandWiseDeliverSelectQuery1, new String[]{String.valueOf(userCode)});
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						amountDeliverMap.put(dbCursor.getString(0),dbCursor.getDouble(1));
						LogUtils.errorLog(""+dbCursor.getString(0), ""+dbCursor.getString(1));
					}while (dbCursor.moveToNext());
				}
				// Closed before reuse so that only one cursor is open at a time on this
				// connection.
				if (dbCursor != null && !dbCursor.isClosed()) 
				{
					dbCursor.close();
				}
				
				dbCursor = database.rawQuery(brandWiseDeliverSelectQuery2, new String[]{String.valueOf(userCode)});
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						quantityDeliverMap.put(dbCursor.getString(0),dbCursor.getDouble(1));
						LogUtils.errorLog(""+dbCursor.getString(0), ""+dbCursor.getString(1));
					}while (dbCursor.moveToNext());
				}
				if (dbCursor != null && !dbCursor.isClosed()) 
				{
					dbCursor.close();
				}
				// The full target table is read here. Presales deliveries affect only the Acheived
				// and QuantityAcheived values of matching brands.
				String selectQuery = "SELECT AgencyCode,Acheived,Target,AliasName,Quantity,QuantityAcheived,UOMCode"
						+ " FROM tblUserAgencyTargets"; 		 
				dbCursor = database.rawQuery(selectQuery, null);
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						UserAgencyTargetDO item = new UserAgencyTargetDO(); 
						item.AgencyCode  = dbCursor.getString(0) + "";
						item.Acheived = dbCursor.getString(1) + "";
						item.Target   = dbCursor.getString(2) + "";
						item.AliasName   = dbCursor.getString(3) + "";
						item.QuantityTarget = dbCursor.getString(4) + "";
						item.QuantityAcheived = dbCursor.getString(5) + "";
						item.UOMCode   = dbCursor.getString(6) + "";
						// Example: a stored "50.5" plus 10.0 delivered presales BasePrice for that
						// brand becomes "60.5".
						if(amountDeliverMap.containsKey(item.AgencyCode))
							item.Acheived = StringUtils.getDouble(item.Acheived)+amountDeliverMap.get(item.AgencyCode)+"";
						// An empty alias falls back to the agency code, as in the other readers of
						// this table.
						if(item.AliasName.equalsIgnoreCase("")){
							item.AliasName = item.AgencyCode;
						}
						// Quantity merge, the same as the amount merge but taken from the
						// QuantityLevel1 map.
						if(quantityDeliverMap.containsKey(item.AgencyCode))
							item.QuantityAcheived = StringUtils.getDouble(item.QuantityAcheived)+quantityDeliverMap.get(item.AgencyCode)+"";
						LogUtils.errorLog(item.AgencyCode, item.Target+"----"+item.Acheived);
						
						items.add(item);
					}while (dbCursor.moveToNext());
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 	
			finally
			{
				if (dbCursor != null && !dbCursor.isClosed()) 
				{
					dbCursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return items;
		}
	}

    /**
     * Builds one row per product category with its target, net sales achievement and wastage share
     * for the user. It reads working days, then net sales per category into oldTrxTargetHashMap,
     * then negated return amounts into returnTrxTargetHashMap. It then walks the category list and
     * merges both maps. The sales window is the order post date, the current month when isMonthly
     * is set, or strDate to endDate when VehicleListPresellerNew.getbyRange is set. The return
     * window never uses the range dates. A null isMonthly throws on unboxing inside the try and
     * yields an empty list.
     */
    public Vector<CategoryWisePerformanceDO> getCategoryWiseperformanceDateils(String userCode, Boolean isMonthly, boolean isFromOrderPostView, int trxType,
                                                                               String strDate, String endDate) {
        Vector<CategoryWisePerformanceDO> categoryPerformanceList;
        synchronized (MyApplication.APP_DB_LOCK) {
            categoryPerformanceList = new Vector<>();
            SQLiteDatabase aplicationDB = null;
            Cursor cursor = null;
            try {
                // Both maps are keyed by category id. The first holds net sales; the second holds
                // return amounts already negated by the SQL.
                HashMap<String, Double> oldTrxTargetHashMap = new HashMap<>();
                HashMap<String, Double> returnTrxTargetHashMap = new HashMap<>();
                // Every category with products is listed, even one without a target, because the
                // target is read in a per-category subquery. Columns are read by position: 0 is the code, 1 is
                // the '0' achievement seed, 2 is the target sum, 3 is the name and 7 is the icon.
                // Columns 4 to 6 are not read.
                String queryToGetAllcateories = "SELECT DISTINCT TP.Category,'0',(SELECT SUM(TCT.Amount) FROM tblCommonTarget TCT " +
                        "WHERE TCT.ItemKey=TP.Category AND " +
                        "Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() +
                        "),TC.CategoryName,'0','0','',TC.CategoryIcon FROM tblProducts TP \n" +
                        " inner join tblCategory TC on TC.CategoryId=TP.Category\nGROUP BY TC.CategoryId,TC.CategoryName  Order by " +
                        "TC.CategoryName ASC";
                // Only the first column is read. The loop keeps the last row's value and leaves 0
                // when the user has no row, and 0 later means targets stay undivided.
                String weeklyTargetTotalWorkingDayQuery = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                // Net sales per top-level category (ParentCode ''). Each line is
                // QuantityLevel1*PriceUsedLevel1 - TotalDiscountamount + attribute1, negated when
                // the header TrxType is 4. Example: 10 units at 2.5 with a discount of 1 and
                // attribute1 of 1.2 give 25.2, or -25.2 on a type 4 header. Headers with
                // CollectionType 3 and the listed JourneyCode values are left out. IFNULL lets a
                // NULL CollectionType or JourneyCode pass those filters.
                String fetchOldTrxTotalQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 " +
                        "THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                        "from tblTrxHeader TH\ninner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\ninner join tblProducts TP on TP.itemCode=TD.ItemCode " +
                        "\ninner join tblCategory TC on TC.CategoryId=TP.Category  " +
                        "and TC.ParentCode=''\n Where TH.UserCode=? AND TH.TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' " +
                        " AND TH.TrxType IN (5,4) \n" +
                        "AND IFNULL(TH.CollectionType,0)!=3 " +
                        "AND TH.TrxStatus IN (200,100,101,107)" +
                        "AND ifnull(TH.JourneyCode,'') \n" +
                        "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal'," +
                        "'SKUCreditNote','SKUDebitNote')\nGroup by Category";
                // Default binding: the query has one placeholder, the UserCode. Range mode
                // replaces this array below.
                String[] fetchOldTrxTotalArgs = {String.valueOf(userCode)};
                // Monthly mode changes only the date filter: TrxDate must start with
                // CalendarUtils.getCurrentMonth() instead of the order post date.
                if (isMonthly) {
                    fetchOldTrxTotalQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 " +
                            "THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                            "from tblTrxHeader TH\ninner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\ninner join tblProducts TP on TP.itemCode=TD.ItemCode " +
                            "\ninner join tblCategory TC on TC.CategoryId=TP.Category "
                            + " and TC.ParentCode=''\n Where TH.UserCode=? AND TH.TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' " +
                            "AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus " +
                            "IN (200,100,101,107)" +
                            "AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal'," +
                            "'SKUCreditNote','SKUDebitNote')\nGroup by Category";


                }
                // In range mode the date filter becomes TrxDate BETWEEN two bound values, so the
                // argument array grows to three entries in placeholder order. The category query
                // and the working-day query keep the same text as outside range mode.
                if (VehicleListPresellerNew.getbyRange) {
                    queryToGetAllcateories = "SELECT DISTINCT TP.Category,'0',(SELECT SUM(TCT.Amount) FROM tblCommonTarget TCT WHERE TCT.ItemKey=TP.Category" +
                            " AND  Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() +
                            "),TC.CategoryName,'0','0','',TC.CategoryIcon \n FROM tblProducts TP \n inner join tblCategory TC on TC.CategoryId=TP.Category\nGROUP BY TC.CategoryId,TC.CategoryName  " +
                            "Order by TC.CategoryName ASC";
                    weeklyTargetTotalWorkingDayQuery = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                    fetchOldTrxTotalQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 " +
                            "THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                            "from tblTrxHeader TH\ninner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category "
                            + " and TC.ParentCode=''\n Where TH.UserCode=? AND TH.TrxDate BETWEEN ? AND ? " +
                            " AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus " +
                            "IN (200,100,101,107)" +
                            "AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal'," +
                            "'RentalCreditNotefromPortal'," +
                            "'SKUCreditNote','SKUDebitNote')\n" +
                            "Group by Category";
                    // Both branches build the same range query, so isMonthly does not change the
                    // sales window in range mode. It still chooses the return window and whether
                    // targets are divided by working days.
                    if (isMonthly) {
                        fetchOldTrxTotalQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 " +
                                "THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                                "from tblTrxHeader TH\ninner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                                "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Category "
                                + " and TC.ParentCode=''\n Where TH.UserCode=? AND TH.TrxDate BETWEEN ? AND ? " +
                                "AND TH.TrxType IN (5,4) \n" +
                                "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus " +
                                "IN (200,100,101,107)" +
                                "AND ifnull(TH.JourneyCode,'') \n" +
                                "not in ('EarlyPaymentDiscountfromPortal'," +
                                "'RentalCreditNotefromPortal'," +
                                "'SKUCreditNote','SKUDebitNote')\n" +
                                "Group by Category";
                    }
                    // The order matches the placeholders: UserCode first, then the lower and upper
                    // BETWEEN bounds.
                    fetchOldTrxTotalArgs = new String[]{String.valueOf(userCode), String.valueOf(strDate), endDate + "%"};
                }
                aplicationDB = DatabaseHelper.openDataBase();
                aplicationDB = DatabaseHelper.openDataBase();

                int weeklyTargetTotalWorkingDay = 0;
                // The working-day lookup binds the user code directly rather than using
                // fetchOldTrxTotalArgs, because it always has exactly one placeholder.
                cursor = aplicationDB.rawQuery(weeklyTargetTotalWorkingDayQuery, new String[]{String.valueOf(userCode)});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        weeklyTargetTotalWorkingDay = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // Fills the net sales map. A category with no qualifying lines gets no key and
                // keeps its zero achievement.
                cursor = aplicationDB.rawQuery(fetchOldTrxTotalQuery, fetchOldTrxTotalArgs);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        oldTrxTargetHashMap.put(cursor.getString(0), cursor.getDouble(1));
                        LogUtils.errorLog("" + cursor.getString(0), "" + cursor.getString(1));
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // Return amounts per category: detail lines of item types R, D or G on headers
                // with the sales-order-delivered status whose TrxType is the return order type or
                // the caller's trxType. The sum is negated, so a positive return total of 12.5 is
                // stored as -12.5. trxType is an int, so it is concatenated straight into the IN
                // list.
                String wastageAmountQuery = "SELECT TP.Category, (-1) * ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount  ),3) " +
                        "FROM tblProducts TP  inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  " +
                        "inner join tblCategory TC on TC.CategoryId=TP.Category  where TD.ItemType IN ('R','D','G') AND TD.TrxCode in  " +
                        "(select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' and " +
                        "(TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + trxType + ")) and UserCode=?) " +
                        " GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC";
                // Monthly mode widens the return window from the order post date to the current
                // month prefix. Range mode has no effect on it.
                if (isMonthly) {
                    wastageAmountQuery = "SELECT TP.Category, (-1) * ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount  ),3) " +
                            "FROM tblProducts TP  inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  inner join tblCategory TC on TC.CategoryId=TP.Category  " +
                            "where TD.ItemType IN ('R','D','G') AND TD.TrxCode in  " +
                            "(select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' and " +
                            "(TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + trxType + ")) and UserCode=?) " +
                            " GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC";
                }

                cursor = aplicationDB.rawQuery(wastageAmountQuery, new String[]{String.valueOf(userCode)});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // The value goes through StringUtils.roundDoublePlaces with
                        // NUMBER_OF_DECIMALS_TO_ROUND, then back through getDouble, so the map
                        // holds the rounded number.
                        returnTrxTargetHashMap.put(cursor.getString(0),
                                StringUtils.getDouble("" + StringUtils.roundDoublePlaces(cursor.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                        LogUtils.errorLog("" + cursor.getString(0), "" + cursor.getString(1));
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The category walk comes last because each row needs the working days and both
                // maps built above.
                cursor = aplicationDB.rawQuery(queryToGetAllcateories, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        CategoryWisePerformanceDO categoryWisePerformanceObj = new CategoryWisePerformanceDO();
                        categoryWisePerformanceObj.categoryCode = "" + cursor.getString(0);
                        // Column 1 is the '0' literal, so achievement starts at 0.0 and becomes
                        // the net sales figure only if the category has one.
                        categoryWisePerformanceObj.achievement = "" + cursor.getDouble(1);
                        categoryWisePerformanceObj.target = "" + cursor.getDouble(2);
                        categoryWisePerformanceObj.categoryName = "" + cursor.getString(3);
                        categoryWisePerformanceObj.categoryImage = "" + cursor.getString(7);
                        // spread the target over the user's working days when not showing the monthly view
                        if (!isMonthly) {
                            // Example: a monthly target of 2600 and 26 working days give 100
                            // before rounding. With 0 working days the monthly figure is kept.
                            if (weeklyTargetTotalWorkingDay > 0) {
                                categoryWisePerformanceObj.target = "" + StringUtils.roundDoublePlaces(
                                        StringUtils.getDouble(categoryWisePerformanceObj.target) / weeklyTargetTotalWorkingDay, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                        }
                        // Adding to the zero seed makes achievement equal to the category's net
                        // sales. That value can be negative when TrxType 4 lines outweigh sales.
                        if (oldTrxTargetHashMap.containsKey(categoryWisePerformanceObj.categoryCode)) {
                            categoryWisePerformanceObj.achievement = "" + StringUtils.roundDoublePlaces(
                                    StringUtils.getDouble(categoryWisePerformanceObj.achievement) + oldTrxTargetHashMap.
                                            get(categoryWisePerformanceObj.categoryCode), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                        // The achievement > 0 guard keeps a zero or negative base out of the
                        // division. Such categories show "0" and "0 %". Example: wastage -12.5
                        // against achievement 250 gives -5.0, which StringUtils.round takes to two
                        // places and StringUtils.getInt processes before "%" is appended.
                        if (returnTrxTargetHashMap.containsKey(categoryWisePerformanceObj.categoryCode) &&
                                StringUtils.getDouble(categoryWisePerformanceObj.achievement) > 0) {
                            categoryWisePerformanceObj.wastageAmt = "" + returnTrxTargetHashMap.get(categoryWisePerformanceObj.categoryCode);
                            categoryWisePerformanceObj.wastagePercentage = StringUtils.getInt(
                                    "" + StringUtils.round((double) returnTrxTargetHashMap.get(categoryWisePerformanceObj.categoryCode) / StringUtils
                                            .getDouble(categoryWisePerformanceObj.achievement) * 100, 2)) + "%";

                        } else {
                            categoryWisePerformanceObj.wastageAmt = "0";
                            categoryWisePerformanceObj.wastagePercentage = "0 %";
                        }
                        // A category with an empty name is labelled with its code, so the list
                        // always shows some text.
                        if (categoryWisePerformanceObj.categoryName.equalsIgnoreCase("")) {
                            categoryWisePerformanceObj.categoryName = categoryWisePerformanceObj.categoryCode;
                        }
                        LogUtils.errorLog(categoryWisePerformanceObj.categoryCode, categoryWisePerformanceObj.target + "----" + categoryWisePerformanceObj.achievement);
                        categoryPerformanceList.add(categoryWisePerformanceObj);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Errors are printed only. Categories added before the failure remain in the
                // returned list.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (aplicationDB != null) {
                    aplicationDB.close();
                }
            }
        }
        // Returned after the lock is released. The vector was created before the try, so the
        // caller never receives null.
        return categoryPerformanceList;
    }

    /*
     * Builds the item-wise sales list of a user, either over the given date range
     * or for the order post date / current month.
     */
    public Vector<CategoryWisePerformanceDO> getSubCategoryWiseperformanceDateils(String string_user_code, Boolean isMonthAchievmentNeeded, boolean equipmentNeeded, int trxType, String from_date, String to_date) {
        // Each output row is one item. categoryCode is "itemCode-Description", categoryName is
        // "[itemCode] Description", and both achievement and target start as the item's net sales
        // amount. The target is then divided by the user's working days unless
        // isMonthAchievmentNeeded is set. The window is from_date to to_date in range mode,
        // otherwise the order post date, or the current month when isMonthAchievmentNeeded is set
        // outside range mode.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CategoryWisePerformanceDO> list_category_wise_performanceDOs = new Vector<>();
            SQLiteDatabase db_obj = null;
            String query = "";
            String query_ca = null;
            String query_get_last_month_target = null;
            String query_week_wise_unrecognised_orders = null;
            Cursor cursor_last_month_achievment_details = null;
            Cursor cursor_week_wise_unrecognised_orders = null;
            try {
                String last_month_returns = "";
                int no_of_working_days = 0;
                HashMap<String, Double> hash_map_targets = new HashMap<>();
                HashMap<String, Double> hash_map_last_month_ltrs = new HashMap<>();
                HashMap<String, Double> hash_map_last_month_returns = new HashMap<>();
                // Opened before the branch that builds the queries, so every query below runs on
                // this one connection.
                db_obj = DatabaseHelper.openDataBase();
                // The working-day and return queries each take only the user code. Their arrays
                // are fixed here, while the other two arrays depend on range mode.
                String[] args_last_month_target = new String[]{string_user_code};
                String[] args_query;
                String[] args_week_wise;
                String[] args_returns = new String[]{string_user_code};
                // In range mode args_query lists the user code first and the two dates after it.
                // args_week_wise lists the dates first and the user code last, matching where each
                // query places its placeholders.
                if (VehicleListPresellerNew.getbyRange) {
                    args_query = new String[]{string_user_code, from_date, to_date};
                    args_week_wise = new String[]{from_date, to_date, string_user_code};
                    query = "SELECT DISTINCT TC.CategoryId,'0',SUM(TCT.Amount),TC.CategoryName,'0','0','',TC.CategoryIcon \n" +
                            " FROM tblCommonTarget TCT \n" +
                            " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n" +
                            " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!=''\n" +
                            " WHERE CustomerKey='' AND  Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() + " GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";
                    query_get_last_month_target = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                    query_ca = "Select Classifications,ROUND(sum(TotalAmount),3) FROM \n" +
                            "(SELECT TC.CategoryId AS Classifications, TC.CategoryName,TC.ShelfLife,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                            "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' \n" +
                            "where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate BETWEEN '" + from_date + "' AND '" + to_date + "' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode='" + string_user_code + "') GROUP BY TC.CategoryId,TP.ParentItemCode,TD.UOM)\n" +
                            "GROUP BY Classifications \n" +
                            "Order by ShelfLife ASC,CategoryName ASC ";
                    if (isMonthAchievmentNeeded) {
                        query_ca = "Select Classifications,ROUND(sum(TotalAmount),3) FROM \n" +
                                "(SELECT TC.CategoryId AS Classifications, TC.CategoryName,TC.ShelfLife,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                                "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' \n" +
                                "where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate BETWEEN '" + from_date + "' AND '" + to_date + "' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode='" + string_user_code + "') GROUP BY TC.CategoryId,TP.ParentItemCode,TD.UOM)\n" +
                                "GROUP BY Classifications \n" +
                                "Order by ShelfLife ASC,CategoryName ASC ";
                    }
                    // Net sales per item, using the same line formula and header filters as
                    // getCategoryWiseperformanceDateils, grouped by TP.itemCode. Column 0 is the
                    // item code, column 1 the Description and column 2 the rounded amount. The
                    // output loop reads exactly these three positions.
                    query = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                            "from tblTrxHeader TH\n" +
                            "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                            " Where TH.UserCode= ? AND TH.TrxDate BETWEEN ? AND ?" +
                            " AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                            "Group by TP.itemCode";
                    // Both range-mode versions of the item query use BETWEEN on the bound dates,
                    // so the month flag leaves the item window unchanged in range mode.
                    if (isMonthAchievmentNeeded) {
                        query = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                                "from tblTrxHeader TH\n" +
                                "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                                "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                                " Where TH.UserCode= ? AND TH.TrxDate BETWEEN ? AND ?" +
                                " AND TH.TrxType IN (5,4) \n" +
                                "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)AND ifnull(TH.JourneyCode,'') \n" +
                                "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                                "Group by TP.itemCode";
                    }
                    // Liters per product classification: QuantityLevel1 divided by the product's
                    // Liter, for delivered or advance-delivered headers of the caller's trxType
                    // between the two bound dates. Products are joined by ParentItemCode.
                    query_week_wise_unrecognised_orders = "SELECT TP.Classifications, ROUND(SUM(QuantityLevel1/Liter),3) FROM tblProducts TP" +
                            " inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode" +
                            " where TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate BETWEEN ? AND ?" +
                            " and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode=?)" +
                            " GROUP BY TP.Classifications";
                } else {
                    // Outside range mode every statement filters dates by a literal prefix, so
                    // each takes only the user code.
                    args_query = new String[]{string_user_code};
                    args_week_wise = new String[]{string_user_code};
                    query = "SELECT DISTINCT TC.CategoryId,'0',SUM(TCT.Amount),TC.CategoryName,'0','0','',TC.CategoryIcon \n" +
                            " FROM tblCommonTarget TCT \n" +
                            " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n" +
                            " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!=''\n" +
                            " WHERE CustomerKey='' AND  Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() + " GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";
                    query_get_last_month_target = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                    query_ca = "Select Classifications,ROUND(sum(TotalAmount),3) FROM \n" +
                            "(SELECT TC.CategoryId AS Classifications, TC.CategoryName,TC.ShelfLife,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                            "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' \n" +
                            "where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode='" + string_user_code + "') GROUP BY TC.CategoryId,TP.ParentItemCode,TD.UOM)\n" +
                            "GROUP BY Classifications \n" +
                            "Order by ShelfLife ASC,CategoryName ASC ";
                    if (isMonthAchievmentNeeded) {
                        query_ca = "Select Classifications,ROUND(sum(TotalAmount),3) FROM \n" +
                                "(SELECT TC.CategoryId AS Classifications, TC.CategoryName,TC.ShelfLife,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                                "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' \n" +
                                "where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode='" + string_user_code + "') GROUP BY TC.CategoryId,TP.ParentItemCode,TD.UOM)\n" +
                                "GROUP BY Classifications \n" +
                                "Order by ShelfLife ASC,CategoryName ASC ";
                    }
                    // Daily item query: TrxDate must start with the order post date. The month
                    // variant below swaps in the current-month prefix.
                    query = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                            "from tblTrxHeader TH\n" +
                            "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                            " Where TH.UserCode= ? AND TH.TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                            "Group by TP.itemCode";
                    if (isMonthAchievmentNeeded) {
                        query = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                                "from tblTrxHeader TH\n" +
                                "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                                "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                                " Where TH.UserCode= ? AND TH.TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' AND TH.TrxType IN (5,4) \n" +
                                "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)AND ifnull(TH.JourneyCode,'') \n" +
                                "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                                "Group by TP.itemCode";
                    }
                    // The classification liters query here is limited to the order post date, with
                    // one placeholder for the user code.
                    query_week_wise_unrecognised_orders = "SELECT TP.Classifications, ROUND(SUM(QuantityLevel1/Liter),3) FROM tblProducts TP" +
                            " inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode" +
                            " where TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%'" +
                            " and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode=?)" +
                            " GROUP BY TP.Classifications";
                }

                // Working days: the last row read wins. When the user has no row, 0 is set
                // explicitly so targets stay undivided.
                cursor_last_month_achievment_details = db_obj.rawQuery(query_get_last_month_target, args_last_month_target);
                if (cursor_last_month_achievment_details != null && cursor_last_month_achievment_details.moveToFirst()) {
                    do {
                        no_of_working_days = cursor_last_month_achievment_details.getInt(0);
                    } while (cursor_last_month_achievment_details.moveToNext());
                } else {
                    no_of_working_days = 0;
                }
                // Each result set is closed before the same cursor variable takes the next query.
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                // The item query runs here once into hash_map_targets keyed by item code. It runs
                // again further down to build the output rows.
                cursor_last_month_achievment_details = db_obj.rawQuery(query, args_query);
                if (cursor_last_month_achievment_details != null && cursor_last_month_achievment_details.moveToFirst()) {
                    do {
                        hash_map_targets.put(cursor_last_month_achievment_details.getString(0), cursor_last_month_achievment_details.getDouble(1));
                        LogUtils.errorLog("" + cursor_last_month_achievment_details.getString(0), "" + cursor_last_month_achievment_details.getString(1));
                    } while (cursor_last_month_achievment_details.moveToNext());
                }
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                // Per-classification liters for the same window are stored in
                // hash_map_last_month_ltrs, keyed by classification.
                cursor_last_month_achievment_details = db_obj.rawQuery(query_week_wise_unrecognised_orders, args_week_wise);
                if (cursor_last_month_achievment_details != null && cursor_last_month_achievment_details.moveToFirst()) {
                    do {
                        hash_map_last_month_ltrs.put(cursor_last_month_achievment_details.getString(0), cursor_last_month_achievment_details.getDouble(1));
                        LogUtils.errorLog("" + cursor_last_month_achievment_details.getString(0), "" + cursor_last_month_achievment_details.getString(1));
                    } while (cursor_last_month_achievment_details.moveToNext());
                }
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                // Negated return amounts per sub-category, meaning categories with a non-empty
                // ParentCode matched to TP.Classifications without regard to case. They cover the
                // current month or the order post date; the range dates are not applied here.
                if (isMonthAchievmentNeeded) {
                    last_month_returns = "SELECT TC.CategoryId, (-1) * ROUND(sum(" +
                            "(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount " +
                            " ),3) FROM tblProducts TP " +
                            " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " +
                            " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' " +
                            " where TD.ItemType IN ('R','D','G') AND TD.TrxCode in " +
                            " (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + trxType + ")) and UserCode=?) " +
                            " GROUP BY TC.CategoryId Order by ShelfLife ASC,CategoryName ASC";
                } else {
                    last_month_returns = "SELECT TC.CategoryId, (-1) * ROUND(sum(" +
                            "(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount " +
                            " ),3) FROM tblProducts TP " +
                            " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " +
                            " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' " +
                            " where TD.ItemType IN ('R','D','G') AND TD.TrxCode in " +
                            " (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + trxType + ")) and UserCode=?) " +
                            " GROUP BY TC.CategoryId Order by ShelfLife ASC,CategoryName ASC";
                }

                // Each stored return amount passes through roundDoublePlaces and getDouble, like
                // the other wastage maps in this class.
                cursor_last_month_achievment_details = db_obj.rawQuery(last_month_returns, args_returns);
                if (cursor_last_month_achievment_details != null && cursor_last_month_achievment_details.moveToFirst()) {
                    do {
                        hash_map_last_month_returns.put(cursor_last_month_achievment_details.getString(0), StringUtils.getDouble("" + StringUtils.roundDoublePlaces(cursor_last_month_achievment_details.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                        LogUtils.errorLog("" + cursor_last_month_achievment_details.getString(0), "" + cursor_last_month_achievment_details.getString(1));
                    } while (cursor_last_month_achievment_details.moveToNext());
                }
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                // A separate cursor variable walks the item query, so the finally block can close
                // it apart from the one used to build the maps.
                cursor_week_wise_unrecognised_orders = db_obj.rawQuery(query, args_query);
                if (cursor_week_wise_unrecognised_orders != null && cursor_week_wise_unrecognised_orders.moveToFirst()) {
                    do {
                        CategoryWisePerformanceDO categoryWisePerformanceDO = new CategoryWisePerformanceDO();
                        // Example: item "A100" described as "Milk 1L" gives the code "A100-Milk
                        // 1L" and the name "[A100] Milk 1L". A NULL description appears as "null".
                        categoryWisePerformanceDO.categoryCode = cursor_week_wise_unrecognised_orders.getString(0) + "-" + cursor_week_wise_unrecognised_orders.getString(1);
                        categoryWisePerformanceDO.achievement = "" + cursor_week_wise_unrecognised_orders.getDouble(2);
                        categoryWisePerformanceDO.target = "" + cursor_week_wise_unrecognised_orders.getDouble(2);
                        categoryWisePerformanceDO.categoryName = "[" + cursor_week_wise_unrecognised_orders.getString(0) + "] " + (cursor_week_wise_unrecognised_orders.getString(1));
                        // Example: 520.0 of sales with 26 working days gives a target of 20 before
                        // rounding, while achievement stays 520.0.
                        if(!isMonthAchievmentNeeded && no_of_working_days > 0){
                            categoryWisePerformanceDO.target = "" + StringUtils.roundDoublePlaces((StringUtils.getDouble(categoryWisePerformanceDO.target) / no_of_working_days), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                        LogUtils.errorLog(categoryWisePerformanceDO.categoryCode, categoryWisePerformanceDO.target + "----" + categoryWisePerformanceDO.achievement);
                        list_category_wise_performanceDOs.add(categoryWisePerformanceDO);
                    } while (cursor_week_wise_unrecognised_orders.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both cursors and the database are closed here whatever path the try took.
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                if (cursor_week_wise_unrecognised_orders != null && !cursor_week_wise_unrecognised_orders.isClosed()) {
                    cursor_week_wise_unrecognised_orders.close();
                }
                if (db_obj != null) {
                    db_obj.close();
                }
            }
            // The list keeps the item query's row order, since each row is appended as it is read.
            return list_category_wise_performanceDOs;
        }
    }

    /**
     * The volume counterpart of getCategoryWiseperformanceDateils. Category targets come from the
     * same tblCommonTarget Amount sum, but achievement is net QuantityBU, negated for TrxType 4,
     * and wastage is counted in liters. In range mode with isMonthly set, the achievement query
     * switches to liters (QuantityLevel1/Liter) of delivered or advance-delivered transactions of
     * the caller's trxType between the two dates.
     */
    public Vector<CategoryWisePerformanceDO> getCategoryWiseperformanceDateilsVolume(String userCode, Boolean isMonthly, int trxType, String fromDate, String endDate) {
        synchronized (MyApplication.APP_DB_LOCK) {
            CategoryWisePerformanceDO tempObj = null;
            Vector<CategoryWisePerformanceDO> adderVector = new Vector<CategoryWisePerformanceDO>();
            SQLiteDatabase db = null;
            Cursor dbCursor = null;
            try {
                // Holds TotalWorkingDays read from tblUsers for this user. It is the divisor for
                // the daily target, and 0 leaves targets as monthly figures.
                int totalDaysInMonth = 0;
                // Three maps keyed by category id: achievement in base units, delivered liters,
                // and negated return liters.
                HashMap<String, Double> achievemntMap = new HashMap<String, Double>();
                HashMap<String, Double> achievemntQtyMap = new HashMap<String, Double>();
                HashMap<String, Double> wastageQtyMap = new HashMap<String, Double>();
                db = DatabaseHelper.openDataBase();
                // The order post date and the month prefix are read once, so all the transaction
                // queries built in this call share the same day and month.
                String todaysDate = CalendarUtils.getOrderPostDate();
                String currentMonth = CalendarUtils.getCurrentMonth();
                String userCodeArg = String.valueOf(userCode);

                String targetQuery;
                String workingDaysQuery = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                String achievementQuery;
                String quantityQuery;
                String[] achievementArgs;
                String[] quantityArgs;
                if (!VehicleListPresellerNew.getbyRange) {
                    targetQuery =
                            "SELECT DISTINCT TP.Category,'0',(SELECT SUM(TCT.Amount) FROM tblCommonTarget TCT \n" +
                                    "WHERE TCT.ItemKey=TP.Category AND Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() + "),TC.CategoryName,'0','0','',TC.CategoryIcon FROM tblProducts TP \n" +
                                    " INNER join tblCategory TC on TC.CategoryId=TP.Category\n" +
                                    "GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";

                    // Net base-unit quantity per top-level category for the order post date. It
                    // uses the same type, status, collection and journey filters as the amount
                    // version.
                    achievementQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n" +
                            "from tblTrxHeader TH\n" +
                            "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                            " Where TH.UserCode=? AND TH.TrxDate like '" + todaysDate + "%' AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)" +
                            "AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                            "Group by Category";

                    // The ternary keeps the daily query unless isMonthly is set, in which case the
                    // same query with the current-month prefix replaces it.
                    achievementQuery = isMonthly ?
                            "Select Category, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n" +
                                    "from tblTrxHeader TH\n" +
                                    "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                                    "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                                    "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                                    " Where TH.UserCode=? AND TH.TrxDate like '" + currentMonth + "%' AND TH.TrxType IN (5,4) \n" +
                                    "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)" +
                                    "AND ifnull(TH.JourneyCode,'') \n" +
                                    "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                                    "Group by Category" : achievementQuery;
                    achievementArgs = new String[]{userCodeArg};

                    // Liters per category where Liter > 0, which keeps zero Liter values out of
                    // the division. It counts headers with status 200, or the advance-delivered
                    // status with the caller's trxType, and fills achievemntQtyMap.
                    quantityQuery = "SELECT TP.Category, ROUND(SUM(QuantityLevel1/Liter),3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '" + todaysDate + "%' and (TRXStatus=200 or (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "' and TrxType='" + trxType + "')) and UserCode=?) GROUP BY TP.Category";
                    quantityArgs = new String[]{userCodeArg};

                } else {

                    targetQuery =
                            "SELECT DISTINCT TP.Category,'0',(SELECT SUM(TCT.Amount) FROM tblCommonTarget TCT \n" +
                                    "WHERE TCT.ItemKey=TP.Category AND  Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() + "),TC.CategoryName,'0','0','',TC.CategoryIcon FROM tblProducts TP\n" +
                                    " inner join tblCategory TC on TC.CategoryId=TP.Category\n" +
                                    "GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";

                    // Range achievement keeps the QuantityBU formula with TrxDate BETWEEN. Its
                    // argument array lists the user code first and then the two bounds.
                    achievementQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n" +
                            "from tblTrxHeader TH\n" +
                            "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                            " Where TH.UserCode=? AND TrxDate BETWEEN ? AND ? AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)" +
                            "AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                            "Group by Category";
                    achievementArgs = new String[]{userCodeArg, String.valueOf(fromDate), endDate + "%"};

                    // Logs the full range query text under the tableCategory tag.
                    Log.e("tableCategory", " " + achievementQuery);


                    if (isMonthly) {
                        // In this query the placeholders run dates first and user code last, so
                        // the argument array is rebuilt in that order. Binding in the other order
                        // would put the user code into a date bound.
                        achievementQuery = "SELECT TP.Category,ROUND(sum(QuantityLevel1/Liter)   /*ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount*/ /*+CAST(Attribute1 AS Float)*/ ,3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  inner join tblCategory TC on TC.CategoryId=TP.Category where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate BETWEEN ? AND ? and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType='" + trxType + "') and UserCode=?)  GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC ";
                        achievementArgs = new String[]{String.valueOf(fromDate), endDate + "%", userCodeArg};
                    }

                    // Range liters query: same status rule as the daily one, dates bound first and
                    // user code last.
                    quantityQuery = "SELECT TP.Category, ROUND(SUM(QuantityLevel1/Liter),3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate BETWEEN ? AND ? and (TRXStatus=200 or (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "' and TrxType='" + trxType + "')) and UserCode=?) GROUP BY TP.Category";
                    quantityArgs = new String[]{String.valueOf(fromDate), endDate + "%", userCodeArg};
                    Log.e("tableCategory", " " + quantityQuery);

                }

                // Working days are read first because the target division in the final loop needs
                // them.
                dbCursor = db.rawQuery(workingDaysQuery, new String[]{userCodeArg});
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        totalDaysInMonth = dbCursor.getInt(0);
                    } while (dbCursor.moveToNext());
                }
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                // Fills achievemntMap from whichever achievement query was chosen above, in base
                // units or in liters.
                dbCursor = db.rawQuery(achievementQuery, achievementArgs);
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        achievemntMap.put(dbCursor.getString(0), dbCursor.getDouble(1));
                        LogUtils.errorLog(dbCursor.getString(0) + "", dbCursor.getString(1) + "");
                    } while (dbCursor.moveToNext());
                }
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                dbCursor = db.rawQuery(quantityQuery, quantityArgs);
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        achievemntQtyMap.put(dbCursor.getString(0), dbCursor.getDouble(1));
                        LogUtils.errorLog(dbCursor.getString(0) + "", dbCursor.getString(1) + "");
                    } while (dbCursor.moveToNext());
                }

                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                // to calculate the wastage amount

                String query4 = "";
                if (isMonthly) {
                    // Negated liters of return lines (item types R and D, Liter > 0) on
                    // sales-order-delivered headers of this user for the current month. Unlike the
                    // amount version, this query has no TrxType filter.
                    query4 = "SELECT TP.Category,  (-1) * ROUND(sum( QuantityLevel1/Liter)/*+CAST(Attribute1 AS Float) */ ,3)  FROM tblProducts TP  inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  inner join tblCategory TC on TC.CategoryId=TP.Category  where Liter>0 AND TD.ItemType IN ('R','D') AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '" + currentMonth + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' ) and UserCode=?)  GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC";
                } else {
                    // Daily wastage uses the order post date read at the start of the call. Range
                    // dates do not affect wastage.
                    query4 = "SELECT TP.Category,  (-1) * ROUND(sum( QuantityLevel1/Liter)/*+CAST(Attribute1 AS Float) */ ,3)  FROM tblProducts TP  inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  inner join tblCategory TC on TC.CategoryId=TP.Category  where Liter>0 AND TD.ItemType IN ('R','D') AND TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '" + todaysDate + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' ) and UserCode=?)  GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC";

                }

                dbCursor = db.rawQuery(query4, new String[]{userCodeArg});
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        // The rounded value is stored, so the wastage amount shown and the
                        // percentage computed from it use the same figure.
                        wastageQtyMap.put(dbCursor.getString(0), StringUtils.getDouble("" + StringUtils.roundDoublePlaces(dbCursor.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                        LogUtils.errorLog("" + dbCursor.getString(0), "" + dbCursor.getString(1));
                    } while (dbCursor.moveToNext());
                }
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                // categories with their targets; the daily target is the monthly one spread over the working days
                dbCursor = db.rawQuery(targetQuery, null);
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        tempObj = new CategoryWisePerformanceDO();
                        tempObj.categoryCode = "" + dbCursor.getString(0);
                        tempObj.achievement = "" + dbCursor.getDouble(1);
                        tempObj.target = "" + dbCursor.getDouble(2);
                        tempObj.categoryName = "" + dbCursor.getString(3);
                        tempObj.categoryImage = "" + dbCursor.getString(7);
                        // Example: a monthly target of 1300 over 26 working days gives 50 before
                        // rounding. In monthly mode the full figure stays.
                        if (!isMonthly && totalDaysInMonth > 0) {
                            tempObj.target = "" + StringUtils.roundDoublePlaces(StringUtils.getDouble(tempObj.target) / totalDaysInMonth, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                        if (achievemntMap.containsKey(tempObj.categoryCode + "")) {
                            // The achievement key is the category code from the target query. The
                            // "" concatenation keeps the lookup a String even when the column
                            // holds a number.
                            tempObj.achievement = "" + StringUtils.roundDoublePlaces(StringUtils.getDouble(tempObj.achievement) + achievemntMap.get(tempObj.categoryCode + ""), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                        // When return quantities are positive, the stored wastage is negative, and
                        // so is the percentage. Example: -6 liters against 120 achieved gives -5.0
                        // before StringUtils.round and getInt.
                        if (wastageQtyMap.containsKey(tempObj.categoryCode + "") && StringUtils.getDouble(tempObj.achievement) > 0.0) {
                            tempObj.wastageAmt = "" + wastageQtyMap.get(tempObj.categoryCode + "");
                            tempObj.wastagePercentage = "" + StringUtils.getInt("" + StringUtils.round((wastageQtyMap.get(tempObj.categoryCode + "") / StringUtils.getDouble(tempObj.achievement)) * 100, 2)) + "%";
                        } else {
                            tempObj.wastageAmt = "0";
                            tempObj.wastagePercentage = "0" + " %";
                        }
                        // An empty name falls back to the category code.
                        if (tempObj.categoryName.equalsIgnoreCase("")) {
                            tempObj.categoryName = tempObj.categoryCode;
                        }
                        LogUtils.errorLog(tempObj.categoryCode, tempObj.target + "----" + tempObj.achievement);
                        adderVector.add(tempObj);
                    } while (dbCursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }

            // Categories appended before any failure are returned. The vector is never null, since
            // it is created before the try.
            return adderVector;
        }
    }

	/**
	 * Item-level volume list. Each row is one item whose net QuantityBU, negated for TrxType 4,
	 * serves as both achievement and target; the target is divided by working days unless
	 * isDisplayOnlyCurrentAchievement is set. The item window is orderPostFromDate to
	 * orderPostToDate in range mode, the order post date otherwise, and the current month whenever
	 * isDisplayOnlyCurrentAchievement is set. Working days, item totals, classification liters and
	 * return liters are read first; then the item query runs again to build the rows.
	 */
	public Vector<CategoryWisePerformanceDO> getSubCategoryWiseperformanceDateilsVolume(
			String UserCode, Boolean isDisplayOnlyCurrentAchievement, int starIndex, String orderPostFromDate,
			String orderPostToDate) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<CategoryWisePerformanceDO> vecPerformance = new Vector<CategoryWisePerformanceDO>();
			Cursor cursorPerformance = null;
			SQLiteDatabase myDataBase = null;
			try {
				int totalWorkingDays = 0;
				String query = "";
				String query1 = "";
				String query2 = "";
				String query3 = "";
				// Shared single-argument array for each query here whose only placeholder is the
				// user code.
				String[] userCodeArgs = new String[] { String.valueOf(UserCode) };
				// query2Args starts as the user-only array and is replaced only in range mode, so
				// it always matches the number of ? in query2.
				String[] query2Args = userCodeArgs;
				CategoryWisePerformanceDO categoryWisePerformanceDO;
				HashMap<String, Double> categoryBasedTarget = new HashMap<String, Double>();
				HashMap<String, Double> volumeBasedTarget = new HashMap<String, Double>();
				HashMap<String, Double> categoryVolumeMap = new HashMap<String, Double>();
				myDataBase = DatabaseHelper.openDataBase();

				if (VehicleListPresellerNew.getbyRange) {
					query = "SELECT DISTINCT TC.CategoryId,'0',SUM(TCT.Quantity/Liter),TC.CategoryName,'0','0','',TC.CategoryIcon \n"
							+ " FROM tblCommonTarget TCT \n"
							+ " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n"
							+ " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!=''\n"
							+ " WHERE Liter>0 AND CustomerKey=''" + " AND Year=" + CalendarUtils.getTargetCurrentYear()
							+ " AND Month=" + CalendarUtils.getTargetCurrentMonth()
							+ " GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";
					query1 = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
					// Range item query in base units, grouped by item code. Column 2 carries the
					// net quantity read by the output loop.
					query2 = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n"
							+ "from tblTrxHeader TH\n"
							+ "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n"
							+ "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n"
							+ "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n"
							+ " Where TH.UserCode= ? AND TH.TrxDate BETWEEN ? AND ? " + "AND TH.TrxType IN (5,4) \n"
							+ "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)"
							+ "AND ifnull(TH.JourneyCode,'') \n" + "not in ('EarlyPaymentDiscountfromPortal',"
							+ "'RentalCreditNotefromPortal'," + "'SKUCreditNote'," + "'SKUDebitNote')\n"
							+ "Group by TP.itemCode";
					// Three values in placeholder order: user code, then the lower and upper
					// BETWEEN bounds.
					query2Args = new String[] { String.valueOf(UserCode), String.valueOf(orderPostFromDate),
							String.valueOf(orderPostToDate) + "%" };
					// The current-month variant uses a LIKE prefix with one placeholder. The
					// arguments are therefore reset to the user-only array to match.
					if (isDisplayOnlyCurrentAchievement) {
						query2 = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n"
								+ "from tblTrxHeader TH\n"
								+ "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n"
								+ "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n"
								+ "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n"
								+ " Where TH.UserCode= ? AND TH.TrxDate like '"
								+ CalendarUtils.getCurrentMonth() + "%' " + "AND TH.TrxType IN (5,4) \n"
								+ "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)"
								+ "AND ifnull(TH.JourneyCode,'') \n" + "not in ('EarlyPaymentDiscountfromPortal',"
								+ "'RentalCreditNotefromPortal'," + "'SKUCreditNote'," + "'SKUDebitNote')\n"
								+ "Group by TP.itemCode";
						query2Args = userCodeArgs;
					}
					// Liters per classification for the order post date, counting status 200 or
					// advance-delivered presales headers. It fills volumeBasedTarget and ignores
					// the range dates.
					query3 = "SELECT TP.Classifications, ROUND(SUM(QuantityLevel1/Liter),3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '"
							+ CalendarUtils.getOrderPostDate() + "%' and (TRXStatus=200 or (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "' and TrxType='"
							+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() + "')) and UserCode=?"
							+ ") GROUP BY TP.Classifications";

				} else {
					query = "SELECT DISTINCT TC.CategoryId,'0',SUM(TCT.Quantity/Liter),TC.CategoryName,'0','0','',TC.CategoryIcon \n"
							+ " FROM tblCommonTarget TCT \n"
							+ " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n"
							+ " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!=''\n"
							+ " WHERE Liter>0 AND CustomerKey=''" + " AND Year=" + CalendarUtils.getTargetCurrentYear()
							+ " AND Month=" + CalendarUtils.getTargetCurrentMonth()
							+ " GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";
					query1 = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
					// Outside range mode the item query filters by the order post date prefix and
					// keeps the user-only arguments.
					query2 = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n"
							+ "from tblTrxHeader TH\n"
							+ "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n"
							+ "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n"
							+ "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n"
							+ " Where TH.UserCode= ? AND TH.TrxDate like '"
							+ CalendarUtils.getOrderPostDate() + "%' " + "AND TH.TrxType IN (5,4) \n"
							+ "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)"
							+ "AND ifnull(TH.JourneyCode,'') \n" + "not in ('EarlyPaymentDiscountfromPortal',"
							+ "'RentalCreditNotefromPortal'," + "'SKUCreditNote'," + "'SKUDebitNote')\n"
							+ "Group by TP.itemCode";
					if (isDisplayOnlyCurrentAchievement) {
						query2 = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n"
								+ "from tblTrxHeader TH\n"
								+ "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n"
								+ "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n"
								+ "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n"
								+ " Where TH.UserCode= ? AND TH.TrxDate like '"
								+ CalendarUtils.getCurrentMonth() + "%' " + "AND TH.TrxType IN (5,4) \n"
								+ "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)"
								+ "AND ifnull(TH.JourneyCode,'') \n" + "not in ('EarlyPaymentDiscountfromPortal',"
								+ "'RentalCreditNotefromPortal'," + "'SKUCreditNote'," + "'SKUDebitNote')\n"
								+ "Group by TP.itemCode";
					}
					query3 = "SELECT TP.Classifications, ROUND(SUM(QuantityLevel1/Liter),3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '"
							+ CalendarUtils.getOrderPostDate() + "%' and (TRXStatus=200 or (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "' and TrxType='"
							+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() + "')) and UserCode=?"
							+ ") GROUP BY TP.Classifications";

				}

				// The last row read sets totalWorkingDays. No row leaves 0, and 0 skips the
				// division in the final loop.
				cursorPerformance = myDataBase.rawQuery(query1, userCodeArgs);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {
						totalWorkingDays = cursorPerformance.getInt(0);
					} while (cursorPerformance.moveToNext());
				}

				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}

				// The first run of query2 fills categoryBasedTarget keyed by item code. The same
				// query runs again at the end to build the rows.
				cursorPerformance = myDataBase.rawQuery(query2, query2Args);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {

						categoryBasedTarget.put(cursorPerformance.getString(0), cursorPerformance.getDouble(1));
						LogUtils.errorLog("" + cursorPerformance.getString(0), "" + cursorPerformance.getString(1));
					} while (cursorPerformance.moveToNext());
				}

				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}

				// The classification liters query takes only the user code, whatever range mode is
				// in effect.
				cursorPerformance = myDataBase.rawQuery(query3, userCodeArgs);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {
						volumeBasedTarget.put(cursorPerformance.getString(0), cursorPerformance.getDouble(1));
						LogUtils.errorLog("" + cursorPerformance.getString(0), "" + cursorPerformance.getString(1));
					} while (cursorPerformance.moveToNext());
				}

				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}

				// calculating only order post volume
				String query4 = "SELECT TC.CategoryId, " + " (-1) * ROUND(sum( QuantityLevel1/Liter)"
						+ "/*+CAST(Attribute1 AS Float) */ ,3) " + " FROM tblProducts TP "
						+ " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode "
						+ " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' "
						+ " where Liter>0 AND TD.ItemType IN ('R','D')" + " AND TD.TrxCode in";
				// The header subquery is appended according to isDisplayOnlyCurrentAchievement,
				// using either the current month or the order post date. Either way it holds one ?
				// for the user code.
				if (isDisplayOnlyCurrentAchievement) {
					query4 += " (select TrxCode from tblTrxHeader where TrxDate like '"
							+ CalendarUtils.getCurrentMonth() + "%' and (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' ) and UserCode=?"
							+ ") ";
				} else {
					query4 += "  (select TrxCode from tblTrxHeader where TrxDate like '"
							+ CalendarUtils.getOrderPostDate() + "%' and (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' ) and UserCode=?"
							+ ") ";

				}
				// GROUP BY and ORDER BY are appended after the subquery, so both variants share
				// them.
				query4 += " GROUP BY TC.CategoryId Order by ShelfLife ASC,CategoryName ASC";

				// The rounded, negated return liters per sub-category go into categoryVolumeMap.
				cursorPerformance = myDataBase.rawQuery(query4, userCodeArgs);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {
						categoryVolumeMap.put(cursorPerformance.getString(0),
								StringUtils.getDouble("" + StringUtils.roundDoublePlaces(cursorPerformance.getDouble(1),
										AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
						LogUtils.errorLog("" + cursorPerformance.getString(0), "" + cursorPerformance.getString(1));
					} while (cursorPerformance.moveToNext());

				}

				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}

				// query2 runs again with the same arguments. The rows come out in the same item
				// order as the first run, because the same grouping and filters apply.
				cursorPerformance = myDataBase.rawQuery(query2, query2Args);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {

						categoryWisePerformanceDO = new CategoryWisePerformanceDO();
						// The code and the name both carry the item code, so two items that share
						// a description stay distinct.
						categoryWisePerformanceDO.categoryCode = cursorPerformance.getString(0) + "-"
								+ cursorPerformance.getString(1);
						categoryWisePerformanceDO.achievement = cursorPerformance.getDouble(2) + "";
						categoryWisePerformanceDO.target = cursorPerformance.getDouble(2) + "";
						categoryWisePerformanceDO.categoryName = "[" + cursorPerformance.getString(0) + "] "
								+ cursorPerformance.getString(1);

						// Example: 52 base units with 26 working days give a target of 2 before
						// rounding and an achievement of 52.0.
						if (!isDisplayOnlyCurrentAchievement && totalWorkingDays > 0) {
							categoryWisePerformanceDO.target = StringUtils
									.roundDoublePlaces(
											(StringUtils.getDouble(categoryWisePerformanceDO.target) / totalWorkingDays),
											AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)
									+ "";
						}

						LogUtils.errorLog(categoryWisePerformanceDO.categoryCode,
								categoryWisePerformanceDO.target + "----" + categoryWisePerformanceDO.achievement);
						vecPerformance.add(categoryWisePerformanceDO);

					} while (cursorPerformance.moveToNext());

				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// The finally block closes the last open cursor. Earlier ones were already closed
				// right after use.
				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}
				if (myDataBase != null) {
					myDataBase.close();

				}

			}
			// Items appended before any failure are returned. The result is empty, not null, when
			// nothing was read.
			return vecPerformance;
		}
	}

    /**
     * Builds the brand-wise performance list for a user, combining target,
     * achievement, wastage and liter figures read from the local database.
     */
    public Vector<CategoryWisePerformanceDO> getBrandWiseperformanceDateils(
            String userCode, Boolean getCurrentMonth,
            boolean isSalesOrderCriteria, int orderDeliveryStatus) {
        // The five cursors and the database start as null and are declared before the lock, so the
        // finally block can close whichever ones were opened.
        Cursor target, workingDaysCSR, achievementCSR, returnCSR, liters;
        SQLiteDatabase db;
        target = workingDaysCSR = achievementCSR = returnCSR = liters = null;
        db = null;
        // The result is created outside the lock, so even a failure before the first query returns
        // an empty, non-null vector.
        Vector<CategoryWisePerformanceDO> outPut = new Vector<>();
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                // Three maps keyed by brand id: sales amount, delivered liters, and negated return
                // amounts.
                HashMap<String, Double> achievement = new HashMap<>();

                HashMap<String, Double> literWise = new HashMap<>();
                HashMap<String, Double> wastageWise = new HashMap<>();

                int totalWorkingDays = 0;
                // The connection is opened inside the try, so a failure to open it is printed and
                // yields the empty vector.
                db = DatabaseHelper.openDataBase();
                // user code with quotes escaped for use inside SQL string literals
                String escapedUserCode = String.valueOf(userCode).replace("'", "''");
                // Brand targets: tblCommonTarget Amount summed per brand over item-level products,
                // for rows with an empty CustomerKey in the target year and month. Column 7 is an
                // empty literal, so categoryImage is set to an empty string for brands.
                String targetStr = "SELECT DISTINCT TB.BrandId,'0',SUM(TCT.Amount),TB.brandname,'0','0','',''\n" +
                        " FROM tblCommonTarget TCT \n" +
                        " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n" +
                        " inner join tblBrand TB on TB.BrandId=TP.Brand\n" +
                        " WHERE CustomerKey='' AND Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() +
                        " GROUP BY TB.BrandId,TB.BrandName  Order by TB.BrandName ASC";
                // The escaped user code is spliced into the SQL text instead of being bound, so
                // every query in this method runs with null arguments. Doubling the quotes keeps a
                // code such as AB'C, sent as AB''C, inside its literal.
                String workingDaysStr = "SELECT TotalWorkingDays"
                        + " FROM tblUsers"
                        + " WHERE UserCode='"
                        + escapedUserCode + "'";

                // Sales amount per brand. The inner query joins detail lines to products by
                // ParentItemCode and groups them per brand, parent item and UOM, and the outer
                // query sums those groups per brand. A header must be delivered or
                // advance-delivered, dated the order post date, of the TrxType given by
                // orderDeliveryStatus, and owned by the user.
                String achievementStr = "Select Brand,ROUND(sum(TotalAmount),3) FROM \n" +
                        "(SELECT TP.Brand, TC.BrandName,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                        "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                        " inner join tblBrand TC on TC.BrandId=TP.Brand where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate like '"
                        + CalendarUtils.getOrderPostDate()
                        + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + orderDeliveryStatus + ")) and "
                        + "UserCode='" + escapedUserCode + "') GROUP BY TP.Brand,TP.ParentItemCode,TD.UOM)\n" +
                        "GROUP BY Brand \n" +
                        "Order by BrandName ASC ";

                // The current-month variant changes only the TrxDate prefix. The statuses, type
                // and user filter stay the same.
                if (getCurrentMonth) {
                    achievementStr = "Select Brand,ROUND(sum(TotalAmount),3) FROM \n" +
                            "(SELECT TP.Brand, TC.BrandName,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                            "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                            " inner join tblBrand TC on TC.BrandId=TP.Brand where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate like '"
                            + CalendarUtils.getCurrentMonth()
                            + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + orderDeliveryStatus + ")) and "
                            + "UserCode='" + escapedUserCode + "') GROUP BY TP.Brand,TP.ParentItemCode,TD.UOM)\n" +
                            "GROUP BY Brand \n" +
                            "Order by BrandName ASC ";

                }
                // Liters per brand for the order post date, with the same status and type filter
                // as the achievement query. Liter > 0 keeps zero divisors out. The result fills
                // literWise.
                String litersStr = "SELECT TP.Brand, ROUND(SUM(QuantityLevel1/liter),3) FROM "
                        + "tblProducts TP inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode"
                        + " where liter>0 and  TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '"
                        + CalendarUtils.getOrderPostDate()
                        + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + orderDeliveryStatus + ")) and "
                        + "UserCode='" + escapedUserCode + "') GROUP BY TP.Brand";
                // TotalWorkingDays is read first. The last row read wins, and without a row the
                // daily division below is skipped.
                workingDaysCSR = db.rawQuery(workingDaysStr, null);
                if (workingDaysCSR != null && workingDaysCSR.moveToFirst()) {
                    do {
                        totalWorkingDays = workingDaysCSR.getInt(0);
                    } while (workingDaysCSR.moveToNext());
                }
                if (workingDaysCSR != null
                        && !workingDaysCSR.isClosed())
                    workingDaysCSR.close();
                // Fills the brand achievement map from the daily or monthly query chosen above.
                achievementCSR = db.rawQuery(achievementStr, null);
                if (achievementCSR != null && achievementCSR.moveToFirst()) {
                    do {
                        achievement.put(achievementCSR.getString(0), achievementCSR.getDouble(1));
                        LogUtils.errorLog(achievementCSR.getString(0) + "", achievementCSR.getString(1) + "");
                    } while (achievementCSR.moveToNext());
                }

                if (achievementCSR != null && !achievementCSR.isClosed())
                    achievementCSR.close();
                liters = db.rawQuery(litersStr, null);
                if (liters != null && liters.moveToFirst()) {
                    do {
                        literWise.put(liters.getString(0), liters.getDouble(1));
                        LogUtils.errorLog(liters.getString(0) + "", liters.getString(1) + "");
                    } while (liters.moveToNext());
                }

                if (liters != null && !liters.isClosed())
                    liters.close();

                String returnStr;
                // Negated return amounts per brand for R, D and G lines on delivered headers whose
                // TrxType is the return order type or the sales order type. The window is the
                // current month when getCurrentMonth is set, otherwise the order post date.
                if (getCurrentMonth) {
                    returnStr = "SELECT TP.Brand, " +
                            "(-1) * ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount " +
                            " ),3) FROM "
                            + "tblProducts TP " +
                            " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " +
                            " inner join tblBrand TB on TB.BrandId=TP.Brand " +
                            " where TD.ItemType IN ('R','D','G') AND TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '"
                            + CalendarUtils.getCurrentMonth()
                            + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ")) and " +
                            "UserCode='" + escapedUserCode + "')  GROUP BY TP.Brand Order by BrandName ASC";
                } else {
                    returnStr = "SELECT TP.Brand, " +
                            "(-1) * ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount " +
                            " ),3) FROM "
                            + "tblProducts TP " +
                            " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " +
                            " inner join tblBrand TC on TC.BrandID=TP.Brand " +
                            " where TD.ItemType IN ('R','D','G') AND TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '"
                            + CalendarUtils.getOrderPostDate()
                            + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ")) and " +
                            "UserCode='" + escapedUserCode + "')  GROUP BY TP.Brand Order by BrandName ASC";

                }
                // Each return amount is rounded through roundDoublePlaces before it is stored, so
                // the shown amount and the percentage use the same figure.
                returnCSR = db.rawQuery(returnStr, null);
                if (returnCSR != null && returnCSR.moveToFirst()) {
                    do {
                        wastageWise.put(returnCSR.getString(0), StringUtils.getDouble("" + StringUtils.roundDoublePlaces(returnCSR.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                        LogUtils.errorLog(returnCSR.getString(0) + "", returnCSR.getString(1) + "");
                    } while (returnCSR.moveToNext());
                }
                if (returnCSR != null && !returnCSR.isClosed())
                    returnCSR.close();

                // The target query drives the output. A brand with sales but no item-level target
                // row does not appear at all.
                target = db.rawQuery(targetStr, null);
                if (target != null) {
                    if (target.moveToFirst()) {
                        do {
                            CategoryWisePerformanceDO cwpdo = new CategoryWisePerformanceDO();
                            cwpdo.categoryCode = target.getString(0) + "";
                            cwpdo.achievement = target.getDouble(1) + "";
                            cwpdo.target = target.getDouble(2) + "";
                            cwpdo.categoryName = target.getString(3) + "";
                            cwpdo.categoryImage = target.getString(7) + "";
                            // Example: a monthly brand target of 3900 over 26 working days gives
                            // 150 before rounding. In current-month mode the full target stays.
                            if (!getCurrentMonth) {
                                if (totalWorkingDays > 0) {
                                    double targetDouble = StringUtils
                                            .getDouble(cwpdo.target);
                                    targetDouble = targetDouble
                                            / totalWorkingDays;
                                    cwpdo.target = ""
                                            + StringUtils
                                            .roundDoublePlaces(
                                                    targetDouble,
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                }
                            }
                            // The achievement equals the zero seed plus the brand's sales amount,
                            // rounded again after the addition.
                            if (achievement.containsKey(cwpdo.categoryCode)) {
                                cwpdo.achievement = ""
                                        + StringUtils
                                        .roundDoublePlaces(
                                                (StringUtils
                                                        .getDouble(cwpdo.achievement) + achievement
                                                        .get(cwpdo.categoryCode)),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                            }
                            // Here the percentage is the result of StringUtils.round to two places
                            // with "%" appended. The getInt step used by the category readers is
                            // not applied. Example: wastage -12.5 and achievement 250 give -5.0
                            // before rounding.
                            if (wastageWise.containsKey(cwpdo.categoryCode) && StringUtils.getDouble(cwpdo.achievement) > 0) {
                                cwpdo.wastageAmt = wastageWise.get(cwpdo.categoryCode) + "";

                                cwpdo.wastagePercentage = "" + StringUtils.round(((wastageWise.get(cwpdo.categoryCode)) / StringUtils.getDouble(cwpdo.achievement)) * 100, 2) + "%";
                            } else {
                                cwpdo.wastageAmt = "0";
                                cwpdo.wastagePercentage = "0 %";
                            }
                            // A brand with an empty name is labelled with its id.
                            if (cwpdo.categoryName
                                    .equalsIgnoreCase(""))
                                cwpdo.categoryName = cwpdo.categoryCode;

                            LogUtils.errorLog(cwpdo.categoryCode, cwpdo.target + "----" + cwpdo.achievement);

                            outPut.add(cwpdo);
                        } while (target.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Each cursor is checked on its own, since a failure may leave any subset of them
                // open.
                if (target != null && !target.isClosed())
                    target.close();
                if (workingDaysCSR != null && !workingDaysCSR.isClosed())
                    workingDaysCSR.close();
                if (achievementCSR != null && !achievementCSR.isClosed())
                    achievementCSR.close();
                if (returnCSR != null && !returnCSR.isClosed())
                    returnCSR.close();
                if (liters != null && !liters.isClosed())
                    liters.close();
                if (db != null)
                    db.close();
            }
        }
        // Returned outside the lock. The rows were fully built while it was held.
        return outPut;
    }

	/**
	 * Brand list in liters. Targets are tblCommonTarget Quantity divided by Liter per brand;
	 * achievement is the liters of delivered or advance-delivered transactions of pTrxType;
	 * wastage is the negated liters of R and D return lines. pBooThisMonthOnly moves achievement
	 * and wastage from the order post date to the current month, and keeps the target monthly
	 * instead of dividing it by working days.
	 */
	public Vector<CategoryWisePerformanceDO> getBrandWiseperformanceDateilsVolume(String pStrUserCode,
			Boolean pBooThisMonthOnly, int pTrxType) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<CategoryWisePerformanceDO> LstCategoryWisePerformance = new Vector<CategoryWisePerformanceDO>();
			Cursor cursorWorkingDay = null;
			Cursor cursorReturnQuantity = null;
			Cursor cursorQuantity = null;
			Cursor cursorKey = null;
			SQLiteDatabase db = null;
			// The query texts are declared before the try with empty defaults and assigned below,
			// before any of them runs.
			String strBrandDetailsQury = "", strWorkingDayQuary = "", strReturnQuantityQuary = "", strQuantityQuary = "";
			try {
				HashMap<String, Double> HashBrandKey = new HashMap<String, Double>();
				HashMap<String, Double> HashBrandReturnQty = new HashMap<String, Double>();
				HashMap<String, Double> HashWastage = new HashMap<>();
				int intWorkingDays = 0;
				// Every transaction query here has a single ? for the user code, so one argument
				// array serves them all. The brand target query takes none.
				String[] arrUserArgs = new String[] { String.valueOf(pStrUserCode) };
				db = DatabaseHelper.openDataBase();

				strWorkingDayQuary = " SELECT TotalWorkingDays " + " FROM tblUsers " + " WHERE UserCode=?";
				// Per-brand target in liters: each target row's Quantity divided by its product's
				// Liter, summed for item-level products with Liter > 0 and an empty CustomerKey in
				// the target year and month.
				strBrandDetailsQury = " SELECT DISTINCT TB.BrandId," + " '0'," + "SUM(TCT.Quantity/Liter)," + "TB.brandname ,"
						+ " '0'," + " '0'," + "''," + " ''\n" + " FROM tblCommonTarget TCT \n"
						+ " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n"
						+ " inner join tblBrand TB on TB.BrandId=TP.Brand\n"
						+ " WHERE Liter>0 AND CustomerKey='' AND Year=" + CalendarUtils.getTargetCurrentYear()
						+ " AND Month=" + CalendarUtils.getTargetCurrentMonth() + " GROUP BY TB.BrandId,TB.BrandName "
						+ " Order by TB.BrandName ASC";

				// This query feeds HashBrandKey, which is added to achievement below. It sums
				// liters of delivered or advance-delivered headers of pTrxType on the order post
				// date, with pTrxType quoted as text.
				strReturnQuantityQuary = " SELECT TP.Brand,"
						+ " ROUND(sum(QuantityLevel1/Liter  /* (QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount +CAST(Attribute1 AS Float)*/ ),3)"
						+" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  " +
						"inner join tblBrand TC on TC.BrandId=TP.Brand "
						+ " where Liter>0 AND TD.TrxCode in " + " (select TrxCode " + " from tblTrxHeader "
						+ " where TrxDate like '" + CalendarUtils.getOrderPostDate()
						+ "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
						+ "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
						+ ")  and TrxType='" + pTrxType + "') and UserCode=?)" + " "
						+ " GROUP BY TP.Brand  Order by BrandName ASC";


				// This-month mode swaps only the TrxDate prefix to the current month. The statuses
				// and pTrxType stay the same.
				if (pBooThisMonthOnly) {
					strReturnQuantityQuary = "SELECT TP.Brand,"
							+ " ROUND(sum( QuantityLevel1/Liter  /* (QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount  +CAST(Attribute1 AS Float) */ ),3)"
							+ " FROM tblProducts TP inner join tblTrxDetail "
							+ "TD " +"on TP.ItemCode=TD.ItemCode "
							+" inner join tblBrand TC on TC.BrandId=TP.Brand "
							+ " where Liter>0 " +"and TD.TrxCode in "
							+ "(select TrxCode "
							+ "from tblTrxHeader "
							+ "where TrxDate like "
							+ "'"+ CalendarUtils.getCurrentMonth() + "%"+"' and (TrxStatus IN ("+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()+","+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+") "+ " and TrxType="+"'"+pTrxType+"'"+") and "+"UserCode=?)"
							+ " GROUP BY TP.Brand" + " " + "Order by BrandName ASC ";


				}
				strQuantityQuary = "    SELECT TP.Brand," + " ROUND(	QuantityLevel1/liter,3)  FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  " +
						"where liter>0 and  TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '"
						+ CalendarUtils.getOrderPostDate() + "%' and (TRXStatus=200 or (TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"')) and UserCode=?"
						+ ") GROUP BY " + "TP.Brand";

				// Each cursor is set back to null after closing, so the finally block skips it
				// instead of closing it twice.
				cursorWorkingDay = db.rawQuery(strWorkingDayQuary, arrUserArgs);
				if (cursorWorkingDay != null && cursorWorkingDay.moveToFirst()) {
					do {
						intWorkingDays = cursorWorkingDay.getInt(0);
					} while (cursorWorkingDay.moveToNext());
				}
				if (cursorWorkingDay != null && !cursorWorkingDay.isClosed()) {
					cursorWorkingDay.close();
					cursorWorkingDay = null;
				}
				// Fills HashBrandKey from the achievement query held in strReturnQuantityQuary.
				cursorQuantity = db.rawQuery(strReturnQuantityQuary, arrUserArgs);
				if (cursorQuantity != null && cursorQuantity.moveToFirst()) {
					do {
						HashBrandKey.put(cursorQuantity.getString(0), cursorQuantity.getDouble(1));
						LogUtils.errorLog("" + cursorQuantity.getString(0), "" + cursorQuantity.getString(1));
					} while (cursorQuantity.moveToNext());
				}
				if (cursorQuantity != null && !cursorQuantity.isClosed()) {
					cursorQuantity.close();
					cursorQuantity = null;
				}
				cursorReturnQuantity = db.rawQuery(strQuantityQuary, arrUserArgs);
				if (cursorReturnQuantity != null && cursorReturnQuantity.moveToFirst()) {
					do {
						HashBrandReturnQty.put(cursorReturnQuantity.getString(0), cursorReturnQuantity.getDouble(1));
						LogUtils.errorLog("" + cursorReturnQuantity.getString(0), "" + cursorReturnQuantity.getString(1));
					} while (cursorReturnQuantity.moveToNext());
				}
				if (cursorReturnQuantity != null && !cursorReturnQuantity.isClosed()) {
					cursorReturnQuantity.close();
					cursorReturnQuantity = null;
				}
				// Negated liters of R and D return lines on sales-order-delivered headers for the
				// order post date, with no TrxType filter. Liter > 0 keeps zero divisors out.
				String strWastageQty = " "
						+ "SELECT TP.Brand," + " " + "(-1) * "
						+ "ROUND(sum( "
						+ "QuantityLevel1 "
						+ "/liter "
						+ "/* (QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount "
						+ "+ CAST(Attribute1 AS Float) */ "
						+ "),3)" + " "
						+ "FROM tblProducts TP "
						+ " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  "
						+" inner join tblBrand TB on TB.BrandId=TP.Brand " +
						" where liter>0 and TD.ItemType IN ('R','D')" +
						" AND TD.TrxCode in " +
						"(select TrxCode " +
						"from tblTrxHeader " +
						"where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "') and UserCode=?)" +
						" GROUP BY TP.Brand Order by BrandName ASC";
				// This-month mode uses the current-month prefix for wastage, like the achievement
				// query above.
				if (pBooThisMonthOnly) {
					strWastageQty = "" +
							"SELECT TP.Brand," + " "
							+ "(-1) * ROUND(sum( " +
							"QuantityLevel1/liter /* (QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount + CAST(Attribute1 AS Float) */ ),3)" +
							" FROM tblProducts TP " +
							" inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  " +
							" inner join tblBrand TB on TB.BrandId=TP.Brand " +
							" where liter>0 and TD.ItemType IN ('R','D') " +
							"AND TD.TrxCode in " +
							"(select TrxCode " +
							"from tblTrxHeader " +
							"where TrxDate like '" + CalendarUtils.getCurrentMonth() + "%'" + " and (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "') and UserCode=?"
							+ ")" + " GROUP BY TP.Brand Order by BrandName ASC";
				}
								// The wastage query reuses the cursorReturnQuantity variable,
								// which was closed and set to null just before.
								cursorReturnQuantity = db.rawQuery(strWastageQty, arrUserArgs);
								if (cursorReturnQuantity != null && cursorReturnQuantity.moveToFirst()) {
									do {
										HashWastage.put(cursorReturnQuantity.getString(0),
												StringUtils.getDouble(StringUtils.roundDoublePlaces(
														cursorReturnQuantity.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)+""));
										LogUtils.errorLog("" + cursorReturnQuantity.getString(0), "" + cursorReturnQuantity.getString(1));
									} while (cursorReturnQuantity.moveToNext());
								}
								if (cursorReturnQuantity != null && !cursorReturnQuantity.isClosed()) {
									cursorReturnQuantity.close();
									cursorReturnQuantity = null;
								}
				// The brand target query runs last and drives the rows. Its column 7 is an empty
				// literal, so categoryImage is "".
				cursorKey = db.rawQuery(strBrandDetailsQury, null);
				if (cursorKey != null && cursorKey.moveToFirst()) {
					do {
						CategoryWisePerformanceDO perObj = new CategoryWisePerformanceDO();
						perObj.categoryCode = cursorKey.getString(0) + "";
						perObj.achievement = cursorKey.getDouble(1) + "";
						perObj.target = cursorKey.getDouble(2) + "";
						perObj.categoryName = cursorKey.getString(3) + "";
						perObj.categoryImage = cursorKey.getString(7) + "";
						// Daily target: the monthly target spread over the user's working days
						if (!pBooThisMonthOnly && intWorkingDays > 0) {
							// Example: a monthly target of 78 liters over 26 working days gives 3
							// before rounding.
							double dblTemp = StringUtils.getDouble(perObj.target);
							perObj.target = StringUtils.roundDoublePlaces(dblTemp / intWorkingDays,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) + "";
						}
						// The brand's delivered liters are added to the zero seed and rounded
						// again.
						if (HashBrandKey.containsKey(perObj.categoryCode)) {
							double dblAchieved = HashBrandKey.get(perObj.categoryCode);
							perObj.achievement = StringUtils.roundDoublePlaces(
									StringUtils.getDouble(perObj.achievement) + dblAchieved,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) + "";
						}
						// Only a positive achievement is used as the base. Example: -3 liters of
						// wastage against 60 achieved gives -5.0 before StringUtils.round,
						// followed by "%".
						if (HashWastage.containsKey(perObj.categoryCode) && StringUtils.getDouble(perObj.achievement)>0) {
							perObj.wastageAmt = HashWastage.get(perObj.categoryCode) + "";
							perObj.wastagePercentage = StringUtils.round((HashWastage.get(perObj.categoryCode))/StringUtils.getDouble(perObj.achievement)*100,2)+"%";
						}else {
							perObj.wastageAmt ="0";
							perObj.wastagePercentage ="0 %";
						}
						// An empty brand name falls back to the brand id.
						if(perObj.categoryName.equalsIgnoreCase("")) {
						    perObj.categoryName=perObj.categoryCode;
                        }
						LogUtils.errorLog(perObj.categoryCode, perObj.target+"----"+ perObj.achievement);
						LstCategoryWisePerformance.add(perObj);
					} while (cursorKey.moveToNext());
				}
				// Closed here on success. The finally block repeats the check for the failure
				// path.
				if (cursorKey != null && !cursorKey.isClosed()) {
					cursorKey.close();
					cursorKey = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (cursorWorkingDay != null && !cursorWorkingDay.isClosed()) {
					cursorWorkingDay.close();
					cursorWorkingDay = null;
				}
				if (cursorQuantity != null && !cursorQuantity.isClosed()) {
					cursorQuantity.close();
					cursorQuantity = null;
				}
				if (cursorReturnQuantity != null && !cursorReturnQuantity.isClosed()) {
					cursorReturnQuantity.close();
					cursorReturnQuantity = null;
				}
				if (cursorKey != null && !cursorKey.isClosed()) {
					cursorKey.close();
					cursorKey = null;
				}
				if (null != db) {
					db.close();
				}
			}
			// Brands added before any failure are returned. The vector is never null.
			return LstCategoryWisePerformance;
		}
	}

	/**
	 * Returns up to three country and three region leaderboard rows for the current calendar
	 * month, plus the user's own country and region rows. The keys are "Country_1" to "Country_3",
	 * "Region_1" to "Region_3", "Country_USER" and "Region_USER". The LinkedHashMap keeps them in
	 * that insertion order. CountryType chooses the sort before LIMIT 3: false orders by Rank
	 * descending, true by Rank ascending.
	 */
	public LinkedHashMap<String, LeaderBoardDO> getLeaderboardData(String UsrID,Boolean CountryType) {
		synchronized (MyApplication.APP_DB_LOCK) {
			LinkedHashMap<String, LeaderBoardDO> LstLeaderboardData = new LinkedHashMap<String, LeaderBoardDO>();
			Cursor cursor = null;
			Cursor cursor1 = null;
			SQLiteDatabase db = null;
			String
					strGetCountryCount = "", strGetRegionCount = "", strGetOwnCountryCount = "", strGetOwnRegionCount = "";

			try {
				// The month and year come from the device calendar, not from CalendarUtils. The
				// leaderboard therefore follows the device clock.
				db = DatabaseHelper.openDataBase();
				Calendar cal = Calendar.getInstance();
				int Month = cal.get(Calendar.MONTH)+1; // Note: zero based!
				int Year = cal.get(Calendar.YEAR);

				// The two branches differ only in the sort direction of Rank. Month and year are
				// spliced in as quoted literals.
				if(!CountryType) {
					strGetCountryCount = "select distinct "
							+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A') ,LeaderBoardType " + "  " +
							"from tblLeaderBoard where  " +
							"LeaderBoardType='Country'" + "" +
							" AND Month='"+Month+"' AND Year='"+Year+"'  " +
							"Order by" + " " +
							"Rank DESC " + "" +
							"limit 3";

					strGetRegionCount = "select distinct "
							+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A'),LeaderBoardType " + "  " +
							"from tblLeaderBoard where  " +
							"LeaderBoardType='Region'" + "" +
							" AND Month='"+Month+"' AND Year='"+Year+"'  " +
							"Order by" + " " +
							"Rank DESC " + "" +
							"limit 3";
				}else{
					strGetCountryCount = "select distinct "
							+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A'),LeaderBoardType " + "  " +
							"from tblLeaderBoard where  " +
							"LeaderBoardType='Country'" + "" +
							" AND Month='"+Month+"' AND Year='"+Year+"' " +
							" Order by" + " " +
							"Rank ASC " + "" +
							"limit 3";

					strGetRegionCount = " select distinct "
							+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A'),LeaderBoardType " + "  " +
							"from tblLeaderBoard where  " +
							"LeaderBoardType='Region'" + "" +
							" AND Month='"+Month+"' AND Year='"+Year+"' " +
							" Order by" + " " +
							"Rank ASC " + "" +
							"limit 3";
				}

				// The top-three query for the country board runs first, so its entries come first
				// in the returned map.
				cursor = db.rawQuery(strGetCountryCount, null);
				// The counter restarts at 1 for each list. Keys are numbered in the order the
				// query returns rows, for example Country_1 for the first row.
				int counter = 1;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						LeaderBoardDO Obj = new LeaderBoardDO();
						Obj.Area = cursor.getString(0) + "";
						Obj.UserimagePath = cursor.getString(1) + "";
						Obj.Points = cursor.getString(2) + "";
						Obj.UserName = cursor.getString(3) + "";
						Obj.Rank = cursor.getString(4) + "";
						Obj.Points = Obj.RouteCode = cursor.getString(5) + "";
						Obj.LeaderBoardType = cursor.getString(6) + "";
						// The key prefix is the row's LeaderBoardType value, which the WHERE
						// clause limits to Country here. A duplicate key would replace the earlier
						// entry.
						LstLeaderboardData.put(Obj.LeaderBoardType + "_" + (counter++), Obj);
					} while (cursor.moveToNext());
				}

				// The region top three uses a second cursor, so the country cursor is still open
				// until it is closed below.
				cursor1 = db.rawQuery(strGetRegionCount, null);
				counter = 1;
				if (cursor1 != null && cursor1.moveToFirst()) {
					do {
						LeaderBoardDO Obj = new LeaderBoardDO();
						Obj.Area = cursor1.getString(0) + "";
						Obj.UserimagePath = cursor1.getString(1) + "";
						Obj.Points = cursor1.getString(2) + "";
						Obj.UserName = cursor1.getString(3) + "";
						Obj.Rank = cursor1.getString(4) + "";
						Obj.Points = Obj.RouteCode = cursor1.getString(5) + "";
						Obj.LeaderBoardType = cursor1.getString(6) + "";
						Obj.Points=Obj.RouteCode;
						LstLeaderboardData.put(Obj.LeaderBoardType + "_" + (counter++), Obj);
					} while (cursor1.moveToNext());
				}

				// The user's own rows are the only leaderboard queries with a bound argument, the
				// user id. Type, month and year stay literals.
				String[] arrUserArgs = new String[] { String.valueOf(UsrID) };
				strGetOwnCountryCount = "select distinct "
						+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A') ,LeaderBoardType "+"" +
						" from tblLeaderBoard " +
						"where " +
						" LeaderBoardType='Country' AND Month='"+Month+"' AND Year='"+Year+"'" +
						" AND USERCode=? ";

				strGetOwnRegionCount = "select distinct "
						+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A'),LeaderBoardType " + "" +
						"from tblLeaderBoard where  " +
						"LeaderBoardType='Region' AND Month='"+Month+"' AND Year='"+Year+"' "
						+"\n AND USERCode=? ";

				// The first cursor is closed only now, just before its variable is reused for the
				// user's own country row.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				cursor = db.rawQuery(strGetOwnCountryCount, arrUserArgs);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						LeaderBoardDO Obj = new LeaderBoardDO();
						Obj.Area = cursor.getString(0) + "";
						Obj.UserimagePath = cursor.getString(1) + "";
						Obj.Points = cursor.getString(2) + "";
						Obj.UserName = cursor.getString(3) + "";
						Obj.Rank = cursor.getString(4) + "";
						Obj.Points = Obj.RouteCode = cursor.getString(5) + "";
						Obj.LeaderBoardType = cursor.getString(6) + "";
						Obj.Points=Obj.RouteCode;
						// If the user has several country rows this month, each put replaces the
						// previous one under the same key, so the last row read wins.
						LstLeaderboardData.put(Obj.LeaderBoardType + "_USER", Obj);
					} while (cursor.moveToNext());
				}

				// The region cursor is closed before its variable takes the user's own region
				// query.
				if (cursor1 != null && !cursor1.isClosed()) {
					cursor1.close();
				}
				cursor1 = db.rawQuery(strGetOwnRegionCount, arrUserArgs);
				if (cursor1 != null && cursor1.moveToFirst()) {
					do {
						LeaderBoardDO Obj = new LeaderBoardDO();
						Obj.Area = cursor1.getString(0) + "";
						Obj.UserimagePath = cursor1.getString(1) + "";
						Obj.Points = cursor1.getString(2) + "";
						Obj.UserName = cursor1.getString(3) + "";
						Obj.Rank = cursor1.getString(4) + "";
						Obj.Points = Obj.RouteCode = cursor1.getString(5) + "";
						Obj.LeaderBoardType = cursor1.getString(6) + "";
						Obj.Points=Obj.RouteCode;
						// As with the country entry, only the last region row read for the user
						// stays under "Region_USER".
						LstLeaderboardData.put(Obj.LeaderBoardType + "_USER", Obj);
					} while (cursor1.moveToNext());
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
				if (cursor1 != null && !cursor1.isClosed()) {
					cursor1.close();
					cursor1 = null;
				}
				// The database is closed after both cursors, which the finally block also nulls.
				if (db != null) {
					db.close();
				}

			}
			return LstLeaderboardData;
		}
	}

    //*****************************************************************************

    /**
     * This method is used to get the highest rank of the country leaderboard
     * for the current month.
     *
     * @return the maximum rank, or 0 if none is found
     */
    public int getTotalLeaderboardDataMAX() {

        // MaxCount stays 0 when the query returns no row or throws. The caller cannot tell an
        // empty board from a failure.
        synchronized (MyApplication.APP_DB_LOCK) {
            LinkedHashMap<String, Object> resultsList = new LinkedHashMap<String, Object>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            int MaxCount=0;
            try {


                database = DatabaseHelper.openDataBase();
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to match the Month values stored in
                // the leaderboard.
                int month = calendar.get(Calendar.MONTH) + 1;
                String query = "select MAX(Rank) from tblLeaderBoard where LeaderBoardType='Country' AND Month='"
                        + month + "' AND Year='" + year + "'";

                // MAX is an aggregate, so the result has one row even when no entry matches. Only
                // its first column is read.
                cursor = database.rawQuery(query, null);
                if (cursor != null && cursor.moveToFirst()) {
                    MaxCount=cursor.getInt(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (cursor != null && !cursor.isClosed())
                    cursor.close();

                if (database != null)
                    database.close();
            }
            return MaxCount;
        }
    }

    //*****************************************************************************

    /**
     * This method is used to get Category Wise Distribution Details.
     *
     * @return Vector<CategoryWisePerformanceDO>
     */
    public Vector<CategoryWisePerformanceDO> getCategoryWiseDistributionDateils(String agencyCode, Boolean isCustomerWiseReport) {

        // Distribution per category. Achievement is the number of distinct customers with a
        // positive TrxType 1 sale of that category's products. Target is either the total customer
        // count or the journey-plan count for the order post date. achievementPercentage is
        // achievement divided by target, times 100.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CategoryWisePerformanceDO> categoryWiseList = new Vector<CategoryWisePerformanceDO>();
            SQLiteDatabase database = null;
            Cursor categoryWiseCur = null;
            Cursor totalCustomerCur = null;
            Cursor totalDailyPlansCur = null;
            // Both counts default to "0". If a count query returns no row, the target stays "0"
            // and the percentage below is "0".
            String totalDailyPlan = "0";
            String totalCustomer = "0";
            try {
                Calendar calendar = Calendar.getInstance();


                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // fromDate is built from the current year and month with day 1, and tillEndDate
                // below with today's day of month. Both are passed to
                // CalendarUtils.getOrderSummaryDate and used only by the customer-wise query.
                String fromDate = CalendarUtils.getOrderSummaryDate(year, month, 1);

                int toMonths = calendar.get(Calendar.MONTH);
                int Toyear = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String tillEndDate = CalendarUtils.getOrderSummaryDate(Toyear, toMonths, day);
                database = DatabaseHelper.openDataBase();

                String categoryWiseQry="";
                if(isCustomerWiseReport){
                     // The LEFT JOINs keep every category that has products even when no sale
                     // qualifies. The date, type and TotalAmount > 0 conditions sit in the ON
                     // clause, so they filter sales without dropping the category. COUNT(DISTINCT
                     // TH.ClientCode) skips the resulting NULLs and gives 0. The join with A (ON
                     // 1=1) attaches the single TotalCustomer figure to every row.
                     categoryWiseQry =
                             "select  COUNT(Distinct TH.ClientCode),C.CategoryIcon,C.CategoryId,C.CategoryName ,A.TotalCustomer\n" +
                            "FROm tblCategory C\n" +
                            "INNER JOIN tblProducts P ON C.CategoryId=P.Category \n" +
                            "LEFT JOIN tblTrxDetail TD ON P.ItemCode=TD.ItemCode \n" +
                            "LEFT JOIN tblTrxheader TH ON TD.TrxCode=TH.TrxCode AND TH.TrxType='1'  AND Date(TrxDate)  \n between Date('"
                            +fromDate+"') AND Date('" +tillEndDate+ "')   \n AND TH.TotalAmount>0\n" +
                            "INNER JOIN (\n" +
                            " select COUNT(SITE) TotalCustomer From tblCustomer \n" +
                            " \n" +
                            ") A ON 1=1 \n" +
                            " \n" +
                            "Group By C.CategoryIcon,C.CategoryId,C.CategoryName,A.TotalCustomer";
                }else {

                     // Daily variant: the sales window is the order post date alone, and
                     // TotalCustomer is the number of distinct clients in that day's journey plan.
                     categoryWiseQry =
                             "select  COUNT(Distinct TH.ClientCode),C.CategoryIcon,C.CategoryId,C.CategoryName ,A.TotalCustomer\n" +
                             "FROm tblCategory C\n" +
                             "INNER JOIN tblProducts P ON C.CategoryId=P.Category \n" +
                             "LEFT JOIN tblTrxDetail TD ON P.ItemCode=TD.ItemCode \n" +
                             "LEFT JOIN tblTrxheader TH ON TD.TrxCode=TH.TrxCode AND TH.TrxType='1'  AND Date(TrxDate)\n" +
                             " between Date('" + CalendarUtils.getOrderPostDate() + "') AND Date('" + CalendarUtils.getOrderPostDate() + "')   \n" +
                             " AND TH.TotalAmount>0\n" +
                             "INNER JOIN (\n" +
                             " select COUNT(ClientCode) TotalCustomer FROM \n" +
                             " (\n" +
                             " select Distinct ClientCode From tblDailyJourneyPlan where\n" +
                             " Date(JourneyDate)\n" +
                             " between Date('" + CalendarUtils.getOrderPostDate() + "') AND Date('" + CalendarUtils.getOrderPostDate() + "')   \n" +
                             " ) \n" +
                             ") A ON 1=1 \n" +
                             " \n" +
                             "Group By C.CategoryIcon,C.CategoryId,C.CategoryName,A.TotalCustomer";

                }

                // Counts plan rows, not distinct clients, for the order post date. This count
                // becomes the target in the daily variant.
                String totalDailyPlansQry = "\n" +
                        "select count(ClientCode) from tblDailyJourneyPlan where JourneyDate like '"
                        + CalendarUtils.getOrderPostDate() + "%'";
                totalDailyPlansCur = database.rawQuery(totalDailyPlansQry, null);
                if (totalDailyPlansCur != null && totalDailyPlansCur.moveToFirst()) {

                    totalDailyPlan = "" + totalDailyPlansCur.getString(0);
                }


                String totalCustomerQry = "\n" +
                        "select count(Site) from tblCustomer";
                // The customer count is read on every call, even though only the customer-wise
                // report uses it as the target.
                totalCustomerCur = database.rawQuery(totalCustomerQry, null);
                if (totalCustomerCur != null && totalCustomerCur.moveToFirst()) {

                    totalCustomer = "" + totalCustomerCur.getString(0);
                }

                categoryWiseCur = database.rawQuery(categoryWiseQry, null);
                if (categoryWiseCur != null && categoryWiseCur.moveToFirst()) {
                    do {
                        CategoryWisePerformanceDO categoryWisePerformanceDO = new CategoryWisePerformanceDO();
                        categoryWisePerformanceDO.achievement = "" + categoryWiseCur.getString(0);
                        categoryWisePerformanceDO.categoryImage = "" + categoryWiseCur.getString(1);
                        categoryWisePerformanceDO.categoryCode = "" + categoryWiseCur.getString(2);
                        categoryWisePerformanceDO.categoryName = "" + categoryWiseCur.getString(3);
                        categoryWisePerformanceDO.TotalCustomer = "" + categoryWiseCur.getString(4);
                        // The target is the total customer count for the customer-wise report,
                        // otherwise the journey-plan count. It is the same value on every row.
                        categoryWisePerformanceDO.target = "" + (isCustomerWiseReport ? totalCustomer : totalDailyPlan);
                        // Example: 12 customers against a target of 48 give "25.0" from float
                        // division. A target of 0 yields "0" instead of dividing.
                        categoryWisePerformanceDO.achievementPercentage = StringUtils.getFloat(categoryWisePerformanceDO.target) > 0 ?


                                "" + (StringUtils.getFloat(categoryWisePerformanceDO.achievement) / StringUtils.getFloat(categoryWisePerformanceDO.target) * 100)


                                : "0";

                        categoryWiseList.add(categoryWisePerformanceDO);

                    } while (categoryWiseCur.moveToNext());
                }

            } catch (Exception e) {
                // Errors are printed and the categories read so far are returned.
                e.printStackTrace();
            } finally {
                if (categoryWiseCur != null && !categoryWiseCur.isClosed())
                    categoryWiseCur.close();

                if (totalDailyPlansCur != null && !totalDailyPlansCur.isClosed())
                    totalDailyPlansCur.close();

                if (totalCustomerCur != null && !totalCustomerCur.isClosed())
                    totalCustomerCur.close();
                if (database != null)
                    database.close();
            }

            return categoryWiseList;

        }
    }

    //*****************************************************************************

    /**
     * Same as getCategoryWiseDistributionDateils(String, Boolean), but also
     * appends every executed query to the given log.
     *
     * @return Vector<CategoryWisePerformanceDO>
     */
    public Vector<CategoryWisePerformanceDO> getCategoryWiseDistributionDateils(String agencyCode, Boolean isCustomerWiseReport, StringBuilder strTestLog) {

        // The same queries and merge as the overload without a log.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CategoryWisePerformanceDO> categoryWiseList = new Vector<CategoryWisePerformanceDO>();
            SQLiteDatabase database = null;
            Cursor categoryWiseCur = null;
            Cursor totalCustomerCur = null;
            Cursor totalDailyPlansCur = null;
            String totalDailyPlan = "0";
            String totalCustomer = "0";
            try {
                Calendar calendar = Calendar.getInstance();


                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                String fromDate = CalendarUtils.getOrderSummaryDate(year, month, 1);

                int toMonths = calendar.get(Calendar.MONTH);
                int Toyear = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String tillEndDate = CalendarUtils.getOrderSummaryDate(Toyear, toMonths, day);
                database = DatabaseHelper.openDataBase();

                String categoryWiseQry="";
                if(isCustomerWiseReport){
                    categoryWiseQry =
                            "select  COUNT(Distinct TH.ClientCode),C.CategoryIcon,C.CategoryId,C.CategoryName ,A.TotalCustomer\n" +
                                    "FROm tblCategory C\n" +
                                    "INNER JOIN tblProducts P ON C.CategoryId=P.Category \n" +
                                    "LEFT JOIN tblTrxDetail TD ON P.ItemCode=TD.ItemCode \n" +
                                    "LEFT JOIN tblTrxheader TH ON TD.TrxCode=TH.TrxCode AND TH.TrxType='1'  AND Date(TrxDate)  \n between Date('"
                                    +fromDate+"') AND Date('" +tillEndDate+ "')   \n AND TH.TotalAmount>0\n" +
                                    "INNER JOIN (\n" +
                                    " select COUNT(SITE) TotalCustomer From tblCustomer \n" +
                                    " \n" +
                                    ") A ON 1=1 \n" +
                                    " \n" +
                                    "Group By C.CategoryIcon,C.CategoryId,C.CategoryName,A.TotalCustomer";
                }else {

                    categoryWiseQry =
                            "select  COUNT(Distinct TH.ClientCode),C.CategoryIcon,C.CategoryId,C.CategoryName ,A.TotalCustomer\n" +
                                    "FROm tblCategory C\n" +
                                    "INNER JOIN tblProducts P ON C.CategoryId=P.Category \n" +
                                    "LEFT JOIN tblTrxDetail TD ON P.ItemCode=TD.ItemCode \n" +
                                    "LEFT JOIN tblTrxheader TH ON TD.TrxCode=TH.TrxCode AND TH.TrxType='1'  AND Date(TrxDate)\n" +
                                    " between Date('" + CalendarUtils.getOrderPostDate() + "') AND Date('" + CalendarUtils.getOrderPostDate() + "')   \n" +
                                    " AND TH.TotalAmount>0\n" +
                                    "INNER JOIN (\n" +
                                    " select COUNT(ClientCode) TotalCustomer FROM \n" +
                                    " (\n" +
                                    " select Distinct ClientCode From tblDailyJourneyPlan where\n" +
                                    " Date(JourneyDate)\n" +
                                    " between Date('" + CalendarUtils.getOrderPostDate() + "') AND Date('" + CalendarUtils.getOrderPostDate() + "')   \n" +
                                    " ) \n" +
                                    ") A ON 1=1 \n" +
                                    " \n" +
                                    "Group By C.CategoryIcon,C.CategoryId,C.CategoryName,A.TotalCustomer";

                }

                // The category query is logged before the two count queries, although it runs
                // last. A null strTestLog throws here, inside the try, and leaves the list empty.
                strTestLog.append("\n" + categoryWiseQry);
                String totalDailyPlansQry = "\n" +
                        "select count(ClientCode) from tblDailyJourneyPlan where JourneyDate like '"
                        + CalendarUtils.getOrderPostDate() + "%'";

                // The plan-count query is logged before it runs, so a failing query still appears
                // in the log.
                strTestLog.append("\n" + totalDailyPlansQry);
                totalDailyPlansCur = database.rawQuery(totalDailyPlansQry, null);
                if (totalDailyPlansCur != null && totalDailyPlansCur.moveToFirst()) {

                    totalDailyPlan = "" + totalDailyPlansCur.getString(0);
                }


                String totalCustomerQry = "\n" +
                        "select count(Site) from tblCustomer";
                // The customer-count query is logged before it runs.
                strTestLog.append("\n" + totalCustomerQry);
                totalCustomerCur = database.rawQuery(totalCustomerQry, null);
                if (totalCustomerCur != null && totalCustomerCur.moveToFirst()) {

                    totalCustomer = "" + totalCustomerCur.getString(0);
                }

                categoryWiseCur = database.rawQuery(categoryWiseQry, null);
                if (categoryWiseCur != null && categoryWiseCur.moveToFirst()) {
                    do {
                        CategoryWisePerformanceDO categoryWisePerformanceDO = new CategoryWisePerformanceDO();
                        categoryWisePerformanceDO.achievement = "" + categoryWiseCur.getString(0);
                        categoryWisePerformanceDO.categoryImage = "" + categoryWiseCur.getString(1);
                        categoryWisePerformanceDO.categoryCode = "" + categoryWiseCur.getString(2);
                        categoryWisePerformanceDO.categoryName = "" + categoryWiseCur.getString(3);
                        categoryWisePerformanceDO.TotalCustomer = "" + categoryWiseCur.getString(4);
                        // As in the overload above, the target is the customer total or the plan
                        // count depending on isCustomerWiseReport.
                        categoryWisePerformanceDO.target = "" + (isCustomerWiseReport ? totalCustomer : totalDailyPlan);
                        // Example: 5 customers against a target of 20 give "25.0". A zero or
                        // unparsable target shows "0".
                        categoryWisePerformanceDO.achievementPercentage = StringUtils.getFloat(categoryWisePerformanceDO.target) > 0 ?


                                "" + (StringUtils.getFloat(categoryWisePerformanceDO.achievement) / StringUtils.getFloat(categoryWisePerformanceDO.target) * 100)


                                : "0";

                        categoryWiseList.add(categoryWisePerformanceDO);

                    } while (categoryWiseCur.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (categoryWiseCur != null && !categoryWiseCur.isClosed())
                    categoryWiseCur.close();

                if (totalDailyPlansCur != null && !totalDailyPlansCur.isClosed())
                    totalDailyPlansCur.close();

                if (totalCustomerCur != null && !totalCustomerCur.isClosed())
                    totalCustomerCur.close();
                if (database != null)
                    database.close();
            }

            // Returned inside the lock, empty on failure, never null.
            return categoryWiseList;

        }
    }

    // Returns { rows, good sales total, -damage total, -expiry total, net sales total, -good return total }
    // for the given user code in the current month.
    public Object[] getWastageDetails(String userCode, boolean isVanScreen) {
        // The database and cursor are declared outside the lock, so the finally block inside it
        // can reach them.
        SQLiteDatabase salesmanDB = null;
        Cursor msCursor = null;
        Vector<WastageDO> wastageListVector = new Vector<>();
        // Six slots. They are filled only after the finally block, so they are set even if the
        // query fails part-way, holding whatever rows and totals were gathered.
        Object[] returnedObjects = new Object[6];
        // Running totals across all categories. Return totals are kept positive here and negated
        // only when stored in the result.
        double totalGoodsaleAmount = 0, totalDamageReturnAmount = 0, totalGoodReturnAmount = 0, totalExpiryReturnAmount = 0, totalNetSalesAmount = 0;
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                // Holds CalendarUtils.getCurrentMonth(), which is used with a trailing % as the
                // TrxDate LIKE pattern. The report therefore always covers the current month.
                String strTodaysDate = CalendarUtils.getCurrentMonth();
                salesmanDB = DatabaseHelper.openDataBase();

                String strSql = "";
                // Van-screen variant: only good sales (ItemType 'O') require header TrxStatus 200,
                // while good returns ('G') and damage or expiry lines count whatever their status.
                // The other variant requires status 200 for every line. Both group the inner query
                // per category, item type and return reason, with 'O' lines getting the reason
                // 'Good'. The outer query adds those groups into one row per category, each amount
                // being gross minus discount plus Attribute1, where a NULL Attribute1 counts as
                // '0'.
                if(isVanScreen)
                    strSql = "SELECT Category,SUM(DamageTotalAmount-DamageDiscount+DamageTaxAmount) DamageAmount,SUM(ExpiryTotalAmount-ExpiryDiscount+ExpiryTaxAmount) ExpiryAmount,SUM(TotalAmount-Discount+TaxAmount) GoodSalesAmount,SUM(GoodRetAmount-GoodRetDiscount+GoodRetTaxAmount) GoodReturnAmount FROM \n" +
                        "(SELECT DISTINCT IG.CategoryName Category,TD.Reason,CASE WHEN TD.ItemType='O' THEN 'Good' ELSE TD.Reason END ReturnReason,\n" +
                        "SUM(Case WHEN TD.ItemType='O' and TH.TrxStatus=200 THEN (TD.PriceUsedLevel1*TD.QuantityLevel1) ELSE 0 END) TotalAmount,\n" +
                        "SUM(Case WHEN TD.ItemType='O' and TH.TrxStatus=200 THEN TD.TotalDiscountAmount ELSE 0  END) Discount,\n" +
                        "SUM(Case WHEN TD.ItemType='O' and TH.TrxStatus=200 THEN CAST(IFNULL(TD.Attribute1,'0') as decimal(18,5)) ELSE 0 END) TaxAmount,\n" +
                        "SUM(Case WHEN TD.ItemType='G' THEN (TD.PriceUsedLevel1*TD.QuantityLevel1) ELSE 0 END) GoodRetAmount,\n" +
                        "SUM(Case WHEN TD.ItemType='G' THEN TD.TotalDiscountAmount ELSE 0  END) GoodRetDiscount,\n" +
                        "SUM(Case WHEN TD.ItemType='G' THEN CAST(IFNULL(TD.Attribute1,'0') as decimal(18,5)) ELSE 0 END) GoodRetTaxAmount,\n" +
                        "SUM(Case WHEN TD.Reason='Damage' THEN (TD.PriceUsedLevel1*TD.QuantityLevel1) ELSE 0 END) DamageTotalAmount,\n" +
                        "SUM(Case WHEN TD.Reason='Damage' THEN TD.TotalDiscountAmount ELSE 0  END) DamageDiscount,\n" +
                        "SUM(Case WHEN TD.Reason='Damage' THEN CAST(IFNULL(TD.Attribute1,'0') as decimal(18,5)) ELSE 0 END) DamageTaxAmount,\n" +
                        "SUM(Case WHEN TD.Reason='Expiry' THEN (TD.PriceUsedLevel1*TD.QuantityLevel1) ELSE 0 END) ExpiryTotalAmount,\n" +
                        "SUM(Case WHEN TD.Reason='Expiry' THEN TD.TotalDiscountAmount ELSE 0  END) ExpiryDiscount,\n" +
                        "SUM(Case WHEN TD.Reason='Expiry' THEN CAST(IFNULL(TD.Attribute1,'0') as decimal(18,5)) ELSE 0 END) ExpiryTaxAmount\n" +
                        "FROM tblTrxDetail TD\n" +
                        "INNER JOIN tblTrxHeader TH ON TH.TrxCode=TD.TrxCode \n" +
                        "INNER JOIN tblProducts I ON I.Itemcode=TD.Itemcode\n" +
                        "INNER JOIN tblCategory IG ON IG.CategoryId=I.Category\n" +
                        "WHERE TH.UserCode=? and TH.TrxDate like ? " +
                        "AND TH.Trxtype IN(1,4) AND IFNULL(TH.CollectionType,0) NOT IN(3) AND TD.ItemType IN('O','D','G')\n" +
                        "GROUP BY Category,TD.ItemType,ReturnReason)\n" +
                        "GROUP BY Category";
                else
                    strSql = "SELECT Category,SUM(DamageTotalAmount-DamageDiscount+DamageTaxAmount) DamageAmount,SUM(ExpiryTotalAmount-ExpiryDiscount+ExpiryTaxAmount) ExpiryAmount,SUM(TotalAmount-Discount+TaxAmount) GoodSalesAmount,SUM(GoodRetAmount-GoodRetDiscount+GoodRetTaxAmount) GoodReturnAmount FROM \n" +
                            "(SELECT DISTINCT IG.CategoryName Category,TD.Reason,CASE WHEN TD.ItemType='O' THEN 'Good' ELSE TD.Reason END ReturnReason,\n" +
                            "SUM(Case WHEN TD.ItemType='O' and TH.TrxStatus=200 THEN (TD.PriceUsedLevel1*TD.QuantityLevel1) ELSE 0 END) TotalAmount,\n" +
                            "SUM(Case WHEN TD.ItemType='O' and TH.TrxStatus=200 THEN TD.TotalDiscountAmount ELSE 0  END) Discount,\n" +
                            "SUM(Case WHEN TD.ItemType='O' and TH.TrxStatus=200 THEN CAST(IFNULL(TD.Attribute1,'0') as decimal(18,5)) ELSE 0 END) TaxAmount,\n" +
                            "SUM(Case WHEN TD.ItemType='G' THEN (TD.PriceUsedLevel1*TD.QuantityLevel1) ELSE 0 END) GoodRetAmount,\n" +
                            "SUM(Case WHEN TD.ItemType='G' THEN TD.TotalDiscountAmount ELSE 0  END) GoodRetDiscount,\n" +
                            "SUM(Case WHEN TD.ItemType='G' THEN CAST(IFNULL(TD.Attribute1,'0') as decimal(18,5)) ELSE 0 END) GoodRetTaxAmount,\n" +
                            "SUM(Case WHEN TD.Reason='Damage' and TH.TrxStatus=200 THEN (TD.PriceUsedLevel1*TD.QuantityLevel1) ELSE 0 END) DamageTotalAmount,\n" +
                            "SUM(Case WHEN TD.Reason='Damage' and TH.TrxStatus=200 THEN TD.TotalDiscountAmount ELSE 0  END) DamageDiscount,\n" +
                            "SUM(Case WHEN TD.Reason='Damage' and TH.TrxStatus=200 THEN CAST(IFNULL(TD.Attribute1,'0') as decimal(18,5)) ELSE 0 END) DamageTaxAmount,\n" +
                            "SUM(Case WHEN TD.Reason='Expiry' and TH.TrxStatus=200 THEN (TD.PriceUsedLevel1*TD.QuantityLevel1) ELSE 0 END) ExpiryTotalAmount,\n" +
                            "SUM(Case WHEN TD.Reason='Expiry' and TH.TrxStatus=200 THEN TD.TotalDiscountAmount ELSE 0  END) ExpiryDiscount,\n" +
                            "SUM(Case WHEN TD.Reason='Expiry' and TH.TrxStatus=200 THEN CAST(IFNULL(TD.Attribute1,'0') as decimal(18,5)) ELSE 0 END) ExpiryTaxAmount\n" +
                            "FROM tblTrxDetail TD\n" +
                            "INNER JOIN tblTrxHeader TH ON TH.TrxCode=TD.TrxCode \n" +
                            "INNER JOIN tblProducts I ON I.Itemcode=TD.Itemcode\n" +
                            "INNER JOIN tblCategory IG ON IG.CategoryId=I.Category\n" +
                            "WHERE TH.UserCode=? and TH.TrxDate like ? " +
                            "AND TH.Trxtype IN(1,4) AND TH.TrxStatus IN(200) AND IFNULL(TH.CollectionType,0) NOT IN(3) AND TD.ItemType IN('O','D','G')\n" +
                            "GROUP BY Category,TD.ItemType,ReturnReason)\n" +
                            "GROUP BY Category";

                // Two placeholders: the user code and the month prefix with % appended for the
                // LIKE.
                msCursor = salesmanDB.rawQuery(strSql, new String[]{String.valueOf(userCode), strTodaysDate + "%"});
                if (msCursor != null && msCursor.moveToFirst()) {
                    do {
                        WastageDO wastageDO = new WastageDO();
                        // Each figure is rounded with roundDoubleNew before use, so the totals are
                        // sums of rounded values.
                        double damageReturnVal = StringUtils.roundDoubleNew(msCursor.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        double expiryReturnVal = StringUtils.roundDoubleNew(msCursor.getDouble(2), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        double goodsaleVal = StringUtils.roundDoubleNew(msCursor.getDouble(3), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        double goodReturnVal = StringUtils.roundDoubleNew(msCursor.getDouble(4), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        // Example: good sales 1000, good returns 50, damage 30 and expiry 20 give
                        // net sales of 900. The return percent is (30+20)/1000*100 = 5.0.
                        double netSalesVal = goodsaleVal - (goodReturnVal + damageReturnVal + expiryReturnVal);

                        wastageDO.Category = msCursor.getString(0) + "";
                        // Return figures stay positive in the arithmetic and are shown with a
                        // leading "-" only in the strings.
                        wastageDO.DamageReturn = "-" + damageReturnVal;
                        wastageDO.ExpiredReturn = "-" + expiryReturnVal;
                        wastageDO.GSalesAmt = goodsaleVal + "";
                        wastageDO.GRetAmt = "-" + goodReturnVal;
                        wastageDO.NSalesAmt = netSalesVal + "";
                        // The percent is computed only when net sales are positive, otherwise it
                        // is 0.0. Its base is gross good sales, not net sales, and good returns
                        // are not in the numerator.
                        wastageDO.ReturnPercent = "" + (netSalesVal > 0 ? StringUtils.roundDoubleNew(((damageReturnVal + expiryReturnVal) / goodsaleVal) * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) : 0.0);

                        // Totals add the already-rounded per-category values, so they match the
                        // sum of the displayed rows.
                        totalGoodsaleAmount = totalGoodsaleAmount + goodsaleVal;
                        totalDamageReturnAmount = totalDamageReturnAmount + damageReturnVal;
                        totalGoodReturnAmount = totalGoodReturnAmount + goodReturnVal;
                        totalExpiryReturnAmount = totalExpiryReturnAmount + expiryReturnVal;
                        totalNetSalesAmount = totalNetSalesAmount + netSalesVal;

                        wastageListVector.add(wastageDO);

                    } while (msCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (msCursor != null && !msCursor.isClosed()) {
                    msCursor.close();
                }
                if (salesmanDB != null) {
                    salesmanDB.close();
                }
            }
            // Slot 0 holds the category rows. The remaining slots hold the totals, with the return
            // totals negated to match the minus-prefixed per-row strings.
            returnedObjects[0] = wastageListVector;
            returnedObjects[1] = totalGoodsaleAmount;
            returnedObjects[2] = -totalDamageReturnAmount;
            returnedObjects[3] = -totalExpiryReturnAmount;
            returnedObjects[4] = totalNetSalesAmount;
            returnedObjects[5] = -totalGoodReturnAmount;
            return returnedObjects;
        }
    }
}
