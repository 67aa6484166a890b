package com.gardania.gpsutills.lib.common;

/**
 * What a GPSUtills answer to GPSCallback.gotGpsValidationResponse is about. With the two location
 * codes the data is the LatLng (for EC_UNABLE_TO_FIND_LOCATION the last known one, or 0,0); with the
 * customer codes it is the distance in metres (a Float); with the provider codes it is null.
 */
public enum GPSErrorCode {
	EC_LOCATION_FOUND,
	EC_UNABLE_TO_FIND_LOCATION,
	EC_GPS_PROVIDER_NOT_ENABLED,
	EC_GPS_PROVIDER_ENABLED,
	EC_CUSTOMER_LOCATION_IS_VALID,
	EC_CUSTOMER_lOCATION_IS_INVAILD
}
