/*
 * Shows the signed-in user's conversations as a list and lets the user open, start or delete them.
 * initialize first fetches new messages from the server on a worker thread, but only when the
 * network is available. It then reads conversations from local storage and builds the list on the
 * UI thread. A long press records the chosen conversation in messagesIds, strToId, strFromId and
 * iPosition, then asks for confirmation. onButtonYesClick reads those fields to delete on the
 * server and locally. Returning from any started screen reloads the list, and a broadcast action
 * finishes this screen.
 */
package com.gardania.alseer.salesman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.parsers.ChangePasswordParser;
import com.gardania.alseer.parsers.CustomerMessageParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.MessageDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.CustomerMessageDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Vector;

public class Messages extends BaseActivity implements ConnectionHelper.ConnectionExceptionListener {
	private LinearLayout llMessageBottom;
	private LinearLayout llMessages;
	private ListView lvMessages;
	private MessageAdapter messageadapter;

	/**
	 * Index of the row picked for deletion; -1 means none, and refresListAfterDelete sets it back
	 * to -1 after removing the row.
	 */
	private int iPosition = -1;

	private Vector<CustomerMessageDO> vctMessages;
	private TextView tvAlertNumber;
	private TextView tvAlertDesp;
	private TextView tvAlertdate;
	private CustomerMessageParser customerMessageParser;
	/**
	 * strToId, strFromId and messagesIds are written by the long-press handler and only read later
	 * by onButtonYesClick.
	 */
	private String strToId = "";
	private String strFromId = "";
	private MessageDA messageBL;
	private String messagesIds = "";
	private Button btnNewMessage;
	private TextView tvMessagesTitle;
	private TextView tvNoConversations;

