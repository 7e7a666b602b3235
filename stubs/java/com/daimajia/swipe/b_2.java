// Stand-in for the minified name of swipelayout's SimpleSwipeListener (com.daimajia.swipe.b_2): a
// SwipeLayout.SwipeListener of the served swipelayout 1.2.0 whose events hand on to the minified
// methods a (start open), b (open), c (start close), d (close).
package com.daimajia.swipe;

public class b_2 implements SwipeLayout.SwipeListener {
    public void a(SwipeLayout layout) {
    }

    public void b(SwipeLayout layout) {
    }

    public void c(SwipeLayout layout) {
    }

    public void d(SwipeLayout layout) {
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        a(layout);
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        b(layout);
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
        c(layout);
    }

    @Override
    public void onClose(SwipeLayout layout) {
        d(layout);
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
