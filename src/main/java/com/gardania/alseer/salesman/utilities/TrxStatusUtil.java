/*
 * Maps a collection deposit's trxStatus to a label by comparing it, ignoring case, with each
 * CollectionDepositDO status constant turned into a string.
 */
package com.gardania.alseer.salesman.utilities;

import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;

public class TrxStatusUtil {
	
	public static String getCollectionTrxStatus(CollectionDepositDO cddo){
		// The status stays empty when none of the three constants match, and a null trxStatus
		// throws NullPointerException.
		String status = "";
		if(cddo.trxStatus.equalsIgnoreCase(CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_PENDING()+ "")){
			status = "Pending";
			
		}else if(cddo.trxStatus.equalsIgnoreCase(CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_APPROVED()+ "")){
			status = "Approved";
		}else if(cddo.trxStatus.equalsIgnoreCase(CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_REJECTED()+ "")){
			status = "Rejected";
		}
		return status;
	}
	

}
