/*
 * Dialog, toast and keyboard helpers for fragments and contexts.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

public class ViewUtils {

	/** The body of a success reply, else a toast and null. */
	public static JsonObject successBody(Context context, JsonObject resultData) {
		JsonObject body = resultData == null ? null : resultData.getAsJsonObject("body");
		// A body without a code field throws NullPointerException here; a negative code counts as
		// failure.
		if (body == null || body.get("code").getAsInt() < 0) {
			// With no reply or no body the toast shows the network-timeout string; otherwise it
			// shows the server's msg.
			Toast.makeText(context, body == null ? context.getString(R.string.desc_net_outtime)
					: body.get("msg").getAsString(), Toast.LENGTH_LONG).show();
			return null;
		}
		return body;
	}

	public static void alertMessage(Fragment fragment, JsonObject body) {
		// The same message choice as successBody, shown in a dialog whose commit button only
		// closes it.
		new AlertDialog.Builder(fragment.getActivity())
				.setMessage(body == null ? fragment.getString(R.string.desc_net_outtime) : body.get("msg").getAsString())
				.setPositiveButton(R.string.commit, null).show();
	}

	/** The listener dismisses the dialog that NiuApplication keeps. */
	public static void alertMessage(Context context, String message, View.OnClickListener listener, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(R.string.commit, null).setNegativeButton(R.string.cancel, null).create();
		// Stored so that code outside this method can reach and dismiss the dialog.
		NiuApplication.getInstance().setNiuDialog(dialog);
		dialog.show();
		// getButton returns null until show has run, so this must follow show. Replacing the click
		// listener stops the button closing the dialog by itself.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
	}

	/**
	 * The view should be attached and focusable for the keyboard to appear.
	 */
	public static void ShowInputMethod(View view) {
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
	}
}
