/*
 * Stand-in written for this project for the Honeywell mobility print SDK (LinePrinter), which is
 * not served. The printer is a device: this stand-in takes what the app sends once connected and
 * appends it to the printer file (standin.PrinterOutput). Text goes as UTF-8, bytes (code page 864
 * from arabic864) as they are; bold, compress and double size change only the look on paper.
 */
package com.honeywell.mobility.print;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.PrinterOutput;

public class LinePrinter {
	/** Settings beside the command attributes; the SDK reaches Bluetooth through the context. */
	public static class ExtraSettings {
		public void setContext(Object context) {
			// the printer file needs no context
		}
	}

	private final String printerUri;
	private boolean connected;

	public LinePrinter(String commandAttributes, String printerName, String printerUri, ExtraSettings settings)
			throws LinePrinterException {
		if (printerUri == null || printerUri.isEmpty())
			throw new LinePrinterException("No printer address");
		this.printerUri = printerUri;
	}

	public void connect() throws LinePrinterException {
		connected = true;
	}

	public void disconnect() throws LinePrinterException {
		connected = false;
	}

	public void close() throws LinePrinterException {
		connected = false;
	}

	/** Status codes of the printer; none means no fault. */
	public int[] getStatus() throws LinePrinterException {
		checkConnected();
		return new int[0];
	}

	public void write(String text) throws LinePrinterException {
		write(text.getBytes(StandardCharsets.UTF_8));
	}

	public void write(byte[] data) throws LinePrinterException {
		checkConnected();
		try {
			PrinterOutput.write(data);
		} catch (IOException e) {
			throw new LinePrinterException("Cannot write to " + printerUri, e);
		}
	}

	public void newLine(int count) throws LinePrinterException {
		if (count <= 0)
			return;
		byte[] lines = new byte[count];
		Arrays.fill(lines, (byte) '\n');
		write(lines);
	}

	public void flush() throws LinePrinterException {
		checkConnected();
	}

	public void setBold(boolean enabled) throws LinePrinterException {
		checkConnected();
	}

	public void setCompress(boolean enabled) throws LinePrinterException {
		checkConnected();
	}

	public void setDoubleHigh(boolean enabled) throws LinePrinterException {
		checkConnected();
	}

	public void setDoubleWide(boolean enabled) throws LinePrinterException {
		checkConnected();
	}

	private void checkConnected() throws LinePrinterException {
		if (!connected)
			throw new LinePrinterException("Printer not connected: " + printerUri);
	}
}
