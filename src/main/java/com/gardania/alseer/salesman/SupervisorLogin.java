/*
 * Shows a supervisor sign-in form inside the base activity's body, checks both fields, and on
 * success opens the next screen; on failure it shows a warning dialog. The login button calls
 * validateUserDummy, which compares the entered values against constants in AppConstants.
 * validateUser is a separate server-backed path. It syncs data, asks the server whether the
 * password must be encrypted, and sends the login request. Back on the UI thread, it either opens
 * a user picker built on LoginUserAdapter or hands a single result to goLogin, which admits only
 * the "Auditor" type. The SyncData callbacks at the end drive the loader during syncing.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.encryption.RijndaelCrypt;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * Acts as the connection-exception listener and as the sync-progress listener, so progress
 * reported by syncData in validateUser reaches start, progress and end below.
 */
public class SupervisorLogin extends BaseActivity implements ConnectionHelper.ConnectionExceptionListener, SyncData.SyncProcessListner{

    /**
     * Replaced with a new helper on every validateUser call, so each attempt uses a fresh
     * connection object.
     */
    private ConnectionHelper connectionHelper;
    private LinearLayout llLogin, ll_rememberme;
    /**
     * Holds the last non-null user passed to goLogin, whose strUserId is also saved as
     * AUDIT_USER_CODE.
     */
    LoginUserInfo loginUserInfos = null;
    /**
     * Filled from the parser on the UI thread after the CheckLogin request returns.
     */
    Vector<LoginUserInfo> vecUsersInfo = null;
    private EditText etUserName, etPassword;
    private Button btnLogin;
    private ImageView ivCheck_RememberMe;
    private TextView tvForgotPassword;
    /**
     * The credentials are re-read from the fields on every tap. gcmId is reset to empty and then
     * loaded from the "gcmId" preference, which falls back to "".
     */
    private String strUserName, strPassword,  gcmId = "";
    @Override
    public void initialize() {
        // The form is added to the base layout's body at full size, and the standard header is
        // hidden for this screen.
        llLogin = (LinearLayout) inflater.inflate(R.layout.activity_supervisor_login, null);
        llBody.addView(llLogin, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llHeader.setVisibility(View.GONE);
        lockDrawer("Supervisor");
        // A tap on the menu button is handled with an empty body, so it has no effect on this
        // screen.
        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Must run before the login listener is attached, because btnLogin and the edit texts stay
        // null until intialiseControls finds them.
        intialiseControls();
        btnLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is closed before the fields are read, so the warning dialogs are
                // not hidden behind it.
                hideKeyBoard(etPassword);
                strUserName = etUserName.getText().toString();
                strPassword = etPassword.getText().toString();
                // Values are not trimmed, so a field holding only spaces counts as filled and goes
                // on to validation.
                if(!strUserName.equals("") && !strPassword.equals("")){
                    validateUserDummy(strUserName,strPassword);
                }else{

                    // The both-empty case is tested first so it gets its own message. For example,
                    // user "a" with an empty password skips the first two branches, shows
                    // enter_password and focuses the password field.
                    if (strUserName.equals("") && strPassword.equals("")) {
                        showCustomDialog(SupervisorLogin.this, getString(R.string.warning), getString(R.string.enter_username_password),
                                getString(R.string.OK), null, "");
                        etUserName.requestFocus();
                        return;
                    } else if (strUserName.equals("")) {
                        showCustomDialog(SupervisorLogin.this, getString(R.string.warning), getString(R.string.enter_username),
                                getString(R.string.OK), null, "");
                        etUserName.requestFocus();
                        return;
                    } else if (strPassword.equals("")) {
                        showCustomDialog(SupervisorLogin.this, getString(R.string.warning), getString(R.string.enter_password),
                                getString(R.string.OK), null, "");
                        etPassword.requestFocus();
                        return;
                    }
                }
            }
        });
        setTypeFaceRobotoNormal(llLogin);
    }
    /**
     * Runs the check through a worker thread that immediately posts back to the UI thread. The
     * comparison and all view work therefore happen on the UI thread, after the loader has been
     * shown.
     */
    private void validateUserDummy(final String strUserName, final  String strPassword){
        showLoader(getString(R.string.Validating));
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                SupervisorLogin.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Both comparisons ignore case, so "ABC" and "abc" are treated alike. On a
                        // match, isFromVan is cleared before the detail screen starts, and
                        // finish() removes this screen from the back stack.
                        if(!strUserName.isEmpty() && strUserName.equalsIgnoreCase(AppConstants.SUPERVISOR_LOGIN) && !strPassword.isEmpty() && strPassword.equalsIgnoreCase(AppConstants.SUPERVISOR_PASSWORD)){
                            SupervisorLogin.this.hideLoader();
                            Intent intent = new Intent(SupervisorLogin.this,SupervisorLoginDetailActivity.class);
                            AppConstants.isFromVan = false;
                            startActivity(intent);
                            finish();
                        }else {
                            SupervisorLogin.this.hideLoader();
                            showCustomDialog(SupervisorLogin.this, getString(R.string.warning), getString(R.string.Unable_to_login),
                                    getString(R.string.OK), null, "");
                        }
                    }
                });
            }
        });
        thread.start();
    }
    /**
     * Does all network work on a worker thread, in a fixed order: stock load, data sync,
     * encryption query, then the login request. UI updates wait for runOnUiThread at the end.
     */
    public void validateUser(final String strUserName, final  String strPassword) {
        connectionHelper = new ConnectionHelper(this);
        gcmId ="";
        showLoader(getString(R.string.Validating));
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The employee number comes from preferences with "" as the default, and the sync
                // runs before any credential is sent.
                loadVanStock_Sync("Preparing Stock...",preference.getStringFromPreference(Preference.EMP_NO, ""));
                syncData(SupervisorLogin.this);
                final LoginParserOtherThanUser userLoginParser = new LoginParserOtherThanUser(SupervisorLogin.this, true);
                userLoginParser.setOrgCode(org_code);
                gcmId = preference.getStringFromPreference("gcmId", "");
                // The server tells whether the password has to be sent encrypted
                EncryptParser encryptParser=new EncryptParser(SupervisorLogin.this);
                // The answer is read from encryptParser right after this call. A value of 1 means
                // the password is sent encrypted with RijndaelCrypt; any other value, including a
                // failed query, sends it as typed.
                connectionHelper.sendRequest_Bulk(SupervisorLogin.this,BuildXMLRequest.isEncryptRequest(), encryptParser,"IsEncrypt",preference);
                if(encryptParser.getData()==1){
                    connectionHelper.sendRequest_Bulk(SupervisorLogin.this, BuildXMLRequest.loginRequest(strUserName,new RijndaelCrypt().encrypt(strPassword),gcmId,getMacAddress(),getVersionName()),
                            userLoginParser,"CheckLogin",preference);
                }else{
                    connectionHelper.sendRequest_Bulk(SupervisorLogin.this, BuildXMLRequest.loginRequest(strUserName,strPassword,gcmId,getMacAddress(),getVersionName()),
                            userLoginParser,"CheckLogin",preference);
                }

                // Three outcomes are handled. A null status gives the generic Unable_to_login
                // message, a "Failure" status (any case) shows the server's own message, and any
                // other status looks at the user list.
                runOnUiThread(new Runnable() {
                    public void run() {
                        vecUsersInfo = userLoginParser.getUsersInfo();
                        if (userLoginParser.getStatus() != null && !userLoginParser.getStatus().equalsIgnoreCase("Failure")) {
                            if (vecUsersInfo != null && vecUsersInfo.size() > 0) {
                                // Two or more matching accounts open the picker. Exactly one goes
                                // straight to goLogin, and an empty or null list falls through to
                                // the warning below.
                                if (vecUsersInfo.size() > 1) {
                                    showUsersPopUp(vecUsersInfo);
                                } else {
                                    goLogin(vecUsersInfo.get(0));
                                }
                            } else {
                                hideLoader();
                                showCustomDialog(SupervisorLogin.this, getString(R.string.warning), getString(R.string.Unable_to_login),
                                        getString(R.string.OK), null, "");
                            }
                        } else if (userLoginParser.getStatus() == null) {
                            hideLoader();
                            showCustomDialog(SupervisorLogin.this, getString(R.string.warning), getString(R.string.Unable_to_login),
                                    getString(R.string.OK), null, "");
                        } else {
                            hideLoader();
                            showCustomDialog(SupervisorLogin.this, getString(R.string.warning), userLoginParser.getMessage(),
                                    getString(R.string.OK), null, "");
                        }
                    }
                });
            }

        });
        thread.start();
    }

    /**
     * Lists the accounts returned by the server. It tracks the chosen one through each item's
     * isselected flag rather than through ListView selection.
     */
    private class LoginUserAdapter extends BaseAdapter {

        private Vector<LoginUserInfo> vecUserInfo;
        private LoginUserInfo selecteduserinfo;

        private LoginUserAdapter(Vector<LoginUserInfo> vecUserInfo) {
            this.vecUserInfo = vecUserInfo;

        }

        @Override
        public int getCount() {
            // A null or empty vector yields zero rows, so getView is never asked for an item in
            // that case.
            if (vecUserInfo != null && vecUserInfo.size() > 0) {
                return vecUserInfo.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the LoginUserInfo. Callers get the object from
            // getselectedObject or from the row's tag instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Swaps the data and redraws. The redraw is what lets getView record the newly flagged
         * item.
         */
        public void refresh(Vector<LoginUserInfo> vecUserInfo) {
            this.vecUserInfo = vecUserInfo;
            notifyDataSetChanged();
        }

        /**
         * Returns the last row drawn with isselected true. It is null until such a row has been
         * rendered, which is what the OK button checks.
         */
        public LoginUserInfo getselectedObject() {
            return selecteduserinfo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Safe here because getCount returns zero when the vector is null, so no row is
            // requested.
            LoginUserInfo info = vecUserInfo.get(position);

            if (convertView == null) {
                // Recycled rows are reused, so every view property below is set explicitly each
                // time to avoid carrying over a previous row's state.
                convertView = inflater.inflate(R.layout.custom_builder_cell, null);
            }

            ImageView ivDialogImage = (ImageView) convertView.findViewById(R.id.ivImageDialog);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvSelectName);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            ImageView ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
            tvCount.setVisibility(View.GONE);
            ivDialogImage.setVisibility(View.GONE);
            ivSelected.setVisibility(View.VISIBLE);
            tvName.setTextColor(getResources().getColor(R.color.black));

            // For example, user name "Rep" with id "U7" produces the label "Rep ( U7 )".
            String strName = info.strUserName + " ( " + info.strUserId + " )";

            // Drawing a flagged row is the only place selecteduserinfo changes. The rbtn image
            // marks it, and rbtn_h marks every other row.
            if (info.isselected) {
                selecteduserinfo = info;
                ivSelected.setBackgroundResource(R.drawable.rbtn);
            } else {
                ivSelected.setBackgroundResource(R.drawable.rbtn_h);
            }
            tvName.setText(strName);
            convertView.setTag(info);
            // ListView children need AbsListView layout params: full width, with height taken from
            // the content.
            convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return convertView;
        }
    }

    /**
     * Builds a non-cancelable picker dialog over the given accounts. Only the OK and Cancel
     * buttons close it.
     */
    public void showUsersPopUp(final Vector<LoginUserInfo> vecUserInfo) {
        final ListView lvSelectUser;
        View view = inflater.inflate(R.layout.login_user_popup, null);
        // The width is the stored display width minus 150 pixels. For example, a stored width of
        // 720 gives a 570-pixel-wide dialog.
        final CustomDialog dialog = new CustomDialog(SupervisorLogin.this, view,
                new Preference(SupervisorLogin.this).getIntFromPreference(AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT) - 150,
                LayoutParams.WRAP_CONTENT, false);
        lvSelectUser = (ListView) view.findViewById(R.id.lvSelectUser);
        Button btnOk = (Button) view.findViewById(R.id.btnOkPopup);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancelPopup);

        final LoginUserAdapter adapter = new LoginUserAdapter(vecUserInfo);
        lvSelectUser.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvSelectUser.setFadingEdgeLength(0);
        lvSelectUser.setCacheColorHint(0);
        lvSelectUser.setVerticalScrollBarEnabled(false);
        lvSelectUser.setSmoothScrollbarEnabled(true);
        lvSelectUser.setAdapter(adapter);
        dialog.setCancelable(false);

        lvSelectUser.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the tapped index to true and every other index to false, so at most one
                // account is flagged before the list redraws.
                for (int i = 0; i < vecUserInfo.size(); i++) {
                    LoginUserInfo info = vecUserInfo.get(i);
                    if (i == position) {
                        info.isselected = true;
                    } else {
                        info.isselected = false;
                    }
                }
                ((LoginUserAdapter) lvSelectUser.getAdapter()).refresh(vecUserInfo);
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only closes the dialog. The loader was already hidden when the dialog opened, so
                // the form stays usable.
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginUserInfo info = ((LoginUserAdapter) lvSelectUser.getAdapter()).getselectedObject();
                // With nothing flagged yet, a toast asks the user to pick an account and the
                // dialog stays open.
                if (info != null) {
                    showLoader(getString(R.string.please_wait));
                    dialog.dismiss();
                    goLogin(info);
                } else {
                    Toast.makeText(SupervisorLogin.this, "Please select one user to login.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The loader left running by validateUser is hidden here, just before the dialog appears.
        hideLoader();
        if (!dialog.isShowing())
            dialog.showCustomDialog();
    }

    /**
     * A null argument is ignored. The user id is committed to preferences before the type check,
     * so it is stored even when the account is refused.
     */
    private void goLogin(LoginUserInfo loginUserInfos) {
        if (loginUserInfos != null) {
            this.loginUserInfos = loginUserInfos;
            preference.saveStringInPreference("AUDIT_USER_CODE", this.loginUserInfos.strUserId);
            preference.commitPreference();
            // Only a salesman type equal to "Auditor", ignoring case, opens
            // AuditorRequestActivity. Any other type keeps this screen open with the
            // not_authorized_login warning.
            if (loginUserInfos.strSalemanType.equalsIgnoreCase("Auditor")) {
                Intent intent = new Intent(SupervisorLogin.this, AuditorRequestActivity.class);
                AppConstants.isFromVan = false;
                startActivity(intent);
                finish();
            } else {
                showCustomDialog(SupervisorLogin.this, getString(R.string.warning), getString(R.string.not_authorized_login), getString(R.string.OK), null, "");
                hideLoader();
            }
        }
    }

    /**
     * Looks up the form's views inside llLogin and applies the semibold typeface to both inputs
     * and the forgot-password text.
     */
    public void intialiseControls() {
        etUserName=(EditText)llLogin.findViewById(R.id.etUserName);
        etPassword=(EditText)llLogin.findViewById(R.id.etPassword);
        ivCheck_RememberMe=(ImageView)llLogin.findViewById(R.id.ivCheck_rememberMe);
        btnLogin=(Button)llLogin.findViewById(R.id.btnLogin);
        tvForgotPassword=(TextView)llLogin.findViewById(R.id.tvForgotPassword);
        ll_rememberme=(LinearLayout)llLogin.findViewById(R.id.ll_rememberme);

        etUserName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassword.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvForgotPassword.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }
    /**
     * Called by the sync process when it begins, and shows the Syncing_Data loader.
     */
    @Override
    public void start() {
        showLoader(getString(R.string.Syncing_Data));
    }

    @Override
    public void end() {
        hideLoader();
    }

    /**
     * Each progress text replaces the loader's message.
     */
    @Override
    public void progress(String progress) {
        showLoader(progress);
    }

    @Override
    public void error() {

    }
}
