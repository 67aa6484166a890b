package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Builds receipt text for a Zebra printer as string arrays, one element per printed line. Section
 * progress is kept in the two completion flags, so one instance holds state between calls and is
 * not meant to be shared between transactions.
 */
public class ZebraPrintUtilsYaumiBackup {

    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String headerText = "";
    private String extraText = "";
    float totalCasesNew;
    float totalUnitNew;
    float totalOrderValue;
    float totalTaxAmnt;
    private float netSalesOrderAmount;
    private float totalSalesOrderPrice;
    private int totaUnitQty;
    private int totalCaseQty;
    private int totalQty;
    int count=0;
    float totalDiscount;

    private Context context;

    public String[] printOrderDetailsInnerArabicFull(String printPaperSize, JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String salesManName, int printerNumber) {
        try {
            try {
                // Clears the three buckets on the caller's header first, so repeated calls do not
                // add the same details twice.
                trxHeaderDO.arrNormalTrxDetailsDOs.clear();
                trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
                trxHeaderDO.arrFOCTrxDetailsDOs.clear();

                // Every detail goes into exactly one bucket, and anything that is not a
                // replacement or FOC item counts as normal sales. A null itemType throws here, and
                // the catch below turns that into a null result.
                for (int i = 1; i <= trxHeaderDO.arrTrxDetailsDOs.size(); i++) {
                    if (trxHeaderDO.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                        trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    } else if (trxHeaderDO.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                        trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    } else {
                        trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    }
                }

                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                    trxHeaderDO.isFOCExists = true;
                } else {
                    trxHeaderDO.isFOCExists = false;
                }

                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                    trxHeaderDO.isReplacementExists = true;
                } else {
                    trxHeaderDO.isReplacementExists = false;
                }

                // With no details at all the sales section is marked as done, so no empty SALES
                // block is built.
                if (trxHeaderDO.arrTrxDetailsDOs.size() <= 0) {
                    isFirstObjCompleted = true;
                }

                if (isFirstObjCompleted == false) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asSales = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES", printerNumber);
                }

