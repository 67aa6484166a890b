package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.panasonic.R;

/*
 * Printer helper methods that build header text blocks, signature blocks and paint settings for Zebra receipts.
 */
public class ZebraPrintUtilsYaumiNew {

    private Context context;
	private Preference preference;


	/**
	 * Each header row is padded to fixed widths with "%-N.Ns", which pads and also truncates to N
	 * characters, so the final cut is N, not the 20-character substring. For example, "Salesman: "
	 * (10 chars) is padded to 14.
	 */
	private String printOrderHeader_SALESSUMMARY(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		if (isInvoiceOrderNumberRequired) {
			// The trailing "\n" is appended inside the last field, so it counts toward that
			// field's width. A value longer than 14 characters loses its line break to the
			// 15-character precision.
			formattedTxt = formattedTxt + String.format("%1$-14.14s %2$-50.50s %3$-18.18s %4$15.15s \r\n", invNumber.length() >=20 ? invNumber.trim().substring(0,20):invNumber.trim(), customerId.length() >=20 ? customerId.trim().substring(0,20):customerId.trim(), docNo.length() >=20 ? docNo.trim().substring(0,20):docNo.trim(), (invNumber.length() >=20 ? invNumber.trim().substring(0,20):invNumber.trim()) + "\n");
        }

		// The date is right-justified in 15 columns. A 10-character date plus "\n" gets 4 leading
		// spaces, and the embedded newline comes before the row's own " \r\n".
		formattedTxt = formattedTxt + String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n", "Salesman: ", customerName.length() >=20 ? customerName.trim().substring(0,20):customerName.trim(), "Invoice Date:", (invDate.trim().length() >= 20 ? invDate.trim().substring(0, 20) : invDate.trim()) + "\n");

		return formattedTxt;
	}


	private String printOrderHeader_SALESSUMMARYRight(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";


        if (isInvoiceOrderNumberRequired) {
			// docNo and invNumber are joined with no separator. The whole row, including its "\n",
			// must fit in 105 characters or the break is cut.
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", (docNo.length() >= 20 ? docNo.trim().substring(0, 20) : docNo.trim()) + (invNumber.length() >= 20 ? invNumber.trim().substring(0, 20) : invNumber.trim()) + "\n");
		}


		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Date:"+  (invDate.trim().length() >=20 ? invDate.trim().substring(0,20):invDate.trim())+"\n");

			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Route: "+preference.getStringFromPreference("ROUTE_CODE", "")+"\n");

		return formattedTxt;
	}

	private String printOrderHeader_SALESSUMMARY1(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";


        if (isInvoiceOrderNumberRequired) {
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", (invNumber.length() >= 20 ? invNumber.trim().substring(0, 20) : invNumber.trim()) + (customerId.length() >= 20 ? customerId.trim().substring(0, 20) : customerId.trim()) + "\n");
		}


		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Salesman: "+  (customerName.length() >=20 ? customerName.trim().substring(0,20):customerName.trim())+"\n");

			// The time is read when the header is built, not taken from the timing argument.
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Time: "+CalendarUtils.getHoursAndMins()+"\n");

		return formattedTxt;
	}

	private String printOrderHeader_ROUTSUMMARYRight(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";


        if (isInvoiceOrderNumberRequired) {
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", (docNo.length() >= 20 ? docNo.trim().substring(0, 20) : docNo.trim()) + (invNumber.length() >= 20 ? invNumber.trim().substring(0, 20) : invNumber.trim()) + "\n");
		}


		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Date: "+  (invDate.trim().length() >=20 ? invDate.trim().substring(0,20):invDate.trim())+"\n");

			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Doc: 11021512545\n");

		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Time: "+CalendarUtils.getHoursAndMins()+"\n");

		return formattedTxt;
	}

	private String printOrderHeader_ROUTSUMMARY1(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";


        if (isInvoiceOrderNumberRequired) {
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", (invNumber.length() >= 20 ? invNumber.trim().substring(0, 20) : invNumber.trim()) + (customerId.length() >= 20 ? customerId.trim().substring(0, 20) : customerId.trim()) + "\n");
		}


		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Salesman: "+  (customerName.length() >=20 ? customerName.trim().substring(0,20):customerName.trim())+"\n");

			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Route: "+preference.getStringFromPreference("ROUTE_CODE", "")+"\n");

		return formattedTxt;
	}

