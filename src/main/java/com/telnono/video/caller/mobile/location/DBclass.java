/*
 * Stores a block list of names and numbers, and a log of name, number and date-time rows, in the
 * "callblocker" database, which onCreate builds with both tables at version 1. openDatabase must
 * run before any other method here, since each insert, query and delete works through the handle
 * it stores in db.
 */
package com.telnono.video.caller.mobile.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The block list and the log of the calls it ended, in their own database.
 */
public class DBclass extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "callblocker";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Null until openDatabase runs, then shared by every method below.
	 */
	SQLiteDatabase db;

	public DBclass(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE blocklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
		db.execSQL("CREATE TABLE blocklog (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, datetime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDatabase() {
		db = getWritableDatabase();
	}

	public void insertValues(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		// Nothing checks for an existing number, so the same number can be stored more than once
		// under different ids.
		db.insert("blocklist", null, values);
	}

	// Columns: 0 id, 1 name, 2 number.
	public Cursor getAllValues() {
		return db.rawQuery("SELECT _id, name, number FROM blocklist", null);
	}

	public void deleteOneRecord(String id) {
		// Takes the _id as text, as read from column 0 of getAllValues; an unknown id deletes
		// nothing.
		db.delete("blocklist", "_id = ?", new String[] { id });
	}

	public void insertconValues(String name, String number, String datetime) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		values.put("datetime", datetime);
		db.insert("blocklog", null, values);
	}

	// Columns: 0 name, 1 number, 2 date-time.
	public Cursor getAllContactValues() {
		return db.rawQuery("SELECT name, number, datetime FROM blocklog", null);
	}
}
