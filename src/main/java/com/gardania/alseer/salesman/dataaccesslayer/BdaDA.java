/*
 * Reads BDA records, their image paths and initiative data from the local SQLite database. Each
 * method holds MyApplication.APP_DB_LOCK for its whole run, opens a connection through
 * DatabaseHelper.openDataBase() and closes its cursor in finally. getBdaById calls getBdasImage
 * for each BDA row it reads, and that nested call re-enters the same lock on the same thread
 * because Java monitors are reentrant. Failures are printed and swallowed, so callers get a
 * default (0, null, "0") or the rows gathered so far instead of an exception.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.BdaDO;
import com.gardania.alseer.salesman.dataobject.InitiativeDO;

import java.util.Vector;

public class BdaDA {
	/**
	 * Used by getAllBDA and getBDADetails; the other queries name their tables literally.
	 */
	private String TABLE_NAME = "tblBDA";

	public int getCount(String customerCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<BdaDO> vecBdas = new Vector<BdaDO>();
			Cursor cursor = null;
			int bdaCount = 0;
	 		SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase(); 
				// count(*) without GROUP BY yields exactly one row, so the loop below runs once;
				// bdaCount stays 0 only when the query throws.
				String selectQuery = "SELECT count(*) FROM  tblBDA"
						+ " where CustomerCode =?";
				cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(customerCode) });
				if (cursor.moveToFirst()) {
					do {
						bdaCount = cursor.getInt(0);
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

			return bdaCount;
		}
	}
	
	public Vector<BdaDO> getAllBDA(String bdaId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<BdaDO> vecBdas = new Vector<BdaDO>();
			Cursor cursor = null;
			BdaDO bdaDo = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				// Columns are read by position: 0 is BDAId, 1 is Title, 2 is status.
				String selectQuery = "SELECT * FROM " + TABLE_NAME
						+ " where BDAId =?";
				cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(bdaId) });
				if (cursor.moveToFirst()) {
					do {
						bdaDo = new BdaDO();
						bdaDo.BDAId = cursor.getString(0);
						bdaDo.Title = cursor.getString(1);
						bdaDo.status = cursor.getString(2);
						
						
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

	public BdaDO getBDADetails(String bdaId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			BdaDO bdaDo = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				String selectQuery = "SELECT * FROM " + TABLE_NAME
						+ " where BDAId =?";
				cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(bdaId) });
				// Runs the same query as getAllBDA but keeps one object: each row overwrites
				// bdaDo, so with several matches the last row wins, and with none the method
				// returns null.
				if (cursor.moveToFirst()) {
					do {
						 bdaDo = new BdaDO();
						bdaDo.BDAId = cursor.getString(0);
						bdaDo.Title = cursor.getString(1);
						bdaDo.status = cursor.getString(2);
						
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

			return bdaDo;
		}
	}

	public String getInitiativesStatus(String outletId, int initiativeId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			// Returned when no row matches or the query throws; otherwise the Status of the last
			// matching row is returned.
			String status="0";
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				String selectQuery = "SELECT Status FROM tblInitiativeTradePlan where OutletId = ?" + " and InitiativeId = ?";
				// The int initiativeId is bound as text, for example 42 becomes "42".
				cursor = database.rawQuery(selectQuery,
						new String[] { String.valueOf(outletId), String.valueOf(initiativeId) });
				if (cursor.moveToFirst()) {
					do{
						status = cursor.getString(0);
					}while(cursor.moveToNext());
					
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

			return status;
		}
	}

public Vector<InitiativeDO> getAllInitiativesById(String InitiativeGuid) {
		
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<InitiativeDO> vecInitiative = new Vector<InitiativeDO>();
			Cursor cursor = null;
			InitiativeDO initiative = null;
			SQLiteDatabase database = null;
			
			
			try {
				
				database = DatabaseHelper.openDataBase();
				// Columns are read by position 0 to 17, so they are selected in this order.
				// Positions 11 and 12 are read as integers.
				String selectQuery = "SELECT InitiativeId, Title, Guidline, Brand, StartDate, Image, Status, Month, InitiativeMonth, InitiativeYear, Planogram, "
						+ "ModifiedDate, ModifiedTime, POSM, CustomerVisitAppId, IsChannelSpecified, ModifiedBy, ModifiedOn FROM tblInitiative where InitiativeId = ?";
			
				cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(InitiativeGuid) });
				if (cursor.moveToFirst()) {
					do {
						initiative = new InitiativeDO();
						// InitiativeId is read back as an int although the lookup argument is a
						// String.
						initiative.InitiativeId = cursor.getInt(0);
						initiative.Title = cursor.getString(1);
						initiative.Guidline = cursor.getString(2);
						initiative.Brand = cursor.getString(3);
						initiative.StartDate = cursor.getString(4);
						initiative.Image = cursor.getString(5);
						initiative.Status = cursor.getString(6);
						initiative.Month = cursor.getString(7);
						initiative.InitiativeMonth = cursor.getString(8);
						initiative.InitiativeYear = cursor.getString(9);
						initiative.Planogram = cursor.getString(10);
						initiative.ModifiedDate = cursor.getInt(11);
						initiative.ModifiedTime = cursor.getInt(12);
						
						initiative.POSM = cursor.getString(13);
						initiative.CustomerVisitAppId = cursor.getString(14);
						initiative.IsChannelSpecified= cursor.getString(15);
						initiative.ModifiedBy= cursor.getString(16);
						initiative.ModifiedOn= cursor.getString(17);
						vecInitiative.add(initiative);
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

			return vecInitiative;
		}
	}

public Vector<BdaDO> getBdaById(String customerCode) {
	synchronized (MyApplication.APP_DB_LOCK) {
		Vector<BdaDO> vecBdas = new Vector<BdaDO>();
		Cursor cursor = null;
		BdaDO bdaDo = null;
		SQLiteDatabase database = null;
		
		try {
			database = DatabaseHelper.openDataBase();
			// The subquery picks the distinct BDAs linked to the customer, and the outer query
			// keeps those whose Status is 'true' ignoring case because of COLLATE NOCASE, so
			// 'TRUE' and 'True' also match. Using IN means duplicate links do not repeat a tblBDA
			// row.
			String selectQuery = "SELECT * FROM tblBDA BDA where BDA.BDAId IN ("
					+ "SELECT distinct BDAId FROM tblBDACustomer where CustomerCode = ?) AND BDA.Status='true' COLLATE NOCASE" ;
			cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(customerCode) });
			if (cursor.moveToFirst()) {
				do {
					bdaDo = new BdaDO();
					bdaDo.BDAId = cursor.getString(0);
					bdaDo.Title = cursor.getString(1);
					bdaDo.status = cursor.getString(2);
					// The nested call takes APP_DB_LOCK again on the same thread, which passes
					// because the lock is reentrant; the outer cursor stays open while the image
					// paths are read.
					bdaDo.vecImagePath = new BdaDA().getBdasImage(database,
							bdaDo.BDAId);
					vecBdas.add(bdaDo);
				} while (cursor.moveToNext());
				
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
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


// The passed database is not used; a connection is obtained from DatabaseHelper instead.
public Vector<String> getBdasImage(SQLiteDatabase databases,String bdaId) {
	synchronized (MyApplication.APP_DB_LOCK) {
		Vector<String> vec = new Vector<String>();
		Cursor cursor2 = null;
		SQLiteDatabase database = null;
		String path=null;
		try {

			database = DatabaseHelper.openDataBase();
			// Collects every image path for the BDA in the order the query returns them; with no
			// rows the Vector stays empty.
			String selectQuery = "SELECT ImagePath FROM tblBDAImage where BDAId = ?";
			cursor2 = database.rawQuery(selectQuery, new String[] { String.valueOf(bdaId) });
			if (cursor2.moveToFirst()) {
				do {
					path = cursor2.getString(0);
					vec.add(path);
				} while (cursor2.moveToNext());
				if (cursor2 != null && !cursor2.isClosed()) {
					cursor2.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor2 != null && !cursor2.isClosed()) {
				cursor2.close();
			}
		
		}
		return vec;
	}
	
}

}
