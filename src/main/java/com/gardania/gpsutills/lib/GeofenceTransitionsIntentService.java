package com.gardania.gpsutills.lib;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives the geofence transitions of the journey plan's customers (the geofence request id is the
 * customer site) and writes each entry and exit to the GPS log.
 */
public class GeofenceTransitionsIntentService extends IntentService {
	public GeofenceTransitionsIntentService() {
		super("GeofenceTransitionsIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		GeofencingEvent event = GeofencingEvent.fromIntent(intent);
		GPSUtills gpsUtills = GPSUtills.getInstance(this);
		if (event == null || event.hasError()) {
			gpsUtills.createdLogDataForApp("GeofenceError", "", "", event == null ? "" : "" + event.getErrorCode());
			return;
		}
		String transition = event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER ? "GeofenceEnter"
				: event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_EXIT ? "GeofenceExit" : "GeofenceDwell";
		for (Geofence geofence : event.getTriggeringGeofences())
			gpsUtills.createdLogDataForApp(transition, "", geofence.getRequestId(),
					event.getTriggeringLocation() == null ? "" : event.getTriggeringLocation().getLatitude() + ", " + event.getTriggeringLocation().getLongitude());
	}
}
