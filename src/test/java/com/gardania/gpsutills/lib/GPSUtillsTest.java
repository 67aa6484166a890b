/*
 * Drives GPSUtills under Robolectric, from a permission grant and an enabled GPS provider through
 * a simulated fix, and checks what its registered listener receives.
 */
package com.gardania.gpsutills.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A fix from the GPS provider reaches the GPSCallback as EC_LOCATION_FOUND with its LatLng. */
@RunWith(RobolectricTestRunner.class)
public class GPSUtillsTest {
	/**
	 * Kept as fields because the listener lambda cannot assign to the test method's local
	 * variables.
	 */
	private Object data;
	private GPSErrorCode code;

	@Test
	public void fixReachesCallback() {
		// the singleton holds the Application of whichever earlier test made it first
		ReflectionHelpers.setStaticField(GPSUtills.class, "instance", null);
		Application app = RuntimeEnvironment.getApplication();
		// The shadow's grant lets the location request go ahead as though fine location had been
		// allowed.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		GPSUtills gpsUtills = GPSUtills.getInstance(app);
		gpsUtills.setListner((response, errorCode) -> {
			data = response;
			code = errorCode;
		});
		// Called before the fix is simulated, so anything it registers with the LocationManager is
		// in place to receive it.
		gpsUtills.getCurrentLatLng();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(24.7136);
		fix.setLongitude(46.6753);
		shadowOf(locationManager).simulateLocation(fix);
		// Runs the work queued on the main looper, so the callback has fired before the fields are
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(GPSErrorCode.EC_LOCATION_FOUND, code);
		assertEquals(24.7136, ((LatLng) data).latitude, 1e-9);
		assertEquals(46.6753, ((LatLng) data).longitude, 1e-9);
	}
}
