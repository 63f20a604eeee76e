package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
	private String companyID;

	public String getCompanyID() {
		return companyID;
	}
}
