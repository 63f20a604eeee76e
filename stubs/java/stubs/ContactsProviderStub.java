/*
 * Serves ContactsContract queries from an in-memory SQLite copy of phone-contacts.json. Unlike the
 * platform contacts provider, query ignores projection, selectionArgs and sortOrder, and getType
 * gives null. Insert, update and delete change nothing and return null or zero.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Stand-in for the phone's contacts, a device's part: a ContactsContract provider holding phone-contacts.json. */
public class ContactsProviderStub extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_id INTEGER)");
		db.execSQL("CREATE TABLE data (contact_id INTEGER, mimetype TEXT, data1 TEXT, data4 TEXT, data7 TEXT, data8 TEXT)");
		for (JsonElement element : JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/phone-contacts.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
			JsonObject contact = element.getAsJsonObject();
			ContentValues values = new ContentValues();
			values.put(Contacts.DISPLAY_NAME, contact.get("name").getAsString());
			values.put(Contacts.PHOTO_ID, 0);
			long id = db.insert("contacts", null, values);
			if (contact.has("numbers")) {
				for (JsonElement number : contact.getAsJsonArray("numbers")) {
					insert(id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, number.getAsString());
				}
			}
			if (contact.has("city")) {
				values = data(id, StructuredPostal.CONTENT_ITEM_TYPE);
				values.put(StructuredPostal.REGION, contact.get("region").getAsString());
				values.put(StructuredPostal.CITY, contact.get("city").getAsString());
				values.put(StructuredPostal.STREET, contact.get("street").getAsString());
				db.insert("data", null, values);
			}
			if (contact.has("company")) {
				insert(id, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, contact.get("company").getAsString());
			}
		}
		return true;
	}

	private static ContentValues data(long contactID, String mimetype) {
		ContentValues values = new ContentValues();
		values.put(Phone.CONTACT_ID, contactID);
		values.put(Phone.MIMETYPE, mimetype);
		return values;
	}

	private void insert(long contactID, String mimetype, String column, String value) {
		ContentValues values = data(contactID, mimetype);
		values.put(column, value);
		db.insert("data", null, values);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String where = selection == null ? "1" : selection;
		if (uri.equals(Contacts.CONTENT_URI)) {
			return db.rawQuery("SELECT _id, display_name, photo_id, EXISTS (SELECT 1 FROM data WHERE contact_id = _id"
					+ " AND mimetype = ?) AS has_phone_number FROM contacts WHERE " + where, new String[] { Phone.CONTENT_ITEM_TYPE });
		}
		String mimetype = uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE
				: uri.equals(StructuredPostal.CONTENT_URI) ? StructuredPostal.CONTENT_ITEM_TYPE : null;
		return mimetype == null ? db.rawQuery("SELECT * FROM data WHERE " + where, null)
				: db.rawQuery("SELECT * FROM data WHERE mimetype = ? AND (" + where + ")", new String[] { mimetype });
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
