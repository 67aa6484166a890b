package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;

/**
 * Base of the DA classes bound to one table: the subclass opens the database, runs its queries
 * through getCursor and delete, and closes it again, all under APP_DB_LOCK.
 */
public class BaseDL extends BaseDA {

	private final String tableName;
	protected SQLiteDatabase database;

	public BaseDL(String tableName) {
		this.tableName = tableName;
	}

	protected void openDataBase() {
		database = DatabaseHelper.openDataBase();
	}

	protected void closeDatabase() {
		if (database != null && database.isOpen())
			database.close();
	}

	protected Cursor getCursor(String query, String[] selectionArgs) {
		if (database == null || !database.isOpen())
			openDataBase();
		return database.rawQuery(query, selectionArgs);
	}

	/** Deletes this table's rows matching the clause (all rows when it is null). */
	protected int delete(String whereClause, String[] whereArgs) {
		if (database == null || !database.isOpen())
			openDataBase();
		return database.delete(tableName, whereClause, whereArgs);
	}
}
