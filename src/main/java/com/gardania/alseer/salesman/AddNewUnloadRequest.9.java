package com.gardania.alseer.salesman;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.parsers.EncryptParser;
import com.gardania.alseer.parsers.LoginParserOtherThanUser;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.encryption.RijndaelCrypt;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

public class AddNewUnloadRequest  extends BaseActivity {

    private TextView tvNoItemFound;
    private ConnectionHelper connectionHelper;
    private ListView lvItems;

    boolean isUserLoginDone;
    boolean isAuditorLoginDone;

    TextView tvSalesmanMsg;
    TextView tvLogisticMsg;
    EditText edtSalesman;
    EditText edtLogistics;
    EditText edtPassCode;
    EditText edtCustomerPassword;
    Button btnSalesmanLogin;
    Button btnLogistic;

    Vector<LoginUserInfo> vecUsersInfo;
    LoginUserInfo loginUserInfos;
    private boolean isSalesmanLoginSuccessful;
    private boolean isLogisticLoginSuccessful;
    ImageView ivProfilePicUser;
    ImageView ivProfilePicLogistic;


    public void validateUser(final String strUserName, final String strPassword, final boolean isFromAuditorrLogistic) {

        connectionHelper = new ConnectionHelper(AddNewUnloadRequest.this);
        showLoader(getString(R.string.Validating));

        final String crashLog = preference
                .getStringFromPreference(
                        "CRASH_REPORT", "");

        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(crashLog)) {

                    try {
                        connectionHelper.writeIntoCrashLog(crashLog);
                        preference
                                .saveStringInPreference(
                                        "CRASH_REPORT", "");
                        preference.commitPreference();

                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                }


                vecUsersInfo = null;
                LoginParserOtherThanUser parserLoginUserResult = new LoginParserOtherThanUser(AddNewUnloadRequest.this, false);
                EncryptParser encryptParser = new EncryptParser(AddNewUnloadRequest.this);

                connectionHelper.sendRequest_Bulk(
                        AddNewUnloadRequest.this,
                        BuildXMLRequest.isEncryptRequest(), encryptParser,
                        "IsEncrypt", preference);
                if (encryptParser.getData() == 1) {
                    String strEncryptedPassword;
                    strEncryptedPassword = new RijndaelCrypt().encrypt(strPassword);
                    connectionHelper.sendRequest_Bulk(
                            AddNewUnloadRequest.this,
                            BuildXMLRequest.loginRequest(strUserName,
                                    strEncryptedPassword, "",
                                    getUniqueID(), getVersionName()),
                            parserLoginUserResult,
                            "CheckLogin", preference);
                } else {

                    connectionHelper.sendRequest_Bulk(
                            AddNewUnloadRequest.this,
                            BuildXMLRequest.loginRequest(strUserName,
                                    strPassword, "",
                                    getUniqueID(), getVersionName()),
                            parserLoginUserResult,
                            "CheckLogin", preference);

                }

                vecUsersInfo = parserLoginUserResult.getUsersInfo();
                if (parserLoginUserResult.getStatus() != null
                        && !parserLoginUserResult.getStatus()
                        .equalsIgnoreCase("Failure")) {
                    loginUserInfos = null;
                    if (vecUsersInfo != null && vecUsersInfo.size() > 0) {
                        loginUserInfos = vecUsersInfo.get(0);
                        if (isFromAuditorrLogistic) {
                            LogisticprofileImage = loginUserInfos.UserImagePath;
                        }else {
                            profileImage = loginUserInfos.UserImagePath;
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (isFromAuditorrLogistic) {
                                    if (loginUserInfos.strSalemanType.equalsIgnoreCase("Auditor")) {
                                        isAuditorLoginDone = true;
                                        btnLogistic.setVisibility(View.GONE);
                                        tvLogisticMsg.setVisibility(View.VISIBLE);
                                        isLogisticLoginSuccessful = true;
                                        edtLogistics.setClickable(false);
                                        edtLogistics.setEnabled(false);
                                        edtCustomerPassword.setClickable(false);
                                        edtCustomerPassword.setEnabled(false);
                                        ivProfilePicLogistic.setVisibility(View.VISIBLE);
                                        bindImage(LogisticprofileImage, ivProfilePicLogistic);
                                    }else{
                                        isAuditorLoginDone = false;
                                        showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                                                getString(R.string.please_enter_valid_credentials),
                                                getString(R.string.OK), null, "");
                                    }
                                }else {

                                    if (!loginUserInfos.strSalemanType.equalsIgnoreCase("Auditor")) {
                                        isUserLoginDone = true;
                                        btnSalesmanLogin.setVisibility(View.GONE);
                                        tvSalesmanMsg.setVisibility(View.VISIBLE);
                                        isSalesmanLoginSuccessful = true;
                                        edtSalesman.setClickable(false);
                                        edtSalesman.setEnabled(false);
                                        edtPassCode.setClickable(false);
                                        edtPassCode.setEnabled(false);
                                        ivProfilePicUser.setVisibility(View.VISIBLE);
                                        bindImage(profileImage, ivProfilePicUser);
                                    } else {
                                        showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                                                getString(R.string.please_enter_valid_Users_Credential),
                                                getString(R.string.OK), null, "");
                                    }
                                }

                                hideLoader();
                            }
                        });

                    } else {
                        hideLoader();
                        if (isFromAuditorrLogistic) {
                            isAuditorLoginDone = false;
                        } else {
                            isUserLoginDone = false;
                        }
                    }
                } else {
                    if (parserLoginUserResult.getStatus() == null) {
                        hideLoader();
                        showCustomDialog(AddNewUnloadRequest.this,
                                getString(R.string.warning),
                                getString(R.string.unable_to_login),
                                getString(R.string.OK), null, "");
                    } else {
                        hideLoader();
                        showCustomDialog(AddNewUnloadRequest.this,
                                getString(R.string.warning),
                                parserLoginUserResult.getMessage(),
                                getString(R.string.OK), null, "");

                    }

                }
            }
        }).start();
    }

    public AddNewUnloadRequest getActivityFromWeakReference()
    {
        WeakReference<AddNewUnloadRequest> weakReference = new WeakReference<AddNewUnloadRequest>(this);
        return weakReference.get();
    }

    private void bindImage(String profileImage, ImageView imageView) {
        String imagePath = "";
        if (!TextUtils.isEmpty(profileImage)) {

            if (profileImage.contains("../")) {
                imagePath = profileImage.replace("../",
                        ServiceURLs.IMAGE_GLOBAL_URL);
            } else {
                imagePath = profileImage.replace("~/",
                        ServiceURLs.IMAGE_GLOBAL_URL);
            }
            imagePath = imagePath.replace(" ", "%20");

        }

        if (imagePath.contains("\\"))
            imagePath = imagePath.replace("\\", "/");

        Uri imageUri = Uri.parse(imagePath);
        if (imageUri != null) {
            Bitmap bmp = getHttpImageManager().loadImage(
                    new HttpImageManager.LoadRequest(imageUri, imageView,
                            imagePath));
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
            } else
                imageView.setImageResource(R.drawable.no_image);
        }
    }

    public void sortCategory() {}

    private static class ViewHolder {
        TextView tvProductKey;
        TextView tvVendorName;
        TextView tvLoadQt;
        CustomEditText etQt;
        CustomEditText etCSQt;
        TextView tvUOM;

        LinearLayout llLoadUOM;

        TextView tvLoadUOM;

        EditText etShippedQty;
        ImageView ivVanStockEdit;
        EditText etQtView;
        EditText etApprovedQt;
        EditText etTotalQtUn;
        ImageView ivTotalUN;
        ImageView ivTotal;
        ImageView ivShippedQty;
        ImageView ivAcceptCheckItems;
        EditText etLoadQt;
        TextView tvExpiryDate;
        TextView tvExpiryDateText;
        TextView tvItemBatchCode;
        TextView tvItemBatchCodeText;
        ItemListAdapter.TextChangeListener textChangeListener;
        ItemListAdapter.TextChangeUOMListener textChangeUOMListener;
        ImageView sep11;
    }

    /**
     * Displays the list of Items.
     */
    private class ItemListAdapter extends BaseAdapter {
        private ArrayList<VanLoadDO> vecVanLoadDOs;
        private View view;

        public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
        }

        @Override
        public int getCount() {
            if (vecVanLoadDOs == null || vecVanLoadDOs.size() <= 0)
                return 0;
            return vecVanLoadDOs.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        public void refreshList(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
            if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
                lvItems.setVisibility(View.VISIBLE);
                tvNoItemFound.setVisibility(View.GONE);
            } else {
                lvItems.setVisibility(View.GONE);
                tvNoItemFound.setVisibility(View.VISIBLE);
            }
            this.notifyDataSetChanged();
        }
    }

}
