/*
 * Shows a list of load request records, with each row labelled by its movement status and tinted
 * by its upload status, and opens a details screen when a row is tapped. The constructor stores
 * the list and flags in the arguments, and onCreate reads them back. onCreateView then inflates
 * the layout and gives the list to the inner adapter. The adapter sets the empty-state text each
 * time the ListView asks for the count. Each row's click listener either shows a warning dialog or
 * starts LoadRequestDetailsActivity with the fragment's flags as extras.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.LoadRequestDetailsActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;

public class VanStockOrderFragment extends Fragment {

    private Context context;
    private LinearLayout llMain;
    private ListView lvOrderList;
    private ArrayList<LoadRequestDO> arList;
    /**
     * Passed on unchanged as the "load_type" extra; nothing in this class reads its value for any
     * other purpose.
     */
    private int load_type;
    private TextView tvNoDataFound;
    /**
     * Kept from onCreateView so the adapter can inflate row views, so rows can only be built after
     * onCreateView has run.
     */
    private LayoutInflater inflater;
    private boolean isFromSuperVisor;
    private boolean isFromLoadEndorsement;
    private LinearLayout ll_order_type;
    /**
     * When true, a tap on a row whose daysDiffApproved is not exactly 2 shows a warning instead of
     * opening the details screen.
     */
    private boolean isOrderSubmission;

    /**
     * Used when the system recreates the fragment; in that case every field is filled from the
     * arguments in onCreate.
     */
    public VanStockOrderFragment() {

    }

    /**
     * Context, load type and the three flags are kept only to build the details intent when a row
     * is clicked. The list, load type and flags are also kept in the arguments, so a fragment the
     * system recreates with the empty constructor (rotation, process restore) gets them back.
     */
    public VanStockOrderFragment(Context mContext, ArrayList<LoadRequestDO> arList, int load_type,
                          boolean isFromSuperVisor, boolean isOrderSubmission, boolean isFromLoadEndorsement) {
        this.context = mContext;
        this.arList = arList;
        this.load_type = load_type;
        this.isFromSuperVisor = isFromSuperVisor;
        this.isFromLoadEndorsement = isFromLoadEndorsement;
        this.isOrderSubmission = isOrderSubmission;
        Bundle arguments = new Bundle();
        arguments.putSerializable("arList", arList);
        arguments.putInt("load_type", load_type);
        arguments.putBoolean("isFromSuperVisor", isFromSuperVisor);
        arguments.putBoolean("isFromLoadEndorsement", isFromLoadEndorsement);
        arguments.putBoolean("isOrderSubmission", isOrderSubmission);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, arList stays null, so getCount returns 0 and only the no-data text
        // shows. With arguments, context becomes the current host activity, which replaces any
        // context held by an earlier instance.
        if (getArguments() != null) {
            context = getActivity();
            // Unchecked cast; it holds whatever list the constructor put under "arList".
            arList = (ArrayList<LoadRequestDO>) getArguments().getSerializable("arList");
            load_type = getArguments().getInt("load_type");
            isFromSuperVisor = getArguments().getBoolean("isFromSuperVisor");
            isFromLoadEndorsement = getArguments().getBoolean("isFromLoadEndorsement");
            isOrderSubmission = getArguments().getBoolean("isOrderSubmission");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container; the returned view is still what the fragment attaches.
        llMain = (LinearLayout) inflater.inflate(R.layout.listview, null);
        initializeControls();
        return llMain;

    }

    private void initializeControls() {
        tvNoDataFound = (TextView) llMain.findViewById(R.id.tvNoDataFound);
        lvOrderList = (ListView) llMain.findViewById(R.id.lv);
        ll_order_type = (LinearLayout) llMain.findViewById(R.id.ll_order_type);
        // The order-type bar from the shared layout is always hidden on this screen.
        ll_order_type.setVisibility(View.GONE);
        lvOrderList.setCacheColorHint(Color.TRANSPARENT);
        lvOrderList.setScrollbarFadingEnabled(true);
        // The adapter reads the same list instance that was passed to the constructor (after a
        // recreation by the system, the copy kept in the arguments).
        lvOrderList.setAdapter(new LoadViewRequestAdapter(arList));

    }

    private class LoadViewRequestAdapter extends BaseAdapter {

        private ArrayList<LoadRequestDO> arrayList;

        public LoadViewRequestAdapter(ArrayList<LoadRequestDO> arrayList) {
            this.arrayList = arrayList;

        }

        @Override
        public int getCount() {
            // Besides returning the count, this toggles the no-data text. For example, three
            // records return 3 and hide it, while a null or empty list returns 0 and shows it.
            if (arrayList != null && arrayList.size() > 0) {
                tvNoDataFound.setVisibility(View.GONE);
                return arrayList.size();
            } else {
                tvNoDataFound.setVisibility(View.VISIBLE);
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the record; getView reads the record from the list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids carry no meaning here.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The position must be inside the list; the record is read before the view is recycled
            // or inflated.
            final LoadRequestDO loadRequestDO = arrayList.get(position);
            // Recycled rows are reused, so every label, color and icon below is set again on each
            // call to avoid showing values from the previous row.
            if (view == null) {
                view = (LinearLayout) inflater.inflate(R.layout.item_load_view_stock, null);
            }
            TextView tvCode = (TextView) view.findViewById(R.id.tvCode);
            TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
            TextView tvQty = (TextView) view.findViewById(R.id.tvQty);
            TextView tvPriority = (TextView) view.findViewById(R.id.tvPriority);
            ImageView ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
            ImageView sideView = (ImageView) view.findViewById(R.id.sideView);
            LinearLayout llTodaysCollection = (LinearLayout) view.findViewById(R.id.lltodaysCollection);

            // The priority text is hidden on every path, even though its text is still set just
            // below.
            tvPriority.setVisibility(View.GONE);

            tvCode.setText(loadRequestDO.MovementCode);
            tvPriority.setText("Load No : " + loadRequestDO.priority);
            tvPriority.setVisibility(View.GONE);
            tvDate.setText(CalendarUtils.getFormatedDatefromStringWithTime(loadRequestDO.MovementDate));

            // Movement status decides the label, its color and the status icon
            switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {

                // Statuses 1, 2, 10, 20, 22, 23 and 24 all show the pending label in red with the
                // failure icon. StringUtils.getInt turns the text status into the number used
                // here.
                case 10:
                case 20:
                case 22:
                case 23:
                case 24:
                case 1:
                case 2:
                    tvQty.setText(getString(R.string.Pending));
                    tvQty.setTextColor(getResources().getColor(R.color.red_dark));
                    ivStatus.setBackgroundResource(R.drawable.failure);
                    break;
                case -13:
                    tvQty.setText("Rejected");
                    tvQty.setTextColor(getResources().getColor(R.color.red_dark));
                    ivStatus.setBackgroundResource(R.drawable.failure);
                    break;
                case 99:
                    tvQty.setText("Logistics Approved");
                    tvQty.setTextColor(getResources().getColor(R.color.text_color_dark));
                    ivStatus.setBackgroundResource(R.drawable.success);
                    break;
                case 3:
                case 4:
                    tvQty.setText("Supervisor Approved");
                    tvQty.setTextColor(getResources().getColor(R.color.text_color_dark));
                    ivStatus.setBackgroundResource(R.drawable.success);
                    break;
                case 101:
                    tvPriority.setVisibility(View.GONE);
                    tvQty.setText("Processed ERP");
                    tvQty.setTextColor(getResources().getColor(R.color.text_color_dark));
                    ivStatus.setBackgroundResource(R.drawable.success);
                    break;
                case 100:
                    tvQty.setText("Collected");
                    tvQty.setTextColor(getResources().getColor(R.color.text_color_dark));
                    ivStatus.setBackgroundResource(R.drawable.success);
                    break;
                // Any other status clears the label and removes the icon, so a recycled row does
                // not keep the previous row's status.
                default:
                    tvQty.setText("");
                    tvQty.setTextColor(getResources().getColor(R.color.text_color_dark));
                    ivStatus.setBackgroundResource(0);
                    break;
            }

            // The upload status is compared, ignoring case, with the pending-upload constant as
            // text or with "N". Either match gives the side strip the pending color; anything else
            // gives the delivered color. Status must not be null here.
            if (loadRequestDO.Status.equalsIgnoreCase(AppConstants.get_UPLOAD_DATA_PENDING_STATUS() + "") ||
                    loadRequestDO.Status.equalsIgnoreCase("N")) {
                sideView.setBackgroundColor(getResources().getColor(R.color.status_pending));
            } else {
                sideView.setBackgroundColor(getResources().getColor(R.color.status_delievered));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // daysDiffApproved is checked only in order-submission mode. For example, a
                    // value of 2 opens the details screen, while 1 or 3 shows the warning and
                    // opens nothing. Outside that mode, every tap opens the details screen.
                    if(isOrderSubmission && loadRequestDO.daysDiffApproved != 2){
                        ((BaseActivity) getActivity()).showCustomDialog(getActivity(), getString(R.string.warning),
                                "Can approve load only two days advance.", getString(R.string.OK), null, "");
                    }else {
                        // Uses the context field, which after a recreation is the activity set in
                        // onCreate.
                        Intent intent = new Intent(context, LoadRequestDetailsActivity.class);
                        intent.putExtra("load_type", load_type);
                        intent.putExtra("object", loadRequestDO);
                        intent.putExtra("isFromSuperVisor", isFromSuperVisor);
                        intent.putExtra("isFromEndorsement", isFromLoadEndorsement);
                        // These three extras are fixed for every row: not editable, not an unload,
                        // and salable.
                        intent.putExtra("isEditable", false);
                        intent.putExtra("isUnload", false);
                        intent.putExtra("isSalable", true);
                        // Signature must not be null; an empty string is treated as no signature
                        // captured.
                        if (loadRequestDO.Signature.isEmpty()) {
                            intent.putExtra("isSignatureCapturedDone", false);
                        } else {
                            intent.putExtra("isSignatureCapturedDone", true);
                        }
                        // The submission flag is passed on so the details screen knows which mode
                        // it was opened from.
                        intent.putExtra("isOrderSubmission", isOrderSubmission);
                        startActivity(intent);
                    }
                }
            });
            ((BaseActivity) getActivity()).setTypeFaceRobotoBold((ViewGroup) view);
            return view;
        }
    }
}
