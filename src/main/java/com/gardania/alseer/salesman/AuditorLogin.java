/*
 * Runs an auditor's login on this screen: it checks the username and password fields and the
 * network, then validateUser works on a background thread. That thread first asks the server
 * whether passwords must be encrypted, then sends the login request and reads the returned
 * accounts. On the UI thread the parser status and the account count decide the outcome: an error
 * dialog, a direct goLogin, or a popup to pick one of several accounts. goLogin goes on only for
 * accounts whose type is "Auditor". It stores the user code, loads stock and syncs off the UI
 * thread, then opens the unload-stock screen or the auditor request screen, depending on the
 * isFromUnload extra.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardania.alseer.parsers.EncryptParser;
import com.gardania.alseer.parsers.LoginParserOtherThanUser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.encryption.RijndaelCrypt;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * Also serves as the sync listener, so the start, progress and end callbacks below drive the same
 * loader that validation shows.
 */
public class AuditorLogin extends BaseActivity implements ConnectionHelper.ConnectionExceptionListener,SyncData.SyncProcessListner{

    private LinearLayout llLogin,ll_rememberme;
    private ImageView ivCheck_RememberMe;
    private EditText etPassword, etUserName;
    private TextView tvForgotPassword;

    private Button btnLogin;

    private String strUserName;
    private String strPassword;

    /**
     * Read from the launching intent's extras; after a successful login it picks between the
     * unload-stock screen and the auditor request screen.
     */
    private boolean isFromUnload = false;

    private ConnectionHelper connectionHelper;
    /**
     * Holds the account last passed to goLogin with a non-null value.
     */
    LoginUserInfo loginUserInfos = null;
    /**
     * Filled from the parser on the UI thread once the login request returns; it may be null or
     * empty when the server sent no accounts.
     */
    Vector<LoginUserInfo> vecUsersInfo = null;
    /**
     * Reset to empty at the start of each attempt and then read from preferences on the worker
     * thread, so a missing stored value is sent as an empty string.
     */
    private String gcmId = "";
    /**
     * Both are filled on the worker thread after the login request, before the UI-thread result
     * handling runs.
     */
    private String whCode = "",App_SupervisorCode = "";

    @Override
    public void initialize() {
        // Inflates the login form and places it in the base screen's body container, filling it in
        // both directions.
        llLogin = (LinearLayout) inflater.inflate(R.layout.activity_auditor_login,null);
        llBody.addView(llLogin, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        llHeader.setVisibility(View.GONE);

        lockDrawer("Auditor");

        // Extras can be absent when the screen starts without any, so isFromUnload then keeps its
        // default of false.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey("isFromUnload")){
                isFromUnload = bundle.getBoolean("isFromUnload");
            }
        }

        // The menu button does nothing on this screen
        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Must run before the login listener is attached, because btnLogin is only assigned inside
        // intialiseControls; attaching first would dereference null.
        intialiseControls();

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideKeyBoard(etPassword);
                strUserName = etUserName.getText().toString();
                strPassword = etPassword.getText().toString();

