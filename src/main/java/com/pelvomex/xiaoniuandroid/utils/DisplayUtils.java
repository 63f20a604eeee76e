package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;

public class DisplayUtils {

	public static String getVehicleCode(VehicleAbstractInfo2 vehicle) {
		return vehicle == null ? "" : vehicle.getVehicleCode();
	}

	/** Plate and type, e.g. "京A12345 厢式货车". */
	public static String getVehicleDesc(VehicleAbstractInfo2 vehicle) {
		if (vehicle == null) {
			return "";
		}
		return vehicle.getVehicleType() == null ? vehicle.getVehicleCode()
				: vehicle.getVehicleCode() + " " + vehicle.getVehicleType();
	}
}
