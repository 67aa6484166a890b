/*
 * Keeps a per-instance vector of chat messages, and the lookup returns that same vector object
 * whatever IMEI values are passed.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.ChatMessagesDO;

import java.util.Vector;

public class ChatMessagesDA extends BaseDA
{
	private Vector<ChatMessagesDO> vecChatMessagesDOs = new Vector<>();

	public Vector<ChatMessagesDO> getAllChatMessages(final String fromImei, final String TOIMEI)
	{
		return vecChatMessagesDOs;
	}

	public void insertMessage(final ChatMessagesDO chatMessagesDO)
	{
	}
}
