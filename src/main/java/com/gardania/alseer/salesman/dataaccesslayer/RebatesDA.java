/*
 * Reads rebate slab settings and writes rebate headers in the local SQLite database. Every method
 * holds MyApplication.APP_DB_LOCK for its whole body, so opening, querying and closing never
 * interleave with other code that uses the same lock. The two readers join tblRebate with its
 * type, detail and assignment tables, then take rows from either the invoice/statement table or
 * the item table and map fixed column positions into ItemLevelRebateDO slab fields. The writer
 * tries an UPDATE for each rebate and falls back to an INSERT. Each method opens its own database
 * handle and closes it in finally, so callers need no setup or teardown.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.ItemLevelRebateDO;
import com.gardania.alseer.salesman.dataobject.RebateDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.ArrayList;

public class RebatesDA {

	/**
	 * Returns the first invoice/statement row for rebate type code rebateCODE and row Type TYPE.
	 * Returns null when nothing matches or when any exception is thrown, which is printed and
	 * swallowed.
	 */
	public ItemLevelRebateDO getInvoiceLevel(int TYPE, String rebateCODE) {



		synchronized (MyApplication.APP_DB_LOCK) {
			ItemLevelRebateDO objItemDO = null;
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = DatabaseHelper.openDataBase();

				int CATEGORY_TYPE = ItemLevelRebateDO.getCategoryTYPE();
				if (rebateCODE.equalsIgnoreCase(ItemLevelRebateDO.getFixedTYPE())) {
					if (TYPE==ItemLevelRebateDO.getInvoiceTYPE()) {
						CATEGORY_TYPE = ItemLevelRebateDO.getInvoiceTYPE();
					}else if(TYPE==ItemLevelRebateDO.getStatementTYPE()){
						CATEGORY_TYPE = ItemLevelRebateDO.getStatementTYPE();
					}
				}else if(rebateCODE.equalsIgnoreCase(ItemLevelRebateDO.getProgressiveTYPE())){
					if (TYPE==ItemLevelRebateDO.getInvoiceTYPE()) {
						CATEGORY_TYPE = ItemLevelRebateDO.getInvoiceTYPE();
					}else if(TYPE==ItemLevelRebateDO.getStatementTYPE()){
						CATEGORY_TYPE = ItemLevelRebateDO.getStatementTYPE();
					}
				}

				// The type code is bound as a parameter, while the int TYPE is concatenated into
				// the SQL. Rebates without at least one detail and one assignment row are dropped
				// by the inner joins, and DISTINCT collapses the copies those joins create when a
				// rebate has several of them.
				String selectQuery="SELECT DISTINCT RIS.* FROM tblRebate R "
						+ "INNER JOIN tblRebateTypes RT ON R.RebateType = RT.Code"
						+" AND RT.Code = ? "
						+ "INNER JOIN tblRebateDetails RD ON R.Code = RD.RebateCode "
						+ "INNER JOIN tblRebateAssignments RA ON R.Code = RA.RebateCode "
						+ "INNER JOIN tblRebateInvoiceStatement RIS ON R.Code= RIS.RebateCode"
						+" AND RIS.Type= "+TYPE;

				cursor = database.rawQuery(selectQuery, new String[]{rebateCODE});
				// Only the first row is read even if several rebates match, and with no ORDER BY
				// the query does not fix which row comes first.
				if (cursor != null && cursor.moveToFirst()) {



					objItemDO = new ItemLevelRebateDO();

					// Columns are read by position from RIS.*: position 2 is the statement period,
					// then 3 to 10 are four achievement/discount pairs, and Base comes from
					// position 12.
					objItemDO.StatementPeriod = cursor.getString(2);					
					objItemDO.AchievmentSlab1 = StringUtils.getFloat(cursor.getString(3));
					objItemDO.DiscountSlab1 = StringUtils.getFloat(cursor.getString(4));
					objItemDO.AchievmentSlab2 = StringUtils.getFloat(cursor.getString(5));
					objItemDO.DiscountSlab2 = StringUtils.getFloat(cursor.getString(6));
					objItemDO.AchievmentSlab3 = StringUtils.getFloat(cursor.getString(7));
					objItemDO.DiscountSlab3 = StringUtils.getFloat(cursor.getString(8));
					objItemDO.AchievmentSlab4 = StringUtils.getFloat(cursor.getString(9));
					objItemDO.DiscountSlab4 = StringUtils.getFloat(cursor.getString(10));
					objItemDO.Base = StringUtils.getFloat(cursor.getString(12));
					
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// The cursor is closed before the database that produced it.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}

			return objItemDO;

		}

	}
	/**
	 * Returns one ItemLevelRebateDO per matching item row for rebate type code rebateCODE and row
	 * Type TYPE, in cursor order.
	 */
	public ArrayList<ItemLevelRebateDO> getItemLevel(int TYPE, String rebateCODE) {

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			ArrayList<ItemLevelRebateDO> rebate = null;
			try {
				database = DatabaseHelper.openDataBase();

				int CATEGORY_TYPE = ItemLevelRebateDO.getCategoryTYPE();
				
				if (rebateCODE.equalsIgnoreCase(ItemLevelRebateDO.getFixedTYPE())) {
					if (TYPE==ItemLevelRebateDO.getCategoryTYPE()) {
						CATEGORY_TYPE = ItemLevelRebateDO.getCategoryTYPE();
					}else if(TYPE==ItemLevelRebateDO.getBrandTYPE()){
						CATEGORY_TYPE = ItemLevelRebateDO.getBrandTYPE();
					}else if(TYPE==ItemLevelRebateDO.getSKUTYPE()){
						CATEGORY_TYPE = ItemLevelRebateDO.getSKUTYPE();
					}
				}else if(rebateCODE.equalsIgnoreCase(ItemLevelRebateDO.getProgressiveTYPE())){
					if (TYPE==ItemLevelRebateDO.getCategoryTYPE()) {
						CATEGORY_TYPE = ItemLevelRebateDO.getCategoryTYPE();
					}else if(TYPE==ItemLevelRebateDO.getBrandTYPE()){
						CATEGORY_TYPE = ItemLevelRebateDO.getBrandTYPE();
					}else if(TYPE==ItemLevelRebateDO.getSKUTYPE()){
						CATEGORY_TYPE = ItemLevelRebateDO.getSKUTYPE();
					}
				}
				// Same join as getInvoiceLevel, but rows come from tblRebateItem, so every
				// matching item row is kept rather than just the first.
				String selectQuery="SELECT DISTINCT RI.* FROM tblRebate R "
						+ "INNER JOIN tblRebateTypes RT ON R.RebateType = RT.Code"
						+" AND RT.Code = ? "
						+ "INNER JOIN tblRebateDetails RD ON R.Code = RD.RebateCode "
						+ "INNER JOIN tblRebateAssignments RA ON R.Code = RA.RebateCode "
						+ "INNER JOIN tblRebateItem RI ON R.Code= RI.RebateCode"
						+" AND RI.Type = "+TYPE;

				cursor = database.rawQuery(selectQuery, new String[]{rebateCODE});
				if (cursor != null && cursor.moveToFirst()) {



					// The list is created only after a first row exists, so an empty result gives
					// null, not an empty list.
					rebate = new ArrayList<ItemLevelRebateDO>();

					do {
						ItemLevelRebateDO objItemDO = new ItemLevelRebateDO();

						// Position 2 holds the category, 3 to 10 hold the slab pairs, and Base is
						// read from position 11 here.
						objItemDO.Category = cursor.getString(2);					
						objItemDO.AchievmentSlab1 = StringUtils.getFloat(cursor.getString(3));
						objItemDO.DiscountSlab1 = StringUtils.getFloat(cursor.getString(4));
						objItemDO.AchievmentSlab2 = StringUtils.getFloat(cursor.getString(5));
						objItemDO.DiscountSlab2 = StringUtils.getFloat(cursor.getString(6));
						objItemDO.AchievmentSlab3 = StringUtils.getFloat(cursor.getString(7));
						objItemDO.DiscountSlab3 = StringUtils.getFloat(cursor.getString(8));
						objItemDO.AchievmentSlab4 = StringUtils.getFloat(cursor.getString(9));
						objItemDO.DiscountSlab4 = StringUtils.getFloat(cursor.getString(10));
						objItemDO.Base = StringUtils.getFloat(cursor.getString(11));
						rebate.add(objItemDO);
					} while (cursor.moveToNext());
				}
				
				// Returning from inside try still runs finally, so the cursor and database are
				// closed before the caller gets the list.
				return rebate;
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}

			// Reached only after an exception. A failure during the row loop returns the partly
			// filled list, and a failure before the first row returns null.
			return rebate;

		}

	}
	/**
	 * Writes each rebate to tblRebate. A null or empty list writes nothing and returns true. Any
	 * exception stops the remaining rebates and returns false.
	 */
	public boolean insertRebates(ArrayList<RebateDO> rebates) {

		synchronized (MyApplication.APP_DB_LOCK) {
			
			SQLiteDatabase database = null;
			SQLiteStatement updateStmt = null;
			SQLiteStatement insertStmt = null;
			try {
				database = DatabaseHelper.openDataBase();
				String insertQuery = "INSERT INTO tblRebate(Code,Description,StartDate,EndDate,SalesOrgCode," +
						"FactSheetCode,RebateType,IsActive) VALUES (?,?,?,?,?,?,?,?)";
				
				String updateQuery = "UPDATE tblRebate SET Description=?,StartDate=?,EndDate=?,SalesOrgCode=?," +
						"FactSheetCode=?,RebateType=?,IsActive=? WHERE Code=?";
				
				// Both statements are compiled once and rebound for each rebate. Binding again at
				// an index replaces the previous rebate's value.
				updateStmt = database.compileStatement(updateQuery);
				
				insertStmt = database.compileStatement(insertQuery);
				if(rebates != null && rebates.size() > 0){
					
					for(RebateDO rebate : rebates){
						updateStmt.bindString(1, rebate.Description);
						updateStmt.bindString(2, rebate.StartDate);
						updateStmt.bindString(3, rebate.EndDate);
						updateStmt.bindString(4, rebate.SalesOrgCode);
						updateStmt.bindString(5, rebate.FactSheetCode);
						updateStmt.bindString(6, rebate.RebateType);					
						// IsActive is stored as the text True or False rather than as a number.
						if(rebate.IsActive){
							updateStmt.bindString(7,"True");
						}else{
							updateStmt.bindString(7, "False");
						}
						updateStmt.bindString(8, rebate.Code);
		
						// The update matches on Code. For example, a new code gives 0 rows and
						// falls through to the insert, while an existing code is rewritten in
						// place.
						int rowsAffected = updateStmt.executeUpdateDelete();
						
						// Insert only when no existing row was updated
						if (rowsAffected <= 0){
							// The insert binds Code first to follow its column list, whereas the
							// update binds it last for the WHERE clause.
							insertStmt.bindString(1, rebate.Code);
							insertStmt.bindString(2, rebate.Description);
							insertStmt.bindString(3, rebate.StartDate);
							insertStmt.bindString(4, rebate.EndDate);
							insertStmt.bindString(5, rebate.SalesOrgCode);
							insertStmt.bindString(6, rebate.FactSheetCode);
							insertStmt.bindString(7, rebate.RebateType);	
							if(rebate.IsActive){
								insertStmt.bindString(8,"True");
							}else{
								insertStmt.bindString(8, "False");
							}
							insertStmt.executeInsert();
						}
					}
				}
			} catch (Exception e) {			
				// No transaction wraps the loop, so rebates written before the failing one stay in
				// the table. A null string field also ends here, because
				// SQLiteStatement.bindString rejects null.
				return false;
			} finally {
				// Statements are closed before the database they were compiled on.
				if (updateStmt != null) {
					updateStmt.close();
				}
				if (insertStmt != null) {
					insertStmt.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return true;

		}

	}
}
