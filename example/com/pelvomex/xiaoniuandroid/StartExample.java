/*
 * Starts a server on NiuServerStub.PORT, stores a signed-in user, then builds MainActivity with
 * Robolectric and prints the view tree from the window's decor view down. The server and the
 * sign-in are set up before the activity is built, so the launch already sees both.
 */
package com.pelvomex.xiaoniuandroid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.NiuServerStub;
import stubs.SignInStub;

/** Starts the app: the launcher under Robolectric, with the server and sign-in stand-ins; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		NiuServerStub server = new NiuServerStub().start(NiuServerStub.PORT);
		SignInStub.signIn(RuntimeEnvironment.getApplication(), SignInStub.user(), "token", "Q010020", "Q070100");
		// setup() runs the launch lifecycle through create, start and resume, so the printed tree
		// is the one shown after launch.
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(activity.getWindow().getDecorView(), "");
		server.stop();
	}

	/**
	 * Prints one line per visible view, depth first, adding two spaces of indent per level; a
	 * TextView showing Hi one level down prints as two spaces, TextView and "Hi" in quotes.
	 */
	private static void print(View view, String indent) {
		// A GONE or INVISIBLE view is skipped together with its whole subtree, even children that
		// are visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
