/*
 * Feeds customer outstanding records to a RecyclerView, using two row kinds. A null entry in the
 * vector becomes a loading row with a progress bar. Any other entry becomes a record row showing
 * the invoice and customer fields on alternating background colours. getItemViewType picks the
 * kind from whether the entry is null. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only the record rows. refresh swaps in a whole new vector and rebinds
 * every row.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.dataobject.CustomerOutstandingDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class CustomerOutstandingAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Vector<CustomerOutstandingDO> vecWastageDO;
    private Context context;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder. 0 means a
     * record row and 1 means a loading row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public CustomerOutstandingAdapterNew(Context context1, Vector<CustomerOutstandingDO> vecWastageDO1) {
        context = context1;
        vecWastageDO = vecWastageDO1;
    }


    public void refresh(Vector<CustomerOutstandingDO> vecWastageDO) {
        this.vecWastageDO = vecWastageDO;
        // Notifies a full data change, so RecyclerView rebinds every visible row from the new
        // vector.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Inflating against the parent with attach false gives the row the parent's layout
            // params, while RecyclerView does the attaching itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_outstanding_cell, parent, false);
            return new CustomerOutstandingAdapterNew.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new CustomerOutstandingAdapterNew.LoadingViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only calls this for positions below getItemCount, so a null vector, which
        // counts as zero, is never indexed here.
        return vecWastageDO.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null or empty vector shows no rows at all, not even a loading row.
        if (vecWastageDO != null && vecWastageDO.size() > 0) {
            return vecWastageDO.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type.
        if (holder instanceof CustomerOutstandingAdapterNew.ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CustomerOutstandingDO codo = vecWastageDO.get(position);
            if (codo != null) {
                viewHolder.tvInvoiceNo.setText(codo.InvoiceNo);
                viewHolder.tvDate.setText(codo.Date);
                viewHolder.tvCustomerCode.setText(codo.CustomerCode);
                viewHolder.tvCustomerName.setText(codo.CustomerName);
                viewHolder.tvInvoiceAmount.setText(codo.InvoiceAmount);
                viewHolder.tvOSAmount.setText(codo.OSAmount);
            }

            // The row colour alternates by adapter position, white for even and gray for odd, and
            // is reset on each bind because RecyclerView reuses holders across positions.
            if (position % 2 == 0) {
                viewHolder.llBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.llBackground.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            }
        } else if (holder instanceof CustomerOutstandingAdapterNew.LoadingViewHolder) {
            showLoadingView((CustomerOutstandingAdapterNew.LoadingViewHolder) holder, position);
        }
    }


    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed

    }

    /**
     * Holds a record row's child views, looked up once when the holder is created, so binding does
     * no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llBackground;
        public TextView tvInvoiceNo;
        public TextView tvDate;
        public TextView tvCustomerCode;
        public TextView tvCustomerName;
        public TextView tvInvoiceAmount;
        public TextView tvOSAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            llBackground = (LinearLayout) itemView.findViewById(R.id.llBackground);
            tvInvoiceNo = (TextView) itemView.findViewById(R.id.tvInvoiceNo);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvCustomerCode = (TextView) itemView.findViewById(R.id.tvCustomerCode);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tvCustomerName);
            tvInvoiceAmount = (TextView) itemView.findViewById(R.id.tvInvoiceAmount);
            tvOSAmount = (TextView) itemView.findViewById(R.id.tvOSAmount);
        }
    }
    /**
     * Wraps the loading row inflated for null entries and keeps its progress bar view.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

}
