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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner
{
    private ImageView ivIconSel;

    /**
     * Each group has exactly one child row. Group and child ids are the group position, and
     * hasStableIds is false because positions move when vecSearchedItems changes.
     */
    public class AddNewItemAdapter extends BaseExpandableListAdapter
    {
        private Context context;
        private Vector<TrxDetailsDO> vecSearchedItems;

        private Vector<ReturnReasonDO> vecReasons;

        /**
         * The id is the group position, which is unique because each group holds one child.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {

            // Every listener below captures this item, so edits made in the row go to
            // vecSearchedItems.get(groupPosition) as it was at bind time.
            final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
            final ViewHolder viewHolder;

            if (convertView == null)
            {
                viewHolder = new ViewHolder();

                convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.result_cell, null);
                viewHolder.llHeader = (LinearLayout) convertView.findViewById(R.id.llHeader);
                viewHolder.llReasion = (LinearLayout) convertView.findViewById(R.id.llReasion);
                viewHolder.llBottom = (LinearLayout) convertView.findViewById(R.id.llBottom);

                viewHolder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
                viewHolder.etRemark = (EditText) convertView.findViewById(R.id.etRemark);

                viewHolder.etBatch = (EditText) convertView.findViewById(R.id.etBatch);

                viewHolder.btnCaptureImages = (ImageView) convertView.findViewById(R.id.btnCaptureImages);
                viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);

                viewHolder.ivReturnReason1 = (CheckBox) convertView.findViewById(R.id.ivReturnReason1);
                viewHolder.ivReturnReason2 = (CheckBox) convertView.findViewById(R.id.ivReturnReason2);
                viewHolder.ivReturnReason3 = (CheckBox) convertView.findViewById(R.id.ivReturnReason3);
                viewHolder.ivReturnReason4 = (CheckBox) convertView.findViewById(R.id.ivReturnReason4);
                viewHolder.tvsellable = (TextView) convertView.findViewById(R.id.tvsellable);
                viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                viewHolder.tvnonsellable = (TextView) convertView.findViewById(R.id.tvnonsellable);
                viewHolder.llnonsellable = (LinearLayout) convertView.findViewById(R.id.llnonsellableReasons);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The reason panel starts hidden and is shown only when vecReasons holds entries. The
            // type branch further down may then show it again.
            viewHolder.llnonsellable.setVisibility(View.GONE);
            // A new group is built on every bind, so its buttons never carry over from a recycled
            // row. The listener below is attached even when there are no reasons and the group
            // stays detached.
            RadioGroup rgTypes = new RadioGroup(context);
            if (vecReasons != null && vecReasons.size() > 0)
            {
                viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                viewHolder.llnonsellable.removeAllViews();

                rgTypes.setOrientation(RadioGroup.HORIZONTAL);
                for (int i = 0; i < vecReasons.size(); i++)
                {
                    View llItem = inflater.inflate(R.layout.nonsalable_resion_item, null);
                    RadioButton ivReturnReason = (RadioButton) llItem.findViewById(R.id.ivReturnReason);
                    // Only the first "- " splits the label: text after a second "- " is dropped.
                    // For "A - Broken Seal Box" the parts are "A " and "Broken Seal Box", and the
                    // label is built from those two.
                    String[] strArry = vecReasons.get(i).Description.split("- ");
                    String strDescription = "";
                    String strDescriptionNew = "";
                    // Break the text after the dash into lines for the button label
                    if (strArry.length > 1)
                    {
                        strDescriptionNew = strArry[1];

                        String[] strArrys = strDescriptionNew.split(" ");
                        if (strArrys.length > 1)
                        {
                            String strArrysDescription = "";
                            // Three or more words get a line break before the second word, so
                            // "Broken Seal Box" becomes "Broken \nSeal Box ". Two words get it
                            // before the first word, so "Broken Seal" becomes "\nBroken Seal ".
                            // Each word keeps a trailing space.
                            if (strArrys.length > 2)
                            {
                                strArrys[1] = "\n" + strArrys[1];
                            }
                            else
                            {
                                strArrys[0] = "\n" + strArrys[0];
                            }
                            for (int j = 0; j < strArrys.length; j++)
                            {
                                strArrysDescription += strArrys[j] + " ";
                            }

                            strDescriptionNew = strArrysDescription;

                        }
                        else if (strArrys.length == 1)
                        {
                            strDescriptionNew = "\n" + strArrys[0];
                        }
                        else
                        {
                            strDescriptionNew = "";
                        }
                        strDescription = "- " + strDescriptionNew;


                    }

                    String strDescriptionFinal = strArry[0] + strDescription;
                    if (objiItem.reason != null && !objiItem.reason.equalsIgnoreCase("") && objiItem.reason.equalsIgnoreCase(strDescriptionFinal.replace("\n", "")))
                    {
                        // A stored reason is shown only through the button background. The radio
                        // button itself is not set checked.
                        ivReturnReason.setBackgroundResource(R.drawable.rbtn_one);
                    }

                    ivReturnReason.setText(strDescriptionFinal);
                    // Each button id equals its index in vecReasons, so checkedId in the listener
                    // is that index.
                    ivReturnReason.setId(i);
                    rgTypes.addView(ivReturnReason);
                }
                viewHolder.llnonsellable.addView(rgTypes);
            }
            rgTypes.setOnCheckedChangeListener(new OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // Every button is first reset to rbtn_two, so only the newly checked one keeps
                    // rbtn_one.
                    for (int i = 0; i < group.getChildCount(); i++)
                    {
                        RadioButton btn = (RadioButton) group.getChildAt(i);
                        btn.setBackgroundResource(R.drawable.rbtn_two);
                        // Selects the button if the id matches the checkedId
                        if (btn.getId() == checkedId)
                        {
                            btn.setBackgroundResource(R.drawable.rbtn_one);
                            String sReason = btn.getText().toString();
                            if (sReason != null)
                            {
                                objiItem.reason = sReason.replace("\n", "");
                            }
                            btn.setTag(R.string.add, objiItem);
                            setReason(objiItem);
                        }
                    }
                }
            });
            // Headers are always hidden in this screen's rows.
            viewHolder.llHeader.setVisibility(View.GONE);

            viewHolder.ivIcon.setTag(groupPosition);


            if (objiItem.vecDamageImages != null && objiItem.vecDamageImages.size() > 0)
            {
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(objiItem.vecDamageImages.get(0).ImagePath);
                if (uri != null)
                {
                    // The bitmap is scaled to 50x50 here only when loadImage returns one straight
                    // away.
                    Bitmap cachedBitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, viewHolder.ivIcon, objiItem.vecDamageImages.get(0).ImagePath));
                    if (cachedBitmap != null)
                    {
                        Bitmap bitmap = Bitmap.createScaledBitmap(cachedBitmap, 50, 50, false);
                        viewHolder.ivIcon.setImageBitmap(bitmap);
                    }
                }
            }
            else
            {
                viewHolder.ivIcon.setVisibility(View.INVISIBLE);
            }

            viewHolder.tvsellable.setVisibility(View.GONE);
            viewHolder.ivIcon.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    showImagePopUp(objiItem.vecDamageImages);
                }
            });

            viewHolder.tvExpiryDate.setText(CalendarUtils.getDateFromReturnOrderString(objiItem.expiryDate));

            // The item is tagged before setText because setText fires any watchers already
            // attached to this view. Those watchers write through the tag, so they store the value
            // into the item now shown, not the one the view held before recycling.
            viewHolder.etRemark.setTag(objiItem);
            viewHolder.etRemark.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote);
            viewHolder.etBatch.setTag(objiItem);
            // The batch is read through etRemark's tag, which holds the same objiItem set on the
            // line above.
            viewHolder.etBatch.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode);

            viewHolder.btnCaptureImages.setTag(viewHolder.ivIcon);
            viewHolder.btnCaptureImages.setTag(R.id.a1, viewHolder.ivIcon);
            viewHolder.btnCaptureImages.setTag(R.string.groupPosition, groupPosition);

            viewHolder.btnCaptureImages.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    ivIconSel = (ImageView) v.getTag();
                    // The icon is tagged with its group and kept in ivIconSel while the capture
                    // screen runs under request code 5001.
                    ivIconSel.setTag(groupPosition);
                    // The item is looked up again through the button tag rather than taken from
                    // the bind-time capture.
                    TrxDetailsDO objiItem = vecSearchedItems.get((Integer) v.getTag(R.string.groupPosition));
                    Intent intent = new Intent(context, CaptureDamagedItemImage.class);
                    intent.putExtra("objiItem", objiItem);
                    startActivityForResult(intent, 5001);
                }
            });

            viewHolder.etRemark.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void afterTextChanged(Editable s)
                {
                    ((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote = s.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
            });

            viewHolder.etBatch.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void afterTextChanged(Editable s)
                {
                    ((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode = s.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
            });

            viewHolder.tvExpiryDate.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    String dateArry[] = CalendarUtils.getDateForDatePicker(objiItem.expiryDate);
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                        {
                            Calendar myCalendar = Calendar.getInstance();
                            myCalendar.set(year, monthOfYear, dayOfMonth);
                            // monthOfYear is zero-based, so 8 becomes "09" and 9 becomes "10".
                            // Days below 10 get a leading zero, so 7 becomes "07".
                            String strMonth = (monthOfYear < 9) ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1));
                            String strDate = (dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth + "");
                            String date = CalendarUtils.getCommonDateFormat((monthOfYear + 1), dayOfMonth, year);
                            ((TextView) v).setText(date);
                            objiItem.expiryDate = year + "-" + strMonth + "-" + strDate;
                        }

                    };
                    // dateArry is read as year, month, day. The month is lowered by one because
                    // DatePickerDialog takes zero-based months.
                    new DatePickerDialog(DamagedSalesManRecommendedOrder.this, date, StringUtils.getInt(dateArry[0]), StringUtils.getInt(dateArry[1]) - 1, StringUtils.getInt(dateArry[2])).show();
                }
            });

            // This needs objiItem.reason to be non-null. Any reason that matches none of the three
            // strings falls through to ReturnReason3 being checked.
            if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason1)))
            {
                viewHolder.ivReturnReason1.setChecked(true);
                viewHolder.ivReturnReason2.setChecked(false);
                viewHolder.ivReturnReason3.setChecked(false);
            }
            else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason2)))
            {
                viewHolder.ivReturnReason2.setChecked(true);
                viewHolder.ivReturnReason1.setChecked(false);
                viewHolder.ivReturnReason3.setChecked(false);
            }
            else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason3)))
            {
                viewHolder.ivReturnReason3.setChecked(true);
                viewHolder.ivReturnReason1.setChecked(false);
                viewHolder.ivReturnReason2.setChecked(false);
            }

            else
            {
                viewHolder.ivReturnReason3.setChecked(true);
                viewHolder.ivReturnReason1.setChecked(false);
                viewHolder.ivReturnReason2.setChecked(false);
            }
            // Sellable and non-sellable features
            if (objiItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()))
            {
                viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
                viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
                viewHolder.ivIcon.setVisibility(View.GONE);
                viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                viewHolder.btnCaptureImages.setVisibility(View.GONE);
                objiItem.reason = getString(R.string.sellable);
                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_SELLABLE();
            }
            else
            {
                viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
                viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
                viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                viewHolder.btnCaptureImages.setVisibility(View.VISIBLE);
                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
            }

            viewHolder.tvsellable.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // This handler acts only when switching from non-sellable, so repeated taps
                    // change nothing. It clears the shown expiry text, but objiItem.expiryDate
                    // keeps its value.
                    Log.e("objiItem.itemType:S", objiItem.itemType + "");
                    if (objiItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE()))
                    {
                        viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
                        viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
                        viewHolder.tvsellable.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                        viewHolder.ivIcon.setVisibility(View.GONE);
                        viewHolder.llnonsellable.setVisibility(View.GONE);
                        viewHolder.ivReturnReason3.setVisibility(View.GONE);
                        viewHolder.ivReturnReason1.setVisibility(View.GONE);
                        viewHolder.btnCaptureImages.setVisibility(View.GONE);
                        objiItem.reason = getString(R.string.sellable);
                        objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_SELLABLE();
                        viewHolder.tvExpiryDate.setText("");
                    }

                }
            });
            viewHolder.tvnonsellable.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Log.e("objiItem.itemType:NS", objiItem.itemType + "");
                    // This handler acts only when switching from sellable. It empties the reason
                    // so that a non-sellable reason has to be chosen again.
                    if (objiItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()))
                    {
                        objiItem.reason = "";
                        viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
                        viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
                        viewHolder.tvsellable.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                        viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                        viewHolder.tvExpiryDate.setText("");
                        objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                    }
                }
            });
            viewHolder.ivReturnReason1.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((CheckBox) v).isChecked())
                    {
                        // A non-empty expiry earlier than the current time clears the shown date
                        // and the reason. The reason is then set to ReturnReason1 anyway on the
                        // next lines.
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0)
                        {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.reason = "";
                        }
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason1);
                    }
                    else
                    {

                        // Unchecking the box that is already checked re-checks it, so the three
                        // boxes act as a single choice.
                        viewHolder.ivReturnReason1.setChecked(true);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                    }
                    // Changing the reason wipes the note. Clearing etRemark also fires its
                    // watcher, which writes "" into the tagged item again.
                    objiItem.trxDetailsNote = "";
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });

            viewHolder.ivReturnReason2.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((CheckBox) v).isChecked())
                    {
                        // The expiry check is the same as for ReturnReason1. An expired date is
                        // cleared before ReturnReason2 is stored.
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0)
                        {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.reason = "";
                        }
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason2);
                    }
                    else
                    {

                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(true);
                        viewHolder.ivReturnReason3.setChecked(false);
                    }
                    objiItem.trxDetailsNote = "";
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });

            viewHolder.ivReturnReason3.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((CheckBox) v).isChecked())
                    {
                        // The expiry check is the same as for ReturnReason1. An expired date is
                        // cleared before ReturnReason3 is stored.
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0)
                        {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.reason = "";
                        }
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason3);
                    }
                    else
                    {
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(true);
                    }
                    objiItem.trxDetailsNote = "";
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });

            return convertView;
        }
    }

    private static class ViewHolder
    {
        LinearLayout llHeader;
        LinearLayout llReasion;
        LinearLayout llBottom;

        TextView tvExpiryDate;
        EditText etRemark, etBatch;

        public CheckBox ivReturnReason1;
        public CheckBox ivReturnReason2;
        public CheckBox ivReturnReason3;
        public CheckBox ivReturnReason4;

        ImageView ivIcon;
        ImageView btnCaptureImages;
        public TextView tvUOM;


        public TextView tvsellable;
        public TextView tvnonsellable;
        public LinearLayout llnonsellable;
    }
}
