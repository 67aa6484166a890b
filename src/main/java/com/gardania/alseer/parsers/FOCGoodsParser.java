/*
 * Streams an XML response through SAX callbacks and stores FOCGoods condition records in the local
 * database through FOCGoodsDA. A section start element picks a parsing scope and a fresh batch
 * list, and each record element whose name ends in Dco starts a new FOCGoodsDO whose string fields
 * are filled by its child tags. Closing a record element adds it to the batch, which is flushed
 * every 400 records, and closing the section element flushes what remains. The scope set by the
 * latest section start decides which FOCGoodsDA insert method receives each batch. While that
 * scope is ServerTime or invalid, every end tag is ignored.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.FOCGoodsDA;
import com.gardania.alseer.salesman.dataobject.FOCGoodsDO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler whose fields carry state from one callback to the next, so the callbacks must arrive
 * in document order for a single parse. Text is collected through currentElement and currentValue,
 * which this class uses but does not declare.
 */
public class FOCGoodsParser extends BaseHandler {

    /**
     * Sentinel scope in force before any section has started, and endElement ignores every tag
     * while it is set. It must differ from every scope value FOCGoodsDO returns, or records of a
     * section with that value would be skipped.
     */
    private final int PARSING_SCOPE_INVALID = -100;
    /**
     * Scope entered on a ServerTime start tag. It stays in force, and keeps endElement silent,
     * until the next section start tag replaces it.
     */
    private final int PARSING_SCOPE_SERVERTIME = -102;

    /**
     * Shared by all three callbacks: startElement sets it on each section tag, endElement checks
     * it before processing anything, and insertDB uses it to choose the destination insert method.
     */
    private int parsingScope = PARSING_SCOPE_INVALID;
    /**
     * Pending batch for the current section. It is null until the first section start tag,
     * replaced by a new list on every section start, and emptied after each flush.
     */
    private ArrayList<FOCGoodsDO> arrFOCGoods = null;
    /**
     * Record currently being filled. The batch list holds this same object once it is bound, so a
     * new instance per record is what keeps later fields from overwriting earlier records.
     */
    private FOCGoodsDO objFOCGoods = null;

    /**
     * Number of records bound since the last section start that reset it, used only in the batch
     * log line. Unlike the list size, it keeps growing across flushes within a section.
     */
    private int completedCount;

    /**
     * Hands the context to BaseHandler. No parsing state is set here, so parsingScope starts at
     * the invalid sentinel from its field initializer.
     */
    public FOCGoodsParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        // Each start tag begins a fresh buffer, so endElement reads only the text collected since
        // the most recent start tag.
        currentValue = new StringBuilder();

        // ServerTime only switches the scope and leaves the batch list and the counter as they
        // were.
        if (localName.equalsIgnoreCase("ServerTime"))
            parsingScope = PARSING_SCOPE_SERVERTIME;

