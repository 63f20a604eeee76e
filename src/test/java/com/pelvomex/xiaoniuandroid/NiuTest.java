/*
 * Base class for the Robolectric screen tests. Before each test it starts a fresh NiuServerStub
 * and points AppConfig.SERVER_URL at it, and it stops the stub after the test. Its static helpers
 * sign a user in, set up activities, follow the last started intent to the next screen, and hand
 * results back. They also pump the main looper until an asynchronous reply shows in the UI. The
 * subclasses shown sign in, start a screen, then chain open and back between screens.
 */
package com.pelvomex.xiaoniuandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.NiuServerStub;
import stubs.SignInStub;

/** Runs each test against its own in-process server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class NiuTest {
	protected NiuServerStub server;

	@Before
	public void startServer() throws Exception {
		server = new NiuServerStub().start(0);
		// SERVER_URL is a static field, so it is reassigned for every test to reach that test's
		// own server and port.
		AppConfig.SERVER_URL = "http://localhost:" + server.getPort() + "/niu";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void signIn(String... permissions) {
		// Signs in with token "t1", which later tests expect in bridge output and signed
		// parameters, plus the given permission codes.
		SignInStub.signIn(RuntimeEnvironment.getApplication(), SignInStub.user(), "t1", permissions);
	}

	/** Runs the main looper until the condition holds (server replies arrive on it). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Allows a 10-second budget. The loop polls every 10 ms and idles the main looper each
		// time, so queued callbacks run before the condition is checked again.
		long end = System.currentTimeMillis() + 10000;
		// Idling once before the first check lets already-posted work run, so a condition that is
		// already met returns at once.
		ShadowLooper.idleMainLooper();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that `from` started last, as the system would. */
	protected static <T extends Activity> T open(Activity from, Class<T> type) {
		// getNextStartedActivity also removes the intent from the shadow's queue, so each started
		// intent can be opened only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the screen launched last is not the expected class.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Hands a finished screen's result back to the screen that started it. */
	protected static void back(Activity from, Activity finished) {
		ShadowActivity shadow = shadowOf(finished);
		// The finished screen's own start intent is passed so the shadow can match it to the
		// request that started that screen.
		shadowOf(from).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
