/*
 * Shows the line items of one transaction header for an auditor, splitting each item's base-unit
 * quantity across two unit columns and computing a variance column. The header arrives serialized
 * in the launching intent. When it already carries detail lines, they are shown at once. Otherwise
 * loadData refetches the header by its trxCode on a worker thread. Both paths load the
 * unit-conversion maps from CaptureInventryDA off the UI thread and only then pass the detail list
 * to AuditorRequestAdapter on the UI thread, so rows read the maps through getSeparateUOMValue
 * after they are assigned.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataaccesslayer.AuditorDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.HashMap;
import java.util.Vector;

public class OrderSummaryAuditorDetailActivity extends BaseActivity {
    private TrxHeaderDO trxHeaderDO;
    private TextView tvNoItemFound;
    private String auditNumber;
    private AuditorRequestAdapter auditorAdapter;
    private TextView tvVariance, tvPageTitle;
    private boolean isProcessed = false;
    private LinearLayout llCancel, llFinish, llAdd, llItemHeader;
    private ListView lvLoadRequest;
    private LinearLayout llAuditor;
    /**
     * Replaced wholesale by the first element returned from CaptureInventryDA.getUomDetails in
     * both loading paths.
     */
    private HashMap<String, Vector<String>> hmUomDetails = new HashMap<String, Vector<String>>();
    /**
     * Conversion factors keyed by item code joined with TrxDetailsDO.getItemUomLevel1(). It starts
     * empty, so getSeparateUOMValue takes its "0"/"0" branch until the second element of
     * getUomDetails replaces it.
     */
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    private TextView tvVanQty;
    private TextView tv_userCode, tv_userName;


    @Override
    public void initialize() {

        // The layout must be inflated and attached before initializeControles, which looks up
        // every view inside llAuditor.
        llAuditor = (LinearLayout) inflater.inflate(R.layout.activity_auditor_request, null);
        llBody.addView(llAuditor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Read before initializeControles because that method uses this value to choose between
        // showing the passed details and calling loadData.
        if (getIntent().getExtras().containsKey("trxHeaderDO")) {
            trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
        }

        initializeControles();
        lockDrawer("auditor");

        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//DO nothing
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSummaryAuditorDetailActivity.this, AuditorVerificationActivity.class);
                startActivity(intent);
            }
        });

        llFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        llCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The cancel call runs on a worker thread while the loader is shown. Only after it
                // returns does the UI thread hide the loader, call uploadData and close the
                // screen, so the upload follows the local cancellation.
                showLoader(getString(R.string.Cancelling_request));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AuditorDA auditDataDA = new AuditorDA();
                        // Concatenating with "" turns trxCode into a String whatever its declared
                        // type.
                        auditDataDA.cancelRequest1("" + trxHeaderDO.trxCode);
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
        setTypeFaceRobotoNormal(llAuditor);
    }


    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Binds the views, hides the add, cancel and finish actions, attaches an empty adapter and
     * then starts one of two loading paths.
     */
    private void initializeControles() {
        tvNoItemFound = (TextView) llAuditor.findViewById(R.id.tvNoItemFound);
        tvPageTitle = (TextView) llAuditor.findViewById(R.id.tvPageTitle);
        lvLoadRequest = (ListView) llAuditor.findViewById(R.id.lvLoadRequest);
        llAdd = (LinearLayout) llAuditor.findViewById(R.id.llAdd);
        llCancel = (LinearLayout) llAuditor.findViewById(R.id.llCancel);
        llFinish = (LinearLayout) llAuditor.findViewById(R.id.llFinish);
        llItemHeader = (LinearLayout) llAuditor.findViewById(R.id.llItemHeader);
        tvVanQty = (TextView) llAuditor.findViewById(R.id.tvVanQty);
        tvVariance = (TextView) llAuditor.findViewById(R.id.tvVariance);

        tv_userCode = (TextView) llAuditor.findViewById(R.id.tv_userCode);
        tv_userName = (TextView) llAuditor.findViewById(R.id.tv_userName);

        llItemHeader.setVisibility(View.VISIBLE);
        llAdd.setVisibility(View.GONE);
        auditorAdapter = new AuditorRequestAdapter(new Vector<TrxDetailsDO>());
        lvLoadRequest.setAdapter(auditorAdapter);
        llCancel.setVisibility(View.GONE);
        llFinish.setVisibility(View.GONE);

        // Fast path: the intent already supplied detail lines, so only the UOM maps are fetched
        // before the list is filled and titled "Audit Invoice".
        if (trxHeaderDO != null && trxHeaderDO.vecDetails != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    showLoader(getString(R.string.please_wait));
                    Object[] uomDetails = new CaptureInventryDA().getUomDetails();
                    hmUomDetails = (HashMap<String, Vector<String>>) uomDetails[0];
                    hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetails[1];
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            auditorAdapter.refreshList(trxHeaderDO.vecDetails);
                            tvPageTitle.setText("Audit Invoice: " + trxHeaderDO.trxCode);
                            tvNoItemFound.setVisibility(View.GONE);
                            hideLoader();
                        }
                    });
                }
            }).start();
        } else {
            // Reached when there is no header or its details are null; loadData then refetches the
            // header or shows the empty state.
            loadData();
        }

        // The user code comes from the "AUDIT_USER_CODE" preference and defaults to "N/A"; the
        // name field is set to "N/A" here.
        if (trxHeaderDO != null) {
            tv_userCode.setText(" " + preference.getStringFromPreference("AUDIT_USER_CODE", "N/A"));
            tv_userName.setText(" " + "N/A");
        }


    }

    /**
     * Runs the database work on a new thread and applies the results on the UI thread through
     * runOnUiThread. If trxHeaderDO is null, nothing is fetched, so the UI branch shows an empty
     * title and the no-item message.
     */
    private void loadData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                showLoader(getString(R.string.please_wait));
                AuditorDA auditorDA = new AuditorDA();
                // Replaces the intent's header with the one stored under the same trxCode. The
                // result may itself be null, which the UI branch below checks.
                if (trxHeaderDO != null)
                    trxHeaderDO = auditorDA.getAuditorDetailsFromAuditNumber1(trxHeaderDO.trxCode);
                Object[] uomDetails = new CaptureInventryDA().getUomDetails();
                hmUomDetails = (HashMap<String, Vector<String>>) uomDetails[0];
                hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetails[1];

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        llCancel.setVisibility(View.GONE);
                        if (trxHeaderDO != null && trxHeaderDO.vecDetails != null) {
                            auditorAdapter.refreshList(trxHeaderDO.vecDetails);
                            // This path labels the screen "Shortage Invoice", while the fast path
                            // in initializeControles uses "Audit Invoice".
                            tvPageTitle.setText("Shortage Invoice: " + trxHeaderDO.trxCode);
                        } else {
                            tvPageTitle.setText("");
                            tvNoItemFound.setVisibility(View.VISIBLE);
                        }
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvItemCode;
        TextView tvItemDescription;
        TextView tvUOM;
        TextView tvQuantity;
        TextView tvVanQuantity;
        TextView tvVariance;
        LinearLayout llVariance;
    }


    /**
     * Adapts a list of TrxDetailsDO to rows. refreshList swaps in the caller's list reference
     * rather than a copy.
     */
    private class AuditorRequestAdapter extends BaseAdapter {
        private Vector<TrxDetailsDO> vecDetails;

        public AuditorRequestAdapter(Vector<TrxDetailsDO> itemDetails) {
            this.vecDetails = itemDetails;
        }

        public void refreshList(Vector<TrxDetailsDO> data) {
            this.vecDetails = data;
            notifyDataSetChanged();
        }

        /**
         * Each time the list asks for its size, this also toggles tvNoItemFound: visible for a
         * null or empty list, hidden otherwise, so the empty message tracks the current data.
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

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout llFilterList;
            ViewHolder holder;
            TrxDetailsDO trxDetailsDO = vecDetails.get(position);
            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered; otherwise the
                // holder is taken from the recycled row's tag.
                llFilterList = (LinearLayout) getLayoutInflater().inflate(R.layout.auditor_request_detail_list_item, null);
                holder = new ViewHolder();
                holder.tvItemCode = (TextView) llFilterList.findViewById(R.id.tvItemCode);
                holder.tvItemDescription = (TextView) llFilterList.findViewById(R.id.tvItemDescription);
                holder.tvUOM = (TextView) llFilterList.findViewById(R.id.tvUOM);
                holder.tvQuantity = (TextView) llFilterList.findViewById(R.id.tvQuantity);
                holder.tvVanQuantity = (TextView) llFilterList.findViewById(R.id.tvVanQuantity);
                holder.tvVariance = (TextView) llFilterList.findViewById(R.id.tvVariance);
                holder.llVariance = (LinearLayout) llFilterList.findViewById(R.id.llVariance);
                llFilterList.setTag(holder);

            } else {
                llFilterList = (LinearLayout) convertView;
                holder = (ViewHolder) llFilterList.getTag();
            }
            holder.tvItemCode.setText(getItemCode(trxDetailsDO.itemCode));
            holder.tvItemDescription.setText(trxDetailsDO.itemDescription);

            // Splits the stored base-unit quantity into two columns: index 0 goes to tvUOM and
            // index 1 to tvQuantity.
            String[] strArray = getSeparateUOMValue(trxDetailsDO.itemCode, trxDetailsDO.quantityBU);
            holder.tvUOM.setText(strArray[0]);
            holder.tvQuantity.setText(strArray[1]);

            holder.tvVanQuantity.setText("" + trxDetailsDO.priceUsedLevel1);
            // The variance column is priceUsedLevel1 multiplied by quantityBU, formatted with the
            // activity's decimalFormat. For example, 2.5 and 4 give 10 before formatting.
            holder.tvVariance.setText("" + decimalFormat.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityBU));
            return llFilterList;
        }
    }


    /**
     * Converts a base-unit count into whole higher units plus a remainder, using the item's
     * eaConversion factor. Example: quantityBU 25 with eaConversion 12 gives bdQty 2 and a
     * remainder of 25 - 24 = 1, so the result is {"2", "1"}.
     */
    public String[] getSeparateUOMValue(String itemCode, int quantityBU) {
        String[] strArr = new String[2];
        // The lookup key is the item code plus the level-1 UOM suffix. An item with no entry
        // yields {"0", "0"}.
        if (hmUomFactor != null && hmUomFactor.containsKey(itemCode + TrxDetailsDO.getItemUomLevel1())) {
            UOMConversionFactorDO factorDO = hmUomFactor.get(itemCode + TrxDetailsDO.getItemUomLevel1());
            if (factorDO != null && factorDO.eaConversion != 0) {
                int qty = quantityBU;
                // The int cast truncates, so the first value is the count of whole units. The next
                // line subtracts those units back out to leave the leftover base units.
                int bdQty = (int) (qty / factorDO.eaConversion);
                strArr[0] = StringUtils.getString(bdQty);
                strArr[1] = StringUtils.getString(qty - (int) (bdQty * factorDO.eaConversion));
            }
        } else {
            strArr[0] = StringUtils.getString(0);
            strArr[1] = StringUtils.getString(0);
        }
        return strArr;
    }
}
