/*
 * Single-method callback taking one int version-type code.
 */
package com.gardania.alseer.salesman.listeners;

public interface VersionChangeListner {
	void onVersionChanged(int versionType);
}
