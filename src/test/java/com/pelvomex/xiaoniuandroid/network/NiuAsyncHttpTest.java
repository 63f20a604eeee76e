package com.pelvomex.xiaoniuandroid.network;

import static org.junit.Assert.assertEquals;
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
	public void replyReachesTheCallerAndServerDownGivesNull() throws Exception {
		signIn();
		Caller caller = new Caller();
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("teamID", "t2");
		new NiuAsyncHttp(2020, caller).doCommunicate(conditions);
		waitFor(() -> caller.called);
		assertEquals(2020, caller.reply.getAsJsonObject("header").get("serviceCode").getAsInt());
		assertEquals("沪C24680", caller.reply.getAsJsonObject("body").getAsJsonArray("content").get(0).getAsJsonObject().get("vehicleCode").getAsString());

		server.stop();
		Caller down = new Caller();
		new NiuAsyncHttp(2020, down).doCommunicate(conditions);
		waitFor(() -> down.called);
		assertNull(down.reply);
	}
}
