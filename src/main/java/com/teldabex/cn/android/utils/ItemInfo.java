/*
 * Plain mutable holder for one item's level, name, label, code and path, filled by two static
 * factories; create leaves level at 0.
 */
package com.teldabex.cn.android.utils;

public class ItemInfo {
    public int level;
    public String name;
    public String label;
    public int code;
    public String path;

    public static ItemInfo create(String n, String l, int c, String p) {
        return createFull(n, l, c, p, 0);
    }
    
    public static ItemInfo createFull(String n, String l, int c, String p, int level) {
        ItemInfo ii = new ItemInfo();
        ii.name = n;
        ii.label = l;
        ii.code = c;
        ii.path = p;
        ii.level = level;
        return ii;
    }
}
