package com.gardania.alseer.salesman;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.HashMap;

public class AddNewUnloadRequest extends BaseActivity {

    private int listScrollState;

    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
    private int load_type = -1;

    private class ItemListAdapter extends BaseAdapter {
		
		private View view;

        /**
         * check for handle the product quantities for LevelOne and LevelThree
         */

        class TextChangeListener implements TextWatcher {
            private boolean isCSUOM;
            private boolean isActive;

            public TextChangeListener() {
            }

            void setUOM(boolean isEnable) {
                this.isCSUOM = isEnable;
            }

            void setActive(boolean active) {
                isActive = active;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A string literal is interned, so every listener instance locks on the same
                // object and edits are applied one at a time.
                synchronized ("sync_edit") {
                    // Edits are ignored while the list is scrolling or the listener is inactive,
                    // so text set while rows are rebound does not change the item.
                    if (ItemListAdapter.this.view != null && listScrollState == SCROLL_STATE_IDLE && isActive) {
                        VanLoadDO vldo = (VanLoadDO) ItemListAdapter.this.view.getTag();
                        if (vldo != null) {
                            int value = StringUtils.getInt(editable.toString());
                            if (isCSUOM)
                                vldo.QuantityLevel1 = value;
                            else
                                vldo.QuantityLevel3 = value;


                            // Stays 1 when level one is zero or no conversion entry exists for the
                            // item code.
                            int factor = 1;
                            UOMConversionFactorDO unitDO = null;
                            //Products Qty UOM Conversion
                            if (hmUomFactor != null) {

                                if (vldo.QuantityLevel1 > 0)
                                    unitDO = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());

                                if (unitDO != null)
                                    factor = (int) unitDO.eaConversion;

                            }

                            // Total in base units, e.g. 2 at level one with eaConversion 12 plus 5
                            // at level three gives 29.
                            vldo.SellableQuantity = (vldo.QuantityLevel1) * factor + vldo.QuantityLevel3;

                            // The empty-text check matters because clearing the field below
                            // re-enters this method with empty text, and that pass must not reset
                            // or toast again.
                            if (load_type == AppConstants.UNLOAD_STOCK && !isInventoryAvail(vldo) && !TextUtils.isEmpty(editable.toString())) {
                                // The level just edited is dropped and the total is rebuilt from
                                // the other level alone.
                                if (isCSUOM) {
                                    vldo.QuantityLevel1 = 0;
                                    vldo.SellableQuantity = 0;
                                    vldo.SellableQuantity = (vldo.QuantityLevel3);
                                } else {
                                    vldo.QuantityLevel3 = 0;
                                    vldo.SellableQuantity = 0;
                                    vldo.SellableQuantity = (vldo.QuantityLevel1) * factor;

                                }
                                showToast(getString(R.string.entered_quantity_should_not_be_greater_than_available_quantity));
                                ((CustomEditText) ItemListAdapter.this.view).setText("");
                            }
                        }
                        ItemListAdapter.this.view.requestFocus();
                    }
                }
            }

        }


        /**
         * Will update the Final quantity
         */
        class TextChangeUOMListener implements TextWatcher {
            private boolean isActive;

            public TextChangeUOMListener() {
            }

            void setActive(boolean active) {
                isActive = active;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (ItemListAdapter.this.view != null && listScrollState == SCROLL_STATE_IDLE && isActive)
                    handleText(charSequence, null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ItemListAdapter.this.view != null) {
                    // The row object sits under the key_details tag here, not the plain tag the
                    // quantity listener reads.
                    VanLoadDO vldo = (VanLoadDO) ItemListAdapter.this.view.getTag(R.string.key_details);
                    if (vldo != null) {
                        TextView tvProduct = (TextView) ItemListAdapter.this.view.getTag(R.string.key_product);
                        // Runs whatever the scroll state or active flag, so the product view
                        // always holds the latest UOMQuantity as text.
                        tvProduct.setTag(R.string.van_qty, vldo.UOMQuantity + "");
                    }
                }
            }
        }
    }
}
