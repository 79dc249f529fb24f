/*
 * Opens the SQLite file that holds the statistics table. The table is created the first time the
 * database is opened. It is rebuilt empty whenever the file's stored schema version is lower than
 * DATABASE_VERSION.
 */
package com.welbero.places.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBInitHelper extends SQLiteOpenHelper {
	
	/**
	 * Raising this number makes the next open run onUpgrade, which drops the table together with
	 * every count stored in it.
	 */
	private static final int DATABASE_VERSION = 2;
    private static final String DB_NAME = "koreaplaces.db";
    public static final String STATS_TABLE_NAME = "tbl_stats";
 
	public DBInitHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + STATS_TABLE_NAME + " (id INTEGER PRIMARY KEY," + "menu TEXT,"
				+ "submenu TEXT," + "date TEXT," + "cid TEXT," + "count INTEGER" + ");";

		db.execSQL(sql);
	}
	
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/*
         * Drop older table if existed
         */
		String sql =  "DROP TABLE IF EXISTS " + STATS_TABLE_NAME;
    	db.execSQL(sql);
         
        /*
         * Create tables again
         */
        onCreate(db);
	}
}
