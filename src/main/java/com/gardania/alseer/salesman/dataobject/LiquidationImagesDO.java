/*
 * Records an image path, note, order number, line and status, and can be copied with clone.
 */
package com.gardania.alseer.salesman.dataobject;

public class LiquidationImagesDO extends BaseObject implements Cloneable {

    /**
     * Returns null if the superclass clone throws, since the exception is caught and swallowed.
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
    public String ImagePath, note, orderNo;
    public String LineNo;
    public int status;
}
