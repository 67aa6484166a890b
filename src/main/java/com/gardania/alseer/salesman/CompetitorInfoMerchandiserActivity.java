/*
 * Lists every competitor brand from CommonDA with an on-shelf and an on-promotion checkbox, and on
 * Submit saves one competitor record for each brand with at least one tick. The ticks live in
 * CompetitorAdapter's static competitorHashMap: this screen clears the map before building the
 * adapter and reads it back on Submit. Saving goes through CompetitorsListActivity's static
 * helpers, which also mark the visit's competitor step and upload.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.adapter.CompetitorAdapter;
import com.gardania.alseer.salesman.adapter.CompetitorAdapter.MyCompetitorItems;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.CompetitorItemDO;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The merchandiser's competitor check at the customer: each competitor brand is ticked as seen
 * on the shelf and/or on promotion (CompetitorAdapter; "ISCOMPETITOR" = the check is already
 * done), and Submit records the ticked brands as the customer's competitor activity.
 */
public class CompetitorInfoMerchandiserActivity extends BaseActivity {

	@Override
	public void initialize() {
		// Passed to the adapter unchanged; false when the extra is absent.
		boolean isCompetitorDone = getIntent().getBooleanExtra("ISCOMPETITOR", false);
		List<MyCompetitorItems> items = new ArrayList<MyCompetitorItems>();
		for (CompetitorItemDO brand : new CommonDA().getCompetitorBrands()) {
			MyCompetitorItems item = new MyCompetitorItems();
			item.setLeftText(brand.CompititorBrandName);
			item.setTopRightText(getString(R.string.competitor_on_shelf));
			item.setBottomRightText(getString(R.string.competitor_on_promotion));
			items.add(item);
		}
		// The map is static, so without this clear it would still hold entries from the last time
		// the screen was open, and Submit would save them again.
		CompetitorAdapter.competitorHashMap.clear();
		RecyclerView rvCompetitors = new RecyclerView(this);
		rvCompetitors.setLayoutManager(new LinearLayoutManager(this));
		rvCompetitors.setAdapter(new CompetitorAdapter(this, items, isCompetitorDone));
		Button btnSubmit = new Button(this);
		btnSubmit.setText(getString(R.string.competitor_save));
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Vector<CompetitorItemDO> vecItems = new Vector<CompetitorItemDO>();
				for (MyCompetitorItems item : CompetitorAdapter.competitorHashMap.values()) {
					// A brand with neither box ticked produces no record.
					if (!item.isTopCheckBoxChecked() && !item.isBottomCheckBoxChecked())
						continue;
					CompetitorItemDO competitorItemDO = CompetitorsListActivity.newCompetitorItem(CompetitorInfoMerchandiserActivity.this, item.getLeftText());
					// The label text itself is saved as the value: activity gets the on-shelf
					// label and promotiontype the on-promotion label, each "" when its box is
					// unticked.
					competitorItemDO.activity = item.isTopCheckBoxChecked() ? item.getTopRightText() : "";
					competitorItemDO.promotiontype = item.isBottomCheckBoxChecked() ? item.getBottomRightText() : "";
					vecItems.add(competitorItemDO);
				}
				CompetitorsListActivity.saveCompetitorItems(CompetitorInfoMerchandiserActivity.this, vecItems);
				finish();
			}
		});
		// Zero height with weight 1 lets the list take the space left above the Submit button.
		llBody.addView(rvCompetitors, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		llBody.addView(btnSubmit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
}
