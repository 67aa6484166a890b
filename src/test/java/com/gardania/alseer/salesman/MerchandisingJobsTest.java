package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.InventoryDetailDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.UploadTransactions;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The merchandiser's jobs in a customer visit: store check, shelf inventory, expiry, share of shelf, delivery check, planogram, activation. */
@RunWith(RobolectricTestRunner.class)
public class MerchandisingJobsTest {

	@Test
	public void storeCheckCapturesTwoItemsAndSendsThem() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			tap(visit.findViewById(R.id.ll1));
			CaptureInventoryActivity screen = (CaptureInventoryActivity) host.next();
			// the store check's tab lists the items of the first brand, from the sync
			assertTrue(host.pump(() -> grid(screen.getWindow().getDecorView()) != null));
			ListView grid = grid(screen.getWindow().getDecorView());
			assertEquals(2, grid.getAdapter().getCount());
			// shelf 5 pieces of the first item; 2 cases on the shelf and 3 pieces in the back store of the second
			enter(host, grid, 0, "PC", "5", "");
			enter(host, grid, 1, "CS", "2", "");
			enter(host, grid, 1, "PC", "", "3");
			screen.findViewById(R.id.btn).performClick();
			assertTrue(host.pump(() -> Host.message(screen) != null));
			screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
			assertTrue(host.pump(() -> !host.server.store.rows("storecheckitems").stream().filter(r -> !r.get("StoreCheckId").startsWith("SC-")).toList().isEmpty()));
			Map<String, String> sent = host.server.store.rows("storechecks").stream().filter(r -> r.get("ClientCode").equals("C004") && !r.get("StoreCheckId").startsWith("SC-")).findFirst().get();
			StringBuilder lines = new StringBuilder();
			host.server.store.find("storecheckitems", "StoreCheckId", sent.get("StoreCheckId")).forEach(r -> lines.append(r.get("ItemCode")).append(' ')
					.append(r.get("ItemUOM")).append(' ').append(r.get("ShelfQuantity")).append(' ').append(r.get("StoreQuantity")).append('\n'));
			assertEquals("I001 PC 5 0\nI002 PC 0 3\nI002 CS 2 0\n", lines.toString());
		} finally {
			host.stop();
		}
	}

	/**
	 * The store check's flag screen of a category with no items yet (the store check's category list opens it, on the visit a
	 * notification opens; opened here as that list opens it), recreated by the system (a rotation), comes back with its pages.
	 */
	@Test
	public void storeCheckFlagsComeBackWhenRecreated() throws Exception {
		Host host = new Host(0);
		try {
			SyncDataTest.logIn(host, "mer1", "mer123");
			CategorieDO bakery = new CategorieDO();
			bakery.CategoryId = "BAKERY";
			bakery.CategoryName = "Bakery";
			StoreCheckClassificationActivity flags = (StoreCheckClassificationActivity) host.open(new Intent(RuntimeEnvironment.getApplication(),
					StoreCheckClassificationActivity.class).putExtra("mallsDetails", new CustomerDetailsDA().getCustometBySiteId("C004"))
					.putExtra("selectedcategorie", bakery).putExtra("storeCheckID", "SC-0002"));
			// its pages, the Store Visibility one last
			assertTrue(host.pump(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame (layout)
				return flags.getSupportFragmentManager().getFragments().size() == 4;
			}));
			Bundle saved = new Bundle();
			InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(flags, saved);
			StoreCheckClassificationActivity recreated = Robolectric.buildActivity(StoreCheckClassificationActivity.class, flags.getIntent()).setup(saved).get();
			assertTrue(host.pump(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				return recreated.getSupportFragmentManager().getFragments().size() == 4;
			}));
		} finally {
			host.stop();
		}
	}

	/**
	 * Cross-merchandising at a modern-trade customer (after the store check, through Capture Asset, its Summary and Proceed): the
	 * system recreates the screen while the camera takes a section's photo; the photo taken is stored with its section at Submit.
	 */
	@Test
	public void crossMerchandisingKeepsThePhotoTakenWhileRecreated() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host, "van1", "van123", "[1001]", 2, "Fresh Mart");
			assertTrue(host.pump(() -> Host.find(visit.getWindow().getDecorView(), "[C003] Fresh Mart") != null));
			CrossMerchandisingActivity cross = crossMerchandising(host, visit);
			ListView sections = cross.findViewById(R.id.rc_brands);
			View section = sections.getAdapter().getView(0, null, sections);
			String sectionId = ((TextView) section.findViewById(R.id.tv_brandCode)).getText().toString();
			section.findViewById(R.id.iv_avail_oos).performClick();

			// the camera in front writes its photo; meanwhile the system recreates the screen, which then gets the photo
			section.findViewById(R.id.ivTakeImage).performClick();
			ShadowActivity.IntentForResult camera = shadowOf(cross).getNextStartedActivityForResult();
			while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()))
				camera = shadowOf(cross).getNextStartedActivityForResult();
			String photo = camera.intent.getStringExtra("filePath");
			try (FileOutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
			Bundle saved = new Bundle();
			InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(cross, saved);
			CrossMerchandisingActivity recreated = Robolectric.buildActivity(CrossMerchandisingActivity.class, cross.getIntent()).setup(saved).get();
			host.current = recreated;
			shadowOf(recreated).receiveResult(camera.intent, Activity.RESULT_OK, null);
			ListView again = recreated.findViewById(R.id.rc_brands);
			assertTrue(host.pump(() -> again.getAdapter().getCount() == 3));
			recreated.findViewById(R.id.btnSubmit).performClick();
			recreated.customDialog.findViewById(R.id.btnYesPopup).performClick();
			assertTrue(host.pump(() -> photo.equals(DayJobsTest.value("SELECT FilePath FROM tblUserFile WHERE Module = ? AND FileType = ?",
					"Cross Merchandising", sectionId))));
		} finally {
			host.stop();
		}
	}

	/** A store check the server refuses (a customer it does not know) keeps its upload status and goes out with the next upload. */
	@Test
	public void aStoreCheckTheServerRefusesStaysToBeSent() throws Exception {
		Host host = new Host(0);
		try {
			SyncDataTest.logIn(host, "mer1", "mer123");
			InventoryDO storeCheck = new InventoryDO();
			storeCheck.inventoryId = "SC-X";
			storeCheck.site = "C999";
			InventoryDetailDO line = new InventoryDetailDO();
			line.itemCode = "I001";
			line.StoreUOM = line.ShelfUOM = "PC";
			line.ShelfQTY = 4;
			line.ItemStatus = 1;
			storeCheck.vecInventoryDOs.add(line);
			assertTrue(new CaptureInventryDA().insertInventory(storeCheck, false, true));

			assertFalse(UploadTransactions.upload(RuntimeEnvironment.getApplication(), CalendarUtils.getOrderPostDate()));
			assertTrue(host.server.store.find("storechecks", "StoreCheckId", "SC-X").isEmpty());
			assertEquals(1, new CaptureInventryDA().getStoreChecksToPost().size());
			assertEquals(4, new CaptureInventryDA().getStoreChecksToPost().get(0).vecInventoryDOs.get(0).ShelfQTY, 0);
		} finally {
			host.stop();
		}
	}

	/**
	 * The visit menu's SOS option lists the share of shelf set for all categories (the option passes
	 * none): our brand and its competitor on the dairy shelf; the areas entered are saved and sent.
	 */
	@Test
	public void shareOfShelfIsCapturedFromTheVisitMenuAndSent() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			storeCheck(host, visit);
			// the SOS that the sync brought shows once: the menu does not add its own SOS again
			GridView options = visit.findViewById(R.id.gvCheckInOptions);
			assertEquals(1, IntStream.range(0, options.getAdapter().getCount())
					.filter(i -> Host.texts(options.getAdapter().getView(i, null, options)).trim().equals("SOS")).count());
			option(host, visit, "SOS");
			ShareOfShelfActivity screen = (ShareOfShelfActivity) host.next();
			RecyclerView rows = screen.findViewById(R.id.rvCategory);
			// the subcategory, our brand, its competitor brand, the total
			assertTrue(host.pump(() -> rows.getAdapter().getItemCount() > 0));
			assertEquals(4, rows.getAdapter().getItemCount());
			// our brand 2 m on 3 shelves, the competitor 1.5 m on 2 shelves
			area(rows, 1, "2", "3");
			area(rows, 2, "1.5", "2");
			screen.findViewById(R.id.btnSubmitSOS).performClick();
			assertTrue(host.pump(() -> Host.message(screen) != null));
			screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
			assertTrue(host.pump(() -> new ShareOfShelfDA().getShareOfShelfDO() != null));

			// the store check's upload may still run (one runs at a time): it then sends the capture on its next pass
			UploadTransactions.upload(RuntimeEnvironment.getApplication(), CalendarUtils.getOrderPostDate());
			assertTrue(host.pump(() -> !host.server.store.rows("sosheaders").isEmpty()));
			assertEquals(1, host.server.store.rows("sosheaders").size());
			assertEquals("C004", host.server.store.rows("sosheaders").get(0).get("CustomerCode"));
			StringBuilder areas = new StringBuilder();
			host.server.store.rows("sosdetails").forEach(r -> areas.append(r.get("BrandCode")).append(' ').append(r.get("Area")).append(' '));
			assertEquals("B01 6.0 CB04 3.0 ", areas.toString());
			assertTrue(new ShareOfShelfDA().getShareOfShelfDO() == null);
		} finally {
			host.stop();
		}
	}

	/** The visit menu's tasks offer the near-expiry stocks: two of the store's items with their expiry dates and quantities are saved and sent. */
	@Test
	public void nearExpiryStocksOfTwoItemsAreSavedAndSent() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			storeCheck(host, visit);
			tap(cell(host, visit, "Tasks"));
			assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.llNearExpiryStocks) != null));
			View nearExpiry = ShadowDialog.getLatestDialog().findViewById(R.id.llNearExpiryStocks);
			assertEquals("Near expiry stocks", Host.texts(nearExpiry).trim());
			tap(nearExpiry);
			ExpiryCheckDetailActivity requests = (ExpiryCheckDetailActivity) host.next();
			requests.findViewById(R.id.btnSkip).performClick();
			ExpiryCheckActivity screen = (ExpiryCheckActivity) host.next();
			// the store's items, from the sync, to pick from: the milk and the juice
			assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() instanceof Add_new_SKU_Dialog && ShadowDialog.getLatestDialog().isShowing()));
			Add_new_SKU_Dialog picker = (Add_new_SKU_Dialog) ShadowDialog.getLatestDialog();
			ExpandableListView items = picker.lvExPopupList;
			assertEquals(4, items.getExpandableListAdapter().getGroupCount());
			items.getExpandableListAdapter().getGroupView(0, false, null, items).performClick();
			items.getExpandableListAdapter().getGroupView(2, false, null, items).performClick();
			picker.btnAdd.performClick();
			// 6 pieces of milk expire in 5 days, 3 of juice in 10: the juice is found by the screen's search
			// and filled in, then the milk with the search cleared
			EditText search = screen.findViewById(R.id.edtSearch);
			search.setText("juice");
			expiry(screen, 0, "3", 10);
			search.setText("");
			expiry(screen, 0, "6", 5);
			screen.findViewById(R.id.btnSubmit).performClick();
			assertTrue(host.pump(() -> host.server.store.rows("nearexpirychecks").size() == 2));
			StringBuilder sent = new StringBuilder();
			host.server.store.rows("nearexpirychecks").forEach(r -> sent.append(r.get("CustomerCode")).append(' ').append(r.get("ItemCode")).append(' ')
					.append(r.get("Qty")).append(' ').append(r.get("ExpiryDate"), 0, 10).append('\n'));
			assertEquals("C004 I001 6 " + LocalDate.now().plusDays(5) + "\nC004 I003 3 " + LocalDate.now().plusDays(10) + "\n", sent.toString());
		} finally {
			host.stop();
		}
	}

	/** Each row the visit menu's tasks show carries its word; Survey execution and Capture competitors open their screens. */
	@Test
	public void tasksRowsShowTheirWordsAndOpenTheirScreens() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			storeCheck(host, visit);
			for (Object[] row : new Object[][] { { "Survey execution", SurveyNewActivity.class }, { "Capture competitors", CompetitorsListActivity.class } }) {
				tap(cell(host, visit, "Tasks"));
				assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog().findViewById(R.id.llNearExpiryStocks) != null));
				ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llNearExpiryStocks).getParent();
				for (int i = 0; i < rows.getChildCount(); i++)
					if (rows.getChildAt(i) instanceof LinearLayout && rows.getChildAt(i).isShown())
						assertFalse("row " + i + " has no word", Host.texts(rows.getChildAt(i)).trim().isEmpty());
				tap((View) Host.find(rows, (String) row[0]).getParent());
				assertEquals(((Class<?>) row[1]).getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
			}
		} finally {
			host.stop();
		}
	}

	/** Types the row's quantity and picks its expiry date days ahead in the date picker. */
	private static void expiry(ExpiryCheckActivity screen, int row, String quantity, int days) {
		ExpandableListView list = screen.findViewById(R.id.expandableList);
		View cell = screen.adapterForCapture.getGroupView(row, false, null, list);
		((EditText) cell.findViewById(R.id.evUnits)).setText(quantity);
		cell.findViewById(R.id.tvExpiryDate).performClick();
		LocalDate date = LocalDate.now().plusDays(days);
		screen.datePicker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		screen.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visit menu's delivery check lists the items; what came of two of them, with the purchase orders (one added with the add button, which clears the field), is saved and sent. */
	@Test
	public void deliveryCheckOfTwoItemsIsSavedAndSent() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			storeCheck(host, visit);
			option(host, visit, "Delivery Check");
			DeliveryCheckActivity screen = (DeliveryCheckActivity) host.next();
			ListView lines = screen.findViewById(R.id.lvShopItems);
			assertTrue(host.pump(() -> lines.isShown() && lines.getAdapter().getCount() == 4));
			((EditText) screen.findViewById(R.id.evLOpNo)).setText("LPO-77");
			screen.findViewById(R.id.btnAdd).performClick();
			((EditText) screen.findViewById(R.id.evLOpNo)).setText("LPO-78");
			// 12 pieces of milk and 8 of juice came
			type(lines.getAdapter().getView(0, null, lines).findViewById(R.id.evToFillQty), "12");
			type(lines.getAdapter().getView(2, null, lines).findViewById(R.id.evToFillQty), "8");
			screen.findViewById(R.id.btn).performClick();
			assertTrue(host.pump(() -> host.server.store.rows("deliverycheckdetails").size() == 2));
			Map<String, String> check = host.server.store.rows("deliverychecks").get(0);
			assertEquals("C004 LPO-77,LPO-78 Finalized", check.get("ClientCode") + " " + check.get("LPONo") + " " + check.get("DeliveryType"));
			StringBuilder sent = new StringBuilder();
			host.server.store.find("deliverycheckdetails", "DeliveryCheckAppId", check.get("DeliveryCheckAppId"))
					.forEach(r -> sent.append(r.get("ItemCode")).append(' ').append(r.get("Quantity")).append('\n'));
			assertEquals("I001 12\nI003 8\n", sent.toString());
		} finally {
			host.stop();
		}
	}

	/** Types the meters and the shelves of the row, each field focused first as a tap does. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void area(RecyclerView rows, int row, String meters, String shelves) {
		RecyclerView.Adapter adapter = rows.getAdapter();
		RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(row));
		adapter.bindViewHolder(holder, row);
		type(holder.itemView.findViewById(R.id.etValue), meters);
		type(holder.itemView.findViewById(R.id.etShelvesValue), shelves);
	}

	@Test
	public void activationSavesItemsAndAPhotoAndSendsThem() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			storeCheck(host, visit);
			option(host, visit, "Activation");
			MerchandizingActivityNew screen = (MerchandizingActivityNew) host.next();
			ListView items = screen.findViewById(R.id.lvMerchandizer);
			assertTrue(host.pump(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3));
			// the list, without the empty list's text
			assertFalse(Host.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.no_marchandizer_found)));
			// the poster is there after all; a photo of the hanger, taken where the device stands
			items.getAdapter().getView(1, null, items).findViewById(R.id.ivToggle).performClick();
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
			LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
			shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
			items.getAdapter().getView(0, null, items).findViewById(R.id.ivMerchandiseCam).performClick();
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(24.8001);
			fix.setLongitude(46.7002);
			shadowOf(locationManager).simulateLocation(fix);
			shadowOf(Looper.getMainLooper()).idle();
			Intent camera = shadowOf(screen).getNextStartedActivity();
			assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
			File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
			shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

			screen.findViewById(R.id.btn_Submit_new).performClick();
			assertTrue(host.pump(() -> Host.message(screen) != null));
			screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
			assertTrue(host.pump(() -> host.server.store.rows("activations").size() == 3 && host.server.store.rows("activationimages").size() == 1));
			StringBuilder sent = new StringBuilder();
			host.server.store.rows("activations").forEach(r -> sent.append(r.get("CustomerCode")).append(' ').append(r.get("MerchandizerId")).append(' ')
					.append(r.get("IsPresent")).append('\n'));
			assertEquals("C004 123456 true\nC004 123457 true\nC004 123458 true\n", sent.toString());
			Map<String, String> image = host.server.store.rows("activationimages").get(0);
			assertEquals("123456", image.get("MerchandizerId"));
			assertTrue(image.get("ImagePath"), image.get("ImagePath").contains("Activations"));
		} finally {
			host.stop();
		}
	}

	@Test
	public void planogramsOfTheCustomerAreListedAndOneOpens() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			storeCheck(host, visit);
			option(host, visit, "Planograms");
			PlanogramListActivity list = (PlanogramListActivity) host.next();
			ListView planograms = list.findViewById(R.id.lvInitiatives);
			assertTrue(host.pump(() -> planograms.isShown() && planograms.getAdapter().getCount() == 2));
			planograms.getAdapter().getView(0, null, planograms).performClick();
			PlanogramExecutionActivity execution = (PlanogramExecutionActivity) host.next();
			assertNotNull(execution);
			PlanogramDO planogram = (PlanogramDO) execution.getIntent().getSerializableExtra("InitiativeDo");
			assertTrue(planogram.planogramId.equals("PL1") || planogram.planogramId.equals("PL2"));
		} finally {
			host.stop();
		}
	}

	@Test
	public void aCategorysPlanogramIsExecutedWithItsPhotoAndSent() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			// the device's GPS is on
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			PlanogramSingleActivity screen = categoryPlanogram(host, visit);
			// a photo of the shelf after the work
			screen.findViewById(R.id.ivAfterCaptureImage).performClick();
			Intent camera = shadowOf(screen).getNextStartedActivity();
			assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
					new FileOutputStream(camera.getStringExtra("filePath")));
			shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
			ImageView shown = screen.findViewById(R.id.ivAfterExecutiongtss1);
			assertTrue(host.pump(() -> shown.getDrawable() instanceof BitmapDrawable));
			((EditText) screen.findViewById(R.id.evCS)).setText("3");
			// Submit takes the planogram shown (the screen keeps the POSM count where it sends the pre image)
			screen.findViewById(R.id.btnFinishPlano).performClick();
			assertTrue(Host.message(screen), host.pump(() -> Host.message(screen) != null && Host.message(screen).contains(screen.getString(R.string.do_you_want_to_submit))));
			((BaseActivity) screen).customDialog.findViewById(R.id.btnYesPopup).performClick();
			// the screen's upload sends it, unless another upload was running then (one runs at a time): the next one does
			Preference preference = new Preference(screen);
			assertTrue(host.pump(() -> !host.server.store.rows("planogramexecutions").isEmpty()
					|| new PlanogramDA().getPlanogramExcutionToUpload() != null && !preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false)));
			if (host.server.store.rows("planogramexecutions").isEmpty())
				UploadTransactions.upload(screen, CalendarUtils.getOrderPostDate());
			assertTrue(host.pump(() -> !host.server.store.rows("planogramexecutions").isEmpty()));
			Map<String, String> sent = host.server.store.rows("planogramexecutions").get(0);
			assertEquals("C004 DAIRY PL3 3", sent.get("CustomerCode") + " " + sent.get("CategoryCode") + " " + sent.get("Id") + " " + sent.get("CapturedPreImage"));
			assertTrue(sent.get("CapturedPostImage"), sent.get("CapturedPostImage").contains("Planogram"));
			assertTrue(host.pump(() -> new PlanogramDA().getPlanogramExcutionToUpload() == null));
		} finally {
			host.stop();
		}
	}

	/**
	 * The visit menu's category dashboard; its Dairy category opens that category's planogram, with the sub-channel's planogram
	 * of the category from the sync as the one suggestion; returns the planogram screen.
	 */
	private static PlanogramSingleActivity categoryPlanogram(Host host, CheckInOptionActivityNew visit) throws Exception {
		tap((View) Host.find(visit.getWindow().getDecorView(), "Order by category").getParent());
		CustomerDashboardCategoryActivity dashboard = (CustomerDashboardCategoryActivity) host.next();
		GridView categories = dashboard.findViewById(R.id.gvList);
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return categories.getAdapter().getCount() > 0;
		}));
		categories.getAdapter().getView(0, null, categories).performClick();
		assertTrue(host.pump(() -> shadowOf(dashboard).peekNextStartedActivity() != null));
		PlanogramSingleActivity screen = (PlanogramSingleActivity) host.next();
		RecyclerView suggested = screen.findViewById(R.id.recycler_view_plan_ogram_suggest);
		assertTrue(host.pump(() -> suggested.getAdapter() != null && suggested.getChildCount() == 1));
		return screen;
	}

	/** A photo of the shelf after the work and the POSM count, then Submit, answered Yes, until the screen says it is submitted. */
	private static void submitPlanogram(Host host, PlanogramSingleActivity screen, String posmCount) throws Exception {
		Host.takePhoto(screen, screen.findViewById(R.id.ivAfterCaptureImage));
		assertTrue(host.pump(() -> ((ImageView) screen.findViewById(R.id.ivAfterExecutiongtss1)).getDrawable() instanceof BitmapDrawable));
		((EditText) screen.findViewById(R.id.evCS)).setText(posmCount);
		tap(screen.findViewById(R.id.btnFinishPlano));
		assertTrue(host.pump(() -> String.valueOf(Host.message(screen)).contains(screen.getString(R.string.do_you_want_to_submit))));
		((BaseActivity) screen).customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(screen), host.pump(() -> String.valueOf(Host.message(screen)).contains(screen.getString(R.string.Submitted_Successfully))));
	}

	/** The suggested planogram the user ticks before submitting is the one saved (not the placeholder id 1234). */
	@Test
	public void planogramTickedBeforeSubmitIsTheOneSaved() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			Host.gpsFix(24.8001, 46.7002);
			PlanogramSingleActivity screen = categoryPlanogram(host, visit);
			RecyclerView suggested = screen.findViewById(R.id.recycler_view_plan_ogram_suggest);
			tap(suggested.getChildAt(0).findViewById(R.id.llCheckBoxCell));
			submitPlanogram(host, screen, "3");
			assertEquals("PL3", DayJobsTest.value("SELECT Id FROM tblPlanogramExecution WHERE CustomerCode = ?", "C004"));
		} finally {
			host.stop();
		}
	}

	/** The visit menu's Planogram option opens the planogram screen; a photo of the shelf and the POSM count are saved. */
	@Test
	public void planogramOptionSavesItsEntry() throws Exception {
		Host host = new Host(0);
		try {
			CheckInOptionActivityNew visit = visit(host);
			storeCheck(host, visit);
			option(host, visit, "Planogram");
			PlanogramSingleActivity screen = (PlanogramSingleActivity) host.next();
			Host.gpsFix(24.8001, 46.7002);
			// (once it has read the planogram: its worker thread titles the image row)
			assertTrue(host.pump(() -> screen.findViewById(R.id.ivAfterCaptureImage).isShown()
					&& ((TextView) screen.findViewById(R.id.imageText)).getText().toString().startsWith("POSM Image")));
			submitPlanogram(host, screen, "2");
			assertEquals("2", DayJobsTest.value("SELECT CapturedPreImage FROM tblPlanogramExecution WHERE CustomerCode = ?", "C004"));
		} finally {
			host.stop();
		}
	}

	/** The device's media store as far as the camera intent needs it: it takes note of a file handed to the camera. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg == null ? "" : arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** Taps the row's quantity, types the unit's shelf and back-store quantities in the popup and confirms. */
	private static void enter(Host host, ListView grid, int row, String uom, String shelf, String store) throws Exception {
		View cell = grid.getAdapter().getView(row, null, grid);
		cell.findViewById(R.id.tvSHELFQTY).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView units = popup.getContentView().findViewById(R.id.lv_promotions);
		for (int i = 0; i < units.getAdapter().getCount(); i++) {
			View unit = units.getAdapter().getView(i, null, units);
			if (!Host.texts(unit).contains(uom))
				continue;
			type(unit.findViewById(R.id.etOrder), shelf);
			type(unit.findViewById(R.id.etWastage), store);
		}
		popup.getContentView().findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> !popup.isShowing()));
	}

	/** Focuses the field, as a tap does, and types the text. */
	private static void type(EditText field, String text) {
		if (text.isEmpty())
			return;
		field.getOnFocusChangeListener().onFocusChange(field, true);
		field.setText(text);
	}

	/** The shown item list of the store check's page, once it has rows. */
	private static ListView grid(View v) {
		if (!v.isShown())
			return null;
		if (v.getId() == R.id.gvProductsGrid)
			return ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0 ? (ListView) v : null;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = grid(((ViewGroup) v).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}

	/** Taps the view as a finger does: only a shown, enabled, clickable view takes the tap (a disabled one ignores it). */
	static void tap(View v) {
		assertTrue("not shown: " + Host.texts(v), v.isShown());
		assertTrue("disabled: " + Host.texts(v), v.isEnabled() && v.isClickable());
		v.performClick();
	}

	/** Taps the visit menu's option (its KPI grid) that carries the word. */
	static void option(Host host, CheckInOptionActivityNew visit, String word) throws Exception {
		tap(cell(host, visit, word));
		assertTrue(host.pump(() -> shadowOf(visit).peekNextStartedActivity() != null));
	}

	/** The visit menu's option (a cell of its KPI grid as the grid shows it, scrolled to) that carries the word. */
	static View cell(Host host, CheckInOptionActivityNew visit, String word) throws Exception {
		GridView grid = visit.findViewById(R.id.gvCheckInOptions);
		assertTrue(host.pump(() -> grid.getAdapter().getCount() > 0));
		int position = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (Host.texts(grid.getAdapter().getView(i, null, grid)).trim().equals(word))
				position = i;
		assertTrue("no option " + word, position >= 0);
		grid.setSelection(position);
		assertTrue(word, host.pump(() -> shownCell(grid, word) != null));
		return shownCell(grid, word);
	}

	/** The list's row at the position as the list shows it, scrolled to. */
	static View row(Host host, ListView list, int position) throws Exception {
		list.setSelection(position);
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame (layout)
			return list.getChildAt(position - list.getFirstVisiblePosition()) != null;
		}));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static View shownCell(GridView grid, String word) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame (layout)
		for (int i = 0; i < grid.getChildCount(); i++)
			if (Host.texts(grid.getChildAt(i)).trim().equals(word))
				return grid.getChildAt(i);
		return null;
	}

	/**
	 * The store check the visit menu asks for before its other options (they stay disabled until then): its Store check
	 * tile, the check submitted as found and confirmed; back on the visit menu (Android resumes it) the options open.
	 */
	static void storeCheck(Host host, CheckInOptionActivityNew visit) throws Exception {
		tap(visit.findViewById(R.id.ll1));
		CaptureInventoryActivity check = (CaptureInventoryActivity) host.next();
		assertTrue(host.pump(() -> grid(check.getWindow().getDecorView()) != null));
		check.findViewById(R.id.btn).performClick();
		assertTrue(host.pump(() -> Host.message(check) != null));
		check.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> String.valueOf(Host.message(check)).contains("Store check done")));
		check.customDialog.findViewById(R.id.btnYesPopup).performClick();
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(visit);
		host.current = visit;
		shadowOf(visit).clearNextStartedActivities();
		// the menu reads the visit's steps again: its options open
		GridView grid = visit.findViewById(R.id.gvCheckInOptions);
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return grid.getChildCount() > 0 && IntStream.range(0, grid.getChildCount()).allMatch(i -> grid.getChildAt(i).isEnabled());
		}));
	}

	/** The user logs in and starts the day; the home screen's row of the vehicle opens the day's journey plan. */
	static PresellerJourneyPlanTabs plan(Host host, String user, String password, String vehicle) throws Exception {
		SyncDataTest.logIn(host, user, password);
		BaseActivity home = (BaseActivity) host.next();
		startDay(host, home);
		assertTrue(host.pump(() -> Host.find(home.getWindow().getDecorView(), vehicle) != null));
		View row = Host.find(home.getWindow().getDecorView(), vehicle);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		tap(row);
		return (PresellerJourneyPlanTabs) host.next();
	}

	/** After the store check, the visit's Capture Asset, its Summary and Proceed (Yes): the cross merchandising of its 3 sections. */
	static CrossMerchandisingActivity crossMerchandising(Host host, CheckInOptionActivityNew visit) throws Exception {
		storeCheck(host, visit);
		option(host, visit, "Capture Asset");
		AssetScanListActivityNew assets = (AssetScanListActivityNew) host.next();
		assets.findViewById(R.id.btnSummary).performClick();
		ServiceRequestSummary summary = (ServiceRequestSummary) host.next();
		summary.findViewById(R.id.btnSKIPExpiryCheck).performClick();
		summary.customDialog.findViewById(R.id.btnYesPopup).performClick();
		CrossMerchandisingActivity cross = (CrossMerchandisingActivity) host.next();
		ListView sections = cross.findViewById(R.id.rc_brands);
		assertTrue(host.pump(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 3));
		return cross;
	}

	/** mer1 from the launcher through the home screen, the day's journey plan and the check-in of North Bakery to its visit menu. */
	static CheckInOptionActivityNew visit(Host host) throws Exception {
		return visit(host, "mer1", "mer123", "[1004]", 0, "North Bakery");
	}

	/** The user from the launcher through the home screen, the journey plan of the vehicle and the check-in of the customer at the position to its visit menu. */
	static CheckInOptionActivityNew visit(Host host, String user, String password, String vehicle, int position, String customer) throws Exception {
		PresellerJourneyPlanTabs plan = plan(host, user, password, vehicle);
		assertTrue(host.pump(() -> Host.sectors() != null));
		ListView sectors = Host.sectors();
		sectors.performItemClick(sectors.getAdapter().getView(0, null, sectors), 0, 0);
		View screen = plan.getWindow().getDecorView();
		assertTrue(host.pump(() -> Host.customers(screen) != null));
		ListView customers = Host.customers(screen);
		tap(row(host, customers, position));
		assertTrue(host.pump(() -> shadowOf(plan).peekNextStartedActivity() != null));
		SalesmanCheckIn checkIn = (SalesmanCheckIn) host.next();
		assertTrue(host.pump(() -> Host.find(checkIn.getWindow().getDecorView(), customer) != null));
		tap(checkIn.findViewById(R.id.btn));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(host.pump(() -> shadowOf(checkIn).peekNextStartedActivity() != null));
		return (CheckInOptionActivityNew) host.next();
	}

	/**
	 * The home's Start day and its steps as the user takes them: Yes, the presales home's prerequisite checks (their attendance),
	 * the attendance selfie, the odometer (the supervisor's approval of the start, then the reading); back on the home.
	 */
	static void startDay(Host host, BaseActivity home) throws Exception {
		assertTrue(host.pump(() -> Host.find(home.getWindow().getDecorView(), home.getString(R.string.StartDay)) != null));
		tap(clickable(Host.find(home.getWindow().getDecorView(), home.getString(R.string.StartDay))));
		yes(host, home);
		assertTrue(host.pump(() -> selfie() != null || started(host, home)));
		Activity screen = selfie() != null ? home : host.next();
		if (screen != home) { // the presales home's prerequisite checks: their attendance
			tap(clickable(Host.find(screen.getWindow().getDecorView(), screen.getString(R.string.mark_attendance))));
			assertTrue(host.pump(() -> selfie() != null));
		}
		Host.takePhoto(screen, selfie().findViewById(R.id.iv_capture_image));
		tap(clickable(Host.find(selfie().getWindow().getDecorView(), screen.getString(R.string.proceed))));
		assertTrue(host.pump(() -> started(host, screen)));
		OdometerReadingActivityNew odometer = (OdometerReadingActivityNew) host.next();
		// the supervisor's approval of the start (a seed row): read as its refresh reads it (the screen keeps that button hidden)
		odometer.btnRefresh.performClick();
		assertTrue(host.pump(() -> String.valueOf(Host.message(odometer)).contains(odometer.getString(R.string.start_journey_request_approved))));
		yes(host, odometer);
		((EditText) odometer.findViewById(R.id.etStartDayReading)).setText("12345");
		tap(odometer.btnFinish);
		yes(host, odometer);
		assertTrue(host.pump(() -> DayJobsTest.dayStarted(odometer)));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// back on the home (Android resumes it)
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		host.current = home;
	}

	/** Answers Yes to the question the screen asks. */
	private static void yes(Host host, BaseActivity screen) throws Exception {
		assertTrue(host.pump(() -> Host.message(screen) != null));
		tap(screen.customDialog.findViewById(R.id.btnYesPopup));
	}

	/** The attendance selfie's dialog, while it shows. */
	private static Dialog selfie() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.tv_proceed) != null ? d : null;
	}

	/** Whether the screen has opened another (a permission prompt, answered by the user, is none); the host follows it. */
	private static boolean started(Host host, Activity from) {
		while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null)
			shadowOf(from).getNextStartedActivity();
		host.current = from;
		return shadowOf(from).peekNextStartedActivity() != null;
	}

	/** The view that takes the tap on the text: the text's own or the row holding it. */
	private static View clickable(View v) {
		assertNotNull(v);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		return v;
	}
}
