/*
 * Drives a ViewPager with one payment entry page per ChequePaymentDetailDO in a shared vector,
 * showing cheque number, bank, branch, date and amount fields. When the adapter is enabled, each
 * page's listeners write edits straight into its vector element and call the host activity to
 * recalculate payments; a context that is not ReceivePaymentActivityMultiCurrency is always cast
 * to ReceivePaymentActivityNew. The date picker rejects future dates. It then compares the days
 * since leastInvoicedate with a day limit read from the activity's hmDiscountPercentagePOS map,
 * switches the CN-POS adjustment on or off, and reloads the amount from the activity's total.
 * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged (from setEnabled,
 * refresh or refreshImage) rebuilds all pages.
 */
package com.gardania.alseer.salesman.adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.ReceivePaymentActivityMultiCurrency;
import com.gardania.alseer.salesman.ReceivePaymentActivityNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataobject.ChequePaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Calendar;
import java.util.Vector;

public class POSPaymentAdapter extends PagerAdapter {

	private Context context;
	/**
	 * These view fields point at the page inflated most recently, and each instantiateItem call
	 * overwrites them, so listeners must capture their own page's views instead of reading these
	 * fields later.
	 */
	private EditText edtChequeNumber,edtAmount;
	private Vector<ChequePaymentDetailDO> vecChequePayment;
	/**
	 * These seed the date picker. They start at today's date from the constructor, and each pick
	 * overwrites them, so the next dialog on any page opens on the last chosen day.
	 */
	private int mYear, mMonth, mDay;
	private TextView edtBankName,edtDate,edtBranchName;
	private boolean isEnabled;
	/**
	 * Holds the bank most recently picked in showAllBank.
	 */
	private NameIDDo nameIDDo=new NameIDDo();
	private Vector<NameIDDo> vecBankDetails;
	/**
	 * Holds the last picked day as yyyy-MM-dd. In the online flow it is assigned only after
	 * validation passes, and that value is then measured against leastInvoicedate.
	 */
	private String dateFormat="";
	private String curencyCode="";
	private Calendar cal;
	
	private boolean isCheque;

	/**
	 * Start of the day count for the CN-POS decision; a null value always takes the branch that
	 * turns the adjustment off.
	 */
	private String leastInvoicedate="";
	/**
	 * Stores the caller's vector reference without copying it, so edits made on the pages show up
	 * in the caller's vector.
	 */
	public POSPaymentAdapter(Context context, Vector<ChequePaymentDetailDO> vecChequePayment,Vector<NameIDDo> vecBankDetails,boolean isCheque,String curencyCode,String leastInvoicedate) {
		this.context = context;
		this.vecChequePayment = vecChequePayment;
		this.isCheque=isCheque;
		this.vecBankDetails=vecBankDetails;
		this.curencyCode=curencyCode;
		this.leastInvoicedate=leastInvoicedate;
		cal = Calendar.getInstance();
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		mMonth = cal.get(Calendar.MONTH);
		mYear = cal.get(Calendar.YEAR);

	}

	/**
	 * Swaps in a new vector and rebuilds every page, because getItemPosition reports
	 * POSITION_NONE.
	 */
	public void refresh(Vector<ChequePaymentDetailDO> vecChequePayment) {
		this.vecChequePayment = vecChequePayment;
		notifyDataSetChanged();
	}
	/**
	 * Neither argument is read; the call only rebuilds the pages.
	 */
	public void refreshImage(int position,String imagePath)
	{
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty vector gives zero pages.
		if (vecChequePayment != null && vecChequePayment.size() > 0)
			return vecChequePayment.size();
		else
			return 0;
	}

	@Override
	public void startUpdate(View arg0) {
	}


	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated with no parent; the view is attached later through addView on the pager.
		View itemView = layoutInflater.inflate(R.layout.paymentonlinecell, null);
		
		edtChequeNumber = (EditText)itemView.findViewById(R.id.edtChequeNumber);
		edtBankName = (TextView)itemView.findViewById(R.id.edtBankName);
		edtBranchName=(TextView)itemView.findViewById(R.id.edtBranchName);
		edtDate = (TextView)itemView.findViewById(R.id.edtDate);
		edtAmount = (EditText)itemView.findViewById(R.id.edtAmount);
		TextView tvAmountCurrency=(TextView)itemView.findViewById(R.id.tvAmountCurrency);
		
