/*
 * Turns a JSON survey response into a Vector of question objects, each holding its options, form
 * header rows, body rows built from data sources, and the user's recorded answers. The constructor
 * parses at once, so getData can be used as soon as the object exists. parse reads the whole
 * stream into a string and checks the Message header. It then walks SurveyQuestionList once,
 * building each question in questionsDO before appending it to vecQuestionsDO. Any JSONException,
 * such as a missing key or a non-numeric DisplayPosition, ends the walk: questions already
 * appended stay, and the one in progress is dropped.
 */
package com.gardania.alseer.parsers;

import com.gardania.alseer.salesman.dataobject.FormColumnDCO;
import com.gardania.alseer.salesman.dataobject.FormRowDCO;
import com.gardania.alseer.salesman.dataobject.OptionsDO;
import com.gardania.alseer.salesman.dataobject.SurveyQuestionNewDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;
import com.gardania.alseer.salesman.utilities.LogUtils;

import java.io.InputStream;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetSurveyDetailsByUserIdHandlerJson extends BaseHandler
{
	 
	/**
	 * Declaring this field hides the currentElement inherited from BaseHandler.
	 */
	boolean currentElement = false;
	
	StringBuffer sb;//Read data into this buffer
	
	private Vector<SurveyQuestionNewDO> vecQuestionsDO;
	
	private SurveyQuestionNewDO questionsDO;
	
	/**
	 * Holds the Status header; stays -1 if the response cannot be read as a JSON object with an
	 * integer Status.
	 */
	private int response_code = -1;
	
	private String response_message = null;
	
	public GetSurveyDetailsByUserIdHandlerJson(InputStream responseBody) 
	{
		super(responseBody);
		// Parsing finishes before the constructor returns, so the results depend only on the
		// stream passed here.
		parse(responseBody);
	}
	
	public void parse(InputStream responseBody)
	{
		String stringData = getStringFromInputStream(responseBody);
		JSONObject serverResponse = null;
		try {
			// getInt, getString, getJSONObject and getJSONArray throw JSONException when a key is
			// missing, and getInt also throws when the value is not a number; either way control
			// jumps straight to the catch below.
			serverResponse = new JSONObject(stringData);
			// Header SECTION
			response_code = serverResponse.getInt("Status");
			response_message = serverResponse.getString("Message");
			// Only the Message text decides success, compared case-insensitively; Status is stored
			// but not checked. Any other message leaves vecQuestionsDO null, so getData returns
			// null.
			if (response_message.equalsIgnoreCase("SUCCESS"))
			{
				JSONObject dataObject = serverResponse.getJSONObject("Survey");
				JSONArray questionList = dataObject.getJSONArray("SurveyQuestionList");
				if( questionList != null && questionList.length() > 0)
				{
					// The vector is created only when the list has at least one entry, so an empty
					// list also makes getData return null.
					vecQuestionsDO = new Vector<SurveyQuestionNewDO>();
					for ( int j=0;j<questionList.length(); j++)
					{
						JSONObject questionObject = questionList.getJSONObject(j);
						// questionsDO is reassigned for each question, so it always refers to the
						// question being built in this pass.
						questionsDO = new SurveyQuestionNewDO();
						
						questionsDO.AnswerType = questionObject.getString("AnswerType");
						questionsDO.ConditionType = questionObject.getString("ConditionType");
						questionsDO.ConditionValue = questionObject.getString("ConditionValue");
						questionsDO.CurrentQuestionId = questionObject.getString("CurrentQuestionId");
						questionsDO.IsMandatory = questionObject.getString("IsMandatory");
						questionsDO.ParentId = questionObject.getString("ParentId");
						questionsDO.QuestionName = questionObject.getString("QuestionName");
						questionsDO.QuestionShortForm = questionObject.getString("QuestionShortForm");
						questionsDO.SequenceNumber = questionObject.getString("SequenceNumber");
						questionsDO.SurveyCode = questionObject.getString("SurveyCode");
						questionsDO.SurveyQuestionId = questionObject.getString("SurveyQuestionId");
						
						// Options are appended in the array's order; nothing here sorts them by
						// SequenceNumber.
						JSONArray oprionsArray = questionObject.getJSONArray("Options");
						if(oprionsArray != null && oprionsArray.length() > 0)
						{
							for(int k=0;k<oprionsArray.length();k++)
							{
								JSONObject optionsOBJ = oprionsArray.getJSONObject(k);
								OptionsDO optionDO = new OptionsDO();
								optionDO.EmotionName = optionsOBJ.getString("EmotionName");
								optionDO.ImagePath = optionsOBJ.getString("ImagePath");
								optionDO.OptionName = optionsOBJ.getString("OptionName");
								optionDO.SequenceNumber = optionsOBJ.getString("SequenceNumber");
								optionDO.SurveyQuestionId = optionsOBJ.getString("SurveyQuestionId");
								optionDO.SurveyQuestionOptionId = optionsOBJ.getString("SurveyQuestionOptionId");
								optionDO.isActive = optionsOBJ.getString("isActive");
								// Adding options DO to questions DO
								questionsDO.vecOptions.add(optionDO);
							}
						}
						
						// parsing Form Rows
						JSONArray formRowsArray = questionObject.getJSONArray("FormRows");
						if (formRowsArray != null && formRowsArray.length() > 0 )
						{
							for ( int i=0; i< formRowsArray.length();i++)
							{
								JSONObject formObj = formRowsArray.getJSONObject(i);
								// Each form row object becomes one FormRowDCO whose columns keep
								// the order of the Columns array. A row with an empty Columns
								// array is still added, with no columns.
								FormRowDCO formdco = new FormRowDCO();
								JSONArray columnArray = formObj.getJSONArray("Columns");
								if ( columnArray !=null && columnArray.length()> 0)
								{
									for( int k=0;k<columnArray.length();k++)
									{
										JSONObject formColumnObject = columnArray.getJSONObject(k);
										FormColumnDCO formColumnDco = new FormColumnDCO();
										formColumnDco.ColumnName = formColumnObject.getString("ColumnName");
										formColumnDco.DisplayColumnName = formColumnObject.getString("DisplayColumnName");
										formColumnDco.DisplayPosition = formColumnObject.getInt("DisplayPosition");
										formColumnDco.FieldId = formColumnObject.getString("FieldId");
										formColumnDco.IsActive = formColumnObject.getString("IsActive");
										formColumnDco.IsRequired = formColumnObject.getString("IsRequired");
										formColumnDco.MaxLength = formColumnObject.getInt("MaxLength");
										formColumnDco.Type = formColumnObject.getString("Type");
										formColumnDco.Value = formColumnObject.getString("Value");
										formdco.vecFormColumnDco.add(formColumnDco);
									}
								}
								questionsDO.vecFormRowDCO.add(formdco);
							}
						}
						
						// Parsing Body Form Array
						if(!questionObject.isNull("DataSources"))
		                {
							JSONArray bodyColumnArray =  questionObject.getJSONArray("DataSources");
							// Body rows need a template, so they are built only when at least one
							// form row was parsed.
							if ( bodyColumnArray != null && bodyColumnArray.length() > 0 && questionsDO.vecFormRowDCO.size() > 0)
							{
								for ( int i=0; i< bodyColumnArray.length();i++)
								{
									FormRowDCO formdco = new FormRowDCO();
									JSONObject formObj = bodyColumnArray.getJSONObject(i);
									JSONArray baseColumnArray =  formObj.getJSONArray("columns");
									
									// Body columns take their layout from the first form row
									for ( int k=0; k<questionsDO.vecFormRowDCO.get(0).vecFormColumnDco.size();k++)
									{
										// Column metadata is copied from the first form row. The
										// template's own Value moves to BaseValue, and the cell
										// value comes from this data source. Values pair by
										// position: with template columns Name and Qty and a data
										// source columns array ["Apples","4"], Name gets Apples
										// and Qty gets 4. A columns array shorter than the
										// template raises JSONException and stops parsing.
										FormColumnDCO baseFormColumnDCO = questionsDO.vecFormRowDCO.get(0).vecFormColumnDco.get(k);
										
										FormColumnDCO formColumnDco = new FormColumnDCO();
										formColumnDco.ColumnName = baseFormColumnDCO.ColumnName;
										formColumnDco.DisplayColumnName = baseFormColumnDCO.DisplayColumnName;
										formColumnDco.DisplayPosition = baseFormColumnDCO.DisplayPosition;
										formColumnDco.FieldId = baseFormColumnDCO.FieldId;
										formColumnDco.IsActive = baseFormColumnDCO.IsActive;
										formColumnDco.IsRequired = baseFormColumnDCO.IsRequired;
										formColumnDco.MaxLength = baseFormColumnDCO.MaxLength;
										formColumnDco.Type = baseFormColumnDCO.Type;
										formColumnDco.BaseValue = baseFormColumnDCO.Value;
										String ss = baseColumnArray.getString(k);
										formColumnDco.Value = ss;
										formdco.vecFormColumnDco.add(formColumnDco);
									}
									// Adding body row to questions DO
									questionsDO.vecBodyFormRowDCO.add(formdco);
								}
							}
		                }
						
						// parsing user answers
						JSONArray answerListArray = questionObject.getJSONArray("UserSurveyAnswerList");
						if (answerListArray != null && answerListArray.length() > 0)
						{
							for ( int k=0; k< answerListArray.length();k++)
							{
								JSONObject answerOBJ = answerListArray.getJSONObject(k);
								UserSurveyAnswerDO answerDO = new UserSurveyAnswerDO();
								answerDO.CreatedBy = answerOBJ.getString("CreatedBy");
								answerDO.CreatedOn = answerOBJ.getString("CreatedOn");
								answerDO.EmotionName = answerOBJ.getString("EmotionName");
								answerDO.Ex1 = answerOBJ.getString("Ex1");
								answerDO.FirstName = answerOBJ.getString("FirstName");
								answerDO.From = answerOBJ.getString("From");
								answerDO.ImagePath = answerOBJ.getString("ImagePath");
								answerDO.IsActive = answerOBJ.getString("IsActive");
								answerDO.LastName = answerOBJ.getString("LastName");
								answerDO.ModifiedBy = answerOBJ.getString("ModifiedBy");
								answerDO.ModifiedOn = answerOBJ.getString("ModifiedOn");
								// The answer's UploadStatus is taken from the PNR key.
								answerDO.UploadStatus = answerOBJ.getString("PNR");
								answerDO.Remarks = answerOBJ.getString("Remarks");
								answerDO.Answer = answerOBJ.getString("SurveyAnswer");
								answerDO.SurveyId = answerOBJ.getString("SurveyId");
								answerDO.SurveyOptionId = answerOBJ.getString("SurveyOptionId");
								answerDO.SurveyQuestionId = answerOBJ.getString("SurveyQuestionId");
								answerDO.To = answerOBJ.getString("To");
								answerDO.UserId = answerOBJ.getString("UserId");
								answerDO.UserSurveyAnswerDetailsDco = answerOBJ.getString("UserSurveyAnswerDetailsDco");
								answerDO.UserSurveyAnswerId = answerOBJ.getString("UserSurveyAnswerId");
								// Adding answer DO to questions DO
								questionsDO.vecUserSurveyAnswers.add(answerDO);
							}
						}
						
						// questionsDO was just assigned a new object, so this check always passes
						// and each fully parsed question is appended.
						if(questionsDO != null )
							vecQuestionsDO.add(questionsDO);
					}
				}
				
				
			}
		else {
				LogUtils.errorLog("SurveyListHandlerJson", "Failed");
			}
		} catch (JSONException e) {
			// The exception is printed and swallowed, so callers see it only as partial or null
			// data from getData.
			e.printStackTrace();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
	    sb.append(ch, start, length); // Read data
	}
	
	public Object getData()
	{
		// An empty or never-created vector is reported as null, so callers test for null rather
		// than size.
		if(vecQuestionsDO != null && vecQuestionsDO.size() > 0)
			return vecQuestionsDO;
		else
			return null;
	}
	
	public Object getErrorData() {
		// Always returns null, so no details of a failed Message header are exposed here.
		return null;
	}
}
