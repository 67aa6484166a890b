package com.gardania.alseer.salesman.dataaccesslayer;


import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.dataobject.AttendanceDO;
import com.gardania.alseer.salesman.dataobject.CommissionPaymentDO;
import com.gardania.alseer.salesman.dataobject.EOTDO;
import com.gardania.alseer.salesman.dataobject.EarlyPaymentDiscDO;
import com.gardania.alseer.salesman.dataobject.JouneyStartDO;
import com.gardania.alseer.salesman.dataobject.LeaderBoardDO;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The salesman's day: journeys started and ended (tblJourney, one row per journey, open while its
 * endTime is AppConstants.DEFAULT_TIME), office in/out, attendance, and the day's checks.
 */
public class JourneyPlanDA extends BaseDA {

	private static final String RUNNING = " endTime = '" + AppConstants.DEFAULT_TIME + "' OR IFNULL(endTime,'') = '' ";

	/** Stores the downloaded journey plan (one row per customer and day), replacing the rows it had. */
	public boolean insertDailyJourneyPlan(Vector<JourneyPlanDO> vecJourneyPlan) {
		return inTransaction(db -> {
			for (JourneyPlanDO jp : vecJourneyPlan)
				db.execSQL("INSERT OR REPLACE INTO tblDailyJourneyPlan (UserCode, JourneyPlanId, ClientCode, JourneyDate, RouteCode, Stop, JourneyCode, "
						+ "VisitStatus, IsDeleted) VALUES (?,?,?,?,?,?,?,0,0)", new Object[]{jp.userID, jp.JourneyPlanId, jp.site, jp.dateOfJourny,
						jp.RouteCode, jp.stop, jp.JourneyCode});
		});
	}

	public boolean insertJourneyStarts(JouneyStartDO jouneyStartDO) {
		return insert("tblJourney", jouneyStartDO);
	}

	/** Closes the journey with its end time, reading and place; the caller names it by journeyAppId (odometer) or journeyId (endorsement). */
	public boolean updaateJourneyEnds(JouneyStartDO j) {
		return exec("UPDATE tblJourney SET endTime = ?, OdometerReadingEnd = ?, TotalTimeInMins = ?, outLatitude = ?, outLongitude = ?, "
				+ "VerifiedBy = ? WHERE journeyAppId IN (?, ?)", j.endTime, j.OdometerReadingEnd, j.TotalTimeInMins, j.outLatitude, j.outLongitude,
				j.VerifiedBy, j.journeyAppId, j.journeyId) > 0;
	}

	/** Journeys that the back office ended (EOT) are closed here too (the EOTs themselves are stored by EOTDA.insertEOTDetails). */
	public void updaateJourneyEndsWithbackoffice(Vector<EOTDO> vecEOTDO) {
		for (EOTDO eotDO : vecEOTDO)
			exec("UPDATE tblJourney SET endTime = ? WHERE (" + RUNNING + ") AND date(startTime) <= date(?)", eotDO.EOTTime, eotDO.TripDate);
	}

	/** The EOTs recorded on the device and not sent yet (Status 0; those of the download have none, those the day's summary posted 1); EOTId carries the row's id. */
	public Vector<EOTDO> getEOTsToPost() {
		return list(EOTDO.class, "SELECT rowid AS EOTId, UserCode AS EmpNo, EOTType, Reason, EOTTime, RouteCode, TripDate, TripDateType FROM tblEOT WHERE Status = 0");
	}

	public void updateEOTPosted(String eotId) {
		exec("UPDATE tblEOT SET Status = 1 WHERE rowid = ?", eotId);
	}

	public boolean insertOfficeInOutDetails(JouneyStartDO jouneyStartDO) {
		return insert("tblOfficeInOut", jouneyStartDO);
	}

