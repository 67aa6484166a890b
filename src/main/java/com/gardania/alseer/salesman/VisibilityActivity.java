/*
 * Lists a site's visibility requests in six status tabs, each showing a count and a
 * ListVisibilityFragment built from the matching header list. initialize fills the tab labels and
 * binds the views. It then loads headers for mallsDetails.site from the local database on a worker
 * thread into hmOrders, which the UI thread and CategoryPagerAdapter read afterwards. Refresh
 * first pulls agreement details from the server and then reloads the local list. A confirmed
 * cancel updates the database, reloads and calls uploadData, and a RESULT_OK return from a started
 * screen also reloads.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.parsers.VisibilityStatusUpdateParser;
import com.gardania.alseer.pinch.ListVisibilityFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.HashMap;
import java.util.Vector;

public class VisibilityActivity extends BaseActivity {

    private TextView tvAgenciesName, tvHeader;
    private Button btnRefresh, btnAddRequest;
    private Preference preference;
    private String empNO;

    /**
     * Localised tab labels; being static, they are shared by every instance and overwritten from
     * the current resources by each loadTabs call.
     */
    private static String PENDING, APPROVED, SAVED, EXECUTED, CREDIT_NOTE, REJECTED;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private CategoryPagerAdapter adapter;

    /**
     * Placeholder titles that loadTabs replaces with string resources. Index order must match the
     * status mapping in loadVisibilityRequestList and getItem: 0 pending, 1 approved, 2 saved, 3
     * collected (labelled executed), 4 credit note, 5 cancelled (labelled rejected).
     */
    private String[] tabs_vanSales = {"PENDING", "APPROVED", "SAVED", "EXECUTED", "CREDIT NOTE", "REJECTED"};
    /**
     * Same six labels in the same order as tabs_vanSales; userType picks which array the adapter
     * gets, but both map positions to statuses identically.
     */
    private String[] tabs_preSeller = {"PENDING", "APPROVED", "SAVED", "EXECUTED", "CREDIT NOTE", "REJECTED"};


    /**
     * Headers keyed by status trx type, replaced wholesale by each loadVisibilityRequestList
     * worker; a status with no headers has no key, so its lookup returns null.
     */
    private HashMap<Integer, Vector<VisibilityHeaderDO>> hmOrders;

    private LinearLayout llDeliveryStatus;

    @Override
    public void initialize() {
        // Inflated without a parent, then added to llBody filling it, so the whole screen sits
        // inside the base activity's body.
        llDeliveryStatus = (LinearLayout) inflater.inflate(
                R.layout.activity_return_order_status, null);
        llBody.addView(llDeliveryStatus, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llBody.setBackgroundResource(R.drawable.bg_four);

        // Labels must be filled before the first adapter is built. Controls must be bound before
        // loading, because the load's UI step uses pager and tabs and the listeners below need
        // both buttons.
        loadTabs();

        intializeControls();
        loadVisibilityRequestList();
        btnAddRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisibilityActivity.this, VisibilityInsertActivity.class);
                // The insert screen gets the current site; request code 1000 is not checked on
                // return, because onActivityResult reloads on any RESULT_OK.
                intent.putExtra("mallsDetails", mallsDetails);
                startActivityForResult(intent, 1000);
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh needs the server, so without a connection only a warning dialog is shown
                // and nothing is loaded.
                if (!isNetworkConnectionAvailable(VisibilityActivity.this)) {
                    showCustomDialog(VisibilityActivity.this,
                            getString(R.string.warning), getString(R.string.no_internet),
                            getString(R.string.OK), null, "");
                } else {
                    loadVisibilityRequest(empNO);
                }
            }
        });
    }

    public void intializeControls() {
        tvAgenciesName = (TextView) llDeliveryStatus.findViewById(R.id.tvAgenciesName);
        btnAddRequest = (Button) llDeliveryStatus.findViewById(R.id.btnAddRequest);
        btnRefresh = (Button) llDeliveryStatus.findViewById(R.id.btnRefresh);
        preference = new Preference(VisibilityActivity.this);


        tvHeader = (TextView) llDeliveryStatus.findViewById(R.id.tvHeader);


        tabs = (PagerSlidingTabStrip) llDeliveryStatus.findViewById(R.id.tabs);
        pager = (ViewPager) llDeliveryStatus.findViewById(R.id.pager);

        // Check-out and log-out from the base header are hidden on this screen.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);

        tvHeader.setText(getString(R.string.Visibility_Approval));

        // 4 dp converted to pixels for the current screen density, e.g. 8 px at a density of 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The activity itself receives the pager's page-change callbacks.
        pager.setOnPageChangeListener(this);

        // The header stays blank when no site is set. loadVisibilityRequestList then shows empty
        // tabs.
        if (mallsDetails != null) {
            // Shown as the trimmed site code in brackets, followed by the trimmed site name.
            tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] "
                    + mallsDetails.siteName.trim());
        }


        // Empty string when no employee number is stored; this value is what the refresh button
        // passes to loadVisibilityRequest.
        empNO = preference.getStringFromPreference(
                Preference.EMP_NO, "");
        btnAddRequest.setText(getString(R.string.Add_Request));
        tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnAddRequest.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        setTypeFaceRobotoBold(llDeliveryStatus);

    }

    /**
     * Shows a loader, then on a worker thread sends GetVisibilityAgreementDetails built from the
     * stored USER_ID, with VisibilityStatusUpdateParser handling the response. Only after
     * sendRequest returns does the UI thread hide the loader and reload the tabs, so the reload
     * always follows the finished request.
     */
    private void loadVisibilityRequest(final String empNo) {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                VisibilityStatusUpdateParser parser = new VisibilityStatusUpdateParser(VisibilityActivity.this);
                new ConnectionHelper(null).sendRequest(VisibilityActivity.this,
                        BuildXMLRequest.getGetVisibilityAgreementDetails(preference.getStringFromPreference(Preference.USER_ID, "")), parser, "GetVisibilityAgreementDetails", preference);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        loadVisibilityRequestList();
                    }
                });

            }
        }).start();
    }


    /**
     * Reads headers for the current site on a worker thread, or an empty map when no site is set.
     * On the UI thread it then replaces the pager's adapter, fills each tab's count and returns to
     * the previously selected page. Each call builds a fresh adapter, so every fragment is created
     * again from the new lists.
     */
    public void loadVisibilityRequestList() {
        showLoader(getResources().getString(R.string.loading));
        new Thread(new Runnable() {

            @Override
            public void run() {
                hmOrders = mallsDetails != null
                        ? new VisibilityAssignmentDA().getVisibilityHeaderDetails(mallsDetails.site)
                        : new HashMap<Integer, Vector<VisibilityHeaderDO>>();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Saved before the new adapter is set, so setCurrentItem at the end can
                        // put the user back on the same tab after a reload.
                        int pos = 0;
                        if (pager != null)
                            pos = pager.getCurrentItem();

                        // 200: van sales user type
                        if (userType == 200) {
                            adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabs_vanSales);
                        } else {
                            adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabs_preSeller);
                        }
                        pager.setAdapter(adapter);
                        tabs.setViewPager(pager);

                        hideLoader();

                        // Each index maps to a status trx type, and the tab shows the size of that
                        // status's list. For example, three pending headers give tab 0 a count of
                        // 3, and a status missing from the map shows 0.
                        if (userType == 200) {
                            for (int i = 0; i < tabs_vanSales.length; i++) {
                                int trxType = 0;
                                if (i == 0) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_PENDING();
                                } else if (i == 1) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED();
                                } else if (i == 2) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_SAVED();
                                } else if (i == 3) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_COLLECTED();
                                } else if (i == 4) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CREDIT_NOTE();
                                } else {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED();
                                }
                                if (hmOrders != null
                                        && hmOrders.get(trxType) != null) {
                                    tabs.setTabText(i, hmOrders.get(trxType).size());
                                } else {
                                    tabs.setTabText(i, 0);
                                }
                            }
                        } else {
                            // Same index-to-status mapping as the branch above; the two branches
                            // differ only in which title array bounds the loop.
                            for (int i = 0; i < tabs_preSeller.length; i++) {
                                int trxType = 0;
                                if (i == 0) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_PENDING();
                                } else if (i == 1) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED();
                                } else if (i == 2) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_SAVED();
                                } else if (i == 3) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_COLLECTED();
                                } else if (i == 4) {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CREDIT_NOTE();
                                } else {
                                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED();
                                }
                                if (hmOrders != null
                                        && hmOrders.get(trxType) != null) {
                                    tabs.setTabText(i, hmOrders.get(trxType).size());
                                } else {
                                    tabs.setTabText(i, 0);
                                }
                            }
                        }

                        pager.setCurrentItem(pos);
                    }
                });
            }
        }).start();

    }


    /**
     * Supplies one ListVisibilityFragment per tab title, handing it the hmOrders list and trx type
     * for that position.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private String[] tabsName;

        public CategoryPagerAdapter(FragmentManager fm, String[] tabsName) {
            super(fm);
            this.tabsName = tabsName;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged, including the one in refresh, drop and
         * recreate all pages, so no fragment keeps an old header list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (tabsName != null && tabsName.length > 0) {
                return tabsName[position];
            } else {
                return "N/A";
            }
        }

        @Override
        public int getCount() {
            if (tabsName != null && tabsName.length > 0) {
                return tabsName.length;
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {

            // Position-to-status mapping; it must stay identical to the tab-count loops in
            // loadVisibilityRequestList so each tab's count matches its list. Any position above 4
            // falls through to cancelled.
            int trxType = 0;
            if (userType == 200) {
                if (position == 0) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_PENDING();
                } else if (position == 1) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED();
                } else if (position == 2) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_SAVED();
                } else if (position == 3) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_COLLECTED();
                } else if (position == 4) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CREDIT_NOTE();
                } else {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED();
                }
            } else {
                if (position == 0) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_PENDING();
                } else if (position == 1) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED();
                } else if (position == 2) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_SAVED();
                } else if (position == 3) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_COLLECTED();
                } else if (position == 4) {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CREDIT_NOTE();
                } else {
                    trxType = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED();
                }
            }
            // hmOrders.get(trxType) is null when the site has no headers with that status, and the
            // fragment receives that null as it is.
            return new ListVisibilityFragment(
                    VisibilityActivity.this, position,
                    hmOrders.get(trxType), trxType, curencyCode);
        }

    }

    @Override
    public void onButtonYesClick(String from, String valueSendBy) {
        // Only the cancelorder dialog with a non-empty visibility id triggers a cancel; a Yes
        // click from any other dialog does nothing here.
        if (from.equalsIgnoreCase("cancelorder") && !TextUtils.isEmpty(valueSendBy)) {
            cancelVisibilityOrder(valueSendBy);
        }
    }

    /**
     * Cancels the request in the local database on a worker thread, then starts a reload and posts
     * uploadData to the UI thread. The reload runs on its own thread, so its tab update and
     * uploadData run in no fixed order.
     */
    public void cancelVisibilityOrder(final String visibiltyID) {
        showLoader("cancelling order...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(visibiltyID)) {
                    VisibilityAssignmentDA da = new VisibilityAssignmentDA();
                    da.cancelVisbilityOrder(visibiltyID);
                    loadVisibilityRequestList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadData();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK return from any screen started for a
        // result reloads the tabs.
        if(resultCode == RESULT_OK){
            loadVisibilityRequestList();
        }
    }
    /**
     * Fills the static labels from string resources and writes them into both title arrays in the
     * fixed status order. It must run before any adapter is created, or the tabs show the
     * placeholder titles.
     */
    public void loadTabs() {
        PENDING = getString(R.string.pendingCaps);
        APPROVED = getString(R.string.approvedCaps);
        SAVED = getString(R.string.SAVED);
        EXECUTED = getString(R.string.EXECUTED);
        CREDIT_NOTE = getString(R.string.CREDIT_NOTE);
        REJECTED = getString(R.string.rejectedCaps);

        tabs_vanSales[0] = PENDING;
        tabs_vanSales[1] = APPROVED;
        tabs_vanSales[2] = SAVED;
        tabs_vanSales[3] = EXECUTED;
        tabs_vanSales[4] = CREDIT_NOTE;
        tabs_vanSales[5] = REJECTED;


        tabs_preSeller[0] = PENDING;
        tabs_preSeller[1] = APPROVED;
        tabs_preSeller[2] = SAVED;
        tabs_preSeller[3] = EXECUTED;
        tabs_preSeller[4] = CREDIT_NOTE;
        tabs_preSeller[5] = REJECTED;
    }

}
