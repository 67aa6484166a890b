package com.gardania.alseer.salesman;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Drives the recommended order screen.
 */
public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

	private float achievedValueTarget;
	private float achievedVolumeTarget;
	String items;
	private float achievedLineTarget;

	private boolean is7DaysMSLDaysMandatory;

	private Button btnSubmit;
	private Button btnAddItem;
	private Button btnUpdateWH;
	private Button btnInvoicePromo;
	private Button btnSampleFOC;
	private EditText edtSearch;
	private TextView tvHeader;
	private LinearLayout llGreenCall;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private TextView tvSubCategory;
	private TextView tvOrderValue;
	private TextView tvnoofsku;
	private TextView tvnoofskureplaced;
	private LinearLayout totalSkuReplaced;
	private TextView tvDiscValue;
	private TextView tvTotalValue;
	private TextView tvTaxValue;
	private TextView tvAgenciesName;
	private TextView tvReplacementValue;
	private ImageView ivSearchCross;
	private ImageView ivFilterByInventoryQty;
	private ImageView ivAllItems;
	private TextView tvAvailableLimitValue;
	private TextView tvRouteLimitValue;
	private TextView tvCreditLimitValue;
	private LinearLayout llTaxAmount;
	private LinearLayout llRouteLimit;
	private LinearLayout llAmountLimit;
	private View rightViewTax;
	private TextView tvNoItems;
	
	private TextView tvValueTarget;
	private TextView tvAchievedValueTarget;
	private TextView tvVolumeTarget;
	private TextView tvAchievedVolumeTarget;
	private TextView tvLineTarget;
	private TextView tvAchievedLineTarget;
	
	private LinearLayout llGreenCallHeader;
	private LinearLayout llrecommended_order;
	private LinearLayout llRep;
	private LinearLayout llMainPriceBottom;
	private TextView tvtotalExciseDuty;
	private Button btnSubmitInstant;

	private Vector<String> vecMSLItems;
	ProgressBar pbperfectStore;
	TextView txtvStoreItemPercent;
	boolean isMSLQuantityEntered;
	private FrameLayout salesFragment;

	private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;

	
	/**
	 * Lists every ordered item (quantityBU > 0) whose level-1 quantity falls outside the inclusive
	 * range minOrderQty to maxOrderQty. Each item takes one line, such as "X1 (Min-5PC MAX-10PC)
	 * ", and the result is empty when all are in range. For example, a quantity of 4 with min 5
	 * fails, and a quantity of 10 with max 10 passes.
	 */
	private String checkForMinMaxItems(){
		String items="";
		for(String key : hmDistinctModifiedItem.keySet()){
			TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
			if(tddo.quantityBU>0){
				if(!(tddo.quantityLevel1 >= tddo.minOrderQty && 
						tddo.quantityLevel1 <= tddo.maxOrderQty)){
					items = items + tddo.itemCode
							+ " (Min-"
							+ tddo.minOrderQty
							+ "PC "
							+ "MAX-"
							+ tddo.maxOrderQty
							+ "PC) \n";
				}
			}
		}
		return items;
	}
	
	
	/**
	 * Lists the code of every ordered item that isInventoryAvail reports as short, one per line,
	 * and returns an empty string when none are short.
	 */
	private String checkForMissingStocks(){
		String items="";
		for(String key : hmDistinctModifiedItem.keySet()){
			TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
			if(tddo.quantityBU>0){
				int tempTotalQt = 0;
				// The conversion factor is looked up under the item code joined with the level-1
				// UOM code. If no entry exists, level 2 adds nothing to the total rather than
				// failing.
				UOMConversionFactorDO uomcf = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());
				// Pieces to check against stock are level 3 plus level 2 times eaConversion,
				// truncated to int. For example, 3 + (int)(12 * 2) = 27.
				tempTotalQt=tddo.quantityLevel3 + (uomcf != null ? (int)(uomcf.eaConversion * tddo.quantityLevel2) : 0);
				// Any positive result from isInventoryAvail puts the item code on the shortage
				// list.
				int iStocks = isInventoryAvail(tddo, tempTotalQt);
				if(iStocks > 0){
					items = items + tddo.itemCode + " \n";
				}
			}
		}
		return items;
	}


	/**
	 * Counts the ordered MSL items and, when some are missing, prepends all MSL items to items.
	 * @return false only when MSL items are mandatory and not all of them have a quantity
	 */
	private boolean isMSLQuantityEntered(){
		int iTotalMSLQt = 0;
		for(String key : hmDistinctModifiedItem.keySet()){
			TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
			// Only order items count toward MSL, and the classification may be "Must Sell" or
			// "MSL" in any letter case.
			if(tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())){
				if(tddo.classification.equalsIgnoreCase("Must Sell") || tddo.classification.equalsIgnoreCase("MSL")){
					// Keys are distinct, so each ordered MSL item adds one, however large its
					// quantity.
					if(tddo.quantityBU>0)
						iTotalMSLQt++;
				}
			}
		}
		// The MSL item names are added to items whenever the count falls short, even when MSL is
		// not mandatory.
		if(iTotalMSLQt < vecMSLItems.size()) {
			for (String item : vecMSLItems) {
				// Each MSL item is put in front of the text built so far, so the list comes out
				// reversed. For example, [A, B] becomes "B,A," followed by whatever items already
				// held.
				items = item + "," + items;
			}
		}
		// When MSL is mandatory, the check passes only if the count equals the MSL list size
		// exactly, so a higher count also fails. When MSL is not mandatory, this always returns
		// true.
		return is7DaysMSLDaysMandatory ? !(vecMSLItems.size() != iTotalMSLQt) : true;
	}

	/**
	 * Every view is looked up inside llrecommended_order, so that layout must be set before this
	 * runs.
	 */
	private void intializeControls() {
		tvHeader = (TextView) llrecommended_order.findViewById(R.id.tvHeader);
		llAmountLimit = (LinearLayout) llrecommended_order.findViewById(R.id.llAmountLimit);
		llGreenCall = (LinearLayout) llrecommended_order.findViewById(R.id.llGreenCall);
		llGreenCallHeader = (LinearLayout) llrecommended_order.findViewById(R.id.llGreenCallHeader);
		llRouteLimit = (LinearLayout) llrecommended_order.findViewById(R.id.llRouteLimit);
		llTaxAmount = (LinearLayout) llrecommended_order.findViewById(R.id.llTaxAmount);
		btnSubmit = (Button) llrecommended_order.findViewById(R.id.btnSubmit);
		btnSubmitInstant = (Button) llrecommended_order.findViewById(R.id.btnSubmitInstant);
		btnUpdateWH = (Button) llrecommended_order.findViewById(R.id.btnUpdateWH);
		btnInvoicePromo = (Button) llrecommended_order.findViewById(R.id.btnInvoicePromo);
		btnAddItem = (Button)llrecommended_order.findViewById(R.id.btnAddItem);
		btnSampleFOC=(Button) llrecommended_order.findViewById(R.id.btnSampleFOC);
		salesFragment=(FrameLayout) llrecommended_order.findViewById(R.id.sales_fragment);
		tvSubCategory = (TextView) llrecommended_order.findViewById(R.id.tvAgencies);
		edtSearch = (EditText) llrecommended_order.findViewById(R.id.edtSearch);
		tvAgenciesName = (TextView) llrecommended_order.findViewById(R.id.tvAgenciesName);
		tabs = (PagerSlidingTabStrip) llrecommended_order.findViewById(R.id.tabs);
		pager = (ViewPager) llrecommended_order.findViewById(R.id.pager);
		tvOrderValue = (TextView) llrecommended_order.findViewById(R.id.tvOrderValue);
		tvnoofsku = (TextView) llrecommended_order.findViewById(R.id.tvnoofsku);
		tvnoofskureplaced = (TextView) llrecommended_order.findViewById(R.id.tvnoofskureplaced);
		tvDiscValue = (TextView) llrecommended_order.findViewById(R.id.tvDiscValue);
		tvTotalValue = (TextView) llrecommended_order.findViewById(R.id.tvTotalValue);
		tvTaxValue = (TextView) llrecommended_order.findViewById(R.id.tvTaxValue);
		tvReplacementValue= (TextView) llrecommended_order.findViewById(R.id.tvReplacementValue);
		ivSearchCross = (ImageView) llrecommended_order.findViewById(R.id.ivSearchCross);
		ivFilterByInventoryQty = (ImageView) llrecommended_order.findViewById(R.id.ivFilterByInventoryQty);
		ivAllItems = (ImageView) llrecommended_order.findViewById(R.id.ivAllItems);
		rightViewTax = (View) llrecommended_order.findViewById(R.id.rightViewTax);
		tvAvailableLimitValue = (TextView) llrecommended_order.findViewById(R.id.tvAvailableLimitValue);
		tvRouteLimitValue = (TextView) llrecommended_order.findViewById(R.id.tvRouteLimitValue);
		tvCreditLimitValue = (TextView) llrecommended_order.findViewById(R.id.tvCreditLimitValue);
		tvNoItems = (TextView) llrecommended_order.findViewById(R.id.tvNoItems);
		llRep=(LinearLayout) llrecommended_order.findViewById(R.id.llRep);
		totalSkuReplaced=(LinearLayout) llrecommended_order.findViewById(R.id.totalSkuReplaced);
		
		llMainPriceBottom=(LinearLayout) llrecommended_order.findViewById(R.id.llMainPriceBottom);
		// The bottom price block starts hidden.
		llMainPriceBottom.setVisibility(View.GONE);
		tvtotalExciseDuty = (TextView) llrecommended_order.findViewById(R.id.tv_total_excise_duty);
		
		TextView tvCreditLimitCurrency= (TextView) llrecommended_order.findViewById(R.id.tvCreditLimitCurrency);
		TextView tvCreditLimitValueCurrency= (TextView) llrecommended_order.findViewById(R.id.tvCreditLimitValueCurrency);
		
		TextView tvAvailableLimitLabel= (TextView) llrecommended_order.findViewById(R.id.tvAvailableLimitLabel);
		TextView tvRouteLimitLabel= (TextView) llrecommended_order.findViewById(R.id.tvRouteLimitLabel);
		
		TextView tvAvailableLimitValueCurrency= (TextView) llrecommended_order.findViewById(R.id.tvAvailableLimitValueCurrency);
		TextView tvRouteLimitValueCurrency= (TextView) llrecommended_order.findViewById(R.id.tvRouteLimitValueCurrency);
		
		tvValueTarget = (TextView) llrecommended_order.findViewById(R.id.tvValueTarget);
		tvAchievedValueTarget = (TextView) llrecommended_order.findViewById(R.id.tvAchievedValueTarget);
		tvVolumeTarget = (TextView) llrecommended_order.findViewById(R.id.tvVolumeTarget);
		tvAchievedVolumeTarget = (TextView) llrecommended_order.findViewById(R.id.tvAchievedVolumeTarget);
		tvLineTarget = (TextView) llrecommended_order.findViewById(R.id.tvLineTarget);
		tvAchievedLineTarget = (TextView) llrecommended_order.findViewById(R.id.tvAchievedLineTarget);
	
		llGreenCall = (LinearLayout) llrecommended_order.findViewById(R.id.llGreenCall);
		pbperfectStore=(ProgressBar)llrecommended_order.findViewById(R.id.pbperfectStore);
		txtvStoreItemPercent=(TextView)llrecommended_order.findViewById(R.id.txtvStoreItemPercent);
		llGreenCall.setVisibility(View.GONE);
		if(mallsDetails!=null){

			// Achieved figures are parsed to float and kept in fields, while the targets are shown
			// as given, through string concatenation.
			achievedValueTarget =  StringUtils.getFloat(mallsDetails.ActualValue);
			achievedVolumeTarget =  StringUtils.getFloat(mallsDetails.ActualVolume);
			achievedLineTarget =  StringUtils.getFloat(mallsDetails.ActualLines);
			tvValueTarget.setText(""+mallsDetails.TargetValue);
			tvVolumeTarget.setText(""+mallsDetails.TargetVolume);
			tvLineTarget.setText(""+mallsDetails.TargetLines);

		}
		tvCreditLimitCurrency.setText("Credit Limit ("+curencyCode+"):");
		tvAvailableLimitLabel.setText("Available Limit ("+curencyCode+"):");
		tvRouteLimitLabel.setText("Available Route Limit ("+curencyCode+"):");
		
		tvCreditLimitValueCurrency.setText(curencyCode);
		tvAvailableLimitValueCurrency.setText(curencyCode);
		tvRouteLimitValueCurrency.setText(curencyCode);
		
		
		TextView tvTotal_Order_curr= (TextView) llrecommended_order.findViewById(R.id.tvTotal_Order_curr);
		TextView tvTotal_Dis_curr= (TextView) llrecommended_order.findViewById(R.id.tvTotal_Dis_curr);
		TextView tvReplacement_value_curr= (TextView) llrecommended_order.findViewById(R.id.tvReplacement_value_curr);
		TextView tvTotal_value_curr= (TextView) llrecommended_order.findViewById(R.id.tvTotal_value_curr);
		TextView tvTax_value_curr= (TextView) llrecommended_order.findViewById(R.id.tvTax_value_curr);
		
		tvTotal_Order_curr.setText("("+curencyCode+")");
		tvTotal_Dis_curr.setText("("+curencyCode+")");
		tvReplacement_value_curr.setText("("+curencyCode+")");
		tvTotal_value_curr.setText("("+curencyCode+")");
		tvTax_value_curr.setText("("+curencyCode+")");
		
		// The site name comes from SiteName_ar only when the stored language is "Arabic" in any
		// letter case. Both branches trim the site code and the name.
		if(preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")){
			 tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] "+ mallsDetails.SiteName_ar.trim());
		}else{
			 tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] "+mallsDetails.siteName.trim());
		}

		setTypeFaceRobotoBold(llrecommended_order);
		tvSubCategory.setHint(getString(R.string.All_SubCategories));
		
		btnSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.preview, 0, 0, 0);

		// A userType of 100 hides both inventory filter icons.
		if(userType==100)
		{
			ivFilterByInventoryQty.setVisibility(View.GONE);
			ivAllItems.setVisibility(View.GONE);
		}

		if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")){
			llRouteLimit.setVisibility(View.GONE);
		}else{
			if(mallsDetails.customerType.equalsIgnoreCase("General Credit")){
				llRouteLimit.setVisibility(View.GONE);
			}else{
				llRouteLimit.setVisibility(View.GONE);
			}
		}
		
		btnSubmit.setVisibility(View.VISIBLE);
	}

}
