/*
 * Reads the salesman's local SQLite tables of pending invoices, payments, customers and users, and
 * turns the rows into invoice and outstanding objects or yes/no answers for collection screens.
 * Each method holds MyApplication.APP_DB_LOCK while it opens the database through DatabaseHelper,
 * runs raw queries, and closes its cursors and database handle in finally. Calls are therefore
 * serialised with every other holder of that lock. Exceptions are printed and swallowed, so
 * callers get whatever was built before the failure, or an empty or false default. The two
 * getPendingInvoices variants also work out a discounted balance, decide whether an early payment
 * discount applies from "percentTdays" configuration strings, and attach the cheque, online and
 * POS payments already recorded against each invoice.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerOutstandingDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Data-access helper whose only instance state is the list that getListPendingInvoices clears and
 * refills; the other methods work on locals, so one instance can serve them in any order.
 */
public class ARCollectionDA {
    /**
     * Returned as-is by getListPendingInvoices rather than copied, so a later call on the same
     * object empties and refills the list an earlier caller still holds. The other methods declare
     * locals with the same name and never touch this field.
     */
    private ArrayList<PendingInvicesDO> vecPendingInvoices = new ArrayList();

    /**
     * Loads every pending invoice of one customer site, oldest invoice date first. Each row
     * becomes a PendingInvicesDO with formatted amounts, a discounted balance, a transaction type,
     * an early payment flag and its matching non-cash payments. Only rows with a non-zero balance
     * or discount are kept. Each configuration map is looked up by one key, CASH, CHEQUE or
     * ONLINE, whose value has the form "2T10".
     */
    public Vector<PendingInvicesDO> getPendingInvoices(String customerSiteId, String consolidatedTransaction, int furtherOrderLeadDays, HashMap<String, String> mapCashConfiguration, HashMap<String, String> mapChequeConfiguration, HashMap<String, String> mapOnlineConfiguration) {
        DecimalFormat df;
        Vector<PendingInvicesDO> vecPendingInvoices = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cashCursor = null;
        // The whole scan, including the return, runs under the lock, so no other holder of
        // APP_DB_LOCK can open or close the database while the two cursors are in use.
        synchronized (MyApplication.APP_DB_LOCK) {
            vecPendingInvoices = new Vector();
            if (vecPendingInvoices.size() > 0) {
                vecPendingInvoices.clear();
            }
            // The pattern "###.###" has no grouping separator, and the min/max calls fix the
            // fraction digits at NUMBER_OF_DECIMALS_TO_ROUND, overriding the pattern's three
            // optional digits. The formatted text has no thousands commas when it is read back
            // through StringUtils.getFloat below.
            df = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("en_US"));
            df.applyPattern("###.###");
            df.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            df.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            try {
                db = DatabaseHelper.openDataBase();
                // Row order in the result follows this ORDER BY, because invoices are appended in
                // the order the cursor returns them.
                String query = "Select TPI.InvoiceNumber,TPI.BalanceAmount,TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,TPI.TotalAmount,TPI.DueDate,TPI.Discount from tblPendingInvoices TPI where TPI.CustomerSiteId =? ORDER BY TPI.InvoiceDate";
                // String.valueOf turns a null site id into the text "null", which matches only a
                // site stored under that text.
                cursor = db.rawQuery(query, new String[]{String.valueOf(customerSiteId)});
                if (cursor.moveToFirst()) {
                    do {
                        PendingInvicesDO pendingInvicesDO = new PendingInvicesDO();
                        // invoiceNo keeps its initial value when the column is NULL; that value is
                        // later bound into the payment lookup.
                        if (cursor.getString(0) != null) {
                            pendingInvicesDO.invoiceNo = cursor.getString(0);
                        }
                         
                        // balance holds the df-formatted text. lastbalance starts as the same text
                        // and is reduced by the discount further down.
                        pendingInvicesDO.balance = String.valueOf(df.format(cursor.getFloat(1)));
                        pendingInvicesDO.lastbalance = pendingInvicesDO.balance;
                        pendingInvicesDO.invoiceDate = cursor.getString(2);
                        if (cursor.getString(3) != null) {
                            pendingInvicesDO.orderId = cursor.getString(3);
                        }
                        if (cursor.getString(4) != null) {
                            pendingInvicesDO.IsOutStanding = "" + cursor.getString(4);
                        }
                        pendingInvicesDO.isNewleyAdded = false;
                        pendingInvicesDO.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(pendingInvicesDO.invoiceDate);
                        // Only the sign of the formatted balance decides the type: "-35.50" takes
                        // the return pending-invoice type, while "0.00" and any positive value
                        // take AppConstants.HHOrder.
                        if (StringUtils.getFloat(pendingInvicesDO.balance) < 0.0f) {
                            pendingInvicesDO.TRX_TYPE = PendingInvicesDO.getReturnPendingInvoice();
                        } else {
                            pendingInvicesDO.TRX_TYPE = AppConstants.HHOrder;
                        }

                        // When TotalAmount is NULL, totalAmount keeps its initial value, and the
                        // equality test below compares lastbalance against that value.
                        if (cursor.getString(5) != null) {
                            pendingInvicesDO.totalAmount = String.valueOf(df.format(cursor.getFloat(5)));
                        }

                        pendingInvicesDO.invoiceDueDate = cursor.getString(6);
                        // discount is plain float text such as "5.0". It is not passed through df,
                        // so its decimals can differ from balance.
                        pendingInvicesDO.discount = "" + cursor.getFloat(7);
                         
                        // The discount is subtracted only when it does not carry the balance past
                        // zero: a positive discount needs balance ≥ discount, a negative one needs
                        // balance ≤ discount. Balance 100 with discount 5 gives lastbalance
                        // "95.0". Balance 3 with discount 5 leaves it unchanged. Balance -20 with
                        // discount -5 gives "-15.0". The result comes from "" + float, not from
                        // df.
                        if (StringUtils.getFloat(pendingInvicesDO.discount) > 0 && StringUtils.getFloat(pendingInvicesDO.lastbalance) >= StringUtils.getFloat(pendingInvicesDO.discount)) {
                            pendingInvicesDO.lastbalance = "" + (StringUtils.getFloat(pendingInvicesDO.lastbalance) - StringUtils.getFloat(pendingInvicesDO.discount));
                        } else if (StringUtils.getFloat(pendingInvicesDO.discount) < 0 && StringUtils.getFloat(pendingInvicesDO.lastbalance) <= StringUtils.getFloat(pendingInvicesDO.discount)) {
                            pendingInvicesDO.lastbalance = "" + (StringUtils.getFloat(pendingInvicesDO.lastbalance) - StringUtils.getFloat(pendingInvicesDO.discount));
                        }
                        // days receives the day limit from whichever configuration entry is
                        // parsed. It stays empty when no entry contains a T.
                        String days = "";
                        // The early payment check runs only for an invoice whose remaining balance
                        // is positive and equal to its full total. Total 500 with balance 500 and
                        // no subtracted discount qualifies; balance 300 of 500 does not. Invoices
                        // that skip the check keep the flag's initial value.
                        if (StringUtils.getDouble(pendingInvicesDO.lastbalance) > 0 && StringUtils.getDouble(pendingInvicesDO.lastbalance) == StringUtils.getDouble(pendingInvicesDO.totalAmount)) {
                            // Used only to test that the configured percentage gives a positive
                            // amount; the amount is not stored on the invoice.
                            float discountWithAccountPayableDays = 0;
                            // When the CASH key is present, the cash rule alone sets the flag. The
                            // CHEQUE and ONLINE branches below are not evaluated, even if the cash
                            // rule sets false.
                            if (mapCashConfiguration != null && mapCashConfiguration.size() > 0 && mapCashConfiguration.containsKey("CASH")) {
                                String percentage = "0";
                                String cashAdvance = mapCashConfiguration.get("CASH");
                                // The entry is the percentage, the letter T, then the allowed
                                // days, so "2T10" splits into percentage "2" and days "10".
                                // Without a T the percentage stays "0", no amount is computed and
                                // the flag becomes false.
                                if (!TextUtils.isEmpty(cashAdvance) && cashAdvance.contains("T")) {
                                    String[] disAndDays = cashAdvance.split("T");
                                    percentage = disAndDays[0];
                                    days = disAndDays[1];
                                }
                                if (StringUtils.getFloat(percentage) > 0) {
                                    // For "2T10" and lastbalance 500, the amount is 500 × (2 /
                                    // 100) = 10.
                                    discountWithAccountPayableDays = StringUtils.getFloat("" + pendingInvicesDO.lastbalance) * (StringUtils.getFloat(percentage) / 100.0f);
                                }
                                // The flag is true only when the amount is positive and the day
                                // difference from invoice date to today, from
                                // CalendarUtils.getDateDiffInInt, does not exceed the configured
                                // days. With days "10", an invoice 10 days old qualifies and one
                                // 11 days old does not.
                                if (discountWithAccountPayableDays > 0 && (CalendarUtils.getDateDiffInInt(pendingInvicesDO.invoiceDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= StringUtils.getInt(days))) {
                                    pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = true;
                                } else {
                                    pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = false;
                                }


                            } else if (!pendingInvicesDO.IsEarlypaymentDicountAmountApplicable && mapChequeConfiguration != null && mapChequeConfiguration.size() > 0 && mapChequeConfiguration.containsKey("CHEQUE")) {
                                if (mapChequeConfiguration != null && mapChequeConfiguration.size() > 0 && mapChequeConfiguration.containsKey("CHEQUE")) {
                                    String percentage = "0";
                                    String cashAdvance = mapChequeConfiguration.get("CHEQUE");
                                    if (!TextUtils.isEmpty(cashAdvance) && cashAdvance.contains("T")) {
                                        String[] disAndDays = cashAdvance.split("T");
                                        percentage = disAndDays[0];
                                        days = disAndDays[1];
                                    }

                                    if (StringUtils.getFloat(percentage) > 0) {
                                        // The cheque rule bases its amount on balance, the
                                        // formatted value before any discount is subtracted, while
                                        // the cash rule uses lastbalance.
                                        discountWithAccountPayableDays = StringUtils.getFloat("" + pendingInvicesDO.balance) * (StringUtils.getFloat(percentage) / 100.0f);
                                    }
                                    if (discountWithAccountPayableDays > 0 && (CalendarUtils.getDateDiffInInt(pendingInvicesDO.invoiceDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= StringUtils.getInt(days))) {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = true;
                                    } else {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = false;
                                    }


                                }
                            } else if (!pendingInvicesDO.IsEarlypaymentDicountAmountApplicable) {
                                if (mapOnlineConfiguration != null && mapOnlineConfiguration.size() > 0 && mapOnlineConfiguration.containsKey("ONLINE")) {
                                    String percentage = "0";
                                    String cashAdvance = mapOnlineConfiguration.get("ONLINE");
                                    if (!TextUtils.isEmpty(cashAdvance) && cashAdvance.contains("T")) {
                                        String[] disAndDays = cashAdvance.split("T");
                                        percentage = disAndDays[0];
                                        days = disAndDays[1];
                                    }

                                    if (StringUtils.getFloat(percentage) > 0) {
                                        discountWithAccountPayableDays = StringUtils.getFloat("" + pendingInvicesDO.balance) * (StringUtils.getFloat(percentage) / 100.0f);
                                    }
                                    if (discountWithAccountPayableDays > 0 && (CalendarUtils.getDateDiffInInt(pendingInvicesDO.invoiceDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= StringUtils.getInt(days))) {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = true;
                                    } else {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = false;
                                    }


                                }
                            }
                        }

                        // A fresh vector per invoice keeps one invoice's payments from appearing
                        // under another.
                        pendingInvicesDO.vecCustomer_InvoiceDO = new Vector();

                        // Finds distinct cheque, online and POS payments at this site whose
                        // payment-invoice row carries the invoice number or the invoice's
                        // consolidatedTrxCode as TrxCode. Payments are limited to the four
                        // collected or submitted statuses, newest payment date first. The status
                        // constants are written into the SQL text, while the invoice and site
                        // values are bound as arguments. DISTINCT collapses payments whose five
                        // selected columns are identical.
                        String query1 = "SELECT DISTINCT PD.PaymentTypeCode,PH.AMOUNT,PD.ChequeNo,PD." +
                                "ChequeDate,PH.PaymentStatus FROM tblPaymentHeader PH,tblPaymentDetail" +
                                " PD,tblCustomer CS  left join tblPaymentInvoice TPI  on" +
                                " TPI.ReceiptId = PH.ReceiptId where (TPI.TrxCode = ?" +
                                " OR TPI.TrxCode = ?" +
                                ") and PH.ReceiptId=PD.ReceiptNo and PH.SiteId=CS.Site and " +
                                "PD.PaymentTypeCode in ( 'CHEQUE','ONLINE','POS')" +
                                "and PH.SiteId = ? AND PH.PaymentStatus IN('" +
                                PaymentHeaderDO.COLLECTED_SALESMAN+ "','" +
                                PaymentHeaderDO.SUBMITTED_APPROVAL + "','" +
                                PaymentHeaderDO.ONLINE_COLLECTED_SALESMAN + "','" +
                                PaymentHeaderDO.POS_COLLECTED_SALESMAN + "') ORDER BY PH.PaymentDate DESC";
                        // A failure in this lookup is printed and swallowed, so the invoice is
                        // still considered for the result with whatever payments were read before
                        // the error.
                        try {
                            // String.valueOf binds the text "null" for any of the three values
                            // that is null.
                            cashCursor = db.rawQuery(query1, new String[]{String.valueOf(pendingInvicesDO.invoiceNo), String.valueOf(pendingInvicesDO.consolidatedTrxCode), String.valueOf(customerSiteId)});
                            if (cashCursor.moveToFirst()) {
                                do {
                                    Customer_InvoiceDO customerInVoiceDo = new Customer_InvoiceDO();
                                    customerInVoiceDo.paymentType = cashCursor.getString(0);
                                    customerInVoiceDo.amount = cashCursor.getString(1);
                                    customerInVoiceDo.chequeNo = cashCursor.getString(2);
                                    customerInVoiceDo.chequeDate = cashCursor.getString(3);
                                    customerInVoiceDo.paymentStatus = cashCursor.getString(4);
                                    // Payments are stored in query order, newest payment date
                                    // first.
                                    pendingInvicesDO.vecCustomer_InvoiceDO.add(customerInVoiceDo);

                                } while (cashCursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closed once per invoice inside the loop, so at most one payment
                            // cursor is open beside the main cursor.
                            if (cashCursor != null && !cashCursor.isClosed()) {
                                cashCursor.close();
                            }
                        }
                        // Keeps an invoice only when its balance or discount is non-zero, in
                        // either sign. A row with balance and discount both zero is dropped. The
                        // balance compared is the formatted text, so a stored balance too small to
                        // survive rounding to NUMBER_OF_DECIMALS_TO_ROUND digits counts as zero.
                        if(StringUtils.getFloat(pendingInvicesDO.balance)<0 || StringUtils.getFloat(pendingInvicesDO.discount)<0 || StringUtils.getFloat(pendingInvicesDO.balance)>0||StringUtils.getFloat(pendingInvicesDO.discount)>0)
                        vecPendingInvoices.add(pendingInvicesDO);
                    } while (cursor.moveToNext());
                }
                // Closing here and again in finally does no harm, because the finally check skips
                // a cursor that is already closed.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            } catch (Exception e) {
                // Any failure on the main cursor ends the scan, and the vector returned holds only
                // the invoices completed before it.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // Runs on every path, including after an exception, so the handle opened above
                // never outlives the call.
                if (db != null) {
                    db.close();
                }
            }

            // Returned inside the synchronized block, so the lock is released only after the
            // vector is complete.
            return vecPendingInvoices;
        }
    }

    /**
     * Works like getPendingInvoices, with two differences. The SQL keeps only invoices with a
     * positive total and balance that are not marked status 0 in tblOfflineData. A fourth map,
     * keyed POS, is checked after the cash, cheque and online rules.
     */
    public Vector<PendingInvicesDO> getPendingInvoicesWithPositiveAmount(String customerSiteId, String consolidatedTransaction, int furtherOrderLeadDays, HashMap<String, String> mapCashConfiguration, HashMap<String, String> mapChequeConfiguration, HashMap<String, String> mapOnlineConfiguration, HashMap<String, String> mapPOSConfiguration) {
        DecimalFormat df;
        Vector<PendingInvicesDO> vecpendinginvicesDO = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cashCursor = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            vecpendinginvicesDO = new Vector();
            if (vecpendinginvicesDO.size() > 0) {
                vecpendinginvicesDO.clear();
            }
            df = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("en_US"));
            df.applyPattern("###.###");
            df.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            df.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            try {
                db = DatabaseHelper.openDataBase();
                // The LEFT JOIN with IFNULL(TOD.status,1) keeps invoices that have no offline-data
                // row. Only a matching row with status 0 hides an invoice. An invoice that matches
                // several offline rows appears once for each row that passes the status test.
                String query = "Select TPI.InvoiceNumber,TPI.BalanceAmount,TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,TPI.TotalAmount,TPI.DueDate,TPI.Discount from tblPendingInvoices TPI LEFT JOIN tblOfflineData TOD ON TPI.InvoiceNumber=TOD.Id where TPI.CustomerSiteId =? AND TPI.TotalAmount>0 AND TPI.BalanceAmount>0 AND IFNULL(TOD.status,1)!=0 ORDER BY TPI.InvoiceDate";
                cursor = db.rawQuery(query, new String[]{String.valueOf(customerSiteId)});
                if (cursor.moveToFirst()) {
                    do {
                        PendingInvicesDO pendingInvicesDO = new PendingInvicesDO();
                        if (cursor.getString(0) != null) {
                            pendingInvicesDO.invoiceNo = cursor.getString(0);
                        }
                        
                        // Formatted with the same fixed-decimal df as getPendingInvoices, so the
                        // balance text has a constant number of decimals.
                        pendingInvicesDO.balance = String.valueOf(df.format(cursor.getFloat(1)));
                        pendingInvicesDO.lastbalance = pendingInvicesDO.balance;
                        pendingInvicesDO.invoiceDate = cursor.getString(2);
                        if (cursor.getString(3) != null) {
                            pendingInvicesDO.orderId = cursor.getString(3);
                        }
                        if (cursor.getString(4) != null) {
                            pendingInvicesDO.IsOutStanding = "" + cursor.getString(4);
                        }
                        pendingInvicesDO.isNewleyAdded = false;
                        pendingInvicesDO.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(pendingInvicesDO.invoiceDate);
                        if (StringUtils.getFloat(pendingInvicesDO.balance) < 0.0f) {
                            pendingInvicesDO.TRX_TYPE = PendingInvicesDO.getReturnPendingInvoice();
                        } else {
                            pendingInvicesDO.TRX_TYPE = AppConstants.HHOrder;
                        }

                        if (cursor.getString(5) != null) {
                            pendingInvicesDO.totalAmount = String.valueOf(df.format(cursor.getFloat(5)));
                        }

                        pendingInvicesDO.invoiceDueDate = cursor.getString(6);
                        pendingInvicesDO.discount = "" + cursor.getFloat(7);
                         
                        // Same discount rule as getPendingInvoices. Because the query demands
                        // BalanceAmount > 0, only a positive discount no larger than the balance
                        // changes lastbalance; 80 minus 10 gives "70.0".
                        if (StringUtils.getFloat(pendingInvicesDO.discount) > 0.0f && StringUtils.getFloat(pendingInvicesDO.lastbalance) >= StringUtils.getFloat(pendingInvicesDO.discount)) {
                            pendingInvicesDO.lastbalance = "" + (StringUtils.getFloat(pendingInvicesDO.lastbalance) - StringUtils.getFloat(pendingInvicesDO.discount));
                        } else if (StringUtils.getFloat(pendingInvicesDO.discount) < 0.0f && StringUtils.getFloat(pendingInvicesDO.lastbalance) <= StringUtils.getFloat(pendingInvicesDO.discount)) {
                            pendingInvicesDO.lastbalance = "" + (StringUtils.getFloat(pendingInvicesDO.lastbalance) - StringUtils.getFloat(pendingInvicesDO.discount));
                        }
                        String days = "";
                        // Same gate as before: the early payment rules run only when nothing has
                        // been paid and no discount was subtracted, so lastbalance still equals
                        // totalAmount.
                        if (StringUtils.getDouble(pendingInvicesDO.lastbalance) > 0 && StringUtils.getDouble(pendingInvicesDO.lastbalance) == StringUtils.getDouble(pendingInvicesDO.totalAmount)) {
                            float discountWithAccountPayableDays = 0f;
                            // A CASH entry again decides alone between cash on one side and cheque
                            // or online on the other. Its result can still be overridden by the
                            // POS rule further down.
                            if (mapCashConfiguration != null && mapCashConfiguration.size() > 0 && mapCashConfiguration.containsKey("CASH")) {
                                String percentage = "0";
                                String cashAdvance = mapCashConfiguration.get("CASH");
                                if (!TextUtils.isEmpty(cashAdvance) && cashAdvance.contains("T")) {
                                    String[] disAndDays = cashAdvance.split("T");
                                    percentage = disAndDays[0];
                                    days = disAndDays[1];
                                }
                                if (StringUtils.getFloat(percentage) > 0) {
                                    discountWithAccountPayableDays = StringUtils.getFloat("" + pendingInvicesDO.lastbalance) * (StringUtils.getFloat(percentage) / 100.0f);
                                }
                                if (discountWithAccountPayableDays > 0 && (CalendarUtils.getDateDiffInInt(pendingInvicesDO.invoiceDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= StringUtils.getInt(days))) {
                                    pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = true;
                                } else {
                                    pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = false;
                                }


                            } else if (!pendingInvicesDO.IsEarlypaymentDicountAmountApplicable && mapChequeConfiguration != null && mapChequeConfiguration.size() > 0 && mapChequeConfiguration.containsKey("CHEQUE")) {
                                if (mapChequeConfiguration != null && mapChequeConfiguration.size() > 0 && mapChequeConfiguration.containsKey("CHEQUE")) {
                                    String percentage = "0";
                                    String cashAdvance = mapChequeConfiguration.get("CHEQUE");
                                    if (!TextUtils.isEmpty(cashAdvance) && cashAdvance.contains("T")) {
                                        String[] disAndDays = cashAdvance.split("T");
                                        percentage = disAndDays[0];
                                        days = disAndDays[1];
                                    }

                                    if (StringUtils.getFloat(percentage) > 0) {
                                        discountWithAccountPayableDays = StringUtils.getFloat("" + pendingInvicesDO.balance) * (StringUtils.getFloat(percentage) / 100.0f);
                                    }
                                    if (discountWithAccountPayableDays > 0 && (CalendarUtils.getDateDiffInInt(pendingInvicesDO.invoiceDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= StringUtils.getInt(days))) {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = true;
                                    } else {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = false;
                                    }


                                }
                            } else if (!pendingInvicesDO.IsEarlypaymentDicountAmountApplicable) {
                                if (mapOnlineConfiguration != null && mapOnlineConfiguration.size() > 0 && mapOnlineConfiguration.containsKey("ONLINE")) {
                                    String percentage = "0";
                                    String cashAdvance = mapOnlineConfiguration.get("ONLINE");
                                    if (!TextUtils.isEmpty(cashAdvance) && cashAdvance.contains("T")) {
                                        String[] disAndDays = cashAdvance.split("T");
                                        percentage = disAndDays[0];
                                        days = disAndDays[1];
                                    }

                                    if (StringUtils.getFloat(percentage) > 0) {
                                        discountWithAccountPayableDays = StringUtils.getFloat("" + pendingInvicesDO.balance) * (StringUtils.getFloat(percentage) / 100.0f);
                                    }
                                    if (discountWithAccountPayableDays > 0 && (CalendarUtils.getDateDiffInInt(pendingInvicesDO.invoiceDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= StringUtils.getInt(days))) {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = true;
                                    } else {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = false;
                                    }


                                }
                            }


                            // The POS rule is outside the else-if chain. It runs whenever the flag
                            // is still false after the rules above, including when a CASH entry
                            // existed but did not apply. CASH "1T5" on a 20-day-old invoice sets
                            // false, and POS "2T30" then sets true.
                            if (!pendingInvicesDO.IsEarlypaymentDicountAmountApplicable) {
                                if (mapPOSConfiguration != null && mapPOSConfiguration.size() > 0 && mapPOSConfiguration.containsKey("POS")) {
                                    String percentage = "0";
                                    String cashAdvance = mapPOSConfiguration.get("POS");
                                    if (!TextUtils.isEmpty(cashAdvance) && cashAdvance.contains("T")) {
                                        String[] disAndDays = cashAdvance.split("T");
                                        percentage = disAndDays[0];
                                        days = disAndDays[1];
                                    }

                                    if (StringUtils.getFloat(percentage) > 0) {
                                        // Like the cheque and online rules, POS computes its
                                        // amount from balance; days is overwritten with the POS
                                        // limit.
                                        discountWithAccountPayableDays = StringUtils.getFloat("" + pendingInvicesDO.balance) * (StringUtils.getFloat(percentage) / 100.0f);
                                    }
                                    if (discountWithAccountPayableDays > 0 && (CalendarUtils.getDateDiffInInt(pendingInvicesDO.invoiceDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= StringUtils.getInt(days))) {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = true;
                                    } else {
                                        pendingInvicesDO.IsEarlypaymentDicountAmountApplicable = false;
                                    }


                                }
                            }
                        }

                        // A fresh payment vector per invoice, filled by the same lookup as in
                        // getPendingInvoices.
                        pendingInvicesDO.vecCustomer_InvoiceDO = new Vector();

                        String query1 = "SELECT DISTINCT PD.PaymentTypeCode,PH.AMOUNT,PD.ChequeNo,PD." +
                                "ChequeDate,PH.PaymentStatus FROM tblPaymentHeader PH,tblPaymentDetail" +
                                " PD,tblCustomer CS  left join tblPaymentInvoice TPI  on" +
                                " TPI.ReceiptId = PH.ReceiptId where (TPI.TrxCode = ?" +
                                " OR TPI.TrxCode = ?" +
                                ") and PH.ReceiptId=PD.ReceiptNo and PH.SiteId=CS.Site and " +
                                "PD.PaymentTypeCode in ( 'CHEQUE','ONLINE','POS')" +
                                "and PH.SiteId = ? AND PH.PaymentStatus IN('" +
                                PaymentHeaderDO.COLLECTED_SALESMAN+ "','" +
                                PaymentHeaderDO.SUBMITTED_APPROVAL + "','" +
                                PaymentHeaderDO.ONLINE_COLLECTED_SALESMAN + "','" +
                                PaymentHeaderDO.POS_COLLECTED_SALESMAN + "') ORDER BY PH.PaymentDate DESC";


                        try {
                            // The bound values follow the three placeholders in order: invoice
                            // number, consolidatedTrxCode, site.
                            cashCursor = db.rawQuery(query1, new String[]{String.valueOf(pendingInvicesDO.invoiceNo), String.valueOf(pendingInvicesDO.consolidatedTrxCode), String.valueOf(customerSiteId)});
                            if (cashCursor.moveToFirst()) {
                                do {
                                    Customer_InvoiceDO customerInVoiceDo = new Customer_InvoiceDO();
                                    customerInVoiceDo.paymentType = cashCursor.getString(0);
                                    customerInVoiceDo.amount = cashCursor.getString(1);
                                    customerInVoiceDo.chequeNo = cashCursor.getString(2);
                                    customerInVoiceDo.chequeDate = cashCursor.getString(3);
                                    customerInVoiceDo.paymentStatus = cashCursor.getString(4);
                                    pendingInvicesDO.vecCustomer_InvoiceDO.add(customerInVoiceDo);

                                } while (cashCursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cashCursor != null && !cashCursor.isClosed()) {
                                cashCursor.close();
                            }
                        }

                        // Drops invoices whose formatted balance and discount are both zero.
                        // Because the query already demands a positive balance, this removes only
                        // balances that round to zero.
                        if(StringUtils.getFloat(pendingInvicesDO.balance)<0 || StringUtils.getFloat(pendingInvicesDO.discount)<0 || StringUtils.getFloat(pendingInvicesDO.balance)>0||StringUtils.getFloat(pendingInvicesDO.discount)>0)
                        vecpendinginvicesDO.add(pendingInvicesDO);
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            } catch (Exception e) {
                // A failure ends the scan, and the vector returned holds the invoices finished
                // before it.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }

            // Returned under the lock after the finally block has closed the main cursor and the
            // database.
            return vecpendinginvicesDO;
        }
    }

    /**
     * Lists outstanding invoices across all customers for a summary. Each row carries the invoice
     * number, formatted date, customer code and name, invoice amount, and amount outstanding net
     * of discount. The result is an empty vector when nothing matches or the query fails before
     * the first row.
     */
    public Vector<CustomerOutstandingDO> getCustomerWiseOutstanding() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CustomerOutstandingDO> vecCustomerOutstanding = new Vector<>();
            DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("en_US"));
            df.applyPattern("###.###");
            df.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            df.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            try {
                db = DatabaseHelper.openDataBase();
                // Keeps rows with a positive balance or a positive discount. LIMIT 50 caps invoice
                // rows, not customers, so a customer with many invoices can fill the result and
                // later sites in ORDER BY TC.Site are cut off.
                String query = "Select TPI.InvoiceNumber,TPI.BalanceAmount,TPI.InvoiceDate ," +
                        "TPI.OrderId,TPI.IsOutStanding,TPI.TotalAmount,TPI.DueDate,TPI.Discount," +
                        "TC.Site,TC.SiteName from tblPendingInvoices TPI INNER JOIN tblCustomer TC " +
                        "ON TC.Site=TPI.CustomerSiteId WHERE TPI.BalanceAmount>0 OR TPI.Discount>0 " +
                        "ORDER BY TC.Site  LIMIT 50";
                cursor = db.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    do {
                        CustomerOutstandingDO  codo = new CustomerOutstandingDO();
                        codo.InvoiceNo = cursor.getString(0);
                        // The date goes through CalendarUtils.getFormattedSummaryDate, a different
                        // formatter from the invoiceDateToShow used by the pending-invoice
                        // methods.
                        codo.Date = CalendarUtils.getFormattedSummaryDate(cursor.getString(2));
                        codo.CustomerCode = cursor.getString(8);
                        codo.CustomerName = cursor.getString(9);
                        // Amounts here are read as doubles, unlike the float reads in the other
                        // methods.
                        codo.InvoiceAmount =  df.format(cursor.getDouble(5));
                        // Outstanding is balance minus discount. Balance 120 with discount 20
                        // shows 100 with NUMBER_OF_DECIMALS_TO_ROUND decimals. A row kept only for
                        // its discount, say balance 0 and discount 15, shows -15.
                        codo.OSAmount = df.format(cursor.getDouble(1) - cursor.getDouble(7));
                        vecCustomerOutstanding.add(codo);
                    }

                    while (cursor.moveToNext());

                }


            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            // Holds the rows read before any failure, because exceptions are only printed.
            return vecCustomerOutstanding;
        }
    }

    /**
     * A simpler loader that returns an ArrayList with no discount subtraction, no early payment
     * check and no zero-balance filter, so every invoice row of the site is returned in invoice
     * date order. Attached payments are cheque payments only, in the COLLECTED_SALESMAN and
     * SUBMITTED_APPROVAL statuses.
     */
    public ArrayList<PendingInvicesDO> getPendingInvoices_(String customerSiteId, String consolidatedTransaction, int furtherOrderLeadDays) {
        Cursor cursor = null;
        Cursor cashCursor = null;
        SQLiteDatabase db = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            // A raw ArrayList filled with PendingInvicesDO objects and returned under the generic
            // return type.
            ArrayList vecPendingInvoices = new ArrayList();
            if (vecPendingInvoices.size() > 0) {
                vecPendingInvoices.clear();
            }
            DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("en_US"));
            df.applyPattern("###.###");
            df.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            df.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            try {
                db = DatabaseHelper.openDataBase();
                String query = "Select TPI.InvoiceNumber,TPI.BalanceAmount,TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,TPI.TotalAmount,TPI.DueDate,TPI.Discount from tblPendingInvoices TPI where TPI.CustomerSiteId =? ORDER BY TPI.InvoiceDate";

                cursor = db.rawQuery(query, new String[]{String.valueOf(customerSiteId)});
                if (cursor.moveToFirst()) {
                    do {
                        PendingInvicesDO pendingInvicesDO = new PendingInvicesDO();
                        if (cursor.getString(0) != null) {
                            pendingInvicesDO.invoiceNo = cursor.getString(0);
                        }
                        
                        pendingInvicesDO.balance = String.valueOf(df.format(cursor.getFloat(1)));
                        pendingInvicesDO.lastbalance = pendingInvicesDO.balance;
                        pendingInvicesDO.invoiceDate = cursor.getString(2);
                        if (cursor.getString(3) != null) {
                            pendingInvicesDO.orderId = cursor.getString(3);
                        }
                        if (cursor.getString(4) != null) {
                            pendingInvicesDO.IsOutStanding = "" + cursor.getString(4);
                        }
                        pendingInvicesDO.isNewleyAdded = false;
                        pendingInvicesDO.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(pendingInvicesDO.invoiceDate);
                        if (StringUtils.getFloat(pendingInvicesDO.balance) < 0.0f) {
                            // Negative balances here take the return-order type from TrxHeaderDO,
                            // not PendingInvicesDO.getReturnPendingInvoice().
                            pendingInvicesDO.TRX_TYPE = String.valueOf(TrxHeaderDO.get_TRXTYPE_RETURN_ORDER());
                        } else {
                            pendingInvicesDO.TRX_TYPE = AppConstants.HHOrder;
                        }

                        if (cursor.getString(5) != null) {
                            pendingInvicesDO.totalAmount = String.valueOf(df.format(cursor.getFloat(5)));
                        }

                        pendingInvicesDO.invoiceDueDate = cursor.getString(6);
                        // lastbalance stays equal to balance, because this method subtracts no
                        // discount.
                        pendingInvicesDO.discount = "" + cursor.getFloat(7);
                        pendingInvicesDO.vecCustomer_InvoiceDO = new Vector();

                        // Narrower than the lookup in the other two loaders: PaymentTypeCode must
                        // be CHEQUE and only two statuses are accepted, so online and POS payments
                        // are not attached.
                        String query1 = "SELECT DISTINCT PD.PaymentTypeCode,PH.AMOUNT,PD.ChequeNo,PD." +
                                "ChequeDate,PH.PaymentStatus FROM tblPaymentHeader PH,tblPaymentDetail" +
                                " PD,tblCustomer CS  left join tblPaymentInvoice TPI  on" +
                                " TPI.ReceiptId = PH.ReceiptId where (TPI.TrxCode = ? OR TPI.TrxCode = ?" +
                                ") and PH.ReceiptId=PD.ReceiptNo and PH.SiteId=CS.Site and " +
                                "PD.PaymentTypeCode = 'CHEQUE' and PH.SiteId = ?"
                                + " AND PH.PaymentStatus IN('" + PaymentHeaderDO.COLLECTED_SALESMAN
                                + "','" + PaymentHeaderDO.SUBMITTED_APPROVAL + "') ORDER BY " +
                                "PH.PaymentDate DESC";

                        try {
                            cashCursor = db.rawQuery(query1, new String[]{String.valueOf(pendingInvicesDO.invoiceNo), String.valueOf(pendingInvicesDO.consolidatedTrxCode), String.valueOf(customerSiteId)});
                            if(cashCursor.moveToFirst()) {

                                do{
                                    Customer_InvoiceDO customerInVoiceDo = new Customer_InvoiceDO();
                                    customerInVoiceDo.paymentType = cashCursor.getString(0);
                                    customerInVoiceDo.amount = cashCursor.getString(1);
                                    customerInVoiceDo.chequeNo = cashCursor.getString(2);
                                    customerInVoiceDo.chequeDate = cashCursor.getString(3);
                                    customerInVoiceDo.paymentStatus = cashCursor.getString(4);
                                    pendingInvicesDO.vecCustomer_InvoiceDO.add(customerInVoiceDo);

                                }while(cashCursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cashCursor != null && !cashCursor.isClosed()) {
                                cashCursor.close();
                            }
                        }
                        // Added without any balance check, so settled invoices with zero balance
                        // are included.
                        vecPendingInvoices.add(pendingInvicesDO);
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                // A failure ends the scan, and the list returned holds the invoices read before
                // it.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }

            return vecPendingInvoices;
        }
    }

    /**
     * Gathers the site's pending invoices seen from three angles and returns a two-element array.
     * Index 0 is a HashMap from invoice type to a vector of invoices. Index 1 is the Integer count
     * of distinct invoice numbers read.
     */
    public Object[] getRemotePendingInvoices(String prSellerId, String customerSiteId, String orgId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<Integer, Vector<PendingInvicesDO>> hmapInvoices = new HashMap<>();
            Vector<PendingInvicesDO> vecPendingInvoices = new Vector<>();
            ArrayList<String> vecPendingInvoicesId=new ArrayList<>();
            // This formatter follows the device's default locale, unlike the en_US instances
            // elsewhere, so the decimal separator in balance and totalAmount depends on that
            // locale.
            DecimalFormat df = new DecimalFormat("###.###");
            df.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            df.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            Object [] requiredData=new Object[2];
            try {
                db = DatabaseHelper.openDataBase();


                // Six SELECTs joined by UNION cover invoices of this preseller, of this org, and
                // of the site as a whole. Each angle is split into rows without a reference
                // document, grouped per invoice number, and rows with one, grouped per reference
                // document. Lines sharing a document therefore collapse into one row with summed
                // balance and total, and the invoice number shown comes from one of those lines.
                // The constant InvoiceType 0, 1 or 2 makes otherwise equal rows differ across
                // angles, so UNION removes duplicates only within one angle. The final ORDER BY
                // sorts the whole union.
                String queryTBLPAYMENTHEADERRemoteInvoices = "Select TPI.InvoiceNumber,SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate,TPI.ReferenceDocument,TPI.ProfitCentre,TPI.PresellerId,0 as InvoiceType from tblPendingInvoices TPI where TPI.CustomerSiteId =? AND TPI.PresellerId=? COLLATE NOCASE AND (TPI.ReferenceDocument IS NULL OR TPI.ReferenceDocument='') GROUP BY TPI.InvoiceNumber UNION Select TPI.InvoiceNumber,SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate,TPI.ReferenceDocument,TPI.ProfitCentre,TPI.PresellerId,0 as InvoiceType from tblPendingInvoices TPI where TPI.CustomerSiteId =? AND TPI.PresellerId=? COLLATE NOCASE AND TPI.ReferenceDocument IS NOT NULL AND TPI.ReferenceDocument!='' GROUP BY TPI.ReferenceDocument UNION Select TPI.InvoiceNumber,SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate,TPI.ReferenceDocument,TPI.ProfitCentre,TPI.PresellerId,1 as InvoiceType from tblPendingInvoices TPI where TPI.CustomerSiteId =? AND TPI.OrgCode=? COLLATE NOCASE AND (TPI.ReferenceDocument IS NULL OR TPI.ReferenceDocument='') GROUP BY TPI.InvoiceNumber UNION Select TPI.InvoiceNumber,SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate,TPI.ReferenceDocument,TPI.ProfitCentre,TPI.PresellerId,1 as InvoiceType from tblPendingInvoices TPI where TPI.CustomerSiteId =? AND TPI.OrgCode=? COLLATE NOCASE AND TPI.ReferenceDocument IS NOT NULL AND TPI.ReferenceDocument!='' GROUP BY TPI.ReferenceDocument UNION Select TPI.InvoiceNumber,SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate,TPI.ReferenceDocument,TPI.ProfitCentre,TPI.PresellerId,2 as InvoiceType from tblPendingInvoices TPI where TPI.CustomerSiteId =? COLLATE NOCASE AND (TPI.ReferenceDocument IS NULL OR TPI.ReferenceDocument='') GROUP BY TPI.InvoiceNumber UNION Select TPI.InvoiceNumber,SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate,TPI.ReferenceDocument,TPI.ProfitCentre,TPI.PresellerId,2 as InvoiceType from tblPendingInvoices TPI where TPI.CustomerSiteId =? COLLATE NOCASE AND TPI.ReferenceDocument IS NOT NULL AND TPI.ReferenceDocument!='' GROUP BY TPI.ReferenceDocument ORDER BY TPI.InvoiceDate";
                String query = "Select TPI.InvoiceNumber,TPI.BalanceAmount,TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,TPI.TotalAmount,TPI.DueDate from tblPendingInvoices TPI where TPI.CustomerSiteId ='" + customerSiteId + "' ORDER BY TPI.InvoiceDate";

                if (vecPendingInvoices.size() > 0) {
                    vecPendingInvoices.clear();
                }
                String site = String.valueOf(customerSiteId);
                String preseller = String.valueOf(prSellerId);
                String org = String.valueOf(orgId);
                // The ten arguments follow the placeholders in order: site and preseller twice,
                // site and org twice, then site once for each of the two site-only selects.
                cursor = db.rawQuery(queryTBLPAYMENTHEADERRemoteInvoices, new String[]{site, preseller, site, preseller, site, org, site, org, site, site});
                if (cursor.moveToFirst()) {
                    do {
                        PendingInvicesDO pendingInvoiceDO = new PendingInvicesDO();
                        pendingInvoiceDO.invoiceNo = cursor.getString(0);
                        pendingInvoiceDO.balance = String.valueOf(df.format(cursor.getFloat(1)));
                        pendingInvoiceDO.lastbalance = pendingInvoiceDO.balance;
                        pendingInvoiceDO.invoiceDate = cursor.getString(2);
                        if (cursor.getString(3) != null) {
                            pendingInvoiceDO.orderId = cursor.getString(3);
                        }
                        if (cursor.getString(4) != null) {
                            pendingInvoiceDO.IsOutStanding = "" + cursor.getString(4);
                        }
                        pendingInvoiceDO.isNewleyAdded = false;
                        pendingInvoiceDO.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(pendingInvoiceDO.invoiceDate);
                        if (cursor.getString(5) != null) {
                            pendingInvoiceDO.totalAmount = String.valueOf(df.format(cursor.getFloat(5)));
                        }
                        pendingInvoiceDO.invoiceDueDate = cursor.getString(6);
                        // Every row gets invoiceType 1, so the map ends with the single key 1
                        // holding all rows in query order.
                        pendingInvoiceDO.invoiceType = 1;
                        Vector<PendingInvicesDO> vecPendingInvoicesDOS;
                        if (hmapInvoices.containsKey(pendingInvoiceDO.invoiceType)) {
                            vecPendingInvoicesDOS = hmapInvoices.get(pendingInvoiceDO.invoiceType);
                        } else {
                            vecPendingInvoicesDOS = new Vector<>();
                        }

                        // The id list holds each invoice number once, so requiredData[1] can be
                        // smaller than the vector. An invoice returned by both the preseller and
                        // the site-only selects adds two vector entries but one id.
                        if(!vecPendingInvoicesId.contains(pendingInvoiceDO.invoiceNo))
                            vecPendingInvoicesId.add(pendingInvoiceDO.invoiceNo);
                        vecPendingInvoicesDOS.add(pendingInvoiceDO);
                         hmapInvoices.put(pendingInvoiceDO.invoiceType, vecPendingInvoicesDOS);
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Filled in finally, so the array is populated on every path, even after a
                // failure, with whatever was read.
                requiredData[0]=hmapInvoices;
                requiredData[1]=vecPendingInvoicesId.size();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }

            return requiredData;
        }
    }

    /**
     * Returns the site's invoices whose due date plus dueDays is already past and whose balance or
     * discount rounds above zero at two decimals. The result has one row per invoice number, with
     * balance and total summed. It is the shared field, cleared at the start of each call.
     */
    public ArrayList<PendingInvicesDO> getListPendingInvoices(String customerSiteId, String consolidatedTransaction, int furtherOrderLeadDays, int dueDays) {

        SQLiteDatabase db = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            // Clearing the field also empties any list returned to an earlier caller, because the
            // same instance is handed out each time.
            if (vecPendingInvoices != null && vecPendingInvoices.size() > 0) {
                vecPendingInvoices.clear();
            }
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                // Date('now') is evaluated in UTC by SQLite, and the comparison is strict. With
                // dueDays 7, an invoice due 10 days ago is listed and one due exactly 7 days ago
                // is not. dueDays is an int concatenated into the SQL. The ROUND filters act on
                // each line before grouping, so a line with balance 0.004 and discount 0 is left
                // out of the sums.
                String query = "Select TPI.InvoiceNumber,SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate from tblPendingInvoices TPI where TPI.CustomerSiteId =? AND Date('now')>Date(julianday(DueDate)+" + dueDays + ") AND (ROUND(BalanceAmount,2)>0 OR ROUND(Discount,2)>0) GROUP BY TPI.InvoiceNumber ";
                cursor = db.rawQuery(query, new String[]{String.valueOf(customerSiteId)});
                if (cursor.moveToFirst()) {

                    do {
                        // A new formatter is created per row with the default locale and pattern
                        // "##.###": up to three decimals, none forced. 12.5 stays "12.5" and 7
                        // prints as "7", unlike the fixed decimals of the other methods.
                        DecimalFormat df = new DecimalFormat("##.###");
                        PendingInvicesDO pendingInvicesDO = new PendingInvicesDO();
                        if (cursor.getString(0) != null) {
                            pendingInvicesDO.invoiceNo = cursor.getString(0);
                        }
                        
                        pendingInvicesDO.balance = String.valueOf(df.format(cursor.getFloat(1)));
                        pendingInvicesDO.lastbalance = pendingInvicesDO.balance;
                        pendingInvicesDO.invoiceDate = cursor.getString(2);
                        if (cursor.getString(3) != null) {
                            pendingInvicesDO.orderId = cursor.getString(3);
                        }
                        if (cursor.getString(4) != null) {
                            pendingInvicesDO.IsOutStanding = "" + cursor.getString(4);
                        }
                        pendingInvicesDO.isNewleyAdded = false;
                        pendingInvicesDO.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(pendingInvicesDO.invoiceDate);
                        if (StringUtils.getFloat(pendingInvicesDO.balance) < 0.0f) {
                            pendingInvicesDO.TRX_TYPE = String.valueOf(TrxHeaderDO.get_TRXTYPE_RETURN_ORDER());
                        } else {
                            pendingInvicesDO.TRX_TYPE = AppConstants.HHOrder;
                        }

                        if (cursor.getString(5) != null) {
                            pendingInvicesDO.totalAmount = String.valueOf(df.format(cursor.getFloat(5)));
                        }

                        pendingInvicesDO.invoiceDueDate = cursor.getString(6);
                        // No discount, early payment flag or payment list is set here. TRX_TYPE
                        // follows the same sign rule as getPendingInvoices_.
                        vecPendingInvoices.add(pendingInvicesDO);

                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // Closes only a handle that is still open, and runs after any exception as well.
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return vecPendingInvoices;
        }
    }


    /**
     * Tells whether the number of the site's positive-balance pending invoices for one preseller
     * has reached the customer's NoofOutstandingInvoices. The second parameter is bound as the
     * PresellerId.
     */
    public boolean hasPendingInvoice(String customerSiteId, String consolidatedTransaction) {
        SQLiteDatabase db = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            boolean hasPendingInvoices = false;
            try {
                db = DatabaseHelper.openDataBase();
                // Two grouped SELECTs each give at most one row for the site, with the customer's
                // NoofOutstandingInvoices and an invoice count: one for invoices without a
                // reference document, one for invoices with one. ORDER BY ReferenceDocument puts
                // the unreferenced row first, since NULL and '' sort before non-empty text. Its
                // count is the one tested whenever it exists.
                String pendingInvoiceQuery = "Select TC.NoofOutstandingInvoices,Count(TPI.InvoiceNumber),SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate,TPI.ReferenceDocument,TPI.ProfitCentre from tblPendingInvoices TPI INNER JOIN tblCustomer TC ON TC.Site = TPI.CustomerSiteId where TPI.CustomerSiteId =? AND TPI.PresellerId=? COLLATE NOCASE AND (TPI.ReferenceDocument IS NULL OR TPI.ReferenceDocument='')  AND BalanceAmount>0 GROUP BY TPI.CustomerSiteId UNION Select TC.NoofOutstandingInvoices,Count(TPI.InvoiceNumber),SUM(TPI.BalanceAmount),TPI.InvoiceDate ,TPI.OrderId,TPI.IsOutStanding,SUM(TPI.TotalAmount),TPI.DueDate,TPI.ReferenceDocument,TPI.ProfitCentre from tblPendingInvoices TPI INNER JOIN tblCustomer TC ON TC.Site = TPI.CustomerSiteId where TPI.CustomerSiteId =? AND TPI.PresellerId=? COLLATE NOCASE AND TPI.ReferenceDocument IS NOT NULL AND TPI.ReferenceDocument!='' AND BalanceAmount>0 GROUP BY TPI.CustomerSiteId ORDER BY TPI.ReferenceDocument";


                String site = String.valueOf(customerSiteId);
                String preseller = String.valueOf(consolidatedTransaction);
                // Arguments bind site and preseller for the first SELECT, then again for the
                // second.
                cursor = db.rawQuery(pendingInvoiceQuery, new String[]{site, preseller, site, preseller});
                if (cursor.moveToFirst()) {
                    // With NoofOutstandingInvoices 3, a count of 3 or more gives true and 2 gives
                    // false. A limit of 0 makes any matching row true. No row at all leaves the
                    // result false.
                    if (cursor.getInt(1) >= cursor.getInt(0)) {
                        hasPendingInvoices = true;
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            // Returned after finally has closed cursor and database; false on any exception.
            return hasPendingInvoices;
        }
    }

    /**
     * Tells whether the summed outstanding of every customer typed 'Temporary Credit', in any
     * letter case, has reached the credit limit stored in tblUsers. The sum covers all such
     * customers in the view.
     */
    public boolean hasTempreditLimitExceed(String site) {
        SQLiteDatabase db = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            boolean hasTemprloyeeCustomer = false;
            try {


                db = DatabaseHelper.openDataBase();
                // SUM over no rows yields NULL, which TextUtils.isEmpty treats as empty, so
                // outstanding stays 0.
                String queryTotalOutstanding = "SELECT SUM(CC.outStanding) from vw_CustomerCreditLimit  CC INNER JOIN tblCustomer " +
                        " TC on CC.Site = TC.Site where TC.CustomerType  ='Temporary Credit' COLLATE NOCASE";
                cursor = db.rawQuery(queryTotalOutstanding, null);
                double outstanding=0;
                if (cursor.moveToFirst()) {
                    if(!TextUtils.isEmpty(cursor.getString(0))){
                        outstanding=StringUtils.getDouble(cursor.getString(0));
                    }
                     
                }

                // The first cursor is closed before the variable is reused, because the finally
                // block sees only the second cursor.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // Only the first row returned from tblUsers is read.
                String queryTempLimit = "SELECT CreditLimit from tblUsers ";
                cursor = db.rawQuery(queryTempLimit, null);
                // stays null when tblUsers has no row; the comparison below then fails and the result is false
                Double permanentCreditLimit=null;
                if (cursor.moveToFirst()) {
                        permanentCreditLimit=StringUtils.getDouble(cursor.getString(0));
                }

                // A limit of 5000 with outstanding 5200 or 5000 gives true, and with 4800 gives
                // false. With no temporary-credit outstanding, only a limit of 0 or less gives
                // true.
                if(permanentCreditLimit<=outstanding){
                    hasTemprloyeeCustomer=true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return hasTemprloyeeCustomer;
        }
    }

    /**
     * Returns the CASH early payment discount percentage as stored text. It returns an empty
     * string when customerType is empty, is 'Temporary Credit' in any letter case, or has no CASH
     * row to match.
     */
    public String getDisCountPercentage(String customerType) {

        Cursor cursor = null;
        String discountPercentage = "";
        SQLiteDatabase db = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            // This return happens before any database access, so those customer types never open
            // the database.
            if (TextUtils.isEmpty(customerType) || customerType.equalsIgnoreCase("Temporary Credit")) {
                return discountPercentage;
            }
            try {
                db = DatabaseHelper.openDataBase();
                // Only the first matching row's DiscountPercentage is used, and the 'CASH' match
                // ignores case.
                String query = "SELECT DiscountPercentage,AdvancePaidDays from tblEarlyPaymentDiscountConfiguration Where PaymentType='CASH' collate nocase";
                cursor = db.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    discountPercentage = cursor.getString(0);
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
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
        // Returned after the lock is released, holding the value read or the empty default when
        // the query failed.
        return discountPercentage;
    }
}
