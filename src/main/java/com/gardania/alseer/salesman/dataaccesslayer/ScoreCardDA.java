/*
 * Builds the salesman's score card from the local SQLite tables and refreshes the agency list that
 * it is grouped by. Both report methods hold the application database lock, open the database, and
 * run one grouped query for month-to-date sales per product category. For each category they run a
 * per-day query, then add a Total row. They then run a series of single-count queries for day and
 * month coverage and derive percentages and remainders. The results are packed into a positional
 * Vector, and the cursors and the database are closed in finally.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AgencyDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UserAgencyTargetDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

/**
 * Data-access class whose two report methods share the same result layout and differ only in which
 * transaction statuses and types count as sales or orders.
 */
public class ScoreCardDA extends BaseDA
{
	
	
	/** Replaces the agencies (tblAgency) that the score card's rows are grouped by. */
	public boolean insertAgencies(Vector<AgencyDO> agencies) {
		// Clearing first makes the call a full replacement rather than an append, so calling it
		// twice with the same list does not duplicate agencies; the return value is whatever the
		// inherited insertAll reports.
		exec("DELETE FROM tblAgency");
		return insertAll("tblAgency", agencies);
	}

	/**
	 * Returns a positional Vector: 0 the per-agency target rows plus a Total row, 1 dayCounts, 2
	 * monthCounts, 3 and 4 float zeros, then 5 call productivity %, 6 working-day %, 7
	 * month-to-date visited clients, 8 unordered visits, 9 working days, 10 remaining working
	 * days. Callers must read by index, and entries 5 to 10 exist only when no exception occurred.
	 */
	public Vector<Object> getScoreCard(String currentDate, String userCode)
	{
		
		// Holding the shared lock keeps this open, query and close sequence from interleaving with
		// other code that locks the same object.
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<Object> result = null;
	 		result = new Vector<Object>();
			Vector<UserAgencyTargetDO> agencyTargets = new Vector<UserAgencyTargetDO>();
			int[] dayCounts = new int[5];
			int[] monthCounts = new int[5];
			// The lists and arrays are added before any query runs, so even the exception path
			// returns indexes 0 to 4 with whatever was filled in so far.
			result.add(agencyTargets);
			result.add(dayCounts);
			result.add(monthCounts);
			result.add(0f);
			result.add(0f);
			Cursor cursor = null;
			Cursor targetCursor = null;
			SQLiteDatabase database = null;
			try
			{
				// The database is opened per call and closed in finally, so nothing here outlives
				// the method.
				database = DatabaseHelper.openDataBase();
	
				// Month-to-date achievement per top-level category: the rounded sum of quantity
				// times price minus the sum of rounded discounts. Only headers with status 200,
				// type 1, the given user, and a date between the first of the device's current
				// month and currentDate are counted. The inner join to tblAgency drops categories
				// with no agency row, while the left join leaves Target and AliasName null where
				// no target exists.
				String query = "SELECT ROUND(sum(QuantityLevel1*PriceUsedLevel1),3)-sum(Round(TotalDiscountAmount,3)) as MonthAchived,UAT.Target,UAT.AliasName,A.AgencyName,TP.CategoryLevel0  "
						+" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode "
						+" INNER JOIN tblAgency A on A.AgencyId =TP.CategoryLevel0 LEFT OUTER JOIN tblUserAgencyTargets UAT on UAT.AgencyCode=TP.CategoryLevel0 "
						+" where TD.TrxCode in (select TrxCode from tblTrxHeader where Date(TrxDate) Between date('now','start of month') AND date(?)"
						+ " and TRXStatus=200 and UserCode=? and TRXType=1)"
						+" GROUP BY TP.CategoryLevel0";
	
				// Distinct planned clients whose journey date contains today's date string,
				// ignoring rows flagged deleted; a null IsDeleted counts as not deleted.
				String dayJourney = "SELECT COUNT(DISTINCT ClientCode) FROM tblDailyJourneyPlan WHERE IFNULL(IsDeleted,0) != 1 AND JourneyDate like '%"+CalendarUtils.getCurrentDateAsStringforStoreCheck()+"%'";
				// Distinct clients visited today, matched by date prefix; visits whose reason is
				// 'Remote Sales' in any letter case are excluded, and a null reason is kept.
				String dayVisits = "SELECT count(DISTINCT TH.ClientCode) from tblCustomerVisit TH  WHERE TH.Date LIKE '"+CalendarUtils.getOrderPostDate()+"%' AND IFNULL(TH.Reason,'')!='Remote Sales' COLLATE NOCASE";
				String dayOrders = "SELECT COUNT(DISTINCT ClientCode) from tblTrxHeader WHERE TrxDate LIKE '"+CalendarUtils.getOrderPostDate()+"%' and TRXStatus='200'";
				// Counts today's ordering clients who also appear in the journey plan for the same
				// calendar day; comparing strftime day-month-year on both sides ignores any time
				// part.
				String dayOrderJourney = "SELECT COUNT(DISTINCT TH.ClientCode) from tblTrxHeader TH  " +
						"inner join  tblDailyJourneyPlan  TDJ" +
						"  on TDJ.ClientCode  =  TH.ClientCode AND strftime('%d-%m-%Y', TH.TrxDate) = strftime('%d-%m-%Y', JourneyDate )" +
						" WHERE TH.TrxDate LIKE  '"+CalendarUtils.getOrderPostDate()+"%' and TH.TRXStatus='200'";
				// Same-day join of visits to the journey plan, giving the visited-on-plan count
				// used later for call productivity.
				String dayVisitJourney = "SELECT count(DISTINCT CV.ClientCode) from tblCustomerVisit CV inner join tblDailyJourneyPlan TDJP On TDJP.ClientCode = CV.ClientCode AND strftime('%d-%m-%Y', CV.Date ) = strftime('%d-%m-%Y', TDJP.JourneyDate )  WHERE CV.Date LIKE '"+CalendarUtils.getOrderPostDate()+"%' AND IFNULL(CV.Reason,'')!='Remote Sales' COLLATE NOCASE";
	
				// The month queries repeat the day queries with the current-month string as the
				// match, so index n of monthCounts means the same measure as index n of dayCounts.
				String monthJourney = "SELECT COUNT(DISTINCT ClientCode) FROM tblDailyJourneyPlan WHERE IFNULL(IsDeleted,0) != 1 AND JourneyDate like '%"+CalendarUtils.getCurrentMonth()+"%'";
				String monthVisits = "SELECT count(DISTINCT TH.ClientCode) from tblCustomerVisit TH  WHERE TH.Date LIKE '"+CalendarUtils.getCurrentMonth()+"%' AND IFNULL(TH.Reason,'')!='Remote Sales' COLLATE NOCASE";
				String monthOrders = "SELECT COUNT(DISTINCT ClientCode) from tblTrxHeader WHERE TrxDate LIKE  '"+CalendarUtils.getCurrentMonth()+"%'and TRXStatus='200'";
				String monthOrderJourney = "SELECT COUNT(DISTINCT TH.ClientCode) from tblTrxHeader TH inner join  tblDailyJourneyPlan  TDJ" +
						"  on TDJ.ClientCode  =  TH.ClientCode AND strftime('%d-%m-%Y', TH.TrxDate) = strftime('%d-%m-%Y', JourneyDate )" +
						" WHERE TH.TrxDate LIKE '"+CalendarUtils.getCurrentMonth()+"%' and TH.TRXStatus='200'";
				String monthVisitJourney = "SELECT count(DISTINCT CV.ClientCode) from tblCustomerVisit CV inner join tblDailyJourneyPlan TDJP On TDJP.ClientCode = CV.ClientCode AND strftime('%d-%m-%Y', CV.Date ) = strftime('%d-%m-%Y', TDJP.JourneyDate )  WHERE CV.Date LIKE '"+CalendarUtils.getCurrentMonth()+"%' AND IFNULL(CV.Reason,'')!='Remote Sales' COLLATE NOCASE";
	
	
				// Unlike monthVisits, this counts visits from the first of the device's current
				// month up to currentDate, bound as a parameter.
				String monthToDateVisits = "SELECT count(distinct ClientCode) from tblCustomerVisit where date(Date) Between date('now','start of month') AND date(?"
						+ ") AND IFNULL(Reason,'')!='Remote Sales' COLLATE NOCASE";
	
				targetCursor = database.rawQuery(query, new String[]{String.valueOf(currentDate), String.valueOf(userCode)});
	
				float totalMonthAchived = 0f;
				float totalTarget =0.0f;
				float totalDayAchived=0f;
				// With no sales rows the loop is skipped entirely, and agencyTargets stays empty
				// with no Total row.
				if (targetCursor.moveToFirst())
				{
					do
					{
						UserAgencyTargetDO userAgencyTargetDO = new UserAgencyTargetDO();
						// Each row's achieved amount feeds both the row and the running month
						// total copied into the Total row.
						userAgencyTargetDO.monthlyAcheived = targetCursor.getFloat(0);
						totalMonthAchived+=userAgencyTargetDO.monthlyAcheived;
	
						userAgencyTargetDO.Target = targetCursor.getString(1);
						totalTarget +=StringUtils.getFloat(userAgencyTargetDO.Target);
	
						userAgencyTargetDO.AliasName = targetCursor.getString(2);
						// TextUtils.isEmpty treats null and "" alike, so a missing target alias
						// falls back to the agency name from column 3.
						if (TextUtils.isEmpty(userAgencyTargetDO.AliasName))
						{
							userAgencyTargetDO.AliasName = targetCursor.getString(3);
						}
	
						String category = targetCursor.getString(4);
	
						
						cursor = null;
						// Same amount formula restricted to one category and to headers whose
						// TrxDate starts with currentDate, giving that category's sales for the
						// day.
						String dayAchived = "SELECT ROUND(sum(QuantityLevel1*PriceUsedLevel1),3)-sum(Round(TotalDiscountAmount,3)) as DayAchived,TP.CategoryLevel0 "
								+" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " 
								+" where TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like ? || '%' and TRXStatus=200 and UserCode=? and TRXType=1) and TP.CategoryLevel0=?"
								+" GROUP BY TP.CategoryLevel0"; 	
						// A category with no sales today returns no row, so dayAcheived keeps the
						// object's default value and adds nothing to the day total.
						cursor = database.rawQuery(dayAchived, new String[]{String.valueOf(currentDate), String.valueOf(userCode), String.valueOf(category)});
						if (cursor.moveToFirst())
						{
							float daysAchived = cursor.getFloat(0);
							userAgencyTargetDO.dayAcheived = daysAchived;
							totalDayAchived+=daysAchived;
						}
						// Closing inside the loop matters because the cursor variable is
						// reassigned on the next category, and only the last one would be reached
						// by finally.
						if (cursor != null && cursor.isClosed() == false)
							cursor.close();
						// For each agency level
						agencyTargets.add(userAgencyTargetDO);
					}
					while (targetCursor.moveToNext());
	
					// Total row: its Target is the float sum turned into text, for example targets
					// "1000" and "500" give "1500.0".
					UserAgencyTargetDO userAgencyTargetDO = new UserAgencyTargetDO();
					userAgencyTargetDO.monthlyAcheived = totalMonthAchived;
					userAgencyTargetDO.dayAcheived = totalDayAchived;
					userAgencyTargetDO.AliasName="Total";
					userAgencyTargetDO.Target =String.valueOf(totalTarget);
					if(agencyTargets.size() > 0){
						agencyTargets.add(userAgencyTargetDO);
					}
	
				}
				// Each count query fills one fixed slot, and a slot stays 0 when the query returns
				// no row.
				cursor = database.rawQuery(dayJourney, null);
				if (cursor.moveToFirst())
				{
					dayCounts[0] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
	
				cursor = null;
				cursor = database.rawQuery(dayVisits, null);
				if (cursor.moveToFirst())
				{
					dayCounts[1] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
	
				cursor = null;
				cursor = database.rawQuery(dayOrders, null);
				if (cursor.moveToFirst())
				{
					dayCounts[2] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
	
				cursor = null;
				cursor = database.rawQuery(dayVisitJourney, null);
				if (cursor.moveToFirst())
				{
					dayCounts[3] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
				
				cursor = null;
				cursor = database.rawQuery(dayOrderJourney, null);
				if (cursor.moveToFirst())
				{
					dayCounts[4] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
	
	
	
				cursor = null;
				cursor = database.rawQuery(monthJourney, null);
				if (cursor.moveToFirst())
				{
					monthCounts[0] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
	
				cursor = null;
				cursor = database.rawQuery(monthVisits, null);
				if (cursor.moveToFirst())
				{
					monthCounts[1] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
	
				cursor = null;
				cursor = database.rawQuery(monthOrders, null);
				if (cursor.moveToFirst())
				{
					monthCounts[2] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
				
				cursor = null;
				cursor = database.rawQuery(monthVisitJourney, null);
				if (cursor.moveToFirst())
				{
					monthCounts[3] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
				
				cursor = null;
				cursor = database.rawQuery(monthOrderJourney, null);
				if (cursor.moveToFirst())
				{
					monthCounts[4] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
				
				float callPrd = 0;
				// Call productivity is the planned clients visited on their planned day as a
				// percentage of monthly planned clients. For example, 18 of 24 gives 1800/24 =
				// 75.0, and zero planned clients gives 0 instead of dividing by zero.
				if(monthCounts[0]==0){
					callPrd = 0/100f;
				}
				else{
					callPrd = (float) (monthCounts[3]*100)/monthCounts[0];
				}
				
	
				cursor = null;
				// Reads only the first tblUsers row; with no rows both day values stay 0.
				cursor = database.rawQuery("SELECT WorkingDays,TotalWorkingDays FROM tblUsers",null);
				int totalWorkingDays =0; int workingDays = 0; float vcp=0f;	
				if (cursor.moveToFirst())
				{
					workingDays = cursor.getInt(0);
					totalWorkingDays = cursor.getInt(1);
			
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
			
				if(totalWorkingDays==0){
					vcp = 0f;
				}
				else{
					// The product is formed as an int and the division is done in float. For
					// example, 12 of 22 working days gives 1200/22 ≈ 54.55.
					vcp = (float) (workingDays*100)/totalWorkingDays;
				}
				
	
				cursor = null;
				cursor = database.rawQuery(monthToDateVisits, new String[]{String.valueOf(currentDate)});
				int allVisited = 0;
				if (cursor.moveToFirst())
				{
					allVisited = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
	
				// Visited clients minus ordering clients for the month. For example, 40 − 31 = 9,
				// and the result is negative if more distinct clients ordered than were visited.
				int UnorderedVisits = monthCounts[1] - monthCounts[2];
				// For example, 22 total minus 12 worked leaves 10 days.
				int RemainingDaysToFinish = totalWorkingDays - workingDays;
	
	
				// The order of these adds fixes indexes 5 to 10 that callers read.
				result.add(callPrd);
				result.add(vcp);
				result.add(allVisited);
				result.add(UnorderedVisits);
				result.add(workingDays);
				result.add(RemainingDaysToFinish);
	
				return result;
	
			}
			catch (Exception e)
			{
				// Any failure is logged and the partly filled result is returned instead of being
				// thrown to the caller.
				e.printStackTrace();
				return result;
			}
			finally
			{
				// Releases whichever cursors are still open after an early exception, then closes
				// the database opened above.
				if (targetCursor != null)
				{
					if (targetCursor.isClosed() == false)
						targetCursor.close();
				}
				if (cursor != null)
				{
					if (cursor.isClosed() == false)
						cursor.close();
				}
				if (database != null)
				{
					if (database.isOpen())
					{
						database.close();
						database = null;
					}
				}
			}		
		}
		
	}

	
	
	/**
	 * Same layout and steps as getScoreCard, except that sales and order counts also accept, or
	 * use only, presales orders in the advance-order-delivered status.
	 */
	public Vector<Object> getScoreCardPresales(String currentDate, String userCode)
	{

		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<Object> result = null;
			result = new Vector<Object>();
			Vector<UserAgencyTargetDO> agencyTargets = new Vector<UserAgencyTargetDO>();
			int[] dayCounts = new int[5];
			int[] monthCounts = new int[5];
			result.add(agencyTargets);
			result.add(dayCounts);
			result.add(monthCounts);
			result.add(0f);
			result.add(0f);
			Cursor cursor = null;
			Cursor targetCursor = null;
			SQLiteDatabase database = null;
			try
			{
				database = DatabaseHelper.openDataBase();

				// Accepts headers in status 200 or in the advance-order-delivered status with the
				// presales-order type. Parentheses group that OR so the user and TRXType=1
				// conditions still apply to both branches.
				String query = "SELECT ROUND(sum(QuantityLevel1*PriceUsedLevel1),3)-sum(Round(TotalDiscountAmount,3)) as MonthAchived,UAT.Target,UAT.AliasName,A.AgencyName,TP.CategoryLevel0  "
						+" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode "
						+" INNER JOIN tblAgency A on A.AgencyId =TP.CategoryLevel0 LEFT OUTER JOIN tblUserAgencyTargets UAT on UAT.AgencyCode=TP.CategoryLevel0 "
						+" where TD.TrxCode in (select TrxCode from tblTrxHeader where" +
						" Date(TrxDate) Between date('now','start of month') AND date(?"
						+ ") and "
						+ "(TRXStatus=200"
						+" or (TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"'))"
						+" and UserCode=? and TRXType=1)"
						+" GROUP BY TP.CategoryLevel0";

				String dayJourney = "SELECT COUNT(DISTINCT ClientCode) FROM tblDailyJourneyPlan WHERE IFNULL(IsDeleted,0) != 1 AND JourneyDate like '%"+CalendarUtils.getCurrentDateAsStringforStoreCheck()+"%'";
				String dayVisits = "SELECT count(DISTINCT TH.ClientCode) from tblCustomerVisit TH  WHERE TH.Date LIKE '"+CalendarUtils.getOrderPostDate()+"%' AND IFNULL(TH.Reason,'')!='Remote Sales' COLLATE NOCASE";
				// Unlike the plain score card, day orders count only presales orders in the
				// advance-order-delivered status, not status 200.
				String dayOrders = "SELECT COUNT(DISTINCT ClientCode) from tblTrxHeader WHERE TrxDate LIKE '"
						+CalendarUtils.getOrderPostDate()+"%' and TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"' ";
				// Same-day plan join as in getScoreCard, but restricted to delivered presales
				// orders, so dayCounts[4] measures that order kind only.
				String dayOrderJourney = "SELECT COUNT(DISTINCT TH.ClientCode) from tblTrxHeader TH  " +
						"inner join  tblDailyJourneyPlan  TDJ  " +
						"on TDJ.ClientCode  =  TH.ClientCode " +
						"AND strftime('%d-%m-%Y', TH.TrxDate) = strftime('%d-%m-%Y', JourneyDate ) " +
						"WHERE TH.TrxDate LIKE  '"+CalendarUtils.getOrderPostDate()+"%' and TH.TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and " +
						"TH.TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"'";
				String dayVisitJourney = "SELECT count(DISTINCT CV.ClientCode) from tblCustomerVisit CV " +
						"inner join tblDailyJourneyPlan TDJP On TDJP.ClientCode = CV.ClientCode AND strftime('%d-%m-%Y', CV.Date ) = strftime('%d-%m-%Y', TDJP.JourneyDate )" +
						"  WHERE CV.Date LIKE '"+CalendarUtils.getOrderPostDate()+"%' AND IFNULL(CV.Reason,'')!='Remote Sales' COLLATE NOCASE";

				String monthJourney = "SELECT COUNT(DISTINCT ClientCode) FROM tblDailyJourneyPlan WHERE IFNULL(IsDeleted,0) != 1 AND JourneyDate like '%"+CalendarUtils.getCurrentMonth()+"%'";
				String monthVisits = "SELECT count(DISTINCT TH.ClientCode) from tblCustomerVisit TH " +
						" WHERE TH.Date LIKE '"+CalendarUtils.getCurrentMonth()+"%' AND IFNULL(TH.Reason,'')!='Remote Sales' COLLATE NOCASE";
				// Monthly ordering clients also count only delivered presales orders, which in
				// turn changes UnorderedVisits below.
				String monthOrders = "SELECT COUNT(DISTINCT ClientCode) from tblTrxHeader WHERE " +
						"TrxDate LIKE  '"+CalendarUtils.getCurrentMonth()+"%'and " +
						"TRXStatus='"
								+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
								+"' and TrxType='"
								+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()
								+ "'";
				String monthOrderJourney = "SELECT COUNT(DISTINCT TH.ClientCode) " +
						"from tblTrxHeader TH " +
						"inner join  tblDailyJourneyPlan  TDJ" +
						"  on TDJ.ClientCode  =  TH.ClientCode " +
						"AND strftime('%d-%m-%Y', TH.TrxDate) = strftime('%d-%m-%Y', JourneyDate )" +
						" WHERE TH.TrxDate LIKE '"+CalendarUtils.getCurrentMonth()+"%' and " +
						"TH.TRXStatus='"
						+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
						+"' and TH.TrxType='"
						+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()
						+"'";
				String monthVisitJourney = "SELECT count(DISTINCT CV.ClientCode) " +
						"from tblCustomerVisit CV " +
						"inner join tblDailyJourneyPlan TDJP On TDJP.ClientCode = CV.ClientCode " +
						"AND strftime('%d-%m-%Y', CV.Date ) = strftime('%d-%m-%Y', TDJP.JourneyDate )" +
						"  WHERE CV.Date LIKE '"+CalendarUtils.getCurrentMonth()+"%' " +
						"AND IFNULL(CV.Reason,'')!='Remote Sales' COLLATE NOCASE";


				String monthToDateVisits = "SELECT count(distinct ClientCode) from tblCustomerVisit " +
						"where date(Date) Between date('now','start of month') AND date(?"
						+ ") AND IFNULL(Reason,'')!='Remote Sales' COLLATE NOCASE";

				// Binds currentDate as the upper bound of the month range and userCode as the user
				// filter.
				targetCursor = database.rawQuery(query, new String[]{String.valueOf(currentDate), String.valueOf(userCode)});

				float totalMonthAchived = 0f;
				float totalTarget =0.0f;
				float totalDayAchived=0f;
				if (targetCursor.moveToFirst())
				{
					do
					{
						UserAgencyTargetDO userAgencyTargetDO = new UserAgencyTargetDO();
						userAgencyTargetDO.monthlyAcheived = targetCursor.getFloat(0);
						totalMonthAchived+=userAgencyTargetDO.monthlyAcheived;

						userAgencyTargetDO.Target = targetCursor.getString(1);
						totalTarget +=StringUtils.getFloat(userAgencyTargetDO.Target);

						userAgencyTargetDO.AliasName = targetCursor.getString(2);
						if (TextUtils.isEmpty(userAgencyTargetDO.AliasName))
						{
							userAgencyTargetDO.AliasName = targetCursor.getString(3);
						}

						String category = targetCursor.getString(4);


						cursor = null;
						// Per-category day sales with the same widened status condition as the
						// monthly query, keeping day and month figures consistent per row.
						String dayAchived = "SELECT ROUND(sum(QuantityLevel1*PriceUsedLevel1),3)-sum(Round(TotalDiscountAmount,3)) as DayAchived,TP.CategoryLevel0 "
								+" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " 
								+" where " +
								"TD.TrxCode in " +
								"(select TrxCode from tblTrxHeader where TrxDate like ? || '%' and " +
								"(TRXStatus=200 "
								+"or (TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and " +
								"TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"'))" +
								" and UserCode=? and TRXType=1)" +
								" and TP.CategoryLevel0=?"
								+" GROUP BY TP.CategoryLevel0";
						// Runs once per category row, so the number of queries grows with the
						// number of categories that had sales.
						cursor = database.rawQuery(dayAchived, new String[]{String.valueOf(currentDate), String.valueOf(userCode), String.valueOf(category)});
						if (cursor.moveToFirst())
						{
							float daysAchived = cursor.getFloat(0);
							userAgencyTargetDO.dayAcheived = daysAchived;
							totalDayAchived+=daysAchived;
						}
						if (cursor != null && cursor.isClosed() == false)
							cursor.close();
						// For each agency level
						agencyTargets.add(userAgencyTargetDO);
					}
					while (targetCursor.moveToNext());

					UserAgencyTargetDO userAgencyTargetDO = new UserAgencyTargetDO();
					userAgencyTargetDO.monthlyAcheived = totalMonthAchived;
					userAgencyTargetDO.dayAcheived = totalDayAchived;
					userAgencyTargetDO.AliasName="Total";
					userAgencyTargetDO.Target =String.valueOf(totalTarget);
					if(agencyTargets.size() > 0){
						agencyTargets.add(userAgencyTargetDO);
					}

				}
				// The visit and plan counts below match getScoreCard's, and only the order-based
				// slots 2 and 4 differ.
				cursor = database.rawQuery(dayJourney, null);
				if (cursor.moveToFirst())
				{
					dayCounts[0] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				cursor = null;
				cursor = database.rawQuery(dayVisits, null);
				if (cursor.moveToFirst())
				{
					dayCounts[1] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				cursor = null;
				cursor = database.rawQuery(dayOrders, null);
				if (cursor.moveToFirst())
				{
					dayCounts[2] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				cursor = null;
				cursor = database.rawQuery(dayVisitJourney, null);
				if (cursor.moveToFirst())
				{
					dayCounts[3] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				cursor = null;
				cursor = database.rawQuery(dayOrderJourney, null);
				if (cursor.moveToFirst())
				{
					dayCounts[4] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();



				cursor = null;
				cursor = database.rawQuery(monthJourney, null);
				if (cursor.moveToFirst())
				{
					monthCounts[0] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				cursor = null;
				cursor = database.rawQuery(monthVisits, null);
				if (cursor.moveToFirst())
				{
					monthCounts[1] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				cursor = null;
				cursor = database.rawQuery(monthOrders, null);
				if (cursor.moveToFirst())
				{
					monthCounts[2] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				cursor = null;
				cursor = database.rawQuery(monthVisitJourney, null);
				if (cursor.moveToFirst())
				{
					monthCounts[3] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				cursor = null;
				cursor = database.rawQuery(monthOrderJourney, null);
				if (cursor.moveToFirst())
				{
					monthCounts[4] = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				// Same guarded percentage as above: visited-on-plan over planned clients, or 0
				// when nothing was planned.
				float callPrd = 0;
				if(monthCounts[0]==0){
					callPrd = 0/100f;
				}
				else{
					callPrd = (float) (monthCounts[3]*100)/monthCounts[0];
				}


				cursor = null;
				cursor = database.rawQuery("SELECT WorkingDays,TotalWorkingDays FROM tblUsers",null);
				int totalWorkingDays =0; int workingDays = 0; float vcp=0f;
				if (cursor.moveToFirst())
				{
					workingDays = cursor.getInt(0);
					totalWorkingDays = cursor.getInt(1);

				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				// A zero total of working days yields 0 rather than a division by zero.
				if(totalWorkingDays==0){
					vcp = 0f;
				}
				else{
					vcp = (float) (workingDays*100)/totalWorkingDays;
				}


				cursor = null;
				cursor = database.rawQuery(monthToDateVisits, new String[]{String.valueOf(currentDate)});
				int allVisited = 0;
				if (cursor.moveToFirst())
				{
					allVisited = cursor.getInt(0);
				}
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();

				// Here the subtracted order count covers only delivered presales orders, so visits
				// that led only to status-200 orders still count as unordered.
				int UnorderedVisits = monthCounts[1] - monthCounts[2];
				int RemainingDaysToFinish = totalWorkingDays - workingDays;


				// Keeps the same index order as getScoreCard so one caller can read either result.
				result.add(callPrd);
				result.add(vcp);
				result.add(allVisited);
				result.add(UnorderedVisits);
				result.add(workingDays);
				result.add(RemainingDaysToFinish);

				return result;

			}
			catch (Exception e)
			{
				// Returns the partial result, so callers must check the size before reading
				// indexes 5 to 10.
				e.printStackTrace();
				return result;
			}
			finally
			{
				// Same cleanup as getScoreCard: open cursors first, then the database.
				if (targetCursor != null)
				{
					if (targetCursor.isClosed() == false)
						targetCursor.close();
				}
				if (cursor != null)
				{
					if (cursor.isClosed() == false)
						cursor.close();
				}
				if (database != null)
				{
					if (database.isOpen())
					{
						database.close();
						database = null;
					}
				}
			}
		}

	}
}
