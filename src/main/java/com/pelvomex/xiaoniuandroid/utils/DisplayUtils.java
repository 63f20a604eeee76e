/*
 * Turns model objects into display strings: vehicle code and description, driver description, a
 * city's short name, and a one-line or multi-line cargo summary. A null vehicle or driver gives
 * "".
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;

import java.util.ArrayList;

public class DisplayUtils {

	public static String getVehicleCode(VehicleAbstractInfo2 vehicle) {
		return vehicle == null ? "" : vehicle.getVehicleCode();
	}

	public static String getVehicleDesc(VehicleAbstractInfo2 vehicle) {
		if (vehicle == null) {
			return "";
		}
		return vehicle.getVehicleType() == null ? vehicle.getVehicleCode()
				: vehicle.getVehicleCode() + " " + vehicle.getVehicleType();
	}

	public static String getDriverDesc(DriverAbstractInfo driver) {
		return driver == null ? "" : driver.getName() + " " + driver.getMobile();
	}

	/** "广东省 广州市" gives "广州". */
	public static String getCityShortName(String citesName) {
		String city = citesName.substring(citesName.lastIndexOf(' ') + 1);
		// Only a trailing 市 is removed; text with no space is used whole, so "北京市" gives "北京".
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	/** Names cut to nameLength, amounts in the valuation mode's unit. */
	public static String getCargoDesc(ArrayList<CargoInfo> cargos, int nameLength, boolean multiLine, String valuationMode) {
		StringBuilder desc = new StringBuilder();
		// A null list is treated as empty and gives "".
		for (CargoInfo cargo : cargos == null ? new ArrayList<CargoInfo>() : cargos) {
			String name = cargo.getCargoName();
			// Items are joined by "\n" or "，". With nameLength 2 and mode "1", cargo "水泥砂浆"
			// weighing "2" gives "水泥… 2吨"; a null name throws NullPointerException.
			desc.append(desc.length() == 0 ? "" : multiLine ? "\n" : "，")
					.append(name.length() > nameLength ? name.substring(0, nameLength) + "…" : name).append(' ')
					.append("1".equals(valuationMode) ? cargo.getWeight() + "吨"
							: "2".equals(valuationMode) ? cargo.getVolume() + "方" : cargo.getQuantity() + "件");
		}
		return desc.toString();
	}
}
