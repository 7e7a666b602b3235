/*
 * Callback giving the clicked View and its integer position within the flow.
 */
package com.selnotro.ui.flow;

import android.view.View;

public interface OnViewFlowClickListener {
	public void onClick(View view, int position);
}
