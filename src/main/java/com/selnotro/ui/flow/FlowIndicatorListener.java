/*
 * Contract for an indicator tied to a ViewFlow, receiving scroll offsets and view switches.
 */
package com.selnotro.ui.flow;

public interface FlowIndicatorListener extends ViewFlow.ViewSwitchListener {
    public void onScrolled(int h, int v, int oldh, int oldv);

	public void setViewFlow(ViewFlow view);
}
