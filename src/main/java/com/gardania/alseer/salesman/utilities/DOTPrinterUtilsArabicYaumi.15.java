package com.gardania.alseer.salesman.utilities;

import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.LinePrinterException;
import com.honeywell.mobility.print.PrinterException;
import java.util.Locale;

/**
 * Wraps a LinePrinter with style helpers. Each helper turns a style on, writes, then turns it off,
 * so a style does not carry into the next write. Printer exceptions are printed and not rethrown.
 */
public class DOTPrinterUtilsArabicYaumi {

    private int maxPrintLenth = 66;

    /**
     * Must be assigned before any call. While it is null, every method throws a
     * NullPointerException, which is not caught.
     */
    LinePrinter linePrinter = null;



    public void writeText(String paramsString) {
        try {
            linePrinter.write(paramsString);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }


    public void writeTextCompress(String paramsString) {
        try {
            // If write throws, the reset below is skipped and compress stays on for later writes.
            linePrinter.setCompress(true);
            linePrinter.write(paramsString);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeTextCompressBold(String paramsString) {
        try {
            // Styles are cleared in reverse order of setting. A failed write skips both resets.
            linePrinter.setCompress(true);
            linePrinter.setBold(true);
            linePrinter.write(paramsString);
            linePrinter.setBold(false);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeTextCompressBold(byte[] paramsString) {
        try {
            linePrinter.setCompress(true);
            linePrinter.setBold(true);
            linePrinter.write(paramsString);
            linePrinter.setBold(false);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeTextCompress(byte []paramsString) {
        try {
            linePrinter.setCompress(true);
            linePrinter.write(paramsString);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeText(byte []paramsString) {
        try {
            linePrinter.write(paramsString);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeTextBold(String paramsString) {
        selectBold();
        // Locale.ENGLISH keeps the uppercasing independent of the device locale, which matters for
        // Turkish dotted and dotless i. The byte overload is not uppercased.
        writeText(paramsString.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    public void writeTextBold(byte []paramsString) {
        selectBold();
        writeText(paramsString);
        cancleBold();
    }

    public void writeTextLarge(String paramsString) {
        selectBold();
        writeText(paramsString);
        cancleBold();
    }

    public void writeTextLarge(byte []paramsString) {
        selectBold();
        writeText(paramsString);
        cancleBold();
    }

    public void writeTextLargeBold(String paramsString) {
        // Double size wraps the bold write, so both are active together. The text is also
        // uppercased by writeTextBold.
        selectDoubleWidth();
        writeTextBold(paramsString);
        cancleDoubleWidth();

    }


    public void writeTextLargeBold(byte[] paramsString) {
        selectDoubleWidth();
        writeTextBold(paramsString);
        cancleDoubleWidth();

    }

    /**
     * This method used to select the bold font style
     */
    public void selectBold() {
        try {
            linePrinter.setBold(true);
        } catch (LinePrinterException e) {
            e.printStackTrace();

        }
    }

    /**
     * This method used to cancel the bold font style
     */
    public void cancleBold() {
        try {
            linePrinter.setBold(false);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to select the double width and double height
     */
    public void selectDoubleWidth() {
        try {
            // If setDoubleWide throws, double height is never set.
            linePrinter.setDoubleWide(true);
            linePrinter.setDoubleHigh(true);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to cancel the double width and double height
     */
    public void cancleDoubleWidth() {
        try {
            linePrinter.setDoubleWide(false);
            linePrinter.setDoubleHigh(false);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    private void addNewLines(int number) {
        try {
            // The counter drops by one per call, whatever number is.
            maxPrintLenth--;
            linePrinter.newLine(number);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to select bold for summary
     */
    public void writeTextBoldSummary(String data) {
        selectBold();
        writeTextSummary(data.toUpperCase(Locale.ENGLISH));
        cancleBold();

    }

    /**
     * This method used to select double wide Summary
     */
    public void writeTextLargeSummary(String data) {
        selectDoubleWidth();
        writeTextSummary(data);
        cancleDoubleWidth();

    }

    /**
     * This method used to select bold and double wide for summary
     */
    public void writeTextLargeBoldSummary(String data) {
        selectDoubleWidth();
        writeTextBoldSummary(data);
        cancleDoubleWidth();

    }

    /**
     * This method used to write raw bytes
     */
    public void writeBytes(byte[] bytes) {
        try {
            linePrinter.write(bytes);
        } catch (PrinterException e) {
            e.printStackTrace();
        }

    }

}
