/*
 * Shows a store's check categories as swipeable tabs, one page per category group, and records
 * when the store check is finished. initialize reads the visit details and flags from the
 * launching Intent, then loadData queries the categories on a worker thread and builds the pager
 * on the UI thread. onResume re-reads category state into the same map through checkCategorie and
 * rebuilds the pages. Submitting writes the final check, the status, the visit and the transaction
 * log off the UI thread, then shows dialogs whose tags come back through onButtonYesClick and
 * onButtonNoClick. Background threads write hashCatagory, vecCategoryTitles and storeCheckID, and
 * the adapter and the dialog callbacks read them.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.StoreCheckSubCatagoryFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.LinkedHashMap;
import java.util.Vector;

public class BackStoreCheckActivity extends BaseActivity {

	private TextView tvPageTitle, txtvName;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private CategoryPagerAdapter adapter;

	private LinearLayout llLayout, llSearchLayout;

	private Button btn, btnSkip;

	/**
	 * Maps each category title to its items. The LinkedHashMap keeps insertion order, which fixes
	 * the tab order. loadData replaces the map and checkCategorie fills it in place.
	 */
	private LinkedHashMap<String, Vector<CategorieDO>> hashCatagory = new LinkedHashMap<String, Vector<CategorieDO>>();
	/**
	 * Tab titles in the map's key order, so pager position i shows the i-th title and its map
	 * entry.
	 */
	private Vector<String> vecCategoryTitles = new Vector<String>();

	private JourneyPlanDO mallsDetails;
	private TextView tvNoDataFound;
	/**
	 * ID of the current store check, taken from StoreCheckDA or newly generated, and passed on to
	 * the follow-up screens.
	 */
	public String storeCheckID = "";
	/**
	 * Static, so the value is shared by every instance of this activity. It is set only when the
	 * Intent carries "isDone". When true, the main button closes the screen instead of submitting.
	 */
	public static boolean isDone;
	private String storecheckType = "";
	private boolean isBackStore = false;
	boolean isStoreCheckDone = false;

	public int CheckType;

	private void setHeaderBar() {
		tvPageTitle = (TextView) llLayout.findViewById(R.id.tvPageTitle);
		btn = (Button) llLayout.findViewById(R.id.btn);
		btnSkip = (Button) llLayout.findViewById(R.id.btnSkip);
		btnSkip.setVisibility(View.GONE);
		btn.setText(getString(R.string.Submitcaps));
	}

	@Override
	public void initialize() {
		llLayout = (LinearLayout) inflater.inflate(R.layout.store_check_classifications, null);

		initialiseScreenControls();

		setHeaderBar();

		// Converts 4 dp to pixels, truncated to int; on a screen of density 2.0 this gives 8 px.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		llBody.addView(llLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		setTypeFaceRobotoNormal(llLayout);

		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btn.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		txtvName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// Each extra is read only when present, so a missing key leaves the field default: "" for
		// the type, false for the flags and 0 for CheckType.
		if (getIntent().getExtras() != null) {
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
			if (getIntent().hasExtra("isDone")) {
				isDone = getIntent().getExtras().getBoolean("isDone");
			}
			if (getIntent().hasExtra("storechecktype")) {
				storecheckType = getIntent().getExtras().getString("storechecktype");
			}
			if (getIntent().hasExtra("checkType")) {
				CheckType = getIntent().getExtras().getInt("checkType");
			}
			if (getIntent().hasExtra("isBackStore")) {
				isBackStore = getIntent().getExtras().getBoolean("isBackStore");
			}
		}

		// 1001: capture inventory check type
		if (CheckType == 1001) {
			tvPageTitle.setText(getString(R.string.Capture_Inventory));
		} else {
			tvPageTitle.setText(storecheckType + getString(R.string.check));
		}

		// Shows the site code in brackets before the name, e.g. "[A1] Name".
		if (mallsDetails != null)
			txtvName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());

		// loadData returns at once and works on a worker thread, so the lines below run before the
		// categories have loaded.
		loadData();

		if (isDone) {
			btn.setText(getString(R.string.finish));
			btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_black_payment, 0, 0, 0);
		}

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDone) {
					BackStoreCheckActivity.this.finish();
				} else {
					// The button is disabled before the worker starts, so a second tap cannot
					// start another submission while this one runs.
					v.setEnabled(false);
					new Thread(new Runnable() {

						@Override
						public void run() {
							CaptureInventryDA caputerinvntry = new CaptureInventryDA();
							caputerinvntry.updateFinalStoreCheck(mallsDetails.site);

							StatusUtils statusutil = new StatusUtils();
							statusutil.updateStatus(1002, mallsDetails, user_id);

							CustomerVisitDO cvdo = new CustomerVisitDO();
							cvdo.TypeOfCall = "1";
							cvdo.JourneyCode = mallsDetails.JourneyCode;
							cvdo.VisitCode = mallsDetails.VisitCode;
							new CommonDA().updateCustomerVisit_StoreCheck(cvdo);

							TrxLogDetailsDO tlddo = new TrxLogDetailsDO();
							tlddo.CustomerCode = site_id;
							tlddo.CustomerName = site_name;
							tlddo.TrxType = AppConstants.STORECHECK;
							tlddo.IsJp = "";
							tlddo.columnName = "StoreCheck";
							tlddo.DocumentNumber = "N/A";
							tlddo.Date = CalendarUtils.getOrderPostDate();
							tlddo.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
							// Replaces the "" set above with "True" or "False", depending on
							// whether the site is in the journey plan for the posting date.
							tlddo.IsJp = new CustomerDA().isCustomerIsInJourneyPlan(mallsDetails.site, tlddo.Date) ? "True" : "False";
							new TransactionsLogsDA().updateLogReport(tlddo);
							uploadData();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The "Storecheck" tag makes OK finish the activity through
									// onButtonYesClick.
									showCustomDialog(BackStoreCheckActivity.this, getString(R.string.success), getString(R.string.Store_check_has_been_completed), getString(R.string.OK), null, "Storecheck");
								}
							});
						}
					}).start();
				}
			}
		});

		btnSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						statusUpdate();

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						});
					}
				}).start();
			}
		});
	}

	/**
	 * Inserts a check-in status row of store-check type for this visit, with the user ID read from
	 * preferences. It writes to the database, so callers run it on a worker thread, as the skip
	 * button does.
	 */
	public void statusUpdate() {

		StatusDO sdo = new StatusDO();
		sdo.UUid = "";
		sdo.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
		sdo.Customersite = mallsDetails.site;
		sdo.Date = CalendarUtils.getCurrentDate();
		sdo.Visitcode = mallsDetails.VisitCode;
		sdo.JourneyCode = mallsDetails.JourneyCode;
		sdo.Status = "1";
		sdo.Action = AppConstants.Action_CheckIn;
		sdo.Type = AppConstants.Type_StoreCheck;

		new StatusDA().insertOptionStatus(sdo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
		checkCategorie();
	}

	@Override
	public void onBackPressed() {
		showCustomDialog(BackStoreCheckActivity.this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert", false);
	}

	/**
	 * Lets StoreCheckDA update hashCatagory in place for this site and back-store flag, then
	 * refreshes the pages. If the adapter does not exist yet, as on the first resume while
	 * loadData is still running, only the map changes.
	 */
	public void checkCategorie() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StoreCheckDA masterdata = new StoreCheckDA();
				masterdata.checkCategorie(mallsDetails.site, hashCatagory, isBackStore);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (adapter != null)
							adapter.refresh();
					}
				});
			}
		}).start();
	}

	/**
	 * Records the check-in status, then uploads on the UI thread and asks about an expiry check.
	 * Yes opens the expiry screen and No shows the completion dialog.
	 */
	public void postdata() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			public void run() {
				//status for StoreCheck started
				StatusDO sdo = new StatusDO();
				sdo.UUid = "";
				sdo.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
				sdo.Customersite = mallsDetails.site;
				sdo.Date = CalendarUtils.getCurrentDate();
				sdo.Visitcode = mallsDetails.VisitCode;
				sdo.JourneyCode = mallsDetails.JourneyCode;
				sdo.Status = "1";
				sdo.Action = AppConstants.Action_CheckIn;
				sdo.Type = AppConstants.Type_StoreCheck;

				new StatusDA().insertOptionStatus(sdo);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						uploadData();
						hideLoader();
						showCustomDialog(BackStoreCheckActivity.this, getString(R.string.alert), getString(R.string.Expiry_check), getString(R.string.Yes), getString(R.string.No), "ExpiryCheck");
					}
				});
			}
		}).start();
	}

	private void initialiseScreenControls() {
		tabs = (PagerSlidingTabStrip) llLayout.findViewById(R.id.tabs);
		pager = (ViewPager) llLayout.findViewById(R.id.pager);
		tvNoDataFound = (TextView) llLayout.findViewById(R.id.tvNoDataFound);
		txtvName = (TextView) llLayout.findViewById(R.id.txtvName);
		llSearchLayout = (LinearLayout) llLayout.findViewById(R.id.llSearchLayout);
		llSearchLayout.setVisibility(View.GONE);
	}

	private void loadData() {
		showLoader(getString(R.string.Loading_SubCategories));
		new Thread(new Runnable() {
			@Override
			public void run() {
				mallsDetails.userID = user_id;

				// The data layer takes the back-store flag as 1 or 0.
				int isBackStoreInt = isBackStore ? 1 : 0;
				hashCatagory = new StoreCheckDA().getStoreCheckCatagories(mallsDetails, isBackStoreInt);
				storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
				// An empty ID means no check exists for the site yet, so a new UUID gives later
				// writes an ID to use.
				if (storeCheckID.equalsIgnoreCase(""))
					storeCheckID = StringUtils.getUniqueUUID();

				for (String key : hashCatagory.keySet()) {
					vecCategoryTitles.add(key);
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A non-empty map shows the pager after a 100 ms delay, and an empty one
						// shows the no-data text. In both cases the loader is hidden at once.
						if (hashCatagory != null && hashCatagory.size() > 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									tvNoDataFound.setVisibility(View.GONE);
									pager.setVisibility(View.VISIBLE);
									// The adapter is created and attached to the tabs only once;
									// later calls just refresh it.
									if (adapter == null) {
										adapter = new CategoryPagerAdapter(getSupportFragmentManager());
										pager.setAdapter(adapter);
										pager.setOffscreenPageLimit(0);
										tabs.setViewPager(pager);
									}
									adapter.refresh();
								}
							}, 100);
						} else {
							tvNoDataFound.setVisibility(View.VISIBLE);
							pager.setVisibility(View.GONE);
						}
						hideLoader();
					}
				});
			}
		}).start();

	}

	/**
	 * Pager adapter that builds one page per entry in vecCategoryTitles from the outer activity's
	 * fields.
	 */
	public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

		public CategoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		/**
		 * Turns the stored titles "ALL" and "SHARE OF SHELF", in any letter case, into localized
		 * strings. Any other title is shown as stored.
		 */
		public String getClassification(int pos) {
			String key = vecCategoryTitles.get(pos);
			String titleEn = vecCategoryTitles.get(pos);

			if (titleEn.equalsIgnoreCase("ALL"))
				titleEn = getString(R.string.ALL);
			else if (titleEn.equalsIgnoreCase("SHARE OF SHELF"))
				titleEn = getString(R.string.SARE_OF_SHELF);

			return titleEn;
		}


		@Override
		public CharSequence getPageTitle(int position) {
			return getClassification(position);
		}

		@Override
		public int getCount() {
			// Returns 0 for an empty list, which shows no pages.
			if (vecCategoryTitles != null && vecCategoryTitles.size() > 0)
				return vecCategoryTitles.size();
			else
				return 0;
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new fragment with that title's items, so a page can read the
			// current contents of the map.
			return new StoreCheckSubCatagoryFragment(mallsDetails, hashCatagory.get(vecCategoryTitles.get(position)), isBackStore);
		}

		// Forces all pages to be recreated on refresh
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	@Override
	public void onButtonYesClick(String from) {
		if (from.equalsIgnoreCase("Storecheck")) {
			finish();
		} else if (from.equalsIgnoreCase("checkout")) {
			performCheckouts(true);
		} else if (from.equalsIgnoreCase("Alert")) {
			finish();
		} else if (from.equalsIgnoreCase("ExpiryCheck")) {
            Intent intent = new Intent(BackStoreCheckActivity.this, ExpiryCheckActivity.class);
            intent.putExtra("mallsDetails", mallsDetails);
            startActivity(intent);
			finish();
		}
	}

	@Override
	public void onButtonYesClick(String from, final Object object) {
		if (from.equalsIgnoreCase("StoreCheckObject")) {
			final CategorieDO objcategorie = (CategorieDO) object;
			new Thread(new Runnable() {

				@Override
				public void run() {
					isStoreCheckDone = false;
					showLoader("please wait...");
					// A check already recorded for this category leads to the inventory capture
					// screen with check type 1001. Otherwise the classification screen opens with
					// the current CheckType.
					if (new StoreCheckDA().isStorecheckDone(storeCheckID, "StoreCheckStatus", objcategorie.CategoryId)) {
						isStoreCheckDone = true;
					}

					// Runs in both cases, before the next screen opens.
					new StoreCheckDA().updateDeleteStoreCheckItems(objcategorie.CategoryId, storeCheckID);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideLoader();
							if (isStoreCheckDone) {
								Intent intent = new Intent(BackStoreCheckActivity.this, CaptureInventoryActivity.class);
								intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
								intent.putExtra("storeCheckID", storeCheckID);
								intent.putExtra("mallsDetails", mallsDetails);
								intent.putExtra("selectedcategorie", objcategorie);
								// For capture, "isDone" comes from isBackStoreDone, while the
								// classification branch uses the category's isDone.
								intent.putExtra("isDone", objcategorie.isBackStoreDone);
								intent.putExtra("from", "checkin");
								intent.putExtra("checkType", 1001);
								startActivity(intent);
							} else {
								Intent intent = new Intent(BackStoreCheckActivity.this, StoreCheckClassificationActivity.class);
								intent.putExtra("selectedcategorie", objcategorie);
								intent.putExtra("mallsDetails", mallsDetails);
								intent.putExtra("isDone", objcategorie.isDone);
								intent.putExtra("storeCheckID", storeCheckID);
								intent.putExtra("checkType", CheckType);
								startActivity(intent);
							}
						}
					});
				}
			}).start();
		}
	}

	@Override
	public void onButtonNoClick(String from) {
		if (from.equalsIgnoreCase("ExpiryCheck")) {
			showCustomDialog(BackStoreCheckActivity.this, getString(R.string.success), getString(R.string.Store_check_has_been_completed), getString(R.string.OK), null, "Storecheck");
		}
	}
}
