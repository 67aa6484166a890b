package com.gardania.alseer.salesman.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gardania.alseer.salesman.LoginAcivity;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.honeywell.mobility.print.LinePrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

/** Documents printed on the line printer from the printer screen land in the printer file. */
@RunWith(RobolectricTestRunner.class)
public class DOTPrinterUtilsArabicTest {
	/** A cash sales invoice prints, from its title with its number to its footer's signature lines. */
	@Test
	public void cashSalesInvoiceIsPrinted() throws Exception {
		DOTPrinterUtilsArabic printerUtils = connectedPrinter();

		TrxHeaderDO invoice = cashInvoice("INV1001");
		printerUtils.printOrderDetails(new JourneyPlanDO(), invoice, "Original", false, 0, false, 0, "", "", new JourneyPlanDO(),
				"", "", "", "", "", "", new HashMap<>(), 0);

		String printed = printed();
		assertTrue(printed, printed.contains("TAX INVOICE - CASH # : INV1001"));
		assertTrue(printed, printed.contains("NUMBER OF BASKETS COLLECTED:___________________"));
	}

	/** An invoice printed while the printer stays open prints its centred title, as does a return's. */
	@Test
	public void invoiceAndReturnTitlesPrintWithoutClosingThePrinter() throws Exception {
		DOTPrinterUtilsArabic printerUtils = connectedPrinter();

		TrxHeaderDO invoice = cashInvoice("INV2001");
		printerUtils.printOrderDetailsWithoutBTClose(new JourneyPlanDO(), invoice, "Original", false, 0, false, 0, "", "",
				new JourneyPlanDO(), new HashMap<>());

		TrxHeaderDO returnOrder = new TrxHeaderDO();
		returnOrder.trxType = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER();
		returnOrder.trxStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
		returnOrder.trxCode = "RET2001";
		returnOrder.currencyCode = "SAR";
		printerUtils.printOrderDetailsWithoutBTClose(new JourneyPlanDO(), returnOrder, "Original", false, 0, false, 0, "", "",
				new JourneyPlanDO(), new HashMap<>());

		String printed = printed();
		assertTrue(printed, printed.contains("TAX INVOICE - CASH # : INV2001"));
		assertTrue(printed, printed.contains("AMOUNT IN WORDS : SAR"));
		assertTrue(printed, printed.contains("RETURN ORDER-APPROVED FOR COLLECTION"));
	}

	/** A wastage summary longer than a page prints each item once, the next page going on from the item after the last printed. */
	@Test
	public void wastageSummaryPrintsEachItemOnce() throws Exception {
		DOTPrinterUtilsArabic printerUtils = connectedPrinter();

		// 43 items: a full page of 41, then 2 more
		ArrayList<VanLoadDO> items = new ArrayList<>();
		for (int i = 1; i <= 43; i++) {
			VanLoadDO item = new VanLoadDO();
			item.ItemCode = "WST-" + i;
			item.Description = "Wasted item " + i;
			item.UOM = "PC";
			item.auditorPCQuantityBad = 1;
			items.add(item);
		}
		printerUtils.printStockInventorySummary_WST(items, CONSTANTOBJ.PRINT_INVENTORY_WASTAGE, "", false, "",
				new HashMap<>(), new HashMap<>(), new HashMap<>());

		String printed = printed();
		assertEquals(printed, 1, printed.split("WST-41 ", -1).length - 1);
		assertEquals(printed, 1, printed.split("WST-43 ", -1).length - 1);
	}

	private File out;

	/** The line printer's utilities, connected to the printer stand-in writing to a fresh file. */
	private DOTPrinterUtilsArabic connectedPrinter() throws Exception {
		out = File.createTempFile("printer", ".txt");
		System.setProperty("printer.out", out.getPath());
		LinePrinter printer = new LinePrinter("{}", "P6824", "bt://00:11:22:33:44:55", new LinePrinter.ExtraSettings());
		printer.connect();
		// the printer screen (a BaseActivity) is the printing's context
		Activity screen = Robolectric.buildActivity(LoginAcivity.class).setup().get();
		DOTPrinterUtilsArabic printerUtils = new DOTPrinterUtilsArabic(screen, "SAR");
		printerUtils.Connect(printer);
		return printerUtils;
	}

	/** What the printer has printed. */
	private String printed() throws Exception {
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	/** A cash sales invoice of one line: 2 PC of I100 at 10. */
	private static TrxHeaderDO cashInvoice(String trxCode) {
		TrxHeaderDO invoice = new TrxHeaderDO();
		invoice.trxType = TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
		invoice.trxCode = trxCode;
		invoice.cutomertype = "CASH";
		invoice.paymentType = TrxHeaderDO.get_TRX_PAYMENT_TYPE_CASH();
		invoice.currencyCode = "SAR";
		TrxDetailsDO line = new TrxDetailsDO();
		line.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
		line.itemCode = "I100";
		line.UOM = "PC";
		line.quantityLevel1 = 2;
		line.priceUsedLevel1 = 10;
		invoice.arrTrxDetailsDOs.add(line);
		return invoice;
	}
}
