/*
 * Records one image for a market report line, with a path, a note and an int status starting at 0,
 * and can be copied with clone.
 */
package com.gardania.alseer.salesman.dataobject;

public class MarketReportImagesDO extends BaseObject implements Cloneable {

    /**
     * Yields null if the superclass clone throws.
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
    public int Id = 0;
    public String LineNo = "", ImagePath = "", note = "";
    public int status = 0;
}
