/*
 * Owns the local SQLite file holding the orderlist table. onCreate makes the table the first time
 * the database is opened, and at version 1 onUpgrade leaves existing data as it is.
 */
package com.beldelin.platform.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local orderlist table that keeps purchase proofs until the platform accepts them.
 */
public class BeldelinDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "beldelin.db";
	/**
	 * Raising this makes SQLite call onUpgrade, which as written changes nothing.
	 */
	private static final int DATABASE_VERSION = 1;

	public BeldelinDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// unique_id UNIQUE makes the table refuse a second row with the same id, so each proof is
		// stored at most once; _id gives every row its own number.
		db.execSQL("CREATE TABLE IF NOT EXISTS orderlist (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " unique_id TEXT UNIQUE, user_id TEXT, user_name TEXT, order_date TEXT,"
				+ " order_channel TEXT, order_info_1 TEXT, order_info_2 TEXT, order_info_3 TEXT,"
				+ " order_info_4 TEXT, order_info_5 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
