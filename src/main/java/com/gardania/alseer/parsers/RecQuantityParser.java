/*
 * Streams RecItemDco records from a SAX response into RecDO objects and writes them to the
 * database in batches through CommonDA. Each field element's text is copied into the current
 * record. When a record closes it joins vecRecDO, which is flushed and cleared once it exceeds 400
 * entries, and any remainder is flushed when RecItems closes. The first flush of a parser instance
 * deletes the stored rec quantities before inserting, so one parse replaces the old data and later
 * batches append to it.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.RecDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecQuantityParser extends BaseHandler {
  
  private Vector<RecDO> vecRecDO;
  
  /**
   * Counts every record seen, including those already flushed; it is only used for logging.
   */
  private int           completedCount;
  
  /**
   * True until the first insert, so the delete runs once per parser instance rather than once per
   * batch.
   */
  private boolean       isForFirst = true;
  
  private RecDO         recDO;
  
  /**
   * Constructor to initialize a new instance of class RecQuantityParser
   * 
   * @param context
   */
  public RecQuantityParser(Context context) {
    super(context);
  }
  
  
  @Override
  public void startElement(String namespaceURI, String localName, String strQname, Attributes attributes) throws SAXException {
    currentElement = true;
    currentValue = new StringBuilder();
    
    if (localName.equalsIgnoreCase("RecItems")) {
      vecRecDO = new Vector<RecDO>();
      
    } else if (localName.equalsIgnoreCase("RecItemDco")) {
      recDO = new RecDO();
    }

  }
  
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    currentElement = false;
    if (localName.equalsIgnoreCase("ItemCode")) {
      recDO.itemCode = currentValue.toString();
    } else if (localName.equalsIgnoreCase("CustomerCode")) {
      recDO.CustomerCode = currentValue.toString();
    } else if (localName.equalsIgnoreCase("ScheduledCallsQty")) {
      recDO.ScheduledCallsQty = (currentValue.toString());
    } else if (localName.equalsIgnoreCase("SalesOrgCode")) {
      recDO.SalesOrgCode = currentValue.toString();
    } else if (localName.equalsIgnoreCase("CustomerType")) {
      recDO.CustomerType = (currentValue.toString());
    } else if (localName.equalsIgnoreCase("BufferedScheduledCallsQty")) {
      recDO.BufferedScheduledQty = (currentValue.toString());
    } else if (localName.equalsIgnoreCase("RecItemDco")) {
      vecRecDO.add(recDO);
      completedCount++;
      // Flush to the database in batches to limit memory use
      if (vecRecDO.size() > 400) {
        // The size check runs after each add, so a batch is written at its 401st record; for
        // example, 1000 records give batches of 401, 401 and 198.
        insertRecQty(vecRecDO);
        vecRecDO.clear();
        Log.e("completedCount", completedCount + "");
      }
    } else if (localName.equalsIgnoreCase("RecItems")) {
      // An empty remainder is skipped; if no batch was ever written, the old data is not deleted
      // either.
      if (null != vecRecDO && vecRecDO.size() > 0) {
        
        insertRecQty(vecRecDO);
      }
    }
    

  }
  
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    if (currentElement) {
      currentValue.append(new String(ch, start, length));
    }
  }
  
  private void insertRecQty(Vector<RecDO> vec) {
    if (isForFirst) {
      CommonDA commonDA = new CommonDA();
      commonDA.deleteRecQty();
      isForFirst = false;
    }
    
    // Inserts the given batch; the caller clears the vector afterwards, so the insert must finish
    // with it before then.
    CommonDA common = new CommonDA();
    common.insertRecDetails(vec);
  }
}
