package com.gardania.alseer.salesman;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.adapter.UserCategoryWisePerformanceAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

    private Vector<VehicleDO> vecTruckList;
    private UserCategoryWisePerformanceAdapter userAgencyAdapter;
    private ImageView ivToday, ivMtd;
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
    public static boolean isValueSelected = true;
    private String startDate = "", endDate = "";
    private int activitySelected;
    private TextView tvTotalNameInv, tvTotalTarget1;
    private boolean isCategorySelected;
    private TruckListAdapter orListAdapter;
    private StringBuilder sbIssueLog;
    private LatLng currentLatLng;
    EditText etDriverName;
    TextView tvSelectHelper;
    LinearLayout ll1Inv, ll2Inv;
    private Vector<NameIDDo> vecHelpers,vecChequeCheckListOptionsCategory;

    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Reads only the image dimensions into o without allocating pixels. The second decode
            // below opens a new stream because this one has already been read.
            o.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            //The new size we want to scale to
            final int REQUIRED_WIDTH = WIDTH;
            final int REQUIRED_HIGHT = HIGHT;
            //Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Halves the sample size while both halved dimensions still meet the requested size,
            // so the result never drops below the target. For example, 4000x3000 with 800x600
            // gives scale 4 and decodes to about 1000x750.
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH && o.outHeight / scale / 2 >= REQUIRED_HIGHT)
                scale *= 2;

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
        }
        // Reached only when the file cannot be opened; callers must handle a null bitmap.
        return null;
    }

    private Bitmap bitmapProcessed;

    // Stamps the bitmap with the current coordinates (or 0,0) and recycles the source bitmap
    private Bitmap getBitMap(Bitmap bitMap, String captureImageName) {
        if (bitMap != null) {
            if (currentLatLng != null)
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitMap,
                        "" + currentLatLng.latitude,
                        "" + currentLatLng.longitude, "");
            else
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitMap,
                        "0",
                        "0", "");
            // Once this runs, the bitmap passed in is recycled and must not be drawn or reused by
            // the caller.
            if (bitMap != null && !bitMap.isRecycled())
                bitMap.recycle();
            return bitmapProcessed;
        } else
            return null;
    }

    public void bindDashBoardData(final int activity) {

        // Visibility changes only when a category is selected; otherwise both layouts keep their
        // current state.
        if (isCategorySelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        ivToday.setTag("coverage2");
        ivMtd.setTag("coverage2");
        // The database queries run off the UI thread, and every view update is posted back through
        // runOnUiThread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 2 start : " + CalendarUtils.getCurrentDateAsString());
                // isValueSelected is static and chooses between the value query and the volume
                // query. Only the value query takes the Saudi-currency flag.
                if (isValueSelected) {
                    // An activitySelected of 4 passes false to the query flag, and any other value
                    // passes true.
                    if (activitySelected == 4) {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    } else
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                } else {
                    if (activitySelected == 4) {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    } else {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }
                }
                double totalAchievement = 0.0;
                double totalTarget = 0.0;
                double totalwastage = 0.0;
                for (CategoryWisePerformanceDO cwpdo : vecUserAgencyTargets) {
                    // Each row is rounded before it is added, so the totals are sums of rounded
                    // values.
                    totalTarget += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalAchievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalwastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }

                // Only the achievement total is rounded again here; the wastage total is not.
                double totalAchievementsWastage = StringUtils.roundDoublePlaces(totalAchievement,
                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                final double finalTotalTarget = totalTarget;
                final double finalTotalAchievement = totalAchievementsWastage;
                final double finalTotalwastage = totalwastage;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 2 end : "+ CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null)
                            orListAdapter.refresh(vecTruckList);
                        tvTotalNameInv.setText(getString(R.string.total));

                        // With no positive target, the label keeps whatever text it already had.
                        if (finalTotalTarget > 0.0)
                            tvTotalTarget1.setText("" + amountFormate1.format(finalTotalTarget));

                        double salesPercent = 0.0;
                        double wastePercent = 0.0;
                        boolean salesOverTarget = true;
                        // Wastage counts toward sales. For example, achievement 800 plus wastage
                        // 100 against a target of 1000 gives 90.0. With no target, the percentage
                        // is taken as 100.
                        if (finalTotalTarget > 0.0)
                            salesPercent = StringUtils.roundDoublePlaces(((finalTotalAchievement + finalTotalwastage) / finalTotalTarget) * 100.0, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        else
                            salesPercent = 100.0;

                        // Counts as over target only when strictly above 100; exactly 100 is not
                        // over.
                        if (salesPercent > 100.0)
                            salesOverTarget = true;
                        else if (salesPercent == 100.0)
                            salesOverTarget = false;
                        else
                            salesOverTarget = false;

                        // Computed only when achievement exceeds wastage, and otherwise left at 0.
                        // For example, wastage 100 against achievement 800 gives 12.5.
                        if (finalTotalAchievement > finalTotalwastage) {
                            wastePercent = StringUtils.roundDoublePlaces((finalTotalwastage / finalTotalAchievement) * 100.0, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }

                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this, vecUserAgencyTargets, false, true);
                    }
                });

            }
        });
        thread.start();
    }

    // Shows a checklist popup of helpers; the checked names are written to tvSelectHelper
    private void show(String strTitle) {
        final View view = inflater.inflate(R.layout.cheque_check_list, null);
        final CustomDialog mCustomDialog = new CustomDialog(this, view,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 20,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Not cancelable, so only the Done and Cancel buttons close the popup.
        mCustomDialog.setCancelable(false);
        TextView tv_poptitle = (TextView) view.findViewById(R.id.tv_poptitle);

        final LinearLayout llCheckOptionss = (LinearLayout) view.findViewById(R.id.llCheckOptionss);
        final LinearLayout llCheckOptionss2 = (LinearLayout) view.findViewById(R.id.llCheckOptionss2);
        llCheckOptionss2.setVisibility(View.GONE);
        tv_poptitle.setText(getString(R.string.select_driver));

        LinearLayout llCheckListCell;
        // Reuses the existing option objects, so checked state carries over between openings of
        // the popup.
        if (vecChequeCheckListOptionsCategory != null && vecChequeCheckListOptionsCategory.size() > 0) {
            for (final NameIDDo checkListDO : vecChequeCheckListOptionsCategory) {
                llCheckListCell = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) llCheckListCell.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOption = (TextView) llCheckListCell.findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(checkListDO.strName);

                // A factor of 1 or more marks an option as already checked.
                if (checkListDO.factor >= 1.0f) {
                    ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                    llCheckListCell.setTag(true);
                } else {
                    ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                    llCheckListCell.setTag(false);
                }

                // Each cell carries two tags: the plain tag holds the checked Boolean, and the
                // R.string.accept tag holds the NameIDDo. Both click handlers read both tags.
                llCheckListCell.setTag(R.string.accept, checkListDO);
                llCheckListCell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NameIDDo gObj = (NameIDDo) v.getTag(R.string.accept);
                        if ((Boolean) v.getTag()) {
                            // Clicks change the shared NameIDDo at once, so toggles remain even if
                            // the popup is closed with Cancel.
                            gObj.factor = 0.0f;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            gObj.factor = 1.0f;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });

                llCheckOptionss.addView(llCheckListCell);
            }
        } else {
            // First opening: builds the list from vecHelpers, all unchecked.
            // vecChequeCheckListOptionsCategory must already be non-null here, and after this
            // later openings take the branch above.
            for (int i = 0; i < vecHelpers.size(); i++) {
                NameIDDo gObj = new NameIDDo();
                gObj.factor = 0.0f;
                gObj.strName = vecHelpers.get(i).strName;
                vecChequeCheckListOptionsCategory.add(gObj);

                llCheckListCell = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) llCheckListCell.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOption = (TextView) llCheckListCell.findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(vecHelpers.get(i).strName);

                llCheckListCell.setTag(R.string.accept, gObj);
                llCheckListCell.setTag(false);
                llCheckListCell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NameIDDo gObj = (NameIDDo) v.getTag(R.string.accept);
                        if ((Boolean) v.getTag()) {
                            gObj.factor = 0.0f;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            gObj.factor = 1.0f;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });

                llCheckOptionss.addView(llCheckListCell);
            }
        }
        final Button btn_done = (Button) view.findViewById(R.id.btn_popup_done),
                btn_CANCEL = (Button) view.findViewById(R.id.btn_popup_cancle);
        setTypeFaceRobotoNormal((ViewGroup) view);


        btn_CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mCustomDialog.dismiss();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mCustomDialog.dismiss();
                tvSelectHelper.setText("");
                String helperName = "";
                for (NameIDDo selectedHelper : vecChequeCheckListOptionsCategory) {
                    // Matches exactly 1.0f, which is the only checked value the click handlers
                    // set.
                    if (selectedHelper.factor == 1.0f) {
                        helperName += (selectedHelper.strName+",");
                    }
                }

                // A substring test on the joined names, so any selected name containing "Other"
                // shows the driver name field.
                if (helperName.contains("Other")) {
                    etDriverName.setVisibility(View.VISIBLE);
                } else {
                    etDriverName.setVisibility(View.GONE);
                }

                // Drops the trailing separator, so "A,B," becomes "A,B".
                helperName = helperName.replaceAll(",$","");
                tvSelectHelper.setText("" + helperName);

            }
        });
        try {
            if (!mCustomDialog.isShowing())
                mCustomDialog.showCustomDialog();
            // Closes any other dialog that is still showing once this popup is up.
            if (dialog != null) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
