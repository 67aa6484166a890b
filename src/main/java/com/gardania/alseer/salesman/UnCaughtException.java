/*
 * Handles uncaught exceptions for the process by turning a crash into a stored text report
 * followed by a restart from the splash screen. uncaughtException builds the report with
 * getErrorContent and addInformation: locale, package details, build fields, the stored employee
 * number, internal storage sizes from StatFs, and then the stack trace. It saves the report under
 * "CRASH_REPORT", sets IS_APP_CRASHED, broadcasts ACTION_LOGOUT, launches SplashScreenActivity in
 * a cleared task and exits the process. The constructor needs both a Context and an Activity: the
 * Activity backs the Preference store and starts the splash screen, and the Context sends the
 * broadcast and reads package data.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;

public class UnCaughtException implements Thread.UncaughtExceptionHandler {

	private Context context;
	private Activity activity;
	private TaskStackBuilder taskStackBuilder;

	private static final String RECIPIENT = "dev1@mail.example,dev2@mail.example";

	private Preference preference;

	public UnCaughtException(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		// The Preference is built when the handler is created, so it is ready to save the report
		// at crash time without further setup.
		preference = new Preference(activity);
	}

	/**
	 * Get a StatFs object for data directory.
	 * 
	 * @return a StatFs object.
	 */
	private StatFs getStatFs() {
		// The data directory lies on the internal storage partition, so both memory figures
		// describe that partition.
		File path = Environment.getDataDirectory();
		return new StatFs(path.getPath());
	}

	/**
	 * Get available internal memory size
	 * 
	 * @return size in bytes.
	 */
	private long getAvailableInternalMemorySize(StatFs stat) {
		// Holding the block size in a long makes the product a long, e.g. 1,000,000 blocks × 4096
		// bytes = 4,096,000,000, which is beyond the int range.
		long blockSize = stat.getBlockSize();
		return stat.getAvailableBlocks() * blockSize;
	}

	/**
	 * Get total internal memory size
	 * 
	 * @return size in bytes.
	 */
	private long getTotalInternalMemorySize(StatFs stat) {
		long blockSize = stat.getBlockSize();
		return stat.getBlockCount() * blockSize;
	}

	/**
	 * Appends app, device and memory details to the report.
	 */
	private void addInformation(StringBuilder message) {
		StatFs stat = getStatFs();

		message.append("Locale: ").append(Locale.getDefault()).append('\n');
		// A failed package lookup is logged and noted in the report instead of stopping the report
		// from being built.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			// Version
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			message.append("Version: ").append(pi.versionName).append('\n');
			message.append("Package: ").append(pi.packageName).append('\n');

		} catch (Exception e) {
			Log.e("CustomExceptionHandler", "Error", e);
			message.append("Could not get Version information for ").append(context.getPackageName());
		}
		message.append("Phone Model: ").append(android.os.Build.MODEL).append('\n');
		message.append("Re_Date : ").append("14-APR-2025").append('\n');
		message.append("Android Version: ").append(android.os.Build.VERSION.RELEASE).append('\n');
		message.append("Board: ").append(android.os.Build.BOARD).append('\n');
		message.append("Brand: ").append(android.os.Build.BRAND).append('\n');
		message.append("Device: ").append(android.os.Build.DEVICE).append('\n');
		message.append("Host: ").append(android.os.Build.HOST).append('\n');
		message.append("ID: ").append(android.os.Build.ID).append('\n');
		message.append("Model: ").append(android.os.Build.MODEL).append('\n');
		message.append("Re_Date : ").append("14-APR-2025").append('\n');
		message.append("Product: ").append(android.os.Build.PRODUCT).append('\n');
		message.append("Type: ").append(android.os.Build.TYPE).append('\n');
		// Adds the stored employee number, or an empty string if none is saved.
		message.append("User: ").append(preference.getStringFromPreference(Preference.EMP_NO, "")).append('\n');
		message.append("Total Internal memory: ").append(getTotalInternalMemorySize(stat)).append('\n');
		message.append("Available Internal memory: ").append(getAvailableInternalMemorySize(stat)).append('\n');
	}

	/**
	 * Get Error message
	 * 
	 * @return The Error message.
	 */
	private String getErrorContent(Throwable e) {
		String errorContent ;
		StringBuilder message = new StringBuilder();

		Date curDate = new Date();

		message.append("Error Report collected on : ").append(curDate.toString()).append('\n').append('\n');
		message.append("Informations :").append('\n');
		addInformation(message);

		message.append('\n').append('\n');
		message.append("Stack:\n");

		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		// printStackTrace writes the whole chain, including any "Caused by" sections, into the
		// StringWriter.
		e.printStackTrace(printWriter);
		message.append(result.toString());
		printWriter.close();
		message.append('\n');
		message.append("****  End of current Report ***");
		errorContent = message.toString();

		return errorContent;
	}

	 @Override
	public void uncaughtException(Thread thread, Throwable exception) {
	 try {
	 
	 String error = getErrorContent(exception);
	 // The report and crash flag are saved and committed before the broadcast, the launch and the
	 // exit, so they are stored before the process ends.
	 preference.saveStringInPreference("CRASH_REPORT", error);
	 preference.saveBooleanInPreference(Preference.IS_APP_CRASHED, true);
	 preference.commitPreference();
	 
	 Intent errorReceiver = new Intent();
	 errorReceiver.setAction(AppConstants.ACTION_LOGOUT);
	 // Sent to any receiver registered for ACTION_LOGOUT before the process is killed.
	 context.sendBroadcast(errorReceiver);
	 
	 Intent homeScreen = new Intent(context, SplashScreenActivity.class);
	 // NEW_TASK together with CLEAR_TASK clears the existing task, so the splash screen starts as
	 // the only activity in a fresh task.
	 homeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 homeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	 homeScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 homeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	 activity.startActivity(homeScreen);
	 
	 // Ends the process right after requesting the splash screen launch.
	 System.exit(0);
	 System.exit(2);
	 } catch (Throwable e) {
	 // Any failure while reporting is logged and the process ends.
	 Log.e(UnCaughtException.class.getName(), "Error while sending error e-mail", e);
	 System.exit(2);
	 }
	 }

	/**
	 * Shows a non-cancelable dialog whose OK button ends the process with status 2. The context
	 * must be able to host a dialog.
	 */
	public void sendErrorMail() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Sorry...!");
		builder.create();
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.exit(2);
			}
		});
		builder.setMessage("Sorry for inconvenience. Northwind app stopped working. Please restart the App");
		builder.show();

	}

	/**
	 * Starts LoginAcivity with the "ExitApp" extra through taskStackBuilder, including its
	 * declared parent stack, and then finishes the context, which must be an Activity for the cast
	 * to succeed.
	 */
	private void endapp() {
		Intent intent = new Intent(context, LoginAcivity.class);
		intent.putExtra("ExitApp", "ExitApp");
		taskStackBuilder.addNextIntentWithParentStack(intent);
		taskStackBuilder.startActivities();
		((Activity) context).finish();
	}
}
