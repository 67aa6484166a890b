/*
 * Binds a Vector of CategoryWisePerformanceDO rows into recycled distribution list cells, each
 * showing a category, its total and sold customer counts, the customers still to go and the
 * achievement percentage. getView inflates a cell once, caches its child views in a ViewHolder
 * kept as the view's tag, and rebinds that holder for each position. The Context must be a
 * BaseActivity, because formatting, the bold typeface and image loading are all reached through
 * that cast. refresh swaps in a new list and flags and asks the list to redraw.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.Vector;

public class UserCatalogDistributionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so edits the caller makes to this Vector appear on the next
	 * redraw; refresh replaces it outright.
	 */
	private Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
	private boolean isUOM = false;
	private boolean isFromDistribution = false;
	private boolean isMTD;

	public UserCatalogDistributionAdapter(Context context, Vector<CategoryWisePerformanceDO> vecUserAgencyTargets) {
		this.context = context;
		this.vecUserAgencyTargets = vecUserAgencyTargets;
	}

	public UserCatalogDistributionAdapter(Context context, Vector<CategoryWisePerformanceDO> vecUserAgencyTargets, boolean isFromDistribution, boolean isMtd) {
		this.context = context;
		this.vecUserAgencyTargets = vecUserAgencyTargets;
		this.isFromDistribution = isFromDistribution;
		this.isMTD = isMtd ;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView is never asked for a position.
		if ((null != vecUserAgencyTargets) && vecUserAgencyTargets.size() > 0) {
			return vecUserAgencyTargets.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the data object, so getItem callers receive an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_cell_temp, null);

			holder.llHeaderWithTitle = (LinearLayout) convertView.findViewById(R.id.llHeaderWithTitle);
			holder.ll_userdistrbution = (LinearLayout) convertView.findViewById(R.id.ll_userdistrbution);
			holder.tvBalCustomer = (TextView) convertView.findViewById(R.id.tvBalCustomer);
			holder.tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
			holder.tvTotalCustomer = (TextView) convertView.findViewById(R.id.tvTotalCustomer);
			holder.tvSoldCustomer = (TextView) convertView.findViewById(R.id.tvSoldCustomer);
			holder.tvAchivedPercentage = (TextView) convertView.findViewById(R.id.tvAchivedPercentage);

			// The holder rides on the view's tag so a recycled cell reaches its children without
			// another findViewById pass.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is set on every bind because a recycled cell may still carry the other
		// colour; rows 0, 2, 4 get gray_bg and rows 1, 3, 5 get white.
		if (position % 2 == 0) {
			holder.ll_userdistrbution.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
		} else {
			holder.ll_userdistrbution.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

		CategoryWisePerformanceDO cwpdo = vecUserAgencyTargets.get(position);

		// String concatenation shows a null field as the text "null" rather than failing.
		holder.tvCategory.setText("" + cwpdo.categoryName);
		holder.tvTotalCustomer.setText("" + cwpdo.TotalCustomer);
		holder.tvSoldCustomer.setText("" + cwpdo.achievement );
		holder.tvAchivedPercentage.setText("" +((BaseActivity) context).amountFormate.format(StringUtils.getDouble(cwpdo.achievementPercentage)) + "%");

		// Both counts must be non-null, since equalsIgnoreCase is called on them. When either is
		// empty the remainder shows 0; otherwise both must parse as integers, e.g. TotalCustomer
		// "12" and achievement "5" give 7.
		if((cwpdo.TotalCustomer.equalsIgnoreCase("")) || (cwpdo.achievement.equalsIgnoreCase(""))){
			holder.tvBalCustomer.setText("0");
		}else{
			holder.tvBalCustomer.setText(""+(Integer.parseInt(cwpdo.TotalCustomer)-Integer.parseInt(cwpdo.achievement)));
		}

		((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);
		return convertView;
	}

	/**
	 * Replaces the list and both flags, then notifyDataSetChanged makes the list query getCount
	 * and getView again.
	 */
	public void refresh(Vector<CategoryWisePerformanceDO> vecUserAgencyTargets, boolean isFromDistribution, boolean isMTD) {
		this.vecUserAgencyTargets = vecUserAgencyTargets;
		this.isFromDistribution = isFromDistribution;
		this.isMTD = isMTD;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		LinearLayout llHeaderWithTitle;
		public TextView tvCategory;
		public TextView tvTotalCustomer;
		public TextView tvSoldCustomer;
		public TextView tvBalCustomer;
		public TextView tvAchivedPercentage;
		public TextView tvUom;
		public ImageView iv_brandImage1;
		LinearLayout ll_userdistrbution;
	}


	/**
	 * Turns a server-relative image path into a full URL and loads it into the view. Every "../"
	 * is replaced with IMAGE_GLOBAL_URL if any is present, otherwise every "~/" is, so "~/img/a
	 * b.png" becomes IMAGE_GLOBAL_URL + "img/a%20b.png". A null or empty path stays empty.
	 */
	private void bindStaticCategoryImage(String categoryImagePath, ImageView iv_category) {
		Uri imageUrl = null;
		String path = "";
		if (!TextUtils.isEmpty(categoryImagePath)) {
			if (categoryImagePath.contains("../")) {
				path = categoryImagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
			} else {
				path = categoryImagePath.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
			}
		}

		// Encode spaces so the path parses as a URI
		path = path.replace(" ", "%20");

		// Normalise backslashes to forward slashes
		if (path.contains("\\")) {
			path = path.replace("\\", "/");
		}
		imageUrl = Uri.parse(path);
		HttpImageManager manager = ((BaseActivity) context).getHttpImageManager();
		if (imageUrl != null) {
			// When the manager hands back no bitmap, the no_image placeholder is shown instead.
			Bitmap image = manager.loadImage(new HttpImageManager.LoadRequest(imageUrl, iv_category, path));
			if (image != null) {
				iv_category.setImageBitmap(image);
			} else {
				iv_category.setImageResource(R.drawable.no_image);
			}
		}
	}
}
