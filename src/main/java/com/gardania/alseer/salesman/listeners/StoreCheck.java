/*
 * Callback receiving a string and a ProductDO from its caller.
 */
package com.gardania.alseer.salesman.listeners;

import com.gardania.alseer.salesman.dataobject.ProductDO;

public interface StoreCheck {
	 void getStoreCheckItem(String pushStrings, ProductDO productDO );
}
