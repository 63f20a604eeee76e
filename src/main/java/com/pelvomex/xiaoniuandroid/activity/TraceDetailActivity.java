/*
 * Shows a dispatch's trace through the TraceListFragment declared in its layout, taking the
 * dispatch from the DISPATCH extra. onCreate sends the dispatch ID to SERVICE_CURRENT_POSITION.
 * setResultJsonData hands the answer to the fragment: the trajectory when it is usable, and
 * otherwise a call that marks the current point as missing.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.fragment.TraceListFragment;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.TrajectoryInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;

import java.util.HashMap;

/** The trace of the "DISPATCH" extra; after the fragment's query it asks where the dispatch is now. */
public class TraceDetailActivity extends NiuBaseActivity {
	public static final int SERVICE_CURRENT_POSITION = 902;

	private DispatchAbstractInfo2 _dispatchInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DISPATCH extra is required, because its ID is read below without a null check.
		_dispatchInfo = (DispatchAbstractInfo2) getIntent().getSerializableExtra("DISPATCH");
		setContentView(R.layout.activity_trace_detail);
		initTitleBar();
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("dispatchID", _dispatchInfo.getDispatchID());
		new NiuAsyncHttp(SERVICE_CURRENT_POSITION, this).doCommunicate(conditions);
	}

	public DispatchAbstractInfo2 getDispatchInfo() {
		return _dispatchInfo;
	}

	public void setResultJsonData(JsonObject resultData) {
		TraceListFragment fragment = (TraceListFragment) getSupportFragmentManager().findFragmentById(R.id.trace_list);
		// A null response is treated as a failure, so the fragment is always told one way or the
		// other.
		JsonObject body = resultData == null ? null : resultData.getAsJsonObject("body");
		// Accepts any code of 0 or more with an object as content; array or JSON-null content
		// takes the else branch.
		if (body != null && body.get("code").getAsInt() >= 0 && body.get("content").isJsonObject()) {
			fragment.setTraceInfo(Utils.getObjectFromJson(body.getAsJsonObject("content"), TrajectoryInfo.class));
		} else {
			fragment.setCurrentPointIsNull();
		}
	}
}
