/*
 * Binds CommissionPaymentDO rows into commission tracker cells, where a single layout holds both a
 * sales section and a commission section. The isSales flag, fixed at construction, picks which
 * section is visible, while getView fills the text of both sections on every bind. Views are found
 * once per inflated cell and kept in a ViewHolder on the view's tag. The Context must be a
 * BaseActivity for the bold typeface.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.CommissionPaymentDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class UserCommissionTrackerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, and no method here replaces it; edits to this Vector show once the list
     * redraws.
     */
    private Vector<CommissionPaymentDO> vecCommissionPayments;
    private boolean isSales;

    public UserCommissionTrackerAdapter(Context context, Vector<CommissionPaymentDO> vecCommissionPayments, boolean isSales) {
        this.context = context;
        this.vecCommissionPayments = vecCommissionPayments;
        this.isSales = isSales;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        if ((null != vecCommissionPayments) && vecCommissionPayments.size() > 0) {
            return vecCommissionPayments.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CommissionPaymentDO.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Every row uses the same cell layout, so any recycled view can serve any position.
            convertView = LayoutInflater.from(context).inflate(R.layout.commission_tracker_cell, null);

            holder.llSales = (LinearLayout) convertView.findViewById(R.id.llSales);
            holder.llCommission = (LinearLayout) convertView.findViewById(R.id.llCommission);

            holder.tvCategorySales = (TextView) convertView.findViewById(R.id.tvCategorySales);
            holder.tvGrossSales = (TextView) convertView.findViewById(R.id.tvGrossSales);
            holder.tvWastage = (TextView) convertView.findViewById(R.id.tvWastage);
            holder.tvNetSales = (TextView) convertView.findViewById(R.id.tvNetSales);
            holder.tvTarget = (TextView) convertView.findViewById(R.id.tvTarget);
            holder.tvExcessShortage = (TextView) convertView.findViewById(R.id.tvExcessShortage);
            holder.tvAchievement = (TextView) convertView.findViewById(R.id.tvAchievement);

            holder.tvCategoryCommision = (TextView) convertView.findViewById(R.id.tvCategoryCommision);
            holder.tvGrossCommission = (TextView) convertView.findViewById(R.id.tvGrossCommission);
            holder.tvBonus = (TextView) convertView.findViewById(R.id.tvBonus);
            holder.tvWastageCommission = (TextView) convertView.findViewById(R.id.tvWastageCommission);
            holder.tvWastageDeduction = (TextView) convertView.findViewById(R.id.tvWastageDeduction);
            holder.tvSubTotal = (TextView) convertView.findViewById(R.id.tvSubTotal);
            holder.tvDeduction = (TextView) convertView.findViewById(R.id.tvDeduction);
            holder.tvCommEarned = (TextView) convertView.findViewById(R.id.tvCommEarned);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommissionPaymentDO cpdo = vecCommissionPayments.get(position);

        // Visibility is reset on every bind for recycled cells; since isSales never changes after
        // construction, all rows show the same section.
        if (isSales) {
            holder.llSales.setVisibility(View.VISIBLE);
            holder.llCommission.setVisibility(View.GONE);
        } else {
            holder.llSales.setVisibility(View.GONE);
            holder.llCommission.setVisibility(View.VISIBLE);
        }

        // Values are passed through as-is with no number formatting, so the strings must already
        // be ready for display.
        holder.tvCategorySales.setText(cpdo.Brand);
        holder.tvGrossSales.setText(cpdo.GrossSales);
        holder.tvWastage.setText(cpdo.Wastage);
        holder.tvNetSales.setText(cpdo.NetSales);
        holder.tvTarget.setText(cpdo.Target);
        holder.tvExcessShortage.setText(cpdo.ExcessShortage);
        holder.tvAchievement.setText(cpdo.Achievement);

        // The commission section repeats Brand as its category label and is filled in even while
        // hidden.
        holder.tvCategoryCommision.setText(cpdo.Brand);
        holder.tvGrossCommission.setText(cpdo.GrossCommission);
        holder.tvBonus.setText(cpdo.Bonus);
        // WastagePerc goes into the view named tvWastageCommission.
        holder.tvWastageCommission.setText(cpdo.WastagePerc);
        holder.tvWastageDeduction.setText(cpdo.WastageDeduction);
        holder.tvSubTotal.setText(cpdo.SubTotal);
        holder.tvDeduction.setText(cpdo.TotalDeduction);
        holder.tvCommEarned.setText(cpdo.CommissionEarned);
        ((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);
        return convertView;
    }

    /**
     * Two groups of views, each under its own LinearLayout parent that the isSales check toggles.
     */
    private static class ViewHolder {
        public LinearLayout llSales;
        public TextView tvCategorySales;
        public TextView tvGrossSales;
        public TextView tvWastage;
        public TextView tvNetSales;
        public TextView tvTarget;
        public TextView tvExcessShortage;
        public TextView tvAchievement;

        public LinearLayout llCommission;
        public TextView tvCategoryCommision;
        public TextView tvGrossCommission;
        public TextView tvBonus;
        public TextView tvWastageCommission;
        public TextView tvWastageDeduction;
        public TextView tvSubTotal;
        public TextView tvDeduction;
        public TextView tvCommEarned;
    }
}
