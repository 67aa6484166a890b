/*
 * Abstract callback set with three hooks: one receiving a name and value pair, one marking an
 * element's end, and one receiving an exception.
 */
package com.gardania.alseer.salesman.databaseaccess;

public abstract class IDictionaryParserHandler {
    public abstract void endElement();

    public abstract void characters(String name, Object value)
            throws NullPointerException;

    public abstract void exception(Exception ex);
}
