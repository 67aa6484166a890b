/*
 * Persists a sync status record by passing it to a newly created SyncStatusDA's insert-or-update
 * call on each invocation.
 */
package com.gardania.alseer.salesman.utilities;

import com.gardania.alseer.salesman.dataaccesslayer.SyncStatusDA;
import com.gardania.alseer.salesman.dataobject.SyncStatusDO;

public class OnlineSyncStatus {

    public void updateSyncStatus(SyncStatusDO ssdo){
        SyncStatusDA ssda =new SyncStatusDA();
        ssda.insertUpdateSyncStatus(ssdo);
    }

}