	public boolean updateOfficeInOutDetails(JouneyStartDO jouneyStartDO) {
		return exec("UPDATE tblOfficeInOut SET endTime = ?, outLatitude = ?, outLongitude = ? WHERE journeyAppId = ?",
				jouneyStartDO.endTime, jouneyStartDO.outLatitude, jouneyStartDO.outLongitude, jouneyStartDO.journeyAppId) > 0;
	}

	/** Ends every journey started before the date at the given time. */
	public void endAllPreviousJourneys(String date, String endTime) {
		exec("UPDATE tblJourney SET endTime = ? WHERE (" + RUNNING + ") AND date(startTime) < date(?)", endTime, date);
	}

	public boolean isDayStarted() {
		return isJourneyCurrentlyRunning();
	}

	public boolean isJourneyCurrentlyRunning() {
		return exists("SELECT 1 FROM tblJourney WHERE " + RUNNING);
	}

	/** Start time of the running journey, "" when none runs. */
	public String getStartDayForCurrentRunningJourney() {
		return str("SELECT startTime FROM tblJourney WHERE " + RUNNING + " ORDER BY startTime DESC LIMIT 1");
	}

	/** Date (yyyy-MM-dd) the running journey started on, "" when none runs. */
	public String getCurrentRunningTripDateOnly() {
		return str("SELECT date(startTime) FROM tblJourney WHERE " + RUNNING + " ORDER BY startTime DESC LIMIT 1");
	}

	public String getJourneyTripDate() {
		return str("SELECT date(startTime) FROM tblJourney ORDER BY startTime DESC LIMIT 1");
	}

	public String getStartDayJourneyAppId() {
		return str("SELECT journeyAppId FROM tblJourney WHERE " + RUNNING + " ORDER BY startTime DESC LIMIT 1");
	}

	/** End time of the journey started on the date. */
	public String getJourneyEndedDate(String tripDate) {
		return str("SELECT endTime FROM tblJourney WHERE startTime LIKE ? ORDER BY startTime DESC LIMIT 1", day(tripDate) + "%");
	}

	public String lastTripDate() {
		return str("SELECT date(MAX(startTime)) FROM tblJourney");
	}

	/** Start reading of the day's journey, or the end reading of the day's when isStart is false. */
	public long getOdometerReadingForTheDay(String date, boolean isStart) {
		return (long) dbl("SELECT " + (isStart ? "OdometerReadingStart" : "OdometerReadingEnd") + " FROM tblJourney WHERE startTime LIKE ? "
				+ "ORDER BY startTime DESC LIMIT 1", day(date) + "%");
	}

	public boolean isOdometerReadingDoneForTheDay(String date) {
		return exists("SELECT 1 FROM tblJourney WHERE startTime LIKE ? AND IFNULL(odometerReading,'') != ''", day(date) + "%");
	}

	public boolean isTripAndJournayDatesMatching(String date) {
		String tripDate = getCurrentRunningTripDateOnly();
		return tripDate.length() == 0 || tripDate.equals(date);
	}

	/** A new day may start once no journey is running and, on "E" routes, none started on the date. */
	public boolean isStartDayAllowed(String tripDateType, String date) {
		if (isJourneyCurrentlyRunning())
			return false;
		return !"E".equalsIgnoreCase(tripDateType) || !exists("SELECT 1 FROM tblJourney WHERE startTime LIKE ?", day(date) + "%");
	}

	public boolean isStockAuditDoneFortheDay(String tripDate) {
		return exists("SELECT 1 FROM tblAudit WHERE AuditDate LIKE ? AND AuditStatus > 0", day(tripDate) + "%");
	}

	public boolean isReturnStockAuditDoneFortheDay(String tripDate) {
		return exists("SELECT 1 FROM tblReturnAudit WHERE AuditDate LIKE ?", day(tripDate) + "%");
	}

	/** Whether the customer is on a plan of the sector (route). */
	public boolean isJourneyPlanChecked(String sector, String site) {
		return exists("SELECT 1 FROM tblDailyJourneyPlan WHERE ClientCode = ? AND (? = '' OR RouteCode = ?)", site, sector, sector);
	}

