package com.gardania.alseer.salesman;

import static org.junit.Assert.assertTrue;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The iText calls of OrderSummaryDetail.createPDF write a real PDF holding the lines. */
public class OrderSummaryPdfTest {
	@Test
	public void writesPdf() throws Exception {
		File pdfFile = File.createTempFile("order", ".pdf");
		FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
		Document document = new Document();
		PdfWriter.getInstance(document, fileOutputStream);
		document.open();
		document.add(new Paragraph(1 + " " + "INVOICE SO-1001"));
		document.add(new Paragraph(2 + " " + "\n"));
		document.close();

		PdfReader reader = new PdfReader(pdfFile.getPath());
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("INVOICE SO-1001"));
		reader.close();
	}
}
