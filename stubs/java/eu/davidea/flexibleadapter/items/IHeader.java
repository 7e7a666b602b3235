// Stand-in for flexible-adapter 5.0's IHeader on the support RecyclerView: a marker for header items.
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.FlexibleViewHolder;

public interface IHeader<VH extends FlexibleViewHolder> extends IFlexible<VH> {
}
