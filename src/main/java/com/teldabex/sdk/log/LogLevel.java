/*
 * Severity levels for remote logs; each has the label that RemoteLogger.log sends as the level
 * field.
 */
package com.teldabex.sdk.log;

public enum LogLevel {
    DEBUG("Debug"),
    INFO("Info"),
    WARN("Warn"),
    ERROR("Error"),
    LEAK("MemoryLeak");

    private String label;

    LogLevel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
