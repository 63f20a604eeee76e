/*
 * Robolectric tests of the goods desk screen. They check which header, tabs and add control show
 * for a given company type and permission set, and that goods added on the add screen reach both
 * lists. Each test calls goods() first, because the screen is started only after the user and
 * permissions are stored. List rows arrive asynchronously, so their counts are polled with
 * waitFor.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.NiuTest;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DeskGoodsViewPagerActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsAddActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.SignInStub;

public class GoodsViewPagerDeskFragmentTest extends NiuTest {

	/**
	 * Changes only companyInfo.companyType of the seeded user, then stores that user with token
	 * "t1" and each given permission set to "1" before the activity starts.
	 */
	private static DeskGoodsViewPagerActivity goods(String companyType, String... permissions) {
		JsonObject user = SignInStub.user();
		user.getAsJsonObject("companyInfo").addProperty("companyType", companyType);
		SignInStub.signIn(RuntimeEnvironment.getApplication(), user, "t1", permissions);
		return start(DeskGoodsViewPagerActivity.class, new Intent());
	}

	/**
	 * Takes the tab fragment in goods_container and picks its page-th child fragment by the child
	 * manager's order. That fragment's root view must be a ListView, and a page not yet created
	 * fails the get.
	 */
	private static int rows(Activity activity, int page) {
		Fragment tabs = ((DeskGoodsViewPagerActivity) activity).getSupportFragmentManager().findFragmentById(R.id.goods_container);
		return ((ListView) tabs.getChildFragmentManager().getFragments().get(page).getView()).getAdapter().getCount();
	}

	@Test
	public void twoTabsListsAndAddingGoods() throws Exception {
		// With an empty company type and permission Q010020, the test expects two tabs and the
		// plain header, with the ship header hidden.
		DeskGoodsViewPagerActivity activity = goods("", "Q010020");
		assertTrue(shown(activity, R.id.goods_container));
		assertFalse(activity.findViewById(R.id.app_world_goods_header_ship).isShown());
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs);
		assertEquals("全部货源", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("我的货源", ((TextView) tabs.getChildAt(1)).getText().toString());
		// Expects two rows under all goods and one under the company's own.
		waitFor(() -> rows(activity, 0) == 2 && rows(activity, 1) == 1);

		activity.findViewById(R.id.app_world_goods_header).findViewById(R.id.btn_add_activity).performClick();
		GoodsAddActivity add = open(activity, GoodsAddActivity.class);
		((EditText) add.findViewById(R.id.et_content)).setText("水泥 30吨");
		click(add, R.id.btn_commit);
		// Waiting for the add screen to finish keeps the return from racing the commit.
		waitFor(add::isFinishing);
		back(activity, add);
		// Back on the desk, the all-goods list is expected to grow from two rows to three.
		waitFor(() -> rows(activity, 0) == 3);
		tabs.getChildAt(1).performClick();
		tabs.getChildAt(1).performClick();
		// The new goods is expected in the company list too, so that list goes from one row to
		// two.
		waitFor(() -> rows(activity, 1) == 2);
		activity.findViewById(R.id.app_world_goods_header).findViewById(R.id.btn_back_activity).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void oneTabForACompanyTypeAndNoPermissionHidesAdd() throws Exception {
		// With company type 2541020 and no permissions, the test expects the ship header alone, a
		// single tab and no add icon.
		DeskGoodsViewPagerActivity activity = goods("2541020");
		View ship = activity.findViewById(R.id.app_world_goods_header_ship);
		assertFalse(activity.findViewById(R.id.app_world_goods_header).isShown());
		assertEquals("我的货源", ((TextView) ship.findViewById(R.id.activity_title)).getText().toString());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.tabs)).getChildCount());
		assertFalse(ship.findViewById(R.id.add_img).isShown());
	}
}
