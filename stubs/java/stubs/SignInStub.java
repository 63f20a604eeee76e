package stubs;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.SharedPreferencesUtils;

/**
 * Stand-in for the sign-in service, which this app does not contain: it leaves in the shared
 * preferences what a sign-in would, the token, the user as JSON and one entry per granted
 * permission code.
 */
public class SignInStub {

	/** The seed user of niu-server-data.json, a fresh copy. */
	public static JsonObject user() {
		return NiuServerStub.seedData().getAsJsonObject("user");
	}

	public static void signIn(Context context, JsonObject user, String token, String... permissions) {
		android.content.SharedPreferences.Editor editor = context
				.getSharedPreferences(SharedPreferencesUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("token", token)
				.putString(NiuApplication.USER_INFO, user.toString());
		for (String permission : permissions) {
			editor.putString(permission, "1");
		}
		editor.commit();
	}
}
