package com.gardania.gpsutills.lib;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.gpsutills.lib.common.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device location through Android's LocationManager (GPS and network providers). Answers go to
 * the GPSCallback set with setListner, on the main thread. Each fix is kept and stored under the
 * GPSPreference location keys.
 */
public class GPSUtills {
	/** A one-time fix that takes longer than this ends with EC_UNABLE_TO_FIND_LOCATION. */
	private static final long FIX_TIMEOUT_MS = 30000;
	/** A fix younger than this answers getCurrentLatLng at once. */
	private static final long FRESH_FIX_MS = 60000;
	private static final long UPDATE_INTERVAL_MS = 10000;
	private static final float UPDATE_DISTANCE_M = 10;

	private static GPSUtills instance;

	private final Context context;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GPSCallback listener;
	private boolean logEnable;
	private String packageName;
	private GoogleApiClient googleApiClient;
	private Location lastLocation;
	private long lastLocationAt;

	private GPSUtills(Context context) {
		this.context = context;
		this.packageName = context.getPackageName();
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized GPSUtills getInstance(Context context) {
		if (instance == null)
			instance = new GPSUtills(context.getApplicationContext());
		return instance;
	}

	public void setListner(GPSCallback listener) {
		this.listener = listener;
	}

	public void setLogEnable(boolean logEnable) {
		this.logEnable = logEnable;
	}

	/** The GPS log is named after the package: <package>_GPSLog.txt in Utils.OrderLogFilePath. */
	public void setPackegeName(String packageName) {
		this.packageName = packageName;
	}

	/** Adds a line to the GPS log while logging is enabled. */
	public void createdLogDataForApp(String event, String userId, String siteId, String details) {
		if (logEnable)
			Utils.appendLine(new File(Utils.OrderLogFilePath, packageName + "_GPSLog.txt"),
					event + " | user " + userId + " | site " + siteId + " | " + details);
	}

	/** Answers EC_GPS_PROVIDER_ENABLED or EC_GPS_PROVIDER_NOT_ENABLED. */
	public void isGpsProviderEnabled() {
		respond(null, locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? GPSErrorCode.EC_GPS_PROVIDER_ENABLED : GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED);
	}

	/**
	 * Answers EC_LOCATION_FOUND with the LatLng of a fresh fix, or asks the enabled providers for
	 * one; without a fix in time (or without a provider) answers EC_UNABLE_TO_FIND_LOCATION with the
	 * last known LatLng.
	 */
	public void getCurrentLatLng() {
		if (lastLocation != null && SystemClock.elapsedRealtime() - lastLocationAt < FRESH_FIX_MS) {
			respond(toLatLng(lastLocation), GPSErrorCode.EC_LOCATION_FOUND);
			return;
		}
		handler.removeCallbacks(fixTimeout);
		if (!request(fixListener, 0, 0, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
			respond(getLatLngOnly(), GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION);
			return;
		}
		handler.postDelayed(fixTimeout, FIX_TIMEOUT_MS);
	}

	/** The last known location without asking for a new fix; 0,0 when there is none. */
	public LatLng getLatLngOnly() {
		Location best = lastLocation;
		try {
			for (String provider : locationManager.getProviders(true)) {
				Location known = locationManager.getLastKnownLocation(provider);
				if (known != null && (best == null || known.getTime() > best.getTime()))
					best = known;
			}
		} catch (SecurityException e) {
			// no location permission: fall back to the stored fix
		}
		if (best != null)
			return toLatLng(best);
		Preference preference = new Preference(context);
		return new LatLng(preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0),
				preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, 0));
	}

	/**
	 * Answers EC_LOCATION_FOUND with each new GPS fix (every UPDATE_INTERVAL_MS and
	 * UPDATE_DISTANCE_M at most) until stopLocationUpdates.
	 */
	public void startLocationUpdates() {
		request(updatesListener, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, LocationManager.GPS_PROVIDER);
	}

	public void stopLocationUpdates() {
		locationManager.removeUpdates(updatesListener);
	}

