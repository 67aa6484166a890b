/*
 * Lists planograms for one journey-plan site. A tapped row opens an execution screen, or, in image
 * mode, the row shows the planogram's first picture instead. getCount also switches between the
 * ListView and a no-data text, so the empty state follows the list each time the view asks for the
 * count, including after refreshAdapter. Site details come from the shared JourneyPlanDO. The
 * context must be a BaseActivity, because rows use its image manager, image pop-up and typeface
 * helper.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.PlanogramExecutionActivity;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.Serializable;
import java.util.Vector;

public class PlanogramListAdapter extends BaseAdapter {
    private Vector<PlanogramDO> vecPlanogramDOs;
    private JourneyPlanDO journeyPlanDO;
    private Context context;
    private TextView tvNodata;
    private ListView lvInitiatives;
    /**
     * Only the second constructor sets this flag. The first leaves it false, so its rows always
     * use the text layout.
     */
    private boolean isImageToShow;

    public PlanogramListAdapter(Context context, Vector<PlanogramDO> vecPlanogramDOs, JourneyPlanDO journeyPlanDO, ListView lvInitiatives, TextView tvNodata) {
        this.vecPlanogramDOs = vecPlanogramDOs;
        this.context = context;
        this.journeyPlanDO = journeyPlanDO;
        this.lvInitiatives = lvInitiatives;
        this.tvNodata = tvNodata;
    }

    public PlanogramListAdapter(Context context, Vector<PlanogramDO> vecPlanogramDOs, JourneyPlanDO journeyPlanDO, ListView lvInitiatives, TextView tvNodata, boolean isImageToShow) {
        this.vecPlanogramDOs = vecPlanogramDOs;
        this.context = context;
        this.journeyPlanDO = journeyPlanDO;
        this.lvInitiatives = lvInitiatives;
        this.tvNodata = tvNodata;
        this.isImageToShow = isImageToShow;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both hide the ListView and show tvNodata. Those two views
        // are changed here as a side effect of the count.
        if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
            lvInitiatives.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
            return vecPlanogramDOs.size();
        } else {
            lvInitiatives.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return vecPlanogramDOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces both the list and the site record, so rows drawn after this show the new site's
     * name and code.
     */
    public void refreshAdapter(Vector<PlanogramDO> vecPlanogramDOs, JourneyPlanDO journeyPlanDO) {
        this.vecPlanogramDOs = vecPlanogramDOs;
        this.journeyPlanDO = journeyPlanDO;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlanogramDO objPlanogramDO = vecPlanogramDOs
                .get(position);

        // convertView is ignored and a new row is inflated with no parent on every call, so
        // nothing carries over from a previously shown planogram.
        convertView = LayoutInflater.from(context).inflate(R.layout.initiative_cell, null);
        TextView tvBrandName = (TextView) convertView.findViewById(R.id.tvBrandName);
        TextView tvBrandNameText = (TextView) convertView.findViewById(R.id.tvBrandNameText);
        TextView tvDuration = (TextView) convertView.findViewById(R.id.tvDuration);
        TextView tvDurationText = (TextView) convertView.findViewById(R.id.tvDurationText);
        TextView tvStatusText = (TextView) convertView.findViewById(R.id.tvStatusText);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
        ImageView ivStatusIcon = (ImageView) convertView.findViewById(R.id.ivStatusIcon);
        ImageView sideView = (ImageView) convertView.findViewById(R.id.sideView);
        final ImageView ivPlanogram = (ImageView) convertView.findViewById(R.id.ivPlanogram);
        ImageView ivStatusDivider = (ImageView) convertView.findViewById(R.id.iv_status_divider);
        ImageView ivDurationDivider = (ImageView) convertView.findViewById(R.id.iv_duration_divider);
        ImageView ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        LinearLayout llDuration = (LinearLayout) convertView.findViewById(R.id.ll_duration);
        LinearLayout llStatus = (LinearLayout) convertView.findViewById(R.id.ll_status);
        // Image mode needs both the flag and at least one image path. It hides the duration,
        // status, dividers and arrow, and disables the row so that only the picture reacts to
        // taps. Without a path the row falls back to the text layout even when the flag is set.
        if (isImageToShow && objPlanogramDO.vecImagePath.size()>0){
            ivPlanogram.setVisibility(View.VISIBLE);
            ivStatusDivider.setVisibility(View.GONE);
            ivDurationDivider.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            llDuration.setVisibility(View.GONE);
            llStatus.setVisibility(View.GONE);
            convertView.setClickable(false);
            convertView.setEnabled(false);
            // Only the first image path is used.
            String remotePath = objPlanogramDO.vecImagePath.get(0);

            String imgUrl = null;
            // Every "../" in the path is replaced with the image base URL. For example,
            // "../files/a.jpg" becomes IMAGE_GLOBAL_URL followed by "files/a.jpg". This check sees
            // the path before any backslashes are turned into slashes.
            if (remotePath.contains("../")) {
                imgUrl = remotePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
            } else {
                imgUrl = remotePath;
            }
            // Backslashes become forward slashes and spaces become %20, so "files\a b.jpg" ends up
            // as "files/a%20b.jpg". The same string is passed to the load request along with the
            // parsed Uri.
            String uristring = imgUrl.replace('\\', '/').replace(" ", "%20");

            Uri uri = Uri.parse(uristring);
            /* Load the request. */
            if (uri != null) {
                // A non-null bitmap is shown at once. The request also hands ivPlanogram to the
                // image manager along with the Uri and the URL text.
                Bitmap bm = ((BaseActivity) context).getHttpImageManager().loadImage(
                        new HttpImageManager.LoadRequest(uri, ivPlanogram, uristring));
                if (bm != null) {
                    ivPlanogram.setImageBitmap(bm);
                }
            }
        } else {
            ivPlanogram.setVisibility(View.GONE);
            ivStatusDivider.setVisibility(View.VISIBLE);
            ivDurationDivider.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            llDuration.setVisibility(View.VISIBLE);
            llStatus.setVisibility(View.VISIBLE);
            convertView.setClickable(true);
            convertView.setEnabled(true);
        }
        // Labels and values sit in crossed pairs. tvBrandNameText, tvDurationText and tvStatus
        // take the label strings, while tvBrandName, tvDuration and tvStatusText take the title,
        // the site name and the site code. journeyPlanDO must be set for these lines.
        tvBrandNameText.setText(context.getString(R.string.title));
        tvDurationText.setText(context.getString(R.string.customer_code));
        tvStatus.setText(context.getString(R.string.customer_name));

        ivStatusIcon.setVisibility(View.GONE);
        sideView.setVisibility(View.GONE);
        tvBrandName.setText(objPlanogramDO.title);
        tvDuration.setText(journeyPlanDO.siteName);
        tvStatusText.setText(journeyPlanDO.site);
        tvStatusText.setTextColor(Color.BLACK);

        ivPlanogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until the image has a drawable. The cast relies on that drawable
                // being a BitmapDrawable, which is what setImageBitmap installs.
                if (ivPlanogram.getDrawable() != null) {
                    Bitmap bm = ((BitmapDrawable) ivPlanogram.getDrawable()).getBitmap();
                    ((BaseActivity) context).showImagePopUp(bm);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, PlanogramExecutionActivity.class);
                // The planogram is read from the list by index at tap time, so after
                // refreshAdapter the tap sends whatever now sits at that position. journeyPlanDO
                // is likewise read at tap time.
                intent.putExtra("InitiativeDo", (Serializable) vecPlanogramDOs.get(position));
                intent.putExtra("Object", journeyPlanDO);
                context.startActivity(intent);
            }
        });
        ((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);
        return convertView;
    }
}
