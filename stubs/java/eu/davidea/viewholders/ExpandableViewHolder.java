// Stand-in for flexible-adapter 5.0's ExpandableViewHolder on the support RecyclerView: a click on the row
// expands or collapses its item, a long click collapses it, each unless the holder turns it off.
package eu.davidea.viewholders;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;

public class ExpandableViewHolder extends FlexibleViewHolder {
    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        if (isViewExpandableOnClick()) view.setOnClickListener(this);
        if (isViewCollapsibleOnLongClick()) view.setOnLongClickListener(this);
    }

    protected boolean isViewExpandableOnClick() {
        return true;
    }

    protected boolean isViewCollapsibleOnLongClick() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (isViewExpandableOnClick()) mAdapter.toggleExpansion(getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        Object item = mAdapter.getItem(getAdapterPosition());
        if (isViewCollapsibleOnLongClick() && item instanceof IExpandable && ((IExpandable) item).isExpanded()) {
            mAdapter.toggleExpansion(getAdapterPosition());
            return true;
        }
        return false;
    }
}
