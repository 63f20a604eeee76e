/*
 * Holds a city and street address; getFullAddress joins city name and address.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {
	private String cityCode;
	private String cityName;
	private String cityShortName;
	private String address;

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityShortName(String cityShortName) {
		this.cityShortName = cityShortName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFullAddress() {
		// A null part counts as empty, so cityName "广州市" with a null address gives "广州市".
		return (cityName == null ? "" : cityName) + (address == null ? "" : address);
	}
}
