// Stand-in for the minified name of flexible-adapter's FlexibleAdapter (eu.davidea.flexibleadapter.c), with
// the minified member names the callers use: a = updateDataSet, f = getItem, d/g/i/j/k/l/q = start-up,
// expansion and animation settings, which this stand-in (no animations, expanded items shown from the
// start) takes and keeps no use for.
package eu.davidea.flexibleadapter;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class c<T extends IFlexible> extends FlexibleAdapter<T> {
    public c(List<T> items, Object listeners, boolean stableIds) {
        super(items, listeners, stableIds);
    }

    public void a(List<T> items) {
        updateDataSet(items, false);
    }

    public void a(List<T> items, boolean animate) {
        updateDataSet(items, animate);
    }

    public T f(int position) {
        return getItem(position);
    }

    public c<T> d() {
        return this;
    }

    public c<T> g(boolean value) {
        return this;
    }

    public c<T> i(boolean value) {
        return this;
    }

    public c<T> j(boolean value) {
        return this;
    }

    public c<T> k(boolean value) {
        return this;
    }

    public c<T> l(int value) {
        return this;
    }

    public c<T> q(boolean value) {
        return this;
    }
}
