/*
 * Holds a vehicle's ID, code and type; toString gives DisplayUtils' description.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;

import java.io.Serializable;

public class VehicleAbstractInfo2 implements Serializable {
	private String vehicleID;
	private String vehicleCode;
	private String vehicleType;

	public String getVehicleID() {
		return vehicleID;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	@Override
	public String toString() {
		// Gives "code type", for example "A1 van", or the code alone when the type is null.
		return DisplayUtils.getVehicleDesc(this);
	}
}
