package com.gardania.alseer.salesman.dataaccesslayer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Shared helpers of the DA classes: each opens the database under APP_DB_LOCK, runs one statement
 * with its values bound, closes cursor and database, and maps columns to the public fields of a
 * data object by name (case ignored; a column alias names the field).
 */
public class BaseDA {

	private static final HashMap<Class<?>, HashMap<String, Field>> FIELDS = new HashMap<>();
	private static final HashMap<String, HashSet<String>> COLUMNS = new HashMap<>();

	/** "?,?,...,?" with count placeholders for an INSERT's VALUES list. */
	public String getColumnsValueByCount(int count) {
		return DatabaseHelper.getQuestionMarksByColumnCount(count);
	}

	/** The day (yyyy-MM-dd) of a date or date-time, for matching stored dates with LIKE day || '%'. */
	protected static String day(String date) {
		return date == null ? "" : date.length() > 10 ? date.substring(0, 10) : date;
	}

	protected static String[] args(Object... values) {
		if (values == null)
			return null;
		String[] strArgs = new String[values.length];
		for (int i = 0; i < values.length; i++)
			strArgs[i] = values[i] == null ? "" : String.valueOf(values[i]);
		return strArgs;
	}

	private static HashMap<String, Field> fields(Class<?> cls) {
		synchronized (FIELDS) {
			HashMap<String, Field> map = FIELDS.get(cls);
			if (map == null) {
				map = new HashMap<>();
				for (Field field : cls.getFields())
					if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
						map.put(field.getName().toLowerCase(Locale.ENGLISH), field);
				FIELDS.put(cls, map);
			}
			return map;
		}
	}

