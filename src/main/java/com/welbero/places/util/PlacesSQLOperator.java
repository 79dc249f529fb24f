/*
 * Reads and writes rows of tbl_stats through DBInitHelper. Each method opens its own database
 * connection and closes it again. saveStatsDemoList records one hit: it looks for a row matching
 * menu, date, submenu and cid, then either increments that row's count or inserts a new row with
 * count 1. getStatsDemoList lists the rows for a menu, filtered by whether submenu and cid are
 * null. deleteStatsList removes every row for a menu.
 */
package com.welbero.places.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welbero.places.demo.StatsDemo;

import java.io.IOException;
import java.util.ArrayList;

public class PlacesSQLOperator {

	/**
	 * Static, so each new PlacesSQLOperator replaces the helper that every instance uses.
	 */
	private static DBInitHelper helper = null;
	Context c = null;

	public PlacesSQLOperator(Context context) {
		helper = new DBInitHelper(context);
		c = context;
	}

	/**
	 * Opening and closing a writable database makes SQLiteOpenHelper run onCreate or onUpgrade if
	 * the file needs it.
	 */
	public void newdata() {
		SQLiteDatabase db = helper.getWritableDatabase();

		db.close();
	}

	public void initData() throws IOException {
		SQLiteDatabase db = helper.getWritableDatabase();
		// getWritableDatabase has already run onCreate on a new file, so this statement only
		// creates the table when an existing file lacks it.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + DBInitHelper.STATS_TABLE_NAME
				 + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				 + "menu TEXT, "
				 + "submenu TEXT, "
				 + "date TEXT, "
				 + "cid TEXT, "
				 + "count INTEGER)");

		if (getDataCount() > 0) {
			db.close();
			return;
		}
		db.close();
		return;
	}

	/**
	 * The row's id is left out, so SQLite assigns it through the INTEGER PRIMARY KEY column.
	 */
	public void save(StatsDemo item) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put("menu", item.getMenu());
		cv.put("submenu", item.getSubMenu());
		cv.put("date", item.getDate());
		cv.put("cid", item.getCid());
		cv.put("count", item.getCount());

		db.insert(DBInitHelper.STATS_TABLE_NAME, null, cv);
		db.close();
	}

	public void delete(String code) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String whereClause = "code=?";	
		String[] whereArgs = { code };
		
		db.delete(DBInitHelper.STATS_TABLE_NAME, whereClause, whereArgs);
		db.close();
	}
	
	public void update(StatsDemo item) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String whereClause = "code=?";
		ContentValues cv = new ContentValues();

		cv.put("menu", item.getMenu());
		cv.put("submenu", item.getSubMenu());
		cv.put("date", item.getDate());
		cv.put("cid", item.getCid());
		cv.put("count", item.getCount());

		String[] whereArgs = {item.getMenu()};
		
		db.update(DBInitHelper.STATS_TABLE_NAME, cv, whereClause, whereArgs);
		db.close();
	}
	
	public int getDataCount() {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select count(*) from tbl_stats";
		Cursor c = db.rawQuery(sql, null);

		int count = 0;
		if (c != null) {
			// A cursor with no row leaves the count at 0.
			if (c.moveToFirst()) {
				count = c.getInt(0);
			}
		}
		
		c.close();
		db.close();
		return count;
	}
	
	public ArrayList<StatsDemo> getStatsDemoList(String menu, boolean isSubMenu, boolean isCid) {
    	ArrayList<StatsDemo> demo = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		// isSubMenu true selects rows whose submenu is null, and false selects rows whose submenu
		// is set; isCid filters cid the same way. For example, ("A", true, true) returns the rows
		// for menu A where both submenu and cid are null.
		String query = "select * from tbl_stats where menu = ?";
		if(isSubMenu) query += " and submenu is null";
		else query += " and submenu is not null";
		if(isCid) query += " and cid is null";
		else query += " and cid is not null";
		
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(menu) });

		if (c != null) {
			// The list can be empty but is not null here. The row id is not copied into the items.
			demo = new ArrayList<StatsDemo>();
			while(c.moveToNext()) {
				StatsDemo dm = new StatsDemo();
				dm.setMenu(c.getString(c.getColumnIndex("menu")));
				dm.setSubMenu(c.getString(c.getColumnIndex("submenu")));
				dm.setDate(c.getString(c.getColumnIndex("date")));
				dm.setCid(c.getString(c.getColumnIndex("cid")));
				dm.setCount(c.getInt(c.getColumnIndex("count")));
				demo.add(dm);
			}
		}

		c.close();
		db.close();
        return demo;
    }
	
	public void saveStatsDemoList(String menu, String submenu, String date, String cid) {
		int intID = 0;
		int intCount = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<String> args = new ArrayList<String>();
		String query = "select id,count from tbl_stats where menu=? and date=?";
		args.add(String.valueOf(menu));
		args.add(String.valueOf(date));
		// A null submenu or cid is matched with IS NULL because "=?" never matches NULL in SQL.
		// The argument list grows only for non-null values, so it stays aligned with the
		// placeholders.
		if(submenu != null) { query += " and submenu=?"; args.add(submenu); }
		else query += " and submenu is null";
		if(cid != null) { query += " and cid=?"; args.add(cid); }
		else query += " and cid is null";
		
		Log.w("", "query : " + query);
		Log.e("TEST", "saveStatsDemoList() : query : " + query);
		Cursor c = db.rawQuery(query, args.toArray(new String[args.size()]));

		if (c != null) {
			// Only the first matching row is read. When nothing matches, intCount stays 0, which
			// selects the insert branch.
			if (c.moveToFirst()) {
				intID = c.getInt(c.getColumnIndex("id"));
				intCount = c.getInt(c.getColumnIndex("count"));
			}
		}
		
		// For example, the first call for a key inserts count 1, and a second call finds count 1
		// and raises it to 2.
		if(intCount > 0) {
			String update = "update tbl_stats set count = (count+1) where id='" + intID + "'";
			db.execSQL(update);
		} else {
			ContentValues cv = new ContentValues();
			cv.put("menu", menu);
			cv.put("submenu", submenu);
			cv.put("date", date);
			cv.put("cid", cid);
			cv.put("count", 1);
			db.insert(DBInitHelper.STATS_TABLE_NAME, null, cv);
		}

		c.close();
		db.close();
    }
	
	public void deleteStatsList(String strMenu) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String query = "delete from tbl_stats where menu=?";
		// Removes the rows for this menu whatever their date, submenu or cid.
		db.execSQL(query, new Object[] { String.valueOf(strMenu) });
    }
}
