package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses GetAppActiveStatus: Movements/MovementDco{MovementCode, AppMovementId, MovementStatus,
 * SAPMovementCode, ModifiedDate, ModifiedTime} of the van's load and unload requests. The
 * statuses (approved, shipped, ...) set by the warehouse are written to the local movements,
 * and ModifiedDate/ModifiedTime become the "GetAppActiveStatus" sync log.
 */
public class GetAllMovements extends BaseHandler {

	private final String vanCode;
	private final Vector<LoadRequestDO> vecMovements = new Vector<LoadRequestDO>();
	private LoadRequestDO loadRequestDO;
	private final SynLogDO synLogDO = new SynLogDO();

	public GetAllMovements(Context context, String vanCode) {
		super(context);
		this.vanCode = vanCode;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("MovementDco")) {
			loadRequestDO = new LoadRequestDO();
			loadRequestDO.UserCode = vanCode;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (loadRequestDO == null) {
			if (localName.equalsIgnoreCase("ModifiedDate"))
				synLogDO.UPMJ = value;
			else if (localName.equalsIgnoreCase("ModifiedTime"))
				synLogDO.UPMT = value;
			else if (localName.equalsIgnoreCase("ServerTime"))
				synLogDO.TimeStamp = value;
		} else if (localName.equalsIgnoreCase("MovementCode"))
			loadRequestDO.MovementCode = value;
		else if (localName.equalsIgnoreCase("AppMovementId"))
			loadRequestDO.AppMovementId = value;
		else if (localName.equalsIgnoreCase("MovementStatus"))
			loadRequestDO.MovementStatus = value;
		else if (localName.equalsIgnoreCase("SAPMovementCode"))
			loadRequestDO.SAP_MOVEMENT_CODE = value;
		else if (localName.equalsIgnoreCase("ModifiedDate"))
			loadRequestDO.ModifiedDate = value;
		else if (localName.equalsIgnoreCase("MovementDco")) {
			vecMovements.add(loadRequestDO);
			loadRequestDO = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		if (vecMovements.size() > 0)
			new InventoryDA().updateMovementsFromServer(vecMovements);
		if (synLogDO.UPMJ.length() > 0) {
			synLogDO.entity = "GetAppActiveStatus";
			new SynLogDA().insertSynchLog(synLogDO);
		}
	}
}
