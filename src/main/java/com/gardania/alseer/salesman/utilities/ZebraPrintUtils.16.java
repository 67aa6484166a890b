package com.gardania.alseer.salesman.utilities;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * This @ZebraPrintUtils defined for all report builders of ZebraPrint They
 * consist methods to create report for cash and order reports
 */
public class ZebraPrintUtils {

	private Preference preference;
	private DecimalFormat amountFormate;

	/**
	 * Renders the GOOD RETURN report into a JPEG image under "PrinterTest".
	 *
	 * @param goodreturn_lst returned items to be listed
	 * @return Bitmap - decoded from the saved image file
	 */
	public Bitmap saveGoodReturnReport(Vector<TrxDetailsDO> goodreturn_lst) {
		File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PrinterTest");
		myDir.mkdirs();
		Random generator = new Random();
		int n = 101;
		// nextInt(101) gives 0 to 100, so the name runs from Image-100.jpg to Image-200.jpg, and a
		// new report can reuse the name of an earlier one.
		n = generator.nextInt(n);
		String fname = "Image-" + (100 + n) + ".jpg";
		File file = new File(myDir, fname);
		// An earlier image with the same name is removed, so it is replaced rather than kept.
		if (file.exists())
			file.delete();
		try {
			FileOutputStream fout = new FileOutputStream(file);
			// Each item takes 60 px of height on top of a fixed 800 px for the logo, headers and
			// totals. For example, 5 items give 300 + 800 = 1100 px, and an empty list gives 800
			// px.
			int noofgoods = (goodreturn_lst.size() * 30) * 2;
			Bitmap bitmap = Bitmap.createBitmap(930, noofgoods + 800, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			// The whole canvas is filled white first so the text is drawn on a solid background.
			canvas.drawRect(0, 0, 930, noofgoods + 800, paint);
			BitmapFactory.Options options = new BitmapFactory.Options();
			canvas.drawBitmap(getBitmapLogo(""), 60, 0, null);
			String folio_no = "N/A";
			String lpo_number = "N/A";
			String lpo_date = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String invoice_number = "N/A";
			String cust_name = preference.getStringFromPreference(Preference.USER_ID, "") + "-" +
					preference.getStringFromPreference(Preference.USER_NAME, "");
			String vat_number = preference.getStringFromPreference("ROUTE_CODE", "");
			String date = CalendarUtils.getHoursAndMins();
			String salesman_details = printOrderHeader_ROUTSUMMARY1(folio_no, lpo_number, lpo_date, invoice_number, cust_name, vat_number, date, false);
			// x is the vertical baseline here. Left header lines start at 201 px, below the logo,
			// and step down 10 px each.
			int x = 201;
			int y = 10;
			String[] lines = salesman_details.split("\n");
			for (int i = 0; i < lines.length; ++i) {
				canvas.drawText(lines[i], 60, x, getPaintObjHeader()); // drawText
				x += y;
			}
			String folio_no1 = "N/A";
			String lpo_number1 = "N/A";
			String lpo_date1 = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String invoice_number1 = "N/A";
			String cust_name1 = preference.getStringFromPreference(Preference.USER_ID, "") + "-" +
					preference.getStringFromPreference(Preference.USER_NAME, "");
			String vat_number1 = preference.getStringFromPreference("ROUTE_CODE", "");
			String date1 = CalendarUtils.getHoursAndMins();
			String salesman_details1 = printOrderHeader_ROUTSUMMARYRight(folio_no1, lpo_number1, lpo_date1, invoice_number1, cust_name1, vat_number1, date1, false);
			int x1 = 201;
			int y1 = 10;
			String[] lines1 = salesman_details1.split("\n");
			for (int i = 0; i < lines1.length; ++i) {
				int length = getlength(lines1[i].trim(), getPaintObjHeader());
				int pos = 850 - length;
				canvas.drawText(lines1[i], pos, x1, getPaintObjHeader());
				x1 += y1;
			}
			String overall_discount = "GOOD RETURN";
			// The title is placed 30 px below the last left header line. The height of the right
			// header does not move it.
			int itemx = x + 30;
			int gap = 0;
			canvas.drawText(overall_discount, 370, itemx, centerHeader_NEW());
			int col0x = itemx + 35;
			int dwatlinegap = 17;
			// The table starts 85 px below the title baseline.
			int MainItem_gap = col0x + 50;
			{
				String mytest = printTopCash();
				gap = 20;
				String[] lines_ = mytest.split("\n"); // Split text into lines
				for (int i_ = 0; i_ < lines_.length; ++i_) {
					canvas.drawText(lines_[i_], 60, MainItem_gap, getPaintObjNormal()); // drawText
					MainItem_gap = MainItem_gap + gap;
				}
			}
			MainItem_gap += 20;
			{
				String mytest = printInnerCash(goodreturn_lst);
				gap = dwatlinegap;
				String[] lines_ = mytest.split("\n"); // Split text into lines
				for (int i_ = 0; i_ < lines_.length; ++i_) {
					canvas.drawText(lines_[i_], 60, MainItem_gap, getPaintObjNormal()); // drawText
					MainItem_gap = MainItem_gap + gap;
				}
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image is read back from the saved file, not taken from the bitmap in memory.
		// BitmapFactory.decodeFile returns null if the file cannot be decoded.
		Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
		return bmp;
	}

	/**
	 * Only saveBadReturnReport uses this directory; saveGoodReturnReport builds its own path.
	 */
	File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PrinterTest");
	/**
	 * Builds the GOOD RETURN table body in the same 9/35/13/30 column layout as printTopCash.
	 */
	private String printInnerCash(Vector<TrxDetailsDO> dataObject) throws UnsupportedEncodingException, IOException {
		String sb = "";
		float tvalue1 = 0;
		float totalqty=0;
		TrxDetailsDO tDo = null;
		for (Iterator<TrxDetailsDO> it = dataObject.iterator(); it.hasNext(); ) {
			tDo = it.next();
			// Overwrites requestedBU on the caller's item with quantityLevel2, with the fraction
			// dropped. The caller sees this change.
			tDo.requestedBU = (int) tDo.quantityLevel2;
			// The precision in each conversion cuts off longer values. For example, a description
			// over 35 characters is shortened to 35.
			sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
					""+ tDo.itemCode, ""+ tDo.itemDescription,
					""+ tDo.requestedBU, ""+  amountFormate
							.format(tDo.calculatedamnt));
			sb += "\r\n";
			// The alternate description has no minus flag, so it is right-aligned in its 35
			// columns. itemAltDescription must not be null because trim() is called on it.
			sb += String.format("%1$-9.9s %2$35.35s %3$-13.13s %4$-30.30s\r\n",
					"", ""+  tDo.itemAltDescription.trim(), "", "\r\n");
			tvalue1 = (float) (tvalue1 + tDo.calculatedamnt);
			totalqty=totalqty+(float)( tDo.requestedBU);
		}
		try {
			sb += this.writehorinzontaldividerforline();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only the first four arguments are printed; String.format ignores the extra ones.
		sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n", "", "Grand-Total :", "" + totalqty,
				"" +  amountFormate
						.format(tvalue1),
				"" + totalqty, ""+  amountFormate
								.format(tvalue1)
						+ "\r\n");
		sb += this.writehorinzontaldividerforline();
		sb += "\n";
		// Only the four empty arguments are printed, so this line is blank padding.
		sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
				"", "", "",
				"" , "Tot. GD.Returns" , tvalue1 + "\r\n");
		sb += "\n";
		sb += "\n";
		sb += "\n";
		sb += "\n";
		sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
				"", "", "Tot. Value", ""+  amountFormate
						.format(tvalue1)
						+ "\r\n");

		return sb;
	}


