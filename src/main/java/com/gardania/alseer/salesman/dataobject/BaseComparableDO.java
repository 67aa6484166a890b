/*
 * Base type for data objects that are Comparable and Serializable. As written, getComparableValue
 * and getValue return null and compareTo returns 0, so any two instances compare equal unless a
 * subclass overrides these methods.
 */
package com.gardania.alseer.salesman.dataobject;

import com.gardania.alseer.salesman.utilities.CollectionUtils;

import java.io.Serializable;

public class BaseComparableDO implements Comparable<BaseComparableDO>, Serializable
{
    /**
     * Because this field is static, the chosen sort type is shared by every instance of every
     * subclass rather than held per object.
     */
    public static CollectionUtils.SortedType comparableStringType = CollectionUtils.SortedType.DEFAULT;
    public Object comparableValue = null;

    public Object getComparableValue()
    {
        return null;
    }

    public Object getValue(CollectionUtils.SortedType type)
    {
        return null;
    }

    @Override
    public int compareTo(BaseComparableDO other)
    {
        return 0;
    }
}
