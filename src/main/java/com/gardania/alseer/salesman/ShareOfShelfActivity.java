/*
 * Runs the shelf-space capture screen for one customer site and one category. The screen loads
 * saved, previous or template shelf data, shows it as an editable list, and on submit stores the
 * entries and recomputes perfect-store KPI points. initialize reads the intent extras and starts
 * loadData. loadData works on a background thread: it fills the nested brand maps, and prepareData
 * with its two row builders flattens them into a list of SC, OB, CB and Total rows. A UI-thread
 * callback then hands that list to the adapter and switches between Submit and Finish modes.
 * Submit and back use showCustomDialog; the Yes answer returns through onButtonYesClick with a tag
 * string, and for "submit" that leads to validateSOSSOADetails and then insertData. insertData
 * runs on its own thread and rebuilds header, group and detail objects from the adapter's rows.
 * The worker threads and the UI share the field state: the row list, isCompleted, totalBlockValue
 * and the brand maps.
 */
package com.gardania.alseer.salesman;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.adapter.ShareOfShelfAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.SOSHeaderDO;
import com.gardania.alseer.salesman.dataobject.SOSHeaderGroupDO;
import com.gardania.alseer.salesman.dataobject.SOSHeaderGroupDetailDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfAssortmentDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfGenericDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class ShareOfShelfActivity extends BaseActivity {

    private LinearLayout llSOS;
    private RecyclerView recyclerView;
    private TextView tvSOSCategory, tvBlockCount, tv_header_label;
    public TextView tvTargetSOS;

    private EditText et_actual_qty;
    private Button btnSKIP;
    private Button btnSubmitSOS;
    private ShareOfShelfAdapter shareOfShelfAdapter;
    /**
     * Sub-category keys copied from hmSubCategoryWithBrand so prepareData can walk them by index;
     * the order follows HashMap iteration, not any sort.
     */
    private List<String> subCategoryKeySet = null;
    /**
     * Brand keys of the sub-category currently being flattened; prepareData only reads index 0, to
     * get the row that supplies the SC header fields.
     */
    private List<String> brandsKeySet = null;
    /**
     * Category code to CategoryDO, reloaded in loadData. The adapter receives it, and
     * validateSOSSOADetails uses it to turn sub-category codes into display names.
     */
    HashMap<String, CategoryDO> hashMap = new HashMap<String, CategoryDO>();//Categories
    private String categoryCode = "";
    /**
     * Set to "SOS" only when the intent carries extras. It picks the toolbar title and decides how
     * many brands createOurBrand expands, and it is passed to every data-access query.
     */
    private String type = "";
    private SOSHeaderDO sosHeaderDO;
    private String SOSHeaderUID = "";
    private SOSHeaderGroupDO sosHeaderGroupDO;
    private String SOSHeaderGroupUID = "";
    private SOSHeaderGroupDetailDO sosHeaderGroupDetailDO;
    private String SOSHeaderGroupDetailUID = "";
    /**
     * Flat row list shown by the adapter: one "SC" row per sub-category, followed by "OB", "CB"
     * and "Total" rows for its brand blocks; insertData and the validators rely on this order.
     */
    private LinkedList<ShareOfShelfGenericDO> shareOfShelfGenericDOLinkedList = null;
    private HashMap<String, String> hmSubCategoryWithCompetitiorBrand;
    private ShareOfShelfGenericDO shareOfShelfGenericDO = null;
    private ShareOfShelfAssortmentDO shareOfShelfAssortmentDO = null;
    /**
     * Sub-category code, then brand key, then rows of assortment data for the current capture.
     * After the fallbacks in loadData it may hold previous or template data instead.
     */
    private HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>> hmSubCategoryWithBrand;
    /**
     * Same shape as hmSubCategoryWithBrand but queried with the last captured date; when non-null
     * it makes prepareData use createOurBrandCompleted.
     */
    private HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>> hmSubCategoryWithBrandPrevious;
    /**
     * True when today's capture already exists or current data was found. It switches the screen
     * to read-only Finish mode and is passed to the adapter.
     */
    private boolean isCompleted = false;
    /**
     * Mirrors the day-done check before the fallbacks run; prepareData reads it to choose between
     * the template and the completed row builders.
     */
    private boolean isSOSCountExsist = false;
    /**
     * Sub-category codes from the SOS_MANDATORY_CATEGORIES setting. They flag rows as mandatory,
     * form the quoted list used by the queries, and drive validateSOSSOADetails.
     */
    Vector<String> vecSOASOSMandatoryCategories = new Vector<String>();
    /**
     * Comma-joined names of mandatory sub-categories left empty, filled by validateSOSSOADetails
     * and shown in the Yes-handler alert.
     */
    String strMandatoryCategories = "";
    /**
     * Copy of categoryCode taken after loading starts; prepareStatusDo writes it as both the
     * category code and the UUid of the status row.
     */
    private String selectedcategory = "";
    private String PerfectStoreGroupId = "";
    /**
     * Mandatory codes as a quoted, comma-separated list, e.g. 'A','B', passed to the
     * share-of-shelf queries.
     */
    private String strActiveSelectedcategory = "";
    private String prevSOSHeaderUID = "";
    private CustomerVisitDO visitDO = null;
    private boolean isVisibilityDone = false;
    /**
     * Passed to the adapter both at construction and on refresh; nothing in this class changes it.
     */
    private boolean isCustomerCanEditActivity = true;
    /**
     * Outer key is a KPI area name ("Share Of Shelf" is the one read here). Inner keys hold the
     * sub-category code after the first underscore.
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();
    /**
     * Header identifiers for today's capture; loadData uses it only when it has exactly three
     * entries and reads just the first two.
     */
    private Object[] sosUIDDetails;
    /**
     * Monthly score id for the site and the current target year and month, fetched in loadData and
     * stamped on every KPI record in insertData.
     */
    String CustomerPerfectStoreMonthlyScoreId = "";
    /**
     * totalBlockValue holds the sum of the last brand block built by createOurBrandCompleted; in
     * Finish mode it prefills et_actual_qty when positive.
     */
    float total = 0, totalBlockValue = 0;
    /**
     * Status types already completed for this site with the check-in action. insertData bumps the
     * progress counter only when SOS is not among them.
     */
    public Vector<String> vecstatusDO;
    public TextView actualSOS;

    @SuppressLint("InflateParams")
    @Override
    public void initialize() {
        // The inflated layout is attached to llBody before initializeControls, because that method
        // looks up most views through the activity rather than through llSOS.
        llSOS = (LinearLayout) inflater.inflate(R.layout.activity_share_of_shelf, null);
        llBody.addView(llSOS, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initializeControls();
        bindControls();
        // Started before the extras are read and before loading begins.
        startTimerAfterCheckin();
        if (getIntent().getExtras() != null) {
            // The activity type is fixed to "SOS" whenever extras are present, whatever the caller
            // sent.
            type = "SOS";
            mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
            hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
            PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
        }
        btnSKIP.setVisibility(View.GONE);
        if (getIntent().getExtras().getString("EXTRA_SELECT_CATEGORY") != null)
            categoryCode = getIntent().getExtras().getString("EXTRA_SELECT_CATEGORY").toString();
        // loadData finishes by posting UI work to the main thread. initialize itself inflates and
        // attaches views, so it runs on that thread, and the posted work runs only after it
        // returns; by then the adapter created below exists.
        loadData();
        // Taken after loadData has started; categoryCode is already set above, so both hold the
        // same code.
        selectedcategory = categoryCode;
        if (type != null && type.equalsIgnoreCase("SOA"))
            SetToolbarTitle("Share of Assortment");
        else
            SetToolbarTitle("SOS");
        // The adapter starts with no rows; loadData's UI callback supplies the list through
        // refresh.
        shareOfShelfAdapter = new ShareOfShelfAdapter(this, null, isCustomerCanEditActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shareOfShelfAdapter);
    }

    /**
     * Background loader. Each data-access call runs off the UI thread, and the fields it sets are
     * read later by the posted UI callback and by the submit path.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);
                CustomerPerfectStoreMonthlyScoreId = new KPIDA().
                        getCustomerPerfectStoreMonthlyScoreId(mallsDetails.site, CalendarUtils.getTargetCurrentYear(), CalendarUtils.getTargetCurrentMonth());
                hmSubCategoryWithCompetitiorBrand = new HashMap<>();
                hashMap = new CategoriesDA().getCategoryList();
                // A null result here would fail in the loop below, since the for-each iterates the
                // vector directly.
                vecSOASOSMandatoryCategories = new SettingsOrgDA().getVectorSettingValueByName(AppConstants.SOS_MANDATORY_CATEGORIES);
                strActiveSelectedcategory = "";
                // Builds a SQL-style list: for mandatory codes A and B the loop yields 'A','B',
                // and the regex then strips the trailing comma to leave 'A','B'. An empty vector
                // stays an empty string.
                for (String strCategory : vecSOASOSMandatoryCategories) {
                    strActiveSelectedcategory = strActiveSelectedcategory + "'" + strCategory + "'" + ",";
                }
                strActiveSelectedcategory = strActiveSelectedcategory.replaceAll(".$", "");
                // Whether a capture of this category and type already exists for the site today.
                isCompleted = new ShareOfShelfDA().isSOSSOAdoneFortheDay(categoryCode, type, mallsDetails.site);
                if (isCompleted) {
                    isSOSCountExsist = true;
                } else {
                    isSOSCountExsist = false;
                }

                if (isCompleted) {
                    // Header identifiers are looked up only for a capture already done today;
                    // otherwise SOSHeaderUID keeps its earlier value.
                    sosUIDDetails = new ShareOfShelfDA().getShareOfShelfHeaderUID(categoryCode, type, mallsDetails.site);
                }

                if (sosUIDDetails != null && sosUIDDetails.length == 3) {
                    SOSHeaderUID = (String) sosUIDDetails[0];
                    SOSHeaderGroupUID = (String) sosUIDDetails[1];
                }

                // Current capture data, keyed by today's header UID with no date filter; the
                // queries also receive the channel codes.
                hmSubCategoryWithBrand = new ShareOfShelfDA().getShareOfShelfForNewStructureNew1(categoryCode, type, mallsDetails.site, strActiveSelectedcategory, CalendarUtils.getOrderPostDate(), SOSHeaderUID, "", mallsDetails.subChannelCode, mallsDetails.channelCode);
                String sosLastCapturedDate = new ShareOfShelfDA().getSOSLastCapturedDate(categoryCode, type, mallsDetails.site);

                // The same query repeated with the last captured date, giving the most recent
                // earlier capture for prefill.
                hmSubCategoryWithBrandPrevious = new ShareOfShelfDA().getShareOfShelfForNewStructureNew1(categoryCode, type, mallsDetails.site, strActiveSelectedcategory, CalendarUtils.getOrderPostDate(), SOSHeaderUID, sosLastCapturedDate, mallsDetails.subChannelCode, mallsDetails.channelCode);

                // Fallback chain: current data first, then previous data, then template data
                // looked up by site, then by sub-channel, then by channel. Each template step runs
                // only while the result is still null or empty.
                if (hmSubCategoryWithBrand == null) {
                    if (hmSubCategoryWithBrandPrevious != null) {
                        hmSubCategoryWithBrand = hmSubCategoryWithBrandPrevious;
                    } else {
                        hmSubCategoryWithBrand = new ShareOfShelfDA().getShareOfShelfDetails(categoryCode, type, mallsDetails.site, strActiveSelectedcategory, "", mallsDetails.site);
                        if (hmSubCategoryWithBrand == null || hmSubCategoryWithBrand.isEmpty()) {
                            hmSubCategoryWithBrand = new ShareOfShelfDA().getShareOfShelfDetails(categoryCode, type, mallsDetails.site, strActiveSelectedcategory, "", mallsDetails.subChannelCode);
                        }
                        if (hmSubCategoryWithBrand == null || hmSubCategoryWithBrand.isEmpty())
                            hmSubCategoryWithBrand = new ShareOfShelfDA().getShareOfShelfDetails(categoryCode, type, mallsDetails.site, strActiveSelectedcategory, "", mallsDetails.channelCode);
                    }
                } else {
                    // Current data counts as completed even when the day-done check said
                    // otherwise, so the screen opens in Finish mode.
                    isCompleted = true;
                }

                // With no data at all prepareData is skipped, the row list stays null, and the UI
                // callback hides the submit button.
                if (hmSubCategoryWithBrand != null) {
                    prepareData();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSOSCategory.setText("" + categoryCode);

                        // Finish mode locks the quantity field and relabels the submit button. The
                        // click handler recognises this mode by that label.
                        if (isCompleted) {
                            btnSKIP.setVisibility(View.GONE);
                            if (totalBlockValue > 0)
                                et_actual_qty.setText(totalBlockValue + "");
                            et_actual_qty.setClickable(false);
                            et_actual_qty.setEnabled(false);
                            btnSubmitSOS.setText(getString(R.string.finish));

                        } else {
                            btnSubmitSOS.setText(getString(R.string.Submit));
                            btnSKIP.setVisibility(View.GONE);
                        }
                        shareOfShelfAdapter.refresh(shareOfShelfGenericDOLinkedList, type, isCompleted, isCustomerCanEditActivity, hashMap);

                        // The submit button is shown only when at least one row exists, including
                        // SC-only lists.
                        if (shareOfShelfGenericDOLinkedList != null && shareOfShelfGenericDOLinkedList.size() > 0)
                            btnSubmitSOS.setVisibility(View.VISIBLE);
                        else
                            btnSubmitSOS.setVisibility(View.GONE);

                    }
                });
            }
        }).start();
    }

    private void bindControls() {
        // The skip button is labelled proceed. Its confirmation tag "submit_skip" only closes the
        // screen in onButtonYesClick; nothing is saved.
        btnSKIP.setText(getString(R.string.proceed));
        btnSKIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(ShareOfShelfActivity.this, getResources().getString(R.string.alert),
                        getString(R.string.Do_you_want_to_proceed_to_next_activity),
                        getResources().getString(R.string.Yes), getResources().getString(R.string.No), "submit_skip");
            }
        });
        btnSubmitSOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once and re-enabled 200 ms later, so a quick double
                // tap cannot open two confirmation dialogs.
                btnSubmitSOS.setEnabled(false);
                btnSubmitSOS.setClickable(false);
                // Finish mode is detected by comparing the button text with the finish string, so
                // the label set in loadData must match it.
                if (btnSubmitSOS.getText().toString().equalsIgnoreCase(getString(R.string.finish))) {
                    finish();
                } else if (getIsValidSOSSOADetailsNew()) {
                    showCustomDialog(ShareOfShelfActivity.this, getResources().getString(R.string.alert),
                            getString(R.string.Do_you_want_to_submit),
                            getResources().getString(R.string.Yes), getResources().getString(R.string.No), "submit");
                } else {
                    showCustomDialog(ShareOfShelfActivity.this, getResources().getString(R.string.alert),
                            "You have not enter the space value for all, Do you want to submit?",
                            getResources().getString(R.string.Yes), getResources().getString(R.string.No), "submit");
                }
                // The Handler is created inside the click callback on the main thread, so the
                // delayed re-enable also runs there.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSubmitSOS.setEnabled(true);
                        btnSubmitSOS.setClickable(true);
                    }
                }, 200);
            }
        });
    }

    // Per block, competitor values only count together with our brand's value and must then all be filled
    private boolean getIsValidSOSSOADetails() {
        total = 0;
        float validCompetitionCount = 0;
        float competitionCount = 0;
        boolean isOursBrandFound = false;
        for (ShareOfShelfGenericDO sosgdo : shareOfShelfGenericDOLinkedList) {
            if (sosgdo.Type.equalsIgnoreCase("Total")) {
                if (isOursBrandFound && (validCompetitionCount <= competitionCount) || !isOursBrandFound && (validCompetitionCount > 0)) {
                    total = total + StringUtils.getFloat(sosgdo.value);
                    if (!isOursBrandFound) {
                        if (validCompetitionCount > 0)
                            return false;
                    } else {
                        if (validCompetitionCount != competitionCount)
                            return false;
                        validCompetitionCount = 0;
                        competitionCount = 0;
                        isOursBrandFound = false;
                    }
                } else {
                    validCompetitionCount = 0;
                    competitionCount = 0;
                    isOursBrandFound = false;
                }
            }

            if (sosgdo.Type.equalsIgnoreCase("CB")) {
                if (StringUtils.getFloat(sosgdo.value) >= 0)
                    validCompetitionCount = validCompetitionCount + 1;
                competitionCount = competitionCount + 1;
            } else if (sosgdo.Type.equalsIgnoreCase("OB")) {
                if (StringUtils.getFloat(sosgdo.value) >= 0)
                    isOursBrandFound = true;
            }
        }
        return true;
    }

    /**
     * Returns true only when every OB and CB row has a non-empty value; SC and Total rows are
     * ignored and an empty list gives true. total is reset but not summed here.
     */
    private boolean getIsValidSOSSOADetailsNew() {
        total = 0;
        boolean isCategoryEmpty = true;

        for (ShareOfShelfGenericDO sosgdo : shareOfShelfGenericDOLinkedList) {
            if (sosgdo.Type.equalsIgnoreCase("CB") || sosgdo.Type.equalsIgnoreCase("OB")) {
                if (TextUtils.isEmpty(sosgdo.value)) {
                    isCategoryEmpty = false;
                    break;
                }
            }
        }
        return isCategoryEmpty;
    }

    /**
     * Only the RecyclerView is taken from llSOS. The rest come from the activity's view tree,
     * which works because initialize attaches llSOS to llBody before calling this.
     */
    public void initializeControls() {

        recyclerView = (RecyclerView) llSOS.findViewById(R.id.rvCategory);
        tvSOSCategory = (TextView) findViewById(R.id.tvSOSCategory);
        tv_header_label = (TextView) findViewById(R.id.tv_header_label);
        et_actual_qty = (EditText) findViewById(R.id.et_actual_qty);
        tvBlockCount = (TextView) findViewById(R.id.tvBlockCount);
        tvTargetSOS = (TextView) findViewById(R.id.tvTargetSOS);
        actualSOS = (TextView) findViewById(R.id.actualSOS);

        btnSKIP = (Button) findViewById(R.id.btnSKIP);
        btnSubmitSOS = (Button) findViewById(R.id.btnSubmitSOS);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tags come from the dialogs in this class: "submit" saves after the mandatory check, while
     * "submit_skip", "dismiss" (after a successful save) and "sosExit" each close the screen.
     */
    @Override
    public void onButtonYesClick(String from) {
        if (from.equalsIgnoreCase("submit")) {
            // The mandatory check runs only after the user confirms. On failure
            // strMandatoryCategories, filled during that check, names the empty categories.
            if (validateSOSSOADetails()) {
                insertData();
            } else {
                showCustomDialog(ShareOfShelfActivity.this, getResources().getString(R.string.alert),
                        "Please capture all details for following categories " + strMandatoryCategories,
                        getResources().getString(R.string.OK), null, "");
            }
        } else if (from.equalsIgnoreCase("submit_skip")) {
            finish();
        } else if (from.equalsIgnoreCase("dismiss")) {
            finish();
        } else if (from.equalsIgnoreCase("sosExit")) {
            finish();
        }
    }

    /**
     * Rebuilds the row list from hmSubCategoryWithBrand. Each sub-category yields one SC header
     * row, followed by the brand rows from one of the two builders.
     */
    public void prepareData() {

        shareOfShelfGenericDOLinkedList = new LinkedList<ShareOfShelfGenericDO>();

        if (hmSubCategoryWithBrand != null && hmSubCategoryWithBrand.keySet() != null) {

            subCategoryKeySet = new ArrayList<String>(hmSubCategoryWithBrand.keySet());
            for (int i = 0; i < hmSubCategoryWithBrand.keySet().size(); i++) {

                brandsKeySet = new ArrayList<String>(hmSubCategoryWithBrand.get(subCategoryKeySet.get(i)).keySet());
                // The SC fields come from the first row of the first brand. Each sub-category
                // therefore needs at least one brand key with at least one row.
                shareOfShelfAssortmentDO = hmSubCategoryWithBrand.get(subCategoryKeySet.get(i)).get(brandsKeySet.get(0)).get(0);

                shareOfShelfGenericDO = new ShareOfShelfGenericDO();

                shareOfShelfGenericDO.Type = "SC";
                shareOfShelfGenericDO.TargetPercentage = shareOfShelfAssortmentDO.TargetPercentage;
                shareOfShelfGenericDO.subCategoryCode = shareOfShelfAssortmentDO.SubCategoryCode;
                shareOfShelfGenericDO.ActualPercentage = shareOfShelfAssortmentDO.AchievedPercentage;
                shareOfShelfGenericDO.SOSHeaderGroupUID = shareOfShelfAssortmentDO.SOSHeaderGroupUID;
                shareOfShelfGenericDO.SOSHeaderGroupDetailUID = shareOfShelfAssortmentDO.SOSHeaderGroupDetailUID;

                // Rows whose code appears in the mandatory setting are flagged, so the adapter and
                // validateSOSSOADetails treat them alike.
                if (vecSOASOSMandatoryCategories != null && vecSOASOSMandatoryCategories.contains(shareOfShelfGenericDO.subCategoryCode)) {
                    shareOfShelfGenericDO.isCategoryMandatory = true;
                } else {
                    shareOfShelfGenericDO.isCategoryMandatory = false;
                }

                shareOfShelfGenericDOLinkedList.add(shareOfShelfGenericDO);

                // The template builder is used only when nothing was captured today and no
                // previous capture exists. Otherwise the completed builder runs, which also reads
                // the IsOurBrand flags.
                if (!isSOSCountExsist && hmSubCategoryWithBrandPrevious == null) {
                    createOurBrand(subCategoryKeySet.get(i));
                } else {
                    createOurBrandCompleted(subCategoryKeySet.get(i));
                }
            }
        }
    }

    /**
     * Template row builder. For each expanded brand it adds one OB row from the first entry, one
     * CB row per entry (the first included) and a Total row after the last. A brand with 3 entries
     * therefore gives OB, CB, CB, CB, Total.
     */
    public void createOurBrand(String subCategory) {
        HashMap<String, Vector<ShareOfShelfAssortmentDO>> brndCodes = hmSubCategoryWithBrand.get(subCategory);
        int countOfBrand = 0;
        for (String key : new ArrayList<String>(brndCodes.keySet())) {
            // && binds tighter than ||, so SOS expands only the first brand key in iteration order
            // while SOA expands every brand.
            if (type.equalsIgnoreCase("SOS") && countOfBrand == 0 || type.equalsIgnoreCase("SOA")) {
                for (int i = 0; i < brndCodes.get(key).size(); i++) {
                    ShareOfShelfAssortmentDO sosado = brndCodes.get(key).get(i);
                    if (i == 0) {
                        ShareOfShelfGenericDO sosgdo = new ShareOfShelfGenericDO();
                        sosgdo.Type = "OB";
                        sosgdo.subCategoryCode = sosado.SubCategoryCode;
                        sosgdo.ourBrandName = sosado.OurBrandName;
                        sosgdo.ourBrandCode = sosado.OurBrandCode;
                        sosgdo.value = sosado.value;
                        sosgdo.metersvalue = sosado.metersvalue;
                        sosgdo.shelvesvalue = sosado.shelvesvalue;
                        shareOfShelfGenericDOLinkedList.add(sosgdo);

                    }
                    // This holds for both known types, so every entry, the first one too, gets a
                    // competitor row.
                    if (type.equalsIgnoreCase("SOA") || type.equalsIgnoreCase("SOS")) {
                        ShareOfShelfGenericDO sosgdo = new ShareOfShelfGenericDO();
                        sosgdo.Type = "CB";
                        sosgdo.subCategoryCode = sosado.SubCategoryCode;
                        sosgdo.ourBrandName = sosado.OurBrandName;
                        sosgdo.ourBrandCode = sosado.OurBrandCode;
                        sosgdo.compBrandCode = sosado.CompetitorBrandCode;
                        sosgdo.compBrandName = sosado.CompetitorBrandName;
                        sosgdo.value = sosado.value;
                        sosgdo.shelvesvalue = sosado.shelvesvalue;
                        sosgdo.metersvalue = sosado.metersvalue;
                        shareOfShelfGenericDOLinkedList.add(sosgdo);

                    }
                    // Template Total rows carry no value; insertData later adds their value to the
                    // group total.
                    if (i == brndCodes.get(key).size() - 1) {
                        ShareOfShelfGenericDO sosgdo = new ShareOfShelfGenericDO();
                        sosgdo.Type = "Total";
                        sosgdo.subCategoryCode = sosado.SubCategoryCode;
                        sosgdo.ourBrandName = sosado.OurBrandName;
                        sosgdo.ourBrandCode = sosado.OurBrandCode;
                        shareOfShelfGenericDOLinkedList.add(sosgdo);

                    }
                }
                countOfBrand++;
            }
        }
    }

    /**
     * Builds rows from saved data using the IsOurBrand flag of each entry. It sums the values of
     * one brand block into value and writes the sum into the block's Total row. Example: entries
     * [ours 10, comp 5, comp 3] give OB 10, CB 5, CB 3 and Total "18.0".
     */
    public void createOurBrandCompleted(String subCategory) {
        HashMap<String, Vector<ShareOfShelfAssortmentDO>> brndCodes = hmSubCategoryWithBrand.get(subCategory);
        float value = 0;
        for (String key : new ArrayList<String>(brndCodes.keySet())) {
            for (int i = 0; i < brndCodes.get(key).size(); i++) {
                ShareOfShelfAssortmentDO sosado = brndCodes.get(key).get(i);
                // The first entry decides how the block opens. An our-brand flag gives an OB row
                // that is added to the sum, and an empty flag gives an OB row that is not added. A
                // competitor flag makes the code search the whole block for our-brand entries.
                if (i == 0) {
                    if (sosado.IsOurBrand.equalsIgnoreCase("1") || sosado.IsOurBrand.equalsIgnoreCase("True")) {
                        ShareOfShelfGenericDO sosgdo = new ShareOfShelfGenericDO();
                        sosgdo.Type = "OB";
                        sosgdo.subCategoryCode = sosado.SubCategoryCode;
                        sosgdo.ourBrandName = sosado.OurBrandName;
                        sosgdo.ourBrandCode = sosado.OurBrandCode;
                        sosgdo.value = sosado.value;
                        sosgdo.metersvalue = sosado.metersvalue;
                        sosgdo.shelvesvalue = sosado.shelvesvalue;
                        sosgdo.SOSHeaderGroupUID = sosado.SOSHeaderGroupUID;
                        sosgdo.SOSHeaderGroupDetailUID = sosado.SOSHeaderGroupDetailUID;
                        if (!TextUtils.isEmpty(sosgdo.value))
                            value = value + StringUtils.getFloat(sosgdo.value);
                        shareOfShelfGenericDOLinkedList.add(sosgdo);
                    } else if (TextUtils.isEmpty(sosado.IsOurBrand)) {
                        ShareOfShelfGenericDO sosgdo = new ShareOfShelfGenericDO();
                        sosgdo.Type = "OB";
                        sosgdo.subCategoryCode = sosado.SubCategoryCode;
                        sosgdo.ourBrandName = sosado.OurBrandName;
                        sosgdo.ourBrandCode = sosado.OurBrandCode;
                        sosgdo.value = sosado.value;
                        sosgdo.metersvalue = sosado.metersvalue;
                        sosgdo.shelvesvalue = sosado.shelvesvalue;
                        shareOfShelfGenericDOLinkedList.add(sosgdo);
                    } else {
                        // When the first entry is a competitor, our-brand entries later in the
                        // block are emitted here, so the OB rows still come before the CB rows.
                        // Items with an empty flag get a CB row copied from the first entry's
                        // fields.
                        for (ShareOfShelfAssortmentDO item : brndCodes.get(key)) {
                            if (item.IsOurBrand.equalsIgnoreCase("1") || item.IsOurBrand.equalsIgnoreCase("True")) {
                                ShareOfShelfGenericDO shareOfShelfGenericDO = new ShareOfShelfGenericDO();
                                shareOfShelfGenericDO.Type = "OB";
                                shareOfShelfGenericDO.subCategoryCode = item.SubCategoryCode;
                                shareOfShelfGenericDO.ourBrandName = item.OurBrandName;
                                shareOfShelfGenericDO.ourBrandCode = item.OurBrandCode;
                                shareOfShelfGenericDO.value = item.value;
                                shareOfShelfGenericDO.metersvalue = item.metersvalue;
                                shareOfShelfGenericDO.shelvesvalue = item.shelvesvalue;
                                shareOfShelfGenericDO.SOSHeaderGroupUID = item.SOSHeaderGroupUID;
                                shareOfShelfGenericDO.SOSHeaderGroupDetailUID = item.SOSHeaderGroupDetailUID;
                                if (!TextUtils.isEmpty(shareOfShelfGenericDO.value))
                                    value = value + StringUtils.getFloat(shareOfShelfGenericDO.value);
                                shareOfShelfGenericDOLinkedList.add(shareOfShelfGenericDO);
                            } else if (TextUtils.isEmpty(item.IsOurBrand)) {
                                ShareOfShelfGenericDO shareOfShelfGenericDO = new ShareOfShelfGenericDO();
                                shareOfShelfGenericDO.Type = "CB";
                                shareOfShelfGenericDO.subCategoryCode = sosado.SubCategoryCode;
                                shareOfShelfGenericDO.ourBrandName = sosado.OurBrandName;
                                shareOfShelfGenericDO.ourBrandCode = sosado.OurBrandCode;
                                shareOfShelfGenericDO.compBrandCode = sosado.CompetitorBrandCode;
                                shareOfShelfGenericDO.compBrandName = sosado.CompetitorBrandName;
                                shareOfShelfGenericDO.value = sosado.value;
                                shareOfShelfGenericDOLinkedList.add(shareOfShelfGenericDO);
                            }

                        }
                    }
                }
                // Runs for every entry, the first one included. A competitor flag or an empty flag
                // adds a CB row, so a first entry with an empty flag produces both an OB and a CB
                // row.
                if ((sosado.IsOurBrand.equalsIgnoreCase("0") || sosado.IsOurBrand.equalsIgnoreCase("False"))) {
                    ShareOfShelfGenericDO shareOfShelfGenericDO = new ShareOfShelfGenericDO();
                    shareOfShelfGenericDO.Type = "CB";
                    shareOfShelfGenericDO.subCategoryCode = sosado.SubCategoryCode;
                    shareOfShelfGenericDO.ourBrandName = sosado.OurBrandName;
                    shareOfShelfGenericDO.ourBrandCode = sosado.OurBrandCode;
                    shareOfShelfGenericDO.compBrandCode = sosado.CompetitorBrandCode;
                    shareOfShelfGenericDO.compBrandName = sosado.CompetitorBrandName;
                    shareOfShelfGenericDO.value = sosado.value;
                    shareOfShelfGenericDO.metersvalue = sosado.metersvalue;
                    shareOfShelfGenericDO.shelvesvalue = sosado.shelvesvalue;
                    shareOfShelfGenericDO.SOSHeaderGroupUID = sosado.SOSHeaderGroupUID;
                    shareOfShelfGenericDO.SOSHeaderGroupDetailUID = sosado.SOSHeaderGroupDetailUID;
                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.value))
                        value = value + StringUtils.getFloat(shareOfShelfGenericDO.value);
                    shareOfShelfGenericDOLinkedList.add(shareOfShelfGenericDO);
                } else if (TextUtils.isEmpty(sosado.IsOurBrand)) {
                    ShareOfShelfGenericDO sosgdo = new ShareOfShelfGenericDO();
                    sosgdo.Type = "CB";
                    sosgdo.subCategoryCode = sosado.SubCategoryCode;
                    sosgdo.ourBrandName = sosado.OurBrandName;
                    sosgdo.ourBrandCode = sosado.OurBrandCode;
                    sosgdo.compBrandCode = sosado.CompetitorBrandCode;
                    sosgdo.compBrandName = sosado.CompetitorBrandName;
                    sosgdo.value = sosado.value;
                    sosgdo.metersvalue = sosado.metersvalue;
                    sosgdo.shelvesvalue = sosado.shelvesvalue;
                    sosgdo.SOSHeaderGroupUID = sosado.SOSHeaderGroupUID;
                    sosgdo.SOSHeaderGroupDetailUID = sosado.SOSHeaderGroupDetailUID;
                    if (!TextUtils.isEmpty(sosgdo.value))
                        value = value + StringUtils.getFloat(sosgdo.value);
                    shareOfShelfGenericDOLinkedList.add(sosgdo);
                }

                // Closes the block. The float sum is written as text (18 becomes "18.0"),
                // totalBlockValue keeps it for the Finish-mode display, and value restarts at 0
                // for the next brand.
                if (i == brndCodes.get(key).size() - 1) { // To add Total Volume
                    ShareOfShelfGenericDO sosgdo = new ShareOfShelfGenericDO();
                    sosgdo.Type = "Total";
                    sosgdo.subCategoryCode = sosado.SubCategoryCode;
                    sosgdo.ourBrandName = sosado.OurBrandName;
                    sosgdo.ourBrandCode = sosado.OurBrandCode;
                    sosgdo.value = value + "";
                    sosgdo.metersvalue = "0";
                    sosgdo.shelvesvalue = "0";
                    sosgdo.SOSHeaderGroupUID = sosado.SOSHeaderGroupUID;
                    sosgdo.SOSHeaderGroupDetailUID = sosado.SOSHeaderGroupDetailUID;
                    shareOfShelfGenericDOLinkedList.add(sosgdo);
                    totalBlockValue = value;
                    value = 0;
                }
            }
        }
    }

    /**
     * Background save. It rebuilds one SOS header with groups and details from the adapter's
     * current rows, writes it with an action status, and then updates the monthly KPI score for
     * each configured sub-category.
     */
    public void insertData() {
        showLoader("Loading...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, SOSHeaderGroupDO> hmSOSHeaderGroupDO = new HashMap<String, SOSHeaderGroupDO>();
                Vector<SOSHeaderGroupDetailDO> vecSOSHeaderGroupDetailDO = new Vector<SOSHeaderGroupDetailDO>();
                String totals = "", target = "";
                float ourbrand = 0, competitor = 0;
                // The adapter's list is used so that values edited on screen are what get saved.
                shareOfShelfGenericDOLinkedList = shareOfShelfAdapter.getShareOfShelfGenericDOLinkedList();
                sosHeaderDO = new SOSHeaderDO();
                sosHeaderDO.Id = StringUtils.getUniqueUUID();
                sosHeaderDO.SOSHeaderUID = sosHeaderDO.Id;
                sosHeaderDO.UserCode = preference.getStringFromPreference(
                        Preference.EMP_NO,
                        "N/A");
                sosHeaderDO.CreatedBy = sosHeaderDO.UserCode;
                // Without a visit the journey and visit codes fall back to "N/A".
                if (visitDO != null) {
                    sosHeaderDO.JourneyCode = visitDO.JourneyCode;
                    sosHeaderDO.VisitCode = visitDO.VisitCode;
                } else {
                    sosHeaderDO.JourneyCode = "N/A";
                    sosHeaderDO.VisitCode = "N/A";
                }

                sosHeaderDO.CustomerCode = mallsDetails.site;
                sosHeaderDO.PerformedOn = CalendarUtils.getCurrentDateTime();
                sosHeaderDO.CategoryCode = categoryCode;
                sosHeaderDO.ActivityType = type;
                sosHeaderDO.PushStatus = "0";
                sosHeaderDO.vecSOSHeaderGroupDOS = new Vector<SOSHeaderGroupDO>();
                // The rows arrive in the order SC, then OB/CB, then Total. SC resets the group
                // state, OB/CB rows build pending details, and each Total row attaches the pending
                // details to the sub-category's group.
                for (ShareOfShelfGenericDO sosgdo : shareOfShelfGenericDOLinkedList) {
                    if (sosgdo.Type.equalsIgnoreCase("Total")) {
                        // The group is created at the first Total after an SC row, so an SOA
                        // sub-category with several brand blocks shares one group. OurArea and
                        // OtherArea are fixed at that moment. Example: OB 6, CB 4, CB 2 give
                        // OurArea "6.0" and OtherArea "6.0".
                        if (sosHeaderGroupDO == null) {
                            sosHeaderGroupDO = new SOSHeaderGroupDO();
                            sosHeaderGroupDO.Id = StringUtils.getUniqueUUID();
                            sosHeaderGroupDO.SOSHeaderGroupUID = sosHeaderGroupDO.Id;
                            sosHeaderGroupDO.SOSHeaderUID = sosHeaderDO.SOSHeaderUID;
                            sosHeaderGroupDO.SubCategoryCode = sosgdo.subCategoryCode;
                            sosHeaderGroupDO.TargetPercentage = target;
                            sosHeaderGroupDO.AchievedPercentage = totals;
                            sosHeaderGroupDO.OurArea = ourbrand + "";
                            sosHeaderGroupDO.OtherArea = competitor + "";
                            sosHeaderDO.vecSOSHeaderGroupDOS.add(sosHeaderGroupDO);
                            hmSOSHeaderGroupDO.put(sosHeaderGroupDO.SubCategoryCode, sosHeaderGroupDO);
                            sosHeaderGroupDO.vecSOSHeaderGroupDetailDOS = new Vector<SOSHeaderGroupDetailDO>();
                        }
                        // Each Total row's value is added to the running group total and rounded
                        // to the app's decimal setting.
                        sosHeaderGroupDO.Total = StringUtils.roundDoubleNew(sosHeaderGroupDO.Total + StringUtils.getDouble(sosgdo.value), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        sosHeaderGroupDO.vecSOSHeaderGroupDetailDOS.addAll(vecSOSHeaderGroupDetailDO);
                        // Details are created with an empty group UID and stamped here once the
                        // group exists. Earlier details are stamped again with the same UID.
                        for (SOSHeaderGroupDetailDO item : sosHeaderGroupDO.vecSOSHeaderGroupDetailDOS)
                            item.SOSHeaderGroupUID = sosHeaderGroupDO.SOSHeaderGroupUID;
                        // target and totals are cleared after the first Total, but the group keeps
                        // the values it was created with.
                        totals = target = "";
                        vecSOSHeaderGroupDetailDO = new Vector<SOSHeaderGroupDetailDO>();
                    }

                    if (sosgdo.Type.equalsIgnoreCase("CB") || sosgdo.Type.equalsIgnoreCase("OB")) {
                        sosHeaderGroupDetailDO = new SOSHeaderGroupDetailDO();
                        sosHeaderGroupDetailDO.Id = StringUtils.getUniqueUUID();
                        sosHeaderGroupDetailDO.SOSHeaderGroupDetailUID = sosHeaderGroupDetailDO.Id;
                        sosHeaderGroupDetailDO.SOSHeaderGroupUID = "";
                        sosHeaderGroupDetailDO.Area = sosgdo.value;
                        sosHeaderGroupDetailDO.Meters = sosgdo.metersvalue;
                        sosHeaderGroupDetailDO.Shelves = sosgdo.shelvesvalue;
                        if (sosgdo.Type.equalsIgnoreCase("CB")) {
                            sosHeaderGroupDetailDO.BrandCode = sosgdo.compBrandCode;
                            sosHeaderGroupDetailDO.IsOurBrand = "0";
                            competitor = competitor + StringUtils.getFloat(sosgdo.value);
                        } else {
                            // The OB value replaces ourbrand rather than adding to it, while CB
                            // values accumulate in competitor.
                            ourbrand = StringUtils.getFloat(sosgdo.value);
                            sosHeaderGroupDetailDO.BrandCode = sosgdo.ourBrandCode;
                            sosHeaderGroupDetailDO.IsOurBrand = "1";
                        }
                        sosHeaderGroupDetailDO.OurBrandCode = sosgdo.ourBrandCode;
                        vecSOSHeaderGroupDetailDO.add(sosHeaderGroupDetailDO);
                    }

                    if (sosgdo.Type.equalsIgnoreCase("SC")) {
                        totals = sosgdo.ActualPercentage;
                        target = sosgdo.TargetPercentage;
                        // A new sub-category starts here. Clearing the group forces the next Total
                        // to create a fresh one, and the area sums restart at zero.
                        sosHeaderGroupDO = null;
                        ourbrand = competitor = 0;
                    }
                }

                // The shared progress counter is bumped only when a status list was loaded and it
                // does not yet contain SOS.
                if (vecstatusDO != null && !vecstatusDO.contains(AppConstants.Status_SOS))
                    AppConstants.Activity_Progress_count++;

                // The status row is written only after the header saves. On a failed save the
                // thread shows an alert and returns before any KPI work.
                if (new ShareOfShelfDA().insertShareOfShelfDO(sosHeaderDO)) {
                    if (mallsDetails != null) {
                        StatusDO sdo = prepareStatusDo(false);
                        new StatusDA().insertActionStatusBasedOnCategory(sdo);
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            showCustomDialog(ShareOfShelfActivity.this, getResources().getString(R.string.alert), "Unable to save the details, please try again.", getResources().getString(R.string.OK), null, "");
                        }
                    });
                    return;
                }

                CustomerPerfectStoreMonthlyScoreDO cpsmsdo = new CustomerPerfectStoreMonthlyScoreDO();
                cpsmsdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                cpsmsdo.CustomerCode = mallsDetails.site;
                cpsmsdo.PerfectStoreGroupId = PerfectStoreGroupId;
                cpsmsdo.Year = CalendarUtils.getTargetCurrentYear();
                cpsmsdo.Month = CalendarUtils.getTargetCurrentMonth();
                cpsmsdo.CaptureDate = CalendarUtils.getCurrentDateCollections();
                cpsmsdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
                cpsmsdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                cpsmsdo.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                // Composite key joining group id, org, route, user, site, month, year and a
                // current-date string with underscores; every KPI record below carries it.
                cpsmsdo.CustomerPerfectStoreMonthlyScoreUID = PerfectStoreGroupId + "_" + cpsmsdo.SalesOrgCode + "_" + cpsmsdo.RouteCode + "_" + cpsmsdo.UserCode + "_" + mallsDetails.site + "_" + cpsmsdo.Month + "_" + cpsmsdo.Year + "_" + CalendarUtils.getCurrentDateCollections1();
                // One KPI record per entry of the "Share Of Shelf" map. The sub-category is the
                // second underscore-separated part of each key, so each key must contain an
                // underscore.
                if (hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.containsKey("Share Of Shelf")) {
                    HashMap<String, PerfectStoreGroupLevelDetailsDO> hmPerfectStoreGroupLevelDetailsDO = hashMapPerfectStoreGroupLevelDetailsDO.get("Share Of Shelf");
                    for (String key : hmPerfectStoreGroupLevelDetailsDO.keySet()) {
                        if (hmPerfectStoreGroupLevelDetailsDO != null && hmPerfectStoreGroupLevelDetailsDO.containsKey(key)) {
                            PerfectStoreGroupLevelDetailsDO psglddo = hmPerfectStoreGroupLevelDetailsDO.get(key);
                            CustomerPerfectStoreMonthlyKPIScoreDO cpsmkpisdo = new CustomerPerfectStoreMonthlyKPIScoreDO();
                            String subCat = key.split("_")[1];
                            CustomerPerfectStoreMonthlyKPIScoreDO customerPerfectStoreMonthlyKPIScoreDO = new KPIDA().getSOSDetailsOnSubcategoryLevel(
                                    subCat, mallsDetails.site, cpsmkpisdo);

                            customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyKPIScoreId = StringUtils.getUniqueUUID();
                            customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                            customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreUID = cpsmsdo.CustomerPerfectStoreMonthlyScoreUID;
                            customerPerfectStoreMonthlyKPIScoreDO.PerfectStoreGroupKPIId = psglddo.PerfectStoreGroupKPIId;
                            customerPerfectStoreMonthlyKPIScoreDO.Target = psglddo.Target;
                            customerPerfectStoreMonthlyKPIScoreDO.Cutoff = psglddo.Cutoff;
                            customerPerfectStoreMonthlyKPIScoreDO.MaxPoints = psglddo.MaxPoints;

                            // When this submit produced a group for the sub-category, its areas
                            // override whatever the KPI lookup returned.
                            if (hmSOSHeaderGroupDO.containsKey(subCat)) {
                                SOSHeaderGroupDO soshgdo = hmSOSHeaderGroupDO.get(subCat);
                                customerPerfectStoreMonthlyKPIScoreDO.SoSActual = soshgdo.OurArea;
                                customerPerfectStoreMonthlyKPIScoreDO.SoSTotal = (StringUtils.getDouble(soshgdo.OurArea) + StringUtils.getDouble(soshgdo.OtherArea)) + "";
                            }
                            // Actual is our area as a percentage of the total, passed through
                            // getInt; e.g. 6 of 12 gives 50.0. An empty SoSTotal gives 0.
                            customerPerfectStoreMonthlyKPIScoreDO.Actual = (StringUtils.getInt("" + (!TextUtils.isEmpty(customerPerfectStoreMonthlyKPIScoreDO.SoSTotal) ? StringUtils.getFloat(customerPerfectStoreMonthlyKPIScoreDO.SoSActual) / StringUtils.getFloat(customerPerfectStoreMonthlyKPIScoreDO.SoSTotal) * 100 : 0)))+"";
                            // Scoring: at or above the cutoff and below a positive target, points
                            // are proportional, e.g. Actual 30, Target 40, MaxPoints 10 gives 7.5.
                            // At or above the target gives full points, and anything else gives
                            // "0". A target of 0 with a non-negative Actual therefore scores full
                            // points.
                            if (StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Actual) >= StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Cutoff) &&
                                    (StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Target) > 0 && StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Actual) < StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Target))) {
                                customerPerfectStoreMonthlyKPIScoreDO.ActualPoints = (StringUtils.roundDoubleNew((StringUtils.getDouble(customerPerfectStoreMonthlyKPIScoreDO.Actual) / StringUtils.getDouble(customerPerfectStoreMonthlyKPIScoreDO.Target)) * StringUtils.getDouble(customerPerfectStoreMonthlyKPIScoreDO.MaxPoints), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)) + "";
                            } else if (StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Actual) >= StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Target)) {
                                customerPerfectStoreMonthlyKPIScoreDO.ActualPoints = customerPerfectStoreMonthlyKPIScoreDO.MaxPoints + "";
                            } else {
                                customerPerfectStoreMonthlyKPIScoreDO.ActualPoints = "0";
                            }
                            // Writes are skipped once the site's perfect store is done for the
                            // current month. The monthly total is re-read and stored after each
                            // KPI record.
                            if (!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyKPIScore(customerPerfectStoreMonthlyKPIScoreDO);
                            float totalScoreAfterUpdate = new KPIDA().getTotalScoreAfterUpdate(cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, "");
                            if (!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyScore(cpsmsdo, StringUtils.getFloat(PSMaxPoints + ""), totalScoreAfterUpdate);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        // The "dismiss" tag makes the Yes handler close the screen after the
                        // success message.
                        showCustomDialog(ShareOfShelfActivity.this, getResources().getString(R.string.successful), getResources().getString(R.string.Submitted_Successfully), getResources().getString(R.string.OK), "", "dismiss");
                    }
                });
            }
        }).start();
    }

    /**
     * Looks only at OB and CB rows of mandatory sub-categories; any blank value fails the check.
     * Each affected category name is collected once, using the code when the category lookup has
     * no entry. Example: two blank rows under one category add its name a single time.
     */
    private boolean validateSOSSOADetails() {
        boolean isValidValues = true;
        Vector<String> vecEmptyCategories = new Vector<String>();
        if (shareOfShelfGenericDOLinkedList != null) {
            for (ShareOfShelfGenericDO sosgdo : shareOfShelfGenericDOLinkedList) {
                if ((sosgdo.Type.equalsIgnoreCase("CB") || sosgdo.Type.equalsIgnoreCase("OB"))) {
                    if (vecSOASOSMandatoryCategories != null && vecSOASOSMandatoryCategories.contains(sosgdo.subCategoryCode + "")) {
                        if (TextUtils.isEmpty(sosgdo.value)) {
                            isValidValues = false;
                            CategoryDO category = hashMap != null ? hashMap.get(sosgdo.subCategoryCode) : null;
                            String name = category != null ? category.categoryName : sosgdo.subCategoryCode;
                            if (!vecEmptyCategories.contains(name))
                                vecEmptyCategories.add(name);
                        }
                    }
                }
            }
        }
        strMandatoryCategories = TextUtils.join(", ", vecEmptyCategories);
        return isValidValues;
    }

    /**
     * Builds the action-status row that marks SOS as done for the selected category with status
     * "0". The date uses the yyyy-MM-dd'T'HH:mm:ss pattern, and the visit codes fall back to
     * "N/A".
     */
    public StatusDO prepareStatusDo(boolean isSkip) {
        StatusDO sdo = new StatusDO();
        sdo.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
        sdo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd'T'HH:mm:ss");
        sdo.Customersite = mallsDetails.site;
        if (visitDO != null) {
            sdo.Visitcode = visitDO.VisitCode;
            sdo.JourneyCode = visitDO.JourneyCode;
        } else {
            sdo.Visitcode = "N/A";
            sdo.JourneyCode = "N/A";
        }
        sdo.Status = "0";
        if (isSkip) {
            sdo.Action = AppConstants.Action_CheckIn_Skip;
            sdo.Type = AppConstants.Status_SOS;
        } else {
            sdo.Action = AppConstants.Action_CheckIn;
            sdo.Type = AppConstants.Status_SOS;
        }
        sdo.Action = AppConstants.Action_CheckIn;
        sdo.Type = AppConstants.Status_SOS;
        // The selected category code serves as both the category and the UUid of the status row.
        sdo.CategoryCode = selectedcategory;
        sdo.UUid = selectedcategory;
        return sdo;
    }

    @Override
    public void onBackPressed() {
        // The tag comes from a string resource, but onButtonYesClick compares against the literal
        // "sosExit". Yes closes the screen only while that resource's text equals it, ignoring
        // case.
        showCustomDialog(ShareOfShelfActivity.this, getString(R.string.alert),
                getString(R.string.Are_you_sure_you_want_to_exit),
                getString(R.string.Yes), getString(R.string.No), getString(R.string.sosExit), true);
    }

    @Override
    public void onButtonNoClick(String from) {
        // No only closes the dialog; every prompt leaves the screen and its data as they are.
        if (customDialog.isShowing())
            customDialog.dismiss();
    }
}
