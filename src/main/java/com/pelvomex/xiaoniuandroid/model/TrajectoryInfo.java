/*
 * A snapshot of a shipment's progress: current address, time to destination and remaining
 * distance, all kept as strings.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class TrajectoryInfo implements Serializable {
	private String currentAddress;
	private String destinationTime;
	private String c2dDistance;

	public String getCurrentAddress() {
		return currentAddress;
	}

	public String getDestinationTime() {
		return destinationTime;
	}

	public String getC2dDistance() {
		return c2dDistance;
	}
}
