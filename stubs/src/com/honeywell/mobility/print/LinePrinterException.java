/*
 * Stand-in written for this project for the Honeywell mobility print SDK, which is not served:
 * a failure of the line printer.
 */
package com.honeywell.mobility.print;

public class LinePrinterException extends PrinterException {
	public LinePrinterException(String message) {
		super(message);
	}

	public LinePrinterException(String message, Throwable cause) {
		super(message, cause);
	}
}
