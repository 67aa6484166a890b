package com.gardania.alseer.salesman;

/**
 * The payment of a customer who may pay in another currency than the invoices' (PendingInvoices
 * opens it when dual currency is on): amounts are entered through the currency popup.
 */
public class ReceivePaymentActivityMultiCurrency extends ReceivePaymentActivityNew {

	@Override
	public void initialize() {
		isDualCurrenyPopupEnabled = true;
		super.initialize();
	}

	public boolean getDualCurrencyPopupEnable() {
		return isDualCurrenyPopupEnabled;
	}
}
