/*
 * On each broadcast, starts an upload with the order post date from CalendarUtils, but only when
 * the network is available. Any exception is printed and swallowed so the receiver returns
 * normally.
 */
package com.gardania.alseer.salesman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardania.alseer.salesman.common.UploadData;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.NetworkUtility;

public class MyScheduleReceiver extends BroadcastReceiver
{


		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try {
				if (NetworkUtility.isNetworkConnectionAvailable(context)) {
					new UploadData(context, null,CalendarUtils.getOrderPostDate());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	

}
