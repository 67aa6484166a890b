/*
 * Stand-in written for this project for the zebraprintinglibrary, which is not served: the state the
 * library shares, the open connection and the current printer.
 */
package com.zebraprintinglibrary.utils;

import com.zebra.android.comm.ZebraPrinterConnection;
import com.zebraprintinglibrary.entities.Printer;

public class GlobalesCustom {
	private static final Printer CURRENT_PRINTER = new Printer();
	private ZebraPrinterConnection connection;

	public static Printer getCurrentPrinter() {
		return CURRENT_PRINTER;
	}

	public ZebraPrinterConnection getZebraPrinterConnection() {
		return connection;
	}

	public void setZebraPrinterConnection(ZebraPrinterConnection connection) {
		this.connection = connection;
	}
}
