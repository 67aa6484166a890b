/*
 * Shows the assets of the customer in the current visit (`mallsDetails`), lets the user register a
 * new asset, and sends taps on an asset to `AssetSwitchTransferlActivity`. `onResume` calls
 * `uploadData` and then `loadData`. `loadData` reads service types and assets on a worker thread,
 * then on the UI thread builds or refreshes the tabbed `CategoryPagerAdapter` and the flat
 * `AssetScanAdapter`. A new asset goes in through the popup from `showDetails`, where validation
 * ends in `insertAssetData`, which writes an asset log row and reloads the screen. The popup's
 * `edtTitle` is kept in a field so a barcode scan result can fill it later. Manual sync runs the
 * `SyncData` service with this activity as its listener, and `end()` reloads only when the stored
 * sync status is 1.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gardania.alseer.pinch.ListAssetFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomBuilder.OnClickListener;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.listeners.PagerSlidingListener;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.utilities.SyncData.SyncProcessListner;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * Activity is the visit's asset service screen and implements `SyncProcessListner` so the
 * `SyncData` service can report start, progress, errors and the end of a sync back to it.
 */
public class ServiceRequestSummary extends BaseActivity implements
		SyncProcessListner {
	/**
	 * Root layout inflated in `initialize` and added to the base activity's body; every control
	 * below is looked up inside it.
	 */
	private LinearLayout llAssetScanList;
	private ListView lvAssetscanList;
	private Button btnSync, btnAddNew;
	/**
	 * Flat list adapter; it starts with an empty vector and is refilled by `loadData` through
	 * `refreshList`.
	 */
	private AssetScanAdapter assetscanadapter;
	private TextView tvNoOrderFound;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	/**
	 * Tab pager adapter; it stays null until the first `loadData` finishes, which decides whether
	 * a new one is built or the existing one refreshed.
	 */
	private CategoryPagerAdapter adapter;
	/**
	 * Service type names in tab order; tab index i shows the assets that `hmAssets` holds under
	 * `vecServiceType.get(i)`.
	 */
	private Vector<String> vecServiceType;
	private Vector<AssetDO> vecAssets;
	/**
	 * Assets grouped by service type name, filled from `getHMServices` for the current customer
	 * code; a type with no key gets a tab count of 0.
	 */
	private HashMap<String, Vector<AssetDO>> hmAssets;
	private Vector<String> vecAssetTypes;
	private Vector<String> vecBrand;
	/**
	 * Map received from the launching intent and passed unchanged as an extra to every screen
	 * started from here.
	 */
	public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();
	private Vector<String> vecModel;
	/**
	 * Choices for the asset-mode picker, rebuilt in `loadData` with three fixed request labels.
	 */
	private Vector<String> vecAssetMode;
	/**
	 * Target of `insertAssetData`; the Add New button replaces it with a fresh object, and while
	 * it is null a submit only hides the loader.
	 */
	private AssetDO assetDO;
	/**
	 * Equals the request code that zxing's `IntentIntegrator.initiateScan` starts the scanner
	 * with, so scan results reach `onActivityResult` under this value.
	 */
	private static final int SCAN_REQUEST_CODE = 49374;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private TextView tvItemListHeader;
	private Vector<String> vecStand;
	private Vector<String> vecNoOfAssets;

	/**
	 * Called by the base activity to build the screen: inflate the layout, look up the controls,
	 * attach the layout, then read the intent extras. The intent must carry extras, since
	 * `getExtras()` is dereferenced directly.
	 */
	public void initialize() {
		llAssetScanList = (LinearLayout) inflater.inflate(
				R.layout.service_request_summary, null);
		// Must come after the inflate above, because every `findViewById` in `intialiseControls`
		// searches `llAssetScanList`.
		intialiseControls();
		llBody.addView(llAssetScanList, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		PerfectStoreGroupId = getIntent().getExtras().getString(
				"PerfectStoreGroupId");
		hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent()
				.getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");

		setTypeFaceRobotoNormal(llAssetScanList);

		btnSync.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no connection the user only sees an alert; sync is started only when the
				// network check passes.
				if (!isNetworkConnectionAvailable(ServiceRequestSummary.this))
					showCustomDialog(ServiceRequestSummary.this,
							getString(R.string.alert),
							getString(R.string.no_internet),
							getString(R.string.OK), null, "");
				else {
					syncData(ServiceRequestSummary.this);
				}
			}
		});
		startTimerAfterCheckin();

		btnAddNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh `AssetDO` gives `insertAssetData` a non-null target; `showDetails(null)`
				// opens the form with no captured image.
				assetDO = new AssetDO();
				showDetails(null);
			}
		});

	}

	/**
	 * Opens a single-choice list of asset modes for a tapped asset row and opens
	 * `AssetSwitchTransferlActivity` with a "from" code picked by the label. "Scan Product/Asset
	 * Purity" maps to 1, "Service / Maintenance Request" to 2, "Switch Request" to 3 and "Transfer
	 * Request" to 4. Labels are compared ignoring case; any other label only closes the dialog.
	 * The asset is read from the tag of the tapped row view `v`, not from the `assetDO` parameter.
	 */
	public void showAssetModes(final View v, AssetDO assetDO) {
		final CustomBuilder builder = new CustomBuilder(this,
				getString(R.string.Select_Asset_Mode), false);
		builder.setSingleChoiceItems(vecAssetMode, v.getTag(),
				new OnClickListener() {

					@Override
					public void onClick(CustomBuilder dialog, final Object item) {
						final String nameIDDO = (String) item;
						showLoader(getString(R.string.please_wait));
						// The worker thread does no work of its own and posts straight back to the
						// UI thread, so the loader shown above is hidden on the next UI pass
						// before the new screen starts.
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										hideLoader();
										if (nameIDDO
												.equalsIgnoreCase("Scan Product/Asset Purity")) {
											AssetDO assetDO = (AssetDO) v
													.getTag();
											Intent ascanActivity = new Intent(
													ServiceRequestSummary.this,
													AssetSwitchTransferlActivity.class);
											ascanActivity.putExtra(
													"mallsDetails", mallsDetails);
											ascanActivity.putExtra("assetDO",
													assetDO);
											ascanActivity
													.putExtra(
															"PerfectStoreGroupId",
															PerfectStoreGroupId);
											ascanActivity
											.putExtra(
													"hashMapPerfectStoreGroupLevelDetailsDO",
													hashMapPerfectStoreGroupLevelDetailsDO);
											// "from" tells the next screen which request flow to
											// run; the same asset and group extras go with each of
											// the four codes.
											ascanActivity.putExtra("from", 1);
											ascanActivity.putExtra("serviceType", nameIDDO);
											startActivity(ascanActivity);
										} else if (nameIDDO
												.equalsIgnoreCase("Service / Maintenance Request")) {

											AssetDO assetDO = (AssetDO) v
													.getTag();
											Intent ascanActivity = new Intent(
													ServiceRequestSummary.this,
													AssetSwitchTransferlActivity.class);
											ascanActivity.putExtra(
													"mallsDetails", mallsDetails);
											ascanActivity.putExtra("from", 2);
											ascanActivity.putExtra("serviceType", nameIDDO);
											ascanActivity
													.putExtra(
															"PerfectStoreGroupId",
															PerfectStoreGroupId);
											ascanActivity
											.putExtra(
													"hashMapPerfectStoreGroupLevelDetailsDO",
													hashMapPerfectStoreGroupLevelDetailsDO);
											ascanActivity.putExtra("assetDO",
													assetDO);
											startActivity(ascanActivity);
										} else if (nameIDDO
												.equalsIgnoreCase("Switch Request")) {
											AssetDO assetDO = (AssetDO) v
													.getTag();
											Intent ascanActivity = new Intent(
													ServiceRequestSummary.this,
													AssetSwitchTransferlActivity.class);
											ascanActivity.putExtra(
													"mallsDetails", mallsDetails);
											ascanActivity.putExtra("assetDO",
													assetDO);
											ascanActivity.putExtra("from", 3);
											ascanActivity.putExtra("serviceType", nameIDDO);
											ascanActivity
													.putExtra(
															"PerfectStoreGroupId",
															PerfectStoreGroupId);
											ascanActivity
											.putExtra(
													"hashMapPerfectStoreGroupLevelDetailsDO",
													hashMapPerfectStoreGroupLevelDetailsDO);
											startActivity(ascanActivity);
										} else if (nameIDDO
												.equalsIgnoreCase("Transfer Request")) {
											AssetDO assetDO = (AssetDO) v
													.getTag();
											Intent ascanActivity = new Intent(
													ServiceRequestSummary.this,
													AssetSwitchTransferlActivity.class);
											ascanActivity.putExtra(
													"mallsDetails", mallsDetails);
											ascanActivity
													.putExtra("assetDO",
															assetDO);
											ascanActivity.putExtra("from", 4);
											ascanActivity.putExtra("serviceType", nameIDDO);
											ascanActivity
													.putExtra(
															"PerfectStoreGroupId",
															PerfectStoreGroupId);
											ascanActivity
											.putExtra(
													"hashMapPerfectStoreGroupLevelDetailsDO",
													hashMapPerfectStoreGroupLevelDetailsDO);
											startActivity(ascanActivity);
										}
									}
								});
							}
						});
						thread.start();
						// The picker is dismissed as soon as an item is chosen, while the launch
						// waits on the posted runnable.
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Looks up the controls, sets up the empty list and the Proceed button, and prepares the
	 * pager; the pager gets its adapter only later, in `loadData`.
	 */
	public void intialiseControls() {
		lvAssetscanList = (ListView) llAssetScanList
				.findViewById(R.id.lvAssetscanList);
		tvNoOrderFound = (TextView) llAssetScanList
				.findViewById(R.id.tvNoOrderFound);
		tvItemListHeader = (TextView) llAssetScanList
				.findViewById(R.id.tvSelectedItemListHeader);
		btnSync = (Button) llAssetScanList.findViewById(R.id.btnSync);
		btnAddNew = (Button) llAssetScanList.findViewById(R.id.btnAddNew);
		tabs = (PagerSlidingTabStrip) llAssetScanList.findViewById(R.id.tabs);
		pager = (ViewPager) llAssetScanList.findViewById(R.id.pager);
		tvItemListHeader.setText("");
		SetToolbarTitle(getString(R.string.Service_Summary));
		lvAssetscanList.setCacheColorHint(0);
		lvAssetscanList.setScrollbarFadingEnabled(true);
		lvAssetscanList.setSelector(getResources().getDrawable(
				R.drawable.list_item_selected));
		lvAssetscanList.setDividerHeight(0);
		// An empty vector keeps `getCount` at 0 until `loadData` supplies real assets.
		assetscanadapter = new AssetScanAdapter(new Vector<AssetDO>());
		lvAssetscanList.setAdapter(assetscanadapter);

		// The base activity's skip button is reused as Proceed; its confirmation dialog sends the
		// "submit_skip" key that `onButtonYesClick` handles.
		btnSKIPExpiryCheck.setText(getString(R.string.proceed));
		btnSKIPExpiryCheck.setVisibility(View.VISIBLE);
		btnSKIPExpiryCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCustomDialog(ServiceRequestSummary.this,
						getString(R.string.alert),
						getString(R.string.doyouwant_toproceed_tonext_activity),
						getString(R.string.Yes), getString(R.string.No),
						"submit_skip");

			}
		});

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts 4 dp to pixels for the current density, for example 8 px at density 2.0, so the
		// gap between pages looks the same on each screen.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
		pager.setPageMargin(pageMargin);
		pager.setOnPageChangeListener(this);

	}

	/**
	 * Builds one `ListAssetFragment` per service type tab from the list that `hmAssets` holds
	 * under that type, and updates the tab's count label as each page is built.
	 */
	public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

		private Vector<String> tabsName;
		private HashMap<String, Vector<AssetDO>> hmAssets;

		public CategoryPagerAdapter(FragmentManager fm, Vector<String> tabsName,
				HashMap<String, Vector<AssetDO>> hmAssets) {
			super(fm);
			this.tabsName = tabsName;
			this.hmAssets = hmAssets;
		}

		/**
		 * Swaps in the newly loaded map; `notifyDataSetChanged` together with `POSITION_NONE`
		 * below makes the pager rebuild its pages with the new lists.
		 */
		public void refresh(HashMap<String, Vector<AssetDO>> hmAssets) {
			this.hmAssets = hmAssets;
			notifyDataSetChanged();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Title is the service type name at that index; "N/A" is returned only when there are
			// no names.
			if (tabsName != null && tabsName.size() > 0)
				return tabsName.get(position);
			return "N/A";
		}

		@Override
		public int getCount() {
			if (tabsName != null && tabsName.size() > 0)
				return tabsName.size();
			return 0;
		}

		/**
		 * Resolves the tab's service type, writes that type's asset count onto the tab strip, and
		 * passes the map's list, which is null when the type has no key.
		 */
		@Override
		public Fragment getItem(int mPosition) {
			String type = getTrxTypeBasedOnPosition(mPosition);
			int count = 0;
			if (hmAssets.containsKey(type)) {
				count = hmAssets.get(type).size();
			}
			tabs.setTabText(mPosition, count);
			return new ListAssetFragment(ServiceRequestSummary.this,
					mallsDetails, hmAssets.get(type), new PagerSlidingListener() {

						@Override
						public void dataFetched(int position, boolean isDataLoaded) {

						}
					}, PerfectStoreGroupId, hashMapPerfectStoreGroupLevelDetailsDO);
		}

		/**
		 * Reporting every page as gone forces the pager to drop and recreate its fragments on each
		 * refresh, so no tab keeps showing an old asset list.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}

	/**
	 * Index into `vecServiceType`; it only works once `loadData` has filled that vector.
	 */
	private String getTrxTypeBasedOnPosition(int mPosition) {
		return vecServiceType.get(mPosition);
	}

	/**
	 * Handles the Yes button of dialogs opened with a key. "finish" closes the screen, and
	 * "submit_skip" (from Proceed) moves to `CrossMerchandisingActivity` with the visit and group
	 * extras, then closes this screen.
	 */
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("finish"))
			finish();
		else if (from.equalsIgnoreCase("submit_skip")) {
			StatusDO sdo = new StatusDO();
			sdo.UUid = "";
			sdo.Userid = user_id;
			sdo.Customersite = mallsDetails.site;
			sdo.Date = CalendarUtils.getCurrentDate();
			sdo.Visitcode = mallsDetails.VisitCode;
			sdo.JourneyCode = mallsDetails.JourneyCode;
			sdo.Status = "1";
			sdo.Action = AppConstants.Action_CheckIn_Skip;
			sdo.Type = AppConstants.Type_Assets;
			Intent mIntent = new Intent(this,
					CrossMerchandisingActivity.class);
			mIntent.putExtra("arcollection", true);
			mIntent.putExtra("mallsDetails", mallsDetails);
			mIntent.putExtra("PerfectStoreGroupId",
					PerfectStoreGroupId);
			mIntent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
					hashMapPerfectStoreGroupLevelDetailsDO);
			startActivity(mIntent);
			// Finishing after the launch takes this screen off the back stack, so Back from the
			// next screen does not return here.
			finish();
		}
	}

	/**
	 * Runs on every return to the screen, so assets changed on the request screens are uploaded
	 * and then reloaded.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		uploadData();
		loadData();
	}



	/**
	 * Reads service types, assets, grouped services, asset types, brands and models off the UI
	 * thread, then on the UI thread binds the pager and list. The tab adapter is created on the
	 * first call only and refreshed after that. The loader shown here is hidden only at the end of
	 * the UI runnable.
	 */
	private void loadData() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {

			@Override
			public void run() {
				vecServiceType = new CommonDA()
						.getReasonBasedOnType("AssetServiceType");
				vecAssets = new AssetNewDA().getAssets(mallsDetails.clientCode);
				hmAssets = new AssetNewDA()
						.getHMServices(mallsDetails.clientCode);
				vecAssetTypes = new CommonDA().getAssetTypes();
				vecBrand = new CommonDA().getBrands();
				vecModel = new CommonDA()
						.getReasonBasedOnType(AppConstants.Asset_Model);
				vecAssetMode = new Vector<String>();
				vecAssetMode.add("Service / Maintenance Request");
				vecAssetMode.add("Switch Request");
				vecAssetMode.add("Transfer Request");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (adapter == null) {
							adapter = new CategoryPagerAdapter(
									getSupportFragmentManager(), vecServiceType,
									hmAssets);
							pager.setAdapter(adapter);
							tabs.setViewPager(pager);
						} else {
							adapter.refresh(hmAssets);
						}

						// Sets every tab count here as well, because the pager calls `getItem`
						// only for the pages it builds, which can leave the other tabs' labels
						// stale.
						for (int i = 0; i < vecServiceType.size(); i++) {
							String type = getTrxTypeBasedOnPosition(i);
							int count = 0;
							if (hmAssets.containsKey(type)) {
								count = hmAssets.get(type).size();
							}
							tabs.setTabText(i, count);
						}

						// Keeps every other tab's fragment alive; for example, 3 service types
						// give a limit of 2, so all three pages stay built while the user swipes.
						pager.setOffscreenPageLimit(vecServiceType.size() - 1);
						assetscanadapter.refreshList(vecAssets);
						hideLoader();
					}
				});

			}
		}).start();

	}

	/**
	 * Starts the `SyncData` service only when no sync is running. The listener is registered
	 * before the service starts, so its callbacks reach this activity.
	 */
	@Override
	public void syncData(SyncProcessListner listner) {
		if (!SyncData.isRunning) {
			SyncData.setListner(listner);
			startService(new Intent(this, SyncData.class));
		}

	}

	@Override
	public void start() {
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override
	public void progress(String message) {
		showLoader(message);
	}

	@Override
	public void error() {
		hideLoader();
	}

	/**
	 * Called at the end of a sync. A stored `SYNC_STATUS` of 1 means success and triggers a
	 * reload; any other value, including a missing one (default 0), shows the failure warning.
	 */
	@Override
	public void end() {
		hideLoader();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 1) {
					loadData();
				} else {
					showCustomDialog(ServiceRequestSummary.this,
							getString(R.string.warning),
							getString(R.string.Data_sync_failed),
							getString(R.string.OK),
							null, null);
				}
			}
		});

	}

	// ==================Scanning
	// functionality===================================================

	private View.OnClickListener addScanClickListener = new View.OnClickListener() {

		// Tapping the barcode icon in the add-asset popup launches the zxing scanner; the result
		// comes back in `onActivityResult` under `SCAN_REQUEST_CODE`.
		@Override
		public void onClick(View v) {
			IntentIntegrator scanIntegrator = new IntentIntegrator(
					ServiceRequestSummary.this);
			scanIntegrator.initiateScan();
			setResult(SCAN_REQUEST_CODE);
		}
	};

	// -----------------On the FormResult From Camera and Barcode
	// Scanner-------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles two results. A camera capture decodes the file at `camera_imagepath`, stamps it
		// and reopens the add form with the image. A barcode scan writes its contents into the
		// form's barcode field.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// The file is decoded down-sampled against 720 by 1280 before `getBitMap` stamps
				// it with location and site.
				mBtBitmap = getBitMap(BitmapUtilsLatLang
						.decodeSampledBitmapFromResource(
								new File(camera_imagepath), 720, 1280),
						camera_imagepath);
				showPopup();
			} else if (resultCode == Activity.RESULT_CANCELED)
				Log.i(getString(R.string.camera),
						getString(R.string.Usercancelled));
		} else if (requestCode == SCAN_REQUEST_CODE) {

			// `parseActivityResult` gives back an `IntentResult` whose contents are null when the
			// user cancels the scan, which clears the field.
			IntentResult scanningResult = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, data);
			if (scanningResult != null) {
				if (scanningResult.getContents() == null) {
					Toast.makeText(this, getString(R.string.Cancelled),
							Toast.LENGTH_LONG).show();
					// `edtTitle` is the barcode field of the most recently opened add form,
					// because `showDetails` reassigns it each time.
					edtTitle.setText("");
				} else if (requestCode == SCAN_REQUEST_CODE) {
					edtTitle.setText("" + scanningResult.getContents());
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}

		}
	}

	private Bitmap mBtBitmap;
	private String camera_imagepath = "";
	/**
	 * Date the picker in the add form starts on; `showDetails` resets the "from" values to today
	 * and the picker updates them.
	 */
	private int yearFrom, monthFrom, dayFrom, dayTo, monthTo, yearTo;
	private String fromDate, toDate;
	private ImageView ivBarCodeScan;
	private EditText edtTitle;
	private Dialog dialogDetails;
	private String PerfectStoreGroupId = "";

	/**
	 * Stamps the current latitude and longitude from preferences, plus the site, onto the captured
	 * bitmap, keeps the result in `bitmapProcessed` and returns it. A null input gives null. The
	 * source bitmap is recycled, so callers must not use it afterwards.
	 */
	private Bitmap getBitMap(Bitmap b, String path) {
		if (b != null) {
			bitmapProcessed = BitmapUtilsLatLang.processBitmapAssets(b, preference
					.getStringFromPreference(
					GPSPreference.CURRENT_LOCATION_LATTITUDE,
					""), preference
					.getStringFromPreference(
					GPSPreference.CURRENT_LOCATION_LONGITUDE,
					""), "", mallsDetails.site);
			if (b != null && !b.isRecycled())
				b.recycle();
			return bitmapProcessed;
		}
		return null;
	}

	private Bitmap bitmapProcessed;

	private void showPopup() {
		showDetails(mBtBitmap);
	}

	/**
	 * Builds and shows the add-asset form, optionally with a captured image. Barcode, name, asset
	 * type, brand and model and their related rows are shown, while the stand and expiry rows stay
	 * hidden. `edtTitle` and `ivBarCodeScan` are stored in fields so a scan result can reach the
	 * form after it is open.
	 */
	private void showDetails(final Bitmap bitmapProcessed) {

		LinearLayout llView = (LinearLayout) inflater.inflate(
				R.layout.capture_planogram_popup, null);
		final Button btnSubmit = (Button) llView.findViewById(R.id.btnSubmit);
		final Button btnCancel = (Button) llView.findViewById(R.id.btnCancel);
		final TextView tvAddTitle = (TextView) llView
				.findViewById(R.id.tvAddTitle);
		final TextView tvAddName = (TextView) llView
				.findViewById(R.id.tvAddName);
		final TextView tvAssetType = (TextView) llView
				.findViewById(R.id.tvAssetType);
		final LinearLayout llBarcode = (LinearLayout) llView
				.findViewById(R.id.llBarcode);
		edtTitle = (EditText) llView.findViewById(R.id.edtTitle);
		ivBarCodeScan = (ImageView) llView.findViewById(R.id.ivBarCodeScan);
		final EditText edtAssetName = (EditText) llView
				.findViewById(R.id.edtAssetName);
		final EditText edtAssetType = (EditText) llView
				.findViewById(R.id.edtAssetType);
		final EditText edtNotes = (EditText) llView.findViewById(R.id.edtNotes);
		final TextView tvStand = (TextView) llView.findViewById(R.id.tvStand);
		final EditText edtStand = (EditText) llView.findViewById(R.id.edtStand);
		final TextView tvNoOfAssets = (TextView) llView
				.findViewById(R.id.tvNoOfAssets);
		final EditText edtNoOfAssets = (EditText) llView
				.findViewById(R.id.edtNoOfAssets);
		LinearLayout llStand = (LinearLayout) llView.findViewById(R.id.llStand);
		LinearLayout llBrand = (LinearLayout) llView.findViewById(R.id.llBrand);
		LinearLayout llModel = (LinearLayout) llView.findViewById(R.id.llModel);
		LinearLayout llPositionFreeText = (LinearLayout) llView
				.findViewById(R.id.llPositionFreeText);
		LinearLayout llWarranty = (LinearLayout) llView
				.findViewById(R.id.llWarranty);
		LinearLayout llCoolers = (LinearLayout) llView
				.findViewById(R.id.llCoolers);
		LinearLayout llExpiryDate = (LinearLayout) llView
				.findViewById(R.id.llExpiryDate);
		final RelativeLayout rlFrom = (RelativeLayout) llView
				.findViewById(R.id.rlFrom);
		final TextView tvdateSelect = (TextView) llView
				.findViewById(R.id.tvdateSelect);
		final TextView tvBrand = (TextView) llView.findViewById(R.id.tvBrand);
		final TextView tvModel = (TextView) llView.findViewById(R.id.tvModel);
		final EditText etPosition = (EditText) llView.findViewById(R.id.etPosition);
		final EditText etWarranty = (EditText) llView.findViewById(R.id.etWarranty);
		final EditText etNoOfCoolers = (EditText) llView
				.findViewById(R.id.etNoOfCoolers);

		final ImageView ivCapturedPlanImage = (ImageView) llView
				.findViewById(R.id.ivCapturedPlanImage);
		tvAddName.setVisibility(View.VISIBLE);
		tvAddTitle.setVisibility(View.VISIBLE);
		tvAssetType.setVisibility(View.VISIBLE);
		llStand.setVisibility(View.GONE);
		llExpiryDate.setVisibility(View.GONE);
		llBrand.setVisibility(View.VISIBLE);
		llModel.setVisibility(View.VISIBLE);
		llPositionFreeText.setVisibility(View.VISIBLE);
		llWarranty.setVisibility(View.VISIBLE);
		llCoolers.setVisibility(View.VISIBLE);
		edtAssetName.setVisibility(View.VISIBLE);
		edtTitle.setVisibility(View.VISIBLE);
		edtAssetType.setVisibility(View.VISIBLE);
		llBarcode.setVisibility(View.VISIBLE);
		tvAddName.setText(getResources().getString(R.string.Asset_Name1));
		tvAddTitle.setText(getResources().getString(R.string.barcode));
		tvAssetType.setText(getResources().getString(R.string.Asset_Type1));
		edtNotes.setText("");
		ivCapturedPlanImage.setBackgroundResource(0);
		// The scan icon is wired to the shared listener, so a scan started from this form writes
		// into this form's `edtTitle`.
		ivBarCodeScan.setOnClickListener(addScanClickListener);

		Calendar calendar = Calendar.getInstance();
		monthFrom = calendar.get(Calendar.MONTH);
		yearFrom = calendar.get(Calendar.YEAR);
		dayFrom = calendar.get(Calendar.DAY_OF_MONTH);
		String currentDate = CalendarUtils.getCurrenetDate();
		tvdateSelect.setText(currentDate);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialogDetails != null && dialogDetails.isShowing())
					dialogDetails.dismiss();
			}
		});

		// Checks the fields in this order: asset name, barcode, asset type, brand, model,
		// comments. The first empty one gives an alert naming it. Only when all pass does it close
		// the form and call `insertAssetData`; warranty, cooler count and positioning are
		// optional.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edtAssetName.getText().toString() != null
						&& !edtAssetName.getText().toString()
								.equalsIgnoreCase("")) {
					if (edtTitle.getText().toString() != null
							&& !edtTitle.getText().toString()
									.equalsIgnoreCase("")) {
						if (edtAssetType.getText() != null
								&& !TextUtils.isEmpty(edtAssetType.getText()
										.toString())) {
							// Brand and model are checked by tag, not text, because
							// `showSelection` sets the tag only when the user picks a non-empty
							// entry.
							if (tvBrand.getTag() == null) {

								showCustomDialog(
										ServiceRequestSummary.this,
										getString(R.string.alert),
										getString(R.string.Please_select_brand),
										getString(R.string.OK), null, "");

							} else if (tvModel.getTag() == null) {

								showCustomDialog(
										ServiceRequestSummary.this,
										getString(R.string.alert),
										getString(R.string.Please_select_model),
										getString(R.string.OK), null, "");

							} else if (edtNotes.getText().toString() != null
									&& !edtNotes.getText().toString()
											.equalsIgnoreCase("")) {
								String brand = (String) tvBrand.getTag();
								String model = (String) tvModel.getTag();
								String warenty = etWarranty.getText()
										.toString();
								String noOfCoolers = etNoOfCoolers.getText()
										.toString();
								String positioning = etPosition.getText()
										.toString();

								if (dialogDetails != null
										&& dialogDetails.isShowing())
									dialogDetails.dismiss();
								insertAssetData(edtTitle.getText().toString(),
										bitmapProcessed, edtNotes.getText()
												.toString(), edtAssetType
												.getText().toString(),
										edtAssetName.getText().toString(),
										brand, model, warenty, noOfCoolers,
										positioning);
							} else
								showCustomDialog(
										ServiceRequestSummary.this,
										getString(R.string.alert),
										getString(R.string.Please_enter_comments),
										getString(R.string.OK), null, "");
						} else
							showCustomDialog(
									ServiceRequestSummary.this,
									getString(R.string.alert),
									getString(R.string.Please_select_Asset_type),
									getString(R.string.OK), null, "");
					} else
						showCustomDialog(ServiceRequestSummary.this,
								getString(R.string.alert),
								getString(R.string.Please_enter_barcode),
								getString(R.string.OK), null, "");
				} else
					showCustomDialog(ServiceRequestSummary.this,
							getString(R.string.alert),
							getString(R.string.Please_enter_Asset_name),
							getString(R.string.OK), null, "");
				// Runs on every tap, whether or not validation passed: after 600 ms it uploads
				// pending data and enables the Submit button again.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						uploadData();
						btnSubmit.setEnabled(true);
						btnSubmit.setClickable(true);

					}
				}, 600);
			}
		});

		rlFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked date is accepted only when its day difference against `toDate` is
				// zero or more. Otherwise the dialog closes and the earlier date and label stay as
				// they were.
				DatePickerDialog dialog = new DatePickerDialog(
						ServiceRequestSummary.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								String dateorder = CalendarUtils
										.getOrderSummaryDate(year, monthOfYear,
												dayOfMonth);
								if (CalendarUtils.getDiffBtwDatesInDays(
										dateorder, toDate) >= 0) {
									yearFrom = year;
									monthFrom = monthOfYear;
									dayFrom = dayOfMonth;
									fromDate = dateorder;
									tvdateSelect.setText(CalendarUtils
											.getFormatedDatefromString(fromDate));
									tvdateSelect.setTag(fromDate);
								}
							}
						}, yearFrom, monthFrom, dayFrom);

				dialog.show();
			}
		});
		edtAssetType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is disabled for 500 ms so a fast double tap cannot open two pickers on
				// top of each other.
				edtAssetType.setEnabled(false);
				edtAssetType.setClickable(false);
				showAssetTypePopup(edtAssetType, vecAssetTypes);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						edtAssetType.setEnabled(true);
						edtAssetType.setClickable(true);

					}
				}, 500);
			}
		});
		tvBrand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvBrand.setEnabled(false);
				tvBrand.setClickable(false);
				showSelection(tvBrand, vecBrand,
						getString(R.string.Brand));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						tvBrand.setEnabled(true);
						tvBrand.setClickable(true);
					}
				}, 500);
			}
		});
		tvModel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvModel.setEnabled(false);
				tvModel.setClickable(false);
				showSelection(tvModel, vecModel,
						getString(R.string.model));

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						tvModel.setEnabled(true);
						tvModel.setClickable(true);
					}
				}, 500);
			}
		});
		edtStand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stand and count lists are rebuilt on each tap; the count list holds "1"
				// through "10".
				vecStand = new Vector<String>();
				vecStand.add(getString(R.string.single_stand));
				vecStand.add(getString(R.string._2_inch_stand));
				showStandPopup(edtStand, vecStand);
			}
		});
		edtNoOfAssets.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vecNoOfAssets = new Vector<String>();

				for (int i = 1; i <= 10; i++) {
					vecNoOfAssets.add("" + i);
				}
				showNumberOfAssetsPopup(edtNoOfAssets, vecNoOfAssets);
			}
		});
		if (bitmapProcessed != null) {
			ivCapturedPlanImage.setImageBitmap(bitmapProcessed);
		}
		// The dialog cannot be cancelled by Back or by an outside touch, so only Cancel or a valid
		// Submit closes it.
		dialogDetails = new Dialog(ServiceRequestSummary.this,
				android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.setCancelable(false);
		dialogDetails.setCanceledOnTouchOutside(false);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Size comes from the stored display size minus margins; with the 800 by 1200 defaults
		// that is 680 by 960 pixels.
		dialogDetails.addContentView(
				llView,
				new LinearLayout.LayoutParams(preference
						.getIntFromPreference(
						Preference.DEVICE_DISPLAY_WIDTH,
						800) - 120, preference
						.getIntFromPreference(
						Preference.DEVICE_DISPLAY_HEIGHT,
						1200) - 240));

		dialogDetails.show();
		setTypeFaceRobotoNormal(llView);
	}

	/**
	 * Shows a searchable single-choice list titled with the given word. A non-empty pick is stored
	 * in both the text and the tag of `tvSelect`, and the tag is what submit validation reads. An
	 * empty pick shows a warning and leaves the view unchanged.
	 */
	private void showSelection(final TextView tvSelect,
			Vector<String> vecSelection, final String string) {

		final CustomBuilder builder = new CustomBuilder(this,
				getString(R.string.Select) + string, getString(R.string.Search)
						+ string, false);
		builder.setSingleChoiceItems(vecSelection, "", new OnClickListener() {
			@Override
			public void onClick(CustomBuilder dialog, Object item) {

				if (item != null && item instanceof String) {
					String selectedString = (String) item;
					if (TextUtils.isEmpty(selectedString)) {

						showCustomDialog(
								ServiceRequestSummary.this,
								getString(R.string.warning),
								getString(R.string.Please_select_valid)
										+ string,
								getString(R.string.OK), "", "");
					} else {
						tvSelect.setTag(selectedString);
						tvSelect.setText(selectedString);
					}
				}
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private void showAssetTypePopup(final EditText etAssetType,
			Vector<String> vecAssetTypeTemp) {

		// When no asset types were loaded, the picker falls back to a single "Permanent" entry so
		// the field can still be filled.
		if (vecAssetTypeTemp == null || vecAssetTypeTemp.size() == 0) {
			vecAssetTypeTemp = new Vector<String>();
			vecAssetTypeTemp.add(getString(R.string.Permanent));
		}

		final CustomBuilder builder = new CustomBuilder(this,
				getString(R.string.select_asset_type),
				getString(R.string.select_asset_type), false);
		builder.setSingleChoiceItems(vecAssetTypeTemp, "", new OnClickListener() {
			@Override
			public void onClick(CustomBuilder dialog, Object item) {

				if (item != null && item instanceof String) {
					String selectedString = (String) item;

					if (TextUtils.isEmpty(selectedString)) {

						showCustomDialog(
								ServiceRequestSummary.this,
								getString(R.string.warning),
								getString(R.string.Please_select_Asset_type),
								getString(R.string.OK), "", "");
					} else {
						etAssetType.setText(selectedString);
					}
				}
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Stores the chosen stand in the `stand` field as well as in the text box; `insertAssetData`
	 * later reads the field as the log's stand type.
	 */
	private void showStandPopup(final EditText edtStand,
			Vector<String> vecStand) {

		final CustomBuilder builder = new CustomBuilder(this,
				getString(R.string.select_stand), getString(R.string.Search_Stand), false);
		builder.setSingleChoiceItems(vecStand, "", new OnClickListener() {
			@Override
			public void onClick(CustomBuilder dialog, Object item) {

				if (item != null && item instanceof String) {

					stand = (String) item;

					if (TextUtils.isEmpty(stand)) {

						showCustomDialog(
								ServiceRequestSummary.this,
								getString(R.string.warning),
								getString(R.string.Please_select_Stand),
								getString(R.string.OK), "", "");
					} else {
						edtStand.setText(stand);
					}
				}
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private String stand = "";

	/**
	 * Puts the chosen count into the box; an empty choice shows a warning and leaves the box as it
	 * was.
	 */
	private void showNumberOfAssetsPopup(final EditText edtNoOfAssets,
			Vector<String> vecNoOfAssets) {

		final CustomBuilder builder = new CustomBuilder(this,
				getString(R.string.select_number_of_assets), getString(R.string.Search_Number_of_Assets),
				false);
		builder.setSingleChoiceItems(vecNoOfAssets, "", new OnClickListener() {
			@Override
			public void onClick(CustomBuilder dialog, Object item) {

				if (item != null && item instanceof String) {
					String selectedString = (String) item;

					if (TextUtils.isEmpty(selectedString)) {

						showCustomDialog(
								ServiceRequestSummary.this,
								getString(R.string.warning),
								getString(R.string.Please_select_Number_of_Assets),
								getString(R.string.OK), "", "");
					} else {
						edtNoOfAssets.setText(selectedString);
					}
				}
				dialog.dismiss();
			}
		});
		builder.show();
	}

	// ---------------------Method to Data insert to Table-------------------------
	private void insertAssetData(final String barcode, final Bitmap bitmap,
			final String comments, final String assettype,
			final String assetname, final String brand, final String model,
			final String warenty, final String noOfCoolers,
			final String positioning) {

		// Builds the asset log row for a new asset and updates `assetDO` in memory. It then
		// inserts the log row and updates the visit status on a worker thread, and on the UI
		// thread closes the form, uploads data and reloads the lists. With no `assetDO` it only
		// hides the loader.
		showLoader(getString(R.string.please_wait));
		final AssetLogDO assetLogDO = new AssetLogDO();
		// Separate UUIDs serve as the log id, the asset code and the log GUID, so each new asset
		// log has its own keys.
		String logID = StringUtils.getUniqueUUID();
		final String rnd = StringUtils.getUniqueUUID();
		if (assetDO != null) {
			// "-1" marks a new, not yet server-side asset, which is why the check below copies the
			// log GUID onto the asset.
			assetDO.AssetId = "-1";
			assetDO.AssetType = assettype;
			assetLogDO.AssetType = assettype;
			assetDO.AssetName = assetname;
			assetDO.CustomerCode = mallsDetails.site;
			assetDO.Model = "Northwind";
			assetDO.pushStatus = "0";
			assetDO.Status =""+ AppConstants.ASSET_STATUS_ALLOCATE;

			assetLogDO.AssetLogId = logID;
			assetLogDO.AssetLogGUID = StringUtils.getUniqueUUID();
			if (assetDO.AssetId.equalsIgnoreCase("-1"))
				assetDO.AssetLogGUID = assetLogDO.AssetLogGUID;
			assetLogDO.AssetCode = rnd;
			assetLogDO.AssetName = assetname;
			assetLogDO.Attribute1 = assetname;
			assetLogDO.BarCode = barcode;
			assetLogDO.CustomerCode = mallsDetails.site;
			assetLogDO.UserCode = preference.getStringFromPreference(
					Preference.EMP_NO, "");
			assetLogDO.LogType = ""+AppConstants.ASSET_STATUS_ALLOCATE;
			assetLogDO.LogSubType = "0";
			assetLogDO.AssetId = "-1";
			assetLogDO.pushStatus = "0";
			assetLogDO.remarks = "1";
			assetLogDO.StandType = stand;
			assetLogDO.comments = comments;
			assetLogDO.DummyBarCode = CalendarUtils
					.getCurrentDateAsStringforStoreCheck();
			assetLogDO.Brand = brand;
			assetLogDO.Model = model;
			assetLogDO.WarrentyAvailability = warenty;
			assetLogDO.NoofCoolers = noOfCoolers;
			assetLogDO.Positioning = positioning;
			// The log starts in the pending status, so the new row shows as awaiting approval in
			// the list until it is approved.
			assetLogDO.AssetStatus = ""+AppConstants.ASSET_STATUS_PENDING;
			assetLogDO.Attribute2 = "New Asset";
			assetLogDO.RouteCode = preference.getStringFromPreference(
					"ROUTE_CODE", "");
			assetLogDO.CreatedOn = CalendarUtils.getCurrentDateTime();
			assetLogDO.OrgLatitude = mallsDetails.geoCodeX;
			assetLogDO.OrgLongitude = mallsDetails.geoCodeY;
			assetLogDO.ActLatitude = preference.getStringFromPreference(
					GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
			assetLogDO.ActLongitude = preference.getStringFromPreference(
					GPSPreference.CURRENT_LOCATION_LONGITUDE, "");

			new Thread(new Runnable() {
				@Override
				public void run() {
					AssetNewDA ascan = new AssetNewDA();
					ascan.insertAssetsLog(assetLogDO);
					StatusUtils statusUtils = new StatusUtils();
					statusUtils.updateStatus(1010,
							mallsDetails, user_id);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (dialogDetails != null && dialogDetails.isShowing())
								dialogDetails.dismiss();
							uploadData();
							hideLoader();
							loadData();
						}
					});
				}
			}).start();
		} else {
			hideLoader();
		}

	}

	// -------------------------Asset Scan
	// List------------------------------------------------
	private class AssetScanAdapter extends BaseAdapter {
		/**
		 * Backs the flat asset list. Each row shows the type, name, image and a status label,
		 * keeps its `AssetDO` as the view tag, and a tap routes by status. `getItem` returns the
		 * position, so click handling reads the asset from the tag instead.
		 */
		Vector<AssetDO> vecAssetDOs = new Vector<AssetDO>();

		public AssetScanAdapter(Vector<AssetDO> vecAssetDOs) {
			this.vecAssetDOs = vecAssetDOs;
		}

		@Override
		public int getCount() {
			// A null or empty vector gives 0 rows, so the list shows nothing before the first
			// load.
			return ((vecAssetDOs != null) && (vecAssetDOs.size() > 0)) ? vecAssetDOs
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = (LinearLayout) getLayoutInflater().inflate(
						R.layout.asset_list_cell, null);
			}
			final ImageView ivBarCode = (ImageView) convertView
					.findViewById(R.id.ivbar_code);
			ImageView ivStatus = (ImageView) convertView
					.findViewById(R.id.ivStatusIcon);
			TextView tvAssetType = (TextView) convertView
					.findViewById(R.id.tvAssetType);
			TextView tvAssetTypeV = (TextView) convertView
					.findViewById(R.id.tvAssetTypeV);
			TextView tvAssetName = (TextView) convertView
					.findViewById(R.id.tvAssetName);
			TextView tvAssetNameValue = (TextView) convertView
					.findViewById(R.id.tvAssetNameValue);
			TextView tvStatusText = (TextView) convertView
					.findViewById(R.id.tvStatusText);

			ImageView sideView = (ImageView) convertView
					.findViewById(R.id.sideView);

			tvAssetType.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvAssetTypeV.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvAssetName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvAssetNameValue
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvStatusText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			final AssetDO assetDO = vecAssetDOs.get(position);
			// Show a placeholder first; the image manager loads the real image asynchronously

			String ImagePath = assetDO.ImagePath != null ? assetDO.ImagePath
					.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : "";
			ImagePath = ImagePath.replace('\\', '/');
			try {
				ImagePath = URLDecoder.decode(ImagePath, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			Uri uri = Uri.parse(ImagePath);
			ivBarCode.setImageResource(R.drawable.order_no_image);
			if (uri != null) {
				Bitmap b = getHttpImageManager().loadImage(
						new HttpImageManager.LoadRequest(uri, ivBarCode,
								ImagePath));
				if (b != null) {
					ivBarCode.setImageBitmap(b);
				}
			}

			tvAssetTypeV.setText("" + assetDO.AssetType);
			tvAssetNameValue.setText("" + assetDO.AssetName);
			// While a logged request is pending or awaiting first- or second-level approval, the
			// label comes from the asset's own status. Otherwise the status is matched against the
			// known values in order, and "na" is shown when none matches.
			if (!TextUtils.isEmpty(assetDO.AssetLogRequestType)
					&& !TextUtils.isEmpty(assetDO.AssetLogStatus)
					&& (assetDO.AssetLogStatus
							.equalsIgnoreCase(""+AppConstants.ASSET_STATUS_PENDING)
							|| assetDO.AssetLogStatus
									.equalsIgnoreCase(""+AppConstants.ASSET_STATUS_FIRST_LEVEL_APPROVAL) || assetDO.AssetLogStatus
								.equalsIgnoreCase(""+AppConstants.ASSET_STATUS_SECOND_LEVEL_APPROVAL))) {
							if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_PENDING)
							tvStatusText.setText(getString(R.string.New_Asset_Pending));
							else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_FIRST_LEVEL_APPROVAL)
							tvStatusText.setText(getString(R.string.First_Level_Approval));
						else
							tvStatusText.setText(getString(R.string.second_Level_Approval));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATE) {
				tvStatusText.setText(getString(R.string.check));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATED) {
				tvStatusText.setText(getString(R.string.Executed));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SWITCHED) {
				tvStatusText.setText(getString(R.string.Switched));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SERVICE_REQUESTED) {
				tvStatusText.setText(getString(R.string.Requested));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_TRANSFER) {
				tvStatusText.setText(getString(R.string.Transfered));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_RETURN) {
				tvStatusText.setText(getString(R.string.Returned));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_UNLOAD) {
				tvStatusText.setText(getString(R.string.Unloaded));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_DELETE) {
				tvStatusText.setText(getString(R.string.deleted));
			} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_PENDING) {
				tvStatusText.setText(getString(R.string.Pending));
			} else
				tvStatusText.setText(getString(R.string.na));

			// The colour is chosen by the displayed text, so a row turns red only when its label
			// reads "Pending" (ignoring case); every other label, including "na", gets the green
			// style.
			if (tvStatusText.getText().toString().equalsIgnoreCase("Pending")) {
				sideView.setBackgroundColor(getResources().getColor(
						R.color.red_dark));
				ivStatus.setImageResource(R.drawable.pending_icon);
				tvStatusText.setTextColor(getResources().getColor(R.color.alserr_line_1));
			} else {
				tvStatusText.setTextColor(getResources().getColor(
						R.color.customer_served));
				sideView.setBackgroundColor(getResources().getColor(
						R.color.green));
				ivStatus.setImageResource(R.drawable.executed_icon);
			}

			convertView.setTag(assetDO);
			// Checks are made in order and the first match wins. A pending asset gets an alert, a
			// status string of exactly "1" opens the mode picker, and allocated,
			// service-requested, switched and transfer statuses open
			// `AssetSwitchTransferlActivity` with "from" codes 1, 2, 3 and 4. Any other status
			// does nothing.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_PENDING) {
						showCustomDialog(ServiceRequestSummary.this, getString(R.string.alert),
								getString(R.string.Asset_not_approved),
								getString(R.string.OK),
								"", "");

					} else if (assetDO.Status.equalsIgnoreCase("1")) {
						showAssetModes(v, assetDO);
					} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATED) {
						AssetDO assetDO = (AssetDO) v.getTag();
						Intent ascanActivity = new Intent(
								ServiceRequestSummary.this,
								AssetSwitchTransferlActivity.class);
						ascanActivity.putExtra("mallsDetails",
								mallsDetails);
						ascanActivity.putExtra("assetDO",
								assetDO);
						ascanActivity.putExtra(
								"PerfectStoreGroupId",
								PerfectStoreGroupId);
						ascanActivity
								.putExtra(
										"hashMapPerfectStoreGroupLevelDetailsDO",
										hashMapPerfectStoreGroupLevelDetailsDO);
						ascanActivity.putExtra("from", 1);
						startActivity(ascanActivity);
					} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SERVICE_REQUESTED) {
						AssetDO assetDO = (AssetDO) v.getTag();
						Intent ascanActivity = new Intent(
								ServiceRequestSummary.this,
								AssetSwitchTransferlActivity.class);
						ascanActivity.putExtra("mallsDetails",
								mallsDetails);
						ascanActivity.putExtra("from", 2);
						ascanActivity
								.putExtra(
										"PerfectStoreGroupId",
										PerfectStoreGroupId);
						ascanActivity
								.putExtra(
										"hashMapPerfectStoreGroupLevelDetailsDO",
										hashMapPerfectStoreGroupLevelDetailsDO);
						ascanActivity.putExtra("assetDO",
								assetDO);
						startActivity(ascanActivity);
					} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SWITCHED) {
						AssetDO assetDO = (AssetDO) v.getTag();
						Intent ascanActivity = new Intent(
								ServiceRequestSummary.this,
								AssetSwitchTransferlActivity.class);
						ascanActivity.putExtra("mallsDetails",
								mallsDetails);
						ascanActivity.putExtra("assetDO",
								assetDO);
						ascanActivity.putExtra("from", 3);
						ascanActivity
								.putExtra(
										"PerfectStoreGroupId",
										PerfectStoreGroupId);
						ascanActivity
								.putExtra(
										"hashMapPerfectStoreGroupLevelDetailsDO",
										hashMapPerfectStoreGroupLevelDetailsDO);
						startActivity(ascanActivity);
					} else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_TRANSFER) {
						AssetDO assetDO = (AssetDO) v.getTag();
						Intent ascanActivity = new Intent(
								ServiceRequestSummary.this,
								AssetSwitchTransferlActivity.class);
						ascanActivity.putExtra("mallsDetails",
								mallsDetails);
						ascanActivity.putExtra("assetDO",
								assetDO);
						ascanActivity.putExtra("from", 4);
						ascanActivity
								.putExtra(
										"PerfectStoreGroupId",
										PerfectStoreGroupId);
						ascanActivity
								.putExtra(
										"hashMapPerfectStoreGroupLevelDetailsDO",
										hashMapPerfectStoreGroupLevelDetailsDO);
						startActivity(ascanActivity);
					}

				}
			});

			return convertView;
		}

		/**
		 * Replaces the backing vector with the one passed in and redraws the list.
		 */
		public void refreshList(Vector<AssetDO> vecAssetDOs) {
			this.vecAssetDOs = vecAssetDOs;
			notifyDataSetChanged();
		}
	}
}
