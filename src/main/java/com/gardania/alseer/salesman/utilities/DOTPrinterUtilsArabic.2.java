package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorrovo.iarabic.arabic864;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DOTPrinterUtilsArabic {
	private static int maxPageLenth = 51;
	private boolean isDamagedInitialized;
	private boolean isFOCInitialized;
	private boolean isFirstObjCompleted;
	private boolean isNormalInitialized;
	private boolean isSecondObjCompleted;
	private double netSalesOrderAmount;
	private int totaUnitQty;
	private int totalCaseQty;
	private int totalQty;
	private double totalSalesOrderPrice;
	private int maxPrintLenth = 60;
	LinePrinter linePrinter = null;
	private int linePrintedCount = 0;
	private int TRX_TYPE_ORDER = 0;
	public boolean isPageFinished;
	private Context context;
	private arabic864 Arabic6822;

	public void printSampleEnglish() {
		// Sample to just print
		for (int counter = 0; counter < 400; counter++) {
			if (counter < 100) {
				writeTextLarge(String
						.format("",
								counter
										+ " Samaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print"));

			} else if (counter < 200) {
				writeTextLargeBold(String
						.format("",
								counter
										+ " Samaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print"));
			} else {
				writeTextCompressBold(String
						.format("",
								counter
										+ " Samaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print"));
			}
			if (counter % 65 == 0) {
				try {
					Thread.sleep(15000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void printSampleArabic() {
		// Sample to just print
		for (int counter = 0; counter < 500; counter++) {
			writeTextCompressBold(Arabic6822
					.Convert(counter + "", false));
			if (counter % 50 == 0) {
				try {
					Thread.sleep(15000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void printDummy() {
		// Sample to just print
		for (int counter = 0; counter < 300; counter++) {
			if (counter < 100) {
				writeTextLarge(counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + " "
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "\r\n");

			} else if (counter < 200) {
				writeTextLargeBold(counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + " "
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "\r\n");
			} else {
				writeTextCompressBold(counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + " " + counter + ""
						+ counter + "\r\n");
			}
			if (counter % 65 == 0) {
				try {
					Thread.sleep(15000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This method is used to print all the order details
	 *
	 * @param jpdo
	 * @param thdo
	 */
	public void printOrderDetails(JourneyPlanDO jpdo, final TrxHeaderDO thdo,
								  String invLabel, boolean isCompressedPrint_, int verticalSpaceCountPara,
								  boolean newSecondBlock_, int printTypeValuePara, String endTime,
								  String journeySumaryLAstStartTime, JourneyPlanDO nextJPDO,
								  String previousReceipt, String orderCounter,
								  String numberOfPendingOrdersPara, String journeyStartTimePara,
								  String numberoftheLatestOrder,
								  String numberoftheSecondLatestOrder,
								  HashMap<String, String> detailsMap, int MesWordCount) {

		isNormalInitialized = false;
		isFOCInitialized = false;
		isDamagedInitialized = false;
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		linePrintedCount = 0;

		isFirstObjCompleted = false;
		isSecondObjCompleted = false;
		isPageFinished = false;

		String cpStr = "";
		if (MesWordCount > 0) {
			cpStr = " COPY";
		}

			if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
				if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()
						|| thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_PRESALES_ORDER()
						|| thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_ADVANCE_ORDER()) {
				} else if (thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_SALES_ORDER()) {
				}
			} else {
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				} else if (thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_ADVANCE_ORDER()) {
				} else if (thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_PRESALES_ORDER()) {
				} else if (thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_SALES_ORDER()) {
					if (thdo.trxStatus == TrxHeaderDO
							.get_TRX_STATUS_SALES_ORDER_DELIVERED()
							&& !TextUtils.isEmpty(thdo.trxCode)) {
						if (thdo.isZcash == 1) {
						}
					} else {
						if (thdo.trxSubType == TrxHeaderDO
								.get_TRX_SUBTYPE_TELE_ORDER()) {
						}
					}
				} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {

				}
			}

		// Separate the replacement and FOC items from the normal items for
		// printing.

		thdo.arrNormalTrxDetailsDOs.clear();
		thdo.arrReplacementTrxDetailsDOs.clear();
		thdo.arrFOCTrxDetailsDOs.clear();

		thdo.arrNormalTrxDetailsDOs.addAll(thdo.arrTrxDetailsDOs);

		for (int i = 1; i <= thdo.arrTrxDetailsDOs.size(); i++) {
			if (thdo.arrTrxDetailsDOs.get(i - 1).itemType
					.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())
					|| thdo.arrTrxDetailsDOs.get(i - 1).itemType
					.equalsIgnoreCase(TrxDetailsDO
							.get_TRX_ITEM_NON_SELLABLE())) {
				thdo.arrReplacementTrxDetailsDOs.add(thdo.arrTrxDetailsDOs
						.get(i - 1));
				thdo.arrTrxDetailsDOs.remove(i - 1);
				i--;
			}
		}

		for (int i = 1; i <= thdo.arrTrxDetailsDOs.size(); i++) {
			if (thdo.arrTrxDetailsDOs.get(i - 1).itemType
					.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
				thdo.arrFOCTrxDetailsDOs
						.add(thdo.arrTrxDetailsDOs.get(i - 1));
				// Since we have removed from arraylist, need to process the new
				// item in the same index. So decrement i by 1 here

				thdo.arrTrxDetailsDOs.remove(i - 1);
				i--;
			}
		}

		if (printTypeValuePara == 3) {

		} else if (printTypeValuePara == 2) {
			thdo.arrReplacementTrxDetailsDOs.clear();
			thdo.arrNormalTrxDetailsDOs.clear();
			thdo.isToPrintFOC = false;
		} else if (printTypeValuePara == 1) {
			if (thdo.arrFOCTrxDetailsDOs.size() > 0) {
				thdo.arrFOCTrxDetailsDOs.clear();
				thdo.isToPrintFOC = true;
			} else {
				thdo.isToPrintFOC = false;
			}
		}

		String trxCode;
		if (!TextUtils.isEmpty(thdo.trxCode)) {
			trxCode = thdo.trxCode;
		} else {
			trxCode = "Invoice Proforma";
		}

		try {

			if (linePrinter != null) {
				String copyType = invLabel;

				int pageCountLocal = 1;
				// Pages are printed until the detail printing marks the page as finished
				while (true) {
					if (pageCountLocal == 1) {
						addNewLines(8);
					}
					String invoice = "";
					if (!TextUtils.isEmpty(thdo.cutomertype)
							&& thdo.cutomertype
							.equalsIgnoreCase("General Credit")) {
						invoice = "";
					}

					if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
						String tmpTitle2 = "SHORTAGE INVOICE# : " + trxCode;
						int len = tmpTitle2.length();
						int fillLen = ((40 - len) / 2);
						writeTextLargeBold(String.format("%1$-" + fillLen + "."
								+ fillLen + "" + len + "." + len + "", "",
								tmpTitle2));
					} else if (thdo.trxType == TrxHeaderDO
							.get_TRXTYPE_PRESALES_ORDER()
							&& thdo.trxStatus == TrxHeaderDO
							.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()) {
						if (invoice.equalsIgnoreCase("")) {
							String tmpTitle2 = "CREDIT PRE-ORDER : " + trxCode;
						} else {
							String tmpTitle2 = "CASH PRE-ORDER : " + trxCode;
						}
					} else if (thdo != null
							&& thdo.trxType == TrxHeaderDO
							.get_TRXTYPE_SALES_ORDER()
							&& thdo.trxSubType == 6) {
						String header = "";
						if (thdo.trxType == TrxHeaderDO
								.get_TRXTYPE_RETURN_ORDER()) {
							header = "EXPIRY RETURNS # : " + trxCode;
						}
						int len = header.length();
						int fillLen = ((78 - len) / 2);
						writeTextLargeHeader(String.format("%1$-" + fillLen
								+ "." + fillLen + "" + len + "." + len + "",
								"", header));
					} else {
						String tmpTitle2 = "";
						String arabicTitle = "";
						if (!thdo.cutomertype
								.equalsIgnoreCase("CASH")) {

							if (thdo.arrTrxDetailsDOs != null
									&& thdo.arrTrxDetailsDOs.size() <= 0
									&& thdo.arrReplacementTrxDetailsDOs.size() > 0) {
								tmpTitle2 = "TAX CREDIT NOTE # : " + trxCode
										+ cpStr;
								arabicTitle = "TAX CREDIT NOTE # : "
										+ trxCode
										+ cpStr
										+ "  "
										+ context
										.getResources()
										.getString(
												R.string.Taxcreditmemo_ar);

							} else {
								tmpTitle2 = "TAX INVOICE CREDIT  # : " + trxCode
										+ cpStr;
								arabicTitle = "TAX INVOICE CREDIT  # : "
										+ trxCode
										+ cpStr
										+ "  "
										+ context
										.getResources()
										.getString(
												R.string.TaxinvoiceCredit_ar);
							}

						} else {// cash customer
							tmpTitle2 = "TAX INVOICE - CASH # : " + trxCode
									+ cpStr;
							arabicTitle = "TAX INVOICE - CASH # : "
									+ trxCode
									+ cpStr
									+ "   "
									+ context
									.getResources()
									.getString(R.string.Taxinvoicecash_ar);
						}

						if (thdo.trxType == TrxHeaderDO
								.get_TRXTYPE_RETURN_ORDER()) {
							tmpTitle2 = "TAX CREDIT NOTE # : " + trxCode + cpStr;
						}

						int len = tmpTitle2.length();
						int fillLen = ((78 - len) / 2);

						writeTextLargeHeader(String.format("%1$-" + fillLen
								+ "." + fillLen + "" + len + "." + len + "",
								"", tmpTitle2));

						if (thdo.paymentType == TrxHeaderDO
								.get_TRX_PAYMENT_TYPE_CREDIT()) {

							if (thdo.arrTrxDetailsDOs != null
									&& thdo.arrTrxDetailsDOs.size() <= 0
									&& thdo.arrReplacementTrxDetailsDOs.size() > 0) {

								addArabicPaddingLeftHeader(context
												.getResources().getString(
														R.string.Taxcreditmemo_ar),
										10);
							} else {
								addArabicPaddingLeftHeader(context
												.getResources().getString(
														R.string.TaxinvoiceCredit_ar),
										10);
							}
						} else {
							addArabicPaddingLeftHeader(
									context.getResources().getString(
											R.string.Taxinvoicecash_ar), 10);
						}
					}
					addNewLines(1);
					boolean isPrintHeader = false;

					if (pageCountLocal == 1) {
						pageCountLocal = 2;
						isPrintHeader = true;
						if (jpdo != null) {
							printOrderHeaderArabicFull(jpdo, thdo, endTime,
									journeySumaryLAstStartTime,
									nextJPDO);
						} else {
							printOrderHeaderArabicFull(thdo, endTime,
									journeySumaryLAstStartTime);
							addNewLines(4);
						}
					}
					if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
						printOrderDetailsInnerArabicFull(jpdo, thdo,
								"SHORTAGE", TRX_TYPE_ORDER, new ArrayList<>(), newSecondBlock_,
								isPrintHeader, detailsMap, false);
					} else {
						printOrderDetailsInnerArabicFull(jpdo, thdo, "Sales",
								TRX_TYPE_ORDER, new ArrayList<>(), newSecondBlock_,
								isPrintHeader, detailsMap, false);
					}

					if (TextUtils.isEmpty(copyType)
							|| copyType.equalsIgnoreCase("Original")) {
						copyType = "Original";
						((BaseActivity) context)
								.getString(R.string.original);
					} else {
						copyType = "DUPLICATE";
						((BaseActivity) context)
								.getString(R.string.duplicate);
					}

					if (!TextUtils.isEmpty(copyType)) {
						int len = copyType.length();
						int fillLen = 60 - len;
						String format = "%1$" + fillLen + "." + fillLen + ""
								+ len + "." + len + "";
					}

					Thread.sleep(15000);
					if (isPageFinished) {
						// Print the active promotions, if any.
						if (isPageFinished && thdo != null && thdo.arrOfferItems != null && thdo.arrOfferItems.size() > 0) {
							printALLActivePromotionArabicFull_new(thdo, "ACTIVE PROMOTIONS");
						}

						printCommonFooternew_("Number of baskets delivered:",
								"Number of baskets collected:", "", thdo,
								previousReceipt, orderCounter,
								numberOfPendingOrdersPara, journeyStartTimePara,
								numberoftheLatestOrder, numberoftheSecondLatestOrder, jpdo);
						break;
					}
				}

				try {
					if (maxPrintLenth > 0
							&& maxPrintLenth < maxPageLenth) {
						linePrinter.newLine(maxPrintLenth);
						maxPrintLenth = maxPageLenth;
					}
				} catch (Exception e) {

				}
			}// end of if
			else {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context,
								"Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception e) {
			try {
				closeBT();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				if (linePrinter != null) {
					linePrinter.flush();
				}
			} catch (PrinterException e) {
				e.printStackTrace();
			}

		}
	}

}
