// Stand-in for the minified name of flexible-adapter's FlexibleViewHolder (eu.davidea.a.d) on the support
// RecyclerView: a view holder that knows its adapter.
package eu.davidea.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class d extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    protected final FlexibleAdapter mAdapter;

    public d(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view);
        mAdapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
