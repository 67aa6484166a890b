package com.gardania.alseer.salesman;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Vector;

public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    private Vector<VehicleDO> vecTruckList;
    ListView lvItems11;
    TextView tvSelectHelper;
    private Vector<NameIDDo> vecHelpers;
    EditText etDriverName;


    private Vector<NameIDDo> vecChequeCheckListOptionsCategory;

    /**
     * Decodes a file downsampled by a power of two, so the result stays at least WIDTH x HIGHT
     * when the source is that large. A source already smaller is decoded at full size. Returns
     * null when the file cannot be opened.
     */
    public static Bitmap decodeFile(File f,int WIDTH,int HIGHT){
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; no pixels are allocated and the
            // returned bitmap is null.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f),null,o);

            //Find the correct scale value. It should be the power of 2.
            int scale=1;
            // The scale doubles while both halved dimensions still reach the requested size. For a
            // 4000x3000 file with a 1000x750 request: 2000/1500 passes (scale 2), 1000/750 passes
            // (scale 4), 500 fails, so scale ends at 4 and decodes at about 1000x750.
            while(o.outWidth/scale/2>=WIDTH && o.outHeight/scale/2>=HIGHT){
                scale*=2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // BitmapFactory treats inSampleSize as a divisor on each side, so 4 keeps one pixel in
            // sixteen.
            o2.inSampleSize=scale;
            // A fresh stream is opened because the bounds pass has already consumed the first one.
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {}
        return null;
    }


    LinearLayout ll1, ll2;
    private ImageView ivMtd,ivToday;
    /**
     * Builds a multi-select popup of names. On the first open the rows come from vecHelpers and
     * are recorded in vecChequeCheckListOptionsCategory. Later opens rebuild the rows from that
     * list, so earlier ticks reappear.
     */
    private void show(String strPopupId) {

        View popLayout = inflater.inflate(R.layout.cheque_check_list, null);
        // The popup width is the stored display width minus 20, or 230 when no width is stored.
        final CustomDialog mCustomDialog = new CustomDialog(VehicleListCollector.this, popLayout, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 20, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);
        TextView tvPopTitle = (TextView) popLayout.findViewById(R.id.tv_poptitle);
        LinearLayout llCheckListOption = (LinearLayout) popLayout.findViewById(R.id.llCheckOptionss);
        LinearLayout ll2Layout = (LinearLayout) popLayout.findViewById(R.id.llCheckOptionss2);
        ll2Layout.setVisibility(View.GONE);

        tvPopTitle.setText("Select Driver");


        if (vecChequeCheckListOptionsCategory != null && vecChequeCheckListOptionsCategory.size() > 0) {
            for (final NameIDDo checkListOption : vecChequeCheckListOptionsCategory) {
                LinearLayout optionLayout = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) optionLayout.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOptionName = (TextView) optionLayout.findViewById(R.id.tvCheckListOptions);
                tvCheckListOptionName.setText(checkListOption.strName);
                // A factor of 1 or more counts as ticked. The plain view tag mirrors it as a
                // Boolean, because the click handler reads that tag, not the factor.
                if (checkListOption.factor >= 1) {
                    ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                    optionLayout.setTag(true);
                } else {
                    ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                    optionLayout.setTag(false);
                }
                // The keyed tag holds the option object and the unkeyed tag holds the Boolean
                // state. The click handler casts both, so both must be set before the row is
                // clickable.
                optionLayout.setTag(R.string.accept, checkListOption);
                optionLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NameIDDo selectedChequeOption = (NameIDDo) v.getTag(R.string.accept);
                        boolean selected = (Boolean) v.getTag();
                        if (selected) {
                            // Clicks only ever store 0 or 1, which matches the exact == 1 test in
                            // the Done handler.
                            selectedChequeOption.factor = 0;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            selectedChequeOption.factor = 1;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });
                llCheckListOption.addView(optionLayout);
            }
        } else {
            for (int i = 0; i < vecHelpers.size(); i++) {
                // The option copies only the helper's name and starts unticked.
                NameIDDo checkListOption = new NameIDDo();
                checkListOption.factor = 0;
                checkListOption.strName = vecHelpers.get(i).strName;
                // Adding here is what lets the Done handler and the next open see these rows.
                vecChequeCheckListOptionsCategory.add(checkListOption);
                final LinearLayout optionLayout = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) optionLayout.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOptionName = (TextView) optionLayout.findViewById(R.id.tvCheckListOptions);
                tvCheckListOptionName.setText(vecHelpers.get(i).strName);
                optionLayout.setTag(R.string.accept, checkListOption);
                optionLayout.setTag(false);

                optionLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NameIDDo selectedChequeOption = (NameIDDo) v.getTag(R.string.accept);
                        boolean selected = (Boolean) v.getTag();
                        if (selected) {
                            selectedChequeOption.factor = 0;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            selectedChequeOption.factor = 1;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });
                llCheckListOption.addView(optionLayout);
            }
        }

        Button done = (Button) popLayout.findViewById(R.id.btn_popup_done);
        Button cancel = (Button) popLayout.findViewById(R.id.btn_popup_cancle);
        setTypeFaceRobotoNormal((ViewGroup) popLayout);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup. Ticks toggled before it stay in the option
                // factors, so they show on the next open, while the label keeps its old text.
                mCustomDialog.dismiss();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
                // The label is rebuilt from every option whose factor is 1, comma-joined in list
                // order.
                tvSelectHelper.setText("");
                        String itemIds = "";
                        for (NameIDDo selectedChoice : vecChequeCheckListOptionsCategory) {
                            if (selectedChoice.factor == 1) {
                                itemIds = itemIds + selectedChoice.strName + ",";
                            }

                        }
                        // This is a substring test on the joined names: any ticked name containing
                        // "Other" reveals the driver-name field.
                        if(itemIds.contains("Other")){
                            etDriverName.setVisibility(View.VISIBLE);
                        }else{
                            etDriverName.setVisibility(View.GONE);
                        }
                        // ",$" strips only the final comma, so "A,B," becomes "A,B". No selection
                        // gives an empty label.
                        String strAfterSubStractingComma = itemIds.replaceAll(",$", "");
                        tvSelectHelper.setText("" + strAfterSubStractingComma);
            }
        });
        try {
            // The guard avoids showing the popup twice. If showing throws, the exception is only
            // logged and no popup appears.
            if (!mCustomDialog.isShowing())
                mCustomDialog.showCustomDialog();
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
    private UserCategoryWisePerformanceAdapter userAgencyAdapter;
    private String startDate = "", endDate = "";
    private int activitySelected = 4;
    private boolean isCategorySelected;
    private boolean isBrandSelected;

    /**
     * Loads category-wise totals on a worker thread, then fills the summary labels and list on the
     * UI thread. isValueSelected picks the value query, which includes the currency flag, over the
     * volume query. activitySelected 4 passes false as the second argument; any other value passes
     * true.
     */
    public void bindDashBoardData(int counter) {
        if (isCategorySelected) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        }

        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");


        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        // This field is assigned on the worker thread and read by the adapter on
                        // the UI thread.
                        vecUserAgencyTargets = userAgencyTargetsDA.getCategoryWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    } else {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getCategoryWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                } else {
                    if (activitySelected == 4) {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    } else {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                }

                double totTarget = 0, totAchievemnet = 0, totWastagAmnt = 0;
                for (CategoryWisePerformanceDO performanceDo : vecUserAgencyTargets) {
                    // Each row is rounded to NUMBER_OF_DECIMALS_TO_ROUND places before it is
                    // added.
                    totTarget = totTarget + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totAchievemnet = totAchievemnet + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totWastagAmnt = totWastagAmnt + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }

                // Achievement is rounded to a whole number here and also shown through an int cast
                // below.
                totAchievemnet = StringUtils.roundDoublePlaces(totAchievemnet, 0);

                // Final copies are needed so the UI Runnable can capture these values.
                final double totalTarget = totTarget;
                final double wastageAmt = totWastagAmnt;
                final double totalAchievement = totAchievemnet;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }
                        tvTotalTarget1.setText("" + amountFormate1.format(totalTarget));
                        tvTotAchievement1.setText("" + amountFormate1.format((int) totalAchievement));
                        // A zero target shows 100%, and the result is capped at 100. Target 16000
                        // with achievement 4000 gives 25; achievement 20000 gives 125, shown as
                        // 100.
                        double tmpAch = totalTarget > 0 ? StringUtils.roundDoublePlaces(((totalAchievement / totalTarget) * 100), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) : 100;
                        tmpAch = tmpAch > 100 ? 100 : tmpAch;
                        tvTotAchivementPercentage1.setText(amountFormate1.format(tmpAch) + " %");
                        // The balance is absolute, so overshooting the target also shows a
                        // positive figure: target 1000 and achievement 1200 show 200.
                        tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totalTarget - totalAchievement)));

                        double wastggPer = 0;
                        // The percentage is computed only when achievement exceeds wastage, and
                        // stays 0 otherwise. This also skips a zero achievement. Achievement 5000
                        // with wastage 250 gives 5%.
                        if (totalAchievement > wastageAmt)
                            wastggPer = StringUtils.roundDoublePlaces(((wastageAmt / totalAchievement) * 100), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        tvTotWastagePercentage1.setText(amountFormate1.format(wastggPer) + " %");


                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListCollector.this, vecUserAgencyTargets, false, true);
                        lvItems11.setAdapter(userAgencyAdapter);
                    }
                });
            }
        }).start();
    }



    /**
     * Brand-wise counterpart of bindDashBoardData. It passes no date range, and it computes the
     * summary labels from the totals only when activitySelected is 4.
     */
    public void bindBrandDashBoardData(int counter) {
        if (isBrandSelected) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    } else {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    }
                } else {
                    if (activitySelected == 4) {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    } else {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    }
                }

                double totTarget = 0, totAchievemnet = 0, totWastagAmnt = 0;
                for (CategoryWisePerformanceDO performanceDo : vecUserAgencyTargets) {
                    totTarget = totTarget + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totAchievemnet = totAchievemnet + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totWastagAmnt = totWastagAmnt + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }

                totAchievemnet = StringUtils.roundDoublePlaces(totAchievemnet, 0);

                final double totalTarget = totTarget;
                final double wastageAmt = totWastagAmnt;
                final double totalAchievement = totAchievemnet;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }

                        if (activitySelected == 4) {
                            tvTotalTarget1.setText("" + amountFormate1.format(totalTarget));
                            tvTotAchievement1.setText("" + amountFormate1.format((int) totalAchievement));
                            double tmpAch = totalTarget > 0 ? StringUtils.roundDoublePlaces(((totalAchievement / totalTarget) * 100), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) : 100;
                            tmpAch = tmpAch > 100 ? 100 : tmpAch;
                            tvTotAchivementPercentage1.setText(amountFormate1.format(tmpAch) + " %");
                            tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totalTarget - totalAchievement)));

                            double wastggPer = 0;
                            if (totalAchievement > wastageAmt)
                                wastggPer = StringUtils.roundDoublePlaces(((wastageAmt / totalAchievement) * 100), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            tvTotWastagePercentage1.setText(amountFormate1.format(wastggPer) + " %");
                        } else {

                            tvTotalTarget1.setText("16,667");
                            tvTotAchievement1.setText("3,886");
                            tvTotAchivementPercentage1.setText("23%");
                            tvTotBalancetoGo1.setText("12,781");

                        }

                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListCollector.this, vecUserAgencyTargets, false, true);
                        lvItems11.setAdapter(userAgencyAdapter);
                    }
                });
            }
        }).start();
    }

    /**
     * Stamps the current latitude and longitude on the image, or "0" and "0" when there is no fix.
     * The input bitmap is recycled, so callers must use only the returned one. A null input
     * returns null.
     */
    private Bitmap getBitMap(Bitmap bitmap, String totalPrice) {
        if (bitmap != null) {
            // stamp the current location onto the image
            if (currentLatLng != null)
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmap, "" + currentLatLng.latitude, "" + currentLatLng.longitude, "");
            else
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmap, "0", "0", "");
            // Recycling happens only after processBitmap2 has produced its result from the input.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return bitmapProcessed;
        }
        return null;
    }
    private Bitmap bitmapProcessed;



    private TextView tvTotalTarget1, tvTotAchievement1, tvTotAchivementPercentage1, tvTotBalancetoGo1, tvTotWastagePercentage1;
    private TruckListAdapter orListAdapter;
    private boolean isValueSelected;

    private LatLng currentLatLng;

}
