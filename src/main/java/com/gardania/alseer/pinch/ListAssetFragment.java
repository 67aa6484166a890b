/*
 * Shows the assets of an outlet, one row per AssetDO, and opens the asset request screen for a
 * tapped row. The fragment keeps the journey-plan outlet, asset list, group id and group-level map
 * handed to its constructor. onCreateView inflates asset_fragment, and initializeControls then
 * either binds an AssetScanAdapter to the list or shows the no-data text. The adapter's getView
 * fills each row's image, name, type and status styling. It also attaches a click listener that
 * forwards the stored outlet, group data and tapped asset to AssetServiceRequestActivity.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.gardania.alseer.salesman.AssetServiceRequestActivity;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.listeners.PagerSlidingListener;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Vector;

public class ListAssetFragment extends Fragment {
    private LinearLayout llMain;
    private ListView lvOrderList;
    private Vector<AssetDO> vecOrderList;
    private AssetScanAdapter orderListAdapter;
    private TextView tvNoDataFound;
    private PagerSlidingListener listener;
    private String PerfectStoreGroupId;
    /**
     * Only passed along as an intent extra when a row is tapped.
     */
    private HashMap<String, HashMap<String ,PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO;
    private JourneyPlanDO mallsDetails;
    /**
     * Must be a BaseActivity, because getView casts it to reach the shared HttpImageManager.
     */
    private Context context;
    /**
     * All state arrives here; an instance built through the empty constructor keeps its list null,
     * so initializeControls shows only the no-data text.
     */
    public ListAssetFragment(Context context,
                             JourneyPlanDO mallsDetails, Vector<AssetDO> vecOrderList,
                             PagerSlidingListener listener,
                             String perfectStoreGroupId,
                             HashMap<String, HashMap<String,PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO) {
        this.vecOrderList = vecOrderList;
        this.context = context;
        this.mallsDetails = mallsDetails;
        this.listener = listener;
        PerfectStoreGroupId = perfectStoreGroupId;
        this.hashMapPerfectStoreGroupLevelDetailsDO = hashMapPerfectStoreGroupLevelDetailsDO;
    }

    public ListAssetFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent; the returned layout is kept in llMain so initializeControls can
        // find its children.
        llMain = (LinearLayout) inflater.inflate(R.layout.asset_fragment, null);
        initializeControls();
        return llMain;
    }

    private void initializeControls() {
        tvNoDataFound = (TextView) llMain.findViewById(R.id.tvNoDataFound);
        lvOrderList = (ListView) llMain.findViewById(R.id.lv);
        // A cache color hint of 0 makes the list draw a transparent background while scrolling.
        lvOrderList.setCacheColorHint(0);
        lvOrderList.setScrollbarFadingEnabled(true);
        // A null or empty list never gets an adapter; the no-data text is shown and the list is
        // hidden.
        if (vecOrderList != null && vecOrderList.size() > 0) {
            orderListAdapter = new AssetScanAdapter(vecOrderList);
            lvOrderList.setAdapter(orderListAdapter);
            tvNoDataFound.setVisibility(View.GONE);
            lvOrderList.setVisibility(View.VISIBLE);
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            lvOrderList.setVisibility(View.GONE);
        }
    }

    /**
     * Reads rows straight from the vector it is given, so refreshList or notifyDataSetChanged is
     * needed after that vector changes.
     */
    public class AssetScanAdapter extends BaseAdapter {

        Vector<AssetDO> vecAssetDOs;

        public AssetScanAdapter(Vector<AssetDO> vecAssetDOs) {
            this.vecAssetDOs = vecAssetDOs;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null vector so the list never asks getView for a row.
            return (vecAssetDOs != null && vecAssetDOs
                    .size() > 0 ? vecAssetDOs.size() : 0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the AssetDO; getView reads the vector
            // directly.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final View rowView;
            if (convertView == null) {
                holder = new ViewHolder();

                rowView = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.asset_list_cell, null);
                holder.ivbar_code = (ImageView) rowView.findViewById(R.id.ivbar_code);
                holder.ivStatusIcon = (ImageView) rowView.findViewById(R.id.ivStatusIcon);
                holder.tvAssetType = (TextView) rowView.findViewById(R.id.tvAssetType);
                holder.tvAssetTypeV = (TextView) rowView.findViewById(R.id.tvAssetTypeV);
                holder.tvAssetName = (TextView) rowView.findViewById(R.id.tvAssetName);
                holder.tvAssetNameValue = (TextView) rowView.findViewById(R.id.tvAssetNameValue);
                holder.tvStatusText = (TextView) rowView.findViewById(R.id.tvStatusText);
                holder.sideView = (ImageView) rowView.findViewById(R.id.sideView);
                // The holder is stored under the R.id.ivbar_code key because the plain tag is
                // later set to the AssetDO; recycled rows must read it back with the same key.
                rowView.setTag(R.id.ivbar_code, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.ivbar_code);
                rowView = convertView;
            }
            // Typefaces are applied on every bind, for new and recycled rows alike.
            holder.tvAssetType.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            holder.tvAssetTypeV.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            holder.tvAssetName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            holder.tvAssetNameValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            holder.tvStatusText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            final AssetDO assetDO = vecAssetDOs.get(position);
            // Builds a full URL from the stored path: each "../" becomes
            // ServiceURLs.IMAGE_GLOBAL_URL, backslashes become slashes and percent escapes are
            // decoded. Example: "../Assets/pump%201.jpg" becomes IMAGE_GLOBAL_URL followed by
            // "Assets/pump 1.jpg". A null path gives an empty string.
            String strUrl = (assetDO.ImagePath != null ? assetDO.ImagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : "");
            strUrl = strUrl.replace('\\', '/');
            try {
                strUrl = URLDecoder.decode(strUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse(strUrl);
            // The placeholder is set first so a recycled row does not keep showing the previous
            // asset's picture.
            holder.ivbar_code.setImageResource(R.drawable.order_no_image);

            if (uri != null) {
                // The load request carries the target ImageView; a bitmap returned at once is
                // shown right away.
                Bitmap imgBitmap = ((BaseActivity) context).getHttpImageManager().loadImage(
                        new HttpImageManager.LoadRequest(uri, holder.ivbar_code, strUrl));
                if (imgBitmap != null) {
                    // Set the bitmap into ImageView
                    holder.ivbar_code.setImageBitmap(imgBitmap);


                }
            }
            holder.tvAssetTypeV.setText("" + assetDO.AssetType);
            holder.tvAssetNameValue.setText("" + assetDO.AssetName);
            // The AssetLogStatus text is turned into an int and matched against four AppConstants
            // status codes; any other value shows the na string.
            if (StringUtils.getInt(assetDO.AssetLogStatus) == AppConstants.ASSET_STATUS_PENDING) {
                holder.tvStatusText.setText(getString(R.string.pending));
            } else if (StringUtils.getInt(assetDO.AssetLogStatus) == AppConstants.ASSET_STATUS_FIRST_LEVEL_APPROVAL) {
                holder.tvStatusText.setText(getString(R.string.First_Level_Approval));
            } else if (StringUtils.getInt(assetDO.AssetLogStatus) == AppConstants.ASSET_STATUS_SECOND_LEVEL_APPROVAL) {
                holder.tvStatusText.setText(getString(R.string.second_Level_Approval));
            } else if (StringUtils.getInt(assetDO.AssetLogStatus) == AppConstants.ASSET_STATUS_APPROVED_FINAL) {
                holder.tvStatusText.setText(getString(R.string.approved));
            } else {
                holder.tvStatusText.setText(getString(R.string.na));
            }

            // Red styling is chosen by comparing the shown text with "Pending" ignoring case, so
            // it follows the text of R.string.pending; every other status, na included, gets the
            // green executed styling.
            if (holder.tvStatusText.getText().toString().equalsIgnoreCase("Pending")) {
                holder.sideView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                holder.ivStatusIcon.setImageResource(R.drawable.pending_icon);
                holder.tvStatusText.setTextColor(getResources().getColor(
                        R.color.alserr_line_1));
            } else {
                holder.tvStatusText.setTextColor(getResources().getColor(
                        R.color.customer_served));
                holder.sideView.setBackgroundColor(getResources().getColor(R.color.green));
                holder.ivStatusIcon.setImageResource(R.drawable.executed_icon);
            }
            // The plain tag holds this row's AssetDO; the listener below captures the same final
            // assetDO.
            rowView.setTag(assetDO);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request type text picks the from code: 2 for a service or maintenance
                    // request, 3 for a switch, 4 for a transfer, and -1 for any other text.
                    int from = -1;

                    if (assetDO.AssetLogRequestType.equalsIgnoreCase("Service / Maintenance Request")) {
                        from = 2;
                    } else if (assetDO.AssetLogRequestType.equalsIgnoreCase("Switch Request")) {
                        from = 3;
                    } else if (assetDO.AssetLogRequestType.equalsIgnoreCase("Transfer Request")) {
                        from = 4;
                    }
                    Intent intent = new Intent(getActivity(), AssetServiceRequestActivity.class);
                    intent.putExtra("from", from);
                    intent.putExtra("mallsDetails", mallsDetails);
                    intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                    intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                    intent.putExtra("assetDO", assetDO);
                    // Every tap from this list opens the request screen with isDone set to true.
                    intent.putExtra("isDone", true);
                    startActivity(intent);
                }
            });

            return rowView;
        }

        /**
         * Swaps in a new vector and redraws the list from it.
         */
        public void refreshList(Vector<AssetDO> vecAssetDOs) {
            this.vecAssetDOs = vecAssetDOs;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's child views so recycled rows reuse them instead of calling findViewById again.
     */
    public class ViewHolder {
        public TextView tvAssetType;
        public TextView tvAssetTypeV;
        public TextView tvAssetName;
        public TextView tvAssetNameValue;
        public ImageView ivStatus;
        public ImageView ivbar_code;
        public ImageView ivStatusIcon;
        public ImageView sideView;
        public TextView  tvStatusText;

    }
}
