/*
 * Builds an XML request for van data, starting from the last UPMJ/UPMT pair stored in the sync
 * log, and sends it through a ConnectionHelper with a parser for the reply. Each method looks up a
 * sync-log entry by name and uses fixed default strings when no entry exists. It then passes that
 * same name and the Preference to sendRequest. The two stock methods return the parser's status,
 * read once sendRequest returns.
 */
package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.parsers.GetAllMovements;
import com.gardania.alseer.parsers.GetVanLogParsar;
import com.gardania.alseer.parsers.GetVanLogParsarVTOV;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

public class SyncVanLoad {

	private Context mContext;

	public SyncVanLoad(Context mContext){
		this.mContext = mContext;
	}
	
	
	public void loadAllMovements_Sync(Preference mpreference, String vanCode) {

		GetAllMovements acceptLoadParsar = new GetAllMovements(mContext, vanCode);

		SynLogDA synLogDA = new SynLogDA();
		SynLogDO synLogDO = synLogDA.getSynchLog("GetAppActiveStatus");

		// These defaults apply only when no GetAppActiveStatus log entry exists, and here both are
		// "1", unlike the "0" used by the stock methods.
		String uPMJDate = "1";
		String uPMTDate = "1";

		// this is for getting it from DB
		if (synLogDO != null) {
			uPMJDate = synLogDO.UPMJ;
			uPMTDate = synLogDO.UPMT;
		}

		String mRequest = BuildXMLRequest.getActiveStatus(vanCode, uPMJDate, uPMTDate);
		ConnectionHelper d = new ConnectionHelper(null);
		d.sendRequest(mContext,mRequest, acceptLoadParsar, "GetAppActiveStatus", mpreference);
	}
	
	public boolean loadVanStock_Sync(Preference mpreference, String vanCode) {
		
		GetVanLogParsar loadDetailParsar = new GetVanLogParsar(mContext, vanCode);
		SynLogDA synLogDA = new SynLogDA();
		SynLogDO synLogDO = synLogDA.getSynchLog("GetVanStockLogDetail");

		String uPMJDate = "0";
		String uPMTDate = "0";

		// this is for getting it from DB
		if (synLogDO != null) {
			uPMJDate = synLogDO.UPMJ;
			uPMTDate = synLogDO.UPMT;
		}
		String mRequest = BuildXMLRequest.getVanStockLogDetail(vanCode, uPMJDate, uPMTDate);
		ConnectionHelper d = new ConnectionHelper(null);
		d.sendRequest(mContext,mRequest, loadDetailParsar, "GetVanStockLogDetail", mpreference);

		// This is read after sendRequest returns, so it holds whatever the parser had set by then.
		return loadDetailParsar.getStatus();
	}
	
	public boolean loadVanStock_SyncVTOV(String mFromVanCode, String mToVanCode, boolean spap_bool, Preference mpreference) {
		
		GetVanLogParsarVTOV loadDetailParsar = new GetVanLogParsarVTOV(mContext, mToVanCode);
		SynLogDA synLogDA = new SynLogDA();
		// This reads the same GetVanStockLogDetail entry as loadVanStock_Sync, so both methods
		// start from one shared sync point.
		SynLogDO synLogDO = synLogDA.getSynchLog("GetVanStockLogDetail");

		String uPMJDate = "0";
		String uPMTDate = "0";

		// this is for getting it from DB
		if (synLogDO != null) {
			uPMJDate = synLogDO.UPMJ;
			uPMTDate = synLogDO.UPMT;
		}
		// When spap_bool is false, only UPMT becomes "-1" and UPMJ is kept, so a logged pair of 5
		// and 7 is sent as 5 and -1.
		if (!spap_bool) {
			uPMTDate = "-1";
		}
		// The request and the parser both use the destination van code.
		String mRequest = BuildXMLRequest.getVanStockLogDetail(mToVanCode, uPMJDate, uPMTDate);
		ConnectionHelper d = new ConnectionHelper(null);
		d.sendRequest(mContext,mRequest, loadDetailParsar, "GetVanStockLogDetail", mpreference);

		return loadDetailParsar.getStatus();
		
		
	}

}
