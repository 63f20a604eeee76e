/*
 * Holds a cargo's name and its weight, volume and quantity as strings, with getters only.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CargoInfo implements Serializable {
	private String cargoName;
	private String weight;
	private String volume;
	private String quantity;

	public String getCargoName() {
		return cargoName;
	}

	public String getWeight() {
		return weight;
	}

	public String getVolume() {
		return volume;
	}

	public String getQuantity() {
		return quantity;
	}
}
