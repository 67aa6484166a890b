/*
 * Shows load requests between vans as a list, each row with a movement code, a formatted date, a
 * status label and icon, and a coloured side bar. The list, load status and vehicle id come in
 * through the constructor and are read back from the arguments in onCreate, where the context is
 * replaced by the hosting activity. initializeControls then attaches the adapter or shows the
 * no-data text. A tap on a row opens either an editable verification screen or a read-only
 * movement detail screen, chosen by the row's source vehicle, status and type. The row code casts
 * the context to both BaseActivity and LoadRequestActivityOtherVan.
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
import com.gardania.alseer.salesman.LoadRequestActivityOtherVan;
import com.gardania.alseer.salesman.MovementDetailVTOV;
import com.gardania.alseer.salesman.VerifyItemInVehicleVTOV;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;

public class LoadRequestFragment extends Fragment {
	
	private LinearLayout llMain;
	private ListView lvOrderList;
	private TextView tvNoDataFound;
	private Context context;
	private OrderListAdapter orderListAdapter;
	private ArrayList<LoadRequestDO> vecOrderList;
	private String userCode = "";
	private String vehicleId = "";
	private int loadStatus = 0;
	private boolean isPrevoiusDayEOTNotDone;
	
	/**
	 * Sets no arguments, so onCreate skips the restore and the list stays null, which shows the
	 * no-data text.
	 */
	public LoadRequestFragment(){
		
	}

	/**
	 * The type argument is not stored. vehicleId decides which rows can open the editable screen.
	 * The list, load status and vehicle id are also kept in the arguments, so a fragment the system
	 * recreates with the empty constructor (rotation, process restore) gets them back.
	 */
	public LoadRequestFragment(Context context, int type,
			ArrayList<LoadRequestDO> vecOrderList, String userCode, int loadStatus, String vehicleId,boolean isPrevoiusDayEOTNotDone) {
		super();
		this.vecOrderList = vecOrderList;
		this.context = context;
		this.userCode = userCode;
		this.loadStatus = loadStatus;
		this.vehicleId = vehicleId;
		this.isPrevoiusDayEOTNotDone = isPrevoiusDayEOTNotDone;
		Bundle arguments = new Bundle();
		arguments.putSerializable("vecOrderList", vecOrderList);
		arguments.putInt("loadStatus", loadStatus);
		arguments.putString("vehicleId", vehicleId);
		setArguments(arguments);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Only the list, load status and vehicle id are read back; userCode and
       // isPrevoiusDayEOTNotDone are not put in the arguments.
       if (getArguments() != null) {
           // Replaces the constructor's context with the attached activity, which the adapter uses
           // for inflation and for its casts.
           context = getActivity();
           vecOrderList = (ArrayList<LoadRequestDO>) getArguments().getSerializable("vecOrderList");
           loadStatus = getArguments().getInt("loadStatus");
           vehicleId = getArguments().getString("vehicleId");
       }
    }   
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
	   
		llMain = (LinearLayout)inflater.inflate(R.layout.listview, null);
       
		initializeControls();
		
       return llMain;
    }

	private void initializeControls() {
		tvNoDataFound = (TextView) llMain.findViewById(R.id.tvNoDataFound);
		lvOrderList = (ListView) llMain.findViewById(R.id.lv);
		lvOrderList.setCacheColorHint(0);
		lvOrderList.setScrollbarFadingEnabled(true);
		
		// A null or empty list shows the no-data text. Otherwise the adapter wraps the same list
		// instance.
		if(vecOrderList!=null && vecOrderList.size()>0){
			orderListAdapter = new OrderListAdapter(vecOrderList);
			lvOrderList.setAdapter(orderListAdapter);
			tvNoDataFound.setVisibility(View.GONE);
			lvOrderList.setVisibility(View.VISIBLE);
		}else{
			tvNoDataFound.setVisibility(View.VISIBLE);
			lvOrderList.setVisibility(View.GONE);
		}
	}
		
	class OrderListAdapter extends BaseAdapter {

		private ArrayList<LoadRequestDO> vecOrderList;

		public OrderListAdapter(ArrayList<LoadRequestDO> vecOrderList) {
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
			// Returns the position itself, boxed, rather than the LoadRequestDO at that position.
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows come in through convertView, so the text, status icon and side bar
			// colour are set on every call.
			final LoadRequestDO loadRequestDO = vecOrderList.get(position);
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(context);
				convertView = inflater.inflate(R.layout.item_load_view_stock, null);
			}
			
			TextView tvCode = (TextView) convertView.findViewById(R.id.tvCode);
			TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			TextView tvQty = (TextView) convertView.findViewById(R.id.tvQty);
			ImageView ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
			ImageView sideView = (ImageView)convertView.findViewById(R.id.sideView);
			
			tvCode.setText(loadRequestDO.MovementCode);
			tvDate.setText(CalendarUtils.getFormatedDatefromStringWithTime(loadRequestDO.MovementDate));
			
			// The status string is parsed with StringUtils.getInt and picks the label, colour and
			// icon. Type 3 changes the label for 99, 1 and 2. Values not listed clear the label and icon.
			switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {
			
			case 99:
				if(StringUtils.getInt(loadRequestDO.MovementType) == 3){
					tvQty.setText("Approved by Salesman");
				}else{
					tvQty.setText("Approved");
				}
				tvQty.setTextColor(getResources().getColor(R.color.greenText));
				ivStatus.setBackgroundResource(R.drawable.success);
				break;

			case -13:
				tvQty.setText("Rejected");
				tvQty.setTextColor(getResources().getColor(R.color.red_dark));
				ivStatus.setBackgroundResource(R.drawable.failure);
				break;
			case 1:
				if(StringUtils.getInt(loadRequestDO.MovementType) == 3){
					tvQty.setText(getString(R.string.Requested));
				}else{
					tvQty.setText(getString(R.string.Saved));
				}
				tvQty.setTextColor(getResources().getColor(R.color.red_dark));
				ivStatus.setBackgroundResource(R.drawable.failure);
				break;
				
			// Example: MovementStatus 2 with MovementType 3 shows Approved by Supervisor in green
			// but keeps the failure icon. With any other type it shows Requested in red.
			case 2:
				if(StringUtils.getInt(loadRequestDO.MovementType) == 3){
					tvQty.setText("Approved by Supervisor");
					tvQty.setTextColor(getResources().getColor(R.color.greenText));
				}else{
					tvQty.setText("Requested");
					tvQty.setTextColor(getResources().getColor(R.color.red_dark));
				}
				ivStatus.setBackgroundResource(R.drawable.failure);
				break;
				
			case 100:
				tvQty.setText("Received");
				tvQty.setTextColor(getResources().getColor(R.color.green));
				ivStatus.setBackgroundResource(R.drawable.success);
				break;
				
			case 101:
				tvQty.setText("Processed");
				tvQty.setTextColor(getResources().getColor(R.color.greenText));
				ivStatus.setBackgroundResource(R.drawable.success);
				break;
				
				
			default:
				tvQty.setText("");
				ivStatus.setBackgroundResource(0);
				break;
			}
			
			// Only a Status of N, ignoring case and surrounding spaces, gives the pending colour;
			// null or any other value gives the delivered colour.
			if(loadRequestDO.Status != null && loadRequestDO.Status.trim().equalsIgnoreCase("N")){
				sideView.setBackgroundColor(getResources().getColor(R.color.status_pending));
			}else{
				sideView.setBackgroundColor(getResources().getColor(R.color.status_delievered));
			}
			
			sideView.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					// SourceVehicleCode must be non-null, since equalsIgnoreCase is called on it.
					// Example: source V1, vehicleId v1, status 2 and type 3 open the editable
					// verification screen with request code 1111, and any other combination opens
					// the read-only movement detail screen.
					if(loadRequestDO.SourceVehicleCode.equalsIgnoreCase(vehicleId)){
						if(StringUtils.getInt(loadRequestDO.MovementStatus) == 2 && StringUtils.getInt(loadRequestDO.MovementType) == 3){
							Intent intent = new Intent(context, VerifyItemInVehicleVTOV.class);
							intent.putExtra("movementId", loadRequestDO.MovementCode);
							intent.putExtra("movementType", loadRequestDO.MovementType);
							intent.putExtra("movementStatus", loadRequestDO.MovementStatus);
							intent.putExtra("SourceVehicleCode", loadRequestDO.SourceVehicleCode);
							intent.putExtra("DestinationVehicleCode", loadRequestDO.DestinationVehicleCode);
							intent.putExtra("WHCode", loadRequestDO.WHCode);
							intent.putExtra("MovementSubType", loadRequestDO.MovementSubType);
							intent.putExtra("isEditable", true);
							intent.putExtra("isMenu", false);
							startActivityForResult(intent, 1111);
						}else{
							Intent intent = new Intent(context, MovementDetailVTOV.class);
							// load_type comes from the hosting LoadRequestActivityOtherVan, so the
							// context must be that activity.
							intent.putExtra("load_type", ((LoadRequestActivityOtherVan)context).load_type);
							intent.putExtra("object", loadRequestDO);
							intent.putExtra("loadStatus", loadStatus);
							intent.putExtra("isEditable", false);
							startActivity(intent);
						}
					}else{
						Intent intent = new Intent(context, MovementDetailVTOV.class);
						intent.putExtra("load_type", ((LoadRequestActivityOtherVan)context).load_type);
						intent.putExtra("object", loadRequestDO);
						intent.putExtra("loadStatus", loadStatus);
						intent.putExtra("isEditable", false);
						startActivity(intent);
					}
				}
			});
			
			((BaseActivity)context).setTypeFaceRobotoNormal((ViewGroup)convertView);
			// The normal Roboto typeface is applied to the whole row first, so these three text
			// views must be set afterwards for the semibold face to stay.
			tvCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvDate.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
}
