// Stand-in for flexible-adapter's DrawableUtils on the support library (the served flexible-adapter-ui 1.0.0,
// which holds it beside 5.1.0, is built on androidx): setBackgroundCompat(view, res) sets the view's background
// from a drawable or colour resource.
package eu.davidea.flexibleadapter.utils;

import android.view.View;

public class DrawableUtils {
    public static void setBackgroundCompat(View view, int backgroundRes) {
        view.setBackgroundResource(backgroundRes);
    }
}
