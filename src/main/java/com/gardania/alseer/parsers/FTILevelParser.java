/*
 * Reads one FTI level list (level 4, 5 or 6) into FTILevelDO objects and inserts it through
 * InventoryDA. The constructor flags decide which list and record tag names are recognised. Field
 * tags are mapped without regard to level. When a recognised list closes, the first true flag,
 * checked in the order 4, 5, 6, picks the insert method.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.FTILevelDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FTILevelParser extends BaseHandler{

	/**
	 * More than one flag may be true. Tags for each enabled level are then recognised, but the
	 * insert always goes to the lowest enabled level. For example, with isLevel4 and isLevel6
	 * true, a closing FTI_Level6Datas calls insertFTI_Level4.
	 */
	public FTILevelParser(Context con, boolean isLevel4,
			boolean isLevel5,  boolean isLevel6) {
		super(con);
		this.islevel4 = isLevel4;
		this.islevel5 = isLevel5;
		this.islevel6 = isLevel6;

	}
	private FTILevelDO storeGroupKPIDO;
	private Vector<FTILevelDO> vecStoreGroupKPIDOS;
	private boolean islevel4;
	private boolean islevel5;
	private boolean islevel6;

	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException
	{
		currentElement = true;
		currentValue = new StringBuilder();
		
		// A list tag for a level that is not enabled falls through and leaves the vector as it
		// was.
		if( (islevel4 && localName.equalsIgnoreCase("FTI_Level4Datas"))
				|| (islevel5 && localName.equalsIgnoreCase("FTI_Level5Datas"))
				|| (islevel6 && localName.equalsIgnoreCase("FTI_Level6Datas")) )
		{
			vecStoreGroupKPIDOS = new Vector<FTILevelDO>();
		}
		
		else if( (islevel4 && localName.equalsIgnoreCase("FTI_Level4Dco"))
				|| (islevel5 && localName.equalsIgnoreCase("FTI_Level5Dco"))
				|| (islevel6 && localName.equalsIgnoreCase("FTI_Level6Dco")) )
		{
			// Each enabled record start makes a new FTILevelDO, so records already added are not
			// overwritten.
			storeGroupKPIDO = new FTILevelDO();
		}

	}


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement)
		{
			currentValue.append(ch,start, length);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		
		// Field tags expect a record to be open, so they must appear inside an enabled
		// FTI_LevelNDco element.
		if(localName.equalsIgnoreCase("Id"))
		{
			storeGroupKPIDO.Id = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("Code"))
		{
			storeGroupKPIDO.Code = currentValue.toString();
		}
		
		else if(localName.equalsIgnoreCase("Description"))
		{
			storeGroupKPIDO.Description = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("SalesOrgCode"))
		{
			storeGroupKPIDO.SalesOrgCode = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("ParentCode"))
		{
			storeGroupKPIDO.ParentCode = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("IsActive"))
		{
			storeGroupKPIDO.IsActive = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("ArabicDescription"))
		{
			storeGroupKPIDO.ArabicDescription = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("CreatedBy"))
		{
			storeGroupKPIDO.CreatedBy = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("ModifiedBy"))
		{
			storeGroupKPIDO.ModifiedBy = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("CreatedOn"))
		{
			storeGroupKPIDO.CreatedOn = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("ModifiedOn"))
		{
			storeGroupKPIDO.ModifiedOn = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("Attribute1"))
		{
			storeGroupKPIDO.Attribute1 = currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("Attribute2"))
		{
			storeGroupKPIDO.Attribute2 = currentValue.toString();
		}
		
		else if ((islevel4 && localName.equalsIgnoreCase("FTI_Level4Dco"))
				|| (islevel5 && localName.equalsIgnoreCase("FTI_Level5Dco"))
				|| (islevel6 && localName.equalsIgnoreCase("FTI_Level6Dco"))) {

			vecStoreGroupKPIDOS.add(storeGroupKPIDO);
			
		}
		else if((islevel4 && localName.equalsIgnoreCase("FTI_Level4Datas"))
				|| (islevel5 && localName.equalsIgnoreCase("FTI_Level5Datas"))
				|| (islevel6 && localName.equalsIgnoreCase("FTI_Level6Datas")))
			{
					// Nothing is inserted when the list is empty or its start tag was never
					// recognised.
					if(vecStoreGroupKPIDOS != null && vecStoreGroupKPIDOS.size() > 0)
					{
						// The flags are tested in the order 4, 5, 6, so at most one insert runs
						// for each list close.
						if(islevel4){
							InventoryDA inventoryDA = new InventoryDA();
							inventoryDA.insertFTI_Level4(vecStoreGroupKPIDOS);
						}
						else if(islevel5){
							InventoryDA inventoryDA = new InventoryDA();
							inventoryDA.insertFTI_Level5(vecStoreGroupKPIDOS);
						}
						else if(islevel6){
							InventoryDA inventoryDA = new InventoryDA();
							inventoryDA.insertFTI_Level6(vecStoreGroupKPIDOS);
						}
					}
			}
		
	}

}
