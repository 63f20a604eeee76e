/*
 * Tests LinkmanActivity against contacts served by ContactsProviderStub. The screen lists contacts
 * grouped by letter and narrows them with the search view. It returns the tapped contact as a
 * LINKMAN extra and jumps the list when the side bar is touched. In invitation mode a tap returns
 * nothing, an OK button is shown, and back cancels and finishes.
 */
package com.pelvomex.xiaoniuandroid.activity;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.NiuTest;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.widgets.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ContactsProviderStub;

public class LinkmanActivityTest extends NiuTest {

	@Before
	public void contacts() {
		// Registering the stub under ContactsContract.AUTHORITY routes the activity's contact
		// queries to it.
		Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
		signIn();
	}

	private static LinkmanActivity linkman(boolean invitation) throws Exception {
		LinkmanActivity activity = start(LinkmanActivity.class, new Intent().putExtra("INVITATION", invitation));
		// The test treats the list layout turning visible as the sign that the contacts have
		// loaded.
		waitFor(() -> shown(activity, R.id.contacts_list_layout));
		return activity;
	}

	/** Each row's name and mobile. */
	private static List<String> rows(LinkmanActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter row wraps an inner group whose first two children are the name and
			// mobile TextViews. Every row is built fresh with a null convertView.
			ViewGroup row = (ViewGroup) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0);
			rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
		}
		return rows;
	}

	/** The returned LINKMAN as JSON. */
	private static JsonObject tap(LinkmanActivity activity, int position) {
		((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, position);
		Intent result = shadowOf(activity).getResultIntent();
		// A null result intent means the tap returned no contact. Otherwise the Serializable
		// LINKMAN is converted to a JSON tree so fields can be compared as text.
		return result == null ? null : new Gson().toJsonTree(result.getSerializableExtra("LINKMAN")).getAsJsonObject();
	}

	@Test
	public void contactsLoadSortedSearchNarrowsAndTapReturnsTheLinkman() throws Exception {
		LinkmanActivity activity = linkman(false);
		((SearchView) activity.findViewById(R.id.search_view)).setQuery("zh", false);
		// The query "zh" must leave exactly one row, the contact whose sortLetters is Z.
		waitFor(() -> rows(activity).size() == 1);
		JsonObject linkman = tap(activity, 0);
		assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
		// The expected JSON fixes field order and names. It also requires the mobile to keep its
		// spaces and sortLetters to be Z.
		assertEquals("{\"name\":\"张伟\",\"mobile\":\"138 1111 2222\",\"companyName\":\"顺达物流\",\"addressInfo\":{\"cityCode\":\"440100\","
				+ "\"cityName\":\"广州市\",\"cityShortName\":\"广州市\",\"address\":\"天河路5号\"},\"sortLetters\":\"Z\"}", linkman.toString());
	}

	@Test
	public void mobileRuleHashLastSideBarAndInvitation() throws Exception {
		LinkmanActivity activity = linkman(false);
		// The expected order puts the A to Z letter groups first and the name starting with a
		// digit last. Mobiles keep their spaces and their +86 prefix.
		assertEquals(Arrays.asList("Amy +86 139 2222 3333", "李娜 13733334444", "张伟 138 1111 2222", "123客服 95555"),
				rows(activity));
		// The contact at position 1 has an address with no city code.
		assertNull(tap(activity, 1).getAsJsonObject("addressInfo").get("cityCode"));

		SideBar sideBar = (SideBar) activity.findViewById(R.id.sidrbar);
		// 25.5/27 of the height is the middle of slice 25, which SideBar maps to "Z".
		float y = sideBar.getHeight() * 25.5f / 27;
		long now = SystemClock.uptimeMillis();
		// Sends a single DOWN at x 5 and that y. Because no UP follows, the dialog text stays
		// visible.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("Z", ((TextView) activity.findViewById(R.id.dialog)).getText().toString());
		assertTrue(shown(activity, R.id.dialog));
		// The list must move to position 2, the first contact sorted under Z, which is third in
		// the list.
		assertEquals(2, ((ListView) activity.findViewById(R.id.listView)).getSelectedItemPosition());

		LinkmanActivity invitation = linkman(true);
		assertTrue(shown(invitation, R.id.btn_ok_activity));
		// In invitation mode a tap sets no result and does not finish the screen.
		assertNull(tap(invitation, 0));
		assertFalse(invitation.isFinishing());
		click(invitation, R.id.btn_back_activity);
		// In invitation mode, back sets RESULT_CANCELED and finishes the screen.
		assertEquals(RESULT_CANCELED, shadowOf(invitation).getResultCode());
		assertTrue(invitation.isFinishing());
	}
}
