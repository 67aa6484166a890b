/*
 * Lets an auditor review the damaged or expired stock returns held on a van, enter the sellable
 * and non-sellable quantities actually found, and save them as a return audit after two sign-ins.
 * loadData runs the product, conversion-factor and audit-date queries on a worker thread and fills
 * ItemListAdapter. The adapter's two text watchers check each entry against the recorded quantity,
 * keep running case and piece totals, and record edited items in itemCode. Submitting opens the
 * sign-in dialog, whose OK button starts one ReturnAuditRunnable. That runnable builds an
 * AuditorRequestDO from itemCode and vecAllItems with every quantity in pieces, passes it to
 * AuditorDA and reports the outcome on the UI thread.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AuditorDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestItemDO;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class AuditorVerificationActivityReturnsVanMenu extends BaseActivity {

	/**
	 * Lock object for both cell text watchers. A string constant is a single interned instance, so
	 * every watcher synchronizes on the same monitor.
	 */
	private static final String SYNC_EDIT = "sync_edit";
	// Ui Components
	private boolean isFromDamage;

	private View leftView, rightView;
	/**
	 * resource carries the checkbox drawable chosen on the check-all worker thread to its UI
	 * runnable. csCount and pcsCount are running totals of the cases and pieces entered across all
	 * rows, good and bad together, and are shown in the footer.
	 */
	private int resource = -1, csCount = 0, pcsCount = 0;
	private ItemListAdapter ordersheetadapter;
	private LinearLayout ll_actual_good, ll_modified_good,
			ll_modified_bad, llOrderListView, llOrderSheet,
			llItemHeader, llTopLayout, llRep, llPricing, llmiddle;
	private ImageView ivCheckAllItems, ivCheckAllItems1, ivSepCheck,
			ivSearchCross;
	private Paint mPaint;
	private EditText etSearchMain;
	private TextView tvTotal_sku, tvQtyHeader, tvnoofsku, tvDescription,
			tvModifiedBasUOMHeader, tvTotal_Order_text, tvTotal_Order_curr,
			tvCasesCount, tvTotal_value_text, tvTotal_value_curr, tvPCSCount,
			tvPageTitle, tvNoItemFoundBase;
	private ListView lvItems;
	private Button btnSubmit, btnOrdersheetAddNew, btnRefresh, btnPrint;
	private RelativeLayout rlWareHouse;
	private int load_type = -1;
	/**
	 * Holds the items toggled by the check-all icon and the items appended from another activity
	 * with result 5000. getSearchItems excludes anything already in it.
	 */
	private ArrayList<VanLoadDO> vecOrdProduct;
	private int damage_type = -1;
	private LoadRequestDO loadRequestDO;
	private Vector<BrandDO> vecBrands;
	private ArrayList<VanLoadDO> vecVanLoadTemp;

	private boolean isLogisticLoginSuccessful = false;
	private boolean isSalesmanLoginSuccessful = false;
	private String tripDate;
	private String tripDateOnOfficeInoutDetails;
	/**
	 * Last scroll state reported by the list. The cell watchers act only while it is 0 (idle), so
	 * text set on recycled rows during a fling is not taken as user input.
	 */
	private int listScrollState;
	/**
	 * Per-product transaction lists, taken from the second element of the product query result.
	 */
	private HashMap<String, ArrayList<TrxDetailsDO>> hmProductOrders;
	private HashMap<String, ArrayList<String>> hmAllowedUOMsLessToSellingUOM;
	private SignatureView customerSignature, presellerSignature;
	private Vector<String> vecPCsToUnloadItems;
	/**
	 * Conversion factors keyed by item code followed by TrxDetailsDO.getItemUomLevel1(). An
	 * entry's eaConversion is the case-to-piece multiplier used by the quantity checks and by
	 * getVanQuantity.
	 */
	private HashMap<String, UOMConversionFactorDO> hmUomFactor;
	/**
	 * Items keyed by item code. The watchers add an item once any of its four entered quantities
	 * is above zero and remove it when all four are zero. generateAuditRequest then adds every
	 * loaded item that is not already present.
	 */
	private HashMap<String, VanLoadDO> itemCode;
	/**
	 * Non-null while a submission thread is running, or after a successful audit, which stops
	 * verifyReturnAuditRequest from starting another thread. It is cleared on failure and on any
	 * status other than success.
	 */
	private Thread currentThread = null;
	/**
	 * Possible VERIFY_STATUS values: 1 and 2 lead showAuditCompleteDialog to the sequence-number
	 * warning, STOCK_VERFIED leads to the success dialog, and -1 means no result yet.
	 */
	private final static int ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE = 1;
	private final static int MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE = 2;
	private ArrayList<VanLoadDO> vecAllItems;
	/**
	 * Set when the success dialog is shown. After that ReturnAuditRunnable skips saving, and
	 * currentThread is left set.
	 */
	private boolean isAuditDone = false;
	private final static int STOCK_VERFIED = 10;
	private ArrayList<VanLoadDO> vecsOrder = new ArrayList<VanLoadDO>();
	/**
	 * Holds the dialog OK button blocked for 800 ms after a tap, so a double tap runs only one
	 * check.
	 */
	private boolean isSubmittClicked = false;

	private int VERIFY_STATUS = -1;

	/**
	 * Builds the screen once: inflates the audit layout into the base body, binds the controls,
	 * and wires the list, print, submit, search and check-all handlers. No data is loaded here;
	 * onResume calls loadData while vecAllItems is null.
	 */
	@Override
	public void initialize() {
		llOrderSheet = (LinearLayout) inflater.inflate(
				R.layout.auditor_return, null);
		llBody.addView(llOrderSheet, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
		// The launching intent must carry extras. A missing isFromDamage key reads as false, which
		// selects the expiry view.
		isFromDamage = getIntent().getExtras().getBoolean("isFromDamage");

		lockDrawer("Auditor");
		// An empty handler replaces whatever the menu button would otherwise do, so taps on it are
		// ignored on this screen.
		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		intialiseControls();
		if (isFromDamage) {
			tvPageTitle.setText("");
			SetToolbarTitle("" + getString(R.string.Damage_Goods));
		} else {
			tvPageTitle.setText("");
			SetToolbarTitle("" + getString(R.string.Expiry_Goods));
		}
		// The screen starts with the empty-state text until loadData supplies items. From then on,
		// refreshList switches between these two views.
		lvItems.setVisibility(View.GONE);
		tvNoItemFoundBase.setVisibility(View.VISIBLE);
		tvNoItemFoundBase.setText(getString(R.string.No_items_to_display));
		lvItems.setVerticalScrollBarEnabled(false);
		lvItems.setDivider(getResources().getDrawable(
				R.drawable.saparetor));
		// A zero cache hint and no fading edge keep the list background from flashing while it
		// scrolls.
		lvItems.setCacheColorHint(0);
		lvItems.setFadingEdgeLength(0);

		// The adapter starts with an empty list, so getCount returns 0 before any data arrives.
		lvItems.setAdapter(ordersheetadapter = new ItemListAdapter(
				new ArrayList<VanLoadDO>()));
		lvItems.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// Hands printing to the printer activity. The extras tell it to print the inventory
		// wastage report, whether the damage or the expiry set is open, and pass on the
		// mallsDetails held by the base activity.
		btnPrint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(AuditorVerificationActivityReturnsVanMenu.this,
						PrinterConnectorArabic.class);
				i.putExtra("CALLFROM", CONSTANTOBJ.PRINT_INVENTORY_WASTAGE);
				i.putExtra("isFromDamage", isFromDamage);
				i.putExtra("mallsDetails", mallsDetails);
				startActivity(i);
			}
		});
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button stays disabled until 800 ms after the dialog appears, so repeated
				// taps cannot queue several dialogs.
				btnSubmit.setEnabled(false);
				btnSubmit.setClickable(false);

				showLoader(getString(R.string.please_wait));

				// The worker thread does no work of its own. It only posts back to the UI thread,
				// where the loader is hidden and the sign-in dialog is shown.
				new Thread(new Runnable() {

					@Override
					public void run() {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideLoader();
								showSignatureDialog();
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										btnSubmit.setEnabled(true);
										btnSubmit.setClickable(true);

									}
								}, 800);
							}
						});
					}
				}).start();

			}
		});

		// Keeps a non-null list for the check-all toggle, getSearchItems and onActivityResult,
		// which all read or append to it without null checks.
		if (vecOrdProduct == null)
			vecOrdProduct = new ArrayList<VanLoadDO>();

		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		vecVanLoadTemp = new ArrayList<VanLoadDO>();
		etSearchMain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);

				} else {
					ivSearchCross.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filters vecAllItems on every edit. The adapter's focused-field reference is
				// cleared first, so the cell watchers ignore the text set while rows are rebound
				// instead of applying it to the item of the last focused field.
				vecVanLoadTemp = searchUnloadItems(s.toString());
				if (ordersheetadapter != null) {
					ordersheetadapter.view = null;
					ordersheetadapter.refreshList(vecVanLoadTemp);
				}
			}
		});
		// The tag holds the toggle state. Each tap flips it, sets itemChecked on every entry of
		// vecOrdProduct to match, and then shows vecOrdProduct in the list.
		ivCheckAllItems1.setTag("unchecked");
		ivCheckAllItems1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				showLoader(getString(R.string.please_wait));
				new Thread(new Runnable() {

					@Override
					public void run() {

						// The flag loop runs off the UI thread. The icon and the list are updated
						// only in the runnable posted afterwards.
						if (v.getTag().toString()
								.equalsIgnoreCase("unchecked")) {

							v.setTag("checked");
							resource = R.drawable.checkbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {

								vecOrdProduct.get(i).itemChecked = true;
							}
						} else {
							v.setTag("unchecked");
							resource = R.drawable.uncheckbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {

								vecOrdProduct.get(i).itemChecked = false;
							}
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideLoader();
								((ImageView) v).setImageResource(resource);
								ordersheetadapter.refreshList(vecOrdProduct);

							}
						});
					}
				}).start();

			}
		});

		setTypeFaceRobotoNormal(llOrderSheet);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOrdersheetAddNew.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	}

	/**
	 * Builds and shows the non-cancellable approval dialog unless one is already showing. The
	 * dialog holds a gatekeeper sign-in, a salesman sign-in and two signature pads. OK goes on to
	 * the audit only after both sign-ins succeed. The success flags are activity fields and are
	 * not reset here, so a dialog rebuilt after Cancel still counts earlier successful sign-ins.
	 */
	@SuppressWarnings("deprecation")
	private void showSignatureDialog() {
		hideLoader();
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(AuditorVerificationActivityReturnsVanMenu.this,
					R.style.Dialog);

			LinearLayout root = (LinearLayout) inflater.inflate(
					R.layout.logisticwithsalesman_load_approval, null);

			TextView tvLogisticsSignature = (TextView) root
					.findViewById(R.id.tvLogisticsSignature);
			TextView tvSalesmanSignature = (TextView) root
					.findViewById(R.id.tvSalesmanSignature);
			LinearLayout llSignSupervisor = (LinearLayout) root
					.findViewById(R.id.llSignSupervisor);
			LinearLayout llSignDriver = (LinearLayout) root
					.findViewById(R.id.llSignDriver);
			LinearLayout llPromotion = (LinearLayout) root
					.findViewById(R.id.llPromotion);

			Button btnOK = (Button) root.findViewById(R.id.btnOK);
			Button btnSKCear = (Button) root.findViewById(R.id.btnSKCear);
			Button btnDriverCear = (Button) root.findViewById(R.id.btnDriverCear);
			Button btnCancle = (Button) root.findViewById(R.id.btnCancle);
			EditText edtCustomer = (EditText) root.findViewById(R.id.edtCustomer);
			EditText edtCustomerLPO = (EditText) root
					.findViewById(R.id.edtCustomerLPO);
			EditText edtSalesman = (EditText) root.findViewById(R.id.edtSalesman);
			Button btnLogistic = (Button) root.findViewById(R.id.btnLogistic);
			Button btnSalesmanLogin = (Button) root.findViewById(R.id.btnSalesmanLogin);
			TextView tvLogisticMsg = (TextView) root.findViewById(R.id.tvLogisticMsg);
			TextView tvSalesmanMsg = (TextView) root.findViewById(R.id.tvSalesmanMsg);

			// This is the same view as edtCustomer, since both look up the same id. It serves as
			// the gatekeeper code field.
			EditText edtLogistics = (EditText) root.findViewById(R.id.edtCustomer);
			EditText edtCustomerPassword = (EditText) root
					.findViewById(R.id.edtCustomerPassword);
			EditText edtPassCode = (EditText) root.findViewById(R.id.edtPassCode);

			// The promotion block and the LPO field are hidden, leaving a code field and a
			// password field for each person.
			llPromotion.setVisibility(View.GONE);
			setTypeFaceRobotoBold(root);
			edtCustomerLPO.setVisibility(View.GONE);
			edtLogistics.setHint("Enter Gatekeeper code");
			dialog.addContentView(root, new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (!dialog.isShowing())
				dialog.show();

			tvLogisticsSignature.setText("Gatekeeper Login");
			tvSalesmanSignature.setText("Salesman Login");

			// Each pad gets a fixed height and a drawing cache, so getBitmap can read its strokes.
			// The customer pad goes into the supervisor container and the preseller pad into the
			// driver container.
			presellerSignature = new SignatureView(this);
			presellerSignature.setDrawingCacheEnabled(true);
			presellerSignature.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (180 * px)));
			presellerSignature.setDrawingCacheQuality(
					View.DRAWING_CACHE_QUALITY_HIGH);

			customerSignature = new SignatureView(this);
			customerSignature.setDrawingCacheEnabled(true);
			customerSignature.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (180 * px)));
			customerSignature.setDrawingCacheQuality(
					View.DRAWING_CACHE_QUALITY_HIGH);

			llSignSupervisor.addView(customerSignature);
			llSignDriver.addView(presellerSignature);

			// Back presses and outside taps leave the dialog open. In this code only the Cancel
			// button dismisses it.
			dialog.setCancelable(false);

			btnSKCear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (customerSignature != null)
						customerSignature.resetSign();
				}
			});

			btnDriverCear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (presellerSignature != null)
						presellerSignature.resetSign();
				}
			});

			btnCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				}
			});

			// An empty code or password fails with a prompt. Otherwise the code must match the
			// built-in gatekeeper code, ignoring case, and the salted password hash must equal the
			// stored value. On success the button is replaced by the confirmation message; on
			// failure both fields are cleared.
			btnLogistic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (edtLogistics.getText().toString().isEmpty()) {
						isLogisticLoginSuccessful = false;
						Toast.makeText(getApplicationContext(),
								"Please enter Loistic UserCode",
								Toast.LENGTH_LONG).show();
					} else if (edtCustomerPassword.getText().toString()
							.isEmpty()) {
						isLogisticLoginSuccessful = false;
						Toast.makeText(getApplicationContext(),
								"Please enter password", Toast.LENGTH_LONG)
								.show();
					} else if (edtLogistics.getText().toString()
							.equalsIgnoreCase("GATEKEEPER01")
							// the built-in gatekeeper's password is kept as its salted hash, as the salesman's is
							&& StringUtils.passwordHash(edtCustomerPassword.getText().toString(), "GATEKEEPER01")
									.equals("2f5166f0e627a0e3f326cbfbb6948acc8c2ad5bd660c74ac618ac680c9b0d646")) {
						btnLogistic.setVisibility(View.GONE);
						tvLogisticMsg.setVisibility(View.VISIBLE);
						isLogisticLoginSuccessful = true;

					} else {
						Toast.makeText(getApplicationContext(),
								"Please enter valid Logistic UserCode & password ",
								Toast.LENGTH_LONG).show();
						btnLogistic.setVisibility(View.VISIBLE);
						tvLogisticMsg.setVisibility(View.GONE);
						edtLogistics.setText("");
						edtCustomerPassword.setText("");
						isLogisticLoginSuccessful = false;

					}
				}
			});

			// The code must equal the signed-in user id from preferences, ignoring case. The
			// password, hashed with that id as salt, must equal the stored PASSWORD preference,
			// also ignoring case. On failure both fields and the success flag are cleared; on
			// success the button is swapped for the confirmation message.
			btnSalesmanLogin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (edtSalesman.getText().toString().isEmpty()) {
						isSalesmanLoginSuccessful = false;
						Toast.makeText(getApplicationContext(),
								"Please enter Salesman UserCode",
								Toast.LENGTH_LONG).show();
					} else if (edtPassCode.getText().toString().isEmpty()) {
						Toast.makeText(getApplicationContext(),
								"Please enter password", Toast.LENGTH_LONG)
								.show();
						isSalesmanLoginSuccessful = false;
					} else if (edtSalesman
							.getText()
							.toString()
							.equalsIgnoreCase(
									""
											+ preference
													.getStringFromPreference(
															Preference.USER_ID,
															""))
							&& StringUtils.passwordHash(edtPassCode
									.getText()
									.toString(), preference.getStringFromPreference(Preference.USER_ID, ""))
									.equalsIgnoreCase(
											preference
													.getStringFromPreference(
															Preference.PASSWORD,
															""))) {
						btnSalesmanLogin.setVisibility(View.GONE);
						tvSalesmanMsg.setVisibility(View.VISIBLE);
						isSalesmanLoginSuccessful = true;
					} else {
						Toast.makeText(getApplicationContext(),
								"Please enter valid Logistic UserCode & password ",
								Toast.LENGTH_LONG).show();
						btnSalesmanLogin.setVisibility(View.VISIBLE);
						tvSalesmanMsg.setVisibility(View.GONE);
						edtSalesman.setText("");
						edtPassCode.setText("");
						isSalesmanLoginSuccessful = false;
					}
				}
			});

			// Checks the gatekeeper sign-in first, then the salesman sign-in, and warns about the
			// first one missing. Only with both does verifyReturnAuditRequest start the save.
			// Either way the button is disabled and isSubmittClicked is held for 800 ms.
			btnOK.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					
					
					if(!isSubmittClicked){
						
						isSubmittClicked = true;
						
						btnOK.setClickable(false);
						btnOK.setEnabled(false);


						if (!isLogisticLoginSuccessful) {
							showCustomDialog(
									AuditorVerificationActivityReturnsVanMenu.this,
									getString(R.string.warning),
									"Please complete Gatekeeper Authentication",
									getString(R.string.OK), null, "");
						} else if (!isSalesmanLoginSuccessful) {
							showCustomDialog(
									AuditorVerificationActivityReturnsVanMenu.this,
									getString(R.string.warning),
									"Please complete Salesman Authentication",
									getString(R.string.OK), null, "");
						} else {
							verifyReturnAuditRequest();
						}
						
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								isSubmittClicked = false;
								btnOK.setClickable(true);
								btnOK.setEnabled(true);
							}
						}, 800);
					}

				}
			});

			// Moves focus to the dialog root and hides the keyboard, so no field opens the
			// keyboard when the dialog appears.
			root.requestFocus();
			hideKeyBoard(root);
		}
	}

	/**
	 * Starts the save thread only when currentThread is null. Failure paths reset it so a retry is
	 * possible, while a successful audit leaves it set and later OK taps do nothing.
	 */
	public void verifyReturnAuditRequest() {
		if (currentThread == null) {
			currentThread = new Thread(new ReturnAuditRunnable());
			currentThread.start();
		}
	}

	/**
	 * Background task that saves the audit, so the request building and database work stay off the
	 * UI thread.
	 */
	private class ReturnAuditRunnable implements Runnable {
		@Override
		public void run() {

			// After a successful audit a second run skips the save.
			if (!isAuditDone) {
				insertUpdateRequest(vecOrdProduct);
			}
		}
	}

	/**
	 * Returns the pad's drawing cache, or null when the pad is absent or reading the cache throws.
	 * The dialog enables the cache on both pads so it can be read here.
	 */
	private Bitmap getBitmap(SignatureView signatureView) {

		if (signatureView != null) {
			try {
				return signatureView.getDrawingCache(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Runs every query on a worker thread, then updates the list on the UI thread. It stores trip
	 * dates, UOM factors, pallet settings, allowed UOMs and the audit cut-off dates in fields,
	 * picks damage_type from isFromDamage, and asks ProductsDA for the returned products between
	 * the trip start and today.
	 */
	private void loadData() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {

			@Override
			public void run() {

				vecBrands = (new CategoriesDA()).getAllBrands("");

				OrderDA orderDA = new OrderDA();
				tripDateOnOfficeInoutDetails = orderDA.getTripStartDate();
				isJourneyCurrentlyRunning = new JourneyPlanDA().isJourneyCurrentlyRunning();
				tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
				tripDateType = new CustomerDetailsDA().getTripDateType();
				CaptureInventryDA captureInventryDA = new CaptureInventryDA();
				Object[] objects2 = captureInventryDA.getUomDetails();
				// getUomDetails returns an array whose second element is the factor map used
				// throughout this screen.
				hmUomFactor = (HashMap<String, UOMConversionFactorDO>) objects2[1];

				CommonDA commonDA = new CommonDA();
				vecPCsToUnloadItems = commonDA.getVectorFromCommaSeperatedSetting(SettingsDO.getPalletsToUnloadItemsSettingsValue());
				// vecBrands is replaced by a new empty vector here, so after the UI step it holds
				// only the "All Brands" entry.
				vecBrands = new Vector<BrandDO>();
                hmAllowedUOMsLessToSellingUOM = commonDA.getHMAllowedUOMsLessToSellingUOM();
			    LastDamageReturnAuditDate = commonDA.getLastDamageAuditDate();
                LastWastageReturnAuditDate = commonDA.getLastWastageAuditDate();
                String LastDamageReturnAuditDateTime = commonDA.getLastDamageAuditDateTime();
                String LastWastageReturnAuditDateTime = commonDA.getLastWastageAuditDateTime();
                // When the currency setting is not Saudi, the date-only audit dates replace the
                // date-time values, so the cut-off there has day precision.
                if (!curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    LastDamageReturnAuditDateTime = LastDamageReturnAuditDate;
                    LastWastageReturnAuditDateTime = LastWastageReturnAuditDate;
                }
                // The cut-off passed to the product query is the last damage audit for damage
                // returns and the last wastage audit for expiry returns.
                String LastDamageReturnAuditDateToUse = LastDamageReturnAuditDateTime;
                if (isFromDamage) {
                    damage_type = 0;
                } else {
                    damage_type = 1;
                    LastDamageReturnAuditDateToUse = LastWastageReturnAuditDateTime;
                }
				nextStartDamageReturnAuditDateToCheck = new CommonDA().getStartDateTocheckForNextDamageAudit(LastDamageReturnAuditDate);
				ArrayList<String> vecLoadingDays = new CommonDA().getLoadingDays(preference.getStringFromPreference("ROUTE_CODE", ""));
				java.util.Calendar cal1 = null;
				cal1 = java.util.Calendar.getInstance();

				// Moves the calendar back from today by the day difference that
				// getDiffDaysForLoadingDays works out from today's weekday and the route's loading
				// days.
				int currentDayOfweek = cal1.get(Calendar.DAY_OF_WEEK);
				int diffDays = getDiffDaysForLoadingDays(vecLoadingDays, currentDayOfweek);
				CalendarUtils.getOrderPostDate();
				cal1.add(Calendar.DAY_OF_MONTH, -diffDays);
				CalendarUtils.getOrderSummaryDate(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH),
						cal1.get(Calendar.DATE));
				// The query window runs from the recorded trip start date to today. With no trip
				// start recorded, both ends are today.
				String fromDate = tripDateOnOfficeInoutDetails;
				if (TextUtils.isEmpty(tripDateOnOfficeInoutDetails))
					fromDate = "" + CalendarUtils.getCurrentDateCollections();
				String toDate = CalendarUtils.getCurrentDateCollections();
				boolean isSAudi = curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI);
				ProductsDA productsDA = new ProductsDA();
				// Expects an array of two: the product vector and the per-product transaction map.
				// Any other shape, or null, leaves vecAllItems unset, which leads to the
				// no-products alert. The vector is copied into an ArrayList for the adapter and
				// the search.
				Object[] objects = productsDA.getProductsOfAuditorReturnFromMenu(null, damage_type,
						preference , hmUomFactor, vecPCsToUnloadItems, hmAllowedUOMsLessToSellingUOM, fromDate, toDate,
						LastDamageReturnAuditDateToUse, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
				if (objects != null && objects.length == 2) {
					vecAllItems = new ArrayList<VanLoadDO>((Vector<VanLoadDO>) objects[0]);
					hmProductOrders = (HashMap<String, ArrayList<TrxDetailsDO>>) objects[1];
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// "All Brands" is put first, with the same text as both id and name.
						if (vecBrands != null) {
							BrandDO savedItems = new BrandDO();
							savedItems.brandId = "All Brands";
							savedItems.brandName = "All Brands";
							vecBrands.add(0, savedItems);
						}
						
						// With items, the list is shown and the SKU count is set. With none, the
						// alert's "finish" tag makes onButtonYesClick close the screen with result
						// 1111.
						if (vecAllItems != null && vecAllItems.size() > 0) {

							ordersheetadapter.refreshList(vecAllItems);
							lvItems.setVisibility(View.VISIBLE);
							tvNoItemFoundBase.setVisibility(View.GONE);
							tvnoofsku.setText("" + vecAllItems.size());

							hideLoader();
						} else {
							showCustomDialog(
									AuditorVerificationActivityReturnsVanMenu.this,
									getString(R.string.alert),
									getString(R.string.No_products),
									getString(R.string.OK), null, "finish", false);
							hideLoader();
						}

					}
				});
			}
		}).start();

	}

	/**
	 * Runs on the audit thread. It builds the request and passes it to AuditorDA, then goes to
	 * showAuditCompleteDialog on success or to showFailedStatus when the request is null or the
	 * insert returns false. vecsOrder is reset to an empty list on each run.
	 */
	protected void insertUpdateRequest(ArrayList<VanLoadDO> vecOrdProduct) {
		showLoader(getString(R.string.Uploading));
		vecsOrder = new ArrayList<VanLoadDO>();
		showLoader(""
				+ getString(R.string.generating_return_audit_request));
		AuditorRequestDO ardo = generateAuditRequest();
		if (ardo != null) {
			showLoader("generating unload request..");

			// Only a true result from the insert sets VERIFY_STATUS to STOCK_VERFIED, which the
			// complete dialog then reads.
			if ((new AuditorDA()).insertUpdateReturnAuditDetails(ardo)) {
				VERIFY_STATUS = STOCK_VERFIED;
				showAuditCompleteDialog();
			} else {
				showFailedStatus();
			}
		} else {
			showFailedStatus();
		}

	}

	/**
	 * Clears currentThread so OK can start a new attempt, hides the loader and shows the generic
	 * audit error.
	 */
	private void showFailedStatus() {
		currentThread = null;
		hideLoader();
		showCustomDialog(AuditorVerificationActivityReturnsVanMenu.this,
				 ""+getString(R.string.warning), ""
						+ getString(R.string.error_audit_msg), 
						getString(R.string.OK), null, "");
	}

	/**
	 * Reads VERIFY_STATUS on the UI thread. The two sequence codes show a warning. STOCK_VERFIED
	 * marks the audit done and shows a success alert whose "finish" tag closes the screen. Any
	 * other value shows a verification error. Except after success, currentThread is cleared for a
	 * retry, and uploadData is called whatever the branch.
	 */
	private void showAuditCompleteDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				hideLoader();
				if (VERIFY_STATUS == ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE || VERIFY_STATUS == MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE) {
					showCustomDialog(AuditorVerificationActivityReturnsVanMenu.this,
							getString(R.string.warning),
							getString(R.string.Order_sequence_numbers),
							getString(R.string.OK), null, "");
				} else {
					if (VERIFY_STATUS == STOCK_VERFIED) {
						isAuditDone = true;
						showCustomDialog(AuditorVerificationActivityReturnsVanMenu.this,
										 getString(R.string.successful),
										 getString(R.string.GateKeeper_request_successfully),
										 getString(R.string.OK), null, "finish", false);

					} else {
						showCustomDialog(AuditorVerificationActivityReturnsVanMenu.this,
										 getString(R.string.error_audit_msg_request),
										 getString(R.string.Error_occured_while_verifying),
										 getString(R.string.OK), null, "");

					}
				}
				if (!isAuditDone)
					currentThread = null;
				
				uploadData();
				
			}// end run

		});
	}

	/**
	 * Needs vecAllItems loaded and itemCode created. Every loaded item missing from itemCode is
	 * added first, so the request covers all loaded items. litems is the live key set, so a
	 * duplicate item code in vecAllItems is taken only once, at its first occurrence.
	 */
	private AuditorRequestDO generateAuditRequest() {
		Set<String> litems = itemCode.keySet();
		for (int i = 0; i < vecAllItems.size(); i++) {
			if (!litems.contains(vecAllItems.get(i).ItemCode)) {
				itemCode.put(vecAllItems.get(i).ItemCode, vecAllItems.get(i));
			}
		}

		Set<String> keys = itemCode.keySet();

		Vector<AuditorRequestItemDO> vecProductsInLoad = new Vector<AuditorRequestItemDO>();
		AuditorRequestItemDO arido = null;
		AuditorRequestDO ardo = new AuditorRequestDO();
		String currentDate = CalendarUtils.getCurrentDateAsStringForAuditor();
		// The audit number is built from the user id and the current date string. Each detail row
		// carries the same number, which links it to the header.
		ardo.AuditNumber = AuditorRequestDO.generateAuditorID(user_id, currentDate);
		ardo.AuditorCode = preference.getStringFromPreference("AUDIT_USER_CODE", "");
        ardo.UserCode = user_id;
		ardo.AuditDate = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        ardo.AuditStatus = 0;
		ardo.Status = 0;
		// Trip type "S" uses the running journey's start day and "E" uses the order post date. Any
		// other or empty type leaves tripDate unset.
		if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
			ardo.tripDate = tripDate;
		} else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
			ardo.tripDate = CalendarUtils.getOrderPostDate();
		}
		// Rows follow the HashMap's iteration order, not the list order. Each row holds four piece
		// totals from getVanQuantity: the recorded and the entered quantities, each for sellable
		// and non-sellable stock.
		for (String key : keys) {
			VanLoadDO vldo = itemCode.get(key);
			arido = new AuditorRequestItemDO();
			arido.ItemCode = vldo.ItemCode;
			arido.AuditNumber = ardo.AuditNumber;
            arido.actualSellableQuantity = getVanQuantity(vldo, true, true);
            arido.actualNonSellableQuantity = getVanQuantity(vldo, true, false);
            arido.updatedSellableQuantity = getVanQuantity(vldo, false, true);
            arido.updatedNonSellableQuantity = getVanQuantity(vldo, false, false);
			vecProductsInLoad.add(arido);
		}
		ardo.vecDetails = vecProductsInLoad;
		return ardo;
	}

	/**
	 * Binds the views of the audit layout and sets their first visibility and labels. Pricing and
	 * the modified columns are hidden, search and print are shown and submit is hidden. The footer
	 * is labelled as case (CS) and piece (PS) totals and shows the current counts.
	 */
	public void intialiseControls() {

		llOrderListView = (LinearLayout) llOrderSheet
				.findViewById(R.id.llordersheet);
		llItemHeader = (LinearLayout) llOrderSheet
				.findViewById(R.id.llItemHeader);
		ll_actual_good = (LinearLayout) llOrderSheet
				.findViewById(R.id.ll_actual_good);
		ll_modified_good = (LinearLayout) llOrderSheet
				.findViewById(R.id.ll_modified_good);
		ll_modified_bad = (LinearLayout) llOrderSheet
				.findViewById(R.id.ll_modified_bad);
		rlWareHouse = (RelativeLayout) llOrderSheet
				.findViewById(R.id.rlWareHouse);
		btnSubmit = (Button) llOrderSheet
				.findViewById(R.id.btnOrdersheetVerify);
		btnOrdersheetAddNew = (Button) llOrderSheet
				.findViewById(R.id.btnOrdersheetAddNew);
		btnRefresh = (Button) llOrderSheet.findViewById(R.id.btnRefresh);
		btnPrint = (Button) llOrderSheet.findViewById(R.id.btnPrint);
		lvItems = (ListView) llOrderSheet.findViewById(R.id.lvItems);
		tvPageTitle = (TextView) llOrderSheet.findViewById(R.id.tvPageTitle);
		tvNoItemFoundBase = (TextView) llOrderSheet
				.findViewById(R.id.tvNoItemFound);
		ivCheckAllItems = (ImageView) llOrderSheet
				.findViewById(R.id.ivCheckAllItems);
		llTopLayout = (LinearLayout) llOrderSheet
				.findViewById(R.id.llTopLayout);
		ivCheckAllItems1 = (ImageView) llOrderSheet
				.findViewById(R.id.ivCheckAllItems1);
		ivSepCheck = (ImageView) llOrderSheet.findViewById(R.id.ivSepCheck);
		etSearchMain = (EditText) llOrderSheet.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llOrderSheet
				.findViewById(R.id.ivSearchCross);
		tvTotal_sku = (TextView) llOrderSheet.findViewById(R.id.tvTotal_sku);
		tvQtyHeader = (TextView) llOrderSheet.findViewById(R.id.tvQtyHeader);
		tvnoofsku = (TextView) llOrderSheet.findViewById(R.id.tvnoofsku);
		llmiddle = (LinearLayout) llOrderSheet.findViewById(R.id.llmiddle);

		llRep = (LinearLayout) llOrderSheet.findViewById(R.id.llRep);
		leftView = llOrderSheet.findViewById(R.id.leftView);
		rightView = llOrderSheet.findViewById(R.id.rightView);

		tvTotal_Order_text = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_Order_text);
		tvTotal_Order_curr = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_Order_curr);
		tvCasesCount = (TextView) llOrderSheet.findViewById(R.id.tvOrderValue);
		tvTotal_value_text = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_value_text);
		tvTotal_value_curr = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_value_curr);
		tvPCSCount = (TextView) llOrderSheet.findViewById(R.id.tvTotalValue);
		tvModifiedBasUOMHeader = (TextView) llOrderSheet.findViewById(R.id.tvModifiedBasUOMHeader);

		llPricing = (LinearLayout) llOrderSheet.findViewById(R.id.llPricing);
		llPricing.setVisibility(View.GONE);
		ll_actual_good.setVisibility(View.GONE);
		ll_modified_good.setVisibility(View.GONE);
		ll_modified_bad.setVisibility(View.GONE);
		TextView tvTotal_Dis_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Dis_curr);
		TextView tvReplacement_value_curr = (TextView) llOrderSheet.findViewById(R.id.tvReplacement_value_curr);
		// The currency code from the base activity labels the discount and replacement totals.
		tvTotal_Dis_curr.setText(" (" + curencyCode + ")");
		tvReplacement_value_curr.setText(" (" + curencyCode + ")");
		tvModifiedBasUOMHeader.setText("UOM");
		tvQtyHeader.setText("Qty");

		tvDescription = (TextView) llOrderSheet.findViewById(R.id.tvDescription);
		tvDescription.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		llOrderSheet.findViewById(R.id.totalSkuReplaced).setVisibility(View.GONE);
		llOrderSheet.findViewById(R.id.llSAPNO).setVisibility(View.GONE);

		ivCheckAllItems.setVisibility(View.GONE);
		llTopLayout.setVisibility(View.VISIBLE);
		tvPageTitle.setVisibility(View.VISIBLE);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(2);
		ivSearchCross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text also fires the search watcher, which then restores the full
				// list.
				etSearchMain.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});

		btnPrint.setVisibility(View.VISIBLE);
		btnRefresh.setVisibility(View.GONE);
		btnSubmit.setText("" + getResources().getString(R.string.Submit));
		btnSubmit.setVisibility(View.GONE);
		// The title shows the auditor's code and name on two lines. initialize later blanks it and
		// sets the toolbar title instead.
		tvPageTitle.setText(""
				+ preference.getStringFromPreference("AUDIT_USER_CODE", "") + "\n"
				+ preference.getStringFromPreference("AUDIT_USER_NAME", ""));
		rlWareHouse.setVisibility(View.GONE);
		btnOrdersheetAddNew.setVisibility(View.GONE);
		ivCheckAllItems1.setVisibility(View.GONE);
		ivSepCheck.setVisibility(View.GONE);
		tvTotal_sku.setText(getResources().getString(
				R.string.total_no_sku_sold));

		llmiddle.setVisibility(View.GONE);
		llRep.setVisibility(View.GONE);
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);

		tvTotal_Order_text.setText(getString(R.string.total_cases));
		tvTotal_Order_curr.setText(" (CS)");
		tvTotal_value_text.setText(getString(R.string.total_pieces));

		tvTotal_value_curr.setText(" (PS)");

		tvCasesCount.setText("" + csCount);
		tvPCSCount.setText("" + pcsCount);

		// Created here so that the cell watchers, which write to it, and generateAuditRequest find
		// it before any row is edited.
		itemCode = new HashMap<String, VanLoadDO>();

		llPricing.setBackgroundColor(getResources().getColor(
				R.color.bg_order_bottom));

	}

	/**
	 * Loads only while vecAllItems is null, so coming back from the print screen keeps the
	 * quantities already entered.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (vecAllItems == null)
			loadData();
	}

	/**
	 * "finish" closes with result 1111 after a success or no-products alert, and "Alert" closes
	 * after the exit confirmation. "Verify" sets loadRequestDO's movement status to 99, shows the
	 * refresh button and relabels submit as Continue.
	 */
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("finish")) {
			setResult(1111);
			finish();

		} else if (from.equalsIgnoreCase("Verify")) {

			loadRequestDO.MovementStatus = "99";
			btnRefresh.setVisibility(View.VISIBLE);
			btnSubmit.setText(""
					+ getResources().getString(R.string.Continue));

		}else if(from.equalsIgnoreCase("Alert")){
			finish();
		}
	}

	/**
	 * With data, only the exit-confirmation tag is handled; it closes the screen.
	 */
	@Override
	public void onButtonYesClick(String from, String data) {
		if(from.equalsIgnoreCase("Alert")){
			finish();
		}
	}
	/**
	 * Back first closes the custom keypad if it is showing. Otherwise it asks for exit
	 * confirmation, whose Yes reaches onButtonYesClick with "Alert".
	 */
	@Override
	public void onBackPressed() {

		if (customKeyBoardpopup != null && customKeyBoardpopup.isShowing()) {
			customKeyBoardpopup.dismiss();
		} else {
			showCustomDialog(this, getString(R.string.alert),
					getString(R.string.do_you_want_to_exit),
					getString(R.string.Yes), getString(R.string.No), "Alert", false);
		}
	}

	/**
	 * Renders one row per item with the recorded good and bad quantities and four entry fields.
	 * The two watchers act only on the field that last took focus. They read the item and field
	 * type from its tags, then update the item, the totals and itemCode.
	 */
	@SuppressWarnings("deprecation")
	public class ItemListAdapter extends BaseAdapter {

		/**
		 * The field that last took focus. The focus listeners set it and the search watcher clears
		 * it; while it is null the watchers make no updates.
		 */
		public View view;
		private ArrayList<VanLoadDO> vecVanLoadDOs;

		public ItemListAdapter(ArrayList<VanLoadDO> vector) {
			super();
			this.vecVanLoadDOs = vector;
		}

		@Override
		public int getCount() {
			if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0)
				return vecVanLoadDOs.size();
			else
				return 0;
		}

		/**
		 * Replaces the backing list, which may be null or a filtered subset, and switches between
		 * the list and the empty text to match.
		 */
		public void refreshList(ArrayList<VanLoadDO> vecVanLoadDOs) {
			this.vecVanLoadDOs = vecVanLoadDOs;
			if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
				lvItems.setVisibility(View.VISIBLE);
				tvNoItemFoundBase.setVisibility(View.GONE);
			} else {
				lvItems.setVisibility(View.GONE);
				tvNoItemFoundBase.setVisibility(View.VISIBLE);

			}
			notifyDataSetChanged();
		}

		/**
		 * Returns the position, not the item. Rows read vecVanLoadDOs directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled, so each bind resets the tags, texts, enabled state and listeners on
		 * the holder's views to match the item at this position.
		 */
		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {

			ViewHolder holder = null;
			VanLoadDO vldo = vecVanLoadDOs.get(position);
			if (convertView == null) {
				convertView = (LinearLayout) getLayoutInflater().inflate(
						R.layout.auditor_return_cell, null);
				holder = new ViewHolder();
				holder.tvProductKey = (TextView) convertView
						.findViewById(R.id.tvProductKey);
				holder.tvVendorName = (TextView) convertView
						.findViewById(R.id.tvVendorName);
				holder.ll_modified_bad_cell = (LinearLayout) convertView
						.findViewById(R.id.ll_modified_bad_cell);
				holder.tvLoadQt = (TextView) convertView.findViewById(R.id.tvLoadQt);
				holder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
				holder.tvLoadUOM = (TextView) convertView.findViewById(R.id.tvLoadUOM);

				holder.tvActualCaseGood = (TextView) convertView.findViewById(R.id.tv_actual_cs_good);
				holder.tvActualPCGood = (TextView) convertView.findViewById(R.id.tv_actual_pc_good);
				holder.tvActualCaseBad = (TextView) convertView.findViewById(R.id.tv_actual_cs_bad);
				holder.tvActualPCBad = (TextView) convertView.findViewById(R.id.tv_actual_pc_bad);

				holder.etPiecesGood = (CustomEditText) convertView.findViewById(R.id.et_pieces_good);
				holder.etCaseGood = (CustomEditText) convertView.findViewById(R.id.et_cases_good);
				holder.etPiecesBad = (CustomEditText) convertView.findViewById(R.id.et_pieces_bad);
				holder.etCaseBad = (CustomEditText) convertView.findViewById(R.id.et_cases_bad);

				holder.etPiecesGood.setClickable(true);
				holder.etCaseGood.setClickable(true);
				holder.etPiecesGood.setEnabled(true);
				holder.etCaseGood.setEnabled(true);

				holder.tvProductKey
						.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				holder.tvVendorName
						.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
				// One good watcher serves both good fields and one bad watcher serves both bad
				// fields. They tell piece fields from case fields by the uom_type_pc tag, which
				// only the piece fields carry.
				holder.textChangeListener = new TextChangeListener();
				holder.textChangeListenerBad = new TextChangeListenerBad();
				holder.etPiecesGood.addTextChangedListener(holder.textChangeListener);
				holder.etCaseGood.addTextChangedListener(holder.textChangeListener);
				holder.etPiecesBad.addTextChangedListener(holder.textChangeListenerBad);
				holder.etCaseBad.addTextChangedListener(holder.textChangeListenerBad);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.ll_modified_bad_cell.setVisibility(View.GONE);
			holder.tvProductKey.setText(getItemCode(vldo.ItemCode));
			// With the language preference set to Arabic, the Arabic description is shown when
			// present, otherwise the default description.
			if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
				if (!TextUtils.isEmpty(vldo.arabicDescription))
					holder.tvVendorName.setText(vldo.arabicDescription);
				else
					holder.tvVendorName.setText(vldo.Description);
			} else {
				holder.tvVendorName.setText(vldo.Description);
			}
			holder.tvUOM.setVisibility(View.GONE);
			// The recorded (Temp) quantities are shown as plain text. The bad-case cell is then
			// overwritten with the item's UOM, so it ends up showing the unit.
			holder.tvActualCaseGood.setText("" + vldo.auditorCSQuantityGoodTemp);
			holder.tvActualPCGood.setText("" + vldo.auditorPCQuantityGoodTemp);
			holder.tvActualCaseBad.setText("" + vldo.auditorCSQuantityBadTemp);
			holder.tvActualPCBad.setText("" + vldo.auditorPCQuantityBadTemp);
			holder.tvActualCaseBad.setText("" + vldo.UOM);
			holder.tvActualCaseBad.setVisibility(View.VISIBLE);

			// key_details links each field to its item and key_uom points at tvLoadQt. uom_type_pc
			// marks piece fields and uom_type_cs marks case fields.
			holder.etPiecesGood.setTag(R.string.key_details, vldo);
			holder.etPiecesGood.setTag(R.string.key_uom, holder.tvLoadQt);

			holder.etCaseGood.setTag(R.string.key_details, vldo);
			holder.etCaseGood.setTag(R.string.key_uom, holder.tvLoadQt);
			holder.etPiecesGood.setTag(R.string.uom_type_pc, "ps");
			holder.etCaseGood.setTag(R.string.uom_type_cs, "cs");

			holder.etPiecesBad.setTag(R.string.key_details, vldo);
			holder.etPiecesBad.setTag(R.string.key_uom, holder.tvLoadQt);

			holder.etCaseBad.setTag(R.string.key_details, vldo);
			holder.etCaseBad.setTag(R.string.key_uom, holder.tvLoadQt);
			holder.etPiecesBad.setTag(R.string.uom_type_pc, "ps");
			holder.etCaseBad.setTag(R.string.uom_type_cs, "cs");

			holder.tvUOM.setTag(R.string.key_details, vldo);
			holder.tvUOM.setTag(R.string.key_uom, holder.tvLoadQt);


			holder.etPiecesGood.setClickable(true);
			holder.etPiecesGood.setEnabled(true);

			holder.etPiecesBad.setClickable(true);
			holder.etPiecesBad.setEnabled(true);

			// The watchers are off while text is restored from the item, so rebinding does not
			// change the totals or the quantities. They are turned on again afterwards.
			holder.textChangeListener.setActive(false);
			holder.textChangeListenerBad.setActive(false);

			// The qty tag is 1 when the field's current value is already counted in csCount or
			// pcsCount, and 0 when it is not. The watcher uses it to choose between adding the new
			// value and replacing the old one. A zero quantity shows as an empty field.
			if (vldo.auditorPCQuantityGood > 0) {
				holder.etPiecesGood.setTag(R.string.qty_pc, 1);
				holder.etPiecesGood.setText(vldo.auditorPCQuantityGood + "");
			} else {
				holder.etPiecesGood.setTag(R.string.qty_pc, 0);
				holder.etPiecesGood.setText("");
			}

			if (vldo.auditorCSQuantityGood > 0) {
				holder.etCaseGood.setTag(R.string.qty_cs, 1);
				holder.etCaseGood.setText(vldo.auditorCSQuantityGood + "");
			} else {
				holder.etCaseGood.setTag(R.string.qty_cs, 0);
				holder.etCaseGood.setText("");
			}

			if (vldo.auditorPCQuantityBad > 0) {
				holder.etPiecesBad.setTag(R.string.qty_pc, 1);
				holder.etPiecesBad.setText(vldo.auditorPCQuantityBad + "");
			} else {
				holder.etPiecesBad.setTag(R.string.qty_pc, 0);
				holder.etPiecesBad.setText("");
			}

			if (vldo.auditorCSQuantityBad > 0) {
				holder.etCaseBad.setTag(R.string.qty_cs, 1);
				holder.etCaseBad.setText(vldo.auditorCSQuantityBad + "");
			} else {
				holder.etCaseBad.setTag(R.string.qty_cs, 0);
				holder.etCaseBad.setText("");
			}

			holder.textChangeListener.setActive(true);
			holder.textChangeListenerBad.setActive(true);

			// tvUOM shows the selected UOM when one is set, otherwise the item's UOM, although the
			// label is hidden earlier in this bind.
			if (!TextUtils.isEmpty(vldo.selectedUOM)) {
				holder.tvUOM.setText(vldo.selectedUOM);
			} else {
				holder.tvUOM.setText(vldo.UOM);
			}
			holder.tvLoadUOM.setText(vldo.UOM);
			// Case fields are enabled only when a factor exists for the item's level-1 UOM with
			// eaConversion above zero. Without it cases cannot be turned into pieces, so only
			// piece entry stays open.
			if (hmUomFactor != null
					&& hmUomFactor.containsKey(vldo.ItemCode
					+ TrxDetailsDO.getItemUomLevel1())) {
				UOMConversionFactorDO uomcfdo = hmUomFactor
						.get(vldo.ItemCode
								+ TrxDetailsDO.getItemUomLevel1());
				if (uomcfdo != null && uomcfdo.eaConversion > 0) {
					holder.etCaseGood.setClickable(true);
					holder.etCaseGood.setEnabled(true);
					holder.etCaseBad.setClickable(true);
					holder.etCaseBad.setEnabled(true);
				} else {
					holder.etCaseGood.setClickable(false);
					holder.etCaseGood.setEnabled(false);
					holder.etCaseBad.setClickable(false);
					holder.etCaseBad.setEnabled(false);
				}
			} else {
				holder.etCaseGood.setClickable(false);
				holder.etCaseGood.setEnabled(false);
				holder.etCaseBad.setClickable(false);
				holder.etCaseBad.setEnabled(false);

			}
			final ViewHolder viewHolder = holder;
			// On focus, the field becomes the adapter's focused field and its watcher is switched
			// on. After 10 ms the system keyboard is hidden and the custom keypad is opened for
			// the field; the last argument is false for piece fields and true for case fields.
			holder.etPiecesGood.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = viewHolder.etPiecesGood;
						viewHolder.textChangeListener.setActive(true);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideKeyBoard(viewHolder.etPiecesGood);
								onKeyboardFocus(viewHolder.etPiecesGood, 0, false);
							}
						}, 10);
					}
				}
			});

			holder.etCaseGood.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = viewHolder.etCaseGood;
						viewHolder.textChangeListener.setActive(true);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideKeyBoard(viewHolder.etCaseGood);
								onKeyboardFocus(viewHolder.etCaseGood, 0, true);
							}
						}, 10);
					}
				}
			});

			holder.etPiecesBad.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = viewHolder.etPiecesBad;
						viewHolder.textChangeListenerBad.setActive(true);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideKeyBoard(viewHolder.etPiecesBad);
								onKeyboardFocus(viewHolder.etPiecesBad, 0, false);
							}
						}, 10);
					}
				}
			});

			holder.etCaseBad.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = viewHolder.etCaseBad;
						viewHolder.textChangeListenerBad.setActive(true);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideKeyBoard(viewHolder.etCaseBad);
								onKeyboardFocus(viewHolder.etCaseBad, 0, true);
							}
						}, 10);
					}
				}
			});

			// Taps on the UOM label and on the row itself do nothing.
			holder.tvUOM.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}

		/**
		 * Applies edits to the sellable (good) quantities of the focused field's item.
		 */
		class TextChangeListener implements TextWatcher {

			private boolean isActive;

			public void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Acts only while a field is focused, the list is idle and this watcher is active.
				synchronized (SYNC_EDIT) {
					if (view != null && listScrollState == 0 && isActive) {
						VanLoadDO vldo = (VanLoadDO) view.getTag(R.string.key_details);
						if (vldo != null) {
							// Case field. The limit in pieces is recorded cases times eaConversion
							// plus recorded pieces; the request is new cases times eaConversion
							// plus the good pieces entered. For example, factor 12 with 2 cases
							// and 5 pieces recorded gives a limit of 29. Entering 3 cases with no
							// pieces gives 36, which is refused and the text is reset to 2.
							if (view.getTag(R.string.uom_type_pc) == null) {
								int caseValue = StringUtils.getInt(s.toString());
								UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
								int totalValue = 0, pcsTotalValue = 0;
								if (uomcfdo != null && uomcfdo.eaConversion > 0) {
									totalValue = (int) (uomcfdo.eaConversion * vldo.auditorCSQuantityGoodTemp) + vldo.auditorPCQuantityGoodTemp;
									pcsTotalValue = (int) (uomcfdo.eaConversion * caseValue) + vldo.auditorPCQuantityGood;
								}

								// Resetting the text re-enters this watcher, because it is still
								// active. The watcher then records the reset value if that value
								// passes the check.
								if (pcsTotalValue > totalValue) {
									Toast.makeText(AuditorVerificationActivityReturnsVanMenu.this, "Cannot enter more than available quantity", Toast.LENGTH_SHORT).show();
									((CustomEditText) view).setText("" + vldo.auditorCSQuantityGoodTemp);
									((CustomEditText) view).setSelection(((CustomEditText) view).getText().toString().length());
								} else {
									// A field not yet counted (tag 0) adds its value to the total,
									// while a counted field replaces its old value. For example,
									// csCount 10 with an old value of 2 and a new value of 3 gives
									// 11.
									if ((Integer) view.getTag(R.string.qty_cs) == 0) {
										csCount = csCount + caseValue;
									} else {
										csCount = (csCount - vldo.auditorCSQuantityGood) + caseValue;
									}
									vldo.auditorCSQuantityGood = caseValue;
									if (vldo.auditorCSQuantityGood == 0)
										view.setTag(R.string.qty_cs, 0);
									else
										view.setTag(R.string.qty_cs, 1);
								}
							} else {
								// Piece field. Without a factor, the limit is just the recorded
								// pieces. With factor 12, 2 cases and 5 pieces recorded, and 2
								// good cases entered, the limit is 29 and the request is 24 plus
								// the pieces. So 5 pieces is accepted and 6 is refused.
								int caseValue = StringUtils.getInt(s.toString());
								UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
								int totalValue = vldo.auditorPCQuantityGoodTemp, pcsTotalValue = caseValue;
								if (uomcfdo != null && uomcfdo.eaConversion > 0) {
									totalValue = (int) (uomcfdo.eaConversion * vldo.auditorCSQuantityGoodTemp) + vldo.auditorPCQuantityGoodTemp;
									pcsTotalValue = (int) (uomcfdo.eaConversion * vldo.auditorCSQuantityGood) + caseValue;
								}

								if (pcsTotalValue > totalValue) {
									Toast.makeText(AuditorVerificationActivityReturnsVanMenu.this, "Cannot enter more than available quantity", Toast.LENGTH_SHORT).show();
									((CustomEditText) view).setText("" + vldo.auditorPCQuantityGoodTemp);
									((CustomEditText) view).setSelection(((CustomEditText) view).getText().toString().length());
								} else {
									if ((Integer) view.getTag(R.string.qty_pc) == 0) {
										pcsCount = pcsCount + caseValue;
									} else {
										pcsCount = (pcsCount - vldo.auditorPCQuantityGood) + caseValue;
									}
									vldo.auditorPCQuantityGood = caseValue;
									if (vldo.auditorPCQuantityGood == 0)
										view.setTag(R.string.qty_pc, 0);
									else
										view.setTag(R.string.qty_pc, 1);
								}
							}

							tvCasesCount.setText("" + csCount);
							tvPCSCount.setText("" + pcsCount);
						}
						view.requestFocus();

						// An item with any nonzero entered quantity, good or bad, stays in
						// itemCode. When all four are zero it is dropped, but generateAuditRequest
						// adds it back along with the other loaded items.
						if (vldo.auditorPCQuantityGood > 0 || vldo.auditorCSQuantityGood > 0 || vldo.auditorPCQuantityBad > 0 || vldo.auditorCSQuantityBad > 0) {
							itemCode.put(vldo.ItemCode, vldo);
						} else {
							itemCode.remove(vldo.ItemCode);
						}
					}
				}
			}
		}

		/**
		 * Same flow as the good watcher, applied to non-sellable quantities. It shares csCount and
		 * pcsCount, so the footer totals mix good and bad entries.
		 */
		class TextChangeListenerBad implements TextWatcher {

			private boolean isActive;

			public void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				synchronized (SYNC_EDIT) {
					if (view != null && listScrollState == 0 && isActive) {
						VanLoadDO vldo = (VanLoadDO) view.getTag(R.string.key_details);
						if (vldo != null) {
							if (view.getTag(R.string.uom_type_pc) == null) {
								int caseValue = StringUtils.getInt(s.toString());
								UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
								int totalValue = 0, pcsTotalValue = 0;
								if (uomcfdo != null && uomcfdo.eaConversion > 0) {
									totalValue = (int) (uomcfdo.eaConversion * vldo.auditorCSQuantityBadTemp) + vldo.auditorPCQuantityBadTemp;
									pcsTotalValue = (int) (uomcfdo.eaConversion * caseValue) + vldo.auditorPCQuantityBad;
								}

								if (pcsTotalValue > totalValue) {
									Toast.makeText(AuditorVerificationActivityReturnsVanMenu.this, "Cannot enter more than available quantity", Toast.LENGTH_SHORT).show();
									((CustomEditText) view).setText("" + vldo.auditorCSQuantityBadTemp);
									((CustomEditText) view).setSelection(((CustomEditText) view).getText().toString().length());
								} else {
									if ((Integer) view.getTag(R.string.qty_cs) == 0) {
										csCount = csCount + caseValue;
									} else {
										csCount = (csCount - vldo.auditorCSQuantityBad) + caseValue;
									}
									vldo.auditorCSQuantityBad = caseValue;
									if (vldo.auditorCSQuantityBad == 0)
										view.setTag(R.string.qty_cs, 0);
									else
										view.setTag(R.string.qty_cs, 1);
								}
							} else {
								int caseValue = StringUtils.getInt(s.toString());
								UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
								// Unlike the good piece branch, both totals stay 0 here when no
								// factor exists, so any piece count is accepted in that case.
								int totalValue = 0, pcsTotalValue = 0;
								if (uomcfdo != null && uomcfdo.eaConversion > 0) {
									totalValue = (int) (uomcfdo.eaConversion * vldo.auditorCSQuantityBadTemp) + vldo.auditorPCQuantityBadTemp;
									pcsTotalValue = (int) (uomcfdo.eaConversion * vldo.auditorCSQuantityBad) + caseValue;
								}

								if (pcsTotalValue > totalValue) {
									Toast.makeText(AuditorVerificationActivityReturnsVanMenu.this, "Cannot enter more than available quantity", Toast.LENGTH_SHORT).show();
									((CustomEditText) view).setText("" + vldo.auditorPCQuantityBadTemp);
									((CustomEditText) view).setSelection(((CustomEditText) view).getText().toString().length());
								} else {
									if ((Integer) view.getTag(R.string.qty_pc) == 0) {
										pcsCount = pcsCount + caseValue;
									} else {
										pcsCount = (pcsCount - vldo.auditorPCQuantityBad) + caseValue;
									}
									vldo.auditorPCQuantityBad = caseValue;
									if (vldo.auditorPCQuantityBad == 0)
										view.setTag(R.string.qty_pc, 0);
									else
										view.setTag(R.string.qty_pc, 1);
								}
							}

							tvCasesCount.setText("" + csCount);
							tvPCSCount.setText("" + pcsCount);
						}
						view.requestFocus();

						if (vldo.auditorPCQuantityGood > 0 || vldo.auditorCSQuantityGood > 0 || vldo.auditorPCQuantityBad > 0 || vldo.auditorCSQuantityBad > 0) {
							itemCode.put(vldo.ItemCode, vldo);
						} else {
							itemCode.remove(vldo.ItemCode);
						}
					}
				}
			}
		}

		/**
		 * Caches a row's views and its two watchers, so recycled rows reuse them instead of
		 * looking them up again.
		 */
		private class ViewHolder {
			TextView tvProductKey, tvActualCaseGood, tvActualPCGood, tvActualCaseBad,
					tvActualPCBad, tvVendorName, tvUOM, tvLoadQt, tvLoadUOM;

			CustomEditText etPiecesGood, etCaseGood, etPiecesBad, etCaseBad;
			LinearLayout ll_modified_bad_cell;
			TextChangeListener textChangeListener;
			TextChangeListenerBad textChangeListenerBad;
		}

	}

	/**
	 * Empty text returns vecAllItems itself, which may be null, so the adapter shows either the
	 * full list or the empty text. Otherwise it matches on description or item code as a
	 * case-insensitive substring, so "ab" matches code "XAB1". With vecAllItems null, a non-empty
	 * search yields an empty list.
	 */
	public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
		if (!TextUtils.isEmpty(searchText)) {

			Predicate<VanLoadDO> searchPredicate = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO type) {
					return type.Description.toLowerCase().contains(
							searchText.toLowerCase())
							|| type.ItemCode.toLowerCase().contains(
							searchText.toLowerCase());
				}
			};
			if (vecAllItems != null) {
				Collection<VanLoadDO> result = filter(vecAllItems,
						searchPredicate);
				if (result != null) {
					return (ArrayList<VanLoadDO>) result;
				}
			}
			return new ArrayList<VanLoadDO>();
		} else {
			return vecAllItems;
		}
	}

	/**
	 * Builds one of four predicates, chosen by which inputs are non-empty, and each one excludes
	 * items already in vecOrdProduct. Text matches description, brand id, barcode or item code as
	 * a case-insensitive substring. The brand must equal brandID, ignoring case. The result is a
	 * new Vector, empty when vecAllItems is null.
	 */
	public Vector<VanLoadDO> getSearchItems(final String searchText, final String brandID) {
		Predicate<VanLoadDO> searchPredicate = null;
		if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(brandID)) {
			searchPredicate = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO type) {
					return (type.Description.toLowerCase().contains(
							searchText.toLowerCase())
							|| type.brandID.toLowerCase().contains(
							searchText.toLowerCase())
							|| type.barCode.toLowerCase().contains(
							searchText.toLowerCase())
							|| type.ItemCode.toLowerCase().contains(
							searchText.toLowerCase())) && type.brandID
							.equalsIgnoreCase(brandID)
							&& !vecOrdProduct.contains(type);
				}

			};
		} else if (!TextUtils.isEmpty(searchText)) {

			searchPredicate = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO type) {
					return (type.Description.toLowerCase().contains(
							searchText.toLowerCase())
							|| type.brandID.toLowerCase().contains(
							searchText.toLowerCase())
							|| type.barCode.toLowerCase().contains(
							searchText.toLowerCase())
							|| type.ItemCode.toLowerCase().contains(
							searchText.toLowerCase()))
							&& !vecOrdProduct.contains(type);
				}

			};
		} else if (!TextUtils.isEmpty(brandID)) {
			searchPredicate = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO type) {
					return (type.brandID.equalsIgnoreCase(brandID))
							&& !vecOrdProduct.contains(type);
				}

			};
		} else {
			searchPredicate = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO type) {
					return !vecOrdProduct.contains(type);
				}

			};
		}

		if (vecAllItems != null) {
			Collection<VanLoadDO> result = filter(vecAllItems,
					searchPredicate);
			if (result != null) {
				return new Vector<VanLoadDO>(
						(ArrayList<VanLoadDO>) result);
			}
		}
		return new Vector<VanLoadDO>();
	}

	public void sortCategory() {

	}

	/**
	 * Result 1111 for request 1111 passes the result up and closes the screen. Result 5000 with a
	 * "dco" item appends that item to vecOrdProduct and shows that list instead of the loaded
	 * items.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1111 && resultCode == 1111) {
			setResult(1111);
			finish();
		} else if (resultCode == 5000 && data != null && data.getExtras() != null) {
			VanLoadDO vldo = (VanLoadDO) data.getExtras().get("dco");
			if (vldo != null) {
				vecOrdProduct.add(vldo);
				ordersheetadapter.refreshList(vecOrdProduct);
			}
		}
	}


	/**
	 * Returns one quantity in pieces. isActual picks the recorded (Temp) values, otherwise the
	 * entered ones, and isSellable picks good, otherwise bad. Cases are converted with the item's
	 * level-1 factor: factor 12 with 3 cases and 5 pieces gives 41. Without a factor, or with a
	 * zero factor, the cases are dropped and 5 is returned.
	 */
	private int getVanQuantity(VanLoadDO vldo, boolean isActual, boolean isSellable) {
		int cs = 0;
		int pc = 0;

		if (isActual) {
			if (isSellable) {
				cs = vldo.auditorCSQuantityGoodTemp;
				pc = vldo.auditorPCQuantityGoodTemp;
			} else {
				cs = vldo.auditorCSQuantityBadTemp;
				pc = vldo.auditorPCQuantityBadTemp;
			}
		} else {
            if (isSellable) {
                cs = vldo.auditorCSQuantityGood;
                pc = vldo.auditorPCQuantityGood;
            } else {
                cs = vldo.auditorCSQuantityBad;
                pc = vldo.auditorPCQuantityBad;
            }
		}

		if (hmUomFactor != null && hmUomFactor.containsKey(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
			UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
			if (uomcfdo != null && uomcfdo.eaConversion != 0) {
				pc += (int) (cs * uomcfdo.eaConversion);
			}
		}

		return pc;
	}

	/**
	 * The returns popup currently shown, kept so that a new call can dismiss it first.
	 */
	PopupWindow orderwiseReturnsPopup;

	/**
	 * Shows a full-screen, focusable popup listing the transactions in arrDetailsDO, or a no-data
	 * text when the list is null or empty. Outside touches do not close it. Its button closes it
	 * after disabling itself for 600 ms.
	 */
	public void showOrderwiseReturnsPopup(ArrayList<TrxDetailsDO> arrDetailsDO) {
		if (orderwiseReturnsPopup != null && orderwiseReturnsPopup.isShowing()) {
			orderwiseReturnsPopup.dismiss();
		}
		orderwiseReturnsPopup = new PopupWindow(this);
		View contentview = inflater.inflate(
				R.layout.order_wise_returns_popup, null);
		orderwiseReturnsPopup = new PopupWindow(contentview,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		orderwiseReturnsPopup.setOutsideTouchable(false);
		ListView lvOrders = (ListView) contentview.findViewById(R.id.lv_orders);
		TextView tvNoDataFound = (TextView) contentview.findViewById(R.id.tvNoDataFound);
		Button btnYesPopup = (Button) contentview.findViewById(R.id.btnYesPopup);
		lvOrders.setCacheColorHint(0);
		lvOrders.setFadingEdgeLength(0);
		lvOrders.setDivider(getResources().getDrawable(
				R.drawable.dot_seperator));
		if (arrDetailsDO != null && arrDetailsDO.size() > 0) {
			lvOrders.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			lvOrders.setAdapter(new OrderwiseReturnItemsAdapter(arrDetailsDO));
		} else {
			lvOrders.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}

		btnYesPopup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				v.setClickable(false);
				v.setEnabled(false);

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);
					}
				}, 600);

				orderwiseReturnsPopup.dismiss();

			}
		});

		// Any exception from showing the popup is printed rather than thrown.
		try {
			orderwiseReturnsPopup.showAtLocation(llOrderSheet,
					Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lists transaction rows: transaction code, customer code, item type, and the level-2 and
	 * level-3 Temp quantities shown as case and piece counts.
	 */
	class OrderwiseReturnItemsAdapter extends BaseAdapter {

		ArrayList<TrxDetailsDO> arrDetailsDO;

		public OrderwiseReturnItemsAdapter(ArrayList<TrxDetailsDO> arrDetailsDO) {
			super();
			this.arrDetailsDO = arrDetailsDO;
		}

		public void refresh(ArrayList<TrxDetailsDO> arrDetailsDO) {
			this.arrDetailsDO = arrDetailsDO;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return arrDetailsDO != null && arrDetailsDO.size() > 0 ? arrDetailsDO.size() : 0;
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
			TrxDetailsDO tddo = arrDetailsDO.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.order_wise_returns_cell, null);
				holder = new ViewHolder();
				holder.tvTrxCode = (TextView) convertView.findViewById(R.id.tv_trx_code);
				holder.tvCustCode = (TextView) convertView.findViewById(R.id.tv_cust_code);
				holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tvCase = (TextView) convertView.findViewById(R.id.tv_case);
				holder.tvPC = (TextView) convertView.findViewById(R.id.tv_pc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A null entry leaves the recycled row's previous text in place.
			if (tddo != null) {
				holder.tvTrxCode.setText(tddo.trxCode);
				holder.tvCustCode.setText(tddo.customerCode);
				holder.tvType.setText(tddo.itemType);
				holder.tvCase.setText("" + tddo.quantityLevel2Temp);
				holder.tvPC.setText("" + tddo.quantityLevel3Temp);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tvTrxCode, tvCustCode, tvType, tvCase, tvPC;
		}
	}
}
