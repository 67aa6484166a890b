/*
 * Parses an order-status XML response through SAX callbacks and passes each of its four record
 * sections to OrderStatusDA insertUpdate methods. The parser engine calls startElement, characters
 * and endElement in document order. startElement switches a single parsingScope state and begins a
 * new record object. characters gathers text into the inherited currentValue buffer, and
 * endElement copies that text into the field of the current record named by the closing tag. When
 * a section's outer tag closes, its vector is stored at once, and a separate server scope copies
 * timing tags into syncLogDO and into one preference key.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.OrderStatusDA;
import com.gardania.alseer.salesman.dataobject.BapireturnsDO;
import com.gardania.alseer.salesman.dataobject.IVbukStatusDO;
import com.gardania.alseer.salesman.dataobject.IVbupStatusDO;
import com.gardania.alseer.salesman.dataobject.StatusInfoDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * All parse progress lives in instance fields that carry over between callbacks, so one instance
 * should handle one document at a time.
 */
public class GetOrderStausResponseParser extends BaseHandler {

    /**
     * Scope codes 1 to 4 mark the four record sections and 5 marks the server timing block. -1
     * means outside any recognised block, where only the five block-opening tags are looked for.
     */
    private final int PARSING_SCOPE_BAPIRETURNS = 1;
    private final int PARSING_SCOPE_I_VBUK_STATUSS = 2;
    private final int PARSING_SCOPE_I_VBUP_STATUSS = 3;
    private final int PARSING_SCOPE_STATUSINFOS = 4;
    private final int PARSING_SCOPE_SERVER = 5;
    private final int PARSING_SCOPE_INVALID = -1;
    /**
     * Starts outside every block. Each section returns here when its own closing tag ends, and the
     * server scope returns here when ModifiedTime ends.
     */
    private int parsingScope = PARSING_SCOPE_INVALID;
    /**
     * Each vector is created fresh when its section opens, so a section that appears twice
     * replaces the earlier list instead of extending it. The single record field beside each
     * vector is replaced at every record start tag.
     */
    private Vector<BapireturnsDO> vecBapireturnsDOs;
    private BapireturnsDO bapireturnsDO;
    private Vector<IVbukStatusDO> vecIVbukStatusDOs;
    private IVbukStatusDO iVbukStatusDO;
    private Vector<IVbupStatusDO> vecIVbupStatusDOs;
    private IVbupStatusDO iVbupStatusDO;
    private StatusInfoDO statusInfoDO;
    private Vector<StatusInfoDO> vecStatusInfoDOs;
    /**
     * Holds the last ORDERNUMBER closed inside BAPIRETURNs. With records for A and then B it ends
     * as B, and it stays empty if no ORDERNUMBER closes there.
     */
    private  String orderno="";
    /**
     * Created once per parser, so values written by earlier server tags stay in place as later
     * ones arrive.
     */
    private  SynLogDO syncLogDO = new SynLogDO();

    /**
     * The context goes to BaseHandler, which supplies the preference, currentElement and
     * currentValue members used below, since this class declares none of them.
     */
    public GetOrderStausResponseParser(Context context)
    {
        super(context);
    }



