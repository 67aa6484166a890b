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

/**
 * Data access for tblUserAgencyTargets. Every method holds MyApplication.APP_DB_LOCK and opens and
 * closes its own database handle inside that lock.
 */
public class UserAgencyTargetsDA {

	/**
	 * Upserts each target keyed on AgencyCode and Month. Year is rewritten, not matched. Null
	 * entries are skipped. No transaction is begun, so rows written before a failure stay written,
	 * while the method returns false.
	 */
	public boolean insertUserAgencyTargetsAll(Vector<UserAgencyTargetDO> items) 
	{ 
		synchronized (MyApplication.APP_DB_LOCK) 
		{
			SQLiteDatabase database = null;
			try
			{
				database = DatabaseHelper.openDataBase();
				for(int index =0;index< items.size();index++)
				{
					UserAgencyTargetDO item = items.get(index);
					SQLiteStatement insert_stmt = database.compileStatement(
							"INSERT INTO tblUserAgencyTargets(AgencyCode, Year, Month, Acheived, Target,AliasName,UOMCode) VALUES(?,?,?,?,?,?,?)");	
					// The update runs first and the insert only when no row matched. This keeps
					// one row per AgencyCode and Month across repeated syncs.
					SQLiteStatement update_stmt = database.compileStatement(
							"UPDATE tblUserAgencyTargets SET Year = ?, Acheived=?, Target=?, AliasName=? ,UOMCode=? where AgencyCode =? AND Month = ?");	
					if(item != null)
					{
						// bindString rejects null, so a null field on any item throws and ends the
						// whole batch with false.
						update_stmt.bindString(1, item.Year);
						update_stmt.bindString(2, item.Acheived);
						update_stmt.bindString(3, item.Target);
						update_stmt.bindString(4, item.AliasName);
						update_stmt.bindString(5, item.UOMCode);
						update_stmt.bindString(6, item.AgencyCode);
						update_stmt.bindString(7, item.Month);
						final int updateCode = update_stmt.executeUpdateDelete();
						if (updateCode <= 0) 
						{
							insert_stmt.bindString(1, item.AgencyCode);
							insert_stmt.bindString(2, item.Year);
							insert_stmt.bindString(3, item.Month);
							insert_stmt.bindString(4, item.Acheived);
							insert_stmt.bindString(5, item.Target);
							insert_stmt.bindString(6, item.AliasName);
							insert_stmt.bindString(7, item.UOMCode);
							insert_stmt.executeInsert();
						}
						LogUtils.debug("statusDA", "insertOptionStatus"+item.AgencyCode);
					}
					// Both statements are compiled for each item and closed here, including for
					// null items.
					update_stmt.close();
					insert_stmt.close();
				}
			} 
			catch (Exception exception) 
			{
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
		return true;
	} 
	
	/**
	 * Returns stored amount targets only, with no delivered sales added. On any error it returns
	 * whatever rows were read so far.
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
				database = DatabaseHelper.openDataBase();
				String selectQuery = "SELECT AgencyCode,Acheived,Target,AliasName"
						+ " FROM tblUserAgencyTargets"; 		 
				dbCursor = database.rawQuery(selectQuery, null);
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						UserAgencyTargetDO item = new UserAgencyTargetDO(); 
						// A NULL column reads back as the text "null" after the + ""
						// concatenation, not as an empty string.
						item.AgencyCode  = dbCursor.getString(0) + "";
						item.Acheived = dbCursor.getString(1) + "";
						item.Target   = dbCursor.getString(2) + "";
						item.AliasName   = dbCursor.getString(3) + "";
						// Only an empty alias falls back to the agency code.
						if(item.AliasName.equalsIgnoreCase("")){
							item.AliasName = item.AgencyCode;
						}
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
	 * Stored achievements plus today's delivered sales orders for userCode, grouped by product
	 * Brand. Brand is matched against AgencyCode.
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
				
				// Amount is BasePrice less TotalDiscountAmount, summed per brand. TrxDate is
				// matched by prefix against the order post date, so any time part after it still
				// matches.
				String brandWiseDeliverSelectQuery1="SELECT TP.Brand, ROUND(sum(BasePrice-TD.TotalDiscountAmount),3)" +
						" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where TD.TrxCode in" +
						" (select TrxCode from tblTrxHeader where TrxDate like '"+CalendarUtils.getOrderPostDate()+"%' and TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()+"' and UserCode=?)" +
						" GROUP BY TP.Brand";				
				String brandWiseDeliverSelectQuery2="SELECT TP.Brand, ROUND(SUM(QuantityLevel1),3)" +
						" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where TD.TrxCode in" +
					" (select TrxCode from tblTrxHeader where TrxDate like '"+CalendarUtils.getOrderPostDate()+"%' and TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()+"' and UserCode=?)" +
					" GROUP BY TP.Brand";
				// String.valueOf turns a null userCode into the text "null", which is bound as a
				// value rather than as NULL.
				dbCursor = database.rawQuery(brandWiseDeliverSelectQuery1, new String[]{String.valueOf(userCode)});
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						amountDeliverMap.put(dbCursor.getString(0),dbCursor.getDouble(1));
						LogUtils.errorLog(""+dbCursor.getString(0), ""+dbCursor.getString(1));
					}while (dbCursor.moveToNext());
				}
				// The cursor variable is reused, so each cursor is closed before the next query.
				// The finally block only sees the last one.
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
						// Example: a stored Acheived of "100" and a delivered 25.5 for that brand
						// give "125.5". Brands with no stored target row are not added to the
						// list.
						if(amountDeliverMap.containsKey(item.AgencyCode))
							item.Acheived = StringUtils.getDouble(item.Acheived)+amountDeliverMap.get(item.AgencyCode)+"";
						// The alias fallback comes after the amount merge. The merge is keyed on
						// AgencyCode, so it does not depend on the alias.
						if(item.AliasName.equalsIgnoreCase("")){
							item.AliasName = item.AgencyCode;
						}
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
	 * Same merge as the per-user method, but counts presales deliveries: TRXStatus 200, or
	 * advance-order-delivered headers of presales type.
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
				
				// Sums BasePrice per brand with no discount deducted, unlike the sales-order
				// variant.
				String brandWiseDeliverSelectQuery1 ="SELECT TP.Brand, ROUND(sum(BasePrice),3)" +
						" FROM tblProducts TP inner join tblTrxDetail TD" +
						" on TP.ItemCode=TD.ItemCode where TD.TrxCode in" +
						" (select TrxCode from tblTrxHeader where TrxDate like '"+CalendarUtils.getOrderPostDate()+"%' and (TRXStatus=200" +
								" or (TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"')) and UserCode=?)" +
								" GROUP BY TP.Brand";				
				String brandWiseDeliverSelectQuery2="SELECT TP.Brand, ROUND(QuantityLevel1,3)" +
						" FROM tblProducts TP inner join tblTrxDetail TD" +
						" on TP.ItemCode=TD.ItemCode where TD.TrxCode in (select TrxCode" +
						" from tblTrxHeader where TrxDate like '"+CalendarUtils.getOrderPostDate()+"%'" +
						" and (TRXStatus=200 or (TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"')) and UserCode=?) GROUP BY TP.Brand";
				dbCursor = database.rawQuery(brandWiseDeliverSelectQuery1, new String[]{String.valueOf(userCode)});
				if (dbCursor != null && dbCursor.moveToFirst()) 
				{
					do
					{
						amountDeliverMap.put(dbCursor.getString(0),dbCursor.getDouble(1));
						LogUtils.errorLog(""+dbCursor.getString(0), ""+dbCursor.getString(1));
					}while (dbCursor.moveToNext());
				}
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
						// Merge rule as above: the stored value plus the delivered total for the
						// matching brand.
						if(amountDeliverMap.containsKey(item.AgencyCode))
							item.Acheived = StringUtils.getDouble(item.Acheived)+amountDeliverMap.get(item.AgencyCode)+"";
						if(item.AliasName.equalsIgnoreCase("")){
							item.AliasName = item.AgencyCode;
						}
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
}