                // A login request goes out only when both fields are non-empty and a network
                // connection is present; otherwise only a dialog is shown.
                if (!strUserName.equals("") && !strPassword.equals("")) {

                    if (isNetworkConnectionAvailable(AuditorLogin.this)) {

                        validateUser(strUserName,strPassword);

                    }else {
                        showCustomDialog(AuditorLogin.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "Warning");
                    }

                } else if (strUserName.equals("") && strPassword.equals("")) {
                    showCustomDialog(AuditorLogin.this, getString(R.string.warning), getString(R.string.enter_username_password), getString(R.string.OK), null, "");
                    etUserName.requestFocus();
                } else if (strUserName.equals("")) {
                    showCustomDialog(AuditorLogin.this, getString(R.string.warning), getString(R.string.enter_username), getString(R.string.OK), null, "");
                    etUserName.requestFocus();
                } else if (strPassword.equals("")) {
                    showCustomDialog(AuditorLogin.this, getString(R.string.warning), getString(R.string.enter_password), getString(R.string.OK), null, "");
                    etPassword.requestFocus();
                }
            }
        });

        setTypeFaceRobotoNormal(llLogin);

        // Clears a shared static list each time the screen is set up, so no earlier screen's
        // contents carry over.
        AppConstants.arrayList = null;
    }

    /**
     * Shows the validating loader and does all network and database work on a new thread, then
     * posts the result handling back to the UI thread. The loader stays up on the success paths
     * until the popup or the login flow replaces or hides it.
     */
    public void validateUser(final String strUserName, final String strPassword) {

        // A fresh helper is built on every attempt, with this activity passed to it as the
        // context.
        connectionHelper = new ConnectionHelper(this);
        gcmId = "";
        showLoader(getString(R.string.Validating));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created on the worker thread and declared final so the UI-thread runnable below
                // can read its status, message and users after both requests finish.
                final LoginParserOtherThanUser userLoginParser = new LoginParserOtherThanUser(AuditorLogin.this,true);
                userLoginParser.setOrgCode(AuditorLogin.this.org_code);
                gcmId = preference.getStringFromPreference("gcmId", "");
                EncryptParser encParser=new EncryptParser(AuditorLogin.this);
                // The first request only asks whether encryption is on; the parser's result
                // decides how the password is sent in the second request.
                connectionHelper.sendRequest_Bulk(AuditorLogin.this, BuildXMLRequest
                        .isEncryptRequest(), encParser, "IsEncrypt",
                        preference);

                // Server reports whether the password must be sent encrypted
                if(encParser.getData()==1){
                    RijndaelCrypt crypt = new RijndaelCrypt();
                    connectionHelper.sendRequest_Bulk(
                            AuditorLogin.this,
                            BuildXMLRequest.loginRequest(strUserName,
                                    crypt.encrypt(strPassword),gcmId,getMacAddress(),getVersionName()),
                            userLoginParser, "CheckLogin", preference);
                }
                else{
                    connectionHelper.sendRequest_Bulk(AuditorLogin.this, BuildXMLRequest
                            .loginRequest(strUserName, strPassword,gcmId,getMacAddress(),getVersionName()), userLoginParser,
                            "CheckLogin", preference);

                }

                // Looks up the warehouse for the stored route code and employee number, using an
                // empty string when a preference is missing; the leading "" + forces a String.
                whCode = new WareHouseDA().getWarehouseCodeFromRoute(""
                                + preference.getStringFromPreference(
                                "ROUTE_CODE",
                                ""),
                        preference.getStringFromPreference(Preference.EMP_NO,
                                ""));

                App_SupervisorCode = SettingsOrgDA.getSettingValueStringByName("App_SupervisorCode");

                // Dialogs, the popup and navigation touch views, so they must run on the UI thread
                // rather than the worker.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        vecUsersInfo = userLoginParser.getUsersInfo();
                        // A null status and a "Failure" status (any case) both end in a dialog.
                        // Any other status is decided by the account count: null or 0 shows
                        // unable-to-login, 1 logs in directly, 2 or more opens the selection
                        // popup.
                        if (userLoginParser.getStatus() != null &&
                                !userLoginParser.getStatus().equalsIgnoreCase(
                                        "Failure")) {
                            if (vecUsersInfo != null && vecUsersInfo.size() > 0) {
                                if (vecUsersInfo.size() > 1) {
                                    showUsersPopUp(vecUsersInfo);
                                } else {
                                    goLogin(vecUsersInfo.get(0));
                                }
                            } else {
                                hideLoader();
                                showCustomDialog(AuditorLogin.this, getString(R.string.warning), getString(R.string.Unable_to_login), getString(R.string.OK), null, "");
                            }
                        } else {
                            // A null status means no usable response was parsed, so a generic
                            // message is shown instead of the server's own message.
                            if (userLoginParser.getStatus() == null) {
                                hideLoader();
                                showCustomDialog(AuditorLogin.this, getString(R.string.warning), getString(R.string.Unable_to_login), getString(R.string.OK), null, "");
                            } else {
                                hideLoader();
                                showCustomDialog(AuditorLogin.this, getString(R.string.warning), userLoginParser.getMessage(), getString(R.string.OK), null, "");
                            }
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Shows the loader, then posts straight back to the UI thread and navigates exactly as a
     * successful auditor login would. No request, credential check, stock load or sync takes
     * place, and the activity closes.
     */
    private void validateUserdummy(final String username, final String password) {
        showLoader(getString(R.string.Validating));
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideLoader();
                        if(isFromUnload){
                            Intent in=new Intent(AuditorLogin.this,
                                    LoadRequestActivity.class);
                            in.putExtra("load_type", AppConstants.UNLOAD_STOCK);
                            in.putExtra("isFromEndorsement", true);
                            in.putExtra("isUnload", true);
                            startActivity(in);
                        }
                        else{
                            Intent in = new Intent(AuditorLogin.this,AuditorRequestActivity.class);
                            AppConstants.isFromVan = false;
                            startActivity(in);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a non-cancelable dialog listing every returned account, so only the OK and Cancel
     * buttons close it. Its width is the stored device width minus 150; for example, a stored
     * width of 720 gives 570.
     */
    public void showUsersPopUp(final Vector<LoginUserInfo> vecUserInfo){
        View view = inflater.inflate(R.layout.login_user_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, view, (new Preference(this).getIntFromPreference(
                AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT) - 150),
                LayoutParams.WRAP_CONTENT, false);
        ListView lvSelectUser = (ListView) view.findViewById(R.id.lvSelectUser);
        Button btnOkPopup = (Button) view.findViewById(R.id.btnOkPopup);
        Button btnCancelPopup = (Button) view.findViewById(R.id.btnCancelPopup);
        LoginUserAdapter builderAdapter = new LoginUserAdapter(vecUserInfo);
        lvSelectUser.setDivider(getResources().getDrawable( R.drawable.saparetor));
        lvSelectUser.setFadingEdgeLength(0);
        lvSelectUser.setCacheColorHint(0);
        lvSelectUser.setVerticalScrollBarEnabled(false);
        lvSelectUser.setSmoothScrollbarEnabled(true);
        lvSelectUser.setAdapter(builderAdapter);
        customDialog.setCancelable(false);

        lvSelectUser.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Marks only the tapped row as selected and clears all others, then refreshes the
                // list so getView redraws the radio states and records the new selection.
                for(int i = 0 ; i < vecUserInfo.size() ; i++){
                    LoginUserInfo cItems = vecUserInfo.get(i);
                    if (i == position) {
                        cItems.isselected = true;
                    } else {
                        cItems.isselected = false;
                    }
                }
                ((LoginUserAdapter)lvSelectUser.getAdapter()).refresh(vecUserInfo);
            }
        });
        // Cancel just closes the popup; the loader was already hidden, so the user is back on the
        // login form.
        btnCancelPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        btnOkPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter's selection is set only while getView draws a selected row, so it
                // stays null until a row is tapped; a null selection shows a toast and keeps the
                // popup open.
                LoginUserInfo cItem = ((LoginUserAdapter)lvSelectUser.getAdapter()).getselectedObject();
                if(cItem != null){
                    showLoader(getString(R.string.please_wait));
                    customDialog.dismiss();
                    goLogin(cItem);
                }else{
                    Toast.makeText(AuditorLogin.this, "Please select one user to login.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Hides the validating loader from validateUser before the popup appears; OK shows a new
        // loader before goLogin.
        hideLoader();
        if(!customDialog.isShowing()){
            customDialog.showCustomDialog();
        }
    }

    /**
     * Lists the accounts as radio-style rows and tracks the chosen one as a side effect of
     * drawing.
     */
    private class LoginUserAdapter extends BaseAdapter {

        private Vector<LoginUserInfo> vecUserInfo;
        /**
         * Last row drawn with its flag set; it is not cleared when the flag is turned off, but the
         * refresh redraws the newly selected row, which then overwrites it.
         */
        private LoginUserInfo selecteduserinfo;

        private LoginUserAdapter(Vector<LoginUserInfo> vecUserInfo) {
            this.vecUserInfo = vecUserInfo;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // A null or empty list gives a count of 0, so getView is never called on a missing
            // list.
            return (vecUserInfo != null && vecUserInfo.size() > 0) ?
                    vecUserInfo.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            // Returns the position itself rather than the account; selection is read through
            // getselectedObject instead.
            return index;
        }

        public void refresh(Vector<LoginUserInfo> alOptions){
            this.vecUserInfo = alOptions;
            notifyDataSetChanged();
        }

        public LoginUserInfo getselectedObject(){
            return selecteduserinfo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when convertView is supplied, so every view state is set on each
            // call to avoid leftovers from another account.
            LoginUserInfo cItems = vecUserInfo.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.custom_builder_cell, null);
            }
            ImageView ivImageDialog = (ImageView) convertView.findViewById(R.id.ivImageDialog);
            TextView tvSelectName = (TextView) convertView.findViewById(R.id.tvSelectName);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);

            ImageView ivSelected = (ImageView)convertView.findViewById(R.id.ivSelected);

            tvCount.setVisibility(View.GONE);
            ivImageDialog.setVisibility(View.GONE);
            ivSelected.setVisibility(View.VISIBLE);

            tvSelectName.setTextColor(getResources().getColor(R.color.black));

            // Label format is name then id in parentheses, for example "Ali ( 1001 )".
            String username = cItems.strUserName + " ( " + cItems.strUserId + " )";
            if(cItems.isselected){
                selecteduserinfo = cItems;
                ivSelected.setBackgroundResource(R.drawable.rbtn);
            }else{
                ivSelected.setBackgroundResource(R.drawable.rbtn_h);
            }

            tvSelectName.setText(username);
            convertView.setTag(cItems);
            // Gives the reused row list-specific layout params spanning the full width with
            // wrapped height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            return convertView;
        }
    }

    /**
     * A null account is ignored entirely, leaving any loader as it was. The user id is saved as
     * AUDIT_USER_CODE before the type check, so a rejected account's code is still stored.
     */
    private void goLogin(final LoginUserInfo cItems){
        if(cItems != null) {
            this.loginUserInfos = cItems;
            preference.saveStringInPreference("AUDIT_USER_CODE", loginUserInfos.strUserId);
            preference.commitPreference();
            // Type matching ignores case, so "auditor" and "AUDITOR" are accepted too; any other
            // type gets the not-authorized dialog.
            if (cItems.strSalemanType.equalsIgnoreCase("Auditor")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The stock load and the data sync run one after the other on this worker
                        // thread, and navigation is posted only after both calls return.
                        loadVanStock_Sync("Preparing Stock...", preference
                                .getStringFromPreference(Preference.EMP_NO, ""));
                        syncData(AuditorLogin.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The unload route opens the load request screen in unload mode,
                                // with the flags set below; otherwise the auditor request screen
                                // opens.
                                if (isFromUnload) {
                                    Intent in = new Intent(AuditorLogin.this,
                                            LoadRequestActivity.class);
                                    in.putExtra("load_type", AppConstants.UNLOAD_STOCK);
                                    in.putExtra("isFromEndorsement", true);
                                    in.putExtra("isUnload", true);
                                    startActivity(in);
                                } else {
                                    Intent in = new Intent(AuditorLogin.this, AuditorRequestActivity.class);
                                    AppConstants.isFromVan = false;
                                    startActivity(in);
                                }
                                // Closes the login screen so Back from the next screen does not
                                // return to it.
                                finish();
                            }
                        });
                    }
                }).start();
            }
            else{
                showCustomDialog(AuditorLogin.this,getString(R.string.warning),
                        getString(R.string.not_authorized_login), getString(R.string.OK), null, "");
                hideLoader();
            }
        }
    }

    /**
     * Binds the form's views from the inflated layout and applies the shared semibold typeface to
     * both inputs and the forgot-password text.
     */
    public void intialiseControls() {

        etUserName = (EditText) llLogin.findViewById(R.id.etUserName);
        etPassword = (EditText) llLogin.findViewById(R.id.etPassword);

        ivCheck_RememberMe = (ImageView) llLogin.findViewById(R.id.ivCheck_rememberMe);

        btnLogin = (Button) llLogin.findViewById(R.id.btnLogin);
        tvForgotPassword = (TextView) llLogin.findViewById(R.id.tvForgotPassword);
        ll_rememberme = (LinearLayout)llLogin.findViewById(R.id.ll_rememberme);

        etUserName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassword.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvForgotPassword.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }

    /**
     * Sync callbacks reuse the single loader: start shows the syncing text, progress swaps in each
     * new message, and end hides it.
     */
    @Override
    public void start() {
        showLoader(getString(R.string.Syncing_Data));
    }

    @Override
    public void end() {
        hideLoader();
    }

    @Override
    public void progress(String message) {
        showLoader(message);
    }

    @Override
    public void error() {

    }
}
