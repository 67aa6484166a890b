/*
 * Binds delivery-check item records to list rows showing item code, name, UOM and an editable
 * quantity, and pushes quantity or UOM edits back into the record and to the hosting
 * DeliveryCheckActivity through addInMissingInVentory. The context is cast to both BaseActivity
 * and DeliveryCheckActivity, so it must be both. Each quantity field carries its record, its row
 * view and its TextChangeListener as tags. When a field gains focus it becomes globalView, and
 * afterTextChanged reads the record from globalView and passes the text to handleText. The
 * listener is muted while a recycled row is rebound, and setScrollState clears globalView so edits
 * are ignored until a field regains focus.
 */
package com.gardania.alseer.salesman.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.DeliveryCheckActivity;
import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.DeliveryCheckDetailDo;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DeliveryCheckAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DeliveryCheckDetailDo> arrDeliveryCheckDos;
	private PopupWindow popupWindowReturnOrder;
	private CustomEditText evReturnQty;
	private Drawable popupDrawable;
	/**
	 * When true, rows are editable and the quantity label is left untouched; when false, the label
	 * is filled and the field is disabled.
	 */
	private boolean isForInsert = false;
	/**
	 * Any nonzero value set through setScrollState makes afterTextChanged ignore edits.
	 */
	private int scrollState;
	private DatePickerDialog datePicker;
	private String expiryDate = "";
	/**
	 * Per-item case factor shared between showUOMFactor and its OK handler, so only the dialog
	 * opened last sets the value that OK uses.
	 */
	float eaConversion = 1;
	/**
	 * Quantity field that last gained focus or last confirmed the UOM dialog; handleText reads its
	 * tags, so null leaves edits with no target.
	 */
	private View globalView;


	public DeliveryCheckAdapter(Context context,ArrayList<DeliveryCheckDetailDo> arrDeliveryCheckDos, boolean isForInsert) {
		super();
		this.context = context;
		this.arrDeliveryCheckDos = arrDeliveryCheckDos;
		this.isForInsert = isForInsert;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		
		return arrDeliveryCheckDos != null ? arrDeliveryCheckDos.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the record, so callers must not cast this to
		// DeliveryCheckDetailDo.
		return position;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DeliveryCheckDetailDo deliverCheckDO = arrDeliveryCheckDos.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.delivery_check_list_cell, null);

			holder.tvGridItemCode = convertView.findViewById(R.id.tvGridItemCode);
			holder.tvGridItemName = convertView.findViewById(R.id.tvGridItemName);
			holder.tvUOM = convertView.findViewById(R.id.tvUOM);
			holder.tvTofillQuantity = convertView.findViewById(R.id.tvTofillQuantity);
			holder.tvExpiryDate = convertView.findViewById(R.id.tvExpiryDate);
			holder.evToFillQty = convertView.findViewById(R.id.evToFillQty);
			// One listener per inflated row, reused on every rebind and also stored as a tag so
			// showUOMFactor can mute it.
			holder.textChangeListener = new TextChangeListener();
			holder.evToFillQty.addTextChangedListener(holder.textChangeListener);


			convertView.setTag(holder);
			((BaseActivity) context).setTypeFaceRobotoNormal((ViewGroup) convertView);
			holder.tvGridItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.evToFillQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

			// Only applies at inflate time; the isForInsert branch below enables or disables the
			// field again on every bind.
			if (!AppConstants.ENABLE_FIELDS) {
				disableFields(holder);
			} else {
				enableFields(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Muted before the setText calls below so rebinding a recycled row does not write the old
		// text into a record.
		holder.textChangeListener.setActive(false);

		if (isForInsert) {
		
			holder.tvGridItemCode.setText(deliverCheckDO.ItemCode);
			holder.tvGridItemName.setText(deliverCheckDO.ItemDescription);
			holder.tvUOM.setText(deliverCheckDO.UOM);
			enableFields(holder);
		} else {
			
			holder.tvGridItemCode.setText(deliverCheckDO.ItemCode);
			holder.tvGridItemName.setText(deliverCheckDO.ItemDescription);
			holder.tvTofillQuantity.setText("" + deliverCheckDO.Quantity);
			holder.tvUOM.setText(deliverCheckDO.UOM);
            disableFields(holder);
            holder.evToFillQty.setActivated(false);

		}


		{
			// Runs on every bind, so each time a row with a positive quantity scrolls into view it
			// is reported to the activity again.
			if (deliverCheckDO.Quantity > 0) {
				((DeliveryCheckActivity) context).addInMissingInVentory(deliverCheckDO.Quantity, deliverCheckDO);
			}
		}

		// A zero or negative quantity shows an empty field rather than "0".
		if( deliverCheckDO.Quantity > 0){
			holder.evToFillQty.setText(""+deliverCheckDO.Quantity);
		}else{
			holder.evToFillQty.setText("");
		}




		// Recreated on each bind so the click acts on the record now shown in this row, not the
		// one from before recycling.
		holder.tvUOM.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showUOMPOPUP(v, deliverCheckDO);
			}
		});


		// Set Tag
		convertView.setTag(R.string.storecheck_item_do_tag, deliverCheckDO);
		// These tags are what afterTextChanged, handleText and the UOM dialog's OK handler read
		// back from the field.
		holder.evToFillQty.setTag(R.string.storecheck_item_do_tag,deliverCheckDO);
		holder.evToFillQty.setTag(R.string.parent_of_view_tag,convertView);
		holder.textChangeListener.setActive(true);

		holder.evToFillQty.setTag(R.string.storecheck_item_do_tag,deliverCheckDO);
		holder.evToFillQty.setTag(R.string.text_change_listener, holder.textChangeListener);
		holder.evToFillQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(android.view.View v, boolean hasFocus) {
				if(hasFocus){
					// Focus makes this field the target of handleText, which is why typing only
					// affects the focused row.
					globalView = v;
					holder.textChangeListener.setActive(true);

					Handler h = new Handler();
					// Posted 10 ms later so it runs after the focus callback returns; any failure
					// in the keyboard calls is printed and ignored.
					h.postDelayed(new Runnable() {

						@Override
						public void run() {
							try{
								((BaseActivity)context).hideKeyBoard(holder.evToFillQty);
								((BaseActivity)context).onKeyboardFocus(holder.evToFillQty, 0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 10);

				}
			}
		});


		return convertView;
	}
	
	/**
	 * Splits the number in the given view into cases and eaches using the item's factor, then
	 * recombines them on OK. For example, with factor 12 and quantity 30 the dialog shows EA 6 and
	 * CS 2, and OK with those values gives 6 + 2 × 12 = 30.
	 */
	private void showUOMFactor(final View tvAvaliableQty, final DeliveryCheckDetailDo storeCheckItemDO) {
		View customView = LayoutInflater.from(context).inflate(R.layout.uom_dialog,null);

		
		Preference preference = new Preference(context);
		final CustomDialog mCustomDialog = new CustomDialog(context, customView,
				(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mCustomDialog.setCancelable(false);
		
		final EditText evEA = (EditText) customView.findViewById(R.id.evEA);
		final EditText evCS = (EditText) customView.findViewById(R.id.evCS);
		Button ok = (Button) customView.findViewById(R.id.btnOk);
		Button cancel = (Button) customView.findViewById(R.id.btnCencel);
		
		String textQty = ((TextView)tvAvaliableQty).getText().toString();
		int qty = StringUtils.getInt(textQty);

		// Reset so an item with no entry in hmUomDetails uses factor 1, which shows EA 0 and CS
		// equal to the quantity.
		eaConversion = 1;

		if(((DeliveryCheckActivity) context).hmUomDetails!=null)
		{
			// The key is the item code joined with the level-1 UOM code.
			if(((DeliveryCheckActivity) context).hmUomDetails.containsKey(storeCheckItemDO.ItemCode+TrxDetailsDO.getItemUomLevel1())) {
				eaConversion = ((DeliveryCheckActivity) context).hmUomDetails.get(storeCheckItemDO.ItemCode + TrxDetailsDO.getItemUomLevel1());
			}
		}
		
		// A zero or unparsable quantity leaves both boxes blank.
		if(qty != 0 ){
			evEA.setText(""+(int)(qty%eaConversion));
			evCS.setText(""+(int)(qty/eaConversion));
		}
		
		
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Makes handleText write into the record tagged on this field.
				globalView = tvAvaliableQty;
				
				final TextChangeListener textChangeListener =  ((TextChangeListener)tvAvaliableQty.getTag(R.string.text_change_listener));
				
				// Muted so the setText below does not run handleText a second time; it is turned
				// on again at the next focus or bind.
				textChangeListener.setActive(false);
				{
					int evEAText = StringUtils.getInt(evEA.getText().toString());
					int evCSText = StringUtils.getInt(evCS.getText().toString());
					// The product with a fractional factor is truncated to int.
					int total = (int) (evEAText + (evCSText * eaConversion));
					((TextView) tvAvaliableQty).setText("" + (total));
					handleText("" + (total), storeCheckItemDO);
				}

				mCustomDialog.dismiss();

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();

			}
		});
		mCustomDialog.show();
	}

	
	
	/**
	 * Does nothing when the record has no UOM options. On a pick, it stores the chosen conversion
	 * object as the view's tag, updates the record's UOM and reports the current quantity again
	 * under the new UOM.
	 */
	private void showUOMPOPUP(final View v, final DeliveryCheckDetailDo deliverCheckDO) {
		
		if(deliverCheckDO.vecUoms.size()>0){
			CustomBuilder builder = new CustomBuilder(context, "UOM", false);
			builder.setSingleChoiceItems(deliverCheckDO.vecUoms, deliverCheckDO.UOM,
					new CustomBuilder.OnClickListener() {

						@Override
						public void onClick(CustomBuilder dialog, Object selectedItem) {
							UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO) selectedItem;

							v.setTag(uomcfdo);
							((TextView) v).setText(uomcfdo.UOM);
							deliverCheckDO.UOM = uomcfdo.UOM;
							((DeliveryCheckActivity) context).addInMissingInVentory(deliverCheckDO.Quantity, deliverCheckDO);
							dialog.dismiss();
						}
					});
			builder.show();
		}

	}


	class ViewHolder {
		TextView tvGridItemCode;
		TextView tvGridItemName;
		TextView tvUOM;
		TextView tvTofillQuantity;
		TextView tvExpiryDate;
		CustomEditText evToFillQty;
		public TextChangeListener textChangeListener;
	}
	class TextChangeListener implements TextWatcher {

		/**
		 * Starts inactive and is switched on only after getView finishes binding or when the field
		 * gains focus.
		 */
		boolean isActive = false;
		public void setActive(boolean setActive)
		{
			isActive = setActive;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Text is handled only while not scrolling, for an active listener, and when a focused
			// field exists.
			if (globalView != null && scrollState == 0 && isActive) {
				DeliveryCheckDetailDo storeCheckItemDO = (DeliveryCheckDetailDo)globalView.getTag(R.string.storecheck_item_do_tag);


				if(storeCheckItemDO!=null )
					handleText(s, storeCheckItemDO);



			}
		}
	}
	/**
	 * Under the app's database lock, it sets Quantity on the record tagged on globalView (empty
	 * text gives 0) and then reports the parsed value for the record passed in. Any exception,
	 * including one from a null globalView, is printed and swallowed.
	 */
	private void handleText(CharSequence s, DeliveryCheckDetailDo item) {
		synchronized (MyApplication.APP_DB_LOCK) {

			try {
				View parentView = (View) globalView.getTag(R.string.parent_of_view_tag);
				DeliveryCheckDetailDo deliverCheckDO = (DeliveryCheckDetailDo) globalView.getTag(R.string.storecheck_item_do_tag);


				if(!TextUtils.isEmpty(s.toString()))
					deliverCheckDO.Quantity = StringUtils.getInt(s.toString());
				else
					deliverCheckDO.Quantity = 0;
				// Update missing inventory list
				((DeliveryCheckActivity) context).addInMissingInVentory(StringUtils.getInt(s.toString()), item);


			}catch(Exception e)
			{
				e.printStackTrace();
			}


		}
	}



	/**
	 * Swaps in the new list reference and redraws every row.
	 */
	public void refresh(ArrayList<DeliveryCheckDetailDo> arrDeliveryCheckDos) {
		this.arrDeliveryCheckDos = arrDeliveryCheckDos;
		notifyDataSetChanged();
	}

	public void setScrollState(int state) {
		scrollState = state;
		// Cleared so that text set on recycled rows during a scroll cannot reach the last focused
		// record.
		globalView = null;
	}


	/**
	 * Opens the picker two days ahead of today and stores the chosen date on the record tagged on
	 * the given view, both as yyyy-MM-dd and in display form.
	 */
	private void showDatePickerDialog(final TextView edtDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 2);
		
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				
				String strDay = "";
				DeliveryCheckDetailDo deliverCheckDO = (DeliveryCheckDetailDo)edtDate.getTag(R.string.storecheck_item_do_tag);
				if (dayOfMonth <= 9) {
					strDay = "0" + dayOfMonth;
				} else {
					strDay = dayOfMonth + "";
				}
				String strMonth = "";
				// The month from the picker starts at zero, so one is added; for example
				// monthOfYear 2 and day 5 become "03" and "05".
				if ((monthOfYear + 1) <= 9) {
					strMonth = "0" + (monthOfYear + 1);
				} else {
					strMonth = (monthOfYear + 1) + "";
				}
				String expDate =  year + "-" + strMonth + "-" + strDay;
				deliverCheckDO.ExpiryDate = expDate;
				deliverCheckDO.displayExpiryDateFormat = CalendarUtils.getMonthFormatedDate(deliverCheckDO.ExpiryDate);
				edtDate.setText(deliverCheckDO.displayExpiryDateFormat);
			}
		}, year, month, day);
		datePicker.show();
	}

	
	private void hideReturnOrderPopup() {
		// Dismisses the popup only when it exists and is showing.
		if (popupWindowReturnOrder != null && popupWindowReturnOrder.isShowing())
			popupWindowReturnOrder.dismiss();

	}
	private void disableFields(ViewHolder holder)
	{
		holder.evToFillQty.setEnabled(false);
	}

	private void enableFields(ViewHolder holder)
	{
		holder.evToFillQty.setEnabled(true);
	}
}
