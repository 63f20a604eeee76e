/*
 * Checks MineVisitCardActivity, which shows the signed-in user's name, role, company, mobile,
 * address, badge and portrait. The first test also follows a portrait tap into
 * ViewPagerImageShower. The second test edits the SignInStub user JSON to drive the role and
 * visibility rules. It then clears the stored preferences to show the card with no user.
 */
package com.pelvomex.xiaoniuandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.NiuTest;
import com.pelvomex.xiaoniuandroid.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.SignInStub;

public class MineVisitCardActivityTest extends NiuTest {

	private static Activity card() {
		return start(MineVisitCardActivity.class, new Intent());
	}

	@Test
	public void cardShowsTheUserAndThePortraitOpensTheViewer() {
		signIn();
		Activity card = card();
		assertEquals("张三", text(card, R.id.Name));
		assertEquals("物流商", text(card, R.id.roleDesc));
		assertEquals("小牛物流", text(card, R.id.UserDesc));
		assertEquals("13800138000", text(card, R.id.tv_mobile));
		assertEquals("广州市天河路2号", text(card, R.id.tv_address));
		assertTrue(shown(card, R.id.vipImg));
		// The portrait shows header_none, and getCreatedFromResId reports which resource the
		// drawable came from.
		assertEquals(R.drawable.header_none, shadowOf(((ImageView) card.findViewById(R.id.Photo)).getDrawable()).getCreatedFromResId());

		click(card, R.id.Photo);
		// Peeking leaves the intent queued, so open below can still take it.
		Intent intent = shadowOf(card).peekNextStartedActivity();
		// The viewer receives the portrait URL as a one-item list under BigImgUrlList.
		assertEquals(Arrays.asList("http://localhost:9/u1.png"), intent.getStringArrayListExtra("BigImgUrlList"));
		ViewPagerImageShower shower = open(card, ViewPagerImageShower.class);
		// The pager is the first child of the content frame, which is the viewer's root view.
		ViewPager pager = (ViewPager) ((ViewGroup) shower.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, pager.getAdapter().getCount());
	}

	@Test
	public void roleCompanyNameAndNoUserRules() {
		JsonObject user = SignInStub.user();
		JsonObject company = user.getAsJsonObject("companyInfo");
		// With these company edits and an empty mobile, the asserts below expect a different role
		// text and hidden UserDesc, vipImg and tv_mobile. They also expect a different address,
		// since the company address is removed.
		company.addProperty("companyType", "2541030");
		company.addProperty("orgType", "natural_person");
		company.addProperty("certificationStatus", 0);
		company.remove("addressInfo");
		user.addProperty("mobile", "");
		SignInStub.signIn(RuntimeEnvironment.getApplication(), user, "t1");
		Activity card = card();
		assertEquals("司机", text(card, R.id.roleDesc));
		assertFalse(shown(card, R.id.UserDesc));
		assertFalse(shown(card, R.id.vipImg));
		assertFalse(shown(card, R.id.tv_mobile));
		assertEquals("北京市朝阳路1号", text(card, R.id.tv_address));

		company.addProperty("companyType", "1");
		// Signing in again with companyType 1 hides the role row entirely.
		SignInStub.signIn(RuntimeEnvironment.getApplication(), user, "t1");
		assertFalse(shown(card(), R.id.roleDesc));

		// Clearing the "niu" preferences leaves no signed-in user, so the name is empty while the
		// badge stays visible.
		RuntimeEnvironment.getApplication().getSharedPreferences("niu", 0).edit().clear().commit();
		Activity empty = card();
		assertEquals("", text(empty, R.id.Name));
		assertTrue(shown(empty, R.id.vipImg));
	}
}
