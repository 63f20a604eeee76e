package com.pelvomex.xiaoniuandroid.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
	public void replyReachesTheCallerAndServerDownGivesNull() throws Exception {
		signIn();
		Caller caller = new Caller();
		new NiuAsyncHttp(77, caller).doCommunicate(new HashMap<String, Object>());
		waitFor(() -> caller.called);
		assertEquals(77, caller.reply.getAsJsonObject("header").get("serviceCode").getAsInt());
		assertTrue(caller.reply.getAsJsonObject("body").get("code").getAsInt() < 0);

		server.stop();
		Caller down = new Caller();
		new NiuAsyncHttp(77, down).doCommunicate(null);
		waitFor(() -> down.called);
		assertNull(down.reply);
	}
}
