package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.SuggestedLoadQtyDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AddNewLoadRequestMultiUOM extends BaseActivity{

	public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails;
	boolean isValidEntry;
	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
	private String dateFormatforOrder;
	private String deliveryDate;
	private Dialog dialogDetails;
	private TextView tvDeliverySelectedDate;
	private boolean isNormalLoadReq = false;
	private boolean isEmergencyLoadReq = false;
	public LinkedHashMap<String, SuggestedLoadQtyDO> hmRecomendedLoadDetails;
	private PopupWindow storeQuantityPopup;
	private LinearLayout llLoadRequest;
	View globalView;

	/**
	 * Factors are keyed by ItemCode concatenated with the UOM. A missing key or a zero
	 * eaConversion zeroes both quantities, so an unknown unit never yields a sellable amount.
	 */
	private void setVanQuantity(VanLoadDO vldo, TextView tvLoadQty){
		if(hmUomFactor != null && hmUomFactor.containsKey(vldo.ItemCode+vldo.selectedUOM)){
			UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode+vldo.selectedUOM);
			if(uomcfdo != null && uomcfdo.eaConversion != 0){
				float qty = vldo.UOMQuantity*uomcfdo.eaConversion;
				tvLoadQty.setText(""+qty);
				vldo.SellableQuantity = qty;
			}else if(uomcfdo != null && uomcfdo.eaConversion == 0){
				vldo.SellableQuantity = 0;
				vldo.UOMQuantity = 0;
				tvLoadQty.setText("0");
			}else{
				vldo.SellableQuantity = vldo.UOMQuantity;
				tvLoadQty.setText(""+(int)vldo.UOMQuantity);
			}
		}else{
			vldo.SellableQuantity = 0;
			vldo.UOMQuantity = 0;
			tvLoadQty.setText("0");
		}
	}

	private void showSAPMessageDetails(String customText) {
		if (dialogDetails != null && dialogDetails.isShowing()){
			dialogDetails.dismiss();
		}
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.sapmessagepopup, null);
		LinearLayout llHeader= (LinearLayout)layout.findViewById(R.id.llHeader);
		Button btnClose = (Button) layout.findViewById(R.id.btnClose);
		TextView tvSapMessage = (TextView)layout.findViewById(R.id.tvsapMessage);
		tvSapMessage.setMovementMethod(new ScrollingMovementMethod());
		// Only the literal two characters backslash-n are replaced here, not real line breaks.
		String res =customText.replace("<br/>"," ");
		String res2=res.replace("\\n", " ");
		res2=res2.trim();
		tvSapMessage.setText(res2);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogDetails != null) {
					dialogDetails.dismiss();
				}
			}
		});
		dialogDetails= new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int deviceWidth = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800);
		int deviceHeight = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200);
		// The dialog is 200 px narrower and 600 px shorter than the stored display size; with the
		// defaults 800x1200 that gives 600x600.
		int w = deviceWidth-200;
		int h = deviceHeight-600;		
		dialogDetails.addContentView(layout , new LayoutParams(w,h));
		dialogDetails.show();
		setTypeFaceRobotoNormal(layout);
		setTypeFaceRobotoBold(llHeader);
	}	
	
	private void showDatePickerDialog() {
		final Calendar c = Calendar.getInstance();
		int d = 0;
		c.add(Calendar.DATE, d);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and show it
		datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month,
										  int day) {
						if (validateSelectedDateWithCurrentDate(year, month, day)) {
							dateFormatforOrder = day + "-" + (month + 1) + "-"
                                    + year;
							dateFormatforOrder = CalendarUtils
									.getMonthFormatedDate(dateFormatforOrder);
							deliveryDate = CalendarUtils.getSetDateTime(year, month,day);
							tvDeliverySelectedDate
									.setText(dateFormatforOrder + "");
						}
					}
				}, year, month, day);
		datePicker.show();
	}

	private void showDatePickerDialogEndorsement() {
		final Calendar c = Calendar.getInstance();
		// The endorsement picker opens on tomorrow, while the normal picker opens on today.
		int d = 1;
		c.add(Calendar.DATE, d);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and show it
		datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month,
										  int day) {
						// Both checks must pass, so only a date at least 7 days after the order
						// post date is taken.
						if (validateSelectedDate(year, month, day))
							if (validateSelectedDate_withDiff7(year, month,
									day)) {
								deliveryDate = CalendarUtils.getSetDateTime(
										year, month, day);
								tvDeliverySelectedDate.setText(deliveryDate);
							}

					}
				}, year, month, day);
		datePicker.show();
	}

	private boolean validateSelectedDate(int year, int month, int day){
		boolean valid = false;
		Date getOrderPostDate = CalendarUtils.getOrderPostDate();
		Date getSetDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                getOrderPostDate, getSetDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);

		if (dateDiff < 0) {
			showCustomDialog(this, "Alert",getResources().getString(R.string.order_date_cant_be_equal_to_previous_to_current_date),getString(R.string.OK), null, "deliverydate");
			valid = false;
		} else {
			// Each validator clears deliveryDate before the caller sets it, so a rejected pick
			// never leaves an old date behind.
			deliveryDate="";
			valid = true;
		}

		return valid;
	}
	private boolean validateSelectedDateWithCurrentDate(int year, int month, int day){
		boolean valid = false;
		Date getOrderPostDate = CalendarUtils.getOrderPostDate();
		Date getSetDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(getOrderPostDate, getSetDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);

		// An emergency request accepts only the post date itself (a difference of 0 days). A
		// normal request rejects past dates, and with neither flag set any date passes.
		if(isEmergencyLoadReq){
			if (dateDiff >= 0 && dateDiff <=0) {
				deliveryDate="";
				valid = true;
			}else{
				showCustomDialog(this, "Alert",getResources().getString(R.string.sud_be_current_date),getString(R.string.OK), null, "deliverydate");
				valid = false;
			}

		}else if (isNormalLoadReq) {
			if (dateDiff < 0) {
				showCustomDialog(this, "Alert",getResources().getString(R.string.invalid_cheque_date_you_cannot_select_past_date_as_delivery_date),getString(R.string.OK), null, "deliverydate");
				valid = false;
			}else{
				deliveryDate="";
				valid = true;
			}
		}else{
			deliveryDate="";
			valid = true;
		}
		return valid;
	}

	private boolean validateSelectedDate_withDiffTwo(int year, int month,
			int day) {
		boolean valid = false;
		Date getOrderPostDate = CalendarUtils.getOrderPostDate();
		Date getSetDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                getOrderPostDate, getSetDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);

		// Accepts the post date and up to 2 days after it.
		if (dateDiff < 0 || dateDiff > 2) {
			showCustomDialog(this, "Alert",getResources().getString(R.string.order_date_cant_be_previous_to_current_date),getString(R.string.OK), null, "deliverydate");
			valid = false;
		} else {
			deliveryDate="";
			valid = true;
		}
		return valid;
	}
	
	private boolean validateSelectedDate_withDiff7(int year, int month,
			int day) {
		boolean valid = false;
		Date getOrderPostDate = CalendarUtils.getOrderPostDate();
		Date getSetDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                getOrderPostDate, getSetDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);

		// Only a difference of 7 days or more passes.
		if (dateDiff < 0 || dateDiff < 7) {
			showCustomDialog(this, "Alert",getResources().getString(R.string.Delivery_date_should_be_7_days_advance),getString(R.string.OK), null, "deliverydate");
			valid = false;
		} else {
			deliveryDate="";
			valid = true;
		}
		return valid;
	}

	@Override
	public void onButtonYesClick(String from, String message) {
		// Closing a date alert also clears any pending delivery date.
		if(from.equalsIgnoreCase("deliverydate")){
			deliveryDate="";
		}
		super.onButtonYesClick(from, message);
	}
	
	@Override
	public void onButtonYesClick(String from, Object object) {
		// Accepting the excess load commits the temp totals and writes them into the field saved
		// by showUOMWiseQuantityEnterPopup. globalView must still hold that CustomEditText here.
		if(from.equalsIgnoreCase("EXCESS_LOAD")){
			if(object != null && object instanceof VanLoadDO){
				VanLoadDO futuredo = (VanLoadDO) object;
				storeQuantityPopup.dismiss();
				futuredo.totalQty = futuredo.temptotalQty;
				futuredo.roundedQty = futuredo.tempRoundedQty;
				((CustomEditText)globalView).setText(""+futuredo.roundedQty);
				globalView = null;


			}
		}
	}
	
	@Override
	public void onButtonNoClick(String from, Object object) {
		if(from.equalsIgnoreCase("EXCESS_LOAD")){
			if(object != null && object instanceof VanLoadDO){
				VanLoadDO futuredo = (VanLoadDO) object;
			}
		}
	}
           

	public AddNewLoadRequestMultiUOM getActivityFromWeakReference() {
		WeakReference<AddNewLoadRequestMultiUOM> weakReference = new WeakReference<AddNewLoadRequestMultiUOM>(this);
		AddNewLoadRequestMultiUOM storeSelectionActivity = weakReference.get();
		return storeSelectionActivity;
	}	

	public void showUOMWiseQuantityEnterPopup(final VanLoadDO trxDetailsDO, final CustomEditText tvStoreQty){
		// Kept so the EXCESS_LOAD confirmation can write the accepted quantity back into this
		// field.
		globalView = tvStoreQty;
		if(storeQuantityPopup != null && storeQuantityPopup.isShowing()){
			storeQuantityPopup.dismiss();
		}
		storeQuantityPopup = new PopupWindow(this);

		View popUpView = inflater.inflate(R.layout.enter_uom_wise_quantity_popup, null); // inflating popup layout
		storeQuantityPopup = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true); // Creation of popup
		storeQuantityPopup.setOutsideTouchable(false);
		ListView lvPromotions = (ListView) popUpView.findViewById(R.id.lv_promotions);
		TextView tvNoDataFound = (TextView) popUpView.findViewById(R.id.tvNoDataFound);
		TextView tvItemCode = (TextView) popUpView.findViewById(R.id.tvItemCode);
		TextView tvDescription = (TextView) popUpView.findViewById(R.id.tvDescription);
		TextView tvWastageQty = (TextView) popUpView.findViewById(R.id.tvWastageQty);
		TextView tvOrderQty = (TextView) popUpView.findViewById(R.id.tvOrderQty);
		TextView tvPrice = (TextView) popUpView.findViewById(R.id.tvPrice);
		Button btnNoPopup = (Button) popUpView.findViewById(R.id.btnNoPopup);
		Button btnYesPopup = (Button) popUpView.findViewById(R.id.btnYesPopup);
		
		lvPromotions.setCacheColorHint(0);
		lvPromotions.setFadingEdgeLength(0);
		lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));

		tvPrice.setVisibility(View.GONE);
		tvWastageQty.setVisibility(View.GONE);
		tvOrderQty.setText("Qty");
		tvItemCode.setText(trxDetailsDO.ItemCode);
		tvDescription.setText(trxDetailsDO.Description);
		
		final ArrayList<UOMConversionFactorDO> arrALLItems = hmItemAllUOMDetails.get(trxDetailsDO.ItemCode);
		if(arrALLItems != null && arrALLItems.size() > 0 ){
			lvPromotions.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			EnterQuantityPopupAdapter adapter = new EnterQuantityPopupAdapter(arrALLItems, true);
			lvPromotions.setAdapter(adapter);
		}else{
			lvPromotions.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}

		btnYesPopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {

				isValidEntry = true;
				// The button is disabled for 600 ms to block a second tap from starting a second
				// worker thread.
				v.setClickable(false);
				v.setEnabled(false);
				Handler handler=new Handler();
				Runnable r=new Runnable() {
					@Override
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);

					}
				};
				handler.postDelayed(r, 600);

				showLoader(getString(R.string.please_wait));
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {

						// With no UOM rows nothing is computed and isValidEntry stays true, so the
						// popup closes and shows the previous roundedQty.
						if(arrALLItems != null && arrALLItems.size() >0 ){
							// arrUOMS is rebuilt on every confirm, even when the entry then goes
							// to the excess-load prompt.
							trxDetailsDO.arrUOMS.clear();
							int tmpTotQty = 0;
							// Rows with only wastage are still kept in arrUOMS, but only orderQty
							// times Conversion counts toward the total.
							for(UOMConversionFactorDO uomcfdo : arrALLItems){
								if(uomcfdo.orderQty > 0 || uomcfdo.wastageQty > 0){
									trxDetailsDO.arrUOMS.add(uomcfdo);
									tmpTotQty = tmpTotQty+(StringUtils.getInt(uomcfdo.Conversion)*uomcfdo.orderQty);
									int Conf = StringUtils.getInt(uomcfdo.Conversion);
									int tmpWastageQTy = uomcfdo.wastageQty;
								}
							}
							// The temp totals hold the entered values until the excess-load prompt
							// is answered; totalQty and roundedQty change only once the entry is
							// accepted.
							trxDetailsDO.temptotalQty = tmpTotQty;
							int EAQty = 1;
							if(hmUomFactor.containsKey(trxDetailsDO.ItemCode+trxDetailsDO.UOM)){
								UOMConversionFactorDO uomcfdo = hmUomFactor.get(trxDetailsDO.ItemCode+trxDetailsDO.UOM);
								// The float factor is truncated to int here, so a fractional
								// factor loses its decimals before rounding.
								EAQty = (int) uomcfdo.eaConversion;

							}
							// A zero factor, or no factor for ItemCode+UOM, falls back to 1 so the
							// division and modulo below never divide by zero.
							if(EAQty == 0){
								EAQty = 1;
							}
							// Rounds the piece total to the nearest whole selected unit, half up.
							// With EAQty 12, a total of 30 gives 2 remainder 6, a fraction of 0.5,
							// so 3; a total of 29 gives remainder 5, about 0.42, so 2.
							int roundedQty = tmpTotQty/EAQty;
							double div1 = (double)(tmpTotQty%EAQty);
							double inc = div1/(double)EAQty;
							inc = StringUtils.roundDoubleNew(inc, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
							if(inc >= 0.5){
								roundedQty++;
							}
							trxDetailsDO.tempRoundedQty = roundedQty;

							int recomndedQty = 0;

							if (hmRecomendedLoadDetails != null && hmRecomendedLoadDetails.containsKey(trxDetailsDO.ItemCode)) {
								SuggestedLoadQtyDO slqdo = hmRecomendedLoadDetails.get(trxDetailsDO.ItemCode);
								recomndedQty = slqdo.Quantity_Available_for_LOAD;
							}
							// Outside SAR the piece total is checked against the recommended load.
							// With no recommendation for the item the limit stays 0, so any
							// positive quantity asks for confirmation.
							if(!curencyCode.equalsIgnoreCase("SAR")) {
								if ((tmpTotQty) > recomndedQty) {
									isValidEntry = false;
								} else {
									isValidEntry = true;
									trxDetailsDO.totalQty = tmpTotQty;
									trxDetailsDO.roundedQty = roundedQty;
								}
							}else{
								isValidEntry = true;
								trxDetailsDO.totalQty = tmpTotQty;
								trxDetailsDO.roundedQty = roundedQty;
							}
						}

						// The totals are worked out off the UI thread, but the loader, popup and
						// text field may only be touched back on the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								if(isValidEntry){
									globalView=null;
									storeQuantityPopup.dismiss();
									tvStoreQty.setText(""+trxDetailsDO.roundedQty);
								}else {
									if (hmRecomendedLoadDetails != null && hmRecomendedLoadDetails.containsKey(trxDetailsDO.ItemCode)) {
										SuggestedLoadQtyDO slqdo = hmRecomendedLoadDetails.get(trxDetailsDO.ItemCode);
										showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.alert), "You are entering more than Recomended load quantity.\n(MAX PC Qty: " + slqdo.Quantity_PCS + " , MAX CS Qty: " + slqdo.Quantity_CASE + ")\n Do you want to continue?", getString(R.string.Yes), getString(R.string.No), "EXCESS_LOAD", trxDetailsDO);
									} else {
										showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.alert), getString(R.string.You_are_entering_morethanRecomended_loadquantityDoyouwanttocontinue), getString(R.string.Yes), getString(R.string.No), "EXCESS_LOAD", trxDetailsDO);
									}
								}
							}
						});
					}
				});
				thread.start();

			}
		});

		btnNoPopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				storeQuantityPopup.dismiss();
			}
		});

		// The popup is anchored on llLoadRequest, and a failure to show it is logged rather than
		// thrown.
		try{
			storeQuantityPopup.showAtLocation(llLoadRequest, Gravity.CENTER, 0, 0);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	
}
