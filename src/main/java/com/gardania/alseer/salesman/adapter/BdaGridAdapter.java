/*
 * Fills a grid with one cell per path in a single BdaDO's path list, and decides for each path
 * whether to show an image or a document icon. Paths that CheckFileFormat accepts have any
 * relative '../' marker rewritten to ServiceURLs.IMAGE_GLOBAL_URL. They are then loaded either
 * asynchronously through UrlImageViewHelper or through the application's HttpImageManager, and
 * tapping the cell passes the displayed bitmap to showViewDetails. Other paths get an xls, pdf or
 * text icon, and tapping passes the text after 'BDA/' to showPdf, which opens the matching file
 * from external storage. showViewDetails keeps its dialog in a field so the dialog's button can
 * dismiss it later.
 */
package com.gardania.alseer.salesman.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.BdaDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.imageloader.UrlImageViewCallback;
import com.gardania.alseer.salesman.imageloader.UrlImageViewHelper;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.CheckFileFormat;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.File;
import java.util.Locale;
import java.util.Vector;

public class BdaGridAdapter extends BaseAdapter {
	
	private Context context;
	private BdaDO bdaDO;
	/**
	 * Same Vector object as bdaDO.vecImagePath, so changes made to the BdaDO's list appear on the
	 * next getView; a null list gives a count of zero cells.
	 */
	private Vector<String> vecImageFilePath;
	private String imageTxt ="";
	private Dialog dialogDetails;
	private JourneyPlanDO journeyPlanDO;
	/**
	 * Relative prefix that is replaced by the image base URL. strReplace is the longer form with a
	 * '%s/' placeholder and must be tried first, because it also contains this shorter marker.
	 */
	private String replace="../";
	private String strReplace="%s/../";
	private String curencyCode="";
	
