package com.gardania.alseer.salesman;

import android.view.View;

import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

/**
 * A return order's summary (its lines and totals, from the order lists) with its print; nothing is changed, but for an
 * approved return (the order lists' APPROVED_RETURN_ORDER_REQUEST): its confirmation collects it, the approved quantities.
 */
public class ReturnOrderSummaryActivity extends SalesmanOrderPreviewUpdated {

	@Override
	public void initialize() {
		super.initialize();
		btnEdit.setVisibility(View.GONE);
		if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
			for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs)
				trxDetailsDO.collectedBU = trxDetailsDO.approvedBU;
			btnSubmit.setText(getString(R.string.return_collect));
			getIntent().putExtra("isApprovedReturnOrder", true);
			return;
		}
		btnSubmit.setText(getString(R.string.return_summary_print));
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				printOrder();
			}
		});
	}
}
