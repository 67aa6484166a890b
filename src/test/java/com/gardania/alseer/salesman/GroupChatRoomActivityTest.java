/*
 * Builds the group chat room from an intent that carries a ChatGroupDO named North Team with key
 * G1. It types a message and taps send, then runs the main looper and checks that the room's
 * message list holds exactly one item.
 */
package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.dataobject.ChatGroupDO;
import com.gardania.panasonic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message sent in a group chat room comes back through the chat store into the room's list. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatRoomActivityTest {
	@Test
	public void sentMessageAppearsInRoom() {
		ChatGroupDO group = new ChatGroupDO();
		group.setGroupName("North Team");
		group.setGroupKey("G1");
		// The group travels as the intent extra "chatGroupDO", and the activity is built from this
		// intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatRoomActivity.class).putExtra("chatGroupDO", group);
		GroupChatRoomActivity activity = Robolectric.buildActivity(GroupChatRoomActivity.class, intent).setup().get();

		((EditText) activity.findViewById(R.id.msg_input)).setText("Stock arrived");
		activity.findViewById(R.id.ivSend).performClick();
		// Runs the work queued on the main looper before the count is read, so an update posted by
		// the send has taken effect.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvMessages)).getAdapter().getItemCount());
	}
}
