/*
 * Reads the reply to a registered-customer push and collects the changes the server accepted.
 * ENABLE_PARSING stays DISABLE until RegisteredCustomerChangeLogStatusDcoList opens. Before that
 * point only a Status element is read; it is kept in strStatus and later compared with Success by
 * getResponseStatus. Once parsing is enabled, each RegisteredCustomerChangeLogStatusDco gets a
 * fresh InsertCustoDo holding the change UID, and the record is kept only if the last Status read
 * was 1. getPushedCustomers returns null if the list element never appeared.
 */
package com.gardania.alseer.parsers;

import com.gardania.alseer.salesman.dataobject.InsertCustoDo;

import java.io.InputStream;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @category Parsing of Successful status for customer(with on order) push
 */
public class RegisteredCustomerChangeParser extends BaseHandler {
  
  private Vector<InsertCustoDo>   vecCustomerSiteIdDco;
  
  private String                  Msg;
  
  private InsertCustoDo           objInsertCustomer;
  
  private final int               ENABLE                  = 100;
  private final int               DISABLE                 = 200;
  
  /**
   * Not reset when a new record opens, so a record without its own Status element inherits the
   * previous record's value.
   */
  private boolean                 status                  = false;
  
  private String                  customerSiteId          = "";
  
  /**
   * Switches once, from DISABLE to ENABLE, and never switches back during a parse.
   */
  private int                     ENABLE_PARSING          = DISABLE;
  
  private String                  strStatus               = "";
  
  public RegisteredCustomerChangeParser(InputStream xmlStream) {
    super(xmlStream);
    
    
    
  }
  
  
  @Override
  public void startElement(String namespaceURI, String localName, String strQname, Attributes attributes) throws SAXException {
    currentElement = true;
    currentValue = new StringBuilder();
    
    if (localName.equalsIgnoreCase("RegisteredCustomerChangeLogStatusDcoList")) {
      ENABLE_PARSING = ENABLE;
      vecCustomerSiteIdDco = new Vector<InsertCustoDo>();
    } else if (localName.equalsIgnoreCase("RegisteredCustomerChangeLogStatusDco")) {
      objInsertCustomer = new InsertCustoDo();
    }
  }
 
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    currentElement = false;
    switch (ENABLE_PARSING) {
      case ENABLE:
        if (localName.equalsIgnoreCase("Status")) {
          // Only the text 1, compared case-insensitively, counts as accepted; for example "0" or "
          // 1" with spaces gives false.
          if (currentValue.toString().equalsIgnoreCase("1")) {
            status = true;
          } else {
            status = false;
          }
        } else if (localName.equalsIgnoreCase("RegisteredCustomerChangeUID")) {
          objInsertCustomer.strOldSiteId = currentValue.toString();
        } else if (localName.equalsIgnoreCase("RegisteredCustomerChangeLogStatusDco")) {
          // Rejected records are dropped rather than stored with a flag, so the vector holds only
          // accepted changes.
          if (status) {
            vecCustomerSiteIdDco.add(objInsertCustomer);
          }
        }
        break;
      case DISABLE:
        if (localName.equalsIgnoreCase("Status")) {
          // Once the list has opened this branch is no longer taken, so only a Status that comes
          // before the list sets the overall result.
          strStatus = currentValue.toString();
        }
        break;
      
      default:
        break;
    }
  }
  
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    if (currentElement) {
      currentValue.append(new String(ch, start, length));
    }
  }
  
  public boolean getResponseStatus() {
    // Any value other than Success, including a missing Status element, gives false.
    if (strStatus != null) {
      if (strStatus.equalsIgnoreCase("Success")) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
  
  public Vector<InsertCustoDo> getPushedCustomers() {
    return vecCustomerSiteIdDco;
  }
}
