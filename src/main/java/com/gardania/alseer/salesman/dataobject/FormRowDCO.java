/*
 * Groups the form columns of one row in a vector that starts empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class FormRowDCO extends BaseObject {
	public Vector<FormColumnDCO> vecFormColumnDco = new Vector<FormColumnDCO>();
}
