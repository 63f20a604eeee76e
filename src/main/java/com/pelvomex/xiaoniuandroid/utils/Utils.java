/*
 * Helpers for JSON-to-object conversion, MD5 hex digests and mainland mobile-number checks.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	public static <T> T getObjectFromJson(JsonObject json, Class<T> type) {
		// A null JSON object gives null instead of reaching Gson.
		return json == null ? null : new Gson().fromJson(json, type);
	}

	public static String encryption32(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// %032x pads with leading zeros, since BigInteger drops them; the result is always 32
			// lowercase hex characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isMobilePhoneNumber(String number) {
		// Spaces and hyphens are removed first; then an optional 86 or +86 must be followed by 1,
		// a digit from 3 to 9 and nine more digits. So "+86 139 0000 0000" passes.
		return number != null && number.replaceAll("[\\s-]", "").matches("(\\+?86)?1[3-9]\\d{9}");
	}
}
