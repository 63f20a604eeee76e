/*
 * Base screen that shows a server list for one service in a ListView built in code, under a header
 * row. Its onCreate takes a settings Bundle from the subclass: SERVICE and LIST_VIEW_ID are
 * needed, TEAM_ID becomes a query condition and CHECKED_TEAM_NAME becomes the header text.
 * loadList sends the parser's conditions, and setResultJsonData replaces the rows with the parsed
 * content. Any RESULT_OK from a screen this one started reloads the list, first adopting a
 * returned CONDITIONS parser.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/** A server list; onCreate takes its settings in place of a saved state. Its header row puts positions one ahead of _listData. */
public class NiuListActivity extends NiuBaseActivity {
	/**
	 * Shared with the adapter, so changing it and calling notifyDataSetChanged redraws the list.
	 */
	protected ArrayList<Object> _listData = new ArrayList<Object>();
	protected ListView _listView;
	/**
	 * Holds the query conditions; the whole object is replaced when a screen returns CONDITIONS.
	 */
	private NiuDataParser _niuDataParser = new NiuDataParser();
	private ArrayAdapter<Object> _adapter;
	private int _service;

	@Override
	protected void onCreate(Bundle settings) {
		// The framework's saved state is not passed up, because the parameter carries settings
		// instead.
		super.onCreate(null);
		setContentView(R.layout.activity_niu_list);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_search_activity).setVisibility(View.VISIBLE);

		// getInt yields 0 for a missing key, so a subclass must put both SERVICE and LIST_VIEW_ID.
		_service = settings.getInt("SERVICE");
		if (settings.getString("TEAM_ID") != null) {
			_niuDataParser.setData("teamID", settings.getString("TEAM_ID"));
		}
		_listView = new ListView(this);
		_listView.setId(settings.getInt("LIST_VIEW_ID"));
		TextView header = new TextView(this);
		header.setPadding(32, 24, 32, 24);
		header.setText(settings.getString("CHECKED_TEAM_NAME"));
		// Passing false makes the header unclickable, but it still takes position 0.
		_listView.addHeaderView(header, null, false);
		_adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_activated_1, _listData);
		_listView.setAdapter(_adapter);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});
		((ViewGroup) findViewById(R.id.list_layout)).addView(_listView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		loadList();
	}

	/**
	 * Does nothing here; position counts the header, so a subclass subtracts one to index
	 * _listData.
	 */
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * True only when a non-empty property is stored under code.
	 */
	protected boolean isAuth(String code) {
		String value = NiuApplication.getInstance().getProperty(code);
		return value != null && value.length() > 0;
	}

	public NiuDataParser getNiuDataParser() {
		return _niuDataParser;
	}

	protected void loadList() {
		// Sends the conditions as they stand now, so changes made through getNiuDataParser take
		// effect on the next load.
		new NiuAsyncHttp(_service, this).doCommunicate(_niuDataParser.getConditions());
	}

	public void setResultJsonData(JsonObject resultData) {
		JsonObject body = ViewUtils.successBody(this, resultData);
		if (body != null) {
			// Gson builds each element as itemType(), which is VehicleAbstractInfo2 unless a
			// subclass overrides it.
			List<?> items = new Gson().fromJson(body.get("content"),
					TypeToken.getParameterized(ArrayList.class, itemType()).getType());
			// Each response replaces all rows; this class does no paging.
			_listData.clear();
			_listData.addAll(items);
			_adapter.notifyDataSetChanged();
		}
	}

	protected Class<?> itemType() {
		return VehicleAbstractInfo2.class;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, including a cancel, leaves the list as it is.
		if (resultCode == RESULT_OK) {
			if (data != null && data.hasExtra("CONDITIONS")) {
				_niuDataParser = (NiuDataParser) data.getSerializableExtra("CONDITIONS");
			}
			loadList();
		}
	}
}
