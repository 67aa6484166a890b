/*
 * Builds the about screen by inflating its layout into the shared body container and setting the
 * toolbar title. It then fills the version and web service labels, applies the fonts, and hides
 * the check-out and log-out controls.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.panasonic.R;

public class AboutApplicationActivity extends BaseActivity {

    private LinearLayout llAssetsList;
    private TextView tvAppVersion;
    private TextView tvHeader;

    @Override
    public void initialize() {
        llAssetsList = (LinearLayout) inflater.inflate(
                R.layout.about_application, null);
        llBody.addView(llAssetsList, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        SetToolbarTitle(getString(R.string.About_Application));
        // Must run before the typeface calls below, because tvHeader and tvAppVersion stay null
        // until initializeControls looks them up in the inflated layout.
        initializeControls();
        setTypeFaceRobotoNormal(llAssetsList);

        tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvAppVersion.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
    }

    private void initializeControls() {
        tvHeader = (TextView) llAssetsList.findViewById(R.id.tvHeader);
        tvAppVersion = (TextView) llAssetsList.findViewById(R.id.tvAppVersion);
        tvAppVersion.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // If getVersionName returns "2.1", the label reads the sfaVersionLIVE string followed by "
        // PS V2.1".
        tvAppVersion.setText(getResources().getString(
                R.string.sfaVersionLIVE) + " PS V" + getVersionName());
        initializeControlsNEW();
    }

    private void initializeControlsNEW() {
        TextView tvappservice= (TextView) llAssetsList.findViewById(R.id.tvAppservice);
        // Shows a fixed string resource, not a value read at run time.
        tvappservice.setText(R.string.WebSvcs_Live);
    }
}
