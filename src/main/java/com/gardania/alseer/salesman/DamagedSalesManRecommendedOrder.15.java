package com.gardania.alseer.salesman;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.util.Iterator;
import java.util.Vector;

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner
{
	//============================================  CONTROLLER Inner Classes  ===============================================
	private static class ViewHolderGroup
	{
		TextView tvItemDescription;
		TextView tvItemCode;
		ImageView cbList1;
		ImageView ivSep;
		EditText etQty;
		EditText etPCQty;
		AddNewItemAdapter.TextChangeListener textChangeListener;
	}

	// ======================= AddNew Item ListView Adapter ====================================//
	public class AddNewItemAdapter extends BaseExpandableListAdapter
	{
		private Vector<TrxDetailsDO> vecSearchedItems;
		private Vector<TrxDetailsDO> vecSelectedItems;

		private Context context;
		private View view;
		private ImageView ivSelectAll;
		boolean isAllSelected = false;

		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent)
		{
			final ViewHolderGroup viewHolderGroup;
			if (convertView == null)
			{
				viewHolderGroup = new ViewHolderGroup();

				convertView = inflater.inflate(R.layout.return_order_header, null);
				viewHolderGroup.tvItemDescription = (TextView) convertView.findViewById(R.id.tvItemDescription);
				viewHolderGroup.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
				viewHolderGroup.cbList1 = (ImageView) convertView.findViewById(R.id.cbList1);
				viewHolderGroup.ivSep = (ImageView) convertView.findViewById(R.id.ivSep);
				viewHolderGroup.etQty = (EditText) convertView.findViewById(R.id.etQty);
				viewHolderGroup.etPCQty = (EditText) convertView.findViewById(R.id.etPCQty);

				// One listener per row view serves both fields. setUOM tells it which field has
				// focus.
				viewHolderGroup.textChangeListener = new TextChangeListener();
				viewHolderGroup.etQty.addTextChangedListener(viewHolderGroup.textChangeListener);
				viewHolderGroup.etPCQty.addTextChangedListener(viewHolderGroup.textChangeListener);

				convertView.setTag(viewHolderGroup);

			}
			else
			{
				viewHolderGroup = (ViewHolderGroup) convertView.getTag();

			}
			// The shared listener is switched off before any setText call, so filling in a
			// recycled row doesn't write into the item's data. It is switched back on only when
			// one of the fields gains focus.
			viewHolderGroup.textChangeListener.setActive(false);

			// A position past the end of the list gets blank fields, and the listener stays
			// inactive.
			if (vecSearchedItems.size() > groupPosition)
			{

				final TrxDetailsDO objiItem = (TrxDetailsDO) vecSearchedItems.get(groupPosition);

				viewHolderGroup.ivSep.setVisibility(View.VISIBLE);
				viewHolderGroup.etQty.setVisibility(View.VISIBLE);
				// The tag is reset on every bind so it always points at the item this row
				// currently shows.
				viewHolderGroup.etQty.setTag(objiItem);

				viewHolderGroup.etPCQty.setVisibility(View.VISIBLE);
				viewHolderGroup.etPCQty.setTag(objiItem);

				if (vecSelectedItems.contains(objiItem))
				{

					viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
					// The tag "0"/"1" mirrors the selection state. The row click reads it to
					// decide whether to add or remove the item.
					viewHolderGroup.cbList1.setTag("1");

					viewHolderGroup.etQty.setEnabled(true);
					viewHolderGroup.etQty.setClickable(true);

					viewHolderGroup.etPCQty.setEnabled(true);
					viewHolderGroup.etPCQty.setClickable(true);
					// A negative requestedBU on a selected item is clamped to 0.
					if (objiItem.requestedBU <= 0)
						objiItem.requestedBU = 0;
				}

				else
				{
					viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
					viewHolderGroup.cbList1.setTag("0");

					viewHolderGroup.etQty.setEnabled(false);
					viewHolderGroup.etQty.setClickable(false);
					viewHolderGroup.etQty.setText("");

					viewHolderGroup.etPCQty.setEnabled(false);
					viewHolderGroup.etPCQty.setClickable(false);
					viewHolderGroup.etPCQty.setText("");

				}

				viewHolderGroup.etQty.setVisibility(View.GONE);
				viewHolderGroup.etPCQty.setVisibility(View.GONE);
				if (objiItem.quantityLevel2 > 0)
				{
					// The cast drops any fractional part. Zero or negative quantities show as
					// blank rather than "0".
					viewHolderGroup.etQty.setText("" + (int) objiItem.quantityLevel2);

				}
				else
				{
					viewHolderGroup.etQty.setText("");
				}

				if (objiItem.quantityLevel3 > 0)
				{
					viewHolderGroup.etPCQty.setText("" + objiItem.quantityLevel3);

				}
				else
				{
					viewHolderGroup.etPCQty.setText("");
				}

				viewHolderGroup.tvItemCode.setText(getItemCode("" + objiItem.itemCode));

				// The context must be a BaseActivity. In Arabic, an empty alternate description
				// falls back to itemDescription.
				String strLanguage = ((BaseActivity) context).preference.getStringFromPreference("LANGUAGE", "");

				if (strLanguage.equalsIgnoreCase("Arabic"))
				{
					if (!TextUtils.isEmpty(objiItem.itemAltDescription))
						viewHolderGroup.tvItemDescription.setText(objiItem.itemAltDescription);
					else
						viewHolderGroup.tvItemDescription.setText(objiItem.itemDescription);

				}
				else
				{
					viewHolderGroup.tvItemDescription.setText(objiItem.itemDescription);

				}

				viewHolderGroup.tvItemDescription.setTextColor(context.getResources().getColor(R.color.gray_dark));
				viewHolderGroup.tvItemCode.setTextColor(context.getResources().getColor(R.color.gray_dark));

				viewHolderGroup.etQty.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{

					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						if (hasFocus)
						{
							// Keeps the focused field so other code can reach it.
							view = v;

							viewHolderGroup.textChangeListener.setUOM(false);
							viewHolderGroup.textChangeListener.setActive(true);

						}
					}
				});
				viewHolderGroup.etPCQty.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{

					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						if (hasFocus)
						{
							view = v;
							viewHolderGroup.textChangeListener.setUOM(true);
							viewHolderGroup.textChangeListener.setActive(true);
						}
					}
				});

				// Tapping the row toggles the item's selection
				convertView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						// Any manual toggle clears the select-all state.
						if (ivSelectAll != null)
						{
							ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
							isAllSelected = false;
						}
						if (viewHolderGroup.cbList1.getTag().toString().equalsIgnoreCase("0"))
						{
							// Duplicates are matched by itemCode, ignoring case. Removal below
							// matches by the object itself, so a same-code entry added elsewhere
							// is not removed.
							boolean isAlreadyExists = false;
							for (TrxDetailsDO tddo : vecSelectedItems)
							{
								if (tddo.itemCode.equalsIgnoreCase(objiItem.itemCode))
								{
									isAlreadyExists = true;
									break;
								}
							}
							if (!isAlreadyExists)
							{
								vecSelectedItems.add(objiItem);
							}

							viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
							viewHolderGroup.cbList1.setTag("1");
						}
						else
						{
							vecSelectedItems.remove(objiItem);

							viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
							viewHolderGroup.cbList1.setTag("0");
						}
					}
				});

			}
			else
			{
				viewHolderGroup.etQty.setText("");
				viewHolderGroup.etPCQty.setText("");
				viewHolderGroup.textChangeListener.setActive(false);
			}

			return convertView;
		}

	}

}