	@Override
	public void initialize() {
		// Must be inflated before intialiseControls, which looks up every view inside llMessages.
		llMessages = (LinearLayout) inflater.inflate(R.layout.messages, null);
		intialiseControls();
		
		// The loader stays visible until the posted UI runnable below hides it.
		showLoader(getString(R.string.Getting_Messages));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The server fetch runs here, off the UI thread, and before the local read is
				// posted; without a network the list shows only what is already stored.
				if (isNetworkConnectionAvailable(getApplicationContext()))
					getAllMessages();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						messageBL = new MessageDA();
						// An empty adapter is set first so the list has an adapter even when
						// getConversation returns null or nothing.
						messageadapter = new MessageAdapter(new Vector<>());
						lvMessages.setAdapter(messageadapter);
						vctMessages = messageBL.getConversation(preference
								.getStringFromPreference(Preference.USER_ID, ""));
						// Null and empty results are treated alike: the list is hidden and the
						// no-conversations text is shown.
						if (vctMessages != null && vctMessages.size() > 0) {
							messageadapter = new MessageAdapter(vctMessages);
							lvMessages.setAdapter(messageadapter);
							tvNoConversations.setVisibility(LinearLayout.GONE);
							lvMessages.setVisibility(LinearLayout.VISIBLE);
						} else {
							tvNoConversations.setVisibility(LinearLayout.VISIBLE);
							lvMessages.setVisibility(LinearLayout.GONE);
						}
						// The screen content is attached to llBody only once the data has been
						// loaded, so nothing half-built is shown.
						llBody.addView(llMessages, LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						// The Messages button of the shared bar is shown as selected and disabled
						// because this screen is already open.
						btnMessage.setBackgroundResource(R.drawable.select);
						btnMessage.setClickable(false);
						btnMessage.setEnabled(false);
						btnNewMessage.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						btnNewMessage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(Messages.this, NewMessage.class);
								// onActivityResult ignores request and result codes, so returning
								// from this screen reloads the list just as returning from a
								// conversation does.
								startActivityForResult(i, 500);
							}
						});
						llMessageBottom.setVisibility(LinearLayout.GONE);
						hideLoader();
					}
				});
			}
		}).start();
	}

	/**
	 * Asks the server for the user's messages, passing the UPMJ and UPMT values stored in the
	 * "getMessagesForApp" sync log entry. When no entry exists, both are sent as "0". The response
	 * is handed to CustomerMessageParser.
	 */
	private void getAllMessages() {
		CustomerMessageParser customerMessageParser = new CustomerMessageParser(this);
		ConnectionHelper webRequest = new ConnectionHelper(null);
		SynLogDO objSynLogDO = new SynLogDA().getSynchLog("getMessagesForApp");
		String strUPMJ = "0", strUPMT = "0";
		if (objSynLogDO != null) {
			strUPMJ = objSynLogDO.UPMJ;
			strUPMT = objSynLogDO.UPMT;
		}
		webRequest.sendRequest(this, BuildXMLRequest.getMessages(preference
				.getStringFromPreference(Preference.USER_ID, "").toString(), strUPMJ, strUPMT),
				customerMessageParser, "getMessagesForApp", preference);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		// Broadcasts must use exactly this action string; FinishReceiver compares it
		// case-insensitively.
		intentFilter.addAction("ACTION_GOTO_MESAAGE_FINISH");
		registerReceiver(FinishReceiver, intentFilter);
	}

	public void intialiseControls() {
		llMessageBottom = (LinearLayout) llMessages.findViewById(R.id.llMessageBottom);
		lvMessages = (ListView) llMessages.findViewById(R.id.lvMessages);
		tvNoConversations = (TextView) llMessages.findViewById(R.id.tvNoConversations);
		btnNewMessage = (Button) llMessages.findViewById(R.id.btnMessage);
		tvMessagesTitle = (TextView) llMessages.findViewById(R.id.tvMessagesTitle);
		tvNoConversations.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvMessagesTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		lvMessages.setCacheColorHint(0);
		lvMessages.setScrollbarFadingEnabled(true);
		lvMessages.setDivider(getResources().getDrawable(R.drawable.dot_seperator));
	}

	/**
	 * Reloads the conversations when returning from a started screen
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (vctMessages != null)
			vctMessages.clear();
		// Reads the conversations again from local storage, so deletions or new messages made on
		// the started screen appear.
		vctMessages = messageBL.getConversation(preference
				.getStringFromPreference(Preference.USER_ID, ""));
		if (vctMessages.size() > 0) {
			tvNoConversations.setVisibility(LinearLayout.GONE);
			lvMessages.setVisibility(LinearLayout.VISIBLE);
			// refresh swaps in the new vector and redraws. In the empty branch the adapter keeps
			// its old vector, but the list is hidden.
			messageadapter.refresh(vctMessages);
		} else {
			tvNoConversations.setVisibility(LinearLayout.VISIBLE);
			lvMessages.setVisibility(LinearLayout.GONE);
		}

	}

	/**
	 * Shows one row per conversation. The constructor also toggles the no-conversations text, so
	 * creating an adapter updates it.
	 */
	private class MessageAdapter extends BaseAdapter {
		Vector<CustomerMessageDO> vctMessageObjects;

		public MessageAdapter(Vector<CustomerMessageDO> vTemp) {
			super();
			vctMessageObjects = vTemp;
			if (vctMessageObjects.size() > 0) {
				tvNoConversations.setVisibility(LinearLayout.GONE);
			} else {
				tvNoConversations.setVisibility(LinearLayout.VISIBLE);
			}
		}

		@Override
		public int getCount() {
			return vctMessageObjects.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void refresh(Vector<CustomerMessageDO> vTemp) {
			vctMessageObjects = vTemp;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomerMessageDO cmo = vctMessageObjects.get(position);
			// Each call inflates a fresh row from alert_cell; convertView is not used.
			LinearLayout llMessageCell = (LinearLayout) getLayoutInflater().inflate(R.layout.alert_cell, null);
			ImageView ivArrow = (ImageView) llMessageCell.findViewById(R.id.ivArrow);
			tvAlertNumber = (TextView) llMessageCell.findViewById(R.id.tvAlertNumber);
			tvAlertDesp = (TextView) llMessageCell.findViewById(R.id.tvAlertDesp);
			tvAlertdate = (TextView) llMessageCell.findViewById(R.id.tvAlertdate);
			ivArrow.setVisibility(ImageView.VISIBLE);
			tvAlertNumber.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvAlertDesp.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvAlertdate.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			// Show the other party of the conversation
			if (!cmo.strFROMID.equalsIgnoreCase(preference
					.getStringFromPreference(Preference.USER_ID, ""))) {
				tvAlertNumber.setText(cmo.strFROMID);
			} else if (!cmo.strTOID.equalsIgnoreCase(preference
					.getStringFromPreference(Preference.USER_ID, ""))) {
				tvAlertNumber.setText(cmo.strTOID);
			} else {
				// Reached only when both ids equal the user's id, as for a message to oneself, so
				// the user's own id is shown.
				tvAlertNumber.setText(cmo.strTOID);
			}
			tvAlertDesp.setText(cmo.strMessage);
			tvAlertdate.setText("On " + CalendarUtils.getDateTimeAsStringNew(cmo.strMessageDate));
			// The row id holds its list position; the long-press handler reads it into iPosition,
			// which later selects the row to remove.
			llMessageCell.setId(position);
			// The tag carries the conversation's message object to both click handlers.
			llMessageCell.setTag(cmo);
			llMessageCell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Messages.this, MessageConversationDetail.class);
					i.putExtra("obj", (CustomerMessageDO) v.getTag());
					startActivityForResult(i, 0);
				}
			});
			llMessageCell.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					CustomerMessageDO cmo = (CustomerMessageDO) v.getTag();
					// These fields carry the chosen conversation to onButtonYesClick, which the
					// "delete" dialog triggers.
					// The server deletes the ids it is given: those of every message of the
					// conversation, as deleteAllConversation removes them here.
					messagesIds = "";
					// Joins the ids of every stored message between the two parties with commas.
					// For example, messages 11, 12 and 13 give "11,12,13".
					for (CustomerMessageDO message : messageBL.getWholeConversation(cmo.strTOID, cmo.strFROMID))
						messagesIds += (messagesIds.length() > 0 ? "," : "") + message.strMessageID;
					iPosition = v.getId();
					strToId = cmo.strTOID;
					strFromId = cmo.strFROMID;
					showCustomDialog(
							Messages.this,
							getResources().getString(R.string.warning),
							getString(R.string.do_you_want_to_delete_this_conversation),
							getResources().getString(R.string.Yes),
							getResources().getString(R.string.No),
							"delete");
					// Returning true consumes the long press, so the tap handler does not run
					// on release.
					return true;
				}
			});
			llMessageCell.setLayoutParams(new ListView.LayoutParams(
					ListView.LayoutParams.FILL_PARENT,
					ListView.LayoutParams.WRAP_CONTENT));
			return llMessageCell;
		}

		/**
		 * Drops the row at iPos from the adapter's own vector and redraws. It then clears
		 * iPosition and updates the no-conversations text from the new size.
		 */
		private void refresListAfterDelete(int iPos) {
			vctMessageObjects.removeElementAt(iPos);
			this.notifyDataSetChanged();
			iPosition = -1;
			if (vctMessageObjects.size() > 0) {
				tvNoConversations.setVisibility(LinearLayout.GONE);
			} else {
				tvNoConversations.setVisibility(LinearLayout.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The transition is overridden after finish so the screen slides out with push_up_out
		// instead of the default animation.
		finish();
		overridePendingTransition(R.anim.hold, R.anim.push_up_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onResume.
		unregisterReceiver(FinishReceiver);
	}

	BroadcastReceiver FinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("ACTION_GOTO_MESAAGE_FINISH")) {
				finish();
			}
		}
	};

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// Only the "delete" dialog tag triggers work here; any other tag is left to the base
		// class.
		if (from.equalsIgnoreCase("delete")) {
			showLoader(getResources().getString(R.string.please_wait));
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The delete request is sent from this worker thread; the result is applied on
					// the UI thread below.
					ConnectionHelper webHelper = new ConnectionHelper(Messages.this);
					final ChangePasswordParser changePasswordParser = new ChangePasswordParser(
							Messages.this);
					webHelper.sendRequest(
							Messages.this,
							BuildXMLRequest.deleteMessageRequest(
									messagesIds,
									preference.getStringFromPreference(
											Preference.USER_ID, "")),
							changePasswordParser, "DeleteMessages", preference);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Deletion counts only if the parser reports "Success", in any case,
							// and the local delete returns true. Because && short-circuits, local
							// data is not touched when the server fails.
							if (changePasswordParser.getChengedPassword()
									.equalsIgnoreCase("Success")
									&& messageBL
											.deleteAllConversation(strToId,	strFromId)) {
									// With iPosition at -1 no row was recorded, so the list is
									// left as it is.
									if (iPosition != -1)
										messageadapter.refresListAfterDelete(iPosition);
									showCustomDialog(
											Messages.this,
											getResources().getString(R.string.successful),
											getResources().getString(R.string.conversation_deleted_sucessfully),
											getResources().getString(R.string.OK),
											null, "");
							} else {
								hideLoader();
								showCustomDialog(
												Messages.this,
												getString(R.string.Sorry2),
												getString(R.string.problem_while_deleting_conversation),
												getResources().getString(R.string.OK),
												null, "");
							}
							// Runs on both branches, so the loader is always hidden.
							hideLoader();
						}
					});
				}
			}).start();
		}
	}

	@Override
	public void onConnectionException(Object result) {

	}
}
