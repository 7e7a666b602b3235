/*
 * Receives each log record that RemoteLogger builds, as field-name to value pairs.
 */
package com.teldabex.sdk.log;

import java.util.Map;

public interface LogSink {

    void send(Map<String, String> data);

}
