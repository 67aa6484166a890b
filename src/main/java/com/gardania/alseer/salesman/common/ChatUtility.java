package com.gardania.alseer.salesman.common;

import com.gardania.alseer.salesman.dataobject.ChatGroupDO;
import com.gardania.alseer.salesman.dataobject.SupervisorUserDO;
import com.gardania.alseer.salesman.utilities.LogUtils;

/**
 * Push notices for chat messages. Sending a push to another device needs the messaging
 * service's server side, which this build does not have: this is a plain stand-in that records
 * each notice in the log; the chat messages themselves go through the chat database as before.
 */
public class ChatUtility
{
	private static final String TAG = "ChatUtility";
	private static ChatUtility instance;

	public static synchronized ChatUtility getInstance()
	{
		if (instance == null)
			instance = new ChatUtility();
		return instance;
	}

	/** Notice to the supervisor's device (its push token) of a new personal message. */
	public void notifyPersonalChat(SupervisorUserDO supervisorUserDO, String message, String pushToken)
	{
		LogUtils.infoLog(TAG, "personal chat notice to " + supervisorUserDO.getSupervisorCode() + " (" + pushToken + "): " + message);
	}

	/** Notice to a chat group's members of a new group message. */
	public void notifiedDataforGrp(String message, ChatGroupDO chatGroupDO)
	{
		LogUtils.infoLog(TAG, "group chat notice to " + chatGroupDO.getGroupKey() + " " + chatGroupDO.getGroupName() + ": " + message);
	}
}
