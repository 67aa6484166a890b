/*
 * Reads an XML asset-log response with SAX and stores each parsed record through InventoryDA. The
 * SAX callbacks share one text buffer, the list being filled and the record being filled. A list
 * start tag creates a fresh Vector and a record start tag creates a fresh AssetLogDO. Each field
 * end tag copies the buffered text into that record, and a record end tag appends it. For example,
 * a list containing one record whose AssetCode holds A1 yields a Vector of size 1 that holds a
 * record with AssetCode "A1", and it is saved when the list closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AssetLogParser extends BaseHandler {

    /**
     * Records for the list element that is open now. It is replaced with a new Vector at every
     * list start, so several lists in one document are saved by separate insert calls.
     */
    private Vector<AssetLogDO> vecStoreGroupKPIDOS;
    /**
     * Record being filled. It is created only when a record element starts, so field elements must
     * sit inside a record element for the field assignments in endElement to have a target.
     */
    private AssetLogDO storeGroupKPIDO;
    public AssetLogParser(Context context, String tagName) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;
        // Clearing the buffer at every start tag means a field's value holds only the text read
        // since its own start tag. Whitespace before it inside the record is dropped.
        currentValue = new StringBuilder();
        if(localName.equalsIgnoreCase("lstAssetLogNew")) {
            vecStoreGroupKPIDOS = new Vector<>();
        } else if(localName.equalsIgnoreCase("AssetLogNewDco")) {
            storeGroupKPIDO = new AssetLogDO();
        }
    }

    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {
        // SAX may deliver one element's text in several chunks, so the chunks are appended. The
        // flag is false after any end tag, so text between a closing tag and the next opening tag
        // is ignored.
        if(currentElement) {
            currentValue.append(ch, start, length);
        }
    }
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        currentElement = false;

    /* set value */
        if (localName.equalsIgnoreCase("AssetLogId")) {
            // Each branch copies the buffered text of the element that just closed into the
            // matching field of the current record. Names are matched without regard to case, so
            // ASSETLOGID also matches.
            storeGroupKPIDO.AssetLogId = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("AssetCode")) {
            storeGroupKPIDO.AssetCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("BarCode")) {
            storeGroupKPIDO.BarCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("CustomerCode")) {
            storeGroupKPIDO.CustomerCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("UserCode")) {
            storeGroupKPIDO.UserCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("LogType")) {
            storeGroupKPIDO.LogType = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("LogSubType")) {
            storeGroupKPIDO.LogSubType = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ClientSignature")) {
            storeGroupKPIDO.ClientSignature = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("SalesmanSignature")) {
            storeGroupKPIDO.SalesmanSignature = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("AssetId")) {
            storeGroupKPIDO.AssetId = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Remarks")) {
            storeGroupKPIDO.remarks = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("DummyBarCode")) {
            storeGroupKPIDO.DummyBarCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("OrgLatitude")) {
            // Only the origin coordinates are converted to numbers, through StringUtils.getDouble.
            // ActLatitude and ActLongitude below are kept as the raw text.
            storeGroupKPIDO.OrgLatitude = StringUtils.getDouble(currentValue.toString());
        } else if (localName.equalsIgnoreCase("OrgLongitude")) {
            storeGroupKPIDO.OrgLongitude = StringUtils.getDouble(currentValue.toString());
        } else if (localName.equalsIgnoreCase("ActLatitude")) {
            storeGroupKPIDO.ActLatitude = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ActLongitude")) {
            storeGroupKPIDO.ActLongitude = currentValue.toString();
        } else if (localName.equalsIgnoreCase("AssetLogGUID")) {
            storeGroupKPIDO.AssetLogGUID = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("AssetType")) {
            storeGroupKPIDO.AssetType = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute1")) {
            storeGroupKPIDO.Attribute1 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute2")) {
            storeGroupKPIDO.Attribute2 = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("Attribute3")) {
            storeGroupKPIDO.Attribute3 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute4")) {
            storeGroupKPIDO.Attribute4 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute5")) {
            storeGroupKPIDO.Attribute5 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Brand")) {
            storeGroupKPIDO.Brand = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Model")) {
            storeGroupKPIDO.Model = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("WarrentyAvailability")) {
            storeGroupKPIDO.WarrentyAvailability = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("NoofCoolers")) {
            storeGroupKPIDO.NoofCoolers = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Positioning")) {
            storeGroupKPIDO.Positioning = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Stand")) {
            storeGroupKPIDO.Stand = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ExpiryDate")) {
            storeGroupKPIDO.ExpiryDate = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("AssetStatus")) {
            storeGroupKPIDO.AssetStatus = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("RouteCode")) {
            storeGroupKPIDO.RouteCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("CreatedOn")) {
            storeGroupKPIDO.CreatedOn = currentValue.toString();
        }


    /* add to vector */

        if (localName.equalsIgnoreCase("AssetLogNewDco")) {
            // This check is a separate if that runs after the field chain. No field name equals a
            // record or list name, so at most one of the two chains acts on any end tag.
            vecStoreGroupKPIDOS.add(storeGroupKPIDO);
        } else if (localName.equalsIgnoreCase("lstAssetLogNew")) {

      	/* save the parsed asset logs */
            if (vecStoreGroupKPIDOS != null && vecStoreGroupKPIDOS.size() > 0) {
                // Only a list that holds at least one record reaches the data access layer. A list
                // with two record elements calls insertAssetLogSync once with all two, and an
                // empty list inserts nothing.
                new InventoryDA().insertAssetLogSync(vecStoreGroupKPIDOS);
            }
        }
    }
}
