/*
 * Parses a SAX stream of productivity settings into ProductiveCallDO records and stores them
 * through CommonDA once the response element closes. startElement resets the shared text buffer
 * for every element and creates either the list or a new record. characters appends text while an
 * element is open. endElement copies the buffered text into the current record's fields, adds the
 * record to the list when its own element closes, and inserts the whole list when
 * ProductivitySettingResponses closes. Field elements assume their list and record elements have
 * already opened, because both are only created in startElement.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.ProductiveCallDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProductiveCallConfigurationParser extends BaseHandler {
  
  
  
  /**
   * Created when ProductivitySettingResponses opens and grows as each ProductivitySettingDco
   * closes, so a second response element in one stream starts over with an empty list.
   */
  private Vector<ProductiveCallDO>    vecProductiveCallDOs;
  
  /**
   * Record currently being filled; each field value lands on whichever record was opened last.
   */
  private ProductiveCallDO                  productiveCallDO;
  
  
  /**
   * Constructor to initialize a new instance of class ProductiveCallConfigurationParser
   * 
   * @param context
   */
  public ProductiveCallConfigurationParser(Context context) {
    super(context);
  }
  
 
  @Override
  public void startElement(String namespaceURI, String localName, String strQname, Attributes attributes) throws SAXException {
    currentElement = true;
    // A new buffer per start tag means only text after the latest opening tag is kept, which for a
    // leaf element is exactly its value.
    currentValue = new StringBuilder();
    
    if (localName.equalsIgnoreCase("ProductivitySettingResponses")) {
      vecProductiveCallDOs = new Vector<ProductiveCallDO>();
    } else if (localName.equalsIgnoreCase("ProductivitySettingDco")) {
      productiveCallDO = new ProductiveCallDO();
    }
  }
  
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    currentElement = false;
    
    if (localName.equalsIgnoreCase("ProductivitySettingsID")) {
      // Values are stored as the raw text received, with no numeric conversion; for example
      // SalesAmount keeps "12.50" as a string.
      productiveCallDO.ProductivitySettingsID = currentValue.toString();
    } else if (localName.equalsIgnoreCase("SalesOrgCode")) {
      productiveCallDO.SalesOrgCode = currentValue.toString();
    } else if (localName.equalsIgnoreCase("CustomerGroupCode")) {
      productiveCallDO.CustomerGroupCode = currentValue.toString();
    } else if (localName.equalsIgnoreCase("SalesAmount")) {
      productiveCallDO.SalesAmount = currentValue.toString();
    } else if (localName.equalsIgnoreCase("NoLineItems")) {
      productiveCallDO.NoLineItems = currentValue.toString();
    } else if (localName.equalsIgnoreCase("CollectionAmount")) {
      productiveCallDO.CollectionAmount = currentValue.toString();
    }else if (localName.equalsIgnoreCase("Condition")) {
      productiveCallDO.Condition = currentValue.toString();
    }
   
    else if (localName.equalsIgnoreCase("ProductivitySettingDco")) {
      vecProductiveCallDOs.add(productiveCallDO);
    } else if (localName.equalsIgnoreCase("ProductivitySettingResponses")) {
      
      // A response with no records writes nothing to the database.
      if (null != vecProductiveCallDOs && vecProductiveCallDOs.size() > 0) {
        insertProductiveCalls(vecProductiveCallDOs);
      }
    }
  }
  
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    if (currentElement) {
      currentValue.append(new String(ch, start, length));
    }
  }
  
  
  private void insertProductiveCalls(Vector<ProductiveCallDO> vec) {
    CommonDA commonDA = new CommonDA();
    commonDA.insertProductiveCalls(vec);
  }
}
