/*
 * Shows a salesman's score card for a chosen date. The list and totals footer give each agency's
 * target, day sales, month-to-date sales, achievement and balance, and a header block shows call
 * counts for either the day or the month to date. initialize builds the views, sets the date to
 * today and calls loadData, which fetches the score card through ScoreCardDA on a worker thread
 * and binds it on the UI thread. The date picker, the Today and MTD toggles and onButtonYesClick
 * change the shared toDate and isMtd state and then call loadData again. The refresh button first
 * requests a transaction log sync through getTrxLogDataSync before reloading, and the print button
 * opens PrinterConnectorArabic with the same date.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.gardania.alseer.parsers.TrxLogResponseParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ScoreCardDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.dataobject.UserAgencyTargetDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class SalesmanScoreCardReportActivity extends BaseActivity {

	private TextView tvPageTitle;
	private ListView listView;
	private LinearLayout llOrderSheet;
	private LinearLayout llItemHeader;
	private LinearLayout llToday, llMonth;
	private TextView tvNoItemFound;
	private LinearLayout llItemFooter;
	private Button btnPrintInventoryLoad, btn;
	private TextView totaltvAgencyName;
	private TextView totaltvTarget;
	private TextView totaltvDaySales;
	private TextView totaltvMTDSales;
	private TextView totaltvAchievement;
	private TextView totaltvBalance;

	private Vector<UserAgencyTargetDO> vecUserAgencyTargetDOs = new Vector<UserAgencyTargetDO>();
	ArrayList<VanLoadDO> vecUpdatedData;

	private LogOrderListAdapter inventoryItemAdapter;

	/**
	 * Holds the result of the last ScoreCardDA call and is replaced whole on each load. Index 0 is
	 * the Vector of agency rows, whose last entry carries the totals. Indexes 1 and 2 are the
	 * today and month call counts as int arrays, indexes 5 and 6 are Float percentages, and
	 * indexes 7 to 9 are further values read by bindMonthHeaderData.
	 */
	private Vector<Object> vecObjects = new Vector<Object>();

	private TextView tvToDate;
	private TextView tvToDateTag;
	private LinearLayout llDateFilterTo;
	/**
	 * Holds the selected date in the form produced by CalendarUtils.getOrderSummaryDate. It is the
	 * key passed to ScoreCardDA, the value stored in tvToDate's tag and the date handed to the
	 * printer screen.
	 */
	private String toDate;
	/**
	 * Keeps the picked date's parts so the date picker reopens on the last chosen day; monthTo is
	 * zero-based, like Calendar.MONTH.
	 */
	private int yearTo;
	private int monthTo;
	private int dayTo;

	private ImageView ivMtd, ivToday;
	/**
	 * 0 shows the today block from index 1 of vecObjects and 1 shows the month block from index 2;
	 * the agency list is the same in both modes.
	 */
	private int isMtd = 0;

	private TextView tvTotalScheduledCallsValue, tvTotalActualCallsValue, tvTotalProductiveCallsValue,
			tvCallsAsPerJPValue, tvProductiveCallsAsPerJPValue;

	private TextView tvTodayScheduledCallsValue, tvTodayActualCallsValue, tvTodayProductiveCallsValue,
			tvTodayCallsAsPerJPValue, tvTodayProductiveCallsJPValue;

	private TextView tvJPAdherenceValue, tvTimeGoneValue, tvUniqueCallsValue, tvZeroBillsValue, tvWorkingDaysValue,
			tvBalanceDaysValue;

	/**
	 * Looks up the title and action button inside llOrderSheet, so it must run after the layout is
	 * inflated; initialize later overrides both texts.
	 */
	private void setHeaderBar() {
		tvPageTitle = (TextView) llOrderSheet.findViewById(R.id.tvPageTitle);
		btn = (Button) llOrderSheet.findViewById(R.id.btn);

		tvPageTitle.setText(getResources().getString(R.string.Store_Check1));
		btn.setText(getString(R.string.Submitcaps));
		btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refresh), null, null, null);
	}

	@Override
	public void initialize() {

		// The layout is inflated and attached first because setHeaderBar and intialiseControls
		// find every view inside llOrderSheet.
		llOrderSheet = (LinearLayout) inflater.inflate(R.layout.salesman_score_card, null);
		llBody.addView(llOrderSheet, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		setHeaderBar();

		// Creates the list adapter that loadData's UI callback refreshes, so it has to run before
		// the first loadData.
		intialiseControls();

		tvPageTitle.setText("Score Card");

		btnPrintInventoryLoad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Printing needs a non-empty agency list at index 0. The printer screen receives
				// toDate so it prints the same day's score card.
				if (vecObjects != null && vecObjects.size() > 0) {
					if (((Vector<Object>) vecObjects.get(0)).size() > 0) {
						Intent intent = new Intent(SalesmanScoreCardReportActivity.this, PrinterConnectorArabic.class);
						intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_SCORE_CARD);
						intent.putExtra("toDate", toDate);
						startActivity(intent);
					}
				}
			}

		});

		btn.setText("Refresh");
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoader(getResources().getString(R.string.loading));
				// The sync and the reload run off the UI thread. loadData starts only once
				// getTrxLogDataSync has returned, and it posts its own binding back to the UI
				// thread.
				new Thread(new Runnable() {

					@Override
					public void run() {

						String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");

						getTrxLogDataSync(empNo);

						loadData();
					}
				}).start();

			}
		});
		if (btnCheckOut != null) {
			btnCheckOut.setVisibility(View.GONE);
			ivLogOut.setVisibility(View.GONE);
		}
		/**
		 * Initial load
		 */

		Calendar mCalendar = Calendar.getInstance();

		// Today's date is set before the final loadData call because loadData reads toDate; the
		// zero-based month matches what DatePickerDialog expects.
		monthTo = mCalendar.get(Calendar.MONTH);
		yearTo = mCalendar.get(Calendar.YEAR);
		dayTo = mCalendar.get(Calendar.DAY_OF_MONTH);

		toDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);
		tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
		tvToDate.setTag(toDate);
		tvToDateTag.setText("Select Date");

		tvToDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				llDateFilterTo.performClick();
			}
		});

		llDateFilterTo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog opens on the last picked date, and the choice arrives in
				// toDateListner.
				DatePickerDialog mDatePickerDialog = new DatePickerDialog(SalesmanScoreCardReportActivity.this,
						toDateListner, yearTo, monthTo, dayTo);
				mDatePickerDialog.show();
			}
		});

		ivMtd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching mode reloads through ScoreCardDA instead of reusing vecObjects, so the
				// counts follow the current toDate.
				isMtd = 1;
				ivMtd.setImageResource(R.drawable.mtd_select);
				ivToday.setImageResource(R.drawable.today_unselect);
				loadData();
			}
		});

		ivToday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isMtd = 0;
				ivMtd.setImageResource(R.drawable.mtd_unselect);
				ivToday.setImageResource(R.drawable.today_select);

				loadData();
			}
		});

		setTypeFaceRobotoBold(llOrderSheet);
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		btn.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// First load, run once the controls, the adapter and toDate are all ready.
		loadData();

	}

	protected void onDestroy() {
		super.onDestroy();
	};

	public void intialiseControls() {
		llItemHeader = (LinearLayout) llOrderSheet.findViewById(R.id.llItemHeader);

		llToday = (LinearLayout) llOrderSheet.findViewById(R.id.llToday);
		llMonth = (LinearLayout) llOrderSheet.findViewById(R.id.llMonth);

		tvNoItemFound = (TextView) llOrderSheet.findViewById(R.id.tvNoItemFound);
		btnPrintInventoryLoad = (Button) llOrderSheet.findViewById(R.id.btnPrintInventoryLoad);

		tvToDate = (TextView) llOrderSheet.findViewById(R.id.tvToDate);
		tvToDateTag = (TextView) llOrderSheet.findViewById(R.id.tvToDateTag);
		llDateFilterTo = (LinearLayout) llOrderSheet.findViewById(R.id.llDateFilterTo);

		ivMtd = (ImageView) llOrderSheet.findViewById(R.id.ivMtd);
		ivToday = (ImageView) llOrderSheet.findViewById(R.id.ivToday);

		tvTotalScheduledCallsValue = (TextView) llOrderSheet.findViewById(R.id.tvTotalScheduledCallsValue);
		tvTotalActualCallsValue = (TextView) llOrderSheet.findViewById(R.id.tvTotalActualCallsValue);
		tvTotalProductiveCallsValue = (TextView) llOrderSheet.findViewById(R.id.tvTotalProductiveCallsValue);
		tvCallsAsPerJPValue = (TextView) llOrderSheet.findViewById(R.id.tvCallsAsPerJPValue);
		tvProductiveCallsAsPerJPValue = (TextView) llOrderSheet.findViewById(R.id.tvProductiveCallsAsPerJPValue);

		tvTodayScheduledCallsValue = (TextView) llOrderSheet.findViewById(R.id.tvTodayScheduledCallsValue);
		tvTodayActualCallsValue = (TextView) llOrderSheet.findViewById(R.id.tvTodayActualCallsValue);
		tvTodayProductiveCallsValue = (TextView) llOrderSheet.findViewById(R.id.tvTodayProductiveCallsValue);
		tvTodayCallsAsPerJPValue = (TextView) llOrderSheet.findViewById(R.id.tvTodayCallsAsPerJPValue);
		tvTodayProductiveCallsJPValue = (TextView) llOrderSheet.findViewById(R.id.tvTodayProductiveCallsJPValue);

		tvJPAdherenceValue = (TextView) llOrderSheet.findViewById(R.id.tvJPAdherenceValue);
		tvTimeGoneValue = (TextView) llOrderSheet.findViewById(R.id.tvTimeGoneValue);
		tvUniqueCallsValue = (TextView) llOrderSheet.findViewById(R.id.tvUniqueCallsValue);
		tvZeroBillsValue = (TextView) llOrderSheet.findViewById(R.id.tvZeroBillsValue);
		tvWorkingDaysValue = (TextView) llOrderSheet.findViewById(R.id.tvWorkingDaysValue);
		tvBalanceDaysValue = (TextView) llOrderSheet.findViewById(R.id.tvBalanceDaysValue);

		llItemFooter = (LinearLayout) llOrderSheet.findViewById(R.id.llItemFooter);
		totaltvAgencyName = (TextView) llOrderSheet.findViewById(R.id.tvAgencyName);
		totaltvTarget = (TextView) llOrderSheet.findViewById(R.id.tvTarget);
		totaltvDaySales = (TextView) llOrderSheet.findViewById(R.id.tvDaySales);
		totaltvMTDSales = (TextView) llOrderSheet.findViewById(R.id.tvMTDSales);
		totaltvAchievement = (TextView) llOrderSheet.findViewById(R.id.tvAchievement);
		totaltvBalance = (TextView) llOrderSheet.findViewById(R.id.tvBalance);

		// Caption views beside several values get the currency code; they are looked up once here
		// and not kept as fields.
		TextView tvTodayCallsAsPerJPValueCurrency = (TextView) llOrderSheet
				.findViewById(R.id.tvTodayCallsAsPerJPValueCurrency);
		TextView tvTodayProductiveCallsJPValueCurrency = (TextView) llOrderSheet
				.findViewById(R.id.tvTodayProductiveCallsJPValueCurrency);
		TextView tvZeroBillsValueCurrency = (TextView) llOrderSheet.findViewById(R.id.tvZeroBillsValueCurrency);
		TextView tvWorkingDaysValueCurrency = (TextView) llOrderSheet.findViewById(R.id.tvWorkingDaysValueCurrency);
		TextView tvBalanceDaysValueCurrency = (TextView) llOrderSheet.findViewById(R.id.tvBalanceDaysValueCurrency);
		TextView tvIsJpCurrency = (TextView) llOrderSheet.findViewById(R.id.tvIsJpCurrency);
		TextView tvTypeCurrency = (TextView) llOrderSheet.findViewById(R.id.tvTypeCurrency);
		TextView tvTrxNoTagCurrency = (TextView) llOrderSheet.findViewById(R.id.tvTrxNoTagCurrency);
		TextView tvTimeStampcurrency = (TextView) llOrderSheet.findViewById(R.id.tvTimeStampcurrency);

		tvTodayCallsAsPerJPValueCurrency.setText(curencyCode + " ");
		tvTodayProductiveCallsJPValueCurrency.setText(curencyCode + " ");
		tvZeroBillsValueCurrency.setText(curencyCode + " ");
		tvWorkingDaysValueCurrency.setText(curencyCode + " ");
		tvBalanceDaysValueCurrency.setText(curencyCode + " ");
		tvIsJpCurrency.setText(curencyCode);
		tvTypeCurrency.setText(curencyCode);
		tvTrxNoTagCurrency.setText(curencyCode);
		tvTimeStampcurrency.setText(curencyCode);

		/**
		 * Inventory List view
		 */

		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		btn.setVisibility(View.VISIBLE);
		btnLogo.setEnabled(false);
		btnLogo.setClickable(false);
		btnMenu.setVisibility(View.VISIBLE);

		listView = (ListView) llOrderSheet.findViewById(R.id.lvStockItems);
		listView.setVisibility(View.VISIBLE);
		llItemFooter.setVisibility(View.VISIBLE);

		listView.setCacheColorHint(Color.TRANSPARENT);
		// The adapter starts with an empty vector, so the list shows no rows until the first load
		// arrives.
		listView.setAdapter(inventoryItemAdapter = new LogOrderListAdapter(new Vector<UserAgencyTargetDO>()));
	}

	/**
	 * Uses the presales query when userType is 100 and the standard one otherwise; both are keyed
	 * by toDate and by the employee number from preferences. The result is stored in vecObjects on
	 * a worker thread and bound inside the posted UI runnable, which hides the loader after both
	 * branches.
	 */
	private void loadData() {
		showLoader(getResources().getString(R.string.loading));
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (userType == 100) {
					vecObjects = new ScoreCardDA().getScoreCardPresales(toDate,
							preference.getStringFromPreference(Preference.EMP_NO, ""));
				} else {
					vecObjects = new ScoreCardDA().getScoreCard(toDate,
							preference.getStringFromPreference(Preference.EMP_NO, ""));
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null or empty result hides the list, the footer and the print button
						// and shows the no-item message.
						if (vecObjects != null && vecObjects.size() > 0) {

							llItemFooter.setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
							tvNoItemFound.setVisibility(View.GONE);
							btnPrintInventoryLoad.setVisibility(View.VISIBLE);

							if (isMtd == 0) {

								int[] todayValues = (int[]) vecObjects.get(1);

								if (todayValues != null) {
									bindTodayHeaderData(todayValues);
								}

								llToday.setVisibility(View.VISIBLE);
								llMonth.setVisibility(View.GONE);

							} else {
								int[] monthValues = (int[]) vecObjects.get(2);

								if (monthValues != null) {
									bindMonthHeaderData(monthValues);
								}
								llMonth.setVisibility(View.VISIBLE);
								llToday.setVisibility(View.GONE);
							}

							// The agency rows are bound in both modes; only the header block above
							// depends on isMtd.
							Vector<UserAgencyTargetDO> vecData = (Vector<UserAgencyTargetDO>) vecObjects.get(0);
							if (vecData != null && vecData.size() > 0) {

								llItemFooter.setVisibility(View.VISIBLE);
								listView.setVisibility(View.VISIBLE);
								tvNoItemFound.setVisibility(View.GONE);
								btnPrintInventoryLoad.setVisibility(View.VISIBLE);

								inventoryItemAdapter.refresh(vecData);

								/**
								 * Total Label Value
								 */

								UserAgencyTargetDO uatdo = vecData.get(vecData.size() - 1);

								totaltvAgencyName.setText("" + uatdo.AliasName);

								if (StringUtils.getFloat(uatdo.Target) > 0) {
									totaltvTarget.setText("" + decimalFormat.format(StringUtils.getFloat(uatdo.Target)));
								} else {
									totaltvTarget.setText("N/A");
								}
								if (uatdo.dayAcheived > 0) {
									totaltvDaySales.setText("" + decimalFormat.format((uatdo.dayAcheived)));
								} else {
									totaltvDaySales.setText("N/A");
								}
								if (uatdo.monthlyAcheived > 0) {
									totaltvMTDSales.setText("" + decimalFormat.format((uatdo.monthlyAcheived)));
								} else {
									totaltvMTDSales.setText("N/A");
								}
								// Example: Target 2000 and monthlyAcheived 1500 give a balance of
								// 500 in red and an achievement of 75 %. A monthlyAcheived of 2500
								// gives a balance of -500, shown as 500 in green, and 125 %.
								float balance = (StringUtils.getFloat(uatdo.Target) - uatdo.monthlyAcheived);
								if (balance > 0) {
									totaltvBalance.setTextColor(getResources().getColor(R.color.red_dark));
								} else {
									totaltvBalance.setTextColor(getResources().getColor(R.color.green));
								}

								// A target that is not positive leaves achievement at 0 % and
								// avoids dividing by it.
								float achivePrecent = 0;

								if (StringUtils.getFloat(uatdo.Target) > 0)
									achivePrecent = ((uatdo.monthlyAcheived / StringUtils.getFloat(uatdo.Target))
											* 100);

								totaltvAchievement.setText(decimalFormat.format(achivePrecent) + " %");
								totaltvBalance.setText("" + decimalFormat.format(Math.abs(balance)));

							} else {
								llItemFooter.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								tvNoItemFound.setVisibility(View.VISIBLE);
								btnPrintInventoryLoad.setVisibility(View.GONE);
							}

						} else {
							llItemFooter.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							tvNoItemFound.setVisibility(View.VISIBLE);
							btnPrintInventoryLoad.setVisibility(View.GONE);
						}
						hideLoader();
					}
				});
			}
		}).start();
	}

	/**
	 * Fills the month block from the first five counts of the array, then reads single values from
	 * vecObjects by index. Each of these is set only when vecObjects is long enough; otherwise the
	 * view keeps its earlier text.
	 */
	private void bindMonthHeaderData(int[] monthValues) {
		tvTotalScheduledCallsValue.setText("" + monthValues[0]);
		tvTotalActualCallsValue.setText("" + monthValues[1]);
		tvTotalProductiveCallsValue.setText("" + monthValues[2]);
		tvCallsAsPerJPValue.setText("" + monthValues[3]);
		tvProductiveCallsAsPerJPValue.setText("" + monthValues[4]);

		if (vecObjects != null && vecObjects.size() >= 6) {
			// Entries 5 and 6 must be Float for these casts, and decimalFormat formats them before
			// the percent sign is added.
			tvJPAdherenceValue.setText(decimalFormat.format((Float) vecObjects.get(5)) + " %");
		}

		if (vecObjects != null && vecObjects.size() >= 7) {
			tvTimeGoneValue.setText(decimalFormat.format((Float) vecObjects.get(6)) + " %");
		}
		if (vecObjects != null && vecObjects.size() >= 8) {
			tvUniqueCallsValue.setText("" + vecObjects.get(7));
		}
		if (vecObjects != null && vecObjects.size() >= 9) {
			tvZeroBillsValue.setText("" + vecObjects.get(8));
		}
		if (vecObjects != null && vecObjects.size() >= 10) {
			tvWorkingDaysValue.setText("" + vecObjects.get(9));
		}

	}

	/**
	 * Writes the first five counts of the today array into the today block in fixed order.
	 */
	private void bindTodayHeaderData(int[] todayValues) {
		tvTodayScheduledCallsValue.setText("" + todayValues[0]);
		tvTodayActualCallsValue.setText("" + todayValues[1]);
		tvTodayProductiveCallsValue.setText("" + todayValues[2]);
		tvTodayCallsAsPerJPValue.setText("" + todayValues[3]);
		tvTodayProductiveCallsJPValue.setText("" + todayValues[4]);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Closes this screen when a screen started for a result returns 1111 as both request and
		// result code, the same value updateValues sets as its own result.
		if (requestCode == 1111 && resultCode == 1111) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	};

	/**
	 * Hands over to the odometer screen in start-day mode, sets this screen's result to 1111 and
	 * closes it. The worker thread only posts straight back to the UI thread.
	 */
	private void updateValues() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideLoader();
						Intent mIntent = new Intent(SalesmanScoreCardReportActivity.this, OdometerReadingActivityNew.class);
						mIntent.putExtra("isStartDay", true);
						startActivity(mIntent);
						setResult(1111);
						finish();
					}
				});
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Caches a row's six text views in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		TextView tvAgencyName;
		TextView tvTarget;
		TextView tvDaySales;
		TextView tvMTDSales;
		TextView tvAchievement;
		TextView tvBalance;

	}

	/**
	 * Binds the agency rows with the same formatting rules as the totals footer in loadData.
	 */
	public class LogOrderListAdapter extends BaseAdapter {

		Vector<UserAgencyTargetDO> vecUserAgencyTargetDOs;

		public LogOrderListAdapter(Vector<UserAgencyTargetDO> vecData) {
			this.vecUserAgencyTargetDOs = vecData;
		}

		/**
		 * Swaps in the given vector as it is and redraws the list.
		 */
		private void refresh(Vector<UserAgencyTargetDO> vecData) {
			vecUserAgencyTargetDOs = vecData;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The last entry holds the totals shown in the footer, so it is not listed
			if (vecUserAgencyTargetDOs != null && vecUserAgencyTargetDOs.size() > 0) {
				// Example: five entries list four rows, while a single entry is listed itself and
				// also shown in the footer.
				if (vecUserAgencyTargetDOs != null && vecUserAgencyTargetDOs.size() > 1) {
					return (vecUserAgencyTargetDOs.size() - 1);
				} else {
					return vecUserAgencyTargetDOs.size();

				}

			}
			return 0;
		}

		/**
		 * Returns the full vector, totals entry included.
		 */
		public Vector<UserAgencyTargetDO> getAdapterDataOfLog() {
			return vecUserAgencyTargetDOs;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Positions stay below getCount, so when there are two or more entries the totals
			// entry is never read here.
			UserAgencyTargetDO uatdo = vecUserAgencyTargetDOs.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				LinearLayout vi = (LinearLayout) getLayoutInflater().inflate(R.layout.score_card, null);
				holder.tvAgencyName = (TextView) vi.findViewById(R.id.tvAgencyName);
				holder.tvTarget = (TextView) vi.findViewById(R.id.tvTarget);
				holder.tvDaySales = (TextView) vi.findViewById(R.id.tvDaySales);
				holder.tvMTDSales = (TextView) vi.findViewById(R.id.tvMTDSales);
				holder.tvAchievement = (TextView) vi.findViewById(R.id.tvAchievement);
				holder.tvBalance = (TextView) vi.findViewById(R.id.tvBalance);

				vi.setTag(holder);
				convertView = vi;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Typefaces are applied on every call, to new and recycled rows alike.
			setTypeFaceRobotoNormal((ViewGroup) convertView);

			holder.tvAgencyName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvTarget.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvDaySales.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvMTDSales.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvAchievement.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvBalance.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

			holder.tvAgencyName.setText("" + uatdo.AliasName);
			if (StringUtils.getFloat(uatdo.Target) > 0) {
				holder.tvTarget.setText("" + decimalFormat.format(StringUtils.getFloat(uatdo.Target)));
			} else {
				holder.tvTarget.setText("N/A");
			}

			if (uatdo.dayAcheived > 0) {
				holder.tvDaySales.setText("" + decimalFormat.format((uatdo.dayAcheived)));
			} else {
				holder.tvDaySales.setText("N/A");
			}
			if (uatdo.monthlyAcheived > 0) {
				holder.tvMTDSales.setText("" + decimalFormat.format((uatdo.monthlyAcheived)));
			} else {
				holder.tvMTDSales.setText("N/A");
			}
			// Balance colour and achievement follow the footer's rule: a positive balance is red,
			// anything else green, and the balance is shown without its sign.
			float balance = (StringUtils.getFloat(uatdo.Target) - uatdo.monthlyAcheived);
			if (balance > 0) {
				holder.tvBalance.setTextColor(getResources().getColor(R.color.red_dark));
			} else {
				holder.tvBalance.setTextColor(getResources().getColor(R.color.green));
			}

			float achivePrecent = 0;
			if (StringUtils.getFloat(uatdo.Target) > 0)
				achivePrecent = ((uatdo.monthlyAcheived / StringUtils.getFloat(uatdo.Target)) * 100);

			holder.tvAchievement.setText(decimalFormat.format(achivePrecent) + " %");
			holder.tvBalance.setText("" + decimalFormat.format(Math.abs(balance)));
			return convertView;
		}

	}

	/**
	 * Reloads only when the picked date formats differently from toDate, so choosing the current
	 * date again does nothing.
	 */
	private DatePickerDialog.OnDateSetListener toDateListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {

			String tempDate = CalendarUtils.getOrderSummaryDate(year, month, day);
			if (!tempDate.equalsIgnoreCase(toDate)) {
				yearTo = year;
				monthTo = month;
				dayTo = day;
				toDate = tempDate;
				tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
				tvToDate.setTag(toDate);
				loadData();
			}
		};
	};

	/**
	 * Requests an incremental transaction log sync for the signed-in employee. The last sync date
	 * and time come from the GetCommonMasterDataSync log row when one exists; otherwise they come
	 * from the LSD and LST preferences, with "0" as the default. Both are converted to int before
	 * the request is built. The response goes to TrxLogResponseParser, which gets empNo, while the
	 * request reads the employee number from preferences again.
	 */
	public void getTrxLogDataSync(String empNo) {

		LogUtils.debug("loadIncrementalData", "started");

		ConnectionHelper connectionHelper = new ConnectionHelper(this);

		showLoader("Syncing Data...");

		TrxLogResponseParser trxLogResponseParser = new TrxLogResponseParser(this, empNo);

		SynLogDA synLogDA = new SynLogDA();

		SynLogDO synLogDO = synLogDA.getSynchLog("GetCommonMasterDataSync");

		String lsd = "0";
		String lst = "0";

		if (synLogDO != null) {

			lsd = synLogDO.UPMJ;
			lst = synLogDO.UPMT;
		} else {

			lsd = preference.getStringFromPreference("LSD", "0");
			lst = preference.getStringFromPreference("LST", "0");

		}

		LogUtils.debug("loadIncrementalData", "lsd =>" + lsd);
		LogUtils.debug("loadIncrementalData", "lst =>" + lst);

		connectionHelper.sendRequest(this, BuildXMLRequest.GetTrxLogDataSync(
				preference.getStringFromPreference(Preference.EMP_NO, ""), StringUtils.getInt(lsd),
				StringUtils.getInt(lst)), trxLogResponseParser, "GetTrxLogDataSync", preference);
	}

	/**
	 * Both handled dialog answers set the date filter to the current day, refresh the date label
	 * and reload; any other answer goes to the base class.
	 */
	@Override
	public void onButtonYesClick(String from) {

		if (from.equalsIgnoreCase("ONE MONTH DATA")) {

			Calendar mCalendar = Calendar.getInstance();

			mCalendar.getMaximum(Calendar.DATE);

			mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE));

			yearTo = mCalendar.get(Calendar.YEAR);
			monthTo = mCalendar.get(Calendar.MONTH);
			dayTo = mCalendar.get(Calendar.DAY_OF_MONTH);
			toDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);

			tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
			tvToDate.setTag(toDate);
			loadData();

		} else if (from.equalsIgnoreCase("ONE_DAY_DATA")) {

			Calendar mCalendar = Calendar.getInstance();

			mCalendar.getMinimum(Calendar.DATE);

			mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE));

			yearTo = mCalendar.get(Calendar.YEAR);
			monthTo = mCalendar.get(Calendar.MONTH);
			dayTo = mCalendar.get(Calendar.DAY_OF_MONTH);
			toDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);

			tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
			tvToDate.setTag(toDate);
			loadData();
		} else {
			super.onButtonYesClick(from);
		}
	}
}
