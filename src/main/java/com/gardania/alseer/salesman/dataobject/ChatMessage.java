/*
 * Each instance is one chat message: public String fields plus a Long timestamp, with setters that
 * assign each field unchanged.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * One message of a personal or group chat.
 */
public class ChatMessage extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String userId = "";
	public String userName = "";
	public String senderId = "";
	public String message = "";
	/**
	 * The String fields start empty, but chatTime starts null until setChatTime runs, so unboxing
	 * it before then throws.
	 */
	public Long chatTime;

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setSenderId(String senderId)
	{
		this.senderId = senderId;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setChatTime(Long chatTime)
	{
		this.chatTime = chatTime;
	}
}
