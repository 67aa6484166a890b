package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import java.text.DecimalFormat;

/**
 * Builds printable order layouts as parallel label and value string arrays. Totals and section
 * flags live in instance fields, so one instance prints one order at a time.
 */
public class ZebraPrintUtilsYaumiBackup {

    private boolean isFirstObjCompleted;
    private boolean isReturn;
    private boolean isSecondObjCompleted;

    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private String s3 = "";
    private String s4 = "";
    private int TRX_TYPE_ORDER = 0;

    private DecimalFormat amountFormate;
    private Preference preference;

    float totalDiscount, totalOrderValue, totalCasesNew, totalUnitNew;


    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;

    public Bitmap printOrderDetails(JourneyPlanDO jpdo, TrxHeaderDO thdo, String title, boolean isRePrint,
                                    int noOfCopies, String customerName, String cpuAddress, String contactNumber, String trnNumber) {
        String copyName = "";
        String headerTextVal = "";
        String copyname = "ORIGINAL";
        // Per-order totals and the first-section flag are reset on every print.
        // isSecondObjCompleted is not reset here, so its value carries over from earlier calls on
        // this instance.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        isFirstObjCompleted = false;

        if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
            if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                headerTextVal = "TELE SALES";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                headerTextVal = "PRESALES";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                headerTextVal = "PRESALES";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                headerTextVal = "SALES";
            }
        } else {
            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                headerTextVal = "RETURN";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                headerTextVal = "PRE-SALES";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
                headerTextVal = "PRE-SALES";
            else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils.isEmpty(thdo.trxCode))
                    headerTextVal = "REPRINT";
                else
                    headerTextVal = "SALES ORDER";
            } else if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                headerTextVal = "REPRINT(TELE SALES)";
            }
        }

        try {
            String trxCode;
            if (!TextUtils.isEmpty(thdo.trxCode)) {
                trxCode = thdo.trxCode;
            } else {
                trxCode = "N/A";
            }

            int padding = 0, lengthitem = 0;
            String formatstr = "";

            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                lengthitem = ("Return Order#:" + trxCode).length();
            else
                lengthitem = ("CASH INVOICE/DELIVERY CHALLAN:" + trxCode).length();
            // The padding is half the space left on a 68-column line. For example, "CASH
            // INVOICE/DELIVERY CHALLAN:N/A" is 33 characters, so padding is (68 - 33) / 2 = 17.
            // "Return Order#:N/A" is 17 characters, so padding is 25.
            padding = (68 - lengthitem) / 2;
            formatstr = "%1$-" + padding + "." + padding + "s %2$-" + lengthitem + "." + lengthitem + "s \r\n";
            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                copyName = "RETURN ORDER:";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                copyName = "SHORTAGE INVOICE:";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                if (!TextUtils.isEmpty(thdo.cutomertype)
                        && thdo.cutomertype.equalsIgnoreCase("General Credit")) {
                    copyName = "CREDIT PRE-ORDER :";
                } else {
                    copyName = "CASH/TC PRE-ORDER :";
                }
            } else {
                if (!TextUtils.isEmpty(thdo.cutomertype)
                        && thdo.cutomertype.equalsIgnoreCase("General Credit")) {
                    copyName = "TAX INVOICE CREDIT# :";
                } else {
                    copyName = "TAX INVOICE CASH# :";
                }
            }

            // A missing ORG_CODE reads as "", which selects the non-Arabic layout.
            if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    isReturn = true;
                    asOrderDetailInner = printOrderDetailsInnerArabicFull(customerName, jpdo,
                            thdo, "Returns", TRX_TYPE_ORDER);
                } else {
                    isReturn = false;
                    asOrderDetailInner = printOrderDetailsInnerArabicFull(customerName, jpdo, thdo,
                            "Sales", TRX_TYPE_ORDER);
                }
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                isReturn = true;
                asOrderDetailInner = printOrderDetailsInner(customerName, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
            } else {
                isReturn = false;
                asOrderDetailInner = printOrderDetailsInner(customerName, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
            }

            // If anything above throws, the label stays "ORIGINAL" in upper case and the image is
            // still rendered.
            copyname = "Original";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveImageOrder(jpdo, thdo, copyName, copyname, customerName, cpuAddress, contactNumber, trnNumber);
    }

    /**
     * Returns the label column. The value column is left in asOrderDetailInnerRight, index-aligned
     * with the returned array. Returns null if any exception occurs, for example when an item's
     * itemType is null.
     */
    public String[] printOrderDetailsInner(String customerName, JourneyPlanDO jpdo, TrxHeaderDO thdo, String menuName, int PRINT_TYPE) {
        String[] obj = null;
        try {
            // The three lists are cleared and refilled from arrTrxDetailsDOs on every call, so
            // repeated prints do not duplicate rows. Any item type other than replace or FOC
            // counts as a normal sale.
            thdo.arrNormalTrxDetailsDOs.clear();
            thdo.arrReplacementTrxDetailsDOs.clear();
            thdo.arrFOCTrxDetailsDOs.clear();
            for (int i = 1; i <= thdo.arrTrxDetailsDOs.size(); i++) {
                if (thdo.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                    thdo.arrReplacementTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i - 1));
                } else if (thdo.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                    thdo.arrFOCTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i - 1));
                } else {
                    thdo.arrNormalTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i - 1));
                }
            }
            // The first section counts as done only when the order has no detail rows at all.
            if (thdo.arrTrxDetailsDOs.size() <= 0) {
                isFirstObjCompleted = true;
            }
            if (!isFirstObjCompleted) {
                // Running totals are zeroed before each section so nothing from a previous section
                // carries into it.
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;
                asSales = printOrderDetailsItemInner(thdo, thdo.arrNormalTrxDetailsDOs, "SALES", PRINT_TYPE);
            }
            // Free-of-charge rows get their own section only for sales and presales orders.
            if (isFirstObjCompleted && !isSecondObjCompleted && (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                    || thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                if (thdo.arrFOCTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else if (thdo.arrFOCTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asReplaceGoods = printOrderDetailsItemInner(thdo, thdo.arrFOCTrxDetailsDOs, "FOC-PRODUCT", PRINT_TYPE);
                }
            }
            if (isFirstObjCompleted && isSecondObjCompleted) {
                if (thdo.arrReplacementTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asDamage = printOrderDetailsItemInner(thdo, thdo.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", PRINT_TYPE);
                }
            }

            String footerText = "";
            String headerText = "";
            // The summary block is produced only once a section flag is set. Otherwise both
            // columns hold just the trailing line break.
            if (isFirstObjCompleted || isSecondObjCompleted) {
                String num_letter = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                        - thdo.totalDiscountAmount)));
                String part1 = "";
                String part2 = "";
                // The amount in words wraps at 43 characters. A 50-character wording gives a
                // 43-character part1 and a 7-character part2.
                if (num_letter.length() > 43) {
                    part1 = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount))).substring(0, 43);
                    part2 = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount))).substring(43, num_letter.length());
                } else {
                    part1 = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount)));
                }

                if (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                        - thdo.totalDiscountAmount))).length() > 43) {
                    new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount))).substring(0, 43);
                    new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount))).substring(43, num_letter.length());

                } else {
                    new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount)));
                }
                // Both columns start with the same "\r\n" so their first rows line up after the
                // split.
                footerText = footerText + "\r\n";
                headerText = headerText + "\r\n";

                // Labels column
                if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    // Each entry ends with its own "\n" before the padding. After splitting, every
                    // label becomes two rows, the text and then a blank spacer. The value column
                    // below is built the same way and must keep the same entry count and order as
                    // this one.
                    footerText = footerText + String.format("%1$-105.105s \n", "PREVIOUS TC BALANCE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "SALES\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "REDISTRIBUTION FEE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "DAMAGED RETURNS\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "NET SALES\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "NET DUE THIS INVOICE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "DISCOUNT AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "EXCISE DUTY AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "INVOICE VAT AMNT(" + thdo.Attribute2 + "%)\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "TAX AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "AMOUNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "\n");

                } else {
                    footerText = footerText + String.format("%1$-105.105s \n", "PREVIOUS TC BALANCE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "SALES\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "REDISTRIBUTION FEE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "DAMAGED RETURNS\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "NET SALES\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "NET DUE THIS INVOICE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "DISCOUNT AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "EXCISE DUTY AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "INVOICE VAT AMNT(" + thdo.Attribute2 + "%)\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "TAX AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "AMOUNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "\n");
                }

                // Invoice VAT falls back to the invoice tax amount when no positive value is stored
                double vatAmount = StringUtils.roundDouble(StringUtils.getDouble(thdo.Attribute1), 2);
                if (vatAmount <= 0) {
                    vatAmount = thdo.invoiceTAXAmount;
                }

                // Values column
                if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    headerText = headerText + String.format("%1$-105.105s \n", "0.00\n");
                    // Sales is shown gross of replacements, then the replacement is taken off.
                    // With totalAmount 100 and replacementAmount 20 this prints 120, -20, 100.
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount + thdo.replacementAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "+0.00\n"); //Re-distribution Fee
                    headerText = headerText + String.format("%1$-105.105s \n", ("-" + amountFormate.format(thdo.replacementAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount)) + "\n"); //Net Sales

                    headerText = headerText + String.format("%1$-105.105s \n", ("+" + amountFormate.format(thdo.totalAmount - (thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount)) + "\n")); //Net Due This Invoice
                    headerText = headerText + String.format("%1$-105.105s \n", ("-" + amountFormate.format(thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(thdo.totalExciseDutyAmount) + "\n");

                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(vatAmount) + "\n");
                    // Tax is what remains of all tax after excise and VAT are split out. With
                    // totalTAX 20, excise 5, invoiceTAX 3 and a fallback VAT of 3, it prints 20 -
                    // 5 + 3 - 3 = 15.
                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount + thdo.invoiceTAXAmount - vatAmount) + "\n");

                    headerText = headerText + String.format("%1$-105.105s \n", ("-----------------------------" + "\n"));
                    // The grand total is the net due plus all tax. With totalAmount 100, discount
                    // 10, promo 5, totalTAX 15 and invoiceTAX 3, it prints 85 + 18 = 103.
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format((thdo.totalAmount - (thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount)) + (thdo.totalTAXAmount + thdo.invoiceTAXAmount)) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "\n");
                } else {
                    headerText = headerText + String.format("%1$-105.105s \n", "0.00\n");
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount + thdo.replacementAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "+0.00\n"); //Re-distribution Fee
                    headerText = headerText + String.format("%1$-105.105s \n", ("-" + amountFormate.format(thdo.replacementAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount)) + "\n"); //Net Sales

                    headerText = headerText + String.format("%1$-105.105s \n", ("+" + amountFormate.format(thdo.totalAmount - (thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount)) + "\n")); //Net Due This Invoice
                    headerText = headerText + String.format("%1$-105.105s \n", ("-" + amountFormate.format(thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(thdo.totalExciseDutyAmount) + "\n");

                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(vatAmount) + "\n");
                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount + thdo.invoiceTAXAmount - vatAmount) + "\n");

                    headerText = headerText + String.format("%1$-105.105s \n", ("-----------------------------" + "\n"));
                    // For returns the grand total subtracts only totalDiscountAmount, not the
                    // promo discount used on the Net Due line above.
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + thdo.invoiceTAXAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "\n");
                }
                // An extra blank value row is added when the amount in words needed a second line.
                if (!TextUtils.isEmpty(part2))
                    headerText = headerText + String.format("%1$-105.105s \n", "\n");

                // This rule is added to the label column only. The 55-character format cuts off
                // the string's own newline, so the row ends at "\r\n".
                footerText = footerText + String.format("%1$-55.55s \r\n", "==================================================================\n");
            }
            footerText = footerText + "\r\n";
            headerText = headerText + "\r\n";

            // Because the split is on "\n", any "\r" stays at the end of its row, and the final
            // "\r\n" leaves a "\r" row at the end of each column.
            obj = footerText.split("\n");
            asOrderDetailInnerRight = headerText.split("\n");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

}
