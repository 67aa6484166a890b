package com.gardania.alseer.salesman;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.adapter.AddItemVanAdapter;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Load request screen.
 *
 * Lets the salesman search or browse by brand and pick new SKUs from a dialog
 * to be appended to the order sheet.
 */
public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {

    private TextView tvSAPNO, tvSAPMessage;
    private Button btnRefresh, btnVerify, btnSubmit;

    private LoadRequestDO loadRequestDO;
    private Vector<BrandDO> vecBrands;
    private ListView lvItems;
    private ItemListAdapter ordersheetadapter;
    private Vector<VanLoadDO> vecAllItems;
    private ArrayList<VanLoadDO> vecOrdProduct;
    private ArrayList<VanLoadDO> vecChecked;
    private AddItemVanAdapter adapter;
    private EditText etSearch;
    private ImageView ivSearchCross;
    private TextView tvNoItemFound;

    private HashMap<String, Boolean> hashMapMSLitems = new HashMap<String, Boolean>();
    private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();

    private boolean isEditable = true;
    private boolean isUnload = false;
    private String movementCode = "";

    /**
     * Fills the SAP number and message labels from loadRequestDO. An empty value or the literal
     * text "null" shows as the N/A string. Nothing changes when loadRequestDO is null, and the
     * Verify rule applies only in load mode (not unload) with status "99".
     */
    private void initializeSAPContents() {
        if (loadRequestDO != null) {
            if (!TextUtils.isEmpty(loadRequestDO.SAP_MOVEMENT_CODE)
                    && !loadRequestDO.SAP_MOVEMENT_CODE.equalsIgnoreCase("null")) {
                tvSAPNO.setText("" + loadRequestDO.SAP_MOVEMENT_CODE);
            } else {
                tvSAPNO.setText(getString(R.string.na));
            }

            if (!TextUtils.isEmpty(loadRequestDO.PushMessage)
                    && !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
                // The "<br/>" breaks in the message are replaced with spaces so it reads as plain
                // text in one label.
                tvSAPMessage.setText(loadRequestDO.PushMessage.replace("<br/>", " "));
            } else {
                tvSAPMessage.setText(getString(R.string.na));
            }

            if (!isUnload && loadRequestDO.MovementStatus != null) {
                if (loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                    // This reads back the texts set just above, so it must stay after them. Verify
                    // is hidden only when a push message exists but no SAP number came back.
                    if (!tvSAPMessage.getText().equals(getString(R.string.na))
                            && tvSAPNO.getText().equals(getString(R.string.na))) {
                        btnVerify.setVisibility(View.GONE);
                    } else {
                        btnVerify.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }

    @Override
    public void onButtonYesClick(String from) {
        // Dispatches on the tag of the confirmed dialog; tags compare case-insensitively.
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("finish")) {
            // Result code 1111 tells the caller this screen was closed through the "finish"
            // confirmation; the same number is the request code used when VerifyItemInVehicle is
            // started below.
            this.setResult(1111);
            finish();
        } else if (from.equalsIgnoreCase("unload_req")) {
            insertUpdateRequest(vecChecked);
        } else if (from.equalsIgnoreCase("Verify")) {
            // Status is set to "99" locally before the buttons are rearranged and refreshView()
            // runs.
            loadRequestDO.MovementStatus = "99";
            btnSubmit.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.VISIBLE);
            if (!isUnload) {
                int days = CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate);
                // A zero day difference from the movement date turns Verify into "Continue" and
                // keeps Refresh visible. Any other difference hides Refresh and relabels Verify as
                // "Refresh".
                if (days == 0) {
                    btnVerify.setText("Continue");
                    btnRefresh.setVisibility(View.VISIBLE);
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnRefresh.setVisibility(View.GONE);
                    btnVerify.setText("Refresh");
                }
            }
            // In unload mode a status of "99" locks the sheet against edits and remembers the
            // movement code.
            if (isUnload && loadRequestDO != null && loadRequestDO.MovementStatus != null
                    && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                isEditable = false;
                movementCode = loadRequestDO.MovementCode;
            }
            refreshView();
        } else if (from.equalsIgnoreCase("vanunload")) {

            Intent intent = new Intent(AddNewLoadRequestAdv7DaysLoad.this, VerifyItemInVehicle.class);
            intent.putExtra("movementId", loadRequestDO.MovementCode);
            intent.putExtra("movementType", loadRequestDO.MovementType);
            intent.putExtra("isMenu", false);
            intent.putExtra("isUnload", isUnload);
            intent.putExtra("loadRequestDO", loadRequestDO);
            startActivityForResult(intent, 1111);
        } else if (from.equalsIgnoreCase("Alert")) {
            finish();
        }
    }

    /**
     * Builds the add-SKU dialog and runs a first search with the first brand. The adapter is
     * cleared first so the select-all and search handlers ignore the previous dialog's list until
     * the new search result arrives.
     */
    private void showAddNewSkuPopUp() {
        adapter = null;
        Add_new_SKU_Dialog dialog = new Add_new_SKU_Dialog(AddNewLoadRequestAdv7DaysLoad.this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        AddNewLoadRequestAdv7DaysLoad mActivity = getActivityFromWeakReference();
        // The dialog is shown only while the activity is alive, but its handlers are still wired
        // below.
        if (mActivity != null && !mActivity.isFinishing()) {
            dialog.show();
        }
        final Add_new_SKU_Dialog objAddNewSKUDialog = dialog;
        final TextView tvCategory = dialog.tvCategory;
        final EditText etSearch = dialog.etSearch;
        final ImageView cbList = dialog.cbList;
        final ListView lvPopupList = dialog.lvPopupList;
        LinearLayout llList = dialog.llList;
        Button btnAdd = dialog.btnAdd;
        Button btnCancel = dialog.btnCancel;
        final TextView tvNoItemFound = dialog.tvNoItemFound;
        ImageView ivSearchCross = dialog.ivSearchCross;
        btnAdd.setText(getString(R.string.Add));
        btnCancel.setText(getString(R.string.cancel));
        dialog.ivViewSep.setVisibility(View.VISIBLE);
        dialog.tvInventoryQty.setVisibility(View.VISIBLE);

        llList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row area acts like tapping the select-all image.
                cbList.performClick();

            }
        });

        // 00000000 is an octal int literal equal to 0, which gives a transparent cache colour
        // hint.
        lvPopupList.setCacheColorHint(00000000);
        lvPopupList.setScrollbarFadingEnabled(true);

        ivSearchCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        // The select-all image starts tagged "False"; selectAll receives this view.
        cbList.setTag("False");
        cbList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps before the first search result arrives do nothing.
                if (adapter != null)
                    adapter.selectAll(cbList);
            }
        });
        // Hidden button used to trigger a search after a brand is picked
        final Button btnSearch = new Button(AddNewLoadRequestAdv7DaysLoad.this);

        // vecBrands must be non-null and non-empty here; get(0) throws otherwise.
        tvCategory.setText(vecBrands.get(0).brandName);
        tvCategory.setTag(vecBrands.get(0));
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if (tvCategory.getText().toString().equalsIgnoreCase("")) {
            String title = getResources().getString(R.string.warning);
            String message = "" + getResources().getString(R.string.Category_field_empty);
            String btnText = getResources().getString(R.string.OK);
            showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, title, message, btnText, null, "search");
        } else {
            // The search runs off the UI thread; all view changes are posted back through
            // runOnUiThread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String scat = tvCategory.getText().toString();
                    String categoryId = "";
                    for (int i = 0; vecBrands != null && i < vecBrands.size(); i++) {
                        if (scat.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                            categoryId = vecBrands.get(i).brandId;
                            break;
                        }
                    }
                    // A brand id of "All Brands" is sent as an empty id.
                    if (categoryId.equalsIgnoreCase("All Brands"))
                        categoryId = "";
                    final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Each result gets a new adapter. An empty result still sets an empty
                            // adapter, hides select-all and shows the no-item label.
                            if (vecTemp != null && vecTemp.size() > 0) {
                                cbList.setVisibility(View.VISIBLE);
                                tvNoItemFound.setVisibility(View.GONE);
                                adapter = new AddItemVanAdapter(vecTemp, AddNewLoadRequestAdv7DaysLoad.this,
                                        isUnload, hashMapMSLitems);
                                lvPopupList.setAdapter(adapter);
                            } else {
                                adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(),
                                        AddNewLoadRequestAdv7DaysLoad.this, isUnload, hashMapMSLitems);
                                lvPopupList.setAdapter(adapter);
                                cbList.setVisibility(View.GONE);
                                tvNoItemFound.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }).start();
        }

        tvCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The brand label is disabled while the picker opens so a double tap cannot open
                // two pickers. It is enabled again after 100 ms.
                tvCategory.setClickable(false);
                tvCategory.setEnabled(false);
                CustomBuilder builder = new CustomBuilder(AddNewLoadRequestAdv7DaysLoad.this,
                        getString(R.string.Select_Brand), true);

                // The brand stored in the label's tag is preselected in the picker.
                builder.setSingleChoiceItems(vecBrands, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder alertDialog, Object selectedObject) {
                        BrandDO brandDO = (BrandDO) selectedObject;
                        String name = brandDO.brandName;
                        alertDialog.dismiss();
                        alertDialog.dismiss();
                        ((TextView) v).setText(name);
                        ((TextView) v).setTag(brandDO);
                        // Choosing a brand updates the label and its tag, then starts a new search
                        // through the hidden button.
                        btnSearch.performClick();
                    }
                });
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        tvCategory.setClickable(true);
                        tvCategory.setEnabled(true);
                    }
                }, 100);
                builder.show();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (tvCategory.getText().toString().equalsIgnoreCase("")) {
                    String title = getResources().getString(R.string.warning);
                    String message = "" + getResources().getString(R.string.Category_field_empty);
                    String btnText = getResources().getString(R.string.OK);
                    showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, title, message, btnText, null, "search");
                } else {
                    // The loader is hidden in the UI-thread callback once the search returns.
                    showLoader(getResources().getString(R.string.loading));
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            String scat = tvCategory.getText().toString();
                            String categoryId = "";
                            // Here the "All Brands" check is on the shown name. That name leaves
                            // the id empty without scanning the list.
                            if (!scat.equalsIgnoreCase("All Brands"))
                                for (int i = 0; vecBrands != null && i < vecBrands.size(); i++) {
                                    if (scat.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                                        categoryId = vecBrands.get(i).brandId;
                                        break;
                                    }
                                }

                            final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    hideLoader();
                                    if (vecTemp != null && vecTemp.size() > 0) {
                                        cbList.setVisibility(View.VISIBLE);
                                        tvNoItemFound.setVisibility(View.GONE);
                                        // An existing adapter is refreshed in place, which keeps
                                        // the select-all image in step with the new rows.
                                        if (adapter != null)
                                            adapter.refresh(vecTemp, cbList, hashMapMSLitems);
                                        else {
                                            adapter = new AddItemVanAdapter(vecAllItems,
                                                    AddNewLoadRequestAdv7DaysLoad.this, isUnload, hashMapMSLitems);
                                            lvPopupList.setAdapter(adapter);
                                        }
                                    } else {
                                        if (adapter != null)
                                            adapter.refresh(new Vector<VanLoadDO>(), cbList, hashMapMSLitems);
                                        else {
                                            adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(),
                                                    AddNewLoadRequestAdv7DaysLoad.this, isUnload, hashMapMSLitems);
                                            lvPopupList.setAdapter(adapter);
                                        }
                                        cbList.setVisibility(View.GONE);
                                        tvNoItemFound.setVisibility(View.VISIBLE);
                                    }

                                }
                            });
                        }
                    }).start();

                }

            }
        });

        // The keyboard shows a Done action for the search box.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() != null) {
                    // This filter runs on the UI thread on every edit and passes a null brand id
                    // rather than the selected brand.
                    Vector<VanLoadDO> vecTemp = getSearchItems(s.toString(), null);
                    // With no adapter yet, or no match, the list is hidden and the no-item label
                    // shown.
                    if (vecTemp != null && vecTemp.size() > 0 && adapter != null) {
                        adapter.refresh(vecTemp, cbList, hashMapMSLitems);
                        cbList.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvPopupList.setVisibility(View.VISIBLE);
                    } else {
                        cbList.setVisibility(View.GONE);
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvPopupList.setVisibility(View.GONE);
                    }

                } else {
                    if (adapter != null) {
                        adapter.refresh(vecAllItems, cbList, hashMapMSLitems);
                    }
                }
            }
        });

        // Adds the ticked items to the order sheet. A missing category shows a warning and an
        // empty selection shows another; in both cases the dialog stays open.
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Vector<VanLoadDO> items = new Vector<VanLoadDO>();
                if (adapter != null)
                    items = adapter.getSelectedItems();
                if (tvCategory.getText().toString().equalsIgnoreCase("")) {
                    String title = getResources().getString(R.string.warning);
                    String message = "" + getResources().getString(R.string.Please_select_category);
                    String btnText = getResources().getString(R.string.OK);
                    showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, title, message, btnText, null, "search");
                } else if (items != null && items.size() > 0) {
                    for (VanLoadDO vldo : items) {
                        // Each added item is recorded with an approved quantity of 0, keyed by
                        // ItemCode. Picking the same item again resets it to 0.
                        hmApprovedItems.put(vldo.ItemCode, 0F);
                    }
                    if (vecOrdProduct == null)
                        vecOrdProduct = new ArrayList<VanLoadDO>();
                    // The dialog closes before the order sheet is refreshed.
                    objAddNewSKUDialog.dismiss();
                    // Items are appended without checking what is already on the sheet, so an item
                    // picked in two dialogs appears twice.
                    vecOrdProduct.addAll(items);
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        lvItems.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                    }
                } else {

                    showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this,
                            ""
                                    + AddNewLoadRequestAdv7DaysLoad.this.getResources().getString(
                                    R.string.warning),
                            "Please_select_Items"
                                    + AddNewLoadRequestAdv7DaysLoad.this.getResources().getString(
                                    R.string.Please_select_Items),
                            ""
                                    + AddNewLoadRequestAdv7DaysLoad.this.getResources().getString(
                                    R.string.OK), null, "");
                }
            }
        });

        // Cancel closes the dialog without touching the order sheet or the approved-item map.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                objAddNewSKUDialog.dismiss();

            }
        });
    }
}
