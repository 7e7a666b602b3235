/*
 * Keeps each swipe row's open or closed state by position for a RecyclerView or list adapter, so
 * rows show the right state when laid out. SwipeMemory listeners update the state when a user
 * opens or closes a row, and OnLayoutListener re-applies it whenever a row is laid out. openItem
 * and closeItem change the state in code and then ask the adapter to redraw. In Single mode,
 * opening any row closes every other tracked layout.
 */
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
 * Base for tracking which rows are open. In Single mode mOpenPosition holds the one open position (-1 for
 * none). In Multiple mode mOpenPositions holds the set of open positions.
 */
public abstract class b_2 implements SwipeItemMangerInterface {
    /**
     * Single is the default until setMode is called.
     */
    private Attributes.Mode mode = Attributes.Mode.Single;

    public final int INVALID_POSITION = -1;

    protected int mOpenPosition = INVALID_POSITION;
    protected Set<Integer> mOpenPositions = new HashSet<Integer>();
    /**
     * Layouts registered with this manager. The closeAllExcept(SwipeLayout) and closeAllItems() methods act on them.
     */
    protected Set<SwipeLayout> mShownLayouts = new HashSet<SwipeLayout>();

    protected RecyclerView.Adapter mRecyclerAdapter;
    protected BaseAdapter mBaseAdapter;

    /**
     * Exactly one of mRecyclerAdapter or mBaseAdapter is set. Each constructor rejects null and adapters not implementing
     * SwipeItemMangerInterface.
     */
    public b_2(RecyclerView.Adapter adapter){
        if(adapter == null)
            throw new IllegalArgumentException("Adapter can not be null");
        if(!(adapter instanceof SwipeItemMangerInterface))
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        this.mRecyclerAdapter = adapter;
    }

    public b_2(BaseAdapter adapter){
        if(adapter == null)
            throw new IllegalArgumentException("Adapter can not be null");
        if(!(adapter instanceof SwipeItemMangerInterface))
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        this.mBaseAdapter = adapter;
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        // Switching mode drops all open positions and tracked layouts, so nothing carries over
        // between Single and Multiple.
        this.mode = mode;
        mOpenPositions.clear();
        mShownLayouts.clear();
        mOpenPosition = INVALID_POSITION;
    }

    /**
     * Asks the adapter, cast to SwipeAdapterInterface, for the SwipeLayout resource id at
     * position; the BaseAdapter is checked first, and -1 comes back when neither adapter is set.
     */
    public int getSwipeLayoutId(int position){
        if(mBaseAdapter != null){
            SwipeAdapterInterface adapter = (SwipeAdapterInterface)mBaseAdapter;
            return adapter.getSwipeLayoutResourceId(position);
        }else if(mRecyclerAdapter != null){
            SwipeAdapterInterface adapter = (SwipeAdapterInterface) mRecyclerAdapter;
            return adapter.getSwipeLayoutResourceId(position);
        }
        return -1;
    }

    /**
     * Bundles a row's position with its two listeners so they can be kept together and re-pointed
     * when the row's position changes.
     */
    class ValueBox{
        SwipeMemory swipeMemory;
        OnLayoutListener onLayoutListener;
        int position;
        ValueBox(int position,SwipeMemory listener,OnLayoutListener itemListener){
            this.swipeMemory = listener;
            this.onLayoutListener = itemListener;
            this.position = position;
        }
    }

    /**
     * Swipe listener for one row; setPosition lets the same listener follow its layout to a new
     * position instead of being replaced.
     */
    class SwipeMemory extends SimpleSwipeListener{
        private int position;
        SwipeMemory(int position){
            this.position = position;
        }

        public void setPosition(int position){
            this.position = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if(b_2.this.mode == Attributes.Mode.Multiple){
                // Set.remove takes an Object, so the int is boxed and removed by value, not used
                // as an index.
                b_2.this.mOpenPositions.remove(position);
            }else{
                // Any row closing in Single mode resets the open position, including rows shut by
                // closeAllExcept.
                b_2.this.mOpenPosition = INVALID_POSITION;
            }
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Other rows close as soon as this one starts opening, not only when it finishes.
            if(b_2.this.mode == Attributes.Mode.Single){
                b_2.this.closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // In Single mode, closeAllExcept(layout) runs before mOpenPosition is updated to this row.
            if(b_2.this.mode == Attributes.Mode.Multiple){
                b_2.this.mOpenPositions.add(position);
            }else{
                b_2.this.closeAllExcept(layout);
                b_2.this.mOpenPosition = position;
            }

        }
    }

    @Override
    public void openItem(int position){
        if(mode == Attributes.Mode.Multiple){
            if(!mOpenPositions.contains(position))
                mOpenPositions.add(position);
        }else{
            mOpenPosition = position;
        }


        // The notify makes the adapter redraw its rows; rows laid out again then take their state
        // from isOpen through OnLayoutListener.
        if(mBaseAdapter != null){
            mBaseAdapter.notifyDataSetChanged();
        }else if(mRecyclerAdapter != null){
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeItem(int position){
        if(mode == Attributes.Mode.Multiple){
            mOpenPositions.remove(position);
        }else{
            // Single mode clears mOpenPosition only when it matches the given position.
            if(mOpenPosition == position)
                mOpenPosition = INVALID_POSITION;
        }
        if(mBaseAdapter != null)
            mBaseAdapter.notifyDataSetChanged();
        else if(mRecyclerAdapter != null)
            mRecyclerAdapter.notifyDataSetChanged();
    }

    class OnLayoutListener implements SwipeLayout.OnLayout{
        private int position;
        OnLayoutListener(int position){
            this.position = position;
        }
        public void setPosition(int position){
            this.position = position;
        }
        @Override
        public void onLayout(SwipeLayout layout) {
            // Reads the state for the position this listener now holds, so a layout moved to
            // another row shows that row's state.
            if(b_2.this.isOpen(position)) {
                layout.open(false   , false);
            }else {
                layout.close(false ,false);
            }
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout exclude){
        for(SwipeLayout s:mShownLayouts){
            // Layouts are compared by reference; the excluded layout is left untouched, while
            // every other tracked layout gets close().
            if(s != exclude)
                s.close();
        }
    }

    @Override
    public void closeAllItems(){
        // Clears the open state of the current mode, then calls close() on every tracked layout.
        // Tracked layouts stay registered.
        if(mode == Attributes.Mode.Multiple)
            mOpenPositions.clear();
        else
            mOpenPosition = INVALID_POSITION;
        for(SwipeLayout s:mShownLayouts)
            s.close();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout){
        mShownLayouts.remove(layout);
    }

    @Override
    public List<Integer> getOpenItems(){
        if(mode == Attributes.Mode.Multiple){
            // Returns a copy in no fixed order, so later changes to the set do not show in it.
            return new ArrayList<Integer>(mOpenPositions);
        }else{
            // Single mode always gives a one-element fixed-size list, holding -1 when no row is
            // open.
            return Arrays.asList(mOpenPosition);
        }
    }

    @Override
    public List<SwipeLayout> getOpenLayouts(){
        // Copies every tracked layout, whether open or closed.
        return new ArrayList<SwipeLayout>(mShownLayouts);
    }

    @Override
    public boolean isOpen(int position){
        if(mode == Attributes.Mode.Multiple){
            return mOpenPositions.contains(position);
        }else{
            return mOpenPosition == position;
        }
    }

    public abstract void a(View convertView,int position);

    public abstract void b(View convertView,int position);

    public abstract void c(View convertView,int position);
}
