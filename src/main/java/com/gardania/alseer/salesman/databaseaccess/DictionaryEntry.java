package com.gardania.alseer.salesman.databaseaccess;

/**
 * This class used to hold the information retrieved form the Cursor. The Key
 * hold the column name and the value hold value retrieved form the table.
 */
public class DictionaryEntry {

    public String key;
    /**
     * Starts as an empty string; get replaces it with a String or a byte array.
     */
    public Object value = "";
}
