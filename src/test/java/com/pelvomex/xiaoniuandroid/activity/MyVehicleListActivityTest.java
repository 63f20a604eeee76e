/*
 * Tests MyVehicleListActivity, which lists vehicles from the server, optionally for one team, and
 * leads to the detail, add and search screens. The first test signs in with permission Q070100 and
 * uses the add button. The second signs in without it and finds that button hidden. The second
 * test also checks that a CREATE_VEHICLE trigger opens the add screen only once across a restart,
 * and that a blank plate is refused with a toast.
 */
package com.pelvomex.xiaoniuandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.NiuTest;
import com.pelvomex.xiaoniuandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyVehicleListActivityTest extends NiuTest {

	private static MyVehicleListActivity list(String teamID) throws Exception {
		// With teamID "t1" the list holds 2 vehicles, and with null it holds 3. CHECKED_TEAM_NAME
		// is the header text shown at position 0.
		Intent intent = new Intent().putExtra("teamID", teamID).putExtra("CHECKED_TEAM_NAME", "一队");
		MyVehicleListActivity activity = start(MyVehicleListActivity.class, intent);
		waitFor(() -> activity._listData.size() > 0);
		return activity;
	}

	private static String row(Activity activity, int position) {
		// Reads the row text from the adapter item's toString, which gives the plate and then the
		// vehicle type.
		return ((ListView) activity.findViewById(R.id.vehicle_list)).getAdapter().getItem(position).toString();
	}

	private static Activity commit(Activity form, String text) {
		((EditText) form.findViewById(R.id.et_content)).setText(text);
		click(form, R.id.btn_commit);
		return form;
	}

	@Test
	public void listTapSearchAndAdd() throws Exception {
		signIn("Q070100");
		MyVehicleListActivity team = list("t1");
		ListView listView = (ListView) team.findViewById(R.id.vehicle_list);
		// Position 0 is a header carrying the team name, so vehicles start at position 1 and the
		// second vehicle is at 2.
		assertEquals("一队", ((TextView) listView.getAdapter().getView(0, null, listView)).getText().toString());
		assertEquals(2, team._listData.size());
		assertEquals("京B67890 平板车", row(team, 2));

		listView.performItemClick(null, 2, 2);
		VehicleDetailActivity detail = open(team, VehicleDetailActivity.class);
		TextView text = (TextView) detail.findViewById(R.id.tv_detail);
		// The detail text comes from a server reply, so the test waits until it is non-empty.
		waitFor(() -> text.length() > 0);
		assertEquals("京B67890 平板车", text.getText().toString());

		MyVehicleListActivity all = list(null);
		assertEquals(3, all._listData.size());
		click(all, R.id.btn_add_activity);
		Activity add = commit(open(all, VehicleAddActivity.class), "粤D13579");
		// The add screen finishes only after the server accepts the new plate.
		waitFor(add::isFinishing);
		back(all, add);
		waitFor(() -> all._listData.size() == 4);
		// The new vehicle becomes the fourth item, at position 4 after the header.
		assertEquals("粤D13579", row(all, 4));

		click(all, R.id.btn_search_activity);
		Activity search = commit(open(all, VehicleSearchActivity.class), "沪");
		back(all, search);
		waitFor(() -> all._listData.size() == 1);
		// The search text narrows the list to one vehicle, shown at position 1.
		assertEquals("沪C24680 冷藏车", row(all, 1));
	}

	@Test
	public void rules() throws Exception {
		signIn();
		assertFalse(shown(list("t1"), R.id.btn_add_activity));

		Intent intent = new Intent().putExtra("TRIGGER_EVENT", "CREATE_VEHICLE");
		// Starting with a CREATE_VEHICLE trigger makes the list open the add screen right away.
		ActivityController<MyVehicleListActivity> controller = Robolectric.buildActivity(MyVehicleListActivity.class, intent).setup();
		Activity add = open(controller.get(), VehicleAddActivity.class);
		// Cycling the lifecycle must not open the add screen a second time.
		controller.pause().stop().restart().start().resume();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		// A plate of a single space counts as empty. The toast appears, the screen stays open, and
		// no result is set.
		commit(add, " ");
		assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertTrue(shadowOf(add).getResultIntent() == null);
	}
}