	private String printOrderHeader_Payment_Receipt(JourneyPlanDO jpdo, String receiptNo, String customerNo, String rctDate, String sitename,String salesman,String siteno,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		// The customer number is cut to 20 characters but then padded to a 70-wide field. The
		// payment date gets only 8 columns, and its "\n" is kept only when the date is 7
		// characters or fewer.
		formattedTxt = formattedTxt +  String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n","Customer#: ", customerNo.trim().length() >=20 ? customerNo.trim().substring(0,20):customerNo.trim() ,  "Payment Date: ", ( rctDate.trim().length() >=20 ? rctDate.trim().substring(0,20):rctDate.trim())+"\n");

		formattedTxt = formattedTxt + "\r\n";

		if (isInvoiceOrderNumberRequired) {

			// The third field is just "\n" at width 1. This ends the row before " \r\n" and leaves
			// a space-only line after it.
			formattedTxt = formattedTxt + String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n", ( sitename.length() >=20 ? sitename.trim().substring(0,20):sitename.trim()),
							(receiptNo.length() >=20 ? receiptNo.trim().substring(0,20):receiptNo.trim()),
							 "\n");

		}

		// Both address lines are joined with ",", so two empty lines print as a single comma. A
		// null address part prints as "null". addresss3 and a trailing " \n" share an 8-character
		// field.
		formattedTxt = formattedTxt + String.format("%1$-12.12s %2$-75.75s %3$-15.15s %4$8.8s \r\n\n", "Address#: ",jpdo.addresss1+","+jpdo.addresss2, "" + context.getString(R.string.accept),  jpdo.addresss3+" \n");

		formattedTxt = formattedTxt + String.format("%1$-14.14s %2$-65.65s %3$-15.15s %4$15.15s \r\n", "Salesman: ",
				(salesman.length() >= 20 ? salesman.trim().substring(0, 20) : salesman.trim()), "Time:",
				(timing.trim().length() >= 20 ? timing.trim().substring(0, 20) : timing.trim()) + "\n");

