// Stand-in for a minified item animator of recyclerview-animators (jp.wasabeef.b.b.v, not served for the
// support RecyclerView); which animator it names can't be told from its one caller, so it is the support
// library's DefaultItemAnimator.
package jp.wasabeef.b.b;

import android.support.v7.widget.DefaultItemAnimator;

public class v extends DefaultItemAnimator {
}
