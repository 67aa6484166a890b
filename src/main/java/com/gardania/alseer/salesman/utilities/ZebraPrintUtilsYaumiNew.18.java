package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;

import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class ZebraPrintUtilsYaumiNew {
	/**
	 * These three flags record, in order, how many summary sections
	 * printSalesSummaryDetailsItemInner has rendered. That method sets them but never clears them.
	 */
	private boolean isFirstObjCompleted;
	private boolean isSecondObjCompleted;
	private boolean isThirdObjCompleted;
	private int totaUnitQty;
	private int totalCaseQty;
	private int totalQty;
	private float totalSalesOrderPrice;
	private String printSalesSummaryHeadder = "";
	String strSalesSummaryLeble = "";
	private String s3 = "";
	private String s4 = "";
	String website = "";
	private Preference preference;
	private DecimalFormat deffAmt;
	private DecimalFormat amountFormate;

	/**
	 * Builds one sales-summary section: a header between dividers, one row per transaction and,
	 * for non-credit types, a totals row. Every trxHeaderDO.siteName must be non-null, because its
	 * length is read.
	 */
	private String printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> vecTrxHeaderDOs, String summaryType,
			String summaryLabel) throws UnsupportedEncodingException, IOException {
		strSalesSummaryLeble = String.format("%1$-52.52s %2$-25.25s\r\n", "", summaryLabel);
		printSalesSummaryHeadder = writehorinzontaldividerNew_ForSalesSummarynew();
		printSalesSummaryHeadder = printSalesSummaryHeadder + "\r\n";
		// Both branches build the same column header, so credit and non-credit sections line up.
		if (!summaryType.contains("CREDIT")) {
			printSalesSummaryHeadder = printSalesSummaryHeadder
					+ String.format("%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n",
					"INVOICE NO", "CUST. NO.", "CUST NAME", "GROSS AMNT", "DISC", "NET SALES");
		} else {
			printSalesSummaryHeadder = printSalesSummaryHeadder
					+ String.format("%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n",
					"INVOICE NO", "CUST. NO.", "CUST NAME", "GROSS AMNT", "DISC", "NET SALES");
		}
		printSalesSummaryHeadder = printSalesSummaryHeadder + writehorinzontaldividerNew_ForSalesSummarynew();
		printSalesSummaryHeadder = printSalesSummaryHeadder + "\r\n";

		String salesDetails = "";
		double totalDiscount = 0.0;
		double totalGross = 0.0;
		double totalNetSales = 0.0;
		double totalOrderValue = 0.0;
		for (int index = 0; index < vecTrxHeaderDOs.size(); index++) {
			TrxHeaderDO trxHeaderDO = vecTrxHeaderDOs.get(index);
			// Each amount is formatted with deffAmt and parsed back before it is added. The totals
			// therefore add up the same rounded values that the rows print.
			totalOrderValue = StringUtils.getDouble(deffAmt.format(totalOrderValue
					+ StringUtils.getDouble(trxHeaderDO.OrderValue)));
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.replacementAmount));
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.goodrtns));
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalGrandAmount));
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount));
			totalGross += trxHeaderDO.totalAmount;
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalGrandAmount));
			totalDiscount += StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount));
			// Net sales is (amount + tax) - (discount + other discount). For example, amount 100,
			// tax 4.65, discount 5 and other discount 2 give 97.65.
			totalNetSales = totalNetSales
					+ StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount + trxHeaderDO.totalTAXAmount))
					- StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount
					+ trxHeaderDO.totalOtherDiscountAmount));

			// Site names longer than 22 characters continue on a second line
			int siteNameLength = trxHeaderDO.siteName.length();
			String siteNameFirstLine;
			String siteNameRest;
			// The site name is split at 22 characters. A 30-character name prints 22 characters on
			// the transaction row and the remaining 8 on a continuation row with every other
			// column blank.
			if (trxHeaderDO.siteName.length() > 22) {
				siteNameFirstLine = trxHeaderDO.siteName.substring(0, 22);
				siteNameRest = trxHeaderDO.siteName.substring(22, siteNameLength);
			} else {
				siteNameFirstLine = trxHeaderDO.siteName;
				siteNameRest = "";
			}

			// This row's net sales rounds amount, combined discounts and tax separately before
			// combining them, matching how the section total is built.
			String netSales = "" + amountFormate.format(StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount))
					- StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount
					+ trxHeaderDO.totalOtherDiscountAmount))
					+ StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount)));
			if (!summaryType.contains("CREDIT")) {
				salesDetails = salesDetails + String.format(
						"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
						"" + trxHeaderDO.trxCode, "" + trxHeaderDO.clientCode, "" + siteNameFirstLine,
						"" + amountFormate.format(trxHeaderDO.totalAmount),
						"" + amountFormate.format(trxHeaderDO.totalDiscountAmount), netSales);
				if (!TextUtils.isEmpty(siteNameRest)) {
					salesDetails = salesDetails + String.format(
							"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
							"", "", "" + siteNameRest, "", "", "");
				}
			} else {
				// This row passes the full siteName, but the %-23.23s width still cuts it to 23
				// characters.
				salesDetails = salesDetails + String.format(
						"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
						"" + trxHeaderDO.trxCode, "" + trxHeaderDO.clientCode, "" + trxHeaderDO.siteName,
						"" + amountFormate.format(trxHeaderDO.totalAmount),
						"" + amountFormate.format(trxHeaderDO.totalDiscountAmount), netSales);
				if (!TextUtils.isEmpty(siteNameRest)) {
					salesDetails = salesDetails + String.format(
							"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
							"", "", "" + siteNameRest, "", "", "");
				}
			}
		}

		// Each call sets the next unset flag. From the fourth call on, none of the flags change.
		if (!isFirstObjCompleted) {
			isFirstObjCompleted = true;
		} else if (isFirstObjCompleted && !isSecondObjCompleted) {
			isSecondObjCompleted = true;
		} else if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted) {
			isThirdObjCompleted = true;
		}

		// Only non-credit sections get a totals row, labelled with summaryType. Credit sections go
		// straight to the closing divider.
		if (!summaryType.contains("CREDIT")) {
			salesDetails = salesDetails + writehorinzontaldividerforlineSalesSummary();
			salesDetails = salesDetails + String.format(
					"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
					summaryType + ":", "", "", "" + amountFormate.format(totalGross),
					"" + amountFormate.format(totalDiscount), "" + amountFormate.format(totalNetSales));
		}
		String summary = salesDetails + writehorinzontaldividerforlineSalesSummary();
		summary = summary + "\r\n";
		// These running quantity and price totals are zeroed after every section, whatever they
		// held.
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		totalSalesOrderPrice = 0.0F;
		return summary;
	}

	/**
	 * Renders the van stock report as an 880-pixel-wide JPEG under PrinterTest on external
	 * storage, then returns it decoded as a Bitmap.
	 */
	public Bitmap saveImageVanStock(
			String trxType, ArrayList<VanLoadDO> vanLoadDOArrayList,
			CONSTANTOBJ obj, boolean flag, String journeyCode,
			HashMap<String, UOMConversionFactorDO> uomList, String invoiceNumber,
			String currencyCode, String headerType) {
		File Root = Environment.getExternalStorageDirectory();
		File Dir = new File(Root.getAbsolutePath() + "/PrinterTest");
		File file;
		Bitmap mainImage = null;
		Dir.mkdirs();
		Random rn = new Random();
		// nextInt(101) + 100 gives a file number from 100 to 200. A file already holding that name
		// is deleted and overwritten.
		Integer randomNo = rn.nextInt(101) + 100;
		String fname = "Image-" + randomNo + ".jpg";

		file = new File(Dir, fname);
		if (file.exists())
			file.delete();

		try {
			FileOutputStream out = new FileOutputStream(file);

			// The height budget is a 250-pixel top area, the item rows, and then 581 more for the
			// summary and signature area.
			int imageSize = 150 + 100;
			if (obj == CONSTANTOBJ.PRINT_INVENTORY) {
				int size = 0;
				for (int index = 0; index < vanLoadDOArrayList.size(); index++) {
					VanLoadDO vanLoadDO = vanLoadDOArrayList.get(index);
					// For inventory prints, an item with a description over 26 characters or a
					// code over 20 counts as two lines, and each line is given 60 pixels. For
					// example, three items with one long item make size 4, so the height is 250 +
					// 240 + 581 = 1071.
					if (vanLoadDO.Description.trim().length() > 26
							|| vanLoadDO.ItemCode.trim().length() > 20)
						size = size + 1;
					size = size + 1;
				}
				imageSize = imageSize + size * 20 * 3;
			} else {
				// Other print types give each item a flat 40 pixels.
				imageSize = imageSize + vanLoadDOArrayList.size() * 20 * 2;
			}
			imageSize = imageSize + 420 + 161;

			int width = 880;
			int height = imageSize;
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			// A new ARGB_8888 bitmap starts transparent. JPEG drops alpha, so the white fill
			// provides the paper background.
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, width, height, paint);

			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap imagel = getBitmapLogo(currencyCode);
			canvas.drawBitmap(imagel, 30, 0, null);

			String commonHeader = printCommonHeadernew(obj, flag, journeyCode, invoiceNumber);
			canvas.drawText(commonHeader, 60, 250 - 9, centerHeader_NEW());

			String orderString = printOrderHeaderVanStock1(headerType,
					invoiceNumber, obj, trxType, null, null, "N/A",
					"N/A", CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""), preference
					.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), false);

			String strHeader[] = orderString.split("\n");

			// Header lines start at y 296 and step down 10 pixels each.
			int temp = 305 - 9;

			for (int j = 0; j < strHeader.length; j++) {

				canvas.drawText(strHeader[j], 60, temp, getPaintObjHeader());
				temp = temp + 10;
			}
			String orderString1 = printOrderHeaderVanStockRight(headerType,
					invoiceNumber, obj, trxType, null, null, "N/A",
					"N/A", CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""), preference
					.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), false);

			String strHeader1[] = orderString1.split("\n");

			int temp1 = 305 - 9;
			for (int j = 0; j < strHeader1.length; j++) {
				// Right-column lines are measured after trimming, so their right edge sits at x
				// 825.
				int startrightaling = 825
						- getlength(strHeader1[j].trim(), getPaintObjHeader());

				canvas.drawText(strHeader1[j], startrightaling, temp1,
						getPaintObjHeader());
				temp1 = temp1 + 10;
			}
			// The body starts 30 pixels below the end of the left header column.
			int y = temp + 30;
			String topPrint = printTop(obj);
			String strPrintTop[] = topPrint.split("\n");
			for (int j = 0; j < strPrintTop.length; j++) {

				canvas.drawText(strPrintTop[j], 60, y, getPaintObjHeader());
				y = y + 10;
			}
			y = y + 20;

			String inventorySummary = printStockInventorySummaryInner(vanLoadDOArrayList, obj, flag, uomList);

			String strStockInvAll[] = inventorySummary.split("\n");
			for (int j = 0; j < strStockInvAll.length; j++) {

				// Inventory body lines step 20 pixels each, unlike the 10-pixel header lines.
				canvas.drawText(strStockInvAll[j], 60, y, getPaintObjNormal());
				y = y + 20;
			}
			y = y + 30;

			String[] signs = printSignaturenew("SALESMAN", "LOGISTICS", "");

			int sy = y;
			for (int j = 0; j < signs.length; j++) {
				if (j != 14) {
					sy = sy + 10;
					canvas.drawText(signs[j], 70, sy + 10, getPaintObjSig());
				} else {

					sy = sy + 10;
					canvas.drawText(signs[j], 85, sy + 10, getPaintObjHeader());
				}
			}

			canvas.drawText(website, 390, 110, checkNum());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mainImage = BitmapFactory.decodeFile(file.getAbsolutePath());

		return mainImage;
	}

	/**
	 * Renders the transaction log report as an 880-pixel-wide JPEG in the same folder, with a
	 * fixed "AED" logo and no signature block.
	 */
	public Bitmap saveImageLogReport(TrxLogHeaders trxLogHeaders, JourneyPlanDO tempJourneyPlanDO, CONSTANTOBJ obj) {
		Vector<TrxLogDetailsDO> vecTrxLogDetailsDO = trxLogHeaders.vecTrxLogDetailsDO;
		File Root = Environment.getExternalStorageDirectory();
		File Dir = new File(
				Root.getAbsolutePath() + "/PrinterTest");
		File file;
		Bitmap mainImage = null;
		Dir.mkdirs();
		Random rn = new Random();
		Integer randomNo = rn.nextInt(101) + 100;
		String fname = "Image-" + randomNo + ".jpg";
		file = new File(Dir, fname);
		if (file.exists())
			file.delete();

		try {
			FileOutputStream out = new FileOutputStream(file);
			int totalLines = 0;
			for (int index = 0; index < vecTrxLogDetailsDO.size(); index++)
			{
				TrxLogDetailsDO tempDO = vecTrxLogDetailsDO.get(index);
				// A detail whose CustomerCode is longer than 20 characters counts as two lines,
				// and each line is given 30 pixels. For example, five details with two long codes
				// give 7 * 30 = 210, plus 531, for a height of 741.
				if (tempDO.CustomerCode.length() > 20)
					totalLines++;
				totalLines++;
			}
			totalLines = totalLines * 10 * 3;
			int imageSize = totalLines + 150 + 100 + 120;
			imageSize = imageSize + 161;

			int width = 880;
			int height = imageSize;
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, width, height, paint);

			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap imagel = getBitmapLogo("AED");
			canvas.drawBitmap(imagel, 30, 0, null);

			String commonHeader = printCommonHeadernew(obj, false, null, null);
			canvas.drawText(commonHeader, 60, 250 - 9, centerHeader_NEW());

			String orderString = printOrderHeaderLogReport(CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""));

			String strHeader[] = orderString.split("\n");

			int temp = 305 - 9;
			for (int j = 0; j < strHeader.length; j++) {

				canvas.drawText(strHeader[j], 60, temp, getPaintObjHeader());
				temp = temp + 10;
			}
			// The right header column is built from trxLogHeaders and right-aligned at x 825, like
			// the van stock header.
			String orderString1 = printOrderHeaderLogReportRight(trxLogHeaders);

			String strHeader1[] = orderString1.split("\n");

			int temp1 = 305 - 9;
			for (int j = 0; j < strHeader1.length; j++) {
				int startrightaling = 825
						- getlength(strHeader1[j].trim(), getPaintObjHeader());

				canvas.drawText(strHeader1[j], startrightaling, temp1,
						getPaintObjHeader());
				temp1 = temp1 + 10;
			}
			int y = temp + 30;
			String topPrint = printTop(obj);
			String strPrintTop[] = topPrint.split("\n");
			for (int j = 0; j < strPrintTop.length; j++) {

				canvas.drawText(strPrintTop[j], 60, y, getPaintObjHeader());
				y = y + 10;
			}
			y = y + 20;
			String inventorySummary = printlogReportInner(vecTrxLogDetailsDO, obj);

			String strStockInvAll[] = inventorySummary.split("\n");
			for (int j = 0; j < strStockInvAll.length; j++) {

				canvas.drawText(strStockInvAll[j], 60, y, getPaintObjNormal());
				y = y + 20;
			}

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mainImage = BitmapFactory.decodeFile(file.getAbsolutePath());

		return mainImage;
	}

	/**
	 * Draws the same layout, using the same size rules, as saveImageVanStock.
	 */
	public Bitmap saveImageVanStock225(
			String trxType, ArrayList<VanLoadDO> vanLoadDOArrayList,
			CONSTANTOBJ obj, boolean flag, String journeyCode,
			HashMap<String, UOMConversionFactorDO> uomList, String invoiceNumber,
			String currencyCode, String headerType) {
		File Root = Environment.getExternalStorageDirectory();
		File Dir = new File(Root.getAbsolutePath() + "/PrinterTest");
		File file;
		Bitmap mainImage = null;
		Dir.mkdirs();
		Random rn = new Random();
		Integer randomNo = rn.nextInt(101) + 100;
		String fname = "Image-" + randomNo + ".jpg";

		file = new File(Dir, fname);
		if (file.exists())
			file.delete();

		try {
			FileOutputStream out = new FileOutputStream(file);

			int imageSize = 150 + 100;
			// The height rule is the same as in saveImageVanStock: 60 pixels per inventory line,
			// with long descriptions or codes taking two lines, or 40 per item otherwise, plus 250
			// and 581.
			if (obj == CONSTANTOBJ.PRINT_INVENTORY) {
				int size = 0;
				for (int index = 0; index < vanLoadDOArrayList.size(); index++) {
					VanLoadDO vanLoadDO = vanLoadDOArrayList.get(index);
					if (vanLoadDO.Description.trim().length() > 26
							|| vanLoadDO.ItemCode.trim().length() > 20)
						size = size + 1;
					size = size + 1;
				}
				imageSize = imageSize + size * 20 * 3;
			} else {
				imageSize = imageSize + vanLoadDOArrayList.size() * 20 * 2;
			}
			imageSize = imageSize + 420 + 161;

			int width = 880;
			int height = imageSize;
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, width, height, paint);

			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap imagel = getBitmapLogo(currencyCode);
			canvas.drawBitmap(imagel, 30, 0, null);

			String commonHeader = printCommonHeadernew(obj, flag, journeyCode, invoiceNumber);
			canvas.drawText(commonHeader, 60, 250 - 9, centerHeader_NEW());

			String orderString = printOrderHeaderVanStock1(headerType,
					invoiceNumber, obj, trxType, null, null, "N/A",
					"N/A", CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""), preference
					.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), false);

			String strHeader[] = orderString.split("\n");

			int temp = 305 - 9;

			for (int j = 0; j < strHeader.length; j++) {

				canvas.drawText(strHeader[j], 60, temp, getPaintObjHeader());
				temp = temp + 10;
			}
			String orderString1 = printOrderHeaderVanStockRight(headerType,
					invoiceNumber, obj, trxType, null, null, "N/A",
					"N/A", CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""), preference
					.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), false);

			String strHeader1[] = orderString1.split("\n");

			int temp1 = 305 - 9;
			for (int j = 0; j < strHeader1.length; j++) {
				int startrightaling = 825
						- getlength(strHeader1[j].trim(), getPaintObjHeader());

				canvas.drawText(strHeader1[j], startrightaling, temp1,
						getPaintObjHeader());
				temp1 = temp1 + 10;
			}
			int y = temp + 30;
			String topPrint = printTop(obj);
			String strPrintTop[] = topPrint.split("\n");
			for (int j = 0; j < strPrintTop.length; j++) {

				canvas.drawText(strPrintTop[j], 60, y, getPaintObjHeader());
				y = y + 10;
			}
			y = y + 20;

			String inventorySummary = printStockInventorySummaryInner(vanLoadDOArrayList, obj, flag, uomList);

			String strStockInvAll[] = inventorySummary.split("\n");
			for (int j = 0; j < strStockInvAll.length; j++) {

				canvas.drawText(strStockInvAll[j], 60, y, getPaintObjNormal());
				y = y + 20;
			}
			y = y + 30;

			String[] signs = printSignaturenew("SALESMAN", "LOGISTICS", "");

			int sy = y;
			for (int j = 0; j < signs.length; j++) {
				if (j != 14) {
					sy = sy + 10;
					canvas.drawText(signs[j], 70, sy + 10, getPaintObjSig());
				} else {

					sy = sy + 10;
					canvas.drawText(signs[j], 85, sy + 10, getPaintObjHeader());
				}
			}

			canvas.drawText(website, 390, 110, checkNum());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mainImage = BitmapFactory.decodeFile(file.getAbsolutePath());

		return mainImage;
	}
}
