// Stand-in for the minified name of flexible-adapter's IFlexible (eu.davidea.flexibleadapter.a.h).
package eu.davidea.flexibleadapter.a;

import eu.davidea.flexibleadapter.items.IFlexible;

public interface h<VH extends eu.davidea.a.d> extends IFlexible<VH> {
}
