/*
 * Holds one stock movement awaiting verification: its codes, status and push message, the
 * signatures with their signer names, and the van load lines.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;

/**
 * A stock movement to verify, with its van load lines and signatures.
 */
public class VerifyRequestDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String movementCode = "";
	public String movementType = "";
	public String movementStatus = "";
	public String pushMessage = "";
	public String sapMovementCode = "";
	public String wareHouseCode = "";
	public String signature = "";
	public String salesmanSignature = "";
	public String salesmanSignatureName = "";
	public String logisticSignature = "";
	public String logisticSignatureName = "";
	/**
	 * Starts empty, not null, so lines can be added straight away.
	 */
	public ArrayList<VanLoadDO> vecVanLodDOs = new ArrayList<VanLoadDO>();
}
