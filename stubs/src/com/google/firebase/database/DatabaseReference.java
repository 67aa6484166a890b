/*
 * Stand-in written for this project for the Firebase Realtime Database client, which is not served:
 * a path in the local store of FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.Map;

public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String pathString) {
		return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
	}

	/** A child under a new time-ordered key; nothing is written until a value is set under it. */
	public DatabaseReference push() {
		return child(database.nextPushKey());
	}

	/** The last part of the path; null for the root. */
	public String getKey() {
		return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
	}

	/** Writes each entry as a child of this path (a null value removes the child). */
	public void updateChildren(Map<String, Object> update) {
		database.update(path, update);
	}

	/** Sends onChildAdded for each child already stored, then the events of later writes. */
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.addListener(path, listener);
		return listener;
	}

	/** Stops the events to a listener added on this path. */
	public void removeEventListener(ChildEventListener listener) {
		database.removeListener(path, listener);
	}
}
