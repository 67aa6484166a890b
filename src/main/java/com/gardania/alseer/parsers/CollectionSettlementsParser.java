/*
 * Parses a CollectionSettlements XML list into CollectionSettlementDO records and stores them
 * through CollectionSettlementDA once the list ends. startElement resets the text buffer and makes
 * the list or a new record. characters gathers text for the open element, and endElement copies it
 * into one field. Each record is added when CollectionSettelementDco closes, and the batch is
 * saved when CollectionSettlements closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CollectionSettlementDA;
import com.gardania.alseer.salesman.dataobject.CollectionSettlementDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CollectionSettlementsParser  extends BaseHandler{


	/**
	 * Null until CollectionSettlements opens; collects finished records.
	 */
	private Vector<CollectionSettlementDO> vecCollectionSettlementDOs;
	/**
	 * A new record starts at each CollectionSettelementDco start tag.
	 */
	private CollectionSettlementDO collectionSettlementDO;

	public CollectionSettlementsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement=true;
		// Every start tag discards earlier text, so values never carry over between fields.
		currentValue=new StringBuilder();
		
		if (localName.equalsIgnoreCase("CollectionSettlements")) {
			vecCollectionSettlementDOs=new Vector<CollectionSettlementDO>();
		} else if (localName.equalsIgnoreCase("CollectionSettelementDco")) {
			collectionSettlementDO=new CollectionSettlementDO();
		}
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Stops collecting text until another element begins.
		currentElement=false;
		
		if (localName.equalsIgnoreCase("CashierCode")) {
			collectionSettlementDO.CashierCode=currentValue.toString();
		} else if (localName.equalsIgnoreCase("SalesMancode")) {
			collectionSettlementDO.SalesMancode=currentValue.toString();
		} else if (localName.equalsIgnoreCase("RecieptDate")) {
			collectionSettlementDO.ReceiptDate=currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsSetteled")) {
			collectionSettlementDO.IsSetteled=currentValue.toString();
		} else if (localName.equalsIgnoreCase("RecieptNumber")) {
			collectionSettlementDO.ReceiptNumber=currentValue.toString();
		} else if (localName.equalsIgnoreCase("RecievedCashAmount")) {
			collectionSettlementDO.CashAmount=currentValue.toString();
		} else if (localName.equalsIgnoreCase("RecievedCheckAmount")) {
			collectionSettlementDO.ChequeAmount=currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsCashVerified")) {
			collectionSettlementDO.IsCashVerified=currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsCheckVerified")) {
			collectionSettlementDO.IsCheckVerified=currentValue.toString();
	  } else if (localName.equalsIgnoreCase("TrxCode")) {
		  collectionSettlementDO.TrxCode=currentValue.toString();
	  } else if (localName.equalsIgnoreCase("CollectionSettelementDco")) {
			vecCollectionSettlementDOs.add(collectionSettlementDO);
			
		} else if (localName.equalsIgnoreCase("CollectionSettlements")) {
			// Skips the insert when nothing was collected or the list never opened.
			if (vecCollectionSettlementDOs != null) {
				if (vecCollectionSettlementDOs.size() > 0)
					insertSettlements(vecCollectionSettlementDOs);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Text may arrive in chunks, so each chunk is appended.
			currentValue.append(new String(ch, start, length));
		}
	}
	
	private void insertSettlements(Vector<CollectionSettlementDO> vecCollectionSettlementDO)
	{
		CollectionSettlementDA da=new CollectionSettlementDA();
		da.insertSettlements(vecCollectionSettlementDO);
	}


}
