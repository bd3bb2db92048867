/*
 * Answers look-ups against the "findmobilenumberlocation" database: number series to operator,
 * city and country names, and STD and ISD codes in both directions. Every read opens the database,
 * copies the cursor rows into a list or array, then closes the cursor and the helper, so the next
 * call opens it again. The tables must already exist, as both helper callbacks do nothing.
 */
package com.telnono.video.caller.mobile.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lookup database that DbManager builds; it never creates or wipes its tables, and
 * closes it after each read.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "findmobilenumberlocation";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Called only for a file with no version; on a file DbManager built, the version is already 1,
	 * so neither this nor onUpgrade runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Operator, state, icon index and position of a 4-digit series or a 3-digit area code.
	public List<Contact> getContactVal(String prefix) {
		List<Contact> contacts = new ArrayList<Contact>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT operator, state, icon, lat, lng FROM mobile WHERE series = ?",
				new String[] { prefix });
		while (cursor.moveToNext()) {
			contacts.add(new Contact(cursor.getString(0), cursor.getString(1),
					cursor.getInt(2), cursor.getString(3), cursor.getString(4)));
		}
		cursor.close();
		// Closing the helper after each read means nothing stays open between look-ups, at the
		// cost of reopening the file on each one.
		close();
		return contacts;
	}

	public String[] getCityVal() {
		return getNames("SELECT city FROM stdcodes");
	}

	public String[] getCountryVal() {
		return getNames("SELECT country FROM isdcodes");
	}

	public List<Contact> getSTDCODEVal(String city) {
		// COLLATE NOCASE matches a name whatever its letter case, so "delhi" and "DELHI" find the
		// same rows.
		return getCodes("SELECT city, code FROM stdcodes WHERE city = ? COLLATE NOCASE", city);
	}

	public List<Contact> getISDCODEVal(String country) {
		return getCodes("SELECT country, code FROM isdcodes WHERE country = ? COLLATE NOCASE", country);
	}

	// The cities, or countries, that share one code.
	public List<Contact> getCityByStdCode(int code) {
		return getCodes("SELECT city, code FROM stdcodes WHERE code = ?", String.valueOf(code));
	}

	public List<Contact> getCountryByIsdCode(int code) {
		return getCodes("SELECT country, code FROM isdcodes WHERE code = ?", String.valueOf(code));
	}

	public void addStdValue(Contact contact) {
		ContentValues values = new ContentValues();
		values.put("city", contact.getStatename());
		// The Contact's _iconval field carries the code here, as in the two-argument Contact that
		// getCodes builds.
		values.put("code", contact._iconval);
		SQLiteDatabase db = getWritableDatabase();
		db.insert("stdcodes", null, values);
		db.close();
	}

	private String[] getNames(String query) {
		Cursor cursor = getReadableDatabase().rawQuery(query, null);
		// Sized from the row count, so the loop fills each slot once; an empty table gives a
		// zero-length array.
		String[] names = new String[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			names[i] = cursor.getString(0);
		}
		cursor.close();
		close();
		return names;
	}

	private List<Contact> getCodes(String query, String arg) {
		List<Contact> contacts = new ArrayList<Contact>();
		Cursor cursor = getReadableDatabase().rawQuery(query, new String[] { arg });
		while (cursor.moveToNext()) {
			// Column 0 is the name and column 1 the code, matching the column order of every query
			// passed in.
			contacts.add(new Contact(cursor.getString(0), cursor.getInt(1)));
		}
		cursor.close();
		close();
		return contacts;
	}
}
