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
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

// Builds printable bitmaps and text for Zebra receipts and route summaries.
public class ZebraPrintUtilsYaumiBackup  
{
	private DecimalFormat deffAmt;
	private float amount;
	private float amountVas;
	private String userMobileNumber = "";
	private Preference preference;
	
	/**
	 * Filled by printPaymentDetailInnernew and drawn by saveSingleReciept above and below the
	 * payment rows.
	 */
	private String headerText= "";
	private String extraText= "";
	private String curencyCode= "";
	private float totalPaymentDetailAmount;
	/**
	 * Upper bound on invoices read per payment header.
	 */
	private int maxPaymentDetailCount = 24;
	
	
		
	/**
	 * Draws one receipt onto a 930 px wide canvas, writes it as JPEG at quality 90 under
	 * PrinterTest on external storage, and returns the image decoded from that file.
	 */
	public Bitmap saveSingleReciept(String headerName,JourneyPlanDO journeyPlanDO, ArrayList<PaymentHeaderDO> vecPaymentHeader,ArrayList<PendingInvicesDO> items, String requestNumber,String invoiceRef) {
		File myDir ;
		String fileName;
		String paymentRef="";
		File file;
		myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
		myDir.mkdirs();
		Random generator = new Random();
		int n = 101;
		n = generator.nextInt(n);
		// nextInt(101) yields 0 to 100, so names run from Image-100.jpg to Image-200.jpg; a file
		// already under the chosen name is deleted and replaced.
		fileName = "Image-" + (n+100) + ".jpg";
		file = new File(myDir, fileName);
		if (file.exists()) file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);	
			Bitmap icon ;
			int bitMapHeight = 0;

