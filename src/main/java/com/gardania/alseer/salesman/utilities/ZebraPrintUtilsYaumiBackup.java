package com.gardania.alseer.salesman.utilities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.norvazo.app.port.bluetooth.ZebraPrinterConnector;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.panasonic.R;
import com.zebraprintinglibrary.PrintLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

/**
 * Prints receipts and reports on a Zebra printer: renders them as bitmaps and
 * builds the fixed-width header and divider text.
 */
public class ZebraPrintUtilsYaumiBackup {
	private boolean status;
	private Context context;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothSocket mmSocket;
	private OutputStream mmOutputStream;
	private InputStream mmInputStream;
	boolean stopWorker;
	private boolean isTestMode = false;
	private int printcount = 0;
	private boolean isFakePrice = true;
	private String headerText = "";
	private String extraText = "";
	private int totalStockInventorySummaryInventory = 0;
	private int totalNoOfChequesCollected = 0;
	private int outerCount = 0;
	private int innerCount = 0;
	public String strTotalPage = "#STRING_TOTAL_PAGE#";
	private float totalSalesEOT = 0.0f;
	private float totalNetSalesEOT = 0.0f;
	private float totalDiscountEOT = 0.0f;
	private float totalDiscountEOTReturn = 0.0f;
	private float totaldamageEOT = 0.0f;
	File myDir = new File(Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/PrinterTest");
	private DecimalFormat deffQty;
	private DecimalFormat deffAmt;
	private DecimalFormat qtyFormater;
	private DecimalFormat amountFormate;

	private String custArabicName;
	private Preference preference;

	/**
	 * Keeps the context for later casts in print(), so it must be a BaseActivity that also
	 * implements ZebraPrinterConnector. numberOfZeros sets the fraction digits of all three number
	 * formats.
	 */
	public ZebraPrintUtilsYaumiBackup(Context context, String mBussinessName,
			String strcurencyCode, int numberOfZeros) {
		this.context = context;
		this.curencyCode = strcurencyCode;
		preference = new Preference(context);

		deffAmt = (DecimalFormat) NumberFormat.getNumberInstance(new Locale(
				"en_US"));
		// This replaces the NumberFormat from the line above. Only this pattern and the settings
		// below take effect.
		deffAmt = new DecimalFormat("##.###");
		// Min and max fraction digits are equal, so every value gets exactly numberOfZeros
		// decimals. With 2, 5 gives "5.00" and 12.3 gives "12.30". With 0, no decimal point is
		// printed.
		deffAmt.setMinimumFractionDigits(numberOfZeros);
		deffAmt.setMaximumFractionDigits(numberOfZeros);
		// The separators come from this fixed locale rather than the device default, so the
		// printed layout does not change with phone settings.
		deffAmt.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale(
				"en_US")));

