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

// Builds the printed order and invoice text, splitting items into normal, FOC and replacement lines.
public class ZebraPrintUtils {
    private boolean isFirstObjCompleted, isSecondObjCompleted;
    private int totalQty, totalCaseQty, totaUnitQty;
    private float totalSalesOrderPrice, netSalesOrderAmount;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String s3 = "";
    private String s4 = "";
    int count = 0;


    float totalUnitNew, totalCasesNew, totalDiscount, totalOrderValue, totalTaxAmnt;
    private Context context;
    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;





    /**
     * Fills asSales, asReplaceGoods and asDamage as side effects and returns the footer lines. The
     * text is split on "\n", so each line keeps its trailing "\r". Returns null when neither
     * section flag is set, or on any exception.
     */
    public String[] printOrderDetailsInnerArabicFull(String header, JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String footer, int showChequeNo) {
        try {
            try {
                trxHeaderDO.arrNormalTrxDetailsDOs.clear();
                trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
                trxHeaderDO.arrFOCTrxDetailsDOs.clear();

                // Rebuilds the three split lists from scratch on every call, so repeated calls
                // don't duplicate lines. A null itemType throws, and the catch below turns that
                // into a null result.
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





                // With no detail lines at all the sales section is skipped. The FOC list is then
                // empty too, so a sales order reaches the footer in one call.
                if (trxHeaderDO.arrTrxDetailsDOs.size() <= 0) {
                    isFirstObjCompleted = true;
                }
                /**Sales**/
                if (!isFirstObjCompleted) {
                    // Zeroed before each section so its totals don't carry over from the previous
                    // section.
                    totalCasesNew = 0.0f;
                    totalUnitNew = 0.0f;
                    totalDiscount = 0.0f;
                    totalOrderValue = 0.0f;

                    asSales = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES", showChequeNo);
                }
                /* Replace Goods */
                if (isFirstObjCompleted && !isSecondObjCompleted
                        && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() ||
                        trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {

                    // An empty FOC list marks the second section done at once. That lets the
                    // damaged block below run in this same call, so the order of the three blocks
                    // matters.
                    if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                        isSecondObjCompleted = true;
                    } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                        totalCasesNew = 0.0f;
                        totalUnitNew = 0.0f;
                        totalDiscount = 0.0f;
                        totalOrderValue = 0.0f;
                        asReplaceGoods = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs, "FOC-PRODUCT", showChequeNo);
                    }
                }

                /* Damage Goods */
                if (isFirstObjCompleted && isSecondObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {

                        totalCasesNew = 0.0f;
                        totalUnitNew = 0.0f;
                        totalDiscount = 0.0f;
                        totalOrderValue = 0.0f;
                        asDamage = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", showChequeNo);

                }

                float taxPercentage = 0.0f;
                if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                    // The VAT rate in the labels comes from the first detail line only.
                    taxPercentage = trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
                }

                if (isFirstObjCompleted || isSecondObjCompleted) {
                    String footerText = "";
                    if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Three fixed columns: 30 characters left-aligned, 15 right-aligned and 25
                        // left-aligned. The precision truncates longer text so the columns stay
                        // aligned.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Invoice Summary", "", "" + context.getResources().getString(R.string.inv_summary));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "----------------", "", "------------------");
                    }



                    // Return orders get these lines first and then the Net Amount block in the
                    // else branch below. They never get the Invoice Summary heading.
                    if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Gross Sales", "" + amountFormate.format(trxHeaderDO.totalAmount), "" + context.getResources().getString(R.string.gross_sales));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Redistribution Fee", "-" + amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount), "" + context.getResources().getString(R.string.re_distribution));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "VAT " + amountFormate.format(taxPercentage) + " @ net Sales", "" + amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.vat_net_sales));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Excise Duty", "" + amountFormate.format(trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.excise_duty));
                    }

                    if(trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Gross Sales adds replacementAmount so that the Damaged Returns line
                        // below can take it back out. Example: totalAmount 100 and
                        // replacementAmount 10 print 110, then -10.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Gross Sales", amountFormate.format(trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount), "" + context.getResources().getString(R.string.gross_sales));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Redistribution Fee", "-" + amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount), "" + context.getResources().getString(R.string.re_distribution));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Damaged Returns", "-" + amountFormate.format(trxHeaderDO.replacementAmount), "" + context.getResources().getString(R.string.damaged_return));
                        // Trade Discount leaves out the distributor share, which is already
                        // printed as Redistribution Fee, so the two lines together equal discount
                        // plus promo. Example: discount 8, promo 2 and distributor 3 print -3 and
                        // -7, which sum to -10.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Trade Discount", "-" + amountFormate.format(trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount - trxHeaderDO.totalDistributorDiscountAmount), "" + context.getResources().getString(R.string.trade_disc));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Excise Duty", "" + amountFormate.format(trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.excise_duty));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Net Sales", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.net_sales));
                        // totalTAXAmount includes excise here, so VAT is shown net of excise, and
                        // Net Sales plus this VAT equals Total Invoice amount. Example: total 100,
                        // discount 8, promo 2, excise 5 and tax 14 give Net Sales 95, VAT 9 and
                        // invoice 104.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "VAT " + amountFormate.format(taxPercentage) + " @ net Sales", "" + amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.vat_net_sales));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Invoice amount", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount), "" + context.getResources().getString(R.string.total_inv_amt));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Others", "-" + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount), "" + context.getResources().getString(R.string.others_ar));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Net Invoice Amount", amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount), "" + context.getResources().getString(R.string.total_net_invoice_amt_ar));
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "For Payment",  "", "" + context.getResources().getString(R.string.for_payment));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "----------------",  "", "------------------");

                        // The previous balance always prints as zero, so Current Invoice amount
                        // and Total Amount to be Paid both equal Total Net Invoice Amount.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Previous TC Balance", amountFormate.format(0L), "" + context.getResources().getString(R.string.pre_tc_bal));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "CurrentInvoice amount", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),  context.getResources().getString(R.string.cur_inv_amnt));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Amount to be Paid", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),  context.getResources().getString(R.string.total_amnt_to_pay));
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");

                        footerText = footerText + String.format("%1$-70.70s  \r\n", "EXAMPLE TRADING OFFICIAL RECEIPTS ARE COMPUTER GENERATED CONTAINING ");
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "DETAILS OF YOUR ESTABLISHMENT.");
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "MANUAL RECEIPTS ISSUED BY ANY EXAMPLE TRADING REPRESENTATIVE ");
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "SHOULD NOT BE ACCEPTED AS THESE ARE NOT VALID.");

                        footerText = footerText + String.format("%1$-70.70s  \r\n", "" + context.getResources().getString(R.string.footer_line1));
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "" + context.getResources().getString(R.string.footer_line2));
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "" + context.getResources().getString(R.string.footer_line3));

                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");
                    } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // The 80-character precision cuts the dash string to 80 characters.
                        footerText = footerText + String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Net Amount", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount), context.getResources().getString(R.string.net_amount_ar));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Others", "-" + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount), "" + context.getResources().getString(R.string.others_ar));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Net Invoice Amount", amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount), "" + context.getResources().getString(R.string.total_net_invoice_amt_ar));
                    }

                    // split drops only trailing empty strings, and these blank lines survive as
                    // "\r" entries.
                    footerText = footerText + "\r\n";
                    footerText = footerText + "\r\n";


                    footerText = footerText + "\r\n";
                    return footerText.split("\n");
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Builds the item lines and a totals row for one section. It also adds to the instance running
     * totals and flips the section flags.
     */
    private String[] printOrderDetailsItemInner(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxDetailsDOs, String title, int showChequeNo)
            throws UnsupportedEncodingException, IOException {
        // Only the tax total is reset per section; count and netSalesOrderAmount keep growing
        // across calls.
        totalTaxAmnt = 0.0f;
        // The fraction settings override the pattern, so rates always print with two decimals, for
        // example 5 as "5.00".
        DecimalFormat taxFormat = new DecimalFormat("##.###");
        taxFormat.setMinimumFractionDigits(2);
        taxFormat.setMaximumFractionDigits(2);
        float totalNetAmount = 0.0f;
        double totalItemDiscount = 0.0;
        int totalCases = 0;
        int totalUnits = 0;
        String itemLines = "";
        for (int i = 0; i < trxDetailsDOs.size(); i++) {
            TrxDetailsDO trxDetailsDO = trxDetailsDOs.get(i);
            count++;
            float discountAmount = trxDetailsDO.totalDiscountAmount;
            float quantityLevel1 = trxDetailsDO.quantityLevel1;
            double priceUsedLevel1 = trxDetailsDO.priceUsedLevel1;
            // The level 2 and level 3 amounts are formatted through deffAmt and parsed back before
            // the line discount is subtracted, so the net carries deffAmt's precision. The level 1
            // price does not enter the net.
            float netAmount = StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2
                    + trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)) - discountAmount;
            netSalesOrderAmount += netAmount;
            String uom = trxDetailsDO.UOM;
            float eaConversion;
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                eaConversion = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS").eaConversion;
            } else {
                eaConversion = trxDetailsDO.upcforPrinting;
            }
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                String lowestUom = ((BaseActivity) context).getLowestUom(trxDetailsDO.hashArrUoms).UOM;
            }
            if (eaConversion > 0.0f) {
                double unitPriceLevel1 = trxDetailsDOs.get(i).priceUsedLevel1;
            } else {
                eaConversion = 1.0f;
            }
            String casePrice = "" + trxDetailsDO.priceUsedLevel1 * StringUtils.getInt("" + eaConversion);
            // quantity column is shown as "+cases/units"
            String quantityText;
            int units;
            // Cases count toward totalCases only on this branch. When neither the level 2 nor the
            // level 3 quantity is positive, the level 1 quantity is printed and counted as units.
            if (trxDetailsDO.quantityLevel2 > 0.0f) {
                quantityText = "+" + StringUtils.getInt("" + trxDetailsDO.quantityLevel2) + "/" + trxDetailsDO.quantityLevel3;
                totalCases += StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
                units = StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else if (trxDetailsDO.quantityLevel3 > 0) {
                quantityText = "+0/ " + StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
                units = StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else {
                quantityText = "+0/ " + StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
                units = StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
            }
            totalUnits += units;
            String unitPrice = deffAmt.format(trxDetailsDO.priceUsedLevel1);
            double itemPrice = trxDetailsDO.priceUsedLevel1;
            double itemDiscount = discountAmount;
            totalItemDiscount += itemDiscount;
            totalNetAmount += netAmount;
            totalCasesNew += StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
            totalDiscount += StringUtils.getInt("" + trxDetailsDO.totalDiscountAmount);
            totalUnitNew += StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            totalOrderValue += netAmount;
            totalTaxAmnt = (float) (totalTaxAmnt + trxDetailsDO.taxAmount);
            // One row of eight fixed columns, with the last one right-aligned. The VAT column
            // shows tax minus excise, and the last column shows net plus tax.
            itemLines = itemLines + String.format("%1$-10.10s %2$-10.10s %3$-6.6s %4$-6.6s %5$-6.6s %6$-8.8s %7$-6.6s %8$9.9s\r\n",
                    trxDetailsDO.itemCode, quantityText, deffAmt.format(trxDetailsDO.priceUsedLevel2), unitPrice, amountFormate.format(itemDiscount),
                    amountFormate.format(trxDetailsDO.exciseDutyAmount),
                    amountFormate.format(trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount),
                    amountFormate.format(netAmount + trxDetailsDO.taxAmount));
            itemLines = itemLines + String.format("%1$-70.70s\r\n", trxDetailsDO.itemDescription + " (" + taxFormat.format(trxDetailsDO.taxPercentage) + "%)");
            // Right-aligned to 70 characters, unlike the left-aligned description above.
            itemLines = itemLines + String.format("%1$70.70s\r\n", "" + trxDetailsDO.itemAltDescription);
        }
        // Each call marks one more section as done. The first call sets isFirstObjCompleted and
        // any later call sets isSecondObjCompleted, so the order of calls decides which section
        // each call counts as.
        if (isFirstObjCompleted) {
            isSecondObjCompleted = true;
        } else {
            isFirstObjCompleted = true;
        }
        itemLines = itemLines + String.format("%1$-20.20s %2$45.45s \r\n", "",
                "==================================================================");
        itemLines = itemLines + String.format("%1$-10.10s %2$-8.8s %3$-10.10s %4$10.10s %5$-8.8s %6$-6.6s %7$9.9s\r\n", "",
                totalCases + "/" + totalUnits, "", amountFormate.format(totalItemDiscount), amountFormate.format(trxHeaderDO.totalExciseDutyAmount),
                amountFormate.format(totalTaxAmnt - trxHeaderDO.totalExciseDutyAmount), amountFormate.format(totalNetAmount + totalTaxAmnt));
        itemLines = itemLines + "\r\n";
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0.0f;
        return itemLines.split("\n");
    }
}
