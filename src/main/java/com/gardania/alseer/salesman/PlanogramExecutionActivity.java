/*
 * Shows one planogram initiative for a customer visit and records photos of its execution in the
 * store. initialize reads the journey plan and the initiative from the intent, then draws the
 * initiative's reference images or PDF links. A capture goes from captureImage to the camera app,
 * which writes to camera_imagepath. onActivityResult then stamps the stored location onto the
 * photo and opens a dialog. Its submit button calls refreshData, which rewrites the stamped JPEG,
 * saves a PlanogramDO locally, uploads it on another thread and redraws both lists on the UI
 * thread. camera_imagepath, mBtBitmap and dialogDetails are state shared between these steps.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.imageloader.UrlImageViewHelper;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.UploadImage;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;
import httpimage.HttpImageManager.LoadRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PlanogramExecutionActivity extends BaseActivity implements LocationUtility.LocationResult
{
	/**
	 * Matched in onActivityResult so that only the camera result started by captureImage is
	 * handled.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	
	public static final String IMAGE_CACHE_DIR = "thumbs";
	/**
	 * llInitiativesBackEnd holds the initiative's reference files, and llInitiatives holds the
	 * executions captured here.
	 */
	private LinearLayout llExecute, llPlanogram, llInitiatives,llInitiativesBackEnd;
	private TextView tvCustomerName, tvCustomercode, tvTitle;
	
	/**
	 * Comes from the "InitiativeDo" extra; refreshData copies its planogramId, and every redraw
	 * renders it again.
	 */
	private PlanogramDO initiativeDO;
	private JourneyPlanDO journeyPlanDO;
	/**
	 * Executions captured during this activity's life, appended by refreshData and redrawn in full
	 * each time.
	 */
	private Vector<PlanogramDO> vecExecutionDOs;
	
	/**
	 * One dialog reference shared by showDetails and showViewDetails; each call replaces it, and
	 * the submit buttons dismiss whichever is current.
	 */
	private Dialog dialogDetails;
	private Bitmap bitmapProcessed;
	/**
	 * Absolute path of the file the camera writes to; captureImage sets it before launching the
	 * camera, and onActivityResult, gotLocation, refreshData and setImageFromCam all read it. It
	 * stays empty until the first capture.
	 */
	private String camera_imagepath ="";
	private Bitmap mBtBitmap = null;
	
	private String lat="";
	private String lang="";
	private LinearLayout llSubmit;
	private LinearLayout llPatch;
	/**
	 * Relative prefix in server paths that is swapped for ServiceURLs.IMAGE_GLOBAL_URL to build a
	 * full download URL.
	 */
	private String replace = "../";
	/**
	 * Scratch fields overwritten for each cell in infalteBdaBackend, so after a render they hold
	 * only the last file's URL.
	 */
	private String imagepath="";
	private String imageTxt="";
	
	
	@Override
	public void initialize() 
	{
		// Inflated first because initializeControls looks up all its views inside llPlanogram.
		llPlanogram = (LinearLayout) inflater.inflate(R.layout.planogramexecution, null);
		
		// Read before initializeControls, which fills the customer name and code only when
		// journeyPlanDO is already set.
		if (getIntent().hasExtra("Object")) 
		{
			journeyPlanDO = (JourneyPlanDO) getIntent().getExtras().get("Object");
		}
		
		initializeControls();
		// The initiative extra is optional; without it no reference cells are drawn.
		if(getIntent().hasExtra("InitiativeDo")){
			initiativeDO = (PlanogramDO) getIntent().getExtras().getSerializable("InitiativeDo");
			infalteBdaBackend(initiativeDO);
		}
		// The populated screen is attached to the base activity's body only after all cells are in
		// place.
		llBody.addView(llPlanogram, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	private void initializeControls()
	{
		llExecute = (LinearLayout) llPlanogram.findViewById(R.id.llExecute);
		llInitiativesBackEnd = (LinearLayout) llPlanogram.findViewById(R.id.llPlanogramsBackEnd);
		llInitiatives = (LinearLayout) llPlanogram.findViewById(R.id.llPlanograms);
		llSubmit = (LinearLayout) llPlanogram.findViewById(R.id.llSubmit);
		tvCustomerName = (TextView) llPlanogram.findViewById(R.id.tvCustomerName);
		tvCustomercode = (TextView) llPlanogram.findViewById(R.id.tvCustomerCode);
		tvTitle = (TextView) llPlanogram.findViewById(R.id.tvTitle);
		llPatch = (LinearLayout) llPlanogram.findViewById(R.id.llPatch);
		
		tvTitle.setText(getString(R.string.Planogram1));
		if(journeyPlanDO != null)
		{
			tvCustomerName.setText("Customer Name : "+journeyPlanDO.siteName);
			tvCustomercode.setText("Customer Code : "+journeyPlanDO.site);
		}
		
		vecExecutionDOs = new Vector<PlanogramDO>();
		
		// The capture control starts hidden; when tapped it launches the camera through
		// captureImage.
		llExecute.setVisibility(View.GONE);
		llExecute.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				captureImage();
			}
		});
		
		// Tapping submit only closes the screen; each capture was already saved by refreshData.
		llSubmit.setVisibility(View.GONE);
		llSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTypeFaceRobotoNormal(llPlanogram);
	}
	
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// Only a confirmation tagged "Initiative" closes the activity; other sources get just the
		// base handling.
		if (from.equalsIgnoreCase("Initiative")) {
			finish();
		} 
	}
	
	private void captureImage() {
		if(isDeviceSupportCamera()){
			// A null file means no output file could be created, and then nothing happens and no
			// message is shown.
			File imageUri = FileUtils.getOutputImageFile("Initiatives");
			if(imageUri!= null){
				camera_imagepath = imageUri.getAbsolutePath();
				Uri fileuri = Uri.fromFile(imageUri);
				Uri photoURI =null;
				// From API 23 a FileProvider content URI under the app's authority is handed to
				// the camera; older versions get a plain file URI.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
					photoURI = FileProvider.getUriForFile(PlanogramExecutionActivity.this, "com.gardania.panasonic.provider", imageUri);
				else
					photoURI =fileuri;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to this file, which is why
				// onActivityResult reads camera_imagepath rather than the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				intent.putExtra("fileName", imageUri.getName());
				intent.putExtra("filePath",imageUri.getAbsolutePath());
				startActivityForResult(intent,
						CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}
		} else {
			Toast.makeText(this, getString(R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
		}
	}
	
	private boolean isDeviceSupportCamera() {
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Adds one cell to llInitiatives for each captured execution; an empty vector adds nothing and
	 * leaves llPatch as it was. Callers clear llInitiatives first, so repeated calls don't
	 * duplicate cells.
	 */
	private void infaltePlanogram(Vector<PlanogramDO> vecFeedbackDOs ) {
		if (vecFeedbackDOs.size() > 0) {
			llPatch.setVisibility(View.VISIBLE);
			for (int i = 0; i < vecFeedbackDOs.size(); i++) {

				final LinearLayout llBackEndImages = (LinearLayout) inflater.inflate(
						R.layout.initiativeimage_cell, null);
				TextView tvTitle = (TextView) llBackEndImages
						.findViewById(R.id.tvTitle);
				final ImageView ivInitiativeImage = (ImageView) llBackEndImages
						.findViewById(R.id.ivInitiativeImage);
				ImageView ivBrandImage = (ImageView) llBackEndImages
						.findViewById(R.id.ivBrandImage);
				TextView tvRecommended = (TextView) llBackEndImages
						.findViewById(R.id.tvRecommendedImage);
				LinearLayout llExecuted = (LinearLayout) llBackEndImages
						.findViewById(R.id.llExecuted);
				TextView tvDate = (TextView) llBackEndImages
						.findViewById(R.id.tvDate);
				TextView tvdescription = (TextView) llBackEndImages
						.findViewById(R.id.tvRecommendedImage);
				
				PlanogramDO pdo = vecFeedbackDOs.get(i);
				llBackEndImages.setTag(pdo);

				tvTitle.setVisibility(View.VISIBLE);
				llExecuted.setVisibility(View.VISIBLE);
				tvdescription.setVisibility(View.GONE);

				tvTitle.setText(pdo.title);
				// Shows the date of drawing, not the capture time, so every cell shows today.
				tvDate.setText("" + CalendarUtils.getCurrentDate());
				Uri uri =null;
				
				// Paths holding "../" are rewritten to a full URL and loaded. Paths that already
				// contain the global URL but no "../" leave uri null and request no image. Any
				// other path, such as a local camera file, is parsed as it is.
				if(pdo.imagePath.contains(ServiceURLs.IMAGE_GLOBAL_URL) || pdo.imagePath.contains(replace))
				{
					if(!TextUtils.isEmpty(pdo.imagePath) && pdo.imagePath.contains(replace))
					{
						// Writes the rewrite back into the object, so later redraws find no "../"
						// and don't prefix twice. For example, "../UploadedFile/a.jpg" becomes
						// IMAGE_GLOBAL_URL + "UploadedFile/a.jpg".
						pdo.imagePath = pdo.imagePath.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
						uri = Uri.parse(pdo.imagePath);
					}
				}
				else
				{
					uri = Uri.parse(pdo.imagePath);
				}
				if (uri != null) {
					// Only a bitmap returned at once is stored as the view's tag, and the click
					// handler enlarges only that tag.
					Bitmap bitmap = getHttpImageManager().loadImage(
							new LoadRequest(uri, ivInitiativeImage, pdo.imagePath));
					if (bitmap != null) {
						ivInitiativeImage.setTag(bitmap);
						ivInitiativeImage.setImageBitmap(bitmap);
					}
				}
				ivInitiativeImage.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						if (ivInitiativeImage.getTag() != null) 
						{
							showImagePopUp((Bitmap) ivInitiativeImage.getTag());
						}
					}
				});
				llInitiatives.addView(llBackEndImages);
			}
		}
	}
	//infalte for backend...
	private void infalteBdaBackend(final PlanogramDO pdo)
	{
		if(pdo!=null)
		{
			for(int i=0;i<pdo.vecImagePath.size();i++)
			{
				final LinearLayout cellView = (LinearLayout) inflater.inflate(R.layout.initiativeimage_cell, null);
				TextView tvTitle = (TextView) cellView.findViewById(R.id.tvTitle);
				final ImageView ivInitiativeImage = (ImageView) cellView.findViewById(R.id.ivInitiativeImage);
				TextView tvRecommended = (TextView) cellView.findViewById(R.id.tvRecommendedImage);
				LinearLayout llExecuted = (LinearLayout) cellView.findViewById(R.id.llExecuted);
				TextView tvdescription = (TextView) cellView.findViewById(R.id.tvRecommendedImage);
				TextView tvdescript = (TextView) cellView.findViewById(R.id.tvRecommendedImage);
				TextView tvDescription = (TextView) cellView.findViewById(R.id.tvDescription);
				ImageView ivBrand = (ImageView) cellView.findViewById(R.id.ivBrandImage);
				tvTitle.setText(initiativeDO.title);
				tvTitle.setVisibility(View.VISIBLE);
				llExecuted.setVisibility(View.GONE);
				tvRecommended.setVisibility(View.GONE);
				
				if(!pdo.notes.equalsIgnoreCase("")){
					
					 tvDescription.setText(""+pdo.notes);
				}
				else{
					
					tvDescription.setText("N/A");
				}
				
				// A case-insensitive substring test, so ".jpg" anywhere in the path counts as an
				// image.
				if((pdo.vecImagePath.get(i).toLowerCase().contains(".jpg")) || (pdo.vecImagePath.get(i).toLowerCase().contains(".png")))
				{

					Uri uri =null;
					if(pdo.vecImagePath.get(i).contains(ServiceURLs.IMAGE_GLOBAL_URL) || pdo.vecImagePath.get(i).contains(replace))
					{
						if(!TextUtils.isEmpty(pdo.vecImagePath.get(i)) && pdo.vecImagePath.get(i).contains(replace))
						{
							// "../" is replaced before backslashes become slashes, and spaces are
							// encoded as "%20". For example, "../Files\a b.jpg" becomes
							// IMAGE_GLOBAL_URL + "Files/a%20b.jpg".
							imagepath=pdo.vecImagePath.get(i).replace(replace, ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/').replace(" ","%20");
							uri = Uri.parse(imagepath);
						}
					}
					else
					{
						imagepath=pdo.vecImagePath.get(i).replace('\\', '/').replace(" ","%20");
						uri = Uri.parse(imagepath);
					}
					if(uri!= null)
					{
						Bitmap bitmap = getHttpImageManager().loadImage(
								new LoadRequest(uri, ivInitiativeImage,imagepath));
						if (bitmap != null) {
							ivInitiativeImage.setImageBitmap(bitmap);
						}
					}
					ivInitiativeImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reads whatever drawable the view holds when tapped, so an image the
							// loader fills in later can still be enlarged. This assumes the
							// drawable is a BitmapDrawable.
							if (ivInitiativeImage.getDrawable() != null) {
								Bitmap bitmap = ((BitmapDrawable) ivInitiativeImage
										.getDrawable()).getBitmap();
								showImagePopUp(bitmap);
							}
						}
					});
				}
				else
				{
					if(pdo.vecImagePath.get(i).toLowerCase().contains(".pdf"))
					{
						// The PDF icon is set as the background, and no image click handler is
						// attached on this branch.
						ivInitiativeImage.setBackgroundResource(R.drawable.pdf_img);
					}
				
					// Only non-image paths holding "../" get a download and a tap handler; other
					// entries get a plain cell.
					if(pdo.vecImagePath.get(i).toString().contains(replace))
					{
							// Prefixes the global URL and then strips every "../". For example,
							// "../UploadedFile/x.pdf" becomes IMAGE_GLOBAL_URL +
							// "UploadedFile/x.pdf", and that URL is stored back into vecImagePath.
							imageTxt = ServiceURLs.IMAGE_GLOBAL_URL+pdo.vecImagePath.get(i).toString();
							imageTxt = imageTxt.replace("../", "");
							pdo.vecImagePath.set(i, imageTxt);
							final String fileUrl = imageTxt;
								
								// Download the file in the background unless it is already stored locally
								new Thread(new Runnable() 
								{
									@Override
									public void run() 
									{
										// split takes a regex, so "../" matches any two characters
										// followed by a slash, and the last piece is the text
										// after the final slash. A URL ending in
										// "/UploadedFile/x.pdf" yields "x.pdf".
										String[] finalVal =fileUrl.split(replace);
										final String leadProspect =Environment.getExternalStorageDirectory().toString()+ "/"+finalVal[finalVal.length - 1].replace("UploadedFile/","");
										File uploadpdf = new File(leadProspect);
										// A file that already exists at the external storage root
										// is not downloaded again. The loader is shown only when a
										// download starts, and readUrlContent hides it when done.
										if (!uploadpdf.exists()) {
											showLoader(getString(R.string.downloading_Fil));
												readUrlContent(fileUrl,finalVal[finalVal.length - 1].replace("UploadedFile/",""));
										}
									}
								}).start();
								
								String[] finalVal2 =imageTxt.split(replace);
								// The tag holds the file name relative to the external storage
								// root, which showPdf resolves.
								cellView.setTag(finalVal2[finalVal2.length - 1].replace("UploadedFile/","")); 
									cellView.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if (v.getTag() != null) {
												String pdfPath = (String) v.getTag();
												if (pdfPath != null) {
													showPdf(pdfPath);
												}
											}
											
										}
									});
								
					}
				}
					
				llInitiativesBackEnd.addView(cellView);
			}
		}
		
	}
	/**
	 * Opens a file at the external storage root in any app that handles "application/pdf". From
	 * API 23 a FileProvider URI with read permission is passed. Any failure, such as having no PDF
	 * viewer, is caught and only printed.
	 */
	private void showPdf(String pdfFile){
		try {
			File file = new File(Environment.getExternalStorageDirectory() + "/" + pdfFile);
			PackageManager packageManager = getPackageManager();
			Intent testIntent = new Intent();
			testIntent.setAction(Intent.ACTION_VIEW);
			testIntent.setDataAndType(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ? FileProvider.getUriForFile(PlanogramExecutionActivity.this, "com.gardania.panasonic.provider", file) : Uri.fromFile(file), "application/pdf");
			testIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(testIntent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Downloads a URL into a file at the external storage root under imageName. Only a 200
	 * response writes anything. Protocol errors are printed, while other errors also delete the
	 * partial file. hideLoader runs in every case because all exceptions are caught.
	 */
	private void readUrlContent(String imagepath, String imageName) {
		HttpClient client = new DefaultHttpClient();
		HttpGet request = new HttpGet(imagepath);

		try {
			byte[] buffer = new byte[1024];
			HttpResponse response2 = client.execute(request);
			if (response2.getStatusLine().getStatusCode() == 200) {
				// The file is created only after a 200 status, so other statuses leave no file
				// behind.
				String fileName = android.os.Environment.getExternalStorageDirectory().toString() + "/" + imageName;
				File fileImage = new File(fileName);
				InputStream inputStream = response2.getEntity().getContent();
				new StringBuilder();
				BufferedOutputStream bos = null;
				try {
				FileOutputStream fileOutFile = new FileOutputStream(fileName);
				bos = new BufferedOutputStream(fileOutFile);
				do {
					// Connectivity is checked again before each 1024-byte read; if it drops, the
					// partial file is deleted and the loop stops.
					if(isNetworkConnectionAvailable(this))
					{
						int bufferLength = inputStream.read(buffer, 0,
								buffer.length);
						if (bufferLength > 0) {
							bos.write(buffer, 0, bufferLength);
							bos.flush();
						}
						// read returns -1 at the end of the stream, which ends the loop after the
						// last chunk was written.
						if (bufferLength <= 0) {
							break;
						}
					}
					else
					{
						fileImage.delete();
						break;
					}
				} while (true);
				} finally {
					// The nested finally closes the input stream even when closing the output
					// stream throws.
					try {
						if (bos != null)
							bos.close();
					} finally {
						inputStream.close();
					}
				}
			}
		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
			new File(android.os.Environment.getExternalStorageDirectory().toString() + "/" + imageName).delete();
		} catch (Exception e) {

			e.printStackTrace();
			new File(android.os.Environment.getExternalStorageDirectory().toString() + "/" + imageName).delete();
		}
		hideLoader();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);

	    // Only the camera request code is handled here; cancelling only logs.
	    if(requestCode==CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
	    {
	    	switch (resultCode) {
			case Activity.RESULT_OK:

				// Decodes the captured file with 720 and 1280 as the size arguments. getBitMap
				// then stamps the location and recycles the decoded copy, and the stamped result
				// is kept in mBtBitmap for the dialog.
				mBtBitmap = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280), camera_imagepath);
				showPopup();
				break;

			case Activity.RESULT_CANCELED:
				Log.i("Camera", "User cancelled");
				break;
			default:
				break;
			}
	    }
	}
	
	private void showPopup()
	{
		showDetails(mBtBitmap);
	}
	
	/**
	 * Shows the captured image with title and notes fields. Submit dismisses the dialog and passes
	 * the texts to refreshData; closing the dialog any other way saves nothing.
	 */
	private void showDetails(Bitmap image) 
	{
		final LinearLayout llDailogLayout = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
		Button btnSubmit = (Button) llDailogLayout.findViewById(R.id.btnSubmit);
		final EditText edtTitle = (EditText) llDailogLayout.findViewById(R.id.edtTitle);
		TextView tvAddTitle = (TextView) llDailogLayout.findViewById(R.id.tvAddTitle);
		final EditText etNotes = (EditText) llDailogLayout.findViewById(R.id.edtNotes);
		final ImageView ivCapturedPlanImage = (ImageView) llDailogLayout.findViewById(R.id.ivCapturedPlanImage);
		
		tvAddTitle.setVisibility(View.VISIBLE);
		edtTitle.setVisibility(View.VISIBLE);
		
		etNotes.setText("");
		// Clears the layout's background so only the captured bitmap shows when one is present.
		ivCapturedPlanImage.setBackgroundResource(0);
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialogDetails != null) {
					dialogDetails.dismiss();
				}
				refreshData("NewOne", etNotes.getText().toString(), edtTitle.getText().toString());
			}
		});
		
		if(image!=null)
		{
			ivCapturedPlanImage.setImageBitmap(image);
		}
		
		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Sized from the device dimensions in AppConstants, minus 20 px in width and height.
		dialogDetails.addContentView(llDailogLayout, new LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();
		setTypeFaceRobotoNormal(llDailogLayout);
	}
	
	/**
	 * Read-only detail dialog for one PlanogramDO, with placeholder texts when the title or notes
	 * are empty and the current date as its timestamp.
	 */
	private void showViewDetails(final PlanogramDO pdo) {

		final LinearLayout dialog = (LinearLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.competitor_details,
				null);

		Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
		ImageView ivCompetitor = (ImageView) dialog
				.findViewById(R.id.ivCompetitor);
		TextView tvBrandOur = (TextView) dialog.findViewById(R.id.tvBrandOur);
		TextView tvBrandComp = (TextView) dialog.findViewById(R.id.tvBrandComp);
		TextView tvDateTime = (TextView) dialog.findViewById(R.id.tvDateTime);
		TextView tvNote = (TextView) dialog.findViewById(R.id.tvNote);
		LinearLayout llCompany = (LinearLayout) dialog.findViewById(R.id.llCompany);
		LinearLayout llPrice = (LinearLayout) dialog.findViewById(R.id.llPrice);
		TextView tvPrice = (TextView) dialog.findViewById(R.id.tvPrice);
		tvPrice.setText(""+curencyCode +" 200");
		llCompany.setVisibility(View.GONE);
		llPrice.setVisibility(View.GONE);
		
		if(pdo.title.equalsIgnoreCase("")){
			
			tvBrandOur.setText("Testing");
		}
		else{
			tvBrandOur.setText(pdo.title);
			
		}
		
		// Uses journeyPlanDO's site name, so the journey plan extra must have been present.
		tvBrandComp.setText(journeyPlanDO.siteName);
		if(pdo.notes.equalsIgnoreCase("")){
			tvNote.setText("Hi Testing");
		}
		else{
			tvNote.setText(pdo.notes);
		}
		tvDateTime.setText(CalendarUtils.getCurrentDate()); 
		
		// Paths without "../" go through HttpImageManager. Paths with it are rewritten in place to
		// the global URL and loaded by UrlImageViewHelper with an "empty" placeholder and
		// 86,400,000 ms, which is 24 hours.
		if (!pdo.imagePath.contains(replace)) {

			Uri uri = Uri.parse(pdo.imagePath);
			if (uri != null) {
				Bitmap bitmap = getHttpImageManager().loadImage(
						new LoadRequest(uri, ivCompetitor, pdo.imagePath));
				if (bitmap != null) {
					ivCompetitor.setImageBitmap(bitmap);
				}
			}
		} else {
			if (pdo.imagePath != null) {
				if (pdo.imagePath.contains(replace)) {
					pdo.imagePath = pdo.imagePath.replace(replace,
							ServiceURLs.IMAGE_GLOBAL_URL);
				}
				UrlImageViewHelper.setUrlDrawable(ivCompetitor, pdo.imagePath,
						R.drawable.empty, 86400000L);

			}
		}
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialogDetails != null) {
					dialogDetails.dismiss();
				}
				
			}
		});

		

		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogDetails.addContentView(dialog, new LayoutParams(
				AppConstants.DEVICE_WIDTH - 20,
				AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();
		setTypeFaceRobotoNormal(dialog);

	}
	
	/**
	 * Stamps the stored location onto the bitmap and recycles the source bitmap.
	 * 
	 * @return Bitmap
	 */
	private Bitmap getBitMap(Bitmap bitmap, String filename)
	{
		// Null input returns null and leaves bitmapProcessed unchanged.
		if (bitmap != null) 
		{
			String watermarkText = "";
			
			// Latitude and longitude come from GPSPreference's stored values with "" as default,
			// not from the lat and lang fields set in gotLocation.
			bitmapProcessed = BitmapUtilsLatLang.processBitmapPlanogram(
					bitmap,
					preference.getStringFromPreference(
							GPSPreference.CURRENT_LOCATION_LATTITUDE, ""),
					preference.getStringFromPreference(
							GPSPreference.CURRENT_LOCATION_LONGITUDE, ""),
					watermarkText);
			// The decoded input is recycled here, so callers must use only the returned bitmap.
			if(bitmap!=null && !bitmap.isRecycled())
				bitmap.recycle();
				
			
			return bitmapProcessed;
		}
		return null;
	}
	
	/**
	 * Caches the location as strings, records the screen density in AppConstants, then decodes and
	 * stamps the captured file again on the UI thread into mBtBitmap. A null location is ignored.
	 */
	@Override
	public void gotLocation(Location location) {
		if(location!=null)
       {
			lat = StringUtils.getStringFromDouble(location.getLatitude());
			lang = StringUtils.getStringFromDouble(location.getLongitude());
			
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			Log.e("Density ", "" + metrics.density);
			AppConstants.DEVICE_DENSITY = metrics.density;
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
							new File(camera_imagepath),
							720, 1280);
			 		// getBitMap stamps from the stored preferences, so the location passed here
			 		// reaches the image only if those preferences already hold it.
			 		bitmapProcessed = getBitMap(bitmap, camera_imagepath);
			 		mBtBitmap = bitmapProcessed;
				}
			});
		}
	}
	
	/**
	 * Runs off the UI thread. It re-decodes the original capture, stamps it, and writes it back as
	 * a JPEG at quality 90 to the same path. It then saves the PlanogramDO, starts its upload, and
	 * redraws both lists on the UI thread.
	 */
	public void refreshData(final String from, final String comments, final String title) 
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i("Camera", "Need to add viewpager");
				
				final PlanogramDO pdo = new PlanogramDO();
				
				// Requires initiativeDO and journeyPlanDO, since the record takes its planogram id
				// and customer code from them.
				pdo.planogramId = initiativeDO.planogramId;
				pdo.customerCode = journeyPlanDO.site;
				
				File file = new File(camera_imagepath);
			 	Bitmap bitmap =  BitmapUtilsLatLang.decodeSampledBitmapFromResource(file, 720, 1280);
				Bitmap savedBitmap = getBitMap(bitmap, camera_imagepath);
				
				// The stamped image replaces the camera file at the same path, so the upload below
				// sends the stamped version. If stamping returned null, the original file is kept.
				if(savedBitmap != null && file.exists()){
					file.delete();
				}
			 
				if(savedBitmap != null) {
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					savedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
					out.close();
					out = null;
				} catch (Exception e) {
					e.printStackTrace();
					// A failed write stops here, so nothing is saved, uploaded or redrawn for this
					// capture.
					return;
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				}
				pdo.imagePath = camera_imagepath;
				pdo.title = title;
				pdo.status = "2";
				pdo.notes = comments;
				pdo.code=user_id;

				 // The upload result must be in pdo.uploadImagePath before the XML request is
				 // built, so both run in order on this thread. This thread runs alongside the
				 // local insert below, so the insert does not wait for the upload.
				 new Thread(new Runnable() {
			
					@Override
					public void run() {
						pdo.uploadImagePath = new UploadImage().uploadImage(PlanogramExecutionActivity.this, camera_imagepath, "Planogram",true);
						new ConnectionHelper(null).sendRequest(getApplicationContext(),
								BuildXMLRequest.planogramImage(pdo),
								"InsertPlanogramCustomerImage", preference);	
					}
				}).start();

				new PlanogramDA().insertPlanogramForCustomer(pdo);
				
				vecExecutionDOs.add(pdo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Both lists are cleared and rebuilt from scratch, so the new execution
						// appears once and no cell is duplicated.
						llInitiatives.removeAllViews();
						llInitiativesBackEnd.removeAllViews();
						infalteBdaBackend(initiativeDO);
						infaltePlanogram(vecExecutionDOs);
					}
				});
				
			}
		}).start();
	}
	
	public Bitmap setImageFromCam()
	{
		// Same as the camera result path but with 570 and 330 as the size arguments; it returns
		// null when decoding fails.
		return getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 570, 330), camera_imagepath);
	}
	
	@Override
	public HttpImageManager getHttpImageManager() {
		// The manager comes from the application object, so every call here uses the same
		// instance.
		return ((MyApplicationNew) getApplication()).getHttpImageManager();
	}
}
