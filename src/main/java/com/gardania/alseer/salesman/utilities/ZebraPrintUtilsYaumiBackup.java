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

import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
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
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import java.util.ArrayList;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import java.net.URLDecoder;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import android.content.res.AssetManager;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import java.util.HashMap;
import java.util.LinkedHashMap;
import android.util.Log;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Rect;
import java.util.Iterator;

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
	 * is a ZebraPrinterConnectorBackup. numberOfZeros sets the fraction digits of all three number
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
			((ZebraPrinterConnectorBackup) context).disconnect();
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

		try (FileOutputStream out = new FileOutputStream(file)) {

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

		} catch (Exception e) {
			e.printStackTrace();
		}

		// If writing failed, the file may be missing or partial, so the result can be null.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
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
		return String
				.format("%1$-66.66s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
	}

	public String writehorinzontaldividerforline()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-80.80s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
	}

	public String writehorinzontaldividerforlineSalesSummary()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-83.83s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
	}

	public String writehorinzontaldividerNew()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-107.107s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
	}

	public String writehorinzontaldividerNewPayment()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-100.100s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
	}

	public String writehorinzontaldividerNewPaymentnew()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-117.117s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
	}

	public String writehorinzontaldividerNew1()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-100.100s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
	}

	public String writehorinzontaldividerNew12()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-127.127s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
	}

	public String writehorinzontaldividerNew_ForSalesSummary()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-130.130s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
	}

	public String writehorinzontaldividerNew_ForSalesSummarynew()
			throws UnsupportedEncodingException, IOException {
		return String
				.format("%1$-133.133s \r\n",
						"_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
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

		return strData.split("\n");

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

		return strData.split("\n");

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

    private String s3 = "";
    private String s4 = "";
    private static final String DATE_FORMAT_REQUIRED = "dd/MM/yy";
    private static final String DATE_FORMAT_INCOMING = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Each paint method returns a new Paint, so a caller can change it without affecting the
     * others. This one is black bold text at size 25.
     */
    public Paint centerOrginal() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Stroke width applies only to STROKE or FILL_AND_STROKE styles. A new Paint uses FILL, so
        // text drawn with it is unaffected.
        paint.setStrokeWidth(12);
        // The second setTypeface replaces the first, so the result is the bold default face.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(25);
        return paint;
    }

    /**
     * Same settings as centerOrginal.
     */
    public Paint centerOrginal_New() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(25);
        return paint;
    }

    /**
     * Smallest of these paints, at text size 18.
     */
    public Paint checkNum() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(18);
        return paint;
    }

    public Paint centerOrginalFooter() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // Replaced by the bold default face two lines below, so this paint does not draw
        // monospace.
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(23);
        return paint;
    }

    /**
     * Text size 28, between centerOrginal (25) and centerNumber (30).
     */
    public Paint centerHeader() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(28);
        return paint;
    }

    /**
     * Largest of these paints, at text size 33.
     */
    public Paint centerHeader_NEW() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(33);
        return paint;
    }

    public Paint centerNumber() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(30);
        return paint;

    }

    private String printOrderHeaderVanStock(String requestNoStr, String fromVal, CONSTANTOBJ printTransfer, String toVal,
    TrxHeaderDO headerDO, JourneyPlanDO jpdo, String vanSerialNo, String uniqueCode, String toDate,
    String customerName, String outletNameCode, String address, String salesOrderNoStr, boolean isDiscntd) {
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        String mHeader = "";

        // Branch order sets precedence: a journey plan wins over toVal, and toDate is read only
        // when both are null. outletNameCode must be non-null on every path, and context must be
        // set for the jpdo path.
        if (jpdo != null) {
            String customerAddr1 = jpdo.addresss1 + "," + jpdo.addresss2;
            String savedText = context.getString(R.string.accept) + " \n";
            // Each %n$-W.Ws column is left-justified, padded to W and cut at W, so this row is
            // 12+1+60+1+10+1+25 = 110 characters before the CR LF. The last column right-justifies
            // the accept text and its line break in 25 places.
            mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Address#: ", customerAddr1, jpdo.addresss3 + "", savedText);

            // Caps the outlet name or code at 20 characters before it goes into its column.
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: ";
            // The fourth column right-justifies "\n" in 15 places, giving 14 spaces and a line
            // break. The trailing " \r\n" then adds a row holding a single space.
            mHeader = mHeader + String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n", customerAddr2, outletNameCode, "", "\n");

            // Return orders get no payment-term or due-date row. Every other type gets exactly
            // one.
            if (headerDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (headerDO != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    // "Payment Terms:   " is 17 characters but its column is 12 wide, so it prints
                    // as "Payment Term". The due date text is right-justified in the last 25
                    // columns.
                    mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ", jpdo.paymentTermCode, "Due Date: ", "" + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ", "N/A", "Due Date: ", "" + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ", jpdo.paymentTermCode, "Due Date: ", "N/A \n");
                } else {
                    mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ", "N/A", "Due Date: ", "N/A \n");
                }
            }
        } else if (toVal != null) {
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: ";
            mHeader = mHeader + String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", customerAddr2, outletNameCode, "Req Date: ", toVal + "\n");
        } else {
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: ";
            toDate = toDate.trim().length() >= 20 ? toDate.trim().substring(0, 20) : toDate.trim();
            mHeader = mHeader + String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", customerAddr2, outletNameCode, "Req Date: ", toDate + "\n");
        }

        // This line and the empty line added to body below leave two blank rows between the
        // customer block and the request-number row.
        mHeader = mHeader + "" + "\n";

        String body = mHeader;
        String request = "";

        body = body + "" + "\n";
        // The request-number row is printed only for stock-movement detail prints. Other print
        // types end after the blank rows.
        if (printTransfer == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            // Only when StringUtils.getInt(fromVal) equals AppConstants.LOAD_STOCK is the row
            // labelled as a load request. Any other value is labelled as an unload request.
            if (StringUtils.getInt(fromVal) == AppConstants.LOAD_STOCK) {
                request = "L.Req No:";
                body = body + String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", request, requestNoStr + "", "", "\n");
            } else {
                request = "UL.Req No:";
                body = body + String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", request, requestNoStr + "", "", "\n");
            }
        }

        return body;
    }

    /**
     * Single-column form of printOrderHeaderVanStock. Each label and value are joined into one
     * string in a 105-wide column, and the non-journey paths print the route code instead of the
     * request date.
     */
    private String printOrderHeaderVanStock1(String requestNoStr, String fromVal, CONSTANTOBJ printTransfer, String toVal,
            TrxHeaderDO headerDO, JourneyPlanDO jpdo, String vanSerialNo, String uniqueCode, String toDate, String customerName,
                                                    String outletNameCode, String address, String salesOrderNoStr, boolean isDiscntd) {
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        String mHeader = "";

        if (jpdo != null) {
            String customerAddr1 = "Address#: " + jpdo.addresss1 + "," + jpdo.addresss2 + jpdo.addresss3 + " \n";
            // A value longer than 105 characters is cut here, and the cut also drops its own
            // trailing " \n". Shorter values keep that break and so get a blank row after them.
            mHeader = mHeader + String.format("%1$-105.105s \r\n", customerAddr1);
            String customerAddr2 = "salesman: ";
            String outletCode= outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            mHeader = mHeader + String.format("%1$-105.105s \r\n", customerAddr2+outletCode+"\n");
            if (headerDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (headerDO != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Payment Terms:   " + jpdo.paymentTermCode+"\n");
                } else if (headerDO != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Payment Terms:   " + "N/A"+"\n");
                } else if (headerDO == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Payment Terms:   " + jpdo.paymentTermCode+"\n");
                } else {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Payment Terms:   N/A \n");
                }
            }
        } else if (toVal != null) {
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: "+ outletNameCode+"\n";
            mHeader = mHeader+String.format("%1$-105.105s \r\n", customerAddr2);
            // The route comes from the "ROUTE_CODE" preference with an empty default, so a missing
            // value prints the bare label.
            customerAddr2= "Route:  "+preference.getStringFromPreference("ROUTE_CODE", "")+"\n";
            mHeader = mHeader+String.format("%1$-105.105s \r\n", customerAddr2);
        } else
            {
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: "+ outletNameCode+"\n";
            mHeader = mHeader+String.format("%1$-105.105s \r\n", customerAddr2);
            customerAddr2= "Route:  "+preference.getStringFromPreference("ROUTE_CODE", "")+"\n";
            mHeader = mHeader+String.format("%1$-105.105s \r\n", customerAddr2);
        }
        mHeader = mHeader + "" + "\n";
        String body = mHeader;
        String request = "";
        body = body + "" + "\n";
        if (printTransfer == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(fromVal) == AppConstants.LOAD_STOCK) {
                request = "L.Req No:";
                body = body + String.format("%1$-105.105s \r\n", request + requestNoStr + "\n");
            } else {
                request = "UL.Req No:";
                body = body + String.format("%1$-105.105s \r\n", request + requestNoStr + "\n");
            }
        }
        return body;
    }

    /**
     * Right-hand block for van-stock headers. It holds the Arabic site and address text and the
     * due or request date, and it ends with a TIME row on every path.
     */
    private String printOrderHeaderVanStockRight(String requestNoStr, String fromVal, CONSTANTOBJ printTransfer,
        String toVal, TrxHeaderDO headerDO, JourneyPlanDO jpdo, String vanSerialNo, String uniqueCode, String toDate,
                                                 String customerName, String outletNameCode, String address, String salesOrderNoStr, boolean isDiscntd) {
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        String mHeader = "";
        if (jpdo != null) {
            String customerAddr1 = jpdo.addresss3 + jpdo.SiteName_ar + " \n";
            mHeader = mHeader + String.format("%1$-105.105s \r\n", customerAddr1);
            mHeader = mHeader + String.format("%1$-105.105s \r\n", "\n");
            // The due date comes from getOverDueDate whether or not a payment term code is
            // present.
            if (headerDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (headerDO != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Due Date: " + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Due Date: " + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Due Date: N/A \n");
                } else {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Due Date: N/A \n");
                }
            }
        } else if (toVal != null) {
            mHeader = mHeader + String.format("%1$-105.105s \r\n", "Req Date: " + toVal + "\n");
        } else {
            String customerAddr2 = "Req Date: ";
            String customerAddr3 = "";
            customerAddr3 = toDate.trim().length() >= 20 ? toDate.trim().substring(0, 20) : toDate.trim();
            customerAddr3 = customerAddr2 + customerAddr3 + "\n";
            mHeader = mHeader + String.format("%1$-105.105s \r\n", customerAddr3);
        }
        mHeader = mHeader + String.format("%1$-105.105s \r\n", "TIME: " + CalendarUtils.getHoursAndMins() + " \n");
        mHeader = mHeader + "" + "\n";
        String body = mHeader;
        body = body + "" + "\n";
        if (printTransfer == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(fromVal) == AppConstants.LOAD_STOCK) {
                // Both branches add the same blank row, in the place where
                // printOrderHeaderVanStock1 prints the request number.
                body = body + String.format("%1$-105.105s \r\n", "\n");
            } else {
                body = body + String.format("%1$-105.105s \r\n", "\n");
            }
        }
        return body;
    }

    /**
     * Left-hand block for order headers. customerName and accountName must be non-null because
     * they are trimmed on every path. outletCode must be non-null when isDiscntd.
     */
    private String printOrderHeader(TrxHeaderDO headerDO, JourneyPlanDO jpdo, String refVal, String customerName, String accountNo,
                                    String outletCode, String accountName, String outletName, String invoiceNos, boolean isDiscntd) {
        String mHeader = "";
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        if (headerDO != null) {
            String invoiceNo = "TAX NO: " + headerDO.taxCode + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", invoiceNo);
        }
        String customerAddr2 = "Customer#: ";
        String customerAddr3 = customerName.trim().length() >= 20 ? customerName.trim().substring(0, 20) : customerName.trim();
        String salesManName = customerAddr3 + "\n";
        mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2+salesManName);
        // When isDiscntd, an extra row repeats the capped customer name followed by the outlet
        // code, also capped at 20.
        if (isDiscntd) {
            customerAddr3 = customerName.length() >= 20 ? customerName.trim().substring(0, 20) : customerName.trim();
            customerAddr2 = " ";
            outletCode = outletCode.length() >= 20 ? outletCode.substring(0, 20) : outletCode.trim();
            String routeNumber = customerAddr3 + customerAddr2 + outletCode + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", routeNumber);
        }
        if (jpdo != null) {
            // An address1 of "", "," or ",," counts as no address, so only the label prints.
            // addresss1 must be non-null.
            if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) {
                // address1 and address2 are joined with "+" here, not the "," used in the
                // van-stock headers.
                String customerAddr4 = "Address#: " + jpdo.addresss1 + "+" + jpdo.addresss2 + " \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr4);
            } else {
                String customerAddr4 = "Address#: \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr4);
            }
            customerAddr2 = "salesman: ";
            accountName = accountName.length() >= 20 ? accountName.trim().substring(0, 20) : accountName.trim();
            customerAddr3 = accountName + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
            customerAddr2 = "Route: ";
            customerAddr3 = preference.getStringFromPreference("ROUTE_CODE", "") + " \n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
        } else {
            customerAddr2 = "salesman: ";
            accountName = accountName.length() >= 20 ? accountName.trim().substring(0, 20) : accountName.trim();
            customerAddr3 = accountName + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
        }
        if (headerDO != null) {
            // A literal "null" string is treated like an empty code and prints as "N/A".
            if (!TextUtils.isEmpty(headerDO.lPOCode) && !headerDO.lPOCode.equalsIgnoreCase("null")) {
                customerAddr2 = "Reference Code: ";
                customerAddr3 = headerDO.lPOCode + " \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
            } else {
                customerAddr2 = "Reference Code: ";
                customerAddr3 = "N/A \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
            }
        }
        return mHeader;
    }

    /**
     * Right-hand block for order headers. accountName and outletCode arrive in the opposite order
     * to printOrderHeader, and the text after "Sales Date: " is taken from accountNo.
     */
    private String printOrderHeaderRight(TrxHeaderDO headerDO, JourneyPlanDO jpdo, String refVal, String customerName, String accountNo,
                                         String accountName, String outletCode, String outletName, String invoiceNos, boolean isDiscntd) {
        String mHeader = "";
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        String customerAddr3 = "Sales Date: " + (accountNo.trim().length() >= 20 ? accountNo.trim().substring(0, 20) : accountNo.trim()) + "\n";
        mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr3);
        // isDiscntd requires a non-null jpdo, because SiteName_ar is read here.
        if (isDiscntd) {
            customerAddr3 = jpdo.SiteName_ar + customerName.trim() + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr3);
        }
        if (jpdo != null) {
            if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) {
                String customerAddr1 = jpdo.ArabicAddress + jpdo.addresss3 + " \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr1);
            } else {
                String customerAddr4 = jpdo.ArabicAddress + " \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr4);
            }
            mHeader = mHeader + String.format("%1$-100.100s\r\n", "\n");
            // Return orders and calls without a header get neither the date rows nor the TIME row.
            if (headerDO != null && headerDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (headerDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                    // Presales orders only: the stored delivery date in yyyy-MM-dd'T'HH:mm:ss form
                    // is reprinted as dd/MM/yy and capped at 20 characters.
                    String deliveryDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", headerDO.deliveryDate);
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Delivery Date: " + (deliveryDate.trim().length() >= 20 ? deliveryDate.trim().substring(0, 20) : deliveryDate.trim()) + "\n");
                }
                if (headerDO != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Due Date: " + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Due Date: " + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Due Date: N/A \n");
                } else {
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Due Date: N/A \n");
                }
                mHeader = mHeader + String.format("%1$-100.100s\r\n", "TIME: " + CalendarUtils.getHoursAndMins() + " \n");
            }
        } else {
            // Without a journey plan, the block after the sales date is a single padded blank row.
            mHeader = mHeader + String.format("%1$-100.100s\r\n", "\n");
        }
        return mHeader;
    }

    /**
     * Builds the left-hand header for an order or return: invoice title, address, bill-to and
     * ship-to names in English and Arabic, VAT numbers and invoice date.
     */
    private String  printOrderHeaderArabicFull (TrxHeaderDO trxHeaderDO,
                                                JourneyPlanDO subChannelDOList,
                                                String cashRecived,
                                                String paymentMode,
                                                String chequeNumber,
                                                String detailstDisplay,
                                                String detailstDisplayarabic,
                                                String CouponcodeCllientID,
                                                String settlement,
                                                boolean isShowPrintBtn,
                                                String address,
                                                String PrintTxt) {
        String printTxt = "";

        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);
        String invoiceData="";

        if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
        {
            invoiceData="RETURN INVOICE#  "+trxHeaderDO.trxCode+"  "+context.getResources().getString(R.string.credit_inv)+"\n";
            // The empty first argument becomes 35 spaces plus a separator, so the invoice text
            // starts at column 37 and is cut to 55 chars.
            printTxt += String.format("%1$-35.35s %2$-55.55s \r\n", "",invoiceData);
        }
        else {
            //Customer type: GC for general credit, TC otherwise
            String customerType="";
            // Only a cutomertype equal to "General Credit" (ignoring case) yields GC. Null, empty
            // or any other value yields TC.
            if(!TextUtils.isEmpty(trxHeaderDO.cutomertype)){
                if(trxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")){
                    customerType="GC";
                }
                else{
                    customerType="TC";
                }
            }
            else {
                customerType="TC";
            }

            // A presales order gets a PRE-ORDER label and anything else gets INVOICE#. GC prints
            // as CREDIT and TC as CASH/TC. For example, a TC presales order with trxCode X1 gives
            // "CASH/TC PRE-ORDER : X1".
            invoiceData =  trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ? customerType.equalsIgnoreCase("GC") ? "CREDIT PRE-ORDER : "+trxHeaderDO.trxCode : "CASH/"+customerType+" PRE-ORDER : "+trxHeaderDO.trxCode : customerType.equalsIgnoreCase("GC") ? "CREDIT INVOICE# : "+trxHeaderDO.trxCode : "CASH/"+customerType+" INVOICE# : "+trxHeaderDO.trxCode;
            printTxt += String.format("%1$-35.35s %2$-55.55s \r\n", "", invoiceData +"  "+context.getResources().getString(R.string.credit_inv)+"\n");
        }

        // Formatting "\n" to width 100 gives a newline padded with spaces, which serves as a blank
        // spacer row.
        printTxt += String.format("%1$-100.100s\r\n", "\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "\n");

        // The first 21 chars go on one line and the rest on a second line. A 25-char address
        // prints chars 0-20, then chars 21-24. The address must be non-null.
        if(address.length() > 21){
            printTxt += String.format("%1$-50.50s\r\n", address.substring(0, 21)+ "\n");
            printTxt += String.format("%1$-50.50s\r\n", address.substring(21)+ "\n");
        }
        else {
            printTxt += String.format("%1$-50.50s\r\n", address+ "\n");
        }

        // All four names must be non-null, since their lengths are read below.
        String chanel = subChannelDOList.arabicSiteName;
        String shipTo = subChannelDOList.siteName;
        String billNameArabic= subChannelDOList.arabicParentName;
        String billnameEnglish = subChannelDOList.parentName;


        String shipToSizeAr = chanel.length() > 20 ? chanel.substring(0, 20) : chanel;
        shipToSizeAr = String.format("%"+(int)((20-shipTo.length())/1.5+25)+"s", shipToSizeAr);

        // The Arabic bill name is cut to 80 chars and right-aligned in 95 columns, so the
        // right-to-left text ends near the right margin.
        String billShipToArabic=String.format("%95s",billNameArabic.length() > 80 ? billNameArabic.substring(0,80):billNameArabic);
        shipTo = shipTo.length() > 20 ? shipTo.substring(0, 20) : shipTo;
        // Shorter English names get more padding so the Arabic part is pushed right. An 8-char
        // name gives 40+(12/1.5) = 48 columns. A 20-char name gives exactly 40.
        shipTo = String.format("%-"+(40+(int)((20-shipTo.length())/1.5))+"s", shipTo);
        // The English name is cut to 63 and padded to 95. With "Bill To: " in front, that is 104
        // chars plus the newline, which is within the 121 precision.
        billnameEnglish=String.format("%-95s",billnameEnglish.length() > 63 ? billnameEnglish.substring(0, 63) : billnameEnglish);

        printTxt +=  String.format("%1$-100.100s\r\n", "AL Rashed VAT NO# " +trxHeaderDO.taxCode+ "\n");
        printTxt +=  String.format("%1$-121.121s\r\n", "Bill To: "+billnameEnglish + "\n");
        printTxt +=  String.format("%1$-121.121s\r\n",billShipToArabic+":"+context.getResources().getString(R.string.bill_to)+"\n");
        printTxt +=  String.format("%1$-121.121s\r\n","Ship To: "+"["+subChannelDOList.site+"]"+"" + shipTo+"  "+shipToSizeAr+" :"+context.getResources().getString(R.string.ship_to)+"\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "Customer VAT NO#" + subChannelDOList.phoneNumber+ "\n");

        // Only the first 14 chars of addresss1 are printed, to leave room for the Arabic label
        // within 50 columns.
        if(subChannelDOList.addresss1.length() > 14){
            printTxt +=  String.format("%1$-50.50s\r\n", "Address: "+subChannelDOList.addresss1.substring(0, 14)+" "+context.getResources().getString(R.string.address_arabic)+"\n");
        }
        else {
            printTxt +=  String.format("%1$-50.50s\r\n", "Address: "+subChannelDOList.addresss1+" "+context.getResources().getString(R.string.address_arabic)+"\n");
        }

        // trxDate is expected to hold a yyyy-MM-dd date before a "T". Only that part is kept and
        // then reformatted as dd/MM/yyyy.
        String invoiceDate=trxHeaderDO.trxDate.split("T")[0];
        invoiceDate=CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",invoiceDate);
        printTxt +=  String.format("%1$-50.50s\r\n", "INVOICE DATE:  " +invoiceDate+context.getResources().getString(R.string.inv_date) +"\n");

        return printTxt;
    }

    /**
     * Builds the right-hand header: address text, VAT numbers, salesman, route and reference
     * number.
     */
    private String printOrderHeaderRightArabicFull (TrxHeaderDO trxHeaderDO,
                                                    JourneyPlanDO subChannelDOList,
                                                    String cashRecived,
                                                    String paymentMode,
                                                    String chequeNumber,
                                                    String detailstDisplay,
                                                    String detailstDisplayarabic,
                                                    String CouponcodeCllientID,
                                                    String settlement,
                                                    boolean isShowPrintBtn,
                                                    String address,
                                                    String PrintTxt) {
        String printTxt = "";
        trxHeaderDO.trxDate.split("T");
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        printTxt += String.format("%1$-100.100s\r\n", "\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "\n");

        printTxt +=  String.format("%1$-100.100s\r\n", "\n");

        if(PrintTxt.length() > 21) {
            printTxt += String.format("%1$-100.100s\r\n", PrintTxt.substring(0, 21) + "\n");
            printTxt += String.format("%1$-100.100s\r\n", PrintTxt.substring(21) + "\n");
        }
        else {
            printTxt += String.format("%1$-100.100s\r\n", PrintTxt + "\n");
        }

        printTxt += String.format("%1$-100.100s\r\n", trxHeaderDO.taxCode+context.getResources().getString(R.string.sadafco_vat)+"\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "\n");

        printTxt += String.format("%1$-100.100s\r\n", "\n");
        printTxt +=  String.format("%1$-100.100s\r\n", subChannelDOList.phoneNumber+ context.getResources().getString(R.string.customer_vat) + "\n");
        printTxt +=  String.format("%1$-100.100s\r\n","Salesman#: "+ preference.getStringFromPreference(Preference.USER_ID,"")+" " +context.getResources().getString(R.string.salesman)+"\n");
        printTxt +=  String.format("%1$-100.100s\r\n","Route: "+ preference.getStringFromPreference("ROUTE_CODE","")+" " +context.getResources().getString(R.string.route)+"\n");

        // An empty lPOCode or the literal text "null" prints N/A. lPOCode itself must be non-null.
        if(!trxHeaderDO.lPOCode.equalsIgnoreCase("") && !trxHeaderDO.lPOCode.equalsIgnoreCase("null")){
            printTxt +=  String.format("%1$-100.100s\r\n","Reference Number: "+trxHeaderDO.lPOCode+" "+context.getResources().getString(R.string.ref_no)+"\n");}
        else{
            printTxt +=  String.format("%1$-100.100s\r\n","Reference Number: "+"N/A"+" "+context.getResources().getString(R.string.ref_no)+"\n");
        }

        if(subChannelDOList == null  ){
            printTxt +=  String.format("%1$-100.100s\r\n","\n");
        }
        return printTxt;
    }

    //overdue date for credit customers, else the order post date
    private String getOverDueDate(TrxHeaderDO trxHeaderDO,JourneyPlanDO subChannelDOList) {
        String date;
        // A null payment type, or any value other than CREDIT (trimmed, case ignored), falls
        // through to the order post date.
        if(subChannelDOList.customerPaymentType != null && subChannelDOList.customerPaymentType.trim().equalsIgnoreCase("CREDIT")){
            date = CalendarUtils.getOverDueDate(0);
        }
        else {
            date = CalendarUtils.getOrderPostDate();
        }
        return date;
    }

    //PRINT ORDER HEADER_SALESSUMMARY Left
    private String printOrderHeader_SALESSUMMARY(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        if(isShowPrintBtn){
            // There are four columns of widths 14, 50, 18 and 15. Values are first cut to 20 chars
            // and then to the column width, so str1 shows at most 14 chars in the first column.
            // The last column is right-aligned.
            printTxt += String.format("%1$-14.14s %2$-50.50s %3$-18.18s %4$15.15s \r\n",str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim(), obj1.length() >= 20 ? obj1.trim().substring(0,20):obj1.trim(),str.length() >= 20 ? str.trim().substring(0,20):str.trim() ,(str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) +"\n");
        }

        printTxt += String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n","salesman: ", str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim(),"Invoice Date:",(stringType.trim().length() >= 20 ? stringType.trim().substring(0,20):stringType.trim()) +"\n");
        return printTxt;
    }

    /**
     * Sales summary header as single 105-wide rows, one field per line.
     */
    private String printOrderHeader_SALESSUMMARYRight(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);
        if(isShowPrintBtn){
            printTxt += String.format("%1$-105.105s \r\n",(str.length() >= 20 ? str.trim().substring(0,20):str.trim()) + (str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) +"\n");
        }
        printTxt += String.format("%1$-105.105s \r\n","Date:" +(stringType.trim().length() >= 20 ? stringType.trim().substring(0,20): stringType.trim())+"\n");
        printTxt += String.format("%1$-105.105s \r\n","Route: "+ preference.getStringFromPreference("ROUTE_CODE","")+"\n");
        return printTxt;
    }

    //PRINT ORDER HEADER_SALESSUMMARY
    private String printOrderHeader_SALESSUMMARY1(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        if(isShowPrintBtn){
            printTxt += String.format("%1$-105.105s \r\n",(str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) + (obj1.length() >= 20 ? obj1.trim().substring(0,20):obj1.trim()) +"\n");
        }
        printTxt += String.format("%1$-105.105s \r\n","salesman: "+(str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim())+"\n");
        printTxt += String.format("%1$-105.105s \r\n","Time: "+CalendarUtils.getHoursAndMins()+"\n");
        return printTxt;
    }

    private String printOrderHeader_ROUTSUMMARYRight(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);
        if(isShowPrintBtn){
            printTxt += String.format("%1$-105.105s \r\n",(str.length() >= 20 ? str.trim().substring(0,20):str.trim()) + (str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) +"\n");
        }
        printTxt += String.format("%1$-105.105s \r\n","Date: "+(stringType.trim().length() >= 20 ? stringType.trim().substring(0,20): stringType.trim())+"\n");
        printTxt += String.format("%1$-105.105s \r\n","Doc: 11021512545\n");
        printTxt += String.format("%1$-105.105s \r\n","Time: "+CalendarUtils.getHoursAndMins()+"\n");
        return printTxt;
    }

    private String printOrderHeader_ROUTSUMMARY1(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        if(isShowPrintBtn){
            printTxt += String.format("%1$-105.105s \r\n",(str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) + (obj1.length() >= 20 ? obj1.trim().substring(0,20):obj1.trim()) +"\n");
        }
        printTxt += String.format("%1$-105.105s \r\n","salesman: "+(str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim())+"\n");
        printTxt += String.format("%1$-105.105s \r\n","Route: "+ preference.getStringFromPreference("ROUTE_CODE","")+"\n");

        return printTxt;
    }

    //Payment Receipt
    private String printOrderHeader_Payment_Receipt(JourneyPlanDO subChannelDO,String str, String stringClientID, String paymentDate,String str1,String str2,String PaymentMode,String time, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        // Each column is padded and cut to its width, so the trailing "\n" inside a field survives
        // only if the value is shorter than the width. The date column keeps 8 chars, so a
        // dd/MM/yyyy value (10 chars plus newline) shows only its first 8. The "\r\n" after the
        // format adds one extra line break.
        printTxt += String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n","Customer#: ",stringClientID.trim().length() >= 20 ? stringClientID.trim().substring(0,20):stringClientID.trim(),"Payment Date: ",(paymentDate.trim().length() >= 20 ? paymentDate.trim().substring(0,20): paymentDate.trim())+"\n")+"\r\n";

        if(isShowPrintBtn){
            // The one-char third column exists only to emit the newline inside the formatted row.
            printTxt += String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n", str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim() ,str.length() >= 20 ? str.trim().substring(0,20):str.trim(),"\n");
        }
        // addresss1 and addresss2 are joined with a comma in the 75-wide column. addresss3 goes
        // right-aligned into an 8-char column.
        printTxt += String.format("%1$-12.12s %2$-75.75s %3$-15.15s %4$8.8s \r\n\n","Address#: ",subChannelDO.addresss1+","+subChannelDO.addresss2,""+context.getString(R.string.accept),subChannelDO.addresss3+" \n");

        printTxt += String.format("%1$-14.14s %2$-65.65s %3$-15.15s %4$15.15s \r\n","salesman: ",str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim(),"Time:",(time.trim().length() >= 20 ? time.trim().substring(0,20):time.trim())+"\n");
        return printTxt;
    }

    private String printOrderHeader_Payment_Receiptone(JourneyPlanDO subChannelDO,String str, String stringClientID, String paymentDate,String str1,String str2,String PaymentMode,String time, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        printTxt += String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n","Customer#: ",stringClientID.trim().length() >= 20 ? stringClientID.trim().substring(0,20): stringClientID.trim(),"Payment Date: ",(paymentDate.trim().length() >= 20 ? paymentDate.trim().substring(0,20): paymentDate.trim())+"\n")+"\r\n";

        if(isShowPrintBtn){
            printTxt += String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n", str1,str.length() >= 20 ? str.trim().substring(0,20):str.trim(),"\n");
        }
        // The address row is printed only when addresss1 or addresss2 holds something other than
        // "", "," or ",,". Otherwise a label-only row keeps the layout. Both fields must be
        // non-null.
        if((!subChannelDO.addresss1.equalsIgnoreCase("") && !subChannelDO.addresss1.equalsIgnoreCase(",") && !subChannelDO.addresss1.equalsIgnoreCase(",,")) || (!subChannelDO.addresss2.equalsIgnoreCase("") && !subChannelDO.addresss2.equalsIgnoreCase(",") && !subChannelDO.addresss2.equalsIgnoreCase(",,")))
            printTxt += String.format("%1$-12.12s %2$-68.68s %3$-8.8s %4$-8.8s \r\n\n","Address#: ",subChannelDO.addresss1+","+subChannelDO.addresss2,""+context.getString(R.string.accept),""+subChannelDO.addresss3);
        else
            printTxt += String.format("%1$-97.97s %2$-15.15s %3$15.15s \r\n","Address#: ",""+context.getString(R.string.accept)," \n");

        printTxt += String.format("%1$-14.14s %2$-66.66s %3$-8.8s %4$-15.15s \r\n","salesman: ",str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim(),"Time:",(time.trim().length() >= 20 ? time.trim().substring(0,20):time.trim())+"\n");
        return printTxt;
    }

    /**
     * Single-column variant of the payment receipt header, with every row 105 wide.
     */
    private String printOrderHeader_Payment_Receiptone1(JourneyPlanDO subChannelDO,String str, String stringClientID, String paymentDate,String str1,String str2,String PaymentMode,String time, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        printTxt += String.format("%1$-105.105s  \r\n","Customer#: " + (stringClientID.trim().length() >= 20 ? stringClientID.trim().substring(0, 20) : stringClientID.trim()) + "");
        printTxt += "\r\n";

        if (isShowPrintBtn) {
            printTxt += String.format("%1$-105.105s  \r\n", str1 + "\n");
        }

        String addressDisplay = (subChannelDO.addresss1 + " " + subChannelDO.addresss2);

        // The combined address is capped at 54 chars. With the 10-char "Address#: " label it stays
        // at most 64, well inside the 105-wide row.
        if (addressDisplay.length() > 54) {
            addressDisplay = addressDisplay.substring(0, 54);
        }

        if ((!subChannelDO.addresss1.equalsIgnoreCase("") && !subChannelDO.addresss1.equalsIgnoreCase(",") && !subChannelDO.addresss1.equalsIgnoreCase(",,")) || (!subChannelDO.addresss2.equalsIgnoreCase("") && !subChannelDO.addresss2.equalsIgnoreCase(",") && !subChannelDO.addresss2.equalsIgnoreCase(",,")))
            printTxt += String.format("%1$-105.105s  \r\n", "Address#: " + addressDisplay + "\n");
        else
            printTxt += String.format("%1$-105.105s  \r\n","Address#:  \n");

        printTxt += String.format("%1$-105.105s  \r\n","salesman: "+(str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim())+"\n");
        printTxt += String.format("%1$-105.105s  \r\n","Route: "+ preference.getStringFromPreference("ROUTE_CODE","")+" \n");

        return printTxt;
    }

    /**
     * Builds the right-hand header text: payment date, Arabic site name when isPreSales, address
     * and time. Only invoiceDate, invoiceTime, isPreSales and jpdo are read.
     */
    private String printOrderHeader_Payment_ReceiptoneRight(JourneyPlanDO jpdo, String customerName, String customerCode, String invoiceDate, String invoiceNumber, String salesman, String vanID, String invoiceTime, boolean isPreSales) {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String heading = "";

        // Each entry is padded or cut to 105 columns and carries its own "\n". After the caller
        // splits on "\n", it gives one text line and one padding line, which is two 10 px steps.
        // Date and time are cut to 20 characters.
        heading += String.format("%1$-105.105s  \r\n","Payment Date: "+(invoiceDate.trim().length() >= 20 ? invoiceDate.trim().substring(0,20) : invoiceDate.trim())+"\n");

        if(isPreSales) {
            heading += String.format("%1$-105.105s  \r\n", jpdo.SiteName_ar + "\n");
        }

        heading += "\r\n";
        heading += "\r\n";

        // The third address part is appended only when address 1 or address 2 holds more than "",
        // "," or ",,". Both must be non-null or this line throws.
        if( (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) ||
                ( !jpdo.addresss2.equalsIgnoreCase("") && !jpdo.addresss2.equalsIgnoreCase(",") && !jpdo.addresss2.equalsIgnoreCase(",,")))
        {
            heading += String.format("%1$-105.105s  \r\n", jpdo.ArabicAddress + jpdo.addresss3 + "\n");
        } else {
            heading += String.format("%1$-105.105s  \r\n", jpdo.ArabicAddress + " \n");
        }

        heading += String.format("%1$-105.105s  \r\n", "Time:"+(invoiceTime.trim().length() >= 20 ? invoiceTime.trim().substring(0,20) : invoiceTime.trim())+"\n");
        return heading;
    }

    private Paint getPaintObjHeader() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,Typeface.BOLD));
        paint.setTextSize(20);
        return paint;
    }

    public String getItemCode(String itemCode) {
        String strItemCode = "";
        // The lookahead keeps the last character, so "000123" becomes "123" and "0000" becomes "0"
        // rather than "".
        strItemCode = itemCode.replaceFirst("^0+(?!$)", "");
        return strItemCode;

    }

    /**
     * Draws two signature boxes side by side, with the two names under them and the remarks below.
     * The result is split on "\n", so "\r" and trailing spaces stay on the lines.
     */
    public String[] printSignature(String salesManName, String customerName, String remarks) {
        String out = "";

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "------------------------------------------------------ -----------------------------------------------------\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "------------------------------------------------------ -----------------------------------------------------\n");
        // The names are not cut one by one. The whole line is cut at 130 columns, so long names
        // push the customer name off the end.
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "                   " + salesManName + "                                     " + customerName + "                  \n");
        out += String.format("%1$1.1s %2$-50.50s %3$-65.65s \r\n", "", "                                       ", remarks + "                                        \n");
        return out.split("\n");
    }

    /**
     * Narrower boxes than printSignature, for the same three values.
     */
    public String[] printSignaturenew(String salesManName, String customerName, String remarks) {
        String out = "";

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "------------------------------------ -----------------------------------\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "------------------------------------ -----------------------------------\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "                 " + salesManName + "                                                                  " + customerName + "                  \n");
        out += String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", "", "", remarks + "                                        \n");
        return out.split("\n");
    }

    /**
     * A single rule with salesman, "SUPERVISOR" and customer labels on one line, and no boxes.
     */
    public String[] printcASHrECsIGN(String salesManName, String customerName, String remarks) {
        String out = "";

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "");

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "-------------------------------------------------------------------------\n");

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "  " + salesManName + "        SUPERVISOR                " + customerName + "                  \n");
        out += String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", "", "", remarks + "                                        \n");
        return out.split("\n");
    }

    private Paint getPaintObjSig() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        paint.setTextSize(16);
        return paint;
    }

    private Paint getPaintObjNormal() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        paint.setTextSize(20);
        return paint;
    }

    private Paint getPaintObjNormalSales() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paint.setTextSize(16);
        return paint;
    }

    private Paint getPaintObjNormalSalessummary() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paint.setTextSize(17);
        return paint;
    }

    /**
     * Renders the account receivable receipt as a JPEG under "PrinterTest" on external storage and
     * returns it decoded again. The height follows the row counts; the width is fixed at 930.
     */
    public Bitmap saveImagePaymentAndAccountReceivableNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOList, String notes, String type, int printCount, ArrayList<PaymentHeaderDO> paymentHeaderDOArrayList, String customerRemarks, String logoUrl) {

        Bitmap myBitmap = null, mbitmap = null;
        File imagesFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        imagesFolder.mkdirs();
        Random rand = new Random();
        // Picks a file number from 100 to 200 inclusive, for example "Image-137.jpg". Two renders
        // can pick the same name, so an existing file is deleted first.
        String str_1_100 = String.valueOf(rand.nextInt(101) + 100);
        int width, height;

        File image = new File(imagesFolder, "Image-" + str_1_100 +".jpg");
        if (image.exists()) {
            image.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(image)) {
            width = 930;
            height = 950;
            // Image height grows with the number of invoice and payment rows
            if (pendingInvicesDOList != null && paymentHeaderDOArrayList != null) {
                // Each invoice row and each payment row adds 30 px, plus 100 px for each block.
                // For 3 invoices and 2 payments the height is 950 + 90 + 100 + 60 + 100 = 1300.
                int height1 = 30 * pendingInvicesDOList.size();
                height = height+height1+100 + 30 * paymentHeaderDOArrayList.size() + 100;
            } else if (pendingInvicesDOList != null && paymentHeaderDOArrayList == null) {
                int height1 = 30 * pendingInvicesDOList.size();
                height = height+height1 +100 + 100;
            } else if(pendingInvicesDOList == null && paymentHeaderDOArrayList != null) {
                int height1 = 30 * paymentHeaderDOArrayList.size();
                height = height+height1+100+100;
            } else {
                // With both lists null the height is 0, so Bitmap.createBitmap throws. The catch
                // only logs it, and decoding the empty file afterwards gives null.
                height = 0;
            }
            myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(myBitmap);
            Paint tPaint = new Paint();
            tPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, width, height, tPaint);

            mbitmap = getBitmapLogo(logoUrl);
            canvas.drawBitmap(mbitmap, 60, 0, null);

            // The left header is dated with the current date. The right header below uses the
            // payment's own date.
            String[] stringArray = printOrderHeader_Payment_Receiptone1(jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");
            int x = 201;
            for (String str : stringArray) {
                canvas.drawText(str, 60, x, getPaintObjHeader());
                x += 10;
            }

            String[] stringArrayRight = printOrderHeader_Payment_ReceiptoneRight(jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");

            // Right-aligned header lines ending at x = 850
            int x1 = 201;
            for (int i = 0; i < stringArrayRight.length; i++) {
                // The width is measured on the trimmed line so the "%-105.105s" padding does not
                // count. The text then ends at x = 850; a 300 px line starts at 550. Measuring and
                // drawing must use the same paint, or the right edge drifts.
                int linelength = getlength(stringArrayRight[i].trim(), getPaintObjHeader());
                canvas.drawText(stringArrayRight[i], 850-linelength, x1, getPaintObjHeader());
                x1 += 10;
            }


            // Any non-empty type other than "Original" (in any case) prints DUPLICATE. Null or
            // empty stays ORIGINAL.
            String printType = "ORIGINAL";
            if (!TextUtils.isEmpty(type) && !type.equalsIgnoreCase("Original")) {
                printType = "DUPLICATE";
            }

            // The title block continues below the left header only. x1 from the right header is
            // not used for layout.
            int tmpx = x;
            canvas.drawText("ACCOUNT RECEIVABLE-", 260, tmpx + 55, centerHeader_NEW());
            tmpx = tmpx+ 18;

            canvas.drawText(phdo.receiptId, (width / 2)-135, tmpx + 65, centerNumber());

            String[] topLines = printTopPayment().split("\n");
            int ygg = tmpx + 120;
            for (String str : topLines) {
                canvas.drawText(str, 60, ygg, getPaintObjofHeaderInnerNew());
                ygg += 10;
            }

            String[] detailLines = printPaymentDetailNew(jpdo, phdo, pendingInvicesDOList, notes, printType, printCount, paymentHeaderDOArrayList, customerRemarks).split("\n");

            int yg = ygg + 20;

            for (String str : detailLines) {
                canvas.drawText(str, 60, yg, getPaintObjNormal());
                yg += 20;
            }
            // Left and right footers start on the same line
            int yFooter = yg;
            for (String str : Footernew) {
                canvas.drawText(str, 60, yFooter, getPaintObjHeader());
                yFooter += 20;
            }

            for (int i = 0; i < FooternewRight.length; i++) {
                int linelength = getlength(FooternewRight[i].trim(), getPaintObjHeader());
                canvas.drawText(FooternewRight[i], 850-linelength, yg, getPaintObjHeader());
                yg += 20;
            }

            yFooter=yFooter+30;

            // ORIGINAL/DUPLICATE sits 47 px below the end of the left footer. The length of the
            // right footer is not taken into account.
            canvas.drawText(printType, (width / 2) - 65, yFooter + 17, centerOrginal_New());

            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled even on success. The caller gets a new copy decoded from
            // the JPEG instead, which is null if nothing was written.
            if (myBitmap != null)
                myBitmap.recycle();
            if (mbitmap != null)
                mbitmap.recycle();
        }

        myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        return myBitmap;
    }

    /**
     * Fixed 830 x 2000 canvas, so anything drawn past y = 2000 is cut off. The file handling and
     * return work the same as in saveImagePaymentAndAccountReceivableNew.
     */
    public Bitmap saveImagePaymentAndAccountReceivable(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOList, String notes, String type, int printCount, String logoUrl) {

        Bitmap myBitmap = null, mbitmap = null;
        File imagesFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        imagesFolder.mkdirs();
        Random rand = new Random();
        String str_1_100 = String.valueOf(rand.nextInt(101) + 100);
        int width, height;

        File image = new File(imagesFolder, "Image-" + str_1_100 +".jpg");
        if (image.exists()) {
            image.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(image)) {
            width = 830;
            height = 2000;
            myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(myBitmap);
            Paint tPaint = new Paint();
            tPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, width, height, tPaint);

            mbitmap = getBitmapLogo(logoUrl);
            canvas.drawBitmap(mbitmap, 0, 0, null);

            String[] stringArray = printOrderHeader(null, jpdo, custArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");

            int x = 201;
            for (String str : stringArray) {
                canvas.drawText(str, 10, x, getPaintObjofHeaderInner());
                x += 10;
            }

            canvas.drawText("ACCOUNTS RECEIVABLE", (width / 2) - 165, x + 50, centerHeader_NEW());
            canvas.drawText(phdo.receiptId, (width / 2)-95, x + 80, centerNumber());

            String[] topLines = printTopPayment().split("\n");
            // The payment block starts below the receipt number
            int ygg = x + 135;

            for (String str : topLines) {
                canvas.drawText(str, 10, ygg, getPaintObjHeader());
                ygg += 10;
            }

            String[] detailLines = printPaymentDetail(jpdo, phdo, pendingInvicesDOList, notes, type, printCount).split("\n");
            int yg = ygg + 20;
            for (String str : detailLines) {
                canvas.drawText(str, 10, yg, getPaintObjNormal());
                yg += 20;
            }

            // Leaves a 30 px gap. Each signature line is then drawn 20 px below the running y,
            // which advances 10 px per line.
            yg = yg + 30;

            for (String str : printSignature("SALESMAN SIGNATURE", "CUSTOMER SIGNATURE", "")) {
                canvas.drawText(str, 10, yg + 20, getPaintObjSig());
                yg += 10;
            }

            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (myBitmap != null)
                myBitmap.recycle();
            if (mbitmap != null)
                mbitmap.recycle();
        }

        myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        return myBitmap;
    }

    public Bitmap printOrderDetails(JourneyPlanDO jpdo, TrxHeaderDO thdo, String title, boolean isRePrint,
                                    int noOfCopies, String customerName, String cpuAddress, String contactNumber, String trnNumber) {
        String copyName = "";
        String headerTextVal = "";
        String copyname = "ORIGINAL";
        // Per-order totals, the section flags and the section rows are reset on every print.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        asSales = null;
        asReplaceGoods = null;
        asDamage = null;

        if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
            if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                headerTextVal = "TELE SALES";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                headerTextVal = "PRESALES";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                headerTextVal = "PRESALES";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                headerTextVal = "SALES";
            }
        } else {
            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                headerTextVal = "RETURN";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                headerTextVal = "PRE-SALES";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
                headerTextVal = "PRE-SALES";
            else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils.isEmpty(thdo.trxCode))
                    headerTextVal = "REPRINT";
                else
                    headerTextVal = "SALES ORDER";
            } else if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                headerTextVal = "REPRINT(TELE SALES)";
            }
        }

        try {
            String trxCode;
            if (!TextUtils.isEmpty(thdo.trxCode)) {
                trxCode = thdo.trxCode;
            } else {
                trxCode = "N/A";
            }

            int padding = 0, lengthitem = 0;
            String formatstr = "";

            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                lengthitem = ("Return Order#:" + trxCode).length();
            else
                lengthitem = ("CASH INVOICE/DELIVERY CHALLAN:" + trxCode).length();
            // The padding is half the space left on a 68-column line. For example, "CASH
            // INVOICE/DELIVERY CHALLAN:N/A" is 33 characters, so padding is (68 - 33) / 2 = 17.
            // "Return Order#:N/A" is 17 characters, so padding is 25.
            padding = (68 - lengthitem) / 2;
            formatstr = "%1$-" + padding + "." + padding + "s %2$-" + lengthitem + "." + lengthitem + "s \r\n";
            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                copyName = "RETURN ORDER:";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                copyName = "SHORTAGE INVOICE:";
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                if (!TextUtils.isEmpty(thdo.cutomertype)
                        && thdo.cutomertype.equalsIgnoreCase("General Credit")) {
                    copyName = "CREDIT PRE-ORDER :";
                } else {
                    copyName = "CASH/TC PRE-ORDER :";
                }
            } else {
                if (!TextUtils.isEmpty(thdo.cutomertype)
                        && thdo.cutomertype.equalsIgnoreCase("General Credit")) {
                    copyName = "TAX INVOICE CREDIT# :";
                } else {
                    copyName = "TAX INVOICE CASH# :";
                }
            }

            // A missing ORG_CODE reads as "", which selects the non-Arabic layout.
            if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    isReturn = true;
                    asOrderDetailInner = printOrderDetailsInnerArabicFull(customerName, jpdo,
                            thdo, "Returns", TRX_TYPE_ORDER);
                } else {
                    isReturn = false;
                    asOrderDetailInner = printOrderDetailsInnerArabicFull(customerName, jpdo, thdo,
                            "Sales", TRX_TYPE_ORDER);
                }
            } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                isReturn = true;
                asOrderDetailInner = printOrderDetailsInner(customerName, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
            } else {
                isReturn = false;
                asOrderDetailInner = printOrderDetailsInner(customerName, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
            }

            // If anything above throws, the label stays "ORIGINAL" in upper case and the image is
            // still rendered.
            copyname = "Original";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveImageOrder(jpdo, thdo, copyName, copyname, customerName, cpuAddress, contactNumber, trnNumber);
    }

    /**
     * Returns the label column. The value column is left in asOrderDetailInnerRight, index-aligned
     * with the returned array. Returns null if any exception occurs, for example when an item's
     * itemType is null.
     */
    public String[] printOrderDetailsInner(String customerName, JourneyPlanDO jpdo, TrxHeaderDO thdo, String menuName, int PRINT_TYPE) {
        String[] obj = null;
        try {
            // The three lists are cleared and refilled from arrTrxDetailsDOs on every call, so
            // repeated prints do not duplicate rows. Any item type other than replace or FOC
            // counts as a normal sale.
            thdo.arrNormalTrxDetailsDOs.clear();
            thdo.arrReplacementTrxDetailsDOs.clear();
            thdo.arrFOCTrxDetailsDOs.clear();
            for (int i = 1; i <= thdo.arrTrxDetailsDOs.size(); i++) {
                if (thdo.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                    thdo.arrReplacementTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i - 1));
                } else if (thdo.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                    thdo.arrFOCTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i - 1));
                } else {
                    thdo.arrNormalTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i - 1));
                }
            }
            // The first section counts as done only when the order has no detail rows at all.
            if (thdo.arrTrxDetailsDOs.size() <= 0) {
                isFirstObjCompleted = true;
            }
            if (!isFirstObjCompleted) {
                // Running totals are zeroed before each section so nothing from a previous section
                // carries into it.
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;
                asSales = printOrderDetailsItemInner(thdo, thdo.arrNormalTrxDetailsDOs, "SALES", PRINT_TYPE);
            }
            // Free-of-charge rows get their own section only for sales and presales orders.
            if (isFirstObjCompleted && !isSecondObjCompleted && (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                    || thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                if (thdo.arrFOCTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else if (thdo.arrFOCTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asReplaceGoods = printOrderDetailsItemInner(thdo, thdo.arrFOCTrxDetailsDOs, "FOC-PRODUCT", PRINT_TYPE);
                }
            }
            if (isFirstObjCompleted && isSecondObjCompleted) {
                if (thdo.arrReplacementTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asDamage = printOrderDetailsItemInner(thdo, thdo.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", PRINT_TYPE);
                }
            }

            String footerText = "";
            String headerText = "";
            // The summary block is produced only once a section flag is set. Otherwise both
            // columns hold just the trailing line break.
            if (isFirstObjCompleted || isSecondObjCompleted) {
                String num_letter = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                        - thdo.totalDiscountAmount)));
                String part1 = "";
                String part2 = "";
                // The amount in words wraps at 43 characters. A 50-character wording gives a
                // 43-character part1 and a 7-character part2.
                if (num_letter.length() > 43) {
                    part1 = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount))).substring(0, 43);
                    part2 = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount))).substring(43, num_letter.length());
                } else {
                    part1 = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount)));
                }

                if (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                        - thdo.totalDiscountAmount))).length() > 43) {
                    new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount))).substring(0, 43);
                    new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount))).substring(43, num_letter.length());

                } else {
                    new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount
                            - thdo.totalDiscountAmount)));
                }
                // Both columns start with the same "\r\n" so their first rows line up after the
                // split.
                footerText = footerText + "\r\n";
                headerText = headerText + "\r\n";

                // Labels column
                if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    // Each entry ends with its own "\n" before the padding. After splitting, every
                    // label becomes two rows, the text and then a blank spacer. The value column
                    // below is built the same way and must keep the same entry count and order as
                    // this one.
                    footerText = footerText + String.format("%1$-105.105s \n", "PREVIOUS TC BALANCE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "SALES\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "REDISTRIBUTION FEE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "DAMAGED RETURNS\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "NET SALES\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "NET DUE THIS INVOICE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "DISCOUNT AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "EXCISE DUTY AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "INVOICE VAT AMNT(" + thdo.Attribute2 + "%)\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "TAX AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "AMOUNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "\n");

                } else {
                    footerText = footerText + String.format("%1$-105.105s \n", "PREVIOUS TC BALANCE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "SALES\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "REDISTRIBUTION FEE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "DAMAGED RETURNS\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "NET SALES\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "NET DUE THIS INVOICE\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "DISCOUNT AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "EXCISE DUTY AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "INVOICE VAT AMNT(" + thdo.Attribute2 + "%)\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "TAX AMNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "AMOUNT\n");
                    footerText = footerText + String.format("%1$-105.105s \n", "\n");
                }

                // Invoice VAT falls back to the invoice tax amount when no positive value is stored
                double vatAmount = StringUtils.roundDouble(StringUtils.getDouble(thdo.Attribute1), 2);
                if (vatAmount <= 0) {
                    vatAmount = thdo.invoiceTAXAmount;
                }

                // Values column
                if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    headerText = headerText + String.format("%1$-105.105s \n", "0.00\n");
                    // Sales is shown gross of replacements, then the replacement is taken off.
                    // With totalAmount 100 and replacementAmount 20 this prints 120, -20, 100.
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount + thdo.replacementAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "+0.00\n"); //Re-distribution Fee
                    headerText = headerText + String.format("%1$-105.105s \n", ("-" + amountFormate.format(thdo.replacementAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount)) + "\n"); //Net Sales

                    headerText = headerText + String.format("%1$-105.105s \n", ("+" + amountFormate.format(thdo.totalAmount - (thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount)) + "\n")); //Net Due This Invoice
                    headerText = headerText + String.format("%1$-105.105s \n", ("-" + amountFormate.format(thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(thdo.totalExciseDutyAmount) + "\n");

                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(vatAmount) + "\n");
                    // Tax is what remains of all tax after excise and VAT are split out. With
                    // totalTAX 20, excise 5, invoiceTAX 3 and a fallback VAT of 3, it prints 20 -
                    // 5 + 3 - 3 = 15.
                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount + thdo.invoiceTAXAmount - vatAmount) + "\n");

                    headerText = headerText + String.format("%1$-105.105s \n", ("-----------------------------" + "\n"));
                    // The grand total is the net due plus all tax. With totalAmount 100, discount
                    // 10, promo 5, totalTAX 15 and invoiceTAX 3, it prints 85 + 18 = 103.
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format((thdo.totalAmount - (thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount)) + (thdo.totalTAXAmount + thdo.invoiceTAXAmount)) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "\n");
                } else {
                    headerText = headerText + String.format("%1$-105.105s \n", "0.00\n");
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount + thdo.replacementAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "+0.00\n"); //Re-distribution Fee
                    headerText = headerText + String.format("%1$-105.105s \n", ("-" + amountFormate.format(thdo.replacementAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount)) + "\n"); //Net Sales

                    headerText = headerText + String.format("%1$-105.105s \n", ("+" + amountFormate.format(thdo.totalAmount - (thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount)) + "\n")); //Net Due This Invoice
                    headerText = headerText + String.format("%1$-105.105s \n", ("-" + amountFormate.format(thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(thdo.totalExciseDutyAmount) + "\n");

                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(vatAmount) + "\n");
                    headerText = headerText + String.format("%1$-105.105s \n", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount + thdo.invoiceTAXAmount - vatAmount) + "\n");

                    headerText = headerText + String.format("%1$-105.105s \n", ("-----------------------------" + "\n"));
                    // For returns the grand total subtracts only totalDiscountAmount, not the
                    // promo discount used on the Net Due line above.
                    headerText = headerText + String.format("%1$-105.105s \n", (amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + thdo.invoiceTAXAmount) + "\n"));
                    headerText = headerText + String.format("%1$-105.105s \n", "\n");
                }
                // An extra blank value row is added when the amount in words needed a second line.
                if (!TextUtils.isEmpty(part2))
                    headerText = headerText + String.format("%1$-105.105s \n", "\n");

                // This rule is added to the label column only. The 55-character format cuts off
                // the string's own newline, so the row ends at "\r\n".
                footerText = footerText + String.format("%1$-55.55s \r\n", "==================================================================\n");
            }
            footerText = footerText + "\r\n";
            headerText = headerText + "\r\n";

            // Because the split is on "\n", any "\r" stays at the end of its row, and the final
            // "\r\n" leaves a "\r" row at the end of each column.
            obj = footerText.split("\n");
            asOrderDetailInnerRight = headerText.split("\n");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    public String[] printOrderDetailsInnerArabicFull(String printPaperSize, JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String salesManName, int printerNumber) {
        try {
            try {
                // Clears the three buckets on the caller's header first, so repeated calls do not
                // add the same details twice.
                trxHeaderDO.arrNormalTrxDetailsDOs.clear();
                trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
                trxHeaderDO.arrFOCTrxDetailsDOs.clear();

                // Every detail goes into exactly one bucket, and anything that is not a
                // replacement or FOC item counts as normal sales. A null itemType throws here, and
                // the catch below turns that into a null result.
                for (int i = 1; i <= trxHeaderDO.arrTrxDetailsDOs.size(); i++) {
                    if (trxHeaderDO.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                        trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    } else if (trxHeaderDO.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                        trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    } else {
                        trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    }
                }

                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                    trxHeaderDO.isFOCExists = true;
                } else {
                    trxHeaderDO.isFOCExists = false;
                }

                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                    trxHeaderDO.isReplacementExists = true;
                } else {
                    trxHeaderDO.isReplacementExists = false;
                }

                // With no details at all the sales section is marked as done, so no empty SALES
                // block is built.
                if (trxHeaderDO.arrTrxDetailsDOs.size() <= 0) {
                    isFirstObjCompleted = true;
                }

                if (isFirstObjCompleted == false) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asSales = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES", printerNumber);
                }

                // The FOC section only applies to sales and presales orders. The flags are read
                // after the call above, so a flag set there takes effect within this same call.
                if (isFirstObjCompleted == true && isSecondObjCompleted == false && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                    // With no FOC items the second section is marked as done here. For other
                    // transaction types only the item printer can set this flag.
                    if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                        isSecondObjCompleted = true;
                    } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalOrderValue = 0;
                        asReplaceGoods = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs, "FOC-PRODUCT", printerNumber);
                    }
                }

                // Replacement items print only after both earlier sections are marked done.
                if (isFirstObjCompleted == true && isSecondObjCompleted == true) {
                    if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalOrderValue = 0;
                        asDamage = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", printerNumber);
                    }
                }

                // The VAT label uses the tax percentage of the first detail only, and 0 when there
                // are no details.
                float tax = 0.00f;
                if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                    tax = trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
                }
                String[] result;
                // The summary is built once either section is done. Otherwise the caller gets null
                // instead of an empty array.
                if (isFirstObjCompleted == true || isSecondObjCompleted == true) {
                    String printString = "";

                    if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Each summary row is a 30-column English label, a 15-column right-aligned
                        // amount and a 25-column localized label. The precision parts cut off
                        // longer text, so rows never exceed the column widths.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Invoice Summary","", "" + context.getResources().getString(R.string.inv_summary));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "----------------","", "------------------");
                    }
                    if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                        // Return orders show the plain total with no replacement amount added and
                        // no net sales row.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Gross Sales",""+amountFormate.format(trxHeaderDO.totalAmount),""+ context.getResources().getString(R.string.gross_sales));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Redistribution Fee","-"+amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount),""+ context.getResources().getString(R.string.re_distribution));
                        // VAT is shown without excise, which implies totalTAXAmount includes
                        // excise. For example, tax 12 with excise 2 prints 10.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "VAT "+amountFormate.format(tax)+" @ net Sales",""+amountFormate.format(trxHeaderDO.totalTAXAmount-trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.vat_net_sales));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Excise Duty",""+amountFormate.format(trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.excise_duty));
                    }
                    if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Gross includes replacementAmount, and the Damaged Returns row takes it
                        // back out. For example, 100 plus 10 prints 110, then -10.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Gross Sales",amountFormate.format(trxHeaderDO.totalAmount+trxHeaderDO.replacementAmount),""+ context.getResources().getString(R.string.gross_sales));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Redistribution Fee","-"+amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount),""+ context.getResources().getString(R.string.re_distribution));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Damaged Returns","-"+amountFormate.format(trxHeaderDO.replacementAmount),""+ context.getResources().getString(R.string.damaged_return));
                        // The distributor part is subtracted because it already has its own
                        // Redistribution Fee row. For example, discount 20, promo 5 and
                        // distributor 8 give 17, and 8 + 17 = 25.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Trade Discount","-"+amountFormate.format(trxHeaderDO.totalDiscountAmount+trxHeaderDO.totalPromoDiscountAmount-trxHeaderDO.totalDistributorDiscountAmount),""+ context.getResources().getString(R.string.trade_disc));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Excise Duty",""+amountFormate.format(trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.excise_duty));
                        // Net sales is amount minus discount minus promo plus excise. For example,
                        // 100 - 20 - 5 + 2 = 77.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Net Sales",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount-trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.net_sales));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "VAT "+amountFormate.format(tax)+" @ net Sales",""+amountFormate.format(trxHeaderDO.totalTAXAmount-trxHeaderDO.totalExciseDutyAmount),""+ context.getResources().getString(R.string.vat_net_sales));
                        // Excise is not added again because it sits inside totalTAXAmount. For
                        // example, 100 - 20 - 5 + 12 = 87.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Invoice amount",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount-trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),""+ context.getResources().getString(R.string.total_inv_amt));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Others","-"+amountFormate.format(trxHeaderDO.totalOtherDiscountAmount),""+ context.getResources().getString(R.string.others_ar));
                        // Other discounts are taken only from this row on. For example, 87 - 3 =
                        // 84, and the two payment rows below repeat that figure.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Net Invoice Amount",amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount -trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),""+ context.getResources().getString(R.string.total_net_invoice_amt_ar));
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "For Payment", "", "" + context.getResources().getString(R.string.for_payment));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "----------------","", "------------------");
                        // The previous balance always prints as zero.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Previous TC Balance",amountFormate.format(0),""+ context.getResources().getString(R.string.pre_tc_bal));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "CurrentInvoice amount",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount -trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),context.getResources().getString(R.string.cur_inv_amnt));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Amount to be Paid",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount -trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),context.getResources().getString(R.string.total_amnt_to_pay));
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                        printString = printString + String.format("%1$-70.70s  \r\n", "ACME OFFICIAL RECEIPTS ARE COMPUTER GENERATED CONTAINING ");
                        printString = printString + String.format("%1$-70.70s  \r\n", "DETAILS OF YOUR ESTABLISHMENT.");
                        printString = printString + String.format("%1$-70.70s  \r\n", "MANUAL RECEIPTS ISSUED BY ANY ACME REPRESENTATIVE ");
                        printString = printString + String.format("%1$-70.70s  \r\n", "SHOULD NOT BE ACCEPTED AS THESE ARE NOT VALID.");
                        printString = printString + String.format("%1$-70.70s  \r\n", context.getResources().getString(R.string.footer_line1));
                        printString = printString + String.format("%1$-70.70s  \r\n", context.getResources().getString(R.string.footer_line2));
                        printString = printString + String.format("%1$-70.70s  \r\n", context.getResources().getString(R.string.footer_line3));
                        printString = printString + String.format("%1$-70.70s  \r\n", "");
                    }else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // The pattern cuts the dash string to 80 characters.
                        printString = printString + String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
                        // This row does not subtract the promo discount, but the Total Net Invoice
                        // Amount row below does.
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Net Amount",""+amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount),context.getResources().getString(R.string.net_amount_ar));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Others","-"+amountFormate.format(trxHeaderDO.totalOtherDiscountAmount),""+ context.getResources().getString(R.string.others_ar));
                        printString = printString + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Net Invoice Amount",amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount -trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),""+ context.getResources().getString(R.string.total_net_invoice_amt_ar));

                    }
                    // Each trailing line splits to a lone "\r", which is not an empty string, so
                    // split keeps these blank lines.
                    printString = printString + "\r\n";
                    printString = printString + "\r\n";
                    printString = printString + "\r\n";
                    // Splitting on "\n" leaves a "\r" at the end of every element.
                    result = printString.split("\n");
                } else {
                    result = null;
                }
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Prints one section's item rows and a totals row. It also sets the next completion flag, so
     * calling it changes which section runs next.
     */
    private String[] printOrderDetailsItemInner(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> arrTrxItems, String strTitle, int printerNumber) throws UnsupportedEncodingException, IOException {
        TrxDetailsDO trxDetailsDO;
        totalTaxAmnt = 0;
        // Minimum and maximum are both 2, so tax percentages always show two decimals. For
        // example, 5 prints as "5.00".
        DecimalFormat deftax = new DecimalFormat("##.###");
        deftax.setMinimumFractionDigits(2);
        deftax.setMaximumFractionDigits(2);
        float totalNetAmount = 0;
        double totalLineDisc = 0;
        int totalCaseRefQty=0;
        int totalUnitRefQty=0;
        String printString = "";

        for (int i = 0; i < arrTrxItems.size(); i++) {

            trxDetailsDO = arrTrxItems.get(i);
            // count is never reset in this class, so it keeps counting items across sections and
            // calls.
            count++;
            float totalDisc = trxDetailsDO.totalDiscountAmount;
            float unit1 = trxDetailsDO.quantityLevel1;
            double totalPrice = trxDetailsDO.priceUsedLevel1;
            // Line net is case price times cases plus unit price times units, rounded through
            // deffAmt, minus the line discount. For example, 2 × 30 + 4 × 2.5 - 5 = 65.
            float fNetAmount = StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2
                    + trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)) - totalDisc;

            // netSalesOrderAmount is not reset in this class, so it accumulates across sections
            // and calls.
            netSalesOrderAmount = netSalesOrderAmount + fNetAmount;

            String uom = trxDetailsDO.UOM;
            float upcfactor;

            // UOM entries are keyed by item code followed by UOM.
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS") != null) {
                upcfactor = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS").eaConversion;
            } else {
                upcfactor = trxDetailsDO.upcforPrinting;
            }
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                uom = ((BaseActivity) context).getLowestUom(trxDetailsDO.hashArrUoms).UOM;
            }
            // A factor of zero or less falls back to 1.
            if (upcfactor > 0) {
                double unitMultiply = arrTrxItems.get(i).priceUsedLevel1;
            } else {
                upcfactor = 1;
            }

            String strTotalUnits = "" + trxDetailsDO.priceUsedLevel1 * StringUtils.getInt("" + upcfactor);

            String flatQty = "";
            // The quantity prints as "+cases/units". When there are no cases, units come from
            // level 3, or from level 1 if level 3 is also empty. Only the case branch has no space
            // after the slash.
            if (trxDetailsDO.quantityLevel2 > 0) {
                flatQty = "+" + StringUtils.getInt("" + trxDetailsDO.quantityLevel2) + "/" + trxDetailsDO.quantityLevel3;
                totalCaseRefQty+= StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
                totalUnitRefQty += StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else if (trxDetailsDO.quantityLevel3 > 0) {
                flatQty = "+" + 0 + "/ " + StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
                totalCaseRefQty+=0;
                totalUnitRefQty += StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else {
                flatQty = "+" + 0 + "/ " + StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
                totalCaseRefQty+=0;
                totalUnitRefQty += StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
            }

            String strAmount = deffAmt.format(trxDetailsDO.priceUsedLevel1);

            double subTotalDiscount = trxDetailsDO.priceUsedLevel1;
            double discamt = totalDisc;
            totalLineDisc = totalLineDisc + discamt;
            totalNetAmount = totalNetAmount + fNetAmount;

            // These section totals are zeroed by the caller before each section, not here.
            totalCasesNew += (float) StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
            totalDiscount += (float) StringUtils.getInt("" + trxDetailsDO.totalDiscountAmount);
            totalUnitNew += (float) StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            totalOrderValue += fNetAmount;
            totalTaxAmnt = (float) (totalTaxAmnt + trxDetailsDO.taxAmount);

            // The columns are item code, quantity, case price, unit price, discount, excise, VAT
            // without excise, and line total including tax.
            printString += String.format("%1$-10.10s %2$-10.10s %3$-6.6s %4$-6.6s %5$-6.6s %6$-8.8s %7$-6.6s %8$9.9s\r\n",
                    trxDetailsDO.itemCode, flatQty, deffAmt.format(trxDetailsDO.priceUsedLevel2), strAmount,
                    amountFormate.format(discamt), amountFormate.format(trxDetailsDO.exciseDutyAmount),
                    amountFormate.format(trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount),
                    amountFormate.format(fNetAmount + trxDetailsDO.taxAmount));
            printString += String.format("%1$-70.70s\r\n", trxDetailsDO.itemDescription + " (" + deftax.format(trxDetailsDO.taxPercentage) + "%)");
            // The alternate description is right-aligned across 70 columns.
            printString += String.format("%1$70.70s\r\n", "" + trxDetailsDO.itemAltDescription);
        }
        // the first call prints the first section, the next one marks the second section as done
        if (isFirstObjCompleted == true) {
            isSecondObjCompleted = true;
        } else {
            isFirstObjCompleted = true;
        }

        printString = printString + String.format("%1$-20.20s %2$45.45s \r\n", "", "==================================================================");
        // The excise total comes from the header instead of the summed lines. The VAT column
        // subtracts it from the summed line tax.
        printString = printString + String.format("%1$-10.10s %2$-8.8s %3$-10.10s %4$10.10s %5$-8.8s %6$-6.6s %7$9.9s\r\n", "", totalCaseRefQty + "/" + totalUnitRefQty, "", amountFormate.format(totalLineDisc), amountFormate.format(trxHeaderDO.totalExciseDutyAmount), amountFormate.format(totalTaxAmnt - trxHeaderDO.totalExciseDutyAmount), amountFormate.format(totalNetAmount + totalTaxAmnt));
        printString = printString + "\r\n";
        // Nothing in this method reads these fields after they are reset.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty=0;
        totalSalesOrderPrice = 0;
        return printString.split("\n");
    }

    private String[] printOrderDetailsItemInnerArabicFull(TrxHeaderDO cdo, ArrayList<TrxDetailsDO> trxDetailsDO, String defDiscountAmount, int UomRequired) throws UnsupportedEncodingException, IOException {

        totalTaxAmnt = 0.0f;
        String headerText = "";
        String quantityNCF;
        float qty, taxExcise;
        String price1, price2;
        double taxOnlyTotal = 0, taxIncludedExciseTotal = 0, netAmountTotal = 0, totalExciseAmount = 0;
        int index;
        float upc;
        DecimalFormat df=new DecimalFormat("##.###");
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        //building order items print body
        float totalCases = 0, totalUnits = 0;

        double totalDailyUsedLF = 0.0;
        double totalWeeklyUsedLF = 0.0;

        double totalDistDisc = 0.0;


        for (index = 0; index < trxDetailsDO.size(); index++) {
            TrxDetailsDO trxDetailsDO1 = trxDetailsDO.get(index);
            count++;

            qty = trxDetailsDO1.quantityLevel1;

            double price = trxDetailsDO1.priceUsedLevel1;
            double exciseTax = trxDetailsDO1.taxAmount;

            // Line amount is case price times cases plus unit price times units. It is run through
            // deffAmt and parsed back, so it carries that format's rounding before the discount is
            // subtracted, e.g. 12.5*2 + 1.25*3 = 28.75, minus 1.75 discount = 27.0.
            double tempAmt2 = (trxDetailsDO1.priceUsedLevel2 * trxDetailsDO1.quantityLevel2) + (trxDetailsDO1.priceUsedLevel3 * trxDetailsDO1.quantityLevel3);
            String str2 = deffAmt.format(tempAmt2);
            float amt3 = StringUtils.getFloat(str2);
            float amt2 = trxDetailsDO1.totalDiscountAmount;
            float tempres = amt3 - amt2;

            StringUtils.getFloat(deffAmt.format(trxDetailsDO1.priceUsedLevel2 * trxDetailsDO1.quantityLevel2 + trxDetailsDO1.priceUsedLevel3 * trxDetailsDO1.quantityLevel3));

            StringUtils.getFloat(deffAmt.format(trxDetailsDO1.priceUsedLevel2 * trxDetailsDO1.quantityLevel2 + trxDetailsDO1.priceUsedLevel3 * trxDetailsDO1.quantityLevel3));


            netSalesOrderAmount = netSalesOrderAmount + tempres;


            // When the line's own UOM key and the "CS" key are in the map, units per case come from
            // the "CS" entry's eaConversion. Otherwise upcforPrinting is used.
            if (trxDetailsDO1.hashArrUoms != null && trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode + trxDetailsDO1.UOM) != null && trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode + "CS") != null) {
                upc = trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode + "CS").eaConversion;
            } else {
                upc = trxDetailsDO1.upcforPrinting;
            }

            String totalLUom = "";
            if (trxDetailsDO1.hashArrUoms != null && trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode+trxDetailsDO1.UOM) != null) {

                // context must be a BaseActivity or this cast throws ClassCastException.
                totalLUom =((BaseActivity)context).getLowestUom(trxDetailsDO1.hashArrUoms).UOM;

            }

            double lowestPrice = 1.0;
            // A non-positive units-per-case is forced to 1 so the multiplier below is never zero
            // or negative.
            if (upc > 0) {
                lowestPrice = trxDetailsDO.get(index).priceUsedLevel1;
            }else {
                lowestPrice = 1.0;
                upc =1;
            }
            String msrp1 = "" + trxDetailsDO1.priceUsedLevel1 * StringUtils.getInt(upc + "");

            if (trxDetailsDO1.quantityLevel2 > 0) {
                quantityNCF = "+" + StringUtils.getInt(trxDetailsDO1.quantityLevel2 + "") + "/" + trxDetailsDO1.quantityLevel3;
                totalDailyUsedLF = totalDailyUsedLF + StringUtils.getInt(trxDetailsDO1.quantityLevel2 + "");
                totalWeeklyUsedLF = totalWeeklyUsedLF + StringUtils.getInt(trxDetailsDO1.quantityLevel3 + "");
            } else if (trxDetailsDO1.quantityLevel3 > 0) {
                quantityNCF = "+0/ " + StringUtils.getInt(trxDetailsDO1.quantityLevel3 + "");
                totalWeeklyUsedLF = totalWeeklyUsedLF + StringUtils.getInt(trxDetailsDO1.quantityLevel3 + "");
            } else {
                quantityNCF = "+0/ " + StringUtils.getInt(trxDetailsDO1.quantityLevel1 + "");
                StringUtils.getInt(trxDetailsDO1.quantityLevel1 + "");
            }

            price1 = deffAmt.format(trxDetailsDO1.priceUsedLevel2);
            price2 = deffAmt.format(trxDetailsDO1.priceUsedLevel3);

            totalDistDisc += trxDetailsDO1.DistributorDiscount;

            totalCasesNew += StringUtils.getInt(trxDetailsDO1.quantityLevel2 + "");
            totalDiscount += StringUtils.roundFloat((trxDetailsDO1.totalDiscountAmount), 2);
            totalUnitNew += StringUtils.getInt(trxDetailsDO1.quantityLevel3 + "");
            totalOrderValue += tempres;


            totalTaxAmnt += trxDetailsDO1.taxAmount;
            String str = StringUtils.getStringFromDouble(trxDetailsDO1.taxPercentage);
            // Only the text before the first "." is kept, so the percentage is truncated, not
            // rounded: "12.75" prints as "12".
            String taxPercentage = str.split("\\.")[0];


            // line amount after discount, before excise and tax
            double netLineAmount = tempres;

            if (!(cdo.trxType==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())) {
                // Each sold item prints three rows: cases with case price, units with unit price,
                // then description. taxAmount is treated as including excise, so VAT shows as
                // taxAmount - exciseDutyAmount. For net 100, excise 10 and taxAmount 15 the
                // columns read 110, 5 and 115.
                headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                        new Object[]{trxDetailsDO1.itemCode.trim(),
                                "",
                                (int) trxDetailsDO1.quantityLevel2 + "/",
                                amountFormate.format(StringUtils.getDouble(price1)) + "/",
                                amountFormate.format((double) trxDetailsDO1.totalDiscountAmount),
                                amountFormate.format(trxDetailsDO1.exciseDutyAmount),
                                amountFormate.format(trxDetailsDO1.exciseDutyAmount + netLineAmount),

                                amountFormate.format(trxDetailsDO1.taxAmount - trxDetailsDO1.exciseDutyAmount) + " " + taxPercentage + "%",
                                amountFormate.format(trxDetailsDO1.taxAmount + netLineAmount)

                        }
                );

                headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                        new Object[]{"",
                                "",
                                trxDetailsDO1.quantityLevel3 + "",
                                amountFormate.format(StringUtils.getDouble(price2)),
                                "",
                                "",
                                "" ,
                                "",
                                ""
                        }
                );


                // Both descriptions are trimmed, so neither itemDescription nor itemAltDescription
                // may be null.
                headerText = headerText + String.format("%1$-5.5s %2$-70.70s  \r\n",
                        new Object[]{"",
                                trxDetailsDO1.itemDescription.trim() + " " + trxDetailsDO.get(index).itemAltDescription.trim()}
                );


            } else {

                UOMConversionFactorDO stckItem =null;
                if(trxDetailsDO1.hashArrUoms != null && trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode+TrxDetailsDO.getItemUomLevel1())!=null){
                    stckItem = trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode+TrxDetailsDO.getItemUomLevel1());
                }

                // Pack size is the level-1 UOM conversion truncated to int. It stays 0 when the
                // entry is missing or truncates below 1, e.g. 0.5 -> 0.
                int ctnPck = 0;
                if (stckItem != null && (int) stckItem.eaConversion > 0) {
                    ctnPck = (int) stckItem.eaConversion;
                }

                // %-N.Ns pads and cuts each field to exactly N characters, which keeps columns
                // aligned. %12.12s right-justifies reason and batch. Item codes longer than 10
                // characters are cut.
                headerText = headerText + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                        new Object[]{trxDetailsDO1.itemCode.trim(),
                                    "",
                                trxDetailsDO1.reason + "",
                                trxDetailsDO1.batchCode + "",
                                ctnPck + "",
                                (int) trxDetailsDO1.quantityLevel2 + "/",
                                amountFormate.format(StringUtils.getDouble(price1)) + "/",
                                amountFormate.format(trxDetailsDO1.exciseDutyAmount),
                                amountFormate.format(trxDetailsDO1.taxAmount - trxDetailsDO1.exciseDutyAmount) + " " + taxPercentage + "%",
                                amountFormate.format(trxDetailsDO1.taxAmount + netLineAmount)

                        }
                );

                headerText = headerText + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                        new Object[]{"",
                                "",
                                "",
                                "",
                                "",
                                trxDetailsDO1.quantityLevel3 + "",
                                amountFormate.format( StringUtils.getDouble(price2)),
                                "",
                                "",
                                ""
                        }
                );


                headerText = headerText + String.format("%1$-5.5s %2$-70.70s  \r\n",
                        new Object[]{"",
                                trxDetailsDO1.itemDescription.trim() + " " + trxDetailsDO.get(index).itemAltDescription.trim()}
                );

            }

            // Cases are truncated per line but units are summed as floats and only truncated when
            // printed, e.g. units 1.5 + 1.5 prints 3.
            totalCases += (int) trxDetailsDO1.quantityLevel2;
            totalUnits += trxDetailsDO1.quantityLevel3;
            taxExcise = trxDetailsDO1.taxPercentage;
            taxIncludedExciseTotal += (trxDetailsDO1.exciseDutyAmount + netLineAmount);
            taxOnlyTotal += (trxDetailsDO1.taxAmount - trxDetailsDO1.exciseDutyAmount);
            netAmountTotal += trxDetailsDO1.taxAmount + netLineAmount;
            totalExciseAmount +=trxDetailsDO1.exciseDutyAmount;

        }
        // The flags live on the instance; printOrderDetails resets them. The first call stores the
        // distributor discount on the header and sets isFirstObjCompleted. The second call sets
        // isSecondObjCompleted. Any later call leaves both true, so calls must be made in order on
        // the same object.
        if (!isFirstObjCompleted) {
            cdo.totalDistributorDiscountAmount = totalDistDisc;
        }
        if (isFirstObjCompleted)
            isSecondObjCompleted = true;
        else
            isFirstObjCompleted = true;

        // The dash literal is longer than 80 characters, and the .80 precision cuts it to exactly
        // 80.
        headerText = headerText + String.format("%1$-80.80s  \r\n", new Object[]{"------------------------------------------------------------------------------------------------------------------------------------------"});

        headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", new Object[]{"", "",
                context.getResources().getString(R.string.total)
        });

        if (!(cdo.trxType==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())) {

            headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                    new Object[]{"",
                            "",
                            " Total ",
                            (int) totalCases + "/" + (int) totalUnits,
                            amountFormate.format((double) totalDiscount),
                            amountFormate.format(totalExciseAmount),
                            amountFormate.format(taxIncludedExciseTotal),
                            amountFormate.format(taxOnlyTotal),
                            amountFormate.format(netAmountTotal)
                    }
            );

            // This runs only when isSecondObjCompleted is still false, which in practice means the
            // first call on this object. It then prints an FOC heading and an all-zero total block
            // when the header has no FOC lines.
            if (!isSecondObjCompleted && !(cdo.isFOCExists)) {
                String fn = context.getResources().getString(R.string.foc);
                headerText = headerText + String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n",
                        new Object[]{"",
                                "",
                                " FOC " + fn,
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                        }
                );
                headerText = headerText + String.format("%1$-80.80s  \r\n",
                        new Object[]{"------------------------------------------------------------------------------------------------------------------------------------------"});

                headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", new Object[]{"", "",
                        context.getResources().getString(R.string.total)
                });

                //Total
                headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                        new Object[]{"",
                                "",
                                " Total ",
                                "0/ 0",
                                "",
                                "0.00",
                                "0.00",
                                "0.00",
                                "0.00"
                        }
                );
            }

        // isFirstObjCompleted is always true here, because the lines just above set one of the two
        // flags on every call, so this empty "DAMAGED RETURN" block with zero totals depends only
        // on cdo.isReplacementExists.
        if (isFirstObjCompleted && !(cdo.isReplacementExists)) {
            //in case if damage return is not present
                String dmg = "DAMAGED RETURN " + context.getResources().getString(R.string.damage);
            headerText = headerText + String.format("%1$-70.70s  \r\n",
                    new Object[]{""});
            headerText = headerText + String.format("%1$-5.5s %2$-40.40s  \r\n",
                    new Object[]{"", dmg});
            headerText = headerText + String.format("%1$-80.80s  \r\n",
                    new Object[]{"------------------------------------------------------------------------------------------------------------------------------------------"});

            headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", new Object[]{"", "",
                    context.getResources().getString(R.string.total)
            });

            //Total
            headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                    new Object[]{"",
                            "",
                            " Total ",
                            "0/ 0",
                            "",
                            "0.00",
                            "0.00",
                            "0.00",
                            "0.00"
                    }
            );


            headerText = headerText + String.format("%1$-70.70s  \r\n",
                    new Object[]{""});
            headerText = headerText + String.format("%1$-70.70s  \r\n",
                    new Object[]{""});

        }



        }else {
            // Return totals leave the discount column blank and show excise, VAT and net totals.
            headerText = headerText + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                    new Object[]{"",
                            "",
                            "",
                            "",
                            "Total",
                            (int) totalCases + "/" + (int) totalUnits,
                            "",
                            amountFormate.format(totalExciseAmount),
                            amountFormate.format(taxOnlyTotal),
                            amountFormate.format(netAmountTotal),
                    }
            );

        }


        // The reset only touches counters this method never adds to. totalDiscount,
        // totalOrderValue, totalCasesNew, totalUnitNew and netSalesOrderAmount keep growing across
        // calls.
        String printData = headerText ;

        printData += "\r\n";
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0;

        // Splitting on "\n" leaves a trailing "\r" on every line. The text ends in "\r\n\r\n", and
        // trailing empty strings are dropped, so the last element is a lone "\r" that prints as a
        // blank line.
        return printData.split("\n");
    }

    private String[] printRetrunOrderDetailsInner(JourneyPlanDO p, TrxHeaderDO cdo) throws UnsupportedEncodingException, IOException {
        String headerText = "";
        headerText = headerText + "\r\n";
        headerText = headerText + "\r\n";
        headerText = headerText + String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                new Object[]{"S.no",
                        "CUST ART CODE",
                        "ART SAP CODE",
                        "PRODUCT DESCRIPTION",
                        "BARCODE",
                        "UOM",
                        "RETURN QTY",
                        "REASON",
                        "REMARKS",
                        "EXPIRY DATE"}
        );
        headerText = headerText + writehorinzontaldivider();

        headerText = headerText + "\r\n";

        //building order items print body
        for (int i = 0, size = cdo.arrTrxDetailsDOs.size(); i < size; i++) {

            String UOMItem = cdo.arrTrxDetailsDOs.get(i).UOM + "";
            // UOM is cut to 5 characters to fit its column. A null UOM prints as "null".
            String UOMItemNo = UOMItem.length() > 5 ? UOMItem.substring(0, 5) : UOMItem;

            String msrpPrice = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).quantityLevel1);
            String reqQty = "";

            // Pending and rejected returns show the requested quantity, approved ones the approved
            // quantity, and every other status the collected quantity.
            if (cdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                reqQty = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (cdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                reqQty = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (cdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                reqQty = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).approvedBU);
            } else {
                reqQty = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).collectedBU);
            }
            String txCode = "";
            // Expiry is converted from yyyy-MM-dd to dd/MM/yyyy for printing.
            String expDT = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", cdo.arrTrxDetailsDOs.get(i).expiryDate);

            String itemName = cdo.arrTrxDetailsDOs.get(i).itemDescription.trim();
            // The name is cut to 16 characters even though its column is 21 wide, leaving spacing
            // before the barcode.
            if (itemName.length() > 16)
                itemName = itemName.substring(0, 16);


            // An empty note prints "N/A". Otherwise each "%" not followed by two hex digits
            // becomes "%25" so URLDecoder.decode does not throw IllegalArgumentException, e.g.
            // "50% off" -> "50%25 off" -> "50% off". A "+" still decodes to a space.
            // trxDetailsNote must not be null.
            String remarks = cdo.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase("") ? "N/A" : "" + URLDecoder.decode(("" + cdo.arrTrxDetailsDOs.get(i).trxDetailsNote).replaceAll("%(?![0-9a-fA-F]{2})", "%25")).trim();
            String remarksNo = remarks.length() > 11 ? remarks.substring(0, 11) : remarks;

            // show the reason code instead of `other` in return order

            String reason = "" + cdo.arrTrxDetailsDOs.get(i).reason;
            // A reason of "Other" is replaced by the trimmed trxReasonCode unless that code is
            // empty.
            if (cdo.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase("Other")) {
                reason = cdo.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase("") ? "" + cdo.arrTrxDetailsDOs.get(i).reason : "" + ("" + cdo.arrTrxDetailsDOs.get(i).trxReasonCode).trim();
            }
            String reasonNo = reason.length() > 11 ? reason.substring(0, 11) : reason;

            String parentCompanyCode = cdo.arrTrxDetailsDOs.get(i).itemCode;

            txCode = getItemCode("" + parentCompanyCode.trim());

            // The serial number is an Integer, and %s formats it through its string form.
            headerText = headerText + String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                    new Object[]{i + 1,
                            "",
                            "" + txCode,
                            "" + itemName,
                            "N/A",
                            UOMItemNo,
                            reqQty,
                            reasonNo,
                            remarksNo,
                            expDT}
            );
        }

        // %68.68s right-justifies the 68-dash rule, so it prints exactly 68 characters.
        headerText = headerText + String.format("%1$68.68s\r\n",
                "--------------------------------------------------------------------");
        String printData = headerText;
        printData += "\r\n";
        return printData.split("\n");
    }

    /**
     * Returns a new bitmap larger by borderSize on every side, filled white, with the source drawn
     * at the offset, e.g. 100x50 with border 10 becomes 120x70. The source bitmap is not changed.
     */
    private Bitmap addWhiteBorder1(Bitmap bitmap, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bitmap.getWidth() + borderSize * 2, bitmap.getHeight() + borderSize * 2, bitmap.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, borderSize, borderSize, null);

        return bmpWithBorder;
    }

    public Bitmap saveImageOrder(JourneyPlanDO jpdo, TrxHeaderDO thdo, String docTitleTamil, String docTitle, String comments, String type, String orderDetail, String remarksOnlyBilingual) {
        Bitmap bitmap = null;

        boolean isSeperateImage = false;
        SettingsOrgDA settingsOrgDA = new SettingsOrgDA();
        // When true, sales and FOC goods are drawn as separate sections: type 1 (sales and
        // damage), then type 2 (FOC only) below it.
        isSeperateImage = settingsOrgDA.getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());

        File pdfFolder = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/PrinterTest");
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs();
        }
        Random generator = new Random();
        int n = 101;
        n = generator.nextInt(n);
        // nextInt(101) gives 0..100, so the name is Image-100.jpg to Image-200.jpg. An existing
        // file with that name is deleted and overwritten.
        String fname = "Image-" + (n + 100) + ".jpg";
        File file = new File(pdfFolder, fname);

        if (file.exists()) {
            file.delete();
        }

        try (FileOutputStream out = new FileOutputStream(file)) {

            // An "OrderSummary" draws a single "COPY". Any other type draws "ORIGINAL" followed by
            // "COPY" on the same bitmap.
            if (type.equalsIgnoreCase("OrderSummary")) {
                int imageHeigh = 0;
                int asSalesLength = 0;
                int asFocLength = 0;
                int asDamageLength = 0;
                if(asSales != null)
                    asSalesLength = asSales.length;
                if(asReplaceGoods != null)
                    asFocLength = asReplaceGoods.length;
                if(asDamage != null)
                    asDamageLength = asDamage.length;
                if (isSeperateImage) {
                    if(asReplaceGoods == null){
                        // With 10 rows and no FOC: 1286 + ((10*20) - 40) * 3 = 1766 px.
                        imageHeigh = 1286 + ((((asSalesLength + asFocLength + asDamageLength) * 20) - 40) * 3);
                    }else{
                        // With FOC present, the base is doubled for two sections. With 10 rows:
                        // 2572 + ((10*10) - 40) * 3 = 2752 px.
                        imageHeigh = 2572 + ((((asSalesLength + asFocLength + asDamageLength) * 10) - 40) * 3);
                    }
                } else {
                    // With 10 rows: 961 + ((10*21) - 40) * 3 = 1471 px. With zero rows the height
                    // is 841, so it stays positive.
                    imageHeigh = 961 + ((((asSalesLength + asFocLength + asDamageLength) * 21) - 40) * 3);
                }

                bitmap = Bitmap.createBitmap(920, imageHeigh, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                c.drawRect(0, 0, 920, imageHeigh, paint);
                boolean isKSA = preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_);
                if (!isKSA) {
                    if (isSeperateImage) {
                        // Each call returns the y where it stopped. The next section starts there
                        // so the two do not overlap.
                        int yPos = getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo,  "COPY", 40, 1);
                        if (asReplaceGoods != null)
                            getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 2);
                    } else {
                        getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", 40, 3);
                    }
                }else {

                    if (isSeperateImage) {
                        int yPos = getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", 40, 1, orderDetail, remarksOnlyBilingual);
                        if (asReplaceGoods != null)
                            getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 2, orderDetail, remarksOnlyBilingual);
                    }else{
                        getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", 40, 3, orderDetail, remarksOnlyBilingual);
                    }
                }
            }else {
                int imageHeigh = 0;
                int asSalesLength = 0;
                int asFocLength = 0;
                int asDamageLength = 0;
                if(asSales != null)
                    asSalesLength = asSales.length;
                if(asReplaceGoods != null)
                    asFocLength = asReplaceGoods.length;
                if(asDamage != null)
                    asDamageLength = asDamage.length;

                if (isSeperateImage) {
                    if(asReplaceGoods == null){
                        // The half height is doubled below. With 10 rows: (1286 + 480) / 2 = 883,
                        // then 1766.
                        imageHeigh = (1286 + ((((asSalesLength + asFocLength + asDamageLength) * 20) - 40) * 3))/2;
                    }else{
                        // Only the row-dependent term is halved here. With 10 rows: 1286 + ((100 -
                        // 40) * 3) / 2 = 1376, then doubled to 2752.
                        imageHeigh = 1286 + ((((asSalesLength + asFocLength + asDamageLength) * 10) - 40) * 3)/2;
                    }
                } else {
                    imageHeigh = 961 + ((((asSalesLength + asFocLength + asDamageLength) * 21) - 40) * 3);
                }
                // Original and copy are drawn one below the other
                imageHeigh = imageHeigh*2;
                bitmap = Bitmap.createBitmap(920, imageHeigh, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                c.drawRect(0, 0, 920, imageHeigh, paint);
                boolean isKSA = preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_);
                if (!isKSA) {
                    if (isSeperateImage) {
                        int yPos = getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo,  "ORIGINAL", 40, 1);
                        if (asReplaceGoods != null)
                            getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 2);
                    } else {
                        int yPos = getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "ORIGINAL", 40, 3);
                        getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 3);
                    }
                } else {
                    if (isSeperateImage) {
                        int yPos = getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "ORIGINAL", 40, 1, orderDetail, remarksOnlyBilingual);
                        if (asReplaceGoods != null)
                            getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 2, orderDetail, remarksOnlyBilingual);
                    }else{
                        int yPos = getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "ORIGINAL", 40, 3, orderDetail, remarksOnlyBilingual);
                        getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 3, orderDetail, remarksOnlyBilingual);
                    }
                }
            }

            // The stream is closed on every path. Any exception in the try block is logged and not
            // rethrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The drawing bitmap is always recycled. The caller gets a fresh decode of the saved
            // file instead.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // decodeFile returns null if nothing readable was written, for example after an early
        // failure.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
        // Grows the bitmap by borderSize on every side. A 920-wide bitmap with a 10 px border
        // becomes 940 wide.
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * type selects the sections: 1 draws sales and damage, 2 draws FOC goods only, 3 draws all
     * three. Returns the y below the last left-column line, or 0 if anything throws.
     */
    private int getSalesInner(Canvas canvas, String logoName, JourneyPlanDO jpdo, int xPos, String docTitleTamil, String docTitle, TrxHeaderDO thdo, String heading, int yPos, int type) {
        Bitmap f = null;
        String[] printHeader = null;
        String[] printHeaderRight = null;
        int newYPos = yPos;
        try {
            f = getBitmapLogo(logoName);
            // Only a "copy" heading moves the logo down to yPos + 20 and shifts the content 40 px
            // lower. Any other heading draws the logo at y = 0.
            if (!heading.equalsIgnoreCase("copy")) {
                canvas.drawBitmap(f, 60, 0, null);
            } else {
                newYPos = yPos + 20;
                canvas.drawBitmap(f, 60, newYPos, null);
                yPos += 40;
            }
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20);

            if (jpdo != null)
                printHeader =printOrderHeader(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");

            // xPos (161 from the callers) is used here as the vertical gap between the logo and
            // the header.
            newYPos = yPos + xPos;
            // The right-aligned header starts on the same line as the left one
            int rightYPos = newYPos;
            if (printHeader != null) {
                for (int i = 0; i < printHeader.length; i++) {
                    canvas.drawText(printHeader[i], 60, newYPos, getPaintObjHeader());
                    newYPos += 10;
                }
            }
            if(jpdo != null )
                printHeaderRight = printOrderHeaderRight(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");

            if (printHeaderRight != null) {
                for (int i = 0; i < printHeaderRight.length; i++) {
                    // x is 850 minus getlength of the trimmed line, so every right-hand line ends
                    // at the same column.
                    int rightPos = 850 - getlength(printHeaderRight[i].trim(), getPaintObjHeader());
                    canvas.drawText(printHeaderRight[i], rightPos, rightYPos, getPaintObjHeader());
                    rightYPos += 10;
                }
            }

            if(heading.equalsIgnoreCase("Copy")){
                canvas.drawText(heading, 390, newYPos+17, centerOrginal_New());
            } else {
                canvas.drawText(heading, 360, newYPos+17, centerOrginal_New());
            }
            if(thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
               canvas.drawText(docTitle, 280, newYPos + 50, centerHeader_NEW());
            else
               canvas.drawText(docTitle, 290, newYPos + 50, centerHeader_NEW());
            canvas.drawText(thdo.trxCode, 320, newYPos + 80, centerNumber());

            // Section titles are drawn 70 px above this y and list headers 20 px above it, so the
            // 180 px gap leaves room for both.
            yPos = newYPos + 180;

            // Sales rows are drawn 30 px apart, and each list-header line adds 10 px.
            if (asSales != null && (type == 3 || type == 1)) {
                if(thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER())
                        canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10, yPos - 70, centerOrginal());
                    else
                        canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SALES"), 10, yPos - 70, centerOrginal());

                }
                String[] asListHeader = listHeader();
                for(int i=0; i< asListHeader.length; i++){
                    canvas.drawText(asListHeader[i], 60, yPos-20, getPaintObjofHeaderInner());
                    yPos += 10;
                }
                for (int i = 0; i < asSales.length; i++) {
                    String s = asSales[i] ;
                    yPos += 30;
                    canvas.drawText(s, 60, yPos, paint);
                }
            }

            yPos += 20;
            // The FOC block needs both a non-null array and type 2 or 3. A type 1 call skips it
            // even when asReplaceGoods has rows.
            if (asReplaceGoods != null && (type == 3 || type == 2)) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "FOC GOODS"), 10, yPos, centerOrginal());
                yPos += 10;
                String[] asListHeader = listHeader();
                for(int i=0; i< asListHeader.length; i++){
                    canvas.drawText(asListHeader[i], 60, yPos+27, getPaintObjofHeaderInner());
                    yPos += 10;
                }

                yPos += 30;
                for (int i = 0; i < asReplaceGoods.length; i++) {
                    String s = asReplaceGoods[i] ;
                    yPos += 30;
                    canvas.drawText(s, 60, yPos, paint);
                }
            }

            yPos += 20;
            if (asDamage != null && (type == 3 || type == 1)) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGED - PRODUCTION"), 10, yPos, centerOrginal());
                String[] asListHeader = listHeader();
                for(int i=0; i< asListHeader.length; i++){
                    canvas.drawText(asListHeader[i], 60, yPos+27, getPaintObjofHeaderInner());
                    yPos += 10;
                }
                yPos += 30;
                for (int i = 0; i < asDamage.length; i++) {
                    String s = asDamage[i] ;
                    yPos += 30;
                    canvas.drawText(s, 60, yPos, paint);
                }
            }

            // The right-aligned details start on the same line as the left ones
            int detailRightYPos = yPos;
            // Lines up to and including the first one starting with "========" use the footer
            // paint, 15 px apart. The single next line uses the header paint 50 px lower. All
            // later lines use checkNum, 20 px apart.
            if (asOrderDetailInner != null) {
                int headerChanger = 0;
                for (int i = 0; i < asOrderDetailInner.length; i++) {
                    if (headerChanger == 0) {
                        String s = asOrderDetailInner[i] ;
                        yPos += 15;
                        canvas.drawText(s, 60, yPos, centerOrginalFooter());
                        if (asOrderDetailInner[i].startsWith("========")) {
                            headerChanger = 1;
                        }
                    } else if (headerChanger == 1) {
                        String s = asOrderDetailInner[i] ;
                        yPos += 50;
                        canvas.drawText(s, 60, yPos, centerHeader());
                        headerChanger = 2;
                    } else {
                        String s = asOrderDetailInner[i] ;
                        yPos += 20;
                        canvas.drawText(s, 60, yPos, checkNum());
                    }
                }
            }
            // Same three-stage layout as the left column, but right-aligned to x = 850 and tracked
            // in its own detailRightYPos.
            if (asOrderDetailInnerRight != null) {
                int headerChanger = 0;
                for (int i = 0; i < asOrderDetailInnerRight.length; i++) {
                    if (headerChanger == 0) {
                        int rightPos = 850 - getlength(asOrderDetailInnerRight[i].trim(), centerOrginalFooter());
                        String s = asOrderDetailInnerRight[i] ;
                        detailRightYPos += 15;
                        canvas.drawText(s, rightPos, detailRightYPos, centerOrginalFooter());

                        if (asOrderDetailInnerRight[i].startsWith("========")) {
                            headerChanger = 1;
                        }
                    } else if (headerChanger == 1) {
                        int rightPos = 850 - getlength(asOrderDetailInnerRight[i].trim(), centerHeader());
                        String s = asOrderDetailInnerRight[i] ;
                        detailRightYPos += 50;
                        canvas.drawText(s, rightPos, detailRightYPos, centerHeader());
                        headerChanger = 2;
                    } else {
                        int rightPos = 850 - getlength(asOrderDetailInnerRight[i].trim(), checkNum());
                        String s = asOrderDetailInnerRight[i] ;
                        detailRightYPos += 20;
                        canvas.drawText(s, rightPos, detailRightYPos, checkNum());
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // The logo bitmap is recycled after drawing, whether or not drawing succeeded.
            if (f != null) {
                f.recycle();
            }
        }
        // Only the left column's y is returned. A longer right-hand detail column does not move
        // the next section down.
        return yPos;
    }

    /**
     * Draws the Arabic sales receipt and returns the Y just below the left detail column, or 0 if
     * any exception is thrown. printFlag picks the sections: 1 draws sales and damage, 2 draws
     * FOC, and 3 draws all of them.
     */
    private int getSalesInnerArabicFull(Canvas canvas, String logoPath, JourneyPlanDO jpdo, int offsetY, String title,
                                        String subtitle, TrxHeaderDO trxHeaderDO, String buildType, int startIndex,
                                        int printFlag, String complaint, String extraText) {

        Bitmap bmpLogo = null;
        int offset = 20;

        try {
            bmpLogo = getBitmapLogo(logoPath);

            // Only an exact "copy" (any case) draws the logo at startIndex + 20 and shifts
            // everything below it down by 40. Any other value draws the logo at y 0, whatever
            // startIndex is.
            if (buildType.equalsIgnoreCase("copy")) {
                canvas.drawBitmap(bmpLogo, 60, startIndex + offset, null);
                startIndex = startIndex + 40;
            } else
                canvas.drawBitmap(bmpLogo, 60, 0, null);

            Paint sProductPaint = new Paint();
            sProductPaint.setColor(Color.BLACK);
            sProductPaint.setTypeface(Typeface.MONOSPACE);
            sProductPaint.setStrokeWidth(12);
            sProductPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
            sProductPaint.setTextSize(20);

            Paint sProductPaintDetail = new Paint();
            sProductPaintDetail.setColor(Color.BLACK);
            sProductPaintDetail.setTypeface(Typeface.MONOSPACE);
            sProductPaintDetail.setStrokeWidth(12);
            sProductPaintDetail.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
            sProductPaintDetail.setTextSize(16);


            String[] asHeader = null;

            // With no journey plan, neither header column is drawn. When jpdo is set, trxHeaderDO
            // must not be null, because trxDate is read from it.
            if (jpdo != null) {
                String CustomerName = jpdo.CustomerArabicName;
                String CustomerCode = jpdo.site;
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        trxHeaderDO.trxDate);

                String TINNumber = jpdo.siteName;
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeader = printOrderHeaderArabicFull(trxHeaderDO, jpdo, CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, true, complaint, extraText).split("\n");

            }

            int NextPosY = startIndex + offsetY;
            if (asHeader != null) {
                for (int i = 0; i < asHeader.length; i++) {
                    canvas.drawText(asHeader[i], 60, NextPosY, getPaintObjHeader());
                    NextPosY = NextPosY + 10;
                }
            }


            String[] asHeaderright = null;
            if (jpdo != null) {
                asHeaderright = printOrderHeaderRightArabicFull(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, complaint, extraText).split("\n");
            }

            // The right-hand header column starts level with the left one
            int NextPosYright = startIndex + offsetY;

            if (asHeaderright != null) {
                for (int i = 0; i < asHeaderright.length; i++) {
                    String nameoftle = asHeaderright[i].trim();
                    int siezlength = getlength(nameoftle, getPaintObjHeader());
                    // Right-aligns the line so its text ends at x 850, measured on the trimmed
                    // text. For example, text 200 px wide is drawn at x 650.
                    int totalwithmargine = 850 - siezlength;

                    canvas.drawText(asHeaderright[i], totalwithmargine, NextPosYright, getPaintObjHeader());
                    NextPosYright = NextPosYright + 10;
                }

            }


            // Leaves a 120 px gap after the header. The section title is drawn at NextPosY - 70,
            // so it sits 50 px below the last header line.
            NextPosY = NextPosY + 60;
            NextPosY = NextPosY + 60;

            if (asSales != null) {
                if (printFlag == 3 || printFlag == 1) {


                    if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        String sales = "Return Sales - ";
                        if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0)
                            sales = (trxHeaderDO.arrTrxDetailsDOs.get(0).reason.toLowerCase().contains("non") ? sales + "Bad" : sales + "Good");

                        if (sales.contains("Bad"))
                            canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n","", sales + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.bad)), 10, NextPosY - 70, centerOrginal());
                        else
                            canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n","", sales + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.good)), 10, NextPosY - 70, centerOrginal());
                    } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                        // This format's precision (25) is narrower than its width (35), so the
                        // blank first field still pads to 35 characters.
                        canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10, NextPosY - 70, centerOrginal());

                    } else {
                        canvas.drawText(String.format("%1$-60.60s %2$-25.25s\r\n", "", "SALES" + " - " + context.getResources().getString(R.string.sales)), 10, NextPosY - 70, centerOrginal());
                    }

                    String[] ORDHeader = listHeaderArabicFull();
                    for (int i = 0; i < ORDHeader.length; i++) {
                        // Column headings are drawn 20 px above NextPosY while it advances by 10
                        // per heading, so they stay clear of the rows that follow.
                        canvas.drawText(ORDHeader[i], 60, NextPosY - 20, getPaintObjofHeaderInner());
                        NextPosY = NextPosY + 10;
                    }

                    for (int i = 0; i < asSales.length; i++) {
                        // Return receipts use the 16 px detail paint so longer rows fit; all other
                        // receipts use the 20 px paint.
                        if (isReturn)
                            canvas.drawText(asSales[i], 60, NextPosY + 30, sProductPaintDetail);
                        else
                            canvas.drawText(asSales[i], 60, NextPosY + 30, sProductPaint);
                        NextPosY = NextPosY + 30;
                    }




                }
            }

            NextPosY = NextPosY + 20;
            if (asReplaceGoods != null) {
                if (printFlag == 3 || printFlag == 2) {
                    // The FOC title sits in the third column of the same fixed-width layout as the
                    // item rows. All the other fields are blank padding.
                    canvas.drawText(String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n", "", "", " FOC" + " " + context.getResources().getString(R.string.foc), "", "", "", "", "", ""), 10, NextPosY, sProductPaint);
                    NextPosY = NextPosY + 10;
                    String[] ORDHeader = listHeaderArabicFull();
                    for (int i = 0; i < ORDHeader.length; i++) {
                        canvas.drawText(ORDHeader[i], 60, NextPosY + 27, getPaintObjofHeaderInner());
                        NextPosY = NextPosY + 10;
                    }

                    NextPosY = NextPosY + 30;
                    // NextPosY is advanced before each draw. Together with the 30 added just
                    // above, the first FOC row lands 60 px below the last column heading.
                    for (int i = 0; i < asReplaceGoods.length; i++) {
                        NextPosY = NextPosY + 30;
                        canvas.drawText(asReplaceGoods[i], 60, NextPosY, sProductPaint);
                    }

                }
            }


            NextPosY = NextPosY + 20;
            if (asDamage != null) {
                if (printFlag == 3 || printFlag == 1) {
                    canvas.drawText(String.format("%1$-5.5s %2$-40.40s  \r\n", "", "DAMAGED RETURN" + " " + context.getResources().getString(R.string.damage)), 10, NextPosY, sProductPaint);
                    String[] ORDHeader = listHeaderArabicFull();
                    for (int i = 0; i < ORDHeader.length; i++) {
                        canvas.drawText(ORDHeader[i], 60, NextPosY + 27, getPaintObjofHeaderInner());
                        NextPosY = NextPosY + 10;
                    }

                    NextPosY = NextPosY + 30;
                    for (int i = 0; i < asDamage.length; i++) {
                        NextPosY = NextPosY + 30;
                        canvas.drawText(asDamage[i], 60, NextPosY, sProductPaint);
                    }
                }
            }
            // The left summary column advances startingYPosition, while the right column continues
            // from NextPosY. Both start at the same Y, so they run side by side.
            int startingYPosition = NextPosY;



            if (asOrderDetailInner != null) {
                for (int i = 0; i < asOrderDetailInner.length; i++) {
                    startingYPosition = startingYPosition + 30;
                    canvas.drawText(asOrderDetailInner[i], 60, startingYPosition, sProductPaint);
                }
            }

            // Right-hand column: lines up to the "========" separator use the footer paint,
            // the next line the header paint and the rest the number paint
            if(asOrderDetailInnerRight != null){
                // signState 0 draws lines in the footer paint until one starts with "========".
                // The next line (state 1) is drawn 50 px lower in the header paint. Every later
                // line (state 2) uses the number paint, 20 px apart.
                int signState = 0;

                for (int i = 0; i < asOrderDetailInnerRight.length; i++) {

                    if (signState == 0) {
                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, centerOrginalFooter());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 15;
                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, centerOrginalFooter());
                        if (asOrderDetailInnerRight[i].startsWith("========"))
                            signState = 1;
                    } else if (signState == 1) {




                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, centerHeader());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 50;

                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, centerHeader());
                        signState = 2;

                    }
                    else {
                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, checkNum());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 20;

                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, checkNum());
                    }


                }

            }

            // Only the left column's end is returned, so a longer right column can extend below
            // the returned Y.
            return startingYPosition;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The logo is recycled on both the success and the failure path, so it must not be
            // drawn again after this method returns.
            if (bmpLogo != null)
                bmpLogo.recycle();
        }
        // Callers cannot tell a failure apart from a real position of 0.
        return 0;
    }

    /**
     * Draws the end-of-trip summary page and returns the Y below the signature block, or 0 on any
     * exception. Customer fields are printed as "N/A", and the date is the current date, not the
     * transaction date.
     */
    private int getSalesInnerEOT(Canvas canvas, String logoPath, JourneyPlanDO jpdo, int offsetY, String title,
                                 String subtitle, TrxHeaderDO trxHeaderDO, String buildType, int startIndex) {

        try {
            Bitmap bmpLogo = getBitmapLogo(logoPath);
            int offset = 20;

            // Only "Internal copy" (any case) shifts the logo and the content down. This differs
            // from the "copy" check used by the Arabic receipt.
            if (buildType.equalsIgnoreCase("Internal copy")) {
                canvas.drawBitmap(bmpLogo, 60, startIndex + offset, null);
                startIndex = startIndex + 40;
            } else
                canvas.drawBitmap(bmpLogo, 60, 0, null);

            Paint sProductPaint = new Paint();
            sProductPaint.setColor(Color.BLACK);
            sProductPaint.setTypeface(Typeface.MONOSPACE);
            sProductPaint.setStrokeWidth(12);
            sProductPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
            sProductPaint.setTextSize(20);

            String[] asHeader;

            // Both branches build the same header, so the output does not depend on jpdo.
            if (jpdo != null) {
                String CustomerName = "N/A";
                String CustomerCode = "N/A";
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDate());
                String TINNumber = "N/A";
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeader = printOrderHeader_SALESSUMMARY1(CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, false).split("\n");

            } else {
                String CustomerName = "N/A";
                String CustomerCode = "N/A";
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDate());
                String TINNumber = "N/A";
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeader = printOrderHeader_SALESSUMMARY1(CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, false).split("\n");
            }

            // Unlike the Arabic receipt, the headers are always drawn here, so asHeader is never
            // null at this point.
            int NextPosY = startIndex + offsetY;
            for (int i = 0; i < asHeader.length; i++) {
                canvas.drawText(asHeader[i], 60, NextPosY, getPaintObjHeader());
                NextPosY = NextPosY + 10;
            }

            String[] asHeaderright;

            if (jpdo != null) {

                String CustomerName = "N/A";
                String CustomerCode = "N/A";
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDate());
                String TINNumber = "N/A";
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeaderright = printOrderHeader_SALESSUMMARYRight(CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, false).split("\n");

            } else {
                String CustomerName = "N/A";
                String CustomerCode = "N/A";
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDate());
                String TINNumber = "N/A";
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeaderright = printOrderHeader_SALESSUMMARYRight(CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, false).split("\n");
            }

            // The right-hand header column starts level with the left one
            int NextPosYright = startIndex + offsetY;

            for (int i = 0; i < asHeaderright.length; i++) {
                String nameoftle = asHeaderright[i].trim();
                int siezlength = getlength(nameoftle, getPaintObjHeader());
                int totalwithmargine = 850 - siezlength;

                canvas.drawText(asHeaderright[i], totalwithmargine, NextPosYright, getPaintObjHeader());
                NextPosYright = NextPosYright + 10;
            }

            // A null or empty title counts as the original.
            if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("Original"))
                canvas.drawText("ORIGINAL", 360, NextPosY + 17, centerOrginal_New());
            else {
                canvas.drawText("DUPLICATE", 360, NextPosY + 17, centerOrginal_New());
            }

            canvas.drawText(subtitle, 330, NextPosY + 50, centerHeader_NEW());


            // The 180 px gap leaves room for the ORIGINAL/DUPLICATE mark (+17) and the subtitle
            // (+50). The section title then falls at +110, because it is drawn at NextPosY - 70.
            NextPosY = NextPosY + 180;

            if (asSales != null) {

                // trxHeaderDO is read only when asSales is set, so it may be null when there are
                // no sales lines.
                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                    canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"), 10, NextPosY - 70, centerOrginal());

                String[] ORDHeader = listHeaderArabicFull();
                for (int i = 0; i < ORDHeader.length; i++) {
                    canvas.drawText(ORDHeader[i], 60, NextPosY - 20, getPaintObjofHeaderInner());
                    NextPosY = NextPosY + 10;
                }

                for (int i = 0; i < asSales.length; i++) {
                    NextPosY = NextPosY + 30;
                    canvas.drawText(asSales[i], 60, NextPosY, sProductPaint);
                }
            }

            NextPosY = NextPosY + 20;
            if (asReplaceGoods != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "REPLACED GOODS"), 10, NextPosY, centerOrginal());
                NextPosY = NextPosY + 10;
                String[] ORDHeader = listHeaderArabicFull();
                for (int i = 0; i < ORDHeader.length; i++) {
                    canvas.drawText(ORDHeader[i], 60, NextPosY + 27, getPaintObjofHeaderInner());
                    NextPosY = NextPosY + 10;
                }

                NextPosY = NextPosY + 30;
                for (int i = 0; i < asReplaceGoods.length; i++) {
                    NextPosY = NextPosY + 30;
                    canvas.drawText(asReplaceGoods[i], 60, NextPosY, sProductPaint);
                }
            }

            NextPosY = NextPosY + 20;

            if (asDamage != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGED - " + "PRODUCTION"), 10, NextPosY, centerOrginal());
                String[] ORDHeader = listHeaderArabicFull();
                for (int i = 0; i < ORDHeader.length; i++) {
                    canvas.drawText(ORDHeader[i], 60, NextPosY + 27, getPaintObjofHeaderInner());
                    NextPosY = NextPosY + 10;
                }

                NextPosY = NextPosY + 30;
                for (int i = 0; i < asDamage.length; i++) {
                    NextPosY = NextPosY + 30;
                    canvas.drawText(asDamage[i], 60, NextPosY, sProductPaint);
                }
            }

            int startingYPosition = NextPosY;

            // Lines up to the "========" separator use the footer paint,
            // the next line the header paint and the rest the number paint
            if (asOrderDetailInner != null) {
                // Same three-state layout as the right column below, but left-aligned at x 60 and
                // driven by startingYPosition.
                int signState = 0;
                for (int i = 0; i < asOrderDetailInner.length; i++) {

                    if (signState == 0) {
                        startingYPosition = startingYPosition + 15;
                        canvas.drawText(asOrderDetailInner[i], 60, startingYPosition, centerOrginalFooter());
                        if (asOrderDetailInner[i].startsWith("========"))
                            signState = 1;
                    } else if (signState == 1) {

                        startingYPosition = startingYPosition + 50;
                        canvas.drawText(asOrderDetailInner[i], 60, startingYPosition, centerHeader());
                        signState = 2;

                    } else {
                        startingYPosition = startingYPosition + 20;
                        canvas.drawText(asOrderDetailInner[i], 60, startingYPosition, checkNum());
                    }


                }
            }

            // This right column moves NextPosY, which nothing later reads. The terms and signature
            // are therefore placed only below the left column.
            if(asOrderDetailInnerRight != null){
                int signState = 0;

                for (int i = 0; i < asOrderDetailInnerRight.length; i++) {

                    if (signState == 0) {
                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, centerOrginalFooter());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 15;
                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, centerOrginalFooter());
                        if (asOrderDetailInnerRight[i].startsWith("========"))
                            signState = 1;
                    } else if (signState == 1) {




                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, centerHeader());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 50;

                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, centerHeader());
                        signState = 2;

                    }
                    else {
                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, checkNum());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 20;

                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, checkNum());
                    }


                }

            }


            String[] term = printTermsAndCondition();
            for (int i = 0; i < term.length; i++) {
                // Terms are drawn 20 px below startingYPosition, 10 px apart, continuing from the
                // end of the left summary column.
                canvas.drawText(term[i], 60, startingYPosition + 20, getPaintObjNormal());
                startingYPosition = startingYPosition + 10;
            }

            startingYPosition = startingYPosition + 20;
            String[] signa = printSignaturenew("SALESMAN                             ", "CUSTOMER", buildType);
            for (int i = 0; i < signa.length; i++) {

                if (i == 14) {
                    canvas.drawText(signa[i], 10, startingYPosition + 20, getPaintObjHeader());
                } else {
                    canvas.drawText(signa[i], 60, startingYPosition + 20, getPaintObjSig());
                }
                startingYPosition = startingYPosition + 10;

            }

            // The returned Y includes the terms and signature block, unlike the Arabic receipt,
            // which stops at the detail column.
            return startingYPosition;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Builds the terms block as lines padded to 120 columns for the monospaced print layout.
     */
    private String[] printTermsAndCondition() {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);
        String m_NoData_String = "";

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n", "Terms and condition: \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "1. All Products under US Government trade restrictions/denial  \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "   orders are not to be resold/re-exported to any  \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "   embargoed/sanctioned country or any denied customer. \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "2. Product sold are to be re-sold in KSA. \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "3. Goods sold cannot be returned. \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "4. Warranty will be as per manufacture's Terms & Conditions. \n" );

        m_NoData_String = m_NoData_String
                + "\n";

        m_NoData_String = m_NoData_String
                + "\n";

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                " **This is system generated document & company's    \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n", "   stamp not required**   \n");

        m_NoData_String = m_NoData_String
                + "\n";

        m_NoData_String = m_NoData_String
                + "\n";

        // Every text argument above ends in its own "\n" before being padded to 120. Each
        // formatted line therefore splits into two elements: the text, then a run of spaces ending
        // in "\r". String.split drops trailing empty strings, so the two blank lines appended last
        // are not in the array, while the two in the middle are.
        return m_NoData_String.split("\n");
    }

    public Bitmap getBitmapLogo(String text) {
        // Always returns the bitmap from the same asset file.
        return getBitmapFromAsset("addresspng.png");
    }

    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset failed to open, the stream is still null and BitmapFactory returns null, so
        // callers receive null.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public String getSeprator() {

        // The precision cuts the dash run to exactly 80 characters.
        return String.format("%1$-80.80s\r\n",
                "------------------------------------------------------------------------------------------------------------------------------------");
    }

    public String printCommonHeadernew(CONSTANTOBJ type, boolean isCenter, String headerStr,String picked_model_type) {

        int leftspace = 1;
        int rightspace = 1;

        String m_Header = "";

        // Types not listed keep widths of 1 and an empty title, so only a blank line is produced.
        if(type == CONSTANTOBJ.PRINT_INVENTORY){
            leftspace = 6;
            rightspace = 35;
            m_Header = "Salable Van Stock Summary Report \r\n";
        }else if(type == CONSTANTOBJ.PRINT_NON_SALEABLE_INVENTORY){
            leftspace = 14;
            rightspace = 39;
            m_Header = "Non Salable Van Stock Summary Report \r\n";
        }else if(type == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS){
            int requestType = StringUtils.getInt(picked_model_type);

            // Any request type other than LOAD_STOCK gets the unload title.
            if(requestType == AppConstants.LOAD_STOCK)
            {
                m_Header = "Daily Load Request";
            }
            else
            {
                m_Header = "Unload Request";
            }

            rightspace = m_Header.length();
            leftspace = (68 - rightspace) / 2;
        }

        String m_NoData_String = "";


        m_NoData_String = m_NoData_String
                + String.format("%1$-" + leftspace + "." + leftspace + "s %2$-" + rightspace + "." + rightspace + "s \r\n", "", "" + m_Header.toUpperCase());

        return m_NoData_String;
    }

    public String printTop(CONSTANTOBJ type) throws UnsupportedEncodingException, IOException {
        String m_NoData_String = "";

        // A failure in this first divider propagates to the caller, while the one below is caught
        // and printed.
        m_NoData_String = m_NoData_String
                + writehorinzontaldividerNewPaymentnew();
        m_NoData_String = m_NoData_String
                + "\n";
        m_NoData_String = m_NoData_String
                + "\n";
        if(type == CONSTANTOBJ.PRINT_INVENTORY){
            // The last argument carries its own "\r\n", so the format's "\r\n" adds a blank line
            // after the column headings.
            m_NoData_String = m_NoData_String
                    + String.format("%1$-7.7s %2$-20.20s %3$-40.40s %4$-11.11s %5$-8.8s %6$-7.7s %7$14.14s\r\n", "S N",
                    "IT.CODE", "ITEM DESC", "CS", "PC", "T.QTY", "T.AMOUNT \r\n");
        }else if(type == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            m_NoData_String = m_NoData_String
                    + String.format("%1$-15.15s %2$-27.27s %3$-43.43s %4$20.20s \r\n", "S NO",
                    "ITEM CODE ", "ITEM DESCRIPTION","QTY (PC) \r\n");
        }else {
            // The last heading is 10 characters including "\r\n" in a 9-wide column. Precision
            // drops the "\n", leaving "QTY (PC)\r".
            m_NoData_String = m_NoData_String
                    + String.format("%1$6.6s  %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s\r\n", "S NO",
                    "ITEM CODE", "","QTY (CS)","QTY (PC)\r\n");
        }

        try {
            m_NoData_String = m_NoData_String + writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return m_NoData_String;
    }

    public String printTopPayment() throws UnsupportedEncodingException, IOException {

        String m_NoData_String = "";

        m_NoData_String = m_NoData_String
                + writehorinzontaldividerNew1();
        m_NoData_String = m_NoData_String
                + "\r\n";
        m_NoData_String = m_NoData_String + "\r\n";
        m_NoData_String = m_NoData_String
                + String.format("%1$-6.6s %2$-30.30s %3$18.18s %4$13.13s %5$10.10s %6$15.15s","S.NO","INVOICE NO","INVOICE DATE","REMARKS","CURR","AMOUNT");
        m_NoData_String = m_NoData_String + "\r\n";

        try {
            m_NoData_String = m_NoData_String + writehorinzontaldividerNew1();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return m_NoData_String;
    }

    public String printTopBadReturnReport() {

        String m_NoData_String = "";

        m_NoData_String = m_NoData_String
                + String.format("%1$-7.7s %2$-55.55s %3$10.10s %4$-12.12s %5$-12.12s %6$-7.7s \r\n",
                "ITEM#", "DESCRIPTION",
                "CREDIT",
                "IN",
                "QTY",
                "AMOUNT"
        );


        try {
            m_NoData_String = m_NoData_String + writehorinzontaldividerNew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return m_NoData_String;
    }

    public String printStockInventorySummaryInner(ArrayList<VanLoadDO> pArr, CONSTANTOBJ type, boolean isSalable, HashMap<String, UOMConversionFactorDO> pUOMMAPLoad) throws IOException {
        String m_NoData_String = "";
        int m_Count = 1;
        double m_total = 0.0;
        int m_CS_Total = 0;
        int m_PC_Total = 0;
        totalStockInventorySummaryInventory = 0;
        String csdata = "";
        String pcdata = "";
        for (VanLoadDO m_vinner : pArr) {
            // Conversion factors are keyed by item code joined with the level-1 UOM. With no map
            // or no entry, the whole quantity is shown as pieces with 0 cases.
            if ((pUOMMAPLoad == null) || (pUOMMAPLoad != null && pUOMMAPLoad.containsKey(m_vinner.ItemCode + TrxDetailsDO.getItemUomLevel1()) == false)) {
                csdata = "0";
                pcdata = "" + m_vinner.SellableQuantity;
            } else {
                UOMConversionFactorDO pUOMCONFACDO = pUOMMAPLoad.get(m_vinner.ItemCode + TrxDetailsDO.getItemUomLevel1());
                if (pUOMCONFACDO != null && pUOMCONFACDO.eaConversion != 0) {
                    // Splits the piece count into whole cases plus leftover pieces. For example,
                    // 25 pieces with eaConversion 12 give 2 cases and 1 piece. The int casts drop
                    // the fraction from the division.
                    int pc = (int) (m_vinner.SellableQuantity % pUOMCONFACDO.eaConversion);
                    int cs = (int) (m_vinner.SellableQuantity / pUOMCONFACDO.eaConversion);
                    csdata = "" + cs;
                    pcdata = "" + pc;
                } else {
                    // A missing or zero factor leaves both quantities blank instead of dividing by
                    // zero.
                    pcdata = "";
                    csdata = "";
                }

            }
            int pQyt = 0;
            if (type == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY) {
                pQyt = (int) m_vinner.SellableQuantity;
            } else if (type == CONSTANTOBJ.PRINT_RETURN_INVENTORY) {
                pQyt = (int) m_vinner.SellableQuantity;
            } else if (type == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS){
                pQyt = m_vinner.ShippedQuantity;
            } else {
                pQyt = (int) m_vinner.SellableQuantity;
            }
            // Line amount is cases times casePrice plus pieces times defaultSalesPrice; for
            // example, 2 cases at 30 and 1 piece at 2.5 give 62.5. It is formatted with deffAmt
            // and parsed back, so m_total adds the same rounded values that are printed.
            double pri_damount = StringUtils.getDouble(deffAmt.format((StringUtils.getInt(csdata) * m_vinner.casePrice) + (StringUtils.getInt(pcdata) * m_vinner.defaultSalesPrice)));
            m_total = m_total + pri_damount;
            m_CS_Total = m_CS_Total + StringUtils.getInt(csdata);
            m_PC_Total = m_PC_Total + StringUtils.getInt(pcdata);
            String paths = "";
            String pathe = "";

            String pathsCode = "";
            String patheCode = "";

            // Long descriptions and item codes continue on a second line
            if (type == CONSTANTOBJ.PRINT_INVENTORY) {

                String sdescriptionNew = "" + m_vinner.Description;
                String sDesc = (sdescriptionNew).trim();
                int len = sDesc.length();
                // Descriptions of 21 to 26 characters stay whole on the first line.
                if (len > 26) { // Longer than 26 chars: first 20 on this line, the rest below.
                    paths = ("" + m_vinner.Description).substring(0, 20);
                    pathe = ("" + m_vinner.Description).substring(20, len);
                } else {
                    paths = "" + m_vinner.Description;
                    pathe = "";
                }

                String sdescriptionNewCode = "" + m_vinner.ItemCode;
                String sDescCode = (sdescriptionNewCode).trim();
                int lenCode = sDescCode.length();
                if (lenCode > 20) { // Longer than 20 chars: first 11 on this line, the rest below.
                    pathsCode = ("" + m_vinner.ItemCode).substring(0, 11);
                    patheCode = ("" + m_vinner.ItemCode).substring(11, lenCode);
                } else {
                    pathsCode = "" + m_vinner.ItemCode;
                    patheCode = "";
                }

            }

            // This instance field is zeroed at the start of each report. pQyt is ShippedQuantity for stock
            // movement details and the truncated SellableQuantity otherwise.
            totalStockInventorySummaryInventory += pQyt;

            if(type == CONSTANTOBJ.PRINT_INVENTORY) {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-3.3s %2$-6.6s %3$-27.27s %4$-5.5s %5$-4.4s %6$-8.8s %7$-12.12s\r\n", "" + m_Count,
                        "" + pathsCode, "" + paths, "" + csdata, "" + pcdata, "" + (int)m_vinner.SellableQuantity,
                        deffAmt.format(pri_damount) +   "\r\n");

                // When only the description continues, it is shifted six spaces into the code
                // column.
                if ((!TextUtils.isEmpty("" + pathe.trim()) && !TextUtils.isEmpty("" + patheCode.trim()))) {
                    m_NoData_String = m_NoData_String
                            + String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n",
                            "", "" + patheCode, "" + pathe.trim(), "", "",
                            "\r\n");
                } else if (!TextUtils.isEmpty("" + pathe.trim())) {
                    m_NoData_String = m_NoData_String
                            + String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n",
                            "", "      " + pathe.trim(), "", "", "",
                            "\r\n");
                } else if (!TextUtils.isEmpty("" + patheCode.trim())) {
                    m_NoData_String = m_NoData_String
                            + String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n",
                            "", "" + patheCode, "", "", "",
                            "\r\n");
                }
            } else if (type == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-8.8s %2$-15.15s %3$-32.32s %4$-5.5s %5$-9.9s\r\n",
                        "" + m_Count,
                        "" + m_vinner.ItemCode,
                        ("" + m_vinner.Description).trim(), ""
                                + pQyt,
                        "\r\n");
            } else {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n",
                        "" + m_Count,
                        "" + m_vinner.ItemCode,
                        ("" + m_vinner.Description).trim(), ""
                                + pcdata,
                        csdata +  "\r\n");
                m_NoData_String = m_NoData_String
                        + String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n",
                        ""   ,
                        "" + ("" + m_vinner.Description).trim(),
                        "" , "",
                        "\r\n");
            }
            m_Count++;
        }
        m_NoData_String = m_NoData_String + writehorinzontaldivider();

        m_NoData_String = m_NoData_String
                + "\r\n";
            if (type == CONSTANTOBJ.PRINT_INVENTORY) {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-3.3s %2$-6.6s %3$-27.27s %4$-5.5s %5$-4.4s %6$-8.8s %7$-12.12s\r\n",
                        "",
                        ""   , "Total ",
                        "" + m_CS_Total,
                        "" + m_PC_Total,
                        "" + totalStockInventorySummaryInventory,
                        deffAmt.format(m_total) +  "\r\n");


            } else {
               // A one-digit total uses a 15-wide label column and a longer total a 16-wide one.
               // This moves the right-aligned quantity column by one position.
               if (("" + totalStockInventorySummaryInventory).trim().length() == 1) {

                   m_NoData_String = m_NoData_String
                           + String.format("%1$-8.8s %2$-15.15s %3$-18.18s %4$15.15s %5$9.9s\r\n",
                           ""   ,
                           "Total",
                           "" , ""
                                   + totalStockInventorySummaryInventory,
                           "\r");

            } else {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-8.8s %2$-16.16s %3$-18.18s %4$15.15s %5$9.9s\r\n",
                        ""   ,
                        "Total",
                        "" , ""
                                + totalStockInventorySummaryInventory,
                        "\r");
            }
        }

        m_NoData_String = m_NoData_String + writehorinzontaldivider();


        return m_NoData_String;
    }

    public Bitmap printCashReconcilation(double beginningInventory,
                                         double endingInventory,
                                         String totalLoad,
                                         String expiryReturns,
                                         String sumOfFreeGoods,
                                         String sumOfRentGiven,
                                         String unloadGoodsBadReturnAmount,
                                         String arcollection,
                                         String[] shortageStockVariance,
                                         double[] excessStockVariance,
                                         double[] otherAmounts,
                                         double cashSaleTC,
                                         String sumOfGoodsSold,
                                         String totalDiscount,
                                         Double pageCount,
                                         String otherDeduction) {

        // Totals and the first-object flag are reset at the start of each reconciliation image.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        isFirstObjCompleted = false;

        File mypath = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        +  "/PrinterTest" );
        mypath.mkdirs();
        // nextInt(101) gives 0 to 100, so names run from Image-100.jpg to Image-200.jpg. A file
        // already using the chosen name is deleted and replaced.
        String randomfilepostfix = "" + (new Random().nextInt(101) + 100);
        String filename = "Image-" + randomfilepostfix + ".jpg";
        File filepath = new File(mypath, filename);

        if (filepath.exists()) {
            filepath.delete();
        }

        try (FileOutputStream fos = new FileOutputStream(filepath)) {

            // A new ARGB_8888 bitmap starts fully transparent, and JPEG has no alpha. The white
            // fill keeps the page from compressing to black.
            Bitmap bitmap = Bitmap.createBitmap(930, 1150,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();


            paint.setColor(Color.WHITE);
            canvas.drawRect(0f, 0f, 930, 1150,
                    paint);

            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap signbitmap = getBitmapLogo("");


            int startX = 60;
            int startY = 0;

            canvas.drawBitmap(signbitmap, startX, startY, null);
            // Text starts at y = 201, below the logo drawn from y = 0.
            startY = 201;
            String[] rows;
            // Insertion order sets the printed order of rows. Keys must stay distinct, because a
            // repeated key replaces the earlier value and keeps its first position.
            LinkedHashMap<String, String> splitMap = new LinkedHashMap<String, String>();
            splitMap.put("BEGINNING INVENTORY", convertToEnglishDigits(deffAmt.format(beginningInventory)));
            splitMap.put("LOAD FRESH", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalLoad))));
            splitMap.put("SUM OF GOODS SOLD                            :", "+"+sumOfGoodsSold);
            splitMap.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE       :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(expiryReturns))));
            splitMap.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE    :", "+0.00");
            splitMap.put("TOTAL DISCOUNT                               :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalDiscount))));
            splitMap.put("SUM OF FREE GOODS                            :", "+" +sumOfFreeGoods);
            splitMap.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE         :", "+0.00");
            splitMap.put("UNLOAD(GOOD+BAD RETURN)                      :", "+" + (deffAmt.format(StringUtils.getDouble(unloadGoodsBadReturnAmount))));
            splitMap.put("CALCULATED ENDING INVENTORY                  :", "+" + (deffAmt.format(endingInventory)));
            splitMap.put("ACCOUNT RECEIVABLE COLLECTIONS               :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(arcollection))));
            splitMap.put("CASH SALE ON TC (DISPLAY ONLY)               :", "" +  convertToEnglishDigits(deffAmt.format(cashSaleTC)));
            // shortageStockVariance needs at least one element. An empty array throws here, the
            // catch below ends drawing, and the method goes on to decode whatever file exists.
            splitMap.put("SHORTAGE STOCK VARIANCE                      :", "+" + shortageStockVariance[0]);
            splitMap.put("                                             :", "----------------------------");

            double cashDue = StringUtils.getDouble(arcollection)- StringUtils.getDouble(shortageStockVariance[0]);
            splitMap.put("CASH DUE FROM SALESMAN                       :", "0.00");

            // Each value carries its own "\n" inside a 10-wide column. A value of up to 9
            // characters yields two elements: the row, then a near-blank piece ending in "\r". A
            // longer value, such as the dashed divider, is cut to 10 characters and loses that
            // break, so it yields a single element.
            String[] summaryRows = printInner(splitMap).split("\n");

            String from_Date = CalendarUtils.parseDate(DATE_FORMAT_INCOMING, DATE_FORMAT_REQUIRED, CalendarUtils.getCurrentDate());
            String hsnAuthHeading = "";
            int left_margin_right;
            // Both header builders receive the same padding flag, so the left and right columns
            // are laid out consistently.
            final boolean NeedPadding = false;
            hsnAuthHeading = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", from_Date,
                    "N/A", preference.getStringFromPreference(Preference.USER_ID, "") +
                            "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils
                            .getHoursAndMins(), NeedPadding);
            rows = hsnAuthHeading.split("\n");

            // Header rows are 10 px apart, and startY keeps the position after the last
            // left-column row.
            for (int i = 0; i < rows.length; i++) {

                canvas.drawText(rows[i], startX, startY, getPaintObjHeader());
                startY = startY+10;
            }

            from_Date = CalendarUtils.parseDate(DATE_FORMAT_INCOMING, DATE_FORMAT_REQUIRED, CalendarUtils.getCurrentDate());
            hsnAuthHeading = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", from_Date,
                    "N/A", preference.getStringFromPreference(Preference.USER_ID, "") +
                            "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils
                            .getHoursAndMins(), NeedPadding);
            rows = hsnAuthHeading.split("\n");

            // The right column has its own vertical position; the page continues below the left one.
            int rightStartY = 201;

            for (int i = 0; i < rows.length; i++) {

                //Right Align
                String trimRightData = "" + rows[i].trim();
                // Right-aligns each row so its trimmed text ends near x = 850; a row measuring 200
                // px starts at x = 650.
                left_margin_right = 850 - getlength(trimRightData, getPaintObjHeader());
                canvas.drawText(rows[i], left_margin_right , rightStartY, getPaintObjHeader());
                rightStartY = rightStartY+10;
            }


            startY = startY +40;
            // The title is drawn at a fixed x of 280, 40 px below the last left header row.
            canvas.drawText("CASH RECONCILATION REPORT", 280, startY, centerHeader_NEW());
            startY = startY +40;
            for (int i = 0; i < summaryRows.length; i++) {
                canvas.drawText(summaryRows[i], startX, startY, getPaintObjNormal());
               // Index i counts split elements, not map entries. Moving the extra 6 px gap to
               // another row therefore depends on how many elements each earlier value produced.
               if (i == 8) {
                    startY = startY + (12 + 6);
                }
               else {
                   startY = startY + 12;
               }


            }
            startY = startY + 35;
            String otherAddition = "OTHER ADDITION/DEDUCTION";
            canvas.drawText(otherAddition, 100, startY, getPaintObjNormal());
            startY = startY + 50;
            otherAddition = "1._____________________________________________";
            canvas.drawText(otherAddition, 100, startY, getPaintObjNormal());

            startY = startY + 50;
            otherAddition = "2._____________________________________________";
            canvas.drawText(otherAddition, 100, startY, getPaintObjNormal());

            startY = startY + 50;
            otherAddition = "FINAL CASH AMOUNT DUE FROM SALESMAN  _______________";
            canvas.drawText(otherAddition, 100, startY, getPaintObjNormal());

            startY += 60;
            rows = printcASHrECsIGN("SALESMAN             ", "CUSTOMER", "");
            for (int i = 0; i < rows.length; i++) {
                // Row 14 of the signature block is drawn further left, at x = 10, using the header
                // paint; all other rows use the signature paint at x = 60.
                if(i != 14){
                    canvas.drawText(rows[i], 60, startY+20, getPaintObjSig());
                }else{
                    canvas.drawText(rows[i], 10, startY+20, getPaintObjHeader());
                }
                startY = startY + 10;

            }



            // Quality 90 is a trade-off between file size and sharpness of small text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();

        }
        // The returned bitmap is re-read from the JPEG, so it shows compression effects.
        // BitmapFactory returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(filepath.getAbsolutePath());
    }

    /**
     * The argument must not be null. Each listed sequence becomes a digit, and every comma becomes
     * ".", including a grouping comma.
     */
    public static String convertToEnglishDigits(String value) {
        return (((((((((((value.replace("\u00c3\u0099\u00c2\u00a8", "1")).replace("\u00c3\u0099\u00c2\u00a7", "2")).replace("\u00c3\u0099\u00c2\u00a6", "3")).replace("\u00c3\u0099\u00c2\u00a5", "4")).replace("\u00c3\u0099\u00c2\u00a4", "5")).replace("\u00c3\u0099\u00c2\u00a3", "6")).replace("\u00c3\u0099\u00c2\u00a2", "7")).replace("\u00c3\u0099\u00c2\u00a1", "8")).replace("\u00c3\u0099\u00c2\u00a0", "9")).replace("\u00c3\u0099\u00c2\u00a9", "0")).replace(",", ".")).replace("\u00c3\u0099\u00c2\u00ab", ".");
    }

    /**
     * Keys are cut to 45 characters and values right-aligned in 10, after a 5-space indent.
     */
    private String  printInner(LinkedHashMap<String, String> visitplanList) {
        String m_NoData_String = "";
        for (String k : visitplanList.keySet()) {
            String key = k;
            String value = visitplanList.get(key);
            m_NoData_String = m_NoData_String
                    + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "",
                    "" + key, value +  "\n");
        }
        return m_NoData_String;
    }

    private String printFooter1(Double totalDue, Double paid, String shortage) {


        String printString = "";
        printString += "";
        printString += "\r\n";
        // The .10 precision cuts the third column to 10 characters. The appended newline survives
        // only when the value before it is 9 characters or fewer, so this 21-character dash run
        // loses it.
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ", "--------------------\n");
        printString += ("\r\n");

        // For example, totalDue 500 and paid 200 print 300 here. A shortage of 50 then makes TOTAL
        // DUE 500 - 200 - 50 = 250, and the shortage line shows the same 50 with a leading minus.
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "CASH DUE FROM SALESMAN                          ", deffAmt.format(totalDue - paid) + "\n");
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "SHORTAGE INVOICE DUE FROM SALESMAN              ", "-" + deffAmt.format(StringUtils.getDouble(shortage)) + "\n");
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ", "--------------------\n");
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "TOTAL DUE                                       ", deffAmt.format(totalDue - paid - StringUtils.getDouble(shortage)) + "\n");


        printString += ("\r\n\n");
        printString += ("\r\n\n");
        printString += ("\r\n\n");
        printString += ("\r\n");

        printString += String.format("%1$-5.5s %2$-52.52s ", "", "OTHER ADDITIONS/DEDUCTIONS\n");
        printString += ("\r\n");
        printString += String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "1.", "-------------------------------------------\n");
        printString += ("\r\n\r\n");

        printString += String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "2.", "-------------------------------------------\n");


        printString += ("\n\n");
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "FINAL CASH AMOUNT DUE FROM SALESMAN           ", "-----------------\n");


        printString += ("\r\n\n\n\n\n\n\n");

        printString += String.format("%1$-22.22s %2$-22.22s %3$20.20s", "-------------------------", "-----------------------------", "--------------------------\n");


        printString += ("\r\n\n");

        printString += String.format("%1$-22.22s %2$-22.22s %3$20.20s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE", "ACCOUNTANT SIGNATURE\n");


        printString += ("\r\n");

        return printString;

    }

    public String getInventoryStatusForRouteSummary(double opening, String totalLoad, String presentSolds, String presentDevTransTo,
                                                    String[] diff, String hasStockVariance) {

        String output = "";


        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CLOSING INVENTORY:", "", "" + deffAmt.format(opening));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "BEGINNING INVENTORY:", "", "0.00");
        // totalLoad is printed as passed, with no number formatting.
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LOAD:", "", "+" + totalLoad);
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LESS:", "", "");
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT SOLD:", "", "+" + deffAmt.format(StringUtils.getDouble(presentSolds)));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT UNLOAD:", "", "+" + deffAmt.format(StringUtils.getDouble(presentDevTransTo)));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "------------------------------------", "", "");
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CALCULATED INVENTORY:", "", "+" + deffAmt.format(StringUtils.getDouble("0.00")));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "STOCK VARIANCE:", "", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(diff[0]))));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "------------------------------------", "", "");
        // Printed with the opposite sign to diff[0], so a stock variance of 12.5 shows -12.5 here.
        // diff needs at least one element.
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "INVENTORY VARIANCE:", "", "" + deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(diff[0])));
        output += ("\r\n");
        return output;
    }

    public String getCashStatusForRouteSummary(String cashCollected) {
        String output = "";
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "TODAY'S CASH & CHEQUE SALES:", "", "" + amountFormate.format(StringUtils.getFloat(cashCollected)));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "", "", "-----------------------------------------");

        return output;
    }

    public String getPaymentHeadder(boolean isFilter, boolean isCash) {
        String output = "";


        String headdder = "PAYMENTS RECEIVED SUMMARY";
        if (isFilter) {
            if (isCash) {
                headdder = "CASH PAYMENTS RECEIVED SUMMARY";
            } else {
                headdder = "CHEQUE PAYMENTS RECEIVED SUMMARY";
            }
        }

        // Centre the heading on a 68 character line
        int width = ((68 - headdder.length()) / 2);
        // "PAYMENTS RECEIVED SUMMARY" is 25 characters, so width is (68 - 25) / 2 = 21. The cash
        // and cheque headings are 30 and 32 characters, giving 19 and 18. The separator space adds
        // one more column before the heading.
        output += String.format("%1$-" + width + "." + width + "s %2$-" + headdder.length() + "." + headdder.length() + "s \r\n", "", headdder);
        return output;
    }

    public String getPaymentTop(String fDate, String endD) {

        // The name and ID together are cut at 42 characters by the column they print in.
        String userNam = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") +
                " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        String userRoute = "Route: " + preference.getStringFromPreference("ROUTE_CODE", "");
        // Both dates arrive as yyyy-MM-dd and print as dd/MM/yyyy. The period text is 37
        // characters and fits the 42-wide column.
        fDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fDate);
        endD = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", endD);
        String output = "\r\n";

        output += " \r\n";
        output += String.format("%1$-42.42s %2$-50.50s\r\n", "Period: From " + fDate + " to " + endD, "Print Date: " + new CalendarUtils().getCurrentDateAsStringInFormat().trim());
        output += String.format("%1$-42.42s %2$-50.50s\r\n", userNam, "Print Time: " + new CalendarUtils().getCurrentTime().trim());
        output += String.format("%1$-42.42s %2$-50.50s\r\n", userRoute, "");
        output += "\r\n";
        return output;
    }

    public String getPaymentListHeadder() throws UnsupportedEncodingException, IOException {
        String printedString = "";

        printedString += writehorinzontaldividerNewPaymentnew();
        printedString += String.format("%1$-32.32s %2$-22.22s %3$-42.42s %4$-34.34s %5$-1.1s %6$-12.12s %7$1.1s \r\n", "Receipt".toUpperCase(), "Customer".toUpperCase(), "Invoice".toUpperCase(), "INVOICE".toUpperCase(), "".toUpperCase(), "AMOUNT".toUpperCase(), "" + "".toUpperCase());
        // Only the ")" is upper-cased, so the currency code prints in its stored case.
        printedString += String.format("%1$-38.38s %2$-30.30s %3$-47.47s %4$-38.38s %5$-1.1s %6$-20.20s %7$-1.1s\r\n", "No".toUpperCase(), "Code".toUpperCase(), "No".toUpperCase(), "TYPE".toUpperCase(), "".toUpperCase(), "(" + curencyCode + ")".toUpperCase(), "".toUpperCase());
        try {

            // An exception here is only logged, so the header comes back without its closing
            // divider. Exceptions from the first divider still propagate.
            printedString += writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return printedString;
    }

    public String getPaymentInner(Vector<Customer_InvoiceDO> customer_InvoiceDOs) {
        String output = "";
        totalPaymentSummeryPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalPaymentPDCPrice = 0;
        totalNoOfChequesCollected = 0;
        Customer_InvoiceDO customer_invoiceDO;
        for (int i = 0; i < customer_InvoiceDOs.size(); i++) {
            Log.e("Printed", "" + i);
            customer_invoiceDO = customer_InvoiceDOs.get(i);


            if (customer_invoiceDO.vecPaymentDetailDOs != null && customer_invoiceDO.vecPaymentDetailDOs.size() > 0) {
                for (int x = 0; x < customer_invoiceDO.vecPaymentDetailDOs.size(); x++) {
                    PaymentDetailDO paymentDetailDO = customer_invoiceDO.vecPaymentDetailDOs.get(x);

                    // These totals are fields that are zeroed at the start of each call.
                    totalPaymentSummeryPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    String chequeDate = "";
                    String bankName = "";
                    String chequeNo = "";
                    // Any payment type other than CHEQUE, in any letter case, is counted as cash.
                    if (customer_invoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                        // Both dates are converted to dd/MM/yyyy because dateDiffence parses only
                        // that pattern.
                        String receiptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.reciptDate);
                        chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.chequeDate);
                        bankName = customer_invoiceDO.bankName;
                        chequeNo = customer_invoiceDO.chequeNo;
                        // A cheque dated 9 days after its receipt gives 9.
                        long diff = dateDiffence(receiptDate, chequeDate);
                        // Cheques dated far enough after the receipt count as post-dated
                        if (diff >= AppConstants.PDC_DATE_CONSTANT) {

                            totalPaymentPDCPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        } else {

                            totalPaymentCheckPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                        totalNoOfChequesCollected++;
                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    }
                    String receiptNo = "";
                    String remining = "";
                    // Receipt numbers longer than 12 characters split across two rows. A
                    // 15-character number prints its first 12 on the amount row and its last 3
                    // beneath, where the 13-wide column cuts anything past 25 characters in total.
                    if (customer_invoiceDO.receiptNo.length() > 12) {
                        receiptNo = customer_invoiceDO.receiptNo.substring(0, 12);
                        remining = customer_invoiceDO.receiptNo.substring(12, customer_invoiceDO.receiptNo.length());
                    } else {
                        receiptNo = customer_invoiceDO.receiptNo;
                    }
                    customer_invoiceDO.bankName.length();
                    String bankNameT="";
                    // The name is capped at 20 so that "Bank:" plus the name fits the 25-wide
                    // column on the last cheque row.
                    if (customer_invoiceDO.bankName.length()>20) {
                    	bankNameT = customer_invoiceDO.bankName.substring(0,20);
                        customer_invoiceDO.bankName.substring(20,customer_invoiceDO.bankName.length());
                    } else {
                    	bankNameT = customer_invoiceDO.bankName;
                    }
                    String customCode =  customer_invoiceDO.customerSiteId + "";
                    String custName = customer_invoiceDO.siteName + "";
                    if (!customer_invoiceDO.siteName.equals("0")) {
                        custName = customer_invoiceDO.siteName;
                    }
                    String cusPaidAmo = amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount)) + "";
                    // chequeDate is only filled for CHEQUE payments, so an empty value selects the
                    // two-row cash layout. Cheques take four rows.
                    if (TextUtils.isEmpty(chequeDate)) {
                        output += String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", receiptNo, customCode, paymentDetailDO.invoiceNumber, "CASH", cusPaidAmo, "");
                        output += String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", remining, custName, "", "", "", "", "");
                    } else {
                        output += String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", receiptNo, customCode, paymentDetailDO.invoiceNumber, "CHEQUE", cusPaidAmo, "");
                        output += String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", remining, custName, "", "Dt:" + chequeDate, "", "", "");
                        output += String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "", "No:" + chequeNo.trim(), "", "", "");
                        output += String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-25.25s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "", "Bank:"+bankNameT, "", "", "");
                    }


                }

            }
        }
        output += ("\r\n");
        output += ("\r\n");
        output += ("\r\n");
        output += ("\r\n");

        String totalCash = "" + amountFormate.format(totalPaymentCashPrice);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + totalCash);
        String CheckPrice = "" + amountFormate.format(totalPaymentCheckPrice);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + CheckPrice);
        // The cheque count goes through the amount pattern, so it prints the same way amounts do.
        String CheckPrice2 = "" + amountFormate.format(totalNoOfChequesCollected);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL NO. OF CHEQUES COLLECTED : " + CheckPrice2);
        String PDCPrice = "" + amountFormate.format(totalPaymentPDCPrice);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "PDCs TOTAL : " +  PDCPrice);
        String totalP = "" + amountFormate.format(totalPaymentSummeryPrice);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL(" + curencyCode + ") : " + totalP);
        try {

            output += writehorinzontaldivider();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        output += "\r\n";
        return output;
    }

    public long dateDiffence(String Date1, String Date2) {

        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");
        long difference = 0;

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = dates.parse(Date1);
            date2 = dates.parse(Date2);

            // Whole days from the first date to the second
            difference = date2.getTime() - date1.getTime();
            // The division truncates. For example, 3 days is 259,200,000 ms / 86,400,000 = 3, and
            // a second date before the first gives a negative count.
            return difference / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This is reached only when parsing fails. difference is still 0 then, because it is
        // assigned only after both dates parse.
        return difference;
    }

    /**
     * Resets the detail total, then returns the built body. Any IOException or other Throwable
     * yields an empty string instead of propagating.
     */
    public String printPaymentDetail(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOArrayList, String routeCode, String printerMAC, int printed) {
        totalPaymentDetailAmount = 0;
        try {

            return printPaymentDetailInner(jpdo, phdo, pendingInvicesDOArrayList, printed);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return "";
    }

    public String printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOArrayList, int printed) throws IOException {

        String output = "";


        // Only the first payment detail is read. An empty vecPaymentDetails throws here, and the
        // public wrappers turn that into an empty string.
        PaymentDetailDO paymentDetailDO = phdo.vecPaymentDetails.get(0);

        for (int a = 0; a < pendingInvicesDOArrayList.size(); a++) {
            PendingInvicesDO pendingInvicesDO = pendingInvicesDOArrayList.get(a);
            // Invoice dates arrive as yyyy-MM-dd'T'HH:mm:ss and print as dd/MM/yy.
            output += String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", pendingInvicesDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), deffAmt.format(StringUtils.getDouble(pendingInvicesDO.totalAmount)), deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)), deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount)) + "\r\n");
        }
        output += String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "", "=============\r\n");
        // The paid total comes from the payment detail's Amount, not from summing payingAmount
        // across the invoices.
        output += String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)) + "\r\n");

        output += "\r\n";

        output += String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS" + "\r\n");
        output += "\r\n";
        output += String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE" + "\r\n");
        double currentBalance = 0d;
        for (int a = 0; a < pendingInvicesDOArrayList.size(); a++) {
            PendingInvicesDO pendingInvicesDO = pendingInvicesDOArrayList.get(a);
            double tempCurrentBalance = StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.payingAmount);
            currentBalance += tempCurrentBalance;
            // This clamp applies to this row only, after the raw value has already been added to
            // currentBalance.
            if (tempCurrentBalance < 0.0) {
                tempCurrentBalance = 0.0;
            }
            output += String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", pendingInvicesDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate), paymentDetailDO.PaymentTypeCode, paymentDetailDO.ChequeNo, "" + deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)), "" + deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount)), "", deffAmt.format(tempCurrentBalance) + "\r\n");
        }
        // Only the summed balance is clamped here, because the per-row clamp does not feed the
        // sum. Invoices at 100 paying 150 and at 80 paying 30 add -50 and 50, so the rows show 0
        // and 50 but CURRENT BALANCE shows 0.
        if (currentBalance < 0.0) {
            currentBalance = 0.0;
        }
        output += "\r\n";
        output += String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "TOTALS", "", deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)), "", "" + "\r\n");

        output += "\r\n";
        output += String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "CURRENT BALANCE", deffAmt.format(currentBalance), "", "", "" + "\r\n");
        output+= String.format("%1$68.68s\r\n", "--------------------------------------------------------------------" + "\r\n");

        return output + "\r\n";
    }

    /**
     * Uses the same reset and error handling as printPaymentDetail, so every failure returns an
     * empty string.
     */
    public String printPaymentDetailNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOArrayList, String routeCode, String printerMAC, int printed, ArrayList<PaymentHeaderDO> vecPaymentDetailAll, String transNumber) {
        totalPaymentDetailAmount = 0;
        try {

            return printPaymentDetailInnerNew(jpdo, phdo, pendingInvicesDOArrayList, printed, vecPaymentDetailAll, transNumber);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return "";
    }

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
		try (FileOutputStream sales_summary_Stream = new FileOutputStream(sales_summary)) {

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
			// and the bottom totals used below. printCollectionsHeadder, strTotalNoOfInvoices and
			// strTotalCollections_bottom are cleared by that call before being appended to.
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

		strTotalNoOfInvoices = "";
		printCollectionsHeadder = "";
		strTotalCollections_bottom = "";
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
		try (FileOutputStream fout = new FileOutputStream(imageFile)) {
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
		try (FileOutputStream fout = new FileOutputStream(imageFile)) {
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
		return num2.replace(".", "\u00c3\u009b\u00c2\u00b0");
	}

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
		try (FileOutputStream out = new FileOutputStream(file)) {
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
				headerText="";
				extraText="";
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

		// The value field is at least 7 characters wide, counting the appended newline, and is
		// never cut.
		str +=String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7s\r\n",
				"", "", "", "Invoice Amt", ":", "" + decimalFormat.format(totalPaymentDetailAmount-amountVas)+"\n");

		str +=String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7s\r\n",
				"", "", "", "VAS", ":", decimalFormat.format(amountVas)+"\n");

		str +=String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7s\r\n",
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
		try (FileOutputStream out = new FileOutputStream(file)) {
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

    /**
     * Builds the EOT or return-order report and renders it to an image. Exceptions while building
     * are printed and swallowed, so rendering proceeds with whatever section arrays were set.
     */
    public Bitmap printOrderDetailsEOT(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,
                                       String str, boolean z, int secCopy, String username) {
        this.totalSalesOrderPrice = 0.0f;
        this.netSalesOrderAmount = 0.0f;
        this.totalCaseQty = 0;
        this.totaUnitQty = 0;
        this.totalQty = 0;
        this.isFirstObjCompleted = false;
        String copyType = "ORIGINAL";
        String trxCode = "N/A";
        // An empty or null transaction code prints as "N/A".
        if (TextUtils.isEmpty(trxHeaderDO.trxCode)==false) {
            trxCode = trxHeaderDO.trxCode;
        }
        String header = "";
        try {
            int padding = 10;
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                String text = "Return Order#" + ":" + trxCode;
                padding = text.length();

            }
            // Centres a field of width padding in 68 columns. For example, padding 10 gives side
            // 29, and "Return Order#:N/A" (17) gives side 25.
            int side = (68 - padding) / 2;
            String leftAlignFormat1 = "%1$-" + side + "." + side + "s %2$-" + padding + "." + padding + "s \r\n";
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                header = "RETURN ORDER:";
            } else {
                header = "EOT REPORT";
            }
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                asOrderDetailInner = printOrderDetailsInnerEot(username, journeyPlanDO, trxHeaderDO, "Returns", TRX_TYPE_ORDER);
            } else {
                asOrderDetailInner = printOrderDetailsInnerEot(username, journeyPlanDO, trxHeaderDO, "Sales", TRX_TYPE_ORDER);
            }
            copyType = "Original";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveImageOrderEOT(journeyPlanDO, trxHeaderDO, header, copyType, username);
    }

    /**
     * Splits the transaction lines into SALES, REPLACED GOODS (FOC items) and DAMAGED - PRODUCTION
     * lists, prints each section, then builds the two-column summary.
     */
    public String[] printOrderDetailsInnerEot(String HEX, JourneyPlanDO cointopTrxDO, TrxHeaderDO trxHeaderDO, String str, int TRX_TYPE_ORDER) {
        String[] arr = null;
        try {
            TrxHeaderDO trxHeaderDO2 = new TrxHeaderDO();
            Iterator<TrxDetailsDO> it = trxHeaderDO.arrTrxDetailsDOs.iterator();
            while (it.hasNext()) {
                TrxDetailsDO next = it.next();
                if (next.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                    trxHeaderDO2.arrFOCTrxDetailsDOs.add(next);
                }
                // Only non-sellable items go to the DAMAGED - PRODUCTION list.
                if (next.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())) {
                    trxHeaderDO2.arrReplacementTrxDetailsDOs.add(next);
                }
                if (next.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
                    trxHeaderDO2.arrTrxDetailsDOs.add(next);
                }
            }
            if (trxHeaderDO2.arrTrxDetailsDOs.size() <= 0) {
                this.isFirstObjCompleted = true;
            }
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalDiscount = 0;
            totalOrderValue = 0.0f;
            // Sections must run in this order, and the four running totals are zeroed before each
            // one because printOrderDetailsItemInnereot only adds to them.
            asSales=printOrderDetailsItemInnereot(trxHeaderDO2, trxHeaderDO2.arrTrxDetailsDOs, "SALES", TRX_TYPE_ORDER);
            if (trxHeaderDO2.arrFOCTrxDetailsDOs.size() <= 0) {
                this.isSecondObjCompleted = true;
            } else {
                trxHeaderDO2.arrFOCTrxDetailsDOs.size();
            }
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalDiscount = 0;
            this.isSecondObjCompleted = true;
            totalOrderValue = 0.0f;
            asReplaceGoods = printOrderDetailsItemInnereot(trxHeaderDO2, trxHeaderDO2.arrFOCTrxDetailsDOs, "REPLACED GOODS", TRX_TYPE_ORDER);
            trxHeaderDO2.arrReplacementTrxDetailsDOs.size();
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalDiscount = 0;
            totalOrderValue = 0.0f;
            asDamage = printOrderDetailsItemInnereot(trxHeaderDO2, trxHeaderDO2.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", TRX_TYPE_ORDER);


            // The amount in words is the SALES net (totalSalesEOT - totalDiscountEOT), so the
            // SALES section must already have run. Text longer than 43 characters is split there:
            // a 50-character text gives a 43-character left part and a 7-character right part.
            int convertNumberAr = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT))).length();
            String convertNumberArRight = "";
            String convertNumberArLeft = "";
            if (convertNumberAr > 43) {
                convertNumberArLeft = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT)))
                        .substring(0, 43);
                convertNumberArRight = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT))).substring(43, convertNumberAr);

            } else {
                convertNumberArLeft = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT)));


            }

            // The same words are split again at 38 characters for the right column. For example,
            // 50 characters give 38 + 12.
            int convertNumberArM = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT))).length();
            String convertNumberArRightM = "";
            String convertNumberArLeftM = "";
            if (convertNumberArM > 38) {
                convertNumberArLeftM = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT)))
                        .substring(0, 38);
                convertNumberArRightM = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT))).substring(38, convertNumberArM);

            } else {
                convertNumberArLeftM = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT)));


            }


            String str3 = "", str4 = "";


            // Every argument below ends in "\n" inside the padded field, so after splitting each
            // call yields two rows: the text and a row of padding spaces.
            String leftAlignFormat = "%1$-105.105s  \n";

            String leftAlignFormatnew = "\r\n";

            String leftAlignFormatFooteer = "%1$-55.55s \r\n";

            // Left column: labels of the EOT summary
            str3 = str3 + leftAlignFormatnew;
            str3 = str3 + String.format(leftAlignFormat, "SALES\n");
            str3 = str3 + String.format(leftAlignFormat, "NET SALES\n");
            str3 = str3 + String.format(leftAlignFormat, "DISCOUNT AMOUNT\n");
            str3 = str3 + String.format(leftAlignFormat, "\n");
            str3 = str3 + String.format(leftAlignFormat, "AMOUNT\n");
            str3 = str3 + String.format(leftAlignFormat, "\n");
            str3 = str3 + String.format(leftAlignFormat, "\n");

            // Right column: the matching amounts
            str4 = str4 + leftAlignFormatnew;
            str4 = str4 + String.format(leftAlignFormat, amountFormate.format(totalSalesEOT) + "\n");
            str4 = str4 + String.format(leftAlignFormat, amountFormate.format(totalSalesEOT - totalDiscountEOT) + "\n");
            str4 = str4 + String.format(leftAlignFormat, "-" + amountFormate.format(totalDiscountEOT) + "\n");
            str4 = str4 + String.format(leftAlignFormat, "--------------------------\n");
            str4 = str4 + String.format(leftAlignFormat, amountFormate.format(totalSalesEOT - totalDiscountEOT) + "\n");
            str4 = str4 + String.format(leftAlignFormat, "\n");
            if (!TextUtils.isEmpty(convertNumberArRight)) {
                str4 = str4 + String.format(leftAlignFormat, "\n");
            }
            str4 = str4 + String.format(leftAlignFormat, context.getString(R.string.accept) + "(" + curencyCode + ")" + convertNumberArLeftM + "\n");
            if (!TextUtils.isEmpty(convertNumberArRightM)) {
                str4 = str4 + String.format(leftAlignFormat, convertNumberArRightM + "\n");
                str4 = str4 + String.format(leftAlignFormat, "\n");
            }
            str4 = str4 + String.format(leftAlignFormat, "\n");

            str3 = str3 + String.format(leftAlignFormatFooteer, "==================================================================\n");
            str3 = str3 + "\r\n";
            str4 = str4 + "\r\n";

            // Returns the left column. The right column goes to asOrderDetailInnerRight as a side
            // effect, and rows keep their trailing "\r".
            arr = str3.split("\n");
            asOrderDetailInnerRight = str4.split("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arr;
    }

    /**
     * Formats one section's rows and footer. It adds to the shared totals and netSalesOrderAmount,
     * and str selects which EOT totals are updated.
     */
    private String[] printOrderDetailsItemInnereot(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxList, String str, int PDF_TYPE) throws UnsupportedEncodingException, IOException {
        String itemDescrip = "", itemDescripLeft = "";
        // Case conversion factor; keeps its value from the previous item when no lookup succeeds
        float conValue = 0.0f;

        String str4 = "";
        String leftAlignFormat = "%1$-12.12s %2$-15.15s %3$-10.10s %4$-8.8s %5$-12.12s %6$-10.10s\r\n";
        // This format differs from leftAlignFormat only in the fifth (discount) column: 10
        // characters here, 12 for REPLACED GOODS.
        String leftAlignFormatOther = "%1$-12.12s %2$-15.15s %3$-10.10s %4$-8.8s %5$-10.10s %6$-10.10s\r\n";

        for (int i = 0; i < trxList.size(); i++) {
            count = count + 1;
            TrxDetailsDO trxDetailsDO = trxList.get(i);
            float qty = trxDetailsDO.quantityLevel1;
            // A level-2 price below 0.1 counts as absent and the level-1 price is used. For
            // example, qty 3 at level-2 price 2.5 gives f2 = 7.5.
            float double2 = (float) (trxDetailsDO.priceUsedLevel2 >= 0.1d ? trxDetailsDO.priceUsedLevel2 : trxDetailsDO.priceUsedLevel1);
            float f2 = double2 * qty + 0.0f;
            netSalesOrderAmount += f2;
            // The lookup only happens when entries exist for itemCode + UOM and itemCode + "CS",
            // and the conversion is read from the "CS" entry.
            if (!(trxDetailsDO.hashArrUoms == null || trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) == null || trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS") == null)) {
                conValue = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS").eaConversion;
            }
            if (conValue > 0.0f) {
                double unitPrice;
                if (trxDetailsDO.priceUsedLevel2 >= 0.1d) {
                    unitPrice = trxList.get(i).priceUsedLevel2;
                } else {
                    unitPrice = trxList.get(i).priceUsedLevel1;
                }
            } else {
                // A zero or negative conversion is treated as 1, so the case price equals the unit
                // price.
                conValue = 1.0f;
            }
            String uomCodeStr2;
            if (trxDetailsDO.priceUsedLevel2 >= 0.1d) {
                uomCodeStr2 = "" + trxList.get(i).priceUsedLevel2 * StringUtils.getInt("" + conValue);
            } else {
                uomCodeStr2 = "" + trxList.get(i).priceUsedLevel1 * StringUtils.getInt("" + conValue);
            }


            String qtyLevel1;
            if (trxDetailsDO.quantityLevel2 > 0) {
                qtyLevel1 = "" + StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else if (trxDetailsDO.quantityLevel3 > 0) {
                qtyLevel1 = "" + StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else {
                qtyLevel1 = "" + StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
            }


            String priceusedLevel1 = "";

            if (trxDetailsDO.priceUsedLevel2 >= 0.1d) {
                priceusedLevel1 = deffAmt.format(trxDetailsDO.priceUsedLevel2);
            } else {
                priceusedLevel1 = deffAmt.format(trxDetailsDO.priceUsedLevel1);
            }

            // Characters after the 13th go on a continuation row of up to 70 characters. The main
            // row still shows up to 15 characters of the full description.
            if (trxDetailsDO.itemDescription.length() > 13) {
                itemDescrip = trxDetailsDO.itemDescription.substring(0, 13);
                itemDescripLeft = trxDetailsDO.itemDescription.substring(13, trxDetailsDO.itemDescription.length());
            } else {
                itemDescrip = trxDetailsDO.itemDescription;
                itemDescripLeft = "";
            }


            totalCasesNew += StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
            totalDiscount += StringUtils.getFloat("" + trxDetailsDO.totalDiscountAmount);
            totalUnitNew += StringUtils.getFloat("" + trxDetailsDO.quantityLevel3);
            totalOrderValue = totalOrderValue + f2;


            if (str.equalsIgnoreCase("REPLACED GOODS")) {
                str4 = str4 + String.format(leftAlignFormat, trxDetailsDO.itemCode, "" + trxDetailsDO.itemDescription,
                        "" + qtyLevel1, ""+amountFormate.format(StringUtils.getDouble(priceusedLevel1)),
                        "" + amountFormate.format(trxDetailsDO.totalDiscountAmount), ""+amountFormate.format(f2));
            } else {
                str4 = str4 + String.format(leftAlignFormatOther, trxDetailsDO.itemCode, "" + trxDetailsDO.itemDescription, "" + qtyLevel1, ""+amountFormate.format(StringUtils.getDouble(priceusedLevel1)), "" + amountFormate.format(trxDetailsDO.totalDiscountAmount), ""+amountFormate.format(f2));

            }
            if (TextUtils.isEmpty(itemDescripLeft) == false) {
                str4 = str4 + String.format("%1$-70.70s\r\n", "" + itemDescripLeft);
            }
            // An Arabic description containing "%" is replaced by "N/A" on its own line.
            if (trxDetailsDO.itemDescriptionAR.trim().contains("%")) {
                str4 = str4 + "N/A\r\n";
            } else {
                str4 = str4 + String.format("%1$30.30s\r\n", "" + trxDetailsDO.itemDescriptionAR.trim());
            }

        }
        // The first call sets isFirstObjCompleted, and every later call sets isSecondObjCompleted.
        if (this.isFirstObjCompleted) {
            this.isSecondObjCompleted = true;
        } else {
            this.isFirstObjCompleted = true;
        }

        String leftAlignFormatFooter = "%1$-20.20s %2$45.45s \r\n";
        String leftAlignFormatFooter2 = "%1$-6.6s %2$5.5s %3$7.7s %4$7.7s %5$8.8s %6$7.7s %7$6.6s %8$13.13s\r\n";
        str4 = str4 + String.format(leftAlignFormatFooter, "", "==================================================================");
        str4 = str4 + String.format(leftAlignFormatFooter2, "", "TOTAL", "", "", "", "", ""+amountFormate.format(totalDiscount), ""+amountFormate.format(totalOrderValue));

        // Only the SALES and DAMAGED - PRODUCTION sections feed the EOT totals. Values pass
        // through amountFormate so they hold the printed, rounded figure.
        if (str.equalsIgnoreCase("SALES")) {
            totalSalesEOT = StringUtils.getFloat(amountFormate.format(totalOrderValue));
            totalDiscountEOT = StringUtils.getFloat(amountFormate.format(totalDiscount));
        }
        if (str.equalsIgnoreCase("DAMAGED - PRODUCTION")) {
            totaldamageEOT = StringUtils.getFloat(amountFormate.format(totalOrderValue));
            totalDiscountEOTReturn = StringUtils.getFloat(amountFormate.format(totalDiscount));
        }

        str4 = str4 + "\r\n";

        String[] arrayOfString3 = str4.split("\n");
        // Resets the per-order totals after each section.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0.0F;
        return arrayOfString3;
    }

    public Bitmap saveImageOrderEOT(JourneyPlanDO journeyPlanDO, TrxHeaderDO headerDetailDO, String header, String copyType, String username) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        file.mkdirs();
        // nextInt(101) gives 0–100, so names run from Image-100.jpg to Image-200.jpg. An existing
        // file with the drawn name is deleted and overwritten.
        String filename = "Image-"+(new Random().nextInt(101)+100) +".jpg";
        File image = new File(file, filename);

        if (image.exists()) {
            image.delete();
        }
        try (FileOutputStream fout = new FileOutputStream(image)) {
            int rightSize = 0;
            int replace = 0;
            int salse = 0;
            int count = 350;
            if (asSales != null) {
                salse = asSales.length;
            }
            if (asReplaceGoods != null) {
                replace = asReplaceGoods.length;
            }
            if (asDamage != null) {
                rightSize = asDamage.length;
            }
            // Each line of the three sections gets 20 px on top of a fixed 1861 + 350 px, minus
            // 40. For example, 30 section lines give 600, so height = 1861 + 560 + 350 = 2771.
            int allLength = (salse + replace + rightSize) * 20;
            int height = 1861 + (allLength - 40) + count;
            Bitmap image2 = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
            Canvas cs = new Canvas(image2);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            // A new ARGB_8888 bitmap starts fully transparent, and JPEG has no alpha, so without
            // this white fill the unpainted background would be saved as black.
            cs.drawRect(0, 0, 920, height, paint);
            getSalesInnerEOT(cs, username, journeyPlanDO, 161, copyType, header, headerDetailDO, "Customer copy", 40);
            image2.compress(Bitmap.CompressFormat.JPEG, 90, fout);


            fout.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image is decoded back from the written file. If writing failed, this yields null
        // rather than the in-memory bitmap.
        return BitmapFactory.decodeFile(image.getAbsolutePath());
    }

    /**
     * Returns the pixel width of the text's bounds when drawn with paint.
     */
    private int getlength(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Log.d("WIDTH        :", String.valueOf(bounds.width()));
        Log.d("HEIGHT       :", String.valueOf(bounds.height()));
        return StringUtils.getInt(String.valueOf(bounds.width()));
    }

	/**
	 * Draws the good-return report onto a white bitmap, saves it as a JPEG under PrinterTest and
	 * returns the image read back from that file.
	 */
	public Bitmap saveGoodReturnReport(Vector<TrxDetailsDO> mTrxDetailsDOs)
	   {
		   File myDir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/PrinterTest");
	     
		   myDir.mkdirs();
	       Random generator = new Random();
	       int n = 101;
	       // nextInt(101) yields 0 to 100, so the file is always one of 101 names from
	       // Image-100.jpg to Image-200.jpg; a file already holding the drawn name is deleted
	       // first.
	       n = generator.nextInt(n);
	       String fname = "Image-" + (100+n) +".jpg";
	       File file = new File (myDir, fname);
	       if (file.exists ()) file.delete (); 
	       try (FileOutputStream out = new FileOutputStream(file))
	       {
	           int width=930;
	           // The canvas grows 60 px per item on top of an 800 px base, e.g. 5 items give 800 +
	           // 300 = 1100 px.
	           int height=800 + ((30*2) * mTrxDetailsDOs.size());
	  
	           Bitmap emptyBmp=null;
	           Canvas canvas;
	           Paint paint = new Paint();
	           paint.setColor(Color.WHITE);
	           emptyBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	           canvas = new Canvas(emptyBmp);
	           canvas.drawRect(0, 0, width, height, paint);
	           BitmapFactory.Options Option=new BitmapFactory.Options();
	           Bitmap Txtbitmap=getBitmapLogo("");
	           canvas.drawBitmap(Txtbitmap, 60, 0, null);


			   // Header text starts at y = 201, below the logo drawn at the top, with 10 px
			   // between lines.
			   int y = 200 + 1;
			   String[] LineWise1 = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
			   for (int j = 0; j < LineWise1.length; j++) {
				   canvas.drawText(LineWise1[j], 60, y, getPaintObjHeader());
				   y = y+10;
			   }
			   String[] LineWise2 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
			   int y2 = 200 + 1;
			   for (int j = 0; j < LineWise2.length; j++) {
				   // Right-aligns each line so its trimmed text ends at x = 850.
				   int xpos = 850 - getlength(LineWise2[j].trim(),getPaintObjHeader());
				   canvas.drawText(LineWise2[j], xpos, y2, getPaintObjHeader());
				   y2 = y2+10;
			   }

	           // The title position follows the left header column only; the right column's height
	           // is not considered.
	           int y3 = y + 30;
	           canvas.drawText("GOOD RETURN", 370, y3, centerHeader_NEW());



			   // Leaves 85 px between the title and the column headings.
			   int y4 = y3 +35+50;
	           String[] TopcashHeader_= printTopCash().split("\n");
	           for (int j = 0; j < TopcashHeader_.length ; j++) {
					canvas.drawText(TopcashHeader_[j], 60, y4, getPaintObjNormal());
	        		y4 = y4+20;
	  			}
	           
	           y4 = y4+20;

	           
	           String[] LineWise = printInnerCash(mTrxDetailsDOs).split("\n");
	           for (int j = 0; j < LineWise.length ; j++) {
					canvas.drawText(LineWise[j], 60, y4, getPaintObjNormal());
	        		y4 = y4+17;
	  			}
	           
	     
	           // JPEG at quality 90; the white fill drawn above is what shows in every area left
	           // undrawn.
	           emptyBmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		           out.flush();
	
	           } catch (Exception e) {
	               e.printStackTrace();
	           }
	       
	       // Decodes whatever is on disk even after a failure in the try block;
	       // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
	       return BitmapFactory.decodeFile(file.getAbsolutePath());
	   }

/**
 * Builds the good-return body text: two rows per item, then a divider, the grand total and the
 * total value, all using the four-column layout of printTopCash.
 */
private String printInnerCash(Vector<TrxDetailsDO> mTrxDetailsDOs) throws UnsupportedEncodingException, IOException  {
	
	
	int width = 30;
	String strEclint = "\r\n";
	float dGrandTotal = 0;
	float qty = 0;
	String returnString = "";
	for (TrxDetailsDO mTrxDetailsDO : mTrxDetailsDOs) {
		
		// Overwrites requestedBU on the caller's objects with quantityLevel2 cut to an int, so the
		// QTY column and the quantity total both come from quantityLevel2.
		mTrxDetailsDO.requestedBU = (int)mTrxDetailsDO.quantityLevel2;
		
	    
		// With width 30 the columns are 9, 35, 13 and 30 characters, each padded and cut to that
		// size, so longer item codes or descriptions are truncated.
		returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
				+ "." + (width-17) + "s %4$-" + width + "."
				+ width + "s\r\n","" + mTrxDetailsDO.itemCode, ""+ mTrxDetailsDO.itemDescription, ""+ mTrxDetailsDO.requestedBU,"" + amountFormate.format(mTrxDetailsDO.calculatedamnt)) + strEclint;
		returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$" + (width+5)
				+ "."+ (width+5) + "s %3$-" + (width-17) + "."
				+ (width-17) + "s %4$-" + width + "."
				+ width + "s\r\n","", ""+ mTrxDetailsDO.itemAltDescription.trim() , "",strEclint);
	    
 		// The running total is kept as a float, so each amount is narrowed from its own type
 		// before it is added.
 		dGrandTotal = (float) (dGrandTotal + mTrxDetailsDO.calculatedamnt);
 		qty = qty+mTrxDetailsDO.requestedBU;

	}
	try {
		
		returnString = returnString + writehorinzontaldividerforline();
		
	} catch (UnsupportedEncodingException ex) {
		
		ex.printStackTrace();
	} catch (IOException ex) {
		
		ex.printStackTrace();
	}
	
	// Only the first four arguments fill the pattern; the trailing quantity and total are not used
	// by String.format.
	String returnString0 = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
			+ "." + (width-17) + "s %4$-" + width + "."
			+ width + "s\r\n","","Grand-Total :",""+qty,""+amountFormate.format(dGrandTotal),""+qty,amountFormate.format(dGrandTotal) + strEclint);
	returnString = returnString0 + writehorinzontaldividerforline();
	returnString = returnString + "\n";
	returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
			+ "." + (width-17) + "s %4$-" + width + "."
			+ width + "s\r\n","","Tot. GD.Returns","",dGrandTotal + strEclint);
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
			+ "." + (width-17) + "s %4$-" + width + "."
			+ width + "s\r\n","","","Tot. Value",amountFormate.format(dGrandTotal) + strEclint);
	
	return returnString;
}

