/*
 * Binds each initiative to a freshly inflated cell with its labels, title and brand, date range,
 * executed or pending status, an optional image and a tap that shows its guideline. The rows rely
 * on the hosting BaseActivity for strings, image loading, the image popup, dialogs and fonts.
 * refreshAdapter swaps in a new list and redraws.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.InitiativeDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import java.util.Vector;

import httpimage.HttpImageManager;

/**
 * The customer's trade initiatives: title, brand, period and whether it is executed. A tap shows
 * the initiative's guideline; its image opens full size. The list is the one loaded for the
 * customer passed along, which the rows do not need themselves.
 */
public class InitiativesAdapter extends BaseAdapter {

	private final BaseActivity context;
	private Vector<InitiativeDO> vecInitiatives;

	public InitiativesAdapter(Context context, Vector<InitiativeDO> vecInitiatives, JourneyPlanDO mallsDetails) {
		// The context must be a BaseActivity; any other Context makes this cast throw
		// ClassCastException.
		this.context = (BaseActivity) context;
		this.vecInitiatives = vecInitiatives;
	}

	public void refreshAdapter(Vector<InitiativeDO> vecInitiatives, JourneyPlanDO mallsDetails) {
		this.vecInitiatives = vecInitiatives;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return vecInitiatives == null ? 0 : vecInitiatives.size();
	}

	@Override
	public Object getItem(int position) {
		return vecInitiatives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InitiativeDO initiative = vecInitiatives.get(position);
		// A new cell is inflated on every call and convertView is ignored, so listeners and image
		// state never carry over from another row.
		convertView = LayoutInflater.from(context).inflate(R.layout.initiative_cell, parent, false);
		((TextView) convertView.findViewById(R.id.tvBrandNameText)).setText(context.getString(R.string.title));
		((TextView) convertView.findViewById(R.id.tvBrandName)).setText(initiative.Title + (TextUtils.isEmpty(initiative.Brand) ? "" : " (" + initiative.Brand + ")"));
		((TextView) convertView.findViewById(R.id.tvDurationText)).setText(context.getString(R.string.duration));
		((TextView) convertView.findViewById(R.id.tvDuration)).setText(initiative.StartDate + " - " + initiative.EndDate);
		((TextView) convertView.findViewById(R.id.tvStatus)).setText(context.getString(R.string.status));
		// Only "1" counts as executed; null, empty or any other value shows Pending. The check is
		// null-safe because the literal is the receiver.
		boolean executed = "1".equals(initiative.ExecutionStatus);
		((TextView) convertView.findViewById(R.id.tvStatusText)).setText(context.getString(executed ? R.string.Executed : R.string.Pending));
		((ImageView) convertView.findViewById(R.id.ivStatusIcon)).setImageResource(executed ? R.drawable.executed_icon : R.drawable.pending_icon);
		final ImageView ivPlanogram = (ImageView) convertView.findViewById(R.id.ivPlanogram);
		if (!TextUtils.isEmpty(initiative.Image)) {
			// Example: "../Images/a b.jpg" becomes the image base URL followed by
			// "Images/a%20b.jpg". Backslashes are turned into slashes only after the "../" prefix
			// has been replaced.
			String url = initiative.Image.replace("../", ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/').replace(" ", "%20");
			ivPlanogram.setVisibility(View.VISIBLE);
			ivPlanogram.setImageResource(R.drawable.no_image);
			android.graphics.Bitmap bitmap = context.getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(Uri.parse(url), ivPlanogram, url));
			// A bitmap returned at once is shown here; on null the no_image placeholder set above
			// stays in the view.
			if (bitmap != null)
				ivPlanogram.setImageBitmap(bitmap);
			ivPlanogram.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup uses whatever bitmap the view holds when it is tapped, and opens
					// only if its drawable is a BitmapDrawable.
					if (ivPlanogram.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)
						context.showImagePopUp(((android.graphics.drawable.BitmapDrawable) ivPlanogram.getDrawable()).getBitmap());
				}
			});
		} else {
			// With no image the view is removed from the layout rather than left empty.
			ivPlanogram.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.showCustomDialog(context, initiative.Title, initiative.Guidline, context.getString(R.string.OK), null, "");
			}
		});
		// The bold font is applied last so it covers every text set above.
		context.setTypeFaceRobotoBold((ViewGroup) convertView);
		return convertView;
	}
}
