/*
 * Holds one message's id, sender, title, description and date, each as an empty-default string.
 */
package com.gardania.alseer.salesman.dataobject;

public class NotificationDO {
    public String MessageID = "";
    public String From = "";
    public String MessageTitle = "";
    public String Description = "";
    public String Date = "";
}
