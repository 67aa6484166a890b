package com.gardania.alseer.salesman;
import android.app.LoaderManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.parsers.CustomerPendingInvoiceParserFromSAP;
import com.gardania.alseer.parsers.GetAllDeleteLogsParser;
import com.gardania.alseer.parsers.GetCustomerbySellerInvoiceDetailsParser;
import com.gardania.alseer.parsers.StoreMessagesByCustomerParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PostReasonDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Vector;

public class SalesmanCheckIn extends BaseActivity implements GPSCallback,
		LoaderManager.LoaderCallbacks<Object[]> {

	private LinearLayout llMain;

	private PostReasonDO objPostReasonDO;

	private PopupWindow promotionsPopup;

	private ImageView ivSelfImage, ivTopImage, iv_vatImage;
	private LinearLayout llCustomerImagePopup;

	private Vector<String> vecUnusedPasscodes_editLoc;
	private Vector<String> vecUsedPasscodes_editLoc;

	private Vector<String> vecUnusedPasscodes;
	private Vector<String> vecUsedPasscodes;

	private LatLng currentLatLng;

	public HashMap<String, String> hmPasscodeKeyValue_CUST_EDIT;
	public HashMap<String, String> hmPasscodeKeyValue_FORCE_CHECKIN;

	public HashMap<String, String> hmPasscodeKeyValue_EDIT_CUST_LOC;

	private String imagepath;

	private String selfi_imagepath;

	private String camera_imagepath;
	private Bitmap bitmapProcessed;

	private Vector<PostReasonDO> vecPostReasons;

	private boolean isCapturedFromTrade, isCapturedFromRegd, isCapturedFromGrn,
			isCapturedVatImage;

	private Vector<DamageImageDO> vecDamageImageDOS;

	private Bitmap mBtBitmap;

	private boolean isSelfi;

	/**
	 * Shows a full-screen (-1 = match parent), focusable popup listing vecItems with a search box.
	 * Any popup already open is dismissed first, so only one stays on screen.
	 */
	private void showItemDescriptionPopUp(final Vector<ProductDO> vecItems,String title) {
		if (promotionsPopup != null && promotionsPopup.isShowing()) {
			promotionsPopup.dismiss();
		}
		promotionsPopup = new PopupWindow(this);
		final View view = inflater.inflate(R.layout.item_description, null);
		promotionsPopup = new PopupWindow(view,-1,-1, true);
		promotionsPopup.setOutsideTouchable(false);

		final ListView lv = (ListView) view.findViewById(R.id.lv);
		Button btnNoPopup = (Button) view.findViewById(R.id.btnNoPopup);

		final TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		final TextView tvNoRecorFound = (TextView) view.findViewById(R.id.tvNoItemFound);
		final EditText etSearch = (EditText) view.findViewById(R.id.etSearch);
		
		
		tvTitle.setText(""+title);
		lv.setCacheColorHint(0);
		lv.setFadingEdgeLength(0);

		noBuyingitemsAdaptor = new NoBuyingitemsAdaptor(SalesmanCheckIn.this,vecItems);
		lv.setAdapter(noBuyingitemsAdaptor);

		btnNoPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promotionsPopup.dismiss();
			}
		});

		// A failure to show the popup is only logged, so the caller carries on.
		try {
			promotionsPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

				// A non-empty query keeps items whose SKU or Description contains it, ignoring
				// case. An empty query restores the full list. An empty result hides the list and
				// shows the no-record text.
				if(!s.toString().equalsIgnoreCase("")){
					
					Vector<ProductDO> productDOs = new Vector<ProductDO>();
					for (int i = 0; vecItems != null && i < vecItems.size(); i++) {
						ProductDO objectProductDO = vecItems.get(i);
						String sku = objectProductDO.SKU;
						String description = objectProductDO.Description;
						
						if(sku.toLowerCase().contains(s.toString().toLowerCase()) || 
						   description.toLowerCase().contains(s.toString().toLowerCase())){
							
							productDOs.add(objectProductDO);
						}
					}
					
					if(productDOs.size() > 0){
						noBuyingitemsAdaptor.refresh(productDOs);
						
						tvNoRecorFound.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					} else {
						tvNoRecorFound.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}
					
				} else {
					if(vecItems != null && vecItems.size() > 0){
						noBuyingitemsAdaptor.refresh(vecItems);
						
						tvNoRecorFound.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					} else {
						tvNoRecorFound.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}

	/**
	 * Records a STORE CLOSE reason for this site on a worker thread, with a new visit UUID and the
	 * selfie path as its image. Every entry in vecPostReasons is inserted, not just this one.
	 */
	private void insertCustomerStoreClose() {
		
		new Thread(
				new Runnable() {
					
					@Override
					public void run() {
						objPostReasonDO = new PostReasonDO();
						objPostReasonDO.customerSiteID = SalesmanCheckIn.this.site_id;
						objPostReasonDO.presellerId = SalesmanCheckIn.this.preference.getStringFromPreference(Preference.EMP_NO, "");
						objPostReasonDO.reason = "STORE CLOSE";
						objPostReasonDO.reasonType = "STORE CLOSE";
						objPostReasonDO.reasonId = "-1"; // Static Id always -1
						// The timestamp is the post date, "T", the time, then ":00" appended as
						// seconds.
						objPostReasonDO.skippingDate = CalendarUtils.getOrderPostDate()+ "T" + CalendarUtils.getRetrunTime() + ":00";
						objPostReasonDO.customerVisitId =StringUtils.getUniqueUUID();
						objPostReasonDO.ImagePath = SalesmanCheckIn.this.selfi_imagepath;
						objPostReasonDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
						
						vecPostReasons.add(objPostReasonDO);
						
						if (vecPostReasons != null && vecPostReasons.size() > 0) {
							CommonDA da = new CommonDA();
							da.insertAllReasons(vecPostReasons);
						}
					}
				}).start();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides any loader still showing when the screen goes to the background.
		hideLoader();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Non-cancelable dialog sized to the display width minus 40; the default of 320 gives 280. OK
	 * sends the message id and site to updateCustomerStoreNotification.
	 */
	public void showNotification(String message, String hint, final String MessageId) {
		View view = inflater.inflate(R.layout.store_notification, null);
		
		final CustomDialog customDialog = new CustomDialog(SalesmanCheckIn.this, view,
				(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40), LayoutParams.WRAP_CONTENT, true);

		TextView tvTitlePopup = (TextView) view.findViewById(R.id.tvTitlePopup);

		Button btnOkPopup = (Button) view.findViewById(R.id.btnOkPopup);
		final TextView etEnterReason = (TextView) view.findViewById(R.id.etEnterReason);
		customDialog.setCancelable(false);
		tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOkPopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		etEnterReason.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		
		tvTitlePopup.setText(""+message);
		etEnterReason.setHint(""+hint);

		btnOkPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				hideKeyBoard(v);
				
				showLoader(getString(R.string.please_wait));
				
				updateCustomerStoreNotification(""+MessageId,mallsDetails.site);				
				
				if (customDialog != null && customDialog.isShowing()) {
					customDialog.dismiss();
					hideLoader();
				}
			}
		});

		if (!customDialog.isShowing()) {
			customDialog.showCustomDialog();
		}
	}
	
	/**
	 * Passcode lists and key-value maps for customer edit, force check-in and location edit are
	 * reloaded on every resume. The loader stays up until they are loaded.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showLoader(getString(R.string.please_wait));
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				vecUsedPasscodes_ = vecUnusedPasscodes_ = new CommonDA().getUnusedPasscodes_new(NameIDDo.CustomerEdit);
				
				hmPasscodeKeyValue_CUST_EDIT = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.CustomerEdit);
				
				vecUsedPasscodes = vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.force_check_in);

				hmPasscodeKeyValue_FORCE_CHECKIN = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.force_check_in);
				vecUnusedPasscodes_editLoc = new CommonDA().getUnusedPasscodes_new(NameIDDo.Edit_Customer_Location);
				vecUsedPasscodes_editLoc = new CommonDA().getUsedPasscodes_new(NameIDDo.Edit_Customer_Location);
				
				hmPasscodeKeyValue_EDIT_CUST_LOC = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.Edit_Customer_Location);
				
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();	
					}
				});
			}
		}).start();
		
		// Location updates restart on every resume and keep currentLatLng current for image
		// stamping.
		gpsUtills.setListner(this);
		gpsUtills.startLocationUpdates();
	}

	/**
	 * Requests pending invoices for the current site, route and user. Without a network nothing is
	 * sent and no loader is shown.
	 */
	private void syncPendingInvoices() {
		try {
			LogUtils.errorLog("syncPendingInvoices", "syncPendingInvoices start");
			if (isNetworkConnectionAvailable(this)) {
				showLoader(getString(R.string.sync_pending_invoices));
				ConnectionHelper conHelper = new ConnectionHelper(null);
				CustomerPendingInvoiceParserFromSAP parser = new CustomerPendingInvoiceParserFromSAP(SalesmanCheckIn.this, mallsDetails.site);
				conHelper.sendRequest(SalesmanCheckIn.this,
						BuildXMLRequest.getPendingInvoicesFromSAP(
								mallsDetails.site,
								preference.getStringFromPreference("ORG_CODE", ""),
								user_id,
								routeCode
								),
						parser, "GetPendingInvoiceFromSAP", preference);
			}
			LogUtils.errorLog("syncPendingInvoices", "syncPendingInvoices end");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * The request runs on its own thread, and only when a network is available.
	 */
	private void getCustomerStoreMessages() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					LogUtils.errorLog("syncPendingInvoices", "syncPendingInvoices start");
					if (isNetworkConnectionAvailable(SalesmanCheckIn.this)) {
						showLoader(getString(R.string.sync_pending_invoices));
						ConnectionHelper conHelper = new ConnectionHelper(null);
						StoreMessagesByCustomerParser parser = new StoreMessagesByCustomerParser(SalesmanCheckIn.this, mallsDetails.site);
						conHelper.sendRequest(SalesmanCheckIn.this,
								BuildXMLRequest.getCustomerMessgaes(
										mallsDetails.site, 
										CalendarUtils.getCurrentDateCollections(), 
										user_id,
										preference
												.getStringFromPreference("ROUTE_CODE", ""))
								, parser, "GetCustomerMessage", preference);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Deleted-log sync is incremental. It starts from the UPMJ/UPMT of the last GetAllDeleteLogs
	 * entry in the sync log. Without one, it starts from the LSD/LST preferences, which default to
	 * "0".
	 */
	public void syncDeletedLogs() {
		try {
			showLoader(getString(R.string.syncing_delete_logs));
			LogUtils.errorLog("SalesmanCheckIn", "syncDeletedLogs start");
			ConnectionHelper conHelper = new ConnectionHelper(null);
			GetAllDeleteLogsParser parser = new GetAllDeleteLogsParser( this,preference.getStringFromPreference(Preference.USER_ID, ""));
			String UPMJ="", UPMT="";
			
			SynLogDO objSynchLog = new SynLogDA().getSynchLog("GetAllDeleteLogs");
			
			if( objSynchLog != null ){
				UPMJ = objSynchLog.UPMJ;
				UPMT = objSynchLog.UPMT;
			} else {
				UPMJ = preference.getStringFromPreference("LSD",
						"0");
				UPMT = preference.getStringFromPreference("LST",
						"0");
			}
			
			conHelper.sendRequest(this, BuildXMLRequest.getAllDeleteLogs(UPMJ,UPMT), parser, "GetAllDeleteLogs", preference);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			LogUtils.errorLog("SalesmanCheckIn", "gs ended");
		}
	}

	/**
	 * Fetches invoice details for the current site and user, only when a network is available.
	 */
	private void syncOtherCustomerData() {
		try {
			LogUtils.errorLog("syncOtherCustomerData", "syncOtherCustomerData start");
			if (isNetworkConnectionAvailable(this)) {
				showLoader(getString(R.string.sync_other_data));
				ConnectionHelper conHelper = new ConnectionHelper(null);
				GetCustomerbySellerInvoiceDetailsParser parser = 
						new GetCustomerbySellerInvoiceDetailsParser(SalesmanCheckIn.this, mallsDetails.site);
				conHelper.sendRequest(SalesmanCheckIn.this,
						BuildXMLRequest.getCustomerbySellerInvoiceDetails(mallsDetails.site,user_id),
								parser, "GetGetCustomerbySellerInvoiceDetails", preference);
			}
			LogUtils.errorLog("syncOtherCustomerData", "syncOtherCustomerData end");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onDestroy() {
		// The default uncaught-exception handler is process-wide, so clearing it here affects
		// every thread, not just this screen.
		Thread.setDefaultUncaughtExceptionHandler(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// GPS is stopped and disconnected only on back; other ways of leaving keep updates
		// running.
		super.onBackPressed();
		gpsUtills.stopLocationUpdates();
		gpsUtills.disConnectGoogleApiClient();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 5000 that comes back with result 5000 closes this screen. Every other result is
		// handled in the else branch below.
		if (requestCode == 5000 && resultCode == 5000) {
			finish();
		} else {
			// For request 100, the image at imagepath is decoded at about 720x1280 and stamped
			// with location and site. It is then written back to the same file as JPEG at quality
			// 90.
			if (resultCode == RESULT_OK && requestCode == 100) {
				File file = new File(this.imagepath);
				Bitmap bitmap= BitmapUtilsLatLang.decodeSampledBitmapFromResource(file, 720, 1280);
				// Without a GPS fix, latitude and longitude are stamped as "0.0".
				bitmap=getBitMap(bitmap,camera_imagepath,
						currentLatLng!=null ? currentLatLng.latitude+"" : 0.0+"",
						currentLatLng!=null ? currentLatLng.longitude+"" : 0.0+"");
				// The captured file is deleted and rewritten, so the stamped image replaces the
				// raw capture at the same path.
				if (file.exists()) {
					file.delete();
				}
				try {
					FileOutputStream foStream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, foStream);
					foStream.flush();
					foStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.imagepath = file.getAbsolutePath();

				if ( imagepath != null && !imagepath.equalsIgnoreCase("")) {
					llCustomerImagePopup.setVisibility(View.VISIBLE);
				} else {
					llCustomerImagePopup.setVisibility(View.GONE);
				}
				Uri uri = Uri.parse(imagepath);
				if (uri != null) {
					Bitmap bitmap1 = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivTopImage,this.imagepath));
					if (bitmap1 != null) {
						llCustomerImagePopup.setVisibility(View.VISIBLE);
						ivTopImage.setImageBitmap(bitmap1);
					}
				}
			}else if (requestCode == 200 && resultCode == RESULT_OK) {

				// For request 200, the image is stamped, but only a selfie capture is kept.
				Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
								new File(camera_imagepath),720,1280);

				if(currentLatLng!=null) {
					bitmapProcessed = getBitMap(bitmap,camera_imagepath,currentLatLng.latitude+"",	currentLatLng.longitude+"");
				}else {
					bitmapProcessed = getBitMap(bitmap,camera_imagepath,0.0+"",	0.0+"");
				}

				if(camera_imagepath!=null && !TextUtils.isEmpty(camera_imagepath)){
					Uri.parse(camera_imagepath);
					// A selfie replaces earlier entries, so vecDamageImageDOS holds exactly one
					// image afterwards. camera_imagepath is cleared so a later capture cannot
					// reuse it.
					if (isSelfi) {
						vecDamageImageDOS.clear();
						selfi_imagepath = camera_imagepath;
						DamageImageDO damageImageDO=new DamageImageDO();
						damageImageDO.ImagePath=selfi_imagepath;
						vecDamageImageDOS.add(damageImageDO);
						camera_imagepath ="";
						ivSelfImage.setImageBitmap(bitmapProcessed);
						// selfi_imagepath becomes the path returned by saveVerifySignature, and
						// the view is reloaded from that path.
						selfi_imagepath =  BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, selfi_imagepath);
						setBitmapImage(ivSelfImage,selfi_imagepath);
					}
				}
			} else if (requestCode == 1000 && resultCode == RESULT_OK) {
				// nothing to handle for this request
			}else if (requestCode != 200 && resultCode == RESULT_OK) {
				if (requestCode == 1001) {
					isCapturedVatImage = true;
				} else if (requestCode == 1002) {
					isCapturedFromTrade = true;
				} else if (requestCode == 1003) {
					isCapturedFromRegd = true;
				} else if (requestCode == 1004) {
					isCapturedFromGrn = true;
				}

				Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
						new File(camera_imagepath),720,1280);

				mBtBitmap =getBitMap(bitmap,camera_imagepath,
						currentLatLng!=null ? currentLatLng.latitude+"" : 0.0+"",
						currentLatLng!=null ? currentLatLng.longitude+"" : 0.0+"");
				iv_vatImage.setImageBitmap(mBtBitmap);

			}
		}
	}

	// Stamps location and site details on the bitmap and recycles the source bitmap.
	@Override
	public Bitmap getBitMap(Bitmap bitmap,String path,String latitude,String longitude) {


		// A null source returns null. The source is recycled after processing, so callers must use
		// only the returned bitmap.
		if(bitmap!=null){
			Bitmap bitmapFinal= BitmapUtilsLatLang.processBitmap24(bitmap,latitude,longitude,path,mallsDetails.site, mallsDetails.siteName);
			if(bitmap!=null&&!bitmap.isRecycled()){
				bitmap.recycle();
			}
			return bitmapFinal;
		}
		return null;
	}

	NoBuyingitemsAdaptor noBuyingitemsAdaptor;

}
