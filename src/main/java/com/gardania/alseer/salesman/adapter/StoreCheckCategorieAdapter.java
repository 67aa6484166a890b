/*
 * Shows one grid tile per sub-category of a store check: the category name, its icon fetched from
 * the image server, and a completion tick. Each tile opens StoreCaptureInventoryActivity for that
 * category. The tile passes along the customer's journey-plan row, the category, the store check
 * ID looked up at tap time and the front/back-store flag. Callers swap the whole list through
 * refresh(), which redraws the grid.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.StoreCaptureInventoryActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import java.util.Vector;

import httpimage.HttpImageManager;

/**
 * The store check's sub-category grid: icon, name and a tick once the category is checked (front
 * or back store). A tap opens the stock capture of that category for the customer's store check.
 */
public class StoreCheckCategorieAdapter extends BaseAdapter {

	/**
	 * Cast from the constructor's Context, so the adapter must be built with a BaseActivity; it
	 * also provides the image manager used for the icons.
	 */
	private final BaseActivity context;
	private Vector<CategorieDO> vecCategories;
	private final JourneyPlanDO mallsDetails;
	/**
	 * isDone ticks every tile whatever each category's own flags say. isBackStore picks which
	 * per-category flag is read, and it is handed on to the capture screen.
	 */
	private final boolean isDone, isBackStore;

	public StoreCheckCategorieAdapter(Context context, Vector<CategorieDO> vecCategories, JourneyPlanDO mallsDetails, boolean isDone,
			boolean isBackStore) {
		this.context = (BaseActivity) context;
		this.vecCategories = vecCategories;
		this.mallsDetails = mallsDetails;
		this.isDone = isDone;
		this.isBackStore = isBackStore;
	}

	public void refresh(Vector<CategorieDO> vecCategories) {
		this.vecCategories = vecCategories;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid rather than an exception.
		return vecCategories == null ? 0 : vecCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return vecCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CategorieDO categorie = vecCategories.get(position);
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.store_check_categorie_grid, parent, false);
		ImageView ivCategorieIcon = (ImageView) convertView.findViewById(R.id.ivCategorieIcon);
		TextView tvCategorieName = (TextView) convertView.findViewById(R.id.tvCategorieName);
		tvCategorieName.setText(categorie.CategoryName);
		tvCategorieName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		// Example: isDone false and isBackStore true with isBackStoreDone true shows the tick,
		// whatever categorie.isDone holds.
		boolean checked = isDone || (isBackStore ? categorie.isBackStoreDone : categorie.isDone);
		convertView.findViewById(R.id.ivAccessPointsCompleted).setVisibility(checked ? View.VISIBLE : View.GONE);
		// Reset to the placeholder first because convertView may be a recycled tile still holding
		// another category's icon.
		ivCategorieIcon.setImageResource(R.drawable.no_image_land);
		if (!TextUtils.isEmpty(categorie.CategoryIcon)) {
			// Makes the stored relative path absolute. Example: "~/Images/Cat A.png" becomes
			// IMAGE_GLOBAL_URL + "Images/Cat%20A.png".
			String url = categorie.CategoryIcon.replace("../", ServiceURLs.IMAGE_GLOBAL_URL).replace("~/", ServiceURLs.IMAGE_GLOBAL_URL)
					.replace('\\', '/').replace(" ", "%20");
			// A bitmap returned here is set at once; a null return leaves the placeholder in place
			// in this method.
			android.graphics.Bitmap bitmap = context.getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(Uri.parse(url), ivCategorieIcon, url));
			if (bitmap != null)
				ivCategorieIcon.setImageBitmap(bitmap);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StoreCaptureInventoryActivity.class);
				intent.putExtra("mallsDetails", mallsDetails);
				intent.putExtra("selectedcategorie", categorie);
				// Looked up when the tile is tapped, so the capture screen gets the ID stored for
				// the site at that moment.
				intent.putExtra("storeCheckID", new StoreCheckDA().getStoreCheckID(mallsDetails.site));
				intent.putExtra("isBackStore", isBackStore);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
