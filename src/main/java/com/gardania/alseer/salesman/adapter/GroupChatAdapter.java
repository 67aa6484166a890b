/*
 * Shows chat groups in a RecyclerView, one row per ChatGroupDO showing its group name. Tapping a
 * row opens GroupChatRoomActivity and passes that row's group as the "chatGroupDO" extra. refresh
 * replaces the list and redraws every row.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.GroupChatRoomActivity;
import com.gardania.alseer.salesman.dataobject.ChatGroupDO;
import com.gardania.panasonic.R;

import java.util.ArrayList;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.ViewHolder> {


    private ArrayList<ChatGroupDO> chatGroupDOs;
    private Context context;

    public GroupChatAdapter(Context context, ArrayList<ChatGroupDO> chatGroupDOs) {
        this.context = context;
        this.chatGroupDOs = chatGroupDOs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View row = inflater.inflate(R.layout.chat_group_cell, parent, false);

        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ChatGroupDO group_do = chatGroupDOs.get(position);
        holder.tvName.setText(group_do.getGroupName());
        // The group is kept on the row view so the click listener reads the group bound at the
        // time of the tap, not the one captured earlier.
        holder.view.setTag(group_do);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChatGroupDO chatGroupDO = (ChatGroupDO) v.getTag();
                Intent intent = new Intent(context, GroupChatRoomActivity.class);
                // For putExtra to accept it, ChatGroupDO must be Serializable or Parcelable; the
                // room activity reads it back under this key.
                intent.putExtra("chatGroupDO", chatGroupDO);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return chatGroupDOs != null ? chatGroupDOs.size() : 0;
    }

    public void refresh(ArrayList<ChatGroupDO> chatGroupDOS) {

        this.chatGroupDOs = chatGroupDOS;
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvName, tv_id, tv_count;

        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            tv_id = itemView.findViewById(R.id.tv_id);

        }
    }
}
