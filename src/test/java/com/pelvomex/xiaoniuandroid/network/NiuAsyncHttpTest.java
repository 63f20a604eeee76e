/*
 * Checks that NiuAsyncHttp still reports to its caller when the server is down, and that the reply
 * it passes is null.
 */
package com.pelvomex.xiaoniuandroid.network;

import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.NiuTest;

import org.junit.Test;

import java.util.HashMap;

public class NiuAsyncHttpTest extends NiuTest {
	public static class Caller {
		public boolean called;
		public JsonObject reply;

		public void setResultJsonData(JsonObject reply) {
			this.called = true;
			this.reply = reply;
		}
	}

	@Test
	public void serverDownGivesNull() throws Exception {
		signIn();
		server.stop();
		Caller down = new Caller();
		// Sends service 2020 with an empty body; the call completes asynchronously, hence the wait
		// on called.
		new NiuAsyncHttp(2020, down).doCommunicate(new HashMap<String, Object>());
		waitFor(() -> down.called);
		assertNull(down.reply);
	}
}
