/*
 * Keeps a local SQLite dictionary in niu.db: one dict table of id, name, type and parent ID,
 * filled from SEED when the database is first created. getDictItems lists one type, optionally
 * under one parent, and DictPickerActivity uses it. getDictIDByCity maps a city name back to its
 * ID. The schema is at version 1 and onUpgrade does nothing, so a change to SEED reaches only
 * newly created databases.
 */
package com.pelvomex.xiaoniuandroid.application;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/** The local dictionary: provinces, their cities and dispatch statuses, in one table. */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Each row is id, name, type and parent ID; provinces and statuses have a null parent, and
	 * cities point at their province.
	 */
	private static final String[][] SEED = {
			{ "110000", "北京市", "province", null },
			{ "110100", "北京市", "city", "110000" },
			{ "310000", "上海市", "province", null },
			{ "310100", "上海市", "city", "310000" },
			{ "440000", "广东省", "province", null },
			{ "440100", "广州市", "city", "440000" },
			{ "440300", "深圳市", "city", "440000" },
			{ "1", "待发车", "dispatch_status", null },
			{ "2", "运输中", "dispatch_status", null },
			{ "3", "已到达", "dispatch_status", null } };

	public DatabaseHelper(Context context) {
		super(context, "niu.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dict (dict_id TEXT, dict_name TEXT, dict_type TEXT, parent_id TEXT)");
		for (String[] row : SEED) {
			// Bound as arguments, so the null parent IDs are stored as SQL NULL.
			db.execSQL("INSERT INTO dict VALUES (?, ?, ?, ?)", row);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<HashMap<String, Object>> getDictItems(String type, String parentID) {
		// Sorted by dict_id as text: ("city", "440000") gives 440100 广州市 then 440300 深圳市. A null
		// parentID drops the parent filter and returns every row of the type.
		Cursor cursor = getReadableDatabase().query("dict", new String[] { "dict_id", "dict_name" },
				parentID == null ? "dict_type = ?" : "dict_type = ? AND parent_id = ?",
				parentID == null ? new String[] { type } : new String[] { type, parentID }, null, null, "dict_id");
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		while (cursor.moveToNext()) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("dict_id", cursor.getString(0));
			item.put("dict_name", cursor.getString(1));
			items.add(item);
		}
		cursor.close();
		return items;
	}

	public String getDictIDByCity(String city) {
		if (city == null) {
			return null;
		}
		// Searches only city rows, so 北京市 gives 110100 rather than the province 110000; with no
		// match the result is null.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT dict_id FROM dict WHERE dict_type = ? AND dict_name = ?", new String[] { "city", city });
		String id = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return id;
	}
}
