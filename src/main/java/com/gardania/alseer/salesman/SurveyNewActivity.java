/*
 * Fetches the user's survey questions from the web service on a background thread and groups them
 * by survey code, keeping the order in which each code first appears. It then lists one row per
 * survey with its question count. The map and the adapter are filled in the same key order, so a
 * row's position finds its survey code among the map's keys. A tapped survey hands its code, its
 * question vector and the visit's customer on to the question screen.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.SurveyQuestionNewDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The user's surveys (the web service's GetSurveyListByUserIdBySync): one entry a survey, with
 * its number of questions; a tap opens the survey's questions on SurveyQuestionActivity.
 */
public class SurveyNewActivity extends BaseActivity {

	/**
	 * Survey code to its questions. The LinkedHashMap keeps codes in first-seen order, which is
	 * also the order the rows are added in.
	 */
	private final LinkedHashMap<String, Vector<SurveyQuestionNewDO>> hmSurveys = new LinkedHashMap<String, Vector<SurveyQuestionNewDO>>();
	private ArrayAdapter<String> surveysAdapter;
	private TextView tvNoSurveys;

	@Override
	public void initialize() {
		tvNoSurveys = new TextView(this);
		tvNoSurveys.setPadding(20, 20, 20, 20);
		ListView lvSurveys = new ListView(this);
		surveysAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lvSurveys.setAdapter(surveysAdapter);
		lvSurveys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rebuilds the key list to turn the row position into a survey code. This works
				// only because the rows were added by iterating these same keys in the same order.
				String surveyCode = new ArrayList<String>(hmSurveys.keySet()).get(position);
				Intent intent = new Intent(SurveyNewActivity.this, SurveyQuestionActivity.class);
				intent.putExtra("SurveyCode", surveyCode);
				intent.putExtra("vecQuestions", hmSurveys.get(surveyCode));
				intent.putExtra("mallsDetails", mallsDetails);
				startActivity(intent);
			}
		});
		llBody.addView(tvNoSurveys, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llBody.addView(lvSurveys, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadSurveys();
	}

	@SuppressWarnings("unchecked")
	private void loadSurveys() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object data = new ConnectionHelper(SurveyNewActivity.this).sendRequestForSurveyModule(SurveyNewActivity.this,
						BuildXMLRequest.getSurveyListByUserIdBySync(user_id, "", 0, 0), "GetSurveyListByUserIdBySync?", preference);
				// Any response that is not a Vector leaves the map empty, and the list then shows
				// the no-surveys text.
				if (data instanceof Vector)
					for (SurveyQuestionNewDO question : (Vector<SurveyQuestionNewDO>) data) {
						// Example: questions with codes A, A, B give A with two questions and B
						// with one, shown as "A (2)" and "B (1)".
						if (!hmSurveys.containsKey(question.SurveyCode))
							hmSurveys.put(question.SurveyCode, new Vector<SurveyQuestionNewDO>());
						hmSurveys.get(question.SurveyCode).add(question);
					}
				// The adapter and the text view are changed only on the UI thread, after the map
				// has been filled.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						for (String surveyCode : hmSurveys.keySet())
							surveysAdapter.add(surveyCode + " (" + hmSurveys.get(surveyCode).size() + ")");
						tvNoSurveys.setText(hmSurveys.isEmpty() ? getString(R.string.survey_none) : "");
					}
				});
			}
		}).start();
	}
}
