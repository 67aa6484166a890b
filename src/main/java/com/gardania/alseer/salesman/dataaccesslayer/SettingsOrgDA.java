/*
 * Stores and reads the app's settings table. insertSettingValues upserts a batch of SettingsDO
 * rows. The other public methods look a row up, mostly by trimmed SettingName, and turn
 * SettingValue into what the caller needs: an object, text, a comma list, an int, a long, a double
 * or a flag. getWrapperPromoObjects is the one reader of another table; it turns a comma list of
 * promotion ids into bound parameters through splitInList. Each public method serialises on the
 * shared application lock, so none of these calls overlap, and no call order between them is
 * required.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.WrapperPromoDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Reads and writes tblSettings. Every method holds MyApplication.APP_DB_LOCK for its whole run and
 * opens the database through DatabaseHelper. Every method closes the database it opened, but the
 * overload that takes a database leaves an open caller handle open. Exceptions are printed and
 * swallowed, and the method returns its
 * starting default.
 */
public class SettingsOrgDA {

    /**
     * Upserts each SettingsDO keyed by SettingId. An UPDATE is tried first and an INSERT runs only
     * when it changed no row, so a SettingId repeated later in the same batch updates the row the
     * earlier entry inserted. Returns true when the loop finishes, including for a null or empty
     * vector. Returns false when any step throws; rows handled before the failure stay written
     * because no transaction wraps the loop.
     */
    public boolean insertSettingValues(Vector<SettingsDO> orgsettings) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            SQLiteStatement preparedtblSettings = null;
            SQLiteStatement updtblSettings = null;
            try {
                database = DatabaseHelper.openDataBase();

                String ttblSettings = "INSERT INTO tblSettings(SettingId, SettingName, SettingValue, DataType, CountryId) VALUES(?,?,?,?,?)";
                // Both statements are compiled once and rebound on every pass; every bind index is
                // set again each time, so no value carries over from the previous setting.
                preparedtblSettings = database.compileStatement(ttblSettings);
                String utblSettings = "UPDATE tblSettings SET SettingName = ?, SettingValue = ?, DataType = ?, CountryId = ? where SettingId= ?";
                updtblSettings = database.compileStatement(utblSettings);

                if (orgsettings != null && orgsettings.size() > 0) {
                    for (SettingsDO s : orgsettings) {
                        updtblSettings.bindString(1, s.SettingName);
                        updtblSettings.bindString(2, s.SettingValue);
                        updtblSettings.bindString(3, s.DataType);
                        // SalesOrgCode goes into the CountryId column, and the readers below copy
                        // column 4 back into SalesOrgCode, so the two stay paired. A null string
                        // field makes bindString throw, which ends the batch with false.
                        updtblSettings.bindString(4, s.SalesOrgCode);
                        updtblSettings.bindLong(5, s.SettingId);

                        // executeUpdateDelete returns the number of rows changed; zero means no
                        // row had this SettingId yet.
                        int result = updtblSettings.executeUpdateDelete();

                        // no existing row was updated, so insert a new one
                        if (result <= 0) {
                            preparedtblSettings.bindLong(1, s.SettingId);
                            preparedtblSettings.bindString(2, s.SettingName);
                            preparedtblSettings.bindString(3, s.SettingValue);
                            preparedtblSettings.bindString(4, s.DataType);
                            preparedtblSettings.bindString(5, s.SalesOrgCode);
                            preparedtblSettings.executeInsert();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (null != updtblSettings) {
                    updtblSettings.close();
                }
                if (null != preparedtblSettings) {
                    preparedtblSettings.close();
                }
                if (null != database) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Returns every row as a SettingsDO in cursor order; an empty table or a failed query gives an
     * empty vector, never null.
     */
    public Vector<SettingsDO> getAllSettingValues() {

        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<SettingsDO> settingsDOs = new Vector<SettingsDO>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT * FROM tblSettings";

                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    do {

                        SettingsDO settingsDO = new SettingsDO();

                        // Reads are by position, so tblSettings must keep SettingId, SettingName,
                        // SettingValue, DataType and the org code as its first five columns; the
                        // other SELECT * readers depend on the same order.
                        settingsDO.SettingId = cursor.getInt(0);
                        settingsDO.SettingName = cursor.getString(1);
                        settingsDO.SettingValue = cursor.getString(2);
                        settingsDO.DataType = cursor.getString(3);
                        settingsDO.SalesOrgCode = cursor.getString(4);

                        settingsDOs.add(settingsDO);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
                if (null != database) {
                    database.close();
                }
            }

            return settingsDOs;
        }
    }

    /**
     * Finds the first row whose trimmed SettingName equals settingName. Only the stored name is
     * trimmed, so an argument with leading or trailing spaces matches nothing. Returns null when
     * no row matches or the query fails.
     */
    public static SettingsDO getSettingValueByName(String settingName) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            SQLiteDatabase database = null;
            SettingsDO settingsDO = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT * FROM tblSettings where TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {

                    settingsDO = new SettingsDO();

                    settingsDO.SettingId = cursor.getInt(0);
                    settingsDO.SettingName = cursor.getString(1);
                    settingsDO.SettingValue = cursor.getString(2);
                    settingsDO.DataType = cursor.getString(3);
                    settingsDO.SalesOrgCode = cursor.getString(4);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();
                if (null != database) {
                    database.close();
                }
            }

            return settingsDO;
        }
    }

    /**
     * Splits the setting's value on commas without trimming. For "A,B,,C" it returns [A, B, "",
     * C], while trailing commas add no entries because String.split drops trailing empty strings.
     */
    public Vector<String> getVectorSettingValueByName(String settingName) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<String> vInvTypeIds = new Vector<>();
            Cursor cursor = null;
            SQLiteDatabase database = null;

            try {
                database = DatabaseHelper.openDataBase();
                // IFNULL turns a NULL value into an empty string, so a NULL value and a missing
                // row both give an empty vector.
                String selectQuery = "SELECT IFNULL(SettingValue,'') FROM tblSettings where TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    String strvInvTypeIds = cursor.getString(0);

                    if (!TextUtils.isEmpty(strvInvTypeIds)) {
                        String[] InvTypeIds = strvInvTypeIds.split(",");
                        for (int i = 0; i < InvTypeIds.length; i++) {
                            vInvTypeIds.add(InvTypeIds[i]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();
                if (null != database) {
                    database.close();
                }
            }

            return vInvTypeIds;
        }
    }

    /**
     * Loads the active rows of tblWrapperPromotionDetails for the given promotion ids. The ids
     * text is split and unquoted by splitInList, and one placeholder is built per id, so each id
     * is bound as a parameter. An empty list comes back when nothing matches or the query fails.
     */
    public ArrayList<WrapperPromoDO> getWrapperPromoObjects(JourneyPlanDO mSelectedCustomer, String promotionIds) {

        synchronized (MyApplication.APP_DB_LOCK) {
            ArrayList<WrapperPromoDO> arWrapperPromo = new ArrayList<WrapperPromoDO>();
            WrapperPromoDO mWrapperPromoDO = null;
            Cursor cursor = null;
            SQLiteDatabase database = null;

            try {
                database = DatabaseHelper.openDataBase();
                String[] ids = splitInList(promotionIds);
                // For "'P1','P2'" the ids become {"P1","P2"} and the placeholders "?,?", giving IN
                // (?,?). For null or blank input there are no ids and the clause is IN (), which
                // SQLite accepts and which matches no row.
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < ids.length; i++) {
                    if (i > 0) {
                        placeholders.append(",");
                    }
                    placeholders.append("?");
                }
                String selectQuery = "SELECT PromotionId,OrderItemCode,OfferItemCode,StepQuantity,Multiplier" +
                        " FROM tblWrapperPromotionDetails WHERE PromotionId IN (" + placeholders + ")ANd IsActive = 1";

                cursor = database.rawQuery(selectQuery, ids);

                if (cursor.moveToFirst()) {
                    do {

                        mWrapperPromoDO = new WrapperPromoDO();
                        mWrapperPromoDO.promotionId = cursor.getString(0);
                        mWrapperPromoDO.orderItemcode = cursor.getString(1);
                        mWrapperPromoDO.offerItemcode = cursor.getString(2);
                        // StepQuantity is copied into maxQuantity and Multiplier into multiplier;
                        // both are read as ints.
                        mWrapperPromoDO.maxQuantity = cursor.getInt(3);
                        mWrapperPromoDO.multiplier = cursor.getInt(4);
                        arWrapperPromo.add(mWrapperPromoDO);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
                if (null != database) {
                    database.close();
                }
            }

            return arWrapperPromo;
        }
    }

    /**
     * Parses a comma list whose items may be written as SQL string literals. Each part is trimmed.
     * When a part is at least two characters long and starts and ends with a single quote, the
     * quotes are removed and doubled quotes collapse, so " 'A''B' , C" gives {"A'B", "C"}. A lone
     * "'" is kept as it is, and null or blank input returns an empty array.
     */
    private static String[] splitInList(String values) {
        if (values == null || values.trim().length() == 0) {
            return new String[0];
        }
        // Empty middle parts survive the split: "A,,B" gives {"A","","B"}, and the empty part is
        // then bound as an empty id.
        String[] parts = values.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'")) {
                part = part.substring(1, part.length() - 1).replace("''", "'");
            }
            parts[i] = part;
        }
        return parts;
    }

    /**
     * Looks up the setting whose name SettingsDO.get_INVOICE_TAX_PERCENTAGE returns; the name is
     * placed inside single quotes in the SQL text. When several rows match, the last row's value
     * is kept, and when none match the result is 0.
     */
    public double getInvoiceTaxPercentage() {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            SQLiteDatabase database = null;
            double percentage=0;

            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings where TRIM(SettingName) = '"
                        + SettingsDO.get_INVOICE_TAX_PERCENTAGE() + "'";

                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    do {
                        // Each pass overwrites percentage, so only the final matching row counts.
                        percentage = cursor.getDouble(0);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();

                if (null != database) {
                    database.close();
                }
            }

            return percentage;
        }
    }

