/*
 * Stand-in written for this project for the zebraprintinglibrary, which is not served. The printer
 * is a device: the connection writes to the printer file (standin.PrinterOutput). Text goes as
 * UTF-8; an image is kept as a PNG beside the printer file and the file gets a line naming it.
 */
package com.zebraprintinglibrary;

import android.graphics.Bitmap;

import com.zebra.android.comm.ZebraPrinterConnection;
import com.zebraprintinglibrary.utils.GlobalesCustom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import standin.PrinterOutput;

public class PrintLibrary {
	private static final PrinterZebra PRINTER = new PrinterZebra();
	private static final PrinterZebraService SERVICE = new PrinterZebraService();
	private static final GlobalesCustom GLOBALS = new GlobalesCustom();

	public static PrinterZebra getPrinterZebraSingleton() {
		return PRINTER;
	}

	public static PrinterZebraService getPrinterZebraService() {
		return SERVICE;
	}

	public static GlobalesCustom getGlobals() {
		return GLOBALS;
	}

	/** The printer reached over Bluetooth at a MAC address. */
	public static class PrinterZebra {
		private String macAddress;
		private ZebraPrinterConnection connection;
		private int images;

		public void setMacAddress(String macAddress) {
			this.macAddress = macAddress;
		}

		public ZebraPrinterConnection doConnection() throws IOException {
			if (macAddress == null || macAddress.isEmpty())
				throw new IOException("No printer address");
			connection = new ZebraPrinterConnection(macAddress);
			return connection;
		}

		public boolean isConnected() {
			return connection != null && connection.isConnected();
		}

		public void disconnect() {
			if (connection != null)
				connection.close();
			connection = null;
		}

		/** Prints the bitmap at x, scaled to width by height. */
		public void printImage(int x, Bitmap bitmap, int width, int height) throws IOException {
			if (!isConnected())
				throw new IOException("Printer not connected");
			File png = new File(PrinterOutput.file().getPath() + "-image" + (++images) + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			connection.write(("[image x=" + x + " " + width + "x" + height + ": " + png.getName() + "]\n")
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Sends commands over the connection held in the globals. */
	public static class PrinterZebraService {
		/** The command that switches the printer to the language it takes images in. */
		public String setImageToPrinter() {
			return "! U1 setvar \"device.languages\" \"zpl\"\r\n";
		}

		public void sendText(String text) throws IOException {
			ZebraPrinterConnection connection = GLOBALS.getZebraPrinterConnection();
			if (connection == null || !connection.isConnected())
				throw new IOException("Printer not connected");
			connection.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
