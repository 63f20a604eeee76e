/*
 * Tracking data for a shipment: how it is located, the device code and its schedule steps.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TraceInfo implements Serializable {
	private String locationMode;
	private String deviceCode;
	/**
	 * Steps are kept in the order received; nothing here sorts them.
	 */
	private ArrayList<ScheduleInfo> arrScheduleInfo;

	public String getLocationMode() {
		return locationMode;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public ArrayList<ScheduleInfo> getArrScheduleInfo() {
		return arrScheduleInfo;
	}
}
