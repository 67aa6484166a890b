/*
 * Parses the all-data sync response by routing each known section to its own child handler and
 * logging the sync when the response ends. While parsingScope is invalid, startElement looks for a
 * section tag and picks the scope; for Items, Price, UOMFactors and PromotionMeta it also creates
 * the child parser. Inside such a scope every start, end and text event goes to that child, and
 * sBuffer is passed in as the child's currentValue at each end tag. ServerTime, ModifiedDate and
 * ModifiedTime text is stored in syncLogDO, and the closing GetAllDataSyncResponse writes that
 * record through SynLogDA.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.SyncData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class to handle xml response of sync pricing data.
 */

public class SyncPricingDataParser extends BaseHandler {


    /**
     * Count of finished sections used for progress; it belongs to this parser instance and is
     * forced to 34 at the end of the response.
     */
    private int SYNCED_MAIN_MODULES = 0;
    /**
     * A float, so the progress division is not integer division: 1 / 34f * 100 is about 2.94,
     * shown as 2%.
     */
    private static final float TOTAL_MAIN_MODULES = 34;

    private StringBuilder sBuffer;
    private BaseHandler currentHandler;

    private final int PARSING_SCOPE_INVALID = -1;
    private final int PARSING_SCOPE_ITEMS = 1;
    private final int PARSING_SCOPE_PRICE = 2;
    private final int PARSING_SCOPE_UOM_FACTORS = 3;
    private final int PARSING_SCOPE_SERVERTIME = -2;
    private final int PARSING_SCOPE_PROMO =4;

    /**
     * The section being read; PARSING_SCOPE_INVALID means between sections, where start tags are
     * checked for the start of a new section.
     */
    private int parsingScope = PARSING_SCOPE_INVALID;
    private Context context;
    private SynLogDO syncLogDO = new SynLogDO();
    private String empNo;
    private SyncData.SyncProcessListner syncProcessListner = null;
    /**
     * Starts at -1 and reaches 0 at the first ServerTime, so timestamps are stored only while
     * exactly one ServerTime has been seen; a second ServerTime moves it to 1 and later values are
     * dropped.
     */
    private int serverTimeCount = -1;

    public SyncPricingDataParser(Context context) {
        super(context);
        this.context = context;

    }

    public SyncPricingDataParser(Context context, String empNo) {
        super(context);
        this.context = context;
        this.empNo = empNo;

    }

    public SyncPricingDataParser(Context context, String empNo, SyncData.SyncProcessListner syncProcessListner) {
        super(context);
        this.context = context;
        this.empNo = empNo;
        this.syncProcessListner = syncProcessListner;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("")) {
            Log.e("startElement", "***************************SALES DISCOUNT**************************");
        }
        switch (parsingScope) {

            // Time elements have no child parser; their text collects in sBuffer until the
            // matching end tag.
            case PARSING_SCOPE_SERVERTIME:
                break;

            case PARSING_SCOPE_ITEMS:
            case PARSING_SCOPE_PRICE:
            case PARSING_SCOPE_UOM_FACTORS:
            case PARSING_SCOPE_PROMO:
                // Every nested tag inside a section goes straight to the child parser.
                currentHandler.startElement(uri, localName, qName, attributes);
                break;

            case PARSING_SCOPE_INVALID:
            default:
                if (localName.equalsIgnoreCase("ServerTime")) {
                    serverTimeCount++;
                    parsingScope = PARSING_SCOPE_SERVERTIME;
                } else if (localName.equalsIgnoreCase("ModifiedDate")) {
                    parsingScope = PARSING_SCOPE_SERVERTIME;
                } else if (localName.equalsIgnoreCase("ModifiedTime")) {
                    parsingScope = PARSING_SCOPE_SERVERTIME;
                } else if (localName.equalsIgnoreCase("Items")) {
                    parsingScope = PARSING_SCOPE_ITEMS;
                    currentHandler = new GetAllItemsParser(context);
                } else if (localName.equalsIgnoreCase("Price")) {
                    parsingScope = PARSING_SCOPE_PRICE;
                    currentHandler = new GetPricingParser(context);
                } else if (localName.equalsIgnoreCase("UOMFactors")) {
                    parsingScope = PARSING_SCOPE_UOM_FACTORS;
                    currentHandler = new UOMFactorParser(context);
                }else if (localName.equalsIgnoreCase("PromotionMeta")) {
                    parsingScope = PARSING_SCOPE_PROMO;
                    currentHandler = new GetAllPromotions(context);
                }
                LogUtils.debug("localName_parser" , localName);

                // currentHandler is null between sections, so only a handler just created above
                // receives the section's own start tag; unrecognised tags reach no handler.
                if (currentHandler != null) {
                    currentHandler.startElement(uri, localName, qName, attributes);
                }
                break;
        }

