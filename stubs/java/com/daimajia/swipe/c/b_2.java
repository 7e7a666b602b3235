// Stand-in for the minified name of swipelayout's SwipeItemMangerInterface (com.daimajia.swipe.c.b_2), in
// its minified member names: d/a(mode) get and set the mode, a(int)/b(int) open and close a row,
// a(SwipeLayout) closes all but one, a() closes all, b(SwipeLayout) forgets a layout, b() lists the open
// rows, c() the layouts, c(int) tells whether a row is open.
package com.daimajia.swipe.c;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface b_2 {
    Attributes.Mode d();

    void a(Attributes.Mode mode);

    void a(int position);

    void b(int position);

    void a(SwipeLayout exclude);

    void a();

    void b(SwipeLayout layout);

    List<Integer> b();

    List<SwipeLayout> c();

    boolean c(int position);
}
