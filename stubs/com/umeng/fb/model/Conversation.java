// Stand-in for the Umeng feedback conversation: an id and the messages typed in it, kept in this process.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Conversation {
	private static final Map<String, Conversation> ALL = new HashMap<String, Conversation>();

	private final String id;
	private final List<String> messages = new ArrayList<String>();

	private Conversation(String id) {
		this.id = id;
	}

	public static synchronized Conversation newInstance() {
		Conversation c = new Conversation(UUID.randomUUID().toString());
		ALL.put(c.id, c);
		return c;
	}

	public static synchronized Conversation findById(String id) {
		return ALL.get(id);
	}

	public String getId() {
		return id;
	}

	public synchronized void addMessage(String text) {
		messages.add(text);
	}

	public synchronized List<String> getMessages() {
		return new ArrayList<String>(messages);
	}
}
