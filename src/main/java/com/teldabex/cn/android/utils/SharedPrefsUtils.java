/*
 * Static wrappers over Android SharedPreferences: most calls use the private store named by
 * COOKIE_PREFS_NAME, while the InFile variants use a file name given by the caller. Writers choose
 * the typed put from the runtime class of the value and commit synchronously; readers choose the
 * typed get from the runtime class of the default. The typed getters return the default without
 * touching storage when the key is empty or the context is null. Each call fetches the preferences
 * again, so this class keeps no state beyond its constants.
 */
package com.teldabex.cn.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences 工具类
 */
public class SharedPrefsUtils {
    public static final String COOKIE_PREFS_NAME = "cookie";
    public static final String IS_NEW = "isNew";
    public static final String FOUND_UPDATED_TIME = "foundUpdatedTime";

    /**
     * 保存
     */
    public static void putValue(Context context, String key, Object value) {
        // An empty key or null value is dropped silently; the context is not checked, so a null
        // context throws.
        if (TextUtils.isEmpty(key) || value == null) return;
        SharedPreferences.Editor edit = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE).edit();

        // Types outside this list fall to toString, e.g. a Double 1.5 is stored as the string
        // "1.5" and must be read back with a String default.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            edit.putString(key, value.toString());
        }

        // commit writes on the calling thread and its boolean result is ignored.
        edit.commit();
    }

    /**
     * 判断是否有该key
     */
    public static boolean hasKey(Context context, String key) {
        // Unlike containsKey, a null context or empty key yields false instead of reaching
        // storage.
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        return context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 保存
     */
    public static void putValueInFile(Context context, String fileName, String key, Object value) {
        // Same type dispatch and drop rules as putValue, but against the named file.
        if (TextUtils.isEmpty(key) || value == null) return;
        SharedPreferences.Editor edit = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();

        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            edit.putString(key, value.toString());
        }
        edit.commit();
    }

    /**
     * 获取
     */
    public static Object getValue(Context context, String key, Object defautlt) {
        SharedPreferences sp = context.getSharedPreferences(COOKIE_PREFS_NAME,
                Context.MODE_PRIVATE);
        // The default's class decides the read: an Integer default of 0 calls getInt, so a key
        // stored as a String makes the framework throw ClassCastException. A null default, or one
        // of any other type, returns null without reading.
        if (defautlt instanceof String) {
            return sp.getString(key, (String) defautlt);
        } else if (defautlt instanceof Integer) {
            return sp.getInt(key, (Integer) defautlt);
        } else if (defautlt instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defautlt);
        } else if (defautlt instanceof Float) {
            return sp.getFloat(key, (Float) defautlt);
        } else if (defautlt instanceof Long) {
            return sp.getLong(key, (Long) defautlt);
        }
        return null;
    }

    /**
     * 获取
     */
    public static Object getValueInFile(Context context, String fileName, String key,
                                        Object defautlt) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // Mirrors getValue on the named file, including the null result for null or unsupported
        // defaults.
        if (defautlt instanceof String) {
            return sp.getString(key, (String) defautlt);
        } else if (defautlt instanceof Integer) {
            return sp.getInt(key, (Integer) defautlt);
        } else if (defautlt instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defautlt);
        } else if (defautlt instanceof Float) {
            return sp.getFloat(key, (Float) defautlt);
        } else if (defautlt instanceof Long) {
            return sp.getLong(key, (Long) defautlt);
        }
        return null;
    }

    /**
     * 获取String
     */
    public static String getString(Context context, String key, String defautlt) {
        // An empty key or null context skips storage and returns the default as given, null
        // included.
        if (!TextUtils.isEmpty(key) && context != null) {
            SharedPreferences sp = context.getSharedPreferences(COOKIE_PREFS_NAME,
                    Context.MODE_PRIVATE);
            if (sp != null) {
                return sp.getString(key, defautlt);
            }
        }
        return defautlt;

    }

    /**
     * 通过key,得到对应的boolean值
     *
     * @param key            对应的key
     * @param defaultBoolean 默认的boolean
     * @return 已经保存的值, 如果不存在这个key/value, 就返回默认值
     */
    public static boolean getBoolean4(Context context, String key, boolean defaultBoolean) {
        if (!TextUtils.isEmpty(key) && context != null) {
            SharedPreferences sp = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE);
            return sp.getBoolean(key, defaultBoolean);
        }
        return defaultBoolean;
    }

    /**
     * 通过key,得到对应的Int值
     *
     * @param key           对应的key
     * @param defaultInt    默认的Int
     * @return 已经保存的值, 如果不存在这个key/value, 就返回默认值
     */
    public static int getInt4(Context context, String key, int defaultInt) {
        if (!TextUtils.isEmpty(key) && context != null) {
            SharedPreferences sp = context.getSharedPreferences(COOKIE_PREFS_NAME,
                    Context.MODE_PRIVATE);
            return sp.getInt(key, defaultInt);
        }
        return defaultInt;
    }

    /** The forms the home channel page calls; same store as getBoolean4 and getInt4. */
    public static boolean getBoolean(Context context, String key, boolean defaultBoolean) {
        return getBoolean4(context, key, defaultBoolean);
    }

    public static int getInt(Context context, String key, int defaultInt) {
        return getInt4(context, key, defaultInt);
    }

    /**
     * 通过key,得到对应的Long值
     *
     * @param key           对应的key
     * @param defaultLong    默认的Long
     * @return 已经保存的值, 如果不存在这个key/value, 就返回默认值
     */
    public static long getLong3(Context context, String key, long defaultLong) {
        if (!TextUtils.isEmpty(key) && context != null) {
            SharedPreferences sp = context.getSharedPreferences(COOKIE_PREFS_NAME,
                    Context.MODE_PRIVATE);
            return sp.getLong(key, defaultLong);
        }
        return defaultLong;
    }

    /**
     * 通过key,得到对应的Float值
     *
     * @param key             对应的key
     * @param defaultFloatInt 默认的Float
     * @return 已经保存的值, 如果不存在这个key/value, 就返回默认值
     */
    public static float getFloat2(Context context, String key, int defaultFloatInt) {
        if (!TextUtils.isEmpty(key) && context != null) {
            SharedPreferences sp = context.getSharedPreferences(COOKIE_PREFS_NAME,
                    Context.MODE_PRIVATE);
            // The int default widens to float, so a default of 3 gives 3.0f when the key is
            // absent.
            return sp.getFloat(key, defaultFloatInt);
        }
        return defaultFloatInt;
    }

    /**
     * 清除key/value
     *
     * @param key 需要清除的key
     */
    public static void removeValue(Context context, String key) {
        // No key or context checks here; removing an absent key still commits and leaves the store
        // unchanged.
        SharedPreferences.Editor edit = context.getSharedPreferences(COOKIE_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * 删除Key
     */
    public static void removeValueInFile(Context context, String fileName, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * 清除所有内容
     */
    public static void clearAll(Context context) {
        // Empties the whole default store, including every key written through putValue.
        SharedPreferences.Editor editor = context.getSharedPreferences(COOKIE_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 清除文件里所有内容
     */
    public static void clearFile(Context context, String fileName) {
        SharedPreferences.Editor edit = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 查询某个key是否存在
     *
     * @return true 存在 false:不存在
     */
    public static boolean containsKey(Context context, String key) {
        // Unlike hasKey there is no guard, so a null context throws.
        SharedPreferences sp = context.getSharedPreferences(COOKIE_PREFS_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 查询某个key是否存在,文件
     *
     * @return true 存在 false:不存在
     */
    public static boolean containsKeyInFile(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAllValues(Context context) {
        SharedPreferences sp = context.getSharedPreferences(COOKIE_PREFS_NAME,
                Context.MODE_PRIVATE);
        // The map comes from SharedPreferences.getAll, whose contents the platform says must not
        // be modified.
        return sp.getAll();
    }

    /**
     * 返回所有的键值对，文件
     */
    public static Map<String, ?> getAllValuesInFile(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 版本兼容的提交
     */
    private static class EditorApplier {

        /**
         * Looked up once when EditorApplier is first initialized; it stays null if Editor has no
         * apply method, which sends apply to commit.
         */
        private static final Method applyMethod = createApplyMethod();

        private static Method createApplyMethod() {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return method;
        }

        /**
         * Prefers asynchronous apply through reflection and falls back to synchronous commit when
         * the method is missing or the invoke throws; after a successful apply it returns so the
         * edit is not committed a second time.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.commit();
        }

    }}
