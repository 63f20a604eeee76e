/*
 * Feeds a ViewPager with tabs registered through addTab, each holding its resolved title, fragment
 * class and arguments, and creates a new fragment from those when the pager asks for a page.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPageFragmentAdapter extends FragmentPagerAdapter {
	private final Context context;
	private final ArrayList<Object[]> tabs = new ArrayList<Object[]>();

	public ViewPageFragmentAdapter(FragmentManager manager, Context context) {
		super(manager);
		this.context = context;
	}

	public void addTab(String name, Class<?> fragment, Bundle args) {
		// name must be the name of a string resource; otherwise getIdentifier returns 0 and
		// getString throws Resources.NotFoundException.
		int title = context.getResources().getIdentifier(name, "string", context.getPackageName());
		// Each entry is {title, fragment class, args}; getItem and getPageTitle read it back by
		// index with casts.
		tabs.add(new Object[] { context.getString(title), fragment, args });
	}

	@Override
	public Fragment getItem(int position) {
		// Fragment.instantiate needs a public no-argument constructor on the class, and passes
		// args as the fragment's arguments.
		return Fragment.instantiate(context, ((Class<?>) tabs.get(position)[1]).getName(), (Bundle) tabs.get(position)[2]);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (String) tabs.get(position)[0];
	}
}
