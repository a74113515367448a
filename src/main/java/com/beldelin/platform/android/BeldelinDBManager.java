/*
 * Stores pending order records in the orderlist table of a database that the constructor opens
 * writable through BeldelinDBHelper and keeps open until closeDB. Rows are written by add or
 * insert, read by user and optional server, and removed by row id, unique id or age; the caller
 * must close the returned Cursor.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldelin.platform.android.common.BeldelinDBHelper;

public class BeldelinDBManager {

	private BeldelinDBHelper dbHelper;
	private SQLiteDatabase database;

	public BeldelinDBManager(Context context) {
		dbHelper = new BeldelinDBHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public void add(BeldelinOrderListEntity vo) {
		database.beginTransaction();
		try {
			// No column list is given, so the values bind by position and must follow the table's
			// column order; the first column gets null. REPLACE overwrites a row on a uniqueness
			// conflict, whereas insert below keeps the existing row.
			database.execSQL(
					"REPLACE INTO orderlist VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {
							vo.getUniqueId(),
							vo.getUserId(),
							vo.getUserName(),
							vo.getOrderDate(),
							vo.getOrderChannel(),
							vo.getOrderInfo1(),
							vo.getOrderInfo2(),
							vo.getOrderInfo3(),
							vo.getOrderInfo4(),
							vo.getOrderInfo5()
					});
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}


	public void closeDB() {
		database.close();
	}

	public void delete(int id) {
		database.delete("orderlist", "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * 24L makes the product a long, so large day counts do not overflow int; for day 7 the cutoff
	 * is now minus 604,800,000 ms.
	 */
	public void deleteOld(int day) {
		database.delete("orderlist",
				"order_date <= '"
						+ (System.currentTimeMillis() - day * 24L * 60 * 60
								* 1000) + "'", null);
	}

	public void deleteUniqueId(String id) {
		database.delete("orderlist", "unique_id = ?", new String[] { id });
	}

	public void insert(BeldelinOrderListEntity vo) {
		database.beginTransaction();
		try {
			database.execSQL(
					"INSERT OR IGNORE INTO orderlist VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {
							vo.getUniqueId(),
							vo.getUserId(),
							vo.getUserName(),
							vo.getOrderDate(),
							vo.getOrderChannel(),
							vo.getOrderInfo1(),
							vo.getOrderInfo2(),
							vo.getOrderInfo3(),
							vo.getOrderInfo4(),
							vo.getOrderInfo5()
					});
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public Cursor queryOrderList(String userId, String serverId) {
		String sql = "SELECT * FROM orderlist where user_id=?";
		// A null or empty serverId drops the order_info_5 filter and matches every order of the
		// user.
		if (serverId != null && !"".equals(serverId))
			return database.rawQuery(sql + " and order_info_5=?",
					new String[] { String.valueOf(userId), serverId });
		return database.rawQuery(sql, new String[] { String.valueOf(userId) });
	}

}
