/*
 * Stand-in written for this project: the printer device behind the printer SDK stand-ins
 * (Honeywell LinePrinter, Zebra print library). What the app sends to a printer is appended to the
 * file named by the system property "printer.out" (default: printer-out.txt in the temp folder),
 * so that a run can read what was printed.
 */
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class PrinterOutput {
	private PrinterOutput() {
	}

	public static File file() {
		return new File(System.getProperty("printer.out",
				new File(System.getProperty("java.io.tmpdir"), "printer-out.txt").getPath()));
	}

	public static synchronized void write(byte[] data) throws IOException {
		File file = file();
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file, true)) {
			out.write(data);
		}
	}

	public static void write(String text) throws IOException {
		write(text.getBytes(StandardCharsets.UTF_8));
	}
}
