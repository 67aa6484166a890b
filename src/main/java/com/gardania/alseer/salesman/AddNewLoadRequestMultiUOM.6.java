package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;

public class AddNewLoadRequestMultiUOM extends BaseActivity {

    private TextView tvPageTitle,tvSAPNO,tvSAPMessage;

    private Button btnAddItem, btnSubmit,btnRefresh,btnPrint,btnVerify;
    private LinearLayout llSAPNO;
    private RelativeLayout rlWareHouse;
    private LoadRequestDO loadRequestDO;
    private boolean isRefreshClicked;
    private boolean isFromLoad=false;
    private boolean isEditable=true;
    private String movementCode="";
    private boolean isUnload=false;
    private ArrayList<VanLoadDO> vecChecked;

    @Override
    protected void onResume() {
        super.onResume();
        if (loadRequestDO!=null) {
            // Status "99" on an unload request makes the screen read-only. Submit is hidden,
            // refresh, print and verify are shown, and the movement code is kept.
            if (loadRequestDO.MovementStatus!=null && loadRequestDO.MovementStatus.equalsIgnoreCase("99") && isUnload) {
                btnSubmit.setVisibility(View.GONE);
                btnRefresh.setVisibility(View.VISIBLE);
                btnPrint.setVisibility(View.VISIBLE);
                btnVerify.setVisibility(View.VISIBLE);
                isEditable=false;
                movementCode=loadRequestDO.MovementCode;
            } else if (loadRequestDO.MovementStatus!=null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                isEditable=false;
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                // Continue is offered only when the movement date is today (day difference 0). An
                // older verified request falls back to refresh.
                if(CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate)==0){
                    btnVerify.setText(getString(R.string.continue_one));
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds( R.drawable.icon_submit,0,0,0);
                }else {
                    btnVerify.setText(getString(R.string.refresh));
                }
            } else if (loadRequestDO.MovementStatus!=null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.finish));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds( R.drawable.tick_payment,0,0,0);
            } else {
                isRefreshClicked=false;
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.refresh));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds( R.drawable.refresh,0,0,0);
                loadRequestStatus();
            }
            // This check runs after the chain above. Status -13 first falls into the last branch,
            // which calls loadRequestStatus, and then has its verify label overwritten with
            // finish.
            if(StringUtils.getInt(loadRequestDO.MovementStatus)==-13){
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.finish));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds( R.drawable.tick_payment,0,0,0);
            }
            llSAPNO.setVisibility(View.GONE);
        }else {
            llSAPNO.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            btnVerify.setText(getString(R.string.Submit));
        }

        if (loadRequestDO==null) {
            if (isUnload) {
                tvPageTitle.setText(getString(R.string.add_New_Unload_Request));
                rlWareHouse.setVisibility(View.GONE);
            } else {
                tvPageTitle.setText(getString(R.string.add_New_Load_Request));
                rlWareHouse.setVisibility(View.GONE);
            }

        } else {
            if(isFromLoad){
                btnAddItem.setVisibility(View.VISIBLE);
            }else {
                btnAddItem.setVisibility(View.GONE);
            }

            // Statuses outside these cases leave the title as it was set in the layout.
            switch (StringUtils.getInt(loadRequestDO.MovementStatus)){
                case -13:
                    tvPageTitle.setText(getString(R.string.Load));
                    break;
                case 2:
                    tvPageTitle.setText(getString(R.string.Load));
                    break;
                case 99:
                    tvPageTitle.setText(getString(R.string.Load));
                    break;
                case 100:
                    if(isUnload){
                        tvPageTitle.setText(getString(R.string.Load));
                    }else {
                        tvPageTitle.setText(getString(R.string.Load));
                    }
                    break;
            }

            rlWareHouse.setVisibility(View.GONE);
        }
    }

    private void initializeSAPContents() {
        if (loadRequestDO!=null){

            // The literal text "null" counts as absent, the same as an empty value.
            if (!TextUtils.isEmpty(loadRequestDO.SAP_MOVEMENT_CODE) && !loadRequestDO.SAP_MOVEMENT_CODE.equalsIgnoreCase("null")){
                tvSAPNO.setText(""+loadRequestDO.SAP_MOVEMENT_CODE);
            }else {
                tvSAPNO.setText(getString(R.string.na));
            }
            if (!TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null")){
                tvSAPMessage.setText(loadRequestDO.PushMessage.replace("<br/>", " "));
            }else {
                tvSAPMessage.setText(getString(R.string.na));
            }

            if(!isUnload && (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99"))){
                // The texts are compared with the literal "N/A". Verify is hidden only when a push
                // message is shown but no SAP number is, and only if R.string.na displays exactly
                // that text.
                if(!tvSAPMessage.getText().equals("N/A") && tvSAPNO.getText().equals("N/A")){
                    btnVerify.setVisibility(View.GONE);
                }else {
                    btnVerify.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * from is the tag of the confirmed dialog. Tags that match none of these branches are handled
     * only by the base class.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase(getString(R.string.finish))){
            // Result 1111 tells the caller that the flow finished. This matches the request code
            // used for VerifyItemInVehicle.
            setResult(1111);
            finish();
        }
        else if(from.equalsIgnoreCase("unload_req")){
            insertUpdateRequest(vecChecked);
        }
        else if(from.equalsIgnoreCase("Verify")){
            // The request is marked "99" locally, so the next onResume takes the verified branches
            // without a server round trip.
            loadRequestDO.MovementStatus="99";

            btnSubmit.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.VISIBLE);
            if(!isUnload) {
                // This is the same today-only rule as in onResume, so the button looks the same
                // after a reload.
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText(getString(R.string.continue_one));
                    btnRefresh.setVisibility(View.VISIBLE);
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnRefresh.setVisibility(View.GONE);
                    btnVerify.setText(getString(R.string.refresh));

                }
            }

            if (isUnload){
                if (loadRequestDO!=null  && loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")){
                    isEditable=false;
                    movementCode=loadRequestDO.MovementCode;
                }
            }
            refreshView();
        }
        else if(from.equalsIgnoreCase("vanunload")){
            Intent intent = new Intent(this, VerifyItemInVehicle.class);
            intent.putExtra("movementId",loadRequestDO.MovementCode);
            intent.putExtra("movementType",loadRequestDO.MovementType);
            intent.putExtra("isMenu",false);
            intent.putExtra("isUnload",isUnload);
            intent.putExtra("loadRequestDO",loadRequestDO);
            // The full request object travels with its code and type, so the verify screen can
            // work on it directly.
            startActivityForResult(intent,1111);
        }else if(from.equalsIgnoreCase("Alert")){
            finish();
        }
    }


}
