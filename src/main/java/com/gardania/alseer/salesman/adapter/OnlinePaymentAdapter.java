/*
 * Builds one ViewPager page for each ChequePaymentDetailDO in a vector. Each page has bank,
 * branch, reference number, date and amount fields for an online payment. Edits are written
 * straight back into that page's data object, and the host receive-payment activity (the
 * multi-currency one or ReceivePaymentActivityNew) is told to recompute its totals through
 * updatePayments. Inputs are wired only when setEnabled(true) was set before the pages are built.
 * setEnabled and refresh both call notifyDataSetChanged, and getItemPosition returns
 * POSITION_NONE, so every page is rebuilt in the new state. Picking a date goes through a dialog
 * that rejects future dates and can re-apply an online discount to the host's invoices.
 */
package com.gardania.alseer.salesman.adapter;

import android.app.DatePickerDialog;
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

public class OnlinePaymentAdapter extends PagerAdapter {

	/**
	 * Host screen. The code casts it to BaseActivity and to one of the two receive-payment
	 * activities, so it must be an instance of one of those.
	 */
	private Context context;
	/**
	 * Backing list. Page position indexes into it, and the page listeners write the user's edits
	 * into its elements.
	 */
	private Vector<ChequePaymentDetailDO> vecChequePayment;
	private boolean isCheque, isEnabled;
	/**
	 * These fields are reassigned each time a page is built, so they end up holding the views of
	 * the latest page. The listeners use the clicked view, its tag, or the final copy
	 * edtPageAmount instead.
	 */
	private EditText edtChequeNumber, edtAmount;
	private TextView edtBankName, edtDate, edtBranchName;
	private Calendar cal;
	/**
	 * Start date for the picker dialog: today's date at construction, then the last date picked on
	 * any page. mMonth is zero-based, as Calendar returns it.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * Last bank chosen in the bank dialog.
	 */
	private NameIDDo nameIDDo = new NameIDDo();
	private Vector<NameIDDo> vecBankDetails;
	/**
	 * dateFormat holds the last accepted pick as year-MM-dd. leastInvoicedate is the start point
	 * of the day count used in the online discount check.
	 */
	private String dateFormat = "", curencyCode = "", leastInvoicedate = "";

	/**
	 * Keeps the inputs and seeds the picker with today's date read from Calendar.
	 */
	public OnlinePaymentAdapter(Context context, Vector<ChequePaymentDetailDO> vecChequePayment, Vector<NameIDDo> vecBankDetails, boolean isCheque, String currencyCode, String leastInvoicedate) {
		this.context = context;
		this.vecChequePayment = vecChequePayment;
		this.isCheque = isCheque;
		this.vecBankDetails = vecBankDetails;
		curencyCode = currencyCode;
		this.leastInvoicedate = leastInvoicedate;
		cal = Calendar.getInstance();
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		mMonth = cal.get(Calendar.MONTH);
		mYear = cal.get(Calendar.YEAR);
	}

