package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the Channels section (ChannelDco{Code, Name}) or the SubChannels section
 * (SubChannelDco{Code, Name, ParentCode: its channel}) of GetCommonMasterDataSync, the customer
 * channels the customer screens offer, stored through MasterDA.insertChannels when the section closes.
 */
public class ChannelsParser extends BaseHandler {

	private final boolean isSubChannel;
	private Vector<NameIDDo> vecChannels;
	private NameIDDo channel;

	public ChannelsParser(Context context, boolean isSubChannel) {
		super(context);
		this.isSubChannel = isSubChannel;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Channels") || localName.equalsIgnoreCase("SubChannels"))
			vecChannels = new Vector<NameIDDo>();
		else if (localName.equalsIgnoreCase("ChannelDco") || localName.equalsIgnoreCase("SubChannelDco"))
			channel = new NameIDDo();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("Channels") || localName.equalsIgnoreCase("SubChannels")) {
			if (vecChannels != null && vecChannels.size() > 0)
				new MasterDA().insertChannels(vecChannels, isSubChannel);
		} else if (channel == null)
			return;
		else if (localName.equalsIgnoreCase("Code"))
			channel.strId = value;
		else if (localName.equalsIgnoreCase("Name"))
			channel.strName = value;
		else if (localName.equalsIgnoreCase("ParentCode"))
			channel.parentID = value;
		else if (localName.equalsIgnoreCase("ChannelDco") || localName.equalsIgnoreCase("SubChannelDco")) {
			vecChannels.add(channel);
			channel = null;
		}
	}
}
