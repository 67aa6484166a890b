/*
 * Writes promotion master data into SQLite and applies server delete-log entries to the local
 * tables. Every method opens its own database through DatabaseHelper, runs compiled or
 * parameterised SQL, and closes the statements and the database in a finally block. The three
 * insert methods hold MyApplication.APP_DB_LOCK while they work and report failure through their
 * boolean result. Two of them update a matching row before inserting. deleteRecords maps each
 * delete-log entry to one DELETE or UPDATE statement and builds its bind values with toArgs. The
 * tables that the promotion inserts fill are also tables that deleteRecords clears by
 * PromotionArticleId.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.GetAllDeleteLogDO;
import com.gardania.alseer.salesman.dataobject.PromoArticleDO;
import com.gardania.alseer.salesman.dataobject.PromoArticleItemDO;
import com.gardania.alseer.salesman.dataobject.PromoMetaDO;

import java.util.Vector;

/**
 * Keeps no fields, so instances share nothing; all coordination between callers goes through the
 * locks taken inside each method.
 */
public class DeleteItemsDA {

    /**
     * Upserts promotion article rows one at a time, compiling both statements once and reusing
     * them for the whole vector. It returns false if any step throws. This method begins no
     * transaction of its own, so rows written before a failing element remain in the table.
     */
    public boolean inserPromoArticle(Vector<PromoArticleDO> promoArticleDOs) {
        boolean result = true;

        // Taking the application-wide lock keeps this open, write and close sequence from
        // overlapping with other code that holds the same lock.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            SQLiteStatement insertStatement = null, updateStatement = null;
            try {
                // The connection is local to this call and is closed in the finally block, so
                // nothing here relies on a connection that stays open between calls.
                db = DatabaseHelper.openDataBase();

                // The 28 placeholders follow the column list in order. The insert bindings below
                // must keep index N paired with the Nth column named here.
                String query = "INSERT INTO tblPromotionArticlePromotion (PromotionArticleId,promotion, description,on_sale_from,on_sale_to,block_reason,sales_org,dist_channel,sales_office,sales_grp,customer,article_hier,brand,article,cond_record,deal_cond,deal_status,Discount, ValueDiscount,ZScaleQty,ZUnit,AllocationQty,AllocationValue,Currency,Aktyp,Akart,ZScaleValue,ZCurrency) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStatement = db.compileStatement(query);

                // The row identity is the nine WHERE columns at indexes 9 to 17. Only the eight
                // SET columns change when a match is found; block_reason, brand, Currency and the
                // other columns that are not listed keep their stored values.
                query = "UPDATE tblPromotionArticlePromotion SET PromotionArticleId=?,description=?,on_sale_from=?,on_sale_to=?,Discount=?,ValueDiscount=?,ZScaleQty=?,ZScaleValue=? WHERE promotion=? AND customer=?  AND article = ? AND ZUnit = ? AND sales_org=? AND dist_channel=? AND sales_office=? AND Akart=? AND cond_record=?";

                updateStatement = db.compileStatement(query);

                // Update the existing row first; insert only when nothing matched
                for (PromoArticleDO promoArticleDO : promoArticleDOs) {

                    // Every index is rebound on each pass, so no value bound for the previous
                    // element can leak into this element's statement.
                    updateStatement.bindString(1, promoArticleDO.PromotionArticleId);
                    updateStatement.bindString(2, promoArticleDO.description);
                    updateStatement.bindString(3, promoArticleDO.on_sale_from);
                    // Concatenating with an empty string turns any field into text, and a null
                    // becomes the text "null". A bare null passed to bindString would throw and
                    // end the whole batch.
                    updateStatement.bindString(4, "" + promoArticleDO.on_sale_to);
                    updateStatement.bindString(5, promoArticleDO.Discount);
                    updateStatement.bindString(6, promoArticleDO.ValueDiscount);
                    updateStatement.bindString(7, promoArticleDO.ZScaleQty);
                    updateStatement.bindString(8, promoArticleDO.ZScaleValue);
                    updateStatement.bindString(9, promoArticleDO.promotion);
                    updateStatement.bindString(10, promoArticleDO.customer);
                    updateStatement.bindString(11, promoArticleDO.article);
                    updateStatement.bindString(12, promoArticleDO.ZUnit);
                    updateStatement.bindString(13, "" + promoArticleDO.sales_org);
                    updateStatement.bindString(14, promoArticleDO.dist_channel);
                    updateStatement.bindString(15, promoArticleDO.sales_office);
                    updateStatement.bindString(16, promoArticleDO.Akart);
                    updateStatement.bindString(17, promoArticleDO.cond_record);

                    // Returns the number of rows the UPDATE changed. If several stored rows share
                    // the key, all of them are updated and no insert follows.
                    int rowCount = updateStatement.executeUpdateDelete();

                    // Zero affected rows means no stored row has this key, so the element is new
                    // and gets inserted. For example, a new article under an existing promotion
                    // gives 0 here and becomes a fresh row.
                    if (rowCount <= 0) {

                        // The insert order differs from the update order: promotion is index 2
                        // here but index 9 in the update. Each index must be checked against its
                        // own column list.
                        insertStatement.bindString(1, promoArticleDO.PromotionArticleId);
                        insertStatement.bindString(2, promoArticleDO.promotion);
                        insertStatement.bindString(3, promoArticleDO.description);
                        insertStatement.bindString(4, "" + promoArticleDO.on_sale_from);
                        insertStatement.bindString(5, promoArticleDO.on_sale_to);
                        insertStatement.bindString(6, promoArticleDO.block_reason);
                        insertStatement.bindString(7, promoArticleDO.sales_org);
                        insertStatement.bindString(8, promoArticleDO.dist_channel);
                        insertStatement.bindString(9, promoArticleDO.sales_office);
                        insertStatement.bindString(10, promoArticleDO.sales_grp);
                        insertStatement.bindString(11, promoArticleDO.customer);
                        insertStatement.bindString(12, promoArticleDO.article_hier);
                        insertStatement.bindString(13, promoArticleDO.brand);
                        insertStatement.bindString(14, promoArticleDO.article);
                        insertStatement.bindString(15, "" + promoArticleDO.cond_record);
                        insertStatement.bindString(16, promoArticleDO.deal_cond);
                        insertStatement.bindString(17, promoArticleDO.deal_status);
                        insertStatement.bindString(18, promoArticleDO.Discount);
                        insertStatement.bindString(19, promoArticleDO.ValueDiscount);
                        insertStatement.bindString(20, promoArticleDO.ZScaleQty);
                        insertStatement.bindString(21, promoArticleDO.ZUnit);
                        insertStatement.bindString(22, promoArticleDO.AllocationQty);
                        insertStatement.bindString(23, promoArticleDO.AllocationValue);
                        insertStatement.bindString(24, promoArticleDO.Currency);
                        insertStatement.bindString(25, promoArticleDO.Aktyp);
                        insertStatement.bindString(26, "" + promoArticleDO.Akart);
                        insertStatement.bindString(27, promoArticleDO.ZScaleValue);
                        insertStatement.bindString(28, promoArticleDO.ZCurrency);

                        // The row id is not used. Success is judged only by whether an exception
                        // reached the catch block.
                        insertStatement.executeInsert();
                    }
                }
            } catch (Exception exception) {
                // The error is printed and turned into a false return value instead of being
                // passed on to the caller.
                exception.printStackTrace();
                result = false;
            } finally {
                // The statements are closed before the database they were compiled against. Null
                // checks cover a failure that happens before compilation, for example when opening
                // the database fails.
                if (insertStatement != null) insertStatement.close();
                if (updateStatement != null) updateStatement.close();
                if (db != null) {
                    db.close();
                }
            }
        }
        // Read after the lock is released. true means every element was either updated or
        // inserted.
        return result;
    }

    /**
     * Appends promotion meta rows with a single compiled INSERT and never updates. Calling it
     * twice with the same data inserts the rows twice unless a table constraint rejects them, and
     * that rejection would end the batch with false.
     */
    public boolean inserPromoMeta(Vector<PromoMetaDO> promoMetaDOs) {
        boolean result = true;

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            SQLiteStatement insertStatement = null;

            try {
                db = DatabaseHelper.openDataBase();

                // From and To are SQL keywords, so those column names are double-quoted to make
                // SQLite read them as identifiers.
                String query = "INSERT INTO tblPromotionMetaMaster (U,App,Procedure,Step,Counter,ConditionType,IsPercent,Description,ApplicationLevel,\"From\",\"To\",Attribute1) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStatement = db.compileStatement(query);

                // The order of execution follows the vector's iteration order. A null field bound
                // without the empty-string prefix throws and stops the remaining inserts.
                for (PromoMetaDO promoMetaDO : promoMetaDOs) {
                    insertStatement.bindString(1, promoMetaDO.U);
                    insertStatement.bindString(2, promoMetaDO.App);
                    insertStatement.bindString(3, promoMetaDO.Procedure);
                    insertStatement.bindString(4, "" + promoMetaDO.Step);
                    insertStatement.bindString(5, promoMetaDO.Counter);
                    insertStatement.bindString(6, promoMetaDO.ConditionType);
                    insertStatement.bindString(7, promoMetaDO.IsPercent);
                    insertStatement.bindString(8, promoMetaDO.Description);
                    insertStatement.bindString(9, promoMetaDO.ApplicationLevel);
                    insertStatement.bindString(10, promoMetaDO.From);
                    insertStatement.bindString(11, promoMetaDO.To);
                    insertStatement.bindString(12, promoMetaDO.Attribute1);

                    insertStatement.executeInsert();
                }
            } catch (Exception exception) {
                // Rows inserted before the failing element are not rolled back by this method.
                exception.printStackTrace();
                result = false;
            } finally {
                if (insertStatement != null) insertStatement.close();
                if (db != null) {
                    db.close();
                }
            }
        }
        return result;
    }

    /**
     * Upserts promotion article items using the same update-then-insert pattern as
     * inserPromoArticle, with both statements compiled once before the loop.
     */
    public boolean inserPromoArticleItems(Vector<PromoArticleItemDO> promoArticleItemDOs) {
        boolean result = true;
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            SQLiteStatement insertStatement = null, updateStatement = null;
            try {
                db = DatabaseHelper.openDataBase();

                String query = "INSERT INTO tblPromotionArticleItem (PromotionArticleId,Promotion,Description,Material,MaterialDescription,SalesUnit,SalesUnitIso,MaterialGroup) VALUES (?,?,?,?,?,?,?,?)";

                insertStatement = db.compileStatement(query);

                // An item is identified by Promotion, Material and SalesUnit. Only Description and
                // MaterialDescription are refreshed, so PromotionArticleId, SalesUnitIso and
                // MaterialGroup keep the values from the first insert.
                String qry = "UPDATE tblPromotionArticleItem SET Description=?,MaterialDescription=? WHERE Promotion=? AND Material=? AND SalesUnit=?";

                updateStatement = db.compileStatement(qry);

                // Update the existing row first; insert only when nothing matched
                for (PromoArticleItemDO promoArticleItemDO : promoArticleItemDOs) {

                    updateStatement.bindString(1, promoArticleItemDO.Description);
                    updateStatement.bindString(2, promoArticleItemDO.MaterialDescription);
                    updateStatement.bindString(3, promoArticleItemDO.Promotion);
                    updateStatement.bindString(4, "" + promoArticleItemDO.Material);
                    updateStatement.bindString(5, promoArticleItemDO.SalesUnit);

                    // A count of 0 sends the element to the insert branch. A count of 2 or more
                    // means duplicate keys already exist, and all of them were refreshed.
                    int rowCount = updateStatement.executeUpdateDelete();

                    if (rowCount <= 0) {

                        // Material gets the empty-string prefix in both statements, so the same
                        // value is compared on update and stored on insert.
                        insertStatement.bindString(1, promoArticleItemDO.PromotionArticleId);
                        insertStatement.bindString(2, promoArticleItemDO.Promotion);
                        insertStatement.bindString(3, promoArticleItemDO.Description);
                        insertStatement.bindString(4, "" + promoArticleItemDO.Material);
                        insertStatement.bindString(5, promoArticleItemDO.MaterialDescription);
                        insertStatement.bindString(6, promoArticleItemDO.SalesUnit);
                        insertStatement.bindString(7, promoArticleItemDO.SalesUnitIso);
                        insertStatement.bindString(8, promoArticleItemDO.MaterialGroup);

                        insertStatement.executeInsert();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                result = false;
            } finally {
                if (insertStatement != null) insertStatement.close();
                if (updateStatement != null) updateStatement.close();
                if (db != null) {
                    db.close();
                }
            }
        }
        return result;
    }


    /**
     * Applies delete-log entries in list order, running at most one statement per entry. Any
     * exception ends the loop, so the entries after the failing one are not applied. The method
     * reports true regardless of what happened.
     */
    public boolean deleteRecords(Vector<GetAllDeleteLogDO> deleteDataList, String routeCode) {
        // Locks the list object passed in rather than MyApplication.APP_DB_LOCK, so it only
        // serialises against code that synchronises on that same list.
        synchronized (deleteDataList) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                // Each delete-log entry maps its module to the table rows to remove
                for (GetAllDeleteLogDO deleteLogDO : deleteDataList) {

                    // Reset on every pass, so an entry that matches no branch leaves query null
                    // and is skipped instead of repeating the previous entry's statement.
                    String query = null;
                    Object[] args = null;

                    // Action and Module are compared without regard to case, so "DELETE" and
                    // "delete" are treated alike. An entry with a null Action or Module, or with
                    // any action other than delete, runs nothing.
                    if (deleteLogDO.Action != null && deleteLogDO.Action.equalsIgnoreCase("delete") && deleteLogDO.Module != null) {
                        if (deleteLogDO.Module.equalsIgnoreCase("BrandSubCategoryGroup")) {
                            query = "delete from tblSubCategoryBrand where SubCategoryCode =? AND BrandCode=?";
                            // EntityId is taken as the subcategory code and EntityId2 as the brand
                            // code.
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("GroupSellingSKUClassification")) {
                            query = "delete from tblGroupSellingSKUClassification where SellingSKUId =? AND SellingSKUClassificationId=?";
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2);


                        } else if (deleteLogDO.Module.equalsIgnoreCase("BrandDelete_Subcategory")) {
                            query = "delete from tblSubCategoryBrand where SubCategoryCode  =? AND BrandCode =?";
                            // The argument order is the reverse of BrandSubCategoryGroup. Here
                            // EntityId2 is the subcategory and EntityId is the brand, so an entry
                            // (EntityId=B1, EntityId2=S1) deletes the row with SubCategoryCode S1
                            // and BrandCode B1.
                            args = toArgs(deleteLogDO.EntityId2, deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("PromotionAssignment")) {
                            query = "delete from tblPromotionAssignment where PromotionAssignmentId=?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("FactsheetUserShare")) {
                            query = "DELETE FROM tblFactsheetUserShare WHERE FactsheetUserShareId=? AND FactsheetUserGroupShareId=? AND UserCode=?";
                            // All three ids must match, so a share is removed only for the user
                            // given in EntityId3.
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2, deleteLogDO.EntityId3);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Category")) {
                            query = "delete from tblCategory where CategoryId  =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("BrandMapping") && routeCode.equalsIgnoreCase("" + deleteLogDO.EntityId)) {
                            // Reached only when EntityId equals routeCode, ignoring case. Entries
                            // for other routes fall through to the later branches and run nothing.
                            // routeCode must be non-null when a BrandMapping entry arrives, or the
                            // comparison throws and ends the loop.
                            query = "delete from tblBrand where BrandId =?";
                            args = toArgs(deleteLogDO.EntityId2);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Initiative")) {
                            query = "delete from tblInitiativeType where InitiativeId =? AND GroupType =? AND GroupCode =?";
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2, deleteLogDO.EntityId3);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("DailyJourneyPlan")) {
                            // JourneyDate is matched with LIKE as a prefix, so one entry can
                            // remove several rows for the same user and client.
                            query = "delete from tblDailyJourneyPlan where UserCode=? and ClientCode=? and JourneyDate like ?";
                            // The trailing % turns EntityId3 into a prefix: "X" matches every
                            // JourneyDate that starts with X. Any % or _ inside EntityId3 also
                            // acts as a wildcard, and a null EntityId3 becomes the pattern
                            // "null%".
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2, deleteLogDO.EntityId3 + "%");
                        } else if (deleteLogDO.Module.equalsIgnoreCase("JourneyPlan")) {
                            query = "delete from tblDailyJourneyPlan where JourneyPlanId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("Item")) {
                            query = "delete from tblProducts where ItemCode=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("SellingSKU")) {
                            query = "delete from tblSellingSKU where SellingSKUId=?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Survey_Delete")) {
                            query = "delete from tblUserSurvey where SurveyId =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("BDACustomer")) {
                            query = "delete from tblBDACustomer where CustomerCode =? AND BDAId =?";
                            // EntityId2 is not used here; the BDA id comes from EntityId3.
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId3);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_UserCustomer") && routeCode.equalsIgnoreCase("" + deleteLogDO.EntityId)) {
                            // Customers are not removed. They are marked with IsDeleted='True',
                            // and only when EntityId matches routeCode; EntityId2 selects the
                            // site.
                            query = "UPDATE tblCustomer set IsDeleted='True' where Site =?";
                            args = toArgs(deleteLogDO.EntityId2);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_Competitor")) {
                            query = "delete from tblCompetitor where competetor_id =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("VisibilityItem")) {
                            query = "delete from tblVisibilityItem where ItemCode =? AND SalesOrgCode=?";
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_StoreAuditQuestions")) {
                            query = "delete from tblStoreAuditQuestions where questionid =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("ThingsToFocus")) {
                            query = "delete from tblThingstoFocus where FocusId =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_DisplayType")) {
                            query = "delete from tblDisplayTypes where DisplayTypeID =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_EOT_Presales")) {
                            // SQLite's DATE() produces YYYY-MM-DD text, so EntityId has to be in
                            // that form to match any EOT row.
                            query = "delete from tblEOT where DATE(EOTTime) =? AND RouteCode=?";
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_BDAImage")) {
                            query = "delete from tblBDAImage where BDAImageId =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_PlanogramImage")) {
                            query = "delete from tblPlanogramImage where PlanogramImageId =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_Promotion_Article_Item")) {
                            // Clears every item row carrying this PromotionArticleId, whichever
                            // Promotion, Material or SalesUnit the row has, including rows added
                            // by inserPromoArticleItems.
                            query = "delete from tblPromotionArticleItem where PromotionArticleId =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_Promotion_Article_Promotion")) {
                            // Removes all rows with this PromotionArticleId from the table that
                            // inserPromoArticle fills, whatever their customer or article.
                            query = "delete from tblPromotionArticlePromotion where PromotionArticleId =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_CompetitorBrand")) {
                            query = "delete from tblCompetitorBrand where CompetitorBrandId =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_SellingSKUQuantity")) {
                            query = "delete from tblSellingSKUQuantity where Id =?";
                            args = toArgs(deleteLogDO.EntityId);

                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_AssetType")) {
                            query = "delete from tblAssetType where AssetTypeId =?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("Delete_MaterialGroup")) {
                            query = "delete from tblMaterialGroup where MaterialGroupId  =?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("Asset")) {
                            query = "delete from tblAsset where AssetId =? AND CustomerCode=?";
                            // Matches on the asset and the customer from EntityId3, so an asset
                            // shared by other customers keeps their rows.
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId3);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("PriceListAssignment")) {
                            query = "delete from tblPriceListAssignment where PriceListCode =? AND Code=? AND AssignmentType=?";
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2, deleteLogDO.EntityId3);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("Reason")) {
                            query = "delete from tblReasons where Name =? AND Type=?";
                            args = toArgs(deleteLogDO.EntityId, deleteLogDO.EntityId2);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("Bank")) {
                            query = "delete from tblBanks where BankCode =?";
                            args = toArgs(deleteLogDO.EntityId);
                        }else if (deleteLogDO.Module.equalsIgnoreCase("CommonTarget")) {
                        query = "delete from tblCommonTarget where TargetId =?";
                        args = toArgs(deleteLogDO.EntityId);
                       }
                        else if (deleteLogDO.Module.equalsIgnoreCase("ProductiveCall")) {
                            query = "delete from tblProductiveCallConfiguration where ProductivitySettingsID =?";
                            args = toArgs(deleteLogDO.EntityId);
                        }else if (deleteLogDO.Module.equalsIgnoreCase("Settings")) {
                            query = "delete from tblSettings where SettingId =?";
                            args = toArgs(deleteLogDO.EntityId);
                        }else if (deleteLogDO.Module.equalsIgnoreCase("KPI")) {
                            query = "delete from tblKPI where KPIId =?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("ScratchCardPromotionDetails")) {
                            query = "DELETE from tblScratchCardPromotionDetails where Id =?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("ScratchCardAllocationDetails")) {
                            query = "DELETE from tblScratchCardAllocationDetails where Id =?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("ItemSubGroups")) {
                            query = "DELETE from tblItemSubGroups where Id =?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("Promotion")) {
                            query = "delete from tblPromotion where PromotionId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("PromotionDetail")) {
                            query = "delete from tblPromotionDetail where PromotionDetailId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("PromotionAssignment")) {
                            query = "delete from tblPromotionAssignment where PromotionAssignmentId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("PromotionBrandDiscount")) {
                            query = "delete from tblPromotionBrandDiscount where PromotionBrandDiscountId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("PromotionBundledItem")) {
                            query = "delete from tblPromotionBundledItem where PromotionBundleItemId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("PromotionInstantItem")) {
                            query = "delete from tblPromotionInstantItem where PromotionInstantItemId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("PromotionOfferItem")) {
                            query = "delete from tblPromotionOfferItem where PromotionOfferItemId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        } else if (deleteLogDO.Module.equalsIgnoreCase("PromotionOrderItem")) {
                            query = "delete from tblPromotionOrderItem where PromotionOrderItemId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        }else if (deleteLogDO.Module.equalsIgnoreCase("Delete_AssetCustomer")) {
                            // Unlike the Asset branch, this one does not filter by customer and
                            // removes every row with the AssetId.
                            query = "delete from tblAsset where AssetId=?";
                            args = toArgs(deleteLogDO.EntityId);
                        }
                    }

                    // Entries left with a null query are skipped. args is always non-null when
                    // query is set, because each branch assigns both.
                    if (!TextUtils.isEmpty(query))
                        db.execSQL(query, args);
                }
            } catch (Exception ex) {
                // The exception is only printed. Statements already run for earlier entries stay
                // applied, and the caller still receives true.
                ex.printStackTrace();
            } finally {
                // The isOpen check avoids closing a database that is already closed.
                if (db != null && db.isOpen())
                    db.close();
            }
        }
        // The return value does not reflect whether any entry failed, so callers cannot detect
        // errors from it.
        return true;


    }

    // Binds each value as the same text it would have had when concatenated into the SQL
    private static Object[] toArgs(Object... values) {
        // The result has the same length as the input, so the positions line up with the
        // placeholders in the query.
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each value becomes a String: an Integer 5 becomes "5", and a null becomes "null",
            // which compares as text rather than as SQL NULL.
            args[i] = "" + values[i];
        }
        return args;
    }
}
