package com.gardania.alseer.salesman.utilities;

import static org.junit.Assert.assertTrue;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.honeywell.mobility.print.LinePrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** The day's customer list printed on the line printer lands in the printer file. */
@RunWith(RobolectricTestRunner.class)
public class DotPrinterUtilsNewArabicTest {
	@Test
	public void customerListIsPrinted() throws Exception {
		File out = File.createTempFile("printer", ".txt");
		System.setProperty("printer.out", out.getPath());
		LinePrinter printer = new LinePrinter("{}", "P6824", "bt://00:11:22:33:44:55", new LinePrinter.ExtraSettings());
		printer.connect();
		DotPrinterUtilsNewArabic printerUtils = new DotPrinterUtilsNewArabic(RuntimeEnvironment.getApplication(), "SAR");
		printerUtils.Connect(printer);

		JourneyPlanDO customer = new JourneyPlanDO();
		customer.site = "C1001";
		customer.siteName = "Corner Grocery";
		ArrayList<JourneyPlanDO> customers = new ArrayList<>();
		customers.add(customer);
		printerUtils.printDailyJPCustomers(customers);

		String printed = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(printed.contains("CUSTOMER LIST - TODAY'S SCHEDULE"));
		assertTrue(printed.contains("C1001"));
		assertTrue(printed.contains("CORNER GROCERY"));
	}
}
