/*
 * Streams target records out of XML through SAX callbacks and writes them to the database in
 * batches through UserInfoDA. startElement resets the shared text buffer at every tag. It opens
 * the list and the data-access object at objCommonTargetDcos, and a fresh CommonTargetDO at each
 * CommonTargetDco. endElement copies the buffered text into the field named by the closing tag.
 * Each closed CommonTargetDco joins the list, which is flushed once it holds more than 400
 * records, and the rest is flushed when objCommonTargetDcos closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CommonTargetDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CommonTargetParser extends BaseHandler {

	private CommonTargetDO objCommonTarget;
	private Vector<CommonTargetDO> vecCommonTarget;
	private UserInfoDA userInfoDA;
	/**
	 * Running total of closed records across all batches; the list is emptied after each batch but
	 * this total keeps counting, so the log shows overall progress.
	 */
	private int completedCount =0;

	public CommonTargetParser(Context applicationContext) {
		super(applicationContext);
	}

	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Every tag starts a new buffer, so each leaf value is captured alone and text a parent
		// holds before its child is dropped.
		this.currentElement = true;
		this.currentValue = new StringBuilder();
		if (name.equalsIgnoreCase("objCommonTargetDcos")) {
			userInfoDA=new UserInfoDA();
			vecCommonTarget = new Vector<CommonTargetDO>();
		} else if (name.equalsIgnoreCase("CommonTargetDco")) {
			objCommonTarget = new CommonTargetDO();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one value across several calls, so chunks are appended; after any closing
		// tag the flag is false, so whitespace between tags is ignored.
		if (currentElement) {
			currentValue.append(ch, start, length);
		}


	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		this.currentElement = false;
		// Leaf tags are matched case-insensitively by local name, and each one writes into the
		// CommonTargetDO opened by the enclosing CommonTargetDco.
		if (localName.equalsIgnoreCase("TargetId")) {
			//TargetId
			objCommonTarget.TargetId=StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("TimeFrame")) {
			//TimeFrame
			objCommonTarget.TimeFrame=currentValue.toString();
		} else if (localName.equalsIgnoreCase("StartDate")) {
			//	 	StartDate
			objCommonTarget.StartDate = currentValue.toString();
		} else if (localName.equalsIgnoreCase("EndDate")) {
			//	 	EndDate
			objCommonTarget.EndDate=currentValue.toString();
		} else if (localName.equalsIgnoreCase("Year")) {
			//	 	Year 		
			objCommonTarget.Year=StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("Semister")) {
			//	 	Semister 	
			objCommonTarget.Semister=StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("Quarter")) {
			//	 	Quarter 	
			objCommonTarget.Quarter=StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("Month")) {
			//	 	Month 		
			objCommonTarget.Month=StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("Week")) {
			//	 	Week 		
			objCommonTarget.Week=StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("Day")) {
			//	 	Day 		
			objCommonTarget.Day=StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("SalesmanCode")) {
			//	 	SalesmanCode
			objCommonTarget.SalesmanCode=currentValue.toString();
		} else if (localName.equalsIgnoreCase("Amount")) {
			//	 	Amount 		
			objCommonTarget.Amount=StringUtils.getDouble(currentValue.toString());
		} else if (localName.equalsIgnoreCase("Currency")) {
			//	 	Currency 	
			objCommonTarget.Currency=currentValue.toString();
		} else if (localName.equalsIgnoreCase("Quantity")) {
			//	 	Quantity 	
			objCommonTarget.Quantity=StringUtils.getFloat(currentValue.toString());
		} else if (localName.equalsIgnoreCase("UOM")) {
			//	 	UOM 		
			objCommonTarget.UOM=currentValue.toString();
		} else if (localName.equalsIgnoreCase("ItemLevel")) {
			//	 	ItemLevel 	
			objCommonTarget.ItemLevel=currentValue.toString();
		} else if (localName.equalsIgnoreCase("ItemKey")) {
			//	 	ItemKey 	
			objCommonTarget.ItemKey=currentValue.toString();
		} else if (localName.equalsIgnoreCase("CustomerLevel")) {
			//	 	CustomerLevel 	
			objCommonTarget.CustomerLevel=currentValue.toString();
		} else if (localName.equalsIgnoreCase("CustomerKey")) {
			//	 	CustomerKey 	
			objCommonTarget.CustomerKey=currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsActive")) {
			// Only a case-insensitive "true" sets the flag; any other text, including an empty
			// value, leaves IsActive as it was.
			if(currentValue.toString().equalsIgnoreCase("true"))
				objCommonTarget.IsActive=true;
		} else if (localName.equalsIgnoreCase("RouteCode")) {
			objCommonTarget.RouteCode=currentValue.toString();

		} else if (localName.equalsIgnoreCase("SalesorgCode")) {

			objCommonTarget.SalesorgCode=currentValue.toString();
		} else if (localName.equalsIgnoreCase("WastageTarget")) {	
			objCommonTarget.WastageTarget=StringUtils.getDouble(currentValue.toString());
		} else if (localName.equalsIgnoreCase("ModifiedDate")) {
			// A ModifiedDate or ModifiedTime tag that arrives before any CommonTargetDco has
			// opened is skipped.
			if (null != objCommonTarget) {
				objCommonTarget.ModifiedDate =StringUtils.getInt(currentValue.toString());
			}

		} else if (localName.equalsIgnoreCase("ModifiedTime")) {
			if (null != objCommonTarget) {
				objCommonTarget.ModifiedTime =StringUtils.getInt(currentValue.toString());
			}

		} else if (localName.equalsIgnoreCase("CommonTargetDco")) {
			vecCommonTarget.add(objCommonTarget);
			completedCount++;
			// Insert in batches to keep memory usage bounded
			if (vecCommonTarget.size() > 400) {
				// A flush happens when the 401st record arrives: with 1000 records, inserts run at
				// counts 401 and 802, and the remaining 198 go out when the wrapper closes.
				insertCommonTargetData(vecCommonTarget);
				// Emptying the list after the insert keeps rows already written from being sent
				// again by the next batch or the final flush.
				vecCommonTarget.clear();

				Log.e("completedCount",""+completedCount);
			}
		} else if (localName.equalsIgnoreCase("objCommonTargetDcos")) {
			// Inserts the leftover partial batch; it is skipped when a batch flush left the list
			// empty, e.g. with exactly 401 records.
			if (null != vecCommonTarget && vecCommonTarget.size() > 0) {
				insertCommonTargetData(vecCommonTarget);
			}
		}
	}


	/**
	 * Uses the UserInfoDA created when objCommonTargetDcos opened.
	 */
	public void insertCommonTargetData(Vector<CommonTargetDO> vecCommonTarget)
	{
		userInfoDA.insertCommonTargetData(vecCommonTarget);
	}
}
