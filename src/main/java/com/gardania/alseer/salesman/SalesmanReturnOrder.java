package com.gardania.alseer.salesman;

import android.widget.TextView;

import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * The customer's return order (from the visit, or ReturnOrderStatusActivity with "selectedMode",
 * the collection type, and "isInvoiceReturn"): the item entry of SalesmanLiquidityOrder on the
 * customer's returnable items, saved as a return order through the order preview.
 */
public class SalesmanReturnOrder extends SalesmanLiquidityOrder {

	@Override
	public void initialize() {
		super.initialize();
		((TextView) findViewById(R.id.tvHeader)).setText(getString(R.string.return_order_title));
	}

	@Override
	Vector<TrxDetailsDO> loadItems() {
		CaptureInventryDA captureInventryDA = new CaptureInventryDA();
		return captureInventryDA.getReturnItems(mallsDetails, captureInventryDA.getPricing(mallsDetails));
	}

	@Override
	void setOrderType(TrxHeaderDO trxHeaderDO) {
		trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER();
		trxHeaderDO.collectionType = getIntent().getIntExtra("selectedMode", TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF());
	}
}
