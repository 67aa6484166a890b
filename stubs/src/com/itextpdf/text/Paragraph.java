/*
 * Stand-in written for this project for iText's Paragraph (iText itself is AGPL and not used): the
 * paragraph of OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
	public Paragraph(String text) {
		super(text);
	}
}