    /**
     * Same lookup pattern for the perfect-store setting, but the stored text is returned unparsed;
     * it is null when no row matches or the query fails.
     */
    public String getPerfectStorePercentage() {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            SQLiteDatabase database = null;
            String percentage = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings where TRIM(SettingName) = '"
                        + SettingsDO.getPerfect_Store_Eligible_Percentage() + "'";

                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    do {
                        percentage = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();

                if (null != database) {
                    database.close();
                }
            }

            return percentage;
        }
    }

    /**
     * Same lookup and results as the single-argument getSettingValueByName, but it can run on a
     * handle the caller already holds open.
     */
    public static SettingsDO getSettingValueByName(String settingName, SQLiteDatabase db) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            SQLiteDatabase database = null;
            SettingsDO settingsDO = null;
            try {
                // reuse the caller's database when it is open; it is not closed here
                database = (db == null || !db.isOpen()) ? DatabaseHelper
                        .openDataBase() : db;
                String selectQuery = "SELECT * FROM tblSettings where TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {

                    settingsDO = new SettingsDO();

                    settingsDO.SettingId = cursor.getInt(0);
                    settingsDO.SettingName = cursor.getString(1);
                    settingsDO.SettingValue = cursor.getString(2);
                    settingsDO.DataType = cursor.getString(3);
                    settingsDO.SalesOrgCode = cursor.getString(4);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
                // Comparing database with db keeps the caller's open handle open. When db was null
                // or closed, database is a fresh handle and is closed here.
                if (null != database && database != db) {
                    database.close();
                }
            }
            return settingsDO;
        }
    }

    /**
     * Reads the IMEICategory setting and wraps a non-empty value in colons, so "A,B" becomes
     * ":A,B:". An empty value stays "". A NULL value is returned as null, because
     * TextUtils.isEmpty treats null as empty and skips the wrap.
     */
    public String getImeOptions_() {
        synchronized (MyApplication.APP_DB_LOCK) {
            String imeoptions = "";
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings where TRIM(SettingName) = 'IMEICategory'";
                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    imeoptions = cursor.getString(0);
                }

                if (!TextUtils.isEmpty(imeoptions))
                    imeoptions = ":" + imeoptions + ":";

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != database) {
                    database.close();
                }
            }
            return imeoptions;
        }
    }

    /**
     * Returns true only when the setting's value reads as the integer 1; a missing row, 0, 2 or a
     * failed query all give false.
     */
    public boolean getPrinterTypeForSalesOrg(String settingName) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            SQLiteDatabase database = null;
            int printerTypeVal = 0;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    printerTypeVal = cursor.getInt(0);

                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();

                if (null != database) {
                    database.close();
                }
            }

            if (printerTypeVal == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns the setting's value as an int. It is 0 when no row matches or the query fails, so a
     * stored 0 and a missing setting look the same to the caller.
     */
    public static int getSettingValueBySettingName(String settingName) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            int settingValue = 0;
            SQLiteDatabase database = null;

            try {
                database = DatabaseHelper.openDataBase();

                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    settingValue = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();
                if (null != database) {
                    database.close();
                }
            }
            return settingValue;
        }
    }

    /**
     * The only lookup here that compares names without regard to case: COLLATE NOCASE applies to
     * the = comparison, so "autologout" matches "AutoLogOut". Returns true only for a value of 1,
     * and false for a missing row or a failed query.
     */
    public static boolean getSettingValue(String settingName) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            boolean activeFlag = false;
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = ? COLLATE NOCASE";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    activeFlag = (cursor.getInt(0) == 1) ? true : false;
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();

                if (null != database) {
                    database.close();
                }
            }
            return activeFlag;
        }
    }

    /**
     * Has the opposite default to getSettingValue: a missing row or a failed query gives true, and
     * only a stored value reading as 0 gives false, so 1 and 2 both give true. The name comparison
     * here is case-sensitive, as SQLite's default for = is.
     */
    public static boolean getSettingValueDefaultTrue(String settingName) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            boolean activeFlag = true;
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    activeFlag = (cursor.getInt(0) == 0) ? false : true;
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != database) {
                    database.close();
                }
            }
            return activeFlag;
        }
    }

    /**
     * Returns the setting's raw text. It is "" when no row matches or the query fails, and null
     * when the row's value is NULL.
     */
    public static String getSettingValueStringByName(String settingName) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            String settingValue = "";
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    settingValue = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != database) {
                    database.close();
                }
            }
            return settingValue;
        }
    }

    /**
     * Same query and result rules as getSettingValueStringByName; the stored text is returned
     * without splitting.
     */
    public static String getAllowedPaymentModes(String settingName) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            String settingValue = "";
            SQLiteDatabase database = null;

            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    settingValue = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != database) {
                    database.close();
                }
            }
            return settingValue;
        }
    }

    /**
     * Reads PRESALES_COLLECTIONS and splits it on commas without trimming. Returns null when no
     * row matches or the query fails, so callers must test for null before using the array.
     */
    public String[] getPreSalesCollection() {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            SQLiteDatabase database = null;

            String[] preSalesCollection = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue  FROM tblSettings where TRIM(SettingName) ='PRESALES_COLLECTIONS'";

                cursor = database.rawQuery(selectQuery, null);
                if (cursor != null && cursor.moveToFirst()) {

                    String strPaymentTypes = cursor.getString(0);

                    preSalesCollection = strPaymentTypes.split(",");
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != database && database.isOpen()) {
                    database.close();
                }
            }
            return preSalesCollection;
        }
    }

    /**
     * Reads the Default_Printer_Presales setting as text; the result is "" when the row is absent
     * or the query fails.
     */
    public static String getPrinterType() {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            String strPrinterType = "";
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = 'Default_Printer_Presales'";
                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    strPrinterType = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != database) {
                    database.close();
                }
            }
            return strPrinterType;
        }
    }

    /**
     * Reads the from-currency validation setting as text, keeping the last matching row, and
     * converts it with StringUtils.getDouble. A missing row passes null to that conversion.
     */
    public double getCurrencyConversionFromValidation() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            SQLiteDatabase database = null;

            String fromCurrencyValidation = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery =
                        "SELECT SettingValue FROM tblSettings where TRIM(SettingName) = '"
                                + SettingsDO.getCurrency_Conversion_FromValidation() + "'";

                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    do {
                        fromCurrencyValidation = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();

                if (null != database) {
                    database.close();
                }
            }

            return StringUtils.getDouble(fromCurrencyValidation);
        }
    }

    /**
     * Same as getCurrencyConversionFromValidation, using the to-currency setting name.
     */
    public double getCurrencyConversionToValidation() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            SQLiteDatabase database = null;
            String toCurrencyValidation = null;
            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings where TRIM(SettingName) = '"
                        + SettingsDO.getCurrency_Conversion_ToValidation() + "'";

                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    do {
                        toCurrencyValidation = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();

                if (null != database) {
                    database.close();
                }
            }

            return StringUtils.getDouble(toCurrencyValidation);
        }
    }

    /**
     * True only when the stored text equals "1", ignoring case. A missing row leaves "" and gives
     * false, and a NULL value makes equalsIgnoreCase throw, so the catch leaves the false default.
     * The test is on text, unlike the getInt-based flags, so " 1" or "01" also give false.
     */
    public static boolean getStoreCheckMandatory(String settingName) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            String strIsImageMandatory = "";
            boolean isImageMandatory = false;
            SQLiteDatabase database = null;

            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    strIsImageMandatory = cursor.getString(0);
                }

                if (strIsImageMandatory.equalsIgnoreCase("1")) {
                    isImageMandatory = true;
                } else {
                    isImageMandatory = false;
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != database) {
                    database.close();
                }
            }
            return isImageMandatory;
        }
    }

    /**
     * Same text test and results as getStoreCheckMandatory, applied to whatever setting name is
     * passed.
     */
    public static boolean isCheckInImageMandatory(String settingName) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            String strIsImageMandatory = "";
            boolean isImageMandatory = false;
            SQLiteDatabase database = null;

            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT SettingValue FROM tblSettings WHERE TRIM(SettingName) = ?";

                cursor = database.rawQuery(selectQuery, new String[]{settingName});

                if (cursor.moveToFirst()) {
                    strIsImageMandatory = cursor.getString(0);
                }

                if (strIsImageMandatory.equalsIgnoreCase("1")) {
                    isImageMandatory = true;
                } else {
                    isImageMandatory = false;
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != database) {
                    database.close();
                }
            }
            return isImageMandatory;
        }
    }

    /**
     * Reads AutoLogOut as a long, with the last matching row winning. Returns 0 when the row is
     * missing or the query fails.
     */
    public static long getAutoLogoutTime() {

        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            long interval = 0;
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();

                String selectQuery = "SELECT SettingValue FROM tblSettings where TRIM(SettingName) = '" + "AutoLogOut" + "'";
                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    do {
                        interval = cursor.getLong(0);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != cursor && !cursor.isClosed())
                    cursor.close();
                if (null != database) {
                    database.close();
                }
            }

            return interval;
        }
    }
}
