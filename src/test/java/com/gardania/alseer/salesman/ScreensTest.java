package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.JourneyStartRequest;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;


/** Screens that no tap reaches, each opened from its caller with its extras, doing its job against the database and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Shared by the test and the helpers; replaced before every test, so screens and queues from
	 * one test do not carry into the next.
	 */
	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
	}

	/** A row the back office adds to the stand-in's store. */
	private void backOffice(String table, String... columnsAndValues) throws Exception {
		// Arguments alternate column and value: ("UserCode","1001","RouteCode","R01") gives
		// {UserCode=1001, RouteCode=R01}, in that order; an odd count fails at i + 1.
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i < columnsAndValues.length; i += 2)
			row.put(columnsAndValues[i], columnsAndValues[i + 1]);
		host.server.store.insert(table, row);
	}

	/** The first view of the type in the tree, depth first. */
	private static <T extends View> T find(View view, Class<T> type) {
		// The view itself is tested before its children, so a matching ViewGroup wins over any
		// match inside it.
		if (type.isInstance(view))
			return type.cast(view);
		// A plain view fails the instanceof test at once and skips the loop, so a leaf that does
		// not match gives null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		// Null when nothing in the subtree matches.
		return null;
	}

	/** Settings' change of password goes to the stand-in; the next login takes the new password, not the old. */
	@Test
	public void changedPasswordIsTheOneTheNextLoginTakes() throws Exception {
		// The session starts with the old password, which the form must then give as the current
		// one.
		SyncDataTest.logIn(host, "van1", "van123");
		host.open(new Intent(RuntimeEnvironment.getApplication(), Settings.class).putExtra("isFromCustomer", false))
				.findViewById(R.id.tvChangePassword).performClick();
		// The Settings click started this screen; host.next hands it over.
		final ChangePasswordActivity screen = (ChangePasswordActivity) host.next();
		((EditText) screen.findViewById(R.id.etOldPassword)).setText("van123");
		((EditText) screen.findViewById(R.id.etNewPassword)).setText("van456");
		((EditText) screen.findViewById(R.id.etConfirmPassword)).setText("van456");
		screen.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> Host.message(screen) != null));
		assertTrue(Host.message(screen), Host.message(screen).contains(screen.getString(R.string.change_password_done)));

		// Logging in again with the old password is now rejected.
		assertTrue(Host.message(host.login("van1", "van123")).contains("Invalid user name or password"));
		// A null message means the login with the new password went through without an error.
		assertNull(Host.message(host.login("van1", "van456")));
	}

	/** A return quantity entered on the return order is previewed and saved as a return of the customer. */
	@Test
	public void returnOrderEnteredOnItsScreenIsSavedAsAReturn() throws Exception {
		// The invoice below is inserted as data received from the server, with one detail line for
		// I003 in PC.
		SyncDataTest.logIn(host, "van1", "van123");
		// the customer's earlier invoice (as the server sends it back) makes its item returnable
		TrxHeaderDO sale = new TrxHeaderDO();
		sale.trxCode = "INV-0901";
		sale.clientCode = "C003";
		sale.trxType = TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
		TrxDetailsDO sold = new TrxDetailsDO();
		sold.trxCode = sale.trxCode;
		sold.itemCode = "I003";
		sold.UOM = "PC";
		sale.arrTrxDetailsDOs.add(sold);
		// Drops the starts queued during login, so later peeks see only the screens this test
		// opens.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// insertTrxFromServer reports success as true.
		assertTrue(new OrderDA().insertTrxFromServer(new Vector<>(Collections.singletonList(sale))));
		// The same customer record the return screen receives as mallsDetails.
		JourneyPlanDO customer = new CustomerDetailsDA().getCustometBySiteId("C003");

		// as ReturnOrderStatusActivity opens it, with the line handed back earlier ("Data")
		final SalesmanReturnOrder screen = (SalesmanReturnOrder) host.open(new Intent(RuntimeEnvironment.getApplication(), SalesmanReturnOrder.class)
				.putExtra("mallsDetails", customer).putExtra("selectedMode", TrxHeaderDO.get_TRX_COLLECTION_TYPE_WAREHOUSE())
				.putExtra("isInvoiceReturn", false).putExtra("Data", new ArrayList<>(new CaptureInventryDA().getReturnItems(customer, new HashMap<>()))));
		// Only the invoice's one item should be listed as returnable, hence a group count of 1.
		final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
		assertTrue(host.pump(() -> list.getExpandableListAdapter().getGroupCount() == 1));
		// The child row comes from the adapter, not from laid-out children, so it exists even if
		// the list never drew it.
		EditText pieces = (EditText) list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.ev_pc);
		// Focus is given by hand before typing, as a tap would, so the screen's focus handling
		// runs for this field.
		pieces.getOnFocusChangeListener().onFocusChange(pieces, true);
		pieces.setText("3");
		screen.findViewById(R.id.btnSubmit).performClick();
		// Submitting opens the preview instead of saving directly.
		assertTrue(host.pump(() -> shadowOf(screen).peekNextStartedActivity() != null));

		final SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		preview.findViewById(R.id.btnSubmit).performClick();
		// The preview asks for confirmation; yes saves the return.
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		// The preview finishes once the save is done.
		assertTrue(host.pump(() -> preview.isFinishing()));
		// Exactly one transaction, so the return was saved once and no other transaction was
		// stored.
		Vector<TrxHeaderDO> saved = new OrderDA().getSalesSummary();
		assertEquals(1, saved.size());
		assertEquals(TrxHeaderDO.get_TRXTYPE_RETURN_ORDER(), saved.get(0).trxType);
		assertEquals(TrxHeaderDO.get_TRX_COLLECTION_TYPE_WAREHOUSE(), saved.get(0).collectionType);
		assertEquals("C003", saved.get(0).clientCode);
		TrxDetailsDO line = new CommonDA().getAllSalesOrderToPost("", saved.get(0).trxCode).arrTrxDetailsDOs.get(0);
		assertEquals("I003", line.itemCode);
		// The 3 typed pieces arrive as 3 base units.
		assertEquals(3, line.quantityBU);
	}

	/** The start-of-day odometer reading is stored with the day's journey. */
	@Test
	public void startOfDayOdometerReadingIsStored() throws Exception {
		// The approval row below is dated with the same order-post date the screen checks.
		SyncDataTest.logIn(host, "van1", "van123");
		// as the home screen opens it on "StartJourney"
		final OdometerReadingActivityNew screen = (OdometerReadingActivityNew) host.open(new Intent(RuntimeEnvironment.getApplication(),
				OdometerReadingActivityNew.class).putExtra("isStartDay", true).putExtra("isCashierSettlementChecked", false));
		// No Google API client connects without a device: the supervisor approves starting away from the depot
		// (a back-office row of the stand-in), which the screen's refresh fetches and which lets the day start without it.
		backOffice("journeystartrequests", "UserCode", "1001", "RouteCode", "R01", "RequestDate", CalendarUtils.getOrderPostDate(),
				"RequestStatus", "" + JourneyStartRequest.get_Approved_Status());
		// The refresh fetches the request just inserted; the approval popup confirms it was seen.
		screen.btnRefresh.performClick();
		assertTrue(host.pump(() -> screen.customDialog != null && screen.customDialog.isShowing()));
		assertTrue(Host.message(screen), Host.message(screen).contains(screen.getString(R.string.start_journey_request_approved)));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();

		((EditText) screen.findViewById(R.id.etStartDayReading)).setText("12345");
		// Finishing asks for confirmation before the day starts.
		screen.btnFinish.performClick();
		assertTrue(host.pump(() -> screen.customDialog != null && screen.customDialog.isShowing()));
		assertTrue(Host.message(screen), Host.message(screen).contains(screen.getString(R.string.do_you_want_to_start_the_joureny)));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		// Waits for the start of the day to finish before reading the odometer value back.
		assertTrue(host.pump(() -> DayJobsTest.dayStarted(screen)));
		// The reading typed as 12345 is read back for today's date as the start-of-day value.
		assertEquals(12345, new JourneyPlanDA().getOdometerReadingForTheDay(CalendarUtils.getOrderPostDate(), true));
	}
}
