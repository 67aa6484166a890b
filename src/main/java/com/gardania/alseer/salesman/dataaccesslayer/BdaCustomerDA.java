/*
 * Reads and writes rows that link customers to BDA records in the local SQLite database:
 * tblBDACustomer holds the customer-to-BDA links and tblBDACustomerImage holds image paths per BDA
 * and customer. Every method holds MyApplication.APP_DB_LOCK for its whole run, opens its own
 * connection through DatabaseHelper.openDataBase() and closes the cursor or statement and the
 * connection in finally, so calls are serialized and share no connection. Errors are printed and
 * swallowed: the readers then return whatever rows they had gathered, often an empty Vector, and
 * the insert reports false.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.BdaCustomerDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

public class BdaCustomerDA {
	/**
	 * Used only by getAllBDAs; the other queries name their tables literally.
	 */
	private String TABLE_NAME = "tblBDACustomer";
	

	public Vector<BdaCustomerDO> getAllBDAs(String customerCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<BdaCustomerDO> vecBdas = new Vector<BdaCustomerDO>();
			Cursor cursor = null;
			BdaCustomerDO bdaDo = null;
	 		SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase(); 
				// DISTINCT * drops only rows identical in every column. The columns are then read
				// by position 0 to 3, so the table's column order must be BDACustomerId, BDAId,
				// CustomerCode, Status.
				String selectQuery = "SELECT DISTINCT * FROM " + TABLE_NAME
						+ " where CustomerCode =?";
				// String.valueOf turns a null customerCode into the text "null", so the query
				// matches rows holding that literal instead of failing.
				cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(customerCode) });
				if (cursor.moveToFirst()) {
					do {
						bdaDo = new BdaCustomerDO();
						bdaDo.BDACustomerId = cursor.getString(0);
						bdaDo.BDAId = cursor.getString(1);
						bdaDo.CustomerCode = cursor.getString(2);
						bdaDo.Status = cursor.getString(3);
						vecBdas.add(bdaDo);
					} while (cursor.moveToNext());
					// Closing here leaves the finally block's isClosed check to skip a second
					// close.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null)
					database.close();
			}

			return vecBdas;
		}
	}

	public Vector<String> getAllBdasForCustomer(String customerCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<String> vecBdas = new Vector<String>();
			Cursor cursor = null;
			SQLiteDatabase database = null;
			
			try {
				database = DatabaseHelper.openDataBase();
		
				// Yields one string per distinct BDAId linked to the customer, so several links to
				// the same BDA add it only once.
				String selectQuery = "SELECT distinct BDAId FROM tblBDACustomer where CustomerCode = ?";
				cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(customerCode) });
				if (cursor.moveToFirst()) {
					do {
						
						vecBdas.add(cursor.getString(0));
						
					} while (cursor.moveToNext());
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null)
					database.close();
			}

			return vecBdas;
		}
	}



	
	public boolean insertBdaForCustomer(BdaCustomerDO bdaCustDo) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			SQLiteStatement insertStmt = null;
			try {
				database = DatabaseHelper.openDataBase();
				// Writes to tblBDACustomerImage; each call binds a fresh UUID as the row id, so
				// repeating a call with the same data adds a separate row.
				String insertCmd = "INSERT INTO tblBDACustomerImage(BDACustomerImageId, BDAId, CustomerCode, ImagePath) VALUES(?,?,?,?)";
				insertStmt = database.compileStatement(insertCmd);

				// With a null argument nothing is inserted and the method still returns true.
				if (bdaCustDo != null) {
					insertStmt.bindString(1, StringUtils.getUniqueUUID());
					insertStmt.bindString(2, bdaCustDo.BDAId);
					insertStmt.bindString(3, bdaCustDo.CustomerCode);
					// bindString rejects null with IllegalArgumentException, which the catch below
					// turns into false, so a null BDAId, CustomerCode or ImagePath makes the call
					// fail.
					insertStmt.bindString(4, bdaCustDo.ImagePath);	
					insertStmt.executeInsert();
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (insertStmt != null)
					insertStmt.close();
				if (database != null)
					database.close();
			}

			return true;
		}
	}

	public Vector<BdaCustomerDO> getAllBdaOfCustomer(String customerCode,String bdaId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<BdaCustomerDO> vecBdas = new Vector<BdaCustomerDO>();
			Cursor cursor = null;
			BdaCustomerDO bdaDo = null;
	 		SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase(); 
				// Column 0, the image row id, is not read; columns 1 to 3 map to BDAId,
				// CustomerCode and ImagePath. The arguments are bound bdaId first, matching the
				// placeholder order rather than the parameter order.
				String selectQuery = "SELECT * FROM tblBDACustomerImage where BDAId = ?"
						+ " and CustomerCode =?";
				cursor = database.rawQuery(selectQuery,
						new String[] { String.valueOf(bdaId), String.valueOf(customerCode) });
				if (cursor.moveToFirst()) {
					do {
						bdaDo = new BdaCustomerDO();
						bdaDo.BDAId = cursor.getString(1);
						bdaDo.CustomerCode = cursor.getString(2);
						bdaDo.ImagePath = cursor.getString(3);
						
						vecBdas.add(bdaDo);
					} while (cursor.moveToNext());
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null)
					database.close();
			}

			return vecBdas;
		}
	}

}
