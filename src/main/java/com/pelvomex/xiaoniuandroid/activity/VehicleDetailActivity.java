/*
 * Fetches one vehicle from SERVICE_VEHICLE_DETAIL by the vehicleID extra and, on a success body,
 * shows DisplayUtils' description of it in a single text view.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.HashMap;

public class VehicleDetailActivity extends NiuBaseActivity {
	public static final int SERVICE_VEHICLE_DETAIL = 2021;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		initTitleBar();
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("vehicleID", getIntent().getStringExtra("vehicleID"));
		new NiuAsyncHttp(SERVICE_VEHICLE_DETAIL, this).doCommunicate(conditions);
	}

	public void setResultJsonData(JsonObject resultData) {
		// Without a success body, the text view keeps whatever the layout gave it.
		JsonObject body = ViewUtils.successBody(this, resultData);
		if (body != null) {
			// content must be a JSON object, which Utils maps onto VehicleAbstractInfo2.
			VehicleAbstractInfo2 vehicle = Utils.getObjectFromJson(body.getAsJsonObject("content"), VehicleAbstractInfo2.class);
			((TextView) findViewById(R.id.tv_detail)).setText(DisplayUtils.getVehicleDesc(vehicle));
		}
	}
}
