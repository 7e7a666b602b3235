// Stand-in for the minified name of flexible-adapter's IHeader (eu.davidea.flexibleadapter.a.i): a marker
// for header items.
package eu.davidea.flexibleadapter.a;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public interface i<VH extends FlexibleViewHolder> extends IFlexible<VH> {
}
