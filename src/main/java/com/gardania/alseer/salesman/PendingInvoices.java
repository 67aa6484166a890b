/*
 * Shows a customer's open invoices and credit notes, lets the user tick rows and edit the amount
 * to collect on each, and hands the selection to a payment activity. Two loaders feed the screen:
 * PendingInvoiceLoader supplies the invoice vector, and SettingsLoader supplies the invoice cap,
 * the sub-sub-channel codes and a round-off skip flag. Selections live in hmSelectedInvoices,
 * keyed by invoice number, which the adapter, the check-all toggle and the counting methods all
 * read and write. On Continue, a counting pass rebuilds arrInvoiceNumbers and selectedAmount, and
 * updatePendingInvoicesForEarlyPaymentDisc builds early-payment credit notes for each payment
 * mode. Everything is then packed into an Intent for the single-currency or multi-currency payment
 * activity, and the request code decides whether the result reloads this screen or closes it.
 */
package com.gardania.alseer.salesman;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomBuilderCheckBox;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.PostReasonDO;
import com.gardania.alseer.salesman.dataobject.PromotionsDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.loaders.PendingInvoiceLoader;
import com.gardania.alseer.salesman.loaders.SettingsLoader;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * The activity receives loader callbacks for both loaders and routes them by loader id. It relies
 * on state from its superclass (mallsDetails, preference, decimalFormat, amountFormate,
 * curencyCode, llBody) that must be ready before initialize runs.
 */
public class PendingInvoices extends BaseActivity implements LoaderManager.LoaderCallbacks<Object[]> {
	
	/**
	 * This is the single adapter for lvUnPaidInvoices. Its row list is swapped by refresh(vector)
	 * when the search text changes and by refreshList when data is loaded or the currency changes.
	 */
	private UnPaidInvoiceAdapter objUnPaidInvoiceAdapter;
	private LinearLayout llArCollection, llMiddleLayout, llNxt, llHeader,llCurrencyAmount;
	private ImageView ivSearchCross, ivCheckAll;
	private TextView tvARHead, tvNoPendingInvoices, tvContinue, tvAddInvoices, tvCustomerName, tvCustomerLocation, tvRefresh, tvPrint,tvSKIP,  tvOnAccount, tvCurrencySelection,
					tvExchangeRate,tvAmountCurrency,tvCurrencyAmountCurrency;
	private EditText etSearch;
	private ListView lvUnPaidInvoices;
	/**
	 * arrInvoiceNumbers is rebuilt by every counting pass and is sent as the payable list.
	 * arrInvoiceNumbersZero holds rows fully offset by credit in the new-settlement pass, and
	 * arrInvoiceNumbersDisplay holds the selection as it was before that offsetting.
	 */
	private ArrayList<PendingInvicesDO> arrInvoiceNumbers,arrInvoiceNumbersZero,arrInvoiceNumbersDisplay;
	/**
	 * This map is taken from the launching intent and forwarded unchanged to every payment intent.
	 * It stays null if the intent had no extras at all.
	 */
	private HashMap<String,ArrayList<TrxDetailsDO>> hmScratchCardFOCItems;
	private ARCollectionDA arCollectionBL;
	private Vector<NameIDDo> vecCurrencies;
	private String selectedCurrency;
	private LinearLayout llCurrencySelection;
	
	/**
	 * This is the vector delivered by PendingInvoiceLoader. It is the source for display,
	 * filtering and check-all, and its row objects are edited in place as amounts are typed.
	 */
	private Vector<PendingInvicesDO> vecPendingInvoices;
	/**
	 * This points at the same vector as vecPendingInvoices. The amount-entry allocation walks it
	 * in loader order and rewrites the row balances.
	 */
	private Vector<PendingInvicesDO> vecPendingInvoices1;
	/**
	 * This holds clones of the rows whose balance is above zero, so sorting them by date never
	 * reorders the displayed list. Its first element after sorting supplies the reference date for
	 * the old-invoice check.
	 */
	private Vector<PendingInvicesDO> vecPendingInvoicesWithpVEAmt;
	
	private double amountDue = 0;
	/**
	 * This is the sum of the balances counted by the last counting pass. It can be negative when
	 * credit-note rows outweigh invoices, and Continue refuses a negative total.
	 */
	private double selectedAmount = 0;
	
	private HashMap<String, Vector<String>> hmInvoices = new HashMap<String, Vector<String>>();
	
	private View etInvoiceNumber = null;
	
	private boolean isExceed = false, isCreditExceed = false, isDualCurrencyDisabled, isLocalCurrencyDisabled;
	/**
	 * This holds the partial-payment reason picked in showOptionDialog. It is cleared each time
	 * that dialog opens and is forwarded in the payment intent.
	 */
	private String reason = "";
	/**
	 * This is updated by the list's scroll listener. TextChangeListener only writes typed amounts
	 * into the model while this equals SCROLL_STATE_IDLE, so text rebinds during a fling do not
	 * overwrite row balances.
	 */
	private int listScrollState ;
	private boolean isFromOrderPreview = false;
	private boolean isFromRemoteCollection;
	private TrxHeaderDO trxHeaderDO;
	private boolean isCredit,isCollectionVisit;
	private boolean isPartial;
	/**
	 * This is the maximum number of counted rows Continue accepts. It starts at 10 and is replaced
	 * by the Integer that SettingsLoader delivers in data[0].
	 */
	private int MAX_INVOICES=10;
	/**
	 * This is used as an intent extra key that marks the on-account launch.
	 */
	private final String ON_ACCOUNT_PAYMENT="ON ACCOUNT PAYMENT";
	/**
	 * These are the sub-sub-channel codes from SettingsLoader. For PreSales users, rows can be
	 * ticked and Refresh is shown only when the customer's SubSubChannelCode is in this list, and
	 * while it is null both stay disabled or hidden.
	 */
	private String[] preCollection;
	private HashMap<PromotionsDO, Object[]> hashAppliedPromotion=new HashMap<PromotionsDO, Object[]>();
	private PostReasonDO objPostReasonDO;
	/**
	 * Continue sets this to true so that getCheckedItemsCountNewSettlement offsets credit rows
	 * against invoices. Refresh, On Account and onResume set it back to false.
	 */
	private boolean isNewSettlement;
	/**
	 * This comes from SettingsLoader data[2]. When it is true, early-payment credit values keep
	 * their computed amount and getRoundOffValue is not called.
	 */
	private boolean isRoundOffToSkip;
	//Get all selected invoices to this HashMap 
	private HashMap<String, PendingInvicesDO> hmSelectedInvoices =new HashMap<String, PendingInvicesDO>();
	private ArrayList<TrxHeaderDO> arrTrxHeaderDOMultiSales;
	
	/**
	 * This maps a payment mode key (CHEQUE, ONLINE, POS, CASH) to the signed round-off adjustment
	 * that getRoundOffValue last computed for that mode, stored as text.
	 */
	HashMap<String, String> hmRoundOffDetails= new HashMap<String, String>() ;
	/**
	 * This is the total early-payment discount forwarded to the payment activity. The counting
	 * passes sum it from the flagged rows, and the CASH block in
	 * updatePendingInvoicesForEarlyPaymentDisc replaces it with a percentage of selectedAmount.
	 */
	double totalCNVal = 0;
	/**
	 * This maps "CN-" plus the invoice number to the early-payment value computed for that
	 * invoice. It is never cleared here, so entries from earlier Continue clicks stay in it.
	 */
	public HashMap<String,Double> hmEarlyDiscountAmounts= new HashMap<String, Double>();
	
	/**
	 * This is the raw setting value that loadData splits on commas into hmClients.
	 */
	String classificationCOdes = "";
	/**
	 * When this is true, every row's checkbox and the row itself are disabled, and tapping the
	 * checkbox only shows a toast. loadData sets it from the customer's Attribute20.
	 */
	boolean Is_FIFO_Allocation_Mandatory_AR_Collection = false;
	
	/**
	 * This holds each code from classificationCOdes as both key and value, for example "A,B" gives
	 * {A=A, B=B}.
	 */
	HashMap<String,String> hmClients = new HashMap<String, String>();
	/**
	 * Both rates start at 1 and are set by the currency picker. Row amounts are converted with
	 * ERP_ExchangeRate, so with the default the amounts are shown unconverted.
	 */
	private double  exchangeRate = 1;
	private double  ERP_ExchangeRate = 1;
	private boolean isFromPayment;
	private final String VIEW_PENDING_INVOICES = "VIEW_PENDING_INVOICES";
	/**
	 * This keeps an invoice date across counting passes and is forwarded as leastInvoicedate. The
	 * counting passes never clear it, so it can keep a date from an earlier pass.
	 */
	String leastInvoicedate = "";
	/**
	 * During a counting pass this tracks a date chosen among the counted rows by
	 * getDateDifferenceInMinutes. It is compared at the end with the reference date to set
	 * countPendingINvoice.
	 */
	String oldInvoicedate = "";
	/**
	 * Each counting pass resets this to 0 and sets it to 1 at most. A value of 1 makes Continue
	 * warn about older dues before moving on.
	 */
	int countPendingINvoice = 0;
	/**
	 * These are working values for updatePendingInvoicesForEarlyPaymentDisc. After it returns they
	 * hold whatever the last mode block parsed and computed.
	 */
	String extraAdvanceDays ="";
	String extraPaymentDiscountPercentage = "";
	String CNtrxCode = "" ;
	String trxCodesFromARC = "";
	double CNValue = 0;
	private static final String SYNC_PENDING_INVOICES = "SYNC_PENDING_INVOICES";
	HashMap<String, PendingInvicesDO> hashMap = null;
	
	/**
	 * This maps a return reference code to a positive return amount, for example a row with
	 * lastbalance -40 whose invoice number maps to a code gives {code=40.0}. The early-payment
	 * blocks subtract this amount from an invoice whose number equals that code.
	 */
	private HashMap<String,Double> hmInvoiceReturnAmount = new HashMap<String, Double>();
	/**
	 * This maps a credit-note TRX_TYPE (CN-CHEQUE, CN-ONLINE, CN-POS, CN-CASH) to that type's
	 * credit notes, keyed by "CN-" plus the invoice number. It is rebuilt whenever
	 * arrInvoiceNumbers is not empty.
	 */
	HashMap<String,HashMap<String, PendingInvicesDO>> hasharrInvoiceCNNumbers = new HashMap<String, HashMap<String,PendingInvicesDO>>();
	/**
	 * Under key "CN" this stores a credit-note id to reuse. Once it is set, later invoices in the
	 * same pass take this id instead of the one returned by OrderDA.getCreditNoteId.
	 */
	HashMap<String,String> hmUsedCreditNote = new HashMap<String,String>();
	/**
	 * This collects the numbers of the invoices that got credit notes. It is used to build the
	 * quoted trxCodesFromARC list.
	 */
	HashMap<String,String> hmTrxCodesOnCreditNote = new HashMap<String,String>();
	/**
	 * This is passed to each new PendingInvoiceLoader. Every reload path sets it to
	 * GET_DATA_FROM_SERVER_LOCAL before restarting the loader.
	 */
	private PendingInvoiceLoader.DataTypes DATA_FLAG = PendingInvoiceLoader.DataTypes.GET_DATA_FROM_SERVER_LOCAL;
	/**
	 * onLoadFinished counts deliveries in noOfCallBacks and first refreshes the screen once the
	 * count reaches MAX_CALLBACKS (2), which covers both the invoice loader and the settings
	 * loader. The count is never reset, so every later reload refreshes at once.
	 */
	private int MAX_CALLBACKS = 2;
	private int noOfCallBacks = 0;
	
	/**
	 * This maps an invoice number to its return reference code and is loaded per site in loadData.
	 * The four percentage maps are keyed by mode, and each value has the form percent, "T", days,
	 * which the early-payment blocks split.
	 */
	private HashMap<String, String> hmReturnRefNumber;
	private HashMap<String, String> hmDiscountPercentageCash;
	private HashMap<String, String> hmDiscountPercentageCheque;
	private HashMap<String, String> hmDiscountPercentageOnline;
	private HashMap<String, String> hmDiscountPercentagePOS;
	private boolean isCustomer;
	/**
	 * These are scratch values for getRoundOffValue, which resets all four at the start of every
	 * call.
	 */
	String roundOffValueCN = "";
	double roundOffAmtCN = 0;
	double totroundOffAmtCN = 0;
	double totMainroundOffAmtCN = 0;
	
