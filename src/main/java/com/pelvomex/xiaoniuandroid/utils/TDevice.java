/*
 * Device helpers: whether a network is connected, the screen height, and the status bar height in
 * pixels.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TDevice {

	public static boolean isNetWorkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// False when there is no active network, or when the active network is not yet connected.
		return info != null && info.isConnected();
	}

	public static float getScreenHeight() {
		// Uses the system resources, so this is the whole display's height in pixels, not the
		// window's.
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static float getStatusHeight(Activity activity) {
		Resources resources = activity.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		// 0 when the platform defines no status_bar_height dimension.
		return id == 0 ? 0 : resources.getDimensionPixelSize(id);
	}
}
