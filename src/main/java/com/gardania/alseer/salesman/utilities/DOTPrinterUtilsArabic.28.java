package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class DOTPrinterUtilsArabic {

	private Context context;
    private Preference preference;
    LinePrinter linePrinter = null;

	private int linePrintedCount = 0;

    int count;
    private int orderPageCount;

    public boolean isPageFinished;
    public int globalVanStockPrintCount;
    public int globalMaxVanStockPrintCount;

    private int totalStockInventorySummaryInventory;
    private int printedLinesGlobal;
    private int remainingLineCount;


    public void printALLActivePromotionArabicFull(TrxHeaderDO thdo, String str) throws UnsupportedEncodingException, IOException {
        orderPageCount = 0;
        linePrintedCount = 0;
        remainingLineCount = 60;

        // offer lines that fit on one page
        int invoiceLineItemCount = 38;

        // Page count is size / 38 + 1, so 40 offers give 2 pages (38 then 2). Exactly 38 also
        // gives 2, but the loop breaks after the first page once every offer is printed.
        int numberOfpages = thdo.arrOfferItems.size() / invoiceLineItemCount + 1;
        int localPrintedLines;

        orderPageCount = 0;

        while (orderPageCount < numberOfpages) {
            localPrintedLines = 0;
            String toDay = "ORDER QTY";
            String ytd = "OFFER QTY/AMT";
            String fromDay = "PROMOTION TYPE";
            String receivableLimit = "OFFER TYPE";
            String receivableBalance = "PROMOTION DESCRIPTION";

            addNewLines(8);
            // Each %n$-w.ws field is padded and cut to exactly w characters, so columns line up on
            // the fixed-width printer.
            writeTextLarge(String.format("%1$-10.10s %2$-25.25s\r\n", "", str));
            addNewLines(1);

            writeTextCompressBold(String.format("%1$-26.26s %2$-50.50s %3$15.15s %4$18.18s %5$20.20s  \r\n", fromDay, receivableBalance, receivableLimit, toDay, ytd));
            writehorinzontaldivider();
            addNewLines(1);

            // Starts from linePrintedCount so each page continues where the previous page stopped.
            // At most invoiceLineItemCount rows go on one page.
            for (int i = linePrintedCount; i < thdo.arrOfferItems.size() && localPrintedLines < invoiceLineItemCount; i++) {
                remainingLineCount--;
                localPrintedLines++;
                printedLinesGlobal++;

                OfferDO orderDO = thdo.arrOfferItems.get(i);
                count++;

              writeTextCompressBold(String.format("%1$-26.26s %2$-50.50s %3$15.15s %4$18.18s %5$20.20s  \r\n", orderDO.promotionType, orderDO.itemDescription.trim(), orderDO.offerType, orderDO.qty, orderDO.offer));

                linePrintedCount++;

            }

            // Offers remain, so feed 8 blank lines and go round for another page with its header.
            if (linePrintedCount < thdo.arrOfferItems.size()) {
                addNewLines(8);

                orderPageCount++;
            } else {
                linePrintedCount = 0;
                isPageFinished = true;
                // Pads the last page to full height. For example, 10 offers on the last page add
                // 28 blank lines before the 9-line footer feed.
                int lintsThatAreToBeAdded = invoiceLineItemCount - localPrintedLines;
                if ((lintsThatAreToBeAdded) > 0)
                    addNewLines(lintsThatAreToBeAdded);
                addNewLines(9);
                break;
            }
        }

    }

    public void printALLActivePromotionArabicFull_new(TrxHeaderDO thdo, String str) throws UnsupportedEncodingException, IOException {

        orderPageCount = 0;
        linePrintedCount = 0;

        addNewLines(2);
        writeTextLargeDoubleWidth(String.format("%1$-35.35s %2$-20.20s  ", "PROMOTION DESCRIPTION", " "));
        addNewLines(1);
        writehorinzontaldivider();
        addNewLines(1);


        for (int i = linePrintedCount; i < thdo.arrOfferItems.size(); i++) {
            remainingLineCount--;
            printedLinesGlobal++;

            OfferDO orderDO = thdo.arrOfferItems.get(i);
            count++;

            // Prints only the text before the first "T" of expDate. A null or empty date part
            // prints "N/A".
            if(orderDO.expDate!=null && !TextUtils.isEmpty(orderDO.expDate.split("T")[0])){
                writeTextCompressBold(String.format("%1$-35.35s %2$-20.20s  ", orderDO.itemDescription.trim(), orderDO.expDate.split("T")[0]));
                addNewLines(1);
            }else{
                writeTextCompressBold(String.format("%1$-35.35s %2$-20.20s  ", orderDO.itemDescription.trim(), "N/A"));
                addNewLines(1);
            }

            linePrintedCount++;
        }

        // The loop above prints every offer, so this always holds and resets the shared counter
        // for the next print job.
        if (linePrintedCount >= thdo.arrOfferItems.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
        }
    }

    public void printStockInventorySummary_WST(ArrayList<VanLoadDO> vanLoadDOArrayList, CONSTANTOBJ obj, String title, boolean isExchange,
                                               String ParentActivity, HashMap<String, UOMConversionFactorDO> caseConversionMap,
                                               HashMap<String, Float> caseRebateMap, HashMap<String, ArrayList<String>> swipeRebateMap) {
        try {
            totalStockInventorySummaryInventory = 0;

            linePrintedCount = 0;
            isPageFinished = false;

            String truckDetailsHeader = "Wastage Stock Summary Report";

            switch (obj) {

                case PRINT_VERIFY_INVENTOTY:
                    String str = "" + title;
                    truckDetailsHeader = "";
                    break;

                case PRINT_RETURN_INVENTORY:
                    truckDetailsHeader = "Return Order Unload";
                    str = "" + title;
                    break;
                case PRINT_NON_SALEABLE_INVENTORY:
                    truckDetailsHeader = isExchange ? "Expiry Returns" :
                            "Wastage Van Stock Summary Report";
                    break;
            }

            // Counts rows across all pages of this job. The inner method compares it with
            // globalMaxVanStockPrintCount to end a page.
            globalVanStockPrintCount = 0;

            if (linePrinter != null){
                // Each pass prints one page with its header. The inner method keeps its place in
                // linePrintedCount and sets isPageFinished after the last item.
                do {
                    addNewLines(8);
                    printCommonHeadernew(truckDetailsHeader);
                    printStockInventorySummaryInner_WST(vanLoadDOArrayList, obj, isExchange, caseConversionMap, caseRebateMap, swipeRebateMap);
                }while (!isPageFinished);
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }

        } catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printStockInventorySummaryInner_WST(ArrayList<VanLoadDO> vanLoadDOArrayList, CONSTANTOBJ obj, boolean isSupervisor, HashMap<String, UOMConversionFactorDO> caseConversionMap, HashMap<String, Float> caseRebateMap, HashMap<String, ArrayList<String>> swipeRebateMap) throws IOException {
        int localCount = 0;
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n","S NO","ITEM CODE","DESCRIPTION","UOM","QTY"));
        writehorinzontaldoubledivider();

        for (int i = linePrintedCount; i < vanLoadDOArrayList.size(); i++) {
            VanLoadDO vanLoadDO = vanLoadDOArrayList.get(i);

            // Writes selectedUOM back into the caller's object when UOM is empty.
            if(TextUtils.isEmpty(vanLoadDO.UOM)){
                vanLoadDO.UOM = vanLoadDO.selectedUOM;
            }
            int quantity = vanLoadDO.auditorPCQuantityBad;
            totalStockInventorySummaryInventory += quantity;
            writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n", (i + 1) + "", vanLoadDO.ItemCode + "", (vanLoadDO.Description + "").trim(), vanLoadDO.UOM + "", quantity + ""));
            globalVanStockPrintCount++;
            localCount++;

            // page is full
            if ((globalVanStockPrintCount >= globalMaxVanStockPrintCount) && localCount == globalMaxVanStockPrintCount) {
                break;
            }

            linePrintedCount++;

        }

        if ((linePrintedCount+1) >= vanLoadDOArrayList.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            if (localCount <= globalMaxVanStockPrintCount) {
                // Blank lines fill the unused rows, then 12 more feed past the page end. For
                // example, a max of 40 with 15 rows printed adds 25 + 12 lines.
                int linesThatAreToBeAdded = (globalMaxVanStockPrintCount - localCount);
                addNewLines(linesThatAreToBeAdded);
                addNewLines(12);
            }
        }

    }

	public boolean isPageAvailable(int linesUsed, int linesThatWillBeAdded) {
		boolean isSpaceAvblForAdditionalLines = false;
		int remainingLines = 0;

		// Assumes a 66-line page. It returns true only if lines remain after the addition: 60 + 5
		// leaves 1 (true), 60 + 6 leaves 0 (false).
		remainingLines = 66 - (linesUsed + linesThatWillBeAdded);
		if (remainingLines > 0) {
			isSpaceAvblForAdditionalLines = true;
		}
		return isSpaceAvblForAdditionalLines;
	}

}
