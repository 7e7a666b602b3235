// Stand-in for xUtils 2's DbUtils (not served): keeps plain objects in a SQLite database, one table per
// class (its name with '.' as '_'), one column per non-static, non-transient field; the field named "id"
// or "_id" is the key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private final SQLiteDatabase db;

    private DbUtils(DaoConfig config) {
        db = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        // Only the stored version number changes here and every table stays; xUtils, on a version
        // change from a nonzero old version, calls the config's upgrade listener or, with none
        // set, drops all tables.
        if (db.getVersion() != config.dbVersion) db.setVersion(config.dbVersion);
    }

    public static synchronized DbUtils create(DaoConfig config) {
        DbUtils utils = INSTANCES.get(config.dbName);
        if (utils == null || !utils.db.isOpen()) {
            utils = new DbUtils(config);
            INSTANCES.put(config.dbName, utils);
        }
        return utils;
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(type) + "\" (");
        Field id = idField(type);
        String sep = "";
        for (Field f : columns(type)) {
            sql.append(sep).append('"').append(f.getName()).append("\" ");
            if (f.getName().equals(id.getName())) {
                sql.append(isInteger(f.getType()) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
            } else {
                sql.append(isInteger(f.getType()) || f.getType() == boolean.class || f.getType() == Boolean.class ? "INTEGER"
                        : f.getType() == double.class || f.getType() == Double.class || f.getType() == float.class || f.getType() == Float.class ? "REAL" : "TEXT");
            }
            sep = ", ";
        }
        try {
            db.execSQL(sql.append(')').toString());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        return query(type, null, null);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query((Class<T>) selector.getEntityType(), selector.getWhere(), selector.getArgs());
    }

    /**
     * Unlike xUtils, which returns at once when the entity's table does not exist, here the
     * missing table makes SQLite fail, and that comes out as a DbException; the same holds for
     * delete.
     */
    public void update(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            Field id = idField(entity.getClass());
            for (Field f : columns(entity.getClass())) {
                if (f.getName().equals(id.getName())) continue;
                Object v = f.get(entity);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else values.put(f.getName(), v.toString());
            }
            db.update("\"" + table(entity.getClass()) + "\"", values, "\"" + id.getName() + "\" = ?", new String[]{String.valueOf(id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        try {
            Field id = idField(entity.getClass());
            db.delete("\"" + table(entity.getClass()) + "\"", "\"" + id.getName() + "\" = ?", new String[]{String.valueOf(id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> type, String where, String[] args) throws DbException {
        Cursor check = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table(type)});
        boolean exists = check.moveToFirst();
        check.close();
        if (!exists) return null;
        List<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            c = db.query("\"" + table(type) + "\"", null, where, args, null, null, null);
            while (c.moveToNext()) {
                T entity = type.newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
                    else if (t == short.class || t == Short.class) f.set(entity, c.getShort(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
                    else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
                    else if (t == String.class) f.set(entity, c.getString(i));
                }
                list.add(entity);
            }
            return list;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (c != null) c.close();
        }
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                Class<?> t = f.getType();
                // Fields of other types, such as java.util.Date, are left out here, while xUtils
                // stores them through its column converters.
                if (!(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class)) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Field f : columns(type)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) return f;
        }
        throw new IllegalArgumentException(type.getName() + " has no id field");
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }
}
