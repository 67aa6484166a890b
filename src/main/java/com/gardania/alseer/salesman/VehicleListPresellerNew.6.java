package com.gardania.alseer.salesman;

import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.gardania.alseer.salesman.adapter.CustomerOutstandingAdapterNew;
import com.gardania.alseer.salesman.dataobject.CustomerOutstandingDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity
        implements SyncData.SyncProcessListner, GPSCallback {

    private Vector<CustomerOutstandingDO> vecCustomerOutstandingDO;


    private boolean isLoading = false;





    private void initScrollListener(final CustomerOutstandingAdapterNew adapter, RecyclerView rvValidCusts,
                                    final Vector<CustomerOutstandingDO> vecCustomerOutstandingDO,
                                    final Vector<CustomerOutstandingDO> vecCustomerOutstandingDOTemp){
        rvValidCusts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                super.onScrollStateChanged(rv,state);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                LinearLayoutManager lmm = (LinearLayoutManager) rv.getLayoutManager();
                if(!isLoading){
                    // Fires only when the last shown row, which is the placeholder during a load,
                    // is fully visible.
                    if(lmm != null && lmm.findLastCompletelyVisibleItemPosition() == vecCustomerOutstandingDOTemp.size()-1){
                        // Stops paging once every row is shown.
                        if(vecCustomerOutstandingDO != null && vecCustomerOutstandingDO.size() > vecCustomerOutstandingDOTemp.size()){
                            loadMore(adapter, vecCustomerOutstandingDO,vecCustomerOutstandingDOTemp);
                            // Raised right after posting the load so further scroll events can't
                            // queue a second page; cleared only when the delayed task finishes.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void loadMore(final CustomerOutstandingAdapterNew adapter, final Vector<CustomerOutstandingDO> vecCustomerOutstandingDO,
                          final Vector<CustomerOutstandingDO> vecCustomerOutstandingDOTemp) {
        // placeholder item shown while the next page loads
        vecCustomerOutstandingDOTemp.add(null);
        adapter.notifyItemInserted(vecCustomerOutstandingDOTemp.size()-1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the null placeholder first so the new page is appended after the real
                // rows.
                vecCustomerOutstandingDOTemp.remove(vecCustomerOutstandingDOTemp.size()-1);
                // After removal the size equals the placeholder's old index.
                int scrollPosition = vecCustomerOutstandingDOTemp.size();
                adapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                // Pages of 50, capped at the full list. With 50 shown and 120 total, rows 50 to 99
                // are copied. With 80 total, rows 50 to 79 are copied.
                int nextLimit = currentSize + 50;

                if(vecCustomerOutstandingDO.size() < nextLimit){
                    nextLimit = vecCustomerOutstandingDO.size();
                }

                while(currentSize < nextLimit){
                    vecCustomerOutstandingDOTemp.add(vecCustomerOutstandingDO.get(currentSize));
                    currentSize++;
                }

                adapter.notifyDataSetChanged();
                isLoading = false;
            }
        },2000);
    }




}
