/*
 * Supplies the tiles of a category grid on a customer dashboard screen. Each tile shows the
 * category name, an icon loaded over HTTP, a highlighted background when the category is done, and
 * a tick when the category has visit entries. Data comes in through one of two constructors and is
 * later swapped wholesale by refresh, which redraws the grid. The hosting context must be a
 * CustomerDashboardCategoryActivity, because binding and taps cast it to that type. Tapping a tile
 * (unless the adapter was built for promo) opens either the share-of-shelf screen or the planogram
 * screen, passing the category and group details as extras.
 */
package com.gardania.alseer.salesman.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.CustomerDashboardCategoryActivity;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.PlanogramSingleActivity;
import com.gardania.alseer.salesman.ShareOfShelfActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.HashMap;
import java.util.Vector;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private Vector<CategorieDO> vecCategorieDOs;
    private boolean isDone;
    private boolean forPromo;
    private boolean isVisibilityDone;
    Preference preference;
    private CustomerVisitDO customerVisitDO;
    /**
     * Maps a category id to its visit entries. It stays null until refresh supplies it, and while
     * null every tile is drawn as unvisited.
     */
    private HashMap<String, Vector<String>> hmCategoryVisit;
    private boolean isCustomerCanEditActivities = false;
    private String customerType;
    /**
     * Group id forwarded unchanged to the next screen on tap. It starts empty and is overwritten
     * by the full constructor and by refresh.
     */
    private String PerfectStoreGroupId = "";
    private JourneyPlanDO mallsDetails;
    private Vector<String> vecstatusDO;
    private boolean isStoreCheckCompleted;
    private String direction = "";

    /**
     * isFromSOS picks the tap destination: true opens ShareOfShelfActivity and false opens
     * PlanogramSingleActivity.
     */
    boolean isFromSummary, isFromSOS;

    /**
     * Sent whole as an Intent extra on every tap. The full constructor and refresh replace this
     * initial empty map with whatever map the caller passes.
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();

    /**
     * Dashboard constructor: forPromo keeps its default false, so every tile gets a tap handler.
     * The visit map stays null until refresh is called.
     */
    public CategoryAdapter(Context mContext,
                           Vector<CategorieDO> vecCategorieDOs, JourneyPlanDO mallsDetails,
                           boolean isDone, String customerType, boolean isVisibilityDone,
                           CustomerVisitDO customerVisitDO, boolean isFromSummary,String direction,
                           boolean isFromSOS, HashMap<String, HashMap<String,
                           PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO,
                           String perfectStoreGroupId) {
        this.context = mContext;
        this.vecCategorieDOs = vecCategorieDOs;
        this.mallsDetails = mallsDetails;
        this.isDone = isDone;
        this.customerType = customerType;
        this.isVisibilityDone = isVisibilityDone;
        this.customerVisitDO = customerVisitDO;
        this.isStoreCheckCompleted = isStoreCheckCompleted;
        preference = new Preference(context);
        this.isFromSummary = isFromSummary;
        this.isFromSOS = isFromSOS;
        this.direction = direction;
        PerfectStoreGroupId = perfectStoreGroupId;
        this.hashMapPerfectStoreGroupLevelDetailsDO = hashMapPerfectStoreGroupLevelDetailsDO;
    }

    /**
     * Promo constructor: when forPromo is true, tiles get no tap listener and instead carry their
     * category under the R.string.add tag. isFromSOS, the group id and the group-detail map keep
     * their defaults (false, empty, empty map).
     */
    public CategoryAdapter(Context mContext,
                           Vector<CategorieDO> vecCategorieDOs, JourneyPlanDO mallsDetails,
                           boolean isDone,boolean forPromo, boolean isVisibilityDone,
                           CustomerVisitDO customerVisitDO) {
        this.context = mContext;
        this.vecCategorieDOs = vecCategorieDOs;
        this.mallsDetails = mallsDetails;
        this.isDone = isDone;
        this.forPromo = forPromo;
        this.isVisibilityDone = isVisibilityDone;
        this.customerVisitDO = customerVisitDO;
        preference = new Preference(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no tiles instead of failing.
        if (vecCategorieDOs != null && vecCategorieDOs.size() > 0) {
            return vecCategorieDOs.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a CategorieDO. To get the category, read
        // vecCategorieDOs or the tags set on the views.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CategorieDO objcategorie = vecCategorieDOs.get(position);
        boolean isvisited = false;
        Vector<String> visitedDOs = null;
        // isvisited depends only on whether the map holds the id, while the tick below also needs
        // a non-empty list. So an id mapped to an empty list gives isvisited true but no tick.
        if (hmCategoryVisit != null && hmCategoryVisit.containsKey(objcategorie.CategoryId)) {
            isvisited = true;
            visitedDOs = hmCategoryVisit.get(objcategorie.CategoryId);
        } else {
            isvisited = false;
            visitedDOs = new Vector<String>();
        }
        // Inflation, sizing and view lookup happen only for a new view; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.store_check_categorie_grid, null);
            holder.ivCategorieIcon = (ImageView) convertView
                    .findViewById(R.id.ivCategorieIcon);
            // Icon height comes from the stored display width: half the width minus 100 when the
            // width is at least 720, otherwise half minus 60. For example, 1080 gives 440 and 480
            // gives 180.
            if (preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 0) >= 720) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH,
                                0) / 2) - 100);
                holder.ivCategorieIcon.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH,
                                0) / 2) - 60);
                holder.ivCategorieIcon.setLayoutParams(params);
            }
            holder.tvCategorieName = (TextView) convertView
                    .findViewById(R.id.tvCategorieName);
            holder.ivAccessPointsCompleted = (ImageView) convertView
                    .findViewById(R.id.ivAccessPointsCompleted);
            // Keeps the layout's own background so a recycled tile that was drawn as done can be
            // put back to it further down.
            holder.defaultIconBackground = holder.ivCategorieIcon.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvCategorieName.setText(objcategorie.CategoryName);
        holder.tvCategorieName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // The icon view carries its category, so code that holds only the view can find which
        // category it shows.
        holder.ivCategorieIcon.setTag(objcategorie);

        // Each bind of a tile with visit entries increments the activity's
        // categoryActivityPerformedCount, and this includes rebinding the same position when
        // scrolling or refreshing.
        if(visitedDOs != null && visitedDOs.size() > 0){
            holder.ivAccessPointsCompleted.setVisibility(View.VISIBLE);
            ((CustomerDashboardCategoryActivity) context).categoryActivityPerformedCount++;
        }else {
            holder.ivAccessPointsCompleted.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(objcategorie.CategoryIcon)) {
            // Resolve the relative icon path against the image server URL
            String imageMallurl = "";
            if (!TextUtils.isEmpty(objcategorie.CategoryIcon)) {
                // Relative server paths are made absolute by swapping the prefix for
                // IMAGE_GLOBAL_URL. The "../" form is checked first; otherwise "~/" is swapped.
                // String.replace changes every occurrence, not just a leading one.
                if (objcategorie.CategoryIcon.contains("../")) {
                    imageMallurl = objcategorie.CategoryIcon.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                } else {
                    imageMallurl = objcategorie.CategoryIcon.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
                }
            }
            // Spaces are percent-encoded and backslashes turned into slashes. For example,
            // "~/Images\Cat A.png" ends as IMAGE_GLOBAL_URL followed by "Images/Cat%20A.png".
            imageMallurl = imageMallurl.replace(" ", "%20");
            if (imageMallurl.contains("\\")) {
                imageMallurl = imageMallurl.replace("\\", "/");
            }
            Uri uri = Uri.parse(imageMallurl);
            // A placeholder is set before loading so a recycled view never keeps showing the
            // previous category's icon.
            holder.ivCategorieIcon.setImageResource(R.drawable.no);
            if (uri != null) {
                HttpImageManager.LoadRequest req = new HttpImageManager.LoadRequest(
                        uri, holder.ivCategorieIcon, imageMallurl);
                // A non-null bitmap is shown at once. A null result leaves the no_image_land
                // drawable in the view.
                Bitmap bitmap = getHttpImageManager().loadImage(req);
                if (bitmap != null) {
                    holder.ivCategorieIcon.setImageBitmap(bitmap);
                } else {
                    holder.ivCategorieIcon
                            .setImageResource(R.drawable.no_image_land);
                }
            }
        } else {
            holder.ivCategorieIcon.setImageResource(R.drawable.no_image_land);
        }

        // Both branches set the background explicitly, because a recycled view may still carry the
        // blue done background from another category.
        if (objcategorie.isDone) {
            holder.ivCategorieIcon
                    .setBackgroundResource(R.drawable.brand_image_cell_bg_blue);
        } else {
            holder.ivCategorieIcon.setBackgroundDrawable(holder.defaultIconBackground);
        }
        if (!forPromo) {
            // Copied into an effectively final local so the anonymous listener can capture it.
            boolean finalIsvisited = isvisited;
            convertView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The loader is shown from a worker thread. The Intent is then built and
                    // started on the UI thread, and the loader is hidden right after startActivity
                    // returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((CustomerDashboardCategoryActivity) context).showLoader(context.getString(R.string.please_wait));
                            ((CustomerDashboardCategoryActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The share-of-shelf path also sends "arcollection" true, but
                                    // it omits the category name, the icon path and the ISVISITED
                                    // flag that the planogram path sends.
                                    if (isFromSOS) {
                                        Intent intentActivity = new Intent(context,
                                                ShareOfShelfActivity.class);
                                        intentActivity.putExtra("arcollection", true);
                                        intentActivity.putExtra("mallsDetails", mallsDetails);
                                        intentActivity.putExtra("EXTRA_SELECT_CATEGORY", objcategorie.CategoryId);
                                        intentActivity.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                                        intentActivity.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                                        ((CustomerDashboardCategoryActivity) context).startActivity(intentActivity);
                                        ((CustomerDashboardCategoryActivity) context).hideLoader();
                                    } else {
                                        Intent intentActivity = new Intent(context,
                                                PlanogramSingleActivity.class);
                                        intentActivity.putExtra("mallsDetails", mallsDetails);
                                        intentActivity.putExtra("imageResource", objcategorie.CategoryIcon);
                                        intentActivity.putExtra("EXTRA_SELECT_CATEGORY", objcategorie.CategoryId);
                                        intentActivity.putExtra("EXTRA_SELECT_CATEGORY_NAME", objcategorie.CategoryName);
                                        intentActivity.putExtra("ISVISITED", finalIsvisited);
                                        intentActivity.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                                        intentActivity.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                                        ((CustomerDashboardCategoryActivity) context).startActivity(intentActivity);
                                        ((CustomerDashboardCategoryActivity) context).hideLoader();
                                    }


                                }
                            });
                        }
                    }).start();
                }
            });
        } else {
            // The default tag of this view already holds the ViewHolder, so the category is stored
            // under a separate key for the promo host to read back.
            convertView.setTag(R.string.add, objcategorie);
        }

        return convertView;
    }

    public HttpImageManager getHttpImageManager() {
        // Requires the context to be an Activity whose Application is MyApplicationNew. Any other
        // context makes these casts throw ClassCastException.
        return ((MyApplicationNew) ((Activity) context).getApplication()).getHttpImageManager();
    }

    /**
     * Replaces the list, visit map, status list, flags, group id and group-detail map, then
     * redraws all tiles. forPromo, mallsDetails, isDone and direction keep the values set at
     * construction.
     */
    public void refresh(Vector<CategorieDO> vecCategorieDOs2,
                        Vector<String> vecstatusDO1, HashMap<String, Vector<String>> hmCategoryVisit2, boolean isVisibilityCompleted, CustomerVisitDO customerVisitDO2, boolean isCustomerCanEditActivities, boolean isFromSOS2, HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO, String perfectStoreGroupId) {
        this.vecCategorieDOs = vecCategorieDOs2;
        this.vecstatusDO = vecstatusDO1;
        this.hmCategoryVisit = hmCategoryVisit2;
        this.isVisibilityDone = isVisibilityCompleted;
        this.isFromSOS = isFromSOS2;
        this.customerVisitDO = customerVisitDO2;
        this.isCustomerCanEditActivities = isCustomerCanEditActivities;
        PerfectStoreGroupId = perfectStoreGroupId;
        this.hashMapPerfectStoreGroupLevelDetailsDO = hashMapPerfectStoreGroupLevelDetailsDO;
        // Without this call the grid would keep drawing the old list and visit state until its
        // next layout pass.
        notifyDataSetChanged();
    }

    /**
     * Caches the child views found at inflation, plus the icon's original background, so binding a
     * recycled view needs no findViewById calls.
     */
    class ViewHolder {
        ImageView ivCategorieIcon;
        TextView tvCategorieName;
        ImageView ivAccessPointsCompleted;
        LinearLayout ll_DoneStatus_StoreCheck;
        Drawable defaultIconBackground;
    }
}
