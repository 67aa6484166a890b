package com.gardania.gpsutills.lib;

import com.gardania.gpsutills.lib.common.GPSErrorCode;

/**
 * Receives the answers of GPSUtills on the main thread: a location fix, the provider state or a
 * location check (see GPSErrorCode for the data of each code).
 */
public interface GPSCallback {
	void gotGpsValidationResponse(Object data, GPSErrorCode errorCode);
}
