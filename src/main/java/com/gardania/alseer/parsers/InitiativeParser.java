/*
 * Streams an XML response through SAX callbacks and stores five kinds of initiative records
 * through InitiativesDA. Each list element (Initiatives, InitiativeProducts, InitiativeTradePlans,
 * InitiativeTradePlanImages, InitiativeGroupDatas) sets a scope and a fresh Vector. Each matching
 * Dco child creates a fresh data object, and leaf elements copy their text into it. Closing the
 * Dco appends the object, and closing the list hands the Vector to InitiativesDA and clears the
 * scope. Text is gathered into currentValue by characters between a start tag and the next end
 * tag, and the scope alone tells endElement which object a shared tag name such as InitiativeId or
 * ModifiedDate belongs to.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.InitiativesDA;
import com.gardania.alseer.salesman.dataobject.InitiativeDO;
import com.gardania.alseer.salesman.dataobject.InitiativeProductDO;
import com.gardania.alseer.salesman.dataobject.InitiativeTradePlanDO;
import com.gardania.alseer.salesman.dataobject.InitiativeTradePlanImagesDO;
import com.gardania.alseer.salesman.dataobject.InitiativeTypeDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Keeps one current object and one list per record kind in fields that live across callbacks, so
 * running two parses at once on one instance would mix their objects.
 */
public class InitiativeParser extends BaseHandler {

    /**
     * Scope codes for parsingScope. They are final fields set from constant expressions, which
     * makes them constant variables that the switch in endElement may use as case labels. Each
     * value must stay distinct or that switch will not compile.
     */
    private final int PARSING_SCOPE_INVALID             = -1;
    private final int PARSING_SCOPE_INITIATIVES         = 1;
    private final int PARSING_SCOPE_INITIATIVEPRODUCTS  = 2;
    private final int PARSING_SCOPE_INITIATIVETRADEPLANS    = 3;
    private final int PARSING_SCOPE_INITIATIVETRADEPLANIMAGES  = 4;
    private final int PARSING_SCOPE_INITIATIVETYPE  = 5;

    /**
     * Names the list element that is open, or holds PARSING_SCOPE_INVALID outside all five, in
     * which case endElement ignores every closing tag. Only a list start tag sets a valid code,
     * and only that list's own end tag resets it.
     */
    private int parsingScope;

    /**
     * Each Vector collects the finished objects of its section and is replaced by a new one
     * whenever that section's list tag opens. The paired field is the object being filled by the
     * Dco element that is currently open.
     */
    private Vector<InitiativeDO>vecInitiativeDOs;
    private InitiativeDO initiativeDO;

    private Vector<InitiativeProductDO>vecInitiativeProductDOs;
    private InitiativeProductDO initiativeProductDO;

    private Vector<InitiativeTradePlanDO>vecTradePlanDOs;
    private InitiativeTradePlanDO initiativeTradePlanDO;

    private Vector<InitiativeTradePlanImagesDO>vecTradePlanImageDOs;
    private InitiativeTradePlanImagesDO initiativeTradePlanImageDO;

    private Vector<InitiativeTypeDO>vecInitiativeTypeDO;
    private InitiativeTypeDO initiativeTypeDO;

    public InitiativeParser(Context context)
    {
        // parsingScope starts invalid, so leaf tags seen before any list element opens are
        // dropped.
        super(context);
        parsingScope = PARSING_SCOPE_INVALID;
    }

