/*
 * Shows the processing status of one sales order document: header-level status codes turned into
 * readable text, plus a list of per-item status rows. On start, if a network is available, a
 * worker thread sends a status request to the web service and then runs loadData. Offline,
 * loadData runs directly. loadData reads an OrderStatusDO for docNo through OrderStatusDA on a
 * second worker thread and binds it on the UI thread. The refresh button repeats the web fetch. An
 * empty result shows a dialog tagged "nodata", and confirming that dialog closes the screen.
 */
package com.gardania.alseer.salesman;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.parsers.GetOrderStausResponseParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.OrderStatusDA;
import com.gardania.alseer.salesman.dataobject.IVbupStatusDO;
import com.gardania.alseer.salesman.dataobject.OrderStatusDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * Builds its content inside the body container and reuses the inflater, loader, dialog and
 * typeface helpers that it inherits from BaseActivity.
 */
public class OrderStatusActivity extends BaseActivity {
    private LinearLayout llOrderStatus;
    private LinearLayout llHeader;
    private Button btnFinish;
    private Button btnRefresh;
    /**
     * Written on a loadData worker thread and read on the UI thread. If docNo is null or empty, it
     * keeps its previous value, so the first load in that case ends in the no-data dialog.
     */
    private OrderStatusDO orderStatusDO;
    private TextView tvOrderNoTag;
    private TextView tvOrderNo;
    private TextView tvDocNoTag;
    private TextView tvDocNo;
    private TextView tvLfstkValue;
    private TextView tvLfgskValue;
    private TextView tvWbstkValue;
    private TextView tvLFkstkValue;
    private TextView tvAbstkValue;
    private TextView tvGbstkValue;
    private TextView tvCmpsValue;
    private TextView tvNoItemFound;
    private ListView lvStockItems;
    private SettlementAdapter adapter;

    /**
     * Stays null unless the launching intent's extras contain "orderNo". docNo is read under the
     * same condition, even though only docNo keys both the request and the local lookup.
     */
    private String orderNo;
    private String docNo;
    /**
     * Starts as an empty vector and is later replaced by bindValues with the loaded object's
     * vector.
     */
    private Vector<IVbupStatusDO> vecIVbupStatusDOs;

