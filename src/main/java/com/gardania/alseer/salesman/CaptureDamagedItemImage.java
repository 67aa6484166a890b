/*
 * Lets the user photograph a damaged item and hands the item back with its photo list grown.
 * initialize takes the item from the "objiItem" extra, or AppConstants.trxDetailsDO when the extra
 * is absent, reads its vecDamageImages and item code, and shows a thumbnail for each photo already
 * listed. Capture starts the camera on a new file whose path is kept in camera_imagepath.
 * onActivityResult wraps that path in a DamageImageDO, appends it to the same list and shows it.
 * Done returns the item, so the photos travel back inside it.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

/**
 * Photos of a damaged or expired item ("objiItem": a TrxDetailsDO or ProductDO, else
 * AppConstants.trxDetailsDO): each photo is added to the item's vecDamageImages, and Done hands
 * the item back (result 500, extra "objIntent").
 */
public class CaptureDamagedItemImage extends BaseActivity {

	/**
	 * Result code that Done sets in place of RESULT_OK, with the item under "objIntent".
	 */
	public static final int RESULT_IMAGES_CAPTURED = 500;
	private static final int CAMERA_REQUEST = 1001;

	private Serializable objItem;
	/**
	 * Same list object as the item's vecDamageImages field, so photos appended here are part of
	 * the item that Done sends back.
	 */
	private Vector<DamageImageDO> vecDamageImages;
	private String itemCode;
	private LinearLayout llImages;

	@Override
	public void initialize() {
		LinearLayout llCapture = (LinearLayout) inflater.inflate(R.layout.capture_damaged_item_image, null);
		llBody.addView(llCapture, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llImages = (LinearLayout) llCapture.findViewById(R.id.llImages);
		Button btnCapture = (Button) llCapture.findViewById(R.id.btnCapture);
		Button btnDone = (Button) llCapture.findViewById(R.id.btnDone);

		objItem = getIntent().getSerializableExtra("objiItem");
		if (objItem == null)
			objItem = AppConstants.trxDetailsDO;
		// Anything that is not a ProductDO is cast to TrxDetailsDO; a ProductDO keys its photos by
		// SKU, a TrxDetailsDO by itemCode.
		if (objItem instanceof ProductDO) {
			vecDamageImages = ((ProductDO) objItem).vecDamageImages;
			itemCode = ((ProductDO) objItem).SKU;
		} else {
			vecDamageImages = ((TrxDetailsDO) objItem).vecDamageImages;
			itemCode = ((TrxDetailsDO) objItem).itemCode;
		}
		// Photos already on the item are shown as thumbnails when the screen opens.
		for (DamageImageDO damageImageDO : vecDamageImages)
			showImage(damageImageDO.ImagePath);

		btnCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File imgFile = FileUtils.getOutputImageFile("DamagedItems");
				// With no file the camera is not started, and camera_imagepath keeps its previous
				// value.
				if (imgFile == null)
					return;
				camera_imagepath = imgFile.getAbsolutePath();
				// The camera app writes the full picture to this content URI; the authority string
				// must match a FileProvider authority the app declares, or getUriForFile fails.
				Uri outUri = FileProvider.getUriForFile(CaptureDamagedItemImage.this, "com.gardania.panasonic.provider", imgFile);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
				startActivityForResult(intent, CAMERA_REQUEST);
			}
		});
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("objIntent", objItem);
				setResult(RESULT_IMAGES_CAPTURED, data);
				finish();
			}
		});
		setTypeFaceRobotoNormal(llCapture);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a picture that actually reached the file counts, so a cancelled capture or one that
		// wrote nothing adds no record.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && new File(camera_imagepath).exists()) {
			DamageImageDO damageImageDO = new DamageImageDO();
			damageImageDO.ItemCode = itemCode;
			damageImageDO.ImagePath = camera_imagepath;
			damageImageDO.CapturedDate = CalendarUtils.getCurrentDateTime();
			// LineNo is the 1-based position in the list: with two photos already listed, the new
			// one gets 3.
			damageImageDO.LineNo = vecDamageImages.size() + 1;
			vecDamageImages.add(damageImageDO);
			showImage(camera_imagepath);
		}
	}

	private void showImage(String imagePath) {
		// Asks for a sampled decode near 200x200 pixels; a null bitmap skips the thumbnail, while
		// the photo stays in the list.
		Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(imagePath), 200, 200);
		if (bitmap == null)
			return;
		ImageView ivImage = new ImageView(this);
		ivImage.setImageBitmap(bitmap);
		// Each thumbnail is 100 scaled by px on both sides, appended in list order.
		llImages.addView(ivImage, new LinearLayout.LayoutParams((int) (100 * px), (int) (100 * px)));
	}
}
