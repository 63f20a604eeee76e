/*
 * Add screen that sends a non-empty vehicleCode to SERVICE_VEHICLE_ADD, using the vehicle-code
 * hint and empty-message strings.
 */
package com.pelvomex.xiaoniuandroid.activity;

import com.pelvomex.xiaoniuandroid.R;

public class VehicleAddActivity extends NiuAddActivity {
	public static final int SERVICE_VEHICLE_ADD = 2022;

	public VehicleAddActivity() {
		super(SERVICE_VEHICLE_ADD, "vehicleCode", R.string.vehicle_code_hint, R.string.vehicle_code_empty);
	}
}
