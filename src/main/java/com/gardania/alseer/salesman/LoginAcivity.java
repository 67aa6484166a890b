/*
 * Logs the user in and runs the first data sync before opening the home screen. The Login button
 * checks the fields and the network, then validateUser works on a background thread. It asks the
 * server whether passwords must be encrypted, sends CheckLogin with the password in that form, and
 * on success saves the session in Preference and UserInfoDA before calling syncData. The SyncData
 * callbacks update the loader, and error marks the sync failed. end then shows the last-sync text
 * or opens the presales or collector vehicle list.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gardania.alseer.parsers.EncryptParser;
import com.gardania.alseer.parsers.LoginParserOtherThanUser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.encryption.RijndaelCrypt;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * The user's login: checks the user name and password with the web service (IsEncrypt, then
 * CheckLogin), keeps the user's details in Preference, downloads the master data and opens the
 * home screen of the user's type.
 */
public class LoginAcivity extends BaseActivity implements SyncData.SyncProcessListner {

	private LinearLayout llLogin;
	private EditText etUserName, etPassword;
	private Button btnLogin;
	/**
	 * Set by error() during a sync and read in end(); it is reset before each sync, so an earlier
	 * failure cannot block a later login.
	 */
	private boolean isSyncFailed;

	@Override
	public void initialize() {
		// An intent carrying "ExitApp" finishes this screen at once, before any layout is built.
		if (getIntent().hasExtra("ExitApp")) {
			finish();
			return;
		}
		llLogin = (LinearLayout) inflater.inflate(R.layout.login, null);
		llBody.addView(llLogin, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The header is hidden on the login screen.
		llHeader.setVisibility(View.GONE);
		lockDrawer("Login");

		etUserName = (EditText) llLogin.findViewById(R.id.etUserName);
		etPassword = (EditText) llLogin.findViewById(R.id.etPassword);
		btnLogin = (Button) llLogin.findViewById(R.id.btnLogin);
		// USER_NAME_LOG is written by saveUser after a successful login, so the last logged-in
		// name is filled in; the password field starts empty.
		etUserName.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(etPassword);
				// Only the user name is trimmed, and the password is used exactly as typed.
				String strUserName = etUserName.getText().toString().trim();
				String strPassword = etPassword.getText().toString();
				// Only the first failing check shows, in this order: both fields empty, then user
				// name, then password, then network.
				if (strUserName.equals("") && strPassword.equals("")) {
					showCustomDialog(LoginAcivity.this, getString(R.string.warning), getString(R.string.enter_username_password), getString(R.string.OK), null, "");
					etUserName.requestFocus();
				} else if (strUserName.equals("")) {
					showCustomDialog(LoginAcivity.this, getString(R.string.warning), getString(R.string.enter_username), getString(R.string.OK), null, "");
					etUserName.requestFocus();
				} else if (strPassword.equals("")) {
					showCustomDialog(LoginAcivity.this, getString(R.string.warning), getString(R.string.enter_password), getString(R.string.OK), null, "");
					etPassword.requestFocus();
				} else if (!isNetworkConnectionAvailable(LoginAcivity.this)) {
					showCustomDialog(LoginAcivity.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "");
				} else
					validateUser(strUserName, strPassword);
			}
		});
		setTypeFaceRobotoNormal(llLogin);
	}

	private void validateUser(final String strUserName, final String strPassword) {
		showLoader(getString(R.string.Validating));
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConnectionHelper connectionHelper = new ConnectionHelper(LoginAcivity.this);
				final LoginParserOtherThanUser loginParser = new LoginParserOtherThanUser(LoginAcivity.this, false);
				String gcmId = preference.getStringFromPreference("gcmId", "");
				EncryptParser encParser = new EncryptParser(LoginAcivity.this);
				// IsEncrypt must be sent first, because its answer decides the password form sent
				// with CheckLogin.
				connectionHelper.sendRequest_Bulk(LoginAcivity.this, BuildXMLRequest.isEncryptRequest(), encParser, "IsEncrypt", preference);
				// A getData() of 1 sends the password encrypted with RijndaelCrypt; any other
				// value sends it as typed.
				String password = encParser.getData() == 1 ? new RijndaelCrypt().encrypt(strPassword) : strPassword;
				connectionHelper.sendRequest_Bulk(LoginAcivity.this,
						BuildXMLRequest.loginRequest(strUserName, password, gcmId, getMacAddress(), getVersionName()),
						loginParser, "CheckLogin", preference);
				Vector<LoginUserInfo> vecUsersInfo = loginParser.getUsersInfo();
				// Success needs a status other than "Failure" and at least one user in the reply,
				// and only the first user is saved.
				if (!loginParser.getStatus().equalsIgnoreCase("Failure") && vecUsersInfo != null && vecUsersInfo.size() > 0) {
					// saveUser gets the typed password rather than the encrypted one, since
					// Preference keeps its own hash of it.
					saveUser(strUserName, strPassword, vecUsersInfo.get(0));
					isSyncFailed = false;
					syncData(LoginAcivity.this);
				} else {
					hideLoader();
					String message = loginParser.getMessage();
					showCustomDialog(LoginAcivity.this, getString(R.string.warning),
							message == null || message.equals("") ? getString(R.string.Unable_to_login) : message, getString(R.string.OK), null, "");
				}
			}
		}).start();
	}

	/** The logged-in user's session values, which every screen reads from Preference. */
	private void saveUser(String strUserName, String strPassword, LoginUserInfo user) {
		preference.saveStringInPreference(Preference.USER_NAME_LOG, strUserName);
		// Hash of the typed password with the server's user id, the same form
		// ChangePasswordActivity stores.
		preference.saveStringInPreference(Preference.PASSWORD, StringUtils.passwordHash(strPassword, user.strUserId));
		preference.saveStringInPreference(Preference.USER_ID, user.strUserId);
		preference.saveStringInPreference(Preference.INT_USER_ID, user.intUserId);
		preference.saveStringInPreference(Preference.USER_NAME, user.strUserName);
		preference.saveStringInPreference(Preference.EMP_NO, user.strEmpNo);
		preference.saveStringInPreference(Preference.SALESMAN_TYPE, user.strSalemanType);
		preference.saveStringInPreference(Preference.USERSUBTYPE, user.UserSubType);
		preference.saveStringInPreference(Preference.SALES_ORG_CODE, user.strORGCode);
		preference.saveStringInPreference(Preference.SALES_ORG_NAME, user.OrgName);
		preference.saveStringInPreference(Preference.SALES_GROUP, user.SalesGroup);
		// The org code is also kept under the plain "ORG_CODE" key, which LastFiveOrdersActivity
		// reads.
		preference.saveStringInPreference("ORG_CODE", user.strORGCode);
		preference.saveStringInPreference("ORG_NAME", user.OrgName);
		preference.saveStringInPreference("ROUTE_CODE", user.routeCode);
		preference.saveStringInPreference("ROUTE_TYPE", user.routeType);
		preference.saveStringInPreference("SERVER_NAME", user.ServerName);
		preference.saveStringInPreference("AUTH_TOKEN", user.strToken);
		// Committed before the user row is written and before syncData is called.
		preference.commitPreference();
		new UserInfoDA().insertUpdateUserInfo(user);
	}

	@Override
	public void start() {
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override
	public void progress(String message) {
		// Each sync progress message replaces the loader text.
		showLoader(message);
	}

	@Override
	public void error() {
		// Only records the failure; the message is shown in end().
		isSyncFailed = true;
	}

	/** The first download is over: the home screen of the user's type opens, or the failure shows. */
	@Override
	public void end() {
		hideLoader();
		if (isSyncFailed) {
			// A failed sync shows the saved last-sync date and time and keeps the user on the
			// login screen.
			showCustomDialog(this, getString(R.string.warning), preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "") + " "
					+ preference.getStringFromPreference(Preference.LAST_SYNC_LST, ""), getString(R.string.OK), null, "");
			return;
		}
		// Run through runOnUiThread, so the screen switch happens on the UI thread whichever
		// thread calls end().
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// SALESMAN_TYPE "PreSales", in any case, opens VehicleListPresellerNew; any other
				// type, empty included, opens VehicleListCollector.
				boolean presales = "PreSales".equalsIgnoreCase(preference.getStringFromPreference(Preference.SALESMAN_TYPE, ""));
				Intent intent = new Intent(LoginAcivity.this, presales ? VehicleListPresellerNew.class : VehicleListCollector.class);
				intent.putExtra("isFromLogin", true);
				intent.putExtra("isFirstTimeLogin", true);
				startActivity(intent);
				// Finishing removes login from the back stack, so Back from the home screen does
				// not return here.
				finish();
			}
		});
	}
}
