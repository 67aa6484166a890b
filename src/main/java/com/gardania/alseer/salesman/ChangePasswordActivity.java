/*
 * Changes the logged-in user's password on the web service. Submit checks the fields in order
 * (both passwords given, new one matching the confirmation, network present) and only then calls
 * changePassword. changePassword sends the request on a background thread under a loader. On
 * "Success" Preference.PASSWORD is replaced by a hash of the new password with the user id. The
 * dialog tagged "ChangePassword" then closes the screen through onButtonYesClick.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gardania.alseer.parsers.ChangePasswordParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

/** Settings' change of the user's password on the web service (ChangePassword). */
public class ChangePasswordActivity extends BaseActivity {

	private EditText etOldPassword, etNewPassword, etConfirmPassword;

	@Override
	public void initialize() {
		LinearLayout llChangePassword = (LinearLayout) inflater.inflate(R.layout.change_password, null);
		llBody.addView(llChangePassword, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		etOldPassword = (EditText) llChangePassword.findViewById(R.id.etOldPassword);
		etNewPassword = (EditText) llChangePassword.findViewById(R.id.etNewPassword);
		etConfirmPassword = (EditText) llChangePassword.findViewById(R.id.etConfirmPassword);
		Button btnSubmit = (Button) llChangePassword.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(etConfirmPassword);
				// Passwords are not trimmed, so leading or trailing spaces count as characters.
				String oldPassword = etOldPassword.getText().toString();
				String newPassword = etNewPassword.getText().toString();
				// The first failing check decides the single warning shown. An empty confirmation
				// field is caught by the mismatch check, because the new password is already
				// non-empty there.
				if (oldPassword.equals("") || newPassword.equals(""))
					showCustomDialog(ChangePasswordActivity.this, getString(R.string.warning), getString(R.string.enter_password), getString(R.string.OK), null, "");
				else if (!newPassword.equals(etConfirmPassword.getText().toString()))
					showCustomDialog(ChangePasswordActivity.this, getString(R.string.warning), getString(R.string.change_password_mismatch), getString(R.string.OK), null, "");
				else if (!isNetworkConnectionAvailable(ChangePasswordActivity.this))
					showCustomDialog(ChangePasswordActivity.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "");
				else
					changePassword(oldPassword, newPassword);
			}
		});
		setTypeFaceRobotoNormal(llChangePassword);
	}

	private void changePassword(final String oldPassword, final String newPassword) {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The parser is filled by sendRequest on this thread and read right after it
				// returns.
				ChangePasswordParser parser = new ChangePasswordParser(ChangePasswordActivity.this);
				new ConnectionHelper(ChangePasswordActivity.this).sendRequest(ChangePasswordActivity.this,
						BuildXMLRequest.changePassword(preference.getStringFromPreference(Preference.USER_ID, ""), oldPassword, newPassword),
						parser, "ChangePassword", preference);
				hideLoader();
				// Anything other than "Success", in any case, takes the failure branch and leaves
				// the stored password unchanged.
				if (parser.getChengedPassword().equalsIgnoreCase("Success")) {
					// Stored in the same form as at login, passwordHash of the password with the
					// user id.
					preference.saveStringInPreference(Preference.PASSWORD, StringUtils.passwordHash(newPassword, preference.getStringFromPreference(Preference.USER_ID, "")));
					preference.commitPreference();
					// The "ChangePassword" tag makes the OK press finish the screen; the failure
					// dialog's empty tag leaves it open for another try.
					showCustomDialog(ChangePasswordActivity.this, getString(R.string.alert), getString(R.string.change_password_done), getString(R.string.OK), null, "ChangePassword");
				} else
					showCustomDialog(ChangePasswordActivity.this, getString(R.string.warning), getString(R.string.change_password_failed), getString(R.string.OK), null, "");
			}
		}).start();
	}

	@Override
	public void onButtonYesClick(String from) {
		// Only the success dialog's tag closes the activity.
		if (from.equalsIgnoreCase("ChangePassword"))
			finish();
	}
}
