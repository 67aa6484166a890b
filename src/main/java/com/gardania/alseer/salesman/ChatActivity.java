/*
 * Shows the signed-in user's chat groups and personal conversations in two tabs, with a sliding
 * indicator under the active tab. Group chats come from a web request on a background thread; the
 * results are pushed to the group adapter on the UI thread, and the user is subscribed to one
 * messaging topic per group. Personal conversations are found by listening to the "ChatPersonal"
 * node of the Firebase database. The other member's id is taken from each conversation key and
 * added to the personal list, skipping ids already seen. The listener stored in chatListener is
 * removed again in onDestroy.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gardania.alseer.parsers.ChatGroupParser;
import com.gardania.alseer.salesman.adapter.GroupChatAdapter;
import com.gardania.alseer.salesman.adapter.PersonalChatMemberAdapter;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.ChatGroupDO;
import com.gardania.alseer.salesman.dataobject.SupervisorUserDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity
{

    private LinearLayout llMain;
    private RecyclerView rvChatGroup;
    /**
     * Rows shown by the personal chat adapter; it grows in step with arrChatMember, one row per
     * distinct member id.
     */
    ArrayList<SupervisorUserDO> arrSupervisorUserDOs = new ArrayList<>();
    public TextView tv_GroupMsg,tv_Pernal;
    private RecyclerView rv_PersonalChat;
    private ImageView fab;
    private GroupChatAdapter groupChatAdapter;
    private TextView tvNoGroups;
    ArrayList<SupervisorUserDO> listsSupervisorUsers = new ArrayList<>();
    private LinearLayout.LayoutParams indicatorParams;
    private View indicator;
    private DatabaseReference root;
    private PersonalChatMemberAdapter personalChatMemberAdapter;
    /**
     * Member ids already in the personal list; loadUsers checks it so that repeated child events
     * for a conversation do not add the member twice.
     */
    private ArrayList<String> arrChatMember = new ArrayList<>();
    private ChildEventListener chatListener;

    @Override
    public void onDestroy()
    {
        // Both fields are set only inside initialize, so the null check covers the case where it
        // never ran; removing the listener stops Firebase from calling back into a destroyed
        // activity.
        if(root != null && chatListener != null)
            root.removeEventListener(chatListener);
        super.onDestroy();
    }

    @Override
    public void initialize()
    {
        llMain=(LinearLayout)inflater.inflate(R.layout.chat_activity, null);
        llBody.addView(llMain, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        intialiseControls();

        // The indicator is half the display width and two scaled pixels high, so it covers exactly
        // one of the two tabs; for a 1080 px wide display it is 540 px wide.
        indicator.setLayoutParams(indicatorParams = (new LinearLayout.LayoutParams(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 0) / 2, (int) (BaseActivity.px * 2))));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvChatGroup.setLayoutManager(linearLayoutManager);
        rvChatGroup.setItemAnimator(new DefaultItemAnimator());
        rvChatGroup.setAdapter(groupChatAdapter = new GroupChatAdapter(this,new ArrayList<>()));
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        rv_PersonalChat.setLayoutManager(linearLayoutManager1);
        rv_PersonalChat.setItemAnimator(new DefaultItemAnimator());
        rv_PersonalChat.setAdapter(personalChatMemberAdapter = new PersonalChatMemberAdapter(this,new ArrayList<>()));

        fetchChatGroups();

        root = FirebaseDatabase.getInstance().getReference().child("ChatPersonal");


        tv_GroupMsg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                rv_PersonalChat.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                // A zero margin moves the indicator back under the left (group) tab.
                indicatorParams.setMargins(0,0,0,0);
                indicatorParams.setMarginStart(0);
                indicator.setLayoutParams(indicatorParams);

                tvNoGroups.setVisibility(View.GONE);
                rvChatGroup.setVisibility(View.VISIBLE);
            }
        });
        tv_Pernal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                rvChatGroup.setVisibility(View.GONE);
                rv_PersonalChat.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
               // A start margin of half the display width moves the indicator under the right
               // (personal) tab; on a 1080 px display the margin is 540 px.
               indicatorParams.setMarginStart(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 0) / 2);
                indicator.setLayoutParams(indicatorParams);

            }
        });
        // Runs the personal tab's handler at once, so the screen opens on personal chats with the
        // add button visible.
        tv_Pernal.performClick();
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent1 = new Intent(ChatActivity.this, SearchUserActivity.class);
                startActivity(intent1);
            }
        });

        // Each child of "ChatPersonal" is one conversation keyed by its members' ids; added and
        // changed children both go through appendUserToConversation, and removals are ignored, so
        // a member's row stays once it has been shown.
        root.addChildEventListener(chatListener = new ChildEventListener()
        {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s)
            {

                ChatActivity.this.appendUserToConversation(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s)
            {
                ChatActivity.this.appendUserToConversation(dataSnapshot);

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void intialiseControls()
    {
        tv_GroupMsg = (TextView) llMain.findViewById(R.id.tv_GroupMsg);
        tv_Pernal = (TextView) llMain.findViewById(R.id.tv_Pernal);
        rv_PersonalChat = (RecyclerView) llMain.findViewById(R.id.rv_PersonalChat);
        fab = (ImageView) llMain.findViewById(R.id.fab);
        tvNoGroups = (TextView) llMain.findViewById(R.id.tvNoGroups);
        rvChatGroup = (RecyclerView) llMain.findViewById(R.id.listView);
        indicator=llMain.findViewById(R.id.indicator);
    }

    /**
     * Called on the UI thread by the Firebase listener for every conversation child; keys that do
     * not contain the current user's id are skipped.
     */
    public void appendUserToConversation(DataSnapshot dataSnapshot)
    {
        // Conversation keys contain the current user's id; what remains after removing it is the other member's id
        if(dataSnapshot.getKey().contains(preference.getStringFromPreference(Preference.USER_ID, "")))
        {
            String userId = preference.getStringFromPreference(Preference.USER_ID, "");
            String key = dataSnapshot.getKey();
            String memberId;
            // Strips the user's id at the start or end of the key, then any remaining dashes; with
            // user id "17", key "17-42" gives "-42" and then "42", and key "42-17" gives "42-" and
            // then "42".
            if(key.startsWith(userId + "-"))
                memberId = key.substring(userId.length());
            else if(key.endsWith("-" + userId))
                memberId = key.substring(0, key.length() - userId.length());
            else
                memberId = key.replace(userId,"");
            if(memberId.contains("-"))
                memberId = memberId.replace("-","");
            loadUsers(memberId, preference.getStringFromPreference(Preference.USER_ID, ""));
        }


    }

    public void fetchChatGroups()
    {
        // The loader shown here is hidden on the UI thread once the request finishes, whether or
        // not it returned data.
        showLoader(ChatActivity.this.getResources().getString(R.string.please_wait));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                ChatGroupParser chatGroupParser = new ChatGroupParser(ChatActivity.this);
                ConnectionHelper connectionHelper = new ConnectionHelper(null);
                // Sends the request and parses the reply on this worker thread, so the UI thread
                // is not blocked by the network call.
                connectionHelper.sendRequest(ChatActivity.this, BuildXMLRequest.getChatGroup(preference.getStringFromPreference(Preference.USER_ID, "")), chatGroupParser, "GetChatGroup",preference);
                ArrayList<ChatGroupDO> arrChatGroup = chatGroupParser.getData();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        // When the parser returns null, the group list keeps the empty list it was
                        // created with.
                        if(arrChatGroup != null)
                        {
                            for(ChatGroupDO cgdo: arrChatGroup)
                            {
                                // Topic names cannot hold spaces, so each one becomes an
                                // underscore; a group named "Sales Team" subscribes to
                                // "Sales_Team".
                                String groupTopic = cgdo.getGroupName().replace(" ","_");
                                FirebaseMessaging.getInstance().subscribeToTopic(groupTopic);
                            }
                            groupChatAdapter.refresh(arrChatGroup);

                        }

                    }
                });
            }
        });
        t.start();
    }

    /**
     * Adds a row with an empty name for a new member id, and refreshes the adapter on every call,
     * including for duplicates.
     */
    public void loadUsers(String supervisorCode,String userId)
    {
        if(arrChatMember != null && !arrChatMember.contains(supervisorCode))
        {
            SupervisorUserDO sudo = new SupervisorUserDO();
            sudo.setSupervisorCode(supervisorCode);
            sudo.setSupervisorName("");
            arrChatMember.add(supervisorCode);
            arrSupervisorUserDOs.add(sudo);
        }
        personalChatMemberAdapter.refresh(arrSupervisorUserDOs);
    }
}
