/*
 * Holds a single rupee amount as text, which the constructor sets to empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class CashDO {
    public String rupee;

    public CashDO() {
        rupee = "";
    }
}
