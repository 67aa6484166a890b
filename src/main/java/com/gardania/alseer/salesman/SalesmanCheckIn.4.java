package com.gardania.alseer.salesman;

import android.app.LoaderManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Customer check-in screen. Shows the customer's credit, sales, listing and visit details, their
 * location on a map, and the buttons that lead into the visit.
 */
public class SalesmanCheckIn extends BaseActivity implements GPSCallback,LoaderManager.LoaderCallbacks<Object[]> {
	private TextView tvCustomerName,tvCustType,tv_monthlysalesAed,tv_distrubutorkey,tvHeadTitleHistory,tv_Salesgrowthpercentage,tv_custcode1,tvContactPerson;
	private TextView tvmonthlysalesvalue,tv_OutstandingInvoiceName,tv_lastorderdatevalue,tv_lastorderdatevalue12,tv_custcontact,tv_warehouse_customer;
	private ImageView img_edit,iv_store_close;
	private TextView img_direction;
	private LinearLayout ll_lastorder,ll_Listingmain,ll_NonBuyingItem;
	private Button  btnCheckIn,btnFindRoute,btnEditDetail,btnVisivilityApproval,btnTeleOrder,btnArCollection,btnLiquidation,btnRemoteSales,btnPrintInventoryLoad;
    private TextView tvCustomerCreditAvailValue,tvCustomerCreditValue,tvCustomerOutStandingBalanceValue,tv_outsatndAed,tv_subsubchannelName,tv_Due,tv_OverDue,tv_subchannelName,currencyCodeLastinvoice,currencyCodeOverDue,currencyCodeOverDueAmt,
            tvTray,tvSpecialDay,tvMobileNumber,tv_channelName,tv_NoBDA,tv_NoListing,tvDivisionCode,tv_Aed12,tvBlockMessage,tvCreditDays,tv_sector,tv_creditAed,tv_Aed,tv_lastavgamountvalue,tvCustomerCodeValue,tvCustomerContractValue,
            tv_availAed,tvtitle,tv_Paymenttermvalue,tv_lastamountvalue,tvCustomerAddress,tv_availimittext12,tv_availimittext1,tv_OutstandingInvoices;
	private LinearLayout llBottomLayout, llBlock, llGraphLayout;
	LinearLayout noORders;
	private LinearLayout llLastFiveOrder,ll_promotion,ll_FrequentlyBuying_Item,ll_msl,CutomerTypeInfo;
	private ArrayList<OfferDO> arrOfferItems;
	private LinearLayout cllredit;
	private ArrayList<OfferDO> arrOfferItemsFuture;
	private RecyclerView Recylerview;
	private WebView webView_Graph;

	private boolean isFromCheckinOptionActivity;
	private GoogleMap googleMap1;
	/**
	 * Keyed by customer site. Only looked up when choosing the map marker icon.
	 */
	public HashMap<String, Integer> hmVisits;
	private boolean isRegisteredCustomerEditable;

	private Vector<ProductDO> vecMSLItems;

	private Button btnchechinnew;
	private LinearLayout llMain;

    /**
     * The journey plan entry for this customer. Its geo codes place the map marker.
     */
    private JourneyPlanDO object;
    private TextView tvCustomerMallAddress;
    private boolean isAfterEOT;
    private String overdueDate;

    private LinearLayout llTray;