	/**
	 * Builds the BAD RETURN table body in the seven-column layout of printTopCash1. CREDIT and IN
	 * are always "N/A".
	 */
	private String printInnerCash1(Vector<TrxDetailsDO> dataObject) throws UnsupportedEncodingException, IOException {
		String sb = "";
		float totalqty=0;
		float tvalue1 = 0;
		TrxDetailsDO tDo = null;
		for (Iterator<TrxDetailsDO> it = dataObject.iterator(); it.hasNext(); ) {
			tDo = it.next();
			// CS shows quantityLevel2 and PC shows quantityLevel3, each cut to 7 characters.
			sb += String.format(
					"%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
					"" + tDo.itemCode, ""
							+ tDo.itemDescription, "N/A", "N/A",
					"" + tDo.quantityLevel2, ""
							+ tDo.quantityLevel3,  amountFormate
							.format((tDo.calculatedamnt))
							+ "\r\n");
			sb += String.format("%1$-9.9s %2$-20.20s %3$-10.10s %4$-10.10s %5$-7.7s %6$-30.30s\r\n",
					"   ", ""
							+ tDo.itemAltDescription, "", "", "", "\r\n");
			tvalue1 = (float) (tvalue1 + tDo.calculatedamnt);
			// requestedBU is summed as each item already holds it; this method does not set it.
			totalqty=totalqty+(float)( tDo.requestedBU);
		}
		sb += this.writehorinzontaldividerforline();
		sb += String.format(
				"%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
				"", "Sub-Total :", "N/A",
				"N/A", "",  "" + totalqty,
				amountFormate
						.format(tvalue1) + "\r\n");
		sb += this.writehorinzontaldividerforline();

		sb += String.format(
				"%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
				"", "Grand-Total :", "N/A",
				"N/A", "", ""+ totalqty,
				amountFormate.format((tvalue1))
						+ "\r\n");
		sb += "\n";
		sb += "\n";
		sb += "\n";
		sb += "\n";
		// The unformatted total goes into the 30-wide last column, next to "Tot. Returns".
		sb += String.format(
				"%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
				"", "", "", "",
				"", "Tot. Returns", tvalue1
						+ "\r\n");

		return sb;
	}

