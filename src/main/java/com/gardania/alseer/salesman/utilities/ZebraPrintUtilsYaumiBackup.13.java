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
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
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

public class ZebraPrintUtilsYaumiBackup {

	private String printSalesSummaryHeadder = "";
	String strSalesSummaryLeble = "";
	private String s3 = "";
	private String s4 = "";

	private boolean isFirstObjCompleted = false, isSecondObjCompleted = false;
	private boolean isThirdObjCompleted = false;
	private int totalCaseQty, totaUnitQty, totalQty;
	private float totalSalesOrderPrice;
	private Preference preference;
	private DecimalFormat deffAmt;
	private DecimalFormat amountFormate;

	/**
	 * Builds the rows and closing lines of one sales summary section. The column header is stored
	 * in printSalesSummaryHeadder and strSalesSummaryLeble, not in the returned text. The return
	 * holds only the invoice rows, the optional total row and the dividers.
	 */
	private String printSalesSummaryDetailsItemInner(
			Vector<TrxHeaderDO> ordersHeaderCollection, String mSummanryText,
			String strToPrint) throws UnsupportedEncodingException,
			IOException {
		String headerText = "";

		String mStrBottom = "";
		double totalReplacementAmount = 0, totalGoodReturnsAmount = 0, totalGrandTotal = 0, totalAmount = 0, totalOrderValue = 0;
		double totalNetAmount = 0, totalOtherDiscount = 0, totalGrossTotal = 0, totalDiscount = 0;
		// 52 blank columns, then the label cut to 25 characters.
		strSalesSummaryLeble = String.format("%1$-52.52s %2$-25.25s\r\n", "",
				strToPrint);
		printSalesSummaryHeadder = writehorinzontaldividerNew_ForSalesSummarynew();
		printSalesSummaryHeadder += "\r\n";
		if (!mSummanryText.contains("CREDIT")) {
			printSalesSummaryHeadder += String.format(
					"%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n",
					"INVOICE NO", "CUST. NO.", "CUST NAME", "GROSS AMNT",
					"DISC", "NET SALES");
		} else {
			printSalesSummaryHeadder += String.format(
					"%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n",
					"INVOICE NO", "CUST. NO.", "CUST NAME", "GROSS AMNT",
					"DISC", "NET SALES");
		}

		printSalesSummaryHeadder += writehorinzontaldividerNew_ForSalesSummarynew();
		printSalesSummaryHeadder += "\r\n";

		for (int k = 0; k < ordersHeaderCollection.size(); k++) {
			TrxHeaderDO orderObj = ordersHeaderCollection.get(k);
			// The running total is formatted and parsed back on every step, so it is re-rounded to
			// deffAmt after each invoice.
			totalOrderValue = StringUtils.getDouble(deffAmt.format(totalOrderValue
					+ StringUtils.getDouble(orderObj.OrderValue)));

			totalReplacementAmount = StringUtils.getDouble(deffAmt.format(orderObj.replacementAmount));
			totalGoodReturnsAmount = StringUtils.getDouble(deffAmt.format(orderObj.goodrtns));
			totalGrandTotal = StringUtils.getDouble(deffAmt.format(orderObj.totalGrandAmount));
			totalOtherDiscount = StringUtils.getDouble(deffAmt.format(orderObj.totalDiscountAmount));
			totalAmount += orderObj.totalAmount;
			totalGrossTotal = StringUtils.getDouble(deffAmt.format(orderObj.totalGrandAmount));
			totalDiscount += StringUtils.getDouble(deffAmt.format(orderObj.totalDiscountAmount));
			// Net per invoice is amount plus tax minus (discount plus other discount). Each part
			// is rounded through deffAmt before it is summed. For example, amount 100, tax 5,
			// discount 10 and other discount 2 adds 93.
			totalNetAmount = totalNetAmount + StringUtils.getDouble(deffAmt.format(orderObj.totalAmount + orderObj.totalTAXAmount))
							- StringUtils.getDouble(deffAmt.format((orderObj.totalDiscountAmount + orderObj.totalOtherDiscountAmount)));

			// Customer names longer than 22 characters continue on a second line
			String customerName = "", remainingCustomerName = "";
			// siteName must not be null; length() is read unconditionally.
			int e = orderObj.siteName.length();
			// A 30-character name prints its first 22 characters here and the remaining 8 on a
			// continuation row with the other columns blank.
			if (orderObj.siteName.length() > 22) {
				customerName = orderObj.siteName.substring(0, 22);
				remainingCustomerName = orderObj.siteName
						.substring(22, e);
			} else {
				customerName = orderObj.siteName;
			}

			if (!mSummanryText.contains("CREDIT")) {

				// Precision in each specifier also truncates. Code, customer and amount columns
				// cut at 15, 12, 23 and 10 characters, and the discount column at 5. The last
				// column repeats the per-invoice net from the running total.
				mStrBottom += String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n","" + orderObj.trxCode,
								"" + orderObj.clientCode,"" + customerName,
								""+ amountFormate.format(orderObj.totalAmount),
								""+ amountFormate.format(orderObj.totalDiscountAmount),
								""+ amountFormate.format((StringUtils.getDouble(deffAmt.format(orderObj.totalAmount))
										- StringUtils.getDouble(deffAmt.format((orderObj.totalDiscountAmount + orderObj.totalOtherDiscountAmount))) + StringUtils
										.getDouble(deffAmt.format((orderObj.totalTAXAmount)))))

						);

				if (!TextUtils.isEmpty(remainingCustomerName)) {

					mStrBottom += String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
							"",
							"",
							"" + remainingCustomerName, "",
							"", 
							"");				

				}

			} else {

				mStrBottom += String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
								"" + orderObj.trxCode,
								"" + orderObj.clientCode,
								"" + orderObj.siteName,
								"" + amountFormate.format(orderObj.totalAmount),
								"" + amountFormate.format(orderObj.totalDiscountAmount),
								"" + amountFormate.format((StringUtils.getDouble(deffAmt.format(orderObj.totalAmount))
										- StringUtils.getDouble(deffAmt.format((orderObj.totalDiscountAmount + orderObj.totalOtherDiscountAmount))) + StringUtils
										.getDouble(deffAmt.format((orderObj.totalTAXAmount))))));

