/*
 * Collects a payment against the invoices handed in by the caller and turns it into a saved,
 * uploaded and printed receipt. initialize reads the intent extras, computes the amount due and
 * wires up the cash field, the cheque and online pagers, and the buttons. Every edit goes through
 * updatePayments, which refreshes the cached cash, cheque and online sums that capAmount,
 * validatePayment and preparePayment read. Submit validates and asks for confirmation; the
 * "SubmitPayment" answer runs savePayment, which builds the receipt on the UI thread, inserts it
 * on a worker thread and handles the result back on the UI thread.
 */
package com.gardania.alseer.salesman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.salesman.adapter.OnlinePaymentAdapter;
import com.gardania.alseer.salesman.adapter.POSPaymentAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataobject.ChequePaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import httpimage.HttpImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Payment against the customer's open invoices chosen on PendingInvoices ("InvoiceNumbers"): cash,
 * cheques (POSPaymentAdapter) and online transfers (OnlinePaymentAdapter). Submit settles the
 * invoices oldest first with what was collected, saves the receipt (PaymentDetailDA), uploads it
 * and prints it; the caller then closes (RESULT_OK).
 */
public class ReceivePaymentActivityNew extends BaseActivity {

	/**
	 * Invoices being paid, in the order preparePayment settles them; preparePayment also writes
	 * each one's payingAmount, and a copy of the list goes to the print screen.
	 */
	public ArrayList<PendingInvicesDO> arrInvoiceNumbers;
	/** Early payment discount configuration by mode, "percentTdays" (CommonDA.getEarlypaymentDiscountConfigDetails). */
	public HashMap<String, String> hmDiscountPercentagePOS, hmDiscountPercentageOnline;
	/**
	 * The multi-currency subclass sets this to true before calling initialize.
	 */
	public boolean isDualCurrenyPopupEnabled;
	/**
	 * Receives the currency popup's converted amount on OK; while it is null the entered amount is
	 * dropped.
	 */
	public EditText selectedAmountEditText;
	/**
	 * The rounded amount due, set by initializeInvoiceDetails; the collected total may not exceed
	 * it by more than 0.001.
	 */
	public double totalInvoiceAmount;
	/**
	 * Currencies offered by the popup: the local currency first, then the caller's selected
	 * currency if given and different.
	 */
	public Vector<String> vecCurrencies = new Vector<String>();

	/**
	 * Multiplier from the other currency to the local one; it stays 1 unless the intent supplies a
	 * positive rate.
	 */
	double exchangeRate = 1;
	/** PendingInvoices' amount of the chosen invoices; no more than it is taken. */
	private double selectedAmount;
	/**
	 * Cached sums, current only as of the last updatePayments call; capAmount and validatePayment
	 * refresh them first, while preparePayment uses them as last cached.
	 */
	private double cashAmount, chequeAmount, onlineAmount;
	/**
	 * The discount mode last marked applicable, or empty; it is copied into each discounted
	 * invoice line's CashDiscount.
	 */
	private String earlyPaymentMode = "";
	/**
	 * The same vector objects are given to the adapters and re-read by sum, validatePayment and
	 * preparePayment; the add buttons append blank rows to them.
	 */
	private Vector<ChequePaymentDetailDO> vecCheques = new Vector<ChequePaymentDetailDO>(), vecOnline = new Vector<ChequePaymentDetailDO>();
	private POSPaymentAdapter chequeAdapter;
	private OnlinePaymentAdapter onlineAdapter;
	private EditText etCashAmount;
	private TextView tvInvoiceAmount, tvCollectedAmount;

