/*
 * Parses an attendance status response with SAX and passes the parsed statuses to JourneyPlanDA. A
 * list start tag creates the Vector and a record start tag creates an AttendanceDO. UserCode, Date
 * and Status end tags fill that record, and a record end tag appends it. The list end tag hands
 * the collected records on.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.AttendanceDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AttendanceResponseParser extends BaseHandler {

    private Vector<AttendanceDO> vecAttendanceDOS;

    private AttendanceDO attendanceDO;

    public AttendanceResponseParser(Context applicationcontext) {
        super(applicationcontext);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Reset per element, so the Status text is only what follows its own start tag.
        currentValue = new StringBuilder();
        currentElement = true;
        if (localName.equalsIgnoreCase("AttendanceStatusList")) {
            vecAttendanceDOS = new Vector<>();
        }else if(localName.equalsIgnoreCase("AttendanceStatusDco")){
            attendanceDO =new AttendanceDO();
        }
    }

    @Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		/* set value */

		if (localName.equalsIgnoreCase("UserCode")) {
			attendanceDO.UserCode=currentValue.toString();
		}
        else if (localName.equalsIgnoreCase("Date")) {
            attendanceDO.Date=currentValue.toString();
        }

		else if (localName.equalsIgnoreCase("Status")) {
            if(attendanceDO!=null) {
                // StringUtils.getInt turns the Status text into the numeric push status. The null
                // check skips a Status that appears before any record has started.
                attendanceDO.PushStatus = StringUtils.getInt(currentValue.toString());
            }
		}

		/* add to vector */
		else if (localName.equalsIgnoreCase("AttendanceStatusDco")) {
			vecAttendanceDOS.add(attendanceDO);
		} else if (localName.equalsIgnoreCase("AttendanceStatusList")) {
			// Called without a size check, so an empty list element still reaches the update with
			// an empty Vector.
			insertPlanograDetails(vecAttendanceDOS);
		}
	}

    @Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement){
            currentValue.append(ch, start, length);
        }
	}

	/**
	 * Creates a new JourneyPlanDA on each call and forwards the whole Vector to
	 * updateAttendanceWhenPostedToServer.
	 */
	public void insertPlanograDetails(Vector<AttendanceDO> vecAttendanceDOS) {

        JourneyPlanDA journeyPlanDA = new JourneyPlanDA();
        journeyPlanDA.updateAttendanceWhenPostedToServer(vecAttendanceDOS);
    }
}
