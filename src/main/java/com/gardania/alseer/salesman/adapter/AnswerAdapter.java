/*
 * Builds a read-only ListView row for each survey question, showing its number, a mandatory marker
 * and the saved answer in a widget picked by the question's AnswerType. getView maps AnswerType
 * through AppConstants to one of the dropdown, text, checkbox, radio, yes/no, star, media, emotion
 * or table layouts. It fills that layout from vecUserSurveyAnswers, vecOptions or the form row
 * vectors, then places it in the row's llOptions container. Remote images go through the adapter's
 * ImageLoader, and local images go through the application's shared HttpImageManager. The context
 * is cast to Activity, BaseActivity and SurveyQuestionActivity along these paths, so it must be an
 * activity of those types.
 */
package com.gardania.alseer.salesman.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.SurveyQuestionActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.ImageLoader;
import com.gardania.alseer.salesman.dataobject.FormColumnDCO;
import com.gardania.alseer.salesman.dataobject.FormRowDCO;
import com.gardania.alseer.salesman.dataobject.OptionsDO;
import com.gardania.alseer.salesman.dataobject.QuestionsDO;
import com.gardania.alseer.salesman.dataobject.SurveyQuestionNewDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;
import com.gardania.alseer.salesman.listeners.DropdownSelectionListner;
import com.gardania.alseer.salesman.utilities.CustomCheckBox;
import com.gardania.alseer.salesman.utilities.RadioCustomCheckBox;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * Holds one mutable reference to the question vector, which refresh can swap. Rows are rebuilt
 * from it on every getView call, so no view state is kept between calls.
 */
