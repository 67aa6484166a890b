/*
 * Lists stored claims with readable status names, and opens AddClaimsActivity from an add button.
 * Claims, and status names for the saved route type, are read on a background thread. The adapter
 * is then refreshed with both on the UI thread. The load runs in onResume, so the list is read
 * again each time the screen returns to the front, including after adding a claim.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardania.alseer.salesman.adapter.ClaimListAdapter;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.ClaimDetailsDO;
import com.gardania.panasonic.R;

import java.util.HashMap;
import java.util.Vector;

public class ClaimListActivity extends BaseActivity
{

    private LinearLayout llClaims;
    private Button btn_add;
    private ListView lv_claims;
    private Vector<ClaimDetailsDO> vecClaimDetailsDOS;
    private ClaimListAdapter claimListAdapter;
    private HashMap<String, String> hmClaimStatusNames;

    @Override
    public void initialize() {    llClaims =    (LinearLayout)inflater.inflate(R.layout.activity_claim_list, null);
        llBody.addView(llClaims, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The claim layout is added to llBody before the controls are looked up with the
        // activity's findViewById.
        initilizeControls();


    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reloading here, rather than once in initialize, picks up claims saved by
        // AddClaimsActivity when the user comes back.
        loadData();
    }

    public void loadData()
    {
        Thread t = new Thread(new Runnable(){
            @Override
            public void run() {
                vecClaimDetailsDOS = new VisibilityAssignmentDA().getAllClaimsDetailsData();
                // Status names depend on the route type kept in preferences; an empty string is
                // passed when none is stored.
                hmClaimStatusNames =  new VisibilityAssignmentDA().getAllClaimStatusNames(preference.getStringFromPreference("ROUTE_TYPE",""));
                ClaimListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both fields were assigned on the worker thread before this runnable was
                        // posted, so the adapter receives the freshly read claims and names
                        // together.
                        claimListAdapter.refresh(vecClaimDetailsDOS,hmClaimStatusNames);
                    }
                });
            }
        });
        t.start();
    }

    public void initilizeControls()
    {
        lv_claims = (ListView)findViewById(R.id.lv_claims);
        btn_add = (Button)findViewById(R.id.btn_add);
        // The adapter starts with no claims; hmClaimStatusNames is only assigned in loadData, and
        // the first refresh supplies both.
        claimListAdapter = new ClaimListAdapter(this,null,hmClaimStatusNames);
        lv_claims.setAdapter(claimListAdapter);


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClaimListActivity.this,AddClaimsActivity.class);
                startActivity(intent);
            }
        });
    }
}
