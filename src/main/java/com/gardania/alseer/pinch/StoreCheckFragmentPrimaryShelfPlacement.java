/*
 * Shows store audit questions for one visit as a list where each row is either a yes/no choice or
 * a single-line text field, picked by the question's QuestionType, and writes what the user picks
 * or types into that question's Answer. The constructor stores the questions vector and the visit
 * details. onCreateView builds the list around an inner adapter over that same vector, and
 * getDataFromAdapter returns it with the edits in place. Taps on the radio boxes or labels are
 * forwarded to the row layouts, whose handlers set "Yes" or "No", while a text watcher copies
 * typed text. onResume and setUserVisibleHint redraw rows from the current answers.
 */
package com.gardania.alseer.pinch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.QuestionsDO;
import com.gardania.alseer.salesman.dataobject.StoreAuditQuestionsDO;
import com.gardania.alseer.salesman.utilities.RadioCustomCheckBox;
import com.gardania.panasonic.R;

import java.util.Vector;

public class StoreCheckFragmentPrimaryShelfPlacement extends Fragment
{
	private Context								context;

	private LayoutInflater				inflater;

	// SearchBar
	private EditText					etSearch;
	private ImageView					ivSearchCross;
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
	 * Questions shown as rows; the adapter keeps this same Vector reference, and answers are
	 * written into its elements in place.
	 */
	private Vector<StoreAuditQuestionsDO>		vecStoreAuditQuestionsDO;

	public StoreCheckFragmentPrimaryShelfPlacement(JourneyPlanDO mallsDetail, Vector<StoreAuditQuestionsDO> vecStoreAuditQuestionsDO1)
	{
		super();
		this.mallsDetail = mallsDetail;
		this.vecStoreAuditQuestionsDO = vecStoreAuditQuestionsDO1;
	}

	/**
	 * With this constructor both fields stay null, so the adapter counts zero rows and getView,
	 * the only reader of mallsDetail, never runs.
	 */
	public StoreCheckFragmentPrimaryShelfPlacement()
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

		// searchbar
		etSearch = (EditText) v.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) v.findViewById(R.id.ivSearchCross);
		expandableList = (ListView) v.findViewById(R.id.lvList);
		tvNoSearchResult = (TextView) v.findViewById(R.id.tvNoSearchResult);
		llTopBar = (LinearLayout) v.findViewById(R.id.llTopBar);
		// Clearing the search text also hides the cross icon; llTopBar, which holds the search
		// bar, is hidden below, so this only has an effect if that bar is shown.
		ivSearchCross.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});
		etSearch.setHint("Total Category Size in Meter");

		expandableList.setCacheColorHint(0);
		llTopBar.setVisibility(View.GONE);
		// The adapter is created here, so getDataFromAdapter returns null until the view has been
		// built.
		primaryShelfPlacementListAdapter = new PrimaryShelfPlacementListAdapter(vecStoreAuditQuestionsDO);
		expandableList.setAdapter(primaryShelfPlacementListAdapter);
		((BaseActivity) getActivity()).setTypeFaceRobotoNormal((ViewGroup) v);

		return v;
	}

	/**
	 * Returns null before onCreateView has run; after that it returns the constructor's vector
	 * with every answer entered so far.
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
			final LinearLayout llYesNo = (LinearLayout) yesNoLayout.findViewById(R.id.llYESNO);
			final LinearLayout llSingleLine = (LinearLayout) yesNoLayout.findViewById(R.id.llSingleLine);
			final LinearLayout llOptionNo = (LinearLayout) yesNoLayout.findViewById(R.id.llOptionNo);


			final EditText edtSingleLine = (EditText) yesNoLayout.findViewById(R.id.edtSingleLine);
			final RadioCustomCheckBox rbOptionValue1 = (RadioCustomCheckBox) yesNoLayout.findViewById(R.id.rbOptionValue1);
			final RadioCustomCheckBox rbOptionValue2 = (RadioCustomCheckBox) yesNoLayout.findViewById(R.id.rbOptionValue2);

			final TextView tvOptionText1RB = (TextView) yesNoLayout.findViewById(R.id.tvOptionText1RB);
			final TextView tvOptionText2RB = (TextView) yesNoLayout.findViewById(R.id.tvOptionText2RB);

			// Concatenating with an empty string turns Answer into text for the field; the field
			// is filled before its watcher is attached further down, so this setText does not
			// write back into Answer.
			edtSingleLine.setText("" + storeAuditQuestion.Answer);

			// Only questions whose type matches the yes/no type show the Yes/No panel; any other
			// type shows the single-line text field instead.
			if (vecShelfPlacement.get(position).QuestionType.equalsIgnoreCase(QuestionsDO.getQuestionType_YESNO()))
			{
				llYesNo.setVisibility(View.VISIBLE);
				llSingleLine.setVisibility(View.GONE);
			}
			else
			{
				llYesNo.setVisibility(View.GONE);
				llSingleLine.setVisibility(View.VISIBLE);
			}
			tvOptionText1RB.setText("Yes");
			tvOptionText2RB.setText("No");

			// Stamps the visit's site onto the question each time the row is drawn.
			storeAuditQuestion.customerid = mallsDetail.site;

			// Answer must be non-null here; the checks are also set for text-type questions, but
			// their panel stays hidden.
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
				// The panel wraps its content height, so the row grows to fit whichever of the two
				// inner panels is visible.
				llOptions
						.addView(yesNoLayout, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			((BaseActivity) context).setTypeFaceRobotoNormal((ViewGroup) yesNoLayout);
			tvQuestionName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

			// Each freshly inflated field gets its own watcher, and every edit replaces Answer
			// with the field's full current text; for yes/no questions the field is hidden and
			// receives no typing.
			edtSingleLine.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					// position is captured from getView, so the edit goes to the question this row
					// was drawn for.
					StoreAuditQuestionsDO questionsDO = vecShelfPlacement.get(position);
					questionsDO.Answer = s.toString();
				}
			});

			return cellView;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		// Only on becoming visible are the rows redrawn, so checks and text fields are rebuilt
		// from the current Answer values.
		if (isVisibleToUser)
		{
			if (primaryShelfPlacementListAdapter != null)
			{
				primaryShelfPlacementListAdapter.notifyDataSetChanged();
			}
		}
	}
}
