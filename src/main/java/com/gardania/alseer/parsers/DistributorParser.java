/*
 * Reads a list of distributor records from an XML response into DistributorDO objects and saves
 * them through CommonDA. startElement clears the text buffer for each element and opens a new
 * vector or record at the list and record tags. characters collects the element's text. endElement
 * copies that text into the matching field of the current record, adds the record to the vector
 * when its tag closes, and writes the vector when the list tag closes. Field tags are ignored
 * until the list tag "objDistributorDco" has been seen.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.DistributorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DistributorParser extends BaseHandler
{

	public DistributorParser(Context con) {
		super(con);
	}

	private DistributorDO objDistributorDO;
	private Vector<DistributorDO> vecDistributorDO;

	/**
	 * ENABLE and DISABLE are only compared with each other, so their values carry no other
	 * meaning.
	 */
	private final int ENABLE = 100;
	private final int DISABLE = 200;
	/**
	 * Starts disabled and is never set back, so after the first list tag every later field tag is
	 * mapped for the rest of this parser's life.
	 */
	private int ENABLE_PARSING = DISABLE;


	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException
	{	
		currentElement = true;
		// A new buffer for each element means a parent's text is lost once a child starts, so only
		// leaf elements give usable values.
		currentValue = new StringBuilder();    

		// Tag names are compared without regard to case, so "OBJDISTRIBUTORDCO" also opens the
		// list.
		if(localName.equalsIgnoreCase("objDistributorDco"))
		{
			ENABLE_PARSING = ENABLE;
			vecDistributorDO = new Vector<DistributorDO>();
		}
		else if(localName.equalsIgnoreCase("DistributorDco") )
		{
			objDistributorDO = new DistributorDO();

		}

	}


	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;

		// Field tags expect a DistributorDO to be open, so they must sit inside a DistributorDco
		// element.
		if(ENABLE_PARSING == ENABLE )
		{
			if(localName.equalsIgnoreCase("Code"))
			{
				objDistributorDO.Code = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("Description"))
			{
				objDistributorDO.Description = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("RegionCode"))
			{
				objDistributorDO.RegionCode = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("SalesOrgCode"))
			{
				objDistributorDO.SalesOrgCode = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("IsActive"))
			{
				objDistributorDO.IsActive = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("CreatedBy"))
			{
				objDistributorDO.CreatedBy = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("ModifiedBy"))
			{
				objDistributorDO.ModifiedBy = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("CutoffDays"))
			{
				// CutoffDays and AutoApproveEnabled are the only fields converted with
				// StringUtils.getInt; every other value is stored as raw text.
				objDistributorDO.CutoffDays = StringUtils.getInt(currentValue.toString());
			}
			else if(localName.equalsIgnoreCase("AutoApproveEnabled"))
			{
				objDistributorDO.AutoApproveEnabled = StringUtils.getInt(currentValue.toString());
			}
			else if(localName.equalsIgnoreCase("Latitude"))
			{
				objDistributorDO.Latitude = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("Longitude"))
			{
				objDistributorDO.Longitude = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("CreatedOn"))
			{
				objDistributorDO.CreatedOn = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("ModifiedOn"))
			{
				objDistributorDO.ModifiedOn = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("ModifiedDate"))
			{
				objDistributorDO.ModifiedDate = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("ModifiedTime"))
			{
				objDistributorDO.ModifiedTime = currentValue.toString();
			} 
			else if(localName.equalsIgnoreCase("DistributorDco") )
			{
				// The next DistributorDco start makes a new object, so records already added are
				// not overwritten by later fields.
				vecDistributorDO.add(objDistributorDO);
			}
			else if(localName.equalsIgnoreCase("objDistributorDco") )
			{
				// An empty list writes nothing to the database.
				if(vecDistributorDO != null && vecDistributorDO.size() > 0)
				{
					insertDistributorData(vecDistributorDO);
				}
			}
		}
	}


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement)
		{
			currentValue.append(new String(ch,start,length));
		}
	}

	private void insertDistributorData(Vector<DistributorDO> vecDistributorDO2) 
	{
		CommonDA da = new CommonDA();
		da.insertDistributorData(vecDistributorDO2);
	}


}
