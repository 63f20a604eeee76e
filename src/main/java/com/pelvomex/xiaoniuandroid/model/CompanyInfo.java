/*
 * Holds a company's ID, name, types, certification status and address, with getters only.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
	/** The org type of a person who is no company. */
	public static final String natural_person = "natural_person";

	private String companyID;
	private String companyName;
	private String companyType;
	private String orgType;
	private int certificationStatus;
	/**
	 * Shared address type, also used by users and contacts.
	 */
	private AddressInfo addressInfo;

	public String getCompanyID() {
		return companyID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getOrgType() {
		return orgType;
	}

	/** 1 certified, 0 not. */
	public int getCertificationStatus() {
		return certificationStatus;
	}

	public AddressInfo getAddressInfo() {
		return addressInfo;
	}
}
