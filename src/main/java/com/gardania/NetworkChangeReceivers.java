/*
 * Reacts to a broadcast by checking whether the device has a connected active network and, only if
 * it does, constructing an UploadData with the context, a null second argument and the date from
 * CalendarUtils.getOrderPostDate(); the new object is not kept.
 */
package com.gardania;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardania.alseer.salesman.common.UploadData;
import com.gardania.alseer.salesman.utilities.CalendarUtils;

public class NetworkChangeReceivers extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isNetworkAvailable(context)) {
            new UploadData(context,null, CalendarUtils.getOrderPostDate());
        }
    }


    /**
     * A missing ConnectivityManager or a null active network both count as offline, so the result
     * is true only when the active network reports isConnected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
             isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        return isConnected;
    }
}
