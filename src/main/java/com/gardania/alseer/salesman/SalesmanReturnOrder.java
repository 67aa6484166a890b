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
 * customer's returnable items, saved as a return order through the order preview. Its lines carry
 * the return type the user picks as the entry opens: sellable (good) or non sellable (damaged).
 */
public class SalesmanReturnOrder extends SalesmanLiquidityOrder {

	private String returnType = TrxDetailsDO.get_TRX_ITEM_SELLABLE();

	@Override
	public void initialize() {
		super.initialize();
		((TextView) findViewById(R.id.tvHeader)).setText(getString(R.string.return_order_title));
		showCustomDialog(this, getString(R.string.Return_Type), getString(R.string.Please_select_type), getString(R.string.sellable),
				getString(R.string.non_sellable), "returnType");
	}

	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		if (from.equalsIgnoreCase("returnType"))
			returnType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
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
		for (TrxDetailsDO line : trxHeaderDO.arrTrxDetailsDOs)
			line.itemType = returnType;
	}
}
