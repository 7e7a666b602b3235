/*
 * Lazily creates, under a class-wide lock, a single DbManager whose constructor opens the writable
 * database from DBOpenHelper with the application context; getDataBase then hands that same
 * connection to every caller.
 */
package com.teldabex.cn.android.module.database;

import android.database.sqlite.SQLiteDatabase;

import com.teldabex.cn.android.TeldaBexApplication;

/**
 * Holds the one writable connection that DBOpenHelper opens.
 */
public class DbManager {

	private static DbManager manager;

	private SQLiteDatabase db;

	private DbManager() {
		db = DBOpenHelper.getInstance(TeldaBexApplication.getInstance()).getWritableDatabase();
	}

	public static synchronized DbManager newInstances() {
		if(manager == null) {
			manager = new DbManager();
		}
		return manager;
	}

	public SQLiteDatabase getDataBase() {
		return db;
	}
}
