package com.daimajia.swipe.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base for tracking which rows are open. In Single mode c holds the one open position (-1 for
 * none). In Multiple mode d holds the set of open positions.
 */
public abstract class b_2 implements SwipeItemMangerInterface {
    private Attributes.Mode a = Attributes.Mode.Single;

    public final int b = -1;

    protected int c = -1;
    protected Set<Integer> d = new HashSet<Integer>();
    /**
     * Layouts registered with this manager. The closeAllExcept(SwipeLayout) and closeAllItems() methods act on them.
     */
    protected Set<SwipeLayout> e = new HashSet<SwipeLayout>();

    protected RecyclerView.Adapter g;
    protected BaseAdapter f;

    /**
     * Exactly one of g or f is set. Each constructor rejects null and adapters not implementing
     * SwipeItemMangerInterface.
     */
    public b_2(RecyclerView.Adapter adapter){
        if(adapter == null)
            throw new IllegalArgumentException("Adapter can not be null");
        if(!(adapter instanceof SwipeItemMangerInterface))
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        this.g = adapter;
    }

    public b_2(BaseAdapter adapter){
        if(adapter == null)
            throw new IllegalArgumentException("Adapter can not be null");
        if(!(adapter instanceof SwipeItemMangerInterface))
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        this.f = adapter;
    }

    @Override
    public Attributes.Mode getMode() {
        return a;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.a = mode;
        d.clear();
        e.clear();
        c = -1;
    }

    public int d(int position){
        if(f != null){
            SwipeAdapterInterface adapter = (SwipeAdapterInterface)f;
            return adapter.getSwipeLayoutResourceId(position);
        }else if(g != null){
            SwipeAdapterInterface adapter = (SwipeAdapterInterface) g;
            return adapter.getSwipeLayoutResourceId(position);
        }
        // Only reached if neither adapter is set.
        return -1;
    }

    /**
     * Groups the position and both listeners of one row.
     */
    class c{
        b_3 b;
        a_2 a;
        int c;
        c(int position,b_3 listener,a_2 itemListener){
            this.b = listener;
            this.a = itemListener;
            this.c = position;
        }
    }

    class b_3 extends SimpleSwipeListener{
        private int b;
        b_3(int position){
            this.b = position;
        }

        /**
         * Repoints this listener at another position, so the same instance can be reused.
         */
        public void a(int position){
            b = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if(b_2.this.a == Attributes.Mode.Multiple){
                b_2.this.d.remove(b);
            }else{
                b_2.this.c = -1;
            }
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if(b_2.this.a == Attributes.Mode.Single){
                b_2.this.closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // In Single mode, closeAllExcept(layout) runs before c is updated to this row.
            if(b_2.this.a == Attributes.Mode.Multiple){
                b_2.this.d.add(b);
            }else{
                b_2.this.closeAllExcept(layout);
                b_2.this.c = b;
            }

        }
    }

    @Override
    public void openItem(int position){
        if(a == Attributes.Mode.Multiple){
            // Duplicates are ignored. In Single mode the previous position is replaced. The whole
            // adapter is then refreshed.
            if(!d.contains(position))
                d.add(position);
        }else{
            c = position;
        }


        if(f != null){
            f.notifyDataSetChanged();
        }else if(g != null){
            g.notifyDataSetChanged();
        }
    }

    @Override
    public void closeItem(int position){
        if(a == Attributes.Mode.Multiple){
            d.remove(position);
        }else{
            // Single mode clears c only when it matches the given position.
            if(c == position)
                c = -1;
        }
        if(f != null)
            f.notifyDataSetChanged();
        else if(g != null)
            g.notifyDataSetChanged();
    }

    class a_2 implements SwipeLayout.OnLayout{
        private int b;
        a_2(int position){
            this.b = position;
        }
        public void a(int position){
            b = position;
        }
        @Override
        public void onLayout(SwipeLayout layout) {
            // Applies the recorded state for this row's position to the layout.
            if(b_2.this.isOpen(b)) {
                layout.open(false   , false);
            }else {
                layout.close(false ,false);
            }
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout exclude){
        for(SwipeLayout s:e){
            // Compares by reference. Only the excluded instance is skipped.
            if(s != exclude)
                s.close();
        }
    }

    @Override
    public void closeAllItems(){
        // Clears the open state of the current mode, then calls close() on every tracked layout.
        // Tracked layouts stay registered.
        if(a == Attributes.Mode.Multiple)
            d.clear();
        else
            c = -1;
        for(SwipeLayout s:e)
            s.close();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout){
        e.remove(layout);
    }

    @Override
    public List<Integer> getOpenItems(){
        if(a == Attributes.Mode.Multiple){
            // A copy in HashSet iteration order, not sorted.
            return new ArrayList<Integer>(d);
        }else{
            // A fixed-size one-element list, which is [-1] when no row is open.
            return Arrays.asList(c);
        }
    }

    @Override
    public List<SwipeLayout> getOpenLayouts(){
        return new ArrayList<SwipeLayout>(e);
    }

    @Override
    public boolean isOpen(int position){
        if(a == Attributes.Mode.Multiple){
            return d.contains(position);
        }else{
            return c == position;
        }
    }

    public abstract void a(View convertView,int position);

    public abstract void b(View convertView,int position);

    public abstract void c(View convertView,int position);
}