		String currencyCode=curencyCode;
		  tvAmountCurrency.setText(currencyCode);

		edtChequeNumber.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		edtBankName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		edtBranchName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		edtDate.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		edtAmount.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// Only enabled pages are filled from the model and get listeners. The setText calls come
		// before the watchers are added, so filling the fields does not fire any callbacks.
		if(isEnabled){

			// The same object is captured by the branch and date listeners and set as the bank and
			// date view tags, so all of them mutate this vector element in place.
			final ChequePaymentDetailDO chequePaymentDetailDO=vecChequePayment.get(position);
			edtAmount.setText(""+chequePaymentDetailDO.Amount);
			edtBankName.setText(""+chequePaymentDetailDO.BankName);
			edtChequeNumber.setText(""+chequePaymentDetailDO.ChequeNumber);
			edtDate.setText(""+chequePaymentDetailDO.Date);

			// Replaces the raw date text set just above with the formatted form.
			edtDate.setText(CalendarUtils.getFormatedDatefromStringCheque(""+chequePaymentDetailDO.Date));
			edtBranchName.setText(chequePaymentDetailDO.BranchName);

			edtBranchName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					chequePaymentDetailDO.BranchName=s.toString();
				}
			});

			// Keeps this page's amount field, because the edtAmount field will point at another
			// page once the pager instantiates a neighbour; the activity reads the amount from
			// this exact view.
			final EditText edtPageAmount = edtAmount;
			edtAmount.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Writes the raw text, possibly empty, into the element at this page's
					// position. The activity then reads this page's amount and recalculates the
					// POS payments.
					vecChequePayment.get(position).Amount=s.toString();

					if(context instanceof ReceivePaymentActivityMultiCurrency) {
						((ReceivePaymentActivityMultiCurrency) context).getPOSAmount(edtPageAmount);
						((ReceivePaymentActivityMultiCurrency) context).updatePOSPayments();
					}else{
						((ReceivePaymentActivityNew) context).getPOSAmount(edtPageAmount);
						((ReceivePaymentActivityNew) context).updatePOSPayments();
					}
				}
			});
			// showAllBank reads this tag both as the preselection and as the model to update.
			edtBankName.setTag(chequePaymentDetailDO);

			edtBankName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v){
					
					showAllBank(v,vecBankDetails);
					
				}
			});
			
			edtChequeNumber.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Cheque number edits update the model and the POS payments, but unlike amount
					// edits they do not call getPOSAmount.
					vecChequePayment.get(position).ChequeNumber=s.toString();
					if(context instanceof ReceivePaymentActivityMultiCurrency){
						((ReceivePaymentActivityMultiCurrency)context).updatePOSPayments();
					}else{
						((ReceivePaymentActivityNew)context).updatePOSPayments();

					}

				}
			});
			// onDateSet finds the model to update through this tag.
			edtDate.setTag(chequePaymentDetailDO);
			edtDate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						showDatePickerDialogOnlinePayment((TextView) v,chequePaymentDetailDO,edtPageAmount);
				}
			});
		}else {
			
			// Disabled pages keep empty fields and attach no listeners, so nothing on them writes
			// back to the vector.
			edtChequeNumber.setEnabled(isEnabled);
			edtAmount.setEnabled(isEnabled);
			edtDate.setEnabled(isEnabled);
			edtBankName.setEnabled(isEnabled);
		}
		((ViewPager) container).addView(itemView);

		return itemView;
	}
	/**
	 * Switching modes rebuilds every page so the pages are bound again, or left unbound, under the
	 * new flag.
	 */
	public void setEnabled(boolean isEnabled)
	{
		this.isEnabled=isEnabled;
		notifyDataSetChanged();
	}
	/**
	 * Builds a zero-padded yyyy-MM-dd value from the picker's zero-based month: month index 2 and
	 * day 5 become "-03-05". It stores the value with a T00:00:00 suffix without any validation.
	 */
	@SuppressWarnings("deprecation")
	private void showDatePickerDialog(final TextView edtDate, final ChequePaymentDetailDO cpddo) {
		Dialog dialog=null ;

		DatePickerDialog.OnDateSetListener mDateSetListener;
		mDateSetListener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
				String yy = "";
				String mm = "";

				yy = String.valueOf(arg1);
				mm = String.valueOf(arg2 + 1);
				if (arg2 + 1 <= 9)
					mm = "0" + String.valueOf(arg2 + 1);

				if (arg3 < 10)
					dateFormat = yy + "-" + mm + "-0" + arg3;
				else
					dateFormat = yy + "-" + mm + "-" + arg3;

				mDay = arg3;
				mMonth = arg2;
				mYear = arg1;

					((ChequePaymentDetailDO) edtDate.getTag()).Date=""+dateFormat+"T00:00:00";
					// The display text is the short month name, the day with its ordinal notation,
					// and the year.
					edtDate.setText(CalendarUtils.getMonthAsShortString(arg2) + " " +arg3 + ""+ CalendarUtils.getDateNotation(arg3) + " " + arg1);

			}
		};
		dialog=new DatePickerDialog(context, mDateSetListener, mYear,mMonth, mDay);
	
		dialog.show();
	}
	


	
	/**
	 * Online variant: the picked day is validated first and then decides whether the CN-POS
	 * adjustment applies before the model and display are updated.
	 */
	@SuppressWarnings("deprecation")
	private void showDatePickerDialogOnlinePayment(final TextView edtDate, final ChequePaymentDetailDO cpddo, final EditText edtAmount) {
		Dialog dialog=null ;

		DatePickerDialog.OnDateSetListener mDateSetListener;
		mDateSetListener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
				String yy = "";
				String mm = "";
				String selectedDate;

				yy = String.valueOf(arg1);
				mm = String.valueOf(arg2 + 1);
				if (arg2 + 1 <= 9)
					mm = "0" + String.valueOf(arg2 + 1);

				if (arg3 < 10)
					selectedDate = yy + "-" + mm + "-0" + arg3;
				else
					selectedDate = yy + "-" + mm + "-" + arg3;

				// The picker state is updated even when validation fails, so the next dialog opens
				// on the rejected day.
				mDay = arg3;
				mMonth = arg2;
				mYear = arg1;
				// A rejected day leaves the model and the text unchanged;
				// validateSelectedDateForOnline has already shown the alert.
				boolean isDateValid = validateSelectedDateForOnline(selectedDate);
				if (isDateValid) {
					dateFormat = selectedDate;
					if(context instanceof ReceivePaymentActivityMultiCurrency){
						// The discount logic runs only when the activity's POS discount map has
						// entries; otherwise the branch further down just stores the date.
						if(((ReceivePaymentActivityMultiCurrency)context).hmDiscountPercentagePOS!=null&&((ReceivePaymentActivityMultiCurrency)context).hmDiscountPercentagePOS.size()>0){
							String discountPercentage=((ReceivePaymentActivityMultiCurrency)context).hmDiscountPercentagePOS.get("POS");//get Percentage and days
							// As its inline comment says, the entry holds a percentage and a day
							// count joined by "T", so "5T30" gives a limit of "30". A missing
							// entry or one without "T" leaves the date neither stored nor shown.
							if(discountPercentage!=null&&discountPercentage.contains("T")){
								String discountDays=discountPercentage.split("T")[1];
								// If the picked day is at most the limit after leastInvoicedate,
								// the CN-POS adjustment is turned on. For example, 10 days against
								// a limit of 30 turns it on, while 45 days or a null
								// leastInvoicedate turns it off.
								if(leastInvoicedate!=null&&CalendarUtils.getDateDiffInInt(leastInvoicedate,dateFormat)<=StringUtils.getInt(discountDays)){
									((ChequePaymentDetailDO) edtDate.getTag()).Date=""+dateFormat+"T00:00:00";
									edtDate.setText(CalendarUtils.getMonthAsShortString(arg2) + " " +arg3 + ""+ CalendarUtils.getDateNotation(arg3) + " " + arg1);

									((ReceivePaymentActivityMultiCurrency)context).updateArrInvoices("CN-POS",true);
									((ReceivePaymentActivityMultiCurrency)context).initializeInvoiceDetails();
									// This setText fires the page's amount watcher, so the model
									// Amount and the POS totals follow the new invoice total.
									edtAmount.setText(""+((ReceivePaymentActivityMultiCurrency)context).totalInvoiceAmount);
								}
								else{
									((ChequePaymentDetailDO) edtDate.getTag()).Date=""+dateFormat+"T00:00:00";
									edtDate.setText(CalendarUtils.getMonthAsShortString(arg2) + " " +arg3 + ""+ CalendarUtils.getDateNotation(arg3) + " " + arg1);

									((ReceivePaymentActivityMultiCurrency)context).updateArrInvoices("CN-POS",false);
									((ReceivePaymentActivityMultiCurrency)context).initializeInvoiceDetails();
									edtAmount.setText(""+((ReceivePaymentActivityMultiCurrency)context).totalInvoiceAmount);

								}
							}
						}
						else{
							((ChequePaymentDetailDO) edtDate.getTag()).Date=""+dateFormat+"T00:00:00";
							edtDate.setText(CalendarUtils.getMonthAsShortString(arg2) + " " +arg3 + ""+ CalendarUtils.getDateNotation(arg3) + " " + arg1);

						}

					}
					else{

						// Same decision as the multi-currency branch, applied to
						// ReceivePaymentActivityNew.
						if(((ReceivePaymentActivityNew)context).hmDiscountPercentagePOS!=null&&((ReceivePaymentActivityNew)context).hmDiscountPercentagePOS.size()>0){
							String discountPercentage=((ReceivePaymentActivityNew)context).hmDiscountPercentagePOS.get("POS");//get Percentage and days
							if(discountPercentage!=null&&discountPercentage.contains("T")){
								String discountDays=discountPercentage.split("T")[1];
								if(leastInvoicedate!=null&&CalendarUtils.getDateDiffInInt(leastInvoicedate,dateFormat)<=StringUtils.getInt(discountDays)){
									((ChequePaymentDetailDO) edtDate.getTag()).Date=""+dateFormat+"T00:00:00";
									edtDate.setText(CalendarUtils.getMonthAsShortString(arg2) + " " +arg3 + ""+ CalendarUtils.getDateNotation(arg3) + " " + arg1);
									((ReceivePaymentActivityNew)context).updateArrInvoices("CN-POS",true);
									((ReceivePaymentActivityNew)context).initializeInvoiceDetails();
									edtAmount.setText(""+((ReceivePaymentActivityNew)context).totalInvoiceAmount);
								}
								else{
									((ChequePaymentDetailDO) edtDate.getTag()).Date=""+dateFormat+"T00:00:00";
									edtDate.setText(CalendarUtils.getMonthAsShortString(arg2) + " " +arg3 + ""+ CalendarUtils.getDateNotation(arg3) + " " + arg1);
									((ReceivePaymentActivityNew)context).updateArrInvoices("CN-POS",false);
									((ReceivePaymentActivityNew)context).initializeInvoiceDetails();

									edtAmount.setText(""+((ReceivePaymentActivityNew)context).totalInvoiceAmount);
								}
							}
						}

						else{
							((ChequePaymentDetailDO) edtDate.getTag()).Date=""+dateFormat+"T00:00:00";
							edtDate.setText(CalendarUtils.getMonthAsShortString(arg2) + " " +arg3 + ""+ CalendarUtils.getDateNotation(arg3) + " " + arg1);
						}
					}
				}

			}
		};
		dialog=new DatePickerDialog(context, mDateSetListener, mYear,mMonth, mDay);
	
		dialog.show();
	}
	/**
	 * Validate selected Date 
	 */
	private boolean validateSelectedDate(String date) {
		boolean isValidOrderPostDate = true;
		
		String appCurrentDate = CalendarUtils.getOrderPostDate();
		
		int daysDifferent = CalendarUtils.getDiffBtwDatesInDays(appCurrentDate, date);
		if (daysDifferent < 0) {
			((BaseActivity) context).showCustomDialog(context,""+((BaseActivity) context).getString(R.string.alert),
					context.getString(R.string.invalid_cheque_date_you_cannot_select_past_date_as_cheque_date),context.getString(R.string.OK),
					null,"");
			
			isValidOrderPostDate = false;
			return isValidOrderPostDate;
			
		} else {
			String invoiceNumbers = "";
			if(context instanceof ReceivePaymentActivityMultiCurrency) {
				for (PendingInvicesDO pido : ((ReceivePaymentActivityMultiCurrency) context).arrInvoiceNumbers) {

					if ((pido.dueDayDiff + daysDifferent) >= StringUtils.getInt(((ReceivePaymentActivityMultiCurrency) context).mallsDetails.paymentTermCode)) {
						isValidOrderPostDate = true;

						String invNum = getPendingInvoiceNumber(pido);
						// The first match starts the list; later matches are joined with a comma
						// and a line break.
						if (invoiceNumbers.equalsIgnoreCase("")) {
							invoiceNumbers = invNum;
						} else {
							invoiceNumbers = invoiceNumbers + "," + "\n" + invNum;
						}
					}
				}
			}
			else{
				for (PendingInvicesDO pido : ((ReceivePaymentActivityNew) context).arrInvoiceNumbers) {

					if ((pido.dueDayDiff + daysDifferent) >= StringUtils.getInt(((ReceivePaymentActivityNew) context).mallsDetails.paymentTermCode)) {
						isValidOrderPostDate = true;

						String invNum = getPendingInvoiceNumber(pido);
						if (invoiceNumbers.equalsIgnoreCase("")) {
							invoiceNumbers = invNum;
						} else {
							invoiceNumbers = invoiceNumbers + "," + "\n" + invNum;
						}
					}

				}
			}


		}
		return isValidOrderPostDate;
	}

	/**
	 * Validate selected Date; a future date is rejected.
	 */
	private boolean validateSelectedDateForOnline(String dateFormat) {
		boolean isValidOrderPostDate = true;
		String appCurrentDate = CalendarUtils.getOrderPostDate();
		int daysDifferent = CalendarUtils.getDiffBtwDatesInDays(appCurrentDate, dateFormat);
		if (daysDifferent > 0) {
			((BaseActivity) context).showCustomDialog(context, "" + ((BaseActivity) context).getString(R.string.alert),
					"Selected Date can't be future date.", context.getString(R.string.OK),
					null, "");

			isValidOrderPostDate = false;
			return isValidOrderPostDate;
		}
		return isValidOrderPostDate;
	}
	/**
	 * Returns the consolidated transaction code if present, otherwise the invoice number.
	 */
	private String getPendingInvoiceNumber(PendingInvicesDO pido) {
		// TextUtils.isEmpty treats null and "" alike, so both fall back to invoiceNo.
		if (!TextUtils.isEmpty(pido.consolidatedTrxCode)) {
			return pido.consolidatedTrxCode;
		} else {
			return pido.invoiceNo;

		}

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is keyed by the very view that instantiateItem returned.
		return arg0 == ((View) arg1);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page stale, which forces a full rebuild on each notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is kept, so a restored pager starts from the current vector.
		return null;
	}

	/**
	 * Returns null rather than an empty vector when there are no entries, so callers must check
	 * for null.
	 */
	public Vector<ChequePaymentDetailDO> getCheckPaymentDetails(){
		
		if (vecChequePayment != null && vecChequePayment.size() > 0)
			return vecChequePayment;
		else
			return null;
	}

	/**
	 * Shows a single-choice bank list with the tagged model as the preselected item. Picking a
	 * bank writes its name, id and code (strType) into that model, sets the label, closes the
	 * dialog and calls the activity's updatePayments rather than updatePOSPayments.
	 */
	private void showAllBank(final View view,final Vector<NameIDDo> vector) {
		final CustomBuilder builder = new CustomBuilder(context,
				"Select Bank", false);
		builder.setSingleChoiceItems(vector, view.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder, Object selectedObj) {

						nameIDDo = (NameIDDo) selectedObj;
						((TextView) view).setText(nameIDDo.strName);
						((ChequePaymentDetailDO)view.getTag()).BankName=nameIDDo.strName;
						((ChequePaymentDetailDO)view.getTag()).BankID=nameIDDo.strId;
						((ChequePaymentDetailDO)view.getTag()).BankCode=nameIDDo.strType;

						builder.dismiss();
						if(context instanceof ReceivePaymentActivityMultiCurrency){
							((ReceivePaymentActivityMultiCurrency)context).updatePayments();
						}else{
							((ReceivePaymentActivityNew)context).updatePayments();
						}
						
					}
				});
		builder.show();
	}



}
