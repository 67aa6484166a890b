package com.gardania.gpsutills.lib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The log files of the app: the order log (OrderLog.txt) and the GPS log, both in OrderLogFilePath.
 */
public class Utils {
	public static String OrderLogFilePath = new File(Environment.getExternalStorageDirectory(), "OrderLog").getPath();

	public static void writeIntoLogForOrders(Context context, String message) {
		appendLine(new File(OrderLogFilePath, "OrderLog.txt"), message);
	}

	/** Appends the message to the file with the time in front; a file that cannot be written is skipped. */
	public static synchronized void appendLine(File file, String message) {
		file.getParentFile().mkdirs();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(time + " " + message + "\n");
		} catch (IOException e) {
			Log.e("Utils", "Cannot write " + file, e);
		}
	}

	/** The active network's kind and bandwidth, e.g. "WIFI down 20000 kbps, up 5000 kbps". */
	public static String getNetworkSpeed(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Network network = manager == null ? null : manager.getActiveNetwork();
		NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
		if (capabilities == null)
			return "No network";
		String kind = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "WIFI"
				: capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "MOBILE" : "OTHER";
		return kind + " down " + capabilities.getLinkDownstreamBandwidthKbps() + " kbps, up "
				+ capabilities.getLinkUpstreamBandwidthKbps() + " kbps";
	}
}
