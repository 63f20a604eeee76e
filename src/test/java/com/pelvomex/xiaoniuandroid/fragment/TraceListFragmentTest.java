/*
 * Tests the trace detail screen, which is started with a dispatch that Gson parses from a lenient
 * JSON literal. The dispatch ID picks the case the test expects: dp1 has a trace and a located
 * position, dp2 a trace without a position, and dp9 no trace. nodes() flattens the trace table so
 * that each row reads "title|detail".
 */
package com.pelvomex.xiaoniuandroid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvomex.xiaoniuandroid.NiuTest;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.TraceDetailActivity;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.widgets.NoUnderlineSpan;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TraceListFragmentTest extends NiuTest {

	/**
	 * The ID is spliced into the JSON text unescaped, so it must contain no single quote.
	 */
	private static Activity trace(String dispatchID) {
		DispatchAbstractInfo2 dispatch = new Gson().fromJson("{dispatchID:'" + dispatchID + "', valuationMode:'1',"
				+ "chiefDriverAbstractInfo:{name:'李四',mobile:'13900000001'},"
				+ "vehicleAbstractInfo:{vehicleCode:'京A12345',vehicleType:'厢式货车'},"
				+ "arrCargoInfo:[{cargoName:'钢材',weight:'10.5'},{cargoName:'进口电子元器件配件',weight:'2'}]}", DispatchAbstractInfo2.class);
		return start(TraceDetailActivity.class, new Intent().putExtra("DISPATCH", dispatch));
	}

	/** Each node's two lines. */
	private static List<String> nodes(Activity activity) {
		ViewGroup table = (ViewGroup) activity.findViewById(R.id.table_layout);
		List<String> nodes = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			ViewGroup texts = (ViewGroup) ((ViewGroup) table.getChildAt(i)).getChildAt(1);
			nodes.add(((TextView) texts.getChildAt(0)).getText() + "|" + ((TextView) texts.getChildAt(1)).getText());
		}
		return nodes;
	}

	@Test
	public void nodesPanelAndPosition() throws Exception {
		signIn();
		Activity activity = trace("dp1");
		// Six nodes alone are not enough, because the fourth must also no longer start with 正在定位.
		waitFor(() -> nodes(activity).size() == 6 && !nodes(activity).get(3).startsWith("正在定位"));
		// The expected order is the GPS device, two timed events, the current place with arrival
		// time and distance, then two stages with empty details.
		assertEquals(Arrays.asList("GPS定位|DEV001", "接单|12-01 08:00", "提货|12-01 09:00",
				"位于 江西省南昌市|预计12-02 18:00到达（320km）", "运输|", "签收|"), nodes(activity));
		assertTrue(shown(activity, R.id.rg_tab_group));
		assertTrue(shown(activity, R.id.ll_additional_info));
		assertEquals("李四", text(activity, R.id.tv_name));
		Spanned mobile = (Spanned) ((TextView) activity.findViewById(R.id.tv_mobile)).getText();
		assertEquals("13900000001", mobile.toString());
		assertEquals(1, mobile.getSpans(0, mobile.length(), NoUnderlineSpan.class).length);
		assertEquals("京A12345 厢式货车", text(activity, R.id.tv_vehicle));
		// Each cargo shows as its name, its weight and 吨, and the entries are joined by "，". The
		// nine-character name is cut to its first six characters plus …, while the two-character
		// name stays whole.
		assertEquals("钢材 10.5吨，进口电子元器… 2吨", text(activity, R.id.tv_cargo));
	}

	@Test
	public void failureShowsTheAlertAndNoPositionKnown() throws Exception {
		signIn();
		Activity none = trace("dp2");
		waitFor(() -> nodes(none).size() == 4 && nodes(none).get(2).startsWith("当前位置"));
		assertEquals("当前位置|没有行驶轨迹信息", nodes(none).get(2));

		Activity failed = trace("dp9");
		// The latest dialog is not tied to one activity, so this wait relies on the dp2 screen
		// having shown none.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The message is the server stub's reply for a dispatch without a trace, and the failed
		// screen's table stays empty.
		assertEquals("没有该调度的轨迹", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, nodes(failed).size());
	}
}
