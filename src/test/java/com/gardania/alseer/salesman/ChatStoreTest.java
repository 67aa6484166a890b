package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A group chat message written as GroupChatRoomActivity sends it reaches the room's listener. */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {
	@Test
	public void pushedMessageReachesListener() {
		DatabaseReference root = FirebaseDatabase.getInstance().getReference().child("ChatGroups").child("North Team").child("messages");
		final List<DataSnapshot> added = new ArrayList<>();
		root.addChildEventListener(new ChildEventListener() {
			public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
				added.add(snapshot);
			}

			public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
			}

			public void onChildRemoved(DataSnapshot snapshot) {
			}

			public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
			}

			public void onCancelled(DatabaseError error) {
			}
		});

		String key = root.push().getKey();
		root.updateChildren(new HashMap<String, Object>());
		Map<String, Object> message = new HashMap<>();
		message.put("text", "Stock arrived");
		message.put("senderId", "105");
		message.put("chatTime", 1700000000000L);
		root.child(key).updateChildren(message);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, added.size());
		assertEquals(key, added.get(0).getKey());
		Map<String, Object> fields = new HashMap<>();
		for (DataSnapshot field : added.get(0).getChildren())
			fields.put(field.getKey(), field.getValue());
		assertEquals("Stock arrived", fields.get("text"));
		assertEquals("105", fields.get("senderId"));
		assertEquals(1700000000000L, fields.get("chatTime"));
	}
}
