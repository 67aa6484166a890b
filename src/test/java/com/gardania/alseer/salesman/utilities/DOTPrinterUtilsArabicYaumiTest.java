package com.gardania.alseer.salesman.utilities;

import static org.junit.Assert.assertTrue;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.honeywell.mobility.print.LinePrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Documents printed on the line printer land in the printer file. */
@RunWith(RobolectricTestRunner.class)
public class DOTPrinterUtilsArabicYaumiTest {
	/** A line printer writing to out, connected to a new DOTPrinterUtilsArabicYaumi. */
	private static DOTPrinterUtilsArabicYaumi connectedPrinter(File out) throws Exception {
		System.setProperty("printer.out", out.getPath());
		LinePrinter printer = new LinePrinter("{}", "P6824", "bt://00:11:22:33:44:55", new LinePrinter.ExtraSettings());
		printer.connect();
		DOTPrinterUtilsArabicYaumi printerUtils = new DOTPrinterUtilsArabicYaumi(RuntimeEnvironment.getApplication(), "SAR");
		printerUtils.Connect(printer);
		return printerUtils;
	}

	/** A shortage invoice's page body leaves the 20-line bottom area of the 66-line page free. */
	@Test
	public void shortageInvoiceBodyLeavesRoomForThePageBottom() throws Exception {
		File out = File.createTempFile("printer", ".txt");
		DOTPrinterUtilsArabicYaumi printerUtils = connectedPrinter(out);

		TrxHeaderDO invoice = new TrxHeaderDO();
		invoice.trxType = TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER();
		invoice.totalAmount = 50;
		printerUtils.printOrderDetailsInnerArabicFull(new JourneyPlanDO(), invoice, "Original", 0, new ArrayList<>(), false);

		String printed = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		long lines = printed.chars().filter(c -> c == '\n').count();
		assertTrue(lines + " lines:\n" + printed, printed.contains("SHORTAGE AMOUNT") && lines <= 66 - 20);
	}
}
