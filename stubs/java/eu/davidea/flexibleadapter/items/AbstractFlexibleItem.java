// Stand-in for flexible-adapter 5.0's AbstractFlexibleItem on the support RecyclerView: an item that the
// adapter shows, enabled, shown and selectable unless set otherwise; items override createViewHolder and
// bindViewHolder.
package eu.davidea.flexibleadapter.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Keeps an item's enabled, hidden, selectable, draggable and swipeable flags (only enabled and
 * selectable start on); createViewHolder throws unless overridden, and bindViewHolder does
 * nothing.
 */
public abstract class AbstractFlexibleItem<VH extends FlexibleViewHolder> implements IFlexible<VH> {
    private boolean mEnabled = true;
    private boolean mHidden = false;
    private boolean mSelectable = true;
    private boolean mDraggable = false;
    private boolean mSwipeable = false;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean isHidden() {
        return mHidden;
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public boolean isSwipeable() {
        return mSwipeable;
    }

    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }

    @Override
    public VH createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " does not create its view holder");
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List payloads) {
    }
}
