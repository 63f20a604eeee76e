/*
 * Shows a vehicle list through NiuListActivity, configured by a Bundle passed into super.onCreate
 * that carries a service number, the list view id and team extras from the launching intent. Row
 * taps open VehicleDetailActivity. The header buttons go back, open VehicleSearchActivity, or,
 * only when isAuth("Q070100") passes, open VehicleAddActivity. A TRIGGER_EVENT of CREATE_VEHICLE
 * opens the add screen on the first start.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;

/**
 * Provides list of current vehicle in for the management
 * 
 * @see NiuListActivity
 * 
 */
public class MyVehicleListActivity extends NiuListActivity implements View.OnClickListener {
	private String _strTriggerEvent = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The parent's onCreate receives this bundle instead of savedInstanceState, so every list
		// setting the parent needs must be put in it.
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 2020);
		bundle.putInt("LIST_VIEW_ID", R.id.vehicle_list);
		bundle.putString("TEAM_ID", getIntent().getStringExtra("teamID"));
		bundle.putString("CHECKED_TEAM_NAME", getIntent().getStringExtra("CHECKED_TEAM_NAME"));

		_strTriggerEvent = getIntent().getStringExtra("TRIGGER_EVENT");
		super.onCreate(bundle);
		
		findViewById(R.id.btn_back_activity).setOnClickListener(this);

		if (!isAuth("Q070100")) {
			findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btn_add_activity).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_add_activity).setOnClickListener(this);
		}

		findViewById(R.id.btn_search_activity).setOnClickListener(this);
	}

	/**
	 * When started with the CREATE_VEHICLE trigger event, opens the vehicle
	 * adding activity once.
	 */
	@Override
	public void onStart() {
		// The field is cleared before launching, so a later onStart, such as on return from the
		// add screen, does not open it again.
		if (_strTriggerEvent != null && _strTriggerEvent.equalsIgnoreCase("CREATE_VEHICLE")) {
			_strTriggerEvent = null;

			Intent intent = new Intent(MyVehicleListActivity.this, VehicleAddActivity.class);
			this.startActivityForResult(intent, 20);
		}

		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 监听事件处理
	 * 车辆:点击车辆查看详情，转入车辆明细界面去
	 */
	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent( this,VehicleDetailActivity.class);
		// Subtracts one from the clicked position before indexing _listData, so position 1 maps to
		// the first entry.
		intent.putExtra("vehicleID", ((VehicleAbstractInfo2) _listData.get(position - 1)).getVehicleID());
		this.startActivityForResult(intent, 1);

		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * 监听事件处理
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_add_activity:
			Intent intent = new Intent(MyVehicleListActivity.this, VehicleAddActivity.class);
			this.startActivityForResult(intent, 1);

			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
			

		case R.id.btn_back_activity:
			finish();
			this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

			break;

		case R.id.btn_search_activity:
			// Hands the search screen the object from getNiuDataParser as CONDITIONS and flags it
			// as a my-vehicle search. Request code 21 sets its result apart from codes 1 (detail
			// and add) and 20 (triggered add).
			intent = new Intent(MyVehicleListActivity.this, VehicleSearchActivity.class);
			intent.putExtra("CONDITIONS", getNiuDataParser());
			intent.putExtra("isMyVehicle", true);
			this.startActivityForResult(intent, 21);

			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);

			break;
		}
	}

}
