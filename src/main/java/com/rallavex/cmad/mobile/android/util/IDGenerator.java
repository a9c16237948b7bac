package com.rallavex.cmad.mobile.android.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Message ids of the requests sent to the engines; a response carries the id of its request.
 */
public class IDGenerator {

	private static final AtomicInteger lastId = new AtomicInteger();

	public static int nextId() {
		return lastId.incrementAndGet();
	}
}
