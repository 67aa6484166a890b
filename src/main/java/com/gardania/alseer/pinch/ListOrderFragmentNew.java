/*
 * Shows a list of transaction headers in a ListView, choosing what to show from the constructor
 * arguments. A saved-order trxType splits the orders into draft and finalized sets. Two image
 * toggles switch between the sets, and each load reports its count to the PagerSlidingListener. A
 * presales-order trxType without isPresales shows the auditor list through AuditorRequestAdapter1,
 * and every other type shows the whole order list. Each OrderListAdapter row sets its own amount,
 * status colour and labels. Taps on a row, its print, delete or reprint control open other
 * activities or a dialog, routed by the record and the fragment's shared trxStatus and type
 * fields. The constructors must run before onCreateView, and the context must be a BaseActivity
 * because the adapters cast it.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.OrderSummaryDetail;
import com.gardania.alseer.salesman.ReturnOrderSummaryActivity;
import com.gardania.alseer.salesman.SalesmanOrderPreviewUpdated;
import com.gardania.alseer.salesman.SavedOrderSummaryDetail;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.listeners.PagerSlidingListener;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The constructors fill the data fields, and onCreateView builds the views from them; the adapters
 * are inner classes that read the fragment's fields directly.
 */
public class ListOrderFragmentNew extends Fragment 
{

	/**
	 * Root view inflated in onCreateView; initializeControls looks up every child view from it, so
	 * it must be set first.
	 */
	private LinearLayout llMain;
	/**
	 * Set only by the constructors that take a listener; the saved-order path in
	 * initializeControls and both toggle handlers call it without a null check.
	 */
	private PagerSlidingListener listener;
	/**
	 * Starts at -1 and is overwritten on every row tap before the switch reads it, so a value
	 * passed to a constructor only lasts until the first tap.
	 */
	private int trxStatus = -1;
	/**
	 * Read only in OrderListAdapter.getView, where the amount block is hidden for these as for
	 * other non-credit rows.
	 */
	private boolean isSampling,isQuotation;
	/**
	 * Chooses the printer activity for reprint; only the constructor with the longest parameter
	 * list sets it, so it is false otherwise.
	 */
	private boolean isThermal;
	private int trxType;
	/**
	 * When false, a presales-order trxType shows the auditor list instead of the order list.
	 */
	private boolean isPresales;
	private ListView lvOrderList;
	private Context context;
	private boolean isFromCustomer;
	/**
	 * vecOrderList feeds the order adapters and the draft/finalized split; vecAuditorList is shown
	 * only on the presales, non-isPresales path.
	 */
	private Vector<TrxHeaderDO> vecOrderList,vecAuditorList;
	private AuditorRequestAdapter1 auditorRequestAdapter;
	private TextView tvNoDataFound;
	/**
	 * trxType of the first record in vecOrderList, set only on the plain list path; the row tap
	 * handler checks it rather than each row's own type.
	 */
	private int type;
	private OrderListAdapter orderListAdapter;
	private LinearLayout llOrderType;
	private ImageView ivFinalized,ivDrafts;
	/**
	 * Rebuilt in each initializeControls call from vecOrderList; the toggle handlers install
	 * adapters on these same vectors.
	 */
	private Vector<TrxHeaderDO> vecOrderSaved,vecOrderfinalized;
	private final int NONE = -1;
	/**
	 * Shown next to amounts in both adapters; stays empty if no constructor supplies it.
	 */
	private String curencyCode = "";
	/**
	 * Request code passed to startActivityForResult by the print button and by moveToOrderPreview.
	 */
	private int APPROVED_RETURN_ORDER_REQUEST = 1000;
	/**
	 * Public no-argument constructor that the Android framework uses when it re-creates a
	 * fragment; it sets no data fields.
	 */
	public ListOrderFragmentNew() 
	{
	}
	

	/**
	 * Sets the order list, auditor list, listener, trxType and currency; isThermal and isPresales
	 * keep false.
	 */
	public ListOrderFragmentNew(Context context, int trxType, Vector<TrxHeaderDO> arrInvoiceSummary, Vector<TrxHeaderDO> arlVoidInvoice, boolean isFromCustomer,
			PagerSlidingListener listener, String sar) {
		this.vecOrderList = arrInvoiceSummary;
		this.vecAuditorList = arlVoidInvoice;
		this.context = context;
		this.isFromCustomer = isFromCustomer;
		this.listener =listener;
		this.trxType = trxType;
		this.curencyCode = sar;
	}
	
	

	/**
	 * Sets only the order list, context, customer flag and currency; trxType, listener and the
	 * auditor list keep their defaults.
	 */
	public ListOrderFragmentNew(Context context, int trxType, Vector<TrxHeaderDO> arlOrderSummary, boolean isFromCustomer, String curencyCode) 
	{
		this.vecOrderList = arlOrderSummary;
		this.context = context;
		this.isFromCustomer = isFromCustomer;
		this.curencyCode = curencyCode;
	}

