/*
 * Stand-in written for this project for the zebraprintinglibrary, which is not served: the printer
 * the app last connected to.
 */
package com.zebraprintinglibrary.entities;

public class Printer {
	private String macAddress;

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