        else if (localName.equalsIgnoreCase("FOCGoods")) {
            // The plain FOCGoods section starts a new batch without resetting completedCount, so
            // its log count continues from any earlier section in the same parse.
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN950")) {
            // Each named section resets the counter and takes its own scope from FOCGoodsDO, which
            // later routes its batches in insertDB. For example, FOCGoods_KONDNS_KOTN960 leads to
            // the shared KONDNS insert called with the 960 scope.
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN950();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN960")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN960();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN961")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN961();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN962")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN962();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN963")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN963();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN960")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN960();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN961")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN961();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN962")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN962();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN963")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN963();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN950")) {
            completedCount = 0;
            // The KOTN sections use the get_PARSING_SCOPE_PARSING_SCOPE_ getters, which are the
            // same ones insertDB tests to pick the per-table insert methods.
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN950();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN960")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN960();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN961")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN961();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN962")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN962();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN963")) {
            completedCount = 0;
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN963();
            arrFOCGoods = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("FOCGoods_RETURN")) {
            completedCount = 0;
            // Return section, whose records carry the TYPE through SYSTEM fields read in
            // endElement.
            parsingScope = FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_RETURN();
            arrFOCGoods = new ArrayList<>();
        }
        //==========================================DCO Field =========================================
        else if (localName.equalsIgnoreCase("FOCGoodsDco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN950Dco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN960Dco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN961Dco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN962Dco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN963Dco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN960Dco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN961Dco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN962Dco") ||
                localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN963Dco")) {
            // Record tags only create an empty object. The scope stays as the enclosing section
            // set it, so a record is stored according to its section, not its own Dco name.
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN950Dco")) {
            // These KOTN record tags behave the same as the grouped ones above, each creating one
            // empty FOCGoodsDO.
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN960Dco")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN961Dco")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN962Dco")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN963Dco")) {
            objFOCGoods = new FOCGoodsDO();
        }
        else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN960")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN961")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN962")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN963")) {
            objFOCGoods = new FOCGoodsDO();
        }
        else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN960")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN961")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN962")) {
            objFOCGoods = new FOCGoodsDO();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN963")) {
            objFOCGoods = new FOCGoodsDO();
        }
        else if (localName.equalsIgnoreCase("FOCGoods_RETURNDco")) {
            // Return records are created the same way as the other record types.
            objFOCGoods = new FOCGoodsDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Clearing the flag stops characters() from appending the whitespace that appears between
        // this end tag and the next start tag.
        currentElement = false;

        // While the scope is ServerTime or the sentinel, no field is copied and nothing is bound
        // or inserted.
        if (parsingScope == PARSING_SCOPE_SERVERTIME || parsingScope == PARSING_SCOPE_INVALID)
            return;

        // Field tags are matched case-insensitively by local name and copied as raw strings into
        // the current record, with no trimming or conversion, so text " 10 " is stored as " 10 ".
        if (localName.equalsIgnoreCase("FOCGoodsId"))
            objFOCGoods.FOCGoodsId = currentValue.toString();
        else if (localName.equalsIgnoreCase("ModifiedDate"))
            objFOCGoods.ModifiedDate = currentValue.toString();
        else if (localName.equalsIgnoreCase("ModifiedTime"))
            objFOCGoods.ModifiedTime = currentValue.toString();
        else if (localName.equalsIgnoreCase("FOCGoodsDco")) {
            // Closing a record element hands the record to bindData. objFOCGoods still points at
            // it until the next Dco start tag replaces it.
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods")) {
            // Closing the section flushes what is left under the current scope. The scope itself
            // is not reset, so later tags are still processed under it.
            insertDB();
        }
        else if (localName.equalsIgnoreCase("MANDT")) {
            // Fields read for the KONDNS records. A given tag name sets the same field whichever
            // section is open.
            objFOCGoods.MANDT = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNUMH")) {
            objFOCGoods.KNUMH = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNRPOS")) {
            objFOCGoods.KNRPOS = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNRMM")) {
            objFOCGoods.KNRMM = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNRNM")) {
            objFOCGoods.KNRNM = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNRME")) {
            objFOCGoods.KNRME = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNRZM")) {
            objFOCGoods.KNRZM = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNREZ")) {
            objFOCGoods.KNREZ = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNRMAT")) {
            objFOCGoods.KNRMAT = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNRRR")) {
            objFOCGoods.KNRRR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNRDD")) {
            objFOCGoods.KNRDD = currentValue.toString();
        } else if (localName.equalsIgnoreCase("LSTANR")) {
            objFOCGoods.LSTANR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYPER")) {
            objFOCGoods.BBYPER = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYVAL")) {
            objFOCGoods.BBYVAL = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYCUR")) {
            objFOCGoods.BBYCUR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYRQMIN")) {
            objFOCGoods.BBYRQMIN = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYRQMAX")) {
            objFOCGoods.BBYRQMAX = currentValue.toString();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN950Dco")) {
            // Each KONDNS pair binds the record when its Dco element closes and flushes the batch
            // when its section closes.
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN950")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN960Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN960")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN961Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN961")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN962Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN962")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN963Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDNS_KOTN963")) {
            insertDB();
        }

        else if (localName.equalsIgnoreCase("KNR_PI")) {
            // Fields read for the KONDN records, which reuse the same current-record object.
            objFOCGoods.KNR_PI = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNR_AG")) {
            objFOCGoods.KNR_AG = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNR_SQ")) {
            objFOCGoods.KNR_SQ = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KNR_AK")) {
            objFOCGoods.KNR_AK = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KVEWE")) {
            objFOCGoods.KVEWE = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KOTABNR")) {
            objFOCGoods.KOTABNR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KAPPL")) {
            objFOCGoods.KAPPL = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KSCHL")) {
            objFOCGoods.KSCHL = currentValue.toString();
        } else if (localName.equalsIgnoreCase("VAKEY")) {
            objFOCGoods.VAKEY = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYNR")) {
            objFOCGoods.BBYNR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYTYPE")) {
            objFOCGoods.BBYTYPE = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYREQNR")) {
            objFOCGoods.BBYREQNR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYCUSCARD")) {
            objFOCGoods.BBYCUSCARD = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BBYSCALETYPE")) {
            objFOCGoods.BBYSCALETYPE = currentValue.toString();
        } else if (localName.equalsIgnoreCase("GRPNR")) {
            objFOCGoods.GRPNR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("BGINT")) {
            objFOCGoods.BGINT = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KPEIN")) {
            objFOCGoods.KPEIN = currentValue.toString();
        } else if (localName.equalsIgnoreCase("KMEIN")) {
            objFOCGoods.KMEIN = currentValue.toString();
        } else if (localName.equalsIgnoreCase("MQUAN")) {
            objFOCGoods.MQUAN = currentValue.toString();
        } else if (localName.equalsIgnoreCase("VRKME")) {
            objFOCGoods.VRKME = currentValue.toString();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN960Dco")) {
            // KONDN records follow the same pattern: bind on the Dco close, flush on the section
            // close.
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN960")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN961Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN961")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN962Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN962")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN963Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KONDN_KOTN963")) {
            insertDB();
        }

        //FOCGoods_KOTN950............................................................
        else if (localName.equalsIgnoreCase("VKORG")) {
            // Fields read for the KOTN record types. VKORG, MATNR, DATBI and DATAB are shared by
            // several of those sections.
            objFOCGoods.VKORG = currentValue.toString();
        } else if (localName.equalsIgnoreCase("MATNR")) {
            objFOCGoods.MATNR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("DATBI")) {
            objFOCGoods.DATBI = currentValue.toString();
        } else if (localName.equalsIgnoreCase("DATAB")) {
            objFOCGoods.DATAB = currentValue.toString();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN950Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN950")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("VKBUR")) {
            objFOCGoods.VKBUR = currentValue.toString();
        } else if (localName.equalsIgnoreCase("VTWEG")) {
            objFOCGoods.VTWEG = currentValue.toString();
        } else if (localName.equalsIgnoreCase("VKGRP")) {
            objFOCGoods.VKGRP = currentValue.toString();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN960Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN960")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN961Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN961")) {
            insertDB();
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN962Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN962")) {
            insertDB();
        }

        else if (localName.equalsIgnoreCase("KUNNR")) {
            // KUNNR is read here alongside the KOTN963 record and section tags that follow.
            objFOCGoods.KUNNR = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("FOCGoods_KOTN963Dco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_KOTN963")) {
            insertDB();
        }
        else if (localName.equalsIgnoreCase("TYPE")) {
            // Fields of the FOCGoods_RETURN records, copied like the others into the current
            // object.
            objFOCGoods.TYPE = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ID")) {
            objFOCGoods.ID = currentValue.toString();
        } else if (localName.equalsIgnoreCase("NUMBER")) {
            objFOCGoods.NUMBER = currentValue.toString();
        } else if (localName.equalsIgnoreCase("MESSAGE")) {
            // MESSAGE is the one field that is skipped when no record object exists yet. Every
            // other assignment here expects a Dco start tag to have run first.
            if (objFOCGoods != null)
                objFOCGoods.MESSAGE = currentValue.toString();
        } else if (localName.equalsIgnoreCase("LOG_NO")) {
            objFOCGoods.LOG_NO = currentValue.toString();
        } else if (localName.equalsIgnoreCase("LOG_MSG_NO")) {
            objFOCGoods.LOG_MSG_NO = currentValue.toString();
        } else if (localName.equalsIgnoreCase("MESSAGE_V1")) {
            objFOCGoods.MESSAGE_V1 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("MESSAGE_V2")) {
            objFOCGoods.MESSAGE_V2 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("MESSAGE_V3")) {
            objFOCGoods.MESSAGE_V3 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("MESSAGE_V4")) {
            objFOCGoods.MESSAGE_V4 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("PARAMETER")) {
            objFOCGoods.PARAMETER = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ROW")) {
            objFOCGoods.ROW = currentValue.toString();
        } else if (localName.equalsIgnoreCase("FIELD")) {
            objFOCGoods.FIELD = currentValue.toString();
        } else if (localName.equalsIgnoreCase("SYSTEM")) {
            objFOCGoods.SYSTEM = currentValue.toString();
        } else if (localName.equalsIgnoreCase("FOCGoods_RETURNDco")) {
            bindData(objFOCGoods);
        } else if (localName.equalsIgnoreCase("FOCGoods_RETURN")) {
            insertDB();
        }
    }

    // Collects parsed records and flushes them to the database in batches of 400.
    private void bindData(FOCGoodsDO _FOCGoodsDO) {
        // The list stores a reference to the object that objFOCGoods points at, and startElement
        // supplies a new object for the next record.
        arrFOCGoods.add(_FOCGoodsDO);
        completedCount += 1;
        // Worked example: 950 records in one section flush at the 400th and 800th bind, logging
        // counts 400 and 800. The remaining 150 go in when the section's end tag calls insertDB.
        if (arrFOCGoods.size() >= 400) {
            insertDB();
            arrFOCGoods.clear();
            // Logs at error level with the scope in the tag, giving one line per flushed batch of
            // 400.
            Log.e("PARSING_SCOPE=" + parsingScope + " completedCount", "" + completedCount);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is appended only between a start tag and the next end tag. SAX may deliver one
        // element's text in several chunks, so the chunks are accumulated rather than replacing
        // each other.
        if (currentElement)
            currentValue.append(new String(ch, start, length));
    }

    /**
     * Sends the whole pending batch to the FOCGoodsDA method that matches the current scope,
     * creating a new FOCGoodsDA for each call.
     */
    private void insertDB() {
        // Skips a null list (no section started) and an empty one. For example, a section of
        // exactly 800 records was already flushed at the 800th bind, so its end tag stores nothing
        // more.
        if (arrFOCGoods != null && arrFOCGoods.size() > 0) {
            // KONDNS and KONDN scopes each share one insert method per family and pass the scope
            // value along. The KOTN and RETURN scopes each have their own method.
            if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS())
                new FOCGoodsDA().insertFOCGoods(arrFOCGoods);
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN950())
                new FOCGoodsDA().insertFOCGoods_KONDNS_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN950());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN960())
                new FOCGoodsDA().insertFOCGoods_KONDNS_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN960());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN961())
                new FOCGoodsDA().insertFOCGoods_KONDNS_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN961());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN962())
                new FOCGoodsDA().insertFOCGoods_KONDNS_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN962());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN963())
                new FOCGoodsDA().insertFOCGoods_KONDNS_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN963());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN960())
                new FOCGoodsDA().insertFOCGoods_KONDN_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN960());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN961())
                new FOCGoodsDA().insertFOCGoods_KONDN_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN961());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN962())
                new FOCGoodsDA().insertFOCGoods_KONDN_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN962());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN963())
                new FOCGoodsDA().insertFOCGoods_KONDN_KOTN(arrFOCGoods, FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN963());
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN950())
                new FOCGoodsDA().insertFOCGoods_KOTN950(arrFOCGoods);
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN960())
                new FOCGoodsDA().insertFOCGoods_KOTN960(arrFOCGoods);
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN961())
                new FOCGoodsDA().insertFOCGoods_KOTN961(arrFOCGoods);
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN962())
                new FOCGoodsDA().insertFOCGoods_KOTN962(arrFOCGoods);
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN963())
                new FOCGoodsDA().insertFOCGoods_KOTN963(arrFOCGoods);
            else if (parsingScope == FOCGoodsDO.get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_RETURN())
                new FOCGoodsDA().insertFOCGoods_RETURN(arrFOCGoods);

            // The same list is reused for the next batch, so it is emptied once the insert call
            // returns. A scope that matches no branch still clears the batch without storing it.
            arrFOCGoods.clear();
        }
    }
}
