package com.gardania.alseer.salesman.utilities;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class DOTPrinterUtilsArabicYaumi {

	private int maxPrintLenth = 66;
	private static int maxTotalDetailLenth = 10;
	private static int maxbottomLenth = 20;
	private static int maxbottomLenthNew = 13;

	LinePrinter linePrinter = null;
	private int linePrintedCount = 0;
	public boolean isPageFinished = false;
	float totalCasesNew;
	float totalUnitNew;

	float totalDiscount;
	double totalTaxAmount;
	double totalExciseDutyAmount;
	double totalNetAmount;
	float totalOrderValue;
	private boolean isNormalInitialized;
	private boolean isFOCInitialized;
	private boolean isDamagedInitialized;
	private DecimalFormat amountFormate;
	private boolean isFirstObjCompleted;
	private boolean isSecondObjCompleted;

	public void printOrderDetailsInnerLatest(Vector<AccountReceivablePrintDO> accReceViable,
			Vector<AccountReceivablePrintTypeDO> accRecListView) throws UnsupportedEncodingException, IOException {
		if (accReceViable.size() > 0) {
		} else {
			isFirstObjCompleted = true;
		}
		if (isFirstObjCompleted == false) {
			printAccRecInner(accReceViable);
			if (isFirstObjCompleted) {

				if (accRecListView.size() > 0) {
					if (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 6)) {
						printAccRecSecond(accRecListView);
					}
				}

				else if (accRecListView.size() <= 0) {
					isPageFinished = true;

				}

			}
		} else {
			if (accRecListView.size() <= 0) {
				isPageFinished = true;
			} else {
				printAccRecSecond(accRecListView);
			}
		}

		if (isPageFinished) {
			addNewLines(2);

		}

		while (isPageAvailable(maxbottomLenth)) {

			addNewLines(1);
		}

	}

	public void printOrderDetailsInner(JourneyPlanDO journeyPlanDO, TrxHeaderDO noteTrxHeaderDO, String heading,
			int counter, ArrayList<RoundDO> roundOffData, boolean isDuplicate)
			throws UnsupportedEncodingException, IOException {
		if (noteTrxHeaderDO.arrNormalTrxDetailsDOs.size() > 0) {

		} else {
			isFirstObjCompleted = true;
		}
		if (isFirstObjCompleted == false) {
			if (!isNormalInitialized) {
				totalCasesNew = 0f;
				totalUnitNew = 0f;
				totalDiscount = 0f;
				totalTaxAmount = 0.0;
				totalExciseDutyAmount = 0.0;
				totalNetAmount = 0.0;
				totalOrderValue = 0f;
				isNormalInitialized = true;
			}
			printOrderDetailsItemInnerArabicFull(noteTrxHeaderDO, noteTrxHeaderDO.arrNormalTrxDetailsDOs, "SALES", counter,
					roundOffData, isDuplicate);
		}
		if (isFirstObjCompleted && isSecondObjCompleted == false) {
			if (noteTrxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
				isSecondObjCompleted = true;

			} else {

				if (noteTrxHeaderDO.arrFOCTrxDetailsDOs.size() > 0
						&& isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6)) {
					if (!isFOCInitialized) {
						totalCasesNew = 0f;
						totalUnitNew = 0f;
						totalDiscount = 0f;
						totalTaxAmount = 0.0;
						totalExciseDutyAmount = 0.0;
						totalNetAmount = 0.0;
						totalOrderValue = 0f;
						isFOCInitialized = true;
					}
					printOrderDetailsItemInnerArabicFull(noteTrxHeaderDO, noteTrxHeaderDO.arrFOCTrxDetailsDOs, "FREE GOODS",
							counter, roundOffData, isDuplicate);

				}
			}
		}

		if (isFirstObjCompleted && isSecondObjCompleted) {
			if (noteTrxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {

				isPageFinished = true;
			} else {
				if (noteTrxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0
						&& isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6)) {
					if (!isDamagedInitialized) {
						totalCasesNew = 0f;
						totalUnitNew = 0f;
						totalDiscount = 0f;
						totalTaxAmount = 0.0;
						totalExciseDutyAmount = 0.0;
						totalNetAmount = 0.0;
						totalOrderValue = 0f;
						isDamagedInitialized = true;
					}
					printOrderDetailsItemInnerArabicFull(noteTrxHeaderDO, noteTrxHeaderDO.arrReplacementTrxDetailsDOs,
							"DAMAGED - PRODUCTION", counter, roundOffData, isDuplicate);
				}
			}
		}

		if (isPageFinished) {
			if (isFirstObjCompleted && isSecondObjCompleted) {
				while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
					addNewLines(1);
				}
				linePrintedCount = 0;
				isPageFinished = true;

				try {
					linePrinter.flush();
				} catch (PrinterException e1) {
					e1.printStackTrace();
				}
				if (noteTrxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
					writeTextLarge(String.format("", "    SHORTAGE AMOUNT",
							"" + amountFormate.format(noteTrxHeaderDO.totalAmount), ""));
					maxPrintLenth = maxPrintLenth - 1;
				} else {
					writeTextLarge(String.format("", "PREVIOUS TC BALANCE", "", ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "SALES",
							"" + amountFormate.format(noteTrxHeaderDO.totalAmount + noteTrxHeaderDO.replacementAmount), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "REDISTRIBUTION FEE", "", ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "DAMAGED RETURNS",
							"" + amountFormate.format(noteTrxHeaderDO.replacementAmount), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "NET SALES",
							"" + amountFormate.format(noteTrxHeaderDO.totalAmount), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "NET DUE THIS INVOICE",
							"" + amountFormate.format(noteTrxHeaderDO.totalAmount - (noteTrxHeaderDO.totalDiscountAmount
									+ noteTrxHeaderDO.totalPromoDiscountAmount)), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "DISCOUNT AMOUNT",
							"" + amountFormate
									.format(noteTrxHeaderDO.totalDiscountAmount + noteTrxHeaderDO.totalPromoDiscountAmount),
							""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "EXCISE DUTY AMOUNT",
							"" + amountFormate.format(noteTrxHeaderDO.totalExciseDutyAmount), ""));
					addArabicPaddingLeft("", 32);

					// Attribute1 holds the invoice VAT; fall back to invoiceTAXAmount when it is not set
					double vatTotal = StringUtils.roundDouble(StringUtils.getDouble(noteTrxHeaderDO.Attribute1), 2);
					if (vatTotal <= 0) {
						vatTotal = noteTrxHeaderDO.invoiceTAXAmount;
					}
					writeTextLarge(String.format("",
							"INVOICE VAT AMOUNT(" + noteTrxHeaderDO.Attribute2 + "",
							"" + amountFormate.format(vatTotal), ""));
					addNewLines(1);
					writeTextLarge(String.format("", "TAX AMOUNT",
							"" + amountFormate.format(noteTrxHeaderDO.totalTAXAmount - noteTrxHeaderDO.totalExciseDutyAmount
									+ noteTrxHeaderDO.invoiceTAXAmount - vatTotal), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "", "-------------------", ""));
					addNewLines(1);

					double totalAmount = StringUtils.roundDouble(noteTrxHeaderDO.totalAmount, 2)
							+ StringUtils.roundDouble(noteTrxHeaderDO.totalTAXAmount + noteTrxHeaderDO.invoiceTAXAmount, 2)
							- StringUtils.roundDouble(noteTrxHeaderDO.totalDiscountAmount
									+ noteTrxHeaderDO.totalPromoDiscountAmount, 2);
					writeTextLarge(String.format("", "           AMOUNT",
							"" + amountFormate.format(totalAmount), ""));
					addArabicPaddingLeft("", 32);

					writeTextLarge(String.format("",
							"=================================================================="));
					writeTextBold(String.format("", "CASH/CHEQUE DETAILS"));
					writeTextLarge(
							String.format("", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));
					if (noteTrxHeaderDO.isZcash == 1) {

						writeTextLarge(String.format("", "", "       ",
								"" + amountFormate.format(noteTrxHeaderDO.totalAmount - noteTrxHeaderDO.totalDiscountAmount
										- noteTrxHeaderDO.totalPromoDiscountAmount
										+ noteTrxHeaderDO.totalTAXAmount + noteTrxHeaderDO.invoiceTAXAmount)));
					} else {

						writeTextLarge(String.format("", " ", "", ""));
					}
					maxPrintLenth -= 4;
				}

			}
			while (isPageAvailable(maxbottomLenth + 5)) {

				addNewLines(1);
			}
			writeTextLarge(String.format("",
					"--------------------------------------------------------------------"));

			maxPrintLenth -= 1;

			addNewLines(1);

		}
		while (isPageAvailable(maxbottomLenth)) {

			addNewLines(1);
		}
	}

}