	/**
	 * Header widths match the rows of printInnerCash, so the columns line up.
	 */
	public String printTopCash() throws UnsupportedEncodingException, IOException {
		String sb = "";
		sb += this.writehorinzontaldividerforline();
		sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
				"ITEM#", "ENG. DESC", "QTY", "AMOUNT\r\n");
		sb += this.writehorinzontaldividerforline();
		return sb;
	}


	/**
	 * Header widths match the rows of printInnerCash1.
	 */
	public String printTopCash1() throws UnsupportedEncodingException, IOException {
		String sb = "";
		sb += String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
				"ITEM#", "DESC", "CREDIT", "IN", "CS", "PC", "AMOUNT\r\n");
		sb += this.writehorinzontaldividerforline();
		return sb;
	}

	public Bitmap saveBadReturnReport(Vector<TrxDetailsDO> goodreturn_lst) {
		// Uses the shared myDir field; file naming and image size follow the same rules as
		// saveGoodReturnReport.
		myDir.mkdirs();
		Random generator = new Random();
		int n = 101;
		n = generator.nextInt(n);
		String fname = "Image-" + (100 + n) + ".jpg";
		File file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		try {
			FileOutputStream fout = new FileOutputStream(file);
			int noofgoods = (goodreturn_lst.size() * 30) * 2;
			Bitmap bitmap = Bitmap.createBitmap(930, noofgoods + 800, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, 930, noofgoods + 800, paint);
			BitmapFactory.Options options = new BitmapFactory.Options();
			canvas.drawBitmap(getBitmapLogo(""), 60, 0, null);
			String folio_no = "N/A";
			String lpo_number = "N/A";
			String lpo_date = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String invoice_number = "N/A";
			String cust_name = preference.getStringFromPreference(Preference.USER_ID, "") + "-" +
					preference.getStringFromPreference(Preference.USER_NAME, "");
			String vat_number = preference.getStringFromPreference("ROUTE_CODE", "");
			String date = CalendarUtils.getHoursAndMins();
			String salesman_details = printOrderHeader_ROUTSUMMARY1(folio_no, lpo_number, lpo_date, invoice_number, cust_name, vat_number, date, false);
			int x = 201;
			int y = 10;
			String[] lines = salesman_details.split("\n");
			for (int i = 0; i < lines.length; ++i) {
				canvas.drawText(lines[i], 60, x, getPaintObjHeader()); // drawText
				x += y;
			}
			String folio_no1 = "N/A";
			String lpo_number1 = "N/A";
			String lpo_date1 = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String invoice_number1 = "N/A";
			String cust_name1 = preference.getStringFromPreference(Preference.USER_ID, "") + "-" +
					preference.getStringFromPreference(Preference.USER_NAME, "");
			String vat_number1 = preference.getStringFromPreference("ROUTE_CODE", "");
			String date1 = CalendarUtils.getHoursAndMins();
			String salesman_details1 = printOrderHeader_ROUTSUMMARYRight(folio_no1, lpo_number1, lpo_date1, invoice_number1, cust_name1, vat_number1, date1, false);
			int x1 = 201;
			int y1 = 10;
			String[] lines1 = salesman_details1.split("\n");
			for (int i = 0; i < lines1.length; ++i) {
				int length = getlength(lines1[i].trim(), getPaintObjHeader());
				int pos = 850 - length;
				canvas.drawText(lines1[i], pos, x1, getPaintObjHeader());
				x1 += y1;
			}
			String overall_discount = "BAD RETURN";
			int itemx = x + 30;
			int gap = 0;
			canvas.drawText(overall_discount, 370, itemx, centerHeader_NEW());
			int col0x = itemx + 35;
			int dwatlinegap = 20;
			int MainItem_gap = col0x + 50;
			{
				String mytest = printTopCash1();
				gap = 20;
				String[] lines_ = mytest.split("\n"); // Split text into lines
				for (int i_ = 0; i_ < lines_.length; ++i_) {
					canvas.drawText(lines_[i_], 60, MainItem_gap, getPaintObjNormal()); // drawText
					MainItem_gap = MainItem_gap + gap;
				}
			}
			MainItem_gap += 20;
			{
				String mytest = printInnerCash1(goodreturn_lst);
				gap = dwatlinegap;
				String[] lines_ = mytest.split("\n"); // Split text into lines
				for (int i_ = 0; i_ < lines_.length; ++i_) {
					canvas.drawText(lines_[i_], 60, MainItem_gap, getPaintObjNormal());// drawText
					// Rows always step down a fixed 20 px, which is equal to dwatlinegap here.
					MainItem_gap = MainItem_gap + 20;
				}
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
		return bmp;
	}

}
