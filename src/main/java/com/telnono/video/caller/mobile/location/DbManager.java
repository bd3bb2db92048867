package com.telnono.video.caller.mobile.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds the lookup database file from the SQL script shipped in the assets, one statement per
 * line.
 */
public class DbManager {

	private static final String DB_NAME = "findmobilenumberlocation";
	private Context context;

	public DbManager(Context context) {
		this.context = context;
	}

	public void createDataBase() throws IOException {
		// The databases folder may not exist yet on first run, and opening the file would fail
		// without it.
		context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets()
				.open(DB_NAME + ".sql"), "UTF-8"));
		try {
			// One transaction: a failing statement rolls back every line run before it.
			db.beginTransaction();
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped. Each line runs alone, so a statement split over two
				// lines fails.
				if (line.trim().length() > 0) {
					db.execSQL(line);
				}
			}
			// The version DatabaseHandler opens with, so its helper finds the tables in place.
			db.setVersion(1);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			reader.close();
			db.close();
		}
	}
}
