// Stand-in for flexible-adapter 5.0's SmoothScrollLinearLayoutManager on the support RecyclerView (the
// served one, in flexible-adapter-ui 1.0.0, is built on androidx): a vertical LinearLayoutManager, which
// scrolls smoothly to a position.
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
