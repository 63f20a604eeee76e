/*
 * One topic or comment in the circle feed; a topic's replies are nested TopicInfo objects in
 * arrTopicInfo.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicInfo implements Serializable {
	private String topicID;
	private String contents;
	private String topicKey;
	private UserSimpleInfo userSimpleInfo;
	/**
	 * Null for a direct comment; otherwise the user being answered, shown as "回复 name".
	 */
	private UserSimpleInfo replyUserSimpleInfo;
	/**
	 * Starts as an empty list, so a new topic has no comments and the adapter's loop needs no null
	 * check.
	 */
	private ArrayList<TopicInfo> arrTopicInfo = new ArrayList<TopicInfo>();

	public String getTopicID() {
		return topicID;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getTopicKey() {
		return topicKey;
	}

	public UserSimpleInfo getUserSimpleInfo() {
		return userSimpleInfo;
	}

	public void setUserSimpleInfo(UserSimpleInfo userSimpleInfo) {
		this.userSimpleInfo = userSimpleInfo;
	}

	public UserSimpleInfo getReplyUserSimpleInfo() {
		return replyUserSimpleInfo;
	}

	public void setReplyUserSimpleInfo(UserSimpleInfo replyUserSimpleInfo) {
		this.replyUserSimpleInfo = replyUserSimpleInfo;
	}

	public ArrayList<TopicInfo> getArrTopicInfo() {
		return arrTopicInfo;
	}
}
