// Stand-in for Tingyun APM's TraceFieldInterface (not served): a marker interface.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
