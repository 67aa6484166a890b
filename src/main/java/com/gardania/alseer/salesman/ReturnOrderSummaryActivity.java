package com.gardania.alseer.salesman;

import android.view.View;

import com.gardania.panasonic.R;

/** A return order's summary (its lines and totals, from the order lists) with its print; nothing is changed. */
public class ReturnOrderSummaryActivity extends SalesmanOrderPreviewUpdated {

	@Override
	public void initialize() {
		super.initialize();
		btnEdit.setVisibility(View.GONE);
		btnSubmit.setText(getString(R.string.return_summary_print));
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				printOrder();
			}
		});
	}
}