    /**
     * Only matches names and allocates; attributes are never read, so values sent as attributes
     * are ignored. Names are compared to localName without regard to case, so a lowercase
     * initiatives tag also opens the initiatives section.
     */
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException
    {
        // Every start tag, including list and Dco tags, discards the text gathered so far, which
        // keeps whitespace between tags out of the next leaf value. Example: with InitiativeDco,
        // then a newline and spaces, then Title holding Spring, the whitespace enters the buffer
        // after InitiativeDco opens but is dropped when Title opens, so Title gets exactly
        // "Spring".
        currentElement = true;
        currentValue = new StringBuilder();

        // Opening a list element always starts an empty Vector, so a section that appears twice in
        // one document is written as two separate inserts rather than merged.
        if (localName.equalsIgnoreCase("Initiatives"))
        {
            vecInitiativeDOs = new Vector<>();
            parsingScope = PARSING_SCOPE_INITIATIVES;
        }
        else if (localName.equalsIgnoreCase("InitiativeDco"))
        {
            // A Dco start allocates the object without checking scope; the object is filled only
            // if the enclosing list element set the matching scope.
            initiativeDO = new InitiativeDO();
        }
        else if (localName.equalsIgnoreCase("InitiativeProducts"))
        {
            vecInitiativeProductDOs = new Vector<>();
            parsingScope = PARSING_SCOPE_INITIATIVEPRODUCTS;
        }
        else if (localName.equalsIgnoreCase("InitiativeProductDco"))
        {
            initiativeProductDO = new InitiativeProductDO();
        }
        else if (localName.equalsIgnoreCase("InitiativeTradePlans"))
        {
            vecTradePlanDOs = new Vector<>();
            parsingScope = PARSING_SCOPE_INITIATIVETRADEPLANS;
        }
        else if (localName.equalsIgnoreCase("InitiativeTradePlanDco"))
        {
            initiativeTradePlanDO = new InitiativeTradePlanDO();
        }
        else if (localName.equalsIgnoreCase("InitiativeTradePlanImages"))
        {
            vecTradePlanImageDOs = new Vector<>();
            parsingScope = PARSING_SCOPE_INITIATIVETRADEPLANIMAGES;
        }
        else if (localName.equalsIgnoreCase("InitiativeTradePlanImageDco"))
        {
            initiativeTradePlanImageDO = new InitiativeTradePlanImagesDO();
        }
        else if (localName.equalsIgnoreCase("InitiativeGroupDatas"))
        {
            vecInitiativeTypeDO = new Vector<>();
            LogUtils.debug("Parsing_new", "InitiativeGroupDatas");
            parsingScope = PARSING_SCOPE_INITIATIVETYPE;
        }
        else if (localName.equalsIgnoreCase("InitiativeGroupDataDco"))
        {
            // Group-data records are built as InitiativeTypeDO objects, so the section's tag names
            // and the stored type differ.
            initiativeTypeDO = new InitiativeTypeDO();
        }
    }