	/**
	 * Replaces the backing list and forces every page to be rebuilt from it.
	 */
	public void refresh(Vector<ChequePaymentDetailDO> vecChequePayment) {
		this.vecChequePayment = vecChequePayment;
		notifyDataSetChanged();
	}
	public void refreshImage(int pos,String strImage) {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Gives 0 for both a null list and an empty one.
		return vecChequePayment != null && vecChequePayment.size() > 0 ? vecChequePayment.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
	 	// Inflated without a parent; the view is attached to the pager further down, before it is
	 	// returned.
	 	View view = LayoutInflater.from(context).inflate( R.layout.paymentonlinecell, null);
			edtChequeNumber = view.findViewById(R.id.edtChequeNumber);
			edtBankName = view.findViewById(R.id.edtBankName);
			edtBranchName = view.findViewById(R.id.edtBranchName);
			edtDate = view.findViewById(R.id.edtDate);

		edtAmount = view.findViewById(R.id.edtAmount);
		// Final copy so that this page's listeners keep this page's amount field after the
		// edtAmount field is reassigned by the next page.
		final EditText edtPageAmount = edtAmount;

		// With the host's dual-currency popup enabled, the amount cannot be typed. The field is
		// made non-focusable, and a tap records the tapped field as the host's
		// selectedAmountEditText so the host can write its result back. The tap then opens the
		// currency popup, seeded with the current text parsed and rounded to
		// AppConstants.NUMBER_OF_DECIMALS_TO_ROUND decimals.
		if(context instanceof ReceivePaymentActivityMultiCurrency) {
			if (((ReceivePaymentActivityMultiCurrency) context).getDualCurrencyPopupEnable()) {
				edtAmount.setFocusable(false);
				edtAmount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (context instanceof ReceivePaymentActivityMultiCurrency) {
							((ReceivePaymentActivityMultiCurrency) context).selectedAmountEditText = (EditText) v;
							((ReceivePaymentActivityMultiCurrency) context).showMultiCurrencyPopup(((ReceivePaymentActivityMultiCurrency) context).vecCurrencies, StringUtils.roundDoubleNew(StringUtils.getDouble(((EditText) v).getText().toString()), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						} else {
							((ReceivePaymentActivityNew) context).selectedAmountEditText = (EditText) v;
							((ReceivePaymentActivityNew) context).showMultiCurrencyPopup(((ReceivePaymentActivityNew) context).vecCurrencies, StringUtils.roundDoubleNew(StringUtils.getDouble(((EditText) v).getText().toString()), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						}
					}
				});
			}
		} else {
			// Any context that is not the multi-currency activity is cast to
			// ReceivePaymentActivityNew here.
			if (((ReceivePaymentActivityNew) context).isDualCurrenyPopupEnabled) {
				edtAmount.setFocusable(false);
				edtAmount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (context instanceof ReceivePaymentActivityMultiCurrency) {
							((ReceivePaymentActivityMultiCurrency) context).selectedAmountEditText = (EditText) v;
							((ReceivePaymentActivityMultiCurrency) context).showMultiCurrencyPopup(((ReceivePaymentActivityMultiCurrency) context).vecCurrencies, StringUtils.roundDoubleNew(StringUtils.getDouble(((EditText) v).getText().toString()), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						} else {
							((ReceivePaymentActivityNew) context).selectedAmountEditText = (EditText) v;
							((ReceivePaymentActivityNew) context).showMultiCurrencyPopup(((ReceivePaymentActivityNew) context).vecCurrencies, StringUtils.roundDoubleNew(StringUtils.getDouble(((EditText) v).getText().toString()), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						}
					}
				});
			}
		}
		((TextView) view.findViewById(R.id.tvAmountCurrency)).setText(curencyCode);
			edtChequeNumber.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			edtBankName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			edtBranchName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			edtDate.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			edtAmount.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		 	// Only an enabled page is filled from its data object and given listeners. A disabled
		 	// page keeps the layout's content and has four of its fields switched off.
		 	if(isEnabled) {
				 ChequePaymentDetailDO chequePaymentDetailDO = vecChequePayment.get(position);
				edtAmount.setText(chequePaymentDetailDO.Amount + "");
				edtBankName.setText(chequePaymentDetailDO.BankName + "");
				edtChequeNumber.setText(chequePaymentDetailDO.ChequeNumber + "");
				edtDate.setText(chequePaymentDetailDO.Date + "");
				// Shows the stored Date string reformatted by CalendarUtils for display.
				edtDate.setText(CalendarUtils.getFormatedDatefromStringCheque(chequePaymentDetailDO.Date + ""));
				edtBranchName.setText(chequePaymentDetailDO.BranchName);
				// The watchers are attached after the fields are filled, so that initial filling
				// does not run them. Only later user edits do.
				edtBranchName.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						chequePaymentDetailDO.BranchName = s.toString();
					}
				});

				edtAmount.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Each change stores the raw text as Amount. The host then reads the
						// amount field through getOnlineAmount and recalculates its payments.
						vecChequePayment.get(position).Amount = s.toString();
						if(context instanceof ReceivePaymentActivityMultiCurrency) {
							((ReceivePaymentActivityMultiCurrency) context).getOnlineAmount(edtPageAmount);
							((ReceivePaymentActivityMultiCurrency) context).updatePayments();
						} else {
							((ReceivePaymentActivityNew) context).getOnlineAmount(edtPageAmount);
							((ReceivePaymentActivityNew) context).updatePayments();
						}
					}
				});

				// The tag carries the data object, so showAllBank can both preselect the current
				// bank and write the new choice into it.
				edtBankName.setTag(chequePaymentDetailDO);
				edtBankName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showAllBank(arg0, vecBankDetails);
				}
			});

				edtChequeNumber.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void afterTextChanged(Editable s) {
					// The reference number is stored as typed, then the host recalculates.
					vecChequePayment.get(position).ChequeNumber = s.toString();
					if(context instanceof ReceivePaymentActivityMultiCurrency) {
						((ReceivePaymentActivityMultiCurrency) context).updatePayments();
					} else {
						((ReceivePaymentActivityNew) context).updatePayments();
					}

				}
			});

				// The picker callback reads this tag to find the object whose Date it must set.
				edtDate.setTag(chequePaymentDetailDO);
				edtDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Passes this page's amount field so a discount recalculation can overwrite
					// the amount on this page.
					showDatePickerDialogOnlinePayment((TextView) arg0, chequePaymentDetailDO, edtPageAmount);
				}
			});

		 	} else {
				// isEnabled is false in this branch, so the reference, amount, date and bank
				// fields are disabled; the branch field is left as it is.
				edtChequeNumber.setEnabled(isEnabled);
				edtAmount.setEnabled(isEnabled);
				edtDate.setEnabled(isEnabled);
				edtBankName.setEnabled(isEnabled);
			}

		// The container must be a ViewPager. The page's view is added to it and returned as the
		// page key checked by isViewFromObject.
		ViewPager viewPager = (ViewPager) container;
		viewPager.addView(view);
		return view;
	} 	
	 /**
	  * Pages built after this call take the new flag. Here that is all of them, because
	  * notifyDataSetChanged together with POSITION_NONE rebuilds every page.
	  */
	 public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
		notifyDataSetChanged();
	}
	 private void showDatePickerDialog(final TextView edtDate, final ChequePaymentDetailDO cpddo) {
				 new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								int correctMonth = monthOfYear + 1;
								String monthOfYearStr = String.valueOf(correctMonth);
								if (correctMonth <= 9) {
									monthOfYearStr =  "0"+String.valueOf(correctMonth);
								}
								String date = "";
								if (dayOfMonth < 10) {
									date = year + "-" + monthOfYearStr + "-0" + dayOfMonth;
								} else {
									date = year + "-" + monthOfYearStr + "-" + dayOfMonth;
								}
								mDay = dayOfMonth;
								mMonth = monthOfYear;
								mYear = year;
								OnlinePaymentAdapter.this.dateFormat = date;
								((ChequePaymentDetailDO) edtDate.getTag()).Date = OnlinePaymentAdapter.this.dateFormat+"T00:00:00";
								edtDate.setText(CalendarUtils.getMonthAsShortString(monthOfYear) + " " + dayOfMonth + CalendarUtils.getDateNotation(dayOfMonth) + " " + year);
							}
						}, mYear, mMonth, mDay).show()
				 ;
	}  

	 /**
	  * Opens a picker on the last chosen date. On a pick, it builds a year-MM-dd string and, if
	  * the date is not in the future, stores it and updates the display, possibly re-running the
	  * host's online discount logic.
	  */
	 private void showDatePickerDialogOnlinePayment(final TextView edtDate, final ChequePaymentDetailDO cpddo, final EditText edtAmount) {
		 	new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								// Month and day are zero-padded. For example, monthOfYear 2
								// becomes correctMonth 3 and then "03", and day 5 becomes "-05",
								// giving year-03-05.
								int correctMonth = monthOfYear + 1;
								String monthOfYearStr = String.valueOf(correctMonth);
								if (correctMonth <= 9) {
									monthOfYearStr =  "0"+String.valueOf(correctMonth);
								}
								String date = "";
								if (dayOfMonth < 10) {
									date = year + "-" + monthOfYearStr + "-0" + dayOfMonth;
								} else {
									date = year + "-" + monthOfYearStr + "-" + dayOfMonth;
								}
								// The picker start date is updated before validation, so even a
								// rejected future date becomes the next dialog's starting point.
								mDay = dayOfMonth;
								mMonth = monthOfYear;
								mYear = year;
								// For a future date, an alert is shown by
								// validateSelectedDateForOnline and neither the stored Date nor
								// the displayed text changes.
								if (validateSelectedDateForOnline(date)) {
									OnlinePaymentAdapter.this.dateFormat = date;
									if(context instanceof ReceivePaymentActivityMultiCurrency) {
										if(((ReceivePaymentActivityMultiCurrency)context).hmDiscountPercentageOnline != null && ((ReceivePaymentActivityMultiCurrency)context).hmDiscountPercentageOnline.size() > 0) {
											// The value under the key "ONLINE" must contain a "T".
											// The text after the first "T" is read as the number
											// of due days. If the value is null or has no "T",
											// this pick stores and shows nothing.
											String strInvoiceNo = ((ReceivePaymentActivityMultiCurrency)context).hmDiscountPercentageOnline.get("ONLINE");
											if(strInvoiceNo != null && strInvoiceNo.contains("T")) {
												String strDueDays = strInvoiceNo.split("T")[1];
												int daysDiff = 0;
												if(leastInvoicedate != null) {
													// Days counted from leastInvoicedate to the picked
													// date. For example, with 10 due days, a count of 7
													// applies the "CN-ONLINE" discount (true) and a
													// count of 12 removes it (false). A null
													// leastInvoicedate also takes the false path.
													daysDiff = CalendarUtils.getDateDiffInInt(leastInvoicedate, OnlinePaymentAdapter.this.dateFormat);
												}
												if (leastInvoicedate != null && daysDiff <= StringUtils.getInt(strDueDays)) {
													((ChequePaymentDetailDO) edtDate.getTag()).Date = OnlinePaymentAdapter.this.dateFormat+"T00:00:00";
													edtDate.setText(CalendarUtils.getMonthAsShortString(monthOfYear) + " " + dayOfMonth + CalendarUtils.getDateNotation(dayOfMonth) + " " + year);
													((ReceivePaymentActivityMultiCurrency) context).updateArrInvoices("CN-ONLINE", true);
													((ReceivePaymentActivityMultiCurrency) context).initializeInvoiceDetails();
													// In both paths, the invoice details are
													// re-initialised and the amount field is set to the
													// host's new totalInvoiceAmount. Setting that text
													// fires the amount watcher, which stores the amount
													// and recalculates the payments again.
													edtAmount.setText(((ReceivePaymentActivityMultiCurrency) context).totalInvoiceAmount + "");
												} else {
													((ChequePaymentDetailDO) edtDate.getTag()).Date = OnlinePaymentAdapter.this.dateFormat+"T00:00:00";
													edtDate.setText(CalendarUtils.getMonthAsShortString(monthOfYear) + " " + dayOfMonth + CalendarUtils.getDateNotation(dayOfMonth) + " " + year);
													((ReceivePaymentActivityMultiCurrency) context).updateArrInvoices("CN-ONLINE", false);
													((ReceivePaymentActivityMultiCurrency) context).initializeInvoiceDetails();
													edtAmount.setText(((ReceivePaymentActivityMultiCurrency) context).totalInvoiceAmount + "");
												}
											}
										} else {
											((ChequePaymentDetailDO) edtDate.getTag()).Date = OnlinePaymentAdapter.this.dateFormat+"T00:00:00";
											edtDate.setText(CalendarUtils.getMonthAsShortString(monthOfYear) + " " + dayOfMonth + CalendarUtils.getDateNotation(dayOfMonth) + " " + year);
										}
									} else {
										if(((ReceivePaymentActivityNew)context).hmDiscountPercentageOnline != null && ((ReceivePaymentActivityNew)context).hmDiscountPercentageOnline.size() > 0) {
											String strInvoiceNo = ((ReceivePaymentActivityNew)context).hmDiscountPercentageOnline.get("ONLINE");
											if(strInvoiceNo != null && strInvoiceNo.contains("T")) {
												String strDueDays = strInvoiceNo.split("T")[1];
												int daysDiff = 0;
												if(leastInvoicedate != null) {
													daysDiff = CalendarUtils.getDateDiffInInt(leastInvoicedate, OnlinePaymentAdapter.this.dateFormat);
												}
												if (leastInvoicedate != null && daysDiff <= StringUtils.getInt(strDueDays)) {
													((ChequePaymentDetailDO) edtDate.getTag()).Date = OnlinePaymentAdapter.this.dateFormat+"T00:00:00";
													edtDate.setText(CalendarUtils.getMonthAsShortString(monthOfYear) + " " + dayOfMonth + CalendarUtils.getDateNotation(dayOfMonth) + " " + year);
													((ReceivePaymentActivityNew) context).updateArrInvoices("CN-ONLINE", true);
													((ReceivePaymentActivityNew) context).initializeInvoiceDetails();
													edtAmount.setText(((ReceivePaymentActivityNew) context).totalInvoiceAmount + "");
												} else {
													((ChequePaymentDetailDO) edtDate.getTag()).Date = OnlinePaymentAdapter.this.dateFormat+"T00:00:00";
													edtDate.setText(CalendarUtils.getMonthAsShortString(monthOfYear) + " " + dayOfMonth + CalendarUtils.getDateNotation(dayOfMonth) + " " + year);
													((ReceivePaymentActivityNew) context).updateArrInvoices("CN-ONLINE", false);
													((ReceivePaymentActivityNew) context).initializeInvoiceDetails();
													edtAmount.setText(((ReceivePaymentActivityNew) context).totalInvoiceAmount + "");
												}
											}
										} else {
											((ChequePaymentDetailDO) edtDate.getTag()).Date = OnlinePaymentAdapter.this.dateFormat+"T00:00:00";
											edtDate.setText(CalendarUtils.getMonthAsShortString(monthOfYear) + " " + dayOfMonth + CalendarUtils.getDateNotation(dayOfMonth) + " " + year);
										}
									}
								}
							}
						}, mYear, mMonth, mDay).show()
				;
	}

	private boolean validateSelectedDate(String selectedChequeDate) {
		int days = CalendarUtils.getDiffBtwDatesInDays(CalendarUtils.getOrderPostDate(), selectedChequeDate);
		String totalDueInvoiceNumbers = "";
		if (days < 0) {
			((BaseActivity)context).showCustomDialog(context, ""+((BaseActivity)context).getString(R.string.alert), context.getString(R.string.invalid_cheque_date_you_cannot_select_past_date_as_cheque_date), context.getString(R.string.OK), null,"");
			return false;
		} else {
			if(this.context instanceof ReceivePaymentActivityMultiCurrency) {
				for (PendingInvicesDO pid : ((ReceivePaymentActivityMultiCurrency) context).arrInvoiceNumbers) {
					if ((pid.dueDayDiff + days) >= StringUtils.getInt(((ReceivePaymentActivityMultiCurrency) this.context).mallsDetails.paymentTermCode)) {
						String invNo = getPendingInvoiceNumber(pid);
						if (totalDueInvoiceNumbers.equalsIgnoreCase("")) {
							totalDueInvoiceNumbers = invNo;
						} else {
							totalDueInvoiceNumbers = totalDueInvoiceNumbers + ",\n" + invNo;
						}
					}
				}
			} else {
				for (PendingInvicesDO pid : ((ReceivePaymentActivityNew) context).arrInvoiceNumbers) {
					if ((pid.dueDayDiff + days) >= StringUtils.getInt(((ReceivePaymentActivityNew) this.context).mallsDetails.paymentTermCode)) {
						String invNo = getPendingInvoiceNumber(pid);
						if (totalDueInvoiceNumbers.equalsIgnoreCase("")) {
							totalDueInvoiceNumbers = invNo;
						} else {
							totalDueInvoiceNumbers = totalDueInvoiceNumbers + ",\n" + invNo;
						}
					}
				}
			}
			return true;
		}
	}

	/**
	 * Counts the days from the order post date to the picked date. A positive count means a future
	 * date, which shows an alert and returns false. Zero, meaning the same day, or a negative
	 * count, meaning a past date, returns true.
	 */
	private boolean validateSelectedDateForOnline(String selectedChequeDate) {
		int days = CalendarUtils.getDiffBtwDatesInDays(CalendarUtils.getOrderPostDate(), selectedChequeDate);
		if (days > 0) {
			((BaseActivity)context).showCustomDialog(context, ""+((BaseActivity)context).getString(R.string.alert), StringUtils.getString(R.string.Selected_Date_can_not_be_future_date), context.getString(R.string.OK), null,"");
			return false;
		} else {
		return true;
		}
	}

	/**
	 * Returns the consolidated transaction code when it is non-empty, and otherwise the plain
	 * invoice number.
	 */
	private String getPendingInvoiceNumber(PendingInvicesDO pid) {
		if (!TextUtils.isEmpty(pid.consolidatedTrxCode)) {
			return pid.consolidatedTrxCode;
		} else {
			return pid.invoiceNo;
		}
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is keyed by its own root view, so the match is a reference comparison.
		return arg0 == ((View) arg1);
	}

	/**
	 * Removes the page view that instantiateItem added to the pager.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	/**
	 * Returns null rather than an empty vector when there are no entries, so callers must check
	 * for null.
	 */
	public Vector<ChequePaymentDetailDO> getCheckPaymentDetails() {
		return vecChequePayment != null && vecChequePayment.size() > 0 ? vecChequePayment : null;
	}

	/**
	 * Shows a single-choice bank dialog preselected with the clicked field's tagged object. On a
	 * pick, it copies strName, strId and strType into BankName, BankID and BankCode, shows the
	 * name, closes the dialog and has the host recalculate.
	 */
	private void showAllBank(final View v, Vector<NameIDDo> arr) {
		CustomBuilder customBuilder = new CustomBuilder(context, "" + context.getResources().getString(R.string.Select_Bank), false);
		customBuilder.setSingleChoiceItems(arr, v.getTag(), new CustomBuilder.OnClickListener() {

			@Override
			public void onClick(CustomBuilder builder, Object selectedObject) {
				// Remembered on the adapter, so it always holds the most recent choice from any
				// page.
				nameIDDo = (NameIDDo) selectedObject;
				((TextView) v).setText(nameIDDo.strName);
				((ChequePaymentDetailDO) v.getTag()).BankName = nameIDDo.strName;
				((ChequePaymentDetailDO) v.getTag()).BankID = nameIDDo.strId;
				((ChequePaymentDetailDO) v.getTag()).BankCode = nameIDDo.strType;
				builder.dismiss();
				if(context instanceof ReceivePaymentActivityMultiCurrency) {
					((ReceivePaymentActivityMultiCurrency) context).updatePayments();
				} else {
					((ReceivePaymentActivityNew) context).updatePayments();
				}
			}
		});
		customBuilder.show();
	}

	/**
	 * No work is needed when a pager update batch finishes.
	 */
	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as changed, so each notifyDataSetChanged discards and rebuilds all
		// pages. This is how refresh and setEnabled take effect on pages already shown.
		return POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * No work is needed when a pager update batch starts.
	 */
	@Override
	public void startUpdate(View arg0) {
	}
}
