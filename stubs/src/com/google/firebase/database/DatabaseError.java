/*
 * Stand-in written for this project for the Firebase Realtime Database client, which is not served.
 * The local store has no access rules, so it never cancels a listener and never makes an error;
 * the type is here for the listeners' onCancelled.
 */
package com.google.firebase.database;

public final class DatabaseError {
	private final String message;

	private DatabaseError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
