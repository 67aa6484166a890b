/*
 * Builds, for one journey plan's customer, a map from brand to the products the customer is
 * eligible to sell, for expiry-date entry. getItems loads the customer's eligible selling-SKU
 * groups and every SKU classification. It then calls the private helper once per classification.
 * Each helper call runs a joined product query restricted to the customer's group names and codes
 * and to that classification, and adds the rows into the one shared map. Both methods hold
 * MyApplication.APP_DB_LOCK, and errors are printed rather than thrown, so callers can get null or
 * a partly filled map.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SellingSKUClassification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class ExpiryDateDA
{


    /**
     * Returns null if opening the database or loading either classification list throws before the
     * map is created. A failure inside one helper call is caught there, so the remaining
     * classifications still load.
     */
    public HashMap<BrandDO,ArrayList<ProductDO>> getItems(JourneyPlanDO journeyDO)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            // Stays null if the classifications cannot be loaded
            HashMap<BrandDO, ArrayList<ProductDO>> vectProducts = null;

            try
            {
                SQLiteDatabase db     = DatabaseHelper.openDataBase();

                SellingSKUClassificationsDA DA = new SellingSKUClassificationsDA();
                Vector<SellingSKUClassification> vectCustomerEligibleSellingSKU = DA.getCustomerSellingSKUGroup(journeyDO, db);

                Vector<SellingSKUClassification> allGroups = new SellingSKUClassificationsDA().getAllSellingSKUClassifications();

                vectProducts = new HashMap<BrandDO,ArrayList<ProductDO>>();
                for (SellingSKUClassification group: allGroups)
                {

                    // Every call adds into the same map, so products from all classifications end
                    // up together, grouped by brand.
                    getBrandDetailByCategoryIDNew(group,journeyDO,vectCustomerEligibleSellingSKU,vectProducts);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }

            return  vectProducts;

        }
    }


    private void getBrandDetailByCategoryIDNew(SellingSKUClassification group,
                                               JourneyPlanDO journeyDO, Vector<SellingSKUClassification> vectCustomerEligibleSellingSKU,
                                               HashMap<BrandDO, ArrayList<ProductDO>> vectProducts)
    {
        // Java monitors are re-entrant, so taking the lock again while getItems already holds it
        // on the same thread does not block.
        synchronized (MyApplication.APP_DB_LOCK)
        {
            Cursor cursorProducts = null;
            String productQuery = "";
            try
            {
                SQLiteDatabase db = DatabaseHelper.openDataBase();
                String strCustomerSellingSKUGroupName = "", strCustomerSellingSKUGroupCode = "";
                // With no eligible groups both strings stay empty and the query gets empty IN
                // lists, which SQLite accepts and which match no rows.
                if (vectCustomerEligibleSellingSKU != null
                        && vectCustomerEligibleSellingSKU.size() > 0)
                {
                    for (SellingSKUClassification customerSellable : vectCustomerEligibleSellingSKU)
                    {
                        // Single quotes are doubled so a value can sit inside an SQL literal: a
                        // name O'Neil becomes 'O''Neil',. String.valueOf turns a null field into
                        // the text null.
                        strCustomerSellingSKUGroupName = strCustomerSellingSKUGroupName + "'" + String.valueOf(customerSellable.Name).replace("'", "''") + "',";
                        strCustomerSellingSKUGroupCode = strCustomerSellingSKUGroupCode + "'" + String.valueOf(customerSellable.Code).replace("'", "''") + "',";
                    }

                    // Drops the trailing comma, so 'A','B', becomes 'A','B'.
                    strCustomerSellingSKUGroupName = strCustomerSellingSKUGroupName.substring(0, strCustomerSellingSKUGroupName.lastIndexOf(","));
                    strCustomerSellingSKUGroupCode = strCustomerSellingSKUGroupCode.substring(0, strCustomerSellingSKUGroupCode.lastIndexOf(","));
                }
                // GROUP BY gives one row per item code, and ordering by BrandId keeps each brand's
                // rows together for the loop below. Columns 5 and 6 repeat BrandId and BrandName.
                productQuery = "SELECT TB.BrandId , TB.BrandName,TB.ParentCode, TP.ItemCode,TP.Description,TB.BrandId,TB.BrandName from " + "tblProducts TP INNER JOIN tblBrand TB ON TB.BrandId = TP.BRAND INNER JOIN tblSellingSKU S" + " ON S.ItemCode = TP.ItemCode COLLATE NOCASE " + " WHERE S.GroupType IN(" + strCustomerSellingSKUGroupName + ") AND S.GroupCode IN(" + strCustomerSellingSKUGroupCode + ")" + " AND S.SellingSKUId IN (SELECT SellingSKUId FROM tblGroupSellingSKUClassification WHERE SellingSKUClassificationId = " + group.SellingSkusClassificationId + ") " + " GROUP BY TP.ItemCode Order by TB.BrandId";
                Log.d("productQuery", productQuery);
                String strBrandCode = null;
                BrandDO brandDO = null;
                cursorProducts = db.rawQuery(productQuery, null);

                if (cursorProducts.moveToFirst())
                {
                    do
                    {
                        // Rows are ordered by brand; start a new BrandDO when the brand id changes
                        if (strBrandCode == null || !strBrandCode.equalsIgnoreCase(cursorProducts.getString(0)))
                        {
                            strBrandCode = cursorProducts.getString(0);
                            brandDO = new BrandDO();
                        }
                        // These fields are set again on every row, so a brand's name and agency
                        // come from its latest row.
                        brandDO.brandId=strBrandCode;
                        brandDO.brandName=cursorProducts.getString(1);
                        brandDO.agency=cursorProducts.getString(2);
                        ProductDO productDO = new ProductDO();
                        productDO.SKU = cursorProducts.getString(3);
                        productDO.Description = cursorProducts.getString(4);
                        // Columns 5 and 6 hold the brand id and name, so the product's category
                        // fields end up with brand values.
                        productDO.CategoryId=cursorProducts.getString(5);
                        productDO.categoryName=cursorProducts.getString(6);
                        productDO.brand=brandDO.brandName;
                        productDO.brandcode=brandDO.brandId;
                        // Lookup relies on BrandDO's equals and hashCode. Consecutive rows of one
                        // brand reuse the same instance.
                        if (vectProducts.containsKey(brandDO)) {
                            vectProducts.get(brandDO).add(productDO);
                        } else {
                            ArrayList<ProductDO> arrayList = new ArrayList<ProductDO>();
                            arrayList.add(productDO);
                            vectProducts.put(brandDO, arrayList);
                        }
                    }
                    while (cursorProducts.moveToNext());
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The cursor is closed even when the query or row reading fails. The database
                // handle is left open.
                if (cursorProducts != null)
                {
                    cursorProducts.close();
                }
            }
        }
    }



}
