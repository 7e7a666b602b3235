// Stand-in for the minified name of flexible-adapter's IExpandable (eu.davidea.flexibleadapter.a.f):
// an item whose sub items the adapter shows below it while it is expanded.
package eu.davidea.flexibleadapter.a;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public interface f<VH extends FlexibleViewHolder, S extends IFlexible> extends IFlexible<VH> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getExpansionLevel();

    List<S> getSubItems();
}
