/*
 * Shows one message conversation read from the local store and lets the user send replies and
 * delete messages through server requests. initialize() inflates the layout, finds the controls,
 * loads the thread for the intent's message and binds it to the adapter. Sending and deleting each
 * run their request on a background thread, then return to the UI thread to update the local store
 * and the list. The intent's message object is reused as the outgoing message. A long-press stores
 * the chosen row's message id and position for the later delete confirmation.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardania.alseer.parsers.ChangePasswordParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.MessageDA;
import com.gardania.alseer.salesman.dataobject.CustomerMessageDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Vector;

public class MessageConversationDetail extends BaseActivity implements ConnectionHelper.ConnectionExceptionListener
{
    private EditText etMessage;
    private Button btnSend;
    private ListView lvCoversation;
    private TextView tvHeaderTitle,tvNoCoversation;
    /**
     * Comes from the "obj" extra; its TO and FROM ids select the conversation, and every send
     * rewrites them.
     */
    private CustomerMessageDO objMessageObjects;
    private Vector<CustomerMessageDO> vctMessages;
    private MessageDA messageBL;
    private MessageConversationAdapter messageAdapter;
    private ChangePasswordParser changePasswordParser;
    private String strMessageId = "";
    /**
     * Position of the row picked for deletion; -1 means none, and it is reset to -1 after a row is
     * removed.
     */
    private int iPosition=-1;
    private LinearLayout llMessages;
    @Override
    public void initialize()
    {
        llMessages =(LinearLayout) inflater.inflate(R.layout.message_details, null);
        // Must run after llMessages is inflated, because the controls are looked up inside it. It
        // must also run before the adapter is built, because the adapter's constructor toggles
        // tvNoCoversation.
        intialiseControls();
        objMessageObjects = (CustomerMessageDO) getIntent().getExtras().get("obj");
        messageBL = new MessageDA();
        vctMessages = messageBL.getWholeConversation(objMessageObjects.strTOID,objMessageObjects.strFROMID);
        // When the store returns null, no adapter is created and the list is given a null adapter.
        if(vctMessages != null)
        {
            messageAdapter = new MessageConversationAdapter(vctMessages);
        }
        lvCoversation.setAdapter(messageAdapter);
        llBody.addView(llMessages,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                hideKeyBoard(v);
                // Only text that is non-blank after trimming is sent, and the button stays
                // disabled until the background send reports back.
                if(!(etMessage.getText().toString().equalsIgnoreCase("") || etMessage.getText().toString().equalsIgnoreCase("")) && etMessage.getText().toString().trim().length() > 0)
                {
                    ((Button) v).setClickable(false);
                    ((Button) v).setEnabled(false);
                    showLoader("Sending..");
                    // Reply goes to the other party of the conversation
                    if(!preference.getStringFromPreference(Preference.USER_ID, "").equalsIgnoreCase(objMessageObjects.strFROMID.trim()))
                        objMessageObjects.strTOID = objMessageObjects.strFROMID;
                    else
                        objMessageObjects.strTOID = objMessageObjects.strTOID;
                    // Example: user U opens a message from A to U. FROMID A differs from U, so
                    // TOID becomes A; FROMID is then set to U, and the reply goes from U to A. If
                    // U wrote the original, TOID is kept.
                    objMessageObjects.strFROMID = preference.getStringFromPreference(Preference.USER_ID, "");
                    objMessageObjects.strMessage = etMessage.getText().toString();
                    objMessageObjects.strMessageDate = CalendarUtils.getCurrentDateAsString();
                    // The id is cleared before sending; the server's id is filled in from the
                    // parser only after a successful send.
                    objMessageObjects.strMessageID = "";
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Each send creates a new parser and stores it in the field, and the
                            // UI-thread callback later reads the server id from that field.
                            changePasswordParser = new ChangePasswordParser(MessageConversationDetail.this);
                            // Without a connection, or when the request fails, the message is not
                            // inserted locally: the failure is reported below.
                            boolean isSent = false;
                            if(isNetworkConnectionAvailable(getApplicationContext()))
                            {
                                ConnectionHelper connectionHelper = new ConnectionHelper(MessageConversationDetail.this);
                                // The request runs off the UI thread, and sendRequest's result
                                // decides between the warning dialog and the local insert.
                                isSent = connectionHelper.sendRequest(MessageConversationDetail.this, BuildXMLRequest.sendMessageRequest(objMessageObjects),changePasswordParser,
                                        "InsertMessage", preference);
                            }
                            final boolean isSendFailed = !isSent;
                            MessageConversationDetail.this.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The button is re-enabled and the loader hidden before the
                                    // result is checked, so the screen is usable again after both
                                    // failure and success.
                                    v.setEnabled(true);
                                    v.setClickable(true);
                                    hideLoader();
                                    if(isSendFailed)
                                    {
                                        showCustomDialog(MessageConversationDetail.this, getResources().getString(R.string.warning),
                                                "Unable to send message. Please try again.", getResources().getString(R.string.OK), null, "");
                                        return;
                                    }
                                    objMessageObjects.strMessageID = changePasswordParser.getId();
                                    // The sent message is saved locally with the server id, then
                                    // the whole conversation is reloaded from the store using the
                                    // rewritten TO and FROM ids.
                                    messageBL.insertIntoMessage(objMessageObjects);
                                    if(vctMessages.size()>0)
                                      vctMessages.clear();
                                    vctMessages = messageBL.getWholeConversation(objMessageObjects.strTOID,objMessageObjects.strFROMID);
                                    messageAdapter.refresList(vctMessages);
                                    ((Button) v).setClickable(true);
                                    ((Button) v).setEnabled(true);
                                    etMessage.setText("");
                                    Toast.makeText(MessageConversationDetail.this, "Message sent", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }
    /**
     * Lets another screen close this one by broadcasting the "ACTION_GOTO_MESAAGE_FINISH" action.
     */
    BroadcastReceiver FinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("ACTION_GOTO_MESAAGE_FINISH")) {
                MessageConversationDetail.this.finish();
            }
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GOTO_MESAAGE_FINISH");
        registerReceiver(FinishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(FinishReceiver);
    }

    public void intialiseControls()
    {
        lvCoversation = (ListView) llMessages.findViewById(R.id.lvCoversation);
        tvHeaderTitle = (TextView) llMessages.findViewById(R.id.tvCoversationHeader);
        etMessage = (EditText) llMessages.findViewById(R.id.etConversationMessage);
        btnSend = (Button) llMessages.findViewById(R.id.btnSendConversation);
        tvNoCoversation = (TextView) llMessages.findViewById(R.id.tvNoCoversation);
        // The transparent selector removes the list's touch highlight.
        lvCoversation.setSelector(android.R.color.transparent);
        tvHeaderTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvNoCoversation.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnSend.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }

    /**
     * Holds the conversation vector and keeps the "no conversation" label in step with its size on
     * construction, refresh and deletion.
     */
    private class MessageConversationAdapter extends BaseAdapter
    {
        Vector<CustomerMessageDO> vctMessageObjects;

        public MessageConversationAdapter(Vector<CustomerMessageDO> vctMessageObjects)

        {

            this.vctMessageObjects = vctMessageObjects;
            if(vctMessageObjects.size()>0)
            tvNoCoversation.setVisibility(View.GONE);
            else
                tvNoCoversation.setVisibility(View.VISIBLE);


        }

        @Override
        public int getCount()
        {
            if(vctMessageObjects != null)
                return vctMessageObjects.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself, not the message; rows read the vector directly.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CustomerMessageDO cmdo = vctMessageObjects.get(position);
            LinearLayout llRow = null;
            // Own messages use the "send" cell, others the "receive" cell
            if(cmdo.strFROMID.trim().equalsIgnoreCase(preference.getStringFromPreference(Preference.USER_ID, "")))
            {
                llRow = (LinearLayout) getLayoutInflater().inflate(R.layout.message_conversation_send_cell, null);
            }
            else
            {
                llRow = (LinearLayout) getLayoutInflater().inflate(R.layout.message_conversation_recieve_cell, null);
            }
            TextView tvBody = (TextView) llRow.findViewById(R.id.tvMessageBody);
            TextView tvTime = (TextView) llRow.findViewById(R.id.tvMessageTime);
            tvBody.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvTime.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvTime.setText(CalendarUtils.getDateTimeAsStringNew(cmdo.strMessageDate));
            tvBody.setText(cmdo.strMessage);
            // The row id holds the list position and the tag holds the message id, so the
            // long-click handler can recover both from the view alone.
            llRow.setId(position);
            llRow.setTag(cmdo.strMessageID);
            llRow.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // These are stored in activity fields because the delete confirmation arrives
                    // later in onButtonYesClick, which reads them.
                    strMessageId = (String) v.getTag();
                    iPosition = v.getId();
                    showCustomDialog(MessageConversationDetail.this,
                            getResources().getString(R.string.warning),"Do you want to delete this message ?",
                            getResources().getString(R.string.Yes),getResources().getString(R.string.No),"delete");
                    // Returning false leaves the long-press event unconsumed.
                    return false;
                }
            });
            return llRow;
        }

        /**
         * Swaps in the reloaded vector and redraws the list.
         */
        private void refresList(Vector<CustomerMessageDO> vctMessageObjects)
        {
            this.vctMessageObjects = vctMessageObjects;
            notifyDataSetChanged();
            if(this.vctMessageObjects.size()>0)
                tvNoCoversation.setVisibility(View.GONE);
            else
                tvNoCoversation.setVisibility(View.VISIBLE);
        }
        private void refresListAfterDelete(int position)
        {
            // Removes by list position, so iPosition must still match the row that was
            // long-pressed.
            vctMessageObjects.removeElementAt(position);
            notifyDataSetChanged();
            iPosition = -1;
            if(vctMessageObjects.size()>0)
                tvNoCoversation.setVisibility(View.GONE);
            else
                tvNoCoversation.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnectionException(Object error)
    {

    }

    @Override
    public void onButtonYesClick(String from)
    {
        super.onButtonYesClick(from);
        // "delete" is the tag passed with the long-press confirmation dialog; any other tag gets
        // only the base handling.
        if(from.equalsIgnoreCase("delete"))
        {
            showLoader(getResources().getString(R.string.please_wait));
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    ConnectionHelper connectionHelper = new ConnectionHelper(MessageConversationDetail.this);
                    final ChangePasswordParser changePasswordParser = new ChangePasswordParser(MessageConversationDetail.this);
                    // The delete request runs off the UI thread, and its outcome is read from the
                    // parser afterwards.
                    connectionHelper.sendRequest(MessageConversationDetail.this,
                            BuildXMLRequest.deleteMessageRequest(strMessageId,preference.getStringFromPreference(Preference.USER_ID, "")),
                            changePasswordParser, "DeleteMessages", preference);
                    MessageConversationDetail.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The local delete runs only when the server answered "Success",
                            // because && skips deleteMessage otherwise, and both must succeed
                            // before the row leaves the list. Example: with "Success", a true
                            // local delete and iPosition 3, element 3 is removed.
                            if (changePasswordParser.getChengedPassword().equalsIgnoreCase("Success") && messageBL.deleteMessage(strMessageId))
                            {
                                // iPosition is -1 when no row has been long-pressed since the last
                                // removal, and in that case the list is left as it is.
                                if (iPosition != -1)
                                    messageAdapter.refresListAfterDelete(iPosition);
                                showCustomDialog(MessageConversationDetail.this,
                                        getResources().getString(R.string.successful), "Message deleted sucessfully.",
                                        getResources().getString(R.string.OK), null, "");
                            }
                            else
                            {
                                showCustomDialog(MessageConversationDetail.this, "Sorry", "There is a problem while deleting message. Please try again.",
                                        getResources().getString(R.string.OK), null, "");
                            }
                            hideLoader();
                        }
                    });
                }
            }).start();
        }
    }
}
