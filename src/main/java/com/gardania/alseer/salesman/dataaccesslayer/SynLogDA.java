package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.SynLogDO;

/**
 * tblSyncLog keeps, per downloaded entity, the server's last modified date and time (UPMJ/UPMT)
 * that the next sync request sends back so only newer rows come down.
 */
public class SynLogDA extends BaseDA {

	/** The log of the entity, or null when it was never synced. */
	public SynLogDO getSynchLog(String entity) {
		return one(SynLogDO.class, "SELECT entity, action, UPMJ, UPMT, TimeStamp FROM tblSyncLog WHERE entity = ?", entity);
	}

	/** Stores the entity's log, replacing the one it had. */
	public boolean insertSynchLog(SynLogDO synLogDO) {
		return insert("tblSyncLog", synLogDO);
	}
}
