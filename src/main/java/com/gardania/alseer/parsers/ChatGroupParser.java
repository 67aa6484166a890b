package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.ChatGroupDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;

/**
 * Parses ChatGroups/ChatGroupDco{GroupKey, GroupName} of GetChatGroup into ChatGroupDO objects.
 */
public class ChatGroupParser extends BaseHandler {

	private final ArrayList<ChatGroupDO> arrChatGroup = new ArrayList<ChatGroupDO>();
	private ChatGroupDO chatGroupDO;

	public ChatGroupParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("ChatGroupDco"))
			chatGroupDO = new ChatGroupDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (chatGroupDO == null)
			return;
		if (localName.equalsIgnoreCase("GroupKey"))
			chatGroupDO.groupKey = currentValue.toString();
		else if (localName.equalsIgnoreCase("GroupName"))
			chatGroupDO.groupName = currentValue.toString();
		else if (localName.equalsIgnoreCase("ChatGroupDco")) {
			arrChatGroup.add(chatGroupDO);
			chatGroupDO = null;
		}
	}

	public ArrayList<ChatGroupDO> getData() {
		return arrChatGroup;
	}
}
