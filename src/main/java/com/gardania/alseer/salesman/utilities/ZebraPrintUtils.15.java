package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Builds the EOT report as a JPEG bitmap. Results pass between methods through fields (section
 * arrays, EOT totals), so calls on one instance depend on each other's order. amountFormate,
 * deffAmt and context are never assigned in this class and must be set before any print call.
 */
@SuppressWarnings("all")
public class ZebraPrintUtils {
	
	private float netSalesOrderAmount;
	private float totalSalesOrderPrice;
	private int totalCaseQty;
	private int totaUnitQty;
	private int totalQty;
	float totalCasesNew;
	float totalUnitNew;
	float totalDiscount;
	float totalOrderValue;
	private boolean isSecondObjCompleted;
	private String[] asSales = null;
	private String[] asReplaceGoods = null;
	private String[] asDamage = null;
	private String[] asOrderDetailInner = null;
	private String[] asOrderDetailInnerRight = null;
	private String headerText = "";
	private String footerText = "";
	private String curencyCode = "";
	private int TRX_TYPE_ORDER = 0;
	private boolean isFirstObjCompleted;
	private Context context;
	private DecimalFormat deffAmt;
	private DecimalFormat amountFormate;
	int count = 0;
	private float totalSalesEOT = 0;
	private float totalDiscountEOT = 0;
	private float totalDiscountEOTReturn = 0;
	private float totaldamageEOT = 0;

	// Builds the EOT report bitmap
	public Bitmap printOrderDetailsEOT(JourneyPlanDO JourneyPlanDO,
			TrxHeaderDO trxHeader, String sLPONumber, boolean isPrintNow,
			int paperWidth, String salesMan) {
		// Resets the per-report totals. count and the EOT totals are not reset here, so they carry
		// across calls on the same instance.
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		Bitmap bitmap = null;
		isFirstObjCompleted = false;
		String type = "ORIGINAL";
		if (trxHeader.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
            if(trxHeader.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() || trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()
                    || trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
			} else if (trxHeader.trxType == TrxHeaderDO
					.get_TRXTYPE_SALES_ORDER()) {
			}


		} else if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
				|| trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
				|| trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {


		} else if (trxHeader.trxType == TrxHeaderDO
				.get_TRXTYPE_SALES_ORDER()
				&& trxHeader.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
				&& !TextUtils.isEmpty(trxHeader.trxCode)) {


		} else if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
				&& trxHeader.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

		}
		String orderNumber = "N/A";
		if (!TextUtils.isEmpty(trxHeader.trxCode)) {
			orderNumber = trxHeader.trxCode;
		}
		String strHeading = "";
		try {
			int nHeaderLength;

			if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
				nHeaderLength = ("Return Order#:" + orderNumber).length();
			else
				nHeaderLength = 10;

			// Worked example: the non-return header length is 10, giving (68 - 10) / 2 = 29.
			// "Return Order#:N/A" has 17 characters, giving (68 - 17) / 2 = 25 after integer
			// division.
			int nDivisionLength = (68 - nHeaderLength) / 2;

			String strHederFormat = "%1$-" + nDivisionLength + "."
					+ nDivisionLength + "s %2$-" + nHeaderLength + "."
					+ nHeaderLength + "s \r\n";

			if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
				strHeading = "RETURN ORDER:";
			else
				strHeading = "EOT REPORT";

			if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
				asOrderDetailInner = printOrderDetailsInnerEot(salesMan,
						JourneyPlanDO, trxHeader, "Returns", TRX_TYPE_ORDER);
			else
				asOrderDetailInner = printOrderDetailsInnerEot(salesMan,
						JourneyPlanDO, trxHeader, "Sales", TRX_TYPE_ORDER);

			if (!TextUtils.isEmpty(type))
				type = "Original";
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even if the block above throws. strHeading may then still be empty, and the section
		// arrays keep their values from the previous call.
		bitmap = saveImageOrderEOT(JourneyPlanDO, trxHeader, strHeading, type, salesMan);

		return bitmap;
	}

