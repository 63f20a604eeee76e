/*
 * Checks that MainActivity, once set up through Robolectric, shows the rl view and keeps
 * btn_add_activity GONE rather than merely invisible.
 */
package com.pelvomex.xiaoniuandroid;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelvomex.xiaoniuandroid.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends NiuTest {

	@Test
	public void launcherShowsTheDeskWithItsAddEntryHidden() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		View add = activity.findViewById(R.id.btn_add_activity);
		assertEquals(View.GONE, add.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl).getVisibility());
	}
}
