package com.gardania.alseer.salesman;

import android.content.Intent;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The push messages of the web service: each is handed to NotificationActivity (extras message,
 * title, messageType from the message's data, else its notification's title and body). The
 * device's push token is kept as "gcmId", which the logins send with CheckLogin.
 */
public class PushMessageService extends FirebaseMessagingService {

	@Override
	public void onNewToken(String token) {
		Preference preference = new Preference(this);
		preference.saveStringInPreference("gcmId", token);
		preference.commitPreference();
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Map<String, String> data = remoteMessage.getData();
		String title = data.get("title"), message = data.get("message");
		if (message == null && remoteMessage.getNotification() != null) {
			title = remoteMessage.getNotification().getTitle();
			message = remoteMessage.getNotification().getBody();
		}
		if (message == null)
			return;
		Intent intent = new Intent(this, NotificationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("message", message);
		intent.putExtra("title", title == null ? "" : title);
		intent.putExtra("messageType", StringUtils.getInt(data.get("messageType")));
		startActivity(intent);
	}
}
