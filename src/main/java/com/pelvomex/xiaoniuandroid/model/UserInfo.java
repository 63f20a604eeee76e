/*
 * Full profile of a user: ID, name, mobile, portrait and QR code photo URLs, address and company,
 * with getters only.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String userID;
	private String userName;
	private String mobile;
	private String portraitPhotoUrl;
	private String qrcodePhotoUrl;
	private AddressInfo addressInfo;
	/**
	 * The company this user belongs to.
	 */
	private CompanyInfo companyInfo;

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPortraitPhotoUrl() {
		return portraitPhotoUrl;
	}

	public String getQrcodePhotoUrl() {
		return qrcodePhotoUrl;
	}

	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public CompanyInfo getCompanyInfo() {
		return companyInfo;
	}
}
