/*
 * One stock movement header with its lines: the movement's identity and type, the route, vehicles
 * and warehouse involved, approval and push state, signatures and location. Lines go in vecItems
 * as LoadRequestDetailDO or in vecVanItems as VanLoadDO, and both lists start empty. All fields
 * are public and callers set them directly.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;

/**
 * A stock movement (load, unload, van to van) with its lines (tblMovementHeader).
 */
public class LoadRequestDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public double Amount = 0;
	public String AppMovementId = "";
	public String ApproveByCode = "";
	public String ApprovedDate = "";
	public String CreatedOn = "";
	public String CurrencyCode = "";
	/**
	 * The day counts start at zero, and nothing here derives them from the date fields, which stay
	 * Strings.
	 */
	public int daysDiff = 0;
	public int daysDiffApproved = 0;
	public String DeliveryDate = "";
	public String DestinationVehicleCode = "";
	/**
	 * Both coordinates start at 0, so an unset location cannot be told apart from a real point at
	 * 0,0.
	 */
	public double geoLatitude = 0;
	public double geoLongitude = 0;
	public String IsDummyCount = "";
	public String ISFromPC = "";
	public String ISStampDate = "";
	public String JDETRXNumber = "";
	public String JourneyCode = "";
	public String LoadType = "";
	public String ModifiedDate = "";
	public String ModifiedOn = "";
	public String ModifiedTime = "";
	public String MovementCode = "";
	public String MovementDate = "";
	public String MovementNote = "";
	public String MovementStatus = "";
	public String MovementSubType = "";
	public String MovementType = "";
	public String OperatorCode = "";
	public String OrgCode = "";
	public String PreMovementCode = "";
	public String priority = "";
	public String ProductType = "";
	public String PushedOn = "";
	public String PushMessage = "";
	public String PushStatus = "";
	public String RefNumber = "";
	/**
	 * RouteCode and routeCode are two separate fields that differ only in case; setting one leaves
	 * the other unchanged.
	 */
	public String RouteCode = "";
	public String routeCode = "";
	public String SalesmanSignature = "";
	public String SalesmanSignatureName = "";
	public String SAP_MOVEMENT_CODE = "";
	public String SAPPushStatus = "";
	public String Signature = "";
	public String SourceVehicleCode = "";
	public String Status = "";
	public String tripDate = "";
	public String trxCode = "";
	public String UserCode = "";
	public ArrayList<LoadRequestDetailDO> vecItems = new ArrayList<LoadRequestDetailDO>();
	public ArrayList<VanLoadDO> vecVanItems = new ArrayList<VanLoadDO>();
	public String VisitID = "";
	public String WHCode = "";
	public String WHKeeperCode = "";
	public String WHManagerSignature = "";
	public String WHManagerSignatureName = "";
}
