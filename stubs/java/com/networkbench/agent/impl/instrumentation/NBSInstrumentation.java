// Stand-in for Tingyun APM's NBSInstrumentation (not served): hands back the connection it wraps.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