	public BdaGridAdapter(Context context,BdaDO bdaDO,JourneyPlanDO journeyPlanDO,String curencyCode){
		this.bdaDO=bdaDO;
		this.vecImageFilePath=bdaDO.vecImagePath;
		this.context=context;
		this.journeyPlanDO=journeyPlanDO;
		this.curencyCode=curencyCode;
	}
	@Override
	public int getCount() {
		if(vecImageFilePath!=null && vecImageFilePath.size()>0){
			return vecImageFilePath.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return vecImageFilePath.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {

			convertView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.initiativeimage_cell, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle=(TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.ivInitiativeImage=(ImageView) convertView.findViewById(R.id.ivInitiativeImage);
			viewHolder.tvRecommendedImage=(TextView) convertView.findViewById(R.id.tvRecommendedImage);
			viewHolder.llExecuted=(LinearLayout) convertView.findViewById(R.id.llExecuted);
			viewHolder.tvDate=(TextView) convertView.findViewById(R.id.tvRecommendedImage);
			viewHolder.tvView=(TextView) convertView.findViewById(R.id.tvRecommendedImage);
			viewHolder.ivBrandImage=(ImageView) convertView.findViewById(R.id.ivBrandImage);
			viewHolder.pbThumb= (ProgressBar) convertView.findViewById(R.id.pbThumb);
			// The title is written only when a cell is inflated; every cell shows the same
			// bdaDO.Title, so recycled cells need not reset it.
			viewHolder.tvTitle.setText(bdaDO.Title);
			viewHolder.tvTitle.setVisibility(View.VISIBLE);
			viewHolder.llExecuted.setVisibility(View.GONE);
			viewHolder.tvRecommendedImage.setVisibility(View.GONE);
			// The holder is stored under a resource key so the plain tag stays free; the document
			// branches below put a relative path there, or clear it with setTag(null), without
			// losing the holder.
			convertView.setTag(R.string.view, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.string.view);
		}
		String imagePath;
		if(!TextUtils.isEmpty(vecImageFilePath.get(position).toString())){
			 if(CheckFileFormat.checkFileFormat(vecImageFilePath.get(position).toString())){//Checking for image format
				imagePath=vecImageFilePath.get(position);
				// Example: '%s/../img/a.jpg' becomes IMAGE_GLOBAL_URL + 'img/a.jpg'; testing '../'
				// first would leave '%s/' in front. A path with neither marker is used unchanged.
				if(vecImageFilePath.get(position).toString().contains(strReplace)){
					imagePath = vecImageFilePath.get(position).toString().replace(strReplace,ServiceURLs.IMAGE_GLOBAL_URL);
				}else if(vecImageFilePath.get(position).toString().contains(replace)){
					imagePath = vecImageFilePath.get(position).toString().replace(replace,ServiceURLs.IMAGE_GLOBAL_URL);
				}
				Uri imageUri=Uri.parse(imagePath);
				// Server paths load asynchronously: the image view stays hidden behind the
				// progress bar until onLoaded receives the bitmap and swaps their visibility.
				if(imagePath.contains(ServiceURLs.IMAGE_GLOBAL_URL)){
					viewHolder.ivInitiativeImage.setVisibility(View.GONE);
					viewHolder.pbThumb.setVisibility(View.VISIBLE);
					UrlImageViewHelper.setUrlDrawable(
							viewHolder.ivInitiativeImage, imagePath,
							R.drawable.no_image, new UrlImageViewCallback() {

								@Override
								public void onLoaded(ImageView imageView,
										Bitmap loadedBitmap, String url,
										boolean loadedFromCache) {
									imageView.setVisibility(View.VISIBLE);
									viewHolder.pbThumb.setVisibility(View.GONE);

								}
							});
				}else if(imageUri!=null){
					viewHolder.pbThumb.setVisibility(View.VISIBLE);
					viewHolder.ivInitiativeImage.setVisibility(View.GONE);
					Bitmap bitmap=getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri, viewHolder.ivInitiativeImage, imagePath));
					if(bitmap!=null){
						viewHolder.ivInitiativeImage.setVisibility(View.VISIBLE);
						viewHolder.pbThumb.setVisibility(View.GONE);
						viewHolder.ivInitiativeImage.setImageBitmap(bitmap);
					}else{
						viewHolder.ivInitiativeImage.setVisibility(View.VISIBLE);
						viewHolder.pbThumb.setVisibility(View.GONE);
						viewHolder.ivInitiativeImage.setImageResource(R.drawable.no_image);
					}
					
				}
				
				// Keyed tag recording the resolved path. The click handler reads the bitmap from
				// the image view, not from this tag, and opens the dialog only when that bitmap is
				// non-null.
				convertView.setTag(R.string.path, imagePath);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(((BitmapDrawable)viewHolder.ivInitiativeImage.getDrawable()).getBitmap()!=null){
							showViewDetails(((BitmapDrawable)viewHolder.ivInitiativeImage.getDrawable()).getBitmap());
						}
					}
				});
			 }else{
				 // For a non-image path, first clear what a recycled image cell may still carry:
				 // the tag, the listener, the drawable and the spinner. A path that matches none
				 // of the three branches below keeps this cleared state and does nothing when
				 // tapped.
				 convertView.setTag(null);
				 convertView.setOnClickListener(null);
				 viewHolder.ivInitiativeImage.setImageDrawable(null);
				 viewHolder.ivInitiativeImage.setVisibility(View.VISIBLE);
				 viewHolder.pbThumb.setVisibility(View.GONE);
				 // The branches split on whether the path holds the image base URL, '../', or
				 // both. Each branch tags the view with the text between the first and second
				 // 'BDA/', so these paths must contain 'BDA/' for index [1] to exist. Example:
				 // '../BDA/UploadedFile/x.pdf' is tagged 'UploadedFile/x.pdf', which showPdf
				 // resolves to <external storage>/x.pdf.
				 if(!vecImageFilePath.get(position).contains(ServiceURLs.IMAGE_GLOBAL_URL) && vecImageFilePath.get(position).toString().contains(replace)){
					 imageTxt="";
					 imageTxt=vecImageFilePath.get(position).toString().replace(replace,ServiceURLs.IMAGE_GLOBAL_URL);
				 
				 
				convertView.setTag(vecImageFilePath.get(position).split("BDA/")[1]);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(v.getTag()!=null && (String)v.getTag()!=null){
						showPdf((String)v.getTag());
						}
						
					}
				});
				
				// The icon is chosen by substring, not by the real extension. '.xls' is tested
				// before '.pdf' and also matches 'a.xlsx', and anything else, such as '.doc', gets
				// the text icon. It is set as the background because the image drawable was
				// cleared above.
				if(vecImageFilePath.get(position).contains(".xls")){
					viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.xls_image);
				}else if(vecImageFilePath.get(position).contains(".pdf")){
					viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.pdf_img);
				}else{
					viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.txt_image);
				}
				
				 }else if(vecImageFilePath.get(position).contains(ServiceURLs.IMAGE_GLOBAL_URL) && !vecImageFilePath.get(position).toString().contains(replace)){
					 
					 imageTxt="";
					 imageTxt=ServiceURLs.IMAGE_GLOBAL_URL+vecImageFilePath.get(position).toString();
				 
				 convertView.setTag(vecImageFilePath.get(position).split("BDA/")[1]);
					convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(v.getTag()!=null && (String)v.getTag()!=null){
								showPdf((String)v.getTag());
							}
							
						}
					});
					
					if(vecImageFilePath.get(position).contains(".xls")){
						viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.xls_image);
					}else if(vecImageFilePath.get(position).contains(".pdf")){
						viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.pdf_img);
					}else{
						viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.txt_image);
					}
					
				 }else if(vecImageFilePath.get(position).contains(ServiceURLs.IMAGE_GLOBAL_URL) && vecImageFilePath.get(position).toString().contains(replace)){
					 imageTxt="";
					 imageTxt=vecImageFilePath.get(position).replace("../", "");
					 
					 convertView.setTag(vecImageFilePath.get(position).split("BDA/")[1]);
						convertView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(v.getTag()!=null && (String)v.getTag()!=null){
									showPdf((String)v.getTag());
								}
								
							}
						});
						
						if(vecImageFilePath.get(position).contains(".xls")){
							viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.xls_image);
						}else if(vecImageFilePath.get(position).contains(".pdf")){
							viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.pdf_img);
						}else{
							viewHolder.ivInitiativeImage.setBackgroundResource(R.drawable.txt_image);
						}
				 }
			 		
			}
			
		}
		return convertView;
	}	
	
	/**
	 * Opens a downloaded file with a viewer. "UploadedFile/x.pdf" resolves to <external
	 * storage>/x.pdf. The MIME type comes from the extension, or application/pdf if unknown. The context
	 * must be a BaseActivity for the alerts.
	 */
	public void showPdf(String path){
		if(path.contains("UploadedFile/")){
			path=path.replace("UploadedFile/", "");
		}
		File file = new File(Environment.getExternalStorageDirectory() + "/"+ path);
		if (file.exists()) {

			try {
				context.getPackageManager();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(file);
				String name = file.getName();
				// Takes the text after the last dot and lowercases it, so 'Report.XLS' gives
				// 'xls'. For a name with no dot, lastIndexOf returns -1, so the whole name is
				// looked up; if the map knows no type, the intent falls back to application/pdf.
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
				intent.setDataAndType(uri, mimeType != null ? mimeType : "application/pdf");
				// startActivity throws ActivityNotFoundException when no installed app handles the
				// type; the catch below turns that into an alert.
				context.startActivity(intent);
			} catch (Exception e) {
				((BaseActivity) context).showDialog(context, "Alert",
						"No application exists to perform this action.");
				e.printStackTrace();
			}

		} else {
			((BaseActivity) context).showDialog(context, "Alert","File does not exists");
		}
	}
	
	/**
	 * Shows the tapped bitmap in a dialog built from the competitor_details layout. Its brand rows
	 * are relabelled 'title' and 'customer name' and filled with bdaDO.Title and the journey
	 * plan's siteName; the company, price, brand and notes rows are hidden.
	 */
	private void showViewDetails(Bitmap bitmap){
		LinearLayout llLayoutout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.competitor_details, null);
		Button btnSubmit=(Button) llLayoutout.findViewById(R.id.btnSubmit);
		ImageView ivCompetitor=(ImageView) llLayoutout.findViewById(R.id.ivCompetitor);
		TextView tvOurBrand=(TextView) llLayoutout.findViewById(R.id.tvOurBrand);
		TextView tvBrandOur=(TextView) llLayoutout.findViewById(R.id.tvBrandOur);
		TextView tvBrandText=(TextView) llLayoutout.findViewById(R.id.tvBrandText);
		TextView tvBrandComp=(TextView) llLayoutout.findViewById(R.id.tvBrandComp);
		TextView tvDateTime=(TextView) llLayoutout.findViewById(R.id.tvDateTime);
		TextView tvNote=(TextView) llLayoutout.findViewById(R.id.tvNote);
		LinearLayout llNotes=(LinearLayout) llLayoutout.findViewById(R.id.llNotes);
		LinearLayout llCompany=(LinearLayout) llLayoutout.findViewById(R.id.llCompany);
		LinearLayout llPrice=(LinearLayout) llLayoutout.findViewById(R.id.llPrice);
		LinearLayout llBrand=(LinearLayout) llLayoutout.findViewById(R.id.llBrand);
		TextView tvPrice=(TextView) llLayoutout.findViewById(R.id.tvPrice);
		tvPrice.setText(curencyCode+" 200");
		llCompany.setVisibility(View.GONE);
		llPrice.setVisibility(View.GONE);
		llBrand.setVisibility(View.GONE);
		llNotes.setVisibility(View.GONE);
		tvOurBrand.setText(context.getResources().getString(R.string.title));
		tvBrandText.setText(context.getResources().getString(R.string.customer_name));
		tvBrandOur.setText(bdaDO.Title);
		tvBrandComp.setText(journeyPlanDO.siteName);
		tvNote.setText(bdaDO.Title+"Testing");
		tvDateTime.setText(CalendarUtils.getCurrentDate());
		ivCompetitor.setImageBitmap(bitmap);
		// The dialog is created after this listener, so the listener reads the dialogDetails field
		// at click time. Each call overwrites that field, so a Submit tap dismisses the most
		// recently created dialog.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogDetails != null) {
					dialogDetails.dismiss();
				}
				
			}
		});
		dialogDetails = new Dialog(context,android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// The content is sized from the AppConstants device dimensions minus 20 each way; for
		// example, 1080 by 1920 gives 1060 by 1900.
		dialogDetails.addContentView(llLayoutout, new ViewGroup.LayoutParams((AppConstants.DEVICE_WIDTH- 20), (AppConstants.DEVICE_HEIGHT - 20)));
		dialogDetails.show();
		((BaseActivity) context).setTypeFaceRobotoNormal(llLayoutout);
	}
	 /**
  	 * get the application's HttpImageManager
  	 *
  	 * @return an HttpImageManager
  	 *
  	 */
  	public HttpImageManager getHttpImageManager() {
  		// The context must be an Activity whose Application is MyApplicationNew; any other context
  		// fails one of the casts with ClassCastException.
  		return ((MyApplicationNew) ((Activity) context).getApplication())
  				.getHttpImageManager();
  	}
	/**
	 * Child views found once per inflated cell and reused on recycle; tvDate and tvView refer to
	 * the same view as tvRecommendedImage.
	 */
	public class ViewHolder {
		public TextView tvTitle;
		public TextView tvRecommendedImage;
		public TextView tvDate;
		public ImageView ivInitiativeImage;
		public ImageView ivBrandImage;
		public LinearLayout llExecuted;
		public TextView tvView;
		public ProgressBar pbThumb;
	}
}
