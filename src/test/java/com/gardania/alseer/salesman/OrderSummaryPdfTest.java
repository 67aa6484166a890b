package com.gardania.alseer.salesman;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;

/** OrderSummaryDetail.createPDF writes the order as a real PDF holding its header and lines. */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryPdfTest {
	@Test
	public void orderIsWrittenAsPdf() throws Exception {
		Host host = new Host(0);
		try {
			host.launch(); // the launcher puts the database in place
			TrxHeaderDO order = new TrxHeaderDO();
			order.trxCode = "SO-1001";
			order.trxDate = "2026-12-17T10:00:00";
			order.currencyCode = "SAR";
			TrxDetailsDO line = new TrxDetailsDO();
			line.itemCode = "I003";
			line.itemDescription = "Orange Juice";
			line.quantityLevel1 = 2;
			order.arrTrxDetailsDOs.add(line);
			JourneyPlanDO customer = new JourneyPlanDO();
			customer.site = "C003";
			customer.siteName = "Fresh Mart";
			OrderSummaryDetail screen = (OrderSummaryDetail) host.open(new Intent(host.current, OrderSummaryDetail.class).putExtra("trxHeaderDO", order));

			// createPDF is private and nothing in the screen starts it
			Method createPDF = OrderSummaryDetail.class.getDeclaredMethod("createPDF", TrxHeaderDO.class, JourneyPlanDO.class);
			createPDF.setAccessible(true);
			createPDF.invoke(screen, order, customer);
			File folder = new File(screen.getExternalFilesDir("Invoice"), "pdfdemo");
			assertTrue(host.pump(() -> folder.list() != null && folder.list().length > 0));

			PdfReader reader = new PdfReader(folder.listFiles()[0].getPath());
			String text = new PdfTextExtractor(reader).getTextFromPage(1);
			reader.close();
			assertTrue(text, text.contains("SO-1001") && text.contains("Fresh Mart") && text.contains("Orange Juice"));
		} finally {
			host.stop();
		}
	}
}
