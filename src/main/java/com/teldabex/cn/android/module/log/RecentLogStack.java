/*
 * Stack of log entries whose add keeps only the newest 20; push is not capped.
 */
package com.teldabex.cn.android.module.log;

import java.util.Stack;

/**
 * desc   : 这个对象中最多会存储的日志条目
 */
public class RecentLogStack<E> extends Stack {
    @Override
    public synchronized boolean add(Object o) {
        // keeps at most 20 entries, dropping the oldest one
        if (this.size() == 20) {
            // The int argument selects remove(int index), which deletes the bottom element.
            this.remove(0);
        }
        return super.add((E) o);
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
