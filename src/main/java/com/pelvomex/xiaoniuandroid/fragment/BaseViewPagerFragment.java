/*
 * Lays out a pager screen and leaves the tabs to subclasses. onCreateView puts the activity title
 * on both header bars, then calls initView, onSetupTabAdapter and setScreenPageLimit in that order
 * around attaching the adapter. It then builds one equal-width button per registered tab.
 * currentPage tracks the selected page, so tapping the current tab calls onTabReselect when the
 * subclass implements OnTabReselectListener.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.ViewPageFragmentAdapter;
import com.pelvomex.xiaoniuandroid.interf.OnTabReselectListener;

/** Two title bars, tabs and their pager. */
public abstract class BaseViewPagerFragment extends NiuBaseFragment {
	protected ViewPager mViewPager;
	/**
	 * Starts at 0, matching the pager's first page, and is updated only through onPageSelected.
	 */
	protected int currentPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
		// Both header bars get the same title, and their add buttons are made visible.
		for (int id : new int[] { R.id.app_world_goods_header, R.id.app_world_goods_header_ship }) {
			((TextView) view.findViewById(id).findViewById(R.id.activity_title)).setText(getActivity().getTitle());
			view.findViewById(id).findViewById(R.id.btn_add_activity).setVisibility(View.VISIBLE);
		}
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
		// Runs after mViewPager is set and before any adapter exists.
		initView(view);
		ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getChildFragmentManager(), getActivity());
		// Tabs must be added here: the button loop below reads the count once, so tabs added later
		// get no button.
		onSetupTabAdapter(adapter);
		mViewPager.setAdapter(adapter);
		// Runs after setAdapter, so the subclass acts on a pager that already has its pages.
		setScreenPageLimit();
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}
		});
		LinearLayout tabs = (LinearLayout) view.findViewById(R.id.tabs);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			Button tab = new Button(getActivity());
			tab.setText(adapter.getPageTitle(i));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping another tab switches pages; tapping the shown tab becomes a
					// reselect, for example a refresh.
					if (position != currentPage) {
						mViewPager.setCurrentItem(position);
					} else if (BaseViewPagerFragment.this instanceof OnTabReselectListener) {
						((OnTabReselectListener) BaseViewPagerFragment.this).onTabReselect(position);
					}
				}
			});
			// Width 0 with weight 1 splits the row evenly, so three tabs each get a third.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return view;
	}

	public abstract void initView(View view);

	protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

	protected abstract void updateListData();

	protected abstract void setScreenPageLimit();

	protected abstract boolean isAuth();
}
