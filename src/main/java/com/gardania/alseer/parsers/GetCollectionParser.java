/*
 * Parses an XML response of collection deposit records through SAX callbacks and saves them
 * through CommonDA in one batch. startElement resets the text buffer and opens a new list or
 * record. characters gathers element text into that buffer. endElement copies the buffered text
 * into the matching field of the current record, appends the record when it closes, and passes the
 * list to the data layer when the list closes. The list, record, buffer and flag are shared across
 * these callbacks, so they depend on being called in document order.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetCollectionParser extends BaseHandler {

	private Vector<CollectionDepositDO> vecCollections;
	/**
	 * The record being filled is replaced at each record start tag and still held after it is
	 * added, so field tags that follow a closed record write into the object already in the list.
	 */
	private CollectionDepositDO collectionsDo;
	public GetCollectionParser(Context context) {
		super(context);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing the buffer on every start tag means each field gets only its own text.
		currentElement = true;
		currentValue = new StringBuilder();
		if(localName.equalsIgnoreCase("CollectionDepositeDcoList")){
			vecCollections=new Vector<CollectionDepositDO>();
		}
		else if(localName.equalsIgnoreCase("CollectionDepositeDco")){
			collectionsDo=new CollectionDepositDO();
		}
		
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		if(localName.equalsIgnoreCase("CollectionDepositeCode")) {
			collectionsDo.collectionDepositId = currentValue.toString();
		} else if(localName.equalsIgnoreCase("UserCode")) {
			collectionsDo.userCode = currentValue.toString();
		} else if(localName.equalsIgnoreCase("OrderNo")) {
			collectionsDo.orderNo = currentValue.toString();
		} else if(localName.equalsIgnoreCase("DepositeDate")) {
			collectionsDo.depositDate = currentValue.toString();
		} else if(localName.equalsIgnoreCase("TotalCheques")) {
			collectionsDo.totalCheques = currentValue.toString();
		} else if(localName.equalsIgnoreCase("TotalAmount")) {
			collectionsDo.totalAmount = currentValue.toString();
		} else if(localName.equalsIgnoreCase("BankName")) {
			collectionsDo.bankName = currentValue.toString();
		} else if(localName.equalsIgnoreCase("Branch")) {
			collectionsDo.branch = currentValue.toString();
		} else if(localName.equalsIgnoreCase("Notes")) {
			collectionsDo.notes = currentValue.toString();
		} else if(collectionsDo != null && localName.equalsIgnoreCase("Status")) {
			collectionsDo.status = currentValue.toString();
		} else if(localName.equalsIgnoreCase("CreatedBy")) {
			collectionsDo.createdBy = currentValue.toString();
		} else if (collectionsDo != null && localName.equalsIgnoreCase("ModifiedDate")) {
			collectionsDo.modifiedDate = currentValue.toString();
		} else if (collectionsDo != null && localName.equalsIgnoreCase("ModifiedTime")) {
			collectionsDo.modifiedTime = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CreatedDate")) {
			collectionsDo.createdDate = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CtreatedTime")) {
			collectionsDo.createdTime = currentValue.toString();
		} else if (localName.equalsIgnoreCase("TrxStatus")) {
			collectionsDo.trxStatus = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CollectionDepositeDco")) {
			vecCollections.add(collectionsDo);
		} else if (localName.equalsIgnoreCase("CollectionDepositeDcoList")) {
			// An empty list, such as a list element with no record children, makes no database
			// call.
			if(vecCollections != null && vecCollections.size() > 0) {
				insertCollectionData(vecCollections);
			}
		}		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text between an end tag and the next start tag is dropped because the flag is false
		// there, and appending keeps a value whole when SAX delivers it in chunks.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));

		}
	}
	
	private void insertCollectionData(Vector<CollectionDepositDO> vec){
		CommonDA da=new CommonDA();
		da.insertCollectionDepositDataSync(vec);
	}

}
