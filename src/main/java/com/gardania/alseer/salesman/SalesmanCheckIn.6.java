package com.gardania.alseer.salesman;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.AddCustomerFilesDO;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.Vector;

/**
 * Screen that records a customer visit at check-in, with its GPS position, selfie image, sector
 * and reason, and that captures document images.
 */
public class SalesmanCheckIn extends BaseActivity implements
        GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {

    String checkintype = "";
    private String selfi_imagepath;
    private JourneyPlanDO object;
	private Vector<AddCustomerFilesDO> vecAddCustomerFilesDO;
	private Dialog dialogDetails;
	private String camera_imagepath;
	private LatLng currentLatLng;
	private String userId;

	private EditText et_vat, et_Trade, et_companyRegd, et_grnNO;
	private ImageView iv_vatImage, iv_trade, iv_companyRegd, iv_grnNO;
	private TextView tv_VatDate, tv_TradeDate, tv_CompantRegdDate,
	tv_GrnDate;
    public Boolean COMING_FROM_JOURNEY;
	private boolean isSectorAvailableTdy;
	boolean isJPCustomer;
	private boolean isGeoFenceAllowed;
	private boolean isCustomerEditAllowed;
    private int day, month, year;
    private String selectedDate;
    private DatePickerDialog.OnDateSetListener dobListener;

    // imageCaptureFrom: 1001 VAT, 1002 trade licence, 1003 company registration, 1004 GRN number
    private void showDetails(final Bitmap bitmap, final int imageCaptureFrom) {
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.capture_planogram_popup, null);
		Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
		TextView tv_add_comment = (TextView) layout
				.findViewById(R.id.tvAddComments);
		tvdateSelect = (TextView) layout.findViewById(R.id.tvdateSelect);
		EditText edtNotes = (EditText) layout.findViewById(R.id.edtNotes);
		ImageView imageCapturedPlanImage = (ImageView) layout
				.findViewById(R.id.ivCapturedPlanImage);
		tvdateSelect.setVisibility(View.VISIBLE);
		tv_add_comment.setText(getString(R.string.Add_File_Name));
		edtNotes.setHint(getString(R.string.enter_details));
		edtNotes.setText("");
        tvdateSelect.setText(CalendarUtils.getCurrentDate());
		tvdateSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Matches case 1 in onCreateDialog. Activity.showDialog builds a dialog only once
				// per id, so year, month and day are read when it is first shown.
				showDialog(1);
			}
		});

        if(imageCaptureFrom==1001){
			edtNotes.setHint(getResources().getString(R.string.enter_vat_details));
		} else if(imageCaptureFrom==1002){
			edtNotes.setHint(getResources().getString(R.string.enter_trade_details));
		}else if(imageCaptureFrom==1003){
			edtNotes.setHint(getResources().getString(R.string.Enter_Company_Regd_Details));
		}else if(imageCaptureFrom==1004){
			edtNotes.setHint(getResources().getString(R.string.Enter_GRN_No_Details));
		}

		// Every submit appends one record to vecAddCustomerFilesDO, so submitting for the same
		// document code twice adds two entries. The notes typed into edtNotes are not read here.
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// dialogDetails is assigned only after this listener is attached, but it is
					// set by the time the button can be clicked.
					if (dialogDetails != null)
						dialogDetails.dismiss();
			        AddCustomerFilesDO acfdo = new AddCustomerFilesDO();
				    acfdo.ServerFilePath = camera_imagepath;

                    acfdo.DocumentName = "ShopImage";
				    acfdo.Status = "0";
				    acfdo.CreatedOn = CalendarUtils
				    		.getCurrentDateTimeForAddCustomer();
				    vecAddCustomerFilesDO.add(acfdo);
					if (bitmap != null) {
                        if(imageCaptureFrom== 1001){
					    	 iv_vatImage.setImageBitmap(bitmap);
					    }else if(imageCaptureFrom== 1002){
					    	 iv_trade.setImageBitmap(bitmap);
					    }else if(imageCaptureFrom== 1003){
					    	 iv_companyRegd.setImageBitmap(bitmap);
					    }else if(imageCaptureFrom== 1004){
					    	 iv_grnNO.setImageBitmap(bitmap);
					    }

					}
					if(imageCaptureFrom== 1001) {
						et_vat.setText(acfdo.DocumentName);
					}else if(imageCaptureFrom== 1002){
						et_Trade.setText(acfdo.DocumentName);
					}else if(imageCaptureFrom== 1003){
						et_companyRegd.setText(acfdo.DocumentName);
					}else if(imageCaptureFrom== 1004){
						et_grnNO.setText(acfdo.DocumentName);
					}

					// The expiry label is built from the selectedDate field, not from the date
					// text shown in this popup.
					if(imageCaptureFrom== 1001) {
						tv_VatDate.setText(getResources().getString(R.string.Expiry_Date_col)+CalendarUtils.getFormatedDatefromString(selectedDate));
					}else if(imageCaptureFrom== 1002){
						tv_TradeDate.setText(getResources().getString(R.string.Expiry_Date_col)+CalendarUtils.getFormatedDatefromString(selectedDate));
					}else if(imageCaptureFrom== 1003){
						tv_CompantRegdDate.setText(getResources().getString(R.string.Expiry_Date_col)+CalendarUtils.getFormatedDatefromString(selectedDate));
					}else if(imageCaptureFrom== 1004){
						tv_GrnDate.setText(getResources().getString(R.string.Expiry_Date_col)+CalendarUtils.getFormatedDatefromString(selectedDate));
					}
			}
		});

		if (bitmap != null) {
			imageCapturedPlanImage.setImageBitmap(bitmap);
		}
		// A new dialog is made on every call. The field then refers only to the latest one, and
		// that is the one the submit button dismisses.
		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// The popup is drawn 20 px narrower and shorter than the device dimensions held in
		// AppConstants.
		dialogDetails.addContentView(layout, new ActionBar.LayoutParams(
				AppConstants.DEVICE_WIDTH - 20,
				AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();

		setTypeFaceRobotoNormal(layout);
	}


	/**
	 * Recycles the bitmap passed in, so callers must not draw or reuse bm afterwards. Returns null
	 * for a null input.
	 */
	private Bitmap getBitMap(Bitmap bm, String Time) {
		Bitmap finalBitmap = null;
		if (bm != null) {
			finalBitmap = BitmapUtilsLatLang.processBitmap22(bm, "",
					"",  "");
			if (bm != null && !bm.isRecycled())
				bm.recycle();
			return finalBitmap;
		}
		return null;
	}

    /**
     * Stores typeofCheckIn as the reason unchanged and saves the visit through
     * insertCustomerVisits2 with false. The TrxLogDetailsDO built here is not written anywhere in
     * this method.
     */
    public void insertCustomer(String typeofCheckIn) {

        TrxLogDetailsDO grdo = new TrxLogDetailsDO();
        grdo.CustomerCode = this.site_id;
        grdo.CustomerName = this.site_name;
        grdo.columnName = "TotalActualCalls";
        grdo.Date = CalendarUtils.getOrderPostDate();
        grdo.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        grdo.IsJp = isJPCustomer ? "True" : "False";

        CustomerVisitDO cvdo = new CustomerVisitDO();
        cvdo.CustomerVisitId = StringUtils.getUniqueUUID();
        cvdo.UserCode = this.user_id;

        cvdo.JourneyCode = this.object.JourneyCode;
        cvdo.VisitCode = this.object.VisitCode;
        cvdo.ClientCode = this.object.site;
        cvdo.CustomerGroupCode = this.object.customerGroupCode;

        cvdo.Date = CalendarUtils.getCurrentDateTime();
        cvdo.ArrivalTime = CalendarUtils.getCurrentDateTime();
        cvdo.OutTime = "";
        cvdo.TotalTimeInMins = "";
        cvdo.CheckInImage = this.selfi_imagepath;

        // Without a GPS fix the visit keeps whatever Latitude and Longitude CustomerVisitDO starts
        // with.
        if (currentLatLng != null) {
            cvdo.Latitude = currentLatLng.latitude;
            cvdo.Longitude = currentLatLng.longitude;
        }
        // The app-side visit id is the same UUID as the visit id.
        cvdo.CustomerVisitAppId = cvdo.CustomerVisitId;
        cvdo.IsProductiveCall = "";
        strTypeOfCall = isJPCustomer ? "Journey Call"
                : "NJP";
        cvdo.TypeOfCall = strTypeOfCall;
        cvdo.Status = "";
        cvdo.Reason = typeofCheckIn;
        // COMING_FROM_JOURNEY is a boxed Boolean, so it must be set before a visit is inserted;
        // unboxing null here throws NullPointerException.
        cvdo.vehicleNo = COMING_FROM_JOURNEY ? ""
                + preference.getStringFromPreference(
                Preference.SELECTED_SECTOR, "") : "";
        // A sector chosen for today overrides the journey check, so vehicleNo gets the sector even
        // when not coming from a journey.
        if (isSectorAvailableTdy)
            cvdo.vehicleNo = preference
                    .getStringFromPreference(
                            Preference.SELECTED_SECTOR, "");
        cvdo.UserId = "" + preference
                .getStringFromPreference(Preference.EMP_NO, "");
        cvdo.routeCode = "" + preference.getStringFromPreference("ROUTE_CODE", "");

        // Remote Sales visits are still inserted, but they do not become the current visit in
        // preferences and never touch geofence attributes.
        if (!typeofCheckIn.equalsIgnoreCase("Remote Sales")) {
            preference.saveStringInPreference("VISIT_CODE", cvdo.VisitCode);
            preference.saveStringInPreference("CUSTOMER_VISIT_ID", cvdo.CustomerVisitId);
            preference.commitPreference();
            // Writes one special-day row for the customer with blank day and description and
            // status "N".
            if (isGeoFenceAllowed || isCustomerEditAllowed) {
                Vector<CustomerSpecialDayDO> vecCustomerSpecialDayDO = new Vector<CustomerSpecialDayDO>();
                CustomerSpecialDayDO customerSpecialDayDO = new CustomerSpecialDayDO();
                customerSpecialDayDO.customerCode = object.site;
                customerSpecialDayDO.specialDay = "";
                customerSpecialDayDO.description = "";
                customerSpecialDayDO.status = "N";
                vecCustomerSpecialDayDO.add(customerSpecialDayDO);

                new CustomerDA().updateCustomerGeofenceAttributes(object.site, vecCustomerSpecialDayDO);
            }
        }
        new CustomerDA().insertCustomerVisits2(cvdo, false);
    }

    /**
     * Unlike insertCustomer, this also updates the TotalActualCalls log and may replace the reason
     * with a location-failure text. It stores the visit through insertCustomerVisits.
     */
    private void insertCustomerVisit(String typeofCheckIn) {
        TrxLogDetailsDO grdo = new TrxLogDetailsDO();
        grdo.CustomerCode = this.site_id;
        grdo.CustomerName = this.site_name;
        grdo.columnName = "TotalActualCalls";
        grdo.Date = CalendarUtils.getOrderPostDate();
        grdo.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        grdo.IsJp = isJPCustomer ? "True" : "False";
        new TransactionsLogsDA().updateLogReport(grdo);

        CustomerVisitDO cvdo = new CustomerVisitDO();
        cvdo.CustomerVisitId = StringUtils.getUniqueUUID();
        cvdo.UserCode = this.user_id;

        cvdo.JourneyCode = this.object.JourneyCode;
        cvdo.VisitCode = this.object.VisitCode;
        cvdo.ClientCode = this.object.site;
        cvdo.CustomerGroupCode = this.object.customerGroupCode;

        cvdo.Date = CalendarUtils.getCurrentDateTime();
        cvdo.ArrivalTime = CalendarUtils.getCurrentDateTime();
        cvdo.OutTime = "";
        cvdo.TotalTimeInMins = "";
        cvdo.CheckInImage = this.selfi_imagepath;

        if (currentLatLng != null) {
            cvdo.Latitude = currentLatLng.latitude;
            cvdo.Longitude = currentLatLng.longitude;
        }
        cvdo.CustomerVisitAppId = cvdo.CustomerVisitId;
        cvdo.IsProductiveCall = "";
        strTypeOfCall = isJPCustomer ? "Journey Call"
                : "NJP";
        cvdo.TypeOfCall = strTypeOfCall;
        cvdo.Status = "";
        // An empty checkintype counts as a failed location validation, and the field starts as "",
        // so typeofCheckIn is kept only once checkintype holds some other value such as a force
        // check-in type.
        if (checkintype.equalsIgnoreCase("ForceCheckIn1") || checkintype.equalsIgnoreCase("")) {
            cvdo.Reason = "Customer Location Vaildation fail";
        } else {
            cvdo.Reason = typeofCheckIn;
        }
        Log.e("CustomerVIsi", " " + COMING_FROM_JOURNEY + "   "
                + preference.getStringFromPreference(
                Preference.SELECTED_SECTOR, ""));
        cvdo.vehicleNo = COMING_FROM_JOURNEY ? ""
                + preference.getStringFromPreference(
                Preference.SELECTED_SECTOR, "") : "";
        if (isSectorAvailableTdy)
            cvdo.vehicleNo = preference
                    .getStringFromPreference(
                            Preference.SELECTED_SECTOR, "");
        cvdo.UserId = "" + preference
                .getStringFromPreference(Preference.EMP_NO, "");
        cvdo.routeCode = "" + preference.getStringFromPreference("ROUTE_CODE", "");

        if (!typeofCheckIn.equalsIgnoreCase("Remote Sales")) {
            preference.saveStringInPreference("VISIT_CODE", cvdo.VisitCode);
            preference.saveStringInPreference("CUSTOMER_VISIT_ID", cvdo.CustomerVisitId);
            preference.commitPreference();
            if (isGeoFenceAllowed || isCustomerEditAllowed) {
                Vector<CustomerSpecialDayDO> vecCustomerSpecialDayDO = new Vector<CustomerSpecialDayDO>();
                CustomerSpecialDayDO customerSpecialDayDO = new CustomerSpecialDayDO();
                customerSpecialDayDO.customerCode = object.site;
                customerSpecialDayDO.specialDay = "";
                customerSpecialDayDO.description = "";
                customerSpecialDayDO.status = "N";
                vecCustomerSpecialDayDO.add(customerSpecialDayDO);

                new CustomerDA().updateCustomerGeofenceAttributes(object.site, vecCustomerSpecialDayDO);
            }

        }
        new CustomerDA().insertCustomerVisits(cvdo);
    }



    private String strTypeOfCall = "";
    TextView tvdateSelect;


    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case 1:
                // DatePickerDialog takes a zero-based month, so month must already be in that
                // form.
                return new DatePickerDialog(this, dobListener, year, month, day);

        }
        // Any id other than 1 gets no dialog.
        return null;
    }

    /**
     * Haversine distance on a sphere of mean radius 6371 km, returned in metres. Arguments are
     * both latitudes, then both longitudes, not two lat/long pairs. Example: latitudes 0 and 1 at
     * the same longitude give c ≈ 0.017453 and about 111,195 m.
     */
    public double calculateDistance(double latitude1, double latitude2,
                                    double longitude1, double longitude2) {
        // This local int R hides the resource class R for the rest of the method, so no R.string
        // or R.id lookup will compile here.
        int R = 6371; // Radius of the earth
        double latDistance = Math.toRadians(latitude2 - latitude1);
        double lonDistance = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(lonDistance / 2)
                * Math.sin(lonDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c * 1000; // convert to meters

        return distance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location client is connected each time the activity starts so GPS callbacks can
        // arrive before check-in.
        gpsUtills.connectGoogleApiClient();
    }

    private void ShowCheckinReasonPopup() {
        CommonDA commonDA = new CommonDA();
        Vector<String> listReasons = commonDA.getReasonBasedOnType(AppConstants.FORCE_CHECKIN);

        // If no force check-in reasons are configured, a single "Other Reasons" entry is offered
        // so the list is never empty.
        if (listReasons == null || listReasons.size() == 0) {
            listReasons = new Vector<>();
            listReasons.add("Other Reasons");
        }

        final CustomBuilder customBuilder1;
        customBuilder1 = new CustomBuilder(SalesmanCheckIn.this, getString(R.string.Select_Reason), getString(R.string.search_reason), false);
        customBuilder1.setSingleChoiceItems(listReasons, "", new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object item) {
                // A null or non-string selection still checks in, with a null reason. An empty
                // reason shows a warning instead, and the popup is dismissed in both cases.
                if (item != null && item instanceof String) {
                    String reason = (String) item;
                    if (TextUtils.isEmpty(reason)) {
                        showCustomDialog(SalesmanCheckIn.this,
                                getString(R.string.warning),
                                getString(R.string.please_Select_Reason), getString(R.string.OK), "", "");
                    } else {

                        // Logs the reason before checking in, so the log entry exists even if
                        // doCheckIn fails.
                        gpsUtills.createdLogDataForApp("Force Checkin", userId,
                                site_id, "Force checkin Reason is:" + reason);
                        LogUtils.debug("GPSTrack", "Force Check Reason : " + reason);

                        doCheckIn(reason);
                    }
                } else {
                    doCheckIn(null);
                }
                builder.dismiss();
            }
        });

        customBuilder1.show();
    }

    /**
     * Null or empty asset lists show nothing, and choosing an asset only closes the popup.
     */
    private void ShowCustomerAssetsPopup(Vector<NameIDDo> assets) {
        if (assets != null && assets.size() > 0) {

            final CustomBuilder customBuilder1;
            customBuilder1 = new CustomBuilder(SalesmanCheckIn.this, "Customer Assets", "Search assets", false);
            customBuilder1.setSingleChoiceItems(assets, "", new CustomBuilder.OnClickListener() {
                @Override
                public void onClick(CustomBuilder builder, Object item) {
                    builder.dismiss();
                }
            });
            customBuilder1.show();
        }
    }


}
