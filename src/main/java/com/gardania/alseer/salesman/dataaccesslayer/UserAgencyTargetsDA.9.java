package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.WastageDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.Vector;

public class UserAgencyTargetsDA {

    // Returns { rows, good sales total, -damage total, -expiry total, net sales total, -good return total }
    // for the given user code in the current month.
    public Object[] getWastageDetails(String userCode, boolean isVanScreen) {
        SQLiteDatabase salesmanDB = null;
        Cursor msCursor = null;
        Vector<WastageDO> wastageListVector = new Vector<>();
        Object[] returnedObjects = new Object[6];
        double totalGoodsaleAmount = 0, totalDamageReturnAmount = 0, totalGoodReturnAmount = 0, totalExpiryReturnAmount = 0, totalNetSalesAmount = 0;
        // The whole open, query and close sequence runs under the shared application lock, so no
        // other holder of that lock uses the database in between.
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                String strTodaysDate = CalendarUtils.getCurrentMonth();
                salesmanDB = DatabaseHelper.openDataBase();

                String strSql = "";
                // The van query applies TrxStatus=200 only to good sales, so damage, expiry and
                // good returns count at any status. The other query admits only status 200
                // transactions. Both group per category, then per item type and reason, and again
                // per category, so each category yields one row.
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

                // The month string is a LIKE prefix, so any TrxDate starting with it matches.
                // String.valueOf turns a null user code into the text "null".
                msCursor = salesmanDB.rawQuery(strSql, new String[]{String.valueOf(userCode), strTodaysDate + "%"});
                if (msCursor != null && msCursor.moveToFirst()) {
                    do {
                        WastageDO wastageDO = new WastageDO();
                        // Column indexes follow the outer SELECT order: 0 Category, 1
                        // DamageAmount, 2 ExpiryAmount, 3 GoodSalesAmount, 4 GoodReturnAmount.
                        // Reordering the SELECT list means changing these reads too.
                        double damageReturnVal = StringUtils.roundDoubleNew(msCursor.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        double expiryReturnVal = StringUtils.roundDoubleNew(msCursor.getDouble(2), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        double goodsaleVal = StringUtils.roundDoubleNew(msCursor.getDouble(3), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        double goodReturnVal = StringUtils.roundDoubleNew(msCursor.getDouble(4), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        // Net subtracts all three return kinds from good sales. For example, 1000
                        // - (50 + 30 + 20) = 900.
                        double netSalesVal = goodsaleVal - (goodReturnVal + damageReturnVal + expiryReturnVal);

                        // Appending "" makes a null category read as the text "null".
                        wastageDO.Category = msCursor.getString(0) + "";
                        // Return amounts are stored with a leading "-" for display while the
                        // doubles stay positive. The totals below are negated to match.
                        wastageDO.DamageReturn = "-" + damageReturnVal;
                        wastageDO.ExpiredReturn = "-" + expiryReturnVal;
                        wastageDO.GSalesAmt = goodsaleVal + "";
                        wastageDO.GRetAmt = "-" + goodReturnVal;
                        wastageDO.NSalesAmt = netSalesVal + "";
                        // Only damage and expiry count toward the percent, not good returns, and
                        // it is computed only when net sales are positive. For example, 1000 sales
                        // with 30 damage and 20 expiry give 5.0.
                        wastageDO.ReturnPercent = "" + (netSalesVal > 0 ? StringUtils.roundDoubleNew(((damageReturnVal + expiryReturnVal) / goodsaleVal) * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) : 0.0);

                        // Totals add the already-rounded per-category values, so they equal the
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
                // Errors are only printed, and the method falls through to return whatever was
                // accumulated.
                e.printStackTrace();
            } finally {
                if (msCursor != null && !msCursor.isClosed()) {
                    msCursor.close();
                }
                // The database is closed here after every call, so each call opens its own
                // connection.
                if (salesmanDB != null) {
                    salesmanDB.close();
                }
            }
            // The array is always filled, even after an exception or an empty result. In that case
            // it holds the rows read so far, or an empty vector and zero totals.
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
