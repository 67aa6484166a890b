/*
 * Binds CategoryWisePerformanceDO rows into per-category target cells showing target, achieved
 * amount, achievement percentage, balance to go and a category image. getView derives the balance
 * and percentage from each row's target, achievement and wastageAmt strings and writes them back
 * into the data object, so anyone holding the same Vector sees the computed achievementPercentage
 * and balanceTogo afterwards. The static VehicleListPresellerNew.isValueSelected flag is read on
 * each bind and picks between two number formats. The Context must be a BaseActivity, which
 * supplies the formatters, the typeface and image loading.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.VehicleListPresellerNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import java.util.Vector;

public class UserCategoryWisePerformanceAdapter extends BaseAdapter {

	private Context context;
	private Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
	private boolean isUOM = false;
	private boolean isFromDistribution = false;
	private boolean isMTD;

	public UserCategoryWisePerformanceAdapter(Context context, Vector<CategoryWisePerformanceDO> vecUserAgencyTargets) {
		this.context = context;
		this.vecUserAgencyTargets = vecUserAgencyTargets;
	}

	public UserCategoryWisePerformanceAdapter(Context context, Vector<CategoryWisePerformanceDO> vecUserAgencyTargets, boolean isFromDistribution, boolean isMtd) {
		this.context = context;
		this.vecUserAgencyTargets = vecUserAgencyTargets;
		this.isFromDistribution = isFromDistribution;
		this.isMTD = isMtd ;
	}

	@Override
	public int getCount() {
		if ((null != vecUserAgencyTargets) && vecUserAgencyTargets.size() > 0) {
			return vecUserAgencyTargets.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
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
			// isFromDistribution is read only when a new cell is inflated; a recycled cell keeps
			// whichever layout it was created with, so both layouts must define every id looked up
			// below.
			if (isFromDistribution) {
				convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_cell, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.user_agency_list_item_cell, null);
			}

			holder.llHeaderWithTitle = (LinearLayout) convertView.findViewById(R.id.llHeaderWithTitle);
			holder.iv_brandImage1 = (ImageView) convertView.findViewById(R.id.iv_brandImage1);
			holder.tvTarget = (TextView) convertView.findViewById(R.id.tvTarget);
			holder.tvAchieved = (TextView) convertView.findViewById(R.id.tvAchieved);
			holder.tvAchivedPercentage = (TextView) convertView.findViewById(R.id.tvAchivedPercentage);
			holder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);
			holder.tvWastagePercentage = (TextView) convertView.findViewById(R.id.tvWastagePercentage);
			holder.tvAgencyName = (TextView) convertView.findViewById(R.id.tvAgency);
			holder.tvUom = (TextView) convertView.findViewById(R.id.tvUom);
			holder.ll_useragency = (LinearLayout) convertView.findViewById(R.id.ll_useragency);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on each bind so a recycled cell does not keep the previous row's colour: even
		// positions get gray_bg, odd positions get white.
		if (position % 2 == 0) {
			holder.ll_useragency.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
		} else {
			holder.ll_useragency.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

		CategoryWisePerformanceDO cwpdo = vecUserAgencyTargets.get(position);

		// Wastage counts toward achievement: a target of 1000, an achievement of 700 and a
		// wastageAmt of 50 give a balance of 250.
		double balance = StringUtils.getDouble(cwpdo.target) - (StringUtils.getDouble(cwpdo.achievement) + StringUtils.getDouble(cwpdo.wastageAmt));
		// The percentage is computed only for a positive target, which keeps the division below
		// from dividing by zero; otherwise it is "0 %".
		if (StringUtils.getDouble(cwpdo.target) > 0) {
			// With the numbers above, (700 + 50) / 1000 * 100 = 75, which is rounded to
			// NUMBER_OF_DECIMALS_TO_ROUND places before the cap check.
			double achiv = ((StringUtils.getDouble(cwpdo.achievement) + StringUtils.getDouble(cwpdo.wastageAmt)) / StringUtils.getDouble(cwpdo.target)) * 100;
			achiv = StringUtils.roundDoubleNew(achiv, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

			// Any value at or above 100 is stored and shown as exactly "100 %", so overachievement
			// is capped.
			if (achiv >= 100) {
				cwpdo.achievementPercentage = "100 %";
			} else {
				cwpdo.achievementPercentage = ((BaseActivity) context).amountFormate1.format(achiv) + " %";
			}
		} else {
			cwpdo.achievementPercentage = "0 %";
		}

		// Static flag owned by VehicleListPresellerNew; both branches bind the same views and
		// differ only in how the numbers are formatted.
		if (VehicleListPresellerNew.isValueSelected) {

			// The balance is shown as a magnitude with two decimals, so 250 and -250 both display
			// as 250.00; the colour set below carries the sign.
			cwpdo.balanceTogo = String.format("%.2f", Double.parseDouble("" + Math.abs(balance)));

			// A positive balance means the target is not yet met and is shown in red_dark; zero or
			// a surplus uses text_highlighted_1.
			if (balance > 0) {
				holder.tvBalance.setTextColor(context.getResources().getColor(R.color.red_dark));
			} else {
				holder.tvBalance.setTextColor(context.getResources().getColor(R.color.text_highlighted_1));
			}

			holder.tvTarget.setText("" + StringUtils.getFloat(cwpdo.target));
			// Achieved is the float sum of achievement and wastageAmt, which matches the value the
			// percentage was computed from.
			holder.tvAchieved.setText("" + (StringUtils.getFloat(cwpdo.achievement) + StringUtils.getFloat(cwpdo.wastageAmt)));
			holder.tvAchivedPercentage.setText("" + cwpdo.achievementPercentage);
			holder.tvWastagePercentage.setText("" + cwpdo.wastagePercentage);

			bindStaticCategoryImage(cwpdo.categoryImage, holder.iv_brandImage1);

			// The wastage percentage is filled in and then hidden, so it shows in neither branch.
			holder.tvWastagePercentage.setVisibility(View.GONE);

			holder.tvBalance.setText(cwpdo.balanceTogo);

			holder.tvAgencyName.setText("" + cwpdo.categoryName);
			((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);

		} else {

			// Here balanceTogo is formatted with amountFormate1, then read back through
			// StringUtils.getDouble and formatted again when it is displayed.
			cwpdo.balanceTogo = ((BaseActivity) context).amountFormate1.format(Math.abs(balance));

			if (balance > 0) {
				holder.tvBalance.setTextColor(context.getResources().getColor(R.color.red_dark));
			} else {
				holder.tvBalance.setTextColor(context.getResources().getColor(R.color.text_highlighted_1));
			}

			holder.tvTarget.setText("" + ((BaseActivity) context).amountFormate1.format(StringUtils.getDouble(cwpdo.target)));
			holder.tvAchieved.setText("" + ((BaseActivity) context).amountFormate1
					.format(StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement) + StringUtils.getDouble(cwpdo.wastageAmt), 0)));
			holder.tvAchivedPercentage.setText("" + cwpdo.achievementPercentage);
			holder.tvWastagePercentage.setText("" + cwpdo.wastagePercentage);

			bindStaticCategoryImage(cwpdo.categoryImage, holder.iv_brandImage1);

			holder.tvWastagePercentage.setVisibility(View.GONE);

			holder.tvBalance.setText(((BaseActivity) context).amountFormate1.format(StringUtils.getDouble(cwpdo.balanceTogo)));

			holder.tvAgencyName.setText("" + cwpdo.categoryName);
			((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);
		}

		return convertView;
	}

	/**
	 * Swaps the list and flags; only cells inflated after this call pick up a changed
	 * isFromDistribution layout.
	 */
	public void refresh(Vector<CategoryWisePerformanceDO> vecUserAgencyTargets, boolean isFromDistribution, boolean isMTD) {
		this.vecUserAgencyTargets = vecUserAgencyTargets;
		this.isFromDistribution = isFromDistribution;
		this.isMTD = isMTD;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		LinearLayout llHeaderWithTitle;
		public TextView tvAgencyName;
		public TextView tvTarget;
		public TextView tvAchieved;
		public TextView tvBalance;
		public TextView tvAchivedPercentage;
		public TextView tvWastagePercentage;
		public TextView tvUom;
		public ImageView iv_brandImage1;
		public LinearLayout ll_useragency;
	}

	/**
	 * Rewrites "../" (or, if absent, "~/") to IMAGE_GLOBAL_URL, encodes spaces and turns
	 * backslashes into slashes. It then hands the result to BaseActivity.setImageUrl, which loads
	 * it into the view; a null or empty path is passed on as an empty string.
	 */
	private void bindStaticCategoryImage(String categoryImagePath, ImageView iv_category) {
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
		BaseActivity baseActivity = (BaseActivity) context;
		baseActivity.setImageUrl(iv_category, path);
	}
}
