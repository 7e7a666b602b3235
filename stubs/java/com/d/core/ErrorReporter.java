package com.d.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's error reporter: reported errors wait until submitPending,
 * which drops them (there is no analytics server).
 */
public class ErrorReporter {
    private static final List<Throwable> pending = new ArrayList<Throwable>();

    public static synchronized void report(Throwable thrown) {
        pending.add(thrown);
    }

    public static synchronized void submitPending() {
        pending.clear();
    }
}
