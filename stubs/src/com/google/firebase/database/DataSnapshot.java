/*
 * Stand-in written for this project for the Firebase Realtime Database client, which is not served:
 * a copy of one node of the local store taken when an event is sent.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	/** A leaf gives its value (String, Long, Double, Boolean); a node gives a Map of its children. */
	public Object getValue() {
		return value;
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
				children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
		}
		return children;
	}
}
