package com.gardania.alseer.salesman.common;

import android.content.Context;

import com.gardania.alseer.salesman.utilities.UploadTransactions;

/**
 * Starts one upload of the saved transactions (UploadTransactions) on a worker thread, from the
 * alarm, the network receiver and the screens. A given listener is registered first; the date is
 * the posting date of the run, written to the debug log.
 */
public class UploadData {

	public UploadData(final Context context, UploadTransactions.TransactionProcessListner listner, final String date) {
		if (listner != null)
			UploadTransactions.setTransactionProcessListner(listner);
		new Thread(new Runnable() {
			@Override
			public void run() {
				UploadTransactions.upload(context, date);
			}
		}).start();
	}
}
