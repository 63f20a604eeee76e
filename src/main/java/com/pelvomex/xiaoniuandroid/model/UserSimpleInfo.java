/*
 * A user's ID and name only, as used for topic and comment authors.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class UserSimpleInfo implements Serializable {
	private String userID;
	private String userName;

	/**
	 * The adapter compares this to the current user's ID to allow deleting one's own comment.
	 */
	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
