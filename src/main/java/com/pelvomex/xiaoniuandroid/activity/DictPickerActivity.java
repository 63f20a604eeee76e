/*
 * Lets the user pick one entry from the local DatabaseHelper dictionary and returns it to the
 * caller. For an ordinary type, one tap returns the entry as DICT_CHECKED_ITEM. For the city type,
 * the first tap picks a province and reloads the list with its cities, and the second tap returns
 * CITY_CODE and CITES_NAME. In every list shown, the row whose dict_id equals the HIS_ID extra
 * starts checked.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import java.util.ArrayList;
import java.util.HashMap;

/** The dictionary picker: a DICT_TYPE's entries, or provinces then their cities for the city type. */
public class DictPickerActivity extends NiuBaseActivity implements AdapterView.OnItemClickListener {
	public static final String CITY = "city";

	private ListView _listView;
	/**
	 * The rows shown now; show replaces them, so a tap position always indexes the visible list.
	 */
	private ArrayList<HashMap<String, Object>> _items;
	/**
	 * Null until a province is tapped in city mode; once set, it tells the next tap to finish.
	 */
	private HashMap<String, Object> _province;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_niu_list);
		initTitleBar();
		_listView = new ListView(this);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_listView.setOnItemClickListener(this);
		((ViewGroup) findViewById(R.id.list_layout)).addView(_listView);
		show(isCity() ? "province" : getIntent().getStringExtra("DICT_TYPE"), null);
	}

	private boolean isCity() {
		return CITY.equals(getIntent().getStringExtra("DICT_TYPE"));
	}

	private void show(String type, String parentID) {
		_items = NiuApplication.getInstance().mDatabaseHelper.getDictItems(type, parentID);
		ArrayList<Object> names = new ArrayList<Object>();
		for (HashMap<String, Object> item : _items) {
			names.add(item.get("dict_name"));
		}
		_listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_activated_1, names));
		for (int i = 0; i < _items.size(); i++) {
			// A missing HIS_ID checks no row, because equals against null is false.
			if (_items.get(i).get("dict_id").equals(getIntent().getStringExtra("HIS_ID"))) {
				_listView.setItemChecked(i, true);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> item = _items.get(position);
		Intent data = new Intent();
		if (!isCity()) {
			data.putExtra("DICT_CHECKED_ITEM", item);
		} else if (_province == null) {
			_province = item;
			// Cities are city-type rows whose parent_id is the province's dict_id; 440000 yields
			// 440100 and 440300.
			show(CITY, (String) item.get("dict_id"));
			return;
		} else {
			data.putExtra("CITY_CODE", (String) item.get("dict_id"));
			// Joins both names with a space, giving 广东省 深圳市 for code 440300.
			data.putExtra("CITES_NAME", _province.get("dict_name") + " " + item.get("dict_name"));
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
