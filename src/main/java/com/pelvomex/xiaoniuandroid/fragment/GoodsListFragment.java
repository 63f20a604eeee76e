/*
 * Shows goods names in a plain ListView, loading them through NiuAsyncHttp with the catalog from
 * its arguments and the current user's company ID. The reply comes back on the main thread in
 * setResultJsonData, which replaces the list on success. The list reloads on a tab reselect and
 * when a started activity returns RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.interf.OnTabReselectListener;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.HashMap;

/** Catalog 0 all goods, 1 the company's. */
public class GoodsListFragment extends NiuBaseFragment implements OnTabReselectListener {
	/**
	 * Service code sent in the request header to pick the goods-list service.
	 */
	public static final int SERVICE_GOODS_LIST = 3010;

	private ArrayAdapter<String> _adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// Created before load so the reply always has an adapter to fill.
		_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(_adapter);
		load();
		return listView;
	}

	private void load() {
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		// getArguments() must hold BUNDLE_KEY_CATALOG; with no arguments this throws
		// NullPointerException.
		conditions.put("catalog", getArguments().getInt("BUNDLE_KEY_CATALOG"));
		conditions.put("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
		new NiuAsyncHttp(SERVICE_GOODS_LIST, this).doCommunicate(conditions);
	}

	/**
	 * Must stay public with this exact signature: NiuAsyncHttp finds it by reflection with
	 * getMethod. A null or failed reply leaves the old list in place, since successBody has
	 * already shown a toast.
	 */
	public void setResultJsonData(JsonObject resultData) {
		JsonObject body = ViewUtils.successBody(getActivity(), resultData);
		if (body != null) {
			_adapter.clear();
			// Every element of content must be an object with a string goodsName.
			for (JsonElement goods : body.getAsJsonArray("content")) {
				_adapter.add(goods.getAsJsonObject().get("goodsName").getAsString());
			}
		}
	}

	@Override
	public void onTabReselect(int position) {
		load();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			load();
		}
	}
}
