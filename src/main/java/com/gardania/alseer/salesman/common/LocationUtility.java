package com.gardania.alseer.salesman.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * One location fix for a screen: getLocation hands the last known location at once when there
 * is one, and listens to the GPS and network providers, handing on each new fix, until
 * stopGpsLocUpdation.
 */
public class LocationUtility
{
	/** Receives the fixes. */
	public interface LocationResult
	{
		void gotLocation(Location location);
	}

	private final LocationManager locationManager;
	private LocationResult locationResult;

	private final LocationListener listener = new LocationListener()
	{
		@Override
		public void onLocationChanged(Location location)
		{
			if (locationResult != null)
				locationResult.gotLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onProviderDisabled(String provider)
		{
		}
	};

	public LocationUtility(Context context)
	{
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void getLocation(LocationResult result)
	{
		locationResult = result;
		if (locationManager == null)
			return;
		Location best = null;
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
		{
			try
			{
				if (!locationManager.isProviderEnabled(provider))
					continue;
				locationManager.requestLocationUpdates(provider, 10000, 0, listener, Looper.getMainLooper());
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime()))
					best = last;
			}
			catch (SecurityException | IllegalArgumentException e)
			{
				// Without the permission or the provider there is simply no fix from it.
			}
		}
		if (best != null)
			result.gotLocation(best);
	}

	public void stopGpsLocUpdation()
	{
		if (locationManager != null)
			locationManager.removeUpdates(listener);
		locationResult = null;
	}
}
