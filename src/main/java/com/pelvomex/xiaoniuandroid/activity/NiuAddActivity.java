/*
 * Base for single-field add screens: a subclass supplies the service code, the request key and two
 * string resources. A tap on commit trims the field and shows the empty message if nothing is
 * left. Otherwise it sends the value together with the user's company ID through NiuAsyncHttp, and
 * a success body closes the screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.HashMap;

/** One field; empty is refused, else the server adds it and the screen returns RESULT_OK. */
public abstract class NiuAddActivity extends NiuBaseActivity implements View.OnClickListener {
	private final int _service;
	private final String _key;
	/**
	 * String resource IDs: _hint is the field's hint, _empty is the toast shown on empty input.
	 */
	private final int _hint;
	private final int _empty;

	protected NiuAddActivity(int service, String key, int hint, int empty) {
		_service = service;
		_key = key;
		_hint = hint;
		_empty = empty;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		initTitleBar();
		((EditText) findViewById(R.id.et_content)).setHint(_hint);
		findViewById(R.id.btn_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming first means a field of only spaces counts as empty.
		String value = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
		if (value.length() == 0) {
			Toast.makeText(this, _empty, Toast.LENGTH_LONG).show();
			return;
		}
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put(_key, value);
		// Null when nobody is signed in, since the getter returns null when no user data is
		// stored.
		conditions.put("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
		new NiuAsyncHttp(_service, this).doCommunicate(conditions);
	}

	public void setResultJsonData(JsonObject resultData) {
		// A response without a success body leaves the screen open, so the user can commit again.
		if (ViewUtils.successBody(this, resultData) != null) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
