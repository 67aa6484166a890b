package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Renders receipts and invoices as bitmaps for printing. Each print method resets and then fills
 * the instance fields, so one instance should not run two prints at the same time.
 */
public class ZebraPrintUtilsYaumiNew {

    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;		
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private String[] asRetrunOrderDetailsInner = null;
    private String[] asSalesSummary = null;
    private String[] asSalesSummary1 = null;
    private String[] asCollections = null;
    private String s3 = "";
	private Preference preference;
	
	private float totalSalesOrderPrice;
	private float netSalesOrderAmount;
	private int totalCaseQty;
	private int totaUnitQty;
	private int totalQty;
	private boolean isFirstObjCompleted;
	String website = "";

	private int TRX_TYPE_ORDER = 0;
    private String custArabicName;

	private boolean isReturn;


	public Bitmap saveImagePaymentAndAccountReceivable(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvoiceDataObject,
													   String number, String address, int copies, String logoPath) {
		Log.d("Sales Print", "Line 1761");
		// Creates the PrinterTest folder on external storage if it is missing.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
		file.mkdirs();
		Random rand = new Random();
		// The file number is between 100 and 200 inclusive, so names repeat across calls. A
		// leftover file with the same name is deleted first.
		int rand_int1 = rand.nextInt(101) + 100;
		String strName = "Image-" + rand_int1 + ".jpg";
		File imageFile = new File(file, strName);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		Bitmap bmp =null;
		Bitmap logo =null;
		try {
			FileOutputStream fout = new FileOutputStream(imageFile);
			// The page has a fixed size of 830 x 2000. Anything drawn below y = 2000 is clipped.
			bmp = Bitmap.createBitmap(830, 2000, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, 830, 2000, paint);        	
			String lineText = "";
			int logostart = 0;
			logo = getSalesBitmapLogo(logoPath);
			canvas.drawBitmap(logo, logostart, 0, null);
			// k is the running text baseline in pixels. Each block moves it down by its line
			// spacing.
			int k = 201;
			String headerSummaryDetails = "";

			Log.d("Sales Print", "Line 1797");
			// The date is reformatted to dd/MM/yy. The salesman is printed as "userId-userName",
			// and custArabicName is passed as it currently stands in the field.
			headerSummaryDetails = printOrderHeader(null,jpdo,
					custArabicName,
					jpdo.site,
					CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
					jpdo.siteName,
					preference.getStringFromPreference(Preference.USER_ID, "")+"-"+
							preference.getStringFromPreference(Preference.USER_NAME, "") ,
					preference.getStringFromPreference("ROUTE_CODE", "") ,
					CalendarUtils.getHoursAndMins(),
					true);

			String[] asTmpH = headerSummaryDetails.split("\n");

			for (int j = 0; j < asTmpH.length; j++) {
				lineText = asTmpH[j];
				canvas.drawText(lineText, 10, k, getPaintObjofHeaderInner());
				k = k + 10;

			}
			k = k+50;
			canvas.drawText("ACCOUNTS RECEIVABLE",250,k, centerHeaderNEW());
			k = k+30;
			canvas.drawText(phdo.receiptId,320,k, centerNumber());
			String headerSummaryPayment  = printTopPayment();
			String[] asTmpHeaderPayment = headerSummaryPayment.split("\n");
			// The payment block starts again from the top offset
			k = 201;
			for (int j = 0; j < asTmpHeaderPayment.length; j++) {
				lineText = asTmpHeaderPayment[j];
				canvas.drawText(lineText, 10, k, getPaintObjHeader());
				k = k + 10;

			}

			k = k+20;

			headerSummaryPayment  = printPaymentDetail(jpdo, phdo, pendingInvoiceDataObject,number,address,copies);
			String[] asPayment  = headerSummaryPayment.split("\n");
			for (int j = 0; j < asPayment .length; j++) {
				lineText = asPayment [j];
				canvas.drawText(lineText, 10, k, getPaintObjNormal());
				k = k + 20;
			}
			/**
			 *  For AccountReceivable
			 */
			k = k+30;
			String[] asPaySignature = printSignature("SALESMAN SIGNATURE", "CUSTOMER SIGNATURE","");
			for (int j = 0; j < asPaySignature.length; j++) {
				lineText = asPaySignature[j];
				// Each signature line is drawn 20 pixels below the running offset.
				canvas.drawText(lineText, 10, k+20, getPaintObjSig());
				k = k + 10;
			}

			// Uses the website field, not a parameter. It is drawn at a fixed y of 110, whatever k
			// is.
			canvas.drawText(website, 390, 110, checkNum());

			// Writes the page as a JPEG at quality 90.
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Recycling frees the pixel memory right away. After this point bmp must not be drawn
			// or returned.
			if (bmp != null) {
				bmp.recycle();
			}
			if (logo != null) {
				logo.recycle();
			}
		}
		// The image is read back from the JPEG because bmp has already been recycled in finally.
		// If writing failed, decodeFile finds no readable image and returns null.
		return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
	}
		

