package com.gardania.alseer.salesman;

import android.annotation.SuppressLint;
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

public class CheckInOptionActivity extends BaseActivity implements GPSCallback
{


	private class CheckInOptionGridCell extends BaseAdapter
	{

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}

		class ViewHolder
		{
			TextView tvOptionName;
			ImageView ivOptionImage,ivCompletedCheck;
		}
	}
	
	public class PendingInvoiceAdapter extends BaseAdapter
	{
		private ArrayList<PendingInvicesDO> vctPendingInvicesDOs;

		@Override
		public Object getItem(int pos)
		{
				return null;
		}

		public PendingInvoiceAdapter(ArrayList<PendingInvicesDO> vctPendingInvicesDOs)
		{
			this.vctPendingInvicesDOs = vctPendingInvicesDOs;
		}

		@Override
		public int getCount()
		{
			// A null or empty list counts as zero rows, so getView is never reached with a null
			// list.
			if(vctPendingInvicesDOs !=null && vctPendingInvicesDOs.size()>0)
				return vctPendingInvicesDOs.size();
			else 
				return 0;
		}

		@Override
		public long getItemId(int pos)
		{
			return 0;
		}

		public void refresh()
		{
			notifyDataSetChanged();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int pos, View convertView, ViewGroup vg)
		{
			final PendingInvicesDO pido = (PendingInvicesDO) vctPendingInvicesDOs.get(pos);

			// Every call inflates a new row and ignores convertView, so no colour or text carries
			// over from another invoice.
			LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.pending_invoice_cell, null);
			TextView   tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			TextView   tvBalance = (TextView) view.findViewById(R.id.tvBalance);
			TextView   tvDueDate=(TextView) view.findViewById(R.id.tvDueDate);
			TextView   tvInvoiceName= (TextView) view.findViewById(R.id.tvInvoiceName);
			
			// Balance and amount are stored as strings and parsed to float before formatting.
			tvBalance.setText(""+amountFormate.format(StringUtils.getFloat(pido.balance)));
			tvAmount.setText(""+amountFormate.format(StringUtils.getFloat(pido.totalAmount)));
			tvInvoiceName.setText(pido.invoiceNo);
			tvDueDate.setText(CalendarUtils.getFormatedDatefromString(pido.invoiceDate));
			
			// Outstanding invoices are highlighted in red
			if(pido.IsOutStanding.equalsIgnoreCase("true"))
				tvInvoiceName.setTextColor(getResources().getColor(R.color.red_dark));
			
			setTypeFaceRobotoNormal(view);
			
			return view;

		}
	}

}
