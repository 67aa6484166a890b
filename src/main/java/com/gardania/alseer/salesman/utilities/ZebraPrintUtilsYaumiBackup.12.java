package com.gardania.alseer.salesman.utilities;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

// Builds the sales summary, collections and payment receipt outputs as text and bitmaps.
public class ZebraPrintUtilsYaumiBackup {
	private String[] Footernew;
	private String[] FooternewRight;
	private boolean isFirstObjCompleted;
	private boolean isSecondObjCompleted;
	private boolean isThirdObjCompleted;
	private float netSalesOrderAmount;
	private int totaUnitQty;
	private int totalCaseQty;
	float totalCasesNew;
	float totalDiscount;
	float totalOrderValue;
	private int totalQty;
	private float totalSalesOrderPrice;
	float totalUnitNew;
	private String[] asSalesSummary = null;
	private String[] asSalesSummary1 = null;
	private String[] asCollections = null;
	private String printSalesSummaryHeadder = "";
	private String printCollectionsHeadder = "";
	String strTotalNoOfInvoices = "";
	String strTotalCollections_bottom = "";
	private String s3 = "";
	private String s4 = "";
	private String curencyCode = "";
	private Preference preference;
	private DecimalFormat deffAmt;
	private DecimalFormat amountFormate;


	/**
	 * Builds the line rows of a payment receipt and returns them. It also fills Footernew and
	 * FooternewRight, which are stored on this instance instead of returned. Only the first entry
	 * of payHeaderList supplies the payment details, so an empty list throws.
	 */
	public String printPaymentDetailInnerNew(JourneyPlanDO journyPlandDOObj, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> paidPendingInvc, int length, ArrayList<PaymentHeaderDO> payHeaderList, String headerText) throws IOException {

		Vector<PaymentDetailDO> vecPayDtl = payHeaderList.get(0).vecPaymentDetails;

		Double totalPaidAmt = 0.0;
		ArrayList<String> str_invoicNo = new ArrayList<String>();

		for(PendingInvicesDO str : paidPendingInvc) {
			str_invoicNo.add(str.invoiceNo);
		}
		String data="";
		boolean flag_for_showing_currency_code;
		PaymentDetailDO payDtlObj ;
		for(int j = 0 ; j < vecPayDtl.size() ; j++)
		{
			payDtlObj = vecPayDtl.get(j);

			// Each payment detail lists every paid invoice number. Only the first of those rows
			// gets the detail columns; the rest show just the invoice number.
			flag_for_showing_currency_code = true;
			for(String invicNo : str_invoicNo){

				if(flag_for_showing_currency_code)
				{

					// The first row of each payment detail carries the serial number, date, "N/A",
					// currency and amount. The line break is part of the 11-wide right-aligned
					// amount field, so it counts toward the width. For example, "150.00" plus CRLF
					// is 8 characters and gets 3 leading spaces.
					data += String.format("%1$-4.4s %2$-19.19s %3$-15.15s %4$-9.9s %5$-5.5s %6$11.11s", ""+ (j + 1), invicNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", payDtlObj.invoiceDate), "N/A", curencyCode, payDtlObj.Amount+"\r\n");
				}else
				{
					data+= String.format("%1$-4.4s %2$-19.19s %3$-15.15s %4$-9.9s %5$-5.5s %6$11.11s", "", invicNo, "", "", "", "\r\n");
				}
				flag_for_showing_currency_code = false;
			}
			// The total adds every detail amount once, however many invoice rows that detail
			// printed. Each amount is read as a float.
			totalPaidAmt = totalPaidAmt +  StringUtils.getFloat(payDtlObj.Amount);

			// An empty ChequeNo means a cash line and prints no cheque block. ChequeNo must not be
			// null.
			if(!payDtlObj.ChequeNo.equalsIgnoreCase("")){
				data += "\r\n";
				data += String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n", "CHEQUE NO", ":", "" + payDtlObj.ChequeNo);
				data += String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n", "BANK", ":", "" + payDtlObj.BankName);
				data += String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n", "CHEQUE DATE", ":", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", payDtlObj.ChequeDate)+"\r\n");

			}

		}

		data += "\r\n";
		data += "\r\n";
		data += "\r\n";
		data += "\r\n";
		data += "\r\n";
		data += "\r\n";
		data += "\r\n";
		data += "\r\n";
		data += "\r\n";
		data += "\r\n";

