/*
 * Builds a JSON request with a header of serviceCode, userID and token and a body of the caller's
 * conditions, and POSTs it to AppConfig.SERVER_URL. One shared background thread does the network
 * work, so requests run one at a time in order. Each reply is posted to the main looper and handed
 * by reflection to the caller's public setResultJsonData(JsonObject). Any failure arrives as a
 * null reply.
 */
package com.pelvomex.xiaoniuandroid.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Hands the reply, or null, to the caller's setResultJsonData on the main thread; replies keep the requests' order. */
public class NiuAsyncHttp {
	/**
	 * One static thread for every instance, so a slow request holds up the ones queued after it.
	 */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	private final int serviceCode;
	private final Object caller;

	public NiuAsyncHttp(int serviceCode, Object caller) {
		this.serviceCode = serviceCode;
		this.caller = caller;
	}

	public void doCommunicate(HashMap<String, Object> conditions) {
		NiuApplication application = NiuApplication.getInstance();
		JsonObject header = new JsonObject();
		header.addProperty("serviceCode", serviceCode);
		header.addProperty("userID", application.getCurrentUserID());
		// The token is null when none is stored.
		header.addProperty("token", application.getSharedPreferencesUtils().loadStringSharedPreference("token"));
		final JsonObject request = new JsonObject();
		request.add("header", header);
		request.add("body", new Gson().toJsonTree(conditions));

		// Tied to the main looper, so delivery happens on the UI thread whichever thread called
		// doCommunicate.
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final JsonObject reply = post(request);
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(reply);
					}
				});
			}
		});
	}

	private static JsonObject post(JsonObject request) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.SERVER_URL).openConnection();
			// Connect waits up to 10 s and read up to 20 s before throwing.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.toString().getBytes(StandardCharsets.UTF_8));
			}
			// For an HTTP 4xx or 5xx reply getInputStream throws, so such replies come back as
			// null.
			try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				// A reply that is not a JSON object throws here and also becomes null.
				return JsonParser.parseReader(reader).getAsJsonObject();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private void deliver(JsonObject reply) {
		try {
			// getMethod finds only public methods, inherited ones included. A missing method, or
			// an exception thrown inside it (wrapped as InvocationTargetException), is rethrown as
			// IllegalStateException on the main thread.
			caller.getClass().getMethod("setResultJsonData", JsonObject.class).invoke(caller, reply);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
