package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.HashMap;

/** Plate entry: the server adds the vehicle and the screen returns RESULT_OK. */
public class VehicleAddActivity extends NiuBaseActivity implements View.OnClickListener {
	public static final int SERVICE_VEHICLE_ADD = 2022;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		initTitleBar();
		((EditText) findViewById(R.id.et_content)).setHint(R.string.vehicle_code_hint);
		findViewById(R.id.btn_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String vehicleCode = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
		if (vehicleCode.length() == 0) {
			Toast.makeText(this, R.string.vehicle_code_empty, Toast.LENGTH_LONG).show();
			return;
		}
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("vehicleCode", vehicleCode);
		new NiuAsyncHttp(SERVICE_VEHICLE_ADD, this).doCommunicate(conditions);
	}

	public void setResultJsonData(JsonObject resultData) {
		if (ViewUtils.successBody(this, resultData) != null) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
