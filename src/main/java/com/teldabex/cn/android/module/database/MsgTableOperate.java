/*
 * Stores and reads push messages in the pushmsg table, mapping each PushInfo to one row. One
 * lazily created instance takes its database from DbManager once, in its constructor, and reuses
 * it for every call. Rows are keyed by the generated _id, and update and delete match on
 * pushInfo.getId(), so a PushInfo must carry a row id, as those from queryAll do, before it can be
 * changed. The scan flag is written as the text of a boolean and parsed back on read.
 */
package com.teldabex.cn.android.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldabex.cn.android.umeng.PushInfo;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class MsgTableOperate {

	private static MsgTableOperate instance;
	
	private DbManager manager;
	
	private SQLiteDatabase db;
	
	private MsgTableOperate() {
		manager = DbManager.newInstances();
		db = manager.getDataBase();
	}
	
	public static MsgTableOperate getInstance() {
		if(instance == null) {
			instance = new MsgTableOperate();
		}
		return instance;
	}
	
	public void insert(PushInfo pushInfo) {
		// Bound arguments keep quotes in message text from breaking the statement; _id is left out
		// so SQLite assigns it, and isScan()+"" stores "true" or "false".
		db.execSQL("insert into pushmsg"
				+ " (time_str,push_action,push_data, message, is_scan) "
				+ "values(?,?,?,?,?)", 
				new Object[]{pushInfo.getTimeStr(), pushInfo.getPushAction(), pushInfo.getPushData(), pushInfo.getMessage(), pushInfo.isScan()+""});
	}
	
	public void update(PushInfo pushInfo) {
		ContentValues cv = new ContentValues();
		String where = "_id=?";
		// The id becomes its decimal text to bind the placeholder, e.g. 42 gives "42"; if no row
		// has that id, nothing changes.
		String[] args = {pushInfo.getId()+""};
		cv.put("time_str", pushInfo.getTimeStr());
		cv.put("push_action", pushInfo.getPushAction());
		cv.put("push_data", pushInfo.getPushData());
		cv.put("message", pushInfo.getMessage());
		cv.put("is_scan", pushInfo.isScan()+"");
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, "pushmsg", cv, where, args);
        }else {
            db.update("pushmsg", cv, where, args);
        }
	}
	
	public void delete(PushInfo pushInfo) {
		String where = "_id=?";
		String[] args = {pushInfo.getId()+""};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "pushmsg", where, args);
        }else {
            db.delete("pushmsg", where, args);
        }
	}
	
	public List<PushInfo> queryAll() {
		List<PushInfo> result = new ArrayList<PushInfo>();
		String sql = "SELECT * FROM pushmsg";
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, null);
        }else {
            cursor = db.rawQuery(sql, null);
        }
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			PushInfo m = new PushInfo();
			// Columns are read by position in table order: 0 _id, 1 time_str, 2 push_action, 3
			// push_data, 4 message, 5 is_scan; reordering the create statement would shift every
			// one of these.
			m.setId(Long.parseLong(cursor.getString(0)));
			m.setTimeStr(cursor.getString(1));
			m.setPushAction(cursor.getString(2));
			m.setPushData(cursor.getString(3));
			m.setMessage(cursor.getString(4));
			// Any stored value other than "true", ignoring case, reads back as false, and so does
			// null.
			m.setIsScan(Boolean.parseBoolean(cursor.getString(5)));
			result.add(m);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}
	
}
