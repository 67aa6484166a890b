/*
 * A fragment that shows one day's journey plan as a list of customer rows and hands a tapped
 * customer back to the hosting screen. The argument constructor passes in the list, the currency
 * label, the user type and the host context. onCreateView inflates the layout and gives the list
 * to an inner adapter, whose refresh switches between the list and a "no customers" message. Each
 * row is built from a JourneyPlanDO plus visit and overdue lookups read from the host, which must
 * be both a PresellerJourneyPlanTabs and a BaseActivity. moveToOrderPreview clones a header on a
 * worker thread and opens the order preview screen on the UI thread.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.PresellerJourneyPlanTabs;
import com.gardania.alseer.salesman.SalesmanOrderPreviewUpdated;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.BaseComparableDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;

/**
 * The context given to the constructor is cast to PresellerJourneyPlanTabs and BaseActivity while
 * rows are built, so the fragment only works inside a host that is both.
 */
public class ListJourneyPlanFragment extends Fragment {
	private LinearLayout llMain;
	private Context context;
	private ListView lvEvents;
	/**
	 * The same list object the caller passed in, with no copy made; onCreateView hands this
	 * reference to the adapter.
	 */
	private ArrayList<JourneyPlanDO> arrayListEvent;
	private CustomCalEventsAdapter objCustomCalEventsAdapter;
	/**
	 * The value 300 hides the credit section of every credit customer's row.
	 */
	private int userType;
	@SuppressWarnings("unused")
	private String selectedLanguage;
	private TextView tvNoCustomers;
	private int fragmentPosition;
	private String routeCode;
	/**
	 * Written into both currency labels of every row; because of the "" + concatenation, a null
	 * passed to the constructor shows as the text "null".
	 */
	private String curencyCode="";
	/**
	 * An instance made through this constructor has a null context and a null list; refresh then
	 * shows an empty list, and getView would fail on the null context if it ever ran.
	 */
	public ListJourneyPlanFragment() {
	}

	/**
	 * Stores the references as given; nothing is read from the fragment arguments, so these values
	 * exist only on the instance built here.
	 */
	public ListJourneyPlanFragment(Context context, ArrayList<JourneyPlanDO> arrayListEvent, String curencyCode, int userType, String selectedLanguage, String routeCode, int fragmentPosition) {
		this.context = context;
		this.arrayListEvent = arrayListEvent;
		this.curencyCode = curencyCode;
		this.userType = userType;
		this.selectedLanguage = selectedLanguage;
		this.routeCode = routeCode;
		this.fragmentPosition = fragmentPosition;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without a parent, so the layout's root must be a LinearLayout for
		// this cast to work.
		llMain = (LinearLayout)inflater.inflate(R.layout.journey_plan_fragment, null);

		// Must run before any use of lvEvents or tvNoCustomers below, since both are only looked
		// up here.
		initializeControls();
		lvEvents.setCacheColorHint(0);
		lvEvents.setFadingEdgeLength(0);
		lvEvents.setSelector(R.drawable.list_item_selected);
		// The adapter starts on an empty list; the real data is swapped in through refresh a few
		// lines below.
		lvEvents.setAdapter(objCustomCalEventsAdapter= new CustomCalEventsAdapter(new ArrayList<JourneyPlanDO>()));
		lvEvents.setVisibility(View.VISIBLE);
		lvEvents.setDividerHeight(0);
		// set the data to the list view
		if (objCustomCalEventsAdapter == null) {
			lvEvents.setAdapter(objCustomCalEventsAdapter= new CustomCalEventsAdapter(arrayListEvent));
		} else {
			// refresh installs arrayListEvent and switches between the list and the "no customers"
			// text based on its size.
			objCustomCalEventsAdapter.refresh(arrayListEvent);
		}

		return llMain;
	}