	/**
	 * Answers EC_CUSTOMER_LOCATION_IS_VALID when the user is within radius metres of the customer
	 * (radius 0: the stored DISTANCE_VALIDATION_RANGE), else EC_CUSTOMER_lOCATION_IS_INVAILD.
	 */
	public void isCustomerLocationVaild(LatLng current, LatLng customer, int radius) {
		int range = radius > 0 ? radius : new Preference(context).getIntFromPreference(GPSPreference.DISTANCE_VALIDATION_RANGE, 0);
		if (current == null || customer == null) {
			respond(null, GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD);
			return;
		}
		float distance = (float) getDistance2(current, customer);
		respond(distance, distance <= range ? GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID : GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD);
	}

	/** The same check against the nearest of the given locations (GeoCodeX latitude, GeoCodeY longitude). */
	public void isUserLocationVaild(LatLng current, List<CustomerDao> locations) {
		LatLng nearest = null;
		for (CustomerDao location : locations) {
			LatLng latLng = new LatLng(StringUtils.getDouble(location.GeoCodeX), StringUtils.getDouble(location.GeoCodeY));
			if (current != null && (nearest == null || getDistance2(current, latLng) < getDistance2(current, nearest)))
				nearest = latLng;
		}
		isCustomerLocationVaild(current, nearest, 0);
	}

	/** Distance in metres. */
	public static double getDistance2(LatLng from, LatLng to) {
		float[] result = new float[1];
		Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
		return result[0];
	}

	/** The Play services client the geofences are added through. */
	public GoogleApiClient getGoogleApiClient() {
		if (googleApiClient == null)
			googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
		return googleApiClient;
	}

	public void connectGoogleApiClient() {
		getGoogleApiClient().connect();
	}

	public void disConnectGoogleApiClient() {
		if (googleApiClient != null)
			googleApiClient.disconnect();
	}

	/** Asks the enabled ones of the providers; false when none is enabled or allowed. */
	private boolean request(LocationListener locationListener, long interval, float distance, String... wanted) {
		List<String> providers = new ArrayList<>();
		for (String provider : wanted)
			if (locationManager.isProviderEnabled(provider))
				providers.add(provider);
		try {
			for (String provider : providers)
				locationManager.requestLocationUpdates(provider, interval, distance, locationListener, Looper.getMainLooper());
		} catch (SecurityException e) {
			return false;
		}
		return !providers.isEmpty();
	}

	/** Keeps the fix for getCurrentLatLng and getLatLngOnly and stores it under the GPSPreference keys. */
	private void keep(Location location) {
		lastLocation = location;
		lastLocationAt = SystemClock.elapsedRealtime();
		Preference preference = new Preference(context);
		preference.saveDoubleInPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, "" + location.getLatitude());
		preference.saveDoubleInPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, "" + location.getLongitude());
		preference.commitPreference();
	}

	private void respond(final Object data, final GPSErrorCode errorCode) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.gotGpsValidationResponse(data, errorCode);
			}
		});
	}

	private static LatLng toLatLng(Location location) {
		return new LatLng(location.getLatitude(), location.getLongitude());
	}

	private final Runnable fixTimeout = new Runnable() {
		public void run() {
			locationManager.removeUpdates(fixListener);
			respond(getLatLngOnly(), GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION);
		}
	};

	private final LocationListener fixListener = new Listener() {
		public void onLocationChanged(Location location) {
			handler.removeCallbacks(fixTimeout);
			locationManager.removeUpdates(this);
			keep(location);
			respond(toLatLng(location), GPSErrorCode.EC_LOCATION_FOUND);
		}
	};

	private final LocationListener updatesListener = new Listener() {
		public void onLocationChanged(Location location) {
			keep(location);
			respond(toLatLng(location), GPSErrorCode.EC_LOCATION_FOUND);
		}
	};

	/** Provider changes need no handling (devices before Android 11 call these). */
	private abstract static class Listener implements LocationListener {
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	}
}
