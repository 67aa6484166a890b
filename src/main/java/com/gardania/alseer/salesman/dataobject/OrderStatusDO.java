/*
 * Holds an order number with the Vbeln, Lfstk, Lfgsk, Wbstk, Fkstk, Abstk, Gbstk and Cmps strings
 * and a vector of IVbupStatusDO entries created empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class OrderStatusDO extends BaseObject {
    public String Ordernumber = "";
    public String Vbeln = "";
    public String Lfstk = "";
    public String Lfgsk = "";
    public String Wbstk = "";
    public String Fkstk = "";
    public String Abstk = "";
    public String Gbstk = "";
    public String Cmps = "";
    public Vector<IVbupStatusDO> vecIVbupStatusDOs = new Vector<IVbupStatusDO>();
}
