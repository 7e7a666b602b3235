/*
 * Holds one writable handle to the push-message database and hands it to callers such as
 * PushMessageDao. The handle is opened through the shared PushDatabaseHelper when the single
 * instance is first built.
 */
package com.teldabex.cn.android.module.pushstorage;

import android.database.sqlite.SQLiteDatabase;

import com.teldabex.cn.android.TeldaBexApplication;

public class DatabaseManager {
	private static DatabaseManager instance;

	private PushDatabaseHelper helper = PushDatabaseHelper.getInstance(TeldaBexApplication.getInstance());
	private SQLiteDatabase database;

	private DatabaseManager() {
		// Field initializers run before this body, so helper is already set; getWritableDatabase
		// may create or upgrade the schema on this first open.
		if (null == database) {
			database = helper.getWritableDatabase();
		}
	}

	public static DatabaseManager getInstance() {
		if (null == instance)
			instance = new DatabaseManager();
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

}
