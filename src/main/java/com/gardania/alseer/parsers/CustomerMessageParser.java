package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.MessageDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.CustomerMessageDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses getMessagesForApp: Messages/MessageDco{MessageId, From, To, MessageBody, MessageDate,
 * IsRead, Title} into tblMessages (through MessageDA), then records the reply's ModifiedDate and
 * ModifiedTime as the "getMessagesForApp" sync log for the next incremental request.
 */
public class CustomerMessageParser extends BaseHandler {

	private Vector<CustomerMessageDO> vecMessages;
	private CustomerMessageDO messageDO;
	private final SynLogDO synLogDO = new SynLogDO();

	public CustomerMessageParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Messages"))
			vecMessages = new Vector<CustomerMessageDO>();
		else if (localName.equalsIgnoreCase("MessageDco"))
			messageDO = new CustomerMessageDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("ModifiedDate"))
			synLogDO.UPMJ = value;
		else if (localName.equalsIgnoreCase("ModifiedTime"))
			synLogDO.UPMT = value;
		else if (localName.equalsIgnoreCase("ServerTime"))
			synLogDO.TimeStamp = value;
		else if (messageDO == null)
			return;
		else if (localName.equalsIgnoreCase("MessageId"))
			messageDO.strMessageID = value;
		else if (localName.equalsIgnoreCase("From"))
			messageDO.strFROMID = value;
		else if (localName.equalsIgnoreCase("To"))
			messageDO.strTOID = value;
		else if (localName.equalsIgnoreCase("MessageBody"))
			messageDO.strMessage = value;
		else if (localName.equalsIgnoreCase("MessageDate"))
			messageDO.strMessageDate = value;
		else if (localName.equalsIgnoreCase("IsRead"))
			messageDO.ISREAD = value;
		else if (localName.equalsIgnoreCase("Title"))
			messageDO.Title = value;
		else if (localName.equalsIgnoreCase("MessageDco")) {
			vecMessages.add(messageDO);
			messageDO = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		if (vecMessages != null && vecMessages.size() > 0)
			new MessageDA().insertIntoMessage(vecMessages);
		if (synLogDO.UPMJ != null && synLogDO.UPMJ.length() > 0) {
			synLogDO.entity = "getMessagesForApp";
			new SynLogDA().insertSynchLog(synLogDO);
		}
	}
}