	@Override
	public void initialize() {
		// The screen layout is inflated into the body container from the superclass, and every
		// control lookup in intialiseControls searches inside it.
		llArCollection = (LinearLayout) getLayoutInflater().inflate(R.layout.ar_collection, null);
		llBody.addView(llArCollection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Each flag is read only when its key is present, so a missing key leaves the field
		// default in place. When the intent has no extras at all, hmScratchCardFOCItems also stays
		// null.
		if (getIntent().getExtras() != null) {
			
			if (getIntent().getExtras().containsKey("isFromOrderPreview")) {
				isFromOrderPreview = getIntent().getExtras().getBoolean("isFromOrderPreview");
			}
			if (getIntent().getExtras().containsKey("isFromRemoteCollection")) {
				isFromRemoteCollection = getIntent().getExtras().getBoolean("isFromRemoteCollection");
			}
			if (getIntent().getExtras().containsKey("isExceed")) {
				isExceed = getIntent().getExtras().getBoolean("isExceed");
			}
			if (getIntent().getExtras().containsKey("isFromPayment")) {
				isFromPayment = getIntent().getExtras().getBoolean("isFromPayment");
			}
			if (getIntent().getExtras().containsKey("trxHeaderDO")) {
				trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().get("trxHeaderDO");
			}
			if (getIntent().getExtras().containsKey("isCreditExceed")) {
				isCreditExceed = getIntent().getExtras().getBoolean("isCreditExceed");
			}
			if (getIntent().getExtras().containsKey("isCredit")) {
				isCredit = getIntent().getExtras().getBoolean("isCredit");
			}
			if (getIntent().getExtras().containsKey("isCollectionVisit")) {
				isCollectionVisit = getIntent().getExtras().getBoolean("isCollectionVisit");
			}
			if (getIntent().getExtras().containsKey("isCustomer")) {
				isCustomer = getIntent().getExtras().getBoolean("isCustomer");
			}
			if (getIntent().getExtras().containsKey("hmScratchCardFOCItems")) {
				hmScratchCardFOCItems = (HashMap<String, ArrayList<TrxDetailsDO>>) getIntent().getExtras().get("hmScratchCardFOCItems");
			} else {
				hmScratchCardFOCItems = new HashMap<String, ArrayList<TrxDetailsDO>>();
			}
			if (getIntent().getExtras().containsKey("objPostReasonDO")) {
				objPostReasonDO = (PostReasonDO) getIntent().getExtras().get("objPostReasonDO");
			}
			if (getIntent().getExtras().containsKey("arrTrxHeaderDOMultiSales")) {
				arrTrxHeaderDOMultiSales = (ArrayList<TrxHeaderDO>) getIntent().getExtras().get("arrTrxHeaderDOMultiSales");
			}
		}

		SetToolbarTitle(getString(R.string.AR_Collection1));

		// The controls must be bound first, because intialiseControls creates the lists and the
		// adapter that the listeners below and the loaders use.
		intialiseControls();
		
		// This starts a background read of settings, currencies and discount configuration. The
		// fields it fills may still be unset when the first row is drawn.
		loadData();
		
		// tvSKIP ends up hidden whichever way this goes. Only the start of the check-in timer
		// depends on isFromRemoteCollection.
		if (!isFromRemoteCollection) {
			startTimerAfterCheckin();
			tvSKIP.setVisibility(View.GONE);
		} else {
			tvSKIP.setVisibility(View.GONE);
		}
		
		// The timer text is hidden unless the screen was opened for a customer.
		if (isCustomer) {
			startTimerAfterCheckin();
		} else {
			tvTimer.setVisibility(View.GONE);
		}
		
		etSearch.setHint(getString(R.string.seacrch_invoice));
		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// The tag records the toggle state as text. The click handler compares it with the literal
		// "unchecked" ignoring case, so the unchecked string resource must read that way for the
		// toggle to work.
		ivCheckAll.setTag(getString(R.string.unchecked));
		ivCheckAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When checking all, each row's balance is reset to the full lastbalance and the
				// row is selected. Unlike a single-row tick, the amount is not multiplied by
				// ERP_ExchangeRate here.
				if (v.getTag().toString().equalsIgnoreCase("unchecked")) {
					
					ivCheckAll.setTag(getString(R.string.checked));
					ivCheckAll.setImageResource(R.drawable.checkbox_white);
					
					hmSelectedInvoices.clear();
					for (PendingInvicesDO pendingInvicesDO : vecPendingInvoices) {
						pendingInvicesDO.balance = pendingInvicesDO.lastbalance;
						hmSelectedInvoices.put(pendingInvicesDO.invoiceNo, pendingInvicesDO);
					}

					// This redraws only. Selection state is read back from hmSelectedInvoices when
					// each row is bound.
					objUnPaidInvoiceAdapter.refresh();
				} else {
					ivCheckAll.setTag(getString(R.string.unchecked));
					ivCheckAll.setImageResource(R.drawable.uncheckbox_all);
					
					// When unchecking all, only the selection map is cleared. Balances already
					// edited stay on the row objects until the next tick or reload.
					hmSelectedInvoices.clear();
					objUnPaidInvoiceAdapter.refresh();
				}
			}
		});

		// The button is disabled for 600 ms so that repeated taps do not start overlapping
		// reloads.
		tvRefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				isNewSettlement = false;
				tvRefresh.setEnabled(false);
				tvRefresh.setClickable(false);
				if (isNetworkConnectionAvailable(PendingInvoices.this)) {
					DATA_FLAG = PendingInvoiceLoader.DataTypes.GET_DATA_FROM_SERVER_LOCAL;
					// restartLoader discards the previous PendingInvoiceLoader and creates a new
					// one with the current DATA_FLAG. onLoadFinished then clears the selection and
					// rebinds the list.
					getLoaderManager().restartLoader(PendingInvoiceLoader.getLoaderId(), null, PendingInvoices.this);
				} else {
					showCustomDialog(PendingInvoices.this, getString(R.string.warning), getString(R.string.please_check_your_internet_connection),
							getString(R.string.OK), "", "");
				}
				// The button is re-enabled after the delay whether or not a reload started.
				Handler h = new Handler();
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						tvRefresh.setEnabled(true);
						tvRefresh.setClickable(true);
					}
				}, 600);
			}
		});
		tvContinue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	

				// This is set before counting so that the new-settlement pass offsets selected
				// credit rows against invoices.
				isNewSettlement = true;
				// This rebuilds arrInvoiceNumbers, selectedAmount, isPartial and
				// countPendingINvoice from hmSelectedInvoices. The value returned counts payable
				// rows after offsetting, not the ticked rows.
				int selectedOnes = getCheckedItemsCountNewSettlement();
				// With nothing ticked, the user types a total amount in showNotesDialog, and
				// onButtonYesClick spreads it over the invoices in loader order.
				if (selectedOnes == 0) {
					showNotesDialog(); 
				}else {
					// The credit notes are built from the arrInvoiceNumbers just produced by the
					// count, so this call has to come after it.
					updatePendingInvoicesForEarlyPaymentDisc();
					if (selectedOnes > MAX_INVOICES) {
						showCustomDialog(PendingInvoices.this, getString(R.string.warning),  getString(R.string.you_cannot_select_more_than_invoices),
								getString(R.string.OK), null, "");
					} else if (selectedOnes > 0) {
						// A negative total means the selected credit rows exceed the selected
						// invoices.
						if (selectedAmount < 0) {
							showCustomDialog(PendingInvoices.this, getString(R.string.warning), getString(R.string.neg_amt),
									getString(R.string.OK), null, "");
						} else {			
							
							// countPendingINvoice is 1 when the counting pass found a selected
							// date earlier than the oldest positive invoice's date. The
							// "skip_old_due" answer launches payment with request code 4000.
							if (countPendingINvoice > 0) {
								showCustomDialog(PendingInvoices.this, getString(R.string.warning), "There are old invoice to collect / Previous Cheque/BankTransfer Payments are not settled.\n Earlypayment Disc will not be apply on this.\n Do you want to skip? ",
										getString(R.string.Yes), getString(R.string.No), "skip_old_due");
							} else if (arrInvoiceNumbers != null && arrInvoiceNumbers.size() >= vecPendingInvoices.size() || (ivCheckAll.getTag()!=null &&ivCheckAll.getTag().equals("checked"))) {

									// For a CREDIT customer with an order header, the amount is
									// checked against the credit limit on a background thread
									// before anything is launched.
									if (trxHeaderDO != null && mallsDetails.customerPaymentType != null
											&& mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
										isValidPartialPaymentForCreditCustomer(selectedAmount);
									} else if (!isPartial) {
										Intent i;
										// isDualCurrencyDisabled is the negation of the
										// dual-currency popup setting that loadData reads, so the
										// multi-currency screen opens only when that popup is
										// enabled.
										if (isDualCurrencyDisabled) {
											i = new Intent(PendingInvoices.this, ReceivePaymentActivityNew.class);
										} else {
											i = new Intent(PendingInvoices.this, ReceivePaymentActivityMultiCurrency.class);
										}
										i.putExtra("selectedCurrency", selectedCurrency);
										i.putExtra("exchangeRate", exchangeRate);
										i.putExtra("ERP_ExchangeRate", ERP_ExchangeRate);
										i.putExtra("selectedAmount", selectedAmount);
										i.putExtra("leastInvoicedate", leastInvoicedate);
										i.putExtra("isFromCollection", true);
										i.putExtra("hmRoundOffDetails", hmRoundOffDetails);
										i.putExtra("InvoiceNumbers", arrInvoiceNumbers);
										if (arrInvoiceNumbersZero != null) {
											i.putExtra("InvoiceNumbersZero", arrInvoiceNumbersZero);
										}
										if (arrInvoiceNumbersDisplay != null) {
											i.putExtra("arrInvoiceNumbersDisplay", arrInvoiceNumbersDisplay);
										}
										i.putExtra("isNewSettlement", isNewSettlement);
										i.putExtra("totalCNVal",totalCNVal);
						
										i.putExtra("mallsDetails", mallsDetails);
										i.putExtra("isFromOrderPreview", isFromOrderPreview);
										i.putExtra("isExceed", isExceed);
										i.putExtra("isFromRemoteCollection", isFromRemoteCollection);
										i.putExtra("isFromPayment", isFromPayment);
										i.putExtra("strPaymentType", "Pending Invoice");
										i.putExtra("reason", reason);
										i.putExtra("trxHeaderDO", trxHeaderDO);
										i.putExtra("isCredit", isCredit);
										i.putExtra("MODE", 200);
										i.putExtra("hashAppliedPromotion", hashAppliedPromotion);
										i.putExtra("isCollectionVisit", isCollectionVisit);
										i.putExtra("hmScratchCardFOCItems", hmScratchCardFOCItems);
										i.putExtra("hasharrInvoiceCNNumbers", hasharrInvoiceCNNumbers);
										i.putExtra("arrInvoiceNumbers_main", arrInvoiceNumbers);
										i.putExtra("arrTrxHeaderDOMultiSales", arrTrxHeaderDOMultiSales);
										i.putExtra("CNtrxCode", trxCodesFromARC);
										i.putExtra("hmEarlyDiscountAmounts", hmEarlyDiscountAmounts);
										if (objPostReasonDO != null) {
											i.putExtra("objPostReasonDO", objPostReasonDO);
										}
										// Request code 1000 is ignored by onActivityResult. Code
										// 5000, used when the screen came from an exceeded limit
										// or from payment, closes this screen on return.
										if (!isExceed && !isFromPayment) {
											startActivityForResult(i, 1000);
										} else {
											startActivityForResult(i, 5000);
										}
									} else {
										if (trxHeaderDO != null && mallsDetails.customerPaymentType != null
												&& mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
											isValidPartialPaymentForCreditCustomer(selectedAmount);
										} else {
											showOptionDialog();
										}
									}
							} else if (isPartial) {

								if (trxHeaderDO != null && mallsDetails.customerPaymentType != null
										&& mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
									isValidPartialPaymentForCreditCustomer(selectedAmount);
								} else {
									showOptionDialog();
								}
							} else {

								if (trxHeaderDO != null && mallsDetails.customerPaymentType != null
										&& mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
									isValidPartialPaymentForCreditCustomer(selectedAmount);
								} else {
									// When every ticked row was counted (none had a zero balance),
									// payment proceeds without asking about the unselected
									// invoices.
									if (arrInvoiceNumbers.size() == hmSelectedInvoices.keySet().size()) {
										onButtonYesClick("skip");
									} else {
										showCustomDialog(PendingInvoices.this, getString(R.string.warning), getString(R.string.do_you_want_to_skip_unselected_invoices),
												getString(R.string.Yes), getString(R.string.No), "skip");
									}
								}
							}
						}
					} else if(selectedAmount==0 && hmSelectedInvoices!=null && hmSelectedInvoices.size()>0){
						showCustomDialog(PendingInvoices.this, getString(R.string.warning),  getString(R.string.invoice_amount_can_not_be_Zero),
								getString(R.string.OK), null, "");	
					}else if(ivCheckAll.getTag()!=null &&ivCheckAll.getTag().equals("checked")){
						showCustomDialog(PendingInvoices.this, getString(R.string.warning),  getString(R.string.You_have_any_pending_invoices_to_collect),
								getString(R.string.OK), null, "");	
					} else {
						showCustomDialog(PendingInvoices.this, getString(R.string.warning), getString(R.string.please_select_atleast_one_invoice_to_make_payment),
								getString(R.string.OK), null, "");
						
					}
				}
			}
		});
		

		// On Account opens payment with no invoices. A counting pass runs first only so that the
		// arrInvoiceNumbers check below reflects the current ticks.
		tvOnAccount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isNewSettlement =false;

				getCheckedItemsCount();
				
				// The tap does nothing unless the label reads OnAccount and no ticked row has a
				// non-zero balance.
				if (tvOnAccount.getText().toString().equalsIgnoreCase(getString(R.string.OnAccount)) && arrInvoiceNumbers.size() == 0) {
					Intent i;
					if (isDualCurrencyDisabled) {
						i = new Intent(PendingInvoices.this, ReceivePaymentActivityNew.class);
					} else {
						i = new Intent(PendingInvoices.this, ReceivePaymentActivityMultiCurrency.class);
					}
					i.putExtra("selectedCurrency", selectedCurrency);
					i.putExtra("exchangeRate", exchangeRate);
					i.putExtra("ERP_ExchangeRate", ERP_ExchangeRate);
					i.putExtra("selectedAmount", selectedAmount);
					i.putExtra("InvoiceNumbers", arrInvoiceNumbers);
					i.putExtra("mallsDetails", mallsDetails);
					i.putExtra("isFromOrderPreview", isFromOrderPreview);
					i.putExtra("isExceed", isExceed);
					i.putExtra("isFromPayment", isFromPayment);
					i.putExtra("strPaymentType", "Pending Invoice");
					i.putExtra("reason", reason);
					i.putExtra("leastInvoicedate", leastInvoicedate);
					i.putExtra("hmRoundOffDetails", hmRoundOffDetails);
					i.putExtra("isFromRemoteCollection", isFromRemoteCollection);
					i.putExtra("totalCNVal", totalCNVal);	
					i.putExtra("leastInvoicedate", leastInvoicedate);
					i.putExtra("trxHeaderDO", trxHeaderDO);
					i.putExtra("hashAppliedPromotion", hashAppliedPromotion);
					// The payment activity gets both on-account markers and a CASH pay mode in
					// addition to the usual extras.
					i.putExtra(ON_ACCOUNT_PAYMENT,true);
					i.putExtra("OnAccountPayment",true);
					i.putExtra("paymode", "CASH");
					i.putExtra("MODE", 200);
					i.putExtra("isFromCollection", true);
					i.putExtra("isCollectionVisit", isCollectionVisit);
					i.putExtra("hmScratchCardFOCItems", hmScratchCardFOCItems);
					i.putExtra("hasharrInvoiceCNNumbers", hasharrInvoiceCNNumbers);
					i.putExtra("arrInvoiceNumbers_main", arrInvoiceNumbers);
					i.putExtra("CNtrxCode", trxCodesFromARC);
					if (arrInvoiceNumbersZero != null) {
						i.putExtra("InvoiceNumbersZero", arrInvoiceNumbersZero);
					}
					if (arrInvoiceNumbersDisplay != null) {
						i.putExtra("arrInvoiceNumbersDisplay", arrInvoiceNumbersDisplay);
					}
					i.putExtra("isNewSettlement", isNewSettlement);
					i.putExtra("hmEarlyDiscountAmounts", hmEarlyDiscountAmounts);
					if (objPostReasonDO != null) {
						i.putExtra("objPostReasonDO", objPostReasonDO);
					}
					if (!isExceed && !isFromPayment) {
						startActivityForResult(i, 1000);
					} else {
						startActivityForResult(i, 5000);
					}
				}
			}
		});

		// This opens the printer activity with the pending-invoice print mode and the current
		// customer.
		tvPrint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(PendingInvoices.this, PrinterConnectorArabic.class);
				intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_PENDING_INVOICE);
				intent.putExtra("mallsDetails", mallsDetails);
				startActivity(intent);
			}
		});
		
		tvSKIP.setText(getString(R.string.proceed));
		// The "submit_skip" tag is handled in onButtonYesClick, which opens the survey screen and
		// closes this one.
		tvSKIP.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCustomDialog(PendingInvoices.this, getResources().getString(R.string.alert), getString(R.string.doyouwant_toproceed_tonext_activity), 
						getResources().getString(R.string.Yes), getResources().getString(R.string.No),"submit_skip");
			}
		});
		
		// Filtering runs after every edit, including the clear done by the search cross button,
		// which brings back the full list.
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				performFiltering(s.toString());
			}
		});

		// The list is created in code in intialiseControls and added here, below the header.
		llMiddleLayout.addView(lvUnPaidInvoices, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		// initLoader reuses a loader already registered under the same id, so an existing loader
		// with that id is not created again. The settings loader must also report before the list
		// is first filled.
		getLoaderManager().initLoader(PendingInvoiceLoader.getLoaderId(), null, this);
		getLoaderManager().initLoader(SettingsLoader.getLoaderId(), null, this);
	}

	/**
	 * This reads settings, currencies and the discount and return-reference maps on a worker
	 * thread. Only the currency-amount panel change is posted back to the UI thread.
	 */
	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				isLocalCurrencyDisabled = new MasterDA().getSettingsValue(SettingsDO.get_IS_LOCAL_CURRENCY_DISABLED());
				// The field is true when the dual-currency popup setting is off, and that selects
				// the single-currency payment screen.
				isDualCurrencyDisabled = !new MasterDA().getSettingsValue(SettingsDO.getDual_Currency_Popup_Enable());
				vecCurrencies = new CommonDA().getCurrencies();
				
				// The setting value may hold several codes separated by commas, for example "A,B",
				// or a single code.
				SettingsDO objSettings = new MasterDA().getSettings(SettingsDO.getFIFO_Allocation_Mandatory_AR_CollectionSettingsValue());
				if (objSettings != null) {
					classificationCOdes = objSettings.SettingValue;
				}
				
				if(!TextUtils.isEmpty(classificationCOdes)){
				if(classificationCOdes.contains(",")){
					String []ClientCodes=classificationCOdes.split(",");
					if(ClientCodes !=null && ClientCodes.length >0)	{
						for(int i=0;i<ClientCodes.length;i++){
							hmClients.put(ClientCodes[i], ""+ClientCodes[i]);
						}
					}
				}else{
					hmClients.put(classificationCOdes, classificationCOdes);
				}
			}
				
				
				// The FIFO flag depends only on the customer's Attribute20 being "True" or "1" in
				// any case. The codes collected in hmClients are not consulted for it.
				if (mallsDetails!=null && !TextUtils.isEmpty(mallsDetails.Attribute20) && 
						(mallsDetails.Attribute20.equalsIgnoreCase("True") || mallsDetails.Attribute20.equalsIgnoreCase("1"))) {
					Is_FIFO_Allocation_Mandatory_AR_Collection = true;
				}else
				{
					Is_FIFO_Allocation_Mandatory_AR_Collection = false;
				}
				
                  // Each map is keyed by its mode name. The values are split on "T" into a
                  // percentage and a number of days by updatePendingInvoicesForEarlyPaymentDisc.
                  hmDiscountPercentageCash=new CommonDA().getEarlypaymentDiscountConfigDetails(mallsDetails,"CASH");
			      hmDiscountPercentageCheque=new CommonDA().getEarlypaymentDiscountConfigDetails(mallsDetails,"CHEQUE");
			      hmDiscountPercentageOnline=new CommonDA().getEarlypaymentDiscountConfigDetails(mallsDetails,"ONLINE");
			      hmDiscountPercentagePOS=new CommonDA().getEarlypaymentDiscountConfigDetails(mallsDetails,"POS");
			      hmReturnRefNumber = new CommonDA().getHMReferenceCodesForCN(mallsDetails.site);
			      
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The converted-amount panel is shown only when local currency is enabled.
						// Nothing hides it again here.
						if (!isLocalCurrencyDisabled) {
							llCurrencyAmount.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}).start();
	}
	  /**
	   * This filters rows by a case-insensitive substring of the invoice number and hands the
	   * adapter a new Vector. An empty query gives a clone of the whole list and a query with no
	   * match gives an empty list.
	   */
	  private void performFiltering(final String strText) {
		// The method synchronizes on the VIEW_PENDING_INVOICES string constant.
		synchronized (VIEW_PENDING_INVOICES) {
			BaseActivity.Predicate<PendingInvicesDO> predicate = null;
			Vector<PendingInvicesDO> vct = new Vector<PendingInvicesDO>();
			if (!TextUtils.isEmpty(strText)) {
				predicate = new BaseActivity.Predicate<PendingInvicesDO>() {
					@Override
					public boolean apply(PendingInvicesDO pidDO) {
						return pidDO.invoiceNo.toLowerCase().contains(strText.toLowerCase());
					}
				};
			}
			if (predicate != null) {
				Collection<PendingInvicesDO> col = filter(vecPendingInvoices, predicate);
				if (col != null && col.size() > 0) {
					// The copy is shallow, so the filtered rows are the same objects as in
					// vecPendingInvoices. Amounts typed while filtering therefore change the full
					// list, and selections keyed by invoice number survive a change of filter.
					vct = (Vector<PendingInvicesDO>) new Vector<PendingInvicesDO>((ArrayList<PendingInvicesDO>) col).clone();
				}
			} else {
				if (vecPendingInvoices != null) {
					vct = (Vector<PendingInvicesDO>) vecPendingInvoices.clone();
				}
			}
		
			if (objUnPaidInvoiceAdapter != null) {
				objUnPaidInvoiceAdapter.refresh(vct);
			}
		}
	}
	private void intialiseControls() {

		llMiddleLayout = (LinearLayout) llArCollection.findViewById(R.id.llMiddleLayout);
		ivCheckAll = (ImageView) llArCollection.findViewById(R.id.ivCheckAll);
		tvARHead = (TextView) llArCollection.findViewById(R.id.tvARHead);
		tvNoPendingInvoices = (TextView) llArCollection.findViewById(R.id.tvNoPendingInvoice);
		llNxt = (LinearLayout) llArCollection.findViewById(R.id.llNxt);
		llHeader = (LinearLayout) llArCollection.findViewById(R.id.llHeader);
		tvContinue = (TextView) llArCollection.findViewById(R.id.tvNxt);
		tvAddInvoices = (TextView) llArCollection.findViewById(R.id.tvAddInvoices);
		tvCustomerName = (TextView) llArCollection.findViewById(R.id.tvCustomerName);
		tvCustomerLocation = (TextView) llArCollection.findViewById(R.id.tvCustomerLocation);
		etSearch = (EditText) llArCollection.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llArCollection.findViewById(R.id.ivSearchCross);
		tvRefresh = (TextView) llArCollection.findViewById(R.id.tvRefresh);
		tvOnAccount = (TextView) llArCollection.findViewById(R.id.tvOnAccount);
		tvPrint = (TextView) llArCollection.findViewById(R.id.tvPrint);
		tvSKIP = (TextView) llArCollection.findViewById(R.id.tvSKIP);
		TextView tvActualAmtCurrency = (TextView) llArCollection.findViewById(R.id.tvActualAmtCurrency);
		TextView tvAmountDueCurrency = (TextView) llArCollection.findViewById(R.id.tvAmountDueCurrency);
		tvAmountCurrency = (TextView) llArCollection.findViewById(R.id.tvAmountCurrency);
		tvCurrencyAmountCurrency=(TextView) llArCollection.findViewById(R.id.tvCurrencyAmountCurrency);
		tvCurrencySelection = (TextView) llArCollection.findViewById(R.id.tvCurrencySelection);
		tvExchangeRate = (TextView) llArCollection.findViewById(R.id.tvExchangeRate);
		llCurrencySelection = (LinearLayout) llArCollection.findViewById(R.id.llCurrencySelection);
		llCurrencyAmount = (LinearLayout) llArCollection.findViewById(R.id.llCurrencyAmount);
		
		TextView tvTotalAmountValue = (TextView) llArCollection.findViewById(R.id.tvTotalAmountValue);
		TextView tvTotalDueValue = (TextView) llArCollection.findViewById(R.id.tvTotalDueValue);
		TextView tvCreditLimitValue = (TextView) llArCollection.findViewById(R.id.tvCredit_Limit_value);

		// Currency labels start with the base currency code and are replaced by the currency
		// picker.
		tvActualAmtCurrency.setText(curencyCode);
		tvAmountDueCurrency.setText(curencyCode);
		tvAmountCurrency.setText(curencyCode);
		tvTotalAmountValue.setText(" " + curencyCode + " " + "1500");
		tvTotalDueValue.setText(curencyCode + " " + "500");
		tvCreditLimitValue.setText(curencyCode + " " + "50,000");

		tvAddInvoices.setVisibility(View.GONE);
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
		{
			tvOnAccount.setVisibility(View.VISIBLE);
		}else{
			tvOnAccount.setVisibility(View.VISIBLE);
		}
		// Cash customers never see On Account.
		if(mallsDetails!=null && !TextUtils.isEmpty(mallsDetails.customerType) && mallsDetails.customerType.equalsIgnoreCase("Cash"))
		{
			tvOnAccount.setVisibility(View.GONE);
		}else
		{
			tvOnAccount.setVisibility(View.VISIBLE);	
		}
		// When parentCode is set and differs from site, both Continue and On Account are hidden.
		// updateData repeats this rule because it forces Continue visible again.
		if (!TextUtils.isEmpty(mallsDetails.parentCode) && !mallsDetails.parentCode.equalsIgnoreCase(mallsDetails.site)) {
			tvContinue.setVisibility(View.GONE);
			tvOnAccount.setVisibility(View.GONE);
		}
		
		if (mallsDetails != null && mallsDetails.Attribute14.equalsIgnoreCase("1")) {
			tvPrint.setVisibility(View.VISIBLE);
		} else {
			tvPrint.setVisibility(View.GONE);
		}
		tvPrint.setVisibility(View.GONE);
		
		setTypeFaceRobotoNormal(llArCollection);
		tvARHead.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvAddInvoices.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvContinue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// The lists and the data-access object are created here, before any loader delivers, so
		// the click handlers never see them null.
		arrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
		arCollectionBL = new ARCollectionDA();
		vecPendingInvoices = new Vector<PendingInvicesDO>();

		// The list is styled without dividers, a selector or fading edges, because each row layout
		// supplies its own look.
		lvUnPaidInvoices = new ListView(this);
		lvUnPaidInvoices.setCacheColorHint(0);
		lvUnPaidInvoices.setVerticalFadingEdgeEnabled(false);
		lvUnPaidInvoices.setSelector(R.color.transparent);
		lvUnPaidInvoices.setVerticalScrollBarEnabled(false);
		lvUnPaidInvoices.setDivider(null);

		// The adapter starts with an empty vector until onLoadFinished or updateData calls
		// refreshList.
		objUnPaidInvoiceAdapter = new UnPaidInvoiceAdapter(new Vector<PendingInvicesDO>());
		lvUnPaidInvoices.setAdapter(objUnPaidInvoiceAdapter);

		// The Arabic site name is used only when the language is not English and that name is not
		// empty, otherwise the English name is shown.
		if (preference.getStringFromPreference("LANGUAGE","").equalsIgnoreCase("English")) {
			tvCustomerName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
		} else {
			if(!mallsDetails.SiteName_ar.equalsIgnoreCase("")) {
				tvCustomerName.setText("["+mallsDetails.site.trim()+"] "+mallsDetails.SiteName_ar.trim());
			}else {
				tvCustomerName.setText("["+mallsDetails.site.trim()+"] "+mallsDetails.siteName.trim());
			}
		}

		tvCustomerLocation.setText(getAddress(mallsDetails));
		
		// Clearing the text fires the search TextWatcher, which restores the unfiltered list.
		ivSearchCross.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});		
		lvUnPaidInvoices.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});	
		
		// The selected currency starts as the base currency code, and with both exchange rates at
		// 1 amounts stay unconverted until a currency is picked.
		selectedCurrency = curencyCode;
		tvCurrencySelection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens only after loadData's background thread has loaded a non-empty
				// currency list.
				if (vecCurrencies != null && vecCurrencies.size() > 0) {
					showCurrencies(vecCurrencies);
				}
			}
		});
		
	}
		//Show currencies
	private void showCurrencies(Vector<NameIDDo> vecCurrencies) {
		CustomBuilder builder = new CustomBuilder(PendingInvoices.this, "Select Currency", true);
		builder.setSingleChoiceItems(vecCurrencies, tvCurrencySelection.getTag(), new CustomBuilder.OnClickListener() {

			@Override
			public void onClick(CustomBuilder dialog, Object selectedObject) {
				
				// The selection is cleared because balances typed under the previous rate would no
				// longer match the converted amounts shown.
				hmSelectedInvoices.clear();
				NameIDDo nidd = (NameIDDo) selectedObject;
				selectedCurrency = nidd.strId;
				exchangeRate = nidd.exchangeRate;
				ERP_ExchangeRate = nidd.ERP_ExchangeRate;
				tvCurrencySelection.setTag(nidd);
				tvCurrencySelection.setText(nidd.strName);
				tvAmountCurrency.setText(nidd.strName);
				tvCurrencyAmountCurrency.setText(nidd.strName);
				// The rate is shown with at least NUMBER_OF_DECIMALS_TO_ROUND decimals and up to
				// six, using English digits whatever the device locale.
				DecimalFormat formatter = new DecimalFormat("##.######", new DecimalFormatSymbols(Locale.ENGLISH));
				formatter.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				tvExchangeRate.setText("Exchange Rate : " + formatter.format(ERP_ExchangeRate));
				// Rows are rebuilt from the full list, so the converted amounts are recomputed
				// with the new ERP_ExchangeRate and any search filter is dropped from the adapter.
				objUnPaidInvoiceAdapter.refreshList(vecPendingInvoices);
				dialog.dismiss();
			}
		});
		builder.show();
	}

		@Override
	protected void onResume() {
		super.onResume();
		isNewSettlement =false;
	}
		

		/**
		 * This lists the given strings in a dialog that closes on any tap, and does nothing for a
		 * null or empty vector.
		 */
		private void showInvoiceDetails(Vector<String> vctInvoices) {
			if (vctInvoices != null && vctInvoices.size() > 0) {
				CustomBuilderCheckBox builder = new CustomBuilderCheckBox(this, getString(R.string.Invoice_Details), false);
				builder.setSingleChoiceItems(vctInvoices, "", new CustomBuilderCheckBox.OnClickListener() {
					
					@Override
					public void onClick(CustomBuilderCheckBox dialog, Object selectedObject) {
						dialog.dismiss();
					}
				}, true);
				builder.show();
			}
		}

		private boolean isAllowToCollect(PendingInvicesDO pendingInvicesDO, TextView textView) {
			double netAmount = StringUtils.getDouble(pendingInvicesDO.balance);
			boolean isAllow = true;
			String strCreditNote = "";
			if (netAmount == 0) {
				strCreditNote = "Credit Note";
				isAllow = false;
			} else {
                   isAllow = true;
                   }

			if (textView != null) {
				textView.setText(strCreditNote);
			}
			return isAllow;
		}
	
	/**
	 * All four properties are switched together so that a disabled amount field can neither be
	 * typed into nor take focus.
	 */
	private void setActionOnViews(EditText editText, boolean isEnabled) {
		editText.setEnabled(isEnabled);
		editText.setClickable(isEnabled);
		editText.setFocusable(isEnabled);
		editText.setFocusableInTouchMode(isEnabled);
	}
	
	/**
	 * The reasons come from the partial-payment reason type, and "Other reason" is added when none
	 * are configured. Choosing a reason stores it and goes on as "skip", which builds the credit
	 * notes and launches payment.
	 */
	private void showOptionDialog() {
		reason = "";
		Vector<String> vctReason = new CommonDA().getReasonBasedOnType(AppConstants.PARTIAL_PAYMENT);
		if (vctReason.size() <= 0) {
         	 vctReason.add("Other reason");
		}
		   CustomBuilder builder = new CustomBuilder(this, getString(R.string.Select_Reason), getString(R.string.search_reason), true);
		   builder.setSingleChoiceItems(vctReason, "", new CustomBuilder.OnClickListener() {
			@Override
			public void onClick(CustomBuilder dialog, Object selectedObject) {
				String selectedReason = (String) selectedObject;
				reason = selectedReason;
				dialog.dismiss();
				onButtonYesClick("skip");
			}
			});
		
		builder.show();
	}
	
	
	/**
	 * Rebuilds arrInvoiceNumbers, selectedAmount, isPartial, totalCNVal and countPendingINvoice
	 * from every ticked row, without any credit offsetting. Returns how many ticked rows have a
	 * non-zero balance. hmSelectedInvoices is a HashMap, so rows are visited in no fixed order.
	 */
	private int getCheckedItemsCount() {
		int checkedItem = 0;
		countPendingINvoice=0;
		oldInvoicedate = "";
		arrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
		selectedAmount = 0;
		isPartial = false;
		totalCNVal = 0;		
		// The positive-balance list is sorted by date only so that its first element can serve as
		// the reference date at the end of the pass.
		if (vecPendingInvoicesWithpVEAmt != null && vecPendingInvoicesWithpVEAmt.size() > 0) {
			sortByDate(vecPendingInvoicesWithpVEAmt);
		}
		//Clear invoice return amounts before adding values to it
		hmInvoiceReturnAmount.clear();
		if (hmSelectedInvoices != null && hmSelectedInvoices.size() > 0) {
			for (String invoiceNo : hmSelectedInvoices.keySet()) {
				PendingInvicesDO pendingInvicesDO = hmSelectedInvoices.get(invoiceNo);
				
				// A zero-balance ticked row is not counted, but it still takes part in the
				// isPartial and oldInvoicedate checks below.
				if (StringUtils.getDouble(pendingInvicesDO.balance) != 0) {
					
					// For a credit row linked to a return reference, the positive return amount is
					// recorded under that reference, for example lastbalance -40 gives 40.0. The
					// early-payment blocks subtract it from the invoice with that number.
					if(StringUtils.getDouble(pendingInvicesDO.balance) < 0 && hmReturnRefNumber.containsKey(pendingInvicesDO.invoiceNo)){
						hmInvoiceReturnAmount.put(hmReturnRefNumber.get(pendingInvicesDO.invoiceNo), -StringUtils.getDouble(pendingInvicesDO.lastbalance));
					}
					
					// An empty leastInvoicedate takes this row's date. After that it is replaced
					// whenever getDateDifferenceInMinutes(today, row date) returns zero or less.
					if (TextUtils.isEmpty(leastInvoicedate)) {
						leastInvoicedate = pendingInvicesDO.invoiceDate;
					} else {
						String stringToday = pendingInvicesDO.invoiceDate;
						long diff=CalendarUtils.getDateDifferenceInMinutes(CalendarUtils.getCurrentDateAsString(), stringToday);
						if(diff==0)
						{
							leastInvoicedate = stringToday;
						} else if (diff < 0) {
							leastInvoicedate = stringToday;
						}
					}
					checkedItem++;
					selectedAmount = selectedAmount + StringUtils.getDouble(pendingInvicesDO.balance);
					pendingInvicesDO.payingAmount = pendingInvicesDO.balance;
					// The per-row discount is the paying amount times its percentage, for example
					// 200 at 2 gives 4.0, and it is added to totalCNVal.
					if (pendingInvicesDO.IsEarlypaymentDicountAmountApplicable) {
						pendingInvicesDO.EarlypaymentDicountAmount = "" + (StringUtils.getDouble(pendingInvicesDO.payingAmount) * (StringUtils.getDouble(pendingInvicesDO.DiscountPercentage) / 100));  
						totalCNVal = totalCNVal + StringUtils.getDouble(pendingInvicesDO.EarlypaymentDicountAmount);
					}
					// This is what remains after this payment, for example lastbalance 500 with
					// balance 200 gives 300.
					pendingInvicesDO.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.balance));
					arrInvoiceNumbers.add(pendingInvicesDO);
				} 
				
				
				// The pass counts as partial if any ticked row's edited balance differs
				// numerically from its lastbalance.
				if (StringUtils.getDouble(pendingInvicesDO.balance) != StringUtils.getDouble(pendingInvicesDO.lastbalance)) {
					isPartial = true;
				}
				
				// oldInvoicedate starts at the first row's date and moves to a later row's date
				// whenever getDateDifferenceInMinutes(current, candidate) is zero or negative.
				if (TextUtils.isEmpty(oldInvoicedate)) {
					oldInvoicedate = pendingInvicesDO.invoiceDate;
				} else {
					String stringToday = pendingInvicesDO.invoiceDate;
					long diff=CalendarUtils.getDateDifferenceInMinutes(oldInvoicedate, stringToday);
					if(diff==0)
					{
						oldInvoicedate=stringToday;
					}else if (diff < 0) {
						oldInvoicedate = stringToday;
					}
				}

								
			}
			
			// The reference date is today, unless the earliest positive invoice's date contains
			// "T", in which case that date is used.
			String recentDate = CalendarUtils.getCurrentDateAsString();
			
			if (vecPendingInvoicesWithpVEAmt != null && vecPendingInvoicesWithpVEAmt.size() > 0) {
				
				if (vecPendingInvoicesWithpVEAmt.get(0).invoiceDate.contains("T")) {
					recentDate = vecPendingInvoicesWithpVEAmt.get(0).invoiceDate;
				} else {
					recentDate = CalendarUtils.getCurrentDateAsString();
				}
			}
			
			// Only a negative difference between oldInvoicedate and the reference date sets the
			// count, so countPendingINvoice ends at either 0 or 1.
			long diff=CalendarUtils.getDateDifferenceInMinutes(oldInvoicedate, recentDate);
			if(diff==0)
			{
				
			}else if (diff < 0) {
				countPendingINvoice++;
			}
		}
		return checkedItem;
	}
	
	/**
	 * This works like getCheckedItemsCount, except that in settlement mode it first uses the
	 * ticked credit rows to pay off the largest ticked invoices. Fully covered parts go to
	 * arrInvoiceNumbersZero, and the rest forms the payable list. The return value counts payable
	 * rows after that split.
	 */
	private int getCheckedItemsCountNewSettlement() {
		int checkedItem = 0;
		countPendingINvoice = 0;
		oldInvoicedate = "";
		arrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
		arrInvoiceNumbersDisplay = new ArrayList<PendingInvicesDO>();
		arrInvoiceNumbersZero = new ArrayList<PendingInvicesDO>();
		// This holds every ticked row with a non-zero balance, with payingAmount and
		// printBalanceAmount already set. It feeds both the display list and the offsetting.
		ArrayList<PendingInvicesDO> tempArrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
		selectedAmount = 0d;
		isPartial = false;
		totalCNVal = 0;
		if (vecPendingInvoicesWithpVEAmt != null && vecPendingInvoicesWithpVEAmt.size() > 0) {
			sortByDate(vecPendingInvoicesWithpVEAmt);
		}
		//Clear invoice return amounts before adding values to it
		hmInvoiceReturnAmount.clear();
		if (hmSelectedInvoices != null && hmSelectedInvoices.size() > 0) {
			for (String invoiceNo : hmSelectedInvoices.keySet()) {
				PendingInvicesDO pendingInvicesDO = hmSelectedInvoices.get(invoiceNo);

				if (StringUtils.getDouble(pendingInvicesDO.balance) != 0) {
					pendingInvicesDO.payingAmount = pendingInvicesDO.balance;
					pendingInvicesDO.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.balance));
					tempArrInvoiceNumbers.add(pendingInvicesDO);
				}
			}

			// The display list keeps the selection as the user made it, before any row is split by
			// offsetting.
			arrInvoiceNumbersDisplay.addAll(tempArrInvoiceNumbers);

			Vector<PendingInvicesDO> vecAllInvoicesLast = new Vector<PendingInvicesDO>();

			// Outside settlement mode the ticked rows are counted unchanged, which gives the same
			// result as getCheckedItemsCount.
			if (!isNewSettlement) {
				vecAllInvoicesLast.addAll(tempArrInvoiceNumbers);
			} else {
				if (tempArrInvoiceNumbers.size() > 0) {

					Vector<PendingInvicesDO> vecApplicableInvoices = new Vector<PendingInvicesDO>();
					Vector<PendingInvicesDO> vectCN = new Vector<PendingInvicesDO>();
					ArrayList<PendingInvicesDO> arrSettledInvoices = new ArrayList<PendingInvicesDO>();
					double totalCNAmount = 0;
					double baseBalance=0;
					for (PendingInvicesDO pendingInvicesDO : tempArrInvoiceNumbers) {
						// Rows with a positive balance, or with a TRX_TYPE containing "CN-", are
						// treated as payable. Other rows, which are negative here since zero
						// balances were dropped, add their absolute value to the credit pool. For
						// example 300, 100 and -150 give payables [300, 100] and a pool of 150.
						if (pendingInvicesDO.TRX_TYPE.contains("CN-") || StringUtils.getDouble(pendingInvicesDO.balance)>0) {
							vecApplicableInvoices.add(pendingInvicesDO);				
						}else {
							baseBalance = -1 * StringUtils.getDouble(pendingInvicesDO.balance);

							totalCNAmount = totalCNAmount + (baseBalance);
							vectCN.add(pendingInvicesDO);
						}
					}
							
					double remainingCNAmount = totalCNAmount;

					// Payables are sorted largest balance first, so the credit pool is used up on
					// the biggest invoices.
					sortByAmount(vecApplicableInvoices, true);

					// Only the side effects are used here: arrSettledInvoices gets the invoices
					// the pool reached, and each one gets its usedAmount. For the example, 300
					// gets usedAmount 150 and the pool is spent.
					isSufficientForSettlement(vecApplicableInvoices, remainingCNAmount, arrSettledInvoices);

					HashMap<String, ArrayList<PendingInvicesDO>> hmSettlePaymentInvoices = new HashMap<String, ArrayList<PendingInvicesDO>>();

					// These invoice numbers are kept so that the loop at the end only adds
					// payables the pool did not reach.
					ArrayList<String> vecTemInvoiceNoCTStos = new ArrayList<String>();
					for (PendingInvicesDO pendingInvicesDO : arrSettledInvoices) {
						if (!vecTemInvoiceNoCTStos.contains(pendingInvicesDO.invoiceNo)) {
							vecTemInvoiceNoCTStos.add(pendingInvicesDO.invoiceNo);
						}
						// The "ZERO" bucket is created as soon as any invoice was reached, even if
						// that invoice is only partly covered.
						ArrayList<PendingInvicesDO> arrTempINVOICES = hmSettlePaymentInvoices.get("ZERO");

						if (arrTempINVOICES == null) {
							arrTempINVOICES = new ArrayList<PendingInvicesDO>();
							hmSettlePaymentInvoices.put("ZERO", arrTempINVOICES);
						}

						// When usedAmount equals the rounded balance, credit covers the whole
						// invoice, and the original row goes to the zero list.
						if (StringUtils.roundDoubleNew(StringUtils.getDouble(pendingInvicesDO.balance), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) == pendingInvicesDO.usedAmount) {
							arrTempINVOICES.add(pendingInvicesDO);
						} else {
							ArrayList<PendingInvicesDO> arrTempINVOICES_NONFULLPAYMENT = hmSettlePaymentInvoices.get("OTHER");
							if (arrTempINVOICES_NONFULLPAYMENT == null) {
								arrTempINVOICES_NONFULLPAYMENT = new ArrayList<PendingInvicesDO>();
								hmSettlePaymentInvoices.put("OTHER", arrTempINVOICES_NONFULLPAYMENT);
							}
							
						// A partly covered invoice is split in two. A new row carries the covered
						// amount into "ZERO", and another carries the rest into "OTHER". For the
						// example, 300 with 150 used gives a ZERO row of 150 and an OTHER row of
						// 150.
						if (pendingInvicesDO.usedAmount > 0) {
								PendingInvicesDO PendingInvicesDOZero = new PendingInvicesDO();
								PendingInvicesDOZero.invoiceNo = pendingInvicesDO.invoiceNo;
								PendingInvicesDOZero.INV_TYPE = pendingInvicesDO.INV_TYPE;
								PendingInvicesDOZero.invoiceDate = pendingInvicesDO.invoiceDate;
								PendingInvicesDOZero.consolidatedTrxCode = pendingInvicesDO.consolidatedTrxCode;
								PendingInvicesDOZero.balance = "" + pendingInvicesDO.usedAmount;
								
								// The base-currency amount is the row balance divided by the ERP
								// rate when that rate is positive, for example 150 at rate 2 gives
								// 75.0. Otherwise the balance is used as is.
								if(ERP_ExchangeRate > 0){
									PendingInvicesDOZero.mainCurrencyAmount = StringUtils.roundDoubleNew(StringUtils.getDouble(PendingInvicesDOZero.balance) / ERP_ExchangeRate, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
								}else{
									PendingInvicesDOZero.mainCurrencyAmount = StringUtils.getDouble(PendingInvicesDOZero.balance); 
								}
								PendingInvicesDOZero.exchangeRate = ERP_ExchangeRate;
								
								// The covered copy's lastbalance equals its own balance, so it is
								// not treated as partial when passed on.
								PendingInvicesDOZero.lastbalance = PendingInvicesDOZero.balance;
								PendingInvicesDOZero.totalAmount = PendingInvicesDOZero.balance;
								PendingInvicesDOZero.blockedAmt = pendingInvicesDO.blockedAmt;
								arrTempINVOICES.add(PendingInvicesDOZero); //Having balance amount with payment amount

							if (StringUtils.roundDoubleNew((StringUtils.getDouble(pendingInvicesDO.balance) - pendingInvicesDO.usedAmount), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) > 0) {
									PendingInvicesDO PendingInvicesDONonZero = new PendingInvicesDO();
									PendingInvicesDONonZero.invoiceNo = pendingInvicesDO.invoiceNo;
									PendingInvicesDONonZero.INV_TYPE = pendingInvicesDO.INV_TYPE;
									PendingInvicesDONonZero.invoiceDate = pendingInvicesDO.invoiceDate;
									PendingInvicesDONonZero.consolidatedTrxCode = pendingInvicesDO.consolidatedTrxCode;
									PendingInvicesDONonZero.balance = "" + StringUtils.roundDoubleNew((StringUtils.getDouble(pendingInvicesDO.balance) - pendingInvicesDO.usedAmount), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
									
									if(ERP_ExchangeRate > 0){
										PendingInvicesDONonZero.mainCurrencyAmount = StringUtils.roundDoubleNew(StringUtils.getDouble(PendingInvicesDONonZero.balance) / ERP_ExchangeRate, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
									}else{
										PendingInvicesDONonZero.mainCurrencyAmount = StringUtils.getDouble(PendingInvicesDONonZero.balance); 
									}
									
									PendingInvicesDONonZero.exchangeRate = ERP_ExchangeRate;
									// The remainder row keeps the original lastbalance, so
									// counting sees balance different from lastbalance and marks
									// the payment partial.
									PendingInvicesDONonZero.lastbalance = pendingInvicesDO.lastbalance;
									PendingInvicesDONonZero.totalAmount = PendingInvicesDONonZero.balance;
									PendingInvicesDONonZero.blockedAmt = pendingInvicesDO.blockedAmt;
									arrTempINVOICES_NONFULLPAYMENT.add(PendingInvicesDONonZero); //Having remaining balance amount

								}
							} else {
								// An invoice reached with no amount used is kept whole in "OTHER".
								arrTempINVOICES_NONFULLPAYMENT.add(pendingInvicesDO); //Having whole payment amount
							}

							
						}
					}

					ArrayList<PendingInvicesDO> arrTempINVOICES_withZeroAmount = hmSettlePaymentInvoices.get("ZERO");

					ArrayList<PendingInvicesDO> arrTempINVOICES_NONFULLPAYMENT = hmSettlePaymentInvoices.get("OTHER");

					// The credit rows join the covered amounts, so the payment activity receives
					// the credits next to what they settle.
					if (arrTempINVOICES_withZeroAmount != null) {
						arrTempINVOICES_withZeroAmount.addAll(vectCN);
						
					}

					// When something is left to pay, the remainders become the payable list and
					// the covered parts are sent as arrInvoiceNumbersZero. When credit covered
					// everything, the covered bucket itself becomes the payable list. For the
					// example, the payable list becomes the remainder of 150, and the loop below
					// adds the 100 invoice, giving selectedAmount 250.
					if (arrTempINVOICES_NONFULLPAYMENT != null && arrTempINVOICES_NONFULLPAYMENT.size() > 0) {
						vecAllInvoicesLast.addAll(arrTempINVOICES_NONFULLPAYMENT);
						if (arrTempINVOICES_withZeroAmount != null) {
							arrInvoiceNumbersZero.addAll(arrTempINVOICES_withZeroAmount);
						}

					} else if (arrTempINVOICES_withZeroAmount != null) {
						vecAllInvoicesLast.addAll(arrTempINVOICES_withZeroAmount);
					}

					// Payables the pool never reached are added unchanged.
					for (PendingInvicesDO pendingInvicesDO : vecApplicableInvoices) {

						if (!vecTemInvoiceNoCTStos.contains(pendingInvicesDO.invoiceNo)) {
							vecAllInvoicesLast.add(pendingInvicesDO);
						}
					}
				}
			}
			
			// The final list is counted the same way as in getCheckedItemsCount, producing
			// selectedAmount, totalCNVal, isPartial and the date checks.
			for (PendingInvicesDO pendingInvicesDO : vecAllInvoicesLast) {

				if (StringUtils.getDouble(pendingInvicesDO.balance) != 0) {

					if (StringUtils.getDouble(pendingInvicesDO.balance) < 0 && hmReturnRefNumber.containsKey(pendingInvicesDO.invoiceNo)) {
						hmInvoiceReturnAmount.put(hmReturnRefNumber.get(pendingInvicesDO.invoiceNo), -StringUtils.getDouble(pendingInvicesDO.lastbalance));
					}

					if (TextUtils.isEmpty(leastInvoicedate)) {
						leastInvoicedate = pendingInvicesDO.invoiceDate;
					} else {
						String stringToday = pendingInvicesDO.invoiceDate;
						long diff=CalendarUtils.getDateDifferenceInMinutes(CalendarUtils.getCurrentDateAsString(), stringToday);
						if(diff==0)
						{
							leastInvoicedate = stringToday;
						} else if (diff < 0) {
							leastInvoicedate = stringToday;
						}
					}
					checkedItem++;
					selectedAmount = selectedAmount + StringUtils.getDouble(pendingInvicesDO.balance);
					pendingInvicesDO.payingAmount = pendingInvicesDO.balance;
					if (pendingInvicesDO.IsEarlypaymentDicountAmountApplicable) {
						pendingInvicesDO.EarlypaymentDicountAmount = "" + (StringUtils.getDouble(pendingInvicesDO.payingAmount) * (StringUtils.getDouble(pendingInvicesDO.DiscountPercentage) / 100));
						totalCNVal = totalCNVal + StringUtils.getDouble(pendingInvicesDO.EarlypaymentDicountAmount);
					}
					pendingInvicesDO.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.balance));
					arrInvoiceNumbers.add(pendingInvicesDO);
				}

				if (StringUtils.getDouble(pendingInvicesDO.balance) != StringUtils.getDouble(pendingInvicesDO.lastbalance)) {
					isPartial = true;
				}

				if (TextUtils.isEmpty(oldInvoicedate)) {
					oldInvoicedate = pendingInvicesDO.invoiceDate;
				} else {
					String stringToday = pendingInvicesDO.invoiceDate;
					long diff = CalendarUtils.getDateDifferenceInMinutes(oldInvoicedate, stringToday);
					if (diff == 0) {
						oldInvoicedate = stringToday;
					} else if (diff < 0) {
						oldInvoicedate = stringToday;
					}
				}

			}

			String recentDate = CalendarUtils.getCurrentDateAsString();

			if (vecPendingInvoicesWithpVEAmt != null && vecPendingInvoicesWithpVEAmt.size() > 0) {

				if (vecPendingInvoicesWithpVEAmt.get(0).invoiceDate.contains("T")) {
					recentDate = vecPendingInvoicesWithpVEAmt.get(0).invoiceDate;
				} else {
					recentDate = CalendarUtils.getCurrentDateAsString();
				}
			}

			long diff = CalendarUtils.getDateDifferenceInMinutes(oldInvoicedate, recentDate);
			if (diff == 0) {

			} else if (diff < 0) {
				countPendingINvoice++;
			}
		}
		return checkedItem;
	}
	/**
	 * This counts like getCheckedItemsCount but also empties the display and zero lists, so
	 * nothing is offset. The amount-entry flow uses it after spreading the typed total over the
	 * rows. hmInvoiceReturnAmount is not cleared here, so entries from an earlier pass stay.
	 */
	private int getCheckedItemsCount2NewSettlement() {
		int checkedItem = 0;
		countPendingINvoice=0;
		oldInvoicedate = "";
		arrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
		arrInvoiceNumbersDisplay = new ArrayList<PendingInvicesDO>();
		arrInvoiceNumbersZero = new ArrayList<PendingInvicesDO>();
		selectedAmount = 0;
		isPartial = false;
		totalCNVal = 0;		
		if (vecPendingInvoicesWithpVEAmt !=null && vecPendingInvoicesWithpVEAmt.size() > 0) {
			sortByDate(vecPendingInvoicesWithpVEAmt);
		}
		
		if (hmSelectedInvoices != null && hmSelectedInvoices.size() > 0) {
			for (String invoiceNo : hmSelectedInvoices.keySet()) {
				PendingInvicesDO pendingInvicesDO = hmSelectedInvoices.get(invoiceNo);
				
				if (StringUtils.getDouble(pendingInvicesDO.balance) != 0) {
					
					if(StringUtils.getDouble(pendingInvicesDO.balance) < 0 && hmReturnRefNumber.containsKey(pendingInvicesDO.invoiceNo)){
						hmInvoiceReturnAmount.put(hmReturnRefNumber.get(pendingInvicesDO.invoiceNo), -StringUtils.getDouble(pendingInvicesDO.lastbalance));
					}
					
					if (TextUtils.isEmpty(leastInvoicedate)) {
						leastInvoicedate = pendingInvicesDO.invoiceDate;
					} else {
						String stringToday = pendingInvicesDO.invoiceDate;
						long diff=CalendarUtils.getDateDifferenceInMinutes(CalendarUtils.getCurrentDateAsString(), stringToday);
						if(diff==0)
						{
							leastInvoicedate = stringToday;
						} else if (diff < 0) {
							leastInvoicedate = stringToday;
						}
					}
					checkedItem++;
					selectedAmount = selectedAmount + StringUtils.getDouble(pendingInvicesDO.balance);
					pendingInvicesDO.payingAmount = pendingInvicesDO.balance;
					if (pendingInvicesDO.IsEarlypaymentDicountAmountApplicable) {
						pendingInvicesDO.EarlypaymentDicountAmount = "" + (StringUtils.getDouble(pendingInvicesDO.payingAmount) * (StringUtils.getDouble(pendingInvicesDO.DiscountPercentage) / 100));  
						totalCNVal = totalCNVal + StringUtils.getDouble(pendingInvicesDO.EarlypaymentDicountAmount);
					}
					pendingInvicesDO.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.balance));
					arrInvoiceNumbers.add(pendingInvicesDO);
				} 
								
				
				if (StringUtils.getDouble(pendingInvicesDO.balance) != StringUtils.getDouble(pendingInvicesDO.lastbalance)) {
					isPartial = true;
				}
				
				if (TextUtils.isEmpty(oldInvoicedate)) {
					oldInvoicedate = pendingInvicesDO.invoiceDate;
				} else {
					String stringToday = pendingInvicesDO.invoiceDate;
					long diff=CalendarUtils.getDateDifferenceInMinutes(oldInvoicedate, stringToday);
					if(diff==0)
					{
						oldInvoicedate=stringToday;
					}else if (diff < 0) {
						oldInvoicedate = stringToday;
					}
				}

								
			}
			
			String recentDate = CalendarUtils.getCurrentDateAsString();
			
			if (vecPendingInvoicesWithpVEAmt != null && vecPendingInvoicesWithpVEAmt.size() > 0) {
				
				if (vecPendingInvoicesWithpVEAmt.get(0).invoiceDate.contains("T")) {
					recentDate = vecPendingInvoicesWithpVEAmt.get(0).invoiceDate;
				} else {
					recentDate = CalendarUtils.getCurrentDateAsString();
				}
			}
			
			long diff=CalendarUtils.getDateDifferenceInMinutes(oldInvoicedate, recentDate);
			if(diff==0)
			{
				
			}else if (diff < 0) {
				countPendingINvoice++;
			}
		}
		return checkedItem;
	}
	
	
	private int getCheckedItemsCount2() {
		int checkedItem = 0;
		countPendingINvoice=0;
		oldInvoicedate = "";
		arrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
		selectedAmount = 0;
		isPartial = false;
		totalCNVal = 0;		
		if (vecPendingInvoicesWithpVEAmt !=null && vecPendingInvoicesWithpVEAmt.size() > 0) {
			sortByDate(vecPendingInvoicesWithpVEAmt);
		}
		
		if (hmSelectedInvoices != null && hmSelectedInvoices.size() > 0) {
			for (String invoiceNo : hmSelectedInvoices.keySet()) {
				PendingInvicesDO pendingInvicesDO = hmSelectedInvoices.get(invoiceNo);
				
				if (StringUtils.getDouble(pendingInvicesDO.balance) != 0) {
					
					if(StringUtils.getDouble(pendingInvicesDO.balance) < 0 && hmReturnRefNumber.containsKey(pendingInvicesDO.invoiceNo)){
						hmInvoiceReturnAmount.put(hmReturnRefNumber.get(pendingInvicesDO.invoiceNo), -StringUtils.getDouble(pendingInvicesDO.lastbalance));
					}
					
					if (TextUtils.isEmpty(leastInvoicedate)) {
						leastInvoicedate = pendingInvicesDO.invoiceDate;
					} else {
						String stringToday = pendingInvicesDO.invoiceDate;
						long diff=CalendarUtils.getDateDifferenceInMinutes(CalendarUtils.getCurrentDateAsString(), stringToday);
						if(diff==0)
						{
							leastInvoicedate = stringToday;
						} else if (diff < 0) {
							leastInvoicedate = stringToday;
						}
					}
					checkedItem++;
					selectedAmount = selectedAmount + StringUtils.getDouble(pendingInvicesDO.balance);
					pendingInvicesDO.payingAmount = pendingInvicesDO.balance;
					if (pendingInvicesDO.IsEarlypaymentDicountAmountApplicable) {
						pendingInvicesDO.EarlypaymentDicountAmount = "" + (StringUtils.getDouble(pendingInvicesDO.payingAmount) * (StringUtils.getDouble(pendingInvicesDO.DiscountPercentage) / 100));  
						totalCNVal = totalCNVal + StringUtils.getDouble(pendingInvicesDO.EarlypaymentDicountAmount);
					}
					pendingInvicesDO.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.balance));
					arrInvoiceNumbers.add(pendingInvicesDO);
				} 
								
				
				if (StringUtils.getDouble(pendingInvicesDO.balance) != StringUtils.getDouble(pendingInvicesDO.lastbalance)) {
					isPartial = true;
				}
				
				if (TextUtils.isEmpty(oldInvoicedate)) {
					oldInvoicedate = pendingInvicesDO.invoiceDate;
				} else {
					String stringToday = pendingInvicesDO.invoiceDate;
					long diff=CalendarUtils.getDateDifferenceInMinutes(oldInvoicedate, stringToday);
					if(diff==0)
					{
						oldInvoicedate=stringToday;
					}else if (diff < 0) {
						oldInvoicedate = stringToday;
					}
				}

								
			}
			
			String recentDate = CalendarUtils.getCurrentDateAsString();
			
			if (vecPendingInvoicesWithpVEAmt != null && vecPendingInvoicesWithpVEAmt.size() > 0) {
				
				if (vecPendingInvoicesWithpVEAmt.get(0).invoiceDate.contains("T")) {
					recentDate = vecPendingInvoicesWithpVEAmt.get(0).invoiceDate;
				} else {
					recentDate = CalendarUtils.getCurrentDateAsString();
				}
			}
			
			long diff=CalendarUtils.getDateDifferenceInMinutes(oldInvoicedate, recentDate);
			if(diff==0)
			{
				
			}else if (diff < 0) {
				countPendingINvoice++;
			}
		}
		return checkedItem;
	}
	
	/**
	 * Walks the invoices in the order given while credit remains. Each one gets usedAmount equal
	 * to the smaller of its rounded balance and the remaining credit, and the remaining credit is
	 * reduced by the full balance. For example, credit 500 over [300, 100] fully uses both, ends
	 * with 100 left and returns false. Credit 150 partly uses 300, ends at -150 and returns true.
	 */
	private boolean isSufficientForSettlement(Vector<PendingInvicesDO> vctTransactionDO, double totalCNAmount, ArrayList<PendingInvicesDO> vecAllInvoicesLast) {

		for (PendingInvicesDO trxHeaderDO : vctTransactionDO) {
			if (totalCNAmount > 0) {
				if (StringUtils.roundDoubleNew(StringUtils.getDouble(trxHeaderDO.balance), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) > StringUtils.roundDoubleNew(totalCNAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)) {
					trxHeaderDO.usedAmount = StringUtils.roundDoubleNew(totalCNAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				} else {
					trxHeaderDO.usedAmount = StringUtils.roundDoubleNew(StringUtils.getDouble(trxHeaderDO.balance), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				}

				vecAllInvoicesLast.add(trxHeaderDO);
				totalCNAmount = totalCNAmount - StringUtils.roundDoubleNew(StringUtils.getDouble(trxHeaderDO.balance), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
			} else {
				break;
			}
		}

		if (totalCNAmount <= 0) {
			return true;
		} else {
			return false;
		}

	}

	private void settleCreditNotes(Vector<PendingInvicesDO> vectCN, double totalCNAmount, ArrayList<PendingInvicesDO> vecAllInvoicesLast) {
		for (PendingInvicesDO trxHeaderDO : vectCN) {
			if (totalCNAmount > 0) {
				if (StringUtils.roundDoubleNew(-StringUtils.getDouble(trxHeaderDO.balance), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) > StringUtils.roundDoubleNew(totalCNAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)) {
					trxHeaderDO.usedAmount = StringUtils.roundDoubleNew(-totalCNAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				} else {
					trxHeaderDO.usedAmount = StringUtils.roundDoubleNew(StringUtils.getDouble(trxHeaderDO.balance), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND); 
				}
				vecAllInvoicesLast.add(trxHeaderDO);
				totalCNAmount = totalCNAmount + StringUtils.roundDoubleNew(StringUtils.getDouble(trxHeaderDO.balance), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
			} else {
				break;
			}
		}

	}
	
	
	/**
	 * For each counted invoice that is positive and equal to its total amount, one credit-note
	 * record is built for each configured mode (CHEQUE, ONLINE, POS, CASH). The record's value is
	 * the mode's percentage of the invoice net of returns, optionally rounded, and it is stored by
	 * TRX_TYPE when the date rules pass. The method then builds trxCodesFromARC, the quoted list
	 * of those invoices and their return references.
	 */
	public void updatePendingInvoicesForEarlyPaymentDisc(){
		
			hashMap=new HashMap<String, PendingInvicesDO>();
		    trxCodesFromARC = "";
		    hmUsedCreditNote= new HashMap<String, String>();
		    hmTrxCodesOnCreditNote= new HashMap<String, String>();
		if (arrInvoiceNumbers != null && arrInvoiceNumbers.size() > 0) {
			hasharrInvoiceCNNumbers = new HashMap<String, HashMap<String,PendingInvicesDO>>();

			Iterator<PendingInvicesDO> iterateInv = arrInvoiceNumbers.iterator();
			while (iterateInv.hasNext()) {
				PendingInvicesDO pendingInvicesDO = iterateInv.next();

				// Only invoices whose balance equals their total and is above zero get
				// early-payment credit notes.
				if (StringUtils.getDouble(pendingInvicesDO.totalAmount) == StringUtils.getDouble(pendingInvicesDO.balance) && StringUtils.getDouble(pendingInvicesDO.balance) > 0) {
			
					CNtrxCode="" ;
					OrderDA orderDA= new OrderDA();
					String creditNoteId=orderDA.getCreditNoteId();
					
					// Once a zero-value note has stored an id under "CN", that id is reused for
					// every later invoice instead of the one from OrderDA.
					if (hmUsedCreditNote != null && hmUsedCreditNote.size() > 0) {
						CNtrxCode = hmUsedCreditNote.get("CN");
					} else {
						CNtrxCode = creditNoteId;
					}
					hmTrxCodesOnCreditNote.put(pendingInvicesDO.invoiceNo, pendingInvicesDO.invoiceNo);
					
					if (pendingInvicesDO !=null) {
						if(hmDiscountPercentageCheque!=null && hmDiscountPercentageCheque.size()>0 && hmDiscountPercentageCheque.containsKey("CHEQUE")){
							
							extraPaymentDiscountPercentage = "0";
							String advancePaymentDiscountConfig =hmDiscountPercentageCheque.get("CHEQUE");
							CNValue = 0;
							// The configuration has the form percent, "T", days, so for example
							// "2T30" gives 2 and 30. Without a "T" the percentage stays "0", and
							// the days keep the value from an earlier block.
							if (!TextUtils.isEmpty(advancePaymentDiscountConfig) && advancePaymentDiscountConfig.contains("T")) {

								extraPaymentDiscountPercentage = advancePaymentDiscountConfig.split("T")[0];
								extraAdvanceDays =  advancePaymentDiscountConfig.split("T")[1];
							}
							// The discount applies to the balance less any return amount recorded
							// for this invoice number. For example 1000 with a return of 100 at 2
							// gives 18.0, which is passed through decimalFormat and parsed back.
							if(StringUtils.getDouble(extraPaymentDiscountPercentage)>0)
							{
								double returnAmt=0;
								if(hmInvoiceReturnAmount.containsKey(pendingInvicesDO.invoiceNo))
								{
									returnAmt=hmInvoiceReturnAmount.get(pendingInvicesDO.invoiceNo);
								}
								
								double netAmt= StringUtils.getDouble(pendingInvicesDO.balance) -returnAmt;
								CNValue = StringUtils.getDouble(decimalFormat.format(StringUtils.getDouble(extraPaymentDiscountPercentage)/100 * netAmt));
							}
							
							// Rounding moves the value to the next step allowed for the currency
							// and records the adjustment under the mode key in hmRoundOffDetails.
							if (!isRoundOffToSkip) {
								CNValue = getRoundOffValue(CNValue, "CHEQUE");
							}

							// The record is keyed "CN-" plus the invoice number, takes the
							// credit-note id as its invoice number, and carries the discount as a
							// negative balance, lastbalance and payingAmount.
							PendingInvicesDO recordCN = new PendingInvicesDO();
							recordCN.tempinvoiceNo = "CN-"+pendingInvicesDO.invoiceNo;
							recordCN.orgInvoiceNo = pendingInvicesDO.invoiceNo;
							recordCN.invoiceNo = ""+CNtrxCode;
							recordCN.balance = ""+(-1)*CNValue;
							recordCN.lastbalance= ""+ (-1) * CNValue;
							recordCN.payingAmount  = (""+ (-1) * CNValue);
							recordCN.AdvancePaidDays = (""+extraAdvanceDays);
							recordCN.EarlypaymentDicountAmount = String.valueOf(CNValue);
							// Double.parseDouble throws NumberFormatException when the part before
							// "T" is not a plain number.
							recordCN.EarlypaymentDicountAmountPercentage = Double.parseDouble(extraPaymentDiscountPercentage);
							
							// The amount is recorded before the due-date check below, so it is
							// stored even for notes that are then left out of
							// hasharrInvoiceCNNumbers.
							hmEarlyDiscountAmounts.put(recordCN.tempinvoiceNo, CNValue);
							
							recordCN.AdvancePaidDays= ""+extraAdvanceDays;
							recordCN.invoiceDate = pendingInvicesDO.invoiceDate;
							
							if(!TextUtils.isEmpty(pendingInvicesDO.invoiceDueDate)){										
								recordCN.invoiceDueDate = pendingInvicesDO.invoiceDueDate;
							}
							
							recordCN.orderId= ""+CNtrxCode;
							recordCN.isNewleyAdded = false;
							recordCN.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(recordCN.invoiceDate);
							// Balance and lastbalance are equal here, so the printed balance is
							// always zero.
							recordCN.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(recordCN.lastbalance)-StringUtils.getDouble(recordCN.balance));
							recordCN.TRX_TYPE="CN-CHEQUE";
							recordCN.totalAmount= ""+(-1)*CNValue;
							// The note is stored only when CalendarUtils.getDateDiffInInt(due
							// date, today) is zero or less. Otherwise it is built and dropped.
							if(CalendarUtils.getDateDiffInInt(recordCN.invoiceDueDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= 0){
								
								// A note is added to the existing map for its type when there is
								// one, so several invoices share one map per TRX_TYPE, and the
								// same invoice replaces its earlier note.
								HashMap<String, PendingInvicesDO> hashMap=new HashMap<String, PendingInvicesDO>();
								if (hasharrInvoiceCNNumbers != null  && hasharrInvoiceCNNumbers.containsKey(recordCN.TRX_TYPE)) {
									hashMap=hasharrInvoiceCNNumbers.get(recordCN.TRX_TYPE);
									hashMap.put(recordCN.tempinvoiceNo, recordCN);
								}else
								{
									hashMap.put(recordCN.tempinvoiceNo, recordCN);
								}
									hasharrInvoiceCNNumbers.put(recordCN.TRX_TYPE, hashMap);
							}
							
						}
					}
					
					// After a block whose value is zero, the current id is kept under "CN" so that
					// later invoices reuse it.
					if (CNValue == 0 && !TextUtils.isEmpty(CNtrxCode)) {
						hmUsedCreditNote.put("CN", CNtrxCode);
					}
					
					
					if (pendingInvicesDO !=null) {
						// This block repeats the cheque steps for ONLINE payments and produces
						// TRX_TYPE CN-ONLINE, with the same due-date rule.
						if(hmDiscountPercentageOnline!=null && hmDiscountPercentageOnline.size()>0 && hmDiscountPercentageOnline.containsKey("ONLINE")){
							
							extraPaymentDiscountPercentage = "0";
							CNValue = 0;
							String advancePaymentDiscountConfig =hmDiscountPercentageOnline.get("ONLINE");
							if (!TextUtils.isEmpty(advancePaymentDiscountConfig) && advancePaymentDiscountConfig.contains("T")) {

								extraPaymentDiscountPercentage = advancePaymentDiscountConfig.split("T")[0];
								extraAdvanceDays =  advancePaymentDiscountConfig.split("T")[1];
							}
							if(StringUtils.getDouble(extraPaymentDiscountPercentage)>0)
							{
								double returnAmt=0;
								if(hmInvoiceReturnAmount.containsKey(pendingInvicesDO.invoiceNo))
								{
									returnAmt=hmInvoiceReturnAmount.get(pendingInvicesDO.invoiceNo);
								}
								
								double netAmt= StringUtils.getDouble(pendingInvicesDO.balance) -returnAmt;
								CNValue = StringUtils.getDouble(decimalFormat.format(StringUtils.getDouble(extraPaymentDiscountPercentage)/100 * netAmt));
							}
							if (!isRoundOffToSkip) {
								CNValue = getRoundOffValue(CNValue, "ONLINE");
							}

							PendingInvicesDO recordCN = new PendingInvicesDO();
							recordCN.tempinvoiceNo = "CN-"+pendingInvicesDO.invoiceNo;
							recordCN.orgInvoiceNo = pendingInvicesDO.invoiceNo;
							recordCN.invoiceNo = ""+CNtrxCode;
							recordCN.balance = ""+(-1)*CNValue;
							recordCN.lastbalance= ""+ (-1) * CNValue;
							recordCN.payingAmount  = (""+ (-1) * CNValue);
							recordCN.invoiceDate = pendingInvicesDO.invoiceDate;
							
							if(!TextUtils.isEmpty(pendingInvicesDO.invoiceDueDate)){										
								recordCN.invoiceDueDate = pendingInvicesDO.invoiceDueDate;
							}
							recordCN.AdvancePaidDays = (""+extraAdvanceDays);
							recordCN.EarlypaymentDicountAmount = String.valueOf(CNValue);
							recordCN.EarlypaymentDicountAmountPercentage = Double.parseDouble(extraPaymentDiscountPercentage);
							
							hmEarlyDiscountAmounts.put(recordCN.tempinvoiceNo, CNValue);
							
							recordCN.orderId= ""+CNtrxCode;
							recordCN.isNewleyAdded = false;
							recordCN.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(recordCN.invoiceDate);
							recordCN.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(recordCN.lastbalance)-StringUtils.getDouble(recordCN.balance));
							recordCN.TRX_TYPE="CN-ONLINE";
							recordCN.totalAmount= ""+(-1)*CNValue;
							
							if(CalendarUtils.getDateDiffInInt(recordCN.invoiceDueDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= 0){
							HashMap<String, PendingInvicesDO> hashMap=new HashMap<String, PendingInvicesDO>();
							if (hasharrInvoiceCNNumbers != null  && hasharrInvoiceCNNumbers.containsKey(recordCN.TRX_TYPE)) {
								hashMap=hasharrInvoiceCNNumbers.get(recordCN.TRX_TYPE);
								hashMap.put(recordCN.tempinvoiceNo, recordCN);
							}else
							{
								hashMap.put(recordCN.tempinvoiceNo, recordCN);
							}
								hasharrInvoiceCNNumbers.put(recordCN.TRX_TYPE, hashMap);
							}
						}
					}
					
					if (CNValue == 0 && !TextUtils.isEmpty(CNtrxCode)) {
						hmUsedCreditNote.put("CN", CNtrxCode);
					}
					
					if (pendingInvicesDO !=null) {
						// This block repeats the cheque steps for POS payments and produces
						// TRX_TYPE CN-POS.
						if(hmDiscountPercentagePOS!=null && hmDiscountPercentagePOS.size()>0 && hmDiscountPercentagePOS.containsKey("POS")){
							
							extraPaymentDiscountPercentage = "0";
							CNValue = 0;
							String advancePaymentDiscountConfig =hmDiscountPercentagePOS.get("POS");
							if (!TextUtils.isEmpty(advancePaymentDiscountConfig) && advancePaymentDiscountConfig.contains("T")) {

								extraPaymentDiscountPercentage = advancePaymentDiscountConfig.split("T")[0];
								extraAdvanceDays =  advancePaymentDiscountConfig.split("T")[1];
							}
							if(StringUtils.getDouble(extraPaymentDiscountPercentage)>0)
							{
								double returnAmt=0;
								if(hmInvoiceReturnAmount.containsKey(pendingInvicesDO.invoiceNo))
								{
									returnAmt=hmInvoiceReturnAmount.get(pendingInvicesDO.invoiceNo);
								}
								
								double netAmt= StringUtils.getDouble(pendingInvicesDO.balance) -returnAmt;
								CNValue = StringUtils.getDouble(decimalFormat.format(StringUtils.getDouble(extraPaymentDiscountPercentage)/100 * netAmt));
							}
							
							if (!isRoundOffToSkip) {
								CNValue = getRoundOffValue(CNValue, "POS");
							}

							PendingInvicesDO recordCN = new PendingInvicesDO();
							recordCN.tempinvoiceNo = "CN-"+pendingInvicesDO.invoiceNo;
							recordCN.orgInvoiceNo = pendingInvicesDO.invoiceNo;
							recordCN.invoiceNo = ""+CNtrxCode;
							recordCN.balance = ""+(-1)*CNValue;
							recordCN.lastbalance= ""+ (-1) * CNValue;
							recordCN.payingAmount  = (""+ (-1) * CNValue);
							recordCN.invoiceDate = pendingInvicesDO.invoiceDate;
							
							if(!TextUtils.isEmpty(pendingInvicesDO.invoiceDueDate)){										
								recordCN.invoiceDueDate = pendingInvicesDO.invoiceDueDate;
							}
							recordCN.AdvancePaidDays = (""+extraAdvanceDays);
							recordCN.EarlypaymentDicountAmount = String.valueOf(CNValue);
							recordCN.EarlypaymentDicountAmountPercentage = Double.parseDouble(extraPaymentDiscountPercentage);
							
							hmEarlyDiscountAmounts.put(recordCN.tempinvoiceNo, CNValue);
							recordCN.orderId= ""+CNtrxCode;
							recordCN.isNewleyAdded = false;
							recordCN.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(recordCN.invoiceDate);
							recordCN.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(recordCN.lastbalance)-StringUtils.getDouble(recordCN.balance));
							recordCN.TRX_TYPE="CN-POS";
							recordCN.totalAmount=""+(-1)* CNValue;
							
							if(CalendarUtils.getDateDiffInInt(recordCN.invoiceDueDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= 0){
			
							HashMap<String, PendingInvicesDO> hashMap=new HashMap<String, PendingInvicesDO>();
							if (hasharrInvoiceCNNumbers != null  && hasharrInvoiceCNNumbers.containsKey(recordCN.TRX_TYPE)) {
								hashMap=hasharrInvoiceCNNumbers.get(recordCN.TRX_TYPE);
								hashMap.put(recordCN.tempinvoiceNo, recordCN);
							}else
							{
								hashMap.put(recordCN.tempinvoiceNo, recordCN);
							}
								hasharrInvoiceCNNumbers.put(recordCN.TRX_TYPE, hashMap);
							}
						}
					}
					
					if (CNValue == 0 && !TextUtils.isEmpty(CNtrxCode)) {
						hmUsedCreditNote.put("CN", CNtrxCode);
					}
					
					if (pendingInvicesDO !=null) {
						// The CASH block works like the others but adds two rules. totalCNVal is
						// recomputed from the whole selected amount, and the note is kept only
						// within the allowed number of advance days.
						if(hmDiscountPercentageCash!=null && hmDiscountPercentageCash.size()>0 && hmDiscountPercentageCash.containsKey("CASH")){						
								
							extraPaymentDiscountPercentage = "0";
							CNValue = 0;
						
							String advancePaymentDiscountConfig =hmDiscountPercentageCash.get("CASH");
							if (!TextUtils.isEmpty(advancePaymentDiscountConfig) && advancePaymentDiscountConfig.contains("T")) {
								
								extraPaymentDiscountPercentage = advancePaymentDiscountConfig.split("T")[0];
								extraAdvanceDays =  advancePaymentDiscountConfig.split("T")[1];
							}
							
							if (StringUtils.getDouble(extraPaymentDiscountPercentage) > 0) {
								// totalCNVal is replaced, not added to, for example selectedAmount
								// 500 at 2 gives 10.0. Every qualifying invoice writes the same
								// value again.
								totalCNVal = StringUtils.getDouble(""+ this.selectedAmount)* (StringUtils.getDouble(extraPaymentDiscountPercentage) / 100);
							}
			
							if (StringUtils.getDouble(extraPaymentDiscountPercentage) > 0) {
								double returnAmt = 0;
								if (hmInvoiceReturnAmount.containsKey(pendingInvicesDO.invoiceNo)) {
									returnAmt = hmInvoiceReturnAmount.get(pendingInvicesDO.invoiceNo);
								}

								double netAmt = StringUtils.getDouble(pendingInvicesDO.balance) - returnAmt;
								CNValue = StringUtils.getDouble(decimalFormat.format(StringUtils.getDouble(extraPaymentDiscountPercentage) / 100 * netAmt));
							}
							
							if (!isRoundOffToSkip) {
								CNValue = getRoundOffValue(CNValue, "CASH");
							}

								PendingInvicesDO recordCN = new PendingInvicesDO();
								recordCN.tempinvoiceNo = "CN-"+pendingInvicesDO.invoiceNo;
								recordCN.orgInvoiceNo = pendingInvicesDO.invoiceNo;
								recordCN.invoiceNo = ""+CNtrxCode;
								recordCN.balance = ""+(-1)*CNValue;
								recordCN.lastbalance= ""+ (-1) * CNValue;
								recordCN.payingAmount  = (""+ (-1) * CNValue);
								recordCN.AdvancePaidDays= ""+extraAdvanceDays;
								recordCN.EarlypaymentDicountAmount = String.valueOf(CNValue);
								recordCN.EarlypaymentDicountAmountPercentage = Double.parseDouble(extraPaymentDiscountPercentage);
								
								hmEarlyDiscountAmounts.put(recordCN.tempinvoiceNo, CNValue);
								recordCN.invoiceDate = pendingInvicesDO.invoiceDate;
								
								if(!TextUtils.isEmpty(pendingInvicesDO.invoiceDueDate)){										
									recordCN.invoiceDueDate = pendingInvicesDO.invoiceDueDate;
								}
								recordCN.orderId= ""+CNtrxCode;
								recordCN.isNewleyAdded = false;
								recordCN.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(recordCN.invoiceDate);
								recordCN.printBalanceAmount = decimalFormat.format(StringUtils.getDouble(recordCN.lastbalance)-StringUtils.getDouble(recordCN.balance));
								recordCN.TRX_TYPE="CN-CASH";
								recordCN.totalAmount= ""+(-1)*CNValue;
								
								// Both dates must be present. The due-date difference must be zero
								// or less, and CalendarUtils.getDateDiffInInt(invoice date, today)
								// must not exceed the configured days, for example at most 30 for
								// "2T30".
								if (recordCN.invoiceDueDate!=null && recordCN.invoiceDate!=null && CalendarUtils.getDateDiffInInt(recordCN.invoiceDueDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <= 0 && 
										CalendarUtils.getDateDiffInInt(recordCN.invoiceDate, CalendarUtils.getCurrentDateAsStringforStoreCheck()) <=StringUtils.getInt(recordCN.AdvancePaidDays)) {

									HashMap<String, PendingInvicesDO> hashMap = new HashMap<String, PendingInvicesDO>();
									if (hasharrInvoiceCNNumbers != null && hasharrInvoiceCNNumbers.containsKey(recordCN.TRX_TYPE)) {
										hashMap = hasharrInvoiceCNNumbers.get(recordCN.TRX_TYPE);
										hashMap.put(recordCN.tempinvoiceNo, recordCN);
									} else {
										hashMap.put(recordCN.tempinvoiceNo, recordCN);
								}
									hasharrInvoiceCNNumbers.put(recordCN.TRX_TYPE, hashMap);
							}
						}
					}
					
					if (CNValue == 0 && !TextUtils.isEmpty(CNtrxCode)) {
						hmUsedCreditNote.put("CN", CNtrxCode);
					}
					
				}

			}
		}
		
		// Each invoice number is quoted and followed by a comma, and its return reference is added
		// too when there is one, for example 'A','R1','B',.
		if (hmTrxCodesOnCreditNote != null && hmTrxCodesOnCreditNote.size() > 0) {
			for (String hmTrxCodesOnCreditNote1 : hmTrxCodesOnCreditNote.keySet()) {
				trxCodesFromARC = trxCodesFromARC +  "'" + hmTrxCodesOnCreditNote1 + "'" +",";
				
				if (hmReturnRefNumber.containsKey(hmTrxCodesOnCreditNote1)) {
					trxCodesFromARC = trxCodesFromARC +  "'" + hmReturnRefNumber.get(hmTrxCodesOnCreditNote1) + "'" +",";
				}
			}
		}
		
		if (!TextUtils.isEmpty(trxCodesFromARC)) {
			String str1 = trxCodesFromARC;
			String trail1 = ",";
			String regex1 = "";
			if (trail1 != null) {
				regex1 = trail1 + "$";
			}

			// The regex ",$" removes only the final comma, so "'A','B'," becomes "'A','B'".
			String str2 = str1.replaceAll(regex1, "");
			trxCodesFromARC = str2;
		}
	}
	
	
	
	@Override
	public void onButtonYesClick(String from,String description) {
		super.onButtonYesClick(from,description);
		if(from.equalsIgnoreCase("showReasonDialog_"))
		{
	        double inputAmt = 0;
			boolean isFound = false;
			// A new map replaces the selection, and rows are re-ticked by the allocation below.
			hmSelectedInvoices = new HashMap<String, PendingInvicesDO>();
			inputAmt = StringUtils.getDouble(description);
			if (vecPendingInvoices1 != null && vecPendingInvoices1.size() > 0) {

				double baseBalnceAmt = 0;
				for (PendingInvicesDO pendingInvicesDO : vecPendingInvoices1) {

					// A row's discount is taken off its balance when 0 < discount ≤ balance, or
					// when both are negative. Otherwise the plain balance is added to the running
					// total.
					if (StringUtils.getDouble(pendingInvicesDO.balance) >= StringUtils.getDouble(pendingInvicesDO.discount) && StringUtils.getDouble(pendingInvicesDO.discount) > 0) {
						baseBalnceAmt = (baseBalnceAmt + StringUtils.getDouble(pendingInvicesDO.balance)) - StringUtils.getDouble(pendingInvicesDO.discount);
					} else if (StringUtils.getDouble(pendingInvicesDO.discount)<0 && StringUtils.getDouble(pendingInvicesDO.balance) < 0){
						baseBalnceAmt=(baseBalnceAmt + StringUtils.getDouble(pendingInvicesDO.balance)) - StringUtils.getDouble(pendingInvicesDO.discount);
					} else {
						baseBalnceAmt = baseBalnceAmt + StringUtils.getDouble(pendingInvicesDO.balance);
					}

					// While the running total is below the typed amount, the whole row is selected
					// at its net balance. A row is skipped only when the running total and its
					// lastbalance are both zero.
					if (baseBalnceAmt < inputAmt) {

						if (baseBalnceAmt == 0 && StringUtils.getDouble(pendingInvicesDO.lastbalance) == 0) {

						} else {
							if (StringUtils.getDouble(pendingInvicesDO.balance) >= StringUtils.getDouble(pendingInvicesDO.discount) && StringUtils.getDouble(pendingInvicesDO.discount) > 0) {
								pendingInvicesDO.balance = "" + (StringUtils.getDouble(pendingInvicesDO.balance) - StringUtils.getDouble(pendingInvicesDO.discount));
							} else if (StringUtils.getDouble(pendingInvicesDO.discount) < 0 && StringUtils.getDouble(pendingInvicesDO.balance) < 0) {
								pendingInvicesDO.balance = "" + (StringUtils.getDouble(pendingInvicesDO.balance) - StringUtils.getDouble(pendingInvicesDO.discount));
							} else {
								pendingInvicesDO.balance = "" + StringUtils.getDouble(pendingInvicesDO.balance);
							}
							hmSelectedInvoices.put(pendingInvicesDO.invoiceNo, pendingInvicesDO);
						}
					} else {
						// The row that reaches the typed amount gets only the remainder. For
						// example, typing 250 over rows 100 and 300 selects 100, then 300 with
						// balance 250 − 100 = 150. The row balances are changed in place on the
						// shared loader objects.
						double tempTotAmt = (baseBalnceAmt - StringUtils.getDouble(pendingInvicesDO.balance));
						if (StringUtils.getDouble(pendingInvicesDO.discount) > 0 && StringUtils.getDouble(pendingInvicesDO.balance) > StringUtils.getDouble(pendingInvicesDO.discount)) {
							tempTotAmt = (baseBalnceAmt - (StringUtils.getDouble(pendingInvicesDO.balance) - StringUtils.getDouble(pendingInvicesDO.discount)));
						}
						else if (StringUtils.getDouble(pendingInvicesDO.discount) < 0 && StringUtils.getDouble(pendingInvicesDO.balance) < 0){
							tempTotAmt = (baseBalnceAmt - (StringUtils.getDouble(pendingInvicesDO.balance) - StringUtils.getDouble(pendingInvicesDO.discount)));
						}
						pendingInvicesDO.balance = "" + (inputAmt - tempTotAmt);
						hmSelectedInvoices.put(pendingInvicesDO.invoiceNo, pendingInvicesDO);
						isFound = true;
						break;
					}
				}
				// If the typed amount exceeds the sum of all rows, nothing is selected, the count
				// below returns 0, and the invalid-amount dialog's answer reloads the data.
				if (!isFound) {
					hmSelectedInvoices.clear();
				}
			}
			
			// Counting runs without offsetting, then early-payment notes are built from the result
			// before launch.
			if(getCheckedItemsCount2NewSettlement()>0)
			{
			   updatePendingInvoicesForEarlyPaymentDisc();
				Intent i ;
				if (isDualCurrencyDisabled) {
					i = new Intent(PendingInvoices.this, ReceivePaymentActivityNew.class);
				} else {
					i = new Intent(PendingInvoices.this, ReceivePaymentActivityMultiCurrency.class);
				}
				i.putExtra("selectedCurrency", selectedCurrency);
				i.putExtra("exchangeRate", exchangeRate);
				i.putExtra("ERP_ExchangeRate", ERP_ExchangeRate);
				i.putExtra("selectedAmount", selectedAmount);
				i.putExtra("InvoiceNumbers", arrInvoiceNumbers);
				i.putExtra("arrTrxHeaderDOMultiSales", arrTrxHeaderDOMultiSales);
				i.putExtra("mallsDetails", mallsDetails);
				i.putExtra("isFromOrderPreview", isFromOrderPreview);
				i.putExtra("isExceed", isExceed);
				i.putExtra("totalCNVal",totalCNVal);
				i.putExtra("isFromCollection", true);
				i.putExtra("hmRoundOffDetails", hmRoundOffDetails);
				i.putExtra("hashAppliedPromotion", hashAppliedPromotion);
				i.putExtra("reason", reason);
				i.putExtra("leastInvoicedate", leastInvoicedate);
				i.putExtra("strPaymentType", "Pending Invoice");
				i.putExtra("isFromPayment", isFromPayment);
				i.putExtra("isFromRemoteCollection", isFromRemoteCollection);
				i.putExtra("trxHeaderDO", trxHeaderDO);
				i.putExtra("isCredit", isCredit);
				i.putExtra("MODE", 200);
				i.putExtra("isCreditExceed", isCreditExceed);
				i.putExtra("paymode", "CASH");
				i.putExtra("isCollectionVisit", isCollectionVisit);
				i.putExtra("hmScratchCardFOCItems", hmScratchCardFOCItems);
				i.putExtra("hasharrInvoiceCNNumbers", hasharrInvoiceCNNumbers);
				i.putExtra("arrInvoiceNumbers_main", arrInvoiceNumbers);
				i.putExtra("hmEarlyDiscountAmounts", hmEarlyDiscountAmounts);
				if (arrInvoiceNumbersZero != null) {
					i.putExtra("InvoiceNumbersZero", arrInvoiceNumbersZero);
				}
				if (arrInvoiceNumbersDisplay != null) {
					i.putExtra("arrInvoiceNumbersDisplay", arrInvoiceNumbersDisplay);
				}
				i.putExtra("isNewSettlement", isNewSettlement);
				i.putExtra("CNtrxCode", trxCodesFromARC);

				if (objPostReasonDO != null) {
					i.putExtra("objPostReasonDO", objPostReasonDO);
				}
				// Request code 4000 makes onActivityResult reload the invoices on return, which
				// restores the balances changed above.
				startActivityForResult(i, 4000);		
				
		}else
		{
			// The "NOT_VALID_AMT" tag makes the OK answer restart the invoice loader.
			showCustomDialog(PendingInvoices.this,getString(R.string.alert), "Please enter valid amount.", getString(R.string.button_ok), null, "NOT_VALID_AMT", false);
		}
	
		}
	}
	
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("submit_skip")) {
			Intent intent = new Intent(this, SurveyNewActivity.class);
			intent.putExtra("mallsDetails", mallsDetails);
			startActivity(intent);
			finish();
		} else if (from.equalsIgnoreCase("EPSYNC")) {
			
			showCustomDialog(this, "Alert!", "Early Payment Sequence Issue\nPlease do the Sync", "OK", "", "");
			
		} else if(from.equalsIgnoreCase("skip")){

			// The "skip" path rebuilds the credit notes from the current arrInvoiceNumbers before
			// launching, because it can be reached from the reason dialog and from the passcode
			// action.
			updatePendingInvoicesForEarlyPaymentDisc();
		Intent i ;
			if (isDualCurrencyDisabled) {
				i = new Intent(PendingInvoices.this, ReceivePaymentActivityNew.class);
			} else {
				i = new Intent(PendingInvoices.this, ReceivePaymentActivityMultiCurrency.class);
					}
				i.putExtra("selectedCurrency", selectedCurrency);
			i.putExtra("exchangeRate", exchangeRate);
			i.putExtra("ERP_ExchangeRate", ERP_ExchangeRate);
			i.putExtra("selectedAmount", selectedAmount);
			i.putExtra("InvoiceNumbers", arrInvoiceNumbers);
			i.putExtra("arrTrxHeaderDOMultiSales", arrTrxHeaderDOMultiSales);
			i.putExtra("mallsDetails", mallsDetails);
			i.putExtra("isFromOrderPreview", isFromOrderPreview);
			i.putExtra("isExceed", isExceed);
			i.putExtra("totalCNVal",totalCNVal);
			i.putExtra("isFromCollection", true);
			i.putExtra("hmRoundOffDetails", hmRoundOffDetails);
			i.putExtra("hashAppliedPromotion", hashAppliedPromotion);
			i.putExtra("reason", reason);
			i.putExtra("leastInvoicedate", leastInvoicedate);
			i.putExtra("strPaymentType", "Pending Invoice");
			i.putExtra("isFromPayment", isFromPayment);
			i.putExtra("isFromRemoteCollection", isFromRemoteCollection);
			i.putExtra("trxHeaderDO", trxHeaderDO);
			i.putExtra("isCredit", isCredit);
			i.putExtra("MODE", 200);
			i.putExtra("isCreditExceed", isCreditExceed);
			i.putExtra("paymode", "CASH");
			i.putExtra("isCollectionVisit", isCollectionVisit);
			i.putExtra("hmScratchCardFOCItems", hmScratchCardFOCItems);
			i.putExtra("hasharrInvoiceCNNumbers", hasharrInvoiceCNNumbers);
			i.putExtra("arrInvoiceNumbers_main", arrInvoiceNumbers);
			i.putExtra("hmEarlyDiscountAmounts", hmEarlyDiscountAmounts);
			if (arrInvoiceNumbersZero != null) {
				i.putExtra("InvoiceNumbersZero", arrInvoiceNumbersZero);
			}
			if (arrInvoiceNumbersDisplay != null) {
				i.putExtra("arrInvoiceNumbersDisplay", arrInvoiceNumbersDisplay);
			}
			i.putExtra("isNewSettlement", isNewSettlement);
			i.putExtra("CNtrxCode", trxCodesFromARC);

			if (objPostReasonDO != null) {
				i.putExtra("objPostReasonDO", objPostReasonDO);
			}
		if (!isExceed && !isFromPayment) {
			startActivityForResult(i, 1000);
				} else {
			startActivityForResult(i, 5000);
			}		
		} else if (from.equalsIgnoreCase("skip_old_due")) {
				Intent i ;
				if (isDualCurrencyDisabled) {
					i = new Intent(PendingInvoices.this, ReceivePaymentActivityNew.class);
				} else {
					i = new Intent(PendingInvoices.this, ReceivePaymentActivityMultiCurrency.class);
				}
			i.putExtra("selectedCurrency", selectedCurrency);
			i.putExtra("exchangeRate", exchangeRate);
			i.putExtra("ERP_ExchangeRate", ERP_ExchangeRate);
			i.putExtra("selectedAmount", selectedAmount);
			i.putExtra("InvoiceNumbers", arrInvoiceNumbers);
			i.putExtra("arrTrxHeaderDOMultiSales", arrTrxHeaderDOMultiSales);
			i.putExtra("mallsDetails", mallsDetails);
			i.putExtra("isFromOrderPreview", isFromOrderPreview);
			i.putExtra("isExceed", isExceed);
			i.putExtra("totalCNVal",totalCNVal);
			i.putExtra("isFromCollection", true);
			i.putExtra("hmRoundOffDetails", hmRoundOffDetails);
			i.putExtra("hashAppliedPromotion", hashAppliedPromotion);
			i.putExtra("reason", reason);
			i.putExtra("leastInvoicedate", leastInvoicedate);
			i.putExtra("strPaymentType", "Pending Invoice");
			i.putExtra("isFromPayment", isFromPayment);
			i.putExtra("isFromRemoteCollection", isFromRemoteCollection);
			i.putExtra("trxHeaderDO", trxHeaderDO);
			i.putExtra("isCredit", isCredit);
			i.putExtra("MODE", 200);
			i.putExtra("isCreditExceed", isCreditExceed);
			i.putExtra("paymode", "CASH");
			i.putExtra("isCollectionVisit", isCollectionVisit);
			i.putExtra("hmScratchCardFOCItems", hmScratchCardFOCItems);
			i.putExtra("arrInvoiceNumbers_main", arrInvoiceNumbers);
			i.putExtra("hmEarlyDiscountAmounts", hmEarlyDiscountAmounts);
			if (arrInvoiceNumbersZero != null) {
				i.putExtra("InvoiceNumbersZero", arrInvoiceNumbersZero);
			}
			if (arrInvoiceNumbersDisplay != null) {
				i.putExtra("arrInvoiceNumbersDisplay", arrInvoiceNumbersDisplay);
			}
			i.putExtra("isNewSettlement", isNewSettlement);
			i.putExtra("CNtrxCode", trxCodesFromARC);

			if (objPostReasonDO != null) {
				i.putExtra("objPostReasonDO", objPostReasonDO);
			}
			startActivityForResult(i, 4000);

		}else if (from.equalsIgnoreCase("Alert")) {
			// This answers the back-press confirmation and closes the screen with RESULT_CANCELED.
			setResult(RESULT_CANCELED);
			finish();
		} else if(from.equalsIgnoreCase("NOT_VALID_AMT")) {
			DATA_FLAG = PendingInvoiceLoader.DataTypes.GET_DATA_FROM_SERVER_LOCAL;
			getLoaderManager().restartLoader(PendingInvoiceLoader.getLoaderId(), null, PendingInvoices.this);
		}
	}
	
	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 5000) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == 4000) {
			DATA_FLAG = PendingInvoiceLoader.DataTypes.GET_DATA_FROM_SERVER_LOCAL;
			getLoaderManager().restartLoader(PendingInvoiceLoader.getLoaderId(), null, PendingInvoices.this);
		} else if (requestCode == 5000 && resultCode != RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only the sizes are compared. With an empty list and no selection this returns true, which
	 * shows check-all as checked.
	 */
	private boolean isAllselected(HashMap<String, PendingInvicesDO> hmSelectedInvoices) {
		return hmSelectedInvoices.size() == vecPendingInvoices.size();
	}
	
	@Override
	public void performPasscodeAction(NameIDDo userType, String strPwd, boolean isReasonAvailable) {
		onButtonYesClick("skip");
	}
	

	@Override
	public void onBackPressed() {
		showCustomDialog(PendingInvoices.this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert",
				false);
	}
	
	/**
	 * The amount is checked on a worker thread against the customer's credit limit and the order
	 * total. The result is then shown on the UI thread: a reason dialog, a skip prompt, or the
	 * minimum amount needed. Callers check trxHeaderDO for null first.
	 */
	private void isValidPartialPaymentForCreditCustomer(final double totalPaidAmount) {
		new Thread(new Runnable() {
			
			// These fields carry the decision and the minimum amount from the worker thread to the
			// UI runnable.
			boolean isValidPartialPayment = false;
			double minimumAmnt = 0;
			@Override
			public void run() {
				CustomerDA customerDA = new CustomerDA();
				CustomerCreditLimitDo obj = customerDA.getCustomerCreditLimit(mallsDetails.site, user_id, preference.getStringFromPreference("ORG_CODE", ""),
						userType);
				double availbleCredit = StringUtils.getDouble(decimalFormat.format(StringUtils.getDouble(obj.availbleLimit)));
				String TaxValue = decimalFormat.format(trxHeaderDO.totalAmount);
				String totalDiscountAmount = decimalFormat.format(trxHeaderDO.totalDiscountAmount);
				
				double minimumtotalAmount = StringUtils.getDouble(decimalFormat.format(StringUtils.getDouble(TaxValue) - StringUtils.getDouble(totalDiscountAmount)));
				// The available limit is negated before comparing, for example an availbleLimit of
				// -300 becomes 300.
				availbleCredit = availbleCredit * -1;

				// The minimum is the smaller of the negated limit and the order total less
				// discount, for example min(300, 1000 − 100) = 300.
				if (availbleCredit > minimumtotalAmount) {
					minimumAmnt = minimumtotalAmount;
				} else {
					minimumAmnt = availbleCredit;
				}
				
				// Paying at least either figure is accepted, so in the example any amount from 300
				// up is valid.
				if (totalPaidAmount >= availbleCredit || totalPaidAmount >= minimumtotalAmount) {
					isValidPartialPayment = true;
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (isValidPartialPayment) {
							// For a valid amount, a positive order total asks for a
							// partial-payment reason, and otherwise the user confirms skipping the
							// unselected invoices.
							if (trxHeaderDO.totalAmount > 0) {
								showOptionDialog();
							} else {
								showCustomDialog(PendingInvoices.this, getString(R.string.warning), getString(R.string.do_you_want_to_skip_unselected_invoices),
										getString(R.string.Yes), getString(R.string.No), "skip");
							}
						} else {
							showCustomDialog(PendingInvoices.this, getString(R.string.warning), getString(R.string.Credit_limit_exceeded) + " " + decimalFormat.format(minimumAmnt)+ getString(R.string.to_proceed), 
									getString(R.string.OK), null, null);
					}	
				}
				});
			}
		}).start();
	}

	@Override
	public Loader<Object[]> onCreateLoader(int id, Bundle args) {
		showLoader(getString(R.string.please_wait));

		if (id == PendingInvoiceLoader.getLoaderId()) {
			if (isNetworkConnectionAvailable(PendingInvoices.this)) {
				return new PendingInvoiceLoader(this, DATA_FLAG, mallsDetails);
			} else {
				showCustomDialog(this, getString(R.string.warning), getString(R.string.please_check_your_internet_connection),
						getString(R.string.OK), "", "");
				hideLoader();
				updateData();
			}
		}  else if (id == SettingsLoader.getLoaderId()) {
			return new SettingsLoader(this, SettingsLoader.DataTypes.PENDING_INVOICES);
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Object[]> loader, Object[] data) {
		// The counter is shared by both loaders and never reset, so after the first two deliveries
		// every further delivery redraws at once.
		noOfCallBacks++;
		if (loader.getId() == PendingInvoiceLoader.getLoaderId()) {
			// A new invoice vector contains new row objects, so the old selection is dropped.
			hmSelectedInvoices.clear();
			vecPendingInvoices = (Vector<PendingInvicesDO>) data[0];
			vecPendingInvoices1 = (Vector<PendingInvicesDO>) data[0];
			ArrayList<PendingInvicesDO> arrINVOICESWITHOUTZEROBALANCE = new ArrayList<PendingInvicesDO>();
			
			if (vecPendingInvoices != null && vecPendingInvoices.size() > 0) {
				for (PendingInvicesDO pendingInvicesDO : vecPendingInvoices) {
					try {
						if (StringUtils.getDouble(pendingInvicesDO.balance) > 0) {
							// Clones keep the date sorting done by the counting passes from
							// reordering the rows on screen. A clone failure only skips that row.
							arrINVOICESWITHOUTZEROBALANCE.add((PendingInvicesDO) pendingInvicesDO.clone());
						}
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
			
			vecPendingInvoicesWithpVEAmt = new Vector<PendingInvicesDO>();
			if (vecPendingInvoices != null) {
				vecPendingInvoicesWithpVEAmt.addAll(arrINVOICESWITHOUTZEROBALANCE);
			}
		}else if (loader.getId() == SettingsLoader.getLoaderId()) {
			// The settings loader delivers the invoice cap, the sub-sub-channel codes and the
			// round-off skip flag in that order.
			MAX_INVOICES = (Integer) data[0];
			preCollection = (String[]) data[1];
			isRoundOffToSkip=(Boolean) data[2];
		}

		if (noOfCallBacks >= MAX_CALLBACKS) {
			updateData();
		}
	}

	/**
	 * Redraws the list and sets the controls' visibility on the UI thread, then hides the spinner.
	 */
	private void updateData() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				objUnPaidInvoiceAdapter.refreshList(vecPendingInvoices);
				if (vecPendingInvoices.size() > 0) {
					llHeader.setVisibility(View.VISIBLE);
					tvNoPendingInvoices.setVisibility(View.GONE);
					llNxt.setVisibility(View.VISIBLE);
				} else {
					llHeader.setVisibility(View.GONE);
					tvNoPendingInvoices.setVisibility(View.VISIBLE);
				}
				// For tvRefresh this decides the final visibility. Continue is forced visible just
				// after, so the parentCode rule below is the only thing that can hide it.
				if (preCollection != null) {
					if (isContainsSubSubChannelCode(preCollection, mallsDetails.SubSubChannelCode) || 
							!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
						tvRefresh.setVisibility(View.VISIBLE);
						tvContinue.setVisibility(View.VISIBLE);
					} else {
						tvRefresh.setVisibility(View.GONE);
						tvContinue.setVisibility(View.GONE);
					}
				} else {
					tvRefresh.setVisibility(View.GONE);
					tvContinue.setVisibility(View.GONE);
				}
				tvContinue.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(mallsDetails.parentCode) && !mallsDetails.parentCode.equalsIgnoreCase(mallsDetails.site)) {
					tvContinue.setVisibility(View.GONE);
					tvOnAccount.setVisibility(View.GONE);
				}
				hmInvoices.clear();
				hideLoader();
			}
		});
	}

	/**
	 * Returns true when any code equals the given one ignoring case. A null SubSubChannelCode
	 * never matches.
	 */
	private boolean isContainsSubSubChannelCode(String[] preCollection, String SubSubChannelCode) {
		boolean isContains = false;
		for (String code : preCollection) {
			if (code.equalsIgnoreCase(SubSubChannelCode)) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	@Override
	public void onLoaderReset(Loader<Object[]> arg0) {

	}
	
	/**
	 * Sorts in place by comparing date strings character by character, ignoring case. This gives
	 * chronological order only when every date has the same zero-padded year-first layout.
	 */
	public void sortByDate(Vector<PendingInvicesDO> vecPendingInvoices){
    	 Collections.sort(vecPendingInvoices, new Comparator<PendingInvicesDO>() {

				@Override
				public int compare(PendingInvicesDO pendingInvicesDO1,
						PendingInvicesDO pendingInvicesDO2) {
					return pendingInvicesDO1.invoiceDate.compareToIgnoreCase(pendingInvicesDO2.invoiceDate);
				}
			});
    }
	
	/**
	 * Asks for a total amount to collect. An empty entry shows a warning, and a non-empty one
	 * closes the dialog and passes the text to the allocation in onButtonYesClick.
	 */
	public void showNotesDialog() {
		View view = inflater.inflate(R.layout.reason_popup_1, null);
		// The dialog width is the stored display width less 40, for example 280 when the default
		// of 320 is used.
		final CustomDialog customDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		TextView tvTitlePopup = (TextView) view.findViewById(R.id.tvTitlePopup);
		Button btnOkPopup = (Button) view.findViewById(R.id.btnOkPopup);
		final EditText etEnterReason = (EditText) view.findViewById(R.id.etEnterReason);
		customDialog.setCancelable(true);
		tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOkPopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		etEnterReason.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		btnOkPopup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				if (etEnterReason.getText().toString().equalsIgnoreCase("")) {
					showCustomDialog(PendingInvoices.this, getResources().getString(R.string.warning), "Amount can not be empty",
							getResources().getString(R.string.OK), null, "ReasonShowAgain");
				} else {
					customDialog.dismiss();
					onButtonYesClick("showReasonDialog_", etEnterReason.getText().toString());
				}
			}
		});
		if (!customDialog.isShowing()) {
			customDialog.showCustomDialog();
		}
	}
	
	/**
	 * The adapter binds each row to a PendingInvicesDO. Rows are found through view tags rather
	 * than getItem, and whether a row is ticked is read from hmSelectedInvoices, not from the
	 * view.
	 */
	public class UnPaidInvoiceAdapter extends BaseAdapter {
		private Vector<PendingInvicesDO> vctPendingInvicesDOs;
		public UnPaidInvoiceAdapter(Vector<PendingInvicesDO> vctPendingInvicesDOs) {
			this.vctPendingInvicesDOs = vctPendingInvicesDOs;
		}

		@Override
		public int getCount() {
			// A null or empty list gives zero rows.
			if (vctPendingInvicesDOs != null && vctPendingInvicesDOs.size() > 0) {
				return vctPendingInvicesDOs.size();
				
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		public void refresh(Vector<PendingInvicesDO> vctPendingInvicesDOs) {
			this.vctPendingInvicesDOs = vctPendingInvicesDOs;
			notifyDataSetChanged();
		}
		
		/**
		 * Each recycled row keeps one listener. It writes typed text into the balance of the row
		 * currently tagged on the EditText, and ignores changes made while it is inactive so that
		 * values set in code are not treated as typing.
		 */
		class TextChangeListener implements TextWatcher {

			private View view;

			private boolean isActive;

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			void setInvoiceView(View view) {
				this.view = view;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Changes while the list is scrolling, or while inactive, are ignored, so
					// rebinding a recycled row does not overwrite another row's balance.
					if (listScrollState == OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						PendingInvicesDO billDO = (PendingInvicesDO) view.getTag();
						billDO.balance = s.toString();
						
						
						// For a credit row, a value more negative than lastbalance is reset to
						// lastbalance. For example, with lastbalance -50, typing -80 gives -50,
						// while -30 is kept.
						if((StringUtils.getDouble(billDO.lastbalance)< 0  && StringUtils.getDouble(billDO.balance)<0))
						{
							if (!(StringUtils.getDouble(billDO.balance) >= StringUtils.getDouble(billDO.lastbalance))) {
								billDO.balance=billDO.lastbalance;
							}
							// The listener is switched off around its own setText so that the
							// correction does not fire it again.
							setActive(false);
							((EditText) view).setText(billDO.balance);
							setActive(true);
						}else
						{
							
						// A positive entry is capped at lastbalance converted by the ERP rate. For
						// example, lastbalance 100 at rate 2 caps at 200, and typing 250 gives
						// 200.
						double lastbalance = StringUtils.roundDoubleNew((StringUtils.getDouble(billDO.lastbalance) * ERP_ExchangeRate), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
						
						if (StringUtils.getDouble(billDO.balance) > lastbalance && StringUtils.getDouble(s.toString()) > lastbalance) { 
							billDO.balance = "" + lastbalance;
							setActive(false);
							((EditText) view).setText(decimalFormat.format(lastbalance));
							setActive(true);
						  }
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isActive) {
					final EditText edtx = (EditText) view.getTag(R.string.key_convertview);
					int pos = edtx.getText().length();
					edtx.setSelection(pos, pos);
				}
			}

		}

		public class ViewHolder {

			LinearLayout llPendingCheckMain;
			TextView tvInvType, tvAmount, tvHeaderText, tvDescription, tvInvoiceAmt, tvRefrenceDocument,tvCurrencyAmount;
			EditText etEnterAmount;
			CheckBox ivCheck;
			TextChangeListener textChangeListener;
			ImageView ivEarlyPendingInvoiceAllowed;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder viewHolder;
			final PendingInvicesDO pendingInvicesDO = vctPendingInvicesDOs.get(position);

			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = getLayoutInflater().inflate(R.layout.ar_colloection_cell, null);
				viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
				viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
				viewHolder.tvHeaderText = (TextView) convertView.findViewById(R.id.tvHeaderText);
				viewHolder.tvInvType = (TextView) convertView.findViewById(R.id.tvInvType);
				viewHolder.tvRefrenceDocument = (TextView) convertView.findViewById(R.id.tvRefrenceDocument);
				viewHolder.tvInvoiceAmt = (TextView) convertView.findViewById(R.id.tvInvoiceAmt);
				viewHolder.tvCurrencyAmount = (TextView) convertView.findViewById(R.id.tvCurrencyAmount);
				viewHolder.etEnterAmount = (EditText) convertView.findViewById(R.id.etEnterAmount);

				viewHolder.ivCheck = (CheckBox) convertView.findViewById(R.id.ivCheck);
				viewHolder.ivEarlyPendingInvoiceAllowed = (ImageView) convertView.findViewById(R.id.ivEarlyPendingInvoiceAllowed);

				viewHolder.llPendingCheckMain = (LinearLayout) convertView.findViewById(R.id.llPendingCheckMain);
				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.etEnterAmount.addTextChangedListener(viewHolder.textChangeListener);
				// Typed amounts are limited by DecimalDigitsInputFilter created with the argument
				// 3.
				viewHolder.etEnterAmount.setFilters(new InputFilter[] { new com.gardania.panasonic.DecimalDigitsInputFilter(3) });

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The EditText is tagged with the row it now shows, so the shared listener writes into
			// the right object after recycling.
			viewHolder.etEnterAmount.setTag(pendingInvicesDO);
			if (hmSelectedInvoices != null && hmSelectedInvoices.containsKey(pendingInvicesDO.invoiceNo)) {
				viewHolder.ivCheck.setChecked(true);
				setActionOnViews(viewHolder.etEnterAmount, true);
				
			} else {
                 setActionOnViews(viewHolder.etEnterAmount, false);
				viewHolder.ivCheck.setChecked(false);
			}
			viewHolder.textChangeListener.setInvoiceView(viewHolder.etEnterAmount);
			// The listener stays off until setActive(true) below, so setting the displayed amount
			// does not change the balance.
			viewHolder.textChangeListener.setActive(false);
			viewHolder.tvRefrenceDocument.setText("");
			if (pendingInvicesDO.IsEarlypaymentDicountAmountApplicable) {
				viewHolder.ivEarlyPendingInvoiceAllowed.setVisibility(View.VISIBLE);
			}else
			{
				viewHolder.ivEarlyPendingInvoiceAllowed.setVisibility(View.GONE);
			} 
			convertView.setClickable(true);
			convertView.setEnabled(true);
			viewHolder.ivCheck.setEnabled(true);
			viewHolder.ivCheck.setClickable(true);
			
			// The four CN- mode types and the return type are labelled as credit notes, and all
			// other rows as sales invoices.
			if (pendingInvicesDO.TRX_TYPE.equalsIgnoreCase("CN-CASH") || pendingInvicesDO.TRX_TYPE.equalsIgnoreCase("CN-CHEQUE") ||
					pendingInvicesDO.TRX_TYPE.equalsIgnoreCase("CN-ONLINE") || pendingInvicesDO.TRX_TYPE.equalsIgnoreCase("CN-POS")|| 
											pendingInvicesDO.TRX_TYPE.equalsIgnoreCase(PendingInvicesDO.getReturnPendingInvoice())) {
				viewHolder.tvInvType.setText("Credit Note");
			} else {
				viewHolder.tvInvType.setText(""+getString(R.string.sales_invoice1));
			}
			
			// This shows the amount already paid, the total less the open balance, for example
			// 1000 − 400 = 600.
			viewHolder.tvAmount.setText(amountFormate.format(StringUtils.getDouble(pendingInvicesDO.totalAmount)-StringUtils.getDouble(pendingInvicesDO.lastbalance)));
			if (!isLocalCurrencyDisabled) {
				viewHolder.tvCurrencyAmount.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvCurrencyAmount.setVisibility(View.GONE);
			}
			

			// With a positive ERP rate, both the outstanding amount and the editable amount are
			// shown converted. The editable amount has the row's discount taken off when 0 <
			// discount ≤ balance, or when both are negative. For example, balance 500 and discount
			// 100 at rate 1 show 400.
			if (ERP_ExchangeRate > 0) {
				viewHolder.tvCurrencyAmount.setText(amountFormate.format(StringUtils.roundDoubleNew(StringUtils.getDouble(pendingInvicesDO.lastbalance) * ERP_ExchangeRate,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
				
				if(StringUtils.getDouble(pendingInvicesDO.balance)>0 && StringUtils.getDouble(pendingInvicesDO.discount)>0 && StringUtils.getDouble(pendingInvicesDO.balance)>=StringUtils.getDouble(pendingInvicesDO.discount))
				{
					viewHolder.etEnterAmount.setText(amountFormate.format(StringUtils.roundDoubleNew((StringUtils.getDouble(pendingInvicesDO.balance)-StringUtils.getDouble(pendingInvicesDO.discount))* ERP_ExchangeRate,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
				}else if(StringUtils.getDouble(pendingInvicesDO.balance)<0 && StringUtils.getDouble(pendingInvicesDO.discount)<0 && StringUtils.getDouble(pendingInvicesDO.balance)<=StringUtils.getDouble(pendingInvicesDO.discount))
				{
					viewHolder.etEnterAmount.setText(amountFormate.format(StringUtils.roundDoubleNew((StringUtils.getDouble(pendingInvicesDO.balance)-StringUtils.getDouble(pendingInvicesDO.discount))* ERP_ExchangeRate,
							AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
				}else
				{
					viewHolder.etEnterAmount.setText(amountFormate.format(StringUtils.roundDoubleNew(StringUtils.getDouble(pendingInvicesDO.balance) * ERP_ExchangeRate,
							AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
				}
			} else {
				viewHolder.tvCurrencyAmount.setText(amountFormate.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)));
				if(StringUtils.getDouble(pendingInvicesDO.balance)>0 && StringUtils.getDouble(pendingInvicesDO.discount)>0 &&  StringUtils.getDouble(pendingInvicesDO.balance)>=StringUtils.getDouble(pendingInvicesDO.discount))
				{
					viewHolder.etEnterAmount.setText(decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.balance)-StringUtils.getDouble(pendingInvicesDO.discount)));
				}else if(StringUtils.getDouble(pendingInvicesDO.balance)<0 && StringUtils.getDouble(pendingInvicesDO.discount)<0 && StringUtils.getDouble(pendingInvicesDO.balance)<=StringUtils.getDouble(pendingInvicesDO.discount))
				{
					viewHolder.etEnterAmount.setText(decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.balance)-StringUtils.getDouble(pendingInvicesDO.discount)));
				}else
					viewHolder.etEnterAmount.setText(decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.balance)));
			}

			viewHolder.textChangeListener.setActive(true);

			viewHolder.tvInvoiceAmt.setText(""+ amountFormate.format(StringUtils.getDouble(pendingInvicesDO.totalAmount)));
			if (pendingInvicesDO.invoiceDateToShow !=null && !pendingInvicesDO.invoiceDateToShow.equalsIgnoreCase("")) {
				viewHolder.tvDescription.setText(pendingInvicesDO.invoiceDateToShow);
				viewHolder.tvDescription.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvDescription.setVisibility(View.GONE);
			}
			viewHolder.tvHeaderText.setText(""+pendingInvicesDO.invoiceNo); 
			
			// Rows flagged as outstanding get a different header color.
			if (pendingInvicesDO.IsOutStanding.equalsIgnoreCase("true")) {
				viewHolder.tvHeaderText.setTextColor(getResources().getColor(R.color.alserr_line_1));
			} else {
				viewHolder.tvHeaderText.setTextColor(getResources().getColor(R.color.text_color_dark));
			}
			
			// For PreSales users the checkbox works only when the customer's sub-sub-channel is
			// among the preCollection codes. Other users can always tick rows.
			if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
			{
				if (preCollection != null) {
					if (isContainsSubSubChannelCode(preCollection, mallsDetails.SubSubChannelCode)
							|| !preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
						viewHolder.ivCheck.setClickable(true);
						viewHolder.ivCheck.setEnabled(true);
					} else {
						viewHolder.ivCheck.setClickable(false);
						viewHolder.ivCheck.setEnabled(false);
					}
				} else {
					viewHolder.ivCheck.setClickable(false);
					viewHolder.ivCheck.setEnabled(false);
				}
			}else
			{
				viewHolder.ivCheck.setClickable(true);
				viewHolder.ivCheck.setEnabled(true);
				
			}

			// FIFO allocation overrides the rules above and disables both the checkbox and the
			// row.
			if (Is_FIFO_Allocation_Mandatory_AR_Collection) {
				viewHolder.ivCheck.setClickable(false);
				viewHolder.ivCheck.setEnabled(false);
				convertView.setClickable(false);
				convertView.setEnabled(false);
			} else {
				viewHolder.ivCheck.setClickable(true);
				viewHolder.ivCheck.setEnabled(true);
				convertView.setClickable(true);
				convertView.setEnabled(true);
			}
			setActionOnViews(viewHolder.etEnterAmount, false);
			// The row view carries its data under data_tag_key so the row and checkbox click
			// handlers can find it after recycling.
			convertView.setTag(R.string.data_tag_key, pendingInvicesDO);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PendingInvicesDO pendingInvicesDO = (PendingInvicesDO) v.getTag(R.string.data_tag_key);
					// Tapping a row shows its details only when hmInvoices has an entry for its
					// invoice number.
					if (hmInvoices != null && hmInvoices.size() > 0 &&  hmInvoices.containsKey(pendingInvicesDO.invoiceNo)) {
						showInvoiceDetails(hmInvoices.get(pendingInvicesDO.invoiceNo));
					}
				}
			});
			// The checkbox is tagged with its row view so the click handler can reach the row's
			// data.
			viewHolder.ivCheck.setTag(convertView);
			viewHolder.ivCheck.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Is_FIFO_Allocation_Mandatory_AR_Collection) {
						Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_allowed_to_collect_payment_manually), Toast.LENGTH_SHORT).show();
					} else {
						View convertView = (View) v.getTag();
						PendingInvicesDO pendingInvicesDO = (PendingInvicesDO) convertView.getTag(R.string.data_tag_key);

						viewHolder.textChangeListener.setActive(false);
						if (!hmSelectedInvoices.containsKey(pendingInvicesDO.invoiceNo)) {
							viewHolder.ivCheck.setChecked(true);
							setActionOnViews(viewHolder.etEnterAmount, true);
							if (exchangeRate <= 0) {
								exchangeRate = 1;
							}
							// Ticking a row selects its full outstanding amount in the chosen
							// currency, for example lastbalance 120 at rate 1 gives 120.0.
							pendingInvicesDO.balance = "" + StringUtils.roundDoubleNew(StringUtils.getDouble(pendingInvicesDO.lastbalance) * ERP_ExchangeRate,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
							hmSelectedInvoices.put(pendingInvicesDO.invoiceNo, pendingInvicesDO);
							viewHolder.etEnterAmount.setText(decimalFormat.format(StringUtils.getDouble(pendingInvicesDO.balance)));

						} else {
							// Unticking removes the row and shows 0, but with the listener off the
							// row's balance keeps its last value until it is ticked again.
							viewHolder.ivCheck.setChecked(false);
							hmSelectedInvoices.remove(pendingInvicesDO.invoiceNo);
							viewHolder.etEnterAmount.setText(decimalFormat.format(0));
							setActionOnViews(viewHolder.etEnterAmount, false);
						}
						
						// The check-all icon and tag follow the selection after each tick: checked
						// when every row is selected, unchecked otherwise.
						if(isAllselected(hmSelectedInvoices)) {
							ivCheckAll.setTag(getString(R.string.checked));
							ivCheckAll.setImageResource(R.drawable.checkbox_white);
						} else if(!ivCheckAll.getTag().toString().equalsIgnoreCase("unchecked")) {
							ivCheckAll.setTag(getString(R.string.unchecked));
							ivCheckAll.setImageResource(R.drawable.uncheckbox_all);
						} 
						
						// This stores the EditText that afterTextChanged uses to move the cursor.
						viewHolder.etEnterAmount.setTag(R.string.key_convertview, viewHolder.etEnterAmount);
						viewHolder.textChangeListener.setActive(true);
					}

				}
			});

			try {
				// A positive discount value makes the row list its pending cheque, bank transfer
				// or POS payments. The container is cleared first because recycled rows keep their
				// old children.
				if (StringUtils.getDouble(pendingInvicesDO.discount) > 0) {
					viewHolder.llPendingCheckMain.removeAllViews();
					if (pendingInvicesDO.vecCustomer_InvoiceDO != null && pendingInvicesDO.vecCustomer_InvoiceDO.size() > 0) {
						for (int i = 0; i < pendingInvicesDO.vecCustomer_InvoiceDO.size(); i++) {
							Customer_InvoiceDO customer_InvoiceDO = pendingInvicesDO.vecCustomer_InvoiceDO.get(i);
							LinearLayout llChequeSub = (LinearLayout) getLayoutInflater().inflate(R.layout.pending_invoice_cheque_item, null);
							TextView tvChequeNoTag = (TextView) llChequeSub.findViewById(R.id.tvChequeNoTag);
							TextView tvChequeNo = (TextView) llChequeSub.findViewById(R.id.tvChequeNo);
							TextView tvChequeDate = (TextView) llChequeSub.findViewById(R.id.tvChequeDate);
							TextView tvChequeAmount = (TextView) llChequeSub.findViewById(R.id.tvChequeAmount);
							TextView tvChequeAmountTag = (TextView) llChequeSub.findViewById(R.id.tvChequeAmountTag);
							ImageView ivDiv = (ImageView) llChequeSub.findViewById(R.id.ivDiv);
							tvChequeAmountTag.setText("Amount(" + curencyCode + ") : ");
							tvChequeNo.setText("" + customer_InvoiceDO.chequeNo);
							if (TextUtils.isEmpty(customer_InvoiceDO.chequeDate)) {
								tvChequeDate.setText("N/A");
							} else {
								tvChequeDate.setText(CalendarUtils.getFormatedDatefromString("" + customer_InvoiceDO.chequeDate));
							}
							if (TextUtils.isEmpty(customer_InvoiceDO.amount)) {
								tvChequeAmount.setText("N/A");
							} else {
								tvChequeAmount.setText("" + amountFormate.format(StringUtils.getDouble(customer_InvoiceDO.amount)));
							}
							
							// The label depends on the payment type: online types read as bank
							// transfer, POS as POS, and anything else as cheque.
							if (!TextUtils.isEmpty(customer_InvoiceDO.paymentType) && customer_InvoiceDO.paymentType.equalsIgnoreCase(PaymentDetailDO.getPaymentTypeOnline())) {
								tvChequeNoTag.setText("Bank Transfer Number :");
							} else if (!TextUtils.isEmpty(customer_InvoiceDO.paymentType) && customer_InvoiceDO.paymentType.equalsIgnoreCase(PaymentDetailDO.getPaymentTypePOS())) {
								tvChequeNoTag.setText("POS Number :");
							} else {
								tvChequeNoTag.setText("Cheque Number :");
							}
							// The divider is hidden under the last payment line.
							if (i == pendingInvicesDO.vecCustomer_InvoiceDO.size() - 1) {
								ivDiv.setVisibility(View.GONE);
							}
							
							viewHolder.llPendingCheckMain.addView(llChequeSub);
						}
					} else {
						// When no payment details are attached, a single generic line is shown
						// instead.
						LinearLayout llChequeSub = (LinearLayout) getLayoutInflater().inflate(R.layout.pending_invoice_cheque_item, null);
						TextView tvChequeNoTag = (TextView) llChequeSub.findViewById(R.id.tvChequeNoTag);
						TextView tvChequeNo = (TextView) llChequeSub.findViewById(R.id.tvChequeNo);
						TextView tvChequeDate = (TextView) llChequeSub.findViewById(R.id.tvChequeDate);
						TextView tvChequeAmount = (TextView) llChequeSub.findViewById(R.id.tvChequeAmount);
						ImageView ivDiv = (ImageView) llChequeSub.findViewById(R.id.ivDiv);
						TextView tvChequeDateTag = (TextView) llChequeSub.findViewById(R.id.tvChequeDateTag);
						TextView tvChequeAmountTag = (TextView) llChequeSub.findViewById(R.id.tvChequeAmountTag);
						tvChequeNo.setText("Some Pending Cheques/Bank Transfer payment are available");
						tvChequeDate.setVisibility(View.GONE);
						tvChequeAmount.setVisibility(View.GONE);
						tvChequeDateTag.setVisibility(View.GONE);
						tvChequeAmountTag.setVisibility(View.GONE);
						tvChequeAmountTag.setText("Amount(" + curencyCode + ") : ");
						tvChequeNoTag.setText("");
						viewHolder.llPendingCheckMain.addView(llChequeSub);
					}
					
					viewHolder.llPendingCheckMain.setVisibility(View.VISIBLE);
				} else {
					viewHolder.llPendingCheckMain.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			setTypeFaceRobotoNormal((ViewGroup) convertView);
			return convertView;
		}
		
					
		/**
		 * Swaps in the full list, syncs the check-all tag and icon with the selection, and shows
		 * the header and footer when there are rows. It does not hide them for an empty list.
		 */
		public void refreshList(Vector<PendingInvicesDO> vecPendingInvoices){
        	this.vctPendingInvicesDOs = vecPendingInvoices;
        	notifyDataSetChanged();
        	
        	if(isAllselected(hmSelectedInvoices)) {
				ivCheckAll.setTag("checked");
				ivCheckAll.setImageResource(R.drawable.checkbox_white);
			} else {
				ivCheckAll.setTag("unchecked");
				ivCheckAll.setImageResource(R.drawable.uncheckbox_all);
			}
        	
        	if (vecPendingInvoices.size() > 0) {
				llHeader.setVisibility(View.VISIBLE);
				tvNoPendingInvoices.setVisibility(View.GONE);
				llNxt.setVisibility(View.VISIBLE);
			}
        }
	}
	
	/**
	 * Rounds referenceVal to the next allowed step and returns the rounded value. The signed
	 * adjustment is also stored under KeyValue in hmRoundOffDetails. The "OMR" branch works in
	 * thousandths and other currency codes work in hundredths.
	 */
	private double getRoundOffValue(double referenceVal, String KeyValue) {
		roundOffValueCN = "";
		roundOffAmtCN = 0.00;
		totroundOffAmtCN = 0.00;
		totMainroundOffAmtCN = 0.00;

		if (curencyCode.equalsIgnoreCase("OMR")) {	
			// This assumes amountFormate gives three decimals, for example "18.037", which splits
			// into "18" and "037".
			String strReferenceValue = "" + amountFormate.format(StringUtils.roundDoublePlaces(referenceVal, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
			double finalReferenceValue = StringUtils.getDouble(strReferenceValue);

			String valueBeforeDecimalPoint;
			if (strReferenceValue.contains(".")) {
				valueBeforeDecimalPoint = "" + strReferenceValue.split("\\.")[0];
			} else {
				valueBeforeDecimalPoint = "" + StringUtils.getInt(strReferenceValue);
			}
			String decimalValue;
			if (strReferenceValue.contains(".")) {
				decimalValue = "" + strReferenceValue.split("\\.")[1];
			} else {
				decimalValue = "000";
			}

			double afterDecimalPoint = StringUtils.getDouble(decimalValue) / 1000;
			// Value of the first decimal digit alone, e.g. 0.100 for ".1xx"
			double afterDecimalPoint2 = StringUtils.getDouble(decimalValue.substring(0, 1)) * 100 / 1000;
			
			double decimalVal;
			if(afterDecimalPoint >= afterDecimalPoint2 ){
				decimalVal = StringUtils.round(afterDecimalPoint - afterDecimalPoint2, 3);
			} else {
				decimalVal = afterDecimalPoint;
			}

			// Values that are already on a step stay unchanged. Otherwise the remaining fraction
			// is moved up to a step, for example 0.037 falls between 0.036 and 0.050 and goes to
			// 0.050.
			if (decimalVal != 0.015 && decimalVal != 0.025 && decimalVal != 0.050 && decimalVal != 0.075 && decimalVal != 0.100) {
				if (decimalVal <= 0.015) {
					roundOffValueCN = "0.000";
					roundOffAmtCN = 0;
				}
				else if (decimalVal >= 0.015 && decimalVal <= 0.025) {
					roundOffValueCN = "0.025";
					roundOffAmtCN = 0.025;
				} else if (decimalVal >= 0.026 && decimalVal <= 0.035) {
					roundOffValueCN = "0.025";
					roundOffAmtCN = 0.025;
				}
				else if (decimalVal >= 0.036 && decimalVal <= 0.050) {
					roundOffValueCN = "0.050";
					roundOffAmtCN = 0.05;
				} else if (decimalVal >= 0.051 && decimalVal <= 0.064) {
					roundOffValueCN = "0.050";
					roundOffAmtCN = 0.05;
				}
				else if (decimalVal >= 0.064 && decimalVal <= 0.075) {
					roundOffValueCN = "0.075";
					roundOffAmtCN = 0.075;

				} else if (decimalVal >= 0.075 && decimalVal <= 0.084) {
					roundOffValueCN = "0.075";
					roundOffAmtCN = 0.075;
				}
				else if (decimalVal >= 0.084 && decimalVal <= 0.100) {
					roundOffValueCN = "0.100";
					roundOffAmtCN = 0.1;

				}

				// For negative values the magnitude is rounded the same way. For example -18.037
				// becomes -18.050, so the adjustment is -0.013.
				if (valueBeforeDecimalPoint.equalsIgnoreCase("-0") || StringUtils.getDouble(valueBeforeDecimalPoint) < 0) {

					double valueAfterDecimalPoint = StringUtils.getDouble(decimalFormat.format(StringUtils.getDouble(roundOffValueCN) + afterDecimalPoint2 + (StringUtils.getDouble(valueBeforeDecimalPoint) * -1))) * -1;

					if (valueAfterDecimalPoint > finalReferenceValue) {
						totroundOffAmtCN = StringUtils.round(valueAfterDecimalPoint - finalReferenceValue, 3);
						totroundOffAmtCN = StringUtils.getDouble("+" + totroundOffAmtCN);
					} else {
						totroundOffAmtCN = StringUtils.round(finalReferenceValue - valueAfterDecimalPoint, 3);
						totroundOffAmtCN = StringUtils.getDouble("-" + totroundOffAmtCN);
					}

				} else {
					// For positive values the adjustment is the step plus the first decimal digit
					// less the original fraction. For example 0.050 + 0.0 − 0.037 gives +0.013, so
					// 18.037 becomes 18.050.
					double v1 = StringUtils.round(StringUtils.getDouble(roundOffValueCN) + afterDecimalPoint2, 3);
					if (v1 > afterDecimalPoint) {
						totroundOffAmtCN = StringUtils.round(v1 - afterDecimalPoint, 3);
						totroundOffAmtCN = StringUtils.getDouble("+" + totroundOffAmtCN);
					} else {
						totroundOffAmtCN = StringUtils.round(afterDecimalPoint - v1, 3);
						totroundOffAmtCN = StringUtils.getDouble("-" + totroundOffAmtCN);
					}
				}
			} else {

				roundOffValueCN = "0.000";
				roundOffAmtCN = 0;
				totroundOffAmtCN = 0;
			}
			  roundOffValueCN= ""+totroundOffAmtCN;
			  // totMainroundOffAmtCN is reset at the start of the call, so it holds only this
			  // call's adjustment.
			  totMainroundOffAmtCN = StringUtils.getDouble(decimalFormat.format(totMainroundOffAmtCN + totroundOffAmtCN));
			  
			   hmRoundOffDetails.put(KeyValue,""+roundOffValueCN);
			
		} else {

			String strReferenceValue = "" + amountFormate.format(StringUtils.roundDoublePlaces(referenceVal, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
			double finalReferenceValue = StringUtils.getDouble(strReferenceValue);

			String valueBeforeDecimalPoint;
			if (strReferenceValue.contains(".")) {
				valueBeforeDecimalPoint = "" + strReferenceValue.split("\\.")[0];
			} else {
				valueBeforeDecimalPoint = "" + StringUtils.getInt(strReferenceValue);
			}

			// This assumes two decimals, for example "12.30", where the fraction "30" becomes 30.0
			// and is compared against quarter steps.
			double decimalVal = StringUtils.getDouble(strReferenceValue.contains(".") ? "" + strReferenceValue.split("\\.")[1] : "00");

			if (decimalVal != 25.0 && decimalVal != 50.0 && decimalVal != 75.0 && decimalVal != 100.0) {
				
				// Fractions up to 25 go to .25, up to 50 to .50, up to 75 to .75 and above 75 to
				// the next whole unit. For example 12.80 becomes 13.00.
				if ((decimalVal > 0.0) && (decimalVal <= 25.0)) {
					roundOffValueCN = "0.25";
					roundOffAmtCN = 0.25;
				} 
				else if ((decimalVal > 25.0) && (decimalVal <= 50.0)) {
					roundOffValueCN = "0.50";
					roundOffAmtCN = 0.50;
				}
				else if ((decimalVal > 50.0) && (decimalVal <= 75.0)) {
					roundOffValueCN = "0.75";
					roundOffAmtCN = 0.75;

				}
				else if ((decimalVal > 75.0) && (decimalVal <= 100.0)) {
					roundOffValueCN = "1.00";
					roundOffAmtCN = 1;

				}

				// A negative value gets its magnitude raised the same way, for example -12.30
				// becomes -12.50 with an adjustment of -0.2.
				if (StringUtils.getDouble(valueBeforeDecimalPoint) < 0) {

					double valueAfterDecimalPoint = StringUtils.round(StringUtils.getDouble(roundOffValueCN) + (StringUtils.getDouble(valueBeforeDecimalPoint) * -1), 2) * -1;

					if (valueAfterDecimalPoint > finalReferenceValue) {
						totroundOffAmtCN = StringUtils.round(valueAfterDecimalPoint - finalReferenceValue, 2);
						totroundOffAmtCN = StringUtils.getDouble("+" + totroundOffAmtCN);
					} else {
						totroundOffAmtCN = StringUtils.round(finalReferenceValue - valueAfterDecimalPoint, 2);
						totroundOffAmtCN = StringUtils.getDouble("-" + totroundOffAmtCN);
					}

				} else {
					// For a positive value the adjustment is the target less the original, for
					// example 12.50 − 12.30 = +0.2.
					double v1 = StringUtils.round(StringUtils.getDouble(roundOffValueCN) + StringUtils.getDouble(valueBeforeDecimalPoint), 2);
					if (v1 > finalReferenceValue) {
						totroundOffAmtCN = StringUtils.round(v1 - finalReferenceValue, 2);
						totroundOffAmtCN = StringUtils.getDouble("+" + totroundOffAmtCN);
					} else {
						totroundOffAmtCN = StringUtils.round(finalReferenceValue - v1, 2);
						totroundOffAmtCN = StringUtils.getDouble("-" + totroundOffAmtCN);
					}
				}
			}else{
				roundOffValueCN = "0.00";
				roundOffAmtCN = 0;
				totroundOffAmtCN = 0;
		}
			 roundOffValueCN= ""+totroundOffAmtCN;
			 totMainroundOffAmtCN = totMainroundOffAmtCN +totroundOffAmtCN;
			 hmRoundOffDetails.put(KeyValue,""+roundOffValueCN);
			
		}
		
		// The stored adjustment is added back, so the returned value is the rounded amount, for
		// example 12.3 + 0.2 = 12.5.
		referenceVal = referenceVal + StringUtils.getDouble(roundOffValueCN) ;
		return StringUtils.getDouble(""+referenceVal);

	}
	
	/**
	 * Sorts in place by numeric balance, highest first when isSort is true and lowest first
	 * otherwise. For example [100, 300] becomes [300, 100] when isSort is true.
	 */
	public void sortByAmount(final Vector<PendingInvicesDO> vecPendingInvoices, final boolean isSort) {
		Collections.sort(vecPendingInvoices, new Comparator<PendingInvicesDO>() {
			@Override
			public int compare(PendingInvicesDO cust1, PendingInvicesDO cust2) {
				if (isSort) {
					if (StringUtils.getDouble(cust1.balance) < StringUtils.getDouble(cust2.balance)) {
						return 1;
					} else if (StringUtils.getDouble(cust1.balance) > StringUtils.getDouble(cust2.balance)) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if (StringUtils.getDouble(cust1.balance) < StringUtils.getDouble(cust2.balance)) {
						return -1;
					} else if (StringUtils.getDouble(cust1.balance) > StringUtils.getDouble(cust2.balance)) {
						return 1;
					} else {
						return 0;
					}
				}
			}
		});
	}
}
