// Stand-in for the com.ypy.eventbus fork of EventBus (not served): the served de.greenrobot EventBus 2.4.0,
// which has the same onEvent* subscriber methods, with a default bus of its own.
package com.ypy.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
