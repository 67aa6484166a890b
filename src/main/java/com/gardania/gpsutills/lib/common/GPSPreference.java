package com.gardania.gpsutills.lib.common;

/**
 * Preference keys of the location library. GPSUtills stores each fix under the two location keys
 * (as text, through Preference.saveDoubleInPreference); the screens store the check-in radius in
 * metres under DISTANCE_VALIDATION_RANGE, the range used when a check is given no radius.
 */
public class GPSPreference {
	public static final String CURRENT_LOCATION_LATTITUDE = "CURRENT_LOCATION_LATTITUDE";
	public static final String CURRENT_LOCATION_LONGITUDE = "CURRENT_LOCATION_LONGITUDE";
	public static final String DISTANCE_VALIDATION_RANGE = "DISTANCE_VALIDATION_RANGE";
}
