package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {
	private String cityName;
	private String address;

	/** City and street, e.g. "广州市天河路2号"; empty when neither is known. */
	public String getFullAddress() {
		return (cityName == null ? "" : cityName) + (address == null ? "" : address);
	}
}
