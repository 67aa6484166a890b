/*
 * Fills a ListView with one row per CommissionRoutePayoutDO, showing incentive type, target, KPI,
 * achievement, achievement percentage, commission payout and maximum payout. Rows alternate
 * between two background colours. A ViewHolder stored in the row's tag caches the lookups, so
 * recycled rows skip findViewById and are simply refilled from the record at their new position.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.CommissionRoutePayoutDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class IncentiveNewAdapter extends BaseAdapter {
    private final Context context;
    private Vector<CommissionRoutePayoutDO> vecRangeTotalDO;

    public IncentiveNewAdapter(Context context, Vector<CommissionRoutePayoutDO> vecRangeTotalDO) {
        this.context = context;
        this.vecRangeTotalDO = vecRangeTotalDO;
    }

    @Override
    public int getCount() {
        // A null vector counts as zero rows, so getView is never called before a list is supplied.
        return (null != vecRangeTotalDO ? vecRangeTotalDO.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read records from the vector directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attach set to false gives the row the parent's layout params
            // without adding it to the parent twice.
            convertView = inflater.inflate(R.layout.incentive_new_cell, parent, false);

            holder = new ViewHolder();
            holder.llbg = convertView.findViewById(R.id.llbg);
            holder.tvIncentiveType =convertView.findViewById(R.id.tvIncentiveType);
            holder.tvTarget = convertView.findViewById(R.id.tvTarget);
            holder.tvKPI = convertView.findViewById(R.id.tvKPI);
            holder.tvAchv = convertView.findViewById(R.id.tvAchv);
            holder.tvAchvPerc =convertView.findViewById(R.id.tvAchvPerc);
            holder.tvCommPayout = convertView.findViewById(R.id.tvCommPayout);
            holder.tvMaxPayout = convertView.findViewById(R.id.tvMaxPayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row may land on a position of the other parity; for
        // example position 4 gets new_black_pro and position 5 gets white.
        if (position % 2 == 0) {
            holder.llbg.setBackgroundColor(context.getResources().getColor(R.color.new_black_pro));
        } else {
            holder.llbg.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        CommissionRoutePayoutDO payoutDO = vecRangeTotalDO.get(position);
        holder.tvIncentiveType.setText(payoutDO.IncentiveType);
        holder.tvTarget.setText(payoutDO.Target);
        holder.tvKPI.setText(payoutDO.KPI);
        holder.tvAchv.setText(payoutDO.Achievement);
        holder.tvAchvPerc.setText(payoutDO.AchievementPercentage);
        holder.tvCommPayout.setText(payoutDO.CommissionPayout);
        holder.tvMaxPayout.setText(payoutDO.MaxPayout);

        return convertView;
    }

    static class ViewHolder {
        LinearLayout llbg;
        TextView tvIncentiveType;
        TextView tvTarget;
        TextView tvKPI;
        TextView tvAchv;
        TextView tvAchvPerc;
        TextView tvCommPayout;
        TextView tvMaxPayout;

    }

}
