/*
 * Splits messages into sent and received by comparing each sender id with the logged-in user id,
 * which is read once from preferences at construction. The view type picks the send or the receive
 * layout. RecyclerView reuses holders only within one type, so a sent message never lands in a
 * receive cell. Subclasses change only the text shown, through getText.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.ChatMessage;
import com.gardania.panasonic.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The messages of a personal chat: the user's own messages in the "send" cell, the other side's
 * in the "receive" cell, each with its time.
 */
public class PersonalChatRoomAdapter extends RecyclerView.Adapter<PersonalChatRoomAdapter.ViewHolder> {

	private static final int TYPE_SENT = 1, TYPE_RECEIVED = 2;
	protected final Context context;
	private final String userId;
	private ArrayList<ChatMessage> chatMessages;

	public PersonalChatRoomAdapter(Context context, ArrayList<ChatMessage> chatMessages) {
		this.context = context;
		this.chatMessages = chatMessages;
		// Read once here, with "" when no id is stored.
		this.userId = new Preference(context).getStringFromPreference(Preference.USER_ID, "");
	}

	public void refresh(ArrayList<ChatMessage> chatMessages) {
		this.chatMessages = chatMessages;
		notifyDataSetChanged();
	}

	protected boolean isOwn(ChatMessage message) {
		// Case is ignored, and a null senderId gives false, so such a message shows as received.
		return userId.equalsIgnoreCase(message.senderId);
	}

	/** The text a message row shows. */
	protected String getText(ChatMessage message) {
		return message.message;
	}

	@Override
	public int getItemViewType(int position) {
		return isOwn(chatMessages.get(position)) ? TYPE_SENT : TYPE_RECEIVED;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == TYPE_SENT ? R.layout.message_conversation_send_cell : R.layout.message_conversation_recieve_cell;
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ChatMessage message = chatMessages.get(position);
		holder.tvMessageBody.setText(getText(message));
		// chatTime is taken as epoch milliseconds, and a null time leaves the field empty.
		// Locale.ENGLISH keeps month names and AM/PM in English whatever the device's locale.
		holder.tvMessageTime.setText(message.chatTime == null ? ""
				: new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date(message.chatTime)));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return chatMessages == null ? 0 : chatMessages.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		final TextView tvMessageBody, tvMessageTime;

		public ViewHolder(View view) {
			super(view);
			tvMessageBody = (TextView) view.findViewById(R.id.tvMessageBody);
			tvMessageTime = (TextView) view.findViewById(R.id.tvMessageTime);
			// The fonts are set once per holder and stay with it when it is rebound.
			tvMessageBody.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvMessageTime.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		}
	}
}
