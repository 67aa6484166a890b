/*
 * Shows yes/no planogram questions as toggles and writes each change into the question record. It
 * then passes the record, with its customer code, to the hosting BaseActivity's updateDetails. The
 * caller's list is held by reference, so answers changed here show up in that list and through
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

public class PlanogramQuestionAdapter extends RecyclerView.Adapter<PlanogramQuestionAdapter.ViewHolder> {
    private Context context;
    Vector<QuestionAnswerModuleSurveyDo> vecPlanograms;
    LayoutInflater layoutInflater;

    public PlanogramQuestionAdapter(Context context, Vector<QuestionAnswerModuleSurveyDo> vecPlanograms) {
        this.context = context;
        this.vecPlanograms = vecPlanograms;
    }

    @Override
    public PlanogramQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.planogram_question_choice_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlanogramQuestionAdapter.ViewHolder holder, final int position) {

        final QuestionAnswerModuleSurveyDo qamsd = vecPlanograms.get(position);
        if (qamsd != null) {
            holder.tvQuestion.setText("" + qamsd.QuestionName);
        }
        // Answer must be non-null. Only "true", in any letter case, checks the toggle, and any
        // other text leaves it off. Both branches set the state, so a recycled holder never keeps
        // the previous row's state.
        if (qamsd.Answer.equalsIgnoreCase("true")) {
            holder.tglBtn.setChecked(true);
        } else {
            holder.tglBtn.setChecked(false);
        }
        // The tag carries the record bound now, so the click handler updates the current item even
        // after the holder is rebound to another position.
        holder.tglBtn.setTag(qamsd);
        holder.tglBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionAnswerModuleSurveyDo qamsd = (QuestionAnswerModuleSurveyDo) v.getTag();
                // By the time onClick runs, the ToggleButton has already flipped itself. So
                // isChecked gives the new state, which is stored as the text "true" or "false".
                if (holder.tglBtn.isChecked()) {
                    qamsd.Answer = "true";
                } else {
                    holder.tglBtn.setChecked(false);
                    qamsd.Answer = "false";
                }
                updateAnswerDetails(qamsd);
            }
        });

    }

    /**
     * The context must be a BaseActivity, or this cast throws ClassCastException.
     */
    private void updateAnswerDetails(QuestionAnswerModuleSurveyDo qamsd) {
        ((BaseActivity) context).updateDetails(qamsd, qamsd.customerCode);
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
     * Returns null rather than an empty list when there are no questions, so callers must check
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

        public ViewHolder(View view) {
            super(view);
            tvQuestion = (TextView) view.findViewById(R.id.tvQuestion);
            tglBtn = (ToggleButton) view.findViewById(R.id.tglBtn);
        }
    }

    public void refresh(Vector<QuestionAnswerModuleSurveyDo> vecPlanograms) {
        this.vecPlanograms = vecPlanograms;
        notifyDataSetChanged();
    }
}