        // A fresh buffer per start tag inside any scope means the text handed on at the end tag
        // belongs to the innermost element just closed; outside a scope the old buffer stays, but
        // characters ignores text then.
        if (parsingScope != PARSING_SCOPE_INVALID) {
            sBuffer = new StringBuilder();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        switch (parsingScope) {

            case PARSING_SCOPE_SERVERTIME:
                if (localName.equalsIgnoreCase("ServerTime")) {
                    parsingScope = PARSING_SCOPE_INVALID;
                    if (serverTimeCount == 0)
                        syncLogDO.TimeStamp = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("ModifiedDate")) {
                    parsingScope = PARSING_SCOPE_INVALID;
                    if (serverTimeCount == 0)
                        syncLogDO.UPMJ = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("Status")) {
                    syncLogDO.action = currentValue.toString();
                } else if (localName.equalsIgnoreCase("ModifiedTime")) {
                    parsingScope = PARSING_SCOPE_INVALID;
                    if (serverTimeCount == 0)
                        syncLogDO.UPMT = sBuffer.toString();
                }
                break;

            case PARSING_SCOPE_ITEMS:
            case PARSING_SCOPE_PRICE:
            case PARSING_SCOPE_UOM_FACTORS:
            case PARSING_SCOPE_PROMO:
                // The child parser reads its value from currentValue, so the buffer is lent to it
                // before each end event.
                currentHandler.currentValue = sBuffer;
                currentHandler.endElement(uri, localName, qName);
                // This is the closing tag of the section itself: the child has already seen it,
                // then the scope returns to invalid and the child handler is dropped.
                if (localName.equalsIgnoreCase("Items")
                        || localName.equalsIgnoreCase("Price") || localName.equalsIgnoreCase("PromotionMeta")
                        || localName.equalsIgnoreCase("UOMFactors")) {
                    LogUtils.errorLog("localName", localName + " Completed");
                    parsingScope = PARSING_SCOPE_INVALID;
                    currentHandler = null;
                    if (syncProcessListner != null) {
                        SYNCED_MAIN_MODULES++;

                        String progressStr = "";

                        // Example: after the third finished section, 3 / 34 * 100 = 8.82, which is
                        // cast to 8, giving "Syncing Data...8%".
                        int progressCount = (int) ((SYNCED_MAIN_MODULES / TOTAL_MAIN_MODULES) * 100);

                        // progressCount passes 100 only after more than 34 finished sections;
                        // those updates are skipped.
                        if (progressCount <= 100) {
                            progressStr = "Syncing Data..." + progressCount + "%";
                            syncProcessListner.progress(progressStr);
                        }

                    }
                }
                break;

            case PARSING_SCOPE_INVALID:
                if (localName.equalsIgnoreCase("GetAllDataSyncResponse")) {

                    if (syncProcessListner != null) {
                        // At the end of the response the count is set to the total, so a listener
                        // receives 100% as the final update.
                        SYNCED_MAIN_MODULES = 34;
                        String progressStr = "";
                        int progressCount = (int) ((SYNCED_MAIN_MODULES / TOTAL_MAIN_MODULES) * 100);
                        progressStr = "Syncing Data..." + progressCount + "%";
                        syncProcessListner.progress(progressStr);
                    }

                    // One log row is written for each GetAllDataSyncResponse end tag, carrying
                    // whatever time values were captured earlier.
                    syncLogDO.entity = "SyncOfflinePricingByCustomer";
                    SynLogDA synLogDA = new SynLogDA();
                    synLogDA.insertSynchLog(syncLogDO);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text outside any scope, or arriving before the first buffer exists, is dropped.
        if (parsingScope == PARSING_SCOPE_INVALID || ch == null || length == 0 || sBuffer == null) {
            return;
        }
        try {
            sBuffer.append(ch, start, length);
        } catch (Exception exception) {
            LogUtils.errorLog(getClass().getName(), "XML ch[] appending exception:" + exception.getMessage());
        }
    }
}
