/*
 * Shows supervisors as a RecyclerView list of names and codes, and opens a personal chat screen
 * for the one tapped. The list is held by reference and replaced in refresh, which redraws every
 * row. A null list counts as zero items. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder, which also puts the tap handler on the row's root view.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.PersonalChatRoomActivity;
import com.gardania.alseer.salesman.dataobject.SupervisorUserDO;
import com.gardania.panasonic.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PersonalChatMemberAdapter extends RecyclerView.Adapter<PersonalChatMemberAdapter.ViewHolder> {
    private Context context;
    private ArrayList<SupervisorUserDO> arrChatMember;

    public PersonalChatMemberAdapter(Context context, ArrayList<SupervisorUserDO> arrChatMember) {
        this.context = context;
        this.arrChatMember = arrChatMember;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_chat_member_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The item is fetched once per bind and captured by the click handler, so a tap sends the
        // record bound to that row, not one looked up later.
        final SupervisorUserDO supervisorUserDO = arrChatMember.get(position);


        holder.tvName.setText(supervisorUserDO.getSupervisorName());

        holder.tv_id.setText(supervisorUserDO.getSupervisorCode());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, PersonalChatRoomActivity.class);
                // The whole SupervisorUserDO record is passed to the chat screen under the key
                // supervisorUserDO.
                i.putExtra("supervisorUserDO",supervisorUserDO);
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        if (arrChatMember != null) {
            return arrChatMember.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list reference and redraws all rows. Passing null shows an empty list instead
     * of failing, because getItemCount checks for null.
     */
    public void refresh(ArrayList<SupervisorUserDO> arrChatMember) {
        this.arrChatMember = arrChatMember;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivProfile;
        TextView tvName, tv_id;
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvName = (TextView) view.findViewById(R.id.tvName);
            tv_id = (TextView) view.findViewById(R.id.tv_id);
            ivProfile = (CircleImageView) view.findViewById(R.id.ivProfile);
        }
    }
}
