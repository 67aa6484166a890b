/*
 * Empty base class whose only role is to make its subclasses Serializable.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class BaseObject implements Serializable
{
}
