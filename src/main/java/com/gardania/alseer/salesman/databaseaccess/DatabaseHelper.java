/*
 * Opens, caches and queries the app's SQLite databases. Three static handles (main, sales history
 * and CPS) are shared process-wide. Each open method first fills AppConstants.DATABASE_PATH from
 * the application's files directory when it is empty, then opens or reopens its file with
 * CREATE_IF_NECESSARY. The instance methods seed the main database file from a copy in the assets
 * or the installed APK. get runs a query on the main database, turns every row into an array of
 * DictionaryEntry key/value pairs and closes that database again when done.
 */
package com.gardania.alseer.salesman.databaseaccess;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Main database handle shared by openDataBase, closedatabase and get. It is replaced on each
     * successful openDataBase call, so a reference taken earlier may point at a closed database.
     */
    private static SQLiteDatabase _database;
    /**
     * Handles for the CPS and sales history databases, public so other classes can read them
     * directly. openCPSDataBase and openSalesHistoryDataBase replace them each time they open
     * successfully.
     */
    public static SQLiteDatabase _databaseCPS,_databaseSH;
    public static String sep = ",";
    public static String apstorphe = "'";
    private final Context myContext;

    /**
     * Registers the main database name at schema version 1. Because onCreate and onUpgrade are
     * empty, this helper never builds or migrates tables itself.
     */
    public DatabaseHelper(Context context) {
        super(context, AppConstants.DATABASE_NAME, null, 1);
        this.myContext = context;

    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */
    public void createDataBase() throws Exception {
        // The copy runs only when the file cannot be opened read-write, so a database that opens
        // is never overwritten and keeps its data.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            try {
                copyDataBase();
            } catch (Exception e) {

                throw e;
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {

            String myPath = AppConstants.DATABASE_PATH + AppConstants.DATABASE_NAME;
            // The result depends on actually opening the file, not just on whether it exists. A
            // file that SQLite refuses to open counts as missing, and copyDataBase will then
            // overwrite it.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {

            // database does't exist yet.

        }

        if (checkDB != null) {

            // The handle is only a probe and is closed at once rather than kept.
            checkDB.close();

        }

        return checkDB != null ? true : false;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring bytestream.
     */
    public void copyDataBase() throws IOException {

        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(AppConstants.DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = AppConstants.DATABASE_PATH + AppConstants.DATABASE_NAME;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[2048];
        int length;
        // Copies in 2048-byte chunks until read reports the end of the stream with -1.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Does nothing, so a database created through this helper gets no tables from it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Does nothing, so raising the version passed to super would not migrate existing data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Creates a string of as many comma separated question marks as the
     * given number of columns.
     * <p>
     * The purpose of the question mark string is to use it as the
     * placeholder list of an SQL insert statement.
     *
     * @param NUMBER_OF_COLUMNS Number of columns of the database table for
     *                          which question mark string is needed
     * @return String containing similar no.
     * of the Strings as the question mark.
     */
    public static String getQuestionMarksByColumnCount(final int NUMBER_OF_COLUMNS) {

        final StringBuilder questionMark = new StringBuilder();

        for (int i = 0; i < NUMBER_OF_COLUMNS; i++) {

            // For 3 columns this builds "?,?,?," and the trim below turns it into "?,?,?".
            questionMark.append("?,");

        }

        String strNew = questionMark.toString();

        // Drops only the trailing comma. With a count of zero or less nothing was appended, and
        // the empty string is returned.
        if (strNew.contains(",")) {

            int index = strNew.lastIndexOf(",");
            strNew = strNew.substring(0, index);

        }

        return strNew;

    }

    /**
     * Returns the shared main database and opens it fresh on every call: a null or closed handle
     * is opened, and an open one is first closed and then reopened. A
     * SQLiteCantOpenDatabaseException is swallowed silently, which leaves _database as it was,
     * possibly null or closed. Any other exception goes to the crash log. No exception escapes, so
     * callers must check the result for null.
     */
    public static SQLiteDatabase openDataBase() throws SQLException {
        try {
            if(MyApplicationNew.mContext!=null) {
                if (TextUtils.isEmpty(AppConstants.DATABASE_PATH)) {
                    // The path is filled in only once and shared by every open method. It ends
                    // with "/" so a file name can be appended directly.
                    AppConstants.DATABASE_PATH = MyApplicationNew.mContext.getFilesDir().toString() + "/";
                }
            }
            try {
                if (_database == null) {
                    _database = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH
                                            + AppConstants.DATABASE_NAME, null,
                            SQLiteDatabase.CREATE_IF_NECESSARY);
                } else if (!_database.isOpen()) {
                    _database = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH
                                            + AppConstants.DATABASE_NAME, null,
                            SQLiteDatabase.CREATE_IF_NECESSARY);
                } else {
                    // Closing the old handle before reopening invalidates any cursor or reference
                    // obtained from it.
                    if (_database != null && _database.isOpen())
                        _database.close();
                    _database = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH
                                            + AppConstants.DATABASE_NAME, null,
                            SQLiteDatabase.CREATE_IF_NECESSARY);
                }
            } catch (SQLiteCantOpenDatabaseException e) {
            }
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String exceptionAsString1 = sw.toString();
            try {
                // The stack trace is flattened to a string so it can be appended to the crash log
                // with a timestamp and the method name. A failure to write the log is only
                // printed.
                ConnectionHelper.writeIntoCrashLog("\n\nCrash at "
                        + CalendarUtils.getCurrentDateAsString() + " "
                        + "openDataBase " + exceptionAsString1);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        return _database;
    }




    /**
     * Uses the same open-or-reopen pattern as openDataBase, but has no inner catch, so a failure
     * to open is also crash-logged. After a failure the result is the previous handle, which may
     * be closed, or null.
     */
    public static SQLiteDatabase openSalesHistoryDataBase() throws SQLException {
        try {
            if (MyApplicationNew.mContext != null) {
                if (TextUtils.isEmpty(AppConstants.DATABASE_PATH)) {
                    AppConstants.DATABASE_PATH = MyApplicationNew.mContext.getFilesDir().toString() + "/";
                }
            }


            if (_databaseSH == null) {
                _databaseSH = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH
                                        + AppConstants.DATABASE_SALES_HISTORY_NAME, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY);
            } else if (!_databaseSH.isOpen()) {
                _databaseSH = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH
                                        + AppConstants.DATABASE_SALES_HISTORY_NAME, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY);
            } else {
                if (_databaseSH != null && _databaseSH.isOpen())
                    _databaseSH.close();
                _databaseSH = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH
                                        + AppConstants.DATABASE_SALES_HISTORY_NAME, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY);
            }


        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String exceptionAsString1 = sw.toString();
            try {
                ConnectionHelper.writeIntoCrashLog("\n\nCrash at "
                        + CalendarUtils.getCurrentDateAsString() + " "
                        + "openSalesHistoryDataBase " + exceptionAsString1);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        return _databaseSH;
    }

    /**
     * This method is used to open the database
     *
     * @return Instance of the databse
     * @throws SQLException
     */
    public static SQLiteDatabase openCPSDataBase() throws SQLException {
        try {
            if (MyApplicationNew.mContext != null) {
                if (TextUtils.isEmpty(AppConstants.DATABASE_PATH)) {
                    AppConstants.DATABASE_PATH = MyApplicationNew.mContext.getFilesDir().toString() + "/";


                }
            }

            // The bundled asset is copied before opening. Otherwise CREATE_IF_NECESSARY would
            // create an empty file, and copyAssetIfMissing skips any file that already exists.
            copyAssetIfMissing(AppConstants.DATABASE_NAME_CPS);
            if (_databaseCPS == null) {
                _databaseCPS = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH +
                                AppConstants.DATABASE_NAME_CPS, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY);
            } else if (!_databaseCPS.isOpen()) {
                _databaseCPS = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH +
                                AppConstants.DATABASE_NAME_CPS, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY);
            } else {
                if (_databaseCPS != null && _databaseCPS.isOpen())
                    _databaseCPS.close();
                _databaseCPS = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH +
                                AppConstants.DATABASE_NAME_CPS, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY);
            }

        } catch (Exception e) {
            // Failures here are only printed, not crash-logged, and the caller gets the previous
            // handle or null.
            e.printStackTrace();
        }

        return _databaseCPS;

    }

    /**
     * Copies the asset of that name (a database made from its schema by the build) to the database
     * folder unless the file is there already; a missing asset leaves it to be created empty.
     */
    private static void copyAssetIfMissing(String name) throws IOException {
        File file = new File(AppConstants.DATABASE_PATH + name);
        // Without an application context there is no asset manager, so nothing is copied.
        if (file.exists() || MyApplicationNew.mContext == null)
            return;
        InputStream input;
        try {
            input = MyApplicationNew.mContext.getAssets().open(name);
        } catch (FileNotFoundException e) {
            return;
        }
        OutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[2048];
        int length;
        while ((length = input.read(buffer)) > 0)
            output.write(buffer, 0, length);
        // The streams are closed only after a full copy. An IOException during the copy propagates
        // to openCPSDataBase, which prints it.
        output.close();
        input.close();
    }

    /**
     * Closes only the main database; the CPS and sales history handles stay open. _database is not
     * cleared, so openDataBase later sees a closed handle and reopens it.
     */
    public static void closedatabase() {

        if (_database != null)
            _database.close();

    }

    /**
     * The only action is closing the main database while holding MyApplication.APP_DB_LOCK, so the
     * close cannot run alongside other code synchronized on that lock.
     */
    public static void createTables() {
        synchronized (MyApplication.APP_DB_LOCK) {
            closedatabase();
        }
    }

    /**
     * Deletes depth-first, removing each child before its parent. The first child that cannot be
     * deleted stops the walk and returns false, leaving the remaining entries in place. A plain
     * file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    public boolean Load() {
        InputStream inputStream;
        OutputStream outputStream;
        try {
            // This open-and-close only probes for the existing file. Its outcome is ignored, and
            // the extraction below runs either way.
            myContext.openFileInput(AppConstants.DATABASE_NAME).close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
        try {
            boolean isDbFileExists = false;
            int i = 0;
            ZipFile zFile = null;
            ZipEntry zEntry = null;
            // Try the installed apk paths with increasing suffix until one can be opened
            while (!isDbFileExists) {
                // The first candidate path has no suffix, then "-1", "-2" and so on. The flag is
                // set as soon as ZipFile opens an archive, whether or not the asset entry exists
                // in it.
                String loc = "/data/app/com.gardania.sadafco.salesman"
                        + (i == 0 ? "" : "-" + i) + ".apk";
                try {

                    zFile = new ZipFile(loc);
                    zEntry = zFile.getEntry("assets/" + AppConstants.DATABASE_NAME);
                    isDbFileExists = true;

                } catch (Exception e) {
                    isDbFileExists = false;
                }
                i++;
            }

            inputStream = zFile.getInputStream(zEntry);

            // openFileOutput writes into the app's files directory under the same name. That
            // matches the path openDataBase builds when DATABASE_PATH was filled from
            // getFilesDir().
            outputStream = myContext.openFileOutput(
                    AppConstants.DATABASE_NAME, Context.MODE_WORLD_READABLE);

            int bytesRead;

            byte[] buffer = new byte[4096];

            // Using >= 0 keeps looping on zero-byte reads; only -1 at the end of the stream stops
            // it.
            while ((bytesRead = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            inputStream.close();
            outputStream.close();

            // Reopens the shared handle so that it reads the file just written.
            openDataBase();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns one DictionaryEntry array per row, with one entry per column in cursor order. It
     * returns null when the query yields no rows, throws, or the database cannot be opened. The
     * method locks on the DatabaseHelper class, not on MyApplication.APP_DB_LOCK.
     */
    public synchronized static DictionaryEntry[][] get(String strQuery) {

        DictionaryEntry[][] entries = null;
        Cursor cursor = null;

        // A fresh open is needed here because the finally block closes the database after every
        // query.
        openDataBase();

        if (_database != null) {
            try {
                cursor = _database.rawQuery(strQuery, null);

                if (cursor.moveToFirst()) {

                    entries = new DictionaryEntry[cursor.getCount()][];
                    int i = 0;
                    do {

                        String[] columnNames = cursor.getColumnNames();

                        DictionaryEntry[] newEntries = new DictionaryEntry[columnNames.length];

                        for (int j = 0; j < columnNames.length; j++) {

                            DictionaryEntry entry = new DictionaryEntry();

                            entry.key = columnNames[j];

                            int columnIndex = cursor.getColumnIndex(entry.key);

                            // Columns named exactly barcode or ImageLarge are read as byte arrays.
                            // Every other column is read with getString, so numbers arrive as text
                            // and SQL NULL arrives as null.
                            if (entry.key.equals("barcode") || entry.key.equals("ImageLarge")) {

                                entry.value = cursor.getBlob(columnIndex);

                            } else {

                                entry.value = cursor.getString(columnIndex);
                            }

                            newEntries[j] = entry;

                        }

                        // A 2-row, 3-column result fills entries[0] and entries[1], each holding 3
                        // entries keyed by column name.
                        entries[i++] = newEntries;

                    } while (cursor.moveToNext());

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {

                    cursor.close();

                }

                // The database is closed even after a successful read; the returned values stay
                // usable, but _database does not stay open.
                closedatabase();
            }

        }

        return entries;
    }
}
