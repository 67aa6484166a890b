/*
 * Shows the backend images and documents of one BDA agreement for a journey-plan customer, and can
 * process a camera photo stamped with the device location. initialize inflates the layout, reads
 * the optional "Object" JourneyPlanDO and "InitiativeDo" BdaDO extras, wires the controls, then
 * builds one cell per entry of the BdaDO's vecImagePath. Relative paths are rewritten in place
 * against IMAGE_GLOBAL_URL, so the grid adapter built afterwards sees the full URLs. Image paths
 * load through HttpImageManager or UrlImageViewHelper, while non-image paths holding "Data/BDA/"
 * are downloaded on a worker thread into external storage and opened as a PDF when tapped. The
 * camera and location callbacks share camera_imagepath, lat, lang and the bitmap fields.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.BdaGridAdapter;
import com.gardania.alseer.salesman.adapter.InitiativesProductAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.dataobject.BdaCustomerDO;
import com.gardania.alseer.salesman.dataobject.BdaDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ProductsDO;
import com.gardania.alseer.salesman.imageloader.UrlImageViewHelper;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CheckFileFormat;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements LocationResult so gotLocation can receive the fix used to stamp captured photos.
 */
public class BdaExecutionActivity extends BaseActivity implements LocationUtility.LocationResult{
	
	private LinearLayout llInitiatives,llPlanogram;
	private LinearLayout llExecute,llSubmit,llInitiativesBackEnd;
	private ListView lvPlanogram;
	private TextView tvCustomerName,tvTitle,tvCustomercode;
	private InitiativesProductAdapter initiativesProductAdapter;
	private JourneyPlanDO journeyPlanDO;
	private Vector<BdaCustomerDO>vecExecutionDOs;
	private Vector<ProductsDO> vecProductsDOs;
	private BdaDO initiativeDO;
	private LinearLayout llPatch;
	/**
	 * Only results carrying this request code are handled in onActivityResult.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	/**
	 * Every decode of the captured photo reads from this path, so it must point at the saved
	 * camera file before those calls run.
	 */
	private String camera_imagepath="";
	private Bitmap mBtBitmap = null;
	private Bitmap bitmapProcessed ;
	/**
	 * Both stay empty until gotLocation gets a non-null location, and are passed to
	 * processBitmap22 for stamping.
	 */
	private String lat = "", lang = "";
	public static final String IMAGE_CACHE_DIR = "thumbs";
	private Dialog dialogDetails;
	private GridView gvBda;
	private TextView tvNodata;
	/**
	 * Serves both as the marker of server-relative paths and as the split point when deriving a
	 * download's local file name.
	 */
	private String replace="Data/BDA/";
	private String imagepath="";
	private String imageTxt="";

