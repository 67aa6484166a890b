/*
 * Builds one survey's question form, or a read-only list of answers when every question already
 * has a stored answer. Each question gets an answer view chosen from its answer type and options.
 * That view is kept in vecAnswerViews at the same index as its question. Submit walks both vectors
 * together and turns checked options and non-blank text into answer records, stopping at the first
 * mandatory question left blank. It then stores the answers, writes a survey status row when a
 * visit customer is known, uploads and confirms.
 */
package com.gardania.alseer.salesman;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.AnswerAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.OptionsDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.SurveyQuestionNewDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;
import com.gardania.alseer.salesman.listeners.DropdownSelectionListner;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * One survey's questions ("SurveyCode", "vecQuestions"): a survey already answered shows its
 * answers (AnswerAdapter); otherwise each question is answered by text, Yes/No, one option or
 * several, and Submit stores the answers (StaticSurveyDL) with the visit's survey status and uploads.
 */
public class SurveyQuestionActivity extends BaseActivity implements DropdownSelectionListner {

	private Vector<SurveyQuestionNewDO> vecQuestions;
	/**
	 * One answer view per question, in the same order as vecQuestions; submitSurvey reads each
	 * answer by that shared index.
	 */
	private final Vector<View> vecAnswerViews = new Vector<View>();

