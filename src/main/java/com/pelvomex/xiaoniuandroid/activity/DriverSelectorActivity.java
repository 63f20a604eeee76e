/*
 * Driver selector: lists service SERVICE_DRIVER_LIST as DriverAbstractInfo items, returns the pick
 * under DRIVER and matches HIS_ID by getDriverID.
 */
package com.pelvomex.xiaoniuandroid.activity;

import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;

public class DriverSelectorActivity extends NiuSelectorActivity {
	public static final int SERVICE_DRIVER_LIST = 2040;

	public DriverSelectorActivity() {
		super(SERVICE_DRIVER_LIST, "DRIVER", DriverAbstractInfo.class);
	}

	@Override
	protected String idOf(Object item) {
		return ((DriverAbstractInfo) item).getDriverID();
	}
}
