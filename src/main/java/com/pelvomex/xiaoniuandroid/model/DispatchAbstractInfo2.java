/*
 * Summarizes one dispatch: its driver, its vehicle, the cargo it carries, how the cargo is priced,
 * and its delivery and arrival dates, all read through getters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DispatchAbstractInfo2 implements Serializable {
	private String dispatchID;
	private DriverAbstractInfo chiefDriverAbstractInfo;
	private VehicleAbstractInfo2 vehicleAbstractInfo;
	/**
	 * May be null; getCargoDesc treats null as an empty list.
	 */
	private ArrayList<CargoInfo> arrCargoInfo;
	/** 1 by weight, 2 by volume, else by pieces. */
	private String valuationMode;
	/**
	 * Kept as a plain string; no date format is enforced here.
	 */
	private String deliveryDate;
	private String destinationDate;

	public String getDispatchID() {
		return dispatchID;
	}

	public DriverAbstractInfo getChiefDriverAbstractInfo() {
		return chiefDriverAbstractInfo;
	}

	public VehicleAbstractInfo2 getVehicleAbstractInfo() {
		return vehicleAbstractInfo;
	}

	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}

	public String getValuationMode() {
		return valuationMode;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public String getDestinationDate() {
		return destinationDate;
	}
}
