/*
 * Parses warehouse stock rows from a SAX stream into VanStockDO objects and inserts them through
 * InventoryDA.insertVanLoadOthers when WareHouseStockDcos closes. startElement opens the list and
 * each row, characters collects the text of the open element, and endElement maps each leaf tag to
 * a field. When the parser is built with a vehicle code, that code replaces the warehouse code
 * read from each row.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.text.TextUtils;

import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.VanStockDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WareHouseStockParserVTOV extends BaseHandler {

	/**
	 * Rows collected for the current WareHouseStockDcos list, created at its start tag.
	 */
	private Vector<VanStockDO> vecPaymentmodDOs;
	private VanStockDO paymentmodDO;
	private boolean currentElement = false;
	private StringBuilder currentValue;
	/**
	 * Empty by default, which keeps each row's own WHCode as its VehicleCode.
	 */
	private String vehicleCode = "";


    public WareHouseStockParserVTOV(Context context) {
        super(context);
    }

    /**
     * Passing a non-empty vehicleCode makes every parsed row carry that code as VehicleCode.
     */
    public WareHouseStockParserVTOV(Context context, String vehicleCode) {
        super(context);
        this.vehicleCode = vehicleCode;
    }

    @Override
    public void startElement(String nsURI, String localName, String name,
                             Attributes attribs) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();

        if (localName.equalsIgnoreCase("WareHouseStockDcos")) {
            vecPaymentmodDOs = new Vector<VanStockDO>();
        } else if (localName.equalsIgnoreCase("WareHouseStockDco")) {
            paymentmodDO = new VanStockDO();
        }
    }

    @Override
    public void endElement(String nsURI, String localName, String name)
            throws SAXException {

        currentElement = false;
        // Leaf tags are matched with no scope check, so they must appear inside a
        // WareHouseStockDco opened earlier.
        if (localName.equalsIgnoreCase("SalesOrgCode")) {
            paymentmodDO.OrgCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ItemCode")) {
            paymentmodDO.ItemCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("QuantityBU")) {
            // Quantities are converted with StringUtils.getInt; codes and reasons stay as text.
            paymentmodDO.QuantityBU = StringUtils.getInt(currentValue.toString());
        } else if (localName.equalsIgnoreCase("WHCode")) {
            // The WHCode text is stored first and then replaced when a vehicle code was given; for
            // example, WHCode W1 with vehicleCode V9 yields VehicleCode V9.
            paymentmodDO.VehicleCode = currentValue.toString();
            if (!TextUtils.isEmpty(vehicleCode))
                paymentmodDO.VehicleCode = vehicleCode;
        } else if (localName.equalsIgnoreCase("AllocatedQty")) {
            paymentmodDO.AllocatedQty = StringUtils.getInt(currentValue.toString());
        } else if (localName.equalsIgnoreCase("TotalQty")) {
            paymentmodDO.TotalQty = StringUtils.getInt(currentValue.toString());
        } else if (localName.equalsIgnoreCase("Reason")) {
            paymentmodDO.Reason = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("MovementReason")) {
            paymentmodDO.MovementReason = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Type")) {
            // The Type tag fills SourceType.
            paymentmodDO.SourceType = currentValue.toString();
        }else if (localName.equalsIgnoreCase("UOM")) {
            paymentmodDO.UOM = currentValue.toString();
        }else if (localName.equalsIgnoreCase("WareHouseStockDco")) {
            vecPaymentmodDOs.add(paymentmodDO);

        } else if (localName.equalsIgnoreCase("WareHouseStockDcos")) {
            // Nothing is inserted for an empty or absent list.
            if (vecPaymentmodDOs != null && vecPaymentmodDOs.size() > 0) {
                new InventoryDA().insertVanLoadOthers(vecPaymentmodDOs);
            }
        }

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text is appended only while an element is open, so each leaf value holds just its own
        // characters.
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

}
