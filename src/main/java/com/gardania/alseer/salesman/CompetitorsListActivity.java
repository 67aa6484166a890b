/*
 * Records competitor activity seen at the visit's customer and lists what has been recorded for
 * that customer site. Save needs a brand; it builds a record through newCompetitorItem, stores it
 * with saveCompetitorItems, clears the form and reloads the list. The two static helpers are
 * shared with CompetitorInfoMerchandiserActivity. newCompetitorItem fills a record's ids, customer
 * site and time. saveCompetitorItems inserts the records, writes a status row for the competitor
 * step and calls uploadData.
 */
package com.gardania.alseer.salesman;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.CompetitorItemDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * The competitor activity seen at the customer (the visit's "mallsDetails"): what was recorded
 * there (tblCompetitor), and a form for a new one (company, brand, promotion, price, activity).
 */
public class CompetitorsListActivity extends BaseActivity {

	private EditText etCompany, etBrand, etPromotion, etPrice, etActivity;
	private ArrayAdapter<String> competitorsAdapter;

	@Override
	public void initialize() {
		LinearLayout llForm = new LinearLayout(this);
		llForm.setOrientation(LinearLayout.VERTICAL);
		etCompany = addField(llForm, R.string.competitor_company, InputType.TYPE_CLASS_TEXT);
		etBrand = addField(llForm, R.string.competitor_brand, InputType.TYPE_CLASS_TEXT);
		etPromotion = addField(llForm, R.string.competitor_promotion, InputType.TYPE_CLASS_TEXT);
		// The keyboard offers digits and a decimal point, but the price is stored as the typed
		// text.
		etPrice = addField(llForm, R.string.competitor_price, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etActivity = addField(llForm, R.string.competitor_activity, InputType.TYPE_CLASS_TEXT);
		Button btnSave = new Button(this);
		btnSave.setText(getString(R.string.competitor_save));
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Brand is the only required field, and spaces alone count as empty.
				if (etBrand.getText().toString().trim().equals("")) {
					showCustomDialog(CompetitorsListActivity.this, getString(R.string.warning), getString(R.string.competitor_enter_brand), getString(R.string.OK), null, "");
					return;
				}
				CompetitorItemDO competitorItemDO = newCompetitorItem(CompetitorsListActivity.this, etBrand.getText().toString().trim());
				competitorItemDO.company = etCompany.getText().toString().trim();
				competitorItemDO.promotiontype = etPromotion.getText().toString().trim();
				competitorItemDO.price = etPrice.getText().toString().trim();
				competitorItemDO.activity = etActivity.getText().toString().trim();
				Vector<CompetitorItemDO> vecItems = new Vector<CompetitorItemDO>();
				vecItems.add(competitorItemDO);
				saveCompetitorItems(CompetitorsListActivity.this, vecItems);
				// The fields are cleared after the save so the next entry starts empty, and the
				// reload below then shows the new record.
				for (EditText editText : new EditText[] { etCompany, etBrand, etPromotion, etPrice, etActivity })
					editText.setText("");
				loadCompetitors();
			}
		});
		llForm.addView(btnSave);
		ListView lvCompetitors = new ListView(this);
		competitorsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lvCompetitors.setAdapter(competitorsAdapter);
		llBody.addView(llForm, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llBody.addView(lvCompetitors, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadCompetitors();
	}

	/**
	 * Adds an EditText with the given hint and input type to the form, in call order, and returns
	 * it so the caller keeps the reference.
	 */
	private EditText addField(LinearLayout llForm, int hintId, int inputType) {
		EditText editText = new EditText(this);
		editText.setHint(getString(hintId));
		editText.setInputType(inputType);
		llForm.addView(editText);
		return editText;
	}

	private void loadCompetitors() {
		// Cleared first so that each reload replaces the rows instead of appending to them.
		competitorsAdapter.clear();
		// The company appears in brackets only when non-empty, so a record with company "" shows
		// just the brand and then promotion, price and activity.
		for (CompetitorItemDO item : new CommonDA().getCompetitorItems(mallsDetails.site))
			competitorsAdapter.add(item.brandname + (item.company.equals("") ? "" : " (" + item.company + ")") + "  " + item.promotiontype + "  "
					+ item.price + "  " + item.activity);
	}

	/** A competitor record of this visit's customer, for the brand. */
	static CompetitorItemDO newCompetitorItem(BaseActivity activity, String brandName) {
		CompetitorItemDO competitorItemDO = new CompetitorItemDO();
		// UID and competetor_id get the same new UUID, so a record's two ids always agree.
		competitorItemDO.UID = competitorItemDO.competetor_id = StringUtils.getUniqueUUID();
		competitorItemDO.brandname = brandName;
		// The store is the customer site that loadCompetitors queries by, which makes the record
		// show in this customer's list.
		competitorItemDO.store = activity.mallsDetails.site;
		competitorItemDO.createdon = CalendarUtils.getCurrentDateTime();
		return competitorItemDO;
	}

	/** Stores the records (not yet uploaded), marks the visit's competitor step done and uploads. */
	static void saveCompetitorItems(BaseActivity activity, Vector<CompetitorItemDO> vecItems) {
		CommonDA commonDA = new CommonDA();
		for (CompetitorItemDO competitorItemDO : vecItems)
			commonDA.insertCompetitorItem(competitorItemDO);
		StatusDO statusDO = new StatusDO();
		statusDO.UUid = "";
		statusDO.Userid = activity.user_id;
		statusDO.Customersite = activity.mallsDetails.site;
		statusDO.Date = CalendarUtils.getCurrentDate();
		statusDO.Visitcode = activity.mallsDetails.VisitCode;
		statusDO.JourneyCode = activity.mallsDetails.JourneyCode;
		// Status "1" with Type_COMPETITOR records the competitor step for this visit; the visit
		// and journey codes tie it to the current call.
		statusDO.Status = "1";
		statusDO.Action = AppConstants.Action_CheckIn;
		statusDO.Type = AppConstants.Type_COMPETITOR;
		new StatusDA().insertOptionStatus(statusDO);
		// Called after all inserts, so the new rows are already stored when the upload starts.
		activity.uploadData();
	}
}
