package com.gardania.alseer.salesman.adapter;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.ChatMessage;

import java.util.ArrayList;

/**
 * The messages of a group chat: as in a personal chat, with the sender's name before each message
 * of the other members.
 */
public class GroupChatMessageAdapter extends PersonalChatRoomAdapter {

	public GroupChatMessageAdapter(Context context, ArrayList<ChatMessage> chatMessages) {
		super(context, chatMessages);
	}

	@Override
	protected String getText(ChatMessage message) {
		return isOwn(message) ? message.message : message.userName + ": " + message.message;
	}
}
