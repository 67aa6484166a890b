/*
 * Stand-in written for this project for iText's PdfWriter (iText itself is AGPL and not used): hands
 * the document to OpenPDF's writer, which writes it as PDF to the stream.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public final class PdfWriter {
	private PdfWriter() {
	}

	public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) {
		return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
	}
}