		return formattedTxt;
	}

	private String printOrderHeader_Payment_Receiptone(JourneyPlanDO jpdo, String receiptNo, String customerNo, String rctDate, String sitename,String salesman,String siteno,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		formattedTxt = formattedTxt +  String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n","Customer#: ", customerNo.trim().length() >=20 ? customerNo.trim().substring(0,20):customerNo.trim() ,  "Payment Date: ", ( rctDate.trim().length() >=20 ? rctDate.trim().substring(0,20):rctDate.trim())+"\n");

		formattedTxt = formattedTxt + "\r\n";

		if (isInvoiceOrderNumberRequired) {

			// Unlike the other header, the site name is not cut to 20 first. Only the 80-character
			// precision limits it.
			formattedTxt = formattedTxt + String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n", ( sitename ),
					(receiptNo.length() >=20 ? receiptNo.trim().substring(0,20):receiptNo.trim()),
					"\n");
		}

		String formattedAddress;

		// Address counts as blank when both lines are empty or hold only commas
		if((jpdo.addresss1.equalsIgnoreCase("")||jpdo.addresss1.equalsIgnoreCase(",")||jpdo.addresss1.equalsIgnoreCase(",,"))&&(jpdo.addresss2.equalsIgnoreCase("")||jpdo.addresss2.equalsIgnoreCase(",")||jpdo.addresss2.equalsIgnoreCase(",,"))){
			// The blank branch drops addresss3 and widens the first field to 97, so the accept
			// label starts at column 98 instead of column 82.
			formattedAddress = String.format("%1$-97.97s %2$-15.15s %3$15.15s \r\n", "Address#: " , ""+context.getString(R.string.accept), " \n");
		}else {

			formattedAddress = String.format("%1$-12.12s %2$-68.68s %3$-8.8s %4$-8.8s \r\n\n", "Address#: ",jpdo.addresss1+","+jpdo.addresss2, ""+context.getString(R.string.accept), ""+jpdo.addresss3);
				}
		formattedTxt = formattedTxt + formattedAddress;
		formattedTxt = formattedTxt + String.format("%1$-14.14s %2$-66.66s %3$-8.8s %4$-15.15s \r\n", "Salesman: ",
				(salesman.length() >= 20 ? salesman.trim().substring(0, 20) : salesman.trim()), "Time:",
				(timing.trim().length() >= 20 ? timing.trim().substring(0, 20) : timing.trim()) + "\n");

		return formattedTxt;
	}


	private String printOrderHeader_Payment_Receiptone1(JourneyPlanDO jpdo, String receiptNo, String customerNo, String rctDate, String sitename,String salesman,String siteno,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		// Rows here use a single 105-wide field and two trailing spaces before "\r\n", so label
		// and value are combined before padding.
		String formattedTxt1 =  String.format("%1$-105.105s  \r\n","Customer#: " + (customerNo.trim().length() >=20 ? customerNo.trim().substring(0,20):customerNo.trim()));
		formattedTxt = formattedTxt + formattedTxt1;
		formattedTxt = formattedTxt + "\r\n";

		if (isInvoiceOrderNumberRequired) {
			String formattedTxt2 = String.format("%1$-105.105s  \r\n", sitename + "\n");
			formattedTxt = formattedTxt + formattedTxt2;
		}

		String formattedAddress;
		// Joined with a space and cut to 54 characters. With the 10-character "Address#: " label
		// and "\n", this stays well inside the 105 precision.
		String formattedAddress1 = jpdo.addresss1+" "+jpdo.addresss2;
		if (formattedAddress1.length() > 54){
			formattedAddress1 = formattedAddress1.substring(0,54);
		}
			// Address counts as blank when both lines are empty or hold only commas
			if((jpdo.addresss1.equalsIgnoreCase("")||jpdo.addresss1.equalsIgnoreCase(",")||jpdo.addresss1.equalsIgnoreCase(",,"))&&(jpdo.addresss2.equalsIgnoreCase("")||jpdo.addresss2.equalsIgnoreCase(",")||jpdo.addresss2.equalsIgnoreCase(",,"))){
			formattedAddress = String.format("%1$-105.105s  \r\n", "Address#: " +" \n");
			}else {
				formattedAddress = String.format("%1$-105.105s  \r\n", "Address#: " + formattedAddress1 + "\n");
				}

		formattedTxt = formattedTxt + formattedAddress;
		formattedTxt = formattedTxt + String.format("%1$-105.105s  \r\n", "Salesman: "+(salesman.length() >= 20 ? salesman.trim().substring(0, 20) : salesman.trim())+"\n");

		formattedTxt = formattedTxt + String.format("%1$-105.105s  \r\n", "Route: "+preference.getStringFromPreference("ROUTE_CODE", "") +" \n");

		return formattedTxt;
	}


	private String printOrderHeader_Payment_ReceiptoneRight(JourneyPlanDO jpdo, String receiptNo, String customerNo, String rctDate, String sitename,String salesman,String siteno,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		String formattedTxt1 =  String.format("%1$-105.105s  \r\n","Payment Date: "+( rctDate.trim().length() >=20 ? rctDate.trim().substring(0,20):rctDate.trim())+"\n");
		formattedTxt = formattedTxt + formattedTxt1;

		if (isInvoiceOrderNumberRequired) {
			String formattedTxt2 = String.format("%1$-105.105s  \r\n", jpdo.SiteName_ar + "\n");
			formattedTxt = formattedTxt + formattedTxt2;
			}

		// Two empty lines separate the date and site block from the address block.
		formattedTxt = formattedTxt + "\r\n";
		formattedTxt = formattedTxt + "\r\n";

		String formattedAddress;
		// Address counts as blank when both lines are empty or hold only commas
		if((jpdo.addresss1.equalsIgnoreCase("")||jpdo.addresss1.equalsIgnoreCase(",")||jpdo.addresss1.equalsIgnoreCase(",,"))&&(jpdo.addresss2.equalsIgnoreCase("")||jpdo.addresss2.equalsIgnoreCase(",")||jpdo.addresss2.equalsIgnoreCase(",,"))){
			// On this side the Arabic address is printed whichever branch runs. addresss3 is
			// appended directly, with no separator, only when the English address is non-blank.
			formattedAddress = String.format("%1$-105.105s  \r\n", jpdo.ArabicAddress +" \n");
		}else {
			formattedAddress = String.format("%1$-105.105s  \r\n", jpdo.ArabicAddress + jpdo.addresss3 + "\n");
		}

		formattedTxt = formattedTxt + formattedAddress;
		formattedTxt = formattedTxt + String.format("%1$-105.105s  \r\n", "Time:"+(timing.trim().length() >= 20 ? timing.trim().substring(0, 20) : timing.trim())+ "\n");

		return formattedTxt;
	}




	/**
	 * The three header paints differ only in text size (20, 38, 16). The second setTypeface call
	 * replaces the first. DEFAULT_BOLD is proportional, so space-padded columns drawn with it do
	 * not line up.
	 */
	private Paint getPaintObjHeader() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setTextSize(20);
		return paint;
	}
	private Paint getPaintObjHeader1() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setTextSize(38);
		return paint;
	}
	private Paint getPaintObjHeaderNew() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setTextSize(16);
		return paint;
	}





	/**
	 * Strips leading zeros but keeps one zero for an all-zero code: "000123" becomes "123", and
	 * "0000" becomes "0". An empty string stays empty, and null throws.
	 */
	public String getItemCode(String item){

		item = item.replaceFirst("^0+(?!$)", "");

		return item;
	}

	/**
	 * Every row goes through "%-130.130s", so a row whose own "\n" fits within 130 characters
	 * splits into two entries: the drawn text, then a run of padding spaces ending in "\r".
	 * Callers receive both kinds of entry.
	 */
	public String[] printSignature(String text1,String text2,String text3){
		String formattedTxt = "";

		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","------------------------------------------------------ -----------------------------------------------------\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","------------------------------------------------------ -----------------------------------------------------\n");
		// If text1 and text2 are long enough to push this row past 130 characters, the inner "\n"
		// is cut off. The row then stays one entry that ends in padding and "\r".
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","                   "+ text1 +"                                     "+ text2 +"                  \n");
		// text3 is followed by a fixed run of spaces in a 65-wide field. A long text3 pushes the
		// inner "\n" past the precision, and this row then becomes a single entry.
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-50.50s %3$-65.65s \r\n", " ", "                                       "
				, text3+"                                        \n");
		// String.split drops the empty string after the final "\r\n". The last array entry is
		// therefore the trailing padding of the text3 row.
		String[] addressLine = formattedTxt.split("\n");
		return addressLine;


	}

	public String[] printSignaturenew(String text1,String text2,String text3){
		String formattedTxt = "";

		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","------------------------------------ -----------------------------------\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","------------------------------------ -----------------------------------\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","                 "+ text1 +"                                                                  "+ text2 +"                  \n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", " ", ""
				, text3+"                                        \n");
		String[] addressLine = formattedTxt.split("\n");
		return addressLine;


	}

	public String[] printcASHrECsIGN(String text1,String text2,String text3){
		String formattedTxt = "";

		// An empty 130-wide field makes this a leading entry of spaces ending in "\r", which acts
		// as a blank spacer row.
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","-------------------------------------------------------------------------\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","  "+ text1 +"        SUPERVISOR                "+ text2 +"                  \n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", " ", ""
				, text3+"                                        \n");
		String[] addressLine = formattedTxt.split("\n");
		return addressLine;


	}
	/**
	 * Signature and body paints use MONOSPACE so that the space padding produced by String.format
	 * keeps columns aligned. Stroke width has no effect on text drawn with the default fill style.
	 */
	private Paint getPaintObjSig() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		paint.setTextSize(16);
		return paint;
	}


	private Paint getPaintObjNormal() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		paint.setTextSize(20);
		return paint;
	}


	/**
	 * Same monospace face as the normal paint, but bold. The sales variant is 16 and the
	 * sales-summary variant below is 17.
	 */
	private Paint getPaintObjNormalSales() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		paint.setTextSize(16);
		return paint;
	}

	private Paint getPaintObjNormalSalessummary() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		paint.setTextSize(17);
		return paint;
	}
}
