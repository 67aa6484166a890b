/*
 * Runs one store check, or a capture-inventory pass when checkType is 1001, for a single customer
 * site from the JourneyPlanDO passed in the intent, with one ViewPager tab per category.
 * initialize reads the extras and sets the title and site name, then loadData fills hashCatagory
 * and vecCategoryTitles on a worker thread and builds CategoryPagerAdapter, which makes a
 * StoreCheckSubCatagoryFragment per title. Database writes and uploads run on worker threads, and
 * results come back through runOnUiThread. Dialogs are opened with a string tag ("Storecheck",
 * "Alert", "backStore", "ExpiryCheck", "StoreCheckObject"), and onButtonYesClick and
 * onButtonNoClick branch on that tag to finish or to open the next screen. onResume re-checks the
 * categories and rebuilds the tabs.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.StoreCheckSubCatagoryFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckItemDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

public class StoreCheckKhimjiActivity extends BaseActivity {

    private TextView tvPageTitle, txtvName;
    private Button btn, btnSkip;


    /**
     * Static, so every instance shares it; it changes only when the intent carries "isDone", so
     * otherwise it keeps the value a previous instance left. When true, the main button only
     * closes the screen.
     */
    public static boolean isDone;
    private LinearLayout llLayout;
    private TextView tvNoDataFound;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private CategoryPagerAdapter adapter;

    private JourneyPlanDO mallsDetails;
    private LinearLayout llSearchLayout;

    /**
     * Category title mapped to that category's items; a LinkedHashMap keeps insertion order, so
     * tab order follows the order the query returns.
     */
    private LinkedHashMap<String, Vector<CategorieDO>> hashCatagory = new
            LinkedHashMap<String, Vector<CategorieDO>>();
    /**
     * Tab titles in tab order. Adapter position i reads its title here and uses it as the key into
     * hashCatagory, so both must hold the same keys.
     */
    private Vector<String> vecCategoryTitles = new Vector<String>();
    private String storecheckType = "";
    public int CheckType;
    /**
     * Reused from the database for this site when one exists, otherwise a new UUID; passed on to
     * the category and inventory screens.
     */
    public String storeCheckID = "";
    private boolean isBackStore = false;

    /**
     * Skip is hidden here and the button reads Submit until initialize relabels it Finish for an
     * isDone visit.
     */
    private void setHeaderBar() {
        tvPageTitle = (TextView) llLayout.findViewById(R.id.tvPageTitle);
        btn = (Button) llLayout.findViewById(R.id.btn);
        btnSkip = (Button) llLayout.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.GONE);
        btn.setText(getString(R.string.Submitcaps));
    }

    @Override
    public void initialize() {
        // Inflated without a parent, so the layout params are given explicitly when it is added to
        // llBody below; the view lookups that follow depend on this inflate.
        llLayout = (LinearLayout) inflater.inflate(R.layout.store_check_classifications, null);
        initialiseScreenControls();
        setHeaderBar();
        // Converts 4 dp to pixels for the gap between pages, e.g. density 2.0 gives (int)(4 * 2.0)
        // = 8 px.
        int dpValue = 4; // margin in dips
        float d = this.getResources().getDisplayMetrics().density;
        int margin = (int) (dpValue * d); // margin in pixels

        pager.setPageMargin(margin);
        llBody.addView(llLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setTypeFaceRobotoNormal(llLayout);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
       btn.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        txtvName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // mallsDetails must arrive in the extras, because loadData and both button handlers
        // dereference it.
        if (getIntent().getExtras() != null) {
            mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
            if (getIntent().hasExtra("isDone")) {
                isDone = getIntent().getExtras().getBoolean("isDone");
            }
            if (getIntent().hasExtra("storechecktype")) {
                storecheckType = getIntent().getExtras().getString("storechecktype");
            }
            if (getIntent().hasExtra("checkType")) {
                CheckType = getIntent().getExtras().getInt("checkType");
            }
            if (getIntent().hasExtra("isBackStore")) {
                isBackStore = getIntent().getExtras().getBoolean("isBackStore");
            }
        }

        // Only checkType 1001 gets the inventory title; any other value gets the store-check type
        // name followed by the store-check label.
        if (CheckType == 1001) {
            tvPageTitle.setText(getString(R.string.Capture_Inventory));
        } else {
            tvPageTitle.setText(storecheckType + getResources().getString(R.string.Store_Check1));
        }
        if (mallsDetails != null) {

            // The language preference picks the Arabic or default site name, shown after the site
            // code in brackets, e.g. "[S01] Main Branch".
            if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
                txtvName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.SiteName_ar.trim());
            } else {
                txtvName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
            }
        }
        // Fills the static labels on StoreCheckItemDO before loadData starts, so fragments built
        // afterwards see the current language's strings.
        loadStoreCheckTypes();
        loadData();
        if (isDone) {
            btn.setText(getString(R.string.finish));
            btn.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_black_payment, 0, 0, 0);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isDone) {
                    finish();
                } else {
                    // Runs off the UI thread: finalises the store check, updates status, marks the
                    // visit, writes the transaction log and uploads, then shows a dialog tagged
                    // "Storecheck" whose OK finishes the screen.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new CaptureInventryDA().updateFinalStoreCheck(mallsDetails.site);
                            StatusUtils statusUpdate = new StatusUtils();
                            statusUpdate.updateStatus(1002, mallsDetails, user_id);
                            CustomerVisitDO cvdo1 = new CustomerVisitDO();
                            cvdo1.TypeOfCall = "1";
                            cvdo1.JourneyCode = mallsDetails.JourneyCode;
                            cvdo1.VisitCode = mallsDetails.VisitCode;
                            new CommonDA().updateCustomerVisit_StoreCheck(cvdo1);
                            TrxLogDetailsDO tlddo = new TrxLogDetailsDO();
                            tlddo.CustomerCode = site_id;
                            tlddo.CustomerName = site_name;
                            tlddo.TrxType = AppConstants.STORECHECK;
                            tlddo.IsJp = "";
                            tlddo.columnName = "StoreCheck";
                            tlddo.DocumentNumber = "N/A";
                            tlddo.Date = CalendarUtils.getOrderPostDate();
                            tlddo.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                            // Replaces the empty IsJp set above with "True" or "False", depending
                            // on whether the site is in the journey plan for the log date.
                            tlddo.IsJp = new CustomerDA().isCustomerIsInJourneyPlan(mallsDetails.site, tlddo.Date) ? "True" : "False";
                            new TransactionsLogsDA().updateLogReport(tlddo);
                            uploadData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCustomDialog(StoreCheckKhimjiActivity.this, getString(R.string.success), getResources().getString(R.string.Store_check_has_been_completed), getString(R.string.OK), null, "Storecheck");
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        // Records the check-in status on a worker thread, then finishes on the UI thread once the
        // insert returns.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        statusUpdate();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                finish();
                            }
                        });
                    }
                }).start();
            }
        });

    }

    /**
     * Inserts a status row with status "1", action check-in and type store check for this site and
     * visit. It runs on the caller's thread, so callers invoke it from a worker thread.
     */
    public void statusUpdate() {
        StatusDO objStatus = new StatusDO();
        objStatus.UUid = "";
        objStatus.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
        objStatus.Customersite = mallsDetails.site;
        objStatus.Date = CalendarUtils.getCurrentDate();
        objStatus.Visitcode = mallsDetails.VisitCode;
        objStatus.JourneyCode = mallsDetails.JourneyCode;
        objStatus.Status = "1";
        objStatus.Action = AppConstants.Action_CheckIn;
        objStatus.Type = AppConstants.Type_StoreCheck;
        StatusDA objStatusDA = new StatusDA();
        objStatusDA.insertOptionStatus(objStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        checkCategorie();
    }

    @Override
    public void onBackPressed() {
        // Tagged "Alert"; Yes finishes the activity and No leaves the screen open.
        showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert", false);


    }

    /**
     * Hands the site, the current category map and the back-store flag to StoreCheckDA, then
     * refreshes the adapter. On the first resume the adapter is usually still null, so only the
     * query runs.
     */
    public void checkCategorie() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new StoreCheckDA().checkCategorie(mallsDetails.site, hashCatagory, isBackStore);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null)
                            adapter.refresh();

                    }
                });
            }
        }).start();
    }

    /**
     * Same status insert as statusUpdate. It then uploads and asks about an expiry check with tag
     * "ExpiryCheck": Yes opens ExpiryCheckActivity, No shows the completion dialog.
     */
    public void postdata() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatusDO objStatus = new StatusDO();
                objStatus.UUid = "";
                objStatus.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
                objStatus.Customersite = mallsDetails.site;
                objStatus.Date = CalendarUtils.getCurrentDate();
                objStatus.Visitcode = mallsDetails.VisitCode;
                objStatus.JourneyCode = mallsDetails.JourneyCode;
                objStatus.Status = "1";
                objStatus.Action = AppConstants.Action_CheckIn;
                objStatus.Type = AppConstants.Type_StoreCheck;
                StatusDA objStatusDA = new StatusDA();
                objStatusDA.insertOptionStatus(objStatus);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadData();

                        hideLoader();
                        showCustomDialog(StoreCheckKhimjiActivity.this
                                , getString(R.string.alert)
                                , getString(R.string.do_you_want_to_Expirycheck)
                                , getString(R.string.Yes)
                                , getString(R.string.No)
                                , "ExpiryCheck");
                    }
                });
            }
        }).start();
    }


    /**
     * Looks up views in llLayout, so it must run after the inflate; the search row stays hidden on
     * this screen.
     */
    private void initialiseScreenControls() {

        tabs = (PagerSlidingTabStrip) llLayout.findViewById(R.id.tabs);
        pager = (ViewPager) llLayout.findViewById(R.id.pager);
        tvNoDataFound = (TextView) llLayout.findViewById(R.id.tvNoDataFound);
        txtvName = (TextView) llLayout.findViewById(R.id.txtvName);
        llSearchLayout = (LinearLayout) llLayout.findViewById(R.id.llSearchLayout);
        llSearchLayout.setVisibility(View.GONE);
    }


    /**
     * Loads categories and the store-check ID on a worker thread, then switches to the UI thread
     * to show either the tabs or the no-data text.
     */
    private void loadData() {
        showLoader(getString(R.string.Loading_Sub_Categories));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user ID is set on mallsDetails before it is passed to the category query.
                mallsDetails.userID = user_id;
                // The query takes the back-store flag as an int, 1 for back store and 0 otherwise.
                int isBacckStore = 0;
                if (isBackStore) {
                    isBacckStore = 1;
                }
                hashCatagory = new StoreCheckDA().getStoreCheckCatagories(mallsDetails, isBacckStore);
                storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
                // An empty ID means the site has no store check yet, so a fresh UUID starts one.
                if (storeCheckID.equalsIgnoreCase("")) {
                    storeCheckID = StringUtils.getUniqueUUID();
                }
                // Titles are appended without clearing the vector, so they come out in the map's
                // insertion order.
                Set<String> keys = hashCatagory.keySet();
                for (String key : keys) {
                    vecCategoryTitles.add(key);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hashCatagory != null && hashCatagory.size() > 0) {
                            // Builds the pager 100 ms later rather than at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    pager.setVisibility(View.VISIBLE);
                                    // The adapter and tab strip are set up once; later calls only
                                    // refresh.
                                    if (adapter == null) {
                                        adapter = new CategoryPagerAdapter(getSupportFragmentManager());
                                        pager.setAdapter(adapter);
                                        // ViewPager raises any limit below 1 to 1, so neighbouring
                                        // pages are still kept.
                                        pager.setOffscreenPageLimit(0);
                                        tabs.setViewPager(pager);
                                    }
                                    adapter.refresh();
                                }
                            }, 100);
                        } else {
                            // An empty result shows the no-data text instead of the pager.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            pager.setVisibility(View.GONE);
                        }
                        hideLoader();
                    }
                });
            }
        }).start();
    }


    /**
     * Serves one page per entry in vecCategoryTitles from the activity's fields, so refreshing it
     * shows whatever those fields hold at that moment.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void refresh() {
            notifyDataSetChanged();
        }


        /**
         * Swaps the keys "ALL" and "SHARE OF SHELF" (any case) for localized labels; other titles
         * are shown as stored.
         */
        public String getClassification(int positioe) {

            String name = vecCategoryTitles.get(positioe);
            if (name.equalsIgnoreCase("ALL")) {
                name = getString(R.string.ALL);
            } else if (name.equalsIgnoreCase("SHARE OF SHELF")) {
                name = getString(R.string.SARE_OF_SHELF);
            }
            return name;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getClassification(position);
        }

        @Override
        public int getCount() {
            // Returns 0 when no titles are loaded, so the pager shows no pages.
            if (vecCategoryTitles != null && vecCategoryTitles.size() > 0)
                return vecCategoryTitles.size();
            else
                return 0;
        }

        @Override
        public Fragment getItem(int position) {

            // Each page gets the site details, the item vector stored under its title and the
            // back-store flag.
            return new StoreCheckSubCatagoryFragment(mallsDetails, hashCatagory.get(vecCategoryTitles.get(position)), isBackStore);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, which is
            // how refresh shows updated category data.
            return POSITION_NONE;
        }
    }

    @Override
    public void onButtonYesClick(String from, Object object) {
        if (from.equalsIgnoreCase("StoreCheckObject")) {
            final CategorieDO objcategorie = (CategorieDO) object;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    isStoreCheckDone = false;
                    showLoader(getString(R.string.please_wait));
                    if (new StoreCheckDA().isStorecheckDone(storeCheckID, "StoreCheckStatus", objcategorie.CategoryId)) {
                        isStoreCheckDone = true;
                    }
                    new StoreCheckDA().updateDeleteStoreCheckItems(objcategorie.CategoryId, storeCheckID);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            if (isStoreCheckDone == true) {
                                Intent intent = new Intent(StoreCheckKhimjiActivity.this, CaptureInventoryActivity.class);
                                intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
                                intent.putExtra("storeCheckID", storeCheckID);
                                intent.putExtra("mallsDetails", mallsDetails);
                                intent.putExtra("selectedcategorie", objcategorie);
                                intent.putExtra("isDone", objcategorie.isDone);
                                intent.putExtra("from", "checkin");
                                intent.putExtra("checkType", 1001);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(StoreCheckKhimjiActivity.this, StoreCheckClassificationActivity.class);
                                intent.putExtra("selectedcategorie", objcategorie);
                                intent.putExtra("mallsDetails", mallsDetails);
                                intent.putExtra("isDone", objcategorie.isDone);
                                intent.putExtra("storeCheckID", storeCheckID);
                                intent.putExtra("checkType", CheckType);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Sets static labels on StoreCheckItemDO from string resources, so code that later reads them
     * gets the current locale's text.
     */
    public void loadStoreCheckTypes() {
        StoreCheckItemDO.STORE_CHECKTYPE_PRIMARY = getString(R.string.Primary);
        StoreCheckItemDO.STORE_CHECKTYPE_SECONDARY = getString(R.string.Secondary);
        StoreCheckItemDO.STORE_CHECKTYPE_BACKSTORE = getString(R.string.BackStore);
        StoreCheckItemDO.STORE_CHECKTYPE_SOS_CHECK = getString(R.string.SOSCheck);
        StoreCheckItemDO.STORE_CHECKTYPE_PRICE_CHECK = getString(R.string.PriceCheck);
    }

    @Override
    public void onButtonYesClick(String from) {
        if (from.equalsIgnoreCase("Storecheck")) {
            finish();
        } else if (from.equalsIgnoreCase("checkout")) {
            performCheckouts(true);
        } else if (from.equalsIgnoreCase("Alert")) {
            finish();
        } else if (from.equalsIgnoreCase("backStore")) {
            // Opens the back-store check with isBackStore true, isDone false and checkType 1000,
            // then finishes so Back skips this screen.
            Intent intent = new Intent(StoreCheckKhimjiActivity.this, BackStoreCheckActivity.class);
            intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
            intent.putExtra("mallsDetails", mallsDetails);
            intent.putExtra("from", "checkin");
            intent.putExtra("isBackStore", true);
            intent.putExtra("isDone", false);
            intent.putExtra("storechecktype", "" + StoreCheckItemDO.getStoreCheckTypeBackStore());
            intent.putExtra("checkType", 1000);
            startActivity(intent);
            finish();
        } else if (from.equalsIgnoreCase("ExpiryCheck")) {
            Intent intent = new Intent(StoreCheckKhimjiActivity.this, ExpiryCheckActivity.class);
            intent.putExtra("mallsDetails", mallsDetails);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onButtonNoClick(String from) {
        if (from.equalsIgnoreCase("ExpiryCheck")) {
            showCustomDialog(StoreCheckKhimjiActivity.this, getString(R.string.success), getResources().getString(R.string.Store_check_has_been_completed), getString(R.string.OK), null, "Storecheck");
        } else if (from.equalsIgnoreCase("backStore")) {
            showCustomDialog(StoreCheckKhimjiActivity.this, getString(R.string.success), getResources().getString(R.string.Store_check_has_been_completed), getString(R.string.OK), null, "Storecheck");
        }
    }

    /**
     * Written on the worker thread in onButtonYesClick(String, Object) and read in the UI runnable
     * that thread posts afterwards.
     */
    boolean isStoreCheckDone = false;
}
