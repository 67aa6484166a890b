/*
 * Turns an XML pricing response into two maps and a status message: the pricing conditions grouped
 * by item number, and the returned order lines keyed by item code. startElement picks the active
 * section from its section tag and opens a new PricingDO or TrxDetailsDO at each item tag inside
 * the condition or items section. characters accumulates text into a buffer that is reset at every
 * start tag. endElement routes each closing tag through the active section, fills the open object,
 * and files it when its item or ITEM_CATEG tag closes. A section stays active until another
 * section tag opens, and callers read the results through getPricing and getMessage after the
 * parse.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.text.TextUtils;

import com.gardania.alseer.salesman.dataobject.PricingDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.HashMap;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser to parse the xml pricing response
 *
 */
public class OnlinePriceSyncParser extends BaseHandler {
    private PricingDO pricingDO;
    private HashMap<String, Vector<PricingDO>> hashMapPricing;
    /**
     * Points to the list for the item number being filed; it is reassigned before each use.
     */
    private Vector<PricingDO> vecDetails = new Vector<>();
    private HashMap<String, TrxDetailsDO> hashMapItemNumbers;
    private TrxDetailsDO trxDetailsDO;
    /**
     * Text of the current tag. It is replaced on every start tag and read by endElement.
     */
    private StringBuilder sBuffer;

    private final int PARSING_SCOPE_INVALID = -1;
    private final int PARSING_SCOPE_ORDER_CONDITION_EX = 1;
    private final int PARSING_SCOPE_ORDER_ITEMS_OUT = 2;
    private final int PARSING_SCOPE_ORDER_SHEDULE_EX = 3;
    private final int PARSING_SCOPE_MESSAGE_TABLE = 4;

    private int parsingScope = PARSING_SCOPE_INVALID;

    /**
     * Together with trxType, this drives the ZK12 filter for conditions.
     */
    private int ORDER_PAYMENT_MODE;
    private int userType;
    private int trxType;

    /**
     * Maps item codes to TPR flags. Entries are removed as they are used, so the caller's map
     * shrinks during parsing.
     */
    private HashMap<String, Boolean> hmTrxDetails;
    /**
     * Carries over from line to line. A FOC line whose code is absent from hmTrxDetails gets the
     * flag from the last matched line, or true if no line has matched yet.
     */
    private boolean isTprApplied = true;
    /**
     * Set only by MESSAGE tags in the schedule or message section.
     */
    private String message = "";

