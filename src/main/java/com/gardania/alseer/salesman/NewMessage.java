/*
 * Lets the user pick a recipient from the locally stored users and send them a text message.
 * loadData reads the users on a background thread into vecUserInfo, and the selector dialog lists
 * them, keeping the choice in userInfo and in the view's tag. Send checks the inputs, fills
 * messageObjects, posts it through ConnectionHelper on a worker thread, and on the UI thread
 * either re-enables the button with an error or saves the message locally with the server id and
 * offers to send more. isSendFailed is shared by the worker, onConnectionException and the UI
 * runnable. A broadcast, Back, or answering No all close the screen.
 */
package com.gardania.alseer.salesman;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.parsers.ChangePasswordParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.MessageDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CustomerMessageDO;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Vector;

public class NewMessage extends BaseActivity implements
		ConnectionHelper.ConnectionExceptionListener 
{

	private Button btnSend, btnCancel;
	private EditText etMessage;
	private LinearLayout llNewMessage;
	private TextView tvSelectPreseller, tvNewMessageTitle;
	private ChangePasswordParser changePasswordParser;
	private Vector<LoginUserInfo> vecUserInfo;
	private LinearLayout llSelectPreseller;
	private LoginUserInfo userInfo;
	private CustomerMessageDO messageObjects;
	private MessageDA messageBL;
	private AlertDialog.Builder alertdailog;
	/**
	 * volatile so that a failure set on a worker or callback thread is seen by the UI runnable. It
	 * is reset to false at the start of each send.
	 */
	private volatile boolean isSendFailed;
	private String[][] masafiList  =
	{   {"Preseller", "110011"},
		{"Supervisor", "110016"},
		{"Merchandiser", "110015"},
		{"Delivery Agent", "110012"},
		{"Security Agent", "110013"},
		{"Van Loader/Unloader", "110014"}
		
	};
	/**
	 * Filled by loadData with the user ids of everyone except the logged-in employee, sized one
	 * less than the user list.
	 */
	private String[] EmpList;
	@Override
	public void initialize() {
		llNewMessage = (LinearLayout) inflater.inflate(R.layout.newmessage,
				null);
		llBody.addView(llNewMessage, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		messageBL = new MessageDA();
		messageObjects = new CustomerMessageDO();
		initializeControlles();
		// Marks the message button inherited from BaseActivity as selected and disables it while
		// this screen is shown.
		btnMessage.setBackgroundResource(R.drawable.selection);
		btnMessage.setClickable(false);
		btnMessage.setEnabled(false);
		// Returns at once; vecUserInfo is filled later, and the selector reads it only when
		// tapped.
		loadData();
		// -1 is the same value as View.NO_ID.
		llSelectPreseller.setId(-1);
		llSelectPreseller.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) 
			{
				CustomBuilder builder = new CustomBuilder(NewMessage.this, "Search by User/Usercode",true);
				// The view's tag holds the last chosen user, so the dialog opens with that user
				// preselected; on the first open the tag is still unset.
				builder.setSingleChoiceItems(vecUserInfo, v.getTag(),
						new CustomBuilder.OnClickListener() {

							@Override
							public void onClick(CustomBuilder dialog, Object which) {
								userInfo = (LoginUserInfo) which;
								String strCustomerName=userInfo.strUserName + " (" +userInfo.strUserId+ ")";
								dialog.dismiss();
								dialog.dismiss();
								((LinearLayout)v).setTag(userInfo);
								tvSelectPreseller.setText(strCustomerName);
							}
						});
				builder.show();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) 
			{
                // The receiver check reads the label text, which this code sets only when a user
                // is picked, the same moment userInfo is assigned.
                if(tvSelectPreseller.getText().toString().trim().equalsIgnoreCase(""))
                {
                	showCustomDialog(NewMessage.this, getResources().getString(R.string.warning),
							"Please select receiver.", getResources().getString(R.string.OK), null, "");
                }
                else if(etMessage.getText().toString().trim().equalsIgnoreCase(""))
                {
                	showCustomDialog(NewMessage.this, getResources().getString(R.string.warning),
							"Please write some message.", getResources().getString(R.string.OK), null, "");
                }
                else
                {
                	messageObjects.strFROMID=preference.getStringFromPreference(Preference.USER_ID, "");
                	messageObjects.strTOID=userInfo.strUserId;
                	messageObjects.strMessage=etMessage.getText().toString();
                	messageObjects.strMessageDate=CalendarUtils.getCurrentDateAsString();
                	// The id stays empty here and is filled from the server response after a
                	// successful send.
                	messageObjects.strMessageID="";
                	showLoader("Sending..");
                	// The button stays disabled while the request is in flight, so it can't be
                	// sent twice; both outcomes below turn it back on.
                	v.setEnabled(false);
                	v.setClickable(false);
                	new Thread(new Runnable() {
						
						@Override
						public void run() {
							
		                	// A new parser for each send; after the request it holds the id read
		                	// in the UI runnable.
		                	changePasswordParser = new ChangePasswordParser(NewMessage.this );
		                	isSendFailed = false;
		                	// Without a network no request is sent, and the UI block below
		                	// reports the failure instead of storing the message.
		                	if (isNetworkConnectionAvailable(getApplicationContext())) 
		                	{
		                	// The UI runnable is posted only after sendRequest returns, so it sees
		                	// the parser's result and any failure flagged by
		                	// onConnectionException.
		                	new ConnectionHelper(NewMessage.this).sendRequest(
									NewMessage.this,
									BuildXMLRequest.sendMessageRequest(messageObjects),
									changePasswordParser, "InsertMessage",preference);
		                	}
		                	else
		                		isSendFailed = true;
		                	runOnUiThread(new Runnable() {
		    					
		    					@Override
		    					public void run()
		    					{
		    						if(isSendFailed)
		    						{
		    							v.setEnabled(true);
		    							v.setClickable(true);
		    							hideLoader();
		    							showCustomDialog(NewMessage.this, getResources().getString(R.string.warning),
		    									"Unable to send message. Please try again.", getResources().getString(R.string.OK), null, "");
		    							return;
		    						}
		    						// On success the server id is copied in before the message is
		    						// saved locally, so only messages not flagged as failed are
		    						// stored.
		    						messageObjects.strMessageID=changePasswordParser.getId();
		    				    	messageBL.insertIntoMessage(messageObjects);
		    				    	v.setEnabled(true);
		    	                	v.setClickable(true);
			    				 	hideLoader();
			    				 	// The "send" tag routes the Yes and No answers to
			    				 	// onButtonYesClick and onButtonNoClick below.
			    				 	showCustomDialog(NewMessage.this, "Sent Successfully.",
			    							"Do you wish to send more messages?", getResources().getString(R.string.Yes), getResources().getString(R.string.No), "send");
			    				 	hideLoader();
			    				 	return;
		    					}});
							
						}
					}).start();
                }
			}
		});
	}

	/**
	 * Reads every user except those matching the current user id, then builds EmpList from them,
	 * all on a background thread.
	 */
	public void loadData() {
		new Thread(new Runnable() {
			public void run() {
				UserInfoDA loginBL = new UserInfoDA();
				vecUserInfo = loginBL.getAllUsersInfo( preference.getStringFromPreference(Preference.USER_ID, ""));
					// Needs at least two users; with one or none, EmpList stays null.
					if(vecUserInfo!=null && vecUserInfo.size() > 1)
					{
						// user ids of everyone except the logged-in employee
						EmpList = new String[vecUserInfo.size() -1 ];
						int index = 0;
						for(int p = 0; p < vecUserInfo.size(); p ++)
						{
							// Employee numbers are compared trimmed and case-insensitive. The
							// index check keeps writes inside the array: with 4 users of whom one
							// is the current employee, 3 ids are stored; if none matches, only the
							// first 3 are kept.
							if(!vecUserInfo.get(p).strEmpNo.trim().equalsIgnoreCase(preference.getStringFromPreference(Preference.EMP_NO, "").trim()))
							{
								if(index < EmpList.length)
								{
									EmpList[index] = "" + vecUserInfo.get(p).strUserId;
									index ++;
								}
							}
						}
					}
			}
		}).start();
	}

	/**
	 * Closes this screen when the ACTION_GOTO_MESAAGE_FINISH broadcast arrives; it is registered
	 * in onResume and unregistered in onDestroy.
	 */
	BroadcastReceiver FinishReceiver = new BroadcastReceiver() 
	{
		public void onReceive(Context context, Intent intent) 
		{
			if (intent.getAction().equalsIgnoreCase("ACTION_GOTO_MESAAGE_FINISH")) 
			{
				finish();
			}
		}
	};

	@Override
	protected void onResume() 
	{ 
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GOTO_MESAAGE_FINISH");
		registerReceiver(FinishReceiver, intentFilter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(FinishReceiver);
	}

	public void initializeControlles() {
		llSelectPreseller = (LinearLayout) llNewMessage
				.findViewById(R.id.llSelectPreseller);
		tvSelectPreseller = (TextView) llNewMessage
				.findViewById(R.id.tvSelectPreseller);
		btnSend = (Button) llNewMessage.findViewById(R.id.btnSend);
		btnCancel = (Button) llNewMessage.findViewById(R.id.btnCancel);
		etMessage = (EditText) llNewMessage.findViewById(R.id.etMessage);
		tvNewMessageTitle= (TextView) llNewMessage.findViewById(R.id.tvNewMessageTitle);
		tvNewMessageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSelectPreseller.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	 	btnSend.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	 	btnCancel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	}
	@Override
	public void onConnectionException(Object message) {
		isSendFailed = true;
	}
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if(from.equalsIgnoreCase("send"))
		{
			etMessage.setText("");
		}
	}
	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		if(from.equalsIgnoreCase("send"))
		{
			// Result code 600 is returned to the caller, the same code onBackPressed sets.
			setResult(600);
			finish();
		}
	}
	@Override
	public void onBackPressed() 
	{
		setResult(600);
		finish();
	}
}
