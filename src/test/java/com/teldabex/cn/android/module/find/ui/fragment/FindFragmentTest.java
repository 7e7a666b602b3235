package com.teldabex.cn.android.module.find.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.find.model.FindBannerItem;
import com.teldabex.cn.android.module.find.model.FindBottomItem;
import com.teldabex.cn.android.module.find.model.FindGraphicItem;
import com.teldabex.cn.android.module.find.model.FindLiveItem;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's discover tab shows view/pagewidget's banner, live and spacer rows, then
 * the content list of view/contentList (eight articles and videos, one page, closed by the footer).
 */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void discoverTabShowsWidgetsThenContents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MAIN);
        final MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, intent).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(MainTabActivityNew.TAB_FIND).performClick();
        assertEquals(MainTabActivityNew.TAB_FIND, tabs.getCurrentTab());

        final RecyclerView[] list = {null};
        TestEnv.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FindFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.list_rv);
                }
            }
            if (list[0] == null) {
                return false;
            }
            MultiTypeAdapter adapter = (MultiTypeAdapter) list[0].getAdapter();
            return adapter.getItemCount() > 0 && adapter.getItem(adapter.getItemCount() - 1) instanceof FindBottomItem;
        }, 15000);
        assertNotNull("the discover page is shown", list[0]);
        MultiTypeAdapter adapter = (MultiTypeAdapter) list[0].getAdapter();
        assertTrue(adapter.getItem(0) instanceof FindBannerItem);
        assertTrue(adapter.getItem(1) instanceof FindLiveItem);
        int contents = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof FindGraphicItem) {
                contents++;
            }
        }
        assertEquals(8, contents);
        assertTrue(adapter.getItem(adapter.getItemCount() - 1) instanceof FindBottomItem);
    }
}
