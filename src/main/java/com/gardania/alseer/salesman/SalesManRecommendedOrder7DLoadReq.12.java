package com.gardania.alseer.salesman;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {



	@Override
	public void error() {

	}
    private Vector<String> vecNewItems;
    private Vector<String> vecFocusItems;
    private Vector<String> vecMSLItems;

    public class ProductTypeComparator implements Comparator<TrxDetailsDO>{
        @Override
        public int compare(TrxDetailsDO arg0, TrxDetailsDO arg1)
        {
            // This compares the values instead of subtracting them, so the ordering cannot be
            // broken by overflow.
            return arg0.sequence < arg1.sequence ? -1 : arg0.sequence > arg1.sequence ? 1 : 0;
        }
    }

	/**
	 * Promo items that are not MSL, focus or new items are moved to sequence 400. The three
	 * vectors must be non-null whenever the list is non-empty.
	 */
	public void assignPromoSequence(Vector<TrxDetailsDO> vecItems, boolean isSkip)
	{
		if (vecItems != null && vecItems.size() > 0)
		{
			for (TrxDetailsDO tddo : vecItems)
			{
				// isSkip is checked inside the loop, so when it is true the first iteration
				// returns and no item changes.
				if (isSkip)
					return;

				// promo items that are not MSL, focus or new items go to the end
				if (!vecMSLItems.contains(tddo.itemCode) && !vecFocusItems.contains(tddo.itemCode)
						&& !vecNewItems.contains(tddo.itemCode) && isPromoItem(tddo))
				{
					// Sorting with ProductTypeComparator puts these after every item with a lower
					// sequence.
					tddo.sequence = 400;
				}
			}
		}
	}

	/**
	 * Returns the quantity above the sample maximum. For example, qty 7 with a maximum of 5 gives
	 * 2, and qty 4 gives 0. The result is never negative.
	 */
	public int isSampleMissedQty(TrxDetailsDO tddo, int qty)
	{
		int sampleItemMaxQty = tddo.sampleItemMaxQty;
		return qty > sampleItemMaxQty ? qty - sampleItemMaxQty : 0;
	}

	private ExpandableListView lvExPopupList;
	private Button btnSubmit;
	private PromotionsAppliedAdapter promotionsAppliedAdapter;
	private ExpandableListView lvEXPopup;

	/**
	 * Save clicks btnSubmit and then dismisses the dialog. btnSubmit must already be assigned. It
	 * is enabled again after 1000 ms whatever the user chooses.
	 */
	private void showAllAplicableInstantPromo(ArrayList<TrxDetailsDO> arrInstantItems)
	{
		final View popupView = inflater.inflate(R.layout.popup_list, null);

		final CustomDialog mCustomDialog = new CustomDialog(
				SalesManRecommendedOrder7DLoadReq.this, popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tvTitle = (TextView) popupView.findViewById(R.id.tvTitlePopup);
		popupView.findViewById(R.id.lvPopup).setVisibility(View.GONE);
		lvEXPopup = (ExpandableListView) popupView.findViewById(R.id.lvEXPopup);
		lvEXPopup.setVisibility(View.VISIBLE);

		ImageView ivCheckItemsHeader = (ImageView) popupView.findViewById(R.id.ivCheckItemsHeader);
		Button btnSave = (Button) popupView.findViewById(R.id.btnPopupSave);
		Button btnCancel = (Button) popupView.findViewById(R.id.btnPopupCancel);

		tvTitle.setText("select Instant Promotions");
		ivCheckItemsHeader.setVisibility(View.GONE);

		promotionsAppliedAdapter = new PromotionsAppliedAdapter(arrInstantItems);
		lvEXPopup.setAdapter(promotionsAppliedAdapter);
		tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				 btnSubmit.performClick();
				mCustomDialog.dismiss();
			}
		});


		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				mCustomDialog.dismiss();
			}
		});
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
					btnSubmit.setClickable(true);
					btnSubmit.setEnabled(true);
			}
		}, 1000);

		// The dialog is shown only if it is not already showing. Any exception while showing it is
		// dropped.
		try
{
			if (!mCustomDialog.isShowing())
				mCustomDialog.showCustomDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * Selection is compared by reference (==). Exactly the given instance ends up selected, and if
	 * it is not in the list, every promotion is deselected. arrApplicableInstantPromos must be
	 * non-null.
	 */
	private void refreshSelection(TrxDetailsDO tddo, SlabBasedDiscountDO sbddo)
	{
		// only the given promotion stays selected for the item
		for (SlabBasedDiscountDO sbddo1 : tddo.arrApplicableInstantPromos)
		{
			if (sbddo1 == sbddo)
			{
				sbddo1.isSelected = true;
				continue;
			}
			sbddo1.isSelected = false;
		}
	}

	public class PromotionsAppliedAdapter extends BaseExpandableListAdapter {

		private ArrayList<TrxDetailsDO> arrInstantItems;
		ArrayList<View> arrConvertView = new ArrayList<View>();

		public PromotionsAppliedAdapter(
				ArrayList<TrxDetailsDO> arrInstantItems) {
			this.arrInstantItems = arrInstantItems;
			
			// Each item starts with its first applicable promotion selected. This changes the
			// objects that were passed in.
			if(arrInstantItems!=null && arrInstantItems.size()>0){
				for(TrxDetailsDO tddo : arrInstantItems){
					
					if(tddo.arrApplicableInstantPromos!=null && tddo.arrApplicableInstantPromos.size()>0){
						refreshSelection(tddo, tddo.arrApplicableInstantPromos.get(0));
					}
					
				}
			}
		}
		
		public void refresh(){
			this.notifyDataSetChanged();
		}

		@Override
		public Object getChild(int arg0, int arg1) {
			return null;
		}

		@Override
		public long getChildId(int arg0, int arg1) {
			return 0;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean arg2, View arg3, ViewGroup arg4) {
			
			// A fresh view is inflated on every call. The item and promotion are stored as tags so
			// the click handler reads them from the clicked view.
			SlabBasedDiscountDO sbddo = arrInstantItems.get(groupPosition).arrApplicableInstantPromos.get(childPosition);
			
			View cell = getLayoutInflater().inflate(R.layout.promo_applied_cell_child, null);
			
			TextView tvPromoName = (TextView) cell.findViewById(R.id.tvPromoName);
			CustomEditText evPromoUnits 	= (CustomEditText)cell.findViewById(R.id.evPromoUnits);
			ImageView ivCheckItems = (ImageView) cell.findViewById(R.id.ivCheckItems);
			
			if(sbddo.isSelected){
				ivCheckItems.setImageResource(R.drawable.radio_hover);
			}else{
				ivCheckItems.setImageResource(R.drawable.radio_normal);
			}

			tvPromoName.setText(sbddo.PromotionId+" "+sbddo.PromotionDesc);
			evPromoUnits.setVisibility(View.GONE);
			
			cell.setTag(R.string.key_product, arrInstantItems.get(groupPosition));
			cell.setTag(R.string.key_promotion, sbddo);
			cell.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					
					TrxDetailsDO tddo = (TrxDetailsDO) paramView.getTag(R.string.key_product);
					SlabBasedDiscountDO sbddo = (SlabBasedDiscountDO) paramView.getTag(R.string.key_promotion);
					refreshSelection(tddo, sbddo);
					
					PromotionsAppliedAdapter.this.notifyDataSetChanged();
					
				}
			});

			return cell;
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{

			if (arrInstantItems!=null && arrInstantItems.size()>0)
			{
				ArrayList<SlabBasedDiscountDO>	arrApplicableInstantPromos = arrInstantItems.get(groupPosition).arrApplicableInstantPromos;
				if (arrApplicableInstantPromos!=null && arrApplicableInstantPromos.size()>0)
				{
					return arrApplicableInstantPromos.size();
				}else
				{
					return 0;
				}
			}else
			{
				return 1;
			}
			
		}

		@Override
		public Object getGroup(int arg0)
		{
			return null;
		}

		@Override
		public int getGroupCount()
		{
			if (arrInstantItems!=null && arrInstantItems.size()>0)
			{
				return arrInstantItems.size();
			}
			else{
				Log.d("Check:", "check");
				return 0;
			}
		}

		@Override
		public long getGroupId(int arg0) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean arg1, View arg2, ViewGroup arg3)
		{
			TrxDetailsDO trxDetailsDO = arrInstantItems.get(groupPosition);

			View v = getLayoutInflater().inflate(R.layout.promo_applied_cell_new, null);

			TextView tvPromoName = (TextView) v.findViewById(R.id.tvPromoName);
			ImageView ivCheckItems = (ImageView) v.findViewById(R.id.ivCheckItems);

			tvPromoName.setText(trxDetailsDO.itemCode);

			// Each group is expanded as it is drawn, so its promotions are always visible.
			// lvEXPopup must already be set.
			lvEXPopup.expandGroup(groupPosition);
			ivCheckItems.setVisibility(View.GONE);
			return v;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return false;
		}
		
	}

	/**
	 * vecSelectedItems is a separate vector that holds the same objects as vecSearchedItems.
	 * Selection is tested with contains.
	 */
	public class AddNewItemAdapter extends BaseExpandableListAdapter {

		private View view;
		
		private Vector<TrxDetailsDO> vecSearchedItems;
		private Vector<TrxDetailsDO> vecSelectedItems;
		boolean isAllSelected = false;
		private ImageView ivSelectAll;
		private Context context;
		private Vector<ReturnReasonDO> vecReasons;

		/**
		 * Every searched item starts selected.
		 */
		public AddNewItemAdapter(Vector<TrxDetailsDO> vecSearchedItems,Context instance, boolean b,Vector<ReturnReasonDO> vecReasons) {
			this.vecSearchedItems = vecSearchedItems;
			this.vecSelectedItems = new Vector<TrxDetailsDO>();

			for (TrxDetailsDO tddo : vecSearchedItems) {
				vecSelectedItems.add(tddo);
			}
			this.context = instance;
			this.vecReasons =vecReasons;

		}
		
		/**
		 * Only items with quantityBU above 0 start selected.
		 */
		public AddNewItemAdapter(Vector<TrxDetailsDO> vecSearchedItems,Vector<TrxDetailsDO> vecItems,Context instance,Vector<ReturnReasonDO> vecReasons) {
			this.vecSearchedItems = vecSearchedItems;
			this.vecSelectedItems = new Vector<TrxDetailsDO>();

			for (TrxDetailsDO tddo : vecSearchedItems) {
				if(tddo.quantityBU > 0){
					vecSelectedItems.add(tddo);
				}
				
			}
			this.context = instance;
			this.vecReasons =vecReasons;
		}

		public Vector<TrxDetailsDO> getAssignedItems() {
			return vecSearchedItems;
		}

		/**
		 * This toggles the selection. It clears first, so a second call leaves nothing selected.
		 * It also stores the icon so that row clicks can reset it.
		 */
		public void selectAll(ImageView ivSelectAll)
		{
			
			this.ivSelectAll = ivSelectAll;
			vecSelectedItems.clear();

			if (!isAllSelected)
			{
				ivSelectAll.setImageResource(R.drawable.checkbox_white);
				vecSelectedItems.addAll(vecSearchedItems);
				isAllSelected = true;
			} else if (isAllSelected) {
				ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
				isAllSelected = false;
			}

			notifyDataSetChanged();
		}

		public void deSelectAll() {
			//for Deselection of items existing(already added) in trx header
			if(vecSelectedItems !=null){
				vecSelectedItems.clear();
			}
			notifyDataSetChanged();
		}

		public Vector<TrxDetailsDO> getSelectedItems() {
			return vecSelectedItems;
		}
		
		/**
		 * Every selected line with the same item code, ignoring case, gets the expiry date.
		 */
		public void setExpiryDate(TrxDetailsDO tddo){
			
			if (vecSelectedItems != null)
			{
				if(vecSelectedItems!=null && vecSelectedItems.size()>0){
					for(TrxDetailsDO tddo1 : vecSelectedItems){
						if(tddo1.itemCode.equalsIgnoreCase(tddo.itemCode)){
							tddo1.expiryDate= tddo.expiryDate;
						}
					}
				}
			}
		
		}
	
		/**
		 * Unlike setExpiryDate, this also requires lineNo to match, so only that one line gets the
		 * reason.
		 */
		public void setReason(TrxDetailsDO tddo){
			
			if (vecSelectedItems != null)
			{
				if(vecSelectedItems!=null && vecSelectedItems.size()>0){
					for(TrxDetailsDO tddo1 : vecSelectedItems){
						if(tddo1.itemCode.equalsIgnoreCase(tddo.itemCode) && tddo1.lineNo == tddo.lineNo){
							tddo1.reason= tddo.reason;
						}
					}
				}
			}
		
		}
		
		
		
		public Vector<TrxDetailsDO> getSearchedItems() {
			return vecSearchedItems;
		}
		
		/**
		 * The selection is not reset here. Selected objects that are missing from the new list
		 * stay in vecSelectedItems.
		 */
		public void refresh(Vector<TrxDetailsDO> vecSearchedItems,Vector<ReturnReasonDO> vecReasons){
			this.vecReasons = vecReasons;
			this.vecSearchedItems = vecSearchedItems;
			notifyDataSetChanged();
		}
		
		public void refreshList(Vector<TrxDetailsDO> vecSearchedItems) {
			this.vecSearchedItems = vecSearchedItems;
			notifyDataSetChanged();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groupPosition;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			if(vecSearchedItems !=null && vecSearchedItems.size() > 0){
				return vecSearchedItems.size();
			}else{
				return 0;
			}
		}

		@Override
		public View getGroupView(final int groupPosition,boolean isExpanded, View convertView, ViewGroup parent) {
			final ViewHolderGroup holder;
			if (convertView == null) {
				holder = new ViewHolderGroup();
				convertView  = inflater.inflate(R.layout.return_order_header, null);
				holder.tvItemDescription 	  = (TextView) convertView.findViewById(R.id.tvItemDescription);
				holder.tvItemCode 	  = (TextView) convertView.findViewById(R.id.tvItemCode);
				holder.cbList1  = (ImageView) convertView.findViewById(R.id.cbList1);
				holder.ivSep  = (ImageView) convertView.findViewById(R.id.ivSep);
				holder.etQty = (EditText) convertView.findViewById(R.id.etQty);
				holder.etPCQty = (EditText) convertView.findViewById(R.id.etPCQty);
				
				// One listener instance serves both quantity fields of the row, so the focus
				// listeners below call setUOM to tell it which field is being edited: false for
				// etQty, true for etPCQty.
				holder.textChangeListener = new TextChangeListener();
				holder.etQty.addTextChangedListener(holder.textChangeListener);
				holder.etPCQty.addTextChangedListener(holder.textChangeListener);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderGroup) convertView
						.getTag();
			}

			// The listener is switched off before the fields are filled below, and it is switched
			// back on only from the focus listeners.
			holder.textChangeListener.setActive(false);
			
			// A recycled row can be asked for a position past the end after the list is replaced.
			// In that case the fields are blanked and the listener stays off.
			if(vecSearchedItems.size() > groupPosition){
			
			final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
			
			// Every item that is bound to a row has its UOM forced to "PC".
			objiItem.UOM ="PC";
			
			holder.ivSep.setVisibility(View.VISIBLE);
			holder.etQty.setVisibility(View.VISIBLE);
			holder.etQty.setTag(objiItem);
			holder.etPCQty.setVisibility(View.VISIBLE);
			holder.etPCQty.setTag(objiItem);
			
			if (vecSelectedItems.contains(objiItem)) {

				holder.cbList1.setImageResource(R.drawable.checkbox);
				holder.cbList1.setTag("1");
				holder.etQty.setEnabled(true);
				holder.etQty.setClickable(true);
				holder.etPCQty.setEnabled(true);
				holder.etPCQty.setClickable(true);
				
				// A negative requestedBU is clamped to 0 when the row is selected.
				if(objiItem.requestedBU <= 0){
					objiItem.requestedBU = 0;
				}

				// Expansion follows the selection each time the row is bound: selected rows are
				// expanded and others collapsed.
				lvExPopupList.expandGroup(groupPosition);

			} else {
				holder.cbList1.setImageResource(R.drawable.uncheckbox);
				holder.cbList1.setTag("0");
				holder.etQty.setEnabled(false);
				holder.etQty.setClickable(false);
				holder.etQty.setText("");
				holder.etPCQty.setEnabled(false);
				holder.etPCQty.setClickable(false);
				holder.etPCQty.setText("");
				lvExPopupList.collapseGroup(groupPosition);

			}

			// quantityLevel2 is shown truncated to an int. Zero or negative values in either field
			// show as empty text.
			if(objiItem.quantityLevel2>0){
				holder.etQty.setText(""+(int)objiItem.quantityLevel2);
				}else{
					holder.etQty.setText("");
				}
			
			if(objiItem.quantityLevel3>0){
				holder.etPCQty.setText(""+objiItem.quantityLevel3);
				}else{
					holder.etPCQty.setText("");
				}
			
			holder.tvItemCode.setText(getItemCode("" + objiItem.itemCode));
			
			// With the Arabic language preference, the alternate description is used if it is
			// non-empty, otherwise the default one. The context must be a BaseActivity.
			if(((BaseActivity)context).preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")){
				
				if(!TextUtils.isEmpty(objiItem.itemAltDescription)){
					holder.tvItemDescription.setText(objiItem.itemAltDescription);
				}else{
					holder.tvItemDescription.setText(objiItem.itemDescription);
				}
			}else{
				holder.tvItemDescription.setText(objiItem.itemDescription);
			}
			
			
			holder.tvItemDescription
					.setTextColor(context.getResources().getColor(
							R.color.gray_dark));
			holder.tvItemCode.setTextColor(context.getResources()
					.getColor(R.color.gray_dark));
			final ViewHolderGroup viewHolderGroup = holder;
			holder.etQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View view1, boolean isFocus) {

					if (isFocus) {
						// This records which field last gained focus.
						view = view1;
						
						viewHolderGroup.textChangeListener.setUOM(false);
						viewHolderGroup.textChangeListener.setActive(true);
					}

				}
			});
			
			holder.etPCQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View view1, boolean isFocus){

					if (isFocus) {
						view = view1;
						
						viewHolderGroup.textChangeListener.setUOM(true);
						viewHolderGroup.textChangeListener.setActive(true);
					}

				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					boolean isExist = false;
					
					// Any row click clears the select-all icon and flag, once selectAll has stored
					// the icon.
					if (ivSelectAll != null) {
						ivSelectAll
								.setImageResource(R.drawable.uncheckbox_all);
						isAllSelected = false;
					}
					
					// The tag "0" or "1" mirrors the checkbox image and decides whether this click
					// selects or deselects the item.
					if(holder.cbList1.getTag().toString().equalsIgnoreCase("0"))
					{
					
							// Selecting checks for duplicates by item code, ignoring case, so a
							// second line with the same code is not added. Removing goes through
							// remove(objiItem) instead.
							for (TrxDetailsDO tddo : vecSelectedItems) {
								if (tddo.itemCode.equalsIgnoreCase(objiItem.itemCode)) {
									isExist = true;
									break;
								}
							}
							if (!isExist) {
								vecSelectedItems.add(objiItem);
							}
						
						holder.cbList1.setImageResource(R.drawable.checkbox);
						holder.cbList1.setTag("1");

						// An item with a null or empty itemType becomes non-sellable as soon as it
						// is selected.
						if (objiItem.itemType == null || objiItem.itemType.equalsIgnoreCase("")) {
							objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
						}

						lvExPopupList.expandGroup(groupPosition);
					
					} else {

						vecSelectedItems.remove(objiItem);
						holder.cbList1.setImageResource(R.drawable.uncheckbox);
						holder.cbList1.setTag("0");
						lvExPopupList.collapseGroup(groupPosition);

					}
				}
			});
			}else{
				
				holder.etQty.setText("");
				holder.etPCQty.setText("");
				holder.textChangeListener.setActive(false);
			}
			return convertView;
		}
	}
	
	public SalesManRecommendedOrder7DLoadReq getActivityFromWeakReference() {
		return new WeakReference<>(this).get();
	}


	private static class ViewHolderGroup {
		TextView tvItemDescription, tvItemCode;
		ImageView cbList1;
		ImageView ivSep;
		EditText etQty;
		EditText etPCQty;
		AddNewItemAdapter.TextChangeListener textChangeListener;
	}

	@Override
	public void refreshPager(int pagerIndex) {
		
	}

}
