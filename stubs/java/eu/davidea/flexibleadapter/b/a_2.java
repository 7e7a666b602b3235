// Stand-in for the minified name of flexible-adapter's drawable helper (eu.davidea.flexibleadapter.b.a_2):
// a(view, res) sets the view's background from a drawable or colour resource.
package eu.davidea.flexibleadapter.b;

import android.view.View;

public class a_2 {
    public static void a(View view, int backgroundRes) {
        view.setBackgroundResource(backgroundRes);
    }
}
