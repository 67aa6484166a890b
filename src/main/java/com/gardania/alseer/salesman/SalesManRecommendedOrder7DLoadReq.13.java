package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;
import java.util.Calendar;
import java.util.Vector;

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

	/**
	 * Caches a row's child views so a recycled convertView skips findViewById. It is stored as the
	 * row's tag and read back from it.
	 */
	private static class ViewHolder {
		LinearLayout llnonsellable;
		LinearLayout llReasion;
		LinearLayout llHeader;
		LinearLayout llBottom;
		TextView tvExpiryDate;
		EditText etRemark,etBatch;
		ImageView btnCaptureImages,ivIcon;
		TextView tvUOM;
		CheckBox ivReturnReason1;
		CheckBox ivReturnReason2;
		CheckBox ivReturnReason3;
		CheckBox ivReturnReason4;
		TextView tvnonsellable,tvsellable;

	}

	private ImageView ivIconSel;


	public class AddNewItemAdapter extends BaseExpandableListAdapter {
		private Vector<TrxDetailsDO> vecSearchedItems;
		private Context context;
		private Vector<ReturnReasonDO> vecReasons;

		/**
		 * Each group has exactly one child (see getChildrenCount), so the row edits
		 * vecSearchedItems[groupPosition], and childPosition is not used for the lookup.
		 */
		@Override
		public View getChildView(int groupPosition, final int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
			final ViewHolder viewHolder;
			View v = convertView;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				v = (LinearLayout) getLayoutInflater().inflate(
						R.layout.result_cell, null);
				viewHolder.llHeader = (LinearLayout) v.findViewById(R.id.llHeader);
				viewHolder.llReasion = (LinearLayout) v.findViewById(R.id.llReasion);
				viewHolder.llBottom = (LinearLayout) v.findViewById(R.id.llBottom);
				viewHolder.tvExpiryDate = (TextView) v.findViewById(R.id.tvExpiryDate);
				viewHolder.etRemark = (EditText) v.findViewById(R.id.etRemark);
				viewHolder.etBatch = (EditText) v.findViewById(R.id.etBatch);
				viewHolder.btnCaptureImages = (ImageView) v.findViewById(R.id.btnCaptureImages);
				viewHolder.tvUOM = (TextView) v.findViewById(R.id.tvUOM);
				viewHolder.ivReturnReason1 = (CheckBox) v.findViewById(R.id.ivReturnReason1);
				viewHolder.ivReturnReason2 = (CheckBox) v.findViewById(R.id.ivReturnReason2);
				viewHolder.ivReturnReason3 = (CheckBox) v.findViewById(R.id.ivReturnReason3);
				viewHolder.ivReturnReason4 = (CheckBox) v.findViewById(R.id.ivReturnReason4);
				viewHolder.tvsellable = (TextView) v.findViewById(R.id.tvsellable);
				viewHolder.ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
				viewHolder.tvnonsellable = (TextView) v.findViewById(R.id.tvnonsellable);
				viewHolder.llnonsellable = (LinearLayout) v
						.findViewById(R.id.llnonsellableReasons);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.llnonsellable.setVisibility(View.GONE);

			// A fresh RadioGroup is built on every bind. The old one is removed only when reasons
			// exist; with none, the container is just hidden.
			RadioGroup radioGroup = new RadioGroup(context);
			if (vecReasons != null && vecReasons.size() > 0) {
				viewHolder.llnonsellable.setVisibility(View.VISIBLE);
				viewHolder.llnonsellable.removeAllViews();
				radioGroup.setOrientation(RadioGroup.HORIZONTAL);
				for (int i = 0; i < vecReasons.size(); i++) {
					RadioButton radioButton = (RadioButton) inflater.inflate(  R.layout.nonsalable_resion_item, null).findViewById(R.id.ivReturnReason);
					// Break the text after "- " onto further lines so the label fits the button
					String[] temp= vecReasons.get(i).Description.split("- ");
					String words="",arr="",arrNew="";
					if(temp.length>1)
					{
						arr=temp[1];
						String[] arrData=arr.split(" ");
						if(arrData.length>1)
						{
							if(arrData.length>2)
							{
								arrData[1]="\n"+arrData[1];
								for(int j=0;j<arrData.length;j++)
								{
									arrNew=arrNew+arrData[j]+" ";
								}
							}
							else {
								arrData[0]="\n"+arrData[0];
								for(int j=0;j<arrData.length;j++)
								{
									arrNew=arrNew+arrData[j]+" ";
								}
							}
						}
						else if(arrData.length==1)
						{
							arrData[0]="\n"+arrData[0];
							arrNew=arrData[0];
						}
						words="- "+arrNew;
					}
					String wordsk = temp[0]+words;
					if(objiItem.reason!=null && !objiItem.reason .equalsIgnoreCase("")){
						// The saved reason was stored with "\n" removed in onCheckedChanged, so
						// the label is compared the same way. The trailing space from the loop is
						// kept on both sides.
						if( objiItem.reason .equalsIgnoreCase(wordsk.replace("\n",""))){
							radioButton.setBackgroundResource(R.drawable.rbtn_one);
						}
					}
					radioButton.setText(wordsk);

					// The loop index becomes the view id, and onCheckedChanged matches checkedId
					// against it. The ids only need to be unique inside this one group.
					radioButton.setId(i);
					radioGroup.addView(radioButton);

				}
				viewHolder.llnonsellable.addView(radioGroup);
			}
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					for (int i = 0; i < group.getChildCount(); i++) {
						RadioButton btn = (RadioButton) group.getChildAt(i);
						btn.setBackgroundResource(R.drawable.rbtn_two);
						if (btn.getId() == checkedId) {
							btn.setBackgroundResource(R.drawable.rbtn_one);
							String s = btn.getText().toString();
							if(s!=null){
								objiItem.reason=s.replace("\n", "");
							}
							// setTag(int, Object) needs an app resource id as its key, and
							// R.string.add serves as that key.
							btn.setTag(R.string.add, objiItem);

							setReason(objiItem);
						}
					}

				}
			});


			viewHolder.llHeader.setVisibility(View.GONE);
			viewHolder.ivIcon.setTag(groupPosition);
			if (objiItem.vecDamageImages != null
					&& objiItem.vecDamageImages.size() > 0) {
				viewHolder.ivIcon.setVisibility(View.VISIBLE);
				Uri imageURI = Uri
						.parse(objiItem.vecDamageImages.get(0).ImagePath);
				if (imageURI != null) {
					Bitmap bm = getHttpImageManager().loadImage(
							new HttpImageManager.LoadRequest(imageURI, viewHolder.ivIcon,
									objiItem.vecDamageImages.get(0).ImagePath));
					if (bm != null) {
						Bitmap scaled = Bitmap
								.createScaledBitmap(bm, 50, 50, false);
						viewHolder.ivIcon.setImageBitmap(scaled);
					}
				}

			} else {
				viewHolder.ivIcon.setVisibility(View.INVISIBLE);
			}
			viewHolder.tvsellable.setVisibility(View.GONE);
			viewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showImagePopUp(objiItem.vecDamageImages);

				}
			});

			viewHolder.tvExpiryDate.setText(CalendarUtils.getDateFromReturnOrderString(objiItem.expiryDate));
			// The watchers read the item from the EditText tag at edit time, so typing updates the
			// item bound now. Both tags hold the same objiItem.
			viewHolder.etRemark.setTag(objiItem);
			viewHolder.etRemark.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote);
			viewHolder.etBatch.setTag(objiItem);
			viewHolder.etBatch.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode);

			// The plain tag holds the row's icon and the keyed tag holds its group position. The
			// click reads both because this listener is attached to a recycled view.
			viewHolder.btnCaptureImages.setTag(viewHolder.ivIcon);
			viewHolder.btnCaptureImages.setTag(R.string.groupPosition,
					groupPosition);
			viewHolder.btnCaptureImages
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row's icon is kept in the activity field ivIconSel, so it can
							// still be reached after CaptureDamagedItemImage returns for request
							// 5001.
							ivIconSel = (ImageView)v.getTag();
							ivIconSel.setTag(groupPosition);
							TrxDetailsDO obj = (TrxDetailsDO) vecSearchedItems
									.get((Integer) v.getTag(R.string.groupPosition));
							Intent intent = new Intent(context,
									CaptureDamagedItemImage.class);
							intent.putExtra("objiItem", obj);
							startActivityForResult(intent, 5001);
						}
					});
			viewHolder.etRemark.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote = s.toString();
				}
			});

			viewHolder.etBatch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode = s.toString();
				}
			});

			viewHolder.tvExpiryDate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String[] exiPryDate = CalendarUtils
							.getDateForDatePicker(objiItem.expiryDate);
					DatePickerDialog picker = new DatePickerDialog(
							SalesManRecommendedOrder7DLoadReq.this,
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view,
													  int yy, int mm, int dd) {
									final Calendar c = Calendar
											.getInstance();
									c.set(yy, mm, dd);
									String month, day, year;
									// onDateSet gives a 0-based month. The date is stored
									// zero-padded as year-MM-dd, so mm=0, dd=7 gives "-01-07".
									int mm1 = mm + 1;
									if (mm + 1 < 10)
										month = "0" + mm1;
									else
										month = "" + (mm + 1);
									if (dd < 10)
										day = "0" + dd;
									else
										day = "" + dd;
									year = "" + yy;
									((TextView) v).setText(CalendarUtils
											.getCommonDateFormat(
													mm + 1, dd, yy));
									objiItem.expiryDate = year + "-"
											+ month + "-" + day;
								}
							},
							StringUtils.getInt(exiPryDate[0]),
							StringUtils.getInt(exiPryDate[1]) - 1,
							StringUtils.getInt(exiPryDate[2]));
					picker.show();
				}
			});





			// The check boxes mirror objiItem.reason. Any reason that is not ReturnReason1 or
			// ReturnReason2, including an empty one, checks box 3.
			if (objiItem.reason
					.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason1))) {
				viewHolder.ivReturnReason1.setChecked(true);
				viewHolder.ivReturnReason2.setChecked(false);
				viewHolder.ivReturnReason3.setChecked(false);

			} else if (objiItem.reason
					.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason2))) {
				viewHolder.ivReturnReason2.setChecked(true);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason3.setChecked(false);
			} else if (objiItem.reason
					.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason3))) {
				viewHolder.ivReturnReason3.setChecked(true);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason2.setChecked(false);
			}
			else{
				viewHolder.ivReturnReason3.setChecked(true);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason2.setChecked(false);
			}



			// Binding also writes to the item: a sellable row gets the sellable reason, and any
			// other itemType is stored as NON_SELLABLE.
			if (objiItem.itemType
					.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
				viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
				viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
				viewHolder.ivIcon .setVisibility(View.GONE);
				viewHolder.llnonsellable.setVisibility(View.VISIBLE);
				viewHolder.btnCaptureImages.setVisibility(View.GONE);
				objiItem.reason = getString(R.string.sellable);
				objiItem.itemType= TrxDetailsDO.get_TRX_ITEM_SELLABLE();

			} else {
				viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
				viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
				viewHolder.llnonsellable.setVisibility(View.VISIBLE);
				viewHolder.btnCaptureImages.setVisibility(View.VISIBLE);
				objiItem.itemType= TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
			}

			// A click acts only when switching from the other type, so tapping the active side
			// does nothing. Switching clears the shown expiry text but not objiItem.expiryDate.
			viewHolder.tvsellable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("objiItem.itemType:S", "" + objiItem.itemType);
					if (objiItem.itemType
							.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())) {
						viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
						viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
						viewHolder.tvsellable 	.setTextColor(context.getResources().getColor(R.color.white));
						viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.text_color_dark));
						viewHolder.ivIcon .setVisibility(View.GONE);
						viewHolder.llnonsellable.setVisibility(View.GONE);
						viewHolder.ivReturnReason3.setVisibility(View.GONE);
						viewHolder.ivReturnReason1.setVisibility(View.GONE);
						viewHolder.btnCaptureImages.setVisibility(View.GONE);
						objiItem.reason = getString(R.string.sellable);
						objiItem.itemType= TrxDetailsDO.get_TRX_ITEM_SELLABLE();
						viewHolder.tvExpiryDate.setText("");
					}
				}
			});

			viewHolder.tvnonsellable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("objiItem.itemType:NS", "" + objiItem.itemType);
					if (objiItem.itemType
							.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
						// The reason stays empty until a non-sellable reason is chosen.
						objiItem.reason = "";
						viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
						viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
						viewHolder.tvsellable 	.setTextColor(context.getResources().getColor(R.color.text_color_dark));
						viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.white));
						viewHolder.llnonsellable.setVisibility(View.VISIBLE);
						viewHolder.tvExpiryDate.setText("");
						objiItem.itemType= TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();

					}
				}
			});

			viewHolder.ivReturnReason1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// These boxes act like radio buttons, so unchecking one checks it again. If
					// the shown expiry date is earlier than now, that text is cleared. Every click
					// clears the remark and calls setReason.
					if (((CheckBox) v).isChecked()) {
						if(viewHolder.tvExpiryDate.getText().toString()!=null && !viewHolder.tvExpiryDate.getText().toString().equals("")){
							if(CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(),CalendarUtils.getCurrentDateTime())<0){
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason="";
							}
						}
						viewHolder.ivReturnReason2.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason1);
					} else {
						viewHolder.ivReturnReason1.setChecked(true);
						viewHolder.ivReturnReason2.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(false);
					}
					objiItem.trxDetailsNote="";
					setReason(objiItem);
					viewHolder.etRemark.setText("");
				}
			});
			viewHolder.ivReturnReason2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						if(viewHolder.tvExpiryDate.getText().toString()!=null && !viewHolder.tvExpiryDate.getText().toString().equals("")){
							if(CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(),CalendarUtils.getCurrentDateTime())<0){
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason="";
							}
						}
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason2);
					} else {
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason2.setChecked(true);
						viewHolder.ivReturnReason3.setChecked(false);
					}
					objiItem.trxDetailsNote="";
					setReason(objiItem);
					viewHolder.etRemark.setText("");
				}
			});
			viewHolder.ivReturnReason3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						if(viewHolder.tvExpiryDate.getText().toString()!=null && !viewHolder.tvExpiryDate.getText().toString().equals("")){
							if(CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(),CalendarUtils.getCurrentDateTime())<0){
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason="";
							}
						}
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason2.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason3);
					} else {
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason2.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(true);
					}
					objiItem.trxDetailsNote="";
					setReason(objiItem);
					viewHolder.etRemark.setText("");
				}
			});

			return v;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// A group's only child can reuse the group position as its id. Ids are declared
			// unstable below.
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}


		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are not selectable, so taps reach the row's own views.
			return false;
		}
	}
}
