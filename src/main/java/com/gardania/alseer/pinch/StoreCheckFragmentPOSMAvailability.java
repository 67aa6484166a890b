/*
 * Shows a list of yes/no audit questions for one store visit and records each tap straight into
 * the question objects it was given. The constructor stores the questions vector and the visit
 * details. onCreateView builds the list around an inner adapter over that same vector, and each
 * row's Yes and No controls write "Yes" or "No" into the matching question's Answer. Callers read
 * the answers back through getDataFromAdapter, which returns the vector the adapter holds, so it
 * reflects every tap made so far. onResume and setUserVisibleHint both ask the adapter to redraw
 * its rows from the current answers.
 */
package com.gardania.alseer.pinch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.StoreAuditQuestionsDO;
import com.gardania.alseer.salesman.utilities.RadioCustomCheckBox;
import com.gardania.panasonic.R;

import java.util.Vector;

public class StoreCheckFragmentPOSMAvailability extends Fragment
{
	private Context								context;

	private LayoutInflater				inflater;

	// SearchBar
	private LinearLayout				llTopBar;

	// List
	private TextView							tvNoSearchResult;
	private ListView				expandableList;

	// Adapter
	private PrimaryShelfPlacementListAdapter	primaryShelfPlacementListAdapter;

	/**
	 * Visit details; only its site value is read, and it is copied into each question as its row
	 * is drawn.
	 */
	private JourneyPlanDO			mallsDetail;
	/**
	 * Questions shown as rows; the adapter keeps this same Vector reference, and its elements'
	 * Answer fields are edited in place.
	 */
	private Vector<StoreAuditQuestionsDO>		vecStoreAuditQuestionsDO;

	public StoreCheckFragmentPOSMAvailability(JourneyPlanDO mallsDetail, Vector<StoreAuditQuestionsDO> vecStoreAuditQuestionsDO1)
	{
		super();
		this.mallsDetail = mallsDetail;
		this.vecStoreAuditQuestionsDO = vecStoreAuditQuestionsDO1;
	}

