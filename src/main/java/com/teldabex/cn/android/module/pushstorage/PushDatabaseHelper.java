/*
 * Creates and upgrades the SQLite database that holds the pushmsg table of received push messages.
 * One helper is built on the first getInstance call, with schema version 2; SQLiteOpenHelper calls
 * onCreate for a new file and onUpgrade when the stored version is lower. An upgrade from version
 * 1 rebuilds pushmsg inside one transaction: the old table is renamed, the current table is
 * created, the rows are copied over and the old table is dropped. Each statement goes through
 * NBSSQLiteInstrumentation whenever db is a SQLiteDatabase.
 */
package com.teldabex.cn.android.module.pushstorage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class PushDatabaseHelper extends SQLiteOpenHelper {

    private static PushDatabaseHelper instance;

    private PushDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    private PushDatabaseHelper(Context context, String databaseName) {
        // A null factory gives the default cursors; version 2 is what triggers onUpgrade for files
        // still at version 1.
        this(context, databaseName, null, 2);
    }

    /**
     * Synchronized so concurrent first calls build a single helper; only the context from the
     * first call is used, and later contexts are ignored.
     */
    public static synchronized PushDatabaseHelper getInstance(Context pContext) {
        if (PushDatabaseHelper.instance == null) {
            PushDatabaseHelper.instance = new PushDatabaseHelper(pContext, "memeboxdb");
        }
        return PushDatabaseHelper.instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!(db instanceof SQLiteDatabase)) {
            // _id is the autoincrement key that PushMessageDao uses for update and delete; is_scan
            // holds the text "true" or "false".
            db.execSQL("create table if not exists pushmsg (_id  integer PRIMARY KEY autoincrement,time_str varchar(20),push_action varchar(100),push_data varchar(100) ,title varchar(100),message varchar(100),is_scan varchar(5))");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "create table if not exists pushmsg (_id  integer PRIMARY KEY autoincrement,time_str varchar(20),push_action varchar(100),push_data varchar(100) ,title varchar(100),message varchar(100),is_scan varchar(5))");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 has a migration; any other old version falls to default and keeps its
        // table unchanged.
        switch (oldVersion) {
            case 1:
                this.migrateTable(db, "pushmsg");
                break;
            default:
                break;
        }
    }

    protected void migrateTable(SQLiteDatabase db, String tableName) {
        try {
            db.beginTransaction();
            String tempTableName = tableName + "_temp";// 临时表名
            // Renaming keeps the old rows and frees the name pushmsg for the new table.
            String sql = "ALTER TABLE " + tableName + " RENAME TO " + tempTableName;
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("create table if not exists pushmsg (_id  integer PRIMARY KEY autoincrement,time_str varchar(20),push_action varchar(100),push_data varchar(100) ,title varchar(100),message varchar(100),is_scan varchar(5))");
            } else {
                NBSSQLiteInstrumentation.execSQL(db, "create table if not exists pushmsg (_id  integer PRIMARY KEY autoincrement,time_str varchar(20),push_action varchar(100),push_data varchar(100) ,title varchar(100),message varchar(100),is_scan varchar(5))");
            }
            // Copies every column except _id and title: _id is renumbered by autoincrement and
            // title is left NULL in migrated rows.
            sql = "INSERT INTO " + tableName + " ( time_str,push_action,push_data, message, is_scan) " + " SELECT time_str,push_action,push_data, message, is_scan" + " FROM " + tempTableName;
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }
            sql = "DROP TABLE IF EXISTS " + tempTableName;
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }
            // Without this mark, endTransaction rolls back the rename, create, copy and drop
            // together.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // Any failure skips setTransactionSuccessful, so the finally block rolls all four
            // statements back.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, which ends the transaction that beginTransaction opened.
            db.endTransaction();
        }
    }
}
