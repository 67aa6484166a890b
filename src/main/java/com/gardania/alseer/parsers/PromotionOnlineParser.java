/*
 * Routes a promotions response through a small scope state machine. Outside any scope it watches
 * for GetPromotionsOnlineResult, which creates a GetAllPromotions handler and forwards that start
 * tag and every later start and end event to it. It also watches for ModifiedDate or ModifiedTime,
 * which are passed over until they close. Text is gathered in sBuffer, which is renewed on every
 * start tag while a scope is active and handed to the delegate as its currentValue just before
 * each forwarded endElement. The scope returns to invalid when Prices or GetPromotionsOnlineResult
 * closes, and the delegate is dropped.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.utilities.LogUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PromotionOnlineParser extends BaseHandler {
  public Preference            preference;
  private final int            PARSING_SCOPE_PROMOTIONARTICLEITEMS = 2;
  private final int            PARSING_SCOPE_INVALID               = -1;
  private final int            PARSING_SCOPE_SERVERTIME            = -2;
  /**
   * Current state; it starts invalid, so text is ignored until a recognized element opens.
   */
  private int                  parsingScope                        = PARSING_SCOPE_INVALID;
  private BaseHandler          currentHandler;
  private Context              context;
  private StringBuilder        sBuffer;
  
  /**
   * Constructor to initialize a new instance of class PromotionOnlineParser
   * 
   * @param context
   */
  public PromotionOnlineParser(Context context) {
    super(context);
    this.context = context;
    preference = new Preference(context);
  }
  
  
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    if (localName.equalsIgnoreCase("")) {
      Log.e("startElement", "***************************SALES DISCOUNT**************************");
    }
    
    switch (parsingScope) {
      case PARSING_SCOPE_INVALID:
        if (localName.equalsIgnoreCase("ModifiedDate")) {
          parsingScope = PARSING_SCOPE_SERVERTIME;
        } else if (localName.equalsIgnoreCase("ModifiedTime")) {
          parsingScope = PARSING_SCOPE_SERVERTIME;
        } else if (localName.equalsIgnoreCase("GetPromotionsOnlineResult")) {
          parsingScope = PARSING_SCOPE_PROMOTIONARTICLEITEMS;
          currentHandler = new GetAllPromotions(context);
        }
        
        // Forwards the GetPromotionsOnlineResult start tag so the delegate sees its own root
        // element. In the server-time case currentHandler is still null here, so nothing is
        // forwarded.
        if (null != currentHandler) {
          currentHandler.startElement(uri, localName, qName, attributes);
        }
        break;
      
      case PARSING_SCOPE_PROMOTIONARTICLEITEMS:
        currentHandler.startElement(uri, localName, qName, attributes);
        break;
      
    }
    
    if (parsingScope != PARSING_SCOPE_INVALID) {
      // The buffer is replaced on each start tag, so a parent element's value would only hold text
      // that follows its last child.
      sBuffer = new StringBuilder();
    }
    
  }
  
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    switch (parsingScope) {
      case PARSING_SCOPE_PROMOTIONARTICLEITEMS:
        // The delegate reads currentValue in its endElement, so it must be swapped in before that
        // call.
        currentHandler.currentValue = sBuffer;
        currentHandler.endElement(uri, localName, qName);
        
        // Closing Prices also ends the scope, so later sibling elements and the result's own
        // closing tag are not forwarded unless another GetPromotionsOnlineResult opens.
        if (localName.equalsIgnoreCase("Prices") || localName.equalsIgnoreCase("GetPromotionsOnlineResult")) {
          LogUtils.errorLog("localName", localName + " Completed");
          parsingScope = PARSING_SCOPE_INVALID;
          currentHandler = null;
        }
        break;
      
      case PARSING_SCOPE_SERVERTIME:
        // Only the closing tag matters in this scope; the buffered text is not passed anywhere.
        if (localName.equalsIgnoreCase("ModifiedDate") || localName.equalsIgnoreCase("ModifiedTime")) {
          parsingScope = PARSING_SCOPE_INVALID;
        }
        break;
      
    }
    
  }
  
  @Override
  public void characters(char[] ch, int start, int length) {
    
    if (this.parsingScope == PARSING_SCOPE_INVALID) {
      return;
    }
    // sBuffer stays null until the first start tag inside a scope, and empty chunks add nothing.
    if (ch == null || length == 0 || sBuffer == null) {
      return;
    }
    
    try {
      sBuffer.append(ch, start, length);
    } catch (Exception e) {
      LogUtils.errorLog(getClass().getName(), "XML ch[] appending exception:" + e.getMessage());
    }
    
    
  }
  
 
  
  

}
