package com.gardania.alseer.salesman.utilities;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;

/**
 * PrinterConnector's dot-matrix prints: those of DOTPrinterUtilsArabicYaumi, reached from the
 * Bluetooth device the user picked and with PrinterConnector's order-print arguments.
 */
public class DOTPrinterUtils extends DOTPrinterUtilsArabicYaumi {

	private final Context context;

	public DOTPrinterUtils(Context context, String curencyCode) {
		super(context, curencyCode);
		this.context = context;
	}

	/** Opens the Honeywell line printer at the device's Bluetooth address, as PrinterConnectorArabic does. */
	public boolean Connect(BluetoothDevice device) {
		if (device == null)
			return false;
		LinePrinter.ExtraSettings extraSettings = new LinePrinter.ExtraSettings();
		extraSettings.setContext(context);
		try {
			LinePrinter linePrinter = new LinePrinter(AppConstants.jsonCmdAttribStr, "P6824", "bt://" + device.getAddress(), extraSettings);
			linePrinter.connect();
			return Connect(linePrinter);
		} catch (PrinterException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void printOrderDetails(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String printFlag, boolean isForReprint, int printType,
			boolean isFullDetailPrint, int isFocEnable) {
		printOrderDetails(journeyPlanDO, trxHeaderDO, printFlag, isForReprint, printType, isFullDetailPrint, isFocEnable, "", "");
	}

	/** The order print leaves the printer connected (it is closed only on a failure), so the payment receipt can follow. */
	public void printOrderDetailsWithoutBTClose(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String printFlag, boolean isForReprint,
			int printType, boolean isFullDetailPrint, int isFocEnable) {
		printOrderDetails(journeyPlanDO, trxHeaderDO, printFlag, isForReprint, printType, isFullDetailPrint, isFocEnable);
	}
}
