/*
 * Represents one row of a market report, with an id, a line number, ten free-text columns and an
 * int isHeader marker, and can be copied with clone.
 */
package com.gardania.alseer.salesman.dataobject;

public class MarketReportDetailsDO extends BaseObject implements Cloneable {

    /**
     * Returns null if the superclass clone throws, because the exception is caught and dropped.
     */
    @Override
    public Object clone() {
        Object objectClone = null;

        try {
            objectClone = super.clone();
        } catch (Exception e) {
        }

        return objectClone;
    }

    private static final long serialVersionUID = 1L;
    public String MarketReportId = "";
    public int Id = 0, LineNo = 0;
    public String Column0 = "",
            Column1 = "",
            Column2 = "",
            Column3 = "",
            Column4 = "",
            Column5 = "",
            Column6 = "",
            Column7 = "",
            Column8 = "",
            Column9 = "";

    public int isHeader = 0;
}
