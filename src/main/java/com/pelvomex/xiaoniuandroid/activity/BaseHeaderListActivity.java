/*
 * Shows a pageable list of T under an optional header, with a reply bar, and leaves the request,
 * the adapter, the header and the reply to subclasses. onCreate wires the views and then calls
 * onRefresh, which resets to page 0 and calls sendRequestData. Reaching the list's end calls
 * sendRequestData again for the next page. Each response goes to setResultJsonData, which either
 * closes a pending wait dialog or, for the topic-list service, parses the page into _listData and
 * calls fillDetailData. _hasMore links the two paths, because only a full page reopens next-page
 * loading.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/** A paged list of T with a header and a reply bar; pull down refreshes, the end loads the next page. */
public abstract class BaseHeaderListActivity<T> extends NiuBaseActivity
		implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
	protected View rl_bottom;
	protected View title_bar;
	protected EditText commentEdit;
	/**
	 * Holds every page loaded so far; a refresh response clears it first, and each later page is
	 * appended.
	 */
	protected ArrayList<T> _listData = new ArrayList<T>();
	protected ListView mListView;
	protected ArrayAdapter<T> mAdapter;
	protected String topicKey;
	/**
	 * Set true by onRefresh, and false by a next-page scroll or after a page is handled;
	 * sendRequestData can read it.
	 */
	protected boolean isAfresh;
	protected boolean refresh;
	/**
	 * Zero-based page index: 0 after a refresh, raised by one for each next-page load.
	 */
	protected int mCurrentPage;
	protected String userID;
	protected String parentTopicID;
	protected String _strFirstUpdateTime;
	protected String _strLastUpdateTime;
	protected String delParentTopicID;
	protected String topicID;
	protected int superPosition;
	protected int childPosition;
	private SwipeRefreshLayout _refreshLayout;
	private ProgressDialog _waitDialog;
	/**
	 * False until a response brings a full page, so scrolling loads nothing before the first page
	 * arrives.
	 */
	private boolean _hasMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_header_list);
		initTitleBar();
		title_bar = findViewById(R.id.rl);
		rl_bottom = findViewById(R.id.rl_bottom);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		mListView = (ListView) findViewById(R.id.list_view);
		_refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		_refreshLayout.setOnRefreshListener(this);
		// The subclass's header is added before setAdapter below.
		if (initHideHeaderView()) {
			mListView.addHeaderView(initHeaderView());
		}
		mAdapter = getListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnReply();
			}
		});
		// Loads the first page once the adapter and the listeners are in place.
		onRefresh();
	}

	public ArrayList<T> getListData() {
		return _listData;
	}

	@Override
	public void onRefresh() {
		isAfresh = true;
		mCurrentPage = 0;
		sendRequestData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last row is on screen: with rows 5 to 14 visible out of 15, 5 + 10 >= 15.
		if (_hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Cleared before the request so that the scroll callbacks that follow do not ask for
			// the same page again.
			_hasMore = false;
			isAfresh = false;
			mCurrentPage++;
			sendRequestData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** Button 1 is 删除. */
	protected void showNiuMoreMenu() {
		new AlertDialog.Builder(this).setItems(new String[] { "删除" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Adds one to the zero-based index before handing it on.
				onNiuMoreItemSelected(BaseHeaderListActivity.this, which + 1);
			}
		}).show();
	}

	protected void showWaitDialog(String message) {
		// Kept so that the next response recognises the dialog and closes it.
		_waitDialog = ProgressDialog.show(this, null, message);
	}

	protected void setReplyEditFocusable() {
		commentEdit.setFocusableInTouchMode(true);
		commentEdit.requestFocus();
	}

	@SuppressWarnings("unchecked")
	public void setResultJsonData(JsonObject resultData) {
		// Stops the pull-down spinner on every response, whichever branch follows.
		_refreshLayout.setRefreshing(false);
		JsonObject body = ViewUtils.successBody(this, resultData);
		// A pending wait dialog means the response answers that action rather than a list page:
		// the dialog closes, the reply bar hides and nothing is parsed.
		if (_waitDialog != null) {
			_waitDialog.dismiss();
			_waitDialog = null;
			rl_bottom.setVisibility(View.GONE);
		} else if (body != null && resultData.getAsJsonObject("header").get("serviceCode").getAsInt() == NiuApi.SERVICE_TOPIC_LIST) {
			// Reads T from the generic superclass, so the concrete class must extend this one
			// directly, with a class rather than a type variable as T.
			Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			List<T> page = new Gson().fromJson(body.get("content"), TypeToken.getParameterized(ArrayList.class, type).getType());
			// Clearing follows the subclass's isAfresh(), not the field of the same name.
			if (isAfresh()) {
				_listData.clear();
			}
			_listData.addAll(page);
			// A full page means more may follow: with PAGE_SIZE 10, a page of 10 reopens next-page
			// loading and a page of 7 ends it.
			_hasMore = page.size() >= NiuApi.PAGE_SIZE;
			mAdapter.notifyDataSetChanged();
			fillDetailData(isAfresh());
			// Reset only after fillDetailData has been told whether this page was a refresh.
			isAfresh = false;
		}
	}

	protected abstract void btnReply();

	protected abstract ArrayAdapter<T> getListAdapter();

	/**
	 * Called by onRefresh and onScroll after they set mCurrentPage and isAfresh, so it can read
	 * both to build the request.
	 */
	protected abstract void sendRequestData();

	protected abstract boolean isAfresh();

	/**
	 * whichButton counts from 1.
	 */
	protected abstract void onNiuMoreItemSelected(Activity activity, int whichButton);

	protected abstract View initHeaderView();

	protected abstract boolean initHideHeaderView();

	/**
	 * Called after each parsed page, with whether the list was cleared first.
	 */
	protected abstract void fillDetailData(boolean isRefresh);
}