	// Binds the check-in screen's views, applies fonts and texts, sets visibility
	// and the map marker, and wires the click listeners of the item panels.
	public void intialiseControls(){


		btnCheckIn = (Button)llMain.findViewById(R.id.btn);
		btnFindRoute = (Button)llMain.findViewById(R.id.btnFindRoute);
		btnEditDetail = (Button)llMain.findViewById(R.id.btnEditDetail);
		btnTeleOrder = (Button)llMain.findViewById(R.id.btnTeliOrder);
		tvtitle = (TextView) llMain.findViewById(R.id.tvPageTitle);
		tvCustomerName = (TextView) llMain.findViewById(R.id.tvCustomerMallName);
		tv_custcode1= (TextView) llMain.findViewById(R.id.tv_custcode1);
		tv_custcontact= (TextView) llMain.findViewById(R.id.tv_custcontact);
		tvCustomerMallAddress = (TextView) llMain.findViewById(R.id.tvCustomerMallAddress);
		tvCustomerAddress = (TextView) llMain.findViewById(R.id.tvCustomerAddress);
		tv_Paymenttermvalue = (TextView) llMain.findViewById(R.id.tv_Paymenttermvalue);
		tv_OutstandingInvoiceName = (TextView) llMain.findViewById(R.id.tv_OutstandingInvoiceName);
		tv_OutstandingInvoices = (TextView) llMain.findViewById(R.id.tv_OutstandingInvoices);
		noORders = (LinearLayout) llMain.findViewById(R.id.noLastOrders);



		Recylerview = (RecyclerView)llMain.findViewById(R.id.Recylerview);
		tv_lastorderdatevalue = (TextView) llMain.findViewById(R.id.tv_lastorderdatevalue);
		iv_store_close = (ImageView) llMain.findViewById(R.id.iv_store_close);

		tvCustomerCodeValue = (TextView) llMain.findViewById(R.id.tvCustomerCodeValue);
		tvCustomerContractValue = (TextView) llMain.findViewById(R.id.tvCustomerContractValue);
		tv_lastamountvalue = (TextView) llMain.findViewById(R.id.tv_lastamountvalue);
		tv_lastavgamountvalue = (TextView) llMain.findViewById(R.id.tv_lastavgamountvalue);
		tv_subchannelName =  (TextView) llMain.findViewById(R.id.tv_subchannelName);
		Recylerview = (RecyclerView)llMain.findViewById(R.id.Recylerview);



		tv_subsubchannelName =  (TextView) llMain.findViewById(R.id.tv_subsubchannelName);
		tvDivisionCode = (TextView) llMain.findViewById(R.id.tvDivisionCode);
		img_edit=(ImageView) llMain.findViewById(R.id.img_edit);
		tvCustType=(TextView)llMain.findViewById(R.id.tvCustType);
		img_direction=(TextView)llMain.findViewById(R.id.img_direction);


		// Main Screen //
		tv_monthlysalesAed = (TextView) llMain.findViewById(R.id.tv_monthlysalesAed);
		tv_availimittext12 = (TextView) llMain.findViewById(R.id.tv_availimittext12);
		tvTray = (TextView) llMain.findViewById(R.id.tvTray);
		llTray = (LinearLayout) llMain.findViewById(R.id.llTray);
		tvCreditDays = (TextView) llMain.findViewById(R.id.tvCreditDays);
		btnPrintInventoryLoad =(Button)llMain.findViewById(R.id.btnPrintInventoryLoad);

		btnVisivilityApproval = (Button) llMain.findViewById(R.id.btnVisivilityApproval);
		btnLiquidation = (Button) llMain.findViewById(R.id.btnLiquidation);
		btnArCollection = (Button) llMain.findViewById(R.id.btnArCollection);
		btnRemoteSales = (Button) llMain.findViewById(R.id.btnRemoteSales);
		llBottomLayout=(LinearLayout)llMain.findViewById(R.id.llBottomLayout);

		tv_NoListing = (TextView)llMain.findViewById(R.id.tv_NoListing);
		tv_NoBDA     = (TextView)llMain.findViewById(R.id.tv_NoBDA);
		ll_Listingmain   = (LinearLayout)llMain.findViewById(R.id.ll_Listingmain);

		btnchechinnew =(Button)llMain.findViewById(R.id.btnchechinnew);

		llBlock = (LinearLayout)llMain.findViewById(R.id.llBlock);
		tvBlockMessage = (TextView) llMain.findViewById(R.id.tvBlockMessage);
		tv_sector           = (TextView)llMain.findViewById(R.id.tv_sector);

		// The map is delivered asynchronously and googleMap1 stays null until onMapReady runs. The
		// marker block further down therefore places a marker only if the map was already
		// delivered before that point in this method.
		SupportMapFragment mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mMapFragment1);
		mMapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				googleMap1 = googleMap;
			}
		});

		// For userType 300 the whole bottom button area is hidden before any button inside it is
		// configured.
		if (userType==300) {
			llBottomLayout.setVisibility(View.GONE);
		}
		tv_Aed=(TextView) llMain.findViewById(R.id.tv_Aed);
		tv_Aed12=(TextView) llMain.findViewById(R.id.tv_Aed12);


		// This view is looked up on the activity rather than on llMain.
		webView_Graph = (WebView) findViewById(R.id.wv_graph);
		tvCustomerCreditValue=(TextView) llMain.findViewById(R.id.tvCustomerCreditValue);
		tvCustomerOutStandingBalanceValue=(TextView) llMain.findViewById(R.id.tvCustomerOutStandingBalanceValue);
		tvmonthlysalesvalue=(TextView) llMain.findViewById(R.id.tvmonthlysalesvalue);
		tvCustomerCreditAvailValue=(TextView) llMain.findViewById(R.id.tvCustomerCreditAvailValue);
		tv_Due=(TextView)llMain.findViewById(R.id.tv_Due);
		tv_OverDue=(TextView)llMain.findViewById(R.id.tv_OverDue);
		tvHeadTitleHistory=(TextView)llMain.findViewById(R.id.tvHeadTitleHistory);


		tv_distrubutorkey=(TextView)llMain.findViewById(R.id.tv_storegrowthpercentage);
		tv_warehouse_customer=(TextView)llMain.findViewById(R.id.tv_warehouse_customer);
        tvSpecialDay = (TextView)llMain.findViewById(R.id.tvSpecialDay);
        tvMobileNumber = (TextView)llMain.findViewById(R.id.tvMobileNumber);
        tv_lastorderdatevalue12 = (TextView)llMain.findViewById(R.id.tv_lastorderdatevalue12);
        tvContactPerson= (TextView)llMain.findViewById(R.id.tvContactPerson);
        ll_lastorder = (LinearLayout) llMain.findViewById(R.id.ll_lastorder);
        CutomerTypeInfo = (LinearLayout) llMain.findViewById(R.id.CutomerTypeInfo);
		llGraphLayout = (LinearLayout) llMain.findViewById(R.id.llGraphLayout);
		tv_creditAed=(TextView)llMain.findViewById(R.id.tv_creditAed);
		tv_availAed=(TextView)llMain.findViewById(R.id.tv_availAed);
		tv_outsatndAed=(TextView)llMain.findViewById(R.id.tv_outsatndAed);
		tv_availimittext1=(TextView)llMain.findViewById(R.id.tv_availimittext1);
		tv_channelName=(TextView)llMain.findViewById(R.id.tv_channelName);
		tv_Salesgrowthpercentage=(TextView)llMain.findViewById(R.id.tv_Salesgrowthpercentage);
		llLastFiveOrder = (LinearLayout)llMain.findViewById(R.id.llLastFiveOrder);


		TextView tv_ListingName =(TextView)llMain.findViewById(R.id.tv_ListingName);
		TextView tv_BDAName =(TextView)llMain.findViewById(R.id.tv_BDAName);
		TextView tvVisitingDays 		=(TextView)llMain.findViewById(R.id.tvVisitingDays);
		TextView tvDeliveryDays 		=(TextView)llMain.findViewById(R.id.tvDeliveryDays);
		TextView tvDropsPerWeek 		=(TextView)llMain.findViewById(R.id.tvDropsPerWeek);

		currencyCodeLastinvoice=(TextView) llMain.findViewById(R.id.currencyCodeLastinvoice);
		currencyCodeOverDue=(TextView) llMain.findViewById(R.id.currencyCodeOverDue);
		currencyCodeOverDueAmt=(TextView) llMain.findViewById(R.id.currencyCodeOverDueAmt);

		CommonDA mCommanda=new CommonDA();
		// The currency code is looked up by the stored employee number, which falls back to ""
		// when absent. The result replaces the shared curencyCode field before any label uses it.
		String mEmp_no=preference.getStringFromPreference(Preference.EMP_NO, "");
		String curencyCodeDA=mCommanda.getCurrencyCode(mEmp_no);
		curencyCode=curencyCodeDA;

		tv_ListingName.setText(curencyCode);
		tv_BDAName.setText(curencyCode);
		tv_creditAed.setText(curencyCode);
		tv_outsatndAed.setText(curencyCode);
		tv_availAed.setText(curencyCode);
		currencyCodeLastinvoice.setText(curencyCode);
		currencyCodeOverDue.setText(curencyCode);
		currencyCodeOverDueAmt.setText(curencyCode);
		tv_monthlysalesAed.setText(curencyCode);
		// These two labels sit directly before an amount, so a trailing space keeps the code and
		// the figure apart.
		tv_Aed.setText(curencyCode+" ");
		tv_Aed12.setText(curencyCode+" ");
		// The overdue date is appended in parentheses after the credit-days label, for example
		// "Credit days(30)" when overdueDate holds "30".
		tvCreditDays.setText(getString(R.string.credit_days)+"("+overdueDate+")");


		btnFindRoute.setVisibility(View.VISIBLE);
		btnPrintInventoryLoad.setVisibility(View.GONE);
		llGraphLayout.setVisibility(View.VISIBLE);
		if(isRegisteredCustomerEditable){
			img_edit.setVisibility(View.VISIBLE);
		}else{
			img_edit.setVisibility(View.VISIBLE);
		}
		btnFindRoute.setVisibility(View.VISIBLE);
		llGraphLayout.setVisibility(View.VISIBLE);


		tv_warehouse_customer.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_distrubutorkey.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_custcode1.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_channelName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_sector.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_subchannelName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_subsubchannelName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvDivisionCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_custcontact.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_Salesgrowthpercentage.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		tv_creditAed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerCreditValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_outsatndAed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerOutStandingBalanceValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		tv_NoListing.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_NoBDA.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


		tv_availAed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerCreditAvailValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_monthlysalesAed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvmonthlysalesvalue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_availimittext1.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_Aed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_lastamountvalue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_availimittext12.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_Aed12.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_lastavgamountvalue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		tvCustomerName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerAddress.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		tv_OutstandingInvoiceName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvtitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvtitle.setText(getResources().getString(R.string.Customer_Checkin));

		tvHeadTitleHistory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_Paymenttermvalue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


		btnVisivilityApproval.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnLiquidation.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnArCollection.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnRemoteSales.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnTeleOrder.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnCheckIn.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


		// These flags are written into mallsDetails here, before any click listener exists. They
		// then travel with the object when the non-buying panel passes it to
		// PerfectStorePointsactivity.
		mallsDetails.userID  = user_id;
		mallsDetails.isZcash = isZCash();
		mallsDetails.isVansales = isVanSales();

		btnArCollection.setVisibility(View.GONE);



		// TextUtils.isEmpty covers both null and "", so a missing value shows the N/A string
		// instead of a blank.
		if(TextUtils.isEmpty(mallsDetails.VisitingDays)){
			tvVisitingDays.setText(getString(R.string.na));
		}else{
			tvVisitingDays.setText(mallsDetails.VisitingDays);
		}
		if(TextUtils.isEmpty(mallsDetails.DeliveryDays)){
			tvDeliveryDays.setText(getString(R.string.na));
		}else{
			tvDeliveryDays.setText(mallsDetails.DeliveryDays);
		}
		if(TextUtils.isEmpty(mallsDetails.DropsPerWeek)){
			tvDropsPerWeek.setText(getString(R.string.na));
		}else{
			tvDropsPerWeek.setText(mallsDetails.DropsPerWeek);
		}



		// A CASH payment type takes priority over the customer type. Every other combination,
		// including null fields, is shown as Credit.
		if(mallsDetails.customerPaymentType!=null && mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CASH")){
			tvCustType.setText(getResources().getString(R.string.Cash));
		} else if(mallsDetails.customerType!=null && mallsDetails.customerType.trim().equalsIgnoreCase("General Credit")){
			tvCustType.setText(getResources().getString(R.string.Credit));
		} else {
			tvCustType.setText(getResources().getString(R.string.Credit));
		}




		// A group code of "0" counts as unset and shows N/A like an empty one.
		if(!TextUtils.isEmpty(mallsDetails.customerGroupCode) && !mallsDetails.customerGroupCode.equalsIgnoreCase("0")){
			tv_distrubutorkey.setText(""+mallsDetails.customerGroupCode);
		}else{
			tv_distrubutorkey.setText(getString(R.string.na));
		}

		// IsWarehouse must be non-null here. Only "1" displays Yes; any other value displays No.
		if(mallsDetails.IsWarehouse.equalsIgnoreCase("1")){
			tv_warehouse_customer.setText(getString(R.string.Yes));
		}else{
			tv_warehouse_customer.setText(getString(R.string.No));
		}

		// For userType 100 the two labels are relabelled for last invoice and last five orders.
		// Other user types keep the layout's text.
		if(userType==100) {
			tv_availimittext1.setText(getString(R.string.Last_Invoice));
			tv_lastorderdatevalue12.setText(getString(R.string.last_5_orders));
		}

		btnArCollection.setVisibility(View.GONE);


		// Coordinates come from the journey plan object, not from mallsDetails. Both fields are
		// concatenated with "" so any field type reaches the parser as text.
		double lat = StringUtils.getDouble(""+object.geoCodeX);
		double lng = StringUtils.getDouble(""+object.geoCodeY);


		// Skipped entirely while the map is not yet available. clear() first removes earlier
		// markers, so a repeated call leaves a single marker for the current customer.
		if(googleMap1!=null){
			googleMap1.clear();
			MarkerOptions marker = new MarkerOptions().position(new LatLng(lat, lng));


			if(hmVisits!=null && hmVisits.containsKey(mallsDetails.site)){
				marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
			}else {
				marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
			}
			marker.title(site_name);
			googleMap1.addMarker(marker);

			// The camera centres on the same coordinates as the marker, at zoom level 16.
			googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
		}


		// These calls make the buttons visible first. The isAfterEOT and salesman-type blocks
		// below then hide or relabel them, so they must stay after this point to decide the final
		// state.
		btnCheckIn.setVisibility(View.VISIBLE);
		btnSave.setVisibility(View.VISIBLE);
		btnSaveNew.setVisibility(View.VISIBLE);
		btnSaveNew.setText(R.string.tele_order);

		// The check-in save button ends up hidden on both paths. After EOT it additionally stops
		// taking focus in touch mode.
		if(isAfterEOT){
			btnSave.setFocusableInTouchMode(false);
			btnSave.setVisibility(View.GONE);
		}else{
			btnSave.setVisibility(View.GONE);
		}


		// The salesman type is matched case-insensitively and defaults to "" when absent. A
		// Collector gets Collection labels and neither save button. Any other type keeps
		// btnSaveNew visible as the tele-order button.
		if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("Collector")) {
			btnCheckIn.setText(getString(R.string.Collection));
			btnSave.setText(getString(R.string.Collection));

			btnSave.setVisibility(View.GONE);
			btnSaveNew.setVisibility(View.GONE);

		}else{
			btnSave.setText(getResources().getString(R.string.checkin));

			btnSave.setVisibility(View.GONE);
		}


		iv_store_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		ll_promotion  = (LinearLayout) llMain.findViewById(R.id.ll_promotion);
		ll_FrequentlyBuying_Item  = (LinearLayout) llMain.findViewById(R.id.ll_FrequentlyBuying_Item);
		ll_NonBuyingItem  = (LinearLayout) llMain.findViewById(R.id.ll_NonBuyingItem);
		ll_msl  = (LinearLayout) llMain.findViewById(R.id.ll_msl);
		cllredit  = (LinearLayout) llMain.findViewById(R.id.cllredit);

		// The MSL and credit panels are hidden before their click listeners are attached. Their
		// listeners fire only if another part of the class shows them again.
		ll_msl.setVisibility(View.GONE);
		cllredit.setVisibility(View.GONE);



		ll_promotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Either offer list may be null or empty. The popup opens when at least one of the
				// current or future lists has an entry, and both lists are always handed over
				// together.
				if (( arrOfferItems != null && arrOfferItems.size() > 0 ) || ( arrOfferItemsFuture != null && arrOfferItemsFuture.size() > 0 )) {
					showPromotionsPopup(arrOfferItems,arrOfferItemsFuture);
				}
			}
		});

		ll_FrequentlyBuying_Item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showItemDescriptionPopUp(vecMSLItems,"Frequently Buying Items");
			}
		});


		ll_msl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showItemDescriptionPopUp(vecMSLItems,"MSL");
			}
		});

		ll_NonBuyingItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The receiving screen gets the whole mallsDetails object plus a checkin flag set
				// to true.
				Intent objIntnt = new Intent(SalesmanCheckIn.this,PerfectStorePointsactivity.class);
				objIntnt.putExtra("mallsDetails", mallsDetails);
				objIntnt.putExtra("checkin", true);
				startActivity(objIntnt);
			}
		});



		// The flag is fixed for the activity. When set, the screen becomes a read-only details
		// view: the map is hidden, btnSave is relabelled Close, and the drawer is locked under
		// "Checkin".
		if(isFromCheckinOptionActivity){
			View mapFragment = findViewById(R.id.mMapFragment1);

			mapFragment.setVisibility(View.GONE);
			btnSave.setText(getString(R.string.Close));
			lockDrawer("Checkin");
			SetToolbarTitle(getResources().getString(R.string.customer_details));

		}else{
			View mapFragment = findViewById(R.id.mMapFragment1);
				mapFragment.setVisibility(View.VISIBLE);

		}

	}



}
