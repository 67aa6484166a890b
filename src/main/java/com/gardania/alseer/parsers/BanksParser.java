package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * The master data's Banks section (BankDco: BankCode, BankName, BankID) into tblBanks when the
 * list closes; the banks of cheques, online transfers and deposits.
 */
public class BanksParser extends BaseHandler {

	private Vector<String[]> vecBanks;
	private String[] bank;

	public BanksParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Banks"))
			vecBanks = new Vector<String[]>();
		else if (localName.equalsIgnoreCase("BankDco"))
			bank = new String[]{"", "", ""};
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("BankCode"))
			bank[0] = currentValue.toString();
		else if (localName.equalsIgnoreCase("BankName"))
			bank[1] = currentValue.toString();
		else if (localName.equalsIgnoreCase("BankID"))
			bank[2] = currentValue.toString();
		else if (localName.equalsIgnoreCase("BankDco"))
			vecBanks.add(bank);
		else if (localName.equalsIgnoreCase("Banks") && vecBanks != null && !vecBanks.isEmpty())
			new CommonDA().insertBanks(vecBanks);
	}
}
