/*
 * Shows a supervisor's endorsement checklist of four entries (call, load, order submission and
 * collection), each opening its own screen. An entry is marked "Completed" when its type code
 * appears in the status list read from the local store. initialize inflates the layout into
 * llBody, binds the views, starts the status load and wires the click handlers, and onResume loads
 * the status again so the marks are refreshed after returning from an entry's screen. Submitting
 * asks for confirmation through showCustomDialog tagged "SUBMIT". onButtonYesClick sends that tag
 * to insertStatus, which writes a supervisor-endorsement status row in the background and then
 * shows a success dialog tagged "FINISH" that closes the screen.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class SupervisorLoginDetailActivity extends BaseActivity {

	//-------------------------------------------------------------------------
	// LinearLayout
	//-------------------------------------------------------------------------
	LinearLayout llCallEndorsement, llLoadEndorsement, llOrderSubmissionEndorsement, llCollectionEndorsement, llSupervisorEndorsement;

    //-------------------------------------------------------------------------
    // TextView
    //-------------------------------------------------------------------------
    private TextView tvStatusCallEndorsement, tvStatusLoadReqEndorsement, tvStatusOrderSubmission, tvStatusCollectionEndorsement;

	//-------------------------------------------------------------------------
	// ImageView
	//-------------------------------------------------------------------------
	private ImageView  ivStatusCallEndorsement, ivStatusLoadReqEndorsement,ivStatusOrderSubmission, ivStatusCollectionEndorsement;

	//-------------------------------------------------------------------------
	// BUTTON
	//-------------------------------------------------------------------------
	private Button btnSubmit;

	//-------------------------------------------------------------------------
	// VECTOR
	//-------------------------------------------------------------------------
	public Vector<String> vecstatusDO;

	@Override
	public void initialize() {
		// Inflated with a null parent, so the layout parameters are supplied at addView instead.
		llSupervisorEndorsement = (LinearLayout) getLayoutInflater().inflate(R.layout.supervisor_activity_details, null);
		llBody.addView(llSupervisorEndorsement, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Must run before the listeners below are attached and before the status callback touches
		// the views, because both use the fields this method fills.
		initializeControles();
		loadData();

		// The call entry opens CustomerListEndorsementActivity with no extras, unlike the other
		// three entries.
		llCallEndorsement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callEndorsement = new Intent(SupervisorLoginDetailActivity.this, CustomerListEndorsementActivity.class);
				startActivity(callEndorsement);
			}
		});

		llLoadEndorsement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent loadEndorsementActivity = new Intent(SupervisorLoginDetailActivity.this, LoadRequestActivityTemp.class);
				// LoadRequestActivityTemp serves both the load entry and the order-submission
				// entry. Here isFromSuperVisor is set, while the order-submission handler sets
				// isOrderSubmission instead, and both send isPreview and load_type 1.
				loadEndorsementActivity.putExtra("isPreview",true);
				loadEndorsementActivity.putExtra("isFromSuperVisor",true);
				loadEndorsementActivity.putExtra("load_type", 1);
				loadEndorsementActivity.putExtra("mallsDetails",mallsDetails);
				startActivity(loadEndorsementActivity);
			}
		});

		llOrderSubmissionEndorsement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent orderSubmissionEndorsementActivity = new Intent(SupervisorLoginDetailActivity.this, LoadRequestActivityTemp.class);
				orderSubmissionEndorsementActivity.putExtra("isPreview",true);
				orderSubmissionEndorsementActivity.putExtra("isOrderSubmission", true);
				orderSubmissionEndorsementActivity.putExtra("load_type", 1);
				orderSubmissionEndorsementActivity.putExtra("mallsDetails",mallsDetails);
				startActivity(orderSubmissionEndorsementActivity);
			}
		});

		llCollectionEndorsement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent collectionEndorsementActivity = new Intent(SupervisorLoginDetailActivity.this, PaymentSummaryActivityEndorsement.class);
				collectionEndorsementActivity.putExtra("mallsDetails",mallsDetails);
				startActivity(collectionEndorsementActivity);
			}
		});


		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last argument, "SUBMIT", is the tag that comes back to onButtonYesClick when
				// the positive button is pressed.
				showCustomDialog(SupervisorLoginDetailActivity.this, getString(R.string.warning), getString(R.string.Do_you_want_to_submit), getString(R.string.Yes), getString(R.string.No), "SUBMIT");
			}
		});
	}

	private void initializeControles(){
		// findViewById on the activity finds these rows because initialize has already added the
		// inflated root to llBody.
		llCallEndorsement = (LinearLayout) findViewById(R.id.llCallEndorsement);
		llLoadEndorsement = (LinearLayout) findViewById(R.id.llLoadEndorsement);
		llOrderSubmissionEndorsement = (LinearLayout) findViewById(R.id.llOrderSubmissionEndorsement);
		llCollectionEndorsement = (LinearLayout) findViewById(R.id.llCollectionEndorsement);

		tvStatusCallEndorsement = (TextView) findViewById(R.id.tvStatusCallEndorsement);
		tvStatusLoadReqEndorsement = (TextView) findViewById(R.id.tvStatusLoadReqEndorsement);
		tvStatusOrderSubmission = (TextView) findViewById(R.id.tvStatusOrderSubmission);
		tvStatusCollectionEndorsement = (TextView) findViewById(R.id.tvStatusCollectionEndorsement);

		ivStatusCallEndorsement = (ImageView) findViewById(R.id.ivStatusCallEndorsement);
		ivStatusLoadReqEndorsement =  (ImageView) findViewById(R.id.ivStatusLoadReqEndorsement);
		ivStatusOrderSubmission =  (ImageView) findViewById(R.id.ivStatusOrderSubmission);
		ivStatusCollectionEndorsement = (ImageView)findViewById(R.id.ivStatusCollectionEndorsement);

		btnSubmit =  (Button) findViewById(R.id.btnSubmit);
	}

	/**
	 * Runs the status query off the UI thread and then applies the result on the UI thread, where
	 * views may be changed. It only ever sets rows to "Completed" and shows their icons and never
	 * resets them, so a mark set by an earlier load stays set.
	 */
	private void loadData() {
		Thread loadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				StatusDA statusDA = new StatusDA();
				vecstatusDO = statusDA.getCompletedOptionsStatusForEndorsement(preference);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Each check is independent: a list holding only Type_CallEndorsement and
						// Type_LoadEndorsement marks those two rows and leaves the
						// order-submission and collection rows as they were.
						if(vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_CallEndorsement)){
							tvStatusCallEndorsement.setText("Completed");
							ivStatusCallEndorsement.setVisibility(View.VISIBLE);
						}
						if(vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_CollectionEndorsement)) {
							tvStatusCollectionEndorsement.setText("Completed");
							ivStatusCollectionEndorsement.setVisibility(View.VISIBLE);
						}
						if(vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_LoadEndorsement)) {
							tvStatusLoadReqEndorsement.setText("Completed");
							ivStatusLoadReqEndorsement.setVisibility(View.VISIBLE);
						}
						if(vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_OrderSubmissionEndorsement)) {
							tvStatusOrderSubmission.setText("Completed");
							ivStatusOrderSubmission.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});

		loadThread.start();
	}

	@Override
	public void onButtonYesClick(String from) {
		// Tags are compared ignoring case, and a tag other than these two does nothing.
		if(from.equalsIgnoreCase("SUBMIT")) {
			insertStatus();
		} else if(from.equalsIgnoreCase("FINISH")) {
			finish();
		}
	}

	/**
	 * The loader is shown on the UI thread before the worker starts and is hidden only in the
	 * posted callback, after insertActionStatus has returned.
	 */
	private void insertStatus() {
		showLoader("Please wait...");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				StatusDO mdo = new StatusDO();
				// Userid and Customersite both take the stored user id (empty string if none is
				// stored), and the journey and visit codes are left empty, so the row carries no
				// visit data.
				mdo.Userid = preference.getStringFromPreference(Preference.USER_ID,"");
				mdo.JourneyCode = "";
				mdo.Visitcode = "";
				// The date is formatted as year-month-day, e.g. "2024-03-07".
				mdo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
				mdo.Customersite = preference.getStringFromPreference(Preference.USER_ID,"");
				mdo.Action = AppConstants.Type_SupervisorEndorsement;
				mdo.Status = "2";
				mdo.Type = AppConstants.Type_SupervisorEndorsement;
				StatusDA statusDA = new StatusDA();
				statusDA.insertActionStatus(mdo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						// The dialog is tagged "FINISH", so pressing its button makes
						// onButtonYesClick close this activity.
						showCustomDialog(SupervisorLoginDetailActivity.this, getString(R.string.success), "Endorsement Done Successfully.", getString(R.string.finish), null, "FINISH");
					}
				});

			}
		});
		thread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here picks up any endorsement completed on a screen opened from this one.
		loadData();
	}
}
