/*
 * Parses a login response that lists users into LoginUserInfo records and keeps them for the
 * caller instead of writing them to storage. BlaseUsers starts the list, and each BlaseUserDco
 * starts a record that leaf tags fill. Status and Message are kept on the parser itself, not on a
 * user. After parsing, callers read the results through getUsersInfo, getStatus and getMessage.
 * Tag names match without regard to case, and each BlaseUserDco close appends the current record.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LoginParserOtherThanUser extends BaseHandler {
	private Vector<LoginUserInfo> vecUserInfo;
	private LoginUserInfo objLoginUserInfo;
	/**
	 * These buffer fields are declared in this class, so they are the ones the callbacks below
	 * read and write.
	 */
	private boolean currentElement = false;
	private StringBuilder currentValue;
	private String status, message;
	private String SalesORG;
	private boolean isAuditor=false;
	
	public LoginParserOtherThanUser(Context cntx,boolean isAuditor) 
	{
		super(cntx);
		this.isAuditor = isAuditor; 
		// preference is not declared in this class, so it is an inherited field that is set up
		// here from the same context.
		preference = new Preference(cntx);
	}
	
	public void setOrgCode(String OrgCode) 
	{
		SalesORG = OrgCode;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// The buffer is reset at every start tag, so each end tag sees only its own element's
		// text.
		currentValue = new StringBuilder();
		if (localName
				.equalsIgnoreCase("BlaseUsers"))
		{
			vecUserInfo = new Vector<LoginUserInfo>();
		} else if (localName
				.equalsIgnoreCase("BlaseUserDco"))
		{
			objLoginUserInfo = new LoginUserInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		if (localName
				.equalsIgnoreCase("Status")) {
			// Status and Message are kept on the parser, so they are captured wherever they
			// appear, even outside a user record.
			status = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("Message")) {
			message = currentValue.toString();
		} else if (localName
				.equalsIgnoreCase("USERID")) {
			// User fields are written into objLoginUserInfo, which exists only after a
			// BlaseUserDco start tag; such tags outside a record would meet a null object.
			objLoginUserInfo.strUserId = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("RouteCode")) {
			objLoginUserInfo.routeCode = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("RouteType")) {
			objLoginUserInfo.routeType = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("USERNAME")) {
			objLoginUserInfo.strUserName = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("ROLE")) {
			objLoginUserInfo.strRole = currentValue.toString();
		}

		else if (localName
				.equalsIgnoreCase("SALESMANCODE")) {
			objLoginUserInfo.strSalesmanCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Token")) {
			objLoginUserInfo.strToken = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("EmpNo")) {
			objLoginUserInfo.strEmpNo = currentValue.toString();
		}

		else if (localName
				.equalsIgnoreCase("WareHouseCode")) {
			objLoginUserInfo.WareHouseCode = currentValue.toString();
		}

		else if (localName
				.equalsIgnoreCase("ManagerEmpNo")) {
			objLoginUserInfo.ManagerEmpNo = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("SalesOrgCode")) {
			objLoginUserInfo.strORGCode = currentValue.toString();
		}

		else if (localName
				.equalsIgnoreCase("SalesOrgDescription")) {
			objLoginUserInfo.OrgName = currentValue.toString();
		} else if (localName
				.equalsIgnoreCase("SalesOrgAddress")) {
			objLoginUserInfo.OrgAdd = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("SalesOrgFax")) {
			objLoginUserInfo.OrgFax = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("UserType")) {
			objLoginUserInfo.strSalemanType = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("UserImagePath")) {
			objLoginUserInfo.UserImagePath = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("IsLogisticUser")) {
			// IsLogisticUser and IsOnlineOnly are converted with StringUtils.getBoolean; the other
			// user fields stay as strings.
			objLoginUserInfo.IsLogisticUser = StringUtils.getBoolean(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("intUserId")) {
			objLoginUserInfo.intUserId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("IsOnlineOnly")) {
			// The IsOnlineOnly element is stored in onlineStatus, a field whose name differs from
			// the tag.
			objLoginUserInfo.onlineStatus = StringUtils.getBoolean(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("VersionNo")) {
			objLoginUserInfo.VersionNo = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SalesGroup")) {
			objLoginUserInfo.SalesGroup = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ServerName")) {
			objLoginUserInfo.ServerName = currentValue.toString();
		}
		
		else if (localName.equalsIgnoreCase("SiteRegion")) {
			objLoginUserInfo.siteRegion = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("UserSubType")) {
			objLoginUserInfo.UserSubType = currentValue.toString();
		}
		
		else if (localName.equalsIgnoreCase("IsEOT")) {
			// value is not stored
		}
		
		
		else if (localName.equalsIgnoreCase("LastDayEot")) {
			// value is not stored
		}
		
		else if (localName.equalsIgnoreCase("BlaseUserDco"))
		{
			// The finished record is appended here, so vecUserInfo must already have been created
			// by a BlaseUsers start tag.
			vecUserInfo.add(objLoginUserInfo);

		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Text may arrive in several chunks, so each one is appended to the buffer.
			currentValue.append(new String(ch, start, length));
		}
	}

	public Vector<LoginUserInfo> getUsersInfo()
	{
		// Returns the list built during parsing, or null if no BlaseUsers element was seen.
		return vecUserInfo;

	}

	public String getStatus() {
		// Joining with an empty string turns a missing status into the text null instead of a null
		// reference. For example, if no Status element arrived, this returns the four-character
		// string null.
		return "" + status;
	}

	public String getMessage() {
		// Unlike getStatus, this returns a real null when no Message element arrived.
		return message;
	}
	
	
}
