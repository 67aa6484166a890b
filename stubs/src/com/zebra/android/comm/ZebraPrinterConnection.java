/*
 * Stand-in written for this project for the Zebra SDK connection type, which is not served: an open
 * connection to the printer, here the printer file (standin.PrinterOutput).
 */
package com.zebra.android.comm;

import java.io.IOException;

import standin.PrinterOutput;

public class ZebraPrinterConnection {
	private final String macAddress;
	private boolean open = true;

	public ZebraPrinterConnection(String macAddress) {
		this.macAddress = macAddress;
	}

	public boolean isConnected() {
		return open;
	}

	public void write(byte[] data) throws IOException {
		if (!open)
			throw new IOException("Connection to " + macAddress + " is closed");
		PrinterOutput.write(data);
	}

	public void close() {
		open = false;
	}
}
