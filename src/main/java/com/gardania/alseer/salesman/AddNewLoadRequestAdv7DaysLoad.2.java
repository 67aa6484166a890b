package com.gardania.alseer.salesman;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for building, submitting or verifying a van load or unload request. Its layout is
 * inflated into the base activity's body, and its behaviour is driven by the flags read from the
 * launching intent.
 */
public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity{
	private LinearLayout llLoadRequest, ll_search;
	private Button  btnVerify, btnSubmit, btnDateselection, btnRefresh;
	private Button btnAddItem;
	private Button btnPrint;
	private Button btnScan;
	private ImageView ivSearchCross,ivCheckAllItems;
	private EditText etSearch;
	private ListView lvItems;
	private LoadRequestDO loadRequestDO;
	private ItemListAdapter ordersheetadapter;
	private ArrayList<VanLoadDO> vecOrdProduct,vecVanLoadTemp;
	private int load_type = -1,listScrollState;
	private TextView tvSAPNOTitle,tvSAPMessageTitle,tvSAPMessage,tvPageTitle;
	private RelativeLayout rlWareHouse;
	private boolean isEditable = true,isSalable= false,isUnload=false,isFromLoad=false;
    private boolean isFromEndorsement = false;
	private String dateFormatforOrder;
    private boolean isRefreshClicked;

	@Override
	public void initialize() {
		llLoadRequest=(LinearLayout)inflater.inflate(R.layout.add_stock_inventory_new, null);
		llBody.addView(llLoadRequest, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (getIntent().getExtras() != null) {
			// getInt returns 0 when the key is absent, so load_type leaves -1 whenever any extras
			// are present.
			load_type = getIntent().getExtras().getInt("load_type");
			loadRequestDO = (LoadRequestDO)getIntent().getExtras().get("object");
			// Each boolean flag is overridden only when its key is present, so callers can pass
			// just the flags they need.
			if(getIntent().getExtras().containsKey("isEditable"))
			isEditable = getIntent().getExtras().getBoolean("isEditable");
			if(getIntent().getExtras().containsKey("isSalable"))
			isSalable = getIntent().getExtras().getBoolean("isSalable");
			if(getIntent().getExtras().containsKey("isUnload"))
			isUnload = getIntent().getExtras().getBoolean("isUnload");
			if(getIntent().getExtras().containsKey("isFromLoad"))
			isFromLoad = getIntent().getExtras().getBoolean("isFromLoad");
            if(getIntent().getExtras().containsKey("isFromEndorsement"))
            isFromEndorsement= getIntent().getExtras().getBoolean("isFromEndorsement");
			if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))){
				deliveryDate = "";
			} else if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.MovementDate)) {
				// Keeps only the text before the first "T", which is the date part of the movement
				// timestamp.
				deliveryDate = loadRequestDO.MovementDate.split("T")[0];
			}
		}
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		// deliveryDate is reassigned here to tomorrow's date part whether or not either branch
		// above set it.
		deliveryDate = CalendarUtils.getSetDateTime(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).split("T")[0];
		intializeControls();
		ll_search.setVisibility(View.GONE);
		loadData();
		lvItems.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The last scroll state is kept in a field so other code can check whether the
				// list is still moving.
				listScrollState = scrollState;
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isRefreshClicked = true;
				loadRequestStatus();
			}
		});
		btnPrint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(vecOrdProduct != null && vecOrdProduct.size() > 0){
					Intent intent = new Intent(AddNewLoadRequestAdv7DaysLoad.this,PrinterConnector.class);
					intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
					intent.putExtra("movementId", loadRequestDO.MovementCode);
					// Only status "99" sends isCollected as false. A null or any other status
					// sends true.
					if (loadRequestDO.MovementStatus != null
								&& loadRequestDO.MovementStatus.equalsIgnoreCase("99"))
						intent.putExtra("isCollected",false);
					else
						intent.putExtra("isCollected",true);
					intent.putExtra("isUnload", isUnload);
					startActivity(intent);
				}
			}
		});
		btnVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                isRefreshClicked = false;
				// The Verify button acts by its current label, compared case-insensitively.
				// Changing the label text changes which branch runs.
				if(btnVerify.getText().toString().equalsIgnoreCase("Refresh")){
					loadRequestStatus();
				}else if(btnVerify.getText().toString().equalsIgnoreCase("Submit")){
					insertUpdateRequest(vecOrdProduct);
				} else if(btnVerify.getText().toString().equalsIgnoreCase("Continue")) {
					boolean isContinue=false;
					if(isUnload){
						// Only unload requests check stock before continuing. A failed check asks
						// for confirmation under the "vanunload" dialog tag.
						isContinue = checkItemAvailability();
					}else{
						isContinue = true;
					}
					if(isContinue){
						loadRequestStatus();
						if (customDialog != null && customDialog.isShowing())
							customDialog.dismiss();
						Intent intent=new Intent(AddNewLoadRequestAdv7DaysLoad.this, VerifyItemInVehicle.class);
						intent.putExtra("movementId", loadRequestDO.MovementCode);
						intent.putExtra("movementType", loadRequestDO.MovementType);
						intent.putExtra("isMenu", false);
						intent.putExtra("isUnload", isUnload);
						intent.putExtra("loadRequestDO", loadRequestDO);
						// Request code 1111 identifies this launch when its result comes back.
						startActivityForResult(intent, 1111);	
					}else{
						if (customDialog != null && customDialog.isShowing())
							customDialog.dismiss();
						showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.alert),
								getString(R.string.unload_requested)+"\n "+
										unloadMessage +"  \n "
										+getString(R.string.in_your_inventory)+" \n "
										+getString(R.string.Do_you_want_to_continue)+" \n"
								,getString(R.string.Yes), getString(R.string.No),"vanunload");
					}
				}else if(btnVerify.getText().toString().equalsIgnoreCase("Finish")){
					finish();
				}
				else if(load_type==AppConstants.UNLOAD_STOCK){
					// Checked items are gathered off the UI thread into the vecChecked field, and
					// the dialogs are shown back on the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							vecChecked = getCheckedItem(vecOrdProduct);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(vecChecked != null && vecChecked.size() > 0){
										if(validateItems(vecChecked))
											showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
													""+getString(R.string.do_you_want_to_submit_unload_request),""
													+getString(R.string.Yes), ""+getString(R.string.No),"unload_req");
										else
											showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
													""+getString(R.string.Please_select_atleast_one_item),""
													+getString(R.string.OK),null,"");
									}else
										showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
												""+getString(R.string.Please_select_atleast_one_unload_request),""
												+getString(R.string.OK),null,"");
								}
							});
						}
					}).start();
				}else if(vecOrdProduct != null && vecOrdProduct.size() > 0){
					if(validateItems(vecOrdProduct))
						insertUpdateRequest(vecOrdProduct);
					else
						showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
								""+getString(R.string.Please_select_atleast_one_item),""
								+getString(R.string.OK),null,"");
				}
				else if(load_type == AppConstants.LOAD_STOCK){
					showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
							""+getString(R.string.Please_select_atleast_one_load_request),""
							+getString(R.string.OK),null,"");
				}
				else
					showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
							""+getString(R.string.Please_select_atleast_one_unload_request),""
							+getString(R.string.OK),null,"");
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Guards against double taps. The flag and button are reset 800 ms after every
				 // tap, even if the submission is still in progress.
				 if (!isFinalizeClicked) {
	                    isFinalizeClicked = true;
	                    btnSubmit.setClickable(false);
	                    btnSubmit.setEnabled(false);
						if (deliveryDate != null && !TextUtils.isEmpty(deliveryDate)) {
							if (validateItems(vecOrdProduct)) {
								// A request opened from load with no movement status is new and
								// gets inserted. Every other request updates the existing pick
								// list.
								if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus)))
									insertUpdateRequest(vecOrdProduct);
								else
									updatePickList(vecOrdProduct);
							} else {
								showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning),
										"" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK), null, "");
							}
						} else {
								showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning),
										"" + getString(R.string.Please_select_DeliveryDate), "" + getString(R.string.OK), null, "");
						}
	                }
				 new Handler().postDelayed(new Runnable() {
	                    @Override
	                    public void run() {
	                        isFinalizeClicked = false;
	                        btnSubmit.setClickable(true);
	                        btnSubmit.setEnabled(true);
	                    }
	                }, 800);
            }
        });
		
		// Keeps the list non-null for the click handlers if loadData left it unset.
		if(vecOrdProduct==null)
			vecOrdProduct = new ArrayList<VanLoadDO>();
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);

		vecVanLoadTemp = new ArrayList<VanLoadDO>();
		etSearch.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(!TextUtils.isEmpty(s)) {
				ivSearchCross.setVisibility(View.VISIBLE);
			}else {
				ivSearchCross.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Filtered results replace the temp list, and the adapter's cached view is cleared
			// before it is redrawn.
			vecVanLoadTemp = searchUnloadItems(s.toString());
			if(ordersheetadapter != null) {
				ordersheetadapter.view = null;
				ordersheetadapter.refreshList(vecVanLoadTemp);
			}
		}
	});

		rlWareHouse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWareHouseSelector();
			}
		});

		btnAddItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddNewSkuPopUp();
			}
		});
		
		// The view tag holds the toggle state, either "unchecked" or "checked", and it flips on
		// every tap.
		ivCheckAllItems.setTag("unchecked");
		ivCheckAllItems.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				showLoader(""+getString(R.string.please_wait));
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(v.getTag().toString().equalsIgnoreCase("unchecked")){
							v.setTag("checked");
							// The drawable id is kept in a field so the UI-thread runnable can
							// apply it after the background loop.
							resource = R.drawable.checkbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++)
								vecOrdProduct.get(i).itemChecked = true;
						}else{
							v.setTag("unchecked");
							resource = R.drawable.uncheckbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++)
								vecOrdProduct.get(i).itemChecked=false;
						}
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								hideLoader();
								((ImageView)v).setImageResource(resource);
								ordersheetadapter.refreshList(vecOrdProduct);
							}
						});
						
					}
				}).start();
				
				
			}
		});
		
		tvSAPMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadRequestDO != null
						&& !TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
					showSAPMessageDetails(loadRequestDO.PushMessage);
				}
			}
		});
		setTypeFaceRobotoNormal(llLoadRequest);
		
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnScan.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnVerify.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSAPNOTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSAPMessageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		
		dateFormatforOrder = CalendarUtils.getCurrentDateTime();
		btnDateselection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // Endorsement flows use their own date picker.
                if(isFromEndorsement)
                    showDatePickerDialogEndorsement();
                else
				    showDatePickerDialog();
			}
		});
	}
	
	private boolean isFinalizeClicked;
	private String deliveryDate;
	private int resource = -1;
	private ArrayList<VanLoadDO> vecChecked;
	private String unloadMessage;
	
}
