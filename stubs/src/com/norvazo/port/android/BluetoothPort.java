/*
 * Stand-in written for this project for the Bluetooth port SDK (com.norvazo.port.android), which is
 * not served: the device's one Bluetooth serial port. The app only asks whether it is connected
 * and closes it; the printing itself goes through the printer stand-ins.
 */
package com.norvazo.port.android;

import java.io.IOException;

public class BluetoothPort {
	private static final BluetoothPort INSTANCE = new BluetoothPort();
	private boolean connected;

	public static BluetoothPort getInstance() {
		return INSTANCE;
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() throws IOException, InterruptedException {
		connected = false;
	}
}
