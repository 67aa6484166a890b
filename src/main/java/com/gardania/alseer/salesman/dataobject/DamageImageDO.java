package com.gardania.alseer.salesman.dataobject;

/**
 * A photo of a damaged or returned item line; the order image row (tblOrderImage) of ClaimImageDO
 * with the before/after pair and who took it.
 */
public class DamageImageDO extends ClaimImageDO
{
	private static final long serialVersionUID = 1L;

	public String AfterImage = "";
	public String BeforeImage = "";
	public String CustomerCode = "";
	public String RouteCode = "";
	public String UserCode = "";
}
