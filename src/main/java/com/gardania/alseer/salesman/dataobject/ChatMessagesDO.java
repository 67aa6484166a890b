/*
 * One chat message with sender, receiver, body, attachment link, creation date and status, all
 * stored as empty-defaulted strings.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class ChatMessagesDO implements Serializable
{
    public String MessageId = "";
    public String MessageBody = "";
    public String SenderId = "";
    public String ReceiverId = "";
    public String AttachmentLink = "";
    public String CreatedDate = "";
    public String Status = "";

}
