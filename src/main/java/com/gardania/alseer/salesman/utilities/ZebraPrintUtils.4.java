package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class ZebraPrintUtils {

	private Preference preference;

	private String[] Footernew;
	private String[] FooternewRight;
	private String s3 = "";
	private String custArabicName;

	public String getItemCode(String itemCode) {
		// Strips leading zeros but keeps the last digit, so "00120" becomes "120" and "000"
		// becomes "0" rather than an empty string. A null code throws.
		return itemCode.replaceFirst("^0+(?!$)", "");
	}

	/**
	 * Builds two side-by-side signature boxes as text rows for the canvas, with the two labels
	 * under the boxes and the stamp text on the last row.
	 */
	public String[] printSignature(String saleSign, String custSign,
			String custStamp) {
		String component1 = "";
		component1 = String
				.format("%1$1.1s %2$-130.130s \r\n",
						"",
						"------------------------------------------------------ -----------------------------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"------------------------------------------------------ -----------------------------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"                   " + saleSign
								+ "                                     "
								+ custSign + "                  \n");
		// The stamp field is 65 wide, so a custStamp longer than 24 characters pushes its trailing
		// "\n" out of the field and joins this row to the next.
		component1 = component1
				+ String.format("%1$1.1s %2$-50.50s %3$-65.65s \r\n", "",
						"                                       ", custStamp
								+ "                                        \n");
		// Each row's own "\n" sits inside the padded 130-wide field, so splitting gives a
		// padding-only entry after every content row. Callers step 10 px per entry, which spaces
		// real rows 20 px apart.
		String[] array = component1.split("\n");
		return array;
	}

	public String[] printSignaturenew(String saleSign, String custSign,
			String custStamp) {
		String component1 = "";
		component1 = String.format(
				"%1$1.1s %2$-130.130s \r\n",
				"",
				"------------------------------------ -----------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format(
						"%1$1.1s %2$-130.130s \r\n",
						"",
						"------------------------------------ -----------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"                 " + saleSign
								+ "                                                                  "
								+ custSign + "                  \n");
		component1 = component1
				+ String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", "", "",
						custStamp + "                                        \n");
		String[] array = component1.split("\n");
		return array;
	}

	/**
	 * Same row layout as the signature boxes, with a single rule and a fixed SUPERVISOR label
	 * between the two signature labels.
	 */
	public String[] printcASHrECsIGN(String saleSign, String custSign,
			String custStamp) {
		String component1 = "";
		component1 = String.format("%1$1.1s %2$-130.130s \r\n", "", "");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"-------------------------------------------------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "", "  "
						+ saleSign + "        SUPERVISOR                "
						+ custSign + "                  \n");

		component1 = component1
				+ String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", "", "",
						custStamp + "                                        \n");
		String[] array = component1.split("\n");
		return array;
	}

	private String printOrderHeader_Payment_ReceiptoneRight(
			JourneyPlanDO jpDO, String customerArabic, String site,
			String paymentDate, String siteName, String userName,
			String routeNmae, String time, boolean isPrint) {
		java.lang.String result = "";

		Paint nn = new Paint();
		nn.setTypeface(Typeface.MONOSPACE);
		nn.setTextSize(20);

		// The date is capped at 20 characters so the line fits within the 105-wide field.
		result += String.format(
				"%1$-105.105s  \r\n",
				"Payment Date: "
						+ (paymentDate.trim().length() >= 20 ? paymentDate
								.trim().substring(0, 20) : paymentDate.trim())
						+ "\n");

		if (isPrint) {
			result += String.format("%1$-105.105s  \r\n", jpDO.SiteName_ar
					+ "\n");
		}

		// These become "\r" entries after the split, which leaves blank vertical gaps before the
		// address.
		result += "\r\n";
		result += "\r\n";
		// Both address lines empty or only separators: no third address line
		if ((jpDO.addresss1.equalsIgnoreCase("") || jpDO.addresss1
				.equalsIgnoreCase(",") || jpDO.addresss1.equalsIgnoreCase(",,"))
				&& (jpDO.addresss2.equalsIgnoreCase("") || jpDO.addresss2
						.equalsIgnoreCase(",") || jpDO.addresss2.equalsIgnoreCase(",,"))) {
			result += String.format("%1$-105.105s  \r\n", jpDO.ArabicAddress
					+ " " + "" + "\n");
		} else {
			// ArabicAddress and addresss3 are joined with no separator.
			result += String.format("%1$-105.105s  \r\n", jpDO.ArabicAddress
					+ jpDO.addresss3 +  "\n");
		}

		result += String.format("%1$-105.105s  \r\n", "" + "Time:"
				+ (time.trim().length() >= 20 ? time.trim().substring(0, 20)
						: time.trim()) + "\n");

		return result;

	}


	private Paint getPaintObjHeader() {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setTextSize(20.0f);

		return paint;
	}

	private Paint getPaintObjSig() {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		paint.setTextSize(16);

		return paint;

	}

	private Paint getPaintObjNormal() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		paint.setTextSize(20.0f);

		return paint;

	}


	private Paint getPaintObjNormalSales() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		paint.setTextSize(16);

		return paint;

	}

	private Paint getPaintObjNormalSalessummary() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		paint.setTextSize(17);

		return paint;

	}

	/**
	 * Draws the account receivable receipt into a JPEG under /PrinterTest
	 * and returns the saved image decoded again.
	 */
	public Bitmap saveImagePaymentAndAccountReceivableNew(JourneyPlanDO jpDO,
			PaymentHeaderDO paymentHeaderDO,
			ArrayList<PendingInvicesDO> pendingInvicesDO, String paymentTotal,
			String paymentMode, int from,
			ArrayList<PaymentHeaderDO> paymentHeaderDO2, String chequeNumbeStr,
			String logoUrl) {
		// The file name is "Image-" plus 100 to 200, so at most 101 files accumulate. A same-named
		// earlier receipt is deleted and replaced.
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PrinterTest");
		file.mkdirs();
		String pa = ("Image-" + ((new Random().nextInt(101) + 100)) + ".jpg");

		File reportFile = new File(file, pa);
		if (reportFile.exists()) {
			reportFile.delete();
		}

		Bitmap myBitmap = null;
		Bitmap logoBitmap = null;
		try {
			FileOutputStream network_pMapStream = new FileOutputStream(
					reportFile);

			String[] printC;
			String vc = "";
			int basicHeigh = 0;
			if (pendingInvicesDO != null && paymentHeaderDO2 != null) {
				// Each invoice and each payment row adds 30 px. For example, 3 invoices and 2
				// payments give 950+90+100+60+100 = 1300.
				basicHeigh = 950 + pendingInvicesDO.size() * 30 + 100
						+ paymentHeaderDO2.size() * 30;

				basicHeigh = basicHeigh + 100;
			} else if (pendingInvicesDO != null) {
				basicHeigh = 950 + pendingInvicesDO.size() * 30 + 100;

				basicHeigh = basicHeigh + 100;
			} else if ((paymentHeaderDO2 == null)) {

			} else {
				basicHeigh = 1050 + paymentHeaderDO2.size() * 30;

				basicHeigh = basicHeigh + 100;
			}
			myBitmap = Bitmap.createBitmap(930, basicHeigh,
					Bitmap.Config.ARGB_8888);
			Canvas myCanvas = new Canvas(myBitmap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			// A new ARGB_8888 bitmap is transparent, and JPEG has no alpha channel, so the white
			// fill sets the printed background.
			myCanvas.drawRect(0, 0, 930, basicHeigh, paint);
			int gh = 0;

			// Logo
			logoBitmap = getBitmapLogo(logoUrl);
			myCanvas.drawBitmap(logoBitmap, 60, gh, null);
			String paytdate = CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils
							.getCurrentDateAsStringForJourneyPlan());
			// The first 201 px are left for the logo drawn at the top.
			gh = gh + 201;
			String siteC = jpDO.site;

			printC = printOrderHeader_Payment_Receiptone1(jpDO,
					jpDO.CustomerArabicName, siteC, paytdate, jpDO.siteName, ""
							+ preference.getStringFromPreference(
									Preference.USER_ID, "") + "-"
							+ preference.getStringFromPreference(
									Preference.USER_NAME, ""),
					preference.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(),true).split("\n");

			// Left header
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 60, gh, getPaintObjHeader());
				// This is 10 px per split entry because every content line is followed by a
				// padding entry.
				gh = gh + 10;
			}

			siteC = jpDO.site;

			printC = printOrderHeader_Payment_ReceiptoneRight(jpDO,
					jpDO.CustomerArabicName, siteC,
					CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
							"dd/MM/yy", paymentHeaderDO.paymentDate), jpDO.siteName, ""
							+ preference.getStringFromPreference(
									Preference.USER_ID, "") + "-"
							+ preference.getStringFromPreference(
									Preference.USER_NAME, ""),
					preference.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(),true).split("\n");

			// Right header, aligned to the right edge
			int bn = 201;
			for (int i = 0; i < printC.length; i++) {
				// The width is measured on the trimmed text, so x = 850 - width ends each line at
				// x = 850.
				int dummLen = getlength(printC[i].trim(), getPaintObjHeader());
				int headerXValue = 850 - dummLen;

				myCanvas.drawText(printC[i], headerXValue, bn,
						getPaintObjHeader());
				bn = bn + 10;
			}

			String copyVal = "ORIGINAL";

			// An empty or null mode prints ORIGINAL. Any other value except "Original" (in any
			// case) prints DUPLICATE.
			if (TextUtils.isEmpty(paymentMode)) {

			} else {
				if (!paymentMode.equalsIgnoreCase("Original")) {
					copyVal = "DUPLICATE";
				}
			}

			myCanvas.drawText("ACCOUNT RECEIVABLE-", 260, gh + 55,
					centerHeader_NEW());
			gh = gh + 18;

			myCanvas.drawText(paymentHeaderDO.receiptId, 330, gh + 65,
					centerNumber());

			printC = printTopPayment().split("\n");
			gh = gh + 120;

			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 60, gh, getPaintObjofHeaderInnerNew());
				gh = gh + 10;
			}

			printC = printPaymentDetailNew(jpDO, paymentHeaderDO,
					pendingInvicesDO, paymentTotal, copyVal, from,
					paymentHeaderDO2, chequeNumbeStr).split("\n");

			gh = gh + 20;
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 60, gh, getPaintObjNormal());
				gh = gh + 20;
			}

			// Right footer starts on the same line as the left footer
			int bn2 = gh;
			// Footernew and FooternewRight are read from this instance. If either is null, it
			// throws inside the try and no image is written.
			for (int i = 0; i < Footernew.length; i++) {
				vc = Footernew[i];
				myCanvas.drawText(vc, 60, gh, getPaintObjHeader());
				gh = gh + 20;
			}

			for (int i = 0; i < FooternewRight.length; i++) {
				int dummLen = getlength(FooternewRight[i].trim(),
						getPaintObjHeader());
				int headerXValue = 850 - dummLen;

				myCanvas.drawText(FooternewRight[i], headerXValue, bn2,
						getPaintObjHeader());
				bn2 = bn2 + 20;
			}

			// This recomputes the same label as above from the same paymentMode.
			copyVal = "ORIGINAL";

			if (TextUtils.isEmpty(paymentMode)) {

			} else {
				if (!paymentMode.equalsIgnoreCase("Original")) {
					copyVal = "DUPLICATE";
				}
			}

			gh = gh + 30;
			myCanvas.drawText(copyVal, 400, gh + 17, centerOrginal_New());

			// Compression must finish before the finally block recycles myBitmap. The caller gets
			// a separate bitmap decoded from the file.
			myBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
					network_pMapStream);
			network_pMapStream.flush();
			network_pMapStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (myBitmap != null) {
				myBitmap.recycle();
			}

			if (logoBitmap != null) {

				logoBitmap.recycle();
			}
		}
		// This returns null when the file was not written, for example after an exception before
		// compress.
		return BitmapFactory.decodeFile(reportFile.getAbsolutePath());

	}

	public Bitmap saveImagePaymentAndAccountReceivable(JourneyPlanDO jpDO,
			PaymentHeaderDO paymentHeaderDO,
			ArrayList<PendingInvicesDO> pendingInvicesDO, String paymentTotal,
			String paymentMode, int from, String logoUrl) {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PrinterTest");
		file.mkdirs();
		String pa = ("Image-" + ((new Random().nextInt(101) + 100)) + ".jpg");

		File reportFile = new File(file, pa);
		if (reportFile.exists()) {
			reportFile.delete();
		}

		Bitmap myBitmap = null;
		Bitmap logoBitmap = null;
		try {
			FileOutputStream network_pMapStream = new FileOutputStream(
					reportFile);

			String[] printC;
			String vc = "";
			// The canvas is a fixed 830 x 2000 px whatever the number of invoices.
			myBitmap = Bitmap.createBitmap(830, 2000,
					Bitmap.Config.ARGB_8888);
			Canvas myCanvas = new Canvas(myBitmap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			myCanvas.drawRect(0, 0, 830, 2000, paint);

			logoBitmap = getBitmapLogo(logoUrl);
			myCanvas.drawBitmap(logoBitmap, 0, 0, null);

			int gh = 201;

			// This header uses the custArabicName field, not jpDO.CustomerArabicName as the newer
			// receipt does.
			printC = printOrderHeader(null, jpDO,
					custArabicName, jpDO.site,
					CalendarUtils.parseDate(
							"yyyy-MM-dd'T'HH:mm:ss",
							"dd/MM/yy",
							CalendarUtils
									.getCurrentDateAsStringForJourneyPlan()),
					jpDO.siteName,
					""
							+ preference.getStringFromPreference(
									Preference.USER_ID, "")
							+ "-"
							+ preference.getStringFromPreference(
									Preference.USER_NAME, ""),
					preference.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), true).split("\n");
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 10, gh, getPaintObjofHeaderInner());
				gh = gh + 10;
			}

			myCanvas.drawText("ACCOUNTS RECEIVABLE", 250, gh + 50,
					centerHeader_NEW());
			gh = gh + 80;

			myCanvas.drawText(paymentHeaderDO.receiptId, 320, gh,
					centerNumber());

			printC = printTopPayment().split("\n");

			// The payment block is laid out again from the top header line
			gh = 201;

			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 10, gh, getPaintObjHeader());
				gh = gh + 10;
			}
			gh = gh + 20;
			printC = printPaymentDetail(jpDO, paymentHeaderDO, pendingInvicesDO,
					paymentTotal, paymentMode, from).split("\n");
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 10, gh, getPaintObjNormal());
				gh = gh + 20;
			}
			gh = gh + 30;
			printC = printSignature("SALESMAN SIGNATURE", "CUSTOMER SIGNATURE",
					"");
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				// Signature rows are drawn 20 px below the running position. Only the 10 px step
				// advances gh.
				myCanvas.drawText(vc, 10, gh + 20, getPaintObjSig());
				gh = gh + 10;
			}

			myBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
					network_pMapStream);
			network_pMapStream.flush();
			network_pMapStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			if(myBitmap !=null){
				myBitmap.recycle();
			}
			
			if(logoBitmap !=null){
				
				logoBitmap.recycle();
			}
		}
		return BitmapFactory.decodeFile(reportFile.getAbsolutePath());

	}
}
