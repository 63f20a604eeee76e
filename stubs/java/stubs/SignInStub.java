package stubs;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.SharedPreferencesUtils;

/** Stand-in for the sign-in, which this app does not contain: it leaves what a sign-in would. */
public class SignInStub {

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
