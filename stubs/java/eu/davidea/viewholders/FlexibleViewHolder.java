// Stand-in for flexible-adapter 5.0's FlexibleViewHolder on the support RecyclerView: the same holder as
// its minified name eu.davidea.a.d.
package eu.davidea.viewholders;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FlexibleViewHolder extends eu.davidea.a.d {
    public FlexibleViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }
}