	@SuppressWarnings("unchecked")
	@Override
	public void initialize() {
		LinearLayout llPayment = (LinearLayout) inflater.inflate(R.layout.receive_payment, null);
		llBody.addView(llPayment, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A missing extra becomes an empty list, which gives a due total of zero.
		arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getSerializableExtra("InvoiceNumbers");
		if (arrInvoiceNumbers == null)
			arrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
		// Zero, the default, means the due total is not capped.
		selectedAmount = getIntent().getDoubleExtra("selectedAmount", 0);
		// A missing, zero or negative rate leaves exchangeRate at 1.
		if (getIntent().getDoubleExtra("exchangeRate", 0) > 0)
			exchangeRate = getIntent().getDoubleExtra("exchangeRate", 1);
		vecCurrencies.add(curencyCode);
		String selectedCurrency = getIntent().getStringExtra("selectedCurrency");
		if (selectedCurrency != null && !selectedCurrency.equals("") && !vecCurrencies.contains(selectedCurrency))
			vecCurrencies.add(selectedCurrency);
		String leastInvoicedate = getIntent().getStringExtra("leastInvoicedate");
		// Separate early payment discount settings for cheques ("POS") and for online transfers.
		hmDiscountPercentagePOS = new CommonDA().getEarlypaymentDiscountConfigDetails(mallsDetails, "POS");
		hmDiscountPercentageOnline = new CommonDA().getEarlypaymentDiscountConfigDetails(mallsDetails, "ONLINE");
		Vector<NameIDDo> vecBankDetails = new CommonDA().getAllBanksNew();

		tvInvoiceAmount = (TextView) llPayment.findViewById(R.id.tvInvoiceAmount);
		tvCollectedAmount = (TextView) llPayment.findViewById(R.id.tvCollectedAmount);
		etCashAmount = (EditText) llPayment.findViewById(R.id.etCashAmount);
		ViewPager vpCheques = (ViewPager) llPayment.findViewById(R.id.vpCheques);
		ViewPager vpOnline = (ViewPager) llPayment.findViewById(R.id.vpOnline);
		chequeAdapter = new POSPaymentAdapter(this, vecCheques, vecBankDetails, true, curencyCode, leastInvoicedate);
		chequeAdapter.setEnabled(true);
		vpCheques.setAdapter(chequeAdapter);
		onlineAdapter = new OnlinePaymentAdapter(this, vecOnline, vecBankDetails, false, curencyCode, leastInvoicedate);
		onlineAdapter.setEnabled(true);
		vpOnline.setAdapter(onlineAdapter);

		((Button) llPayment.findViewById(R.id.btnAddCheque)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank row is appended and the adapter refreshed so that it shows the new row.
				vecCheques.add(new ChequePaymentDetailDO());
				chequeAdapter.refresh(vecCheques);
			}
		});
		((Button) llPayment.findViewById(R.id.btnAddOnline)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vecOnline.add(new ChequePaymentDetailDO());
				onlineAdapter.refresh(vecOnline);
			}
		});
		// Each change to the cash text recomputes the collected total.
		etCashAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updatePayments();
			}
		});
		((Button) llPayment.findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a valid payment reaches the confirmation dialog, whose "SubmitPayment" tag
				// onButtonYesClick matches.
				String error = validatePayment();
				if (error != null)
					showCustomDialog(ReceivePaymentActivityNew.this, getString(R.string.warning), error, getString(R.string.OK), null, "");
				else
					showCustomDialog(ReceivePaymentActivityNew.this, getString(R.string.alert), getString(R.string.payment_confirm),
							getString(R.string.Yes), getString(R.string.No), "SubmitPayment");
			}
		});
		// Runs after the views are found because it writes tvInvoiceAmount; updatePayments then
		// shows the starting collected total.
		initializeInvoiceDetails();
		updatePayments();
		setTypeFaceRobotoNormal(llPayment);
	}

	/** Marks (or unmarks) the invoices' early payment discount for a cheque/online date inside its days. */
	public void updateArrInvoices(String discountMode, boolean isApplicable) {
		// Only the mode and the per-invoice flags change here; the due total reflects them only
		// once initializeInvoiceDetails runs again.
		earlyPaymentMode = isApplicable ? discountMode : "";
		// An invoice gets the discount only if it also carries the base flag, so passing
		// isApplicable=false clears every invoice.
		for (PendingInvicesDO pendingInvicesDO : arrInvoiceNumbers)
			pendingInvicesDO.IsEarlypaymentDicountAmountApplicableNew = isApplicable && pendingInvicesDO.IsEarlypaymentDicountAmountApplicable;
	}

	/** The amount due on the chosen invoices: their balances less any early payment discount applied. */
	public void initializeInvoiceDetails() {
		// Example: balances of 500 and 300, with a discount of 20 applied to the second, give 780;
		// a selectedAmount of 600 then caps it at 600.
		double total = 0;
		for (PendingInvicesDO pendingInvicesDO : arrInvoiceNumbers)
			total += invoiceDue(pendingInvicesDO);
		if (selectedAmount > 0)
			total = Math.min(total, selectedAmount);
		totalInvoiceAmount = StringUtils.roundDoubleNew(total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		tvInvoiceAmount.setText(curencyCode + " " + amountFormate.format(totalInvoiceAmount));
	}

	/**
	 * The balance less the early payment discount when the invoice's new flag is set, e.g. 300 -
	 * 20 = 280; preparePayment uses the same figure for each invoice.
	 */
	private double invoiceDue(PendingInvicesDO pendingInvicesDO) {
		return StringUtils.getDouble(pendingInvicesDO.balance)
				- (pendingInvicesDO.IsEarlypaymentDicountAmountApplicableNew ? StringUtils.getDouble(pendingInvicesDO.EarlypaymentDicountAmount) : 0);
	}

	/** A cheque/POS amount typed: no more than what is still due is taken. */
	public void getPOSAmount(EditText edtAmount) {
		capAmount(edtAmount);
	}

	public void getOnlineAmount(EditText edtAmount) {
		capAmount(edtAmount);
	}

	/**
	 * Lowers the edited field by however much the collected total exceeds the amount due. Example:
	 * with 1000 due and 600 in cash, a cheque of 500 gives an excess of 100, so the field becomes
	 * 400.
	 */
	private void capAmount(EditText edtAmount) {
		updatePayments();
		double excess = cashAmount + chequeAmount + onlineAmount - totalInvoiceAmount;
		// The 0.001 tolerance ignores rounding noise; Math.max keeps the field at 0 when the
		// excess is larger than the field's own value.
		if (excess > 0.001)
			edtAmount.setText(decimalFormat.format(Math.max(0, StringUtils.getDouble(edtAmount.getText().toString()) - excess)));
	}

	public void updatePOSPayments() {
		updatePayments();
	}

	/** The collected total of cash, cheques and online transfers. */
	public void updatePayments() {
		cashAmount = StringUtils.getDouble(etCashAmount.getText().toString());
		chequeAmount = sum(vecCheques);
		onlineAmount = sum(vecOnline);
		tvCollectedAmount.setText(curencyCode + " " + amountFormate.format(cashAmount + chequeAmount + onlineAmount));
	}

	private static double sum(Vector<ChequePaymentDetailDO> vecPayments) {
		double total = 0;
		for (ChequePaymentDetailDO payment : vecPayments)
			total += StringUtils.getDouble(payment.Amount);
		return total;
	}

	/**
	 * Returns the message of the first check that fails, or null when the payment can be
	 * submitted.
	 */
	private String validatePayment() {
		updatePayments();
		double collected = cashAmount + chequeAmount + onlineAmount;
		if (collected <= 0)
			return getString(R.string.payment_enter_amount);
		if (collected - totalInvoiceAmount > 0.001)
			return getString(R.string.payment_more_than_due);
		// Rows with a zero amount are skipped; a cheque needs a number, a bank and a date.
		for (ChequePaymentDetailDO payment : vecCheques)
			if (StringUtils.getDouble(payment.Amount) > 0 && (payment.ChequeNumber.equals("") || payment.BankName.equals("") || payment.Date.equals("")))
				return getString(R.string.payment_cheque_details);
		// An online transfer needs a reference number and a bank, but no date.
		for (ChequePaymentDetailDO payment : vecOnline)
			if (StringUtils.getDouble(payment.Amount) > 0 && (payment.ChequeNumber.equals("") || payment.BankName.equals("")))
				return getString(R.string.payment_cheque_details);
		return null;
	}

	/** The currency popup of a dual-currency payment: an amount in one of vecCurrencies, put into selectedAmountEditText in the local currency. */
	public void showMultiCurrencyPopup(Vector<String> vecCurrencies, double amount) {
		LinearLayout llPopup = new LinearLayout(this);
		llPopup.setOrientation(LinearLayout.VERTICAL);
		final Spinner spCurrency = new Spinner(this);
		spCurrency.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, vecCurrencies));
		final EditText etAmount = new EditText(this);
		etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The field is prefilled only when the given amount is positive.
		etAmount.setText(amount > 0 ? "" + amount : "");
		llPopup.addView(spCurrency);
		llPopup.addView(etAmount);
		new AlertDialog.Builder(this).setView(llPopup).setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				double entered = StringUtils.getDouble(etAmount.getText().toString());
				// Only a currency other than the local one is converted, compared
				// case-insensitively; for example, 100 at a rate of 3.75 puts 375, formatted by
				// decimalFormat, into the target field.
				if (!curencyCode.equalsIgnoreCase("" + spCurrency.getSelectedItem()))
					entered = entered * exchangeRate;
				if (selectedAmountEditText != null)
					selectedAmountEditText.setText(decimalFormat.format(entered));
			}
		}).setNegativeButton(getString(R.string.cancel), null).show();
	}

	public HttpImageManager getHttpImageManager() {
		// Delegates to the MyApplicationNew application instance.
		return ((MyApplicationNew) getApplication()).getHttpImageManager();
	}

	@Override
	public void onButtonYesClick(String from) {
		if (from.equalsIgnoreCase("SubmitPayment"))
			savePayment();
	}

	private void savePayment() {
		// Built on the UI thread before the worker starts, from the sums cached by the last
		// updatePayments; it also writes payingAmount into the invoice list.
		final PaymentHeaderDO paymentHeaderDO = preparePayment();
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The database insert runs off the UI thread, and its result is passed to the UI
				// thread below.
				final boolean isSaved = new PaymentDetailDA().insertPayment(paymentHeaderDO);
				hideLoader();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure the screen stays open with the entries intact, so the
						// salesman can try again.
						if (!isSaved) {
							showCustomDialog(ReceivePaymentActivityNew.this, getString(R.string.warning), getString(R.string.payment_not_saved), getString(R.string.OK), null, "");
							return;
						}
						// Upload and printing happen only after a successful save, and the upload
						// starts before the print screen opens.
						uploadData();
						Intent intent = new Intent(ReceivePaymentActivityNew.this, PrinterConnectorArabic.class);
						intent.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_RECEIPT);
						intent.putExtra("paymentHeaderDO", paymentHeaderDO);
						intent.putExtra("arrInvoiceNumbers", new ArrayList<PendingInvicesDO>(arrInvoiceNumbers));
						intent.putExtra("mallsDetails", mallsDetails);
						intent.putExtra("print_type", 1);
						startActivity(intent);
						// The caller learns of the receipt through RESULT_OK as this screen
						// closes.
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		}).start();
	}

	/** The receipt: one detail line a payment, the collected total spread over the invoices oldest first. */
	private PaymentHeaderDO preparePayment() {
		PaymentHeaderDO paymentHeaderDO = new PaymentHeaderDO();
		paymentHeaderDO.appPaymentId = StringUtils.getUniqueUUID();
		// The site code fills the site ID, the branch code and the customer code alike.
		paymentHeaderDO.siteId = paymentHeaderDO.clientBranchCode = paymentHeaderDO.CustomerCode = mallsDetails.site;
		paymentHeaderDO.CustomerName = mallsDetails.siteName;
		paymentHeaderDO.empNo = paymentHeaderDO.salesmanCode = preference.getStringFromPreference(Preference.EMP_NO, "");
		paymentHeaderDO.routeCode = routeCode;
		paymentHeaderDO.salesOrgCode = org_code;
		paymentHeaderDO.visitCode = mallsDetails.VisitCode;
		paymentHeaderDO.tripDate = tripDate;
		paymentHeaderDO.paymentDate = CalendarUtils.getCurrentDateTime();
		paymentHeaderDO.currencyCode = paymentHeaderDO.LocalCurrencyCode = curencyCode;
		paymentHeaderDO.ExchangeRate = "" + exchangeRate;
		paymentHeaderDO.paymentStatus = "" + PaymentHeaderDO.COLLECTED_SALESMAN;
		// The header amounts are the rounded collected total in the local currency, stored with
		// the current exchange rate.
		double collected = StringUtils.roundDoubleNew(cashAmount + chequeAmount + onlineAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		paymentHeaderDO.amount = paymentHeaderDO.LocalAmount = "" + collected;
		paymentHeaderDO.amntpaid = collected;

		// Detail lines go cash first, then cheques, then online rows, skipping zero amounts; the
		// cash line carries the unrounded amount.
		if (cashAmount > 0)
			addDetail(paymentHeaderDO, PaymentDetailDO.getPaymentTypeCash(), "" + cashAmount, null);
		for (ChequePaymentDetailDO cheque : vecCheques)
			if (StringUtils.getDouble(cheque.Amount) > 0)
				addDetail(paymentHeaderDO, PaymentDetailDO.getPaymentTypeCheque(), cheque.Amount, cheque);
		for (ChequePaymentDetailDO online : vecOnline)
			if (StringUtils.getDouble(online.Amount) > 0)
				addDetail(paymentHeaderDO, PaymentDetailDO.getPaymentTypeOnline(), online.Amount, online);
		// A single detail line gives that line's type code, more than one gives "MIXED", and each
		// invoice line copies the result.
		paymentHeaderDO.paymentType = paymentHeaderDO.vecPaymentDetails.size() == 1 ? paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode : "MIXED";

		// Spreads the collected total over the invoices in list order; for example, 700 against
		// dues of 500 and 300 pays 500 and then 200.
		double remaining = collected;
		for (PendingInvicesDO pendingInvicesDO : arrInvoiceNumbers) {
			// Once the money runs out, the remaining invoices get no invoice line and their
			// payingAmount is left as it was.
			if (remaining <= 0)
				break;
			double paying = Math.min(remaining, invoiceDue(pendingInvicesDO));
			remaining -= paying;
			pendingInvicesDO.payingAmount = "" + paying;
			PaymentInvoiceDO paymentInvoiceDO = new PaymentInvoiceDO();
			paymentInvoiceDO.TrxCode = pendingInvicesDO.invoiceNo;
			paymentInvoiceDO.TrxType = pendingInvicesDO.TRX_TYPE;
			paymentInvoiceDO.invoiceDate = pendingInvicesDO.invoiceDate;
			paymentInvoiceDO.consolidatedTrxCode = pendingInvicesDO.consolidatedTrxCode;
			paymentInvoiceDO.Amount = "" + paying;
			paymentInvoiceDO.CurrencyCode = curencyCode;
			paymentInvoiceDO.PaymentType = paymentHeaderDO.paymentType;
			// Discount figures are recorded only on invoices whose new flag is set.
			if (pendingInvicesDO.IsEarlypaymentDicountAmountApplicableNew) {
				paymentInvoiceDO.earlyPaymentDiscAmount = StringUtils.getDouble(pendingInvicesDO.EarlypaymentDicountAmount);
				paymentInvoiceDO.earlyPaymentDiscPercent = pendingInvicesDO.EarlypaymentDicountAmountPercentage;
				paymentInvoiceDO.CashDiscount = earlyPaymentMode;
			}
			paymentHeaderDO.vecPaymentInvoices.add(paymentInvoiceDO);
		}
		return paymentHeaderDO;
	}

	private static void addDetail(PaymentHeaderDO paymentHeaderDO, String type, String amount, ChequePaymentDetailDO cheque) {
		PaymentDetailDO paymentDetailDO = new PaymentDetailDO();
		// Numbered from 1 by the current count, so the order of the addDetail calls fixes the
		// numbering.
		paymentDetailDO.LineNo = "" + (paymentHeaderDO.vecPaymentDetails.size() + 1);
		// The type code doubles as the note, and the amount as the invoice amount.
		paymentDetailDO.PaymentTypeCode = paymentDetailDO.PaymentNote = type;
		paymentDetailDO.Amount = paymentDetailDO.invoiceAmount = amount;
		// Cash passes null, so its line has no cheque, bank or image fields.
		if (cheque != null) {
			paymentDetailDO.ChequeNo = cheque.ChequeNumber;
			paymentDetailDO.ChequeDate = cheque.Date;
			paymentDetailDO.BankCode = cheque.BankCode;
			paymentDetailDO.BankName = cheque.BankName;
			paymentDetailDO.branchName = cheque.BranchName;
			paymentDetailDO.ChequeImagePath = cheque.filePath;
		}
		paymentHeaderDO.vecPaymentDetails.add(paymentDetailDO);
	}
}
