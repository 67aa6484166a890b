/*
 * Fills a BlaseUserDco from each UserDco's child tags as they close and gathers the users in a
 * list that Users starts. When Users closes, they are stored through UserInfoDA.insertUser while
 * MyApplication.APP_DB_LOCK is held. Every field keeps the tag text as a string except IsActive,
 * which goes through StringUtils.getBoolean. startElement and endElement share the open list and
 * row, and a row exists only between its own UserDco tags.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.BlaseUserDco;
import com.gardania.alseer.salesman.utilities.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the Users section of GetCommonMasterDataSync: UserDco{UserId, UserName, Description,
 * Email, Region, RoleId, ParentCode, IsActive, CreditLimit, PhoneNumber, UserType, Category, Target,
 * AchievedTarget, WorkingDays, TotalWorkingDays, intUserId, IsOnlineOnly, RouteCode,
 * CollectionTarget, AchievedCollectionTarget, IsFOC, UserImagePath}, the distributor's users with
 * their month's targets and working days, stored in tblUsers (UserInfoDA.insertUser) when the
 * section closes.
 */
public class UsersParser extends BaseHandler {

	/**
	 * A fresh list for each Users element.
	 */
	private Vector<BlaseUserDco> vecUsers;
	/**
	 * Null outside a UserDco, which makes endElement ignore tags there.
	 */
	private BlaseUserDco userDco;

	public UsersParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		// Reset at each element start so that each field receives only its own text.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Users"))
			vecUsers = new Vector<BlaseUserDco>();
		else if (localName.equalsIgnoreCase("UserDco"))
			userDco = new BlaseUserDco();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		// Checked before the null-row test, since no user is open when Users closes.
		if (localName.equalsIgnoreCase("Users")) {
			// An empty section neither takes the lock nor reaches the database.
			if (vecUsers != null && vecUsers.size() > 0)
				synchronized (MyApplication.APP_DB_LOCK) {
					new UserInfoDA().insertUser(vecUsers);
				}
		} else if (userDco == null)
			return;
		else if (localName.equalsIgnoreCase("UserId"))
			userDco.strUserid = value;
		else if (localName.equalsIgnoreCase("UserName"))
			userDco.strUserName = value;
		else if (localName.equalsIgnoreCase("Description"))
			userDco.description = value;
		else if (localName.equalsIgnoreCase("Email"))
			userDco.email = value;
		else if (localName.equalsIgnoreCase("Region"))
			userDco.strREGION = value;
		else if (localName.equalsIgnoreCase("RoleId"))
			userDco.strRoleId = value;
		else if (localName.equalsIgnoreCase("ParentCode"))
			userDco.parentCode = value;
		else if (localName.equalsIgnoreCase("IsActive"))
			userDco.isActive = StringUtils.getBoolean(value);
		else if (localName.equalsIgnoreCase("CreditLimit"))
			userDco.creditLimit = value;
		else if (localName.equalsIgnoreCase("PhoneNumber"))
			userDco.phoneNumber = value;
		else if (localName.equalsIgnoreCase("UserType"))
			userDco.strUserType = value;
		else if (localName.equalsIgnoreCase("Category"))
			userDco.category = value;
		else if (localName.equalsIgnoreCase("Target"))
			userDco.Target = value;
		else if (localName.equalsIgnoreCase("AchievedTarget"))
			userDco.AchievedTarget = value;
		else if (localName.equalsIgnoreCase("WorkingDays"))
			userDco.workingDays = value;
		else if (localName.equalsIgnoreCase("TotalWorkingDays"))
			userDco.totalWorkingDays = value;
		else if (localName.equalsIgnoreCase("intUserId"))
			userDco.intUserId = value;
		else if (localName.equalsIgnoreCase("IsOnlineOnly"))
			userDco.IsOnlineOnly = value;
		else if (localName.equalsIgnoreCase("RouteCode"))
			userDco.RouteCode = value;
		else if (localName.equalsIgnoreCase("CollectionTarget"))
			userDco.CollectionTarget = value;
		else if (localName.equalsIgnoreCase("AchievedCollectionTarget"))
			userDco.AchievedCollectionTarget = value;
		else if (localName.equalsIgnoreCase("IsFOC"))
			userDco.IsFOC = value;
		else if (localName.equalsIgnoreCase("UserImagePath"))
			userDco.UserIMagePath = value;
		else if (localName.equalsIgnoreCase("UserDco")) {
			// A user is added only at its closing tag; clearing it keeps later tags out of the
			// finished user.
			vecUsers.add(userDco);
			userDco = null;
		}
	}
}
