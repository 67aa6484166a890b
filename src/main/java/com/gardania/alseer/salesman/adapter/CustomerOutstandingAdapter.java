/*
 * Shows customer outstanding records as rows of a ListView, one record per row, with invoice
 * number, date, customer code and name, invoice amount and outstanding amount. Row views are
 * recycled through a ViewHolder kept in each view's tag. Even and odd rows get alternating
 * background colours. The context must be a BaseActivity, because every row is passed to its
 * bold-typeface helper.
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
import com.gardania.alseer.salesman.dataobject.CustomerOutstandingDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class CustomerOutstandingAdapter extends BaseAdapter
{
    /**
     * Held by reference, so changes the caller makes to this vector show after the list view next
     * redraws.
     */
    private Vector<CustomerOutstandingDO> vecWastageDO;
    private Context context;

    public CustomerOutstandingAdapter(Context context1, Vector<CustomerOutstandingDO> vecWastageDO1)
    {
        context = context1;
        vecWastageDO = vecWastageDO1;
    }

    @Override
    public int getCount()
    {
        if (vecWastageDO != null && vecWastageDO.size() > 0)
        {
            return vecWastageDO.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position, not the record at that position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        // A new row is inflated and its child views are looked up only once. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_outstanding_cell, null);

            viewHolder.llBackground = (LinearLayout) convertView.findViewById(R.id.llBackground);
            viewHolder.tvInvoiceNo = (TextView) convertView.findViewById(R.id.tvInvoiceNo);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.tvCustomerCode = (TextView) convertView.findViewById(R.id.tvCustomerCode);
            viewHolder.tvCustomerName = (TextView) convertView.findViewById(R.id.tvCustomerName);
            viewHolder.tvInvoiceAmount = (TextView) convertView.findViewById(R.id.tvInvoiceAmount);
            viewHolder.tvOSAmount = (TextView) convertView.findViewById(R.id.tvOSAmount);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CustomerOutstandingDO codo = vecWastageDO.get(position);
        // A null entry skips the text update and leaves the row's texts as they were last set.
        if (codo != null)
        {
            viewHolder.tvInvoiceNo.setText(codo.InvoiceNo);
            viewHolder.tvDate.setText(codo.Date);
            viewHolder.tvCustomerCode.setText(codo.CustomerCode);
            viewHolder.tvCustomerName.setText(codo.CustomerName);
            viewHolder.tvInvoiceAmount.setText(codo.InvoiceAmount);
            viewHolder.tvOSAmount.setText(codo.OSAmount);
        }

        // Position 0 is even and gets white, position 3 is odd and gets gray. The colour is set on
        // every bind, because recycled rows keep whatever colour they had before.
        if (position % 2 == 0)
        {
            viewHolder.llBackground.setBackgroundColor(context.getResources().getColor(R.color.white));

        }
        else
        {
            viewHolder.llBackground.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));

        }

        ((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);
        return convertView;
    }

    private static class ViewHolder
    {
        public LinearLayout llBackground;
        public TextView tvInvoiceNo;
        public TextView tvDate;
        public TextView tvCustomerCode;
        public TextView tvCustomerName;
        public TextView tvInvoiceAmount;
        public TextView tvOSAmount;
    }
}
