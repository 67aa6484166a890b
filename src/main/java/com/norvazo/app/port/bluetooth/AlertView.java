package com.norvazo.app.port.bluetooth;

import android.app.AlertDialog;
import android.content.Context;

/** The printer screens' notice of a Bluetooth connection failure: the message in a dialog with OK. */
public class AlertView {

	public static void showAlert(String message, Context context) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
