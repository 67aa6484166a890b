/*
 * Single-method callback that hands a LocationDO to its implementer.
 */
package com.gardania.alseer.salesman.listeners;

import com.gardania.alseer.salesman.dataobject.LocationDO;

public interface CompleteAddress {
	 void gotCompleteAddress(LocationDO location);
}
