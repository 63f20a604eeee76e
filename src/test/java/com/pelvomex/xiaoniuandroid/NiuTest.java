package com.pelvomex.xiaoniuandroid;

import com.pelvomex.xiaoniuandroid.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		AppConfig.SERVER_URL = "http://localhost:" + server.getPort() + "/niu";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void signIn(String... permissions) {
		SignInStub.signIn(RuntimeEnvironment.getApplication(), SignInStub.user(), "t1", permissions);
	}

	/** Runs the main looper until the condition holds (server replies arrive on it). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		ShadowLooper.idleMainLooper();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
