/*
 * Stand-in written for this project for the Honeywell mobility print SDK, which is not served:
 * a failure of the printer.
 */
package com.honeywell.mobility.print;

public class PrinterException extends Exception {
	public PrinterException(String message) {
		super(message);
	}

	public PrinterException(String message, Throwable cause) {
		super(message, cause);
	}
}
