/*
 * Shows a live group chat. The chat group arrives through the intent, either as a JSON string when
 * opened from a notification or as a serialized object, and its name selects the Firebase Realtime
 * Database path ChatGroups/<name>/messages. A child listener on that path turns each added or
 * changed message node into a ChatMessage, keeps it in a list parallel to the node keys, and hands
 * the whole list to the adapter. Sending pushes a new keyed node with text, sender id, user name
 * and time, which then comes back through the same listener. The listener is detached in
 * onDestroy.
 */
package com.gardania.alseer.salesman;

import android.view.View;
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
import com.gardania.alseer.salesman.adapter.GroupChatMessageAdapter;
import com.gardania.alseer.salesman.common.ChatUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.ChatGroupDO;
import com.gardania.alseer.salesman.dataobject.ChatMessage;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GroupChatRoomActivity extends BaseActivity {
    private LinearLayout llMain;
    private DatabaseReference root;
    private ArrayList<ChatMessage> chatMessages;
    /**
     * Key of the last message node created by the send button; push() generates it locally, so it
     * exists before any write reaches the server.
     */
    private String temp_key;
    private ImageView ivSend;
    private RecyclerView rvMessages;
    private GroupChatMessageAdapter groupChatMessageAdapter;
    private EditText input_msg;
    private ChatGroupDO chatGroupDO;
    private TextView tv_EmpId, tvEmpName;
    private ChildEventListener childEventListener;
    /**
     * Firebase keys of the shown messages, each at the same index as its ChatMessage in
     * chatMessages so a changed node can be replaced in place; entries are only added, never
     * removed, because onChildRemoved does nothing.
     */
    private ArrayList<String> messageKeys = new ArrayList<>();

    @Override
    public void initialize() {
        llMain = (LinearLayout) inflater.inflate(R.layout.chat_room_activity, null);
        llBody.addView(llMain, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ivSend = (ImageView) findViewById(R.id.ivSend);
        input_msg = (EditText) findViewById(R.id.msg_input);
        rvMessages = (RecyclerView) findViewById(R.id.rvMessages);
        tv_EmpId = (TextView) findViewById(R.id.tv_EmpId);
        tvEmpName = (TextView) findViewById(R.id.tvEmpName);
        // The notification extra is checked first, so the JSON copy wins when both are present; if
        // neither is present chatGroupDO stays null, no listener is attached and the send button
        // only validates the input.
        if (getIntent().hasExtra("IsFromNotification")) {
            chatGroupDO = new Gson().fromJson((String) getIntent().getExtras().get("ChatGroup"), ChatGroupDO.class);
        } else if (getIntent().hasExtra("chatGroupDO")) {
            chatGroupDO = (ChatGroupDO) getIntent().getExtras().get("chatGroupDO");
        }
        if (chatGroupDO != null) {
            root = FirebaseDatabase.getInstance().getReference().child("ChatGroups").child(chatGroupDO.getGroupName()).child("messages");
            childEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                    // Firebase first delivers one onChildAdded per stored message and then one per
                    // new message, so this callback both loads the history and receives live
                    // messages; each call also hides the loader shown while sending.
                    hideLoader();
                    AppendMessageToConversation(snapshot);
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                    hideLoader();
                    // A changed message replaces the earlier entry that has the same key.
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

                }
            };
            // Attaching the listener starts the stream of callbacks; onDestroy removes it so
            // callbacks stop once the activity is finished.
            root.addChildEventListener(childEventListener);
        }
        setHeaderView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(GroupChatRoomActivity.this);
        rvMessages.setLayoutManager(mLayoutManager);
        rvMessages.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no list and only gets data through refresh once the first
        // message arrives.
        groupChatMessageAdapter = new GroupChatMessageAdapter(GroupChatRoomActivity.this, null);
        rvMessages.setAdapter(groupChatMessageAdapter);
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows an alert, and root is null when no chat group came in, so
                // nothing is sent in either case.
                if (StringUtils.isEmpty(input_msg.getText().toString())) {
                    showCustomDialog(GroupChatRoomActivity.this, getString(R.string.alert), "Enter you message", getString(R.string.OK), "", "");
                } else if (root != null) {
                    // The group notification is requested with the same input text before the
                    // message node is written.
                    ChatUtility.getInstance().notifiedDataforGrp(input_msg.getText().toString(), chatGroupDO);
                    showLoader(getString(R.string.please_wait));
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Each send gets its own child under messages, because push() makes a fresh
                    // time-ordered key without contacting the server.
                    temp_key = root.push().getKey();
                    root.updateChildren(map);

                    DatabaseReference message_root = root.child(temp_key);
                    Map<String, Object> map2 = new HashMap<String, Object>();
                    map2.put("text", input_msg.getText().toString());
                    map2.put("senderId", preference.getStringFromPreference(Preference.USER_ID, ""));
                    map2.put("username", preference.getStringFromPreference(Preference.USER_NAME, ""));
                    map2.put("chatTime", System.currentTimeMillis());
                    // Writing the fields to the new child fires onChildAdded here and for the
                    // other members, which is how the sender's own message appears in the list.
                    message_root.updateChildren(map2);
                    // updateChildren returns without waiting for the server, so the input is
                    // cleared and the loader hidden straight away.
                    input_msg.setText("");
                    hideLoader();
                }
            }
        });
    }

    private void AppendMessageToConversation(DataSnapshot dataSnapshot) {
        // The list is created lazily on the first delivered message, so it stays null while the
        // group has no messages.
        if (chatMessages == null) {
            chatMessages = new ArrayList<>();
        }

        ChatMessage chatMessage = new ChatMessage();

        // Children are matched by key ignoring case; unknown keys are skipped and missing ones
        // leave that field unset. userId is read as a number, while senderId, written by the send
        // button, is read as a string.
        Iterator i = dataSnapshot.getChildren().iterator();

        while (i.hasNext()) {
            DataSnapshot dataSnapshot1 = (DataSnapshot) i.next();
            if (dataSnapshot1.getKey().equalsIgnoreCase("userId")) {
                chatMessage.setUserId((StringUtils.getString((Long) dataSnapshot1.getValue())));
            } else if (dataSnapshot1.getKey().equalsIgnoreCase("text")) {
                chatMessage.setMessage((String) dataSnapshot1.getValue());
            } else if (dataSnapshot1.getKey().equalsIgnoreCase("senderId")) {
                chatMessage.setSenderId((String) dataSnapshot1.getValue());
            } else if (dataSnapshot1.getKey().equalsIgnoreCase("chatTime")) {
                chatMessage.setChatTime((Long) dataSnapshot1.getValue());
            } else if (dataSnapshot1.getKey().equalsIgnoreCase("username")) {
                chatMessage.setUserName((String) dataSnapshot1.getValue());
            }
        }
        // Example: with keys [a, b, c], a change to b gives index 1, so chatMessages[1] is
        // replaced; a new key d is not found and is appended at index 3 in both lists.
        int index = messageKeys.indexOf(dataSnapshot.getKey());
        if (index >= 0) {
            chatMessages.set(index, chatMessage);
        } else {
            chatMessages.add(chatMessage);
            messageKeys.add(dataSnapshot.getKey());
        }
        // The scroll target is taken from the adapter after refresh. For example, with 5 items
        // shown, the list grows to 6 and the scroll goes to index 5.
        groupChatMessageAdapter.refresh(chatMessages);
        rvMessages.scrollToPosition(rvMessages.getAdapter().getItemCount() - 1);

    }

    /**
     * The header reuses the employee views: the id view gets the group name and the name view gets
     * the group key.
     */
    private void setHeaderView() {
        if (chatGroupDO != null) {
            tv_EmpId.setText(chatGroupDO.groupName);
            tvEmpName.setText(chatGroupDO.groupKey);
        }
    }

    @Override
    protected void onDestroy() {
        // Both checks are needed because initialize leaves root and the listener null when no chat
        // group came in the intent.
        if (root != null && childEventListener != null) {
            root.removeEventListener(childEventListener);
        }
        super.onDestroy();
    }
}