/**
 * Builds the bad-return body text in the seven-column layout of printTopCash1, followed by
 * sub-total and grand-total rows.
 */
private String printInnerCash1(Vector<TrxDetailsDO> mTrxDetailsDOs) throws UnsupportedEncodingException, IOException  {
	
	
	int width = 30;
	String strEclint = "\r\n";
	float qty = 0;
	float dGrandTotal = 0;
	String returnString = "";
	for (TrxDetailsDO mTrxDetailsDO : mTrxDetailsDOs) {
		
		
	    
		// Seven columns of 7, 20, 8, 8, 7, 7 and 30 characters, matching the headings from
		// printTopCash1.
		returnString = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10) + "."+ (width-10) + "s %3$-" + (width-22)
				+ "." + (width-22) + "s %4$-" + (width-22) + "."
				+ (width-22) + "s %5$-" + (width-23) + "."
				+ (width-23) + "s %6$-" + (width-23) + "."
				+ (width-23) + "s %7$-" + width + "."
				+ width + "s\r\n","" + mTrxDetailsDO.itemCode, ""+ mTrxDetailsDO.itemDescription, "N/A","N/A", ""+ mTrxDetailsDO.quantityLevel2,""+ mTrxDetailsDO.quantityLevel3,"" + amountFormate.format(mTrxDetailsDO.calculatedamnt) + strEclint);
		// The second row per item uses a different set of six widths (9, 20, 10, 10, 7, 30) to
		// hold the alternate description.
		returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-" + (width-10)
				+ "."+ (width-10) + "s %3$-" + (width-20) + "."
				+ (width-20) + "s %4$-" + (width-20) + "."
				+ (width-20) + "s %5$-" + (width-23) + "."
				+ (width-23) + "s %6$-" + width + "."
				+ width + "s\r\n","   ", ""+ mTrxDetailsDO.itemAltDescription , "","","",strEclint);
		
		 
 		dGrandTotal = (float) (dGrandTotal + mTrxDetailsDO.calculatedamnt);
 		// Sums requestedBU as stored on each object, while the rows show quantityLevel2 and
 		// quantityLevel3.
 		qty = qty+(float)mTrxDetailsDO.requestedBU;

	}
	
	String returnString0 = returnString + writehorinzontaldividerforline();

	
	returnString = returnString0;
	
	// qty is a float, so it prints with a decimal part, e.g. 12.0, inside a 7-character column.
	returnString0 = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10)
			+ "." + (width-10) + "s %3$-" + (width-22)
			+ "." + (width-22) + "s %4$-" + (width-22) + "."
			+ (width-22) + "s %5$-" + (width-23) + "."
			+ (width-23) + "s %6$-" + (width-23) + "."
			+ (width-23) + "s %7$-" + width + "."
			+ width + "s\r\n","","Sub-Total :","N/A","N/A","",qty,amountFormate.format(dGrandTotal) + strEclint);
	returnString = returnString0 + writehorinzontaldividerforline();
	returnString = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10)
			+ "." + (width-10) + "s %3$-" + (width-22)
			+ "." + (width-22) + "s %4$-" + (width-22) + "."
			+ (width-22) + "s %5$-" + (width-23) + "."
			+ (width-23) + "s %6$-" + (width-23) + "."
			+ (width-23) + "s %7$-" + width + "."
			+ width + "s\r\n","","Grand-Total :","N/A","N/A","",qty,amountFormate.format(dGrandTotal) + strEclint);
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10)
			+ "." + (width-10) + "s %3$-" + (width-22)
			+ "." + (width-22) + "s %4$-" + (width-22) + "."
			+ (width-22) + "s %5$-" + (width-23) + "."
			+ (width-23) + "s %6$-" + (width-23) + "."
			+ (width-23) + "s %7$-" + width + "."
			+ width + "s\r\n","","","","","","Tot. Returns",dGrandTotal + strEclint);
	
	return returnString;
}

	/**
	 * Column headings sized to match printInnerCash, placed between two dividers.
	 */
	public String printTopCash() throws UnsupportedEncodingException, IOException
	 {
		 
		int width = 30;
        
        String returnString = "";
        returnString = returnString + writehorinzontaldividerforline();
      
        returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
				+ "." + (width-17) + "s %4$-" + width + "."
				+ width + "s\r\n","ITEM#", "ENG. DESC"  , "QTY"  ,""+ "AMOUNT" + "\r\n");

        returnString = returnString + writehorinzontaldividerforline();
    	
    	return returnString;
		 
	 }

	/**
	 * Column headings sized to match printInnerCash1, with a divider only below them.
	 */
	public String printTopCash1() throws UnsupportedEncodingException, IOException
	 {
		 
		int width = 30;
        
        String returnString = "";
        returnString = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10)
				+ "." + (width-10) + "s %3$-" + (width-22)
				+ "." + (width-22) + "s %4$-" + (width-22) + "."
				+ (width-22) + "s %5$-" + (width-23) + "."
				+ (width-23) + "s %6$-" + (width-23) + "."
				+ (width-23) + "s %7$-" + width + "."
				+ width + "s\r\n","ITEM#", "DESC"  , "CREDIT"  , "IN" , "CS","PC",
				""+ "AMOUNT" + "\r\n");

        returnString = returnString + writehorinzontaldividerforline();
    	
    	return returnString;
		 
	 }

	/**
	 * Same steps as saveGoodReturnReport, but uses the seven-column layout, the BAD RETURN title
	 * and a 20 px row step for the body.
	 */
	public Bitmap saveBadReturnReport(Vector<TrxDetailsDO> mTrxDetailsDOs)
	   {
		 
		   myDir.mkdirs();
	       Random generator = new Random();
	       int n = 101;
	       n = generator.nextInt(n);
	       String fname = "Image-" + (100+n) +".jpg";
	       File file = new File (myDir, fname);
	       if (file.exists ()) file.delete (); 
	       try (FileOutputStream out = new FileOutputStream(file))
	       {
	           int width=930;
	           int height=800 + ((30*2) * mTrxDetailsDOs.size());
	  
	           Bitmap emptyBmp=null;
	           Canvas canvas;
	           Paint paint = new Paint();
	           paint.setColor(Color.WHITE);
	           emptyBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	           canvas = new Canvas(emptyBmp);
	           canvas.drawRect(0, 0, width, height, paint);
	           BitmapFactory.Options Option=new BitmapFactory.Options();
	           Bitmap Txtbitmap=getBitmapLogo("");
	           canvas.drawBitmap(Txtbitmap, 60, 0, null);
	       	           
		   int y = 200 + 1;
		   String[] LineWise1 = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
		   for (int j = 0; j < LineWise1.length; j++) {
			   canvas.drawText(LineWise1[j], 60, y, getPaintObjHeader());
			   y = y+10;
		   }
		   String[] LineWise2 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
		   int y2 = 200 + 1;
		   for (int j = 0; j < LineWise2.length; j++) {
			   int xpos = 850 - getlength(LineWise2[j].trim(),getPaintObjHeader());
			   canvas.drawText(LineWise2[j], xpos, y2, getPaintObjHeader());
			   y2 = y2+10;
		   }
		   
		   int y3 = y + 30;
	           canvas.drawText("BAD RETURN", 370, y3, centerHeader_NEW());
	       
	           int y4 = y3 +35+50;
	           
	           String[] TopcashHeader_= printTopCash1().split("\n");
	           for (int j = 0; j < TopcashHeader_.length ; j++) {
					canvas.drawText(TopcashHeader_[j], 60, y4, getPaintObjNormal());
	        		y4 = y4+20;
	  			}
	           
	           y4 = y4+20;

	           String[] LineWise = printInnerCash1(mTrxDetailsDOs).split("\n");
	           for (int j = 0; j < LineWise.length ; j++) {
					canvas.drawText(LineWise[j], 60, y4, getPaintObjNormal());
	        		y4 = y4+20;
	  			}
	        
			   
	     
	           emptyBmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		           out.flush();

	
	           } catch (Exception e) {
	               e.printStackTrace();
	           }
	       
	       return BitmapFactory.decodeFile(file.getAbsolutePath());
	   }
}
