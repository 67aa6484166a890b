/*
 * Shows the lines of one stock audit request in a searchable list, with van, physical and variance
 * quantities per item and footer totals. The request either comes as a serialized AuditorRequestDO
 * in the intent or is loaded by audit number on a worker thread through AuditorDA. In both cases
 * the UOM conversion maps from CaptureInventryDA are loaded before the adapter gets the rows,
 * because each row converts its quantities with them. The search box filters the request's details
 * by description, code or barcode and hands the result to the same adapter. The request type extra
 * switches headers and rows between a return/damage layout and the full van/physical/variance
 * layout.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.AuditorDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestItemDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Overrides initialize from BaseActivity, inflating the screen into the inherited llBody and
 * wiring every control, using the inherited inflater, loader, preference and currency helpers.
 */
public class AuditorRequestDetailActivity extends BaseActivity {

    private TextView tvNoItemFound, tvPageTitle, tvItemCode, tvUOM, tvQty, tvTotal_sku,
            tvTotal_Order_text, tvTotal_Order_curr, tvTotal_Dis_text, tvnoofsku, tv_userName, tv_userCode,
            tvTotal_Dis_curr, tvTotal_value_text, tvTotal_value_curr, tvVanQty, tvOrderValue, tvDiscValue, tvTotalValue,tvTotal_sku_UOM,tvVariance;
    private LinearLayout llCancel, llFinish, llItemHeader, llAdd, llMainPriceBottom, llRep,llHeaderPHQ,llHeaderSX;
    private ListView lvLoadRequest;
    private EditText etSearch;
    private ImageView ivSearchCross;
    private LinearLayout llAuditor;
    /**
     * Created once in initializeControles with an empty list; later refreshList calls swap the
     * rows it shows, so loaded details and search results both go through this one instance.
     */
    private AuditorRequestAdapter auditorAdapter;
    /**
     * Null until a request is found; getSearchItem, setFooter and the cancel handler check for
     * null before using it.
     */
    private AuditorRequestDO auditorRequestDO;
    /**
     * Set only when the intent carries an auditNumber extra; loadData uses it to fetch the
     * request.
     */
    private String auditNumber;
    /**
     * A separate Vector copy of the passed request's details, taken in initialize.
     */
    Vector<AuditorRequestItemDO> vecDetails1;
    /**
     * Request type from the intent; it defaults to empty, so the Return/Damage checks fall through
     * to the full layout when the extra is absent.
     */
    private String auditorRequestDO_type="";
    /**
     * Conversion factors keyed by item code concatenated with a UOM code; getView and
     * getSeparateUOMValue read eaConversion from here, and a missing key leaves quantities
     * unconverted.
     */
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    /**
     * Filled from the same getUomDetails result as hmUomFactor, taking index 0 where hmUomFactor
     * takes index 1.
     */
    private HashMap<String, Vector<String>> hmUomDetails = new HashMap<String, Vector<String>>();
    /**
     * Set true by loadData when the loaded request has the processed status.
     */
    private boolean isProcessed = false;