	/**
	 * Both lookups depend on llMain, so this may only be called after the layout has been
	 * inflated.
	 */
	private void initializeControls() {
		tvNoCustomers=(TextView)llMain.findViewById(R.id.tvNoCustomers);
		lvEvents = (ListView) llMain.findViewById(R.id.lvEvents);
	}

	/**
	 * Returns true only when type equals the saved-order transaction type from TrxHeaderDO.
	 */
	private boolean isFilterApplicable(int type) {
		if (type == TrxHeaderDO.get_TRXTYPE_SAVED_ORDER())
			return true;
		return false;
	}

	/**
	 * Adapter over a list of JourneyPlanDO that also controls the fragment's empty-state text
	 * through refresh.
	 */
	public class CustomCalEventsAdapter extends BaseAdapter {


		/**
		 * May be null; getCount reports 0 in that case.
		 */
		private ArrayList<JourneyPlanDO> vecMyAdapterEvent;

		public CustomCalEventsAdapter(ArrayList<JourneyPlanDO> vecMyAdapterEvent) {
			this.vecMyAdapterEvent = vecMyAdapterEvent;
		}


		@Override
		public int getCount() {
			if (vecMyAdapterEvent != null) {
				return vecMyAdapterEvent.size();
			} else {
				return 0;
			}
		}

		/**
		 * An empty list shows tvNoCustomers and hides the list; a null or non-empty list hides the
		 * text and shows the list, so null shows an empty list with no message. Any exception
		 * thrown by notifyDataSetChanged is caught and dropped.
		 */
		private void refresh(ArrayList<JourneyPlanDO> vecMyAdapterEvent) {
			this.vecMyAdapterEvent = vecMyAdapterEvent;
			if (this.vecMyAdapterEvent!=null&&this.vecMyAdapterEvent.size()==0) {
				tvNoCustomers.setVisibility(View.VISIBLE);
				lvEvents.setVisibility(View.GONE);
			}else {
				tvNoCustomers.setVisibility(View.GONE);
				lvEvents.setVisibility(View.VISIBLE);
			}
			try {
				notifyDataSetChanged();
			} catch (Exception e) {
			}

		}

