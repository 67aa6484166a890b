/*
 * Shows a list of visibility headers, one row per header, with a date, a number, the site name, an
 * amount that depends on status and a coloured side bar. The list and currency code come in
 * through the constructor. onCreateView inflates the layout, and initializeControls either
 * attaches an OrderListAdapter or shows the no-data text. A tap on a row opens an update screen or
 * a detail screen depending on status, and the print area opens the detail screen. The delete area
 * asks the hosting BaseActivity to show a cancel dialog with the row's visibility id. Both the
 * context passed in and the hosting activity are cast to BaseActivity.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.VisibilityDetailActivity;
import com.gardania.alseer.salesman.VisibilityUpdateActivity;
import com.gardania.alseer.salesman.dataobject.VisibilityDetailsDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class ListVisibilityFragment extends Fragment {
 
	private LinearLayout llMain;
	private LinearLayout ll_order_type;
	private int trxStatus = -1;
	private final int NONE = -1;
	private ListView lvOrderList;
	/**
	 * Visibility id of the row whose delete area was last tapped; it is set just before the cancel
	 * dialog is shown.
	 */
	private String visibilityID = "";
	private TextView tvNoDataFound;
	private Context context;
	private OrderListAdapter orderListAdapter;
	private String curencyCode ="";
	private Vector<VisibilityHeaderDO> vecOrderList;
	private Vector<VisibilityDetailsDO> vecOrderListTemp;
	/**
	 * Set in initializeControls to the visibilitystatus of the first row, not from the
	 * constructor's type argument.
	 */
	private int type;
	
	/**
	 * Leaves the list and context null, so initializeControls shows the no-data text and no
	 * adapter is created.
	 */
	public ListVisibilityFragment(){
		
	}
 
		
	/**
	 * The type argument is not stored. The list is held by reference, so the fragment and the
	 * adapter share the caller's Vector.
	 */
	public ListVisibilityFragment(Context context, int type,
			Vector<VisibilityHeaderDO> vecOrderList ,int trxStatus, String curencyCode) {
		super();
		this.vecOrderList = vecOrderList;
		this.context = context;
		this.trxStatus = trxStatus;
		this.curencyCode = curencyCode;
	}
	
	
	
	public ListVisibilityFragment(Context context, int type,
			Vector<VisibilityHeaderDO> vecOrderList ,String curencyCode) {
		super();
		this.vecOrderList = vecOrderList;
		this.context = context;
		this.curencyCode = curencyCode;
	}
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
    }   
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
	   
		// The layout is inflated without a parent, so container layout parameters are not applied,
		// and its root must be a LinearLayout for the cast to work.
		llMain = (LinearLayout)inflater.inflate(R.layout.listview, null);
       
		initializeControls();
		
       return llMain;
    }

	private void initializeControls() {
		tvNoDataFound = (TextView) llMain.findViewById(R.id.tvNoDataFound);
		lvOrderList = (ListView) llMain.findViewById(R.id.lv);
	ll_order_type = (LinearLayout)llMain.findViewById(R.id.ll_order_type);

		lvOrderList.setCacheColorHint(0);
		lvOrderList.setScrollbarFadingEnabled(true);

		
		// The order-type strip of the shared listview layout is always hidden on this screen.
		ll_order_type.setVisibility(View.GONE);

		// A null or empty list shows the no-data text instead of the list. Otherwise the adapter
		// wraps the same list instance the fragment holds.
		if(vecOrderList!=null && vecOrderList.size()>0){
			type = vecOrderList.get(0).visibilitystatus;
			orderListAdapter = new OrderListAdapter(vecOrderList);
			lvOrderList.setAdapter(orderListAdapter);
			tvNoDataFound.setVisibility(View.GONE);
			lvOrderList.setVisibility(View.VISIBLE);
		}else{
			tvNoDataFound.setVisibility(View.VISIBLE);
			lvOrderList.setVisibility(View.GONE);
		}
	}
		
		
	
	public class OrderListAdapter extends BaseAdapter {

		private Vector<VisibilityHeaderDO> vecOrderList;

		public OrderListAdapter(Vector<VisibilityHeaderDO> vecOrderList) {
			this.vecOrderList = vecOrderList;
		}

		public int getCount() {
			if (vecOrderList!=null && vecOrderList.size()>0) {
				return vecOrderList.size();
			
			}
			return 0;
		}
		
		@Override
		public Object getItem(int i) {
			// Returns the position itself, boxed, rather than the header at that position.
			return i;
		}

		/**
		 * Swaps in a new list and toggles the fragment's list and no-data views. The list must be
		 * non-null, because size() is called on it, and the fragment's views must already exist.
		 */
		public void refresh( Vector<VisibilityHeaderDO> vecOrderList){

			this.vecOrderList = vecOrderList;
			if(this.vecOrderList.size()>0){
				
				tvNoDataFound.setVisibility(View.GONE);
				lvOrderList.setVisibility(View.VISIBLE);
			}else{
				tvNoDataFound.setVisibility(View.VISIBLE);
				lvOrderList.setVisibility(View.GONE);
			}
			
			notifyDataSetChanged();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled through convertView, so each view touched below, including
			// its visibility, is set on every call to avoid showing state left over from another
			// row.
			final VisibilityHeaderDO visibilityHeaderDO = vecOrderList.get(position);
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(context);
				convertView = inflater.inflate(R.layout.delivery_status_list_item, null);
			}
			
			TextView tvJournyeDate = (TextView) convertView.findViewById(R.id.tvJournyeDate);
			TextView tvJournyeDateYear = (TextView) convertView.findViewById(R.id.tvJournyeDateYear);
			LinearLayout llDelete = (LinearLayout) convertView.findViewById(R.id.llDelete);
			TextView tvOrderNo = (TextView)convertView.findViewById(R.id.tvOrderNo);
			TextView tvCustomerName = (TextView)convertView.findViewById(R.id.tvCustomerName);
			TextView tvCustomerLocation = (TextView)convertView.findViewById(R.id.tvCustomerLocation);
			TextView tvStatus = (TextView)convertView.findViewById(R.id.tvStatus);
			ImageView ivDelete = (ImageView)convertView.findViewById(R.id.ivDelete);
			TextView tvCustomerPrice = (TextView)convertView.findViewById(R.id.tvCustomerPrice);
			TextView tvCustomerPriceUnit = (TextView)convertView.findViewById(R.id.tvCustomerPriceUnit);
			ImageView sideView = (ImageView)convertView.findViewById(R.id.sideView);
			TextView  tvOrderType = (TextView)convertView.findViewById(R.id.tvOrderType);
			TextView  tvAmontName = convertView.findViewById(R.id.tvAmontName);
			LinearLayout  llPrint = convertView.findViewById(R.id.llPrint);
			tvAmontName.setText("Item Amount");
				tvStatus.setVisibility(View.GONE);
			// The formatted date must contain the separator zz. The part before it goes to the
			// first date view and the part after it to the second, and a string without the
			// separator throws on index 1.
			String[] requiredDate = CalendarUtils.getRequiredDateFormat(visibilityHeaderDO.CreatedOn).split("zz");
			tvJournyeDate.setText(requiredDate[0]);
			tvJournyeDateYear.setText(requiredDate[1]);
			tvOrderNo.setText("Visibility No.: "+ visibilityHeaderDO.visibilityid);
							tvCustomerPriceUnit.setVisibility(View.VISIBLE);
				tvCustomerPriceUnit.setText(curencyCode);
			
					tvOrderType.setVisibility(View.GONE);
					// The amount depends on status: approved sums AppAmt, pending sums ReqAmt,
					// cancelled uses the fallback below, and any other status sums ExeAmt.
					double amt = 0;
			Double appAmount =0.0,ReqAmt=0.0;
			if(visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()){
				llDelete.setVisibility(View.VISIBLE);
				for (VisibilityDetailsDO visibilityDetailsDO : visibilityHeaderDO.vecsDetails) {
					amt = amt + visibilityDetailsDO.AppAmt;

				}

			}
			else if(visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_PENDING()){
				llDelete.setVisibility(View.VISIBLE);
				for (VisibilityDetailsDO visibilityDetailsDO : visibilityHeaderDO.vecsDetails) {
					amt = amt + visibilityDetailsDO.ReqAmt;

				}
			}
			else if(visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED()){
				llDelete.setVisibility(View.VISIBLE);
				// Example: two cancelled lines with ExeAmt 0 and 0, AppAmt 30 and 10, and ReqAmt
				// 50 and 20 give amt 0, appAmount 40 and ReqAmt 70, so 40 is shown. A zero or
				// negative executed total falls through to the next choice.
				for (VisibilityDetailsDO visibilityDetailsDO : visibilityHeaderDO.vecsDetails) {
					amt = amt + visibilityDetailsDO.ExeAmt;
					appAmount = appAmount + visibilityDetailsDO.AppAmt;
					ReqAmt = ReqAmt + visibilityDetailsDO.ReqAmt;
				}
				// Prefer executed amount, then approved, then requested
				if(amt > 0){
					amt = amt;
				}else if(appAmount > 0){
					amt = appAmount;
				}else {
					amt = ReqAmt;
				}

			}
			else{
				// Among the remaining statuses, only saved keeps the delete area visible.
				if(visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_SAVED()){
					llDelete.setVisibility(View.VISIBLE);
				} else{
					llDelete.setVisibility(View.GONE);
				}
				for (VisibilityDetailsDO visibilityDetailsDO : visibilityHeaderDO.vecsDetails) {
					amt = amt + visibilityDetailsDO.ExeAmt;

				}
			}

		// Formatted with the decimal format of the context, which must be a BaseActivity.
		tvCustomerPrice.setText(((BaseActivity)context).decimalFormat.format(amt));
			
			// Reset to visible first, because the else branch below can make the bar invisible on
			// a recycled row.
			sideView.setVisibility(View.VISIBLE);
			if(visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()){
				sideView.setBackgroundColor(getActivity().getResources().getColor(R.color.status_delievered));
			}else{
				// For rows that are not approved, the status field picks the colour rather than
				// visibilitystatus: 0 gives pending, 1 gives delivered, and any other value hides
				// the bar.
				if(visibilityHeaderDO.status == 0){
					sideView.setBackgroundColor(getActivity().getResources().getColor(R.color.status_pending));
				}else if(visibilityHeaderDO.status == 1){
					sideView.setBackgroundColor(getActivity().getResources().getColor(R.color.status_delievered));
				}else{
					sideView.setVisibility(View.INVISIBLE);
				}
			}
			
			tvCustomerName.setVisibility(View.GONE);
			tvCustomerLocation.setText(""+ ((BaseActivity)getActivity()).mallsDetails.siteName );
			// The tags carry what the click listeners read back: the delete area holds the id
			// string and the print area holds the header object.
			llDelete.setTag(visibilityHeaderDO.visibilityid);
			llPrint.setTag(visibilityHeaderDO);
			
			// The header is stored under a keyed tag so that the row listener can read it back
			// from the tapped view.
			convertView.setTag(R.string.key_details,visibilityHeaderDO);
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					VisibilityHeaderDO visibilityHeaderDO = (VisibilityHeaderDO)v.getTag(R.string.key_details);
					Intent intent =null;

					// Approved and saved rows open the update screen, and every other status opens
					// the detail screen. Both screens get the header and the hosting activity's
					// mallsDetails.
					if(visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()  || visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_SAVED()){
						intent = new Intent(context, VisibilityUpdateActivity.class);
					}else {
						intent = new Intent(context, VisibilityDetailActivity.class);
					}
					intent.putExtra("visibilityDetailsDO", visibilityHeaderDO);
					intent.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
					startActivityForResult(intent,0);
				}
			});

			// The delete icon is hidden only for collected and credit-note rows; the visibility of
			// the delete area itself was set earlier in the amount branches.
			if (visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_COLLECTED() || visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CREDIT_NOTE() ) {
				ivDelete.setVisibility(View.GONE);
			} else  {
				ivDelete.setVisibility(View.VISIBLE);
			}
			
			if(visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()){
				llPrint.setVisibility(View.VISIBLE);
			}else{
				llPrint.setVisibility(View.GONE);
			}
			llPrint.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					VisibilityHeaderDO visibilityHeaderDO = (VisibilityHeaderDO)v.getTag();
					Intent intent =null;

					intent = new Intent(context, VisibilityDetailActivity.class);

					intent.putExtra("visibilityDetailsDO", visibilityHeaderDO);
					intent.putExtra("mallsDetails", ((BaseActivity)getActivity()).mallsDetails);
					startActivityForResult(intent,0);
				}
			});

			// Stores the tapped id in the fragment field, then asks the BaseActivity to show a
			// confirm dialog tagged cancelorder with that id. What happens on confirm is handled
			// by the activity.
			llDelete.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					visibilityID = (String)v.getTag();
					((BaseActivity)context).showCustomDialog(ListVisibilityFragment.this.getActivity(), ""+getString(R.string.cancel_visibility_approval), 
							""+ getString(R.string.do_you_want_to_cancel_visibility_approval), 
							""+ getString(R.string.OK), 
							""+ getString(R.string.cancel), 
							"cancelorder", visibilityID);
				}
			});
			
			((BaseActivity)context).setTypeFaceRobotoBold((ViewGroup)convertView);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
}
