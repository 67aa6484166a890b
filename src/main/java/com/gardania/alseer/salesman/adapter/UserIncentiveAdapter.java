/*
 * Binds UserIncentiveDO rows into incentive list cells showing a parameter name, its setting
 * value, the achieved value and the incentive amount. Views are cached in a ViewHolder on each
 * inflated cell's tag. The Context must be a BaseActivity for the amount formatter and the bold
 * typeface.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.UserIncentiveDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class UserIncentiveAdapter extends BaseAdapter {

    private Context context;
    private Vector<UserIncentiveDO> vecUserIncentiveDO;

    public UserIncentiveAdapter(Context context, Vector<UserIncentiveDO> vecUserIncentiveDO) {
        this.context = context;
        this.vecUserIncentiveDO = vecUserIncentiveDO;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is never called.
        if ((null != vecUserIncentiveDO) && vecUserIncentiveDO.size() > 0) {
            return vecUserIncentiveDO.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the UserIncentiveDO.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.user_incentive_list_item, null);
            holder.tvAgencyName = (TextView) convertView.findViewById(R.id.tvAgency);
            holder.tvTarget = (TextView) convertView.findViewById(R.id.tvTarget);
            holder.tvAchieved = (TextView) convertView.findViewById(R.id.tvAchieved);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);
            // Storing the holder lets recycled cells skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserIncentiveDO uido = vecUserIncentiveDO.get(position);

        // ParameterName and SettingValue are shown as raw text, and a null field appears as
        // "null".
        holder.tvAgencyName.setText("" + uido.ParameterName);
        holder.tvTarget.setText("" + uido.SettingValue);
        // Achived and IncentiveAmount go through the activity's shared amountFormate, so both
        // match the app's other amount displays.
        holder.tvAchieved.setText("" + ((BaseActivity) context).amountFormate.format(uido.Achived));
        // The incentive amount lands in the view with id tvBalance.
        holder.tvBalance.setText("" + ((BaseActivity) context).amountFormate.format(uido.IncentiveAmount));
        ((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);
        return convertView;
    }

    private static class ViewHolder {
        public TextView tvAgencyName;
        public TextView tvTarget;
        public TextView tvAchieved;
        public TextView tvBalance;
    }
}
