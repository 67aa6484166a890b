/*
 * Holds previous and current month values, colors, maximum and difference as ints; both Integer
 * lists stay null until assigned.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;

public class NewBarDO {
    public int previousMonth_Graph_Value, currentMonth_Graph_Value,
            PREVIOUS_MONTH_COLOR, CURRENT_MONTH_COLOR, MAX_VALUE,
            DIFFERENCE, MONTH;
    public ArrayList<Integer> arrpreviousMonth;
    public ArrayList<Integer> arrcurrentMonth;

}
