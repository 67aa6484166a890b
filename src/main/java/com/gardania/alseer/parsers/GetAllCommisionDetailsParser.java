/*
 * Reads a SAX stream holding two lists, commission route payouts and commission KPI
 * configurations, into two vectors. It also copies status, server time and modified date and time
 * into a SynLogDO. PARSE_TYPE is set by whichever list container opened most recently. It decides
 * whether shared tag names such as KPI fill a payout record or a KPI config record. Both vectors
 * are stored through InventoryDA only when CommissionRouteDetailsDcos closes. Records parsed after
 * that point are therefore not stored by this handler.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.CommissionKPIConfigDO;
import com.gardania.alseer.salesman.dataobject.CommissionRoutePayoutDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses commission route payouts and commission KPI configurations.
 */
public class GetAllCommisionDetailsParser extends BaseHandler
{

	private final int TYPE_MOVEMENT_HEADER = 1;
	private final int TYPE_MOVEMENT_DETAILS = 2;
	/**
	 * Holds -1 until a list container opens. In that state the switch falls to default, so record
	 * field tags are ignored.
	 */
	private int PARSE_TYPE = -1;

	private CommissionRoutePayoutDO loadRequestDO;
	private CommissionKPIConfigDO loadRequestDetailDO;
	private Vector<CommissionRoutePayoutDO> vecVanStocks;
	private Vector<CommissionKPIConfigDO> vecKPICOnfigs;

	/**
	 * Filled from matching tags anywhere in the document, whatever the value of PARSE_TYPE.
	 */
	private SynLogDO synLogDO;

	public GetAllCommisionDetailsParser(Context context, String synFrom)
	{
		super(context);

		synLogDO = new SynLogDO();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("objCommissionRoutePayoutDcos"))
		{
			// From here until the KPI config container opens, field tags fill payout records.
			PARSE_TYPE = TYPE_MOVEMENT_HEADER;
			vecVanStocks = new Vector<CommissionRoutePayoutDO>();
		}
		else if (localName.equalsIgnoreCase("CommissionRoutePayoutDco"))
		{
			loadRequestDO = new CommissionRoutePayoutDO();
		}

		else if (localName.equalsIgnoreCase("objCommissionKPIConfigDcos"))
		{
			// From this point, tags shared with payouts, such as KPI, go to the config record
			// instead.
			PARSE_TYPE = TYPE_MOVEMENT_DETAILS;
			vecKPICOnfigs = new Vector<CommissionKPIConfigDO>();
		}
		else if (localName.equalsIgnoreCase("CommissionKPIConfigDco"))
		{
			loadRequestDetailDO = new CommissionKPIConfigDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		currentElement = false;

		// This if-chain and the switch below are not exclusive, so every closing tag passes
		// through both.
		if (localName.equalsIgnoreCase("Status"))
		{
			synLogDO.action = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ServerTime"))
		{
			synLogDO.TimeStamp = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ModifiedDate"))
		{
			synLogDO.UPMJ = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ModifiedTime"))
		{
			synLogDO.UPMT = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CommissionRouteDetailsDcos"))
		{
			// Both vectors are stored only when this tag closes. Lists whose containers have not
			// yet opened are skipped because their vectors are still null.
			insertMovementDetailsDetail();
		}

		// For example, a KPI tag read while PARSE_TYPE is 1 sets loadRequestDO.KPI. The same tag
		// read after objCommissionKPIConfigDcos opens sets loadRequestDetailDO.KPI.
		switch (PARSE_TYPE)
		{
		case TYPE_MOVEMENT_HEADER:

			if (localName.equalsIgnoreCase("UserCode"))
			{
				loadRequestDO.UserCode = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("RouteCode"))
			{
				loadRequestDO.RouteCode = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("Period"))
			{
				loadRequestDO.Period = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("KPI"))
			{
				loadRequestDO.KPI = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("Target"))
			{
				loadRequestDO.Target = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("Achievement"))
			{
				loadRequestDO.Achievement = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("AchievementPercentage"))
			{
				loadRequestDO.AchievementPercentage = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("CommissionPayout"))
			{
				loadRequestDO.CommissionPayout = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("MaxPayout"))
			{
				loadRequestDO.MaxPayout = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("SequenceNo"))
			{
				loadRequestDO.SequenceNo = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("CommissionRoutePayoutDco"))
			{
				// A payout is queued only when its closing tag arrives, after all of its fields
				// have been set.
				vecVanStocks.add(loadRequestDO);
			}
			break;
		case TYPE_MOVEMENT_DETAILS:

			if (localName.equalsIgnoreCase("KPI"))
			{
				loadRequestDetailDO.KPI = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("Range"))
			{
				loadRequestDetailDO.Range = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("Points"))
			{
				loadRequestDetailDO.Points = currentValue.toString();
			}
			else if (localName.equalsIgnoreCase("CommissionKPIConfigDco"))
			{
				// Config records are collected the same way as payouts, one per closing
				// CommissionKPIConfigDco.
				vecKPICOnfigs.add(loadRequestDetailDO);
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * Stores the parsed commission payouts and KPI configurations
	 */
	private void insertMovementDetailsDetail() 
	{
		// A new InventoryDA is created for each call.
		InventoryDA inventoryDA = new InventoryDA();

		// Each list is written only if it was created and holds at least one record. Either list
		// can be absent without blocking the other.
		if (vecVanStocks != null && vecVanStocks.size() > 0) 
		{
			inventoryDA.insertUpdateCommssionDetails(vecVanStocks);
		}
		
		if (vecKPICOnfigs != null && vecKPICOnfigs.size() > 0) 
		{
			inventoryDA.insertUpdateCommssionKPIConfigDetails(vecKPICOnfigs);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Appends text chunks only while inside an element, so text between a closing tag and the
		// next opening tag is ignored.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}
}
