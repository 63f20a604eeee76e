/*
 * Static helpers for the topic services: each builds a map of request conditions and sends it
 * through NiuAsyncHttp with its service code, passing caller along. Nothing is returned here.
 * PAGE_SIZE serves both as the requested page size and, in BaseHeaderListActivity, as the test for
 * whether another page may exist.
 */
package com.pelvomex.xiaoniuandroid.application;

import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;

import java.util.ArrayList;
import java.util.HashMap;

public class NiuApi {
	public static final int SERVICE_TOPIC_LIST = 4010;
	public static final int SERVICE_TOPIC_POST = 4011;
	public static final int SERVICE_TOPIC_DEL = 4012;
	/**
	 * Rows per topic page; a reply shorter than this ends next-page loading in
	 * BaseHeaderListActivity.
	 */
	public static final int PAGE_SIZE = 10;

	public static void topicListQry(String userID, String parentTopicID, String topicKey, String firstUpdateTime,
			String lastUpdateTime, int currentPage, Object caller, boolean refresh) {
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("userID", userID);
		conditions.put("parentTopicID", parentTopicID);
		conditions.put("topicKey", topicKey);
		conditions.put("firstUpdateTime", firstUpdateTime);
		conditions.put("lastUpdateTime", lastUpdateTime);
		// Page index as given, which BaseHeaderListActivity sets to zero on a refresh.
		conditions.put("currentPage", currentPage);
		conditions.put("pageSize", PAGE_SIZE);
		conditions.put("refresh", refresh);
		new NiuAsyncHttp(SERVICE_TOPIC_LIST, caller).doCommunicate(conditions);
	}

	public static void topicPost(String parentTopicID, boolean isTopic, String contents, ArrayList<String> photoUrls,
			String replyTopicID, Object caller) {
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("parentTopicID", parentTopicID);
		conditions.put("isTopic", isTopic);
		conditions.put("contents", contents);
		conditions.put("photoUrls", photoUrls);
		conditions.put("replyTopicID", replyTopicID);
		// Null when nobody is signed in; null arguments go into the map as they are.
		conditions.put("userName", NiuApplication.getInstance().getCurrentUserName());
		new NiuAsyncHttp(SERVICE_TOPIC_POST, caller).doCommunicate(conditions);
	}

	public static void topicDel(String parentTopicID, String topicID, Object caller) {
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("parentTopicID", parentTopicID);
		conditions.put("topicID", topicID);
		new NiuAsyncHttp(SERVICE_TOPIC_DEL, caller).doCommunicate(conditions);
	}
}
