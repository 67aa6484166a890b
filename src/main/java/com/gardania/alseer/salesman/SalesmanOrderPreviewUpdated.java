package com.gardania.alseer.salesman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.OrderPreviewAdapter;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;

/**
 * The order's preview (sales, presales, advance, liquidation, sampling/quotation and approved
 * return orders): its lines and totals; Edit goes back to the order (result 10000), Confirm saves
 * it (tblTrxHeader / tblTrxDetail through OrderDA), uploads it, and prints a van sale; Save keeps an order as a draft.
 */
public class SalesmanOrderPreviewUpdated extends BaseActivity {

	/** The result that sends the caller back to editing the order. */
	public static final int RESULT_EDIT_ORDER = 10000;

	TrxHeaderDO trxHeaderDO;
	int ORDER_PAYMENT_MODE;
	private OrderPreviewAdapter previewAdapter;
	private TextView tvOrderValue, tvDiscValue, tvTaxValue, tvTotalValue;
	Button btnEdit, btnSubmit;

	@Override
	public void initialize() {
		LinearLayout llPreview = (LinearLayout) inflater.inflate(R.layout.salesman_order_preview, null);
		llBody.addView(llPreview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		trxHeaderDO = (TrxHeaderDO) getIntent().getSerializableExtra("trxHeaderDO");
		ORDER_PAYMENT_MODE = getIntent().getIntExtra("ORDER_PAYMENT_MODE", trxHeaderDO.isZcash);

		TextView tvCustomerName = (TextView) llPreview.findViewById(R.id.tvCustomerName);
		tvOrderValue = (TextView) llPreview.findViewById(R.id.tvOrderValue);
		tvDiscValue = (TextView) llPreview.findViewById(R.id.tvDiscValue);
		tvTaxValue = (TextView) llPreview.findViewById(R.id.tvTaxValue);
		tvTotalValue = (TextView) llPreview.findViewById(R.id.tvTotalValue);
		ListView lvItems = (ListView) llPreview.findViewById(R.id.lvItems);
		btnEdit = (Button) llPreview.findViewById(R.id.btnEdit);
		btnSubmit = (Button) llPreview.findViewById(R.id.btnSubmit);

		tvCustomerName.setText(mallsDetails == null ? trxHeaderDO.clientCode : mallsDetails.siteName + " (" + mallsDetails.site + ")");
		previewAdapter = new OrderPreviewAdapter(this, trxHeaderDO.arrTrxDetailsDOs, false, trxHeaderDO.trxType, trxHeaderDO.trxStatus, false);
		lvItems.setAdapter(previewAdapter);
		refreshTotals();

		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_EDIT_ORDER);
				finish();
			}
		});
		// an order from the order screen may be kept as a draft: a saved order, resumed from the order summary
		Button btnSave = (Button) llPreview.findViewById(R.id.btnSave);
		btnSave.setVisibility(getIntent().getBooleanExtra("isFromSales", false) ? View.VISIBLE : View.GONE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveOrder(true);
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomDialog(SalesmanOrderPreviewUpdated.this, getString(R.string.alert), getString(R.string.order_preview_confirm),
						getString(R.string.Yes), getString(R.string.No), "ConfirmOrder");
			}
		});
		setTypeFaceRobotoNormal(llPreview);
	}

	/** Gross, discount, tax and net of the lines (price x quantity of the ordering unit). */
	void refreshTotals() {
		double gross = 0, discount = 0, tax = 0;
		for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
			gross += trxDetailsDO.quantityLevel1 * trxDetailsDO.priceUsedLevel1;
			discount += trxDetailsDO.totalDiscountAmount;
			tax += trxDetailsDO.taxAmount;
		}
		trxHeaderDO.totalDiscountAmount = discount;
		trxHeaderDO.totalTAXAmount = tax;
		// the order's amount is its gross (as the invoice and the void read it: amount - discount + tax)
		trxHeaderDO.totalAmount = StringUtils.roundDouble(gross, 2);
		trxHeaderDO.OrderValue = "" + StringUtils.roundDouble(gross - discount + tax, 2);
		tvOrderValue.setText(amountFormate.format(gross));
		tvDiscValue.setText(amountFormate.format(discount));
		tvTaxValue.setText(amountFormate.format(tax));
		tvTotalValue.setText(curencyCode + " " + amountFormate.format(gross - discount + tax));
		previewAdapter.notifyDataSetChanged();
	}

	/** A tap on a line's price: the salesman enters the line's new unit price. */
	public void ShowPricechangePopup(final TrxDetailsDO trxDetailsDO) {
		final EditText etPrice = new EditText(this);
		etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etPrice.setText("" + trxDetailsDO.priceUsedLevel1);
		new AlertDialog.Builder(this).setTitle(trxDetailsDO.itemCode).setView(etPrice)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						double price = StringUtils.getDouble(etPrice.getText().toString());
						if (price > 0) {
							// a taxed line's VAT and a promotion's percent discount follow its amount; a fixed (per unit) discount stays
							if (mallsDetails != null && "True".equalsIgnoreCase(mallsDetails.Attribute5))
								trxDetailsDO.taxAmount += StringUtils.roundDouble((price - trxDetailsDO.priceUsedLevel1) * trxDetailsDO.quantityLevel1 * trxDetailsDO.taxPercentage / 100, 2);
							trxDetailsDO.totalDiscountAmount += (float) StringUtils.roundDouble((price - trxDetailsDO.priceUsedLevel1) * trxDetailsDO.quantityLevel1 * trxDetailsDO.totalDiscountPercentage / 100, 2);
							trxDetailsDO.priceUsedLevel1 = price;
							refreshTotals();
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null).show();
	}

	void printOrder() {
		Intent intent = new Intent(this, PrinterConnectorArabic.class);
		intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_SALES);
		intent.putExtra("trxHeaderDO", trxHeaderDO);
		intent.putExtra("mallsDetails", mallsDetails);
		intent.putExtra("print_type", 1);
		startActivity(intent);
	}

	@Override
	public void onButtonYesClick(String from) {
		if (from.equalsIgnoreCase("ConfirmOrder"))
			saveOrder(false);
	}

	private void saveOrder(final boolean isDraft) {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				OrderDA orderDA = new OrderDA();
				if (TextUtils.isEmpty(trxHeaderDO.trxCode))
					trxHeaderDO.trxCode = orderDA.getOrderId();
				trxHeaderDO.trxDate = CalendarUtils.getCurrentDateTime();
				trxHeaderDO.isZcash = ORDER_PAYMENT_MODE;
				// An approved return opened from the order lists is collected by this confirmation.
				if (getIntent().getBooleanExtra("isApprovedReturnOrder", false))
					trxHeaderDO.trxStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
				// a draft is the order saved (TrxStatus saved), kept until resumed; confirmed, it is delivered as a new order is
				if (isDraft)
					trxHeaderDO.trxStatus = TrxHeaderDO.get_TRX_STATUS_SAVED();
				else if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED() && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
						|| trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()))
					trxHeaderDO.trxStatus = TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED();
				if (TextUtils.isEmpty(trxHeaderDO.userCode))
					trxHeaderDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
				final boolean isSaved = !TextUtils.isEmpty(trxHeaderDO.trxCode) && orderDA.insertOrder(trxHeaderDO);
				hideLoader();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!isSaved) {
							showCustomDialog(SalesmanOrderPreviewUpdated.this, getString(R.string.warning), getString(R.string.order_preview_not_saved),
									getString(R.string.OK), null, "");
							return;
						}
						if (!isDraft) {
							uploadData();
							if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
								printOrder();
						}
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		}).start();
	}
}
