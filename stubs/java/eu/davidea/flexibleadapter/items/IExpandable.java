// Stand-in for flexible-adapter 5.0's IExpandable on the support RecyclerView: an item whose sub items the
// adapter shows below it while it is expanded.
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public interface IExpandable<VH extends FlexibleViewHolder, S extends IFlexible> extends IFlexible<VH> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getExpansionLevel();

    List<S> getSubItems();
}
