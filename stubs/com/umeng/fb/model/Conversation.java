// Stand-in for the Umeng feedback conversation: an id, kept in this process.
package com.umeng.fb.model;

import java.util.UUID;

public class Conversation {
	private final String id;

	private Conversation(String id) {
		this.id = id;
	}

	public static Conversation newInstance() {
		return new Conversation(UUID.randomUUID().toString());
	}

	public String getId() {
		return id;
	}
}