		/**
		 * Returns the position boxed as an Integer, not the row's object; a click reads the
		 * JourneyPlanDO from the row's key_details tag instead.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int mPosition, View convertView, ViewGroup parent) {
			// Indexes the adapter's current list, so the position must be below the size getCount
			// reported.
			BaseComparableDO bcdo = vecMyAdapterEvent.get(mPosition);
			ViewHolder holder = null;
			View rowView = convertView;
			// A new row looks up every child view once and stores the holder in the row's default
			// tag; a recycled row reads it back, so every field set below has to be set again for
			// each position.
			if (convertView == null) {
				holder = new ViewHolder();
				rowView = LayoutInflater.from(context).inflate(R.layout.callistviewcellxml_cell, null);
				holder.llCustomers = (LinearLayout) rowView.findViewById(R.id.llCustomers);
				holder.llAllowSales= (LinearLayout) rowView.findViewById(R.id.llAllowSales);
				holder.llSellerCredit = (LinearLayout) rowView.findViewById(R.id.llSellerCredit);
				holder.llVisitFreq= (LinearLayout) rowView.findViewById(R.id.llVisitFreq);
				holder.llOverdue= (LinearLayout) rowView.findViewById(R.id.llOverdue);
				holder.llCustomerType= (LinearLayout) rowView.findViewById(R.id.llCustomerType);
				holder.llCredit= (LinearLayout) rowView.findViewById(R.id.llCredit);
				holder.llVisited= (LinearLayout) rowView.findViewById(R.id.llVisited);
				holder.llBlock= (LinearLayout) rowView.findViewById(R.id.llBlock);
				holder.tvSiteName=(TextView) rowView.findViewById(R.id.tvSiteName);
				holder.tvContactNum=(TextView) rowView.findViewById(R.id.tvContactNum);
				holder.tvSiteID=(TextView) rowView.findViewById(R.id.tvSiteID);
				holder.tvAddress=(TextView) rowView.findViewById(R.id.tvAddress);
				holder.tvCreditLimit=(TextView) rowView.findViewById(R.id.tvCreditLimit);
				holder.tvInOutTime=(TextView) rowView.findViewById(R.id.tvInOutTime);
				holder.tvDuePayment=(TextView) rowView.findViewById(R.id.tvDuePayment);
				holder.ivCustomerType=(ImageView) rowView.findViewById(R.id.ivCustomerType);
				holder.ivCustomerPaymentType=(ImageView) rowView.findViewById(R.id.ivCustomerPaymentType);
				holder.ivVisited=(ImageView) rowView.findViewById(R.id.ivVisited);
				holder.ivCustCategory=(ImageView) rowView.findViewById(R.id.ivCustCategory);
				holder.ivPerfectStore=(ImageView)rowView.findViewById(R.id.ivPerfectStore);

				holder.tvLastVisit=(TextView) rowView.findViewById(R.id.tvLastVisit);
				holder.tvNextVisit=(TextView) rowView.findViewById(R.id.tvNextVisit);
				holder.tvUserCreditLimit=(TextView) rowView.findViewById(R.id.tvUserCreditLimit);
				holder.tvCustomerType=(TextView) rowView.findViewById(R.id.tvCustomerType);
				holder.tvVisitFreq=(TextView) rowView.findViewById(R.id.tvVisitFreq);
				holder.currencyCodeCredit=(TextView) rowView.findViewById(R.id.currencyCodeCredit);
				holder.currencyCodeOverDue=(TextView) rowView.findViewById(R.id.currencyCodeOverDue);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			// These are reset on every bind because a recycled row may carry any earlier state.
			holder.llVisitFreq.setVisibility(View.GONE);
			holder.tvVisitFreq.setVisibility(View.GONE);
			holder.llAllowSales.setVisibility(View.GONE);
			holder.tvDuePayment.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
			holder.tvCreditLimit.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

			if(((PresellerJourneyPlanTabs)context).hasTimeInJourneyPlan) {
				holder.llCustomerType.setVisibility(View.GONE);
				holder.ivCustomerPaymentType.setVisibility(View.VISIBLE);
			}else {
				holder.llCustomerType.setVisibility(View.GONE);
				holder.ivCustomerPaymentType.setVisibility(View.VISIBLE);
			}
			// A null element fails this check, so its recycled row keeps the texts of whatever
			// position used it before.
			if (bcdo instanceof JourneyPlanDO) {
				final JourneyPlanDO objMallsDetails = (JourneyPlanDO) bcdo;
				holder.ivPerfectStore.setVisibility(View.INVISIBLE);
				// The shown number is phoneNumber if it is not blank, otherwise mobileNo1,
				// otherwise the "na" string. For example, phoneNumber null with mobileNo1 "0501"
				// shows "0501".
				if(!TextUtils.isEmpty(objMallsDetails.phoneNumber)&&!objMallsDetails.phoneNumber.trim().equalsIgnoreCase("")){
					holder.tvContactNum.setText(objMallsDetails.phoneNumber);
				}else if(!TextUtils.isEmpty(objMallsDetails.mobileNo1)&&!objMallsDetails.mobileNo1.trim().equalsIgnoreCase("")){
					holder.tvContactNum.setText(objMallsDetails.mobileNo1);
				}else{
					holder.tvContactNum.setText(getString(R.string.na));
				}
				// Tapping dials phoneNumber only; when phoneNumber is empty the tap shows a toast,
				// even if the row displays mobileNo1.
				holder.tvContactNum.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(TextUtils.isEmpty(objMallsDetails.phoneNumber)){
							Toast.makeText(context, getString(R.string.Phone_Number_NotAvailable), Toast.LENGTH_SHORT).show();
						}else{
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", objMallsDetails.phoneNumber, null));
							startActivity(intent);
						}

					}
				});

				// ------------------visits data update code--------
				if (((PresellerJourneyPlanTabs)context).hmVisits != null
						&& ((PresellerJourneyPlanTabs)context).hmVisits.containsKey(objMallsDetails.site)) {
					// Any entry for the site in hmVisits shows the visited marker, whatever its
					// value.
					holder.llVisited.setVisibility(View.VISIBLE);
					holder.ivVisited.setVisibility(View.VISIBLE);
					if (((PresellerJourneyPlanTabs)context).hmVisits.get(objMallsDetails.site) == 1) {
						// 1 means perfect store data is available for this customer
						holder.ivPerfectStore.setVisibility(View.INVISIBLE);
					} else {
						holder.ivPerfectStore.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.llVisited.setVisibility(View.GONE);
					holder.ivVisited.setVisibility(View.GONE);
				}
				// The same currency label is used for both the credit and the overdue amounts.
				holder.currencyCodeCredit.setText(""+curencyCode);
				holder.currencyCodeOverDue.setText(""+curencyCode);
				// Records on the object the row position it was last bound to.
				objMallsDetails.mPosition = mPosition;

				((BaseActivity)context).setTypeFaceRobotoNormal((ViewGroup) rowView);
				// The language preference must equal "Arabic" (any case) to use SiteName_ar; an
				// empty Arabic name falls back to siteName.
				if (((BaseActivity)context).preference.getStringFromPreference("LANGUAGE",
						"").equalsIgnoreCase("Arabic")) {
					if (!TextUtils.isEmpty(objMallsDetails.SiteName_ar)) {
						holder.tvSiteName.setText(objMallsDetails.SiteName_ar);
					} else {
						holder.tvSiteName.setText(objMallsDetails.siteName);
					}
				} else {
					holder.tvSiteName.setText(objMallsDetails.siteName);
				}

				// These typefaces are set after setTypeFaceRobotoNormal has styled the whole row,
				// so these two views end up with the semibold face rather than the Roboto one.
				holder.tvAddress.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				holder.tvSiteName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

				// Concatenating with "" means a null Attribute22 shows as "null".
				holder.tvAddress.setText(""+objMallsDetails.Attribute22);
				if(objMallsDetails!=null&&objMallsDetails.Attribute8!=null&&!objMallsDetails.Attribute8.equalsIgnoreCase("")){
					holder.tvCustomerType.setText(""+objMallsDetails.Attribute8);
				}else{
					holder.tvCustomerType.setText(getString(R.string.na));
				}

				// creditLimit is turned into text, parsed back with StringUtils.getDouble, and
				// then formatted with the host's amountFormate.
				if(!TextUtils.isEmpty(""+objMallsDetails.creditLimit)){
					holder.tvCreditLimit.setText(((BaseActivity)context).amountFormate.format(StringUtils.getDouble(""+objMallsDetails.creditLimit)));
				}else{
					holder.tvCreditLimit.setText(((BaseActivity)context).amountFormate.format(0));
				}

				// tvLastVisit shows customerAssets, or "NA" when it is null or empty.
				if(objMallsDetails.customerAssets !=null&& !objMallsDetails.customerAssets.equalsIgnoreCase("")){
					holder.tvLastVisit.setText(""+objMallsDetails.customerAssets);
				}else{
					holder.tvLastVisit.setText("NA");
				}
				// The payment type is trimmed and compared ignoring case, so " credit " counts as
				// CREDIT. A customerType of "Temporary Credit" gets the stc icon, and every other
				// credit type gets the credit icon.
				if(objMallsDetails.customerPaymentType!=null&&objMallsDetails.customerPaymentType.trim().equalsIgnoreCase("CREDIT")){
					if(userType==300){
						holder.llCredit.setVisibility(View.GONE);
					}else{
						holder.llCredit.setVisibility(View.VISIBLE);
					}
					holder.llSellerCredit.setVisibility(View.GONE);
					if(objMallsDetails.customerType!=null&&objMallsDetails.customerType.trim().equalsIgnoreCase("General Credit")){

						holder.ivCustomerType.setImageResource(R.drawable.credit);
						holder.ivCustomerPaymentType.setImageResource(R.drawable.credit);

					}else if(objMallsDetails.customerType!=null&&objMallsDetails.customerType.trim().equalsIgnoreCase("Temporary Credit")){

						holder.ivCustomerType.setImageResource(R.drawable.stc);
						holder.ivCustomerPaymentType.setImageResource(R.drawable.stc);

					}else{
						holder.ivCustomerType.setImageResource(R.drawable.credit);
						holder.ivCustomerPaymentType.setImageResource(R.drawable.credit);
					}
					// For credit customers the payment-type icon is hidden after its image is set,
					// and the user credit limit always shows a formatted zero.
					holder.ivCustomerPaymentType.setVisibility(View.GONE);
					holder.tvUserCreditLimit.setText(((BaseActivity) context).amountFormate.format(0.0f));
					// The constant is the receiver of equalsIgnoreCase, so a null Attribute9
					// simply falls through to hiding the badge.
					if("Gold".equalsIgnoreCase(objMallsDetails.Attribute9)){
						holder.ivCustCategory.setVisibility(View.VISIBLE);
						holder.ivCustCategory.setBackgroundResource(R.drawable.customer_gold);
					}else if("Silver".equalsIgnoreCase(objMallsDetails.Attribute9)){
						holder.ivCustCategory.setVisibility(View.VISIBLE);
						holder.ivCustCategory.setBackgroundResource(R.drawable.customer_silver);
					}else if("Platinum".equalsIgnoreCase(objMallsDetails.Attribute9)){
						holder.ivCustCategory.setVisibility(View.VISIBLE);
						holder.ivCustCategory.setBackgroundResource(R.drawable.customer_platinum);
					}else{
						holder.ivCustCategory.setVisibility(View.GONE);
					}
				}else{
					// Customers who are not on credit get cash icons, and the payment-type icon
					// keeps the VISIBLE state set near the top of this method.
					holder.llCredit.setVisibility(View.GONE);
					holder.llSellerCredit.setVisibility(View.GONE);
					holder.ivCustCategory.setVisibility(View.GONE);
					holder.ivCustomerType.setImageResource(R.drawable.cash);
					holder.ivCustomerPaymentType.setImageResource(R.drawable.cash);
				}

				// The overdue amount is looked up in the host's hmOverDue by site; a site missing
				// from the map, or a null map, shows a formatted zero.
				if (((PresellerJourneyPlanTabs)context).hmOverDue != null
						&& ((PresellerJourneyPlanTabs)context).hmOverDue.containsKey(objMallsDetails.site)) {
					holder.tvDuePayment.setText(((BaseActivity)context).amountFormate.format(((PresellerJourneyPlanTabs)context).hmOverDue.get(objMallsDetails.site)));
				} else {
					holder.tvDuePayment.setText(((BaseActivity)context).amountFormate.format(0));
				}
				holder.tvSiteID.setText(objMallsDetails.site);

				// A blank timeIn clears the field so a recycled row does not show another
				// customer's time.
				String timeIn=objMallsDetails.timeIn;
				if(!TextUtils.isEmpty(timeIn)) {
					holder.tvInOutTime.setText("" + timeIn);
				}else{
					holder.tvInOutTime.setText("");
				}
				// The text is set even though tvVisitFreq was hidden at the start of this method.
				if(!TextUtils.isEmpty(objMallsDetails.Attribute2)){
					holder.tvVisitFreq.setText(""+objMallsDetails.Attribute2);
				}else{
					holder.tvVisitFreq.setText("NA");
				}
				// Only a blockedStatus of "true" (any case) counts as blocked; this runs after the
				// visit check, so a blocked customer has the visited marker hidden even if it was
				// visited.
				if(!TextUtils.isEmpty(objMallsDetails.blockedStatus)
						&&objMallsDetails.blockedStatus.equalsIgnoreCase("true")){
					holder.llVisited.setVisibility(View.GONE);
					holder.llBlock.setVisibility(View.VISIBLE);
				}else{
					holder.llBlock.setVisibility(View.GONE);
				}
				// The keyed tag uses a string resource id as its key, so it does not overwrite the
				// ViewHolder stored in the default tag. The click reads it back and so gets the
				// customer currently bound to this recycled row.
				rowView.setTag(R.string.key_details, objMallsDetails);

				// The row root is cast to LinearLayout. It is made unclickable before the host's
				// performCustomerClick runs, and a Handler created on the click's thread restores
				// it 300 ms later.
				rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((LinearLayout) v).setClickable(false);

						JourneyPlanDO objCustomerDO = (JourneyPlanDO) v.getTag(R.string.key_details);
						((PresellerJourneyPlanTabs)(context)).performCustomerClick(objCustomerDO);
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// re-enable the row after a short delay to block double taps
								((LinearLayout) v).setClickable(true);
							}
						}, 300);
					}
				});

				if(userType==300){
					holder.llOverdue.setVisibility(View.GONE);
				}else{
					holder.llOverdue.setVisibility(View.VISIBLE);
				}
				holder.llOverdue.setVisibility(View.GONE);

			}
			// Layout params are set on every bind because the row was inflated without a parent.
			rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			return rowView;
		}

		/**
		 * Caches each row's child views so a recycled row skips findViewById.
		 */
		public class ViewHolder {
			TextView tvSiteName,tvSiteID,tvAddress,tvContactNum,tvCreditLimit,tvInOutTime,tvDuePayment,tvCustomerType,tvUserCreditLimit,tvLastVisit,tvNextVisit,tvVisitFreq;
			TextView currencyCodeCredit,currencyCodeOverDue;
			ImageView ivCustomerType,ivCustomerPaymentType,ivVisited,ivCustCategory,ivPerfectStore;
			LinearLayout llCustomers;
			LinearLayout llAllowSales;
			LinearLayout llSellerCredit;
			LinearLayout llVisitFreq;
			LinearLayout llOverdue;
			LinearLayout llCustomerType;
			LinearLayout llCredit;
			LinearLayout llVisited;
			LinearLayout llBlock;
		}

	}
	/**
	 * The synchronized block only covers building and starting the thread; the work inside run
	 * happens after the lock is released.
	 */
	private void moveToOrderPreview(final TrxHeaderDO objHeaderDO) {
		synchronized ("SYNCPRICECAL") {
			new Thread(new Runnable() {
				// This field initializer runs when the Runnable is built, on the calling thread
				// and inside the lock, before the thread starts.
				TrxHeaderDO trxHeaderDO = (TrxHeaderDO) objHeaderDO.clone();
				@Override
				public void run() {
					((BaseActivity)context).showLoader("Loading...");

					((BaseActivity)context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							((BaseActivity)context).hideLoader();
							// On a non-null header, status is set to 100 and trxStatus to the
							// collected return status before the preview opens with request code
							// 1000. Otherwise a warning dialog asks the user to select at least
							// one item.
							if (trxHeaderDO != null) {
								trxHeaderDO.status = 100;
								trxHeaderDO.trxStatus=TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
								Intent intent = new Intent(context, SalesmanOrderPreviewUpdated.class);
								intent.putExtra("trxHeaderDO", trxHeaderDO);
								// Reads mallsDetails through getActivity(), so the fragment must
								// still be attached when this UI-thread runnable executes.
								intent.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
								intent.putExtra("isApprovedReturnOrder", true);
								startActivityForResult(intent, 1000);
							}else {
								//show alert

								((BaseActivity)context).showCustomDialog(context, getString(R.string.warning),
										getString(R.string.Please_select_atleast_one_item),
										getString(R.string.OK), null, "");
							}
						}
					});

				}
			}).start();
		}

	}


}
