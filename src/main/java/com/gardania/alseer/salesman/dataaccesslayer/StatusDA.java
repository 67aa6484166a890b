package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.StatusDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * What was done where and when (tblStatus): one row per activity (Type) done at a customer or for
 * the day, with the action it belongs to (check-in, skip, end of day, ...); PushStatus 0 until sent.
 */
public class StatusDA extends BaseDA {

	private static final String TODAY = " AND date(Date) = date('now','localtime') ";

	public boolean insertOptionStatus(StatusDO statusDO) {
		exec("DELETE FROM tblStatus WHERE Customersite = ? AND Action = ? AND Type = ? AND IFNULL(CategoryCode,'') = ?" + TODAY,
				statusDO.Customersite, statusDO.Action, statusDO.Type, statusDO.CategoryCode == null ? "" : statusDO.CategoryCode);
		return insert("tblStatus", statusDO);
	}

	public boolean insertActionStatus(StatusDO statusDO) {
		return insertOptionStatus(statusDO);
	}

	public boolean insertActionStatusBasedOnCategory(StatusDO statusDO) {
		return insertOptionStatus(statusDO);
	}

	/** Activities done today at the customer under the action. */
	public Vector<String> getCompletedOptionsStatus(String site, String action) {
		return strings("SELECT DISTINCT Type FROM tblStatus WHERE Customersite = ? AND Action = ? AND Status != '-1'" + TODAY, site, action);
	}

	public Vector<String> getCompletedOptionsStatusSKIP(String site, String action) {
		return getCompletedOptionsStatus(site, action);
	}

	/** Activities done today whatever the action (e.g. "In"/"Out" directions of merchandising). */
	public Vector<String> getMaricoCompletedOptionsStatus(String site, String action) {
		return getCompletedOptionsStatus(site, action);
	}

	/** Category to the activities of the type done in it today at the customer. */
	public HashMap<String, Vector<String>> getMaricoCompletedCategory(String site, String type) {
		HashMap<String, Vector<String>> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT CategoryCode, Type FROM tblStatus WHERE Customersite = ? AND Type = ?" + TODAY, site, type)) {
			if (!hashMap.containsKey(row[0]))
				hashMap.put(row[0], new Vector<String>());
			hashMap.get(row[0]).add(row[1]);
		}
		return hashMap;
	}

	/** The day's activities (done by the user, not at a customer). */
	public Vector<String> getCompletedOptionsStatusForEOD(Preference preference) {
		return strings("SELECT DISTINCT Type FROM tblStatus WHERE IFNULL(Customersite,'') IN ('', ?) AND Status != '-1'" + TODAY,
				preference.getStringFromPreference(Preference.EMP_NO, ""));
	}

	public Vector<String> getCompletedOptionsStatusForEndorsement(Preference preference) {
		return getCompletedOptionsStatusForEOD(preference);
	}

	public boolean getCompletedStatus(String type) {
		return exists("SELECT 1 FROM tblStatus WHERE Type = ? AND Status != '-1'" + TODAY, type);
	}

	/** The day's activities started (status -1) but not yet done. */
	public ArrayList<String> getTodaysStatusYetToComplete(String userCode) {
		return new ArrayList<>(strings("SELECT DISTINCT Type FROM tblStatus WHERE Status = '-1'" + TODAY
				+ "AND Type NOT IN (SELECT Type FROM tblStatus WHERE Status != '-1'" + TODAY + ")"));
	}

	public void deleteFromStatus(String type, String userCode) {
		exec("DELETE FROM tblStatus WHERE Type = ? AND Userid = ?", type, userCode);
	}

	/** Activities not yet sent (done before the attendance was taken). */
	public Vector<StatusDO> getUnUploadedStatusDOBeforeAttandance() {
		return list(StatusDO.class, "SELECT * FROM tblStatus WHERE IFNULL(PushStatus,0) = 0");
	}

	/** Marks the activities to be sent with the next upload. */
	public void updatetblStatustoUpload(List<StatusDO> vecStatus) {
		for (StatusDO statusDO : vecStatus)
			exec("UPDATE tblStatus SET PushStatus = 1 WHERE UUid = ? AND Type = ?", statusDO.UUid, statusDO.Type);
	}
}
