package com.gardania.alseer.salesman;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {
	


	//-----------Promotions----------
	private void refreshSelection(TrxDetailsDO inDo,SlabBasedDiscountDO outDo){
		// Matches by identity, not equals: only the very instance passed in becomes selected and
		// every other entry is cleared, so at most one promotion stays selected per item.
		for(SlabBasedDiscountDO obj : inDo.arrApplicableInstantPromos){
			if(obj==outDo){
				obj.isSelected = true;
			}else{
				obj.isSelected = false;
			}
		}
	}
	
	private ExpandableListView lvEXPopup;
	
	private PromotionsAppliedAdapter promotionsAppliedAdapter;

	private Button btnSubmit;
	private void showAllAplicableInstantPromo(final ArrayList<TrxDetailsDO> arrPromoApplied) {
		View pView = inflater.inflate(R.layout.popup_list, null);

		final CustomDialog mCustomDialog = new CustomDialog(this, pView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		TextView tvTitlePopup = (TextView) pView.findViewById(R.id.tvTitlePopup);
		pView.findViewById(R.id.lvPopup).setVisibility(View.GONE);
		lvEXPopup = (ExpandableListView) pView.findViewById(R.id.lvEXPopup);
		lvEXPopup.setVisibility(View.VISIBLE);
		ImageView headerImage = (ImageView) pView.findViewById(R.id.ivCheckItemsHeader);
		Button btnPopupSave = (Button) pView.findViewById(R.id.btnPopupSave);
		Button btnPopupCancel = (Button) pView.findViewById(R.id.btnPopupCancel);
		
		tvTitlePopup.setText("select Instant Promotions");
		headerImage.setVisibility(View.GONE);


		promotionsAppliedAdapter = new PromotionsAppliedAdapter(arrPromoApplied);
		lvEXPopup.setAdapter(promotionsAppliedAdapter);
		
		tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		
		btnPopupSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save runs the submit button's own click handler, so the popup's choice goes
				// through the same submit path.
				btnSubmit.performClick();
				mCustomDialog.dismiss();
			}

		});
		btnPopupCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();

			}
		});
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				btnSubmit.setClickable(true);
				btnSubmit.setEnabled(true);
			}
		}, 1000);
		try{
			if (!mCustomDialog.isShowing()) {
				mCustomDialog.showCustomDialog();
			}

		} catch (Exception e) {

		}
		
	}
	
	public void assignPromoSequence(Vector<TrxDetailsDO> arrAllItems, boolean isThreadStoped){

		if(arrAllItems!=null && arrAllItems.size()>0){
			for (TrxDetailsDO trxDetailsDo : arrAllItems) {
				// isThreadStoped is a fixed argument; when true, the method returns before
				// changing any item.
				if(isThreadStoped)
					return;
				else{
					// Sequence 400 goes only to promo items absent from all three lists, so an
					// item in any of them keeps its sequence. All three vectors must be set before
					// this runs.
					if(!vecMSLItems.contains(trxDetailsDo.itemCode) && !vecFocusItems.contains(trxDetailsDo.itemCode) && !vecNewItems.contains(trxDetailsDo.itemCode)
							&& isPromoItem(trxDetailsDo)){					
							trxDetailsDo.sequence = 400;
					}
				}
			}
		}
	}
	
	

	//--------------------Promotion Ends---------------------

	private Vector<String> vecMSLItems;
	private Vector<String> vecFocusItems;
	private Vector<String> vecNewItems;
	
	/**
	 * Returns how far the entry exceeds the item's maximum, e.g. entry 7 with max 5 gives 2; at or
	 * below the max it gives 0.
	 */
	public int isSampleMissedQty(TrxDetailsDO sampleItem,int computedItemEntry){
		// return the missed qty
		if (computedItemEntry > sampleItem.sampleItemMaxQty){
			return computedItemEntry - sampleItem.sampleItemMaxQty;

		}
		return 0;
	}
	
	public EditText edtSearch;
	private boolean isToHideLoader;
	public HashMap<String, ArrayList<String>> hmItemUOMSAdded;
	public HashMap<String, ArrayList<String>> hmItemUOMSPending;
	/**
	 * Marks the UOM as added and drops it from pending, so showPendingUOMs no longer offers it;
	 * the item list is then reloaded with the current search text.
	 */
	private void addUOM(String itemCode, String selUOM) {
		ArrayList<String> arrAdded = hmItemUOMSAdded.get(itemCode);
		if (arrAdded == null) {
			arrAdded = new ArrayList<String>();
			hmItemUOMSAdded.put(itemCode, arrAdded);
		}
		arrAdded.add(selUOM);
		ArrayList<String> arrPending = hmItemUOMSPending.get(itemCode);
		if (arrPending != null && arrPending.contains(selUOM)) {
			arrPending.remove(selUOM);
		}
		isToHideLoader = true;
		showLoader(getString(R.string.Refreshing));
		getSearchItems(edtSearch.getText().toString());

	}
	public void showPendingUOMs(final String nextUOMItem) {
		ArrayList<String> pendingUOMS = hmItemUOMSPending.get(nextUOMItem);
		// A missing or empty pending list shows a toast instead of the chooser.
		if (pendingUOMS != null && pendingUOMS.size() > 0) {
			final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_UOM), getString(R.string.Search_UOM), false);
			customBuilder.setSingleChoiceItems(new Vector<String>(pendingUOMS), null, new CustomBuilder.OnClickListener() {
				@Override
				public void onClick(CustomBuilder builder, Object obj) {
					builder.dismiss();
					final String uom = (String) obj;
					addUOM(nextUOMItem, uom);
				}

			});
			customBuilder.show();
		} else {
			showToast(getString(R.string.No_other_uoms_to_add));
		}
	}
	
	private boolean isUOMAdded(TrxDetailsDO obj_trxDetailsDO) {
		// True only when the item has an added list that holds this UOM.
		if (hmItemUOMSAdded.containsKey(obj_trxDetailsDO.itemCode) && hmItemUOMSAdded.get(obj_trxDetailsDO.itemCode).contains(obj_trxDetailsDO.UOM)) {
			return true;
		}
		return false;
	}

	
}
