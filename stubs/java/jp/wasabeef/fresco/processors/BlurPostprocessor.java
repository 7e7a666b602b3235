// Stand-in for fresco-processors' BlurPostprocessor (not served): the same box blur as the stand-in of its
// minified name, jp.wasabeef.fresco.a.a_2.
package jp.wasabeef.fresco.processors;

import android.content.Context;

import jp.wasabeef.fresco.a.a_2;

public class BlurPostprocessor extends a_2 {
    public BlurPostprocessor(Context context, int radius) {
        super(context, radius);
    }
}
