// Stand-in for the minified name of swipelayout's SwipeAdapterInterface (com.daimajia.swipe.c.a_2):
// d(position) gives the id of the row's SwipeLayout.
package com.daimajia.swipe.c;

public interface a_2 {
    int d(int position);
}
