/*
 * Vehicle selector: lists service 2020 as VehicleAbstractInfo2 items, returns the pick under
 * VEHICLE and matches HIS_ID by getVehicleID.
 */
package com.pelvomex.xiaoniuandroid.activity;

import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;

public class VehicleSelectorActivity extends NiuSelectorActivity {

	public VehicleSelectorActivity() {
		super(2020, "VEHICLE", VehicleAbstractInfo2.class);
	}

	@Override
	protected String idOf(Object item) {
		return ((VehicleAbstractInfo2) item).getVehicleID();
	}
}
