/*
 * Lists yes/no survey questions in a RecyclerView, each row having a toggle button bound to the
 * question's Answer string. Tapping a toggle writes "true" or "false" back into the record. It
 * then passes the record and its customerCode to BaseActivity.updateDetails, so the context must
 * be a BaseActivity. The question vector can be swapped with refresh and read back with
 * getVectorQuestions.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.QuestionAnswerModuleSurveyDo;
import com.gardania.panasonic.R;

import java.util.Vector;

public class CommonQuestionAdapter extends RecyclerView.Adapter<CommonQuestionAdapter.ViewHolder> {
    private Context context;
    Vector<QuestionAnswerModuleSurveyDo> vecPlanograms;
    LayoutInflater layoutInflater;

    public CommonQuestionAdapter(Context context, Vector<QuestionAnswerModuleSurveyDo> vecPlanograms) {
        this.context = context;
        this.vecPlanograms = vecPlanograms;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The inflater is fetched on every holder creation and kept in the field.
        layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = layoutInflater.inflate(R.layout.planogram_question_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        QuestionAnswerModuleSurveyDo imageDo = vecPlanograms.get(position);
        if (imageDo != null) {
            holder.tvQuestion.setText(""+imageDo.QuestionName);
        }

        // Answer is compared with "true" ignoring case. Any other value unchecks the toggle, which
        // resets rows recycled from a checked question.
        if(imageDo.Answer.equalsIgnoreCase("true")){
            holder.tglBtn.setChecked(true);
        }else{
            holder.tglBtn.setChecked(false);
        }
        // The record rides in the toggle's tag, so the click handler edits the record the row
        // shows now, not the one it was created for.
        holder.tglBtn.setTag(imageDo);
        holder.tglBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionAnswerModuleSurveyDo questionAnswerModuleSurveyDo = (QuestionAnswerModuleSurveyDo)v.getTag();
                // By the time onClick runs the toggle has already flipped, so isChecked gives the
                // new state.
                if(holder.tglBtn.isChecked()){
                    questionAnswerModuleSurveyDo.Answer = "true";
                }else{
                    holder.tglBtn.setChecked(false);
                    questionAnswerModuleSurveyDo.Answer ="false";
                }

                updateAnswerDetails(questionAnswerModuleSurveyDo);
            }
        });


    }

    /**
     * Hands the edited record to the hosting activity, which must be a BaseActivity or the cast
     * fails.
     */
    private void updateAnswerDetails(QuestionAnswerModuleSurveyDo questionAnswerModuleSurveyDo) {
        ((BaseActivity)context).updateDetails(questionAnswerModuleSurveyDo, questionAnswerModuleSurveyDo.customerCode);
    }

    @Override
    public int getItemCount() {
        if (vecPlanograms != null && vecPlanograms.size() > 0) {
            return vecPlanograms.size();
        } else {
            return 0;
        }
    }
    /**
     * Returns null instead of an empty vector when there are no questions, so callers must check
     * for null.
     */
    public Vector<QuestionAnswerModuleSurveyDo> getVectorQuestions() {
        if (vecPlanograms != null && vecPlanograms.size() > 0) {
            return vecPlanograms;
        } else {
            return null;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        ToggleButton tglBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
            tglBtn = (ToggleButton) itemView.findViewById(R.id.tglBtn);
        }
    }

    /**
     * Replaces the vector without copying it and redraws every row.
     */
    public void refresh(Vector<QuestionAnswerModuleSurveyDo> vecClaimDetailsDO) {
        this.vecPlanograms = vecClaimDetailsDO;
        notifyDataSetChanged();
    }
}
