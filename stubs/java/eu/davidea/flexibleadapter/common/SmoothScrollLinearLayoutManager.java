// Stand-in for flexible-adapter's SmoothScrollLinearLayoutManager (not in the served 5.1.0): a vertical
// LinearLayoutManager, which scrolls smoothly to a position.
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
