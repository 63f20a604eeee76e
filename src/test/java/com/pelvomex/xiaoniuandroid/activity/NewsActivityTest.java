/*
 * Tests NewsActivity, a WebView screen that loads the url extra. The first test covers the
 * progress bar around page loads and the myObj bridge's user data, which becomes null once an
 * outside page starts. It also covers outside links sent as intents, back walking the WebView
 * history before finishing, and downloads handed to a view intent. The second test covers hiding
 * the title bar for one page title and the signed API parameters the bridge builds.
 */
package com.pelvomex.xiaoniuandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelvomex.xiaoniuandroid.NiuTest;
import com.pelvomex.xiaoniuandroid.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

import stubs.SignInStub;

public class NewsActivityTest extends NiuTest {

	private static NewsActivity news() {
		return start(NewsActivity.class, new Intent().putExtra("url", "http://localhost/a"));
	}

	@Test
	public void pageLoadsBridgeAnswersAndBackWalksTheHistory() {
		signIn();
		NewsActivity news = news();
		WebView web = (WebView) news.findViewById(R.id.wv_news);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://localhost/a", shadow.getLastLoadedUrl());
		shadow.getWebViewClient().onPageStarted(web, "http://localhost/a", null);
		assertTrue(shown(news, R.id.progress_bar));
		shadow.getWebViewClient().onPageFinished(web, "http://localhost/a");
		assertFalse(shown(news, R.id.progress_bar));

		NewsActivity.postParams bridge = (NewsActivity.postParams) shadow.getJavascriptInterface("myObj");
		// The bridge returns comma-joined values from the signed-in user, ending with token t1.
		assertEquals("c1,u1,t1", bridge.getBaseUserData());
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/x");
		// An outside URL is not loaded in the WebView but started as an intent with that URL as
		// data.
		assertEquals("http://example.com/x", shadowOf(news).getNextStartedActivity().getDataString());
		shadow.getWebViewClient().onPageStarted(web, "http://example.com/x", null);
		assertNull(bridge.getBaseUserData());

		shadow.pushEntryToHistory("http://localhost/a");
		// getInstance returns the open screen, so code outside the activity can load URLs into it.
		NewsActivity.getInstance().loadUrl("http://localhost/b");
		assertEquals("http://localhost/b", shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory("http://localhost/b");
		// While history remains, back calls goBack instead of finishing. The second back finishes
		// the screen.
		click(news, R.id.btn_back_activity);
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(news.isFinishing());
		click(news, R.id.btn_back_activity);
		assertTrue(news.isFinishing());

		// A download is handed on as ACTION_VIEW on the same URL.
		shadow.getDownloadListener().onDownloadStart("http://localhost/f.apk", null, null, null, 0);
		Intent view = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/f.apk", view.getDataString());
	}

	@Test
	public void titleRuleAndSignedParameters() throws Exception {
		// Signs in with an empty token, so access_token below is empty.
		SignInStub.signIn(RuntimeEnvironment.getApplication(), SignInStub.user(), "");
		NewsActivity news = news();
		WebView web = (WebView) news.findViewById(R.id.wv_news);
		ShadowWebView shadow = shadowOf(web);
		shadow.pushEntryToHistory("资金账户");
		// A title received while that entry is current hides rl, and the next, different title
		// shows it again.
		shadow.getWebChromeClient().onReceivedTitle(web, "资金账户");
		assertFalse(shown(news, R.id.rl));
		shadow.pushEntryToHistory("运单");
		shadow.getWebChromeClient().onReceivedTitle(web, "运单");
		assertTrue(shown(news, R.id.rl));

		NewsActivity.postParams bridge = (NewsActivity.postParams) shadow.getJavascriptInterface("myObj");
		// Even without a token, the output starts with an empty access_token and the app_key.
		assertTrue(bridge.jsonObj2ApiData("{}").startsWith("access_token=&app_key=YOUR_APP_KEY&sign="));
		signIn();
		String params = bridge.jsonObj2ApiData("{\"a\":1}");
		// The timestamp is taken from the output so the expected signature can be rebuilt from the
		// same value.
		String timestamp = params.replaceAll(".*&timestamp=(\\d+)&.*", "$1");
		String param = "{\"header\":{\"userAgent\":\"android\"},\"body\":{\"a\":1}}";
		// The sign input is the secret, then each name and value joined with no separators in the
		// order access_token, app_key, timestamp, version, param, then the secret again. The param
		// wraps the body under a header with userAgent android.
		String content = "YOUR_APP_SECRETaccess_tokent1app_keyYOUR_APP_KEYtimestamp" + timestamp
				+ "version3.1.6param" + param + "YOUR_APP_SECRET";
		// The sign is the MD5 of the URL-encoded input, written as 32 lowercase hex digits. %032x
		// keeps leading zeros that BigInteger alone would drop.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(URLEncoder.encode(content, "UTF-8").getBytes("UTF-8"));
		assertEquals("access_token=t1&app_key=YOUR_APP_KEY&sign=" + String.format("%032x", new BigInteger(1, md5))
				+ "&timestamp=" + timestamp + "&version=3.1.6&param=" + URLEncoder.encode(param, "UTF-8"), params);
		// goCapitalHome finishes the screen.
		bridge.goCapitalHome();
		assertTrue(news.isFinishing());
	}
}
