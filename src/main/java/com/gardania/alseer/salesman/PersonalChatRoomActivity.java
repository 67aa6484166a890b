/*
 * Runs a one-to-one chat between the signed-in user and a supervisor over the Firebase Realtime
 * Database. The supervisor comes from the launching intent. Both user ids are combined into one
 * key, so the two participants read and write the same messages node. Sending pushes a new child
 * under that node and may also send a push notification. A ChildEventListener, attached in
 * initialize and detached in onDestroy, turns each delivered child into a ChatMessage, appends it
 * to the local list and refreshes the adapter.
 */
package com.gardania.alseer.salesman;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.gardania.alseer.salesman.adapter.PersonalChatRoomAdapter;
import com.gardania.alseer.salesman.common.ChatUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.ChatMessage;
import com.gardania.alseer.salesman.dataobject.SupervisorUserDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalChatRoomActivity extends BaseActivity {
    public RecyclerView rvMessages;
    public EditText msg_input;
    public LinearLayout llComment;
    public ImageView ivSend;
    private PersonalChatRoomAdapter personalChatRoomAdapter;
    private ArrayList<ChatMessage> chatMessages;
    private SupervisorUserDO supervisorUserDO;
    private String chatRelationKey = "";
    private int senderId, receiverId;
    private LinearLayout llMain;
    private TextView tv_EmpId, tvEmpName;
    private DatabaseReference root;
    /**
     * Holds the last key generated by root.push(), which names the node the next message is
     * written to.
     */
    private String temp_key = "";
    private Map<Integer, String> hmUserInfo = new HashMap<>();
    /**
     * Kept so onDestroy can detach exactly the listener that was added to root.
     */
    private ChildEventListener chatListener;

    @Override
    public void initialize() {
        llMain = (LinearLayout) inflater.inflate(R.layout.chat_room_activity, null);
        llBody.addView(llMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // These lookups go through the activity, so they only find the views after llMain has been
        // added to llBody above.
        rvMessages = (RecyclerView) findViewById(R.id.rvMessages);
        msg_input = (EditText) findViewById(R.id.msg_input);
        llComment = (LinearLayout) findViewById(R.id.llComment);
        ivSend = (ImageView) findViewById(R.id.ivSend);
        tv_EmpId = (TextView) findViewById(R.id.tv_EmpId);
        tvEmpName = (TextView) findViewById(R.id.tvEmpName);

        // senderId is the signed-in user's id from preferences; receiverId below stays 0 when no
        // supervisor was passed.
        senderId = StringUtils.getInt(preference.getStringFromPreference(Preference.USER_ID, ""));

        // A notification launch carries the supervisor as a JSON string that Gson decodes; a
        // normal launch carries the object itself under "supervisorUserDO".
        if (getIntent().hasExtra("IsFromNotification")) {
            supervisorUserDO = new Gson().fromJson((String) getIntent().getExtras().get("SupervisorUser"), SupervisorUserDO.class);
        } else if (getIntent().hasExtra("supervisorUserDO")) {
            supervisorUserDO = (SupervisorUserDO) getIntent().getExtras().get("supervisorUserDO");
        }
        if (supervisorUserDO != null) {
            receiverId = StringUtils.getInt(supervisorUserDO.getSupervisorCode());

        }

        setHeaderView();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMessages.setLayoutManager(manager);
        rvMessages.setItemAnimator(new DefaultItemAnimator());
        // Starts with a null list; AppendMessageToConversation passes the full list on each new
        // message.
        personalChatRoomAdapter = new PersonalChatRoomAdapter(PersonalChatRoomActivity.this, null);
        rvMessages.setAdapter(personalChatRoomAdapter);

        // Putting the larger id first makes the key the same whoever is sending: ids 17 and 42
        // give "42-17" on both devices, so both read the same node.
        if (senderId > receiverId) {
            chatRelationKey = senderId + "-" + receiverId;
        } else {
            chatRelationKey = receiverId + "-" + senderId;
        }

        // Messages live under ChatPersonal/<relation key>/messages.
        root = FirebaseDatabase.getInstance().getReference().child("ChatPersonal").child(chatRelationKey).child("messages");

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(msg_input.getText().toString())) {
                    showCustomDialog(PersonalChatRoomActivity.this, getString(R.string.alert), "Enter you message", getString(R.string.OK), "", "");
                } else {

                    // The push notification is sent only when hmUserFCMTokens holds a token for
                    // the supervisor's code; the database write below happens either way.
                    if (hmUserFCMTokens != null && supervisorUserDO != null && hmUserFCMTokens.containsKey(supervisorUserDO.getSupervisorCode())) {
                        ChatUtility.getInstance().notifyPersonalChat(supervisorUserDO, msg_input.getText().toString(), hmUserFCMTokens.get(supervisorUserDO.getSupervisorCode()));
                    }

                    showLoader(getString(R.string.please_wait));

                    Map<String, Object> map = new HashMap<String, Object>();
                    // push() creates a new unique, time-ordered child key on the client, and the
                    // message fields are then written under that key.
                    temp_key = root.push().getKey();
                    root.updateChildren(map);

                    DatabaseReference message_root = root.child(temp_key);
                    Map<String, Object> map2 = new HashMap<String, Object>();
                    // userId stores the receiver's id as a number, while senderId stores the
                    // sender's id as the preference string. AppendMessageToConversation reads them
                    // back as Long and String respectively.
                    map2.put("userId", receiverId);
                    map2.put("text", msg_input.getText().toString());
                    map2.put("username", preference.getStringFromPreference(Preference.USER_NAME, ""));
                    map2.put("senderId", preference.getStringFromPreference(Preference.USER_ID, ""));
                    map2.put("chatTime", System.currentTimeMillis());

                    message_root.updateChildren(map2);

                    // The input is cleared right after the write call. The listener, not this
                    // handler, adds the sent message to the list when the database reports the new
                    // child.
                    msg_input.setText("");
                    hideLoader();
                }
            }
        });

        // On attach, Firebase delivers every existing child through onChildAdded, so this one
        // listener loads the history and then each new message in key order.
        chatListener = root.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                hideLoader();
                AppendMessageToConversation(snapshot);
            }

            // A changed child is parsed and appended to the list the same way as a new one.
            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                hideLoader();
                AppendMessageToConversation(snapshot);
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                hideLoader();
                showCustomDialog(PersonalChatRoomActivity.this, getString(R.string.alert), error.getMessage(), getString(R.string.OK), "", "");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy stops database callbacks from reaching this activity's
        // views after it is gone.
        if (root != null && chatListener != null) {
            root.removeEventListener(chatListener);
        }
        super.onDestroy();
    }

    /**
     * Builds one ChatMessage per snapshot by matching child keys case-insensitively. Keys not
     * listed are ignored, and a missing key leaves its field unset. The whole list is then handed
     * to the adapter.
     */
    private void AppendMessageToConversation(DataSnapshot dataSnapshot) {

        if (chatMessages == null)
            chatMessages = new ArrayList<>();
        ChatMessage msg = new ChatMessage();

        for (DataSnapshot snap : dataSnapshot.getChildren()) {
            if (snap.getKey().equalsIgnoreCase("userId")) {
                // Firebase returns whole numbers as Long, so userId is read as Long and turned
                // into a String.
                msg.setUserId(StringUtils.getString((Long) snap.getValue()));
            } else if (snap.getKey().equalsIgnoreCase("text")) {
                msg.setMessage((String) snap.getValue());
            } else if (snap.getKey().equalsIgnoreCase("senderId")) {
                msg.setSenderId((String) snap.getValue());
            } else if (snap.getKey().equalsIgnoreCase("chatTime")) {
                msg.setChatTime((Long) snap.getValue());
            } else if (snap.getKey().equalsIgnoreCase("username")) {
                msg.setUserName((String) snap.getValue());
            }
        }

        chatMessages.add(msg);
        personalChatRoomAdapter.refresh(chatMessages);
        // Scrolling to getItemCount() - 1 keeps the newest message in view.
        rvMessages.scrollToPosition(rvMessages.getAdapter().getItemCount() - 1);
    }


    /**
     * Fills the header with the supervisor's code and name; with no supervisor, the header views
     * are left as they were.
     */
    private void setHeaderView() {
        if (supervisorUserDO != null) {
            tv_EmpId.setText(supervisorUserDO.getSupervisorCode());
            tvEmpName.setText(supervisorUserDO.getSupervisorName());
        }
    }
}
