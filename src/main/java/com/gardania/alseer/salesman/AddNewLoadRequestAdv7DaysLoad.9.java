package com.gardania.alseer.salesman;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This screen lists items for a load or unload request. Row layout and editability depend on
 * isUnload, load_type, isEditable and whether an existing loadRequestDO was given.
 */
public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {
	private boolean isEditable = true;
	private boolean isUnload = false;
	private boolean isFromLoad = false;
	private int load_type = -1;
	public HashMap<String, Integer> hmROQty;
	public HashMap<String, ProductDO> hmTarget;
	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
	public HashMap<String, String> hmHighestUOM = new HashMap<String, String>();
	private HashMap<String, Boolean> hashMapMSLitems = new HashMap<String, Boolean>();
	private String allowEditItems;
	private LoadRequestDO loadRequestDO;
	
	private TextView tvUOM, tvLoadUOM;
	private ImageView ivCheckAllItems;
	private LinearLayout llLoadUOM;

	/**
	 * This adapter binds the caller's VanLoadDO list directly. Changes made in rows, such as
	 * checks and SellableQuantity, land in the caller's objects.
	 */
	private class ItemListAdapter extends BaseAdapter {

		private ArrayList<VanLoadDO> vecVanLoadDOs;
		private View view;

		ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs) {
			this.vecVanLoadDOs = vecVanLoadDOs;
		}

		@Override
		public int getCount() {
			return this.vecVanLoadDOs.size();
		}

		@Override
		public Object getItem(int position) {
			return this.vecVanLoadDOs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			final VanLoadDO productDO = this.vecVanLoadDOs.get(position);
			View rowView = view;
			final ViewHolder viewHolder;
			if (rowView == null) {
				rowView = (LinearLayout) getLayoutInflater().inflate(
						R.layout.add_load_request_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.tvProductKey = (TextView) rowView
						.findViewById(R.id.tvProductKey);
				viewHolder.etInvoice1 = (TextView) rowView
						.findViewById(R.id.etInvoice1);
				viewHolder.tvVendorName = (TextView) rowView
						.findViewById(R.id.tvVendorName);
				viewHolder.tvTarget = (TextView) rowView
						.findViewById(R.id.tvTarget);
				
				viewHolder.tvExpiryDate = (TextView) rowView
						.findViewById(R.id.tvExpiryDate);
				

				viewHolder.tvItemBatchCodeText = (TextView) rowView
						.findViewById(R.id.tvItemBatchCodeText);
				
				
				viewHolder.tvItemBatchCode = (TextView) rowView
						.findViewById(R.id.tvItemBatchCode);
				
				viewHolder.tvExpiryDateText = (TextView) rowView
						.findViewById(R.id.tvExpiryDateText);

				viewHolder.ivTotal = (ImageView) rowView
						.findViewById(R.id.ivTotal);
				viewHolder.ivShippedQty = (ImageView) rowView
						.findViewById(R.id.ivShippedQty);
				viewHolder.ivVanStockEdit = (ImageView) rowView
						.findViewById(R.id.ivVanStockEdit);
				viewHolder.ivTotalUN = (ImageView) rowView
						.findViewById(R.id.ivTotalUN);
				viewHolder.sep11 = (ImageView) rowView.findViewById(R.id.sep11);
				viewHolder.ivsep_etInvoice1 = (ImageView) rowView
						.findViewById(R.id.ivsep_etInvoice1);
				viewHolder.ivAcceptCheckItems = (ImageView) rowView
						.findViewById(R.id.ivAcceptCheckItems11);
				viewHolder.tvUOM = (TextView) rowView.findViewById(R.id.tvUOM);
				viewHolder.tvMSL = (TextView) rowView.findViewById(R.id.tvMSL);
				viewHolder.tvLoadUOM = (TextView) rowView
						.findViewById(R.id.tvLoadUOM);
				viewHolder.tvLoadQt = (TextView) rowView
						.findViewById(R.id.tvLoadQt);
				viewHolder.tvROQty = (TextView) rowView
						.findViewById(R.id.tvROQty);
				viewHolder.etLoadQt = (CustomEditText) rowView
						.findViewById(R.id.etLoadQt);
				viewHolder.etQt = (CustomEditText) rowView
						.findViewById(R.id.et_pieces);
				viewHolder.etCSQt = (CustomEditText) rowView
						.findViewById(R.id.et_cses);
				viewHolder.etQtView = (EditText) rowView
						.findViewById(R.id.etQtView);
				viewHolder.etApprovedQt = (EditText) rowView
						.findViewById(R.id.etTotalQt);
				viewHolder.etShippedQty = (EditText) rowView
						.findViewById(R.id.etShippedQty);				
				viewHolder.etTotalQtUn = (EditText) rowView
						.findViewById(R.id.etTotalQtUn);
				viewHolder.llLoadUOM = (LinearLayout) rowView
						.findViewById(R.id.llLoadUOM);
				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.textChangeUOMListener = new TextChangeUOMListener();
				viewHolder.etQt.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.etCSQt.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.etLoadQt
						.addTextChangedListener(viewHolder.textChangeUOMListener);
				// Which inputs a row shows is decided only when the row is inflated. A recycled
				// row keeps its layout, so this holds only while isUnload and loadRequestDO stay
				// the same for the adapter's lifetime. A new load request shows the UOM entry; an
				// unload or an existing request shows the pieces and cases fields.
				if (!AddNewLoadRequestAdv7DaysLoad.this.isUnload
						&& AddNewLoadRequestAdv7DaysLoad.this.loadRequestDO == null) {
					viewHolder.llLoadUOM.setVisibility(View.VISIBLE);
					viewHolder.tvLoadQt.setVisibility(View.VISIBLE);
					viewHolder.etQt.setVisibility(View.GONE);
					viewHolder.etCSQt.setVisibility(View.GONE);
					viewHolder.tvROQty.setVisibility(View.GONE);
				} else {
					viewHolder.llLoadUOM.setVisibility(View.GONE);
					viewHolder.tvLoadQt.setVisibility(View.GONE);
					viewHolder.etQt.setVisibility(View.VISIBLE);
					viewHolder.etCSQt.setVisibility(View.VISIBLE);
					viewHolder.tvROQty.setVisibility(View.VISIBLE);
				}

				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) rowView.getTag();
			}
			// hmROQty must be non-null before rows are bound. An item with no entry, or with a
			// null entry, shows "0".
			if (hmROQty.containsKey(productDO.ItemCode)
					&& hmROQty.get(productDO.ItemCode) != null) {
				viewHolder.tvROQty.setText(""
						+ String.valueOf(hmROQty.get(productDO.ItemCode)));

			} else {
				viewHolder.tvROQty.setText("0");
			}

			if (hmTarget != null && hmTarget.containsKey(productDO.ItemCode)) {
				ProductDO pdo = hmTarget.get(productDO.ItemCode);
				viewHolder.tvTarget.setVisibility(View.VISIBLE);
				viewHolder.tvTarget.setText("Target :" + pdo.target + "  UOM: "
						+ pdo.UOM);
			} else {
				viewHolder.tvTarget.setVisibility(View.GONE);
			}
			viewHolder.tvTarget.setVisibility(View.VISIBLE);

			// Conversion factor of the item's UOM, then the quantity in its highest UOM
			UOMConversionFactorDO uomcfdo = null;
			// The factor defaults to 1 and is looked up only when QuantityLevel1 > 0. The key is
			// ItemCode and UOM joined with no separator, and eaConversion is truncated to an int.
			// For example, 3 of a UOM with factor 12 gives a SellableQuantity of 36.
			int conversionFactor = 1;
			if (hmUomFactor != null) {
				if (productDO.QuantityLevel1 > 0) {
					uomcfdo = hmUomFactor.get(productDO.ItemCode
							+ productDO.UOM);
				}
				if (uomcfdo != null) {
					conversionFactor = (int) uomcfdo.eaConversion;
				}
			}

			// SellableQuantity is written back into the model every time the row is bound.
			productDO.SellableQuantity = productDO.QuantityLevel1 * conversionFactor;
			// If no factor exists for the highest UOM, the factor from the item's own UOM is used.
			// For example, 36 with a highest-UOM factor of 12 shows "3". This text replaces the
			// target text set above.
			if (hmHighestUOM != null
					&& hmHighestUOM.containsKey(productDO.ItemCode)) {
				String highestUom = hmHighestUOM.get(productDO.ItemCode);
				uomcfdo = hmUomFactor.get(productDO.ItemCode + highestUom);
				if (uomcfdo != null) {
					conversionFactor = (int) uomcfdo.eaConversion;
				}
				viewHolder.tvTarget.setText("Highest UOM : "
						+ StringUtils.round(
								""
										+ StringUtils
												.getDouble(""
														+ (productDO.SellableQuantity / conversionFactor)),
								2) + " " + highestUom);
			}

			if (hashMapMSLitems != null
					&& hashMapMSLitems.containsKey("" + productDO.ItemCode)) {
				viewHolder.tvMSL.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvMSL.setVisibility(View.GONE);
			}
			viewHolder.etInvoice1.setVisibility(View.VISIBLE);
			viewHolder.ivsep_etInvoice1.setVisibility(View.VISIBLE);
			setTypeFaceRobotoBold((ViewGroup) rowView);

			if(TextUtils.isEmpty(productDO.BatchCode)) {
				viewHolder.tvItemBatchCodeText.setVisibility(View.GONE);
				viewHolder.tvItemBatchCode.setVisibility(View.GONE);

			}
			else {
				viewHolder.tvItemBatchCode.setText(productDO.BatchCode);
			}
			
			
			
			if(TextUtils.isEmpty(productDO.ExpiryDate)) {
				viewHolder.tvExpiryDate.setVisibility(View.GONE);
				viewHolder.tvExpiryDateText.setVisibility(View.GONE);

			}
			else {
				viewHolder.tvExpiryDate.setText(productDO.ExpiryDate);
			}
			
			
			
			
			viewHolder.tvProductKey
					.setText(getItemCode(productDO.ItemCode));
			viewHolder.tvVendorName.setText(productDO.Description);
			viewHolder.etQt.setTag(productDO);
			viewHolder.etCSQt.setTag(productDO);
			viewHolder.etApprovedQt.setTag(productDO);
			viewHolder.tvUOM.setTag(productDO);
			
			viewHolder.etInvoice1.setTag(productDO);
			// These tags link etQt to its row's invoice total and target views, so code that
			// receives only etQt can reach them.
			viewHolder.etQt.setTag(R.string.distribution_key,
					viewHolder.etInvoice1);
			viewHolder.etQt.setTag(R.string.key_product_11, viewHolder.tvTarget);
			viewHolder.etInvoice1.setText(productDO.tempTotalQTY+"");
			// The model keeps a reference to the etQt bound to it most recently. When the row is
			// recycled, that field may already show another item.
			productDO.etQty=viewHolder.etQt;
			viewHolder.ivAcceptCheckItems.setTag(productDO);
			if (productDO.itemChecked) {
				viewHolder.ivAcceptCheckItems
						.setImageResource(R.drawable.checkbox);
			} else {
				viewHolder.ivAcceptCheckItems
						.setImageResource(R.drawable.uncheckbox);
			}
			viewHolder.ivAcceptCheckItems
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							VanLoadDO vanLoadDO = (VanLoadDO) v.getTag();
							// Unchecking any item also clears the "check all" header. Checking an
							// item lets isAllChecked decide the header's state.
							if (vanLoadDO.itemChecked) {
								vanLoadDO.itemChecked = false;
								((ImageView) v)
										.setImageResource(R.drawable.uncheckbox);
								ivCheckAllItems.setTag("unchecked");
								ivCheckAllItems
										.setImageResource(R.drawable.uncheckbox_white);
							} else {
								vanLoadDO.itemChecked = true;
								((ImageView) v)
										.setImageResource(R.drawable.checkbox);
								isAllChecked();
							}
						}
					});
			if(productDO.inProccessQty>0){
				viewHolder.etApprovedQt.setText("" + (int)productDO.inProccessQty);
			}
			else{
				viewHolder.etApprovedQt.setText("");
			}
			
			viewHolder.etShippedQty.setText(""+productDO.ShippedQuantity);
			// Status "99" or "100" shows the approved quantity, and "100" also shows the shipped
			// quantity. MovementStatus must be non-null here whenever loadRequestDO is set.
			if (loadRequestDO != null
					&& (loadRequestDO.MovementStatus
							.equalsIgnoreCase("99") || loadRequestDO.MovementStatus
							.equalsIgnoreCase("100"))) {
				viewHolder.ivTotal.setVisibility(View.VISIBLE);
				viewHolder.etApprovedQt.setVisibility(View.VISIBLE);
				
				if (loadRequestDO.MovementStatus.equalsIgnoreCase("100")) 
				{
					viewHolder.etShippedQty.setVisibility(View.VISIBLE);
					viewHolder.ivShippedQty.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.etApprovedQt.setVisibility(View.GONE);
			}
			
			
			if (AddNewLoadRequestAdv7DaysLoad.this.isEditable) {
				if (!AddNewLoadRequestAdv7DaysLoad.this.isUnload
						&& AddNewLoadRequestAdv7DaysLoad.this.loadRequestDO == null) {
					viewHolder.etQt.setClickable(false);
					viewHolder.etQt.setEnabled(false);
					viewHolder.etQt.setVisibility(View.GONE);
				} else {
					viewHolder.etQt.setClickable(true);
					viewHolder.etQt.setEnabled(true);
					viewHolder.etQt.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.etQt.setClickable(false);
				viewHolder.etQt.setEnabled(false);
				viewHolder.etQt.setVisibility(View.GONE);
				viewHolder.etQtView.setVisibility(View.VISIBLE);
			}

			// The unload total and the per-item checkbox appear only for a new unload-stock
			// request.
			if (AddNewLoadRequestAdv7DaysLoad.this.loadRequestDO == null
					&& AddNewLoadRequestAdv7DaysLoad.this.load_type == AppConstants.UNLOAD_STOCK) {
				viewHolder.etTotalQtUn.setText(""
						+ productDO.TotalQuantityToUnload);
				viewHolder.etTotalQtUn.setVisibility(View.VISIBLE);
				viewHolder.ivTotalUN.setVisibility(View.VISIBLE);
				viewHolder.ivAcceptCheckItems.setVisibility(View.VISIBLE);
				viewHolder.etTotalQtUn.setClickable(false);
				viewHolder.etTotalQtUn.setEnabled(false);
				viewHolder.sep11.setVisibility(View.GONE);
			} else {
				viewHolder.etTotalQtUn.setVisibility(View.GONE);
				viewHolder.ivTotalUN.setVisibility(View.GONE);
				viewHolder.ivAcceptCheckItems.setVisibility(View.GONE);
				viewHolder.sep11.setVisibility(View.GONE);
			}
			// These settings do not last. Both branches of the load-stock check below set etQt's
			// clickable, focusable and enabled state again, so the final state is decided there.
			viewHolder.etQt.setFocusableInTouchMode(true);
			viewHolder.etQt.setClickable(true);
			viewHolder.etQt.setEnabled(true);

			viewHolder.etQtView.setFocusableInTouchMode(false);
			viewHolder.etQtView.setClickable(false);
			viewHolder.etQtView.setEnabled(false);

			viewHolder.etApprovedQt.setFocusableInTouchMode(false);
			viewHolder.etApprovedQt.setEnabled(false);
			
			viewHolder.etShippedQty.setFocusableInTouchMode(false);
			viewHolder.etShippedQty.setEnabled(false);

			viewHolder.etApprovedQt.setClickable(false);
			viewHolder.etApprovedQt.setEnabled(false);
			viewHolder.etApprovedQt.setFocusableInTouchMode(false);
			viewHolder.etApprovedQt.setEnabled(false);
			viewHolder.etApprovedQt
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The text listener is switched off while fields are filled from the model, so these
			// setText calls are not taken as user edits. It is switched back on once all
			// quantities are set.
			viewHolder.textChangeListener.setActive(false);
			if (AddNewLoadRequestAdv7DaysLoad.this.loadRequestDO != null
					&& loadRequestDO.MovementDate != null
					&& loadRequestDO.MovementStatus != null
					&& AddNewLoadRequestAdv7DaysLoad.this.load_type == AppConstants.LOAD_STOCK) {
				long i = CalendarUtils
						.getNumberOfDaysDifference(loadRequestDO.MovementDate);
				viewHolder.etCSQt.setVisibility(View.VISIBLE);
				if(productDO.QuantityLevel1>0){
					viewHolder.etQt.setText("" + (int) productDO.QuantityLevel1);
					viewHolder.etQtView.setText("" + (int) productDO.QuantityLevel1);
				}
				else{
					viewHolder.etQt.setText("");
					viewHolder.etQtView.setText("");
				}

				viewHolder.tvUOM.setVisibility(View.VISIBLE);
				viewHolder.etCSQt.setVisibility(View.GONE);
				viewHolder.ivVanStockEdit.setVisibility(View.GONE);
				
				// Items in an existing load-stock request can be edited only when at least 2 days
				// have passed since MovementDate and the status is "1". Otherwise they are
				// editable only when the screen was opened from load.
				if (i >= 2
						&& loadRequestDO.MovementStatus
								.equalsIgnoreCase("1")
								) {
						// String.contains is a substring test, so an item code matches if it
						// appears anywhere in allowEditItems. allowEditItems must be non-null
						// whenever this branch can be reached.
						if (AddNewLoadRequestAdv7DaysLoad.this.allowEditItems.contains(productDO.ItemCode)) {
							viewHolder.ivVanStockEdit.setVisibility(View.VISIBLE);
							viewHolder.etQt.setClickable(true);
							viewHolder.etQt.setFocusable(true);
							viewHolder.etQt.setEnabled(true);
							viewHolder.etCSQt.setClickable(true);
							viewHolder.etCSQt.setFocusable(true);
							viewHolder.etCSQt.setEnabled(true);
							
						} else {
							viewHolder.ivVanStockEdit.setVisibility(View.GONE);
							viewHolder.etQt.setClickable(false);
							viewHolder.etQt.setFocusable(false);
							viewHolder.etQt.setEnabled(false);
							viewHolder.etCSQt.setClickable(false);
							viewHolder.etCSQt.setFocusable(false);
							viewHolder.etCSQt.setEnabled(false);
						}
				} else if(isFromLoad) {
					viewHolder.etQt.setClickable(true);
					viewHolder.etQt.setFocusable(true);
					viewHolder.etQt.setEnabled(true);
					viewHolder.etCSQt.setClickable(true);
					viewHolder.etCSQt.setFocusable(true);
					viewHolder.etCSQt.setEnabled(true);
				} else {
					viewHolder.etQt.setClickable(false);
					viewHolder.etQt.setFocusable(false);
					viewHolder.etQt.setEnabled(false);
					viewHolder.etCSQt.setClickable(false);
					viewHolder.etCSQt.setFocusable(false);
					viewHolder.etCSQt.setEnabled(false);
				}
			
				viewHolder.etApprovedQt.setVisibility(View.GONE);

			} else {
				viewHolder.tvUOM.setVisibility(View.VISIBLE);
				viewHolder.etCSQt.setVisibility(View.GONE);
				// Outside an existing load-stock request, the field shows SellableQuantity in
				// eaches and cannot be edited.
				if(productDO.SellableQuantity>0){
					viewHolder.etQt.setText("" + (int)productDO.SellableQuantity);
					viewHolder.etQtView.setText(""+ (int)productDO.SellableQuantity);
				}
				else{
				viewHolder.etQt.setText("");
				viewHolder.etQtView.setText("");
				}
				viewHolder.etQt.setClickable(false);
				viewHolder.etQt.setFocusable(false);
				viewHolder.etQt.setEnabled(false);
				viewHolder.etCSQt.setClickable(false);
				viewHolder.etCSQt.setFocusable(false);
				viewHolder.etCSQt.setEnabled(false);
			}
			viewHolder.textChangeListener.setActive(true);

			viewHolder.tvUOM.setText(productDO.UOM);
			// This is the same guard as above, applied to the UOM quantity listener while etLoadQt
			// is filled in.
			viewHolder.textChangeUOMListener.setActive(false);
			// A UOMQuantity of zero or less leaves both the UOM entry and the converted total
			// blank.
			if(productDO.UOMQuantity>0){
				viewHolder.etLoadQt.setText(""+(int)productDO.UOMQuantity);
				viewHolder.tvLoadQt.setText(""+(int)productDO.SellableQuantity);
			}
			else{
			viewHolder.etLoadQt.setText("");
			viewHolder.tvLoadQt.setText("");
		
			}
			viewHolder.textChangeUOMListener.setActive(true);

			viewHolder.etLoadQt.setTag(R.string.key_uom, viewHolder.tvLoadQt);
			viewHolder.etLoadQt.setTag(R.string.key_product,
					viewHolder.tvLoadUOM);
			viewHolder.etLoadQt
					.setTag(R.string.key_details, productDO);
			viewHolder.etLoadQt.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// After focus moves here, a 10 ms delay hides the system keyboard and then
					// calls onKeyboardFocus for this field. The focused view is kept in the
					// adapter's view field.
					if (hasFocus) {
						ItemListAdapter.this.view = v;
						viewHolder.textChangeUOMListener.setActive(true);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								hideKeyBoard(viewHolder.etLoadQt);
								onKeyboardFocus(viewHolder.etLoadQt, 0, true);
							}
						}, 10);

					}
				}
			});

			viewHolder.etQt.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						ItemListAdapter.this.view = v;
						// One listener instance serves both etQt and etCSQt. The flag records
						// which of the two fields has focus: false for pieces, true for cases.
						viewHolder.textChangeListener.setUOM(false);
						viewHolder.textChangeListener.setActive(true);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								hideKeyBoard(viewHolder.etQt);
								onKeyboardFocus(viewHolder.etQt, 0, false);
							}
						}, 10);

					}
				}
			});

			viewHolder.etCSQt.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						ItemListAdapter.this.view = v;
						viewHolder.textChangeListener.setUOM(true);
						viewHolder.textChangeListener.setActive(true);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								hideKeyBoard(viewHolder.etCSQt);
								onKeyboardFocus(viewHolder.etCSQt, 0, true);
							}
						}, 10);

					}
				}
			});
			viewHolder.tvUOM.setText(""+productDO.selectedUOM);
			viewHolder.tvUOM.setTag(R.string.van_qty, "" + productDO.UOMQuantity);
			viewHolder.tvUOM.setTag(R.string.key_uom, viewHolder.tvLoadQt);
			// The UOM can be changed only while the item's tempTotalQTY is 0.
			if (productDO != null && productDO.tempTotalQTY == 0) {
				viewHolder.tvUOM.setClickable(true);
				viewHolder.tvUOM.setEnabled(true);
			} else {
				viewHolder.tvUOM.setClickable(false);
				viewHolder.tvUOM.setEnabled(false);
			}
			viewHolder.tvUOM.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showItemUOM(v, productDO);
				}
			});
			viewHolder.etApprovedQt
					.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								ItemListAdapter.this.view = v;
								viewHolder.etApprovedQt
										.addTextChangedListener(new TextChangeListener());
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										hideKeyBoard(viewHolder.etApprovedQt);
										onKeyboardFocus(
												viewHolder.etApprovedQt, 0,
												false);
									}
								}, 100);
							}
						}
					});
			// This runs last, so etQt always ends up showing QuantityLevel1, or blank when it is
			// zero. It replaces the SellableQuantity text set earlier, and at this point the text
			// listener is already active again.
			if(productDO.QuantityLevel1>0){
				viewHolder.etQt.setText("" + (int)productDO.QuantityLevel1);
			}
			else{
				viewHolder.etQt.setText("");
			}

			return rowView;
		}
	}
}
