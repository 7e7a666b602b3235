// Stand-in for the minified name of flexible-adapter's FlexibleAdapter (eu.davidea.flexibleadapter.c), with
// the members the callers use beside FlexibleAdapter's: updateDataSet(items), and the start-up, expansion and
// animation settings, which this stand-in (no animations, expanded items shown from the start) takes and
// keeps no use for.
package eu.davidea.flexibleadapter;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class c<T extends IFlexible> extends FlexibleAdapter<T> {
    public c(List<T> items, Object listeners, boolean stableIds) {
        super(items, listeners, stableIds);
    }

    public void updateDataSet(List<T> items) {
        updateDataSet(items, false);
    }

    public c<T> expandItemsAtStartUp() {
        return this;
    }

    public c<T> setAnimationOnScrolling(boolean enabled) {
        return this;
    }

    public c<T> setAnimationOnReverseScrolling(boolean enabled) {
        return this;
    }

    public c<T> setAutoCollapseOnExpand(boolean collapseOnExpand) {
        return this;
    }

    public c<T> setAutoScrollOnExpand(boolean scrollOnExpand) {
        return this;
    }

    public c<T> setMinCollapsibleLevel(int minCollapsibleLevel) {
        return this;
    }

    public c<T> setNotifyMoveOfFilteredItems(boolean notifyMove) {
        return this;
    }
}
