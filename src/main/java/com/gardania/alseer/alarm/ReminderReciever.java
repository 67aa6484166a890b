package com.gardania.alseer.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.gardania.panasonic.R;

/**
 * Receives the daily alarm set by AlaramManager and EventReminderManager and reminds the salesman,
 * with a notification that opens the app, to raise the load request for the next day.
 */
public class ReminderReciever extends BroadcastReceiver
{
	private static final String CHANNEL_ID = "reminders";
	private static final int NOTIFICATION_ID = 5001;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null)
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.alert)
				.setContentTitle("Load request")
				.setContentText("Please raise the load request for tomorrow.")
				.setAutoCancel(true);
		if (launch != null)
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