		// Left footer: divider, total amount and the system generated note
		String footer = ""+writehorinzontaldividerNew1();
		footer += "\r\n";
		// The length of the amount in words only decides str_words_End. When it is non-empty, the
		// right footer gets one more blank line so both footers stay the same height.
		int wordsLength = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + totalPaidAmt)))).length();
		String str_words_End;
		if (wordsLength > 50)
		{
			new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + totalPaidAmt)))).substring(0, 50);
			str_words_End = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + totalPaidAmt)))).substring(50, wordsLength);
		} else
		{
			new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + totalPaidAmt))));
			str_words_End = "";
		}

		int wordsLengthForBg = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + totalPaidAmt)))).length();
		if (wordsLengthForBg > 47) {
			new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + totalPaidAmt)))).substring(0, 47);
			new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + totalPaidAmt)))).substring(47, wordsLengthForBg);
		}else
		{
			new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + totalPaidAmt))));
		}

		// The label is right-aligned in 105 columns and the amount in 20, so the amount ends at
		// column 126.
		footer += String.format("%1$105.105s %2$20.20s\r\n", "TOTAL AMOUNT("+curencyCode+"):", deffAmt.format(StringUtils.getDouble("" + totalPaidAmt)));

		footer += writehorinzontaldividerNew1();

		footer += "\r\n";
		footer += "\r\n";
		footer += "\r\n";
		footer += "\r\n";
		// The text itself ends in "\n", so splitting the footer gives an extra element after this
		// line.
		footer += String.format("%1$-120.120s  \r\n", " **This is system generated document & company's stamp not required**  \n");

		// Right footer: blank lines, one more when the amount in words wraps
		String footerRight = "\r\n\r\n\r\n\r\n\r\n";
		footerRight += "\r\n";
		footerRight += String.format("%1$-105.105s \n", "\n");

		if (!TextUtils.isEmpty(str_words_End))
		{
			footerRight += String.format("%1$-105.105s \n", "\n");
		}

		footerRight += "\r\n";
		footerRight += "\r\n";
		footerRight += String.format("%1$-120.120s  \r\n", "");
		// Splitting on "\n" leaves a trailing "\r" on the lines that had CRLF.
		Footernew = footer.split("\n");
		FooternewRight = footerRight.split("\n");

		data += "\r\n";

		return data;
	}



	/**
	 * Draws the sales summary, sales tables and collections onto a 930-px wide bitmap. It writes
	 * the bitmap as JPEG to PrinterTest/Image-N.jpg on external storage and returns the file
	 * decoded again. If the write fails, the decode of a missing file gives null.
	 */
	public Bitmap saveSalesSummaryReport(String ms_CompanyName, Vector<TrxHeaderDO> salesSummaryVec, Vector<PaymentHeaderDO> collectionsVec, double salesSummary_Sales_Total) {

		int random_num = 0;
		String folderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PrinterTest";
		File folder = new File(folderName);
		folder.mkdirs();

		// nextInt(101) gives 0 to 100, so N is 100 to 200. A repeated N overwrites the earlier
		// image.
		random_num = new Random().nextInt(101) + 100;
		String sales_summary_File = "Image-" + random_num + ".jpg";


		// Create a new image bitmap and attach a brand new canvas to it
		File sales_summary = new File(folder, sales_summary_File);

		if (sales_summary.exists())
			sales_summary.delete();
		try {
			FileOutputStream sales_summary_Stream = new FileOutputStream(sales_summary);

			int top_image_y_index = 0;
			int top_image_height = 200;

			int header_y_index = 0;
			int header_image_height = 0;

			//sales summary section
			int cust_name_length_for_sales_summary = 0;

			//collections section
			int cust_name_length_for_Collections = 0;

			int extra_Amt = 100;

			// long names take two lines
			for(int i =0;i<salesSummaryVec.size();i++)
			{
				// A site name over 22 characters counts as two rows for the height estimate.
				if(salesSummaryVec.get(i).siteName.length()>22)
				{
					cust_name_length_for_sales_summary = cust_name_length_for_sales_summary + 2;
				}
				else
				{
					cust_name_length_for_sales_summary = cust_name_length_for_sales_summary + 1;
				}
			}

			for(int k =0;k<collectionsVec.size();k++)
			{
				// This uses the same 23-character limit at which printCollections wraps a customer
				// name onto a second row.
				if(collectionsVec.get(k).CustomerName.length()>23)
				{
					cust_name_length_for_Collections = cust_name_length_for_Collections + 2;
				}
				else
				{
					cust_name_length_for_Collections = cust_name_length_for_Collections + 1;
				}
			}
			// Height estimate: 40 px per sales row, 30 px per collection row, plus fixed space.
			// For example, 4 sales rows and 2 collection rows give 160 + 1000 + 100 + 60 + 100 =
			// 1420 px. Text past that height is not drawn.
			header_image_height = cust_name_length_for_sales_summary*40 + 1000 + 100 + cust_name_length_for_Collections* 30 + extra_Amt;

			Bitmap headerImage = Bitmap.createBitmap(930, header_image_height, Bitmap.Config.ARGB_8888);
			Canvas headerCanvas = new Canvas(headerImage);
			Paint paintheaderCanvas = new Paint();
			paintheaderCanvas.setColor(Color.WHITE);
			headerCanvas.drawRect(0, 0, 930, header_image_height, paintheaderCanvas);
			headerCanvas.drawBitmap(getBitmapLogo(ms_CompanyName), 60, top_image_y_index, null);
			// This must run before any table is drawn. It fills the header strings, the row arrays
			// and the bottom totals used below. printSalesSummaryHeadder, printCollectionsHeadder,
			// strTotalNoOfInvoices and strTotalCollections_bottom are appended to and not cleared
			// here.
			printSalesSummary(salesSummaryVec, collectionsVec, salesSummary_Sales_Total, ms_CompanyName);


			// Header text starts just below the 200-px logo area.
			header_y_index = header_y_index + top_image_height + 1;

			//sales reciept details - USER Details, SHIP TO, BILL TO.

			String str_BILL = "N/A";
			String str_SHIP = "N/A";
			String str_date = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String str_OLSlip_No = "N/A";
			String str_USER_NAME = preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, "");
			String str_RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
			String str_date_Time = CalendarUtils.getHoursAndMins();
			String abc = printOrderHeader_SALESSUMMARY1(str_BILL, str_SHIP, str_date, str_OLSlip_No, str_USER_NAME, str_RouteCode, str_date_Time, false);
			String[] abc_arr = abc.split("\n");


			for (int i = 0; i < abc_arr.length; i++) {
				headerCanvas.drawText(abc_arr[i],  60, header_y_index, getPaintObjHeader());
				header_y_index = (header_y_index + 10);
			}


			String abc_right = printOrderHeader_SALESSUMMARYRight(str_BILL, str_SHIP, str_date, str_OLSlip_No, str_USER_NAME, str_RouteCode, str_date_Time, false);
			String[] abc_arr_right = abc_right.split("\n");

			// right aligned header starts at the same height as the left one
			int header_right_y_index = top_image_height + 1;
			// The right column ends at x = 850. Each line starts at 850 minus its trimmed width,
			// so the lines share a right edge.
			int x_index = 930 - 80;
			int x_index_right = 0;
			for (int i = 0; i < abc_arr_right.length; i++) {

				x_index_right = x_index - getlength(abc_arr_right[i].trim(), getPaintObjHeader());
				headerCanvas.drawText(abc_arr_right[i],  x_index_right, header_right_y_index, getPaintObjHeader());
				header_right_y_index = (header_right_y_index + 10);
			}

			String strToPrint_1 = String.format((new StringBuilder().append("%1$-").append(32).append(".").append(32).append("s %2$-").append(13).append(".")
					.append(13).append("s \r\n").toString()), "", "SALES SUMMARY");

			header_y_index = (header_y_index + 10);
			header_y_index = (header_y_index + 10);
			headerCanvas.drawText(strToPrint_1, 60, header_y_index, centerHeader_NEW());
			header_y_index = (header_y_index + 30);

			header_y_index = (header_y_index + 30);

			String str_sales_summary_head = printSalesSummaryHeadder;
			String[] str_sales_summaryhead_arr = str_sales_summary_head.split("\n");
			for (int i = 0; i < str_sales_summaryhead_arr.length; i++) {
				headerCanvas.drawText(str_sales_summaryhead_arr[i], 60, header_y_index, getPaintObjofHeaderInner());
				header_y_index = (header_y_index + 10);
			}

			header_y_index = (header_y_index + 10);

			// This stays null when no transaction has isZcash == 1.
			if (asSalesSummary != null) {
				for (int i = 0; i < asSalesSummary.length; i++) {
					headerCanvas.drawText(asSalesSummary[i], 60, header_y_index, getPaintObjNormalSalessummary());
					header_y_index = (header_y_index + 30);
				}
			}

			header_y_index = (header_y_index + 30);

			// The table header is repeated only when the second group has rows.
			if (asSalesSummary1 != null && asSalesSummary1.length != 0) {
				String str_sales_summary_head1 = printSalesSummaryHeadder;
				String[] str_sales_summary_head_arr1 = str_sales_summary_head1.split("\n");
				for (int i = 0; i < str_sales_summary_head_arr1.length; i++) {
					headerCanvas.drawText(str_sales_summary_head_arr1[i], 60, header_y_index, getPaintObjofHeaderInner());
					header_y_index = (header_y_index + 10);
				}
				header_y_index = (header_y_index + 10);
			}

			if (asSalesSummary1 != null) {
				for (int i = 0; i < asSalesSummary1.length; i++) {
					headerCanvas.drawText(asSalesSummary1[i], 60, header_y_index, getPaintObjNormalSalessummary());
					header_y_index = (header_y_index + 30);
				}
			}


			header_y_index = (header_y_index + 30);


			String strTotalNoOfInvoices_sales_bottom = strTotalNoOfInvoices;
			String[] strTotalNoOfInvoices_sales_bottom_arr = strTotalNoOfInvoices_sales_bottom.split("\n");
			for (int i = 0; i < strTotalNoOfInvoices_sales_bottom_arr.length; i++) {
				headerCanvas.drawText(strTotalNoOfInvoices_sales_bottom_arr[i], 60, header_y_index, centerOrginal());
				header_y_index = (header_y_index + 30);
			}
			header_y_index = (header_y_index + 20);

			String str_COLLECTION_to_print = String.format((new StringBuilder().append("%1$-").append(52).append(".").append(52).append("s %2$-")
					.append(25).append(".").append(25).append("s\r\n").toString()), "", "COLLECTIONS");
			headerCanvas.drawText(str_COLLECTION_to_print, 60, header_y_index, centerOrginal());
			header_y_index = (header_y_index + 30);

			String str_COLLECTION_head = printCollectionsHeadder;
			String[] str_COLLECTION_head_arr = str_COLLECTION_head.split("\n");
			for (int i = 0; i < str_COLLECTION_head_arr.length; i++) {
				headerCanvas.drawText(str_COLLECTION_head_arr[i], 60, header_y_index, getPaintObjofHeaderInner());
				header_y_index = (header_y_index + 10);
			}


			header_y_index = (header_y_index + 30);

			if (asCollections != null) {
				for (int i = 0; i < asCollections.length; i++) {
					headerCanvas.drawText(asCollections[i], 60, header_y_index, getPaintObjNormalSalessummary());
					header_y_index = (header_y_index + 30);
				}
			}

			header_y_index = (header_y_index + 30);

			String strTotalCollections_bottom_NEW = strTotalCollections_bottom;

			String[] strTotalCollections_bottom_arr = strTotalCollections_bottom_NEW.split("\n");


			for (int k = 0; k < strTotalCollections_bottom_arr.length; k++) {
				headerCanvas.drawText(strTotalCollections_bottom_arr[k], 60, header_y_index, getPaintObjNormalSalessummary());
				header_y_index = (header_y_index + 30);
			}

			// write the compressed bitmap at the destination specified by filename.
			headerImage.compress(Bitmap.CompressFormat.JPEG, 90, sales_summary_Stream);
			sales_summary_Stream.flush();
			sales_summary_Stream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return BitmapFactory.decodeFile(sales_summary.getAbsolutePath());
	}


	/**
	 * Resets the running totals before building the text. Any error is printed and swallowed, so
	 * the row fields may keep values from an earlier call.
	 */
	public void printSalesSummary(Vector<TrxHeaderDO> salesSummaryVec, Vector<PaymentHeaderDO> collectionsVec, double total_collections_Sales_Total, String CompanyName) {
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		isFirstObjCompleted = false;
		try {
			printSalesDetailInner(salesSummaryVec, collectionsVec, total_collections_Sales_Total, CompanyName);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Splits transactions on isZcash: value 1 goes under "CASH INVOICES", the rest under "TC
	 * INVOICES"/"CREDIT INVOICES". It then builds the collections rows and the bottom totals.
	 */
	public void printSalesDetailInner(Vector<TrxHeaderDO> salesSummaryVec, Vector<PaymentHeaderDO> collectionsVec, double total_collections_Sales_Total, String CompanyName) throws UnsupportedEncodingException, IOException {

		Vector<TrxHeaderDO> salesSummaryVec_CASH = new Vector<TrxHeaderDO>();
		Vector<TrxHeaderDO> salesSummaryVec_normal = new Vector<TrxHeaderDO>();
		Vector<TrxHeaderDO> salesSummaryVec_TC_SALE = new Vector<TrxHeaderDO>();

		for (TrxHeaderDO trxObj : salesSummaryVec) {
			if (trxObj.isZcash == 1) {
				salesSummaryVec_TC_SALE.add(trxObj);
				continue;
			}
			salesSummaryVec_normal.add(trxObj);
		}

		//salesSummaryVec_CASH
		if (salesSummaryVec_CASH.size() <= 0) {
			// salesSummaryVec_CASH is never filled, so this flag is always true here.
			isFirstObjCompleted = true;
		}
		
		//salesSummaryVec_TC_SALE
		if (isFirstObjCompleted) {
			// isSecondObjCompleted becomes true only when there are no isZcash rows. The next
			// group runs only when this flag is true.
			if (!isSecondObjCompleted) {
				if (salesSummaryVec_TC_SALE.size() <= 0) {
					isSecondObjCompleted = true;
				} else {
					if (salesSummaryVec_TC_SALE.size() > 0) {
						totalCasesNew = 0;
						totalUnitNew = 0;
						totalDiscount = 0;
						totalOrderValue = 0;
						String str_asSalesSummary = printSalesSummaryDetailsItemInner(salesSummaryVec_TC_SALE, "CASH INVOICES", "INVOICES");
						String[] str_asSalesSummary_arr = str_asSalesSummary.split("\n");
						asSalesSummary = str_asSalesSummary_arr;

					}
				}
			}
		}
		
		//salesSummaryVec_normal
		if (isFirstObjCompleted && isSecondObjCompleted) {
			if (!isThirdObjCompleted) {
				if (salesSummaryVec_normal.size() <= 0) {
					isThirdObjCompleted = true;

				} else {
					if (salesSummaryVec_normal.size() > 0) {
						totalCasesNew = 0;
						totalUnitNew = 0;
						totalDiscount = 0;
						totalOrderValue = 0;
							
						String str_asSalesSummary1 = printSalesSummaryDetailsItemInner(salesSummaryVec_normal, "TC INVOICES", "CREDIT INVOICES");
						String[] str_asSalesSummary1_arr = str_asSalesSummary1.split("\n");
						asSalesSummary1 = str_asSalesSummary1_arr;

					}
				}
			}
		}

		strTotalNoOfInvoices = strTotalNoOfInvoices + "\r\n";

		// collections information here
		if (isFirstObjCompleted && isSecondObjCompleted || isThirdObjCompleted) {
			try {
				String collections_print = printCollections(collectionsVec);
				String[] collections_print_arr = collections_print.split("\n");

				asCollections = collections_print_arr;
			
			} catch (Exception e) {
				LogUtils.errorLog("printCollections", e.getMessage());
			}
		}

		double total_collections = 0.0;

		// The total adds amntpaid for every collection, whether or not its row was built above.
		for (int i = 0; i < collectionsVec.size(); i++) {
			PaymentHeaderDO phobj = collectionsVec.get(i);
			total_collections = total_collections + phobj.amntpaid;
		}

		strTotalCollections_bottom = strTotalCollections_bottom + writehorinzontaldividerforlineSalesSummary();

		// The label takes 30 columns and the amount is right-aligned in the last 15. The nine
		// one-character fields in between are padding.
		String NORMAL_String = "%1$-30.30s %2$-17.17s %3$-1.1s %4$-1.1s %5$-1.1s %6$-1.1s %7$-1.1s %8$-1.1s %9$-1.1s %10$-1.1s %11$15.15s \r\n";

		strTotalCollections_bottom = strTotalCollections_bottom + String.format(NORMAL_String, "TOTAL COLLECTIONS("+curencyCode+"):", "", "", "", "", "", "", "", "", "", "" + deffAmt.format(total_collections));

		strTotalCollections_bottom = strTotalCollections_bottom + writehorinzontaldividerforlineSalesSummary();

		strTotalCollections_bottom = strTotalCollections_bottom + "\r\n";
	
		strTotalCollections_bottom = strTotalCollections_bottom + "\r\n";
		strTotalCollections_bottom = strTotalCollections_bottom + "\r\n";
		strTotalCollections_bottom = strTotalCollections_bottom + "\r\n\n";
		strTotalCollections_bottom = strTotalCollections_bottom + "\r\n\n";
		strTotalCollections_bottom = strTotalCollections_bottom + "\r\n\n";
		strTotalCollections_bottom = strTotalCollections_bottom + "\r\n\n";
	
		// The flags are cleared so the next call starts from the same state. Stage two and stage
		// three depend on them starting false.
		isFirstObjCompleted = false;
		isSecondObjCompleted = false;
		isThirdObjCompleted = false;
	}

	// Appends the collections table header to printCollectionsHeadder and returns the table rows.
	private String printCollections(Vector<PaymentHeaderDO> collectionsVec) throws UnsupportedEncodingException, IOException {
		// The name column is 24 wide but holds at most 23 characters. The remainder goes on its
		// own row.
		String Collection_String = "%1$-18.18s %2$-10.10s %3$-1.1s %4$-24.24s %5$-1.1s %6$1.1s %7$-6.6s %8$-1.1s %9$-1.1s %10$8.8s \r\n";

		printCollectionsHeadder = printCollectionsHeadder + writehorinzontaldividerNew_ForSalesSummary();

		printCollectionsHeadder = printCollectionsHeadder + "\r\n";

		printCollectionsHeadder = printCollectionsHeadder + String.format("%1$-30.30s %2$-12.12s %3$-5.5s %4$-25.25s %5$-1.1s %6$-1.1s %7$30.30s %8$-1.1s %9$-1.1s %10$-15.15s \r\n", "RECEIPT NO", "CUSTOMER NO", "", "CUST NAME", "", "", "CASH/CHEQUE", "", "", "AMOUNT");
		printCollectionsHeadder = printCollectionsHeadder + writehorinzontaldividerNew_ForSalesSummary();

		String collectionRows = "";
		for(int i=0;i<collectionsVec.size();i++)
		{
			PaymentHeaderDO phdo=collectionsVec.get(i);

			// CustomerName must not be null.
			int cus_len= phdo.CustomerName.length();
			String cus_name_normal = "";
			String cus_name_end = "";
			if(cus_len>23)
			{
				// For example, a 30-character name prints 23 characters on the first row and 7 on
				// a row whose other columns are blank.
				cus_name_normal = phdo.CustomerName.substring(0, 23);
				cus_name_end=phdo.CustomerName.substring(23, cus_len);
			}else{ 
				cus_name_normal = phdo.CustomerName;

			}

			StringUtils.getDouble(phdo.amount);

			if(phdo.currencyCode!=null)
			{

				collectionRows = collectionRows + String
						.format(Collection_String, ""+phdo.DoCNo, ""+phdo.CustomerCode, "", ""+cus_name_normal, "", "", ""+phdo.CashCheque, "", "", ""+amountFormate.format(phdo.amntpaid));

				// rest of a long customer name goes on its own line
				if(!TextUtils.isEmpty(cus_name_end))
				{
					collectionRows = collectionRows + String
							.format(Collection_String, "", "", "", ""+cus_name_end, "", "", "", "", "", "");
				}
			}else
			{
				collectionRows = collectionRows + String
						.format(Collection_String, ""+phdo.DoCNo, ""+phdo.CustomerCode, "", ""+cus_name_normal, "", "", ""+phdo.CashCheque, "", "", ""+amountFormate.format(phdo.amntpaid));

				if(!TextUtils.isEmpty(cus_name_end))
				{
					collectionRows = collectionRows + String
							.format(Collection_String, "", "", "", ""+cus_name_end, "", "", "", "", "", "");
				}

			}
		}

		return collectionRows;
	}

}