	public String[] printOrderDetailsInnerEot(String salesMan,
			JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeader,
			String sLPONumber, int OptionOrderDeliveryNotes) {
		// Stays null if anything below throws, since the catch only logs the error.
		String[] orderDetailsInner = null;

		try {

			String orderDetailsInnerText = "";
			String orderDetailsInnerTextRight = "";
			TrxHeaderDO SalesDataTot = new TrxHeaderDO();

			// A sellable item goes into both the sales list and the replacement list. A FOC item
			// goes only into the FOC list. An item whose type matches none of these is left out. A
			// null itemType throws here.
			for (TrxDetailsDO details : trxHeader.arrTrxDetailsDOs) {
				if (details.itemType
						.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
					SalesDataTot.arrFOCTrxDetailsDOs.add(details);
				}
				if (details.itemType
						.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())
						|| details
								.itemType
								.equalsIgnoreCase(TrxDetailsDO
										.get_TRX_ITEM_NON_SELLABLE())) {
					SalesDataTot.arrReplacementTrxDetailsDOs.add(details);
				}
				if (details.itemType
						.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
					SalesDataTot.arrTrxDetailsDOs.add(details);
				}
			}
			if (SalesDataTot.arrTrxDetailsDOs.size() > 0) {

			} else {
				isFirstObjCompleted = true;

			}

			if (isFirstObjCompleted)
				orderDetailsInnerText = "";

			/** Get Order Details for Sellable Items */

			totalCasesNew = 0;
			totalUnitNew = 0;
			totalDiscount = 0;
			totalOrderValue = 0;
			// SALES has to run before the amount-in-words step below, because only this section
			// sets totalSalesEOT and totalDiscountEOT. The running totals are zeroed before each
			// section because the item method adds into them.
			asSales = printOrderDetailsItemInnereot(SalesDataTot,
					SalesDataTot.arrTrxDetailsDOs, "SALES",
					OptionOrderDeliveryNotes);

			if (SalesDataTot.arrFOCTrxDetailsDOs.size() > 0) {

			} else {
				isSecondObjCompleted = true;

			}

			/** Get Order Details for FREE BIES */

			totalCasesNew = 0;
			totalUnitNew = 0;
			totalDiscount = 0;
			isSecondObjCompleted = true;
			totalOrderValue = 0;
			asReplaceGoods = printOrderDetailsItemInnereot(SalesDataTot,
					SalesDataTot.arrFOCTrxDetailsDOs, "REPLACED GOODS",
					OptionOrderDeliveryNotes);

			boolean isThirdObjCompleted = false;

			if (SalesDataTot.arrReplacementTrxDetailsDOs.size() > 0) {

			} else {
				isThirdObjCompleted = true;
			}

			/** Get Order Details for Replacement Items */

			totalCasesNew = 0;
			totalUnitNew = 0;
			totalDiscount = 0;
			totalOrderValue = 0;
			asDamage = printOrderDetailsItemInnereot(SalesDataTot,
					SalesDataTot.arrReplacementTrxDetailsDOs,
					"DAMAGED - PRODUCTION", OptionOrderDeliveryNotes);

			// Net amount in words is split at 43 characters for the top line. A 50-character
			// result gives characters 0 to 43 on top and the remaining 7 below.
			int iLength = (new NumberUtils()).convertNumtoLetter(
					StringUtils.getFloat(amountFormate.format(totalSalesEOT
							- totalDiscountEOT))).length();
			String str_Top = "";
			String str_Bottom = "";
			if (iLength > 43) {
				str_Top = (new NumberUtils()).convertNumtoLetter(
						StringUtils.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT))).substring(0, 43);
				str_Bottom = (new NumberUtils()).convertNumtoLetter(
						StringUtils.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT))).substring(43, iLength);
			} else {
				str_Top = (new NumberUtils()).convertNumtoLetter(StringUtils
						.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT)));
			}

			int iLengthAccept = (new NumberUtils()).convertNumtoLetter(
					StringUtils.getFloat(amountFormate.format(totalSalesEOT
							- totalDiscountEOT))).length();
			String str_TopAccept = "";
			String str_BottomAccept = "";
			// The accept line uses a 38-character split, which leaves room for the label and
			// currency code before it.
			if (iLengthAccept > 38) {
				str_TopAccept = (new NumberUtils()).convertNumtoLetter(
						StringUtils.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT))).substring(0, 38);
				str_BottomAccept = (new NumberUtils()).convertNumtoLetter(
						StringUtils.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT))).substring(38,
						iLengthAccept);
			} else {
				str_TopAccept = (new NumberUtils()).convertNumtoLetter(StringUtils
						.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT)));
			}

			// =============First Colomn----
			orderDetailsInnerText += "\r\n";
			// Each line is padded or cut to 105 characters. A format with one specifier prints
			// only the first argument, so the extra arguments passed on some lines do not appear.
			orderDetailsInnerText += String.format("%1$-105.105s  \n", "SALES\n");

			orderDetailsInnerText += String.format("%1$-105.105s  \n",
					"NET SALES\n");

			orderDetailsInnerText += String.format("%1$-105.105s  \n",
					"DISCOUNT AMOUNT", "-"
							+ amountFormate.format(totalDiscountEOT) + "\n");

			orderDetailsInnerText += String.format("%1$-105.105s  \n", "",
					"--------------------------\n");

			orderDetailsInnerText += String.format("%1$-105.105s  \n", "AMOUNT\n");
			orderDetailsInnerText += String.format("%1$-105.105s  \n", "\n");
			orderDetailsInnerText += String.format("%1$-105.105s  \n", "\n");
			// ================SECOND COLOMN---------

			orderDetailsInnerTextRight += "\r\n";
			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					amountFormate.format(totalSalesEOT) + "\n");
			orderDetailsInnerTextRight += String
					.format("%1$-105.105s  \n",
							amountFormate.format(totalSalesEOT
									- totalDiscountEOT)
									+ "\n");
			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					"-" + amountFormate.format(totalDiscountEOT) + "\n");
			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					"--------------------------\n");

			orderDetailsInnerTextRight += String
					.format("%1$-105.105s  \n",
							amountFormate.format(totalSalesEOT
									- totalDiscountEOT)
									+ "\n");

			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					"\n");

			// Adds one more blank right-column line when the words overflow the 43-character
			// split.
			if (!TextUtils.isEmpty(str_Bottom)) {
				orderDetailsInnerTextRight += String.format(
						"%1$-105.105s  \n", "\n");
			}

			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					context.getString(R.string.accept) + "("
							+ curencyCode + ")" + str_TopAccept + "\n");

			if (!TextUtils.isEmpty(str_BottomAccept)) {
				orderDetailsInnerTextRight += String.format(
						"%1$-105.105s  \n", str_BottomAccept + "\n");
				orderDetailsInnerTextRight += String.format(
						"%1$-105.105s  \n", "\n");
			}

			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					"\n");

			// =============---------

			orderDetailsInnerText += String.format(
					"%1$-55.55s \r\n",
					"=================================================================="
							+ "\n");
			orderDetailsInnerText += "\r\n";

			orderDetailsInnerTextRight += "\r\n";

			// Split the Order Details Inner Text
			orderDetailsInner = orderDetailsInnerText.split("\n");
			asOrderDetailInnerRight = orderDetailsInnerTextRight.split("\n");

		} catch (Exception exp) {
			exp.printStackTrace();
		}

		return orderDetailsInner;
	}

	private String[] printOrderDetailsItemInnereot(TrxHeaderDO trxHeader,
			ArrayList<TrxDetailsDO> alOrderedItems, String sLPONumber,
			int OptionOrderDeliveryNotes) throws UnsupportedEncodingException,
			IOException {
		String strOrderDetailsItemInner = "";
		float dConvertionFactor = 0;
		for (int iCount = 0; iCount < alOrderedItems.size(); iCount++) {
			TrxDetailsDO details = alOrderedItems.get(iCount);

			count++;
			float dQuantity = details.quantityLevel1;
			// A level-2 price below 0.1 is treated as unset, and the level-1 price is used
			// instead.
			float dPrice = details.priceUsedLevel2 >= 0.1 ? (float) details.priceUsedLevel2
					: (float) details.priceUsedLevel1;

			{
				netSalesOrderAmount += ((dQuantity) * dPrice);
			}

			if (details.hashArrUoms != null
					&& details.hashArrUoms.get(details.itemCode + details.UOM) != null) {
				dConvertionFactor = details.hashArrUoms.get(details.itemCode
						+ "CS").eaConversion;
			}
			// The factor carries over from the previous item unless it is unset
			if (dConvertionFactor <= 0) {
				dConvertionFactor = 1;
			}
			String strPrice = "";

			if (details.priceUsedLevel2 >= 0.1) {
				strPrice = details.priceUsedLevel2
						* StringUtils.getInt(dConvertionFactor + "") + "";
			} else {
				strPrice = details.priceUsedLevel1
						* StringUtils.getInt(dConvertionFactor + "") + "";
			}

			String strCaseQuantity = "";
			// Shows the level-3 quantity when either the level-2 or the level-3 quantity is
			// positive. Otherwise it shows the level-1 quantity.
			if (details.quantityLevel2 > 0) {
				strCaseQuantity = StringUtils.getInt(details.quantityLevel3
						+ "")
						+ "";
			} else if (details.quantityLevel3 > 0) {
				strCaseQuantity = StringUtils.getInt(details.quantityLevel3
						+ "")
						+ "";
			} else {
				strCaseQuantity = StringUtils.getInt(details.quantityLevel1
						+ "")
						+ "";
			}

			String strPrice3 = "";

			if (details.priceUsedLevel2 >= 0.1) {
				strPrice3 = deffAmt.format(details.priceUsedLevel2);
			} else {
				strPrice3 = deffAmt.format(details.priceUsedLevel1);
			}
			// for item description
			String strSubDescription = "";

			// Text past character 13 goes on its own 70-wide line. The main column is still cut by
			// the 15-character field.
			if (details.itemDescription.length() > 13) {
				details.itemDescription.substring(0, 13);
				strSubDescription = details.itemDescription.substring(13,
						details.itemDescription.length());
			} else {
				details.itemDescription.substring(0,
						details.itemDescription.length());
			}
			// for item description
			totalCasesNew = totalCasesNew
					+ StringUtils.getInt(details.quantityLevel2 + "");

			totalDiscount = totalDiscount
					+ StringUtils.getFloat(details.totalDiscountAmount + "");

			totalUnitNew = (totalUnitNew)
					+ StringUtils.getFloat(details.quantityLevel3 + "");

			totalOrderValue = totalOrderValue + (dQuantity * dPrice);

			// REPLACED GOODS rows use a 12-wide discount column. Other sections use 10.
			if (sLPONumber.equalsIgnoreCase("REPLACED GOODS")) {
				strOrderDetailsItemInner += String.format(
						"%1$-12.12s %2$-15.15s "
								+ "%3$-10.10s %4$-8.8s %5$-12.12s "
								+ "%6$-10.10s\r\n", details.itemCode, ""
								+ details.itemDescription + "", ""
								+ strCaseQuantity + "", ""
								+ amountFormate.format(StringUtils.getDouble(strPrice3))
								+ "", ""
								+ amountFormate.format(details.totalDiscountAmount)
								+ "", ""
								+ amountFormate.format(dQuantity * dPrice) + "");

			} else {

				strOrderDetailsItemInner += String.format(
						"%1$-12.12s %2$-15.15s "
								+ "%3$-10.10s %4$-8.8s %5$-10.10s "
								+ "%6$-10.10s\r\n", details.itemCode, ""
								+ details.itemDescription + "", ""
								+ strCaseQuantity + "", ""
								+ amountFormate.format(StringUtils.getDouble(strPrice3))
								+ "", ""
								+ amountFormate.format(details.totalDiscountAmount)
								+ "", ""
								+ amountFormate.format(dQuantity * dPrice) + "");

			}
			if (!TextUtils.isEmpty(strSubDescription)) {
				strOrderDetailsItemInner += String.format(
						"%1$-70.70s\r\n", ""
								+ strSubDescription + "");
			}

			if (details.itemDescriptionAR.trim().contains("%")) {
				strOrderDetailsItemInner += "N/A";
			} else {
				strOrderDetailsItemInner += String.format(
						"%1$30.30s\r\n", "" + details.itemDescriptionAR.trim());
			}
		}

		// The first section processed sets isFirstObjCompleted. Every later one sets
		// isSecondObjCompleted.
		if (isFirstObjCompleted) {
			isSecondObjCompleted = true;
		} else {
			isFirstObjCompleted = true;

		}

		strOrderDetailsItemInner += String.format(
				"%1$-20.20s %2$45.45s \r\n",
				"",
				"==================================================================");
		// The discount total sits in a 6-character field and is cut past 6 characters. The order
		// value gets 13.
		strOrderDetailsItemInner += String.format(

				"%1$-6.6s %2$5.5s %3$7.7s %4$7.7s %5$8.8s "
						+ "%6$7.7s %7$6.6s %8$13.13s\r\n", "", "TOTAL", "", "", "", "", ""
						+ amountFormate.format(totalDiscount), amountFormate.format(totalOrderValue));
		
		
		if (sLPONumber.equalsIgnoreCase("SALES")) {

			// Totals go through amountFormate so the stored EOT figures carry the same rounding as
			// the printed text.
			totalSalesEOT = StringUtils.getFloat(""
					+ amountFormate.format(totalOrderValue));
			totalDiscountEOT = StringUtils.getFloat(""
					+ amountFormate.format(totalDiscount));
		}

		
		if (sLPONumber.equalsIgnoreCase("DAMAGED - PRODUCTION")) {

			totaldamageEOT =StringUtils.getFloat(amountFormate.format(totalOrderValue) + "");
			totalDiscountEOTReturn = StringUtils.getFloat(amountFormate.format(totalDiscount) + "");
			
		}

		strOrderDetailsItemInner = strOrderDetailsItemInner + "\r\n";
		// Reset to Default values
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		totalSalesOrderPrice = 0;

		// Splitting on "\n" leaves the "\r" at the end of each entry. The entry count sizes the
		// bitmap height.
		return strOrderDetailsItemInner.split("\n");
	}
	
	public Bitmap saveImageOrderEOT(JourneyPlanDO JourneyPlanDO,
			TrxHeaderDO trxHeader, String sLPONumber, String type, String salesMan) {
		Random random = new Random();  
		// Gives a name from Image-100.jpg to Image-200.jpg, so a file left by an earlier call with
		// the same number is deleted and replaced.
		int i = random.nextInt(101) + 100;
		String fileName = "Image-" + i + ".jpg";
		
		// Writing to external storage needs the storage write permission.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
		file.mkdirs();

		File sd = new File(file, fileName);

		if (sd.exists()) {
			sd.delete();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(sd);

			int offsetValue = 40 - 40;

			/**
			 * The image height grows with the number of item lines in all
			 * sections
			 */

			int nNoOfLine = 0;

			if (asSales != null) {
				nNoOfLine += asSales.length;
			}

			if (asReplaceGoods != null) {
				nNoOfLine += asReplaceGoods.length;
			}

			if (asDamage != null) {
				nNoOfLine += asDamage.length;
			}

			// Height is 1861 + lines * 20 - 40 + 350 pixels. Example: 30 lines gives 1861 + 560 +
			// 350 = 2771.
			offsetValue += 1861
					+ (nNoOfLine * 20 - 40) + 350;

			Bitmap source = Bitmap.createBitmap(920, offsetValue,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(source);

			/** Draw Bitmap on canvas */

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			// Fills the canvas white first, because a new ARGB_8888 bitmap starts fully
			// transparent and JPEG has no alpha.
			canvas.drawRect(0, 0, 920, offsetValue, paint);

			getSalesInnerEOT(
					canvas,
					salesMan, 
					JourneyPlanDO , 161, type,
					sLPONumber,
					trxHeader,
					"Customer copy",
					40);

			/** END Draw Bitmap on canvas */

			source.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			fOut.flush();
			fOut.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns the bitmap decoded back from the saved JPEG, not source. It is null when the
		// file could not be written or decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(sd.getAbsolutePath());
		return bitmap;
	}
	
	/**
	 * Returns the pixel width of the text as measured with this paint. Both width and height are
	 * logged.
	 */
	private int getlength(String powervalue, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(powervalue, 0, powervalue.length(), bounds);

		Log.d("WIDTH        :",String.valueOf(bounds.width()));
		Log.d("HEIGHT       :",String.valueOf(bounds.height()));

		return StringUtils.getInt(String.valueOf(bounds.width()));
	}

}