			if(items!=null && vecPaymentHeader!=null) {
				// Height reserves 1050 px plus 30 px per invoice item and per payment header, plus
				// 100; 5 items and 2 headers give 1050+150+60+100 = 1360. With both lists null it
				// stays 0, createBitmap throws, and the catch below absorbs it.
				bitMapHeight = 950+100+(items.size()*30) + (vecPaymentHeader.size()*30);
				bitMapHeight = bitMapHeight + 100;
			}else if(items!=null) {
				bitMapHeight = 950+100+(items.size()*30);
				bitMapHeight = bitMapHeight + 100;
			}else if(vecPaymentHeader!=null) {
				bitMapHeight = 800 + (vecPaymentHeader.size()*30);
				bitMapHeight = bitMapHeight + 100;
			}
			icon  = Bitmap.createBitmap(930,bitMapHeight,Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(icon);
			Paint paint= new Paint();
			paint.setColor(Color.WHITE);
			
			canvas.drawRect(0, 0, 930, bitMapHeight, paint);
			canvas.drawBitmap(getBitmapLogo(headerName), 60,0, null);
			String[] strArr = printOrderHeader_Payment_Receiptone1(journeyPlanDO,journeyPlanDO.CustomerArabicName, journeyPlanDO.customerId,
					CalendarUtils.parseDate
			("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
			CalendarUtils.getCurrentDateAsStringForJourneyPlan())
			, journeyPlanDO.siteName, preference.getStringFromPreference
			(Preference.USER_ID, "")+"-"+preference.getStringFromPreference
			(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),true).split("\n");
			int orderHeaderStartingXAxis;

			int orderHeaderStartingYAxis = 201;
			int orderHeaderincrementY= 10;
			for(int i=0; i<strArr.length;i++) {
				canvas.drawText(strArr[i], 60,orderHeaderStartingYAxis, getPaintObjHeader());
				orderHeaderStartingYAxis += orderHeaderincrementY;
			}
			String[] strArr1 = printOrderHeader_Payment_ReceiptoneRight(journeyPlanDO,journeyPlanDO.CustomerArabicName, journeyPlanDO.site,
					CalendarUtils.parseDate
					("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
					CalendarUtils.getCurrentDateAsStringForJourneyPlan())
					, journeyPlanDO.siteName, preference.getStringFromPreference
					(Preference.USER_ID, "")+"-"+preference.getStringFromPreference
					(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),true).split("\n");

			// the right-aligned header runs beside the left one and does not move the body
			int rightHeaderYAxis = 201;
			for(int i=0; i<strArr1.length;i++) {
				// The trimmed text is measured so each right-hand line ends near x = 850.
				orderHeaderStartingXAxis =850-getlength(strArr1[i].trim(), getPaintObjHeader());
				canvas.drawText(strArr1[i], orderHeaderStartingXAxis,rightHeaderYAxis, getPaintObjHeader());
				rightHeaderYAxis += orderHeaderincrementY;
			}
			StringBuilder str = new StringBuilder();
			paymentRef = invoiceRef;
			


			for(PaymentHeaderDO paymentHeaderDO:vecPaymentHeader)
			{
				// These fields are per-header values filled in by printPaymentDetailInnernew, so
				// they are reset before each header.
				totalPaymentDetailAmount =0;

				amount=0;
				amountVas=0;
				String dateReference = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", paymentHeaderDO.paymentDate);
				if(paymentHeaderDO.vecPaymentDetails!=null && paymentHeaderDO.vecPaymentDetails.size()>0 && paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CASH"))
				{
					// cash keeps the payment date
				}
				else if(paymentHeaderDO.vecPaymentDetails!=null && paymentHeaderDO.vecPaymentDetails.size()>0 && paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CHEQUE")){
					dateReference = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", paymentHeaderDO.vecPaymentDetails.get(0).ChequeDate);

				}else if(paymentHeaderDO.vecPaymentDetails!=null && paymentHeaderDO.vecPaymentDetails.size()>0 && paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("ONLINE")) {
					// online keeps the payment date
				}
				else if(paymentHeaderDO.vecPaymentDetails!=null && paymentHeaderDO.vecPaymentDetails.size()>0 && paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CR") ) {
					// credit keeps the payment date
				}
				paymentRef += "\r\n";
				String paymentRefHead = "";

				paymentRefHead += "CASH RECEIPT";
				
				// Title and request number sit at a fixed offset below the left header block, so
				// each payment header draws them at the same spot.
				canvas.drawText(paymentRefHead, 220, orderHeaderStartingYAxis+55, centerHeader_NEW());
				canvas.drawText(requestNumber, 480, orderHeaderStartingYAxis+55, centerNumber());

				// Besides returning the rows, this call appends to the headerText and extraText
				// fields and sets amountVas, so it has to run before those fields are drawn below.
				str.append(printPaymentDetailInnernew(journeyPlanDO, paymentHeaderDO, requestNumber,paymentRef));
			}

			orderHeaderStartingYAxis +=80;
			strArr = headerText.split("\n");
			for(int i=0; i<strArr.length;i++) {String str1 = strArr[i];
			orderHeaderStartingYAxis +=orderHeaderincrementY;
			canvas.drawText(str1, 60,orderHeaderStartingYAxis, getPaintObjofHeaderInnerNew());

			}
			orderHeaderStartingYAxis +=20;
			strArr = str.toString().split("\n");
			for(int i=0; i<strArr.length;i++) {
				String str1 =  strArr[i];
				orderHeaderStartingYAxis +=orderHeaderincrementY;
				canvas.drawText(str1, 60,orderHeaderStartingYAxis, getPaintObjNormal());

			}
			orderHeaderStartingYAxis +=20;
			strArr = extraText.split("\n");
			for(int i=0; i<strArr.length;i++) {
				String str1 =  strArr[i];
				orderHeaderStartingYAxis +=orderHeaderincrementY;
				canvas.drawText(str1, 60,orderHeaderStartingYAxis, getPaintObjofHeaderInnerNew());

			}
			orderHeaderStartingYAxis +=30;
			strArr = printSignaturenew("SALESMAN                             ", "CUSTOMER", "");
			for(int i=0; i<strArr.length;i++) {

				if(i!=14) {
					canvas.drawText(strArr[i], 60,orderHeaderStartingYAxis+20, getPaintObjSig());
				}else {
					canvas.drawText(strArr[i], 10, orderHeaderStartingYAxis+20 , getPaintObjHeader());
				}
				orderHeaderStartingYAxis +=orderHeaderincrementY;
			}
			icon.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image is read back from the file just written; decodeFile gives null when the file
		// holds no decodable image.
		file = new File(myDir + "/" + fileName);
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
	
	/**
	 * Returns the invoice rows and totals for one payment header; invoices whose TrxCode or
	 * TrxType is CC_VAS_INV are counted as VAS instead of listed.
	 */
	public String printPaymentDetailInnernew(JourneyPlanDO journeyPlanDO, PaymentHeaderDO paymentHeaderDO,String prReference,String tempStr) throws IOException
	{
		String dateReferenceInner = "";
		dateReferenceInner = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", paymentHeaderDO.paymentDate);

		PaymentDetailDO pddo = new PaymentDetailDO();
		pddo = paymentHeaderDO.vecPaymentDetails.get(0);
		String mniTextcur ="CASH RECEIPT"+tempStr;
		String test = "CASH RECEIPT"+tempStr;
		int spaceRemaining = (76 - mniTextcur.length())/2;
		String mniFmt = "%1$3.3s %2$-"+spaceRemaining+"."+spaceRemaining+"s %3$-"+test.length()+"."+test.length()+"s\r\n";

		String clientsiteName = !TextUtils.isEmpty(journeyPlanDO.clientBranchCode) ? journeyPlanDO.siteName : journeyPlanDO.siteName;
		if(clientsiteName.length()>28)
			clientsiteName = clientsiteName.substring(28);
		String customerDesc = "";
		if(journeyPlanDO!=null && !TextUtils.isEmpty(journeyPlanDO.customerId))
			customerDesc = journeyPlanDO.customerId+" ["+journeyPlanDO.site+"]";
		else
			customerDesc = journeyPlanDO.site;
		if(userMobileNumber!=null && !userMobileNumber.equalsIgnoreCase("") && !userMobileNumber.equalsIgnoreCase("null"))
			customerDesc += " - "+userMobileNumber;
		headerText +=writehorinzontaldividerNewPayment();
		
		headerText +="\n";
		headerText +="\n";

	
		
		headerText +=String.format("%1$-10.10s %2$-38.38s %3$-30.30s %4$-24.24s %5$-24.24s\r\n",
				"S.No", "Invoice No","Invoice Date", "Remarks","Amount");
		headerText +=writehorinzontaldividerNewPayment();
		headerText +="\n";

		headerText +="\n";


		String str="";
		int i=0;
		int invoiceSerial = 1;
		// Only the first maxPaymentDetailCount invoices are printed and summed; vecPaymentDetails
		// must hold at least one entry, as get(0) is read above and below.
		for (i=0; i<paymentHeaderDO.vecPaymentInvoices.size() && i<maxPaymentDetailCount; i++)
		{
			String invDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", paymentHeaderDO.vecPaymentInvoices.get(i).invoiceDate);

			if(paymentHeaderDO.vecPaymentInvoices.get(i).TrxCode.equalsIgnoreCase("CC_VAS_INV") || paymentHeaderDO.vecPaymentInvoices.get(i).TrxType.equalsIgnoreCase("CC_VAS_INV"))
			{
				String invamt = ""+deffAmt.format(StringUtils.getFloat(paymentHeaderDO.vecPaymentInvoices.get(i).Amount));
				// Only the amount is kept for a VAS invoice, with no printed row; it is assigned,
				// not added, so with several VAS invoices the last one wins.
				amountVas = StringUtils.getFloat(paymentHeaderDO.vecPaymentInvoices.get(i).Amount);
					
			}else
			{
				String invamt = ""+deffAmt.format(StringUtils.getFloat(paymentHeaderDO.vecPaymentInvoices.get(i).Amount));	

				// The amount carries its own newline, so once the caller splits on "\n" every row
				// is followed by a line holding only "\r", which takes one more 10 px step.
				if(TextUtils.isEmpty((paymentHeaderDO.vecPaymentInvoices.get(i).consolidatedTrxCode)))
					str +=String.format("%1$-5.5s %2$-20.20s %3$-15.15s %4$-7.7s %5$15.15s\r\n",
						""+invoiceSerial,""+paymentHeaderDO.vecPaymentInvoices.get(i).TrxCode,""+invDate,"",invamt+"\n");
				else
					str +=String.format("%1$-5.5s %2$-20.20s %3$-15.15s %4$-7.7s %5$15.15s\r\n",
						""+invoiceSerial,""+paymentHeaderDO.vecPaymentInvoices.get(i).consolidatedTrxCode,""+invDate,"",invamt+"\n");
					// The serial counts printed rows only, so VAS invoices leave no gap in the
					// numbering.
					invoiceSerial++;
			}
			totalPaymentDetailAmount = StringUtils.getFloat(paymentHeaderDO.vecPaymentInvoices.get(i).Amount) + totalPaymentDetailAmount;
		}
		
		str +="\n";
		str +="\n";
		// PDC lines show the first payment detail's cheque number, bank and branch; the PDC Date
		// field prints only ": ".
		str +=String.format("%1$3.3s %2$-7.7s %3$-12.12s %4$10.10s %5$1.1s %6$14.14s\r\n", "", "PDC No",": "+pddo.ChequeNo,
				"Bank",":",pddo.BankName+"\n");

		str +=String.format("%1$3.3s %2$-7.7s %3$-12.12s %4$10.10s %5$1.1s %6$14.14s\r\n", "", "PDC Date",": ",
				"Branch",":",pddo.branchName+"\n");
		DecimalFormat someFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en_US"));
		// Fixed two decimals with en_US symbols and no grouping, e.g. 1000 prints as 1000.00 and
		// 0.5 as 0.50.
		DecimalFormat decimalFormat = new DecimalFormat("##.##");		
		decimalFormat.setMinimumFractionDigits(2);
		decimalFormat.setMaximumFractionDigits(2);
		DecimalFormatSymbols symbolsZebar = new DecimalFormatSymbols(new Locale("en_US"));
		decimalFormat.setDecimalFormatSymbols(symbolsZebar);
		extraText +=writehorinzontaldividerNewPayment();
		
		extraText +="\n";
		extraText +="\n";

	
		// The printed total is replaced here by the first payment detail's amount, so it comes
		// from the payment rather than the invoice sum; Invoice Amt is that total less the VAS,
		// e.g. 1050.00 paid with 50.00 VAS prints 1000.00.
		totalPaymentDetailAmount = StringUtils.getFloat(paymentHeaderDO.vecPaymentDetails.get(0).Amount);

		// The value field holds 7 characters including the appended newline: "50.00\n" keeps its
		// newline, while "1000.00\n" is cut to "1000.00".
		str +=String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7.7s\r\n",
				"", "", "", "Invoice Amt", ":", "" + decimalFormat.format(totalPaymentDetailAmount-amountVas)+"\n");

		str +=String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7.7s\r\n",
				"", "", "", "VAS", ":", decimalFormat.format(amountVas)+"\n");

		str +=String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7.7s\r\n",
				"", "", "", "Total("+this.curencyCode+")", ":", decimalFormat.format(totalPaymentDetailAmount)+"\n");
		
