package com.teldabex.cn.android.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ShadowTabHost keeps the tab specs in a list of its own and never puts the
 * indicators in the TabWidget, so a tab host (MainTabActivityNew's) can't run under it. These two
 * shadows replace it and its TabSpec shadow with nothing, so the real TabHost runs
 * (robolectric.properties names them).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
