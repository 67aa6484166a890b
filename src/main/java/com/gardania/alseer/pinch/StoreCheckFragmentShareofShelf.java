/*
 * Shows a list of brands with a number field each, so that every brand's shelf space can be set
 * against a total category size typed into a header field. That total is kept in
 * totalCategorySize. The header's text watcher caps it at 100 and then refreshes the adapter. Each
 * redrawn row then copies the total into its ShareOfShelfDO and recomputes the brand's percentage.
 * Edits in a row go through updateShare, which writes the new size and percentage straight into
 * the same data objects that getDataFromAdapter hands back to the caller.
 */
package com.gardania.alseer.pinch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.text.DecimalFormat;
import java.util.Vector;

public class StoreCheckFragmentShareofShelf extends Fragment {

    private Context context;
    private ImageView ivSearchCross, ivSearchicon;
    private EditText edtCategoryinMeter;
    private ShelfShareListAdapter shelfShareListAdapter;
    private ListView expandableList;
    private TextView tvNoSearchResult;
    private LinearLayout llHeader;
    private LinearLayout llCode;
    /**
     * Formats percentages with at most one decimal digit. For example 33.333 shows as "33.3" and
     * 25.0 shows as "25".
     */
    private DecimalFormat percentFormat;
    private LayoutInflater inflater;
    private Vector<ShareOfShelfDO> vecShareofShelf;
    private JourneyPlanDO mallsDetail;
    /**
     * Shared between the header field and every row. Rows divide by this value, and getView copies
     * it into each ShareOfShelfDO's TotalSize.
     */
    private int totalCategorySize = 0;
    /**
     * When true, the row fields and the header total field are both disabled as rows are drawn.
     */
    private boolean isDone;

    public StoreCheckFragmentShareofShelf() {
    }