	/**
	 * Clears the detail arrays and totals left from the previous print before building this one.
	 * It then picks the invoice title and the English or Arabic body, and hands both to
	 * saveImageOrder1.
	 */
	public Bitmap printOrderDetails(JourneyPlanDO jpdo,TrxHeaderDO thdo, String printFlag,boolean isduplicate, int TRX_TYPE_ORDERTEMP, String template,
									String address, String number, String website) {

		asSales = null;
		asReplaceGoods = null;
		asDamage = null;
		asOrderDetailInner = null;
		asOrderDetailInnerRight = null;
		asRetrunOrderDetailsInner = null;
		asSalesSummary = null;
		asSalesSummary1 = null;
		asCollections = null;
		Log.d("Sales Print", "Line 1879");
		totalSalesOrderPrice=0;
		netSalesOrderAmount=0;
		totalCaseQty=0;
		totaUnitQty=0;
		totalQty=0;
		isFirstObjCompleted = false;

		if(thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
			if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {

			}
		}else
		{
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {

			}else {
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
					if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

					}
				}else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() &&
						(thdo.trxStatus != TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() || TextUtils.isEmpty(thdo.trxCode))){
					if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

					}
				}
			}
		}

		String invoiceType = "";
		String invoiceno = "";
		String transTypeValue;
		try {
			if (!TextUtils.isEmpty(thdo.trxCode)) {
				invoiceno = thdo.trxCode;
			} else {
				invoiceno = "N/A";
			}
			int spaceCount4;
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				spaceCount4 = ("Return Order#:" + invoiceno).length();
			} else {
				spaceCount4 = ("CASH INVOICE/DELIVERY CHALLAN:" + invoiceno).length();
			}
			// Centres the title on a 68-character line. For example, with no trxCode the invoice
			// number is "N/A", so "CASH INVOICE/DELIVERY CHALLAN:N/A" is 33 characters and (68 -
			// 33) / 2 = 17. "Return Order#:N/A" is 17 characters, giving 51 / 2 = 25.
			int spaceBFR = (68 - spaceCount4) / 2;
			String format = "%1$-" + spaceBFR + "." + spaceBFR + "s %2$-" + spaceCount4 + "." + spaceCount4 + "s \r\n";
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				invoiceType = "TAX CREDIT NOTE# :";
			} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
				invoiceType = "SHORTAGE INVOICE:";
			} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
				// A null or empty customer type is treated as cash. The "General Credit" match
				// ignores case.
				if (!TextUtils.isEmpty(thdo.cutomertype) && (thdo.cutomertype.equalsIgnoreCase("General Credit")))
					invoiceType = "CREDIT PRE-ORDER :";
				else
					invoiceType = "CASH/TC PRE-ORDER :";
			} else {
				if (!TextUtils.isEmpty(thdo.cutomertype) && (thdo.cutomertype.equalsIgnoreCase("General Credit"))) {
					invoiceType = "TAX INVOICE CREDIT# :";
				} else {
					invoiceType = "TAX INVOICE CASH# :";
				}

			}

			/**Print body*/
			if(!(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)
									|| preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)
									|| preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_JORDAN))){

				// Org codes other than Saudi, Bahrain and Jordan use the English detail layout.
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					// isReturn is set only on this path. If an exception is thrown earlier, it
					// keeps the value from the previous print.
					isReturn = true;
					Log.d("Sales Print", "Line 1979");
					// Passes the TRX_TYPE_ORDER field (0), not the TRX_TYPE_ORDERTEMP parameter.
					asOrderDetailInner = printOrderDetailsInner(template, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
				} else {
					isReturn = false;
					Log.d("Sales Print", "Line 1983");
					asOrderDetailInner = printOrderDetailsInner(template, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
				}
			}else{
				// Saudi, Bahrain and Jordan org codes use the full Arabic detail layout.
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					isReturn = true;
					Log.d("Sales Print", "Line 1966");
					asOrderDetailInner = printOrderDetailsInnerArabicFull(template, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
				} else {
					isReturn = false;
					Log.d("Sales Print", "Line 1971");
					asOrderDetailInner = printOrderDetailsInnerArabicFull(template, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
				}
			}

			TextUtils.isEmpty("ORIGINAL");
			transTypeValue = "Original";

		} catch (Exception e) {
			e.printStackTrace();
			// On failure the title may still be empty. The image is still rendered, with
			// "ORIGINAL" in capitals instead of "Original".
			transTypeValue = "ORIGINAL";
		}
		return saveImageOrder1(jpdo, thdo,invoiceType, transTypeValue, template, address, number, website);
	}

	/**
	 * Builds the same title and body as printOrderDetails, but renders through saveImageOrdernew.
	 */
	public Bitmap printOrderDetailsNew(JourneyPlanDO jpdo,TrxHeaderDO thdo, String printFlag,boolean isduplicate, int TRX_TYPE_ORDERTEMP, String template,
									String address, String number, String website) {

		asSales = null;
		asReplaceGoods = null;
		asDamage = null;
		asOrderDetailInner = null;
		asOrderDetailInnerRight = null;
		asRetrunOrderDetailsInner = null;
		asSalesSummary = null;
		asSalesSummary1 = null;
		asCollections = null;
		Log.d("Sales Print", "Line 1879");
		totalSalesOrderPrice=0;
		netSalesOrderAmount=0;
		totalCaseQty=0;
		totaUnitQty=0;
		totalQty=0;
		isFirstObjCompleted = false;

		if(thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
			if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {

			}
		}else
		{
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
					|| thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {

			}else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() &&
					(thdo.trxStatus != TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() || TextUtils.isEmpty(thdo.trxCode))){
				if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

				}
			}
		}

		String invoiceType = "";
		String invoiceno = "";
		String transTypeValue;
		try {
			if (!TextUtils.isEmpty(thdo.trxCode)) {
				invoiceno = thdo.trxCode;
			} else {
				invoiceno = "N/A";
			}
			int spaceCount4;
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				spaceCount4 = ("Return Order#:" + invoiceno).length();
			} else {
				spaceCount4 = ("CASH INVOICE/DELIVERY CHALLAN:" + invoiceno).length();
			}
			// Uses the same 68-character centring as printOrderDetails.
			int spaceBFR = (68 - spaceCount4) / 2;
			String format = "%1$-" + spaceBFR + "." + spaceBFR + "s %2$-" + spaceCount4 + "." + spaceCount4 + "s \r\n";
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				invoiceType = "TAX CREDIT NOTE# :";
			} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
				invoiceType = "SHORTAGE INVOICE:";
			} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
				if (!TextUtils.isEmpty(thdo.cutomertype) && (thdo.cutomertype.equalsIgnoreCase("General Credit")))
					invoiceType = "CREDIT PRE-ORDER :";
				else
					invoiceType = "CASH/TC PRE-ORDER :";
			} else {
				if (!TextUtils.isEmpty(thdo.cutomertype) && (thdo.cutomertype.equalsIgnoreCase("General Credit"))) {
					invoiceType = "TAX INVOICE CREDIT# :";
				} else {
					invoiceType = "TAX INVOICE CASH# :";
				}

			}

			/**Print body*/
			if(!(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)
					|| preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)
					|| preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_JORDAN))){

				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					isReturn = true;
					Log.d("Sales Print", "Line 1979");
					asOrderDetailInner = printOrderDetailsInner(template, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
				} else {
					isReturn = false;
					Log.d("Sales Print", "Line 1983");
					asOrderDetailInner = printOrderDetailsInner(template, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
				}
			}else{
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					isReturn = true;
					Log.d("Sales Print", "Line 1966");
					asOrderDetailInner = printOrderDetailsInnerArabicFull(template, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
				} else {
					isReturn = false;
					Log.d("Sales Print", "Line 1971");
					asOrderDetailInner = printOrderDetailsInnerArabicFull(template, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
				}
			}

			TextUtils.isEmpty("ORIGINAL");
			transTypeValue = "Original";

		} catch (Exception e) {
			e.printStackTrace();
			transTypeValue = "ORIGINAL";
		}
		// invoiceType stays "" if an exception was thrown before it was assigned.
		return saveImageOrdernew(jpdo, thdo,invoiceType, transTypeValue, template, address, number, website);
	}
		
}
