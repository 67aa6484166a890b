package com.gardania.alseer.salesman;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;

public class CheckInOptionActivityNew extends BaseActivity implements
		GPSCallback {

 	/**
 	 * Lists pending invoices, one inflated cell per PendingInvicesDO in the held list.
 	 */
 	public class PendingInvoiceAdapter extends BaseAdapter {

		private ArrayList<PendingInvicesDO> vctPendingInvicesDOs;

		public PendingInvoiceAdapter(
				ArrayList<PendingInvicesDO> vctPendingInvicesDOs) {

			// The list is kept by reference, so changes made to it by the caller show after
			// refresh().
			this.vctPendingInvicesDOs = vctPendingInvicesDOs;
		}

		@Override
		public int getCount() {
			// A null or empty list yields zero rows.
			if (vctPendingInvicesDOs != null && vctPendingInvicesDOs.size() > 0) {
				return vctPendingInvicesDOs.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Always returns null, so item lookups through the adapter give nothing.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		public void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PendingInvicesDO pido = vctPendingInvicesDOs.get(position);
			// A new cell is inflated for each call; convertView is not reused.
			LinearLayout llPendingInvoiceCell = (LinearLayout) getLayoutInflater().inflate(R.layout.pending_invoice_cell, null);

			TextView tvAmount = (TextView) llPendingInvoiceCell.findViewById(R.id.tvAmount);
			TextView tvBalance = (TextView) llPendingInvoiceCell.findViewById(R.id.tvBalance);
			TextView tvDueDate = (TextView) llPendingInvoiceCell.findViewById(R.id.tvDueDate);
			TextView tvInvoiceName = (TextView) llPendingInvoiceCell.findViewById(R.id.tvInvoiceName);

			tvBalance.setText(amountFormate.format(StringUtils.getFloat(pido.balance)));
			tvAmount.setText(amountFormate.format(StringUtils.getFloat(pido.totalAmount))+"".toString());
			tvInvoiceName.setText(pido.invoiceNo);
			tvDueDate.setText(CalendarUtils.getFormatedDatefromString(pido.invoiceDate));

			// outstanding invoices are highlighted in red
			if(pido.IsOutStanding.equalsIgnoreCase("true"))
				tvInvoiceName.setTextColor(getResources().getColor(R.color.red_dark));

			setTypeFaceRobotoNormal(llPendingInvoiceCell);

			return llPendingInvoiceCell;

		}
	}
	private class CheckInOptionGridCell extends BaseAdapter {

		@Override
		public long getItemId(int position) {

			// The row position doubles as its id.
			return position;
		}

		class ViewHolder {

			TextView tvOptionName;
			ImageView ivOptionImage;
			ImageView ivCompletedCheck;
		}
	}


}