    public OnlinePriceSyncParser(Context context, int ORDER_PAYMENT_MODE,
                                 int userType, HashMap<String, Boolean> hmTrxDetails, int trxType) {
        super(context);
        this.context = context;
        this.ORDER_PAYMENT_MODE = ORDER_PAYMENT_MODE;
        this.userType = userType;
        this.trxType = trxType;
        this.hmTrxDetails = hmTrxDetails;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;

        sBuffer = new StringBuilder();
        if (localName.equalsIgnoreCase("ORDER_CONDITION_EX")) {
            parsingScope = PARSING_SCOPE_ORDER_CONDITION_EX;
            // A new map for each ORDER_CONDITION_EX section, so a second such section would
            // replace the conditions collected by the first.
            hashMapPricing = new HashMap<>();
        } else if (localName.equalsIgnoreCase("ORDER_ITEMS_OUT")) {
            parsingScope = PARSING_SCOPE_ORDER_ITEMS_OUT;
            hashMapItemNumbers = new HashMap<>();
        } else if (localName.equalsIgnoreCase("ORDER_SCHEDULE_EX")) {
            parsingScope = PARSING_SCOPE_ORDER_SHEDULE_EX;
        } else if (localName.equalsIgnoreCase("MESSAGETABLE")) {
            parsingScope = PARSING_SCOPE_MESSAGE_TABLE;
        } else if ((parsingScope == PARSING_SCOPE_ORDER_CONDITION_EX)
                && localName.equalsIgnoreCase("item")) {
            // Item tags open a condition only inside the condition section; item tags in the
            // schedule or message section create nothing.
            pricingDO = new PricingDO();
        } else if (parsingScope == PARSING_SCOPE_ORDER_ITEMS_OUT
                && localName.equalsIgnoreCase("item")) {
            trxDetailsDO = new TrxDetailsDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Tags that close while the scope is still invalid, before any section opens, match no
        // case and are ignored.
        switch (parsingScope) {
            case PARSING_SCOPE_ORDER_CONDITION_EX:

                if (localName.equalsIgnoreCase("ITM_NUMBER")) {
                    pricingDO.itemNumber = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("COND_UNIT")) {
                    pricingDO.UOM = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("COND_VALUE")) {
                    // COND_VALUE fills both price fields from one value, while CONDVALUE fills
                    // only ConditionValue.
                    pricingDO.priceCases = sBuffer.toString();
                    pricingDO.PriceValue = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("CONDVALUE")) {
                    pricingDO.ConditionValue = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("COND_TYPE")) {
                    pricingDO.ConditionType = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("CALCTYPCON")) {
                    pricingDO.CalcType = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("item")) {
                    // Conditions with the same ITM_NUMBER share one vector in arrival order.
                    // Putting an existing vector again changes nothing, but for a new item number
                    // the put registers the fresh list.
                    if (hashMapPricing.containsKey(pricingDO.itemNumber)) {
                        vecDetails = hashMapPricing.get(pricingDO.itemNumber);
                    } else {
                        vecDetails = new Vector<>();
                    }

                    // ZK12 conditions are skipped for sales orders with payment mode 2
                    if (!pricingDO.ConditionType.equalsIgnoreCase("ZK12")
                            || ORDER_PAYMENT_MODE != 2
                            || trxType != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {

                        // For example, ZK12 with payment mode 2 on a sales order is dropped, while
                        // ZK12 with mode 1, or on another transaction type, is kept.
                        vecDetails.add(pricingDO);
                        hashMapPricing.put(pricingDO.itemNumber, vecDetails);
                    }
                }
                break;
            case PARSING_SCOPE_ORDER_ITEMS_OUT:
                if (localName.equalsIgnoreCase("ITM_NUMBER")) {
                    trxDetailsDO.itemNumber = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("MATERIAL")) {
                    trxDetailsDO.itemCode = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("SALES_UNIT")) {
                    trxDetailsDO.UOM = sBuffer.toString();
                } else if (localName.equalsIgnoreCase("NET_VALUE1")) {
                    trxDetailsDO.basePrice = StringUtils.getFloat(sBuffer
                            .toString());
                } else if (localName.equalsIgnoreCase("REQ_QTY")) {
                    trxDetailsDO.quantityLevel1 = StringUtils
                            .getFloat(sBuffer.toString());
                } else if (localName.equalsIgnoreCase("ITEM_CATEG")) {
                    // A free-of-charge category appends "F" to the code, so a paid line and a free
                    // line on the same material, such as 1000123 and 1000123F, get separate keys.
                    // This depends on MATERIAL closing before ITEM_CATEG.
                    if (sBuffer.toString().equalsIgnoreCase(
                            TrxDetailsDO.get_TRX_FOC_ITEM_SAP())) {
                        trxDetailsDO.itemCode = trxDetailsDO.itemCode + "F";
                    }
                    // The lookup uses the suffixed code and removes the entry, so a second line
                    // with the same code keeps the flag from the last match.
                    if (hmTrxDetails != null
                            && hmTrxDetails.containsKey(trxDetailsDO.itemCode)) {
                        isTprApplied = hmTrxDetails
                                .get(trxDetailsDO.itemCode);
                        hmTrxDetails.remove(trxDetailsDO.itemCode);
                    }
                    if (sBuffer.toString().equalsIgnoreCase(
                            TrxDetailsDO.get_TRX_FOC_ITEM_SAP())) {
                        trxDetailsDO.isTprApplied = isTprApplied;
                    }
                    // Lines are filed only when ITEM_CATEG closes with a non-empty code; a later
                    // line with the same code replaces the earlier one.
                    if (!TextUtils.isEmpty(trxDetailsDO.itemCode))
                        hashMapItemNumbers.put(trxDetailsDO.itemCode,
                                trxDetailsDO);
                }
                break;
            case PARSING_SCOPE_ORDER_SHEDULE_EX:
                // Both message sections write the same field, so the last MESSAGE to close in
                // either section wins.
                if (localName.equalsIgnoreCase("MESSAGE")) {
                    message = sBuffer.toString();
                }
                break;

            case PARSING_SCOPE_MESSAGE_TABLE:
                if (localName.equalsIgnoreCase("MESSAGE")) {
                    message = sBuffer.toString();
                }
                break;
        }
    }

    /**
     * To get parsed price detials
     */
    public Object[] getPricing() {
        // Index 0 holds the conditions by item number and index 1 holds the lines by item code;
        // either is null when its section never appeared in the response.
        return new Object[]{hashMapPricing, hashMapItemNumbers};
    }

    public String getMessage() {
        // An empty message, including the case where no MESSAGE tag arrived, is replaced by
        // "Invalid Response" and stored.
        if (TextUtils.isEmpty(message)) {
            message = "Invalid Response";
        }
        return message;
    }

    @Override
    public void characters(char buf[], int offset, int len) {
        try {
            // currentElement is not checked, so whitespace after a closing tag also collects until
            // the next start tag. An exception here is logged rather than thrown, so the parse
            // continues.
            sBuffer.append(buf, offset, len);
        } catch (Exception e) {
            LogUtils.errorLog(this.getClass().getName(),
                    "XML ch[] appending exception:" + e.getMessage());
        }
    }
}
