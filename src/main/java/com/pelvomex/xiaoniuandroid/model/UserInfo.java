package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String userID;
	private String userName;
	private CompanyInfo companyInfo;

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public CompanyInfo getCompanyInfo() {
		return companyInfo;
	}
}
