/*
 * One step of a shipment's schedule: status, business code, description and time, all strings.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class ScheduleInfo implements Serializable {
	private String status;
	private String bizCode;
	private String desc;
	private String time;

	public String getStatus() {
		return status;
	}

	public String getBizCode() {
		return bizCode;
	}

	public String getDesc() {
		return desc;
	}

	public String getTime() {
		return time;
	}
}
