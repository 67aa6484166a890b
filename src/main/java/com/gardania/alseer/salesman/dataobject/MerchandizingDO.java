/*
 * Groups one merchandiser's id, name, image and count with an isPresent flag defaulting to true;
 * the image vector is null until assigned.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class MerchandizingDO extends BaseObject {

    private static final long serialVersionUID = 1L;
    public String MerchandizerId = "";
    public String Name = "";
    public String ImagePath = "";
    public int count = 0;
    public boolean isPresent = true;
    public Vector<MerchandizingImagesDO> vector;
}