	@SuppressWarnings("unchecked")
	@Override
	public void initialize() {
		vecQuestions = (Vector<SurveyQuestionNewDO>) getIntent().getSerializableExtra("vecQuestions");
		// A fully answered survey shows its stored answers and returns before the form is built,
		// so it never gets a Submit button.
		if (isAnswered()) {
			ListView lvAnswers = new ListView(this);
			lvAnswers.setAdapter(new AnswerAdapter(this, this, vecQuestions));
			llBody.addView(lvAnswers, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return;
		}
		LinearLayout llQuestions = new LinearLayout(this);
		llQuestions.setOrientation(LinearLayout.VERTICAL);
		llQuestions.setPadding(16, 16, 16, 16);
		for (SurveyQuestionNewDO question : vecQuestions) {
			TextView tvQuestion = new TextView(this);
			// A question whose IsMandatory is "true", in any case, gets " *" after its name.
			tvQuestion.setText(question.QuestionName + ("true".equalsIgnoreCase(question.IsMandatory) ? " *" : ""));
			llQuestions.addView(tvQuestion);
			View answerView = createAnswerView(question);
			vecAnswerViews.add(answerView);
			llQuestions.addView(answerView);
		}
		Button btnSubmit = new Button(this);
		btnSubmit.setText(getString(R.string.survey_submit));
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitSurvey();
			}
		});
		llQuestions.addView(btnSubmit);
		ScrollView svQuestions = new ScrollView(this);
		svQuestions.addView(llQuestions);
		llBody.addView(svQuestions, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * True only when the list is non-empty and no question has an empty answer vector. An empty
	 * survey counts as unanswered and gets a form holding only Submit.
	 */
	private boolean isAnswered() {
		for (SurveyQuestionNewDO question : vecQuestions)
			if (question.vecUserSurveyAnswers.isEmpty())
				return false;
		return !vecQuestions.isEmpty();
	}

	/** Options as radio buttons (check boxes for a MULTI answer), YES_NO as Yes/No, anything else as text. */
	private View createAnswerView(SurveyQuestionNewDO question) {
		// Check boxes need options and an answer type containing MULTI, other than MULTI_LINE;
		// e.g. "MULTI_SELECT" with three options gives three check boxes.
		if (!question.vecOptions.isEmpty() && question.AnswerType.toUpperCase().contains("MULTI") && !question.AnswerType.equalsIgnoreCase("MULTI_LINE")) {
			LinearLayout llOptions = new LinearLayout(this);
			llOptions.setOrientation(LinearLayout.VERTICAL);
			for (OptionsDO option : question.vecOptions) {
				CheckBox cbOption = new CheckBox(this);
				cbOption.setText(option.OptionName);
				cbOption.setTag(option);
				llOptions.addView(cbOption);
			}
			return llOptions;
		}
		// Reached by any other question with options, and by YES_NO. A MULTI_LINE question that
		// has options also lands here as radio buttons.
		if (!question.vecOptions.isEmpty() || question.AnswerType.equalsIgnoreCase("YES_NO")) {
			RadioGroup rgOptions = new RadioGroup(this);
			if (question.vecOptions.isEmpty()) {
				// The Yes/No radios carry a null tag, so their answers are stored with an empty
				// option id.
				addRadio(rgOptions, "Yes", null);
				addRadio(rgOptions, "No", null);
			} else
				for (OptionsDO option : question.vecOptions)
					addRadio(rgOptions, option.OptionName, option);
			return rgOptions;
		}
		EditText etAnswer = new EditText(this);
		etAnswer.setHint(getString(R.string.survey_answer_hint));
		// Free text that is multi-line only when the answer type is MULTI_LINE.
		etAnswer.setInputType(InputType.TYPE_CLASS_TEXT | (question.AnswerType.equalsIgnoreCase("MULTI_LINE") ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0));
		return etAnswer;
	}

	private void addRadio(RadioGroup rgOptions, String text, OptionsDO option) {
		RadioButton rbOption = new RadioButton(this);
		rbOption.setText(text);
		rbOption.setTag(option);
		rgOptions.addView(rbOption);
	}

	private void submitSurvey() {
		Vector<UserSurveyAnswerDO> vecAnswers = new Vector<UserSurveyAnswerDO>();
		for (int i = 0; i < vecQuestions.size(); i++) {
			SurveyQuestionNewDO question = vecQuestions.get(i);
			// The vector's size before this question. If it is unchanged afterwards, the question
			// got no answer.
			int answersBefore = vecAnswers.size();
			View answerView = vecAnswerViews.get(i);
			if (answerView instanceof EditText) {
				String text = ((EditText) answerView).getText().toString().trim();
				if (!text.equals(""))
					vecAnswers.add(newAnswer(question, text, ""));
			} else
				for (int j = 0; j < ((LinearLayout) answerView).getChildCount(); j++) {
					// A RadioGroup is a LinearLayout, so this branch serves both check boxes and
					// radios. Every checked child becomes one answer, using its tag's option id,
					// or an empty id when there is no tag.
					CompoundButton option = (CompoundButton) ((LinearLayout) answerView).getChildAt(j);
					if (option.isChecked())
						vecAnswers.add(newAnswer(question, option.getText().toString(),
								option.getTag() == null ? "" : ((OptionsDO) option.getTag()).SurveyQuestionOptionId));
				}
			// The first mandatory question without an answer stops the submit with a warning
			// naming it, and nothing gathered so far is stored.
			if (vecAnswers.size() == answersBefore && "true".equalsIgnoreCase(question.IsMandatory)) {
				showCustomDialog(this, getString(R.string.warning), getString(R.string.survey_mandatory) + "\n" + question.QuestionName, getString(R.string.OK), null, "");
				return;
			}
		}
		// A form whose questions are all optional and left blank is dropped silently: no storage,
		// no status and no message.
		if (vecAnswers.isEmpty())
			return;
		new StaticSurveyDL().insertSurveyAnswers(vecAnswers);
		// Without a visit customer, the answers carry an empty customer code and no status row is
		// written.
		if (mallsDetails != null) {
			StatusDO statusDO = new StatusDO();
			statusDO.UUid = "";
			statusDO.Userid = user_id;
			statusDO.Customersite = mallsDetails.site;
			statusDO.Date = CalendarUtils.getCurrentDate();
			statusDO.Visitcode = mallsDetails.VisitCode;
			statusDO.JourneyCode = mallsDetails.JourneyCode;
			statusDO.Status = "1";
			statusDO.Action = AppConstants.Action_CheckIn;
			statusDO.Type = AppConstants.Type_SURVEY;
			new StatusDA().insertOptionStatus(statusDO);
		}
		// The upload starts before the confirmation is shown; the screen closes only when that
		// dialog's OK is pressed.
		uploadData();
		showCustomDialog(this, getString(R.string.alert), getString(R.string.survey_saved), getString(R.string.OK), null, "SurveySaved");
	}

	/**
	 * The user is both owner and creator of each answer, and each answer takes its own timestamp
	 * when it is built.
	 */
	private UserSurveyAnswerDO newAnswer(SurveyQuestionNewDO question, String answer, String optionId) {
		UserSurveyAnswerDO answerDO = new UserSurveyAnswerDO();
		answerDO.UserId = user_id;
		answerDO.CreatedBy = user_id;
		answerDO.CustomerCode = mallsDetails == null ? "" : mallsDetails.site;
		answerDO.SurveyCode = question.SurveyCode;
		answerDO.SurveyQuestionId = question.SurveyQuestionId;
		answerDO.SurveyOptionId = optionId;
		answerDO.Answer = answer;
		answerDO.AnswerType = question.AnswerType;
		answerDO.CreatedOn = CalendarUtils.getCurrentDateTime();
		return answerDO;
	}

	/**
	 * Only the confirmation's "SurveySaved" tag finishes the screen; the mandatory warning uses an
	 * empty tag, so the form stays open.
	 */
	@Override
	public void onButtonYesClick(String from) {
		if (from.equalsIgnoreCase("SurveySaved"))
			finish();
	}

	/** The answers shown are read only; a choice changes nothing. */
	@Override
	public void onOptionSelected(SurveyQuestionNewDO sqnDo) {
	}
}