    /**
     * Dispatches on the current scope. Outside any block it checks only the five opening tags, and
     * inside a section it reacts only to that section's record tag. Any other tag name leaves the
     * state unchanged.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        switch (parsingScope) {
            case PARSING_SCOPE_INVALID: {
                // Opening tags are checked only in the outer scope. While the server scope is
                // active, a tag such as BAPIRETURNs is ignored, so a section is recognised only
                // after ModifiedTime has closed, or if the server block never opened.
                if (localName.equalsIgnoreCase("getOrderStatusResponseResponse"))
                {
                    parsingScope = PARSING_SCOPE_SERVER;
                }
                else if (localName.equalsIgnoreCase("BAPIRETURNs"))
                {
                    parsingScope = PARSING_SCOPE_BAPIRETURNS;
                    vecBapireturnsDOs = new Vector<BapireturnsDO>();
                }
                else if (localName.equalsIgnoreCase("I_VBUK_STATUSs"))
                {
                    parsingScope = PARSING_SCOPE_I_VBUK_STATUSS;
                    vecIVbukStatusDOs = new Vector<IVbukStatusDO>();
                }
                else if (localName.equalsIgnoreCase("I_VBUP_STATUSs"))
                {
                    parsingScope = PARSING_SCOPE_I_VBUP_STATUSS;
                    vecIVbupStatusDOs = new Vector<IVbupStatusDO>();
                }
                else if(localName.equalsIgnoreCase("STATUSINFOs"))
                {
                    parsingScope = PARSING_SCOPE_STATUSINFOS;
                    vecStatusInfoDOs = new Vector<StatusInfoDO>();
                }
            }
            break;
            case PARSING_SCOPE_BAPIRETURNS: {
                // A new record object at each record start tag keeps field values from the
                // previous record out of the next one. The field tags inside then fill it in
                // endElement.
                if (localName.equalsIgnoreCase("BAPIRETURNDco"))
                {
                    bapireturnsDO = new BapireturnsDO();
                }
            }
            break;
            case PARSING_SCOPE_I_VBUK_STATUSS: {
                if (localName.equalsIgnoreCase("I_VBUK_STATUSDco"))
                {
                    iVbukStatusDO = new IVbukStatusDO();
                }
            }
            break;
            case PARSING_SCOPE_I_VBUP_STATUSS: {
                if (localName.equalsIgnoreCase("I_VBUP_STATUSDco"))
                {
                    iVbupStatusDO = new IVbupStatusDO();
                }
            }
            break;
            case  PARSING_SCOPE_STATUSINFOS: {
                if(localName.equalsIgnoreCase("STATUSINFODco")){
                    statusInfoDO = new StatusInfoDO();
                }
            }
            break;
            default:{}
        }

        // This comes after the switch, so the tag that just opened a scope also resets the buffer.
        // In the outer scope, including for unrecognised tags there, the buffer is left as it was.
        if (parsingScope != PARSING_SCOPE_INVALID) {
            currentElement = true;
            // Clearing at every start tag inside a scope means that when a leaf closes, the buffer
            // holds only that leaf's text. For example, a TYPE element with text S leaves exactly
            // S in currentValue at its endElement.
            currentValue = new StringBuilder();
        }

    }

    /**
     * Maps the closing tag's name onto a field of the record begun in startElement and stores the
     * gathered text as an unconverted string. Closing a record tag appends the record, and closing
     * the section tag leaves the scope and saves the list. Names are matched without regard to
     * case.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        switch (parsingScope) {
            case PARSING_SCOPE_BAPIRETURNS: {
                if (localName.equalsIgnoreCase("ORDERNUMBER"))
                {
                    bapireturnsDO.Ordernumber = currentValue.toString();
                    // Every ORDERNUMBER overwrites this, so insertUpdateBapireturn receives the
                    // order number of the last record in the section, not one per record.
                    orderno = bapireturnsDO.Ordernumber;
                }
                else if (localName.equalsIgnoreCase("TYPE"))
                {
                    bapireturnsDO.Type = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("CODE"))
                {
                    bapireturnsDO.Code = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("MESSAGE"))
                {
                    bapireturnsDO.Message = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("LOG_NO"))
                {
                    bapireturnsDO.Log_no = currentValue.toString();
                } else if (localName.equalsIgnoreCase("LOG_MSG_NO")) {
                    bapireturnsDO.Log_msg_no = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("MESSAGE_V1"))
                {
                    bapireturnsDO.Message_v1 = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("MESSAGE_V2"))
                {
                    bapireturnsDO.Message_v2 = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("MESSAGE_V3"))
                {
                    bapireturnsDO.Message_v3 = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("MESSAGE_V4"))
                {
                    bapireturnsDO.Message_v4 = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("BAPIRETURNDco"))
                {
                    // Appends the object the field tags just filled. The next record start tag
                    // makes a new object, so entries already in the vector are not changed later.
                    vecBapireturnsDOs.add(bapireturnsDO);
                }
                else if (localName.equalsIgnoreCase("BAPIRETURNs"))
                {
                    // The scope is reset before the insert so that parsing resumes in the outer
                    // scope. The insert runs inside this SAX callback, so parsing waits for it to
                    // finish.
                    parsingScope = PARSING_SCOPE_INVALID;
                    insertBapireturnData();
                }
            }
            break;
            case PARSING_SCOPE_I_VBUK_STATUSS:
            {
                // Same record-and-section pattern as BAPIRETURNs, but no order number is tracked
                // separately; each record keeps its own Ordernumber field.
                if (localName.equalsIgnoreCase("ORDERNUMBER"))
                {
                    iVbukStatusDO.Ordernumber = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("VBELN"))
                {
                    iVbukStatusDO.Vbeln = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("LFSTK"))
                {
                    iVbukStatusDO.Lfstk = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("LFGSK"))
                {
                    iVbukStatusDO.Lfgsk = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("WBSTK"))
                {
                    iVbukStatusDO.Wbstk = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("FKSTK"))
                {
                    iVbukStatusDO.Fkstk = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("ABSTK"))
                {
                    iVbukStatusDO.Abstk = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("GBSTK"))
                {
                    iVbukStatusDO.Gbstk = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("CMPS"))
                {
                    iVbukStatusDO.Cmps = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("I_VBUK_STATUSDco"))
                {
                    // Only a completed I_VBUK_STATUSDco element adds its record. Field tags
                    // outside a record element would write into the previous record object, or
                    // fail if none was made yet.
                    vecIVbukStatusDOs.add(iVbukStatusDO);
                }
                else if (localName.equalsIgnoreCase("I_VBUK_STATUSs"))
                {
                    // The whole I_VBUK_STATUS list is stored at once when its section closes. An
                    // empty section yields an empty vector, because the vector was created when
                    // the section opened.
                    parsingScope = PARSING_SCOPE_INVALID;
                    insertIVBUKSTATUSData();
                }
            }
            break;
            case PARSING_SCOPE_I_VBUP_STATUSS:
            {

                // Same pattern again, with this section's own set of field tags, collected into
                // vecIVbupStatusDOs.
                if (localName.equalsIgnoreCase("ORDERNUMBER"))
                {
                    iVbupStatusDO.Ordernumber = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("VBELN"))
                {
                    iVbupStatusDO.Vbeln = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("POSNR"))
                {
                    iVbupStatusDO.Posnr = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("RFGSA"))
                {
                    iVbupStatusDO.Rfgsa = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("LFSTA"))
                {
                    iVbupStatusDO.Lfsta = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("LFGSA"))
                {
                    iVbupStatusDO.Lfgsa = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("WBSTA"))
                {
                    iVbupStatusDO.Wbsta = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("FKSTA"))
                {
                    iVbupStatusDO.Fksta = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("ABSTA"))
                {
                    iVbupStatusDO.Absta = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("GBSTA"))
                {
                    iVbupStatusDO.Gbsta = currentValue.toString();
                }
                else if (localName.equalsIgnoreCase("I_VBUP_STATUSDco"))
                {
                    vecIVbupStatusDOs.add(iVbupStatusDO);
                }
                else if (localName.equalsIgnoreCase("I_VBUP_STATUSs"))
                {
                    // Saving only when the section tag closes means a document cut off partway
                    // through this section stores nothing from it.
                    parsingScope = PARSING_SCOPE_INVALID;
                    insertIVIVBUPSTATUSData();
                }
            }
            break;
            case PARSING_SCOPE_STATUSINFOS:
            {
                // The largest section. Each tag name maps one-to-one onto a StatusInfoDO field of
                // the same name, so adding a field means adding both the field and a branch here.
                // Tags not listed are still buffered but then dropped.
                if(localName.equalsIgnoreCase("ORDERNUMBER")) {
                    statusInfoDO.ORDERNUMBER = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DOC_NUMBER"))
                {
                    statusInfoDO.DOC_NUMBER = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DOC_DATE"))
                {
                    statusInfoDO.DOC_DATE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("PURCH_NO"))
                {
                    statusInfoDO.PURCH_NO = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("PRC_STAT_H"))
                {
                    statusInfoDO.PRC_STAT_H = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DLV_STAT_H"))
                {
                    statusInfoDO.DLV_STAT_H = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("REQ_DATE_H"))
                {
                    statusInfoDO.REQ_DATE_H = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DLV_BLOCK"))
                {
                    statusInfoDO.DLV_BLOCK = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ITM_NUMBER"))
                {
                    statusInfoDO.ITM_NUMBER = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("MATERIAL"))
                {
                    statusInfoDO.MATERIAL = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("SHORT_TEXT"))
                {
                    statusInfoDO.SHORT_TEXT = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("REQ_DATE"))
                {
                    statusInfoDO.REQ_DATE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("REQ_QTY"))
                {
                    statusInfoDO.REQ_QTY = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("CUM_CF_QTY"))
                {
                    statusInfoDO.CUM_CF_QTY = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("SALES_UNIT"))
                {
                    statusInfoDO.SALES_UNIT = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("NET_VALUE"))
                {
                    statusInfoDO.NET_VALUE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("CURRENCY"))
                {
                    statusInfoDO.CURRENCY = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("NET_PRICE"))
                {
                    statusInfoDO.NET_PRICE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("COND_P_UNT"))
                {
                    statusInfoDO.COND_P_UNT = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("COND_UNIT"))
                {
                    statusInfoDO.COND_UNIT = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DLV_STAT_I"))
                {
                    statusInfoDO.DLV_STAT_I = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DELIV_NUMB"))
                {
                    statusInfoDO.DELIV_NUMB = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DELIV_ITEM"))
                {
                    statusInfoDO.DELIV_ITEM = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DELIV_DATE"))
                {
                    statusInfoDO.DELIV_DATE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DLV_QTY"))
                {
                    statusInfoDO.DLV_QTY = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("REF_QTY"))
                {
                    statusInfoDO.REF_QTY = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("S_UNIT_ISO"))
                {
                    statusInfoDO.S_UNIT_ISO = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("CD_UNT_ISO"))
                {
                    statusInfoDO.CD_UNT_ISO = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("CURR_ISO"))
                {
                    statusInfoDO.CURR_ISO = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("MATERIAL_EXTERNAL"))
                {
                    statusInfoDO.MATERIAL_EXTERNAL = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("MATERIAL_GUID"))
                {
                    statusInfoDO.MATERIAL_GUID = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("MATERIAL_VERSION"))
                {
                    statusInfoDO.MATERIAL_VERSION = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("PO_ITM_NO"))
                {
                    statusInfoDO.PO_ITM_NO = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("CREATION_DATE"))
                {
                    statusInfoDO.CREATION_DATE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("CREATION_TIME"))
                {
                    statusInfoDO.CREATION_TIME = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("S_UNIT_DLV"))
                {
                    statusInfoDO.S_UNIT_DLV = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("DLV_UNIT_ISO"))
                {
                    statusInfoDO.DLV_UNIT_ISO = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("REA_FOR_RE"))
                {
                    statusInfoDO.REA_FOR_RE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("PURCH_NO_C"))
                {
                    statusInfoDO.PURCH_NO_C = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("STATUSINFODco"))
                {
                    // A record is added only when STATUSINFODco closes, so a record whose closing
                    // tag never arrives is not stored.
                    vecStatusInfoDOs.add(statusInfoDO);
                }
                else if (localName.equalsIgnoreCase("STATUSINFOs"))
                {
                     // This resets the scope before saving, as the other sections do, so that any
                     // section tag that follows can be recognised.
                     parsingScope = PARSING_SCOPE_INVALID;
                     insertStatusinfoData();
                }
            }
            break;
            // Active from the response's outer tag until ModifiedTime closes. ServerTime,
            // ModifiedDate and Status fill syncLogDO while this scope is active.
            case PARSING_SCOPE_SERVER: {
                if (localName.equalsIgnoreCase("ServerTime"))
                {
                    syncLogDO.TimeStamp = currentValue.toString();
                    // The key joins a fixed prefix with Preference.LAST_SYNC_TIME, so each of the
                    // three timing tags writes the same stored entry.
                    preference.saveStringInPreference("getOrderStatusResponse" + Preference.LAST_SYNC_TIME, currentValue.toString());
                }

                if (localName.equalsIgnoreCase("ModifiedDate"))
                {
                    syncLogDO.UPMJ = currentValue.toString();
                    preference.saveStringInPreference("getOrderStatusResponse" + Preference.LAST_SYNC_TIME, currentValue.toString());
                }
                else if (localName.equalsIgnoreCase("Status"))
                {
                    // Status only fills the action field and writes no preference.
                    syncLogDO.action = currentValue.toString();
                }

                if (localName.equalsIgnoreCase("ModifiedTime"))
                {
                    syncLogDO.UPMT = currentValue.toString();
                    // This uses the same key as the two writes above, so the value from the tag
                    // that closes last is kept.
                    preference.saveStringInPreference("getOrderStatusResponse" + Preference.LAST_SYNC_TIME, currentValue.toString());
                    // ModifiedTime ends the server scope, so it must be the last of the timing
                    // tags. ServerTime, ModifiedDate or Status closing after it fall into the
                    // outer scope and are ignored.
                    parsingScope = PARSING_SCOPE_INVALID;
                    // The entity label is set only at this point, so it stays unset if
                    // ModifiedTime never closes.
                    syncLogDO.entity = "getOrderStatusResponse";
                }
            }
            break;
            default: {

            }
            break;

        }
    }

    /**
     * Each helper creates a new OrderStatusDA for the call and passes the whole list for its
     * section.
     */
    private void insertBapireturnData() {
        // Passes orderno together with the list, which gives the last order number seen in the
        // section alongside all its records.
        new OrderStatusDA().insertUpdateBapireturn(vecBapireturnsDOs, orderno);
    }

    private void insertIVBUKSTATUSData() {
        new OrderStatusDA().insertUpdateIVBUKSTATUSs(vecIVbukStatusDOs);
    }

    private void insertIVIVBUPSTATUSData() {
        new OrderStatusDA().insertUpdateIVBUPSTATUSs(vecIVbupStatusDOs);
    }

    /**
     * Called only from the STATUSINFOs closing branch, after its vector has been filled.
     */
    private void insertStatusinfoData(){
        new OrderStatusDA().insertUpdateStatusinfos(vecStatusInfoDOs);
    }


    /**
     * SAX can deliver one text node in several chunks, so text is appended rather than assigned.
     * The currentElement check keeps text out until a start tag inside a scope has set the flag
     * and created the buffer.
     */
    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }
}
