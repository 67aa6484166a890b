package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.parsers.CashSettlementParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.AttendanceDO;
import com.gardania.alseer.salesman.dataobject.CashSattlementResponseDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.UserCommisionDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

	private TextView tvAttendance;
	private TextView tvFrozen;
	private TextView tvJPAttendance;
	private TextView tvTC;
	private HashMap<String, UserCommisionDO> hmCommission;
	private Vector<NameIDDo> vecRemarks;
	private String SelectedRemark;
	private LatLng currentLatLng;
	
	private boolean isLocationFound;

	private String beforedate = "";
	private String beforeWeek = "";

	private boolean isOdometerReadingDone;
	public boolean isCashSettlementisDone;
	private boolean isPresent;

	public boolean isCashierSettlementChecked;
	private ArrayList<String> vecDamageImageDOS;
	String tripCode;
	
	@Override
	public void start() {
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override
	public void end() {
		hideLoader();
		// A SYNC_STATUS of 0 (also the default when unset) counts as a failed sync and offers to
		// retry through the "Syncnow" dialog.
		if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
			showCustomDialog(VehicleListPresellerNew.this,
					getString(R.string.warning),
					getString(R.string.Data_sync_failed),
					getString(R.string.sync_now),
					getString(R.string.not_now), "Syncnow");

		}
	}

	@Override
	public void progress(String count) {
		showLoader(count);
	}

	public void refreshUserCommissionPage(String filter) {
		// If filter matches none of the three strAllFilter entries, a new UserCommisionDO with
		// default field values is displayed.
		UserCommisionDO commisionDO = new UserCommisionDO();
		if (filter.equalsIgnoreCase(AppConstants.strAllFilter[0])) {
			commisionDO = hmCommission.get(AppConstants.strAllFilter[0]);
		} else if (filter.equalsIgnoreCase(AppConstants.strAllFilter[1])) {
			commisionDO = hmCommission.get(AppConstants.strAllFilter[1]);
		} else if (filter.equalsIgnoreCase(AppConstants.strAllFilter[2])) {
			commisionDO = hmCommission.get(AppConstants.strAllFilter[2]);
		}
		tvAttendance.setText("" + commisionDO.Attendance);
		tvFrozen.setText("" + commisionDO.Frozen);
		tvJPAttendance.setText("" + commisionDO.JP_Adherence);
		tvTC.setText("" + commisionDO.TC);
	}

	private void showRemarks(View v) {

		CustomBuilder customBuilder = new CustomBuilder(this, "Select ",
				"Search ", true);
		customBuilder.setSingleChoiceItems(vecRemarks, v.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder, Object data) {
						builder.dismiss();
						NameIDDo nDo = (NameIDDo) data;
						// Only the remark's name is kept. Choosing one immediately starts the
						// depot in/out check.
						SelectedRemark = nDo.strName;
						performDepotInOut();

					}
				});
		customBuilder.show();
	}
	
	private void performDepotInOut(){
		gpsUtills.getCurrentLatLng();
		
		gpsUtills.createdLogDataForApp("getCurrentLatLng", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "");
		
		// Route and settings are read off the UI thread, and the result is applied back on it.
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
			
				RouteDO routeDO = new CustomerDA().getRouteDetails();
				int depotCheckingParameterValue = StringUtils.getInt(new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue()).SettingValue);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
							boolean isMobLocationValidation = false;
							// Depot location validation runs only when the route's Attribute10 is
							// "True" or "1", case-insensitively. Otherwise the GPS check is
							// skipped and the day starts directly.
							if(routeDO != null && (routeDO.Attribute10.equalsIgnoreCase("True")||routeDO.Attribute10.equalsIgnoreCase("1"))){
								isMobLocationValidation = true;
							}
							
							
							if(isMobLocationValidation){
								// With validation on and no location found yet, this path shows
								// nothing and does not start the day.
								if(isLocationFound){
									
									double depotLattitude = StringUtils.getDouble(routeDO.Attribute8);
									double depotLongitude = StringUtils.getDouble(routeDO.Attribute9);
									
									// The outcome arrives in gotGpsValidationResponse. Only
									// EC_CUSTOMER_LOCATION_IS_VALID goes on to
									// doStartDayFunctionality, with the radius read from the depot
									// check-in setting.
									gpsUtills.isCustomerLocationVaild(currentLatLng,
									        new LatLng(depotLattitude,depotLongitude),depotCheckingParameterValue);
									
									gpsUtills.createdLogDataForApp("DepotValidation - InOut", preference.getStringFromPreference(
											Preference.EMP_NO, ""), site_id, "depotLattitude: "
											+ depotLattitude
											+ ", depotLongitude: "
											+ depotLongitude);
								}
									
								}else{
									
									doStartDayFunctionality();
								}
							
								
					}
				});
			}
		});
		
		th.start();
	}

	
	private void doStartDayFunctionality() {
		
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				isOdometerReadingDone = new JourneyPlanDA()
				.isOdometerReadingDoneForTheDay(CalendarUtils
						.getOrderPostDate());
				
				// This overwrites the database result just read, so isOdometerReadingDone ends up
				// equal to isJourneyStarted.
				isOdometerReadingDone = isJourneyStarted;
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// TRIP_DATE_START_DAY holds today's post date only while a journey is
						// started. It is cleared otherwise.
						if (isJourneyStarted) {
							preference.saveStringInPreference(
									"TRIP_DATE_START_DAY",
									CalendarUtils
											.getOrderPostDate());
							preference.commitPreference();
						} else {
							preference.saveStringInPreference(
									"TRIP_DATE_START_DAY", "");
							preference.commitPreference();
						}

						// Audit is done when the latest audit entry matches "<trip date>,<employee no>"
						if (preference.getbooleanFromPreference(
								"IS_DAY_STARTED", false)) {
							// Trip date type "E" uses today's post date. Any other type uses the
							// stored latest trip date.
							String tripDate =  preference.getStringFromPreference(Preference.TRIP_DATE_TYPE,"").equalsIgnoreCase("E") ?
									CalendarUtils.getOrderPostDate() :
									preference.getStringFromPreference(
									Preference.TRIP_DATE_LATEST, "");
							
							if (preference
											.getStringFromPreference(
													Preference.AUDIT_DATE_LATEST,
													"")
											.equalsIgnoreCase(tripDate + ","
													+ preference
															.getStringFromPreference(
																	Preference.EMP_NO,
																	""))) {
								preference
										.saveBooleanInPreference(
												Preference.IS_AUDIT_DONE,
												true);
								preference.commitPreference();
							} else {
								preference
										.saveBooleanInPreference(
												Preference.IS_AUDIT_DONE,
												false);
								preference.commitPreference();
							}
						} else {
							// Same audit check as the day-started branch, so IS_AUDIT_DONE does
							// not depend on IS_DAY_STARTED.
							String tripDate =  preference.getStringFromPreference(Preference.TRIP_DATE_TYPE,"").equalsIgnoreCase("E") ?
									CalendarUtils.getOrderPostDate() :
									preference.getStringFromPreference(
									Preference.TRIP_DATE_LATEST, "");
							if (preference
											.getStringFromPreference(
													Preference.AUDIT_DATE_LATEST,
													"")
											.equalsIgnoreCase(
													tripDate
															+ ","
															+ preference
																	.getStringFromPreference(
																			Preference.EMP_NO,
																			""))) {
								preference
										.saveBooleanInPreference(
												Preference.IS_AUDIT_DONE,
												true);
								preference.commitPreference();
							} else {
								preference
										.saveBooleanInPreference(
												Preference.IS_AUDIT_DONE,
												false);
								preference.commitPreference();
							}
						}

						Intent won = new Intent(VehicleListPresellerNew.this,
								StartDayPreRequisiteActivity_new.class);
						// The prerequisite screen is always opened with isCashierSettlementChecked
						// set to true.
						won.putExtra("isCashierSettlementChecked", true);
						startActivity(won);

					}
				});
			}
		});
		
		th.start();
		
	}

	private String getLastWeek() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar now = Calendar.getInstance();
		// Calendar.add rolls over month and year boundaries, so seven days back is always a valid
		// yyyy-MM-dd date. The result is also kept in beforedate.
		now.add(Calendar.DAY_OF_YEAR, -7);
		beforedate = sdf.format(now.getTime());
		return beforedate;
	}

	private String getLastFourWeeks() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar now = Calendar.getInstance();
		// Four weeks is 28 days back. The result is also kept in beforeWeek.
		now.add(Calendar.DAY_OF_YEAR, -28);
		beforeWeek = sdf.format(now.getTime());
		return beforeWeek;
	}

	/**
	 * Returns QTY1 as a percentage of QTY2, as text. Any exception or a "NaN" result yields "0".
	 */
	public String getPerValue(String QTY1, String QTY2) {

		String strpValue = "0";

		try {
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMinimumFractionDigits(0);
			numberFormat.setMaximumFractionDigits(0);

			// A numerator of exactly "0" short-circuits to "0" before any parsing.
			if (!QTY1.equalsIgnoreCase("0")) {
				// A zero or negative divisor is replaced by 1, so "5" over "0" gives "500.0"
				// rather than Infinity.
				if (StringUtils.getFloat(QTY2) <= 0)
					QTY2 = "1";
				strpValue = String
						.valueOf((StringUtils.getFloat(QTY1) / StringUtils
								.getFloat(QTY2)) * 100);
				// Exactly 100 percent ("100.0") is returned as plain "100".
				if (strpValue.contains("100"))
					strpValue = "100";
			} else
				strpValue = "0";

		} catch (Exception e) {
			strpValue = "0";
		}

		Log.e("PRecentage", " " + strpValue);
		String strPer = strpValue.replace("NaN", "0");

		Log.e("PRecentage", " " + strPer.indexOf(".") + " "
				+ (strPer.indexOf(".") + 2) + " " + strPer);

		if (strPer.contains(".")) {
			// Cuts to at most two decimals, without rounding. For 1/3 the text "33.333334" becomes
			// "33.33"; for 3/4 the text "75.0" has nothing past one digit and stays "75.0".
			if (strPer.length() > strPer.indexOf(".") + 2) {
				strPer = strPer.substring(0, strPer.indexOf(".") + 3);
			} else {
				strPer = strPer.substring(0, strPer.indexOf(".") + 2);
			}
		}
		return strPer;
	}

	@Override
	public void gotGpsValidationResponse(Object data,
			GPSErrorCode gpsErrorCode) {

		String empNo = preference.getStringFromPreference(
				Preference.EMP_NO, "");
		
		if(gpsErrorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderNotEnabled",empNo , site_id, "");
			showSettingsAlert();
		} else if(gpsErrorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED){
			gpsUtills.createdLogDataForApp("GpsProviderEnabled", empNo , site_id, "");
		}
		else if(gpsErrorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION){
			isLocationFound = false;
			// The last known position is still stored even though isLocationFound is false.
			currentLatLng = (LatLng) data;
			
			
			gpsUtills.createdLogDataForApp("UnableFindLocation", empNo, site_id, "Current Lattitude: "
					+ currentLatLng.latitude + ", Current Longitude: "
					+ currentLatLng.longitude);
			
			showToast(getString(R.string.unable_to_find_location));
			
		}else if(gpsErrorCode == GPSErrorCode.EC_LOCATION_FOUND){
			// Location fetching is success.
			
			boolean isGPSEnable = isGPSEnable(this);
			if(isGPSEnable){
				currentLatLng = (LatLng) data;
				isLocationFound = true;
				gpsUtills.createdLogDataForApp("LocationFound", empNo, site_id, "Currnet Lattitude: "
						+ currentLatLng.latitude + ", Currnet Longitude: "
						+ currentLatLng.longitude);
			} else {
				isLocationFound = false;
				showSettingsAlert();
			}
			
		} else if(gpsErrorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID){
			
			gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", empNo, site_id, "OfficeInOut");
			doStartDayFunctionality();
			
		} else if(gpsErrorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD){
			
			gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id,	"OfficeInOut Not Allowed");
			showCustomDialog(this,
					getString(R.string.alert),
					getString(R.string.you_are_not_at_depot_location),
					getString(R.string.OK), null, "", false);
		}
		
	}
	

	public void isCashSettlementisDone() {

		// The whole flow requires a network connection. Without one, only a warning is shown.
		boolean isNetworkConnectionAvailable = isNetworkConnectionAvailable(this);
		
		if (isNetworkConnectionAvailable) {

			// Both branches behave the same whether or not today is a mandatory cashier-settlement
			// day.
			if (hmCashierSettlementDaysMandatoryOn != null
					&& hmCashierSettlementDaysMandatoryOn
							.containsKey(CalendarUtils
									.getDayOfWeekNew(todaysDayofMonth))) {
				
				tripCode = new CommonDA().getLatesttripCode();
				
				// With no latest trip code, the server is asked whether the last trip's cash was
				// settled. Otherwise the start/end prompt appears directly, with
				// isCashierSettlementChecked false.
				if (TextUtils.isEmpty(tripCode)) {
					goWithCashierSettlementCheck();
					
				} else {
					isCashierSettlementChecked = false;
					showCustomDialog(
							VehicleListPresellerNew.this,
							getString(R.string.alert),

							getResources().getString(R.string.do_you_want_to)
									+ " "
									+ (isJourneyStarted ? getResources()
											.getString(R.string.end)
											: getResources().getString(
													R.string.start))
									+ " "
									+ getResources()
											.getString(R.string.day),

							getString(R.string.Yes), getString(R.string.No),
							"DepotInOut");
				}
			} else {
				tripCode = new CommonDA().getLatesttripCode();
				
				if (TextUtils.isEmpty(tripCode)) {
					goWithCashierSettlementCheck();
					
				} else {
					isCashierSettlementChecked = false;
					
					showCustomDialog(VehicleListPresellerNew.this,
									getString(R.string.alert),

									getResources().getString(
											R.string.do_you_want_to)
											+ " "
											+ (isJourneyStarted ? getResources()
													.getString(R.string.end)
													: getResources()
															.getString(
																	R.string.start))
											+ " "
											+ getResources()
													.getString(R.string.day),

									getString(R.string.Yes),
									getString(R.string.No), "DepotInOut");
				}
			}

		} else {
			showCustomDialog(VehicleListPresellerNew.this, ""
					+ getString(R.string.warning),
					getString(R.string.no_internet),
					"" + getString(R.string.OK), null, "");

		}

	}
	public void goWithCashierSettlementCheck(){
		showLoader("Validating..");
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {

				CashSettlementParser oCashSettlementParser = new CashSettlementParser(VehicleListPresellerNew.this);
				new ConnectionHelper(VehicleListPresellerNew.this).sendRequest_Bulk(VehicleListPresellerNew.this, BuildXMLRequest.ValidateLastEOTSettled(
						preference.getStringFromPreference(Preference.EMP_NO, ""), tripCode
						), oCashSettlementParser,
				"ValidateLastEOTSettled", preference);
				final CashSattlementResponseDO responseDo = oCashSettlementParser.getData();
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						hideLoader();
						
						// A null response is treated as settled. Only a Status of "Failure" blocks
						// the start/end prompt.
						if (responseDo != null
								&& responseDo.Status
										.equalsIgnoreCase("Failure")) {

							isCashSettlementisDone = false;
							isCashierSettlementChecked = false;
							// The server's Message is shown as received, so a null Message shows
							// as "null".
							showCustomDialog(
									VehicleListPresellerNew.this,
									getString(R.string.cash_settlement_alert),
									"" + responseDo.Message,
									getString(R.string.done), null,

									"Cash_settlement");
						} else {
							isCashSettlementisDone = true;
						}
						
						if(isCashSettlementisDone) {
							isCashierSettlementChecked = true;
							showCustomDialog(
									VehicleListPresellerNew.this,
									getString(R.string.alert),

									getResources().getString(
											R.string.do_you_want_to)
											+ " "
											+ (isJourneyStarted ? getResources()
													.getString(R.string.end)
													: getResources()
															.getString(
																	R.string.start))
											+ " "
											+ getResources()
													.getString(R.string.day),

									getString(R.string.Yes),
									getString(R.string.No), "DepotInOut");
						}
						
					}
				});

				
			}
		});
		
		th.start();
	}
	
	public void insertAttendance() {
		showLoader(getString(R.string.please_wait));
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {

				// The start-day status row is written before the attendance record, on this
				// background thread.
				insertStartDayStatus();

				AttendanceDO data = new AttendanceDO();
				data.UserCode = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				data.RouteCode = preference.getStringFromPreference(
						"ROUTE_CODE", "");

				if (isPresent) {
					data.Present = "Yes";
					// Marking present requires at least one captured image. The first one becomes
					// the profile picture.
					data.ProfilePic = vecDamageImageDOS.get(0);
					data.PushStatus = 99;
				} else {
					data.Present = "No";
					data.ProfilePic = "";
					data.PushStatus = 99;

				}
				data.Field5 = 0;
				data.Date = CalendarUtils.getCurrentDateTime();

				// Status rows not yet uploaded from before attendance are flagged for upload
				// before the attendance itself is saved.
				Vector<StatusDO> vecReqImg = new StatusDA()
						.getUnUploadedStatusDOBeforeAttandance();
				new StatusDA().updatetblStatustoUpload(vecReqImg);
				new JourneyPlanDA().insertOrUpdateAttendance(data);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
					}
				});

			}
		});
		th.start();

	}
	
	/**
	 * Inserts on its own thread, so the caller does not wait for the write to finish.
	 */
	public void prepareStatusDo(final String Type) {
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				StatusDO sDo = new StatusDO();

				sDo.Userid = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				sDo.JourneyCode = "";
				sDo.Visitcode = "";
				sDo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
				sDo.Customersite = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				sDo.Action = Type;
				sDo.Status = "-1";
				sDo.Type = Type;

				new StatusDA().insertActionStatus(sDo);

			}
		});
		th.start();
	}

	/**
	 * Runs on the caller's thread and keys the row by USER_ID with status "0". prepareStatusDo
	 * instead uses EMP_NO with status "-1".
	 */
	private void insertStartDayStatus() {
		StatusDO sDo = new StatusDO();

		sDo.Userid = preference
				.getStringFromPreference(Preference.USER_ID, "");
		sDo.JourneyCode = "";
		sDo.Visitcode = "";
		sDo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
		sDo.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
		sDo.Action = AppConstants.Type_Attendance;
		sDo.Status = "0";
		sDo.Type = AppConstants.Type_Attendance;

		new StatusDA().insertActionStatus(sDo);

	}
	
}
