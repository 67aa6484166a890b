package com.gardania.alseer.salesman;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;

public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {

    private int listScrollState;
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    public HashMap<String, String> hmHighestUOM = new HashMap<String, String>();
    private int load_type = -1;

    private class ItemListAdapter extends BaseAdapter {

        private ArrayList<VanLoadDO> vecVanLoadDOs;

        public ArrayList<VanLoadDO> getModifiedData() {
            return vecVanLoadDOs;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Converts the entered UOM quantity to the base quantity and shows it.
        public void handleText(CharSequence s, VanLoadDO ListProperty) {
            // Serialises this conversion with other work that holds MyApplication.APP_DB_LOCK.
            synchronized (MyApplication.APP_DB_LOCK) {
                try {
                    // Prefers the item tagged on the shared view; the passed item is used only
                    // when view is null.
                    VanLoadDO tempLoadDO = null;
                    if (view != null)
                        tempLoadDO = (VanLoadDO) view
                                .getTag(R.string.key_details);
                    else if (ListProperty != null) {
                        tempLoadDO = ListProperty;
                    }

                    if (tempLoadDO != null) {

                        if (s == null)
                            s = "";

                        tempLoadDO.UOMQuantity = StringUtils.getFloat(s.toString());
                        float QtyBase = 0;
                        // Factors are keyed by item code joined with the UOM code, e.g. "A1" +
                        // "CS" gives "A1CS".
                        UOMConversionFactorDO uomcfdo = hmUomFactor.get(tempLoadDO.ItemCode + tempLoadDO.selectedUOM);
                        // With no factor entry, SellableQuantity keeps its old value but 0 is
                        // still displayed. Example: 3 units at eaConversion 12 gives a base
                        // quantity of 36.
                        if(uomcfdo != null) {
                            float factor = uomcfdo.eaConversion;
                            QtyBase = tempLoadDO.UOMQuantity * factor;
                            tempLoadDO.SellableQuantity = QtyBase;

                        }

                        if (view != null) {

                            TextView basqty_uom = (TextView) view
                                    .getTag(R.string.key_uom);
                            basqty_uom.setText("" + QtyBase);
                            view.requestFocus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Row view that both watchers read their item and sibling views from, through its tags.
         */
        private View view;

        class TextChangeListener implements TextWatcher {

            private boolean isActive, isCSUOM;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isCSUOM) {
                this.isCSUOM = isCSUOM;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A string literal is interned, so every listener instance shares this one lock.
                synchronized ("sync_edit") {
                    // Edits are applied only while listScrollState is 0 and this watcher is
                    // active.
                    if (view != null && listScrollState == 0 && isActive) {
                        VanLoadDO dto = (VanLoadDO) view.getTag();
                        TextView highUom = (TextView) view.getTag(R.string.key_product_11);
                        if (dto != null) {
                            UOMConversionFactorDO uomcfdo;
                            int quantity = StringUtils.getInt(s.toString());
                            if (load_type == AppConstants.LOAD_STOCK) {
                                dto.QuantityLevel1 = quantity;
                                int factor = 1;
                                if (hmUomFactor != null) {
                                    uomcfdo = null;
                                    // Lookup is skipped for a zero quantity, leaving factor 1; the
                                    // product is 0 anyway.
                                    if (dto.QuantityLevel1 > 0) {
                                        uomcfdo = hmUomFactor.get(dto.ItemCode + dto.UOM);
                                    }
                                    if (uomcfdo != null)
                                        factor = (int) uomcfdo.eaConversion;
                                }
                                // Factor is truncated to int. Example: 5 at factor 12 gives 60
                                // sellable.
                                dto.SellableQuantity = factor * dto.QuantityLevel1;
                                if (highUom != null) {
                                    if (highUom.getVisibility() == View.VISIBLE) {
                                        if (hmHighestUOM != null && hmHighestUOM.containsKey(dto.ItemCode)) {
                                            String hUOM = hmHighestUOM.get(dto.ItemCode);
                                            uomcfdo = hmUomFactor.get(dto.ItemCode + hUOM);
                                            if (uomcfdo != null)
                                                factor = (int) uomcfdo.eaConversion;
                                            // Example: 60 sellable at 24 per highest unit shows
                                            // 2.5 of that unit.
                                            highUom.setText("Highest UOM : " + StringUtils.round("" + StringUtils.getDouble("" + dto.SellableQuantity/factor),2) + " " + hUOM);
                                        }
                                    }
                                }
                            } else {
                                // Other load types take the entered number as base units directly.
                                dto.SellableQuantity = quantity;
                            }
                            if (load_type == AppConstants.UNLOAD_STOCK) {
                                // The empty-text check stops the setText("") below from repeating
                                // the warning. That call re-enters this watcher on the same
                                // thread, and the reentrant lock lets it proceed.
                                if (!isInventoryAvail(dto) && !TextUtils.isEmpty(s.toString())) {
                                    dto.SellableQuantity = 0;
                                    showToast(getString(R.string.entered_quantity_should_not_be_greater_than_available_quantity));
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

        }

        class TextChangeUOMListener implements TextWatcher {

            private boolean isActive;

            public TextChangeUOMListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (view != null) {
                    VanLoadDO dto = (VanLoadDO) view
                            .getTag(R.string.key_details);
                    if (dto != null) {
                        TextView txtProduct = (TextView) view
                                .getTag(R.string.key_product);
                        // onTextChanged has already updated UOMQuantity through handleText, so
                        // this tag holds the new value.
                        txtProduct.setTag(R.string.van_qty, "" + dto.UOMQuantity);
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
                if (view != null) {
                    if (view != null && listScrollState == 0 && isActive) {
                        // Passes null so that handleText takes the item from the view's tag.
                        handleText(s, null);
                    }
                }
            }

        }
    }
}