	/** Sets each public field named like a column of the cursor's current row. */
	protected static <T> T fill(T object, Cursor cursor) {
		HashMap<String, Field> map = fields(object.getClass());
		String[] names = cursor.getColumnNames();
		for (int i = 0; i < names.length; i++) {
			Field field = map.get(names[i].toLowerCase(Locale.ENGLISH));
			if (field == null || cursor.isNull(i))
				continue;
			try {
				Class<?> type = field.getType();
				if (type == String.class)
					field.set(object, cursor.getString(i));
				else if (type == int.class || type == Integer.class)
					field.set(object, (int) cursor.getDouble(i));
				else if (type == long.class || type == Long.class)
					field.set(object, cursor.getLong(i));
				else if (type == double.class || type == Double.class)
					field.set(object, cursor.getDouble(i));
				else if (type == float.class || type == Float.class)
					field.set(object, cursor.getFloat(i));
				else if (type == boolean.class || type == Boolean.class) {
					String value = cursor.getString(i);
					field.set(object, "1".equals(value) || "true".equalsIgnoreCase(value));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	/** Every row of the query as a data object of the given class. */
	protected static <T> Vector<T> list(Class<T> cls, String query, String... selectionArgs) {
		Vector<T> vector = new Vector<>();
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = DatabaseHelper.openDataBase();
				cursor = db.rawQuery(query, selectionArgs);
				while (cursor.moveToNext())
					vector.add(fill(cls.newInstance(), cursor));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (db != null)
					db.close();
			}
		}
		return vector;
	}

	/** The first row of the query as a data object, or null when there is none. */
	protected static <T> T one(Class<T> cls, String query, String... selectionArgs) {
		Vector<T> vector = list(cls, query, selectionArgs);
		return vector.isEmpty() ? null : vector.get(0);
	}

	/** Each row's columns as strings, in column order. */
	protected static Vector<String[]> rows(String query, String... selectionArgs) {
		Vector<String[]> vector = new Vector<>();
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = DatabaseHelper.openDataBase();
				cursor = db.rawQuery(query, selectionArgs);
				while (cursor.moveToNext()) {
					String[] row = new String[cursor.getColumnCount()];
					for (int i = 0; i < row.length; i++)
						row[i] = cursor.getString(i);
					vector.add(row);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (db != null)
					db.close();
			}
		}
		return vector;
	}

	/** The first column of every row. */
	protected static Vector<String> strings(String query, String... selectionArgs) {
		Vector<String> vector = new Vector<>();
		for (String[] row : rows(query, selectionArgs))
			vector.add(row[0] == null ? "" : row[0]);
		return vector;
	}

	/** First column to second column of every row, in row order. */
	protected static LinkedHashMap<String, String> map(String query, String... selectionArgs) {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
		for (String[] row : rows(query, selectionArgs))
			hashMap.put(row[0], row.length > 1 ? row[1] : row[0]);
		return hashMap;
	}

	/** The first column of the first row, "" when there is no row or it is null. */
	protected static String str(String query, String... selectionArgs) {
		Vector<String[]> vector = rows(query, selectionArgs);
		return vector.isEmpty() || vector.get(0)[0] == null ? "" : vector.get(0)[0];
	}

	protected static double dbl(String query, String... selectionArgs) {
		try {
			return Double.parseDouble(str(query, selectionArgs));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected static int num(String query, String... selectionArgs) {
		return (int) dbl(query, selectionArgs);
	}

	protected static boolean exists(String query, String... selectionArgs) {
		return !rows(query, selectionArgs).isEmpty();
	}

	/** Runs one INSERT/UPDATE/DELETE with its values bound; returns the rows changed, -1 on failure. */
	protected static int exec(String query, Object... bindArgs) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			SQLiteStatement statement = null;
			try {
				db = DatabaseHelper.openDataBase();
				statement = db.compileStatement(query);
				String[] values = args(bindArgs);
				for (int i = 0; values != null && i < values.length; i++)
					statement.bindString(i + 1, values[i]);
				return statement.executeUpdateDelete();
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			} finally {
				if (statement != null)
					statement.close();
				if (db != null)
					db.close();
			}
		}
	}

	private static HashSet<String> columns(SQLiteDatabase db, String table) {
		synchronized (COLUMNS) {
			HashSet<String> set = COLUMNS.get(table);
			if (set == null) {
				set = new HashSet<>();
				Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
				while (cursor.moveToNext())
					set.add(cursor.getString(1).toLowerCase(Locale.ENGLISH));
				cursor.close();
				if (!set.isEmpty())
					COLUMNS.put(table, set);
			}
			return set;
		}
	}

	/** The object's public fields that are columns of the table. */
	protected static ContentValues values(SQLiteDatabase db, String table, Object object) {
		ContentValues contentValues = new ContentValues();
		HashSet<String> set = columns(db, table);
		for (Field field : fields(object.getClass()).values()) {
			if (!set.contains(field.getName().toLowerCase(Locale.ENGLISH)))
				continue;
			try {
				Object value = field.get(object);
				if (value == null)
					continue;
				if (value instanceof Boolean)
					contentValues.put(field.getName(), (Boolean) value ? "True" : "False");
				else if (value instanceof Double || value instanceof Float)
					contentValues.put(field.getName(), ((Number) value).doubleValue());
				else if (value instanceof Number)
					contentValues.put(field.getName(), ((Number) value).longValue());
				else if (value instanceof String)
					contentValues.put(field.getName(), (String) value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return contentValues;
	}

	/** Work done on the open database inside one transaction. */
	protected interface Work {
		void run(SQLiteDatabase db) throws Exception;
	}

	/** Runs the work in one transaction under the app's lock; false, with nothing kept, when any of it failed. */
	protected static boolean inTransaction(Work work) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			try {
				db = DatabaseHelper.openDataBase();
				db.beginTransaction();
				work.run(db);
				db.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (db != null) {
					if (db.inTransaction())
						db.endTransaction();
					db.close();
				}
			}
		}
	}

	/**
	 * Stores the objects as rows of the table in one transaction; a row with the same primary key
	 * is replaced. Returns false when nothing could be written.
	 */
	protected static boolean insertAll(String table, Collection<?> objects) {
		if (objects == null)
			return false;
		return inTransaction(db -> {
			for (Object object : objects)
				if (object != null)
					db.insertWithOnConflict(table, null, values(db, table, object), SQLiteDatabase.CONFLICT_REPLACE);
		});
	}

	protected static boolean insert(String table, Object object) {
		Vector<Object> vector = new Vector<>();
		vector.add(object);
		return insertAll(table, vector);
	}
}