    public StoreCheckFragmentShareofShelf(JourneyPlanDO mallsDetail, Vector<ShareOfShelfDO> vecShareofShelf, boolean isDone) {
        this.mallsDetail = mallsDetail;
        this.vecShareofShelf = vecShareofShelf;
        this.isDone = isDone;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        percentFormat = new DecimalFormat("##.#");
        percentFormat.setMinimumFractionDigits(0);
        percentFormat.setMaximumFractionDigits(1);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("onAttach", "onAttach");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts back the total that was kept from before the view was paused, so the field and the
        // clear icon match the value the rows use.
        if (totalCategorySize != 0) {
            edtCategoryinMeter.setText(totalCategorySize + "");
            ivSearchCross.setVisibility(View.VISIBLE);
        }
        edtCategoryinMeter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
                // Parses the typed total and caps it at 100, so typing 250 stores 100. Refreshing
                // the adapter makes getView redraw every row with the new total.
                totalCategorySize = StringUtils.getInt(edtCategoryinMeter.getText().toString());
                totalCategorySize = totalCategorySize <= 100 ? totalCategorySize : 100;
                if (shelfShareListAdapter != null)
                    shelfShareListAdapter.notifyDataSetChanged();
            }
        });
        if (shelfShareListAdapter != null)
            shelfShareListAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout llPrimaryShelfPlacement = (LinearLayout) inflater
                .inflate(R.layout.primary_shelf_placement, null);
        this.inflater = inflater;
        context = getActivity();
        RelativeLayout llSearchfragment = (RelativeLayout) llPrimaryShelfPlacement
                .findViewById(R.id.llSearchfragment);
        edtCategoryinMeter = (EditText) llPrimaryShelfPlacement
                .findViewById(R.id.etSearch);
        edtCategoryinMeter.setInputType(InputType.TYPE_CLASS_NUMBER);
        ivSearchCross = (ImageView) llPrimaryShelfPlacement
                .findViewById(R.id.ivSearchCross);
        expandableList = (ListView) llPrimaryShelfPlacement
                .findViewById(R.id.lvList);
        tvNoSearchResult = (TextView) llPrimaryShelfPlacement
                .findViewById(R.id.tvNoSearchResult);
        ivSearchicon = (ImageView) llPrimaryShelfPlacement
                .findViewById(R.id.ivSearchicon);
        edtCategoryinMeter.setHint("Total Category Size in Meter");
        ivSearchicon.setVisibility(View.GONE);
        expandableList.setCacheColorHint(0);
        ivSearchCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edtCategoryinMeter.setText("");
                ivSearchCross.setVisibility(View.GONE);

            }
        });
        llSearchfragment.setVisibility(View.VISIBLE);

        // Seeds the total from the first record's TotalSize. All rows are assumed to carry the
        // same category total.
        if (vecShareofShelf != null && vecShareofShelf.size() > 0) {
            totalCategorySize = vecShareofShelf.get(0).TotalSize;
            edtCategoryinMeter.setText(totalCategorySize + "");
            ivSearchCross.setVisibility(View.VISIBLE);
        }
        shelfShareListAdapter = new ShelfShareListAdapter(vecShareofShelf);
        expandableList.setAdapter(shelfShareListAdapter);
        ((BaseActivity) getActivity()).setTypeFaceRobotoNormal(llPrimaryShelfPlacement);
        return llPrimaryShelfPlacement;
    }

    /**
     * Returns the adapter's own Vector, whose objects were changed in place by the rows. It
     * returns null before onCreateView has built the adapter.
     */
    public Vector<ShareOfShelfDO> getDataFromAdapter() {
        if (shelfShareListAdapter != null) {
            return shelfShareListAdapter.getDataAdapterData();
        }
        return null;
    }

    private class ShelfShareListAdapter extends BaseAdapter {

        private Vector<ShareOfShelfDO> vecShareofShelf;

        public ShelfShareListAdapter(Vector<ShareOfShelfDO> vecShareofShelf) {
            this.vecShareofShelf = vecShareofShelf;
        }

        public Vector<ShareOfShelfDO> getDataAdapterData() {
            return vecShareofShelf;
        }

        /**
         * Besides counting, this switches between the list and the no-result message, so an empty
         * or null Vector shows the message.
         */
        @Override
        public int getCount() {
            if (vecShareofShelf != null && vecShareofShelf.size() > 0) {
                expandableList.setVisibility(View.VISIBLE);
                tvNoSearchResult.setVisibility(View.GONE);
                return vecShareofShelf.size();
            } else {
                expandableList.setVisibility(View.GONE);
                tvNoSearchResult.setVisibility(View.VISIBLE);
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShareOfShelfDO sosdo = vecShareofShelf.get(position);
            // Inflates a new cell on each call and does not reuse convertView, so each watcher
            // below is attached only to the EditText of its own cell.
            View shareCell = LayoutInflater.from(context).inflate(
                    R.layout.shelf_share_cell, null);
            TextView tvBrand = (TextView) shareCell.findViewById(R.id.tvBrand);
            final TextView edtMarketShare = (TextView) shareCell.findViewById(R.id.edtMarketShare);
            final EditText edtUnileverSize = (EditText) shareCell.findViewById(R.id.edtUnileverSize);
            tvBrand.setText(sosdo.BrandName + "");
            // Stores the current total in the record each time the row is drawn. This is how the
            // saved data picks up a total that changed after loading.
            sosdo.TotalSize = totalCategorySize;
            if (sosdo.BrandSize > 0)
                edtUnileverSize.setText(sosdo.BrandSize + "");
            else edtUnileverSize.setText("");
            if (totalCategorySize > 0) {
                // With a total of 40 and a brand size of 10, this gives 10 / 40 × 100 = 25.0,
                // shown as "25%". When the total is 0 this branch is skipped, so the share text
                // stays blank.
                sosdo.BrandPercentage = (sosdo.BrandSize) / (totalCategorySize == 0 ? 100.0 : totalCategorySize) * 100.0;
                edtMarketShare.setText(percentFormat.format(sosdo.BrandPercentage) + "%");
            }
            if (isDone) {
                edtUnileverSize.setEnabled(false);
                edtCategoryinMeter.setEnabled(false);
            } else {
                edtUnileverSize.setEnabled(true);
                edtCategoryinMeter.setEnabled(true);
            }
            edtUnileverSize.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field resets the brand size to 0. A size can be entered only once a
                    // total exists. Otherwise the field is cleared and an alert is shown. Clearing
                    // the field fires this watcher again with empty text, which stores size 0.
                    if (TextUtils.isEmpty(s.toString())) {
                        updateShare(sosdo, 0, edtMarketShare);
                    } else if (totalCategorySize > 0) {
                        float size = StringUtils.getFloat(s.toString());
                        updateShare(sosdo, size, edtMarketShare);
                    } else {
                        edtUnileverSize.setText("");
                        ((BaseActivity) context).showCustomDialog(context, getString(R.string.alert),
                                getString(R.string.please_insert_total_shelf_size_first), getString(R.string.OK), null, "");
                    }
                }
            });

            tvBrand.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            edtMarketShare.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            return shareCell;
        }

    }

    /**
     * Writes the size and percentage into the shared record and updates only this row's share
     * text, without redrawing the list. When the total is 0 it divides by 100, so a size of 5
     * becomes 5%.
     */
    private void updateShare(ShareOfShelfDO sosdo, float size, TextView edtMarketShare) {
        sosdo.BrandSize = size;
        sosdo.BrandPercentage = size / (totalCategorySize == 0 ? 100.0 : totalCategorySize) * 100.0;
        edtMarketShare.setText(percentFormat.format(sosdo.BrandPercentage) + "%");
    }

    /**
     * Replaces the adapter and its data. After this, getDataFromAdapter returns vecShareofShelf1
     * rather than the Vector given to the constructor.
     */
    public void refresh(Vector<ShareOfShelfDO> vecShareofShelf1) {
        shelfShareListAdapter = new ShelfShareListAdapter(vecShareofShelf1);
        expandableList.setAdapter(shelfShareListAdapter);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the rows when the page becomes visible, so they pick up a total that may have
        // changed while the page was hidden.
        if (isVisibleToUser) {
            if (shelfShareListAdapter != null)
                shelfShareListAdapter.notifyDataSetChanged();


        }
    }

}
