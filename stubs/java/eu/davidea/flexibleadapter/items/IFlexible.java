// Stand-in for flexible-adapter 5.0's IFlexible (the served 5.1.0 is built on androidx, the app on the
// support RecyclerView): an item that the adapter shows, with its own layout and view holder.
package eu.davidea.flexibleadapter.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public interface IFlexible<VH> {
    boolean isHidden();

    int getLayoutRes();

    VH createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent);

    void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List payloads);
}
