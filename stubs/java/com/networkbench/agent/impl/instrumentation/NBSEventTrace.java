// Stand-in for Tingyun APM's NBSEventTrace (not served): the click hook records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTrace {
    public static void onClickEvent(View view) {
    }
}
