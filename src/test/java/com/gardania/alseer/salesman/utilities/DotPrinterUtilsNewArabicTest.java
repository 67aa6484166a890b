/*
 * Prints through DotPrinterUtilsNewArabic to a LinePrinter that writes to the file named by the
 * printer.out system property, then reads that file back as UTF-8 and looks for the expected text.
 * Each test makes its own temp file and calls connectedPrinter, which sets the property before it
 * builds and connects the printer and hands it to the utilities. The tests cover the day's
 * customer list, collections that run over more than one page, and a customer statement built from
 * the invoices that DotPrinterUtilsNewTest also uses.
 */
package com.gardania.alseer.salesman.utilities;

import static org.junit.Assert.assertTrue;

import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.honeywell.mobility.print.LinePrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

/** The day's customer list printed on the line printer lands in the printer file. */
@RunWith(RobolectricTestRunner.class)
public class DotPrinterUtilsNewArabicTest {
	/** A line printer writing to out, connected to a new DotPrinterUtilsNewArabic. */
	private static DotPrinterUtilsNewArabic connectedPrinter(File out) throws Exception {
		// Points the printer at this test's own file, so no test reads another's output.
		System.setProperty("printer.out", out.getPath());
		LinePrinter printer = new LinePrinter("{}", "P6824", "bt://00:11:22:33:44:55", new LinePrinter.ExtraSettings());
		printer.connect();
		// The currency given here is the one named in the statement's total labels.
		DotPrinterUtilsNewArabic printerUtils = new DotPrinterUtilsNewArabic(RuntimeEnvironment.getApplication(), "SAR");
		printerUtils.Connect(printer);
		return printerUtils;
	}

	@Test
	public void customerListIsPrinted() throws Exception {
		File out = File.createTempFile("printer", ".txt");
		DotPrinterUtilsNewArabic printerUtils = connectedPrinter(out);

		JourneyPlanDO customer = new JourneyPlanDO();
		customer.site = "C1001";
		customer.siteName = "Corner Grocery";
		ArrayList<JourneyPlanDO> customers = new ArrayList<>();
		customers.add(customer);
		printerUtils.printDailyJPCustomers(customers);

		String printed = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(printed.contains("CUSTOMER LIST - TODAY'S SCHEDULE"));
		assertTrue(printed.contains("C1001"));
		// The site name is expected in capitals, as CORNER GROCERY.
		assertTrue(printed.contains("CORNER GROCERY"));
	}

	/** The day's collections over more than one page: every receipt, amounts in full and the whole day's total. */
	@Test
	public void collectionsPrintEveryPageAndTheDaysTotal() throws Exception {
		File out = File.createTempFile("printer", ".txt");
		DotPrinterUtilsNewArabic printerUtils = connectedPrinter(out);

		Vector<Customer_InvoiceDO> receipts = new Vector<>();
		// Thirty receipts: the first for 1250 and 29 for 10 each, so the day's total is 1250 + 290
		// = 1540.
		for (int i = 1; i <= 30; i++) {
			Customer_InvoiceDO receipt = new Customer_InvoiceDO();
			receipt.receiptNo = "RC" + (1000 + i);
			receipt.customerSiteId = "C1001";
			receipt.siteName = "Corner Grocery";
			receipt.paymentType = "CASH";
			PaymentDetailDO payment = new PaymentDetailDO();
			payment.invoiceAmount = i == 1 ? "1250" : "10";
			receipt.vecPaymentDetailDOs.add(payment);
			receipts.add(receipt);
		}
		// Both elements of the String array are null.
		printerUtils.printCollections(new String[2], receipts, "2026-12-18", "2026-12-18", false, false, "");

		String printed = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(printed, printed.contains("RC1001") && printed.contains("RC1030"));
		// 1250 must appear as 1250.00 with spaces around it and not as 1.250.00.
		assertTrue(printed, printed.contains(" 1250.00 ") && !printed.contains("1.250.00"));
		// (?s) lets .* span lines; the total line reads 1540.0 with one decimal and ends in CRLF.
		assertTrue(printed, printed.matches("(?s).*TOTAL COLLECTIONS: +1540\\.0\r\n.*"));
	}

	/** A customer statement lists each pending invoice and credit note and totals them apart. */
	@Test
	public void customerStatementListsAndTotalsThePendingInvoices() throws Exception {
		File out = File.createTempFile("printer", ".txt");
		DotPrinterUtilsNewArabic printerUtils = connectedPrinter(out);

		JourneyPlanDO customer = new JourneyPlanDO();
		customer.site = "C1001";
		customer.siteName = "Corner Grocery";
		// The shared invoices give 1250 + 400 = 1650 pending and one credit note of -150.
		printerUtils.printPendingPaymentSummary(DotPrinterUtilsNewTest.pendingInvoices(), customer);

		String printed = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(printed, printed.contains("INV-0900") && printed.contains("INV-0902") && printed.contains("RET-0101"));
		assertTrue(printed, printed.contains("TOTAL PENDING INVOICE (SAR) : 1650.00\r\n"));
		assertTrue(printed, printed.contains("TOTAL CREDIT NOTES(SAR) : -150.00\r\n"));
	}
}
