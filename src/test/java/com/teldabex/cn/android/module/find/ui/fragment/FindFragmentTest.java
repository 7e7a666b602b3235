package com.teldabex.cn.android.module.find.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.find.model.FindBannerItem;
import com.teldabex.cn.android.module.find.model.FindBottomItem;
import com.teldabex.cn.android.module.find.model.FindGraphicItem;
import com.teldabex.cn.android.module.find.model.FindLiveItem;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the discover page shows view/pagewidget's banner, live and spacer rows, then the content
 * list of view/contentList (eight articles and videos, one page, closed by the footer).
 */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void discoverPageShowsWidgetsThenContents() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment fragment = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.list_rv);
        TestEnv.waitFor(() -> {
            MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
            return adapter.getItemCount() > 0 && adapter.getItem(adapter.getItemCount() - 1) instanceof FindBottomItem;
        }, 15000);
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        assertTrue(adapter.getItem(0) instanceof FindBannerItem);
        assertTrue(adapter.getItem(1) instanceof FindLiveItem);
        int contents = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof FindGraphicItem) {
                contents++;
            }
        }
        assertEquals(8, contents);
        assertNotNull(adapter.getItem(adapter.getItemCount() - 1));
    }
}
