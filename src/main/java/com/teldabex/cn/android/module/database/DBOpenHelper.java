/*
 * Opens the app's local SQLite database "memeboxdb" at schema version 1 through one process-wide
 * helper. getInstance creates the helper lazily under the class lock, so every later call returns
 * the same object whatever Context it passes. onCreate runs when the database file is first
 * created and defines the pushmsg table, whose column order the push-message reads depend on.
 */
package com.teldabex.cn.android.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DBOpenHelper extends SQLiteOpenHelper {
	
	private static DBOpenHelper helper;
	
	private DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	private DBOpenHelper(Context context, String name) {
		this(context, name, null, 1);
	}
	
	/**
	 * Being synchronized stops two threads from each building a helper; only the first caller's
	 * Context reaches the SQLiteOpenHelper constructor.
	 */
	public static synchronized DBOpenHelper getInstance(Context context) {
		if(helper == null) {
			helper = new DBOpenHelper(context, "memeboxdb");
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The autoincrement _id gives each row the key that update and delete match on; is_scan
		// holds a boolean as the text "true" or "false".
		String sql_create_msg_table = "create table if not exists pushmsg "
				+ "(_id  integer PRIMARY KEY autoincrement,time_str varchar(20),"
				+ "push_action varchar(100),push_data varchar(100) ,message varchar(100),"
				+ "is_scan varchar(5))";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql_create_msg_table);
        }else {
            db.execSQL(sql_create_msg_table);
        }
    }

	/**
	 * The schema is fixed at version 1, so there are no migration steps here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
