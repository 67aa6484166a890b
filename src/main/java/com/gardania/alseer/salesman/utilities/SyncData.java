package com.gardania.alseer.salesman.utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gardania.alseer.parsers.GetAllDeleteLogsParser;
import com.gardania.alseer.parsers.GetMasterDataParser;
import com.gardania.alseer.parsers.GetTrxHeaderForAppParser;
import com.gardania.alseer.parsers.SyncPricingDataParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

/**
 * The master-data download, run as a Service on its own thread (screens start it with
 * startService after setListner). It asks the web service, incrementally from the last stamps in
 * the sync log, for GetCommonMasterDataSync (customers, routes, KPIs, surveys, planograms, store
 * checks, assets, promotions... each section handed to its parser, which writes its tables),
 * GetAllDataSync (items, prices, UOM factors, promotion meta), GetAllDeleteLogs, and for a van
 * the movement statuses and van stock. The outcome goes to Preference.SYNC_STATUS (1 ok, 0
 * failed, with the failed step and its message as LAST_SYNC_LSD / LAST_SYNC_LST) and to the
 * listener.
 */
public class SyncData extends Service {

	public interface SyncProcessListner {
		void start();

		void progress(String message);

		void end();

		void error();

		/** Screens that show an order preview or a pager after a sync override these. */
		default void performGoToPreview() {
		}

		default void refreshPager(int position) {
		}
	}

	public static boolean isRunning = false;
	private static SyncProcessListner listner;

	public static void setListner(SyncProcessListner syncProcessListner) {
		listner = syncProcessListner;
	}

	/**
	 * Downloads the user's transactions of a type (TrxHeaderDO.trxType) into tblTrxHeader /
	 * tblTrxDetail, incrementally from the "GetTrxHeaderForApp" sync log. Blocking.
	 */
	public static boolean loadTransactions(Context context, Preference preference, String empNo, int trxType) {
		SynLogDO synLogDO = new SynLogDA().getSynchLog("GetTrxHeaderForApp");
		return new ConnectionHelper(null).sendRequest(context,
				BuildXMLRequest.getTrxHeaderForApp(empNo, trxType, synLogDO == null ? "0" : synLogDO.UPMJ, synLogDO == null ? "0" : synLogDO.UPMT),
				new GetTrxHeaderForAppParser(context), "GetTrxHeaderForApp", preference);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		synchronized (SyncData.class) {
			if (isRunning)
				return START_NOT_STICKY;
			isRunning = true;
		}
		final SyncProcessListner syncListner = listner;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					syncAll(getApplicationContext(), syncListner);
				} finally {
					isRunning = false;
					stopSelf(startId);
				}
			}
		}).start();
		return START_NOT_STICKY;
	}

	private static void syncAll(Context context, SyncProcessListner syncListner) {
		final Preference preference = new Preference(context);
		final String[] failure = new String[2];
		ConnectionHelper connectionHelper = new ConnectionHelper(new ConnectionHelper.ConnectionExceptionListener() {
			@Override
			public void onConnectionException(Object message) {
				failure[1] = "" + message;
			}
		});
		String userId = preference.getStringFromPreference(Preference.USER_ID, "");
		String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
		if (syncListner != null)
			syncListner.start();

		SynLogDA synLogDA = new SynLogDA();
		boolean isSynced;
		SynLogDO master = synLogDA.getSynchLog("GetCommonMasterDataSync");
		isSynced = connectionHelper.sendRequest_Bulk(context,
				BuildXMLRequest.getCommonMasterDataSync(userId, master == null ? "0" : master.UPMJ, master == null ? "0" : master.UPMT),
				new GetMasterDataParser(context, syncListner), "GetCommonMasterDataSync", preference);
		failure[0] = "GetCommonMasterDataSync";

		if (isSynced) {
			SynLogDO pricing = synLogDA.getSynchLog("SyncOfflinePricingByCustomer");
			failure[0] = "GetAllDataSync";
			isSynced = connectionHelper.sendRequest_Bulk(context,
					BuildXMLRequest.getAllDataSync(userId, pricing == null ? "0" : pricing.UPMJ, pricing == null ? "0" : pricing.UPMT),
					new SyncPricingDataParser(context, empNo, syncListner), "GetAllDataSync", preference);
		}
		if (isSynced) {
			SynLogDO deleteLog = synLogDA.getSynchLog("GetAllDeleteLogs");
			failure[0] = "GetAllDeleteLogs";
			isSynced = connectionHelper.sendRequest(context,
					BuildXMLRequest.getAllDeleteLogs(deleteLog == null ? "0" : deleteLog.UPMJ, deleteLog == null ? "0" : deleteLog.UPMT),
					new GetAllDeleteLogsParser(context, userId), "GetAllDeleteLogs", preference);
		}
		if (isSynced && !"PreSales".equalsIgnoreCase(preference.getStringFromPreference(Preference.SALESMAN_TYPE, ""))) {
			SyncVanLoad syncVanLoad = new SyncVanLoad(context);
			syncVanLoad.loadAllMovements_Sync(preference, empNo);
			syncVanLoad.loadVanStock_Sync(preference, empNo);
		}

		preference.saveIntInPreference(Preference.SYNC_STATUS, isSynced ? 1 : 0);
		preference.saveStringInPreference(Preference.LAST_SYNC_LSD, isSynced ? "" : failure[0]);
		preference.saveStringInPreference(Preference.LAST_SYNC_LST, isSynced || failure[1] == null ? "" : failure[1]);
		preference.commitPreference();
		if (syncListner != null) {
			if (!isSynced)
				syncListner.error();
			syncListner.end();
		}
	}
}
