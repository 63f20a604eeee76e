package com.pelvomex.xiaoniuandroid.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;

public class ViewUtils {

	/** The body of a success reply; for a failure, or no reply, it toasts why and returns null. */
	public static JsonObject successBody(Context context, JsonObject resultData) {
		JsonObject body = resultData == null ? null : resultData.getAsJsonObject("body");
		if (body == null || body.get("code").getAsInt() < 0) {
			Toast.makeText(context, body == null ? context.getString(R.string.desc_net_outtime)
					: body.get("msg").getAsString(), Toast.LENGTH_LONG).show();
			return null;
		}
		return body;
	}

	/** An alert with the reply body's message, or the time-out text when there is no body. */
	public static void alertMessage(Fragment fragment, JsonObject body) {
		new AlertDialog.Builder(fragment.getActivity())
				.setMessage(body == null ? fragment.getString(R.string.desc_net_outtime) : body.get("msg").getAsString())
				.setPositiveButton(R.string.commit, null).show();
	}
}