                // The FOC section only applies to sales and presales orders. The flags are read
                // after the call above, so a flag set there takes effect within this same call.
                if (isFirstObjCompleted == true && isSecondObjCompleted == false && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                    // With no FOC items the second section is marked as done here. For other
                    // transaction types only the item printer can set this flag.
                    if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                        isSecondObjCompleted = true;
                    } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalOrderValue = 0;
                        asReplaceGoods = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs, "FOC-PRODUCT", printerNumber);
                    }
                }

                // Replacement items print only after both earlier sections are marked done.
                if (isFirstObjCompleted == true && isSecondObjCompleted == true) {
                    if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalOrderValue = 0;
                        asDamage = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", printerNumber);
                    }
                }

                // The VAT label uses the tax percentage of the first detail only, and 0 when there
                // are no details.
                float tax = 0.00f;
                if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                    tax = trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
                }
                String[] result;
                // The summary is built once either section is done. Otherwise the caller gets null
                // instead of an empty array.
                if (isFirstObjCompleted == true || isSecondObjCompleted == true) {
                    String printString = "";

                    if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Each summary row is a 30-column English label, a 15-column right-aligned
                        // amount and a 25-column localized label. The precision parts cut off
                        // longer text, so rows never exceed the column widths.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Invoice Summary","", "" + context.getResources().getString(R.string.inv_summary));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "----------------","", "------------------");
                    }
                    if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                        // Return orders show the plain total with no replacement amount added and
                        // no net sales row.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Gross Sales",""+amountFormate.format(trxHeaderDO.totalAmount),""+ context.getResources().getString(R.string.gross_sales));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Redistribution Fee","-"+amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount),""+ context.getResources().getString(R.string.re_distribution));
                        // VAT is shown without excise, which implies totalTAXAmount includes
                        // excise. For example, tax 12 with excise 2 prints 10.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "VAT "+amountFormate.format(tax)+" @ net Sales",""+amountFormate.format(trxHeaderDO.totalTAXAmount-trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.vat_net_sales));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Excise Duty",""+amountFormate.format(trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.excise_duty));
                    }
                    if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Gross includes replacementAmount, and the Damaged Returns row takes it
                        // back out. For example, 100 plus 10 prints 110, then -10.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Gross Sales",amountFormate.format(trxHeaderDO.totalAmount+trxHeaderDO.replacementAmount),""+ context.getResources().getString(R.string.gross_sales));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Redistribution Fee","-"+amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount),""+ context.getResources().getString(R.string.re_distribution));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Damaged Returns","-"+amountFormate.format(trxHeaderDO.replacementAmount),""+ context.getResources().getString(R.string.damaged_return));
                        // The distributor part is subtracted because it already has its own
                        // Redistribution Fee row. For example, discount 20, promo 5 and
                        // distributor 8 give 17, and 8 + 17 = 25.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Trade Discount","-"+amountFormate.format(trxHeaderDO.totalDiscountAmount+trxHeaderDO.totalPromoDiscountAmount-trxHeaderDO.totalDistributorDiscountAmount),""+ context.getResources().getString(R.string.trade_disc));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Excise Duty",""+amountFormate.format(trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.excise_duty));
                        // Net sales is amount minus discount minus promo plus excise. For example,
                        // 100 - 20 - 5 + 2 = 77.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Net Sales",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount-trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.net_sales));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "VAT "+amountFormate.format(tax)+" @ net Sales",""+amountFormate.format(trxHeaderDO.totalTAXAmount-trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.vat_net_sales));
                        // Excise is not added again because it sits inside totalTAXAmount. For
                        // example, 100 - 20 - 5 + 12 = 87.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Invoice amount",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount-trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),""+ context.getResources().getString(R.string.total_inv_amt));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Others","-"+amountFormate.format(trxHeaderDO.totalOtherDiscountAmount),""+ context.getResources().getString(R.string.others_ar));
                        // Other discounts are taken only from this row on. For example, 87 - 3 =
                        // 84, and the two payment rows below repeat that figure.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Net Invoice Amount",amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount -trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),""+ context.getResources().getString(R.string.total_net_invoice_amt_ar));
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "For Payment", "", "" + context.getResources().getString(R.string.for_payment));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "----------------","", "------------------");
                        // The previous balance always prints as zero.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Previous TC Balance",amountFormate.format(0),""+ context.getResources().getString(R.string.pre_tc_bal));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "CurrentInvoice amount",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount -trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),context.getResources().getString(R.string.cur_inv_amnt));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Amount to be Paid",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount -trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),context.getResources().getString(R.string.total_amnt_to_pay));
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                        printString = printString + String.format("%1$-70.70s  \r\n", "ACME OFFICIAL RECEIPTS ARE COMPUTER GENERATED CONTAINING ");
                        printString = printString + String.format("%1$-70.70s  \r\n", "DETAILS OF YOUR ESTABLISHMENT.");
                        printString = printString + String.format("%1$-70.70s  \r\n", "MANUAL RECEIPTS ISSUED BY ANY ACME REPRESENTATIVE ");
                        printString = printString + String.format("%1$-70.70s  \r\n", "SHOULD NOT BE ACCEPTED AS THESE ARE NOT VALID.");
                        printString = printString + String.format("%1$-70.70s  \r\n", context.getResources().getString(R.string.footer_line1));
                        printString = printString + String.format("%1$-70.70s  \r\n", context.getResources().getString(R.string.footer_line2));
                        printString = printString + String.format("%1$-70.70s  \r\n", context.getResources().getString(R.string.footer_line3));
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                    }else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // The pattern cuts the dash string to 80 characters.
                        printString = printString + String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
                        // This row does not subtract the promo discount, but the Total Net Invoice
                        // Amount row below does.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Net Amount",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount),context.getResources().getString(R.string.net_amount_ar));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Others","-"+amountFormate.format(trxHeaderDO.totalOtherDiscountAmount),""+ context.getResources().getString(R.string.others_ar));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Net Invoice Amount",amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount -trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),""+ context.getResources().getString(R.string.total_net_invoice_amt_ar));

                    }
                    // Each trailing line splits to a lone "\r", which is not an empty string, so
                    // split keeps these blank lines.
                    printString = printString + "\r\n";
                    printString = printString + "\r\n";
                    printString = printString + "\r\n";
                    // Splitting on "\n" leaves a "\r" at the end of every element.
                    result = printString.split("\n");
                } else {
                    result = null;
                }
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Prints one section's item rows and a totals row. It also sets the next completion flag, so
     * calling it changes which section runs next.
     */
    private String[] printOrderDetailsItemInner(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> arrTrxItems, String strTitle, int printerNumber) throws UnsupportedEncodingException, IOException {
        TrxDetailsDO trxDetailsDO;
        totalTaxAmnt = 0;
        // Minimum and maximum are both 2, so tax percentages always show two decimals. For
        // example, 5 prints as "5.00".
        DecimalFormat deftax = new DecimalFormat("##.###");
        deftax.setMinimumFractionDigits(2);
        deftax.setMaximumFractionDigits(2);
        float totalNetAmount = 0;
        double totalLineDisc = 0;
        int totalCaseRefQty=0;
        int totalUnitRefQty=0;
        String printString = "";

        for (int i = 0; i < arrTrxItems.size(); i++) {

            trxDetailsDO = arrTrxItems.get(i);
            // count is never reset in this class, so it keeps counting items across sections and
            // calls.
            count++;
            float totalDisc = trxDetailsDO.totalDiscountAmount;
            float unit1 = trxDetailsDO.quantityLevel1;
            double totalPrice = trxDetailsDO.priceUsedLevel1;
            // Line net is case price times cases plus unit price times units, rounded through
            // deffAmt, minus the line discount. For example, 2 × 30 + 4 × 2.5 - 5 = 65.
            float fNetAmount = StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2
                    + trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)) - totalDisc;

            // netSalesOrderAmount is not reset in this class, so it accumulates across sections
            // and calls.
            netSalesOrderAmount = netSalesOrderAmount + fNetAmount;

            String uom = trxDetailsDO.UOM;
            float upcfactor;

            // UOM entries are keyed by item code followed by UOM.
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                upcfactor = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS").eaConversion;
            } else {
                upcfactor = trxDetailsDO.upcforPrinting;
            }
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                uom = ((BaseActivity) context).getLowestUom(trxDetailsDO.hashArrUoms).UOM;
            }
            // A factor of zero or less falls back to 1.
            if (upcfactor > 0) {
                double unitMultiply = arrTrxItems.get(i).priceUsedLevel1;
            } else {
                upcfactor = 1;
            }

            String strTotalUnits = "" + trxDetailsDO.priceUsedLevel1 * StringUtils.getInt("" + upcfactor);

            String flatQty = "";
            // The quantity prints as "+cases/units". When there are no cases, units come from
            // level 3, or from level 1 if level 3 is also empty. Only the case branch has no space
            // after the slash.
            if (trxDetailsDO.quantityLevel2 > 0) {
                flatQty = "+" + StringUtils.getInt("" + trxDetailsDO.quantityLevel2) + "/" + trxDetailsDO.quantityLevel3;
                totalCaseRefQty+= StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
                totalUnitRefQty += StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else if (trxDetailsDO.quantityLevel3 > 0) {
                flatQty = "+" + 0 + "/ " + StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
                totalCaseRefQty+=0;
                totalUnitRefQty += StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else {
                flatQty = "+" + 0 + "/ " + StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
                totalCaseRefQty+=0;
                totalUnitRefQty += StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
            }

            String strAmount = deffAmt.format(trxDetailsDO.priceUsedLevel1);

            double subTotalDiscount = trxDetailsDO.priceUsedLevel1;
            double discamt = totalDisc;
            totalLineDisc = totalLineDisc + discamt;
            totalNetAmount = totalNetAmount + fNetAmount;

            // These section totals are zeroed by the caller before each section, not here.
            totalCasesNew += (float) StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
            totalDiscount += (float) StringUtils.getInt("" + trxDetailsDO.totalDiscountAmount);
            totalUnitNew += (float) StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            totalOrderValue += fNetAmount;
            totalTaxAmnt = (float) (totalTaxAmnt + trxDetailsDO.taxAmount);

            // The columns are item code, quantity, case price, unit price, discount, excise, VAT
            // without excise, and line total including tax.
            printString += String.format("%1$-10.10s %2$-10.10s %3$-6.6s %4$-6.6s %5$-6.6s %6$-8.8s %7$-6.6s %8$9.9s\r\n",
                    trxDetailsDO.itemCode, flatQty, deffAmt.format(trxDetailsDO.priceUsedLevel2), strAmount,
                    amountFormate.format(discamt), amountFormate.format(trxDetailsDO.exciseDutyAmount),
                    amountFormate.format(trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount),
                    amountFormate.format(fNetAmount + trxDetailsDO.taxAmount));
            printString += String.format("%1$-70.70s\r\n", trxDetailsDO.itemDescription + " (" + deftax.format(trxDetailsDO.taxPercentage) + "%)");
            // The alternate description is right-aligned across 70 columns.
            printString += String.format("%1$70.70s\r\n", "" + trxDetailsDO.itemAltDescription);
        }
        // the first call prints the first section, the next one marks the second section as done
        if (isFirstObjCompleted == true) {
            isSecondObjCompleted = true;
        } else {
            isFirstObjCompleted = true;
        }

        printString = printString + String.format("%1$-20.20s %2$45.45s \r\n", "", "==================================================================");
        // The excise total comes from the header instead of the summed lines. The VAT column
        // subtracts it from the summed line tax.
        printString = printString + String.format("%1$-10.10s %2$-8.8s %3$-10.10s %4$10.10s %5$-8.8s %6$-6.6s %7$9.9s\r\n", "", totalCaseRefQty + "/" + totalUnitRefQty, "", amountFormate.format(totalLineDisc), amountFormate.format(trxHeaderDO.totalExciseDutyAmount), amountFormate.format(totalTaxAmnt - trxHeaderDO.totalExciseDutyAmount), amountFormate.format(totalNetAmount + totalTaxAmnt));
        printString = printString + "\r\n";
        // Nothing in this method reads these fields after they are reset.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty=0;
        totalSalesOrderPrice = 0;
        return printString.split("\n");
    }
}