    @Override
    public void initialize() {
        // Inflated without a parent and then added to fill the base layout, so every findViewById
        // below searches this inflated tree.
        llAuditor = (LinearLayout) inflater.inflate(R.layout.activity_auditor_request_review, null);
        llBody.addView(llAuditor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // getExtras() is dereferenced directly, so the activity expects to be started with extras.
        if (getIntent().getExtras().containsKey("auditorRequestDO_type")) {
            auditorRequestDO_type = getIntent().getExtras().getString("auditorRequestDO_type");
        }
        // Two launch modes: an audit number means the request is fetched later in loadData;
        // otherwise the request object itself is read from the extras.
        if (getIntent().getExtras().containsKey("auditNumber")) {
            auditNumber = getIntent().getExtras().getString("auditNumber");
        } else {
            auditorRequestDO = (AuditorRequestDO) getIntent().getExtras().getSerializable("auditorRequestDO");
            if (auditorRequestDO != null) {
                vecDetails1 = new Vector<>(auditorRequestDO.vecDetails);
            }
        }
        // Must run before the listeners below because it assigns the views they attach to; it also
        // starts the data load.
        initializeControles();

        lockDrawer("auditor");

        // ******** SEARCH FUNCTIONALITY ***********
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only toggles the clear icon; the filtering itself happens in afterTextChanged.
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
            public void afterTextChanged(Editable string) {
                // Empty text returns the request's full detail list, so deleting the query
                // restores all rows; a null or empty result shows the no-items text and hides the
                // list.
                Vector<AuditorRequestItemDO> searchType = getSearchItem(string.toString());
                if (searchType != null && searchType.size() > 0 && auditorAdapter != null) {
                    auditorAdapter.refreshList(searchType);
                    tvNoItemFound.setVisibility(View.GONE);
                    lvLoadRequest.setVisibility(View.VISIBLE);
                } else {
                    tvNoItemFound.setVisibility(View.VISIBLE);
                    lvLoadRequest.setVisibility(View.GONE);
                }
            }
        });

