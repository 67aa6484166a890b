/*
 * Currency definition with Rate as a float and ERP_ExchangeRate as a double, plus a Decimals
 * count, validity dates and an IsActive flag that starts false.
 */
package com.gardania.alseer.salesman.dataobject;

public class CurrencyDO extends BaseObject {
	public int CurrencyId = 0;
	public String Code = "";
	public String ArabicName = "";
	public String Name = "";
	public float Rate = 0;
	public int LevelId = 0;
	public int Decimals = 0;
	public boolean IsActive = false;
	public String StartDate = "";
	public String EndDate = "";
	public String Attribute1 = "";
	public String Attribute2 = "";
    /**
     * Has no initializer, so Java sets it to 0.0.
     */
    public double ERP_ExchangeRate;
}