	/** Whether a load request of the trip was shipped to the van. */
	public boolean hasShippedLoadRequest() {
		return exists("SELECT 1 FROM tblMovementHeader WHERE MovementType = " + AppConstants.LOAD_STOCK + " AND MovementStatus = 3");
	}

	/** Whether an approved load request waits to be collected at the warehouse. */
	public boolean isLoadCollectionPending() {
		return exists("SELECT 1 FROM tblMovementHeader WHERE MovementType = " + AppConstants.LOAD_STOCK + " AND MovementStatus IN (99, 101)");
	}

	/** Value of the van stock at the start of the running journey (read when it started). */
	public double getBeginningInventory() {
		return dbl("SELECT VerifiedBy FROM tblJourney ORDER BY startTime DESC LIMIT 1");
	}

	/** Trays issued less trays received on the date. */
	public int getTrayCountWhileEOD(String date) {
		return num("SELECT SUM(IssuedQuantity) - SUM(ReceivedQuantity) FROM tblTrayStockLog WHERE CreatedOn LIKE ?", day(date) + "%");
	}

	/** The day's planned customers with their place: site to latitude/longitude. */
	public HashMap<String, LatLng> getJPClients() {
		HashMap<String, LatLng> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT C.Site, C.GeoCodeX, C.GeoCodeY FROM tblDailyJourneyPlan JP INNER JOIN tblCustomer C ON C.Site = JP.ClientCode "
				+ "WHERE JP.JourneyDate LIKE date('now','localtime') || '%' AND IFNULL(C.GeoCodeX,0) != 0"))
			hashMap.put(row[0], new LatLng(Double.parseDouble(row[1]), Double.parseDouble(row[2])));
		return hashMap;
	}

	private static HashMap<String, String> days(String settingName) {
		HashMap<String, String> hashMap = new HashMap<>();
		for (String day : new SettingsOrgDA().getVectorSettingValueByName(settingName))
			hashMap.put(day.trim(), day.trim());
		return hashMap;
	}

	/** Week days on which the cashier settlement must be done before ending the day. */
	public HashMap<String, String> getCashierSettlementDaysMandatoryOn() {
		return days("CashierSettlementMandatoryOn");
	}

	public HashMap<String, String> getStockAuditMandatoryOn() {
		return days("StockAuditMandatoryOn");
	}

	public HashMap<String, String> getLoadMandatoryOn() {
		return days("LoadRequestMandatoryOn");
	}

	public void insertOrUpdateAttendance(AttendanceDO attendanceDO) {
		insert("tblAttendance", attendanceDO);
	}

	/** The attendance's photos, one row each, waiting for upload. */
	public void insertAttendenceImages(AttendanceDO attendanceDO) {
		for (Map.Entry<String, String> image : attendanceDO.hmAttendenceImages.entrySet())
			exec("INSERT OR REPLACE INTO tblAttendanceImage (UID, ImageType, ImagePath, PushStatus) VALUES (?,?,?,0)",
					attendanceDO.UID, image.getKey(), image.getValue());
	}

	public void updateAttendanceWhenPostedToServer(Vector<AttendanceDO> vecAttendance) {
		for (AttendanceDO attendanceDO : vecAttendance)
			exec("UPDATE tblAttendance SET PushStatus = ? WHERE UID = ?", attendanceDO.PushStatus, attendanceDO.UID);
	}

	public void insertOrUpdateCommission(Vector<CommissionPaymentDO> vecCommission) {
		insertAll("tblCommissionPayment", vecCommission);
	}

	public void insertOrUpdateEarlyPayementDiscountDetails(Vector<EarlyPaymentDiscDO> vecEarlyPaymentDisc) {
		insertAll("tblEarlyPaymentDiscountConfiguration", vecEarlyPaymentDisc);
	}

	public void insertOrUpdateLeaderBoard(Vector<LeaderBoardDO> vecLeaderBoard) {
		insertAll("tblLeaderBoard", vecLeaderBoard);
	}
}
