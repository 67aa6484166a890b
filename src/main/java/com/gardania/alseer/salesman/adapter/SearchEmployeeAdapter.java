package com.gardania.alseer.salesman.adapter;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.SupervisorUserDO;

import java.util.ArrayList;

/**
 * The chat user search's result list: the same rows as the chat members list (name and code; a
 * tap opens the personal chat with that user).
 */
public class SearchEmployeeAdapter extends PersonalChatMemberAdapter {

	public SearchEmployeeAdapter(Context context, ArrayList<SupervisorUserDO> arrUsers) {
		super(context, arrUsers);
	}
}
