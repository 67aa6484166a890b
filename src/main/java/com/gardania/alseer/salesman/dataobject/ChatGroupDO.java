/*
 * Holds a chat group's key and name behind plain getters and setters. Both fields are public and
 * start null, so direct access and the accessors read the same values.
 */
package com.gardania.alseer.salesman.dataobject;

public class ChatGroupDO extends BaseObject
{
    public String groupKey;
    public String groupName;

    public String getGroupKey()
    {
        return groupKey;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupKey(String groupKey)
    {
        this.groupKey = groupKey;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }
}
