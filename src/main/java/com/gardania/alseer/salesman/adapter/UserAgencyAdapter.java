/*
 * Shows one list row per agency target, with target, achieved and balance figures in either value
 * mode or quantity (UOM) mode. getView reuses rows through a ViewHolder, reads the fields for the
 * current mode and formats them with the hosting BaseActivity's decimalFormat. refresh switches
 * the mode and redraws the list. The context must be a BaseActivity, because getView casts it to
 * one for number formatting and typefaces.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.UserAgencyTargetDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class UserAgencyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so later changes to this vector show up only after notifyDataSetChanged
     * or refresh.
     */
    private Vector<UserAgencyTargetDO> vecUserAgencyTargets;
    private boolean isUOM = false;
    /**
     * Shared scratch value that getView recomputes for each row before reading it, so after a pass
     * it holds only the last bound row's balance.
     */
    float balance = 0;

    public UserAgencyAdapter(Context context,
                             Vector<UserAgencyTargetDO> vecUserAgencyTargets) {
        this.context = context;
        this.vecUserAgencyTargets = vecUserAgencyTargets;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never reaches the get call on a null vector.
        if (vecUserAgencyTargets != null && vecUserAgencyTargets.size() > 0)
            return vecUserAgencyTargets.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the UserAgencyTargetDO, so callers must index the vector
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.user_agency_list_item, null);
            viewHolder.tvAgencyName = (TextView) convertView.findViewById(R.id.tvAgency);
            viewHolder.tvTarget = (TextView) convertView.findViewById(R.id.tvTarget);
            viewHolder.tvAchieved = (TextView) convertView.findViewById(R.id.tvAchieved);
            viewHolder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);

            viewHolder.ivDivider = (ImageView) convertView.findViewById(R.id.ivDivider);
            viewHolder.tvUom = (TextView) convertView.findViewById(R.id.tvUom);

            // The holder is stored as the tag so a recycled row skips the findViewById lookups in
            // the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The UOM column is only shown in quantity mode
        if (isUOM) {
            viewHolder.ivDivider.setVisibility(View.VISIBLE);
            viewHolder.tvUom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDivider.setVisibility(View.GONE);
            viewHolder.tvUom.setVisibility(View.GONE);
        }

        UserAgencyTargetDO uatdo = vecUserAgencyTargets.get(position);

        // Null or empty UOMCode falls back to the na string resource.
        if(TextUtils.isEmpty(uatdo.UOMCode))
            viewHolder.tvUom.setText(context.getResources().getString(R.string.na));
        else
            viewHolder.tvUom.setText(uatdo.UOMCode);


        // Example in quantity mode: QuantityTarget "100" and QuantityAcheived "120" give a balance
        // of -20, shown as 20 in the highlighted colour.
        if (isUOM)
            balance = StringUtils.getFloat(uatdo.QuantityTarget) - StringUtils.getFloat(uatdo.QuantityAcheived);
        else
            balance = StringUtils.getFloat(uatdo.Target) - StringUtils.getFloat(uatdo.Acheived);

        viewHolder.tvAgencyName.setText(""+uatdo.AliasName);

        // A figure is shown only when it is positive and belongs to the current mode; zero or
        // negative values become "N/A" while the balance still uses them.
        if (StringUtils.getFloat(uatdo.Target) > 0 && !isUOM) {
            viewHolder.tvTarget.setText(((BaseActivity) context).decimalFormat
                    .format(StringUtils.getFloat(uatdo.Target)));
        }else if(StringUtils.getFloat(uatdo.QuantityTarget) > 0 && isUOM) {
            viewHolder.tvTarget.setText(((BaseActivity) context).decimalFormat
                    .format(StringUtils.getFloat(uatdo.QuantityTarget)));
        } else {
            viewHolder.tvTarget.setText("N/A");
        }

        if (StringUtils.getFloat(uatdo.Acheived) > 0 && !isUOM) {
            viewHolder.tvAchieved.setText(((BaseActivity) context).decimalFormat
                    .format(StringUtils.getFloat(uatdo.Acheived)));
        }else if(StringUtils.getFloat(uatdo.QuantityAcheived) > 0 && isUOM ){
            viewHolder.tvAchieved.setText(((BaseActivity) context).decimalFormat
                    .format(StringUtils.getFloat(uatdo.QuantityAcheived)));
        } else {
            viewHolder.tvAchieved.setText("N/A");
        }

        // The absolute value drops the sign, which the text colour below carries instead; a zero
        // balance gets the highlighted colour.
        viewHolder.tvBalance
                .setText(((BaseActivity) context).decimalFormat
                        .format(Math.abs(balance)));

        // A positive balance means the target has not been reached yet
        if (balance > 0)
            viewHolder.tvBalance.setTextColor(context.getResources().getColor(R.color.red_dark));
        else
            viewHolder.tvBalance
                    .setTextColor(context.getResources().getColor(R.color.text_highlighted_1));


        ((BaseActivity)context).setTypeFaceRobotoBold((ViewGroup)convertView);
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row only sets text and visibility.
     */
    private static class ViewHolder {
        public TextView tvAgencyName;
        public TextView tvTarget;
        public TextView tvAchieved;
        public TextView tvBalance;
        public ImageView ivDivider;
        public TextView tvUom;
    }

    /**
     * Changes only the display mode, not the data; notifyDataSetChanged makes every visible row
     * rebind under the new mode.
     */
    public void refresh(boolean isUOM) {
        this.isUOM = isUOM;
        notifyDataSetChanged();
    }

}