    @Override
    public void initialize() {
        // Inflated with no parent, so the match-parent size is given explicitly when the view is
        // added to llBody.
        llOrderStatus=(LinearLayout)inflater.inflate(R.layout.oreder_status, null);
        llBody.addView(llOrderStatus, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run right after inflation, because the click listeners and adapter setup below use
        // the views it looks up.
        intialiseControls();
        Bundle b=getIntent().getExtras();
        if(b!=null&&b.containsKey("orderNo")){
        	orderNo=b.getString("orderNo");
        	docNo=b.getString("docNo");
        }
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetworkConnectionAvailable(OrderStatusActivity.this)){
                    getOrderStatusData();
                }else {
                    // The empty tag means onButtonYesClick takes no action for this alert, so the
                    // screen stays open.
                    showCustomDialog(OrderStatusActivity.this,getString(R.string.alert),getString(R.string.no_internet), getString(R.string.OK),null, "");
                }
            }
        });


        // The adapter is attached before any load starts, so bindValues can hand it rows later.
        vecIVbupStatusDOs=new Vector<IVbupStatusDO>();
        adapter=new SettlementAdapter(vecIVbupStatusDOs);
        lvStockItems.setAdapter(adapter);

        if(isNetworkConnectionAvailable(this)){
        	getOrderStatusData();
        }else {
        	// Offline, the screen shows whatever the local store already holds for docNo, without
        	// contacting the service.
        	loadData();
		}


        setTypeFaceRobotoNormal(llOrderStatus);
        setTypeFaceRobotoBold(llHeader);
        tvOrderNoTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvDocNoTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }

    private void intialiseControls() {
        llHeader=(LinearLayout)llOrderStatus.findViewById(R.id.llHeader);
        btnFinish=(Button)llOrderStatus.findViewById(R.id.btnFinish);
        btnRefresh=(Button)llOrderStatus.findViewById(R.id.btnRefresh);
        tvOrderNoTag=(TextView)llOrderStatus.findViewById(R.id.tvOrderNoTag);
        tvOrderNo=(TextView)llOrderStatus.findViewById(R.id.tvOrderNo);
        tvDocNoTag=(TextView)llOrderStatus.findViewById(R.id.tvDocNoTag);
        tvDocNo=(TextView)llOrderStatus.findViewById(R.id.tvDocNo);
        tvLfstkValue=(TextView)llOrderStatus.findViewById(R.id.tvLfstkValue);
        tvLfgskValue=(TextView)llOrderStatus.findViewById(R.id.tvLfgskValue);
        tvWbstkValue=(TextView)llOrderStatus.findViewById(R.id.tvWbstkValue);
        tvLFkstkValue=(TextView)llOrderStatus.findViewById(R.id.tvLFkstkValue);
        tvAbstkValue=(TextView)llOrderStatus.findViewById(R.id.tvAbstkValue);
        tvGbstkValue=(TextView)llOrderStatus.findViewById(R.id.tvGbstkValue);
        tvCmpsValue=(TextView)llOrderStatus.findViewById(R.id.tvCmpsValue);
        tvNoItemFound=(TextView)llOrderStatus.findViewById(R.id.tvNoItemFound);
        lvStockItems=(ListView)llOrderStatus.findViewById(R.id.lvStockItems);
        // Hides header buttons from the base layout that this screen does not use.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
    }
    
    private void getOrderStatusData() {
		// The loader is hidden only in loadData's UI callback, which this method always reaches
		// after sendRequest returns.
		showLoader(getString(R.string.loading_data));
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				GetOrderStausResponseParser objeSOStatus = new GetOrderStausResponseParser(OrderStatusActivity.this);
				// Created per call; the request body is built from docNo alone.
				ConnectionHelper	webServiceClient = new ConnectionHelper(null);
				String request = BuildXMLRequest.getOrderStatusResponse(docNo);
				webServiceClient.sendRequest(OrderStatusActivity.this, request, objeSOStatus,"getOrderStatusResponse", preference);
				// loadData is posted whatever the outcome of sendRequest, so a failed fetch still
				// falls back to the local data.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadData();
					}
				});
				
			}
		}).start();
		
		
		
	}
    
    private void loadData() {
        // Shown again when called after a fetch; both paths finish with a single hideLoader in the
        // callback below.
        showLoader(getString(R.string.loading_data));
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Skips the lookup for a null or empty docNo, which leaves orderStatusDO
				// unchanged.
				if(docNo!=null&&(!docNo.equalsIgnoreCase(""))){
					orderStatusDO = new OrderStatusDA().getOrderStatus(docNo);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs on the UI thread, which is needed because bindValues and the dialog
						// touch views.
						if(orderStatusDO!=null){
							bindValues(orderStatusDO);
							hideLoader();
						}else {
							hideLoader();
							showCustomDialog(OrderStatusActivity.this,getString(R.string.alert),getString(R.string.No_data_found), getString(R.string.OK),null, "nodata");
						}
						
					}
				});
				
			}
		}).start();
        
	}
    
    private void bindValues(OrderStatusDO to) {
        // The order number comes from the intent, while the document number comes from the loaded
        // object.
        tvOrderNo.setText(orderNo);
        tvDocNo.setText(to.Ordernumber);
        tvLfstkValue.setText(getRequiredString(to.Lfstk));
        tvLfgskValue.setText(getRequiredString(to.Lfgsk));
        tvWbstkValue.setText(getRequiredString(to.Wbstk));
        tvLFkstkValue.setText(getRequiredString(to.Fkstk));
        tvAbstkValue.setText(getRequiredString(to.Abstk));
        tvGbstkValue.setText(getRequiredString(to.Gbstk));
        tvCmpsValue.setText(getRequiredCreditString(to.Cmps));
        // The activity's field now points at the loaded vector, which the adapter also holds after
        // refreshList.
        vecIVbupStatusDOs=to.vecIVbupStatusDOs;
        // Example: a vector with 3 rows shows the list and hides the "no item" text. A null or
        // empty vector hides the list and shows the text.
        if(vecIVbupStatusDOs!=null&&vecIVbupStatusDOs.size()>0&&adapter!=null){
            adapter.refreshList(vecIVbupStatusDOs);
            lvStockItems.setVisibility(View.VISIBLE);
            tvNoItemFound.setVisibility(View.GONE);
        }else {
            lvStockItems.setVisibility(View.GONE);
            tvNoItemFound.setVisibility(View.VISIBLE);
        }
        
    }

    //N/R - Not Relevant
    private String getRequiredString(String inputValue){
        // Decoding ignores case, so "b" becomes "Partially processed". Any other value, including
        // "" or "X", becomes "Not Relevant".
        String outputValue="";
        if(inputValue.equalsIgnoreCase("A")){
            outputValue="Not yet processed";
        }else if(inputValue.equalsIgnoreCase("B")){
            outputValue="Partially processed";
        }else if(inputValue.equalsIgnoreCase("C")){
            outputValue="Completely processed";
        }else {
            outputValue="Not Relevant";
        }
        return outputValue;
    }

    private String getRequiredCreditString(String inputValue){
        // Only "A", "B" and "D" are mapped, ignoring case. For example, "C" or "" gives "Credit
        // check was not executed". The "A" text starts with a space.
        String outputValue="";
        if(inputValue.equalsIgnoreCase("A")){
            outputValue=" Credit check was executed, document OK";
        }else if(inputValue.equalsIgnoreCase("B")){
            outputValue="Credit check was executed, document not OK";
        }else if(inputValue.equalsIgnoreCase("D")){
            outputValue="Document released by credit representative";
        }else {
            outputValue="Credit check was not executed";
        }
        return outputValue;
    }

    @Override
    public void onButtonYesClick(String from) {
        // The base handling runs first. The screen then closes only for the no-data dialog; the
        // tag is matched ignoring case.
        super.onButtonYesClick(from);
        if(from.equalsIgnoreCase("nodata")){
            finish();
        }
    }

    /**
     * Holds its own reference to the row vector. That reference stays null until refreshList, so
     * the list draws no rows before the first successful bind.
     */
    public class SettlementAdapter extends BaseAdapter{
	    Vector<IVbupStatusDO> vecIVbupStatusDOs;
        public SettlementAdapter(Vector<IVbupStatusDO> vecIVbupStatusDOs) {
            // the list stays unset here; it is supplied later through refreshList
            if(orderStatusDO!=null){
                Vector<IVbupStatusDO> statusDOs=orderStatusDO.vecIVbupStatusDOs;
            }
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty vector, so getView is never called without data.
            if(vecIVbupStatusDOs !=null&& vecIVbupStatusDOs.size()>0){
                return vecIVbupStatusDOs.size();
            }else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row object; getView reads rows straight from
            // the vector instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;
            // The row is fetched before any inflation, so a position at or beyond the vector's
            // size fails here.
            IVbupStatusDO currentItem=vecIVbupStatusDOs.get(position);
            // Recycled rows reuse the holder stored in the view's tag, which avoids repeating the
            // findViewById lookups.
            if(convertView==null){
                holder=new ViewHolder();
                view=(LinearLayout) inflater.inflate(R.layout.order_status_item, null);
                holder.tvItemCode=(TextView)view.findViewById(R.id.tvItemCode);
                holder.tvItemDesc=(TextView)view.findViewById(R.id.tvItemDesc);
                holder.tvRfgsaValue=(TextView)view.findViewById(R.id.tvRfgsaValue);
                holder.tvLfstaValue=(TextView)view.findViewById(R.id.tvLfstaValue);
                holder.tvLfgsaValue=(TextView)view.findViewById(R.id.tvLfgsaValue);
                holder.tvWbstaValue=(TextView)view.findViewById(R.id.tvWbstaValue);
                holder.tvFkstaValue=(TextView)view.findViewById(R.id.tvFkstaValue);
                holder.tvAbstaValue=(TextView)view.findViewById(R.id.tvAbstaValue);
                holder.tvGbstaValue=(TextView)view.findViewById(R.id.tvGbstaValue);
                view.setTag(holder);
            }else {
                view=convertView;
                holder=(ViewHolder)view.getTag();
            }

            // The material value is passed through the inherited getItemCode before display, while
            // the description is shown as given.
            holder.tvItemCode.setText(getItemCode(currentItem.Material));
            holder.tvItemDesc.setText(currentItem.ItemName);
            // Unlike the header, item statuses are shown raw, so a "C" stays "C". Only an empty
            // string is replaced with "N/R".
            holder.tvRfgsaValue.setText(currentItem.Rfgsa.equalsIgnoreCase("")?"N/R":currentItem.Rfgsa);
            holder.tvLfstaValue.setText(currentItem.Lfsta.equalsIgnoreCase("")?"N/R":currentItem.Lfsta);
            holder.tvLfgsaValue.setText(currentItem.Lfgsa.equalsIgnoreCase("")?"N/R":currentItem.Lfgsa);
            holder.tvWbstaValue.setText(currentItem.Wbsta.equalsIgnoreCase("")?"N/R":currentItem.Wbsta);
            holder.tvFkstaValue.setText(currentItem.Fksta.equalsIgnoreCase("")?"N/R":currentItem.Fksta);
            holder.tvAbstaValue.setText(currentItem.Absta.equalsIgnoreCase("")?"N/R":currentItem.Absta);
            holder.tvGbstaValue.setText(currentItem.Gbsta.equalsIgnoreCase("")?"N/R":currentItem.Gbsta);
            // Because the row is inflated without a parent, list layout params are set on each
            // bind to fill the width and wrap the height.
            AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            setTypeFaceRobotoNormal((ViewGroup)view);
            return view;
        }

        /**
         * Replaces the reference instead of copying it, then asks the list to redraw with the new
         * count and rows.
         */
        public void refreshList(Vector<IVbupStatusDO> vecIVbupStatusDOs) {
            this.vecIVbupStatusDOs=vecIVbupStatusDOs;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's text views so that recycled rows can be refilled without new lookups.
         */
        public class ViewHolder{
            TextView tvItemCode;
            TextView tvItemDesc;
            TextView tvRfgsaValue;
            TextView tvLfstaValue;
            TextView tvLfgsaValue;
            TextView tvWbstaValue;
            TextView tvFkstaValue;
            TextView tvAbstaValue;
            TextView tvGbstaValue;
        }

    }
}
