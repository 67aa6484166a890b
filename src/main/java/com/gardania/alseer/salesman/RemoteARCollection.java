/*
 * Loads a site's remote pending invoices on a background thread and shows them in three tabs:
 * user, division and all division. It records which invoices the user picks, checks the selection
 * and hands it to a payment screen. initialize builds the views, then loadPendingInvoicesList
 * fills hmInvoices, totalInvoiceCount and MAX_INVOICES before it creates the pager adapter.
 * Selections arrive through updateItem into hmSelectedInvoices. Continue calls navigateToPayment,
 * which recomputes the selection totals and then reaches processPayment either directly or through
 * a dialog that calls back into onButtonYesClick with the tag "skip".
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.ListRemoteARCollectionFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class RemoteARCollection extends BaseActivity 
{

	private String empNO = "";
	private Preference preference;
	private TextView tvHeader;
	private LinearLayout llPendingInvoices;
	private ViewPager pager;
	private RemoteARCollection.RemoteCollectionAdapter adapter;
	private PagerSlidingTabStrip tabs;
	private Button btnSubmit;
	private Button btnFinish;
	private TextView tvAgenciesName;
	/**
	 * Order matters: index 0, 1 and 2 map to the user, division and all-division invoice types
	 * when the tab counts are set, and the length sets the number of pages.
	 */
	private String[] tabs_pending_invoices = {"USER", "DIVISION", "ALL DIVISION"};
	
	/**
	 * Default limit used until the settings lookup in loadPendingInvoicesList replaces it.
	 */
	private int MAX_INVOICES=10;
	/**
	 * Set by getCheckedItemsCount when any selected invoice's balance differs from its
	 * lastbalance; it decides whether a partial-payment reason is asked for.
	 */
	private boolean isPartial=false;
	/**
	 * Keyed by getPendingInvoiceNumber, so storing the same invoice again replaces the earlier
	 * entry instead of adding a second one.
	 */
	public HashMap<String, PendingInvicesDO> hmSelectedInvoices = new HashMap<String, PendingInvicesDO>();
	
	private HashMap <Integer, Vector<PendingInvicesDO>> hmInvoices;
	/**
	 * Holds the data-access result: index 0 is the invoice map by type and index 1 is the total
	 * invoice count.
	 */
	private Object[] object = new Object[2];
	private ArrayList<PendingInvicesDO> arrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
	private double selectedAmount = 0d;
	private int totalInvoiceCount = 0;
	/**
	 * Filled by the reason dialog; it is sent on only when the payment is partial and the text is
	 * non-empty.
	 */
	private String reason="";
	
	public interface RemoteCollectionsListner{
		void onSelectedRemoteCollection();
	}
	
	@Override
	public void initialize() {
		
		// The views must exist before intializeControls runs, because it looks every control up
		// inside this inflated layout.
		llPendingInvoices = (LinearLayout) inflater.inflate(R.layout.activity_return_order_status, null);
		llBody.addView(llPendingInvoices, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llBody.setBackgroundResource(R.drawable.bg_four);
		intializeControls();
		// These texts replace the header and button labels that intializeControls set just before.
		tvHeader.setText("Pending Invoices");
		btnSubmit.setText("Continue");
		btnSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
		btnFinish.setText("Finish");
		btnFinish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
		btnFinish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
		
		btnSubmit.setVisibility(View.VISIBLE);
		btnFinish.setVisibility(View.VISIBLE);
		
		// If Continue is pressed before loading finishes, hmInvoices is still null and
		// navigateToPayment shows the no-pending-invoices warning.
		loadPendingInvoicesList();
		
		btnSubmit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				navigateToPayment();
			}
		});
		
		btnFinish.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
	
	public void intializeControls()
	{
		tvAgenciesName=(TextView) llPendingInvoices.findViewById(R.id.tvAgenciesName);
		btnSubmit = (Button) llPendingInvoices.findViewById(R.id.btnAddRequest);
		btnFinish = (Button) llPendingInvoices.findViewById(R.id.btnRefresh);
		preference = new Preference(this);
		tvHeader = (TextView) llPendingInvoices.findViewById(R.id.tvHeader);
		tabs = (PagerSlidingTabStrip) llPendingInvoices.findViewById(R.id.tabs);
		pager = (ViewPager) llPendingInvoices.findViewById(R.id.pager);
		
		//Modify View Common For Return Order Status / Pending Invoices
		btnSubmit.setText(getString(R.string.Submit));
		btnSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		tvHeader.setText(getString(R.string.AR_Collection1));
		
		// Converts 4dp to pixels for the current screen, e.g. 8px at a density of 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		
		tvAgenciesName.setText("["+mallsDetails.site.trim() + "] "+mallsDetails.siteName.trim());
		
		empNO =preference.getStringFromPreference(Preference.EMP_NO, "");
		
		setTypeFaceRobotoBold(llPendingInvoices);
	}
	
	public void loadPendingInvoicesList()
	{
		showLoader(getResources().getString(R.string.loading));
		
		Thread thread=new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// The query runs off the main thread; the fields it writes are read on the UI
				// thread only after runOnUiThread below.
				object = new ARCollectionDA().getRemotePendingInvoices(empNO,mallsDetails.site,org_code);
				hmInvoices=(HashMap<Integer, Vector<PendingInvicesDO>>) object[0];
				// Unboxes index 1, so a null count here would throw.
				totalInvoiceCount=(Integer)object[1];
				
				final SettingsDO settingsDo= new MasterDA().getSettings(SettingsDO.getMaxInvoiceSettingsValue());
				
				runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						// Without a settings row, MAX_INVOICES keeps its default of 10.
						if(settingsDo != null)
							MAX_INVOICES =StringUtils.getInt(settingsDo.SettingValue);
						
						// The adapter is created only now because its pages read hmInvoices.
						adapter = new RemoteCollectionAdapter(getSupportFragmentManager(),tabs_pending_invoices);
						pager.setAdapter(adapter);
						tabs.setViewPager(pager);
						hideLoader();
						
						// Tab i shows the size of the vector stored under its type key, or 0 when
						// the map or the entry is missing.
						for(int i = 0; i < tabs_pending_invoices.length; i++)
						{
							int invoiceTypeKey;
							if(i==0)
								invoiceTypeKey=PendingInvicesDO.get_Invoice_Type_User();
							else if(i==1)
								invoiceTypeKey=PendingInvicesDO.get_Invoice_Type_Division();
							else
								invoiceTypeKey=PendingInvicesDO.get_Invoice_Type_All_Division();
							
							if(hmInvoices != null && hmInvoices.get(invoiceTypeKey) !=null)
								tabs.setTabText(i, hmInvoices.get(invoiceTypeKey).size());
							else
								tabs.setTabText(i, 0);
						}
						pager.setCurrentItem(0);
					}
				});
			}
		});
		thread.start();
	}
	

	@Override
	public void performPasscodeAction(NameIDDo nameIdDo, String strTaskName, boolean passcode) 
	{
		// A completed passcode action always continues as if the skip dialog had been confirmed,
		// which leads to processPayment.
		onButtonYesClick("skip");
	}
	
	@Override
	public void onButtonYesClick(String from)
	{
		super.onButtonYesClick(from);
		// "Alert" comes from the back-press dialog and ends the screen with result code 100.
		// "skip" comes from the skip dialog, the reason dialog and the passcode action.
		if (from.equalsIgnoreCase("Alert")) 
		{
			setResult(100);
			finish();
		} 
		else if (from.equalsIgnoreCase("skip")) 
		{
			processPayment();
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back asks for confirmation instead of closing at once; Yes returns here through
		// onButtonYesClick with the tag "Alert".
		showCustomDialog(RemoteARCollection.this, getString(R.string.alert),
				getString(R.string.do_you_want_to_exit),
				getString(R.string.Yes), getString(R.string.No), "Alert",
				false);
	}
	
	public class RemoteCollectionAdapter extends FragmentStatePagerAdapter
	{
		private String[] tabsName;
		
		public RemoteCollectionAdapter(FragmentManager fm, String[] tabsName) 
		{
			super(fm);
			this.tabsName = tabsName;
		}
		
		public void refresh() 
		{
			notifyDataSetChanged();
		}
		
		@Override
		public CharSequence getPageTitle(int position) 
		{
			
			if (tabsName != null && tabsName.length > 0) 
			{
				return tabsName[position];
			}
			return "N/A";
		}
		
		@Override
		public int getCount() 
		{
			if (tabsName != null && tabsName.length > 0)
				return tabsName.length;
			return 0;
		}
		
		@Override
		public Fragment getItem(int position) 
		{
			// Builds a new fragment each time, passing the vector stored in hmInvoices under the
			// pager position (0, 1 or 2); this is null when that key has no entry.
			return new ListRemoteARCollectionFragment(RemoteARCollection.this, hmInvoices.get(position),mallsDetails);
		}
		
		@Override
		public int getItemPosition(Object object) 
		{
			// Returning POSITION_NONE makes refresh() rebuild every page instead of keeping cached
			// fragments.
			return POSITION_NONE;
		}
	}
	
	/**
	 * Resets and then recomputes selectedAmount, arrInvoiceNumbers and isPartial. Example:
	 * balances 100.50 and 0 with lastbalance 200 and 50 give count 1, selectedAmount 100.50 and
	 * printBalanceAmount 99.50, and isPartial is true. Zero-balance picks are left out of the
	 * count but still affect isPartial.
	 */
	private int getCheckedItemsCount()
	{
		int count=0;
		selectedAmount = 0d;
		arrInvoiceNumbers= new ArrayList<>();
		isPartial = false;
		if(hmSelectedInvoices != null && hmSelectedInvoices.size() > 0)
		{
			for(String key : hmSelectedInvoices.keySet())
			{
				PendingInvicesDO pido = hmSelectedInvoices.get(key);
				
				if(StringUtils.getFloat(pido.balance)!=0)
				{
					count += 1;
					// Each balance goes through decimalFormat and is parsed back before it is
					// summed, so the total matches the formatted paying amounts.
					selectedAmount += StringUtils.getDouble(decimalFormat.format(StringUtils.getDouble(pido.balance)));
					pido.payingAmount = decimalFormat.format(StringUtils.getDouble(pido.balance));
					pido.printBalanceAmount =	decimalFormat.format(StringUtils.getFloat(pido.lastbalance)-StringUtils.getFloat(pido.balance));
					arrInvoiceNumbers.add(pido);
				}
				
				if(StringUtils.getFloat(pido.balance)!=StringUtils.getFloat(pido.lastbalance))
					isPartial = true;
			}
		}
		return count;
	}
	
	/**
	 * Checks run in this order: a negative total, more than MAX_INVOICES selected, every invoice
	 * selected, a partial payment, then a prompt asking whether to skip the unselected invoices.
	 */
	public void navigateToPayment()
	{
		int invoiceCount=getCheckedItemsCount();
		if(hmInvoices != null && hmInvoices.size() > 0)
		{
			if(invoiceCount > 0)
			{
				if(selectedAmount < 0)
				{
					showCustomDialog(RemoteARCollection.this,
							getString(R.string.warning),
							getString(R.string.return_invoice),
							getString(R.string.OK), null, "");
				}
				else if(invoiceCount > MAX_INVOICES)
				{
					showCustomDialog(RemoteARCollection.this,
							getString(R.string.warning),
							getString(R.string.You_cannot_select_more_than)+ MAX_INVOICES + " invoices.",
							getString(R.string.OK), null, "");
					
					
				}
				else if(arrInvoiceNumbers != null && arrInvoiceNumbers.size() >= totalInvoiceCount) 
				{
					if (!isPartial)
					{
						processPayment();
					}
					else
					{
						showOptionDialog();
					}
				}
				else if (isPartial)
				{
					showOptionDialog();
				}
				else if(arrInvoiceNumbers.size() == totalInvoiceCount)
				{
					onButtonYesClick("skip");
				}
				else
				{
					// Yes on this prompt returns through onButtonYesClick with the tag "skip".
					showCustomDialog(RemoteARCollection.this,getString(R.string.warning),
							getString(R.string.want_to_skip_unselected_invoices),
							getString(R.string.Yes), getString(R.string.No),"skip");
				}
			}
			else
			{
				// A count of 0 with a non-empty selection means every selected balance was zero.
				if(selectedAmount == 0.0 && hmSelectedInvoices != null && hmSelectedInvoices.size() > 0)
				{
					showCustomDialog(RemoteARCollection.this,
							getString(R.string.warning),
							getString(R.string.invoice_amount_can_not_Zero),
							getString(R.string.OK), null, ""); 
				}
				else
				{
					showCustomDialog(RemoteARCollection.this,
							getString(R.string.warning),
							getString(R.string.please_select_atleast_one_invoice_to_make_payment),
							getString(R.string.OK), null, "");  
				}
			}
		}
		else
		{
			showCustomDialog(RemoteARCollection.this,
					getString(R.string.warning),
					getString(R.string.no_Pending_Invoice_are_available),
					getString(R.string.OK), null, "");
		}
	}
	
	private void showOptionDialog()
	{
		// Cleared so that a reason picked earlier is not sent with this payment.
		reason="";
		Vector<String> vecReason = new CommonDA().getReasonBasedOnType(AppConstants.PARTIAL_PAYMENT);
		// Without configured partial-payment reasons, the list offers a single fallback option.
		if(vecReason.size() <= 0)
			vecReason.add("Other reason");
		CustomBuilder CB = new CustomBuilder(this, "Select Reason", "search reason", true);
		CB.setSingleChoiceItems(vecReason, "", new CustomBuilder.OnClickListener() 
		{
			@Override
			public void onClick(CustomBuilder customBuilder, Object obj) {
				String reason_ = (String) obj;
				reason = reason_;
				customBuilder.dismiss();
				// Choosing a reason continues through the "skip" path to processPayment.
				onButtonYesClick("skip");
			}
		});
		CB.show();
	}
	
	private void processPayment()
	{
		Intent intent =	new Intent(RemoteARCollection.this, ReceivePaymentActivityNew.class);
		intent.putExtra("selectedAmount", selectedAmount);
		intent.putExtra("InvoiceNumbers", arrInvoiceNumbers);
		intent.putExtra("mallsDetails", mallsDetails);
		intent.putExtra("isFromOrderPreview", false);
		intent.putExtra("isExceed", false);
		// The chosen reason is used only for partial payments; otherwise the fixed text is sent.
		intent.putExtra("reason",(isPartial && !TextUtils.isEmpty(reason)) ? reason : "remote colelction");
		intent.putExtra("strPaymentType", "Pending Invoice");
		intent.putExtra("isFromPayment", false);
		showPaymentModePopup(intent);
	}
	
	/**
	 * Both buttons add a paymode extra to the same intent, start it with request code 1000, then
	 * close the popup.
	 */
	private void showPaymentModePopup(final Intent intent)
	{
		View view = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(RemoteARCollection.this, view);
		customDialog.setCancelable(true);
		Button cashPayment = (Button) view.findViewById(R.id.btn_CashPayment);
		Button chequePayment = (Button) view.findViewById(R.id.btn_ChequePayment);

		cashPayment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				intent.putExtra("paymode", "CASH");
				startActivityForResult(intent, 1000);
				customDialog.dismiss();
			}
		});

		chequePayment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				intent.putExtra("paymode", "CHEQUE");
				startActivityForResult(intent, 1000);
				customDialog.dismiss();
			}
		});

		// Guards against showing the popup twice if it is already on screen.
		if (!customDialog.isShowing())
		{
			customDialog.showCustomDialog();
		}
	}
	
	/**
	 * Copies the stored balance into pido when the invoice has already been selected, so a rebuilt
	 * list shows the amount the user entered; otherwise pido is left unchanged.
	 */
	public void getModifiedData(PendingInvicesDO pido)
	{
		if(hmSelectedInvoices !=null && hmSelectedInvoices.size() > 0 && hmSelectedInvoices.containsKey(getPendingInvoiceNumber(pido)))
		{
			pido.balance= hmSelectedInvoices.get(getPendingInvoiceNumber(pido)).balance;
		}
	}
	
	/**
	 * This method will return the PendingInvoice number as per user Type.
	 */
	private String getPendingInvoiceNumber(PendingInvicesDO pido)
	{
		// For userType 200 a non-empty orderId is the key; in every other case the key is
		// invoiceNo, since both remaining branches return it.
		if(!TextUtils.isEmpty(pido.orderId) && userType == 200)
		{
			return pido.orderId;
		}
		else if(!TextUtils.isEmpty(pido.invoiceNo) && !pido.invoiceNo.equalsIgnoreCase("null") && pido.invoiceNo.startsWith(org_code))
		{
			return pido.invoiceNo;
		}
		else
		{
			return pido.invoiceNo;
		}
	}
	
	public void updateItem(PendingInvicesDO pido)
	{
		// Adding or updating an entry here is what navigateToPayment later counts as selected.
		hmSelectedInvoices.put(getPendingInvoiceNumber(pido), pido);
	}
}
