package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;
import java.util.HashMap;

/**
 * Prints the transaction header block for the Arabic layout. header, maxPrintLenth and
 * remainingLinesPerPage are shared layout state that header printing reduces.
 */
public class DOTPrinterUtilsArabic {

    private Preference preference;
    private Context context;

    private boolean isFirstObjCompleted;
    private int header, maxPrintLenth = 60, remainingLinesPerPage;

    private StringBuilder sbIssueLog;

    /**
     * The layout depends on the currency code. Saudi prints a bilingual row per field, mostly only
     * on page 1. Oman, UAE and others print English only. deadline is overwritten and used as
     * scratch text.
     */
    private void printOrderHeaderFullNew(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String deadline, String isDeal, int pageCount, boolean isGRVCopy, HashMap<String, String> returnRefMap, String strDeliveryShipment) {

        String siteName = journeyPlanDO.arabicSiteName, address1 = journeyPlanDO.ArabicAddress;

        // Only Saudi continuation pages reserve 4 lines for the header. On other calls the
        // previous value of header is kept.
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && pageCount > 1)
            header = 4;

        String completeCompanyName = "";

        String companyName = trxHeaderDO.companyName;
        int companyNameLength = companyName.length();
        // The same (78 - length) / 2 centring is used at 120, 127 and 143. For example, a 20
        // character name gives 29.
        int maxColumnLength = 60, companyNamePaddingLength = (78 - companyNameLength) / 2;
        String completeColumnPadding = "%1$-" + companyNamePaddingLength + "." + companyNamePaddingLength + "s %2$-" + companyNameLength + "." + companyNameLength + "s \r\n";

        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
            // %1$-60.60s pads or truncates to exactly 60 columns, so longer names are cut.
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName));
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", "VAT No. : " + trxHeaderDO.taxCode));
        } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            // Saudi continuation pages print neither the company block nor the title; they go
            // straight to the page number.
            if (pageCount == 1) {
                addNewLines(1);
                // An Attribute7 equal to "DML", ignoring case, selects the first fixed company
                // block. Any other value selects the second.
                if (trxHeaderDO.Attribute7.equalsIgnoreCase("DML")) {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.capital_dml_arabic), 136);
                    companyName = "Capital SR 1,000,000 - C.R. 10001";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.dml_arabic), 136);
                    companyName = "Example Trading Company";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.tin_arabic), 136);
                    companyName = "TIN : 300000000000001";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);
                } else {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.capital_dfl_arabic), 136);
                    companyName = "Capital SR 27,670,000 - C.R. 10002";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.dfl_arabic), 136);
                    companyName = "Example Dairy Company";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.tin_arabic), 136);
                    companyName = "TIN : 300000000000002";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);
                }
            }
        } else {
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName));
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", "VAT No. : " + trxHeaderDO.taxCode));
        }

        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {

            if (pageCount == 1) {
                // This sales document test is repeated at 107, 216, 228 and 274. It requires: not
                // a GRV copy, first object not yet completed, at least one detail line, not a
                // return order, and either a non-credit payment or a replacement already printed
                // or not due. Change all copies together.
                if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint)) {

                    deadline = "TAX INVOICE";

                    // An empty trxCode replaces the chosen title with PROFORMA INVOICE. At 114
                    // this also applies to DELIVERY RECEIPT.
                    if (TextUtils.isEmpty(trxHeaderDO.trxCode)) {

                        deadline = "PROFORMA INVOICE";
                    }


                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.tax_invoice_arabic), 136);

                    // The Saudi title is padded or truncated to 30 columns, not centred as in the
                    // other branch.
                    completeCompanyName = String.format("%1$-" + 30 + "." + 30 + "s\r\n", deadline);
                    writeTextLargeHeader(completeCompanyName);
                } else {
                    deadline = "TAX CREDIT NOTE";
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.tax_credit_note_arabic), 136);

                    completeCompanyName = String.format("%1$-" + 30 + "." + 30 + "s\r\n", deadline);
                    writeTextLargeHeader(completeCompanyName);
                }
            }
        } else {

            // Because && binds tighter than ||, an STC payment in Attribute8 or a cash payment
            // alone selects the invoice title, even for a GRV copy, a return order or an empty
            // detail list.
            if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint) || trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC) || trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CASH()) {
                if (journeyPlanDO.customerGroupCode.equalsIgnoreCase("ADNOC"))
                    deadline = "DELIVERY RECEIPT";
                else
                    deadline = "TAX INVOICE";


                if (TextUtils.isEmpty(trxHeaderDO.trxCode)) {

                    deadline = "PROFORMA INVOICE";
                }
                // Centre the title on a 78 character line
                companyNameLength = deadline.length();
                // For example, "TAX INVOICE" is 11 characters, giving (78 - 11) / 2 = 33 blank
                // columns plus one space, so the title starts at column 35.
                companyNamePaddingLength = (78 - companyNameLength) / 2;
                completeCompanyName = String.format("%1$-" + companyNamePaddingLength + "." + companyNamePaddingLength + "s %2$-" + companyNameLength + "." + companyNameLength + "s \r\n", "", deadline);
                writeTextLargeHeader(completeCompanyName);

            } else {
                deadline = "TAX CREDIT NOTE";
                companyNameLength = deadline.length();
                companyNamePaddingLength = (78 - companyNameLength) / 2;
                completeCompanyName = String.format("%1$-" + companyNamePaddingLength + "." + companyNamePaddingLength + "s %2$-" + companyNameLength + "." + companyNameLength + "s \r\n", "", deadline);
                writeTextLargeHeader(completeCompanyName);
            }
        }

        // Saudi pages after the first print no branch line.
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && pageCount != 1) {

        } else {
            String branch = "Branch : " + trxHeaderDO.branch;

            // UAE and Oman label the branch as AREA, all others as Branch.
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE) || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))
                branch = "AREA : " + trxHeaderDO.branch;


            companyNameLength = branch.length();
            companyNamePaddingLength = (78 - companyNameLength) / 2;
            completeColumnPadding = "%1$-" + companyNamePaddingLength + "." + companyNamePaddingLength + "s %2$-" + companyNameLength + "." + companyNameLength + "s \r\n";
            // The branch line is left aligned in 60 columns rather than centred.
            completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", branch);
            writeTextLargeHeader(completeCompanyName);
        }

        // The delivery shipment line appears only on the first Saudi page.
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && pageCount == 1) {
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", strDeliveryShipment));
        }

            // Right aligned in 136 columns, so the page number ends at the right edge of the
            // Arabic label width.
            writeTextLarge(String.format("%1$" + 136 + "." + 136 + "s\r\n", "Page : " + pageCount));
            // Converts the stored timestamp to a 12 hour display with AM/PM, for example
            // 31/01/2024 02:05:00 PM.
            String strTrxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a", trxHeaderDO.trxDate);

            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.credit_note_no_arabic), 136);
                    // Saudi rows use a 19 wide label, a 52 wide value and a blank 19 wide right
                    // column. The English format supplies the closing \r\n after the Arabic label
                    // call.
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Credit Note No. :", trxHeaderDO.trxCode, ""));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.credit_note_date_arabic), 136);
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Credit Note Date : ", strTrxDate, ""));
				} else {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.invoice_no_arabic), 136);
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice No. :", trxHeaderDO.trxCode, ""));
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.invoice_date_arabic), 136);
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice Date : ", strTrxDate, ""));
				}

                if (pageCount == 1) {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.customer_arabic), 136);
                    if (TextUtils.isEmpty(siteName))
                        writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer : ", journeyPlanDO.site + " - " + journeyPlanDO.siteName, ""));
                    else {
                        if (siteName.length() > 45)
                            siteName = siteName.substring(0, 45);
                        // This row has no line end, so the Arabic site name, capped at 45
                        // characters to fit its 45 wide field, is written on the same line.
                        writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 49 + "." + 49 + "s", "Customer : ", journeyPlanDO.site + " - " + journeyPlanDO.siteName));
                        addArabicPaddingLeft(siteName, 45);
                    }
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.customer_vat), 136);
                    // The VAT row widens the value column to 60.
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 60 + "." + 60 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer VAT : ", journeyPlanDO.Attribute15, ""));
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.customer_address_arabic), 136);
                    deadline = "";
                    String addresss1 = journeyPlanDO.addresss1;
                    // Long addresses continue on a second line
                    if (journeyPlanDO.addresss1.length() > 35) {
                        addresss1 = journeyPlanDO.addresss1.substring(0, 35);
                        deadline = journeyPlanDO.addresss1.substring(35);
                    }
                    // address1 (one s) holds the Arabic address taken from ArabicAddress, while
                    // addresss1 is the English one; the emptiness test here is on the Arabic text.
                    if (TextUtils.isEmpty(address1)) {
                        if (TextUtils.isEmpty(deadline))
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer Address  : ", journeyPlanDO.addresss1, journeyPlanDO.addresss1));
                        else {
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer Address  : ", addresss1, addresss1));
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "", deadline, deadline));
                        }
                    } else {
                        if (address1.length() > 45)
                            address1 = address1.substring(0, 45);

                        if (TextUtils.isEmpty(deadline))
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 49 + "." + 49 + "s", "Customer Address  : ", journeyPlanDO.addresss1));
                        else {
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 49 + "." + 49 + "s\r\n", "Customer Address  : ", addresss1));
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 49 + "." + 49 + "s", "", deadline));
                        }
                        addArabicPaddingLeft(address1, 45);
                    }

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.customer_phone_arabic), 136);
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer Phone : ", journeyPlanDO.phoneNumber, ""));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.salesman_arabic), 136);
                    // Saudi shows the salesman as NAME(ID); the other layout at 270 shows
                    // (ID)NAME.
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Salesman : ", preference.getStringFromPreference(Preference.USER_NAME, "") + "(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")", ""));

                    // Sales documents show the salesman phone here. Others show lPOCode as the GRV
                    // reference.
                    if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint)) {
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.salesman_phone_arabic), 136);
                        writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Salesman Phone : ", trxHeaderDO.phoneNumber, ""));
                    } else {
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.return_ref_arabic), 136);
                        writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "GRV Ref No : ", trxHeaderDO.lPOCode, ""));
                    }


                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.route_code_arabic), 136);

                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Route Code : ", preference.getStringFromPreference("ROUTE_CODE", ""), ""));
                    // A sales document prints its entry in returnRefMap as the GRV reference. Any
                    // other document prints the same map entry as the invoice reference.
                    if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint)) {
                        if (sbIssueLog != null)
                            sbIssueLog.append("\n\nGRV Ref Code : " + returnRefMap.get(trxHeaderDO.trxCode));
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.return_ref_arabic), 136);
                        if (returnRefMap.containsKey(trxHeaderDO.trxCode))
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "GRV Ref No : ", returnRefMap.get(trxHeaderDO.trxCode), ""));
                        else
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "GRV Ref No : ", "N/A", ""));
                    } else {
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_ref_arabic), 136);
                        if (sbIssueLog != null)
                            sbIssueLog.append("\n\nInvoice Ref Code : " + returnRefMap.get(trxHeaderDO.trxCode));

                        if (returnRefMap.containsKey(trxHeaderDO.trxCode)) {
                            // For a credit note collection, the invoice reference gets Attribute6
                            // through StringUtils.getInt as a percentage, as in "ref (N%)".
                            if (trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) {
                                writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice Ref No : ", returnRefMap.get(trxHeaderDO.trxCode) + " (" + StringUtils.getInt(trxHeaderDO.Attribute6) + "%)", ""));
                            } else {
                                writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice Ref No : ", returnRefMap.get(trxHeaderDO.trxCode), ""));
                            }
                        } else {
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice Ref No : ", "N/A", ""));
                        }
                    }

                    // maxPrintLenth and remainingLinesPerPage are never reset in this method, so
                    // each call lowers them further. For example, a Saudi first page takes 60 down
                    // to 56 here and to 46 at the end.
                    maxPrintLenth = maxPrintLenth - 4;
                }
        } else {

            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                // The two pair layout is 17 + 43 + 20 + 40 columns plus three spaces, so 123
                // characters per row.
                writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n"
                        , "Customer Code : ", journeyPlanDO.site, "Credit Note No : ", trxHeaderDO.trxCode));
                writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n",
                        "Customer Name : ", journeyPlanDO.siteName, "Credit Note Date : ", strTrxDate));
            } else {
                writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n"
                        , "Customer Code : ", journeyPlanDO.site, "Invoice No : ", trxHeaderDO.trxCode));
                writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n", "Customer Name : ", journeyPlanDO.siteName, "Invoice Date : ", strTrxDate));
            }

            String customerVatLabel = "Customer VAT # : ";
            String customerVat = journeyPlanDO.Attribute15;

            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n", customerVatLabel, customerVat,
                    "Salesman : ", "(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")" + preference.getStringFromPreference(Preference.USER_NAME, "")));

            String value2Label, value1, value2;
            if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint)) {
                value2Label = "Salesman Phone : ";
                value2 = trxHeaderDO.phoneNumber;
            } else {
                value2Label = "GRV Ref No: ";
                value2 = trxHeaderDO.lPOCode;
            }
            String value1Label = "Customer Address : ";

            value1 = journeyPlanDO.addresss1;
            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n", value1Label, value1, value2Label, value2));

            value1Label = "Customer Phone : ";
            value1 = journeyPlanDO.phoneNumber;
            value2Label = "Route Code : ";
            value2 = preference.getStringFromPreference("ROUTE_CODE", "");
            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n", value1Label, value1, value2Label, value2));

        }
        // Every call takes 10 from maxPrintLenth, on top of the 4 for a Saudi first page.
        maxPrintLenth = maxPrintLenth - 10;
        // header is only set for Saudi pages after the first; on other calls the value left by an
        // earlier call is subtracted.
        remainingLinesPerPage = remainingLinesPerPage - header;
    }

}
