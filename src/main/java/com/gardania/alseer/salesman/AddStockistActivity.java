/*
 * Lets the user create a stockist record. When the screen opens, the state list loads on a
 * background thread. Tapping the state field opens a searchable single-choice list and keeps the
 * chosen NameIDDo in the field's tag. Submit checks the required fields in order, builds a
 * StockistDO from the form and stored preferences, and asks for confirmation. The confirmation's
 * tag sends onButtonYesClick into insertdata, which saves on a worker thread and reports back on
 * the UI thread.
 */
package com.gardania.alseer.salesman;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.StockistDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class AddStockistActivity extends BaseActivity {
    private LinearLayout llAddStockist;
    private Button btnSubmit;
    private EditText etStockistname,etStockistcode,etState,etCity,etGstNum,etEmailId,etMobileNo,etAddress;

    /**
     * Filled by loaddata on a worker thread and null until then, so a tap on the state field
     * before loading ends shows the "No data" alert.
     */
    private Vector<NameIDDo> vecAreas;
    /**
     * Built on submit and kept until the user confirms, because insertdata reads this field rather
     * than taking a parameter.
     */
    private StockistDO stockistDO;

    @Override
    public void initialize() {
        llAddStockist = (LinearLayout) inflater.inflate(R.layout.add_stockist_activity, null);
        llBody.addView(llAddStockist, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Controls are looked up before the listeners below are attached, since those listeners
        // dereference these fields.
        initilizeControls();
        loaddata();
        setTypeFaceRobotoNormal(llAddStockist);
        SetToolbarTitle(getString(R.string.add_Stockist));

        etState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vecAreas != null && vecAreas.size() > 0) {
                    CustomBuilder customBuilder = new CustomBuilder(AddStockistActivity.this, getString(R.string.select_state), "Search state", true);
                    // Passes the field's current tag, which is the NameIDDo picked last time or
                    // null at first. The callback stores the pick as both the shown text and the
                    // tag, so submit can read its id.
                    customBuilder.setSingleChoiceItems(vecAreas, v.getTag(), new CustomBuilder.OnClickListener() {
                        @Override
                        public void onClick(CustomBuilder builder, Object selectedItem) {
                            builder.dismiss();
                            NameIDDo nameIDDo = (NameIDDo) selectedItem;
                            etState.setText(nameIDDo.strName);
                            etState.setTag(nameIDDo);
                        }
                    });
                    customBuilder.show();

                } else {
                    showCustomDialog(AddStockistActivity.this, getString(R.string.alert), "No data", getString(R.string.OK), null,"");
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first empty field. With name and code
                // filled but state blank, only the select-state warning shows. Email, mobile and
                // address are never checked and may be empty.
                if(TextUtils.isEmpty(etStockistname.getText().toString())){
                    showCustomDialog(AddStockistActivity.this,getString(R.string.warning),"Please "+getString(R.string.enter_stockist_name),getString(R.string.OK),null,"");

                }else if(TextUtils.isEmpty(etStockistcode.getText().toString())){
                    showCustomDialog(AddStockistActivity.this,getString(R.string.warning),"Please "+getString(R.string.enter_stockist_code),getString(R.string.OK),null,"");

                } else if(TextUtils.isEmpty(etState.getText().toString())){
                    showCustomDialog(AddStockistActivity.this,getString(R.string.warning),"Please "+getString(R.string.select_state),getString(R.string.OK),null,"");

                }else if(TextUtils.isEmpty(etCity.getText().toString())){
                    showCustomDialog(AddStockistActivity.this,getString(R.string.warning),"Please "+getString(R.string.enter_city),getString(R.string.OK),null,"");

                }else if(TextUtils.isEmpty(etGstNum.getText().toString())){
                    showCustomDialog(AddStockistActivity.this,getString(R.string.warning),"Please "+getString(R.string.enter_gstNumber),getString(R.string.OK),null,"");

                }else{
                    stockistDO = new StockistDO();

                    stockistDO.Description = etStockistname.getText().toString();
                    stockistDO.StockistCode = etStockistcode.getText().toString();

                    // RegionCode comes from the tag's strId, not from the shown text, and stays
                    // unset when no pick has been made.
                    if (etState.getTag() != null) {
                        NameIDDo nameIDDo = (NameIDDo) etState.getTag();
                        stockistDO.RegionCode = nameIDDo.strId;
                    }
                    // City is stored in Attribute1, and Attribute4 is fixed to "0" below.
                    stockistDO.Attribute1 = etCity.getText().toString();
                    stockistDO.GSTNumber = etGstNum.getText().toString();
                    stockistDO.EMail = etEmailId.getText().toString();
                    stockistDO.PhoneNumber = etMobileNo.getText().toString();
                    stockistDO.Address = etAddress.getText().toString();
                    // Sales org, creator and route come from stored preferences, each defaulting
                    // to an empty string when absent. CreatedOn and ModifiedOn use the same
                    // current-date call.
                    stockistDO.SalesOrgCode = preference.getStringFromPreference(Preference.SALES_ORG_CODE, "");
                    stockistDO.CreatedOn = CalendarUtils.getCurrentDateAsString();
                    stockistDO.ModifiedOn = CalendarUtils.getCurrentDateAsString();
                    stockistDO.CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "");
                    stockistDO.ModifiedBy = preference.getStringFromPreference(Preference.USER_ID, "");
                    stockistDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                    stockistDO.Attribute4 = "0";

                    // Nothing is saved yet; the "AddStockist" tag passed here is what
                    // onButtonYesClick matches to start insertdata.
                    showCustomDialog(AddStockistActivity.this, getString(R.string.alert), "Do you want to add the stockist", getString(R.string.OK), getString(R.string.cancel), "AddStockist");
                }


            }

        });
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // Tags are compared ignoring case. "AddStockist" starts the insert, and "Submitted" from
        // the success dialog closes the screen. Any other tag does only what the base class does.
        if (from.equalsIgnoreCase("AddStockist")) {
            insertdata();
        }else if(from.equalsIgnoreCase("Submitted")){
            finish();
        }
    }

    private void loaddata() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread because it reads from the data layer. It shows no loader
                // and does not notify the UI when done.
                CommonDA commonDA = new CommonDA();
                vecAreas = commonDA.getAreas();

            }
        }).start();
    }


    public void initilizeControls(){
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        etStockistname=(EditText)findViewById(R.id.etStockistname);
        etStockistcode=(EditText)findViewById(R.id.etStockistcode);
        etState=(EditText)findViewById(R.id.etState);
        etCity=(EditText)findViewById(R.id.etCity);
        etGstNum=(EditText)findViewById(R.id.etGstNum);
        etEmailId=(EditText)findViewById(R.id.etEmailId);
        etMobileNo=(EditText)findViewById(R.id.etMobileNo);
        etAddress=(EditText)findViewById(R.id.etAddress);

    }

    /**
     * Shows the loader, inserts stockistDO on a worker thread, then switches to the UI thread to
     * show the outcome.
     */
    private void insertdata() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {

                CommonDA commonDA = new CommonDA();
               final boolean isinserted = commonDA.insertNewStockist(stockistDO);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success uses the "Submitted" tag, so OK finishes the activity. Failure
                        // uses an empty tag and leaves the user on the form.
                        if(isinserted){
                            showCustomDialog(AddStockistActivity.this, getString(R.string.alert), "Submitted successfully.",
                                    getString(R.string.OK), null, "Submitted");
                        }else{
                            showCustomDialog(AddStockistActivity.this, getString(R.string.warning), getString(R.string.Error_occured_while_inserting),
                                    getString(R.string.OK), null, "");
                        }

                            // Called after either outcome, not only after a successful insert.
                            uploadData();
                    }
                });

            }
        }).start();
    }
}
