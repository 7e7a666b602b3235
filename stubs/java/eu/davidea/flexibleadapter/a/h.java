// Stand-in for the minified name of flexible-adapter's IFlexible (eu.davidea.flexibleadapter.a.h).
package eu.davidea.flexibleadapter.a;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public interface h<VH extends FlexibleViewHolder> extends IFlexible<VH> {
}
