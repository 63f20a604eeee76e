/*
 * Edits the vehicleCode condition of the NiuDataParser passed in as CONDITIONS and returns that
 * same parser with RESULT_OK. NiuListActivity.onActivityResult then adopts the parser and reloads.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;

public class VehicleSearchActivity extends NiuBaseActivity implements View.OnClickListener {
	private NiuDataParser _niuDataParser;
	private EditText _keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		initTitleBar();
		_niuDataParser = (NiuDataParser) getIntent().getSerializableExtra("CONDITIONS");
		_keyword = (EditText) findViewById(R.id.et_content);
		_keyword.setHint(R.string.vehicle_code_hint);
		// Prefills the field with the current keyword, if there is one.
		_keyword.setText((String) _niuDataParser.getDataByKey("vehicleCode"));
		findViewById(R.id.btn_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A blank field is stored as an empty string rather than removed.
		_niuDataParser.setData("vehicleCode", _keyword.getText().toString().trim());
		setResult(RESULT_OK, new Intent().putExtra("CONDITIONS", _niuDataParser));
		finish();
	}
}
