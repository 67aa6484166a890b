/*
 * Holds one survey question option with ids, sequence, emotion fields and image path as strings,
 * plus an isChecked flag that starts false.
 */
package com.gardania.alseer.salesman.dataobject;

public class OptionsDO extends BaseObject {
    public String OptionName = "";
    public String SurveyQuestionOptionId = "";
    public String SurveyQuestionId = "";
    public String isActive = "";
    public String SequenceNumber = "";
    public String IsEmotion = "";
    public String EmotionName = "";
    public String ImagePath = "";
    public boolean isChecked = false;

}
