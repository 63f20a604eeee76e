/*
 * Drives DispatchSearchActivity, which edits a NiuDataParser of search conditions passed in and
 * returned under the CONDITIONS extra. The first test fills the city, order and status rows
 * through their picker screens, toggles MyDispatch, and checks the committed keys. The second test
 * opens the screen with conditions already set and checks they are displayed. It then checks that
 * a cancelled order pick keeps the old value and that btnClean empties the fields and drops the
 * stored order.
 */
package com.pelvomex.xiaoniuandroid.activity;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvomex.xiaoniuandroid.NiuTest;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.view.NiuItemBoolean;

import org.junit.Test;

public class DispatchSearchActivityTest extends NiuTest {

	private static DispatchSearchActivity search(NiuDataParser parser) {
		return start(DispatchSearchActivity.class, new Intent().putExtra("CONDITIONS", parser));
	}

	private static String contents(Activity activity, int id) {
		// Each condition row is a NiuItem, whose child 1 is the value TextView added after the
		// label.
		return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
	}

	/**
	 * The picker's list is child 1 of list_layout. Passing the position as both position and id
	 * simulates a tap on that row.
	 */
	private static void pick(DictPickerActivity picker, int position) {
		((ListView) ((ViewGroup) picker.findViewById(R.id.list_layout)).getChildAt(1)).performItemClick(null, position, position);
	}

	private static NiuDataParser commit(Activity search) {
		click(search, R.id.btnCommit);
		// Commit must finish with RESULT_OK. The conditions are then read back from the result
		// intent under the same CONDITIONS key.
		assertEquals(RESULT_OK, shadowOf(search).getResultCode());
		return (NiuDataParser) shadowOf(search).getResultIntent().getSerializableExtra("CONDITIONS");
	}

	@Test
	public void pickedCityOrderAndStatusAreCommitted() throws Exception {
		signIn();
		DispatchSearchActivity search = search(new NiuDataParser());
		click(search, R.id.Depart);
		DictPickerActivity city = open(search, DictPickerActivity.class);
		// The city picker takes two taps, position 2 and then position 0, before its result is
		// handed back.
		pick(city, 2);
		pick(city, 0);
		back(search, city);
		assertEquals("广州", contents(search, R.id.Depart));

		click(search, R.id.Order);
		OrderSelectorActivity order = open(search, OrderSelectorActivity.class);
		// The order list is filled from a server reply, so the test waits until both orders
		// arrive. Tapping position 2 (the unnumbered line below) then picks the second order,
		// because the reopen test shows the first order at position 1.
		waitFor(() -> order._listData.size() == 2);
		((ListView) order.findViewById(R.id.selector_list)).performItemClick(null, 2, 2);
		back(search, order);
		assertEquals("DD202612020002", contents(search, R.id.Order));

		click(search, R.id.DispatchStatus);
		DictPickerActivity status = open(search, DictPickerActivity.class);
		pick(status, 1);
		back(search, status);
		assertEquals("运输中", contents(search, R.id.DispatchStatus));
		// Clicking the row flips its switch, since NiuItemBoolean toggles in performClick, so
		// isMyDispatch commits as true.
		click(search, R.id.MyDispatch);

		NiuDataParser committed = commit(search);
		// The committed values are not the displayed texts. The city is sent as its code and the
		// order as its ID.
		assertEquals("440100", committed.getDataByKey("deliveryCityCode"));
		assertEquals("o2", committed.getDataByKey("orderID"));
		assertEquals("2", committed.getDataByKey("dispatchStatus"));
		assertEquals(true, committed.getDataByKey("isMyDispatch"));
	}

	@Test
	public void reopenedFilledThenNoIntentThenClean() throws Exception {
		signIn();
		NiuDataParser parser = new NiuDataParser();
		parser.setData("deliveryCity", "广州");
		parser.setData("isMyDispatch", true);
		// Gson parses this lenient JSON, with unquoted names and single quotes, into the order
		// summary. The screen then displays that summary by its orderCode.
		parser.setData("orderAbstractInfo", new Gson().fromJson("{orderID:'o1',orderCode:'DD1'}", OrderAbstractInfo.class));
		DispatchSearchActivity search = search(parser);
		assertEquals("广州", contents(search, R.id.Depart));
		assertEquals("DD1", contents(search, R.id.Order));
		assertTrue(((NiuItemBoolean) search.findViewById(R.id.MyDispatch)).isChecked());

		click(search, R.id.Order);
		OrderSelectorActivity order = open(search, OrderSelectorActivity.class);
		waitFor(() -> order._listData.size() == 2);
		// The current order is pre-checked at list position 1, matching orderID o1 in the
		// conditions.
		assertEquals(1, ((ListView) order.findViewById(R.id.selector_list)).getCheckedItemPosition());
		// Delivers a cancel with no data, as when the user backs out, and the Order row must keep
		// DD1.
		shadowOf(search).receiveResult(order.getIntent(), RESULT_CANCELED, null);
		assertEquals("DD1", contents(search, R.id.Order));

		click(search, R.id.btnClean);
		assertEquals("", contents(search, R.id.Depart));
		assertEquals("", contents(search, R.id.Order));
		assertFalse(((NiuItemBoolean) search.findViewById(R.id.MyDispatch)).isChecked());
		// Clean removes the stored order object, not only the displayed text.
		assertNull(commit(search).getDataByKey("orderAbstractInfo"));
	}
}