				if (!TextUtils.isEmpty(remainingCustomerName)) {
					mStrBottom += String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n", "",
									"",	"" + remainingCustomerName,	"",	"", "");	
					
				}
			}

		}
		// The flags advance one step per call: the first call sets the first flag, the second call
		// the second, the third call the third. Later calls change none of them.
		if (!isFirstObjCompleted) {
			isFirstObjCompleted = true;
		} else if (isFirstObjCompleted && !isSecondObjCompleted) {
			isSecondObjCompleted = true;
		} else if (isFirstObjCompleted && isSecondObjCompleted
				&& !isThirdObjCompleted) {
			isThirdObjCompleted = true;
		}

		// Only non-CREDIT summaries get a total row; CREDIT summaries end with the divider alone.
		// The check is a case-sensitive substring match.
		if (!mSummanryText.contains("CREDIT")) {
			mStrBottom += writehorinzontaldividerforlineSalesSummary();
			mStrBottom += String
					.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
							mSummanryText + ":", "", "", "" + amountFormate.format(totalAmount), "" + amountFormate.format(totalDiscount), "" + amountFormate
									.format((totalNetAmount)));

		}

		mStrBottom += writehorinzontaldividerforlineSalesSummary();
		mStrBottom += "\r\n";
		headerText += mStrBottom;
		// Quantity and price totals are shared fields; they are zeroed after every section so the
		// next call starts from zero.
		totalCaseQty = totaUnitQty = totalQty = 0;
		totalSalesOrderPrice = 0;
		
		return headerText;
	}

	/**
	 * Renders the van stock document onto an 880-pixel-wide bitmap, saves it as a JPEG and returns
	 * the image decoded back from that file.
	 */
	public Bitmap saveImageVanStock(String barcodeValue, ArrayList<VanLoadDO> orderDetails, CONSTANTOBJ constantObj, boolean isReprint, String trxType, HashMap<String, UOMConversionFactorDO> uomConversionFactorDOHashMap, String collectionDate, String logo6Path, String orderDocNo) {
		File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
		directory.mkdirs(); // Create the directory if it does not exist
		// nextInt(101) gives 0 to 100, so names run from Image-100 to Image-200. A file with the
		// same name is deleted and replaced.
		String imageFileName = "Image" + "-" + (new Random().nextInt(101) + 100) + ".jpg";
		File imageFile = new File(directory, imageFileName);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		try {
			FileOutputStream fout = new FileOutputStream(imageFile);
			int bitmapHeight;
			if (constantObj == CONSTANTOBJ.PRINT_INVENTORY) {
				int summaryLength = 0;
				for (int i = 0; i < orderDetails.size(); i++) {
					VanLoadDO orderObj = orderDetails.get(i);
					// Description and ItemCode must not be null. An item whose description exceeds
					// 26 characters or whose code exceeds 20 counts as two rows.
					if ((orderObj.Description.trim().length()) > 26 || orderObj.ItemCode.trim().length() > 20) {
						summaryLength = summaryLength + 2;
					} else {
						summaryLength++;
					}
				}
				// The fixed part is 150+100+420+161 = 831 pixels. Five items with two long ones
				// give 7 rows, so 7*20*3 + 831 = 1251 pixels.
				bitmapHeight = (summaryLength * 20) * 3 + 150 + 100 + 420 + 161;
			} else {
				// Non-inventory documents allow 40 pixels per item. Three items give 120 + 831 =
				// 951 pixels.
				bitmapHeight = orderDetails.size() * 20 * 2 + 150 + 100 + 420 + 161;
			}

			Bitmap bm = Bitmap.createBitmap(880, bitmapHeight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bm);
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			// A new ARGB_8888 bitmap is transparent. Painting it white keeps the JPEG background
			// from turning black once alpha is dropped.
			c.drawRect((float) 0, (float) 0, (float) (880), (float) bitmapHeight, p);

			BitmapFactory.Options options = new BitmapFactory.Options();
			c.drawBitmap(getBitmapLogo(logo6Path), (float) 60, (float) 0, null);

			// The logo is drawn from y = 0 and the title sits at y = 241, below it.
			c.drawText(printCommonHeadernew(constantObj, isReprint, trxType, collectionDate), (float) 60, (float) 241, centerHeader_NEW());

			// Header lines start at y = 296 and step 10 pixels each.
			int gotLeft = 296;
			String strHeaderLeftText = printOrderHeaderVanStock1(orderDocNo, collectionDate, constantObj, barcodeValue, null, null, "N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false);
			String[] strLeftText = strHeaderLeftText.split("\n");
			for (int i = 0; i < strLeftText.length; i++) {
				c.drawText(strLeftText[i], (float) 60, (float) gotLeft,
						getPaintObjHeader());
				gotLeft = gotLeft + 10;
			}

			String strHeaderLeftTextRight = printOrderHeaderVanStockRight(orderDocNo, collectionDate, constantObj, barcodeValue, null, null, "N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false);
			String[] strLeftTextRight = strHeaderLeftTextRight.split("\n");
			// The right block starts on the same y as the left block so their lines pair up row
			// for row.
			int gotLeft1 = 296;
			for (int i = 0; i < strLeftTextRight.length; i++) {
				// Right-align each line against x = 825
				int now = 825 - getlength(strLeftTextRight[i].trim(), getPaintObjHeader());
				c.drawText(strLeftTextRight[i], (float) now, (float) gotLeft1,
						getPaintObjHeader());
				gotLeft1 = gotLeft1 + 10;
			}

			// The next section is placed 30 pixels below the end of the left block; the right
			// block's line count is not considered.
			int got = gotLeft + 30;
			String strHeaderLine1 = printTop(constantObj);
			String[] strLeftText1 = strHeaderLine1.split("\n");
			for (int i = 0; i < strLeftText1.length; i++) {
				c.drawText(strLeftText1[i], (float) 60, (float) got,
						getPaintObjHeader());
				got = got + 10;
			}

			int got1 = got + 20;
			String strVansummaryText = printStockInventorySummaryInner(
					orderDetails, constantObj, isReprint, uomConversionFactorDOHashMap);
			String[] strVansummaryText1 = strVansummaryText.split("\n");
			for (int i = 0; i < strVansummaryText1.length; i++) {
				c.drawText(strVansummaryText1[i], (float) 60, (float) got1,
						getPaintObjNormal());
				// Summary lines step 20 pixels, matching the 20 pixels per row used for
				// bitmapHeight.
				got1 = got1 + 20;
			}
			got1 = got1 + 30;

			String[] strSignature = printSignaturenew("SALESMAN", "LOGISTICS", "");

			for (int i = 0; i < strSignature.length; i++) {
				Paint paint1;

				// Line 14 of the signature block uses the header paint and a wider indent
				if (i != 14) {
					paint1 = getPaintObjSig();

					c.drawText(strSignature[i], 70, got1 + 20, paint1);
				} else {
					paint1 = getPaintObjHeader();

					c.drawText(strSignature[i], 85, got1 + 20, paint1);
				}
				got1 = got1 + 10;
			}

			bm.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The caller receives the image as re-read from the JPEG, including compression at quality
		// 90, not the drawn bitmap.
		return BitmapFactory.decodeFile(imageFile.getAbsolutePath());		
	}
	
	
	/**
	 * Same layout as saveImageVanStock, except inventory height allows 2 × 20 pixels per row. For
	 * example, 7 rows give 280 + 831 = 1111 pixels.
	 */
	public Bitmap saveImageVanStock1(String barcodeValue, ArrayList<VanLoadDO> orderDetails, CONSTANTOBJ constantObj, boolean isReprint, String trxType, HashMap<String, UOMConversionFactorDO> uomConversionFactorDOHashMap, String collectionDate, String logo6Path, String orderDocNo, HashMap<String, Float> itemPriceMap) {
		File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
		directory.mkdirs(); // Create the directory if it does not exist
		String imageFileName = "Image"+"-"+ (new Random().nextInt(101) + 100) + ".jpg";
		File imageFile = new File(directory, imageFileName);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		try {
			FileOutputStream fout = new FileOutputStream(imageFile);
			int bitmapHeight;
			if (constantObj == CONSTANTOBJ.PRINT_INVENTORY) {
				int summaryLength = 0;
				for (int i = 0; i < orderDetails.size(); i++) {
					VanLoadDO orderObj = orderDetails.get(i);
					if ((orderObj.Description.trim().length()) > 26 || orderObj.ItemCode.trim().length() > 20) {
						summaryLength = summaryLength + 2;
					} else {
						summaryLength++;
					}
				}
				bitmapHeight = (summaryLength * 20) * 2 + 150 + 100 + 420 + 161;
			} else {
				bitmapHeight = orderDetails.size() * 20 * 2 + 150 + 100 + 420 + 161;
			}

			Bitmap bm = Bitmap.createBitmap(880, bitmapHeight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bm);
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			c.drawRect((float) 0, (float) 0, (880), bitmapHeight, p);
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			c.drawBitmap(getBitmapLogo(logo6Path), (float) 60, (float) 0, null);
			c.drawText(printCommonHeadernew(constantObj, isReprint, trxType, collectionDate), (float) 60, (float) 241, centerHeader_NEW());
			int gotLeft = 296;

			String strHeaderLeftText = printOrderHeaderVanStock1(orderDocNo, collectionDate, constantObj, barcodeValue, null, null, "N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false);
			String[] strLeftText = strHeaderLeftText.split("\n");
			for (int i = 0; i < strLeftText.length; i++) {
				c.drawText(strLeftText[i], (float) 60, (float) gotLeft, getPaintObjHeader());
				gotLeft = gotLeft + 10;
			}

			String strHeaderLeftTextRight = printOrderHeaderVanStockRight(orderDocNo, collectionDate, constantObj, barcodeValue, null, null, "N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false);
			String[] strLeftTextRight = strHeaderLeftTextRight.split("\n");
			int gotLeft1 = 296;
			for (int i = 0; i < strLeftTextRight.length; i++) {
				// Right-align each line against x = 825
				int now = 825 - getlength(strLeftTextRight[i].trim(), getPaintObjHeader());
				c.drawText(strLeftTextRight[i], (float) now, (float) gotLeft1, getPaintObjHeader());
				gotLeft1 = gotLeft1 + 10;
			}

			int got = gotLeft + 30;
			String strHeaderLine1 = printTop(constantObj);
			String[] strLeftText1 = strHeaderLine1.split("\n");
			for (int i = 0; i < strLeftText1.length; i++) {
				c.drawText(strLeftText1[i], (float) 60, (float) got,
						getPaintObjHeader());
				got = got + 10;
			}

			int got1 = got + 20;
			String strVansummaryText = printStockInventorySummaryInner(
					orderDetails, constantObj, isReprint, uomConversionFactorDOHashMap);
			String[] strVansummaryText1 = strVansummaryText.split("\n");
			for (int i = 0; i < strVansummaryText1.length; i++) {
				c.drawText(strVansummaryText1[i], (float) 60,
						(float) got1, getPaintObjNormal());
				got1 = got1 + 20;
			}
			got1 = got1 + 30;

			String[] strSignature = printSignaturenew("SALESMAN",
					"LOGISTICS",
					"");

			for (int i = 0; i < strSignature.length; i++) {
				Paint paint1;

				// Line 14 of the signature block uses the header paint and a wider indent
				if (i != 14) {
					paint1 = getPaintObjSig();

					c.drawText(strSignature[i], 70, got1 + 20, paint1);
				} else {
					paint1 = getPaintObjHeader();

					c.drawText(strSignature[i], 85, got1 + 20, paint1);
				}
				got1 = got1 + 10;
			}

			bm.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
	}

	/**
	 * Replaces every ASCII digit and '.' with a fixed multi-character sequence. None of the
	 * replacement sequences contain ASCII digits, so later replacements never rewrite earlier
	 * ones. num must not be null.
	 */
	public static String convertToArabicDigits(String num) {
		num = num.replace("1", "\u00c3\u0099\u00c2\u00a8");
		num = num.replace("2", "\u00c3\u0099\u00c2\u00a7");
		num = num.replace("3", "\u00c3\u0099\u00c2\u00a6");
		num = num.replace("4", "\u00c3\u0099\u00c2\u00a5");
		num = num.replace("5", "\u00c3\u0099\u00c2\u00a4");
		num = num.replace("6", "\u00c3\u0099\u00c2\u00a3");
		num = num.replace("7", "\u00c3\u0099\u00c2\u00a2");
		num = num.replace("8", "\u00c3\u0099\u00c2\u00a1");
		num = num.replace("9", "\u00c3\u0099\u00c2\u00a0");
		num = num.replace("0", "\u00c3\u0099\u00c2\u00a9");
		String num2 = num.replace(".", "\u00c3\u009b\u00c2\u00b0");
		String value = num2.replace(".", "\u00c3\u009b\u00c2\u00b0");
		return value;
	}
}
