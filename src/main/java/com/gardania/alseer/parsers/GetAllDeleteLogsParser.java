package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.DeleteItemsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.GetAllDeleteLogDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses GetAllDeleteLogs: DeleteLogs/DeleteLogDco{Module, EntityId, EntityId2, EntityId3,
 * Action}. At the end the server-side deletions are applied locally (DeleteItemsDA) for the
 * user's route, and ModifiedDate/ModifiedTime become the "GetAllDeleteLogs" sync log.
 */
public class GetAllDeleteLogsParser extends BaseHandler {

	private final Vector<GetAllDeleteLogDO> vecDeleteLogs = new Vector<GetAllDeleteLogDO>();
	private GetAllDeleteLogDO deleteLogDO;
	private final SynLogDO synLogDO = new SynLogDO();

	public GetAllDeleteLogsParser(Context context, String userId) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("DeleteLogDco"))
			deleteLogDO = new GetAllDeleteLogDO();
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
		else if (deleteLogDO == null)
			return;
		else if (localName.equalsIgnoreCase("Module"))
			deleteLogDO.Module = value;
		else if (localName.equalsIgnoreCase("EntityId"))
			deleteLogDO.EntityId = value;
		else if (localName.equalsIgnoreCase("EntityId2"))
			deleteLogDO.EntityId2 = value;
		else if (localName.equalsIgnoreCase("EntityId3"))
			deleteLogDO.EntityId3 = value;
		else if (localName.equalsIgnoreCase("Action"))
			deleteLogDO.Action = value;
		else if (localName.equalsIgnoreCase("DeleteLogDco")) {
			vecDeleteLogs.add(deleteLogDO);
			deleteLogDO = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		if (vecDeleteLogs.size() > 0)
			new DeleteItemsDA().deleteRecords(vecDeleteLogs, preference.getStringFromPreference("ROUTE_CODE", ""));
		if (synLogDO.UPMJ.length() > 0) {
			synLogDO.entity = "GetAllDeleteLogs";
			new SynLogDA().insertSynchLog(synLogDO);
		}
	}
}