    /**
     * Dispatch goes by parsingScope first and tag name second. A tag such as Status is written to
     * the initiative or to the trade plan depending on which list is open. Tag names not listed
     * under the current scope fall through every branch and are dropped.
     */
    public void endElement(String uri,String localName,String qName)
            throws SAXException
    {
        // Stops characters from adding text that follows this end tag, such as whitespace before
        // the next start tag, to the value just read.
        currentElement = false;
        switch(parsingScope)
        {
            case PARSING_SCOPE_INITIATIVES:
            {
                // Leaf tags need the InitiativeDco start to have already created initiativeDO.
                // Values are stored as raw, untrimmed text, except the id and the modified date
                // and time, which go through StringUtils.getInt.
                if(localName.equalsIgnoreCase("InitiativeId")) {
                    initiativeDO.InitiativeId = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("Title")) {
                    initiativeDO.Title = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Guidline")) {
                    initiativeDO.Guidline = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Brand")) {
                    initiativeDO.Brand = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("StartDate")) {
                    initiativeDO.StartDate = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Image")) {
                    initiativeDO.Image = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Status")) {
                    initiativeDO.Status = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Month")) {
                    initiativeDO.Month = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("InitiativeMonth")) {
                    initiativeDO.InitiativeMonth = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("InitiativeYear")) {
                    initiativeDO.InitiativeYear = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Planogram")) {
                    initiativeDO.Planogram = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("POSM")) {
                    initiativeDO.POSM = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ModifiedDate")) {
                    initiativeDO.ModifiedDate = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("ModifiedTime")) {
                    initiativeDO.ModifiedTime = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("IsChannelSpecified")) {
                    initiativeDO.IsChannelSpecified = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ModifiedBy")) {
                    initiativeDO.ModifiedBy = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ModifiedOn")) {
                    initiativeDO.ModifiedOn = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("EndDate")) {
                    initiativeDO.EndDate = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("InitiativeDco"))
                {
                    // Appending at the Dco end tag means a record is kept only once its closing
                    // tag is reached. The object is not reused, because the next InitiativeDco
                    // start allocates a new one.
                    vecInitiativeDOs.add(initiativeDO);
                }
                else if(localName.equalsIgnoreCase("Initiatives"))
                {
                    // An empty section skips the database call but still resets the scope.
                    // Inserting at the list end tag writes each section as soon as it closes,
                    // before any later section is parsed.
                    if(vecInitiativeDOs != null && vecInitiativeDOs.size() > 0)
                    {
                        InitiativesDA initiativesDA = new InitiativesDA();
                        initiativesDA.insertInitiative(vecInitiativeDOs);
                    }
                    // After this reset, tags up to the next list start tag have no effect.
                    parsingScope = PARSING_SCOPE_INVALID;
                }
                break;
            }
            // Same pattern as initiatives: InitiativeId and the modified date and time are
            // converted to int, while InitiativeProductId and ItemCode stay as text.
            case PARSING_SCOPE_INITIATIVEPRODUCTS:
            {
                if(localName.equalsIgnoreCase("InitiativeId")) {
                    initiativeProductDO.InitiativeId = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("InitiativeProductId")) {
                    initiativeProductDO.InitiativeProductId = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ItemCode")) {
                    initiativeProductDO.ItemCode = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ModifiedDate")) {
                    initiativeProductDO.ModifiedDate = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("ModifiedTime")) {
                    initiativeProductDO.ModifiedTime = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("InitiativeProductDco"))
                {
                    vecInitiativeProductDOs.add(initiativeProductDO);
                }
                else if(localName.equalsIgnoreCase("InitiativeProducts"))
                {
                    if(vecInitiativeProductDOs != null && vecInitiativeProductDOs.size() > 0)
                    {
                        InitiativesDA initiativesDA = new InitiativesDA();
                        initiativesDA.insertInitiativeProducts(vecInitiativeProductDOs);
                    }
                    parsingScope = PARSING_SCOPE_INVALID;
                }
                break;
            }
            // Trade plans keep every cost and budget field as text. Only InitiativeId and the
            // modified date and time are converted with StringUtils.getInt.
            case PARSING_SCOPE_INITIATIVETRADEPLANS:
            {
                if(localName.equalsIgnoreCase("InitiativeId")) {
                    initiativeTradePlanDO.InitiativeId = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("InitiativeTradePlanId")) {
                    initiativeTradePlanDO.InitiativeTradePlanId = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("OutletId")) {
                    initiativeTradePlanDO.OutletId = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("OutletName")) {
                    initiativeTradePlanDO.OutletName = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("KBDGE")) {
                    initiativeTradePlanDO.KBDGE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("FD")) {
                    initiativeTradePlanDO.FD = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("FDCost")) {
                    initiativeTradePlanDO.FDCost = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("GE")) {
                    initiativeTradePlanDO.GE = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("GECost")) {
                    initiativeTradePlanDO.GECost = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("FSU")) {
                    initiativeTradePlanDO.FSU = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("FSUCost")) {
                    initiativeTradePlanDO.FSUCost = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("StartDate")) {
                    initiativeTradePlanDO.StartDate = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("EndDate")) {
                    initiativeTradePlanDO.EndDate = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Budget")) {
                    initiativeTradePlanDO.Budget = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Status")) {
                    initiativeTradePlanDO.Status = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ImageUrl")) {
                    initiativeTradePlanDO.ImageUrl = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ImplementedOn")) {
                    initiativeTradePlanDO.ImplementedOn = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Branding")) {
                    initiativeTradePlanDO.Branding = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("BrandingCost")) {
                    initiativeTradePlanDO.BrandingCost = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ModifiedDate")) {
                    initiativeTradePlanDO.ModifiedDate = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("ModifiedTime")) {
                    initiativeTradePlanDO.ModifiedTime = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("CustomerVisitAppId")) {
                    initiativeTradePlanDO.CustomerVisitAppId = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("InitiativeTradePlanDco"))
                {
                    vecTradePlanDOs.add(initiativeTradePlanDO);
                }
                else if(localName.equalsIgnoreCase("InitiativeTradePlans"))
                {
                    if(vecTradePlanDOs != null && vecTradePlanDOs.size() > 0)
                    {
                        InitiativesDA initiativesDA = new InitiativesDA();
                        initiativesDA.insertInitiativeTradePlans(vecTradePlanDOs);
                    }
                    parsingScope = PARSING_SCOPE_INVALID;
                }
                break;
            }
            // Image records carry no InitiativeId; they link to their trade plan only through the
            // InitiativeTradePlanId text.
            case PARSING_SCOPE_INITIATIVETRADEPLANIMAGES:
            {
                if(localName.equalsIgnoreCase("InitiativeTradePlanImageId")) {
                    initiativeTradePlanImageDO.InitiativeTradePlanImageId = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("InitiativeTradePlanId")) {
                    initiativeTradePlanImageDO.InitiativeTradePlanId = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Type")) {
                    initiativeTradePlanImageDO.Type = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ExecutionPicture")) {
                    initiativeTradePlanImageDO.ExecutionPicture = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ExecutionStatus")) {
                    initiativeTradePlanImageDO.ExecutionStatus = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ImplementedBy")) {
                    initiativeTradePlanImageDO.ImplementedBy = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ImplementedOn")) {
                    initiativeTradePlanImageDO.ImplementedOn = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("VerifiedBy")) {
                    initiativeTradePlanImageDO.VerifiedBy = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("VerifiedOn")) {
                    initiativeTradePlanImageDO.VerifiedOn = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("Reason")) {
                    initiativeTradePlanImageDO.Reason = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("JourneyCode")) {
                    initiativeTradePlanImageDO.JourneyCode = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("VisitCode")) {
                    initiativeTradePlanImageDO.VisitCode = currentValue.toString();
                }
                else if(localName.equalsIgnoreCase("ModifiedDate")) {
                    initiativeTradePlanImageDO.ModifiedDate = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("ModifiedTime")) {
                    initiativeTradePlanImageDO.ModifiedTime = StringUtils.getInt(currentValue.toString());
                }
                else if(localName.equalsIgnoreCase("InitiativeTradePlanImageDco"))
                {
                    vecTradePlanImageDOs.add(initiativeTradePlanImageDO);
                }
                else if(localName.equalsIgnoreCase("InitiativeTradePlanImages"))
                {
                    if(vecTradePlanImageDOs != null && vecTradePlanImageDOs.size() > 0)
                    {
                        InitiativesDA initiativesDA = new InitiativesDA();
                        initiativesDA.insertInitiativeTradePlanImages(vecTradePlanImageDOs);
                    }
                    parsingScope = PARSING_SCOPE_INVALID;
                }
                break;
            }
            // Each group field is logged at info level with its parsed value after assignment, and
            // the append and the section start are logged at debug level.
            case PARSING_SCOPE_INITIATIVETYPE:
            {
                // The matched tag spelling is InitiativeTypelId; its text is stored in the
                // InitiativeTypeId field.
                if(localName.equalsIgnoreCase("InitiativeTypelId")) {
                    initiativeTypeDO.InitiativeTypeId = StringUtils.getInt(currentValue.toString());
                    LogUtils.infoLog("Parsing_new", "InitiativeTypeId " + initiativeTypeDO.InitiativeTypeId);
                }
                else if(localName.equalsIgnoreCase("InitiativeId")) {
                    initiativeTypeDO.InitiativeId = StringUtils.getInt(currentValue.toString());
                    LogUtils.infoLog("Parsing_new", "InitiativeId " + initiativeTypeDO.InitiativeId);
                }
                else if(localName.equalsIgnoreCase("GroupType")) {
                    initiativeTypeDO.GroupType = currentValue.toString();
                    LogUtils.infoLog("Parsing_new", "GroupType " + initiativeTypeDO.GroupType);
                }
                else if(localName.equalsIgnoreCase("GroupCode")) {
                    initiativeTypeDO.GroupCode = currentValue.toString();
                    LogUtils.infoLog("Parsing_new", "GroupCode " + initiativeTypeDO.GroupCode);
                }
                else if(localName.equalsIgnoreCase("InitiativeGroupDataDco")) {
                    LogUtils.debug("Parsing_new", "InitiativeGroupDatas added");
                    vecInitiativeTypeDO.add(initiativeTypeDO);
                }
                else if(localName.equalsIgnoreCase("InitiativeGroupDatas")) {
                    // Group data is written with insertInitiativeType, once for each closed
                    // InitiativeGroupDatas element that holds at least one record.
                    if(vecInitiativeTypeDO != null && vecInitiativeTypeDO.size() > 0)
                    {
                        InitiativesDA initiativesDA = new InitiativesDA();
                        initiativesDA.insertInitiativeType(vecInitiativeTypeDO);
                    }
                    parsingScope = PARSING_SCOPE_INVALID;
                }
                break;
            }

        }
    }
    /**
     * A SAX parser may split one text node across several calls, so each chunk is appended rather
     * than assigned; startElement resets the buffer.
     */
    public void characters(char[] ch, int start, int length)
            throws SAXException
    {
        // Text arriving after an end tag and before the next start tag is skipped, because
        // endElement cleared the flag.
        if (currentElement)
        {
            currentValue.append(new String(ch, start, length));
        }
    }
}
