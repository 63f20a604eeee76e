/*
 * Callback for a tap on the tab that is already selected.
 */
package com.pelvomex.xiaoniuandroid.interf;

public interface OnTabReselectListener {
	void onTabReselect(int position);
}
