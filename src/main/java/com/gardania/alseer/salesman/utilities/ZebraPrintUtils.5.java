package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import java.text.DecimalFormat;

public class ZebraPrintUtils {

	private Preference preference;
	private DecimalFormat amountFormate;
	private String[] asSales = null;
	private String[] asReplaceGoods = null;
	private String[] asDamage = null;
	private String[] asOrderDetailInner = null;
	private String[] asOrderDetailInnerRight = null;
	private String headerText = "";
	private String footerText = "";
	private int TRX_TYPE_ORDER = 0;
	private float totalSalesOrderPrice;
	private float netSalesOrderAmount;
	private int totalCaseQty;
	private int totaUnitQty;
	private int totalQty;
	float totalCasesNew;
	float totalUnitNew;
	float totalDiscount;
	float totalOrderValue;
	private boolean isFirstObjCompleted;
	private boolean isSecondObjCompleted;
	private boolean isReturn;

	public String[] printOrderDetailsInner(String tempPath, JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,
										   String sHeaderText, int _TRX_TYPE_ORDER) {
		String[] orderDetailLines = null;
		try {
			// The three bucket lists are rebuilt from arrTrxDetailsDOs on every call, so repeated
			// calls do not duplicate items.
			trxHeaderDO.arrNormalTrxDetailsDOs.clear();
			trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
			trxHeaderDO.arrFOCTrxDetailsDOs.clear();

			// Item types are matched ignoring case. Replacement goes first, then FOC, and any
			// other or unknown type counts as a normal sale. Input order is kept within each
			// bucket.
			for (int iCount = 1; iCount <= trxHeaderDO.arrTrxDetailsDOs.size(); iCount++) {
				if (trxHeaderDO.arrTrxDetailsDOs.get(iCount-1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
					trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(iCount-1));
				} else if (trxHeaderDO.arrTrxDetailsDOs.get(iCount-1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
					trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(iCount-1));
				} else {
					trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(iCount-1));
				}
			}

			// With no detail lines at all, the sales section is skipped.
			if (trxHeaderDO.arrTrxDetailsDOs.size() == 0) {
				isFirstObjCompleted = true;
			}
			if (!isFirstObjCompleted) {
				// The running totals are reset before each section so every section sums only its
				// own items.
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				asSales = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES", _TRX_TYPE_ORDER);
			}

			// FOC lines print only for sales and pre-sales orders, and only once the first stage
			// is marked complete.
			if (isFirstObjCompleted && !isSecondObjCompleted
					&& (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
					|| trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
				// With no FOC items the second stage is marked complete without output.
				if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0)
					isSecondObjCompleted = true;
				else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
					totalCasesNew = 0;
					totalUnitNew = 0;
					totalDiscount = 0;
					totalOrderValue = 0;
					asReplaceGoods = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs,
							"FOC-PRODUCT", _TRX_TYPE_ORDER);
				}
			}

			// Replacement lines print only after both earlier stages are complete and at least one
			// replacement item exists.
			if (isFirstObjCompleted && isSecondObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				asDamage = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs,
						"DAMAGED - PRODUCTION", _TRX_TYPE_ORDER);
			}
			String _string1 = "";
			String _string2 = "";
			// The summary block is added only once a stage flag is set. Otherwise both columns
			// hold just line breaks.
			if (isFirstObjCompleted || isSecondObjCompleted) {
				String getStringAmountEN = "";
				String AmountEN = "";
				int _length = 0;
				NumberUtils numberUtils = new NumberUtils();
				// The amount in words is taken from the net of totalAmount minus
				// totalDiscountAmount, after rounding it through amountFormate. Text longer than
				// 43 chars is split: a 60-char text keeps chars 0-43 in the first part and 43-60
				// (17 chars) in AmountEN.
				_length = (numberUtils.convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
						- trxHeaderDO.totalDiscountAmount))))
						.length());
				if (_length > 43) {
					getStringAmountEN = numberUtils
							.convertNumtoLetter(
									StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
											- trxHeaderDO.totalDiscountAmount))))
							.substring(0, 43);
					getStringAmountEN = "";

					_length = (numberUtils.convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
							- trxHeaderDO.totalDiscountAmount)))).length());
					AmountEN = numberUtils.convertNumtoLetter(
							StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
									- trxHeaderDO.totalDiscountAmount))))
							.substring(43, _length);
				} else {
					getStringAmountEN = numberUtils.convertNumtoLetter(
							StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
									- trxHeaderDO.totalDiscountAmount))));
				}

				// This second pass sets both parts again and overrides the values from the first
				// pass.
				_length = (numberUtils.convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
						- trxHeaderDO.totalDiscountAmount))))
						.length());
				if (_length > 43) {
					getStringAmountEN = numberUtils
							.convertNumtoLetter(
									StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
											- trxHeaderDO.totalDiscountAmount))))
							.substring(0, 43);

					AmountEN = numberUtils.convertNumtoLetter(
							StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
									- trxHeaderDO.totalDiscountAmount))))
							.substring(43, _length);
				} else {
					getStringAmountEN = numberUtils.convertNumtoLetter(
							StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
									- trxHeaderDO.totalDiscountAmount))));
				}

				_string1 += "\r\n";
				_string2 += "\r\n";

				// Attribute1 is read as the invoice VAT rounded to 2 decimals. A value of zero or
				// below falls back to invoiceTAXAmount.
				double invoiceTaxAmountLocal = StringUtils.roundDouble(StringUtils.getDouble(trxHeaderDO.Attribute1), 2);
				if (invoiceTaxAmountLocal <= 0d) {
					invoiceTaxAmountLocal = trxHeaderDO.invoiceTAXAmount;
				}

				if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

					// Each row is left-aligned and padded or cut to 105 chars, then followed by "
					// \n". The label's own "\n" makes the split below yield the label and then a
					// blank spacer row. Row i of _string1 pairs with row i of _string2, so both
					// lists must keep the same count and order.
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "PREVIOUS TC BALANCE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "SALES\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "REDISTRIBUTION FEE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "DAMAGED RETURNS\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "NET SALES\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "NET DUE THIS INVOICE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "DISCOUNT AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "EXCISE DUTY AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "INVOICE VAT AMNT("+trxHeaderDO.Attribute2+"%)\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "TAX AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "AMOUNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");

					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "0.00\n");
					// Worked example: totalAmount 100 and replacementAmount 10 give SALES 110,
					// DAMAGED RETURNS -10 and NET SALES 100. Discount 5 plus promo 2 then gives
					// NET DUE +93 and DISCOUNT -7.
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount  + trxHeaderDO.replacementAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "+0.00\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-" + amountFormate.format(trxHeaderDO.replacementAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "+"+amountFormate.format(trxHeaderDO.totalAmount - (trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount)) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-"+amountFormate.format(trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalExciseDutyAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(invoiceTaxAmountLocal) + "\n");
					// The printed excise, VAT and tax rows add up to totalTAXAmount +
					// invoiceTAXAmount. For example, tax 15, excise 5, invoice tax 4 and local 4
					// give 5 + 4 + 10 = 19.
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount + trxHeaderDO.invoiceTAXAmount - invoiceTaxAmountLocal) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-----------------------------\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount- (trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount)+(trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount)) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");

				}else {

					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "PREVIOUS TC BALANCE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "SALES\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "REDISTRIBUTION FEE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "DAMAGED RETURNS\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "NET SALES\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "NET DUE THIS INVOICE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "DISCOUNT AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "EXCISE DUTY AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "INVOICE VAT AMNT("+trxHeaderDO.Attribute2+"%)\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "TAX AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "AMOUNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");

					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "0.00\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount  + trxHeaderDO.replacementAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "+0.00\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-" + amountFormate.format(trxHeaderDO.replacementAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "+"+amountFormate.format(trxHeaderDO.totalAmount - (trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount)) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-"+amountFormate.format(trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalExciseDutyAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(invoiceTaxAmountLocal) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount + trxHeaderDO.invoiceTAXAmount - invoiceTaxAmountLocal) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-----------------------------\n");
					// For returns the total subtracts only totalDiscountAmount, not the promo
					// discount.
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");
				}

				// When the words ran past 43 chars, one extra blank row is added to the right
				// column only.
				if (!TextUtils.isEmpty(AmountEN)) {
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");
				}
				// The 66 '=' chars are cut to 55 by the precision, which also drops the trailing
				// "\n". The row then ends with " \r\n".
				_string1 += String.format("%1$-" + 55 + "." + 55 + "s \r\n",
						"==================================================================\n");
			}
			_string1 += "\r\n";
			_string2 += "\r\n";
			// The left column is returned, while the right column is kept in
			// asOrderDetailInnerRight for the caller to pair by index.
			orderDetailLines = _string1.split("\n");
			asOrderDetailInnerRight = _string2.split("\n");
		} catch (Exception e) {
			// If the failure happens before the split, null is returned.
			e.printStackTrace();
		} catch (Throwable throwable) {
			// errors are swallowed as well; whatever was built so far is returned
		}
		return orderDetailLines;
	}

	public Bitmap printOrderDetails(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String tempPath, boolean flag,
									int value, String orgName, String orgVatNumber,
									String orgAdd, String orgTnC) {
		String invoiceTitle = "";
		// The per-invoice totals and the first-stage flag are reset on every call, because the
		// section flags live on this instance.
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		isFirstObjCompleted=false;

		String XXID = "ORIGINAL";
		try {
			{
				String trxCode;
				if (!TextUtils.isEmpty(trxHeaderDO.trxCode)) {
					trxCode = trxHeaderDO.trxCode;
				} else {
					trxCode = "N/A";
				}

				String headerString = "";
				int headerLength = 0;
				if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					headerString = "Return Order#:" + trxCode;
					headerLength = headerString.length();
				} else {
					headerString = "CASH INVOICE/DELIVERY CHALLAN:" + trxCode;
					headerLength = headerString.length();
				}

				// Return orders and audit orders get their own titles. Pre-orders and all other
				// types are split by customer type: only "General Credit", in any letter case,
				// gives a credit title, and an empty or different type gives the cash/TC title.
				int padSize = (68 - headerLength) / 2;

				String padstring = "%1$-" + padSize + "." + padSize + "s %2$-" + headerLength + "." + headerLength + "s \r\n";

				if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					invoiceTitle = "RETURN ORDER:";
				} else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
					invoiceTitle = "SHORTAGE INVOICE:";
				} else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
					if (!TextUtils.isEmpty(trxHeaderDO.cutomertype) && trxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")) {
						invoiceTitle = "CREDIT PRE-ORDER :";
					} else {
						invoiceTitle = "CASH/TC PRE-ORDER :";
					}
				} else {
					if (!TextUtils.isEmpty(trxHeaderDO.cutomertype) && trxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")) {
						invoiceTitle = "CREDIT INVOICE# :";
					} else {
						invoiceTitle = "CASH/TC INVOICE# :";
					}
				}

				// Only a stored ORG_CODE equal to the Saudi sales org code uses the Arabic layout.
				// An empty or missing preference uses the English layout.
				if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
					if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
						isReturn = true;
						asOrderDetailInner = printOrderDetailsInnerArabicFull(orgName, journeyPlanDO, trxHeaderDO, "Returns", TRX_TYPE_ORDER);
					} else {
						isReturn = false;
						asOrderDetailInner = printOrderDetailsInnerArabicFull(orgName, journeyPlanDO, trxHeaderDO, "Sales", TRX_TYPE_ORDER);
					}
				} else {
					if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
						isReturn = true;
						asOrderDetailInner = printOrderDetailsInner(orgName, journeyPlanDO, trxHeaderDO, "Returns", TRX_TYPE_ORDER);
					} else {
						isReturn = false;
						asOrderDetailInner = printOrderDetailsInner(orgName, journeyPlanDO, trxHeaderDO, "Sales", TRX_TYPE_ORDER);
					}
				}

				// XXID changes to "Original" only if the whole block above ran without an
				// exception. Otherwise it stays "ORIGINAL".
				XXID = "Original";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image is built even after an exception, using whatever title and detail lines were
		// set by then.
		return saveImageOrder(journeyPlanDO, trxHeaderDO, invoiceTitle, XXID, orgName, orgVatNumber,
				orgAdd, orgTnC);
	}

}