public class AnswerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Questions in display order. A row's position indexes straight into this vector. It may be
     * null, in which case getCount reports zero and getView is never asked for a row.
     */
    private Vector<SurveyQuestionNewDO> vecQuestion;
    private DropdownSelectionListner dropdownSelectionListner;
    /**
     * Created once in the constructor and shared by every row for remote media images and emotion
     * icons.
     */
    private ImageLoader imageLoader;

    public AnswerAdapter(Context context, DropdownSelectionListner dropdownSelectionListner, Vector<SurveyQuestionNewDO> vecQuestion) {
        this.context = context;
        this.vecQuestion = vecQuestion;
        this.dropdownSelectionListner = dropdownSelectionListner;
        imageLoader = new ImageLoader(context, 90, 90);
    }

    @Override
    public int getCount() {
        // A null or empty vector both give 0, and a vector of five questions gives 5, so the list
        // shows five rows.
        return (vecQuestion != null && vecQuestion.size() > 0) ? vecQuestion.size() : 0;
    }

    /**
     * Returns the adapter's own vector, not a copy, so a caller's edits show up the next time rows
     * are drawn.
     */
    public Vector<SurveyQuestionNewDO> getAdapterData() {
        return vecQuestion;
    }

    @Override
    public Object getItem(int position) {

        // Returns the position boxed as an Integer, not the question. To get the question for row
        // 3, a caller would use getAdapterData().get(3).
        return position;
    }

    public void refresh(Vector<SurveyQuestionNewDO> vecQuestion) {
        // The reference is swapped before notifyDataSetChanged, so the list redraws from the new
        // vector and not the old one.
        this.vecQuestion = vecQuestion;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id stays tied to a question only while the vector keeps its
        // order.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The position comes from the list and is below getCount(), so the get call stays within
        // the vector's range.
        SurveyQuestionNewDO surveyQuestionDO = vecQuestion.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is not reused, so each call inflates a fresh row. Views here are inflated
        // with a null parent, which is why every addView below passes explicit LayoutParams.
        View v = inflater.inflate(R.layout.quesions_list_cell, null);
        LayoutInflater inflater1 = null;
        TextView tvQuestionName = (TextView) v.findViewById(R.id.tvQuestionName);
        TextView tvMandatory = (TextView) v.findViewById(R.id.tvMandatory);
        LinearLayout llOptions = (LinearLayout) v.findViewById(R.id.llOptions);
        // Stays null when AnswerType falls to the default case. The row then shows only the
        // question name and mandatory marker, with nothing added to llOptions.
        LinearLayout linearLayout = null;
        switch (AppConstants.getOptionsTypes(surveyQuestionDO.AnswerType)) {

            case DROPDOWN:
                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.dropdown, null);
                TextView etDropdown = (TextView) linearLayout.findViewById(R.id.etOption);
                // Only the first stored answer is used. It overwrites the question's Answer field,
                // so the data object itself changes and later readers see the saved value.
                if (surveyQuestionDO.vecUserSurveyAnswers != null && surveyQuestionDO.vecUserSurveyAnswers.size() > 0) {
                    surveyQuestionDO.Answer = surveyQuestionDO.vecUserSurveyAnswers.get(0).Answer;
                }
                // An empty Answer leaves the text the dropdown layout was inflated with. Answer is
                // dereferenced directly here and in the cases below, so it must be non-null.
                if (!surveyQuestionDO.Answer.equalsIgnoreCase(""))

                    etDropdown.setText(surveyQuestionDO.Answer);

                break;

            case SINGLE_LINE:
                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.edit_line, null);
                EditText etSingleLine = (EditText) linearLayout.findViewById(R.id.etOption);
                // Disabled so the saved text is display-only in this list.
                etSingleLine.setEnabled(false);
                ImageView ivEditDrawable = (ImageView) linearLayout.findViewById(R.id.ivEditDrawable);

                // An AnswerType of "MULTI_LINE" that reaches this case gets the download
                // background and no edit icon. Every other type gets the icon and no background.
                if (surveyQuestionDO.AnswerType.equalsIgnoreCase("MULTI_LINE")) {
                    ivEditDrawable.setVisibility(View.GONE);
                    etSingleLine.setBackgroundResource(R.drawable.download);
                } else {
                    ivEditDrawable.setVisibility(View.VISIBLE);
                    etSingleLine.setBackgroundResource(0);
                }

                if (surveyQuestionDO.vecUserSurveyAnswers != null && surveyQuestionDO.vecUserSurveyAnswers.size() > 0) {
                    surveyQuestionDO.Answer = surveyQuestionDO.vecUserSurveyAnswers.get(0).Answer;
                }
                if (!surveyQuestionDO.Answer.equalsIgnoreCase("")) {
                    // replaceAll takes a regex, but "</br>" has no special characters, so it
                    // matches literally. For example, "Aisle 4</br>Shelf 2" becomes two lines. The
                    // converted text is also written back into the question.
                    surveyQuestionDO.Answer = surveyQuestionDO.Answer.replaceAll("</br>", "\n");
                    etSingleLine.setText(surveyQuestionDO.Answer);
                }
                break;


            case CHECKBOX:
                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.check_radio_options, null);
                LinearLayout llCheckradio = (LinearLayout) linearLayout.findViewById(R.id.llCheckRadio);
                if (surveyQuestionDO.vecOptions != null && surveyQuestionDO.vecOptions.size() > 0) {
                    // Builds one row per option. A box is checked when any saved answer's
                    // SurveyOptionId equals the option's SurveyQuestionOptionId, ignoring case.
                    // With saved ids "7" and "9", the options with ids 7 and 9 are checked.
                    for (OptionsDO optionsDo : surveyQuestionDO.vecOptions) {
                        LinearLayout linearLayout1 = (LinearLayout) inflater.inflate(R.layout.check_options_layout, null);
                        CustomCheckBox customCheckBox = (CustomCheckBox) linearLayout1.findViewById(R.id.cbOptionValue);
                        // Not clickable, so the saved state cannot be toggled from this read-only
                        // list.
                        customCheckBox.setClickable(false);
                        TextView tvOptionText = (TextView) linearLayout1.findViewById(R.id.tvOptionText);
                        tvOptionText.setText(optionsDo.OptionName);
                        llCheckradio.addView(linearLayout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        if (surveyQuestionDO.vecUserSurveyAnswers != null && surveyQuestionDO.vecUserSurveyAnswers.size() > 0) {
                            for (UserSurveyAnswerDO userSurveyAnswerDO : surveyQuestionDO.vecUserSurveyAnswers) {
                                if (optionsDo.SurveyQuestionOptionId.equalsIgnoreCase(userSurveyAnswerDO.SurveyOptionId)) {
                                    customCheckBox.setChecked(true);
                                }
                            }
                        }

                    }
                }

                break;
            case RADIO:
                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.check_radio_options, null);
                LinearLayout llCheckradio1 = (LinearLayout) linearLayout.findViewById(R.id.llCheckRadio);
                if (surveyQuestionDO.vecOptions != null && surveyQuestionDO.vecOptions.size() > 0) {
                    // Matches saved answers the same way as the checkbox case. Boxes are only ever
                    // set to checked here, so several radios show as checked when several saved
                    // answers match.
                    for (OptionsDO optionsDo : surveyQuestionDO.vecOptions) {
                        LinearLayout linearLayout1 = (LinearLayout) inflater.inflate(R.layout.radio_options_layout, null);
                        RadioCustomCheckBox customCheckBox = (RadioCustomCheckBox) linearLayout1.findViewById(R.id.rbOptionValue);
                        customCheckBox.setClickable(false);
                        TextView tvRadioOption = (TextView) linearLayout1.findViewById(R.id.tvOptionTextRB);
                        tvRadioOption.setText(optionsDo.OptionName);
                        llCheckradio1.addView(linearLayout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        if (surveyQuestionDO.vecUserSurveyAnswers != null && surveyQuestionDO.vecUserSurveyAnswers.size() > 0) {
                            for (UserSurveyAnswerDO userSurveyAnswerDO : surveyQuestionDO.vecUserSurveyAnswers) {
                                if (optionsDo.SurveyQuestionOptionId.equalsIgnoreCase(userSurveyAnswerDO.SurveyOptionId)) {
                                    customCheckBox.setChecked(true);
                                }
                            }
                        }
                    }
                }

                break;

            case YESNO:
                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.yesnolayout, null);
                RadioCustomCheckBox radiobtn1 = (RadioCustomCheckBox) linearLayout.findViewById(R.id.rbOptionValue1);
                RadioCustomCheckBox radiobtn2 = (RadioCustomCheckBox) linearLayout.findViewById(R.id.rbOptionValue2);
                if (surveyQuestionDO.vecUserSurveyAnswers != null && surveyQuestionDO.vecUserSurveyAnswers.size() > 0) {
                    surveyQuestionDO.Answer = surveyQuestionDO.vecUserSurveyAnswers.get(0).Answer;
                }
                // The comparison ignores case, so "YES" checks the first button. Any value other
                // than yes or no leaves both buttons as the layout inflated them.
                if (surveyQuestionDO.Answer.equalsIgnoreCase("Yes")) {
                    radiobtn1.setChecked(true);
                    radiobtn2.setChecked(false);
                } else if (surveyQuestionDO.Answer.equalsIgnoreCase("No")) {
                    radiobtn1.setChecked(false);
                    radiobtn2.setChecked(true);
                }
                break;

            case STAR:
                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.ratingbar, null);
                RatingBar ratingBar = (RatingBar) linearLayout.findViewById(R.id.rbRating);
                ratingBar.setClickable(false);
                // As an indicator, the rating bar shows the saved value but ignores touches.
                ratingBar.setIsIndicator(true);
                if (surveyQuestionDO.vecUserSurveyAnswers != null && surveyQuestionDO.vecUserSurveyAnswers.size() > 0) {
                    surveyQuestionDO.Answer = surveyQuestionDO.vecUserSurveyAnswers.get(0).Answer;
                }
                if (!surveyQuestionDO.Answer.equalsIgnoreCase("")) {
                    // The saved text is turned into the star value by StringUtils.getFloat. An
                    // empty answer keeps the layout's default rating.
                    ratingBar.setRating(StringUtils.getFloat(surveyQuestionDO.Answer));
                }
                break;

            case MEDIA:

                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.media_option, null);
                ImageView ivList = (ImageView) linearLayout.findViewById(R.id.mediaType);
                LinearLayout llDocuments = (LinearLayout) linearLayout.findViewById(R.id.llDocuments);
                // The media-type icon is hidden, so only the saved media cells are shown.
                ivList.setVisibility(View.GONE);
                if (surveyQuestionDO.vecUserSurveyAnswers != null && surveyQuestionDO.vecUserSurveyAnswers.size() > 0) {
                    for (UserSurveyAnswerDO userSurveyAnswerDO : surveyQuestionDO.vecUserSurveyAnswers) {
                        // One cell is added per saved answer, even when that answer is empty. An
                        // empty answer therefore leaves a blank cell, and the delete cross is
                        // hidden because the row is read-only.
                        RelativeLayout rlMediaCell = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.survey_media_cell, null);
                        LinearLayout llImageCRLL = (LinearLayout) rlMediaCell.findViewById(R.id.llImageLL);
                        ImageView ivCross = (ImageView) rlMediaCell.findViewById(R.id.ivCross);
                        ivCross.setVisibility(View.GONE);
                        ImageView ivImage = (ImageView) rlMediaCell.findViewById(R.id.ivImage);
                        llDocuments.addView(rlMediaCell);
                        // The media kind comes from the question's AnswerType, not from each
                        // answer. Every answer of one question is therefore drawn as the same
                        // kind.
                        switch (AppConstants.getMediaOptionsTypes(surveyQuestionDO.AnswerType)) {
                            case AUDIO:
                                if (!userSurveyAnswerDO.Answer.equalsIgnoreCase(""))
                                    ivImage.setBackgroundResource(R.drawable.saud_icn);
                                break;
                            case IMAGE:
                                if (!userSurveyAnswerDO.Answer.equalsIgnoreCase("")) {

                                    // Any answer containing "http" anywhere takes the remote path.
                                    // Because "https" contains "http", the second test never
                                    // changes the outcome.
                                    if (userSurveyAnswerDO.Answer.contains("http") || userSurveyAnswerDO.Answer.contains("https")) {
                                        ivImage.setTag(userSurveyAnswerDO.Answer);

                                        // The image is loaded under the hashCode string of the URL
                                        // as its key, with the URL also kept as the view's tag.
                                        // The cast requires the context to be a
                                        // SurveyQuestionActivity.
                                        imageLoader.DisplayImage(userSurveyAnswerDO.Answer.hashCode() + "", userSurveyAnswerDO.Answer, (SurveyQuestionActivity) context, ivImage);
                                    } else {
                                        // Local file: load through the app-wide image manager
                                        Uri uri = Uri.parse(userSurveyAnswerDO.Answer);
                                        Bitmap bitmap = null;
                                        // The manager comes from the application, so the pixel
                                        // constraint set in getHttpImageManager applies to this
                                        // load.
                                        HttpImageManager httpImageManager = getHttpImageManager();
                                        if (uri != null) {
                                            bitmap = httpImageManager.loadImage(new HttpImageManager.LoadRequest(uri, ivImage, userSurveyAnswerDO.Answer));
                                        }
                                        // Only a bitmap returned right away is set here. A null
                                        // result leaves ivImage as inflated.
                                        if (bitmap != null)
                                            ivImage.setImageBitmap(bitmap);

                                    }
                                }

                                break;

                            case VIDEO:
                                // The answer is used as a file path for the video. ThumbnailUtils
                                // returns null when it cannot read the file, and that null clears
                                // the image.
                                if (!userSurveyAnswerDO.Answer.equalsIgnoreCase(""))
                                    ivImage.setImageBitmap(ThumbnailUtils.createVideoThumbnail(userSurveyAnswerDO.Answer, MediaStore.Images.Thumbnails.MINI_KIND));
                                break;

                        }
                    }
                }
                break;

            case EMOTION:
                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.emotion_options, null);
                LinearLayout llEmotion = (LinearLayout) linearLayout.findViewById(R.id.llEmotions);
                if (surveyQuestionDO.vecUserSurveyAnswers != null && surveyQuestionDO.vecUserSurveyAnswers.size() > 0) {

                    for (UserSurveyAnswerDO userSurveyAnswerDO : surveyQuestionDO.vecUserSurveyAnswers) {
                        // Unlike the media case, null or empty answers are skipped, so no blank
                        // emotion cells are added.
                        if (userSurveyAnswerDO.Answer != null && !userSurveyAnswerDO.Answer.equalsIgnoreCase("")) {
                            LinearLayout llEmotionsCell = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.emotion_image_cell, null);
                            ImageView ivEmotionImage = (ImageView) llEmotionsCell.findViewById(R.id.ivEmotionImage);
                            TextView tvEmotionText = (TextView) llEmotionsCell.findViewById(R.id.tvEmotionText);
                            tvEmotionText.setText(userSurveyAnswerDO.EmotionName);
                            // The tag holds ImagePath, while the image itself is loaded from the
                            // Answer URL under Answer's hashCode key.
                            ivEmotionImage.setTag(userSurveyAnswerDO.ImagePath);
                            imageLoader.DisplayImage(userSurveyAnswerDO.Answer.hashCode() + "", userSurveyAnswerDO.Answer, (SurveyQuestionActivity) context, ivEmotionImage);
                            llEmotion.addView(llEmotionsCell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }

                break;

            case TABLE:
                inflater1 = LayoutInflater.from(context);
                linearLayout = (LinearLayout) inflater1.inflate(R.layout.question_form_cell, null);
                final HorizontalScrollView hvFormColumnTitles = (HorizontalScrollView) linearLayout.findViewById(R.id.hvFormColumnTitles);
                final LinearLayout llFormColumnTitleCell = (LinearLayout) linearLayout.findViewById(R.id.llFormColumnTitleCell);
                // The header strip is built in code as a horizontal dark-gray row, and the column
                // titles are added to it.
                final LinearLayout llFormHeader = new LinearLayout(context);
                llFormHeader.setOrientation(LinearLayout.HORIZONTAL);
                llFormHeader.setBackgroundColor(context.getResources().getColor(R.color.gray_dark));
                if (surveyQuestionDO.vecFormRowDCO != null && surveyQuestionDO.vecFormRowDCO.size() > 0) {
                    // Column titles come only from the first row of vecFormRowDCO. Body rows are
                    // drawn with their own column lists and are not checked against these titles.
                    FormRowDCO formRowDCO = surveyQuestionDO.vecFormRowDCO.get(0);
                    if (formRowDCO != null && formRowDCO.vecFormColumnDco != null && formRowDCO.vecFormColumnDco.size() > 0) {

                        for (int ind = 0; ind < formRowDCO.vecFormColumnDco.size(); ind++) {
                            FormColumnDCO formColumnDCO = formRowDCO.vecFormColumnDco.get(ind);
                            LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_header_layout, null);
                            EditText column = (EditText) linearLayout1.findViewById(R.id.etOption);
                            column.setTextColor(context.getResources().getColor(R.color.white));
                            if (!formColumnDCO.DisplayColumnName.equalsIgnoreCase("")) {
                                // Titles are shown upper-case, so "Qty" becomes "QTY". An empty
                                // DisplayColumnName leaves the header layout's own text.
                                column.setText(formColumnDCO.DisplayColumnName.toUpperCase());
                            }

                            llFormHeader.addView(linearLayout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            View llLine = LayoutInflater.from(context).inflate(R.layout.line, null);
                            // A 2-pixel-wide divider follows every column title, the last one
                            // included.
                            llFormHeader.addView(llLine, new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.WRAP_CONTENT));

                        }
                        // The header goes into llFormColumnTitleCell before any body row, so it
                        // sits above them in the same container.
                        llFormColumnTitleCell.addView(llFormHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
                if (surveyQuestionDO.vecBodyFormRowDCO != null && surveyQuestionDO.vecBodyFormRowDCO.size() > 0) {


                    // Each body row becomes one horizontal strip. Its cells are built from each
                    // column's Type, in column order.
                    for (int position2 = 0; position2 < surveyQuestionDO.vecBodyFormRowDCO.size(); position2++) {
                        FormRowDCO formRowDCO = surveyQuestionDO.vecBodyFormRowDCO.get(position2);
                        LinearLayout llFormColumnCell = new LinearLayout(context);
                        llFormColumnCell.setOrientation(LinearLayout.HORIZONTAL);
                        if (formRowDCO != null && formRowDCO.vecFormColumnDco != null && formRowDCO.vecFormColumnDco.size() > 0) {
                            for (int i = 0; i < formRowDCO.vecFormColumnDco.size(); i++) {
                                FormColumnDCO formColumnDCO = formRowDCO.vecFormColumnDco.get(i);
                                // A Type matching none of these cases adds no cell for that
                                // column, but the divider after the switch is still added.
                                switch (AppConstants.getFormOptionsTypes(formColumnDCO.Type)) {
                                    case DROPDOWN:
                                        LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.table_dropdown, null);
                                        TextView column = (TextView) linearLayout1.findViewById(R.id.etOption);
                                        // The dropdown cell is disabled, so the saved Value is
                                        // shown but cannot be picked again.
                                        column.setEnabled(false);
                                        if (!formColumnDCO.Value.equalsIgnoreCase("")) {
                                            column.setText(formColumnDCO.Value);
                                        }

                                        llFormColumnCell.addView(linearLayout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        break;

                                    case USERDEFINED:
                                        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_text_layout, null);
                                        TextView column1 = (TextView) linearLayout2.findViewById(R.id.etOption);
                                        if (!formColumnDCO.Value.equalsIgnoreCase("")) {
                                            column1.setText(formColumnDCO.Value);
                                        }
                                        llFormColumnCell.addView(linearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        break;
                                    case CHECKBOX:
                                        String[] matchList = {};
                                        LinearLayout linearLayout3 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.check_radio_options_table, null);
                                        LinearLayout llCheckbox = (LinearLayout) linearLayout3.findViewById(R.id.llCheckRadio);
                                        // BaseValue is split only when it contains a comma, and
                                        // split drops trailing empty parts. For example,
                                        // "Red,Blue," gives the two options Red and Blue.
                                        if (formColumnDCO.BaseValue.contains(",")) {
                                            matchList = formColumnDCO.BaseValue.split(",");
                                        }
                                        ArrayList<String> matchListCheck = new ArrayList<String>(Arrays.asList(matchList));
                                        // A BaseValue with no comma, such as "Red", leaves the
                                        // list empty. One box with blank text is then shown, and
                                        // it is checked when Value is "", because "".split(",")
                                        // yields one empty part.
                                        if (matchListCheck.size() <= 0) {
                                            matchListCheck = new ArrayList<String>();
                                            matchListCheck.add("");
                                        }
                                        for (String item : matchListCheck) {
                                            LinearLayout linearLayout1_cb = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_check_layout, null);
                                            CustomCheckBox checkBox_cb = (CustomCheckBox) linearLayout1_cb.findViewById(R.id.cbOptionValue);
                                            TextView tV_cb = (TextView) linearLayout1_cb.findViewById(R.id.tvOptionText);
                                            checkBox_cb.setClickable(false);
                                            tV_cb.setText(item);
                                            // Value is split on commas and each part is compared
                                            // to each option, so several boxes can be checked.
                                            // With BaseValue "A,B,C", a Value of "A,B" checks A
                                            // and B.
                                            if (valueContainsOption(formColumnDCO.Value, item)) {
                                                checkBox_cb.setChecked(true);
                                            } else {
                                                checkBox_cb.setChecked(false);
                                            }
                                            llCheckbox.addView(linearLayout1_cb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                                        }

                                        llFormColumnCell.addView(linearLayout3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                                        break;
                                    case RADIO:
                                        String[] matchList1 = {};
                                        LinearLayout linearLayout4 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.check_radio_options_table, null);
                                        LinearLayout llRadioButton = (LinearLayout) linearLayout4.findViewById(R.id.llCheckRadio);
                                        // The option list is built from BaseValue exactly as in
                                        // the checkbox case, including the single blank option
                                        // when there is no comma.
                                        if (formColumnDCO.BaseValue.contains(",")) {
                                            matchList1 = formColumnDCO.BaseValue.split(",");
                                        }
                                        ArrayList<String> matchListRadio = new ArrayList<String>(Arrays.asList(matchList1));
                                        if (matchListRadio.size() <= 0) {
                                            matchListRadio = new ArrayList<String>();
                                            matchListRadio.add("");
                                        }

                                        for (String item : matchListRadio) {
                                            LinearLayout linearLayout1_rb = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_radio_layout, null);
                                            RadioCustomCheckBox radioCustomButton_rb = (RadioCustomCheckBox) linearLayout1_rb.findViewById(R.id.rbOptionValue);
                                            TextView tV_rb = (TextView) linearLayout1_rb.findViewById(R.id.tvOptionText);
                                            radioCustomButton_rb.setClickable(false);
                                            tV_rb.setText(item);
                                            // Unlike the checkbox case, this matches the column's
                                            // Answer, not its Value, and compares the whole string
                                            // ignoring case. Only an option equal to the full
                                            // Answer is checked.
                                            if (formColumnDCO.Answer.equalsIgnoreCase(item))
                                                radioCustomButton_rb.setChecked(true);
                                            else
                                                radioCustomButton_rb.setChecked(false);
                                            // Every radio in this table carries the question's
                                            // adapter position as its tag, not the row or column
                                            // index.
                                            radioCustomButton_rb.setTag(position);
                                            llRadioButton.addView(linearLayout1_rb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                                        }
                                        llFormColumnCell.addView(linearLayout4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                                        break;
                                    case SINGLE_LINE:
                                        LinearLayout linearLayout5 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_edit_line, null);
                                        EditText et = (EditText) linearLayout5.findViewById(R.id.etOption);
                                        ImageView imEdit = (ImageView) linearLayout5.findViewById(R.id.ivEditDrawable);
                                        et.setEnabled(false);
                                        if (!formColumnDCO.Answer.equalsIgnoreCase("")) {
                                            et.setText(formColumnDCO.Answer);
                                        }

                                        // The lowercase type names are checked case-insensitively.
                                        // "text" allows up to 6 lines, and "number" switches the
                                        // keyboard to InputType.TYPE_CLASS_NUMBER.
                                        if (formColumnDCO.Type.equalsIgnoreCase("text")) {
                                            et.setHint("Ex: Sample Text");
                                            et.setSingleLine(false);
                                            et.setMaxLines(6);
                                        } else if (formColumnDCO.Type.equalsIgnoreCase("number")) {
                                            et.setHint("Ex: 1234");
                                            et.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        } else
                                            et.setHint("Ex: Sample Text");

                                        llFormColumnCell.addView(linearLayout5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                                        break;
                                    case DATE:
                                        LinearLayout linearLayout6 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_text_layout, null);
                                        TextView textView = (TextView) linearLayout6.findViewById(R.id.etOption);
                                        // The text is centered, and the "Date" hint shows when
                                        // Value is empty.
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setHint("Date");
                                        textView.setEnabled(true);
                                        if (!formColumnDCO.Value.equalsIgnoreCase("")) {
                                            textView.setText(formColumnDCO.Value);
                                        }

                                        llFormColumnCell.addView(linearLayout6, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        break;
                                    case TIME:
                                        LinearLayout linearLayout7 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_text_layout, null);
                                        TextView textView1 = (TextView) linearLayout7.findViewById(R.id.etOption);
                                        textView1.setHint("Time");
                                        // The time cell is disabled, so it only shows the saved
                                        // Value or the "Time" hint.
                                        textView1.setEnabled(false);
                                        textView1.setGravity(Gravity.CENTER);
                                        if (!formColumnDCO.Value.equalsIgnoreCase("")) {
                                            textView1.setText(formColumnDCO.Value);
                                        }

                                        llFormColumnCell.addView(linearLayout7, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        break;

                                }
                                // A 2-pixel-wide gray line follows every column, whichever case
                                // ran, and fills the row's height.
                                View llLineForm = LayoutInflater.from(context).inflate(R.layout.gray_line, null);
                                llFormColumnCell.addView(llLineForm, new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));//Setting vertical line for each column.
                            }
                        }

                        llFormColumnTitleCell.addView(llFormColumnCell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        llFormColumnTitleCell.addView(LayoutInflater.from(context).inflate(R.layout.gray_line, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));//Setting bottom line for each row.
                    }
                }
                break;

            default:
                break;
        }
        // Numbering is one-based. At position 0, a question named "Shelf clean?" is labelled "1.
        // Shelf clean?".
        tvQuestionName.setText((position + 1) + ". " + vecQuestion.get(position).QuestionName);
        // Only the text "true", in any case, shows the marker. "TRUE" shows it, while "1" or "yes"
        // hide it.
        if (surveyQuestionDO.IsMandatory.equalsIgnoreCase("true"))
            tvMandatory.setVisibility(View.VISIBLE);
        else tvMandatory.setVisibility(View.GONE);
        // The built widget fills llOptions. Types handled by the default case add nothing here.
        if (linearLayout != null) {
            llOptions.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The typeface is applied to the whole options subtree through BaseActivity, so the
        // context must be a BaseActivity.
        if (linearLayout != null) ((BaseActivity) context).setTypeFaceRobotoNormal(linearLayout);
        tvQuestionName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        return v;

    }

    /**
     * Splits value on commas and compares each part to item, ignoring case. Parts are not trimmed,
     * so the Value "A, B" matches "A" but not "B", because its second part is " B".
     */
    private static boolean valueContainsOption(String value, String item) {
        for (String part : value.split(",")) {
            if (part.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    public void setAnswers(QuestionsDO qdo) {

    }

    /**
     * Fetches the single manager held by the application, so the context must be an Activity whose
     * application is MyApplicationNew. The decoding constraint is set on that shared manager on
     * every call, before it is returned.
     */
    public HttpImageManager getHttpImageManager() {
        HttpImageManager manager = ((MyApplicationNew) ((Activity) context).getApplication()).getHttpImageManager();
        manager.setDecodingPixelConstraint(10000);
        return manager;
    }
}