	@Override
	public void initialize() {
		// Inflated first because initializeControls looks up every view inside llPlanogram.
		llPlanogram=(LinearLayout)inflater.inflate(R.layout.bdaexecution, null);
		// Without this extra journeyPlanDO stays null and the customer name and code labels keep
		// their layout text.
		if(getIntent().hasExtra("Object"))
			journeyPlanDO=(JourneyPlanDO) getIntent().getExtras().get("Object");
		initializeControls();
		// Must follow initializeControls, since infalteBdaBackend adds cells to
		// llInitiativesBackEnd and configures gvBda.
		if(getIntent().hasExtra("InitiativeDo"))
		{
			initiativeDO=(BdaDO) getIntent().getExtras().getSerializable("InitiativeDo");
			infalteBdaBackend(initiativeDO);
		}

		llBody.addView(llPlanogram,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	}

	//initializin the common controls of the screen
	private void initializeControls()
	{
		llExecute=(LinearLayout)llPlanogram.findViewById(R.id.llExecute);
		lvPlanogram=(ListView)llPlanogram.findViewById(R.id.lvPlanogram);
		llInitiativesBackEnd=(LinearLayout)llPlanogram.findViewById(R.id.llPlanogramsBackEnd);
		llInitiatives=(LinearLayout)llPlanogram.findViewById(R.id.llPlanograms);
		llSubmit=(LinearLayout)llPlanogram.findViewById(R.id.llSubmit);
		tvCustomerName=(TextView)llPlanogram.findViewById(R.id.tvCustomerName);
		tvTitle=(TextView)llPlanogram.findViewById(R.id.tvTitle);
		tvCustomercode=(TextView)llPlanogram.findViewById(R.id.tvCustomerCode);
		llPatch=(LinearLayout)llPlanogram.findViewById(R.id.llPatch);
		gvBda=(GridView)llPlanogram.findViewById(R.id.gvBda);
		tvNodata=(TextView)llPlanogram.findViewById(R.id.tvNodata);

		if(journeyPlanDO != null)
		{
			tvCustomerName.setText("Customer Name : "+journeyPlanDO.siteName);
			tvCustomercode.setText("Customer Code : "+journeyPlanDO.site);
		}
		tvTitle.setText(getString(R.string.Agreement_Contract));


		// The product list starts empty; nothing in this class fills it.
		vecProductsDOs=new Vector<ProductsDO>();
		initiativesProductAdapter=new InitiativesProductAdapter(this, vecProductsDOs);
		lvPlanogram.setAdapter(initiativesProductAdapter);

		vecExecutionDOs=new Vector<BdaCustomerDO>();
		// Tapping Execute does nothing.
		llExecute.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			}
		});

		// Submit only closes the screen.
		llSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setTypeFaceRobotoNormal(llPlanogram);
	}

	/**
	 * Only a confirmation tagged "Initiative" closes the screen; other sources just get the base
	 * handling.
	 */
	public void onButtonYesClick(String from)
	{
		super.onButtonYesClick(from);
		if(from.equalsIgnoreCase("Initiative"))
			finish();
	}

	/**
	 * Reads Title and the final size from initiativeDO rather than bdo, so callers must pass
	 * initiativeDO itself; a null bdo adds no cells and leaves the grid untouched.
	 */
	private void infalteBdaBackend(BdaDO bdo)
	{
		if(bdo!=null)
			{
				// Each rewrite pairs remove(j) with add(j, …), so the size stays fixed and every
				// original entry is visited once, in place.
				for(int j=0;j<bdo.vecImagePath.size();j++)
				{
					LinearLayout llInitiativesBackEnd1=(LinearLayout)inflater.inflate(R.layout.initiativeimage_cell, null);
					TextView tvTitle=(TextView) llInitiativesBackEnd1.findViewById(R.id.tvTitle);
					ImageView ivProduct=(ImageView) llInitiativesBackEnd1.findViewById(R.id.ivInitiativeImage);
					TextView tvRecommendedImage=(TextView) llInitiativesBackEnd1.findViewById(R.id.tvRecommendedImage);
					LinearLayout llExecuted=(LinearLayout) llInitiativesBackEnd1.findViewById(R.id.llExecuted);
					TextView tvRecommendedImageExecuted=(TextView) llInitiativesBackEnd1.findViewById(R.id.tvRecommendedImage);
					TextView tvExecutedText=(TextView) llInitiativesBackEnd1.findViewById(R.id.tvRecommendedImage);
					ImageView ivProductExecuted=(ImageView) llInitiativesBackEnd1.findViewById(R.id.ivBrandImage);
					// Every cell shows the same agreement title.
					tvTitle.setText(initiativeDO.Title);
					tvTitle.setVisibility(View.VISIBLE);
					llExecuted.setVisibility(View.GONE);
					tvRecommendedImage.setVisibility(View.GONE);

					if(CheckFileFormat.checkFileFormat(bdo.vecImagePath.get(j).toString())){

						// Paths with neither "Data/BDA/" nor "../" go to HttpImageManager as
						// given. All other accepted paths are rewritten with IMAGE_GLOBAL_URL
						// first.
						if(!bdo.vecImagePath.get(j).toString().contains(replace) && !bdo.vecImagePath.get(j).toString().contains("../"))
						{
							Uri uri = Uri.parse(bdo.vecImagePath.get(j).toString());
							if (uri != null) {
								Bitmap bitmap = getHttpImageManager().loadImage(
										new HttpImageManager.LoadRequest(uri, ivProduct, bdo.vecImagePath.get(j).toString()));
								if(bitmap != null)
									ivProduct.setImageBitmap(bitmap);
							}
						}
						else
						{
							if(bdo.vecImagePath.get(j).toString() != null)
							{
								// A path holding both markers takes this branch and keeps its
								// "../". Example: "Data/BDA/a.jpg" becomes
								// IMAGE_GLOBAL_URL+"Data/BDA/a.jpg", while "../img/a.jpg" has its
								// "../" swapped for IMAGE_GLOBAL_URL.
								if(bdo.vecImagePath.get(j).toString().contains(replace))
								{
									imagepath=ServiceURLs.IMAGE_GLOBAL_URL+bdo.vecImagePath.get(j).toString();
									bdo.vecImagePath.remove(j);
									bdo.vecImagePath.add(j, imagepath);
								}
								else if(bdo.vecImagePath.get(j).toString().contains("../"))
								{
									imagepath=bdo.vecImagePath.get(j).toString().replace("../",ServiceURLs.IMAGE_GLOBAL_URL);
									bdo.vecImagePath.remove(j);
									bdo.vecImagePath.add(j, imagepath);
								}
								// The TTL 1000*60*60*24 is 86,400,000 ms, one day.
								UrlImageViewHelper.setUrlDrawable(ivProduct, bdo.vecImagePath.get(j).toString(), R.drawable.no_image, 1000*60*60*24); //last ttl used to set cache expire timeout
							}
						}
					}
					else if(bdo.vecImagePath.get(j).toString().contains(replace))
					{
						imageTxt=ServiceURLs.IMAGE_GLOBAL_URL+bdo.vecImagePath.get(j).toString();
						// Removes every "../" after prefixing, so the URL carries no parent
						// references.
						imageTxt=imageTxt.replace("../","");
						bdo.vecImagePath.remove(j);
						bdo.vecImagePath.add(j, imageTxt);
						// Capture this item's values; the field is overwritten by later items
						final String fileUrl = imageTxt;
						// Example: ".../Data/BDA/UploadedFile/a.pdf" splits to
						// "UploadedFile/a.pdf", then becomes "a.pdf", the name saved under
						// external storage.
						final String fileName = imageTxt.split(replace)[1].replace("UploadedFile/", "");
						new Thread(new Runnable() 
						{
							public void run()
							{
								readUrlContent(fileUrl,fileName);
							}
						}).start();
						// The tag holds the same file name the download uses, so showPdf opens the
						// file readUrlContent wrote.
						llInitiativesBackEnd1.setTag(imageTxt.split(replace)[1].replace("UploadedFile/", ""));
						llInitiativesBackEnd1.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								if(v.getTag() != null)
								{
									if((String) v.getTag() != null)
										showPdf((String) v.getTag());
								}
							}
						});
					}
					
					llInitiativesBackEnd.addView(llInitiativesBackEnd1);
				}
				// The loop never changes the size, so the grid shows whenever the agreement had
				// any paths and "no data" shows otherwise.
				if(initiativeDO.vecImagePath.size()>0)
				{
					gvBda.setVisibility(View.VISIBLE);
					tvNodata.setVisibility(View.GONE);
					BdaGridAdapter bdagrid=new BdaGridAdapter(this,initiativeDO,journeyPlanDO,curencyCode);
					gvBda.setAdapter(bdagrid);
				}
				else
				{
					gvBda.setVisibility(View.GONE);
					tvNodata.setVisibility(View.VISIBLE);
				}
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) 
			{
				// Decodes the saved photo sampled to fit 720×1280 and stamps it; getBitMap
				// recycles the decoded copy, keeping only the stamped one.
				mBtBitmap = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280), camera_imagepath);
				showPopup();
			} else if (resultCode == RESULT_CANCELED) {
				Log.i("Camera", "User cancelled");
			}
		}
	}

	private void showPopup() {
		showDetails(mBtBitmap);
	}

	/**
	 * This method is used to show dialog to post details from camera image
	 * @param bitmap
	 */
	private void showDetails(Bitmap bitmap) {
		// Submit only dismisses the dialog; the title and notes typed here are not read.
		LinearLayout llImageDetails;
		Button btnSubmit;
		TextView tvAddTitle;
		EditText edtTitle;
		EditText edtNotes;
		ImageView ivCapturedImage;

		llImageDetails = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
		btnSubmit = (Button) llImageDetails.findViewById(R.id.btnSubmit);
		tvAddTitle = (TextView) llImageDetails.findViewById(R.id.tvAddTitle);
		edtTitle = (EditText) llImageDetails.findViewById(R.id.edtTitle);
		edtNotes = (EditText) llImageDetails.findViewById(R.id.edtNotes);
		ivCapturedImage=(ImageView)llImageDetails.findViewById(R.id.ivCapturedPlanImage);
		tvAddTitle.setVisibility(View.VISIBLE);
		edtTitle.setVisibility(View.VISIBLE);
		edtNotes.setText("");
		ivCapturedImage.setBackgroundResource(0);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (dialogDetails != null) {
					dialogDetails.dismiss();
				}
			}
		});
		if (bitmap != null) {
			ivCapturedImage.setImageBitmap(bitmap);
		}
		// Kept in a field so the submit listener dismisses the most recently shown dialog.
		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Sized 20 px smaller than the stored device width and height.
		dialogDetails.addContentView(llImageDetails, new ViewGroup.LayoutParams( (AppConstants.DEVICE_WIDTH) - 20, (AppConstants.DEVICE_HEIGHT ) - 20));
		dialogDetails.show();
		setTypeFaceRobotoNormal(llImageDetails);
	}

	/**
	 * Returns a new stamped bitmap and recycles the input, so callers must not touch bitmapPro
	 * afterwards; a null input returns null without touching bitmapProcessed.
	 */
	private Bitmap getBitMap(Bitmap bitmapPro, String imgPath) 
	{
		if (bitmapPro != null) {
			bitmapProcessed = BitmapUtilsLatLang.processBitmap22(bitmapPro, lat, lang,"");
			if (bitmapPro != null && !bitmapPro.isRecycled()) {
				bitmapPro.recycle();
			}
			return bitmapProcessed;
		}
		return null;
	}

	/**
	 * A null location is ignored, leaving lat and lang as they were.
	 */
	public void gotLocation(Location location) {
		if(location != null)
		{
			lat = StringUtils.getStringFromDouble(location.getLatitude());
			lang = StringUtils.getStringFromDouble(location.getLongitude());
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			Log.e("Density ", metrics.density+"");
			// Stores the screen density globally for other code that scales by it.
			AppConstants.DEVICE_DENSITY = metrics.density;
			// Re-decodes and re-stamps the photo on the UI thread so mBtBitmap carries the new
			// coordinates.
			runOnUiThread(new Runnable() {		
				public void run() {
					Bitmap bitmapPro =	BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
					bitmapProcessed = getBitMap(bitmapPro, camera_imagepath);
					mBtBitmap= bitmapProcessed;

				}
			});	 
		}
	}

	/**
	 * Runs on the worker thread started per document; only an HTTP 200 response writes a file, and
	 * any failure is printed and swallowed before hideLoader runs.
	 */
	private void readUrlContent(String URl,String filenamen)
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(URl);

		// Execute the request
		HttpResponse response;

		try {
			byte []buffer=new byte[1024];
			response = httpclient.execute(httpget);
			// Get hold of the response entity
			if (response.getStatusLine().getStatusCode() == 200) {

				InputStream instream = response.getEntity().getContent();
				BufferedOutputStream bfstr = null;
				try {

				// Resolving through resolveInExternalStorage makes a name that escapes external
				// storage throw, which the outer catch logs.
				File pdfFile = resolveInExternalStorage(filenamen);
				String filePat = pdfFile.getPath();
				// An earlier copy is deleted so the new download replaces it.
				if(pdfFile.exists())
					pdfFile.delete();
				FileOutputStream outstr=new FileOutputStream(filePat);
				bfstr= new BufferedOutputStream(
						outstr);
				while(true)
				{
					// Connectivity is checked before each 1 KB read; losing it deletes the partial
					// file and ends the loop.
					if(isNetworkConnectionAvailable(this))
					{
						int len = instream.read(buffer, 0, buffer.length);
						if (len > 0) {
							bfstr.write(buffer,0,len);
							bfstr.flush();
						}
						// A read of zero or -1 (end of stream) falls through to close the stream
						// and break.
						if (len > 0) {
							continue;
						}
					}
					else
						pdfFile.delete();
					instream.close();
					break;
				}
				} finally {
					if (bfstr != null)
						bfstr.close();
					// Also runs after the in-loop close, so the stream is closed on both normal
					// and failing paths.
					instream.close();
				}
			}

		} catch (ClientProtocolException cpex) {
			cpex.printStackTrace();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		} catch (Exception lpex) {
			lpex.printStackTrace();
		}
		hideLoader();

	}

	/**
	 * DataOutputStream.writeBytes keeps only the low byte of each char, so text outside 8-bit
	 * range is altered; errors are printed and swallowed.
	 */
	public void writeStringinFile(String data,String filename)
	{
		String filePath;
		try {
			File pdfFile = resolveInExternalStorage(filename);
			filePath = pdfFile.getPath();

			FileOutputStream fos = new FileOutputStream(
					pdfFile.getAbsolutePath());
			DataOutputStream dos = new DataOutputStream(fos);

			dos.writeBytes(data);

			dos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonicalising both paths resolves "..", and the prefix check then rejects names that escape
	 * external storage, such as "../x", or name it exactly.
	 */
	private static File resolveInExternalStorage(String name) throws IOException
	{
		File base = Environment.getExternalStorageDirectory().getCanonicalFile();
		File file = new File(base, name).getCanonicalFile();
		if (!file.getPath().startsWith(base.getPath() + File.separator))
			throw new IOException("Invalid file name: " + name);
		return file;
	}

	/**
	 * Uses smaller sampling bounds, 570×330, than the activity-result path.
	 */
	public Bitmap setImageFromCam()
	{
		Bitmap bitmapPro =	BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 570, 330);
		return getBitMap(bitmapPro, camera_imagepath);
	}

	/**
	 * Uses the single manager held by the application object.
	 */
	public HttpImageManager getHttpImageManager() {
		return ((MyApplicationNew) getApplication()).getHttpImageManager();
	}
	
	/**
	 * On Android M and later the file is shared through the FileProvider authority as a content
	 * URI, earlier versions use a file URI; any failure, such as no PDF viewer, is silently
	 * ignored.
	 */
	private void showPdf(String imagePath)
	{
		try
        {
            File file = new File(Environment.getExternalStorageDirectory()+"/"+imagePath);
            getPackageManager();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ? FileProvider.getUriForFile(BdaExecutionActivity.this, "com.gardania.panasonic.provider", file) : Uri.fromFile(file), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
        catch (Exception e) {            
        }
	}
}
