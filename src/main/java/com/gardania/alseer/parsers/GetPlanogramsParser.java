/*
 * Reads a planogram sync response with SAX into four vectors: planograms, planogram groups,
 * planogram images and customer images. The opening tag of each list sets parsingScope and creates
 * that list's vector, and each Dco opening tag creates a fresh object of its kind. endElement
 * copies the buffered text into the object for the current scope and appends the object when its
 * Dco tag closes. Whenever the groups, images or customer-images list closes, insertPlanogramsData
 * passes those three vectors, as they stand at that moment, to PlanogramDA.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataobject.PlanogramCustomerDO;
import com.gardania.alseer.salesman.dataobject.PlanogramCustomerImageDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.dataobject.PlanogramImagesDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetPlanogramsParser extends BaseHandler {

    /**
     * Scope is set only by list opening tags and never returns to INVALID, so it stays on the last
     * list entered.
     */
    private final int PARSING_SCOPE_PLANOGRAMS = 201;
    private final int PARSING_SCOPE_PLANOGRAMGROUPS = 202;
    private final int PARSING_SCOPE_PLANOGRAMIMAGES = 203;
    private final int PARSING_SCOPE_PLANOGRAMCUSTOMERIMAGES = 204;
    private final int PARSING_SCOPE_INVALID = -201;

    /**
     * While scope is still INVALID, no endElement case matches and field tags are ignored.
     */
    private int parsingScope = PARSING_SCOPE_INVALID;

    private PlanogramDO objPlanogramDO;
    /**
     * Filled while Planograms is open, but the insert call in endElement passes null in its place.
     */
    private Vector<PlanogramDO> vecPlanograms;

    private PlanogramCustomerDO objPlanogramCustomerDo;
    private Vector<PlanogramCustomerDO> vecPlanogramCustomers;

    private PlanogramImagesDO objPlanogramImagesDo;
    private Vector<PlanogramImagesDO> vecPlanogramImages;

    private PlanogramCustomerImageDO objPlanogramCustomerImageDo;
    private Vector<PlanogramCustomerImageDO> vecPlanogramCustomerImages;

    public GetPlanogramsParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {

        // Every opening tag resets the buffer, so a field's value holds only text that follows its
        // own start tag.
        currentElement = true;
        currentValue = new StringBuilder();

        // The four checks are independent because each tag name matches at most one of them.
        if (localName.equalsIgnoreCase("Planograms")) {
            parsingScope = PARSING_SCOPE_PLANOGRAMS;
            vecPlanograms = new Vector<PlanogramDO>();
        } else if (localName.equalsIgnoreCase("PlanogramDco")) {
            objPlanogramDO = new PlanogramDO();
        }

        if (localName.equalsIgnoreCase("PlanogramGroups")) {
            parsingScope = PARSING_SCOPE_PLANOGRAMGROUPS;
            vecPlanogramCustomers = new Vector<PlanogramCustomerDO>();
        } else if (localName.equalsIgnoreCase("PlanogramGroupDco")) {
            objPlanogramCustomerDo = new PlanogramCustomerDO();
        }

        if (localName.equalsIgnoreCase("PlanogramImages")) {
            parsingScope = PARSING_SCOPE_PLANOGRAMIMAGES;
            vecPlanogramImages = new Vector<PlanogramImagesDO>();
        } else if (localName.equalsIgnoreCase("PlanogramImageDco")) {
            objPlanogramImagesDo = new PlanogramImagesDO();
        }

        if (localName.equalsIgnoreCase("PlanogramCustomerImages")) {
            parsingScope = PARSING_SCOPE_PLANOGRAMCUSTOMERIMAGES;
            vecPlanogramCustomerImages = new Vector<PlanogramCustomerImageDO>();
        } else if (localName.equalsIgnoreCase("PlanogramCustomerImageDco")) {
            objPlanogramCustomerImageDo = new PlanogramCustomerImageDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Cleared at each closing tag so that whitespace between elements is not appended to the
        // last value.
        currentElement = false;

        // The outer wrapper's closing tag needs no handling.
        if (localName.equalsIgnoreCase("PlanogramData")) {
            return;
        }
        // A list of groups, images or customer images is stored as it closes (the sync sends
        // each as its own section).
        if (localName.equalsIgnoreCase("PlanogramGroups") || localName.equalsIgnoreCase("PlanogramImages")
                || localName.equalsIgnoreCase("PlanogramCustomerImages")) {
            // All three vectors are passed each time. One whose list has not opened yet is still
            // null, and one whose list already closed is passed again with its full contents.
            // Example: if PlanogramImages closes after PlanogramGroups, both the groups and images
            // vectors go in, and customer images goes in as null.
            insertPlanogramsData(null, vecPlanogramCustomers, vecPlanogramImages, vecPlanogramCustomerImages);
            return;
        }

        // PlanogramId, Status and ImagePath occur in several lists; the scope decides which object
        // receives them.
        switch (parsingScope) {
            case PARSING_SCOPE_PLANOGRAMS:
                if (localName.equalsIgnoreCase("PlanogramId")) {
                    objPlanogramDO.planogramId = currentValue.toString();
                } else if (localName.equalsIgnoreCase("Title")) {
                    objPlanogramDO.title = currentValue.toString();
                } else if (localName.equalsIgnoreCase("Status")) {
                    objPlanogramDO.status = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramDco")) {
                    // Objects are added only when their Dco tag closes, after all their fields
                    // have been set.
                    vecPlanograms.add(objPlanogramDO);
                }
                break;
            case PARSING_SCOPE_PLANOGRAMGROUPS:
                if (localName.equalsIgnoreCase("PlanogramGroupId")) {
                    objPlanogramCustomerDo.PlanogramGroupId = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramId")) {
                    objPlanogramCustomerDo.PlanogramId = currentValue.toString();
                } else if (localName.equalsIgnoreCase("GroupCode")) {
                    objPlanogramCustomerDo.GroupCode = currentValue.toString();
                } else if (localName.equalsIgnoreCase("GroupType")) {
                    objPlanogramCustomerDo.GroupType = currentValue.toString();
                } else if (localName.equalsIgnoreCase("Status")) {
                    objPlanogramCustomerDo.Status = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramGroupDco")) {
                    vecPlanogramCustomers.add(objPlanogramCustomerDo);
                }
                break;

            case PARSING_SCOPE_PLANOGRAMIMAGES:
                if (localName.equalsIgnoreCase("PlanogramImageId")) {
                    objPlanogramImagesDo.PlanogramImageId = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramId")) {
                    objPlanogramImagesDo.PlanogramId = currentValue.toString();
                } else if (localName.equalsIgnoreCase("ImagePath")) {
                    objPlanogramImagesDo.ImagePath = currentValue.toString();
                } else if (localName.equalsIgnoreCase("Type")) {
                    objPlanogramImagesDo.Type = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramImageDco")) {
                    vecPlanogramImages.add(objPlanogramImagesDo);
                }
                break;
            case PARSING_SCOPE_PLANOGRAMCUSTOMERIMAGES:
                if (localName.equalsIgnoreCase("PlanogramCustomerImageId")) {
                    objPlanogramCustomerImageDo.PlanogramCustomerImageId = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramId")) {
                    objPlanogramCustomerImageDo.PlanogramId = currentValue.toString();
                } else if (localName.equalsIgnoreCase("ImagePath")) {
                    objPlanogramCustomerImageDo.ImagePath = currentValue.toString();
                } else if (localName.equalsIgnoreCase("CustomerCode")) {
                    objPlanogramCustomerImageDo.CustomerCode = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramCustomerImageDco")) {
                    vecPlanogramCustomerImages.add(objPlanogramCustomerImageDo);
                }
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is appended because SAX may deliver one text node in several chunks.
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    /**
     * Creates a new PlanogramDA on each call and hands it the four vectors unchanged.
     */
    private void insertPlanogramsData(Vector<PlanogramDO> vecPlanograms, Vector<PlanogramCustomerDO> vecPlanogramCustomers, Vector<PlanogramImagesDO> vecPlanogramImages, Vector<PlanogramCustomerImageDO> vecPlanogramCustomerImages) {
        new PlanogramDA().insertPlanogramData(vecPlanograms, vecPlanogramCustomers, vecPlanogramImages, vecPlanogramCustomerImages);
    }

}
