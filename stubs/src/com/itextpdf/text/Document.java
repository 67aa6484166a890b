/*
 * Stand-in written for this project for iText's Document (iText itself is AGPL and not used): the
 * PDF document of OpenPDF (com.lowagie.text), which iText's API was forked from.
 */
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}