		str +=writehorinzontaldividerNewPayment();
		
		return str;
	}
	/**
	 * Draws the route summary, with inventory and cash sections, using the same file naming and
	 * read-back as the receipt.
	 */
	public Bitmap saveRouteSummary(double cashInHand,String totalInventoryProductDO, String shipQty,String unitCode,String[] inventoryStatusAmounts,String cashIn,String promotionItems, String expenceText,String passWordResetAlert) {
		File myDir ;
		String fileName;
		myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
		myDir.mkdirs();
		Random generator = new Random();
		int n = 101;
		n = generator.nextInt(n);
		fileName = "Image-" + (n+100) + ".jpg";
		File file = new File(myDir, fileName);
		if (file.exists()) file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);
			Bitmap icon ;
			// Height is fixed at 800 px whatever the summary holds; text drawn below that falls
			// outside the bitmap.
			int bitMapHeight = 800;
			icon  = Bitmap.createBitmap(930,bitMapHeight,Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(icon);
			Paint paint= new Paint();
			paint.setColor(Color.WHITE);

			canvas.drawRect(0, 0, 930, bitMapHeight, paint);

			BitmapFactory.Options bimapOptions = new BitmapFactory.Options();

			String headerName ="";
			canvas.drawBitmap(getBitmapLogo(headerName), 60,0, null);
			int orderHeaderStartingYAxis = 201;

			int orderHeaderStartingXAxis;

			String[] strArr = printOrderHeader_ROUTSUMMARY1("N/A", "N/A",
					CalendarUtils.parseDate
							("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
									CalendarUtils.getCurrentDate())
					, "N/A", preference.getStringFromPreference
							(Preference.USER_ID, "")+"-"+preference.getStringFromPreference
							(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
			
			
			int orderHeaderincrementY= 10;
			for(int i=0; i<strArr.length;i++) {
				canvas.drawText(strArr[i], 60,orderHeaderStartingYAxis, getPaintObjHeader());
				orderHeaderStartingYAxis += orderHeaderincrementY;
			}
			String[] strArr1 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A",
					CalendarUtils.parseDate
							("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
									CalendarUtils.getCurrentDate())
					, "N/A", preference.getStringFromPreference
							(Preference.USER_ID, "")+"-"+preference.getStringFromPreference
							(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
			

			// the right-aligned header runs beside the left one and does not move the body
			int rightHeaderYAxis = 201;
			for(int i=0; i<strArr1.length;i++) {
				orderHeaderStartingXAxis =850-getlength(strArr1[i].trim(), getPaintObjHeader());
				canvas.drawText(strArr1[i], orderHeaderStartingXAxis,rightHeaderYAxis, getPaintObjHeader());
				rightHeaderYAxis += orderHeaderincrementY;
			}

			orderHeaderStartingYAxis += 30;
 
			canvas.drawText("ROUTE SUMMARY", 370, orderHeaderStartingYAxis, centerHeader_NEW());


			orderHeaderStartingYAxis +=35;
			canvas.drawText(String.format("%1$-50.50s \r\n","INVENTORY STATUS"), 60, orderHeaderStartingYAxis, centerOrginal_New());
			orderHeaderStartingYAxis+=20;
		 	// inventoryStatusAmounts must hold at least one entry; its first value is negated
		 	// before formatting, so "250" becomes -250.
		 	String str = getInventoryStatusForRouteSummary(cashInHand,totalInventoryProductDO,shipQty,unitCode,inventoryStatusAmounts,deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(inventoryStatusAmounts[0])));
			String[] strInner  = str.split("\n");
		    for(int i=0;i<strInner.length;i++) {
	   	   canvas.drawText(strInner[i], 60, orderHeaderStartingYAxis, getPaintObjNormal());
	   	   // Body lines step 20 px, twice the header spacing.
	   	   orderHeaderStartingYAxis +=20;
		    }
		    	orderHeaderStartingYAxis +=20;
			canvas.drawText(String.format("%1$-50.50s \r\n","CASH STATUS"), 60,orderHeaderStartingYAxis, centerOrginal_New());
			orderHeaderStartingYAxis +=20;
			str= getCashStatusForRouteSummary(cashIn);
		 	   strInner  = str.split("\n");
			   for(int i=0;i<strInner.length;i++) {
		    	   canvas.drawText(strInner[i], 60,orderHeaderStartingYAxis, getPaintObjNormal());

				   	   orderHeaderStartingYAxis +=20;
			   }
			icon.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		file = new File(myDir + "/" + fileName);
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
	/**
	 * Builds header text in which each value is trimmed and cut to its first 20 characters before
	 * being padded to its column; the second line appears only when isOrderOrInvoice is true.
	 */
	private String printOrderHeader(String invRef,String custCode,String dt,String site,String salesman,String route,String time,boolean isOrderOrInvoice)
	{
		Paint paint = new Paint();

		String header="";

	    paint.setTypeface(Typeface.MONOSPACE);
	    paint.setTextSize(20);

	    
	    header += String.format("%1$-12.12s %2$-60.60s %3$-15.15s %4$15.15s \r\n",
	    		"Customer#: ", custCode.trim().length()>=20 ?custCode.trim().substring(0, 20) : custCode.trim(), "Sales Date: ", (dt.trim().length()>=20 ? dt.trim().substring(0, 20) : dt.trim())+"\n");
	    
	    if(isOrderOrInvoice)
		header += String.format("%1$-14.14s %2$-50.50s %3$-18.18s %4$25.25s \r\n",
				custCode.length()>=20 ? custCode.trim().substring(0, 20) : custCode.trim(), site.length()>=20 ? site.trim().substring(0, 20) : site.trim(), invRef.length()>=20 ? invRef.trim().substring(0, 20) : invRef.trim(), (custCode.length()>=20 ? custCode.trim().substring(0, 20) : custCode.trim())+"\n");

	    header += String.format("%1$-14.14s %2$-51.51s %3$-15.15s %4$15.15s \r\n",
	    		"salesman: ",(salesman.length()>=20) ? salesman.trim().substring(0, 20) : salesman.trim(), "Invoice Date:", (dt.trim().length()>=20 ? dt.trim().substring(0, 20) : dt.trim())+"\n");


	    header += String.format("%1$-15.15s %2$-64.64s %3$-15.15s %4$17.17s \r\n",
	    		"ROUTE: ", route.length()>=20 ? route.trim().substring(0, 20) : route.trim(), "Time :", (time.length()>=20 ? time.trim().substring(0, 20) : time.trim())+"\n");
	    

	    return header;
	}

}
