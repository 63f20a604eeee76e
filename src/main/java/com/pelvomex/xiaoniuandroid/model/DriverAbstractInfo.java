/*
 * Holds a driver's ID, name, mobile and portrait URL; toString gives DisplayUtils' one-line
 * description.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;

import java.io.Serializable;

public class DriverAbstractInfo implements Serializable {
	private String driverID;
	private String name;
	private String mobile;
	private String portraitPhotoUrl;

	public String getDriverID() {
		return driverID;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPortraitPhotoUrl() {
		return portraitPhotoUrl;
	}

	@Override
	public String toString() {
		// Gives "name mobile"; a null field shows as "null".
		return DisplayUtils.getDriverDesc(this);
	}
}