        // The menu button does nothing here and is hidden at the end of initialize.
        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        // Opens the verification screen, although initializeControles hides this button.
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAuditorVerification = new Intent(AuditorRequestDetailActivity.this, AuditorVerificationActivity.class);
                startActivity(intentAuditorVerification);
            }
        });

        llFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captured in a final local so the worker thread uses the request as it was at
                // click time; loadData hides this button, so it acts only for a request passed in
                // the intent.
                final AuditorRequestDO request = auditorRequestDO;
                if (request == null) {
                    return;
                }
                showLoader(getString(R.string.Cancelling_request));
                // The cancel call runs off the UI thread; only after cancelRequest returns are the
                // loader hidden, uploadData called and the screen closed, back on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new AuditorDA().cancelRequest(request.AuditNumber + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                uploadData();
                                finish();
                            }
                        });
                    }
                }).start();
            }
        });

        // Setting empty text also fires the watcher above; this handler then repeats the same
        // full-list refresh and, when the request has no details, sets the message text
        // explicitly.
        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
                Vector<AuditorRequestItemDO> searchType = getSearchItem(etSearch.getText().toString());
                if (searchType != null && searchType.size() > 0 && auditorAdapter != null) {
                    auditorAdapter.refreshList(searchType);
                    tvNoItemFound.setVisibility(View.GONE);
                    lvLoadRequest.setVisibility(View.VISIBLE);
                } else {
                    tvNoItemFound.setText("No Items Found");
                    tvNoItemFound.setVisibility(View.VISIBLE);
                    lvLoadRequest.setVisibility(View.GONE);
                }
            }
        });
        setTypeFaceRobotoNormal(llAuditor);
        // Runs at once; in audit-number mode the request has not loaded yet, so the footer shows
        // zeros until loadData calls setFooter again.
        setFooter();
        btnMenu.setVisibility(View.GONE);
         // In van mode the auditor code comes from the passed request and the name shows N/A;
         // otherwise both come from stored preferences. loadData sets these labels again once its
         // request loads.
         if (AppConstants.isFromVan) {
            if (auditorRequestDO != null) {
                tv_userCode.setText(" " + auditorRequestDO.AuditorCode);
                tv_userName.setText(" N/A");
            }
        } else {
            tv_userCode.setText(" " + preference.getStringFromPreference("AUDIT_USER_CODE", " N/A"));
            tv_userName.setText(" " + preference.getStringFromPreference("AUDIT_USER_NAME", " N/A"));
        }
    }

    /**
     * Uses the same case-insensitive match as getSearchItem but returns the filtered collection
     * itself rather than a copy, and the live detail list for empty text. It expects
     * auditorRequestDO to be non-null, and ItemDescription, ItemCode and barCode to be non-null on
     * every item.
     */
    public Vector<AuditorRequestItemDO> searchUnloadItems(final String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            Predicate predicateAuditorRequestItem = new Predicate<AuditorRequestItemDO>() {
                public boolean apply(AuditorRequestItemDO ad) {
                    return ad.ItemDescription.toLowerCase().contains(searchText.toLowerCase()) || ad.ItemCode.toLowerCase().contains(searchText.toLowerCase()) || ad.barCode.toLowerCase().contains(searchText.toLowerCase());
                }
            };
            if (auditorRequestDO.vecDetails != null) {
                Collection result = filterV(auditorRequestDO.vecDetails, predicateAuditorRequestItem);
                if (result != null) {
                    return (Vector) result;
                } else {
                    return new Vector<>();
                }
            }
            return new Vector<>();
        } else {
            return auditorRequestDO.vecDetails;
        }
    }

    /**
     * Matches an item when the lowercased query is a substring of its lowercased description, item
     * code or barcode, so "ab" matches code "XAB12"; those three fields must be non-null. A
     * non-empty query returns a new Vector of matches; an empty one returns the request's own
     * list, not a copy; a null request gives an empty Vector.
     */
    public Vector<AuditorRequestItemDO> getSearchItem(final String searchText) {
        if (auditorRequestDO == null) {
            return new Vector<>();
        }
        if (!TextUtils.isEmpty(searchText)) {
            Predicate predicateAuditorRequestItem = new Predicate<AuditorRequestItemDO>() {
                public boolean apply(AuditorRequestItemDO ad) {
                    return ad.ItemDescription.toLowerCase().contains(searchText.toLowerCase()) ||
                            ad.ItemCode.toLowerCase().contains(searchText.toLowerCase()) ||
                            ad.barCode.toLowerCase().contains(searchText.toLowerCase());
                }
            };
            Collection result = null;
            if (auditorAdapter != null && auditorRequestDO.vecDetails != null && auditorRequestDO.vecDetails.size() != 0) {
                result = filterV(auditorRequestDO.vecDetails, predicateAuditorRequestItem);
            } else {
                result = filterV(auditorRequestDO.vecDetails, predicateAuditorRequestItem);
            }
            if (result != null) {
                // The filterV result is cast to Vector, so filterV has to return a Vector here or
                // the cast throws.
                return new Vector<>((Vector) result);
            } else {
                return new Vector<>();
            }
        } else {
            return auditorRequestDO.vecDetails;
        }
    }

    /**
     * Sums VanQuantity and ActualQuantity, parsed with StringUtils.getInt, over all details and
     * shows variance as actual minus van. For example, van 10 and 5 with actual 12 and 5 give
     * totals 15 and 17 and variance 2. These are raw quantities, not divided by conversion factors
     * as the row columns are. With no request every total is 0; when a request is set, its
     * vecDetails must be non-null.
     */
    public void setFooter() {
        int totalVAnQty = 0, totalActualQty = 0;
        if (auditorRequestDO != null) {
            for (AuditorRequestItemDO item : auditorRequestDO.vecDetails) {
                totalVAnQty += StringUtils.getInt(item.VanQuantity);
                totalActualQty += StringUtils.getInt(item.ActualQuantity);
            }
            tvnoofsku.setText("" + auditorRequestDO.vecDetails.size());
        } else {
            tvnoofsku.setText("" + 0);
        }
        tvOrderValue.setText("" + totalVAnQty);
        tvDiscValue.setText("" + totalActualQty);
        tvTotalValue.setText("" + (totalActualQty - totalVAnQty));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Binds all views, relabels the shared footer for van, physical and variance quantities in
     * pieces, applies the type-specific header, installs an empty adapter and then starts loading
     * data. It relies on auditorRequestDO_type and the intent fields already being set by
     * initialize.
     */
    private void initializeControles() {
        tvNoItemFound = (TextView) llAuditor.findViewById(R.id.tvNoItemFound);
        tvPageTitle = (TextView) llAuditor.findViewById(R.id.tvPageTitle);
        lvLoadRequest = (ListView) llAuditor.findViewById(R.id.lvLoadRequest);
        llAdd = (LinearLayout) llAuditor.findViewById(R.id.llAdd);
        llCancel = (LinearLayout) llAuditor.findViewById(R.id.llCancel);
        llFinish = (LinearLayout) llAuditor.findViewById(R.id.llFinish);
        llItemHeader = (LinearLayout) llAuditor.findViewById(R.id.llItemHeader);
        llHeaderPHQ = (LinearLayout) llAuditor.findViewById(R.id.llHeaderPHQ);
        llHeaderSX = (LinearLayout) llAuditor.findViewById(R.id.llHeaderSX);
        tvVanQty = (TextView) llAuditor.findViewById(R.id.tvVanQty);
        tvVariance = (TextView) llAuditor.findViewById(R.id.tvVariance);
        tvItemCode = (TextView) llAuditor.findViewById(R.id.tvItemCode);
        tvUOM = (TextView) llAuditor.findViewById(R.id.tvUOM);
        tvQty = (TextView) llAuditor.findViewById(R.id.tvQty);
        tvTotal_sku = (TextView) llAuditor.findViewById(R.id.tvTotal_sku);
        tvTotal_sku_UOM = (TextView) llAuditor.findViewById(R.id.tvTotal_sku_UOM);
        tvTotal_Order_text = (TextView) llAuditor.findViewById(R.id.tvTotal_Order_text);
        tvTotal_Order_curr = (TextView) llAuditor.findViewById(R.id.tvTotal_Order_curr);
        tvTotal_Dis_text = (TextView) llAuditor.findViewById(R.id.tvTotal_Dis_text);
        tvTotal_Dis_curr = (TextView) llAuditor.findViewById(R.id.tvTotal_Dis_curr);
        tvTotal_value_text = (TextView) llAuditor.findViewById(R.id.tvTotal_value_text);
        tvTotal_value_curr = (TextView) llAuditor.findViewById(R.id.tvTotal_value_curr);
        tvnoofsku = (TextView) llAuditor.findViewById(R.id.tvnoofsku);
        tvOrderValue = (TextView) llAuditor.findViewById(R.id.tvOrderValue);
        tvDiscValue = (TextView) llAuditor.findViewById(R.id.tvDiscValue);
        tvTotalValue = (TextView) llAuditor.findViewById(R.id.tvTotalValue);
        tv_userName = (TextView) llAuditor.findViewById(R.id.tv_userName);
        tv_userCode = (TextView) llAuditor.findViewById(R.id.tv_userCode);
        etSearch = (EditText) llAuditor.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llAuditor.findViewById(R.id.ivSearchCross);
        llMainPriceBottom = (LinearLayout) llAuditor.findViewById(R.id.llMainPriceBottom);
        llRep = (LinearLayout) llAuditor.findViewById(R.id.llRep);
        TextView tvCreditLimitCurrency = (TextView) llAuditor.findViewById(R.id.tvCreditLimitCurrency);
        TextView tvCreditLimitValueCurrency = (TextView) llAuditor.findViewById(R.id.tvCreditLimitValueCurrency);
        TextView tvAvailableLimitLabel = (TextView) llAuditor.findViewById(R.id.tvAvailableLimitLabel);
        TextView tvAvailableLimitValueCurrency = (TextView) llAuditor.findViewById(R.id.tvAvailableLimitValueCurrency);
        TextView tvReplacement_value_curr = (TextView) llAuditor.findViewById(R.id.tvReplacement_value_curr);
        // The credit-limit views are treated as optional in this layout; only when the first one
        // exists are all four labelled with the currency code.
        if (tvCreditLimitCurrency != null) {
            tvCreditLimitCurrency.setText("Credit Limit (" + curencyCode + "):");
            tvAvailableLimitLabel.setText("Available Limit (" + curencyCode + "):");
            tvCreditLimitValueCurrency.setText(curencyCode);
            tvAvailableLimitValueCurrency.setText(curencyCode);
        }
        tvReplacement_value_curr.setText(" (" + curencyCode + ")");

        llAuditor.findViewById(R.id.totalSkuReplaced).setVisibility(View.GONE);
        llMainPriceBottom.setVisibility(View.GONE);
        tvTotal_sku.setText(getResources().getString(R.string.total_no_sku_sold));
        tvTotal_sku_UOM.setVisibility(View.GONE);
        tvTotal_Order_text.setText(getResources().getString(R.string.Van_qty3));
        tvTotal_Order_curr.setText(" " + getResources().getString(R.string.PCs));
        tvTotal_Dis_text.setText(getResources().getString(R.string.physical_qty));
        tvTotal_Dis_curr.setText(" " + getResources().getString(R.string.PCs));
        tvTotal_value_text.setText(getResources().getString(R.string.varience_qty));
        tvTotal_value_curr.setText(" " + getResources().getString(R.string.PCs));
        tvVanQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvVariance.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvUOM.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        llItemHeader.setVisibility(View.VISIBLE);
        llAdd.setVisibility(View.GONE);
        // Starts with an empty list, so getCount shows the no-items text until rows arrive.
        auditorAdapter = new AuditorRequestAdapter(new Vector<AuditorRequestItemDO>());
        lvLoadRequest.setAdapter(auditorAdapter);
        llFinish.setVisibility(View.GONE);

        // Return and Damage requests hide the PHQ and SX header groups and relabel the van column;
        // getView hides the matching row groups for the same types, which keeps headers and rows
        // aligned.
        if(auditorRequestDO_type.equalsIgnoreCase("Return")){
            llHeaderPHQ.setVisibility(View.GONE);
            llHeaderSX.setVisibility(View.GONE);
            tvVanQty.setText("Ret Qty");
        }else if(auditorRequestDO_type.equalsIgnoreCase("Damage")){
            llHeaderPHQ.setVisibility(View.GONE);
            llHeaderSX.setVisibility(View.GONE);
            tvVanQty.setText("Damage Qty");
        }else{
            llHeaderPHQ.setVisibility(View.VISIBLE);
            llHeaderSX.setVisibility(View.VISIBLE);
        }

        // Without a passed request that has details, the request is fetched by audit number; with
        // one, only the UOM maps are loaded before the rows are shown.
        if (auditorRequestDO == null || auditorRequestDO.vecDetails == null) {
            loadData();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showLoader(getString(R.string.please_wait));
                    // getUomDetails returns an array with the UOM details map first and the
                    // conversion factor map second; both are assigned before the UI-thread refresh
                    // so that getView finds the factors.
                    Object[] arrUomData = new CaptureInventryDA().getUomDetails();
                    hmUomDetails = (HashMap<String, Vector<String>>) arrUomData[0];
                    hmUomFactor = (HashMap<String, UOMConversionFactorDO>) arrUomData[1];

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter receives the request's own list, not a copy.
                            auditorAdapter.refreshList(auditorRequestDO.vecDetails);
                            tvPageTitle.setText(getString(R.string.audit_number) + auditorRequestDO.AuditNumber);
                            tvNoItemFound.setVisibility(View.GONE);
                            hideLoader();
                        }
                    });
                }
            }).start();
        }

        llRep.setVisibility(View.GONE);
    }

    /**
     * Fetches the request and the UOM maps on a worker thread, then fills the list, footer, title
     * and user labels on the UI thread. The cancel button is hidden in this mode whatever the
     * result.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoader(getString(R.string.please_wait));
                auditorRequestDO = new AuditorDA().getAuditorDetailsFromAuditNumber(auditNumber);

                Object[] arrUomData = new CaptureInventryDA().getUomDetails();
                hmUomDetails = (HashMap<String, Vector<String>>) arrUomData[0];
                hmUomFactor = (HashMap<String, UOMConversionFactorDO>) arrUomData[1];

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llCancel.setVisibility(View.GONE);
                        if (auditorRequestDO != null && auditorRequestDO.vecDetails != null) {
                            auditorAdapter.refreshList(auditorRequestDO.vecDetails);
                            setFooter();
                            // Van quantity and variance header columns are shown only for a
                            // processed request; otherwise they are hidden and isProcessed stays
                            // false.
                            if (auditorRequestDO.AuditStatus == AuditorRequestDO.getAuditorRequestStatusProcessed()) {
                                tvVanQty.setVisibility(View.VISIBLE);
                                tvVariance.setVisibility(View.VISIBLE);
                                isProcessed = true;
                            }else {
                                tvVariance.setVisibility(View.GONE);
                                tvVanQty.setVisibility(View.GONE);
                            }

                            tvPageTitle.setText(getString(R.string.audit_number) + auditorRequestDO.AuditNumber);
                        } else {
                            tvPageTitle.setText("");
                            tvNoItemFound.setVisibility(View.GONE);
                        }

                        hideLoader();

                        // Repeats the user labels from initialize, now with the na string resource
                        // and the loaded request's auditor code.
                        if (AppConstants.isFromVan) {
                            if (auditorRequestDO != null) {
                                tv_userCode.setText("" + auditorRequestDO.AuditorCode);
                            }
                            tv_userName.setText(getString(R.string.na));
                        } else {
                            tv_userCode.setText("" + preference.getStringFromPreference("AUDIT_USER_CODE", getString(R.string.na)));
                            tv_userName.setText("" + preference.getStringFromPreference("AUDIT_USER_NAME", getString(R.string.na)));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Holds whichever list it was last given and renders each row with converted quantities; it
     * reads the activity's request type, UOM maps and preferences directly.
     */
    private class AuditorRequestAdapter extends BaseAdapter {
        private Vector<AuditorRequestItemDO> vecDetails;

        public AuditorRequestAdapter(final Vector<AuditorRequestItemDO> vecDetails) {
            this.vecDetails = vecDetails;
        }

        /**
         * Replaces the reference and redraws; the list is not copied, so later changes to the same
         * Vector appear on the next redraw.
         */
        public void refreshList(Vector<AuditorRequestItemDO> vecDetails) {
            this.vecDetails = vecDetails;
            notifyDataSetChanged();
        }

        /**
         * Also shows or hides the activity's no-items text as a side effect, so that message
         * follows the row count each time the list asks for it.
         */
        @Override
        public int getCount() {
            if (vecDetails != null && vecDetails.size() > 0) {
                tvNoItemFound.setVisibility(View.GONE);
                return vecDetails.size();
            } else {
                tvNoItemFound.setVisibility(View.VISIBLE);
                return 0;
            }
        }

        /**
         * Returns the position index itself rather than the row item.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a row and caches its views in a ViewHolder only when convertView is null;
         * recycled rows reuse the holder, so every field that varies between rows has to be set
         * again below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final AuditorRequestItemDO item = vecDetails.get(position);
            if (convertView == null) {
                convertView = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.auditor_request_detail_list_item_review, null);
                viewHolder = new ViewHolder();
                viewHolder.tvItemCode = (TextView) convertView
                        .findViewById(R.id.tvItemCode);
                viewHolder.tvItemDescription = (TextView) convertView
                        .findViewById(R.id.tvItemDescription);
                viewHolder.tvUOM = (TextView) convertView
                        .findViewById(R.id.tvUOM);
                viewHolder.tvRetQty = (TextView) convertView
                        .findViewById(R.id.tvRetQty);
                viewHolder.tvVanQuantityCS = (TextView) convertView
                        .findViewById(R.id.tvVanQuantityCS);
                viewHolder.tvVanQuantityPC = (TextView) convertView
                        .findViewById(R.id.tvVanQuantityPC);
                viewHolder.tvVanQuantity = (TextView) convertView
                        .findViewById(R.id.tvVanQuantity);
                viewHolder.tvQuantityCS = (TextView) convertView
                        .findViewById(R.id.tvQuantityCS);
                viewHolder.tvQuantityPC = (TextView) convertView
                        .findViewById(R.id.tvQuantityPC);
                viewHolder.tvQuantity = (TextView) convertView
                        .findViewById(R.id.tvQuantity);
                viewHolder.tvVarianceCS = (TextView) convertView
                        .findViewById(R.id.tvVarianceCS);
                viewHolder.tvVariancePC = (TextView) convertView
                        .findViewById(R.id.tvVariancePC);
                viewHolder.tvVariance = (TextView) convertView
                        .findViewById(R.id.tvVariance);
                viewHolder.ll1 = (LinearLayout) convertView
                        .findViewById(R.id.ll1);
                viewHolder.ll2 = (LinearLayout) convertView
                        .findViewById(R.id.ll2);
                viewHolder.ll3 = (LinearLayout) convertView
                        .findViewById(R.id.ll3);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Return and Damage rows hide the three quantity groups and show only
            // updatedNonSellableQuantity; every other type shows the groups and hides that column.
            if (auditorRequestDO_type.equalsIgnoreCase("Return")||auditorRequestDO_type.equalsIgnoreCase("Damage")) {
                viewHolder.ll1.setVisibility(View.GONE);
                viewHolder.ll2.setVisibility(View.GONE);
                viewHolder.ll3.setVisibility(View.GONE);
                viewHolder.tvRetQty.setVisibility(View.VISIBLE);
                viewHolder.tvRetQty.setText(""+item.updatedNonSellableQuantity);
            } else {
                viewHolder.ll1.setVisibility(View.VISIBLE);
                viewHolder.ll2.setVisibility(View.VISIBLE);
                viewHolder.ll3.setVisibility(View.VISIBLE);
                viewHolder.tvRetQty.setVisibility(View.GONE);
            }
            // The case and piece split views are always hidden, though their texts are still
            // filled below.
            viewHolder.tvVanQuantityCS.setVisibility(View.GONE);
            viewHolder.tvVanQuantityPC.setVisibility(View.GONE);
            viewHolder.tvQuantityCS.setVisibility(View.GONE);
            viewHolder.tvQuantityPC.setVisibility(View.GONE);
            viewHolder.tvVarianceCS.setVisibility(View.GONE);
            viewHolder.tvVariancePC.setVisibility(View.GONE);


            viewHolder.tvUOM.setVisibility(View.VISIBLE);
            viewHolder.tvUOM.setText(item.UOM);

            // The code returned by getItemCode keys the split conversions, while the variance
            // lookup below uses the raw item.ItemCode plus the row's UOM.
            String itemCode = getItemCode(item.ItemCode);

            // vansales qty
            String[] vansalesArray = getSeparateUOMValue(itemCode, StringUtils.getInt(item.VanQuantity));
            viewHolder.tvVanQuantityCS.setText(vansalesArray[0]);
            viewHolder.tvVanQuantityPC.setText(vansalesArray[1]);
            //actual Quantity

            String[] physicalQuantityArray = getSeparateUOMValue(itemCode, StringUtils.getInt(item.ActualQuantity));
            viewHolder.tvQuantityCS.setText(physicalQuantityArray[0]);
            viewHolder.tvQuantityPC.setText(physicalQuantityArray[1]);

            // The main columns divide both quantities by the factor of the row's own UOM,
            // truncating to int; for example, actual 25 and van 10 with factor 12 give 2 and 0.
            // With no factor, or a factor not above 0, the raw quantities are kept.
            UOMConversionFactorDO varianceUomDO = hmUomFactor.get(item.ItemCode + item.UOM);
            int varianceQty = StringUtils.getInt(item.ActualQuantity);
            int varianceQty2 = StringUtils.getInt(item.VanQuantity);
            if (varianceUomDO != null) {

                if (varianceUomDO.eaConversion > 0) {
                    varianceQty = ((int) (varianceQty / varianceUomDO.eaConversion));
                    varianceQty2 = ((int) (varianceQty2 / varianceUomDO.eaConversion));
                }

            }
            // Variance is converted actual minus converted van. A negative difference is split on
            // its absolute value and each part gets a minus sign, so -27 with factor 12 shows -2
            // and -3; zero shows 0 in both parts.
            int diff = varianceQty - varianceQty2;
            if (diff < 0) {
                String[] varianceQtyArray = getSeparateUOMValue(itemCode, diff * -1);
                if (varianceQtyArray[0] != null) {
                    viewHolder.tvVarianceCS.setText("-" + varianceQtyArray[0]);
                }
                if (varianceQtyArray[1] != null) {
                    viewHolder.tvVariancePC.setText("-" + varianceQtyArray[1]);
                }

            } else if (diff > 0) {
                String[] varianceQtyArray = getSeparateUOMValue(itemCode, diff);
                if (varianceQtyArray[0] != null) {
                    viewHolder.tvVarianceCS.setText(varianceQtyArray[0]);
                }
                if (varianceQtyArray[1] != null) {
                    viewHolder.tvVariancePC.setText(varianceQtyArray[1]);
                }
            }else{
                viewHolder.tvVarianceCS.setText("0");
                viewHolder.tvVariancePC.setText("0");
            }

            viewHolder.tvItemCode.setText(!TextUtils.isEmpty(itemCode) ? itemCode.trim() : "" + itemCode);

            // Arabic descriptions are used only when the LANGUAGE preference is Arabic and the
            // item has one; otherwise the English description is shown.
            if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
                if (!TextUtils.isEmpty(item.ItemArabicDescription)) {
                    viewHolder.tvItemDescription.setText(!TextUtils.isEmpty(item.ItemArabicDescription) ? item.ItemArabicDescription.trim() : "" + item.ItemArabicDescription);
                } else {
                    viewHolder.tvItemDescription.setText(!TextUtils.isEmpty(item.ItemDescription) ? item.ItemDescription.trim() : "" + item.ItemDescription);
                }

            } else {
                viewHolder.tvItemDescription.setText(!TextUtils.isEmpty(item.ItemDescription) ? item.ItemDescription.trim() : "" + item.ItemDescription);
            }
            // The visible columns show the converted values and their difference, not the raw
            // quantities the footer sums.
            viewHolder.tvQuantity.setText("" + varianceQty);
            viewHolder.tvVanQuantity.setText("" + varianceQty2);
            viewHolder.tvVariance.setText("" + diff);
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the activity; it only caches the row views found once
     * per inflated row.
     */
    private static class ViewHolder {
        LinearLayout ll1, ll2, ll3, llVariance;
        TextView tvItemCode, tvItemDescription, tvRetQty, tvUOM, tvQuantityCS, tvQuantityPC, tvQuantity,
                tvVanQuantityCS, tvVanQuantityPC, tvVanQuantity, tvVarianceCS, tvVariancePC, tvVariance;
    }

    /**
     * Splits a quantity using the factor stored under itemCode plus the level-one UOM code: index
     * 0 is the whole count and index 1 the remainder, so 27 with factor 12 gives "2" and "3". When
     * no factor exists or it is 0, both entries stay null.
     */
    public String[] getSeparateUOMValue(String itemCode, int quantity) {
        String[] array = new String[2];
        if (hmUomFactor != null && hmUomFactor.containsKey(itemCode + TrxDetailsDO.getItemUomLevel1())) {
            UOMConversionFactorDO uomObj = hmUomFactor.get(itemCode + TrxDetailsDO.getItemUomLevel1());
            if (uomObj != null && uomObj.eaConversion != 0) {
                array[1] = "" + ((int) (quantity % uomObj.eaConversion));
                array[0] = "" + ((int) (quantity / uomObj.eaConversion));
            }
        }
        return array;
    }

}