		qtyFormater = (DecimalFormat) NumberFormat.getNumberInstance(new Locale(
				"en_US"));
		qtyFormater = new DecimalFormat("##.###");
		qtyFormater.setMinimumFractionDigits(numberOfZeros);
		qtyFormater.setMaximumFractionDigits(numberOfZeros);
		qtyFormater.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale(
				"en_US")));

		amountFormate = (DecimalFormat) NumberFormat
				.getNumberInstance(new Locale("en_US"));
		// DecimalFormat applies only the last grouping interval, so this pattern still groups by
		// threes. With numberOfZeros 2, 1234567.5 gives "1,234,567.50".
		amountFormate = new DecimalFormat("#,##,##,##,###.###");
		amountFormate.setMinimumFractionDigits(numberOfZeros);
		amountFormate.setMaximumFractionDigits(numberOfZeros);
		amountFormate.setDecimalFormatSymbols(new DecimalFormatSymbols(
				new Locale("en_US")));

		custArabicName = context.getResources().getString(R.string.cancel);
	}


	/**
	 * Sends a rendered receipt bitmap to the Zebra printer. The string from setImageToPrinter goes
	 * out as text ahead of the image itself. Failures are only logged and end the connection; the
	 * caller gets no result.
	 */
	public void print(Bitmap bmp) {
		try {
			((BaseActivity) context).hideLoader();

			String strImagePrint = PrintLibrary.getPrinterZebraService()
					.setImageToPrinter();
			PrintLibrary.getPrinterZebraService().sendText(strImagePrint);
			// The width is always passed as 830, whatever bmp's width is. The height follows the
			// bitmap.
			PrintLibrary.getPrinterZebraSingleton().printImage(0, bmp, 830,
					bmp.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
			((ZebraPrinterConnector) context).disconnect();
		}


	}

	/**
	 * Draws the payment summary onto a white canvas, writes it as a JPEG under PrinterTest and
	 * returns the image decoded back from that file. The local myDir shadows the field of the same
	 * name.
	 */
	public Bitmap savePaymentSummary(String mBussinessName,
			Vector<Customer_InvoiceDO> vecCustomer_InvoiceDOs, String header1,
			String header2,boolean isVisibleCompanyDeatils, boolean isVisibleVatNumber, String reportType) {
		File myDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PrinterTest");

		if (!myDir.exists())
			myDir.mkdirs();

		Random generator = new Random();
		// nextInt(101) gives 0..100, so the name is Image-100.jpg to Image-200.jpg. A file left
		// with the same name is deleted and replaced.
		int n = generator.nextInt(101);
		n += 100;

		String fname = "Image-" + n + ".jpg";
		File file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(file);

			Customer_InvoiceDO objInvoiceDO = null;
			int totalRecieptsForCashCollection = 0;
			int totalRecieptsForNonCashCollection = 0;
			// Each invoice with a payment list adds that list's full size to the cash count. It
			// adds 1 to the non-cash count when reciptType is not "CASH". reciptType must be
			// non-null whenever vecPaymentDetailDOs is non-null and non-empty. An empty list adds
			// nothing.
			for (int i = 0; i < vecCustomer_InvoiceDOs.size(); i++) {
				objInvoiceDO = vecCustomer_InvoiceDOs.get(i);
				if (objInvoiceDO.vecPaymentDetailDOs != null) {
					// runs at most once per invoice
					for (int j = 0; j < objInvoiceDO.vecPaymentDetailDOs.size(); j = objInvoiceDO.vecPaymentDetailDOs
							.size() + 1) {

						if (!objInvoiceDO.reciptType
								.equalsIgnoreCase("CASH"))
							totalRecieptsForNonCashCollection += 1;
						totalRecieptsForCashCollection += objInvoiceDO.vecPaymentDetailDOs
								.size();
					}
				}
			}

			int headerFootercharLength = 350;
			int itemCharLength = 35;
			int extraSpace = 500;
			int imagewidth = 930;
			// The bitmap height is fixed at creation, so it must cover every row drawn below. For
			// 3 invoices, 5 payment details and 1 non-cash receipt: 350 + 500 + 35*5 + 25*1 + 35*3
			// = 1155 px.
			int hght = headerFootercharLength + extraSpace
					+ (itemCharLength * totalRecieptsForCashCollection)
					+ (totalRecieptsForNonCashCollection * 25)
					+ ((vecCustomer_InvoiceDOs.size()) * 35);
			Bitmap bitMap = Bitmap.createBitmap(imagewidth, hght,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitMap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);

			// A new ARGB_8888 bitmap is fully transparent. JPEG has no alpha channel, so any area
			// left unpainted would be saved as black instead of white.
			canvas.drawRect(0, 0, imagewidth, hght, paint);

			int genY = 0;
			canvas.drawBitmap(getBitmapLogo(mBussinessName),
					60, genY, null);
			// Text starts at baseline 201, below the logo drawn at y 0. A taller logo would
			// overlap the first line.
			genY = 201;

			String toCopyText = reportType;
			// Null or empty reportType prints ORIGINAL; any other value, whatever its content,
			// prints DUPLICATE.
			if (TextUtils.isEmpty(toCopyText))
				toCopyText = "ORIGINAL";
			else
				toCopyText = "DUPLICATE";
			canvas.drawText(toCopyText, 400, genY, centerOrginal_New());

			genY += 40;
			String strHeader =  getPaymentHeadder(isVisibleCompanyDeatils, isVisibleVatNumber);
			canvas.drawText(strHeader, 60, genY, centerHeader_NEW());
			genY += 50;
			String header = getPaymentTop(header1, header2)
					;
			// Each "\n"-separated piece becomes one canvas row. Header rows advance 20 px and
			// detail rows 30 px.
			String[] topInfo = header.split("\n");
			for (int i = 0; i < topInfo.length; i++) {
				canvas.drawText(topInfo[i], 60, genY,
						getPaintObjNormal());
				genY += 20;
			}
			genY += 20;
			String headerDetail = getPaymentListHeadder();
			String[] receiptInfo = headerDetail.split("\n");
			for (int i = 0; i < receiptInfo.length; i++) {
				canvas.drawText(receiptInfo[i], 60, genY,
						getPaintObjofHeaderInner());
				genY += 20;
			}
			genY += 10;
			String receiptDetail = getPaymentInner(vecCustomer_InvoiceDOs);
			String[] receiptDetailInfo = receiptDetail.split("\n");
			for (int i = 0; i < receiptDetailInfo.length; i++) {
				canvas.drawText(receiptDetailInfo[i], 60, genY,
						getPaintObjNormal());
				genY += 30;
			}
		


			// Quality 90 of 100. The returned image is this compressed version, not the bitmap
			// drawn above.
			bitMap.compress(Bitmap.CompressFormat.JPEG, 90, out);

			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// If writing failed, the file may be missing or partial, so the result can be null.
		Bitmap bitMap = BitmapFactory.decodeFile(file.getAbsolutePath());
		return bitMap;
	}

	private Paint getPaintObjofHeaderInner() {
		Paint paintObjNormal = new Paint();
		paintObjNormal.setColor(Color.BLACK);
		paintObjNormal.setTypeface(Typeface.DEFAULT_BOLD);
		// Text is drawn with the default fill style, so this stroke width does not change the
		// glyphs. The second setTypeface call overrides the first.
		paintObjNormal.setStrokeWidth(12);
		paintObjNormal.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,
				Typeface.BOLD));
		paintObjNormal.setTextSize(17);
		return paintObjNormal;

	}

	private Paint getPaintObjofHeaderInnerNew() {
		Paint paintObjNormal = new Paint();
		paintObjNormal.setColor(Color.BLACK);
		paintObjNormal.setTypeface(Typeface.DEFAULT_BOLD);
		paintObjNormal.setStrokeWidth(12);
		paintObjNormal.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,
				Typeface.BOLD));
		paintObjNormal.setTextSize(20);
		return paintObjNormal;
	}

	public Paint horizontalLine() {
		Paint paintObjNormal = new Paint();
		paintObjNormal.setColor(Color.BLACK);
		paintObjNormal.setTypeface(Typeface.MONOSPACE);
		paintObjNormal.setStrokeWidth(12);
		paintObjNormal.setTypeface(Typeface.create(Typeface.MONOSPACE,
				Typeface.NORMAL));
		paintObjNormal.setTextSize(15);
		return paintObjNormal;
	}

	public String writehorinzontaldivider() throws UnsupportedEncodingException,
			IOException {
		// The "-66.66" width and precision cut the pattern to exactly 66 characters, padding with
		// spaces if shorter. A space and CRLF follow, giving 69 characters. The sibling methods
		// differ only in that width.
		String data = String
				.format("%1$-66.66s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
		return data;
	}

	public String writehorinzontaldividerforline()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-80.80s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
		return data;
	}

	public String writehorinzontaldividerforlineSalesSummary()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-83.83s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
		return data;
	}

	public String writehorinzontaldividerNew()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-107.107s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
		return data;
	}

	public String writehorinzontaldividerNewPayment()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-100.100s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
		return data;
	}

	public String writehorinzontaldividerNewPaymentnew()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-117.117s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
		return data;
	}

	public String writehorinzontaldividerNew1()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-100.100s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
		return data;
	}

	public String writehorinzontaldividerNew12()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-127.127s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
		return data;
	}

	public String writehorinzontaldividerNew_ForSalesSummary()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-130.130s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
		return data;
	}

	public String writehorinzontaldividerNew_ForSalesSummarynew()
			throws UnsupportedEncodingException, IOException {
		String data = String
				.format("%1$-133.133s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
		return data;
	}

	/**
	 * Returns the sales header as rows: divider, column titles, divider. The "\n" added after the
	 * first divider adds an empty row. The "\n" inside the last column adds a row of spaces. Rows
	 * keep their trailing "\r".
	 */
	public String[] listHeader() throws UnsupportedEncodingException,
			IOException {

		String strData = "";
		strData = strData + writehorinzontaldividerNew_ForSalesSummarynew()
				+ "\n";
		strData = strData
				+ ""
				+ String.format(
						"%1$-20.20s %2$-20.20s %3$-10.10s %4$-10.10s %5$-17.17s %6$-20.20s %7$-17.14s %8$-21.21s \r\n",
						"ITEM CODE", "CASE/UNIT", "C.PRICE", "U.PRICE", "  DISC",
						"EXC. TAX", "TAX", "  AMNT\n");
		strData = strData + writehorinzontaldividerNew_ForSalesSummarynew();

		String strArray[] = strData.split("\n");

		return strArray;

	}

	public String[] listHeaderArabicFull()
			throws UnsupportedEncodingException, IOException {

		String strData = "";
		strData = strData + writehorinzontaldividerNew_ForSalesSummarynew()
				+ "\n";

		// isReturn defaults to false and is not set in this class, so the non-return layout is
		// used unless it is set elsewhere. The first two rows are resource strings, the next two
		// fixed English titles.
		if (isReturn == false)

		{
			strData = strData
					+ String
							.format("%1$-17.17s %2$-23.23s %3$-20.20s %4$-18.18s %5$-17.17s %6$-17.17s %7$-17.17s %8$-15.15s %9$-15.15s \r\n",
									context.getResources().getString(
											R.string.amnt)
											+ "",
									" "
											+ context.getResources()
													.getString(R.string.vat_1),
									context.getResources().getString(R.string.net1)
											+ "",
									context.getResources().getString(
											R.string.excise_1)
											+ "",
									context.getResources().getString(
											R.string.cash_desc)
											+ "",
									context.getResources().getString(
											R.string.price_1)
											+ "",
									context.getResources().getString(
											R.string.case_1)
											+ "",
									context.getResources().getString(
											R.string.eng)
											+ "",
									context.getResources().getString(
											R.string.item)
											+ "\n");
			strData = strData
					+ String
							.format("%1$-30.30s %2$-23.23s %3$-20.20s %4$-18.18s %5$-17.17s %6$-17.17s %7$-17.17s %8$-15.15s %9$-15.15s \r\n",
									"",
									" "
											+ context.getResources()
													.getString(R.string.vat_2),
									context.getResources().getString(R.string.net2)
											+ "",
									context.getResources().getString(
											R.string.excise_2)
											+ "",
									"",
									context.getResources().getString(
											R.string.unit_1)
											+ "/"
											+ context
													.getResources()
													.getString(R.string.case_1),
									context.getResources().getString(
											R.string.unit_1)
											+ "",
									context.getResources().getString(
											R.string.desc)
											+ "",
									context.getResources().getString(
											R.string.number)
											+ "\n");
			strData = strData
					+ String
							.format("%1$-12.12s %2$-12.12s %3$-10.10s %4$-18.18s %5$-15.15s %6$-15.15s %7$-15.15s %8$-10.10s %9$-10.10s \r\n",
									"ITEM", "       ", "CASE/", "  PRICE  ",
									"CASH", "EXCISE", "NET", "", "\n");
			strData = strData
					+ String
							.format("%1$-14.14s %2$-16.16s %3$-12.12s %4$-12.12s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-10.10s \r\n",
									"NO", "DESCRIPTION", "UNIT", "CASE/UNIT",
									"DISC.", "DUTY", "AMOUNT", "VAT", "AMOUNT\n");
		}
		else

		{
			strData = strData
					+ String
							.format("%1$14.14s %2$20.20s %3$15.15s %4$22.22s %5$-75.75s  %6$-20.20s %7$-10.10s \r\n",
									context.getResources().getString(
											R.string.amnt)
											+ "",
									context.getResources().getString(
											R.string.vat_1)
											+ "        ",
									context.getResources().getString(
											R.string.excise_1)
											+ "        ",
									context.getResources().getString(
											R.string.price_1)
											+ "      ",
									context.getResources().getString(
											R.string.case_1),
									context.getResources().getString(
											R.string.eng)
											+ "",
									context.getResources().getString(
											R.string.item)
											+ "\n");

			strData = strData
					+ String
							.format("%1$-20.20s %2$30.30s %3$-20.20s %4$-18.18s %5$-17.17s %6$-8.8s %7$-17.17s %8$-15.15s %9$-15.15s %10$-15.15s\r\n",
									"",
									context.getResources().getString(
											R.string.vat_2)
											+ "           ",
									context.getResources().getString(
											R.string.excise_2),
									context.getResources().getString(
											R.string.unit_1)
											+ "/"
											+ context
													.getResources()
													.getString(R.string.case_1),
									context.getResources().getString(
											R.string.unit_1),
									"",
									context.getResources().getString(
											R.string.batch_number_ar), context
											.getResources().getString(
													R.string.reason_ar), context
											.getResources().getString(
													R.string.desc), context
											.getResources().getString(
													R.string.number) + "\n");

			strData = strData
					+ String
							.format("%1$-14.14s %2$-20.20s %3$55.55s %4$-24.24s %5$-15.15s  %6$-10.10s %7$-10.10s \r\n",
									"ITEM", "       ", "  CASE/",
									"      PRICE", "EXCISE", "", "\n");

			// The return layout adds Reason, BATCH No and UPC columns. Their widths here total 27
			// characters plus separators.
			strData = strData
					+ String
							.format("%1$-14.14s %2$-20.20s %3$-13.13s %4$-9.9s %5$-5.5s %6$-12.12s %7$-12.12s %8$-15.15s  %9$-10.10s %10$-10.10s \r\n",
									"NO", " DESCRIPTION", "Reason", "BATCH No",
									"UPC", "UNIT", "CASE/UNIT", "DUTY", "VAT",
									"AMOUNT\n");

		}

		strData = strData + writehorinzontaldividerNew_ForSalesSummarynew();

		String strArray[] = strData.split("\n");

		return strArray;

	}

	private boolean isSinglelineDesc = false;
	private boolean isSecondObjCompleted, isFirstObjCompleted, isThirdObjCompleted;
	public boolean isRecieptNoPrinted = true;
	public boolean isInnerLoopPrinted = true;
	private int maxPaymentSummeryCount = 26;
	private int maxPaymentDetailBottom = 20;
	private int maxPaymentSingleDetailBottom = 20;
	private int maxPaymentDetailCount = 24;
	int count = 0;
	private int totaUnitQty;
	private float netSalesOrderAmountNew;
	private float netSalesOrderAmount;
	private float totalPaymentDetailAmountNew,
			totalPaymentDetailAmount;
	private float amountVas, amount;
	private float totalSalesOrderPrice;
	private float totalPaymentCheckPrice;
	private float totalPaymentCashPrice;
	private float totalPaymentPDCPrice;
	private float totalPaymentSummeryPrice;
	private String[] asSales = null;
	private String[] asReplaceGoods = null;
	private String[] asDamage = null;
	private String[] asOrderDetailInner = null;
	private String[] asOrderDetailInnerRight = null;
	private boolean isReturn;
	private String[] asRetrunOrderDetailsInner = null, FooternewRight,
			Footernew;
	private String[] asSalesSummary = null;
	private String[] asSalesSummary1 = null;
	private String[] asCollections = null;
	private String printSalesSummaryHeadder = "";
	private String printCollectionsHeadder = "";
	String strSalesSummaryLeble = "", strTotalNoOfInvoices = "",
			strTotalCollections_bottom = "";
	private int totalCaseQty, totalQty;
	// temparory variables
	float totalTaxAmnt, totalDiscount, totalOrderValue, totalUnitNew;
	float totalCasesNew, totalCasesNewforReplace, totalDiscountforReplace,
			totalUnitNewforReplace;
	float totalCasesforFOC, totalDiscountforFOC, totalUnitforFOC;
	private String userMobileNumber = "";
	private String userVehicleNumber = "";
	private String userMovementNumber = "";
	private String curencyCode = "";
	private int TRX_TYPE_ORDER = 0;

}
