/*
 * Checks the discover tab of the main screen: the row types it shows and the order they come in.
 * discoverList opens MainTabActivityNew on the home tab and clicks the discover tab. It then polls
 * the fragment manager until a FindFragment has a view whose list ends in a FindBottomItem. The
 * footer is the sign that both the page widgets and the content list have arrived. Both tests
 * start from that list, one to check the row order and one to feed the live row an empty answer.
 */
package com.teldabex.cn.android.module.find.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The main screen's discover tab shows view/pagewidget's banner, live and spacer rows, then
 * the content list of view/contentList (eight articles and videos, one page, closed by the footer).
 */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /** The discover tab's list, once its page and contents are shown. */
    private static RecyclerView discoverList() {
        // The activity starts on the home tab and then switches by clicking, so the tab widget's
        // own click path is what selects discover.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MAIN);
        final MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, intent).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(MainTabActivityNew.TAB_FIND).performClick();
        assertEquals(MainTabActivityNew.TAB_FIND, tabs.getCurrentTab());

        final RecyclerView[] list = {null};
        TestEnv.waitFor(() -> {
            // Every fragment is scanned on each poll; if several FindFragments have views, the
            // last one found is used.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FindFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.list_rv);
                }
            }
            if (list[0] == null) {
                return false;
            }
            MultiTypeAdapter adapter = (MultiTypeAdapter) list[0].getAdapter();
            // Before the footer shows, the list may hold only the widget rows, so a non-empty list
            // alone is not enough.
            return adapter.getItemCount() > 0 && adapter.getItem(adapter.getItemCount() - 1) instanceof FindBottomItem;
        }, 15000);
        // Only a missing list fails here; a list whose footer never came is still returned and
        // left to the callers' asserts.
        assertNotNull("the discover page is shown", list[0]);
        return list[0];
    }

    @Test
    public void discoverTabShowsWidgetsThenContents() {
        MultiTypeAdapter adapter = (MultiTypeAdapter) discoverList().getAdapter();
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

    /** A live answer without items, coming after the live row left the screen, removes that row. */
    @Test
    public void liveRowAnsweredWithoutItemsAfterItScrolledAwayIsRemoved() {
        RecyclerView list = discoverList();
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        // The cast throws if row 1 is not the live row, failing the test before the scroll.
        FindLiveItem live = (FindLiveItem) adapter.getItem(1);
        int rows = adapter.getItemCount();
        // scrolled down row by row, so the live row's holder goes back to the pool
        for (int i = 0; i < 20; i++) {
            // Twenty steps of 200 px move the list 4000 px down.
            list.scrollBy(0, 200);
        }
        // The condition never holds, so this is a plain 300 ms wait for the scroll to settle.
        TestEnv.waitFor(() -> false, 300);
        HomeLiveComponentData answer = new HomeLiveComponentData();
        // The answer carries the live row's own component id, so onGetLive matches it to this row.
        answer.component_id = ((HomeLiveComponentData) live.getData()).component_id;
        answer.items = new ArrayList<>();
        live.onGetLive(Collections.singletonList(answer), Collections.singletonList(answer.component_id));
        // With 12 rows before the answer, 11 remain and the banner stays at the top.
        assertEquals(rows - 1, adapter.getItemCount());
        assertTrue(adapter.getItem(0) instanceof FindBannerItem);
        assertFalse(adapter.getItem(1) instanceof FindLiveItem);
    }
}
