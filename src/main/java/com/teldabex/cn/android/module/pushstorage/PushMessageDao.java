/*
 * Reads and writes push messages in the pushmsg table, mapping each row to and from a PushInfo.
 * The single instance takes its database handle from DatabaseManager when it is first built and
 * keeps that handle for every call. Insert uses a statement with bound arguments, update and
 * delete match a row by _id, and queryAll returns every row in the reverse of the order the query
 * yields them.
 */
package com.teldabex.cn.android.module.pushstorage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldabex.cn.android.umeng.PushInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PushMessageDao {

	private static PushMessageDao instance;
	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	/**
	 * Field initializers run in order, so databaseManager is set before its handle is read here.
	 */
	private SQLiteDatabase database = databaseManager.getDatabase();

	private PushMessageDao() {
	}

	public static PushMessageDao getInstance() {
		if (null == instance)
			instance = new PushMessageDao();
		return instance;
	}

	public void insert(PushInfo info) {
		// isScan is stored as the text "true" or "false", which queryAll turns back into a
		// boolean; _id is omitted so SQLite assigns it.
		database.execSQL("insert into pushmsg (time_str,push_action,push_data, title,message, is_scan) values(?,?,?,?,?,?)", new Object[] { info.getTimeStr(), info.getPushAction(), info.getPushData(), info.getTitle(), info.getMessage(), info.isScan() + "" });
	}

	public void update(PushInfo info) {
		ContentValues cv = new ContentValues();
		// The numeric id is bound as a string for the _id=? clause; for example, id 7 becomes "7".
		String[] args = { info.getId() + "" };
		cv.put("time_str", info.getTimeStr());
		cv.put("push_action", info.getPushAction());
		cv.put("push_data", info.getPushData());
		cv.put("title", info.getTitle());
		cv.put("message", info.getMessage());
		cv.put("is_scan", info.isScan() + "");
		if (!(database instanceof SQLiteDatabase)) {
			database.update("pushmsg", cv, "_id=?", args);
		} else {
			NBSSQLiteInstrumentation.update(database,"pushmsg", cv, "_id=?", args);
		}
	}

	public void delete(PushInfo info) {
		String[] args = { info.getId() + "" };
		if (!(database instanceof SQLiteDatabase)) {
			database.delete("pushmsg", "_id=?", args);
		} else {
			NBSSQLiteInstrumentation.delete(database, "pushmsg", "_id=?", args);
		}
	}

	public List<PushInfo> queryAll() {
		List<PushInfo> list = new ArrayList<PushInfo>();
		Cursor cur;
		if (!(database instanceof SQLiteDatabase)) {
			cur = database.rawQuery("SELECT * FROM pushmsg", null);
		} else {
			cur = NBSSQLiteInstrumentation.rawQuery(database, "SELECT * FROM pushmsg", null);
		}
		// On an empty result, moveToLast fails and isBeforeFirst is true, so the loop is skipped
		// and an empty list is returned.
		cur.moveToLast();
		while (!cur.isBeforeFirst()) {
			PushInfo info = new PushInfo();
			// The indexes follow the column order of the create statement: 0 is _id and 6 is
			// is_scan.
			info.setId(Long.parseLong(cur.getString(0)));
			info.setTimeStr(cur.getString(1));
			info.setPushAction(cur.getString(2));
			info.setPushData(cur.getString(3));
			info.setTitle(cur.getString(4));
			info.setMessage(cur.getString(5));
			// parseBoolean is true only for "true" in any letter case, so a NULL value reads as
			// false.
			info.setIsScan(Boolean.parseBoolean(cur.getString(6)));
			list.add(info);
			cur.moveToPrevious();
		}
		// Closes the cursor once the loop has reached before the first row.
		cur.close();
		return list;
	}
}
