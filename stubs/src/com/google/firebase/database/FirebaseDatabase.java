/*
 * Stand-in written for this project for the Firebase Realtime Database client, which is not served.
 * A local in-process store: a tree of nodes (maps) and leaves; a write under a path sends
 * onChildAdded / onChildChanged / onChildRemoved to the listeners of every path whose children
 * it changes, on the main thread as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
	private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

	private final Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();
	private long lastPushTime;
	private int pushCounter;

	public static FirebaseDatabase getInstance() {
		return INSTANCE;
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(this, "");
	}

	synchronized String nextPushKey() {
		long now = System.currentTimeMillis();
		pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
		lastPushTime = now;
		// Push keys here are the time and a counter in decimal digits, unlike the real client's
		// keys, which encode the time in a 64-character alphabet and end in random characters.
		return String.format("-%013d%06d", now, pushCounter);
	}

	synchronized void addListener(String path, ChildEventListener listener) {
		List<ChildEventListener> list = listeners.get(path);
		if (list == null)
			listeners.put(path, list = new ArrayList<>());
		list.add(listener);
		Map<String, Object> before = new LinkedHashMap<>();
		send(listener, before, copy(childrenOf(path)));
	}

	synchronized void removeListener(String path, ChildEventListener listener) {
		List<ChildEventListener> list = listeners.get(path);
		if (list != null)
			list.remove(listener);
	}

	synchronized void update(String path, Map<String, Object> update) {
		Map<String, Map<String, Object>> before = new HashMap<>();
		for (String listened : listeners.keySet())
			before.put(listened, copy(childrenOf(listened)));
		Map<String, Object> node = root;
		if (!path.isEmpty()) {
			for (String part : path.split("/")) {
				Object child = node.get(part);
				if (!(child instanceof Map)) {
					child = new LinkedHashMap<String, Object>();
					node.put(part, child);
				}
				node = asMap(child);
			}
		}
		// A key holding a slash is stored here as one child of that name, whereas the real
		// updateChildren takes it as a path relative to this node and writes deep.
		for (Map.Entry<String, Object> e : update.entrySet()) {
			if (e.getValue() == null)
				node.remove(e.getKey());
			else
				node.put(e.getKey(), normalize(e.getValue()));
		}
		prune(root);
		for (Map.Entry<String, List<ChildEventListener>> e : listeners.entrySet()) {
			Map<String, Object> after = copy(childrenOf(e.getKey()));
			for (ChildEventListener listener : e.getValue())
				send(listener, before.get(e.getKey()), after);
		}
	}

	/** Compares the children of a path before and after a write and posts the events. */
	private void send(final ChildEventListener listener, Map<String, Object> before, Map<String, Object> after) {
		Handler main = new Handler(Looper.getMainLooper());
		String previous = null;
		for (final Map.Entry<String, Object> e : after.entrySet()) {
			final String previousName = previous;
			final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
			if (!before.containsKey(e.getKey())) {
				main.post(new Runnable() {
					public void run() {
						listener.onChildAdded(snapshot, previousName);
					}
				});
			} else if (!Objects.equals(before.get(e.getKey()), e.getValue())) {
				main.post(new Runnable() {
					public void run() {
						listener.onChildChanged(snapshot, previousName);
					}
				});
			}
			// The previous child name follows the order in which children were first written,
			// while the real client orders children by key.
			previous = e.getKey();
		}
		for (Map.Entry<String, Object> e : before.entrySet()) {
			if (!after.containsKey(e.getKey())) {
				final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
				main.post(new Runnable() {
					public void run() {
						listener.onChildRemoved(snapshot);
					}
				});
			}
		}
	}

	private Map<String, Object> childrenOf(String path) {
		Object node = root;
		if (!path.isEmpty()) {
			for (String part : path.split("/")) {
				node = node instanceof Map ? asMap(node).get(part) : null;
			}
		}
		return node instanceof Map ? asMap(node) : new LinkedHashMap<String, Object>();
	}

	/** Numbers are kept as Long or Double and maps as nodes, as the real client returns them. */
	private static Object normalize(Object value) {
		if (value instanceof Integer || value instanceof Short || value instanceof Byte)
			return ((Number) value).longValue();
		if (value instanceof Float)
			return ((Float) value).doubleValue();
		if (value instanceof Map) {
			Map<String, Object> node = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
				if (e.getValue() != null)
					node.put(String.valueOf(e.getKey()), normalize(e.getValue()));
			return node;
		}
		return value;
	}

	/** A node left without children no longer exists. */
	private static void prune(Map<String, Object> node) {
		for (Object key : new ArrayList<>(node.keySet())) {
			Object child = node.get(key);
			if (child instanceof Map) {
				prune(asMap(child));
				if (asMap(child).isEmpty())
					node.remove(key);
			}
		}
	}

	private static Map<String, Object> copy(Map<String, Object> node) {
		return asMap(normalize(node));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> asMap(Object node) {
		return (Map<String, Object>) node;
	}
}
