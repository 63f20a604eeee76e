/*
 * Holds a contact's name, mobile, company and address, plus the sortLetters key that
 * PinyinComparator sorts by.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class LinkmanInfo implements Serializable {
	private String name;
	private String mobile;
	private String companyName;
	private AddressInfo addressInfo;
	/**
	 * "#" sorts after every other value; other entries compare by this value, then by pinyin
	 * spelling of the name.
	 */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
