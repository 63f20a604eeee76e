/*
 * Turns NiuListActivity into a picker; a subclass supplies the service, the result key, the item
 * type and how to read an item's ID. onCreate builds the settings Bundle itself, adds the back
 * button and hides search. Rows are single-choice, and a tap returns the item under the result key
 * with RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;

import java.io.Serializable;

/** A server list to pick from, HIS_ID's row marked. */
public abstract class NiuSelectorActivity extends NiuListActivity {
	private final int _service;
	private final String _resultKey;
	private final Class<?> _itemType;

	protected NiuSelectorActivity(int service, String resultKey, Class<?> itemType) {
		_service = service;
		_resultKey = resultKey;
		_itemType = itemType;
	}

	protected abstract String idOf(Object item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// savedInstanceState is set aside; only these settings reach the base onCreate.
		Bundle settings = new Bundle();
		settings.putInt("SERVICE", _service);
		settings.putInt("LIST_VIEW_ID", R.id.selector_list);
		super.onCreate(settings);
		initTitleBar();
		findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	protected Class<?> itemType() {
		return _itemType;
	}

	@Override
	public void setResultJsonData(JsonObject resultData) {
		super.setResultJsonData(resultData);
		for (int i = 0; i < _listData.size(); i++) {
			if (idOf(_listData.get(i)).equals(getIntent().getStringExtra("HIS_ID"))) {
				// The header takes position 0, so a match at _listData index 2 is checked at
				// position 3.
				_listView.setItemChecked(i + 1, true);
			}
		}
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 1 undoes the header offset, and the item type must be Serializable to go into
		// the extra.
		setResult(RESULT_OK, new Intent().putExtra(_resultKey, (Serializable) _listData.get(position - 1)));
		finish();
	}
}
