package com.gardania.alseer.salesman.dataobject;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A page of the order screen: a selling SKU classification with its brands and its products by
 * key.
 */
public class ClassificationDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String Code = "";
	public String Description = "";
	public String SellingSKUClassificationId = "";
	public int Sequence = 0;
	public Vector<String> arrBrands = new Vector<String>();
	public LinkedHashMap<String, Vector<TrxDetailsDO>> hmProducts = new LinkedHashMap<String, Vector<TrxDetailsDO>>();

	/** Description of the classification page that lists the van stock. */
	public static final String VAN_CLASSIFICATION = "VAN";
}
