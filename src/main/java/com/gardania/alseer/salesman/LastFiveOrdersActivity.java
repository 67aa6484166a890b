/*
 * Shows the customer's recent orders as text rows and opens OrderSummaryDetail for the tapped one.
 * The orders come from CommonDA.getLastFiveOrder for the user, the visit's customer site and the
 * saved "ORG_CODE". Rows are added in the vector's order, so a tapped row's position indexes
 * straight into the vector.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.util.Vector;

/** The customer's last five orders (number, date, amount); a tap opens the order's details. */
public class LastFiveOrdersActivity extends BaseActivity {

	@Override
	public void initialize() {
		final Vector<TrxHeaderDO> vecLastOrders = new CommonDA().getLastFiveOrder(user_id, mallsDetails.site, 0,
				preference.getStringFromPreference("ORG_CODE", ""), preference);
		ArrayAdapter<String> ordersAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (TrxHeaderDO trxHeaderDO : vecLastOrders)
			ordersAdapter.add(trxHeaderDO.trxCode + "   " + trxHeaderDO.trxDate + "   " + curencyCode + " " + amountFormate.format(trxHeaderDO.totalAmount));
		ListView lvOrders = new ListView(this);
		lvOrders.setAdapter(ordersAdapter);
		lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LastFiveOrdersActivity.this, OrderSummaryDetail.class);
				// The detail screen receives both the order header and the visit's customer.
				intent.putExtra("trxHeaderDO", vecLastOrders.get(position));
				intent.putExtra("mallsDetails", mallsDetails);
				startActivity(intent);
			}
		});
		llBody.addView(lvOrders, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