	/**
	 * The only constructor that sets isThermal and isPresales, so it alone controls reprint
	 * printer choice and the auditor-list switch.
	 */
	public ListOrderFragmentNew(Context context, int trxType,
			Vector<TrxHeaderDO> arrInvoiceSummary,
			Vector<TrxHeaderDO> arlVoidInvoice, boolean isFromCustomer,
			PagerSlidingListener listener, String curencyCode, boolean isThermal,boolean isPresales) {
		this.vecOrderList = arrInvoiceSummary;
		this.vecAuditorList = arlVoidInvoice;
		this.context = context;
		this.isFromCustomer = isFromCustomer;
		this.listener =listener;
		this.trxType = trxType;
		this.curencyCode = curencyCode;
		this.isThermal=isThermal;
		this.isPresales=isPresales;
	}

	/**
	 * Stores a starting trxStatus; trxType and the listener keep their defaults.
	 */
	public ListOrderFragmentNew(Context context, int trxType, Vector<TrxHeaderDO> arlOrderSummary, int trxStatus, String curencyCode) 
	{
		this.vecOrderList = arlOrderSummary;
		this.context = context;
		this.trxStatus = trxStatus;
		this.trxStatus = trxStatus;
		this.curencyCode = curencyCode;
	}
	
	/**
	 * Carries the sampling and quotation flags that OrderListAdapter checks; trxType keeps its
	 * default.
	 */
	public ListOrderFragmentNew(Context context, int trxType, Vector<TrxHeaderDO> arlOrderSummary, int trxStatus, boolean isSampling,boolean isQuotation,String curencyCode) 
	{
		this.vecOrderList = arlOrderSummary;
		this.context = context;
		this.trxStatus = trxStatus;
		this.isSampling = isSampling;
		this.isQuotation = isQuotation;
		this.curencyCode = curencyCode;
	}



	


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

	}
	
	

	/**
	 * Inflates the list layout and fills it through initializeControls before wiring the toggles,
	 * because the handlers use the image views and lists that call assigns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{

		// Inflate the layout for this fragment
		llMain = (LinearLayout) inflater.inflate(R.layout.listview, null);
		initializeControls();
		
		// The drafts toggle swaps the images and installs a fresh adapter over vecOrderSaved; it
		// reports the count with false, where the first load in initializeControls passes true.
		ivDrafts.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				ivDrafts.setImageResource(R.drawable.drafts_select);
				ivFinalized.setImageResource(R.drawable.finalized_unselect);
				
				if(vecOrderSaved != null && vecOrderSaved.size() > 0)
				{
					orderListAdapter = new OrderListAdapter(vecOrderSaved);
					lvOrderList.setAdapter(orderListAdapter);
					listener.dataFetched(vecOrderSaved.size(), false);
					tvNoDataFound.setVisibility(View.GONE);
					lvOrderList.setVisibility(View.VISIBLE);
					
				}
				else
				{
					// vecOrderSaved is always created in initializeControls, so this branch
					// reports a count of 0 rather than failing.
					listener.dataFetched(vecOrderSaved.size(), false);
					tvNoDataFound.setVisibility(View.VISIBLE);
					lvOrderList.setVisibility(View.GONE);
				}
				
			}
		});
		
		// Mirrors the drafts toggle for the finalized set, with the selected and unselected images
		// swapped.
		ivFinalized.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				ivDrafts.setImageResource(R.drawable.drafts_unselect);
				ivFinalized.setImageResource(R.drawable.finalized_select);
				
				if(vecOrderfinalized != null && vecOrderfinalized.size() > 0)
				{
					orderListAdapter = new OrderListAdapter(vecOrderfinalized);
					lvOrderList.setAdapter(orderListAdapter);
					listener.dataFetched(vecOrderfinalized.size(), false);
					tvNoDataFound.setVisibility(View.GONE);
					lvOrderList.setVisibility(View.VISIBLE);
				}
				else
				{
					listener.dataFetched(vecOrderfinalized.size(), false);
					tvNoDataFound.setVisibility(View.VISIBLE);
					lvOrderList.setVisibility(View.GONE);
				}
				
			}
		});
		
		return llMain;
	}

	/**
	 * Looks up the child views, then picks one of three paths by trxType and isPresales, showing
	 * the matching list or the empty-data text.
	 */
	private void initializeControls() 
	{
		tvNoDataFound = (TextView) llMain.findViewById(R.id.tvNoDataFound);
		ivDrafts = (ImageView) llMain.findViewById(R.id.iv_drafts);
		ivFinalized = (ImageView) llMain.findViewById(R.id.iv_finalized);
		llOrderType = (LinearLayout) llMain.findViewById(R.id.ll_order_type);
		lvOrderList = (ListView) llMain.findViewById(R.id.lv);
		// A cache colour hint of 0 keeps the list background from being painted a solid colour
		// while it scrolls.
		lvOrderList.setCacheColorHint(0);
		lvOrderList.setScrollbarFadingEnabled(true);
		
		// Fresh vectors on each call, so running this again does not add records twice.
		vecOrderSaved = new Vector<TrxHeaderDO>();
		vecOrderfinalized = new Vector<>();
		if(isFilterApplicable(trxType))
		{
			llOrderType.setVisibility(View.VISIBLE);
			if (vecOrderList != null && vecOrderList.size() > 0) 
			{	
				for (TrxHeaderDO thdo:vecOrderList) 
				{
					// A record counts as finalized only when its status is saved and it has a
					// non-empty referenceCode; all others, including other statuses, go to drafts.
					// For example, a saved record with reference code R1 is finalized, and the
					// same record with an empty code is a draft.
					if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED() && !TextUtils.isEmpty(thdo.referenceCode)) {
						vecOrderfinalized.add(thdo);
					}
					else {
						vecOrderSaved.add(thdo);
					}
				}
			}
			
			// Drafts is the tab selected at first, matching the adapter installed just below.
			ivDrafts.setImageResource(R.drawable.drafts_select);
			ivFinalized.setImageResource(R.drawable.finalized_unselect);
			
			if(vecOrderSaved != null && vecOrderSaved.size() > 0)
			{
				orderListAdapter = new OrderListAdapter(vecOrderSaved);
				lvOrderList.setAdapter(orderListAdapter);
				// Needs a non-null listener, so this saved-order path depends on a constructor
				// that passes one.
				listener.dataFetched(vecOrderSaved.size(), true);
				tvNoDataFound.setVisibility(View.GONE);
				lvOrderList.setVisibility(View.VISIBLE);
				
			}
			else
			{
				listener.dataFetched(vecOrderSaved.size(), true);
				tvNoDataFound.setVisibility(View.VISIBLE);
				lvOrderList.setVisibility(View.GONE);
			}
		}
		else {
			// Presales orders not in presales mode show vecAuditorList; the order list is not used
			// here.
			if (trxType==TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() && !isPresales) {
				llOrderType.setVisibility(View.GONE);
				if (vecAuditorList != null && vecAuditorList.size() > 0) 
				{
					auditorRequestAdapter = new AuditorRequestAdapter1(vecAuditorList);
					lvOrderList.setAdapter(auditorRequestAdapter);
					tvNoDataFound.setVisibility(View.GONE);
					lvOrderList.setVisibility(View.VISIBLE);
				}
				else
				{
					tvNoDataFound.setVisibility(View.VISIBLE);
					lvOrderList.setVisibility(View.GONE);
				}
			}
			else {
				llOrderType.setVisibility(View.GONE);
				if (vecOrderList != null && vecOrderList.size() > 0) 
				{
					// Only the first record's trxType is kept, and row taps treat every row as
					// that type.
					type = vecOrderList.get(0).trxType;
					
					orderListAdapter = new OrderListAdapter(vecOrderList);
					lvOrderList.setAdapter(orderListAdapter);
					tvNoDataFound.setVisibility(View.GONE);
					lvOrderList.setVisibility(View.VISIBLE);
				}
				else
				{
					tvNoDataFound.setVisibility(View.VISIBLE);
					lvOrderList.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * True only when trxType equals the saved-order type, which turns on the draft/finalized
	 * split.
	 */
	private boolean isFilterApplicable(int trxType) {
		
		if(trxType == TrxHeaderDO.get_TRXTYPE_SAVED_ORDER())
		{
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Holds the child views of one auditor row, stored as the row's tag so a recycled row skips
	 * the findViewById calls.
	 */
	public static class ViewHolder 
	{
		public TextView tvAuditID, StatusText, tvSAR, tvDate, tvAuditStatus;
		public ImageView ivStatus,sideView;
	}

	
	
	/**
	 * Adapter for vecAuditorList rows: code, date, rounded total and a status colour bar, with a
	 * tap that opens OrderSummaryDetail.
	 */
	private class AuditorRequestAdapter1 extends BaseAdapter 
	{

		private Vector<TrxHeaderDO> vecDetails;

		public AuditorRequestAdapter1(Vector<TrxHeaderDO> vecDetails) 
		{
			this.vecDetails = vecDetails;
		}
		
		
		/**
		 * Replaces the backing vector and asks the list to redraw; nothing else in the fragment
		 * calls it.
		 */
		public void refreshList(Vector<TrxHeaderDO> arlDetails) 
		{
			this.vecDetails = arlDetails;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() 
		{
			// Returns 0 for a null or empty vector, so the list draws no rows instead of failing.
			if (vecDetails != null && vecDetails.size() > 0)
				return vecDetails.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) 
		{
			// Returns the position rather than the record; getView reads vecDetails directly.
			return position;
		}

		
		
		
		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			// Record read before the recycling branch; the click listener below captures it, so
			// each tap opens the record of the row's current position.
			final TrxHeaderDO trxHeaderDO = vecDetails.get(position);
			ViewHolder holder;
			if (convertView == null) 
			{
				LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.auditor_request_list_item, null);
				convertView = layout;
				holder = new ViewHolder();
				holder.tvAuditID = (TextView) convertView.findViewById(R.id.tvAuditID);
				holder.StatusText = (TextView) convertView.findViewById(R.id.StatusText);
				holder.tvSAR = (TextView) convertView.findViewById(R.id.tvSAR);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
				holder.tvAuditStatus = (TextView) convertView.findViewById(R.id.tvAuditStatus);
				holder.ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
				holder.sideView = (ImageView) convertView.findViewById(R.id.sideView);
				
				convertView.setTag(holder);
			} 
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Visibility is reset on every bind because a recycled row may come from any earlier
			// position.
			holder.tvSAR.setVisibility(View.VISIBLE);
			holder.ivStatus.setVisibility(View.GONE);
			
			holder.tvSAR.setText(curencyCode);
			holder.tvAuditID.setText("" + trxHeaderDO.trxCode);
			holder.tvDate.setText(CalendarUtils.getFormatedDatefromStringWithTime(trxHeaderDO.trxDate));
			holder.StatusText.setText(getString(R.string.Shortage_amount));
			
			// A status of 1 gives the delivered colour and any other value gives the pending
			// colour.
			if (trxHeaderDO.status == 1) 
			{
				holder.sideView.setBackgroundColor(getResources().getColor(R.color.status_delievered));
			}else {
				holder.sideView.setBackgroundColor(getResources().getColor(R.color.status_pending));
			}
			
			// Rounds to two decimals by scaling: 12.345 becomes 1234.5, rounds to 1235, and
			// divides to 12.35. Zero or negative totals show the fixed text 0.000.
			if(trxHeaderDO.totalAmount > 0 )
				holder.tvAuditStatus.setText(""+Math.round(trxHeaderDO.totalAmount*100.0)/100.0);
			else
				holder.tvAuditStatus.setText("0.000");
			
			// A new listener is set on every bind, so a recycled row always opens its current
			// record.
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					Intent orderSummaryDetail = new Intent(context, OrderSummaryDetail.class);
					orderSummaryDetail.putExtra("trxHeaderDO", trxHeaderDO);
					orderSummaryDetail.putExtra("isFromOrderSummary", true);
					startActivity(orderSummaryDetail);
				}
			});

			holder.tvAuditID.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvDate.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvAuditStatus.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

			return convertView;
		}

	}
	
	
	/**
	 * Adapter for order rows. It is non-static because it reads the fragment's views, curencyCode,
	 * type and trxStatus.
	 */
	public class OrderListAdapter extends BaseAdapter 
	{
		/**
		 * Shadows the fragment field of the same name; inside this adapter it refers to the vector
		 * passed in.
		 */
		private Vector<TrxHeaderDO> vecOrderList;
		
		public OrderListAdapter(Vector<TrxHeaderDO> arlOrderList) 
		{
				this.vecOrderList = arlOrderList;
		}

		@Override
		public int getCount()
		{
			if(vecOrderList != null && vecOrderList.size() > 0)
			{
				return vecOrderList.size();
			}
			else
			{
				return 0;
			}
			
		}

		@Override
		public Object getItem(int position)
		{
			return position;
			
		}
		
		/**
		 * Replaces the data and toggles the empty-data text. The list passed in must not be null,
		 * because its size is read at once.
		 */
		public void refresh(Vector<TrxHeaderDO> arlOrderList)
		{
			this.vecOrderList = arlOrderList;
			if(vecOrderList.size() > 0)
			{
				tvNoDataFound.setVisibility(View.GONE);
				lvOrderList.setVisibility(View.VISIBLE);
			}
			else
			{
				tvNoDataFound.setVisibility(View.VISIBLE);
				lvOrderList.setVisibility(View.GONE);
			}
				
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Looks up every child view on each bind rather than caching them. Each branch sets
		 * visibility both ways, because recycled rows keep what the last bind left.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			final TrxHeaderDO trxHeaderDO = vecOrderList.get(position);
			View row = convertView;
			if (row == null) 
			{
				LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.delivery_status_list_item, null);
				row = mainLayout;
			}

			TextView tvJournyeDate = (TextView) row.findViewById(R.id.tvJournyeDate);
			TextView tvReferenceCode = (TextView) row.findViewById(R.id.tvReferenceCode);
			TextView tvInvoiceType = (TextView) row.findViewById(R.id.tvinvoicetype);
			
			TextView tvJournyeDateYear = (TextView) row.findViewById(R.id.tvJournyeDateYear);
			ImageView ivVoidStatus = (ImageView) row.findViewById(R.id.ivVoidStatus);
			TextView tvOrderNo = (TextView) row.findViewById(R.id.tvOrderNo);
			TextView tvCustomerName = (TextView) row.findViewById(R.id.tvCustomerName);
			TextView tvCustomerLocation = (TextView) row.findViewById(R.id.tvCustomerLocation);
			TextView tvStatus = (TextView) row.findViewById(R.id.tvStatus);
			TextView tvIsNearExpiry = (TextView) row.findViewById(R.id.tvIsNearExpiry);
			TextView tvIsLPOFinalized = (TextView) row.findViewById(R.id.tvIsLPOFinalized);
			TextView tvInvoiceLevelDiscountApplicable = (TextView) row.findViewById(R.id.tvInvoiceLevelDiscountApplicable);
			TextView tvLPONumber = (TextView) row.findViewById(R.id.tvLPONumber);
			TextView tvCustomerPrice = (TextView) row.findViewById(R.id.tvCustomerPrice);
			TextView tvCollectionType = (TextView) row.findViewById(R.id.tvCollectionType);
			TextView tvCustomerPriceUnit = (TextView) row.findViewById(R.id.tvCustomerPriceUnit);
			TextView tvAmountName= (TextView) row.findViewById(R.id.tvAmontName);
			TextView tvOrderType= (TextView) row.findViewById(R.id.tvOrderType);
			ImageView sideView=(ImageView)row.findViewById(R.id.sideView);
			LinearLayout llDelete=(LinearLayout) row.findViewById(R.id.llDelete);
			LinearLayout llAmount=(LinearLayout) row.findViewById(R.id.llAmount);
			LinearLayout llPrint=(LinearLayout) row.findViewById(R.id.llPrint);
			LinearLayout llOrderAmt=(LinearLayout) row.findViewById(R.id.llOrderAmt);
			
			// Casts context to BaseActivity, so the fragment must be built with a BaseActivity
			// context. The PreSales salesman type hides the order amount block.
			if(((BaseActivity)context).preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")){
			 llOrderAmt.setVisibility(View.GONE);	
			}else {
				llOrderAmt.setVisibility(View.VISIBLE);
			}

			tvCustomerPriceUnit.setVisibility(View.VISIBLE);
			
			// Net amount = totalAmount − totalDiscountAmount − totalOtherDiscountAmount +
			// totalTAXAmount + Attribute9 parsed as a number. For example, 100 − 5 − 2 + 4.65 + 0
			// gives 97.65 before formatting.
			tvCustomerPrice.setText(""+((BaseActivity)getActivity()).amountFormate
					.format(
							(trxHeaderDO.totalAmount + 
							0 +
							-trxHeaderDO.totalDiscountAmount +
							-trxHeaderDO.totalOtherDiscountAmount +
							trxHeaderDO.totalTAXAmount + 
							StringUtils.getDouble(trxHeaderDO.Attribute9)
							)));
			tvCustomerPriceUnit.setText(curencyCode);
			
			// Delete shows only for drafts: saved status with no reference code, the exact
			// complement of the finalized test in initializeControls.
			if (trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_SAVED() && TextUtils.isEmpty(trxHeaderDO.referenceCode))
			{
				llDelete.setVisibility(View.VISIBLE);
			}
			else
			{
				llDelete.setVisibility(View.GONE);
			}
			
			// For liquidity orders with the credit-note status and return orders with the
			// processed status, the price text is replaced by CreditAmount.
			if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
			{
				if((trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER() && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_CREDIT_NOTE()) ||(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PROCESSED()))
				{
					tvAmountName.setText(getString(R.string.credit_amount));
					tvCustomerPrice.setText(""+((BaseActivity)getActivity()).amountFormate.format(trxHeaderDO.CreditAmount));
					llAmount.setVisibility(View.VISIBLE);
				}
				else
				{
					llAmount.setVisibility(View.GONE);
				}
			}
			else if(isSampling || isQuotation)
			{
				llAmount.setVisibility(View.GONE);
			}
			else
			{
				llAmount.setVisibility(View.GONE);
			}
			
			// Void orders show the void marker icon.
			if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_VOID_ORDER())
			{
				ivVoidStatus.setVisibility(View.VISIBLE);
			}
			else
			{
				ivVoidStatus.setVisibility(View.GONE);
			}
			
			// Print shows only for liquidity or return orders with the approved return status.
			if((trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
			{
				llPrint.setVisibility(View.VISIBLE);
			}
			else
			{
				llPrint.setVisibility(View.GONE);
			}
			
			// Fills the near-expiry, LPO and discount texts for presales and sales orders. The
			// unconditional hides further down set these views to GONE again, so only their text
			// is kept.
			if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
			{
				tvIsNearExpiry.setVisibility(View.VISIBLE);
				tvIsLPOFinalized.setVisibility(View.VISIBLE);
				tvInvoiceLevelDiscountApplicable.setVisibility(View.VISIBLE);
				tvLPONumber.setVisibility(View.VISIBLE);
				tvIsLPOFinalized.setText(getString(R.string.Is_LPO_Finalized_col)+trxHeaderDO.Attribute6);
				tvInvoiceLevelDiscountApplicable.setVisibility(View.GONE);
				tvInvoiceLevelDiscountApplicable.setText(getString(R.string.invoice_level_discount_applicable_value)+(trxHeaderDO.InvoiceLevelDiscountApplicable==1?"Yes":"No")); 
				// Attribute16 equal to "1" (any case) shows True; every other value shows False.
				tvIsNearExpiry.setText(getString(R.string.Is_Near_Expiry_col)+(trxHeaderDO.Attribute16.equalsIgnoreCase("1")?"True":"False"));
				if (TextUtils.isEmpty(trxHeaderDO.lPOCode)) {
					tvLPONumber.setText(getString(R.string.LPOCodeN_A));
				}else {
					tvLPONumber.setText(getString(R.string.LPO_Code)+trxHeaderDO.lPOCode);
				}
			}
			else
			{
				tvIsNearExpiry.setVisibility(View.GONE);
				tvIsLPOFinalized.setVisibility(View.GONE);
				tvInvoiceLevelDiscountApplicable.setVisibility(View.GONE);
				tvLPONumber.setVisibility(View.GONE);
			}
			
			
			// The reference code line shows only for delivered presales orders; an empty code
			// shows the not-available text.
			if (trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()) {
				tvReferenceCode.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(trxHeaderDO.referenceCode)) {
					tvReferenceCode.setText(getString(R.string.reference_code_n_a));
				}else {
					tvReferenceCode.setText(getString(R.string.reference_code)+trxHeaderDO.referenceCode);
				}
			}
			else {
				tvReferenceCode.setVisibility(View.GONE);
			}
			
			// The record rides on the view's tag, so the click handler uses whichever record this
			// recycled view was last bound to.
			llPrint.setTag(trxHeaderDO);
			llPrint.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TrxHeaderDO headerDO=(TrxHeaderDO)v.getTag();
					Intent returnOrderSummaryActivity = new Intent(context,ReturnOrderSummaryActivity.class);
					returnOrderSummaryActivity.putExtra("trxHeaderDO", headerDO);
					returnOrderSummaryActivity.putExtra("orderType", headerDO.trxType);
					returnOrderSummaryActivity.putExtra("trxDetail", headerDO.arrTrxDetailsDOs);
					returnOrderSummaryActivity.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
					// Opens the return summary with the request code, so the result comes back to
					// this fragment.
					startActivityForResult(returnOrderSummaryActivity, APPROVED_RETURN_ORDER_REQUEST);
				}
			});

			tvStatus.setVisibility(View.GONE);
			// The formatted date is split on the marker "zz". Part 0 goes to the date view and
			// part 1 to the year view, so the formatted string must contain the marker.
			String[] dateYear = CalendarUtils.getRequiredDateFormat("" + trxHeaderDO.trxDate).split("zz");
			tvJournyeDate.setText(dateYear[0]);
			tvJournyeDateYear.setText(dateYear[1]);
			// Sales orders are labelled as invoices; all other types use the order-number label.
			if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
			{
				tvOrderNo.setText(getString(R.string.Invoice_No_col) + trxHeaderDO.trxCode);
			}
			else
			{
				tvOrderNo.setText(getString(R.string.order_no) + " " + trxHeaderDO.trxCode);
			}
			
				tvInvoiceType.setVisibility(View.VISIBLE);
				tvInvoiceType.setText(getString(R.string.Order_Mode_col)+trxHeaderDO.Attribute8);
				
				// Finalized drafts get their reference code appended in brackets after the
				// transaction code.
				if (trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_SAVED() && !TextUtils.isEmpty(trxHeaderDO.referenceCode)) 
				{
					tvOrderNo.setText(getString(R.string.order_no) + " " + trxHeaderDO.trxCode +" (" +getString(R.string.order_no) + trxHeaderDO.referenceCode + ")");
				}
				
				
				tvInvoiceType.setVisibility(View.GONE);
				tvCollectionType.setVisibility(View.GONE);
				tvIsNearExpiry.setVisibility(View.GONE);
				tvIsLPOFinalized.setVisibility(View.GONE);
				tvLPONumber.setVisibility(View.GONE);
				
				
				// The delete handler reads trxCode from this tag.
				llDelete.setTag(trxHeaderDO.trxCode);
			
				// Pending and error data statuses give the pending colour. Statuses at or above
				// the pushed value give the delivered colour, and anything else falls back to
				// pending.
				if (trxHeaderDO.status==TrxHeaderDO.get_TRX_DATA_PENDING_STATUS() || trxHeaderDO.status==TrxHeaderDO.get_TRX_DATA_ERROR_STATUS() ) 
				{
					sideView.setBackgroundColor(ListOrderFragmentNew.this.getActivity().getResources().getColor(R.color.status_pending));
				}
				else 
				{
					if (trxHeaderDO.status>=TrxHeaderDO.get_TRX_DATA_PUSHED_STATUS()) 
					{
						sideView.setBackgroundColor(ListOrderFragmentNew.this.getActivity().getResources().getColor(R.color.status_delievered));
					}else {
						sideView.setBackgroundColor(ListOrderFragmentNew.this.getActivity().getResources().getColor(R.color.status_pending));
					}
				}
			 
				// Renders as "[clientCode] siteName", for example "[C7] North Branch".
				tvCustomerName.setText("["+trxHeaderDO.clientCode+"] "+trxHeaderDO.siteName);
				
				// Return orders hide the location and choose a collection label from
				// collectionType; an unknown type hides the label.
				if (trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) 
				{
					tvCustomerLocation.setVisibility(View.GONE);
					tvCustomerLocation.setText(""+trxHeaderDO.address);
					
					if (trxHeaderDO.collectionType==TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF()) 
					{
						tvCollectionType.setVisibility(View.VISIBLE);
						tvCollectionType.setText(getString(R.string.Warehouse_Collection_Good));	
					}else if (trxHeaderDO.collectionType==TrxHeaderDO.get_TRX_COLLECTION_TYPE_WAREHOUSE()) 
					{
						tvCollectionType.setVisibility(View.VISIBLE);
						tvCollectionType.setText(getString(R.string.Warehouse_Collection_bad));	
					}else if (trxHeaderDO.collectionType==TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) 
					{
						tvCollectionType.setVisibility(View.VISIBLE);
						tvCollectionType.setText(getString(R.string.Early_Payment));	
					}else {
						tvCollectionType.setVisibility(View.GONE);
					}
					
				}else {
					// Fills the location and sets its visibility from the text, but the final
					// setVisibility leaves it GONE in every case.
					tvCustomerLocation.setVisibility(View.VISIBLE);
					tvCollectionType.setVisibility(View.GONE);
					tvCustomerLocation.setText(""+trxHeaderDO.address);
					
					if (!TextUtils.isEmpty(tvCustomerLocation.getText().toString())) {
						tvCustomerLocation.setVisibility(View.VISIBLE);
					}else {
						tvCustomerLocation.setVisibility(View.GONE);
					}
					tvCustomerLocation.setVisibility(View.GONE);
				}
				
				// hide the following in the order summary list
				tvInvoiceType.setVisibility(View.GONE);
				// Repeats the hides, so every row ends with these five views GONE whatever the
				// branches above set.
				tvCollectionType.setVisibility(View.GONE);
				tvIsNearExpiry.setVisibility(View.GONE);
				tvIsLPOFinalized.setVisibility(View.GONE);
				tvLPONumber.setVisibility(View.GONE);
				
				
				
				// Stores the record under a resource-id key, so it does not clash with other tags;
				// the click handler reads the record back from the view.
				row.setTag(R.string.key_details, trxHeaderDO);
				row.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						TrxHeaderDO trxHeaderDO = (TrxHeaderDO) v.getTag(R.string.key_details);
						// For return or liquidity list types, the record's own status picks the
						// case. Otherwise saved statuses keep their value, reserved presales
						// orders without a reference code map to 203, and the rest map to -1.
						if(type == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || type == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER())
							{
								trxStatus = trxHeaderDO.trxStatus;
							}
						else
						{
							if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED() || trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED_MODIFIED())
							{
								trxStatus  =trxHeaderDO.trxStatus;
								
							}
							else if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_RESERVED() && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() && TextUtils.isEmpty(trxHeaderDO.referenceCode))
							{
								// reserved presales order without a reference code
								trxStatus = 203;
								
							}
							else
							{
								trxStatus =  -1;
							}
						}
						// trxStatus is a fragment field, so after a tap it holds the last tapped
						// row's routing value.
						switch (trxStatus)
						{
						// The default summary screen carries the customer flag and mallsDetails
						// from the hosting BaseActivity.
						case -1:
								Intent orderSummaryDetail = new Intent(context, OrderSummaryDetail.class);
								orderSummaryDetail.putExtra("trxHeaderDO", trxHeaderDO);
								orderSummaryDetail.putExtra("isFromOrderSummary", true);
								orderSummaryDetail.putExtra("isFromCustomer", isFromCustomer);
								orderSummaryDetail.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
								startActivity(orderSummaryDetail);
							
							break;

						// A status value of 2 sends liquidity orders to the preview flow and all
						// other types to the return summary.
						case 2:
							if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER())
							{
								moveToOrderPreview(trxHeaderDO);
							}
							else
							{
							Intent intent = new Intent(context, ReturnOrderSummaryActivity.class);
							intent.putExtra("orderType", trxHeaderDO.trxType);
							intent.putExtra("trxDetail", trxHeaderDO.arrTrxDetailsDOs);
							intent.putExtra("trxHeaderDO", trxHeaderDO);
							intent.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
							startActivity(intent);
							}
							
							break;
							
						// The value 203 comes only from the reserved presales branch above.
						case 203:
							moveToOrderPreview(trxHeaderDO);
							break;
							
						// Status values 0 and 1004 open the saved-order detail screen.
						case 0:
						case 1004:
							Intent savedOrderDetailIntent = new Intent(context, SavedOrderSummaryDetail.class);
							savedOrderDetailIntent.putExtra("trxHeaderDO", trxHeaderDO);
							savedOrderDetailIntent.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
							savedOrderDetailIntent.putExtra("isFromCustomer", isFromCustomer);
							startActivity(savedOrderDetailIntent);
							break;
							
						// Any status not matched above opens the return summary, as case 2 does
						// for non-liquidity orders.
						default:
							Intent intent2 = new Intent(context, ReturnOrderSummaryActivity.class);
							intent2.putExtra("orderType", trxHeaderDO.trxType);
							intent2.putExtra("trxDetail", trxHeaderDO.arrTrxDetailsDOs);
							intent2.putExtra("trxHeaderDO", trxHeaderDO);
							intent2.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
							startActivity(intent2);
							break;
						
						}
					
					}
				});

			((BaseActivity)context).setTypeFaceRobotoNormal((ViewGroup)row);
			// Runs after the row-wide typeface call above, so these four views end with the
			// semibold typeface.
			tvOrderNo.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvCustomerName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvCustomerPrice.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvOrderType.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			
			// Advance orders show the delivery date's day part in place of the amount and hide the
			// currency unit, overriding the earlier price text.
			if (trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
				tvAmountName.setText(getString(R.string.Delivery_Date_));
				tvCustomerPriceUnit.setVisibility(View.GONE);
				tvCustomerPrice.setText(""+CalendarUtils.getRequiredDateFormat("" + trxHeaderDO.deliveryDate).split("zz")[0]);
			}
			
			// Attribute3 equal to "100" (any case) shows the reprint label, which the click
			// handler below uses as the reprint button.
			if (trxHeaderDO.Attribute3.equalsIgnoreCase("100")) {
				tvOrderType.setVisibility(View.VISIBLE);
				tvOrderType.setText(getString(R.string.Reprint));
			}else {
				tvOrderType.setVisibility(View.GONE);
			}
			
			// Shows a confirmation dialog tagged "cancelorder" that carries the transaction code
			// from the delete view's tag.
			llDelete.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					String trxCode = (String) v.getTag();
					((BaseActivity) context).showCustomDialog(getActivity(),""+getString(R.string.Cancel_Order), ""+getString(R.string.do_you_want_to_cancel_order), ""+getString(R.string.OK), ""+getString(R.string.cancel), "cancelorder", trxCode);
				}
			});
			
			// isThermal chooses the printer activity: thermal uses the sales print mode with an
			// OrderSummary origin, and dot-matrix uses the duplicate-sales mode.
			tvOrderType.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isThermal)
					{
						Toast.makeText(context, getResources().getString(R.string.Default_printer_Thermal_selected), Toast.LENGTH_SHORT).show();
						Intent print_thermal = new Intent(context, ZebraPrinterConnectorBackup.class);
						print_thermal.putExtra("CALLFROM", CONSTANTOBJ.PRINT_SALES);
						print_thermal.putExtra("trxHeaderDO", trxHeaderDO);
						print_thermal.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
						print_thermal.putExtra("str", " - Reprint");
						print_thermal.putExtra("print_type", 1);
						print_thermal.putExtra("From", "OrderSummary");
						startActivity(print_thermal);
					}
					else
					{
						Toast.makeText(context, getResources().getString(R.string.Default_printer_DotMatrix_selected), Toast.LENGTH_SHORT).show();
						Intent print_thermal = new Intent(context, PrinterConnectorArabic.class);
						print_thermal.putExtra("CALLFROM", CONSTANTOBJ.PRINT_SALES_DUPLICATE);
						print_thermal.putExtra("trxHeaderDO", trxHeaderDO);
						print_thermal.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
						print_thermal.putExtra("str", " - Reprint");
						print_thermal.putExtra("print_type", 1);
						startActivity(print_thermal);
					}
					
				}
			});

			// For PreSales the amount block becomes INVISIBLE, overriding the GONE or VISIBLE set
			// earlier. INVISIBLE still takes up layout space.
			if (((BaseActivity)context).preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
				llAmount.setVisibility(View.INVISIBLE);
			}
			
			return row;
		}
	}
	
	/**
	 * Runs a background thread that shows the loader, then on the UI thread hides it and opens the
	 * order preview with the result request code. The lock is held only while the thread is
	 * created and started, not while it runs.
	 */
	private void moveToOrderPreview(final TrxHeaderDO objHeaderDO) {
		

		synchronized ("SYNCPRICECAL")
		{
			new Thread(new Runnable()
			{
				// Initialised when the Runnable is constructed, on the caller's thread, from
				// objHeaderDO.clone(); the preview gets this object rather than the list record.
				TrxHeaderDO trxHeaderDO =(TrxHeaderDO) objHeaderDO.clone(); 
				@Override
				public void run() {

					((BaseActivity)context).showLoader(getString(R.string.loading));
					((BaseActivity)context).runOnUiThread(new Runnable()
					{
						@Override
						public void run() {
							((BaseActivity)context).hideLoader();
							// A null clone shows a warning dialog instead of opening the preview.
							if (trxHeaderDO!=null) 
						{
								ArrayList<TrxHeaderDO> multiSalesList = new ArrayList<TrxHeaderDO>();
								// Records not in the reserved status get status 100 and the
								// collected return status before being passed on; reserved ones go
								// unchanged.
								if (
										trxHeaderDO.trxStatus!=TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_RESERVED()
										) 
								{
									trxHeaderDO.status = 100;
								  trxHeaderDO.trxStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
								}
								// The preview takes a list of headers, so the single record is
								// wrapped in a one-element list.
								multiSalesList.add(trxHeaderDO);
							Intent intent = new Intent (context, SalesmanOrderPreviewUpdated.class);
							intent.putExtra("trxHeaderDO", trxHeaderDO);
							intent.putExtra("arrTrxHeaderDOMultiSales", multiSalesList);
							intent.putExtra("mallsDetails",((BaseActivity)getActivity()).mallsDetails);
							intent.putExtra("isApprovedReturnOrder", true);
							// Started for result with the same request code the print button uses.
							startActivityForResult(intent, APPROVED_RETURN_ORDER_REQUEST);
						}
							else
								((BaseActivity)context).showCustomDialog(context, getString(R.string.warning), getString(R.string.Please_select_atleast_one_item), getString(R.string.OK), null, "");

						}
					});
				}
			}).start();
		}

	}
}
