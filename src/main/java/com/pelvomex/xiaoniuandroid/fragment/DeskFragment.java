/*
 * Builds the desk view once in onCreate and hands that same view back from onCreateView. The
 * layout is inflated against the host's vPager view without being attached to it, and its add
 * button is hidden.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DeskItem;

import java.util.ArrayList;
import java.util.List;

public class DeskFragment extends NiuBaseFragment {
	public static final int ACTIVITY_RESULT_CODE = 1;
	private RecyclerView recyclerView;
	BaseQuickAdapter deskListAdapter;
	List<DeskItem> deskItemList = new ArrayList<DeskItem>();
	private View mMainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Because attachToRoot is false, the vPager parent only supplies layout parameters, and
		// attaching the view is left to the fragment machinery.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_desk,
				(ViewGroup) getActivity().findViewById(R.id.vPager), false);

		// 新增活动入口，这里屏蔽掉
		mMainView.findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view comes from onCreate, so each call returns the same instance rather than
		// inflating a new one.
		return mMainView;
	}
}
