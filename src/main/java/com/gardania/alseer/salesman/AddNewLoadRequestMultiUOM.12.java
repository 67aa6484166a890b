package com.gardania.alseer.salesman;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.HashMap;

/**
 * Activity for showing List of products to add to Load stock
 */

public class AddNewLoadRequestMultiUOM extends BaseActivity   {
	private int listScrollState;
	private int load_type = -1;
	HashMap<String, String> hmHighestUOM = new HashMap<String, String>();
	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();

	private class ItemListAdapter extends BaseAdapter {
		private View view;

		class TextChangeUOMListener implements TextWatcher {

			private boolean isActive;

			public TextChangeUOMListener() {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if(view!=null){
					VanLoadDO pdo = (VanLoadDO) view
							.getTag(R.string.key_details);
					if (pdo != null) {
						TextView tv = (TextView) view
								.getTag(R.string.key_product);
						// Keeps the UOM quantity, as text, on the product label's tag under
						// van_qty.
						tv.setTag(R.string.van_qty, ""+pdo.UOMQuantity);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Text changes while the list is scrolling, or before setActive(true), are
				// ignored, so only input on a settled, active row reaches handleText.
				if (view != null && listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
					handleText(s,null);
				}
			}

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}
		}

		class TextChangeListener implements TextWatcher {

			private boolean isActive,isCSUOM;

			public TextChangeListener() {

			}

			@Override
			public void afterTextChanged(Editable edit) {
				synchronized ("sync_edit") {
					UOMConversionFactorDO uomcfdo = null;
					if (view != null && listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						VanLoadDO pdo = (VanLoadDO) view.getTag();
						TextView txtHUOM = (TextView) view.getTag(R.string.key_product_11);
						
						if (pdo != null) {
							
								int insertedQty = StringUtils.getInt(edit.toString());
								
								if(load_type == AppConstants.LOAD_STOCK){
									pdo.QuantityLevel1 = insertedQty;
									int CFactor = 1;
									if(hmUomFactor!=null){
										// The conversion factor, keyed by ItemCode followed by
										// UOM, is looked up only for a positive quantity;
										// otherwise it stays 1.
										if (pdo.QuantityLevel1 > 0) {
											uomcfdo= hmUomFactor.get(pdo.ItemCode+pdo.UOM);
										}
										if (uomcfdo != null) {
											CFactor = (int) uomcfdo.eaConversion;
										
										}
									}
									// This is the quantity in each units. For example, 3 entered
									// with an eaConversion of 12 gives 36. The factor is truncated
									// to an int before multiplying.
									pdo.totalQty = (int)(pdo.QuantityLevel1*CFactor);
									// Shows the quantity in the item's highest UOM
									if(txtHUOM!=null && txtHUOM.getVisibility() == View.VISIBLE && hmHighestUOM!=null && hmHighestUOM.containsKey(pdo.ItemCode)){
										String  htuom= hmHighestUOM.get(pdo.ItemCode);
										int hCFactor = CFactor;
										// Falls back to the entered UOM's factor when the highest
										// UOM has no conversion entry.
										UOMConversionFactorDO h_uomcfdo =hmUomFactor.get(pdo.ItemCode + htuom);
										
										if (h_uomcfdo != null) {
											hCFactor = (int) h_uomcfdo.eaConversion;
											
										}
										txtHUOM.setText("Highest UOM : "
												+ StringUtils.round(""+StringUtils.getDouble(""+pdo.SellableQuantity/hCFactor), 2)
												+ " " + htuom);
									}
								}else{
									// For any other load type the entry is taken directly as the
									// sellable quantity, with no conversion.
									pdo.SellableQuantity=insertedQty;
								}
							
							if (load_type == AppConstants.UNLOAD_STOCK) {

								// An empty field skips this check, so clearing the field below
								// does not show the message again.
								if (!isInventoryAvail(pdo) && !TextUtils.isEmpty(edit.toString())) {
									pdo.SellableQuantity = 0;

									showToast("Entered quantity should not be greater than available quantity.");
									((CustomEditText) view).setText("");

								}
							}

						}
						view.requestFocus();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			void setUOM(boolean isCSUOM) {
				this.isCSUOM = isCSUOM;
			}

		}

	}
}