	/**
	 * With this constructor both fields stay null, so the adapter counts zero rows, getView never
	 * runs and mallsDetail is never read.
	 */
	public StoreCheckFragmentPOSMAvailability()
	{
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		Log.e("onAttach", "onAttach");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (primaryShelfPlacementListAdapter != null)
		{
			primaryShelfPlacementListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState)
	{

		View v = inflater1.inflate(R.layout.primary_shelf_placement, null);
		this.inflater = inflater1;
		context = getActivity();

		expandableList = (ListView) v.findViewById(R.id.lvList);
		tvNoSearchResult = (TextView) v.findViewById(R.id.tvNoSearchResult);
		llTopBar = (LinearLayout) v.findViewById(R.id.llTopBar);
		// The search bar in the shared layout is not used by this screen, so it is hidden.
		llTopBar.setVisibility(View.GONE);

		// A cache color hint of 0 is transparent, so the list does not paint a solid color behind
		// rows while scrolling.
		expandableList.setCacheColorHint(0);
		primaryShelfPlacementListAdapter = new PrimaryShelfPlacementListAdapter(vecStoreAuditQuestionsDO);
		expandableList.setAdapter(primaryShelfPlacementListAdapter);
		((BaseActivity) getActivity()).setTypeFaceRobotoNormal((ViewGroup) v);

		return v;
	}

	/**
	 * Returns null before onCreateView has created the adapter; after that it returns the vector
	 * handed to the constructor, holding the current answers.
	 */
	public Vector<StoreAuditQuestionsDO> getDataFromAdapter()
	{
		if(primaryShelfPlacementListAdapter !=null){
			return primaryShelfPlacementListAdapter.getDataAdapterData();
		}else{
			return null;
		}
		
	}

	/**
	 * Adapter that rebuilds every row from scratch and also switches between the list and the
	 * empty-result text.
	 */
	private class PrimaryShelfPlacementListAdapter extends BaseAdapter
	{
		private Vector<StoreAuditQuestionsDO>	vecShelfPlacement;

		public PrimaryShelfPlacementListAdapter(Vector<StoreAuditQuestionsDO> vecShelfPlacement)
		{
			this.vecShelfPlacement = vecShelfPlacement;
		}

		public Vector<StoreAuditQuestionsDO> getDataAdapterData()
		{
			return vecShelfPlacement;
		}

		@Override
		public int getCount()
		{
			// The ListView calls this whenever it needs the row count, so it doubles as the switch
			// between list and empty message: a null or empty vector hides the list, shows
			// tvNoSearchResult and reports 0 rows.
			if (vecShelfPlacement != null && vecShelfPlacement.size() > 0)
			{
				expandableList.setVisibility(View.VISIBLE);
				tvNoSearchResult.setVisibility(View.GONE);
				return vecShelfPlacement.size();
			}
			else
			{
				expandableList.setVisibility(View.GONE);
				tvNoSearchResult.setVisibility(View.VISIBLE);
				return 0;
			}
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the index itself rather than the question object.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup arg2)
		{
			final StoreAuditQuestionsDO storeAuditQuestion = vecShelfPlacement.get(position);
			LayoutInflater inflater = LayoutInflater.from(context);
			View cellView = inflater.inflate(R.layout.quesions_list_cell, null);
			LinearLayout llListItem = (LinearLayout) cellView.findViewById(R.id.llListItem);
			TextView tvQuestionName = (TextView) cellView.findViewById(R.id.tvQuestionName);
			TextView tvMandatory = (TextView) cellView.findViewById(R.id.tvMandatory);
			LinearLayout llOptions = (LinearLayout) cellView.findViewById(R.id.llOptions);

			final LinearLayout yesNoLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.yesnolayout,
					null);

			final LinearLayout llOptionYes = (LinearLayout) yesNoLayout.findViewById(R.id.llOptionYes);
			final LinearLayout llOptionNo = (LinearLayout) yesNoLayout.findViewById(R.id.llOptionNo);


			final RadioCustomCheckBox rbOptionValue1 = (RadioCustomCheckBox) yesNoLayout.findViewById(R.id.rbOptionValue1);
			final RadioCustomCheckBox rbOptionValue2 = (RadioCustomCheckBox) yesNoLayout.findViewById(R.id.rbOptionValue2);

			final TextView tvOptionText1RB = (TextView) yesNoLayout.findViewById(R.id.tvOptionText1RB);
			final TextView tvOptionText2RB = (TextView) yesNoLayout.findViewById(R.id.tvOptionText2RB);

			tvOptionText1RB.setText("Yes");
			tvOptionText2RB.setText("No");

			// Stamps the visit's site onto the question each time the row is drawn.
			storeAuditQuestion.customerid = mallsDetail.site;

			// Answer must be non-null here; a value other than Yes or No, such as an empty string,
			// leaves both boxes as the layout inflated them.
			if (storeAuditQuestion.Answer.equalsIgnoreCase("Yes"))
			{
				rbOptionValue1.setChecked(true);
				rbOptionValue2.setChecked(false);
			}
			else if (storeAuditQuestion.Answer.equalsIgnoreCase("No"))
			{
				rbOptionValue1.setChecked(false);
				rbOptionValue2.setChecked(true);
			}



			// The position is kept as the view's tag and read back in the click handler to find
			// which question to update.
			llOptionYes.setTag(position);
			llOptionYes.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v1)
				{
					int pos = (Integer) v1.getTag();
					StoreAuditQuestionsDO questions = vecShelfPlacement.get(pos);
					questions.Answer = "Yes";
					rbOptionValue1.setChecked(true);
					rbOptionValue2.setChecked(false);
				}
			});

			// Taps on the radio box or its label are forwarded to the row layout, so one handler
			// sets both Answer and the checks.
			rbOptionValue1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v1)
				{
					llOptionYes.performClick();
				}
			});
			tvOptionText1RB.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v1)
				{
					llOptionYes.performClick();
				}
			});

			llOptionNo.setTag(position);
			llOptionNo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v1)
				{
					int pos = (Integer) v1.getTag();
					StoreAuditQuestionsDO questions = vecShelfPlacement.get(pos);
					questions.Answer = "No";
					rbOptionValue1.setChecked(false);
					rbOptionValue2.setChecked(true);
				}
			});

			rbOptionValue2.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					llOptionNo.performClick();
				}
			});

			tvOptionText2RB.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					llOptionNo.performClick();
				}
			});

			// Numbers questions from 1, so position 0 shows as "1. " followed by the question
			// text.
			tvQuestionName.setText((position + 1) + ". " + vecShelfPlacement.get(position).question);

			tvMandatory.setVisibility(View.GONE);
			if (yesNoLayout != null)
			{
				llOptions.addView(yesNoLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
			((BaseActivity) context).setTypeFaceRobotoNormal((ViewGroup) yesNoLayout);
			tvQuestionName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			// A question that reports exactly 2 lines gets a row height of 140 pixels; any other
			// count, such as 1 or 3, gets 120.
			if (tvQuestionName.getLineCount() == 2)
			{
				llListItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 140));
			}
			else
			{
				llListItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
			}

			return cellView;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		// Only on becoming visible are the rows redrawn, so the checks are rebuilt from the
		// current Answer values.
		if (isVisibleToUser)
		{
			if (primaryShelfPlacementListAdapter != null)
			{
				primaryShelfPlacementListAdapter.notifyDataSetChanged();
			}
		}
	}
}
