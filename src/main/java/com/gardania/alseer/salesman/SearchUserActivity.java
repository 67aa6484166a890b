/*
 * Shows a search box over a scrolling list of users and refreshes the list as the text changes.
 * When the network is available, a non-empty query runs loadUsersDummy. That method builds a small
 * fixed list on a worker thread, drops the entry whose code equals the stored user id, and posts
 * the rest to the adapter on the UI thread. Each load takes a number from loadGeneration, and its
 * result is shown only if no newer load or clear has happened since. loadUsers follows the same
 * worker-then-UI path but sends a GetChatGroupUser request through ConnectionHelper.
 */
package com.gardania.alseer.salesman;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.parsers.SupervisorUserParser;
import com.gardania.alseer.salesman.adapter.SearchEmployeeAdapter;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.SupervisorUserDO;
import com.gardania.alseer.salesman.utilities.NetworkUtility;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;

public class SearchUserActivity extends BaseActivity {

    private LinearLayout llMain;

    private EditText ed_Search;

    private RecyclerView rv_employeeList;

    private SearchEmployeeAdapter adapter;

    /**
     * Counts loads and clears. It is read and written only on the UI thread, in onTextChanged and
     * in runOnUiThread callbacks, so workers never touch it directly and it needs no locking.
     */
    private int loadGeneration;

    @Override
    public void initialize() {
        llMain = (LinearLayout) inflater.inflate(
                R.layout.search_employee_view, null);
        llBody.addView(llMain, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        // Must run before the list setup below, since it assigns ed_Search and rv_employeeList
        // from the inflated llMain.
        initializeControls();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_employeeList.setLayoutManager(mLayoutManager);
        rv_employeeList.setItemAnimator(new DefaultItemAnimator());
        // The list starts empty and stays so until the first non-empty query returns.
        adapter = new SearchEmployeeAdapter(SearchUserActivity.this, new ArrayList());
        rv_employeeList.setAdapter(adapter);

        ed_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke with network available starts its own background load, and the
                // list shows only the result of the latest one.
                if (NetworkUtility.isNetworkConnectionAvailable(SearchUserActivity.this)) {
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        loadUsersDummy(charSequence.toString(), preference
                                .getStringFromPreference(Preference.USER_ID, ""));
                    } else {
                        // Clearing the field bumps the generation so that a load still running
                        // cannot refill the list, then hides the loader and empties the list at
                        // once.
                        loadGeneration++;
                        hideLoader();
                        adapter.refresh(new ArrayList());
                    }
                } else {
                    // While offline no load starts, and the list keeps whatever it last showed.
                    showCustomDialog(SearchUserActivity.this, getString(R.string.alert), getString(R.string.internetconnection_is_not_available), getString(R.string.OK), "", "", false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void initializeControls() {
        ed_Search = llMain.findViewById(R.id.ed_Search);
        rv_employeeList = llMain.findViewById(R.id.rv_employeeList);
    }

    public void loadUsers(final String searchText, final String UserCode) {
        showLoader(getResources().getString(R.string.please_wait));
        Thread th = new Thread(new Runnable() {
            public void run() {
                // sendRequest runs on this worker thread, so the request stays off the UI thread;
                // the parser collects the response entries that getData returns.
                SupervisorUserParser parser = new SupervisorUserParser(SearchUserActivity.this);
                new ConnectionHelper(null).
                        sendRequest(SearchUserActivity.this, BuildXMLRequest.getChatUser(searchText, UserCode),
                                parser, "GetChatGroupUser", preference);
                ArrayList data = parser.getData();

                Predicate predicate;
                // Answers false for an entry whose supervisor code matches the stored user id,
                // ignoring case, so the signed-in user is left out of the results.
                predicate = new Predicate<SupervisorUserDO>() {
                    @Override
                    public boolean apply(SupervisorUserDO supervisorUserDO) {
                        if (supervisorUserDO.getSupervisorCode().equalsIgnoreCase(preference
                                .getStringFromPreference(Preference.USER_ID, ""))){
                        return  false;
                        }else {
                            return  true;
                        }
                    }
                };

                final ArrayList arrTmp = new ArrayList(filter(data, predicate));
                // Loader and adapter changes are posted back to the UI thread because views may
                // only be touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        adapter.refresh(arrTmp);
                    }
                });
            }

        });
        th.start();

    }

    // Serves a fixed sample list instead of querying the server; the arguments are not used.
    public void loadUsersDummy(final String searchText, final String UserCode) {
        showLoader(getResources().getString(R.string.please_wait));
        // Example: typing "a" then "ab" starts loads 1 and 2. When load 1's callback runs,
        // loadGeneration is already 2, so it returns early, and only load 2 hides the loader and
        // refreshes the list.
        final int generation = ++loadGeneration;
        Thread th = new Thread(new Runnable() {
            public void run() {
                ArrayList data = new ArrayList();
                SupervisorUserDO userDO = new SupervisorUserDO();
                // Two sample entries; the predicate below removes one if its code equals the
                // stored user id.
                userDO.setSupervisorCode("667");
                userDO.setSupervisorName("ALEX");
                data.add(userDO);

                SupervisorUserDO userDO2 = new SupervisorUserDO();
                userDO2.setSupervisorCode("4920");
                userDO2.setSupervisorName("Sam");
                data.add(userDO2);

                Predicate predicate;
                predicate = new Predicate<SupervisorUserDO>() {
                    @Override
                    public boolean apply(SupervisorUserDO supervisorUserDO) {
                        if (supervisorUserDO.getSupervisorCode().equalsIgnoreCase(preference
                                .getStringFromPreference(Preference.USER_ID, ""))){
                            return  false;
                        }else {
                            return  true;
                        }
                    }
                };

                final ArrayList arrTmp = new ArrayList(filter(data, predicate));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A superseded result leaves the loader alone, because the newer load or
                        // the clear that replaced it handles the loader.
                        if (generation != loadGeneration) {
                            return;
                        }
                        hideLoader();
                        adapter.refresh(arrTmp);
                    }
                });
            }

        });
        th.start();

    }
}
