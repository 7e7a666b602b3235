package com.teldabex.cn.android.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.search.ui.activity.NewSearchResultActivity;
import com.teldabex.cn.android.module.search.ui.activity.SearchActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11 (search entry) and job 12 (results): the search page shows the server's hot words; a
 * typed keyword opens the result page, which lists the matching products.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void keywordFromTheSearchPageListsMatchingProducts() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final GridView hot = (GridView) search.findViewById(R.id.hot_gv);
        TestEnv.waitFor(() -> hot.getAdapter().getCount() > 0, 10000);
        assertTrue("hot words are shown", hot.getAdapter().getCount() > 0);

        EditText input = (EditText) search.findViewById(R.id.search_et);
        input.setText("面膜");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(NewSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("面膜", next.getStringExtra("keyName"));

        NewSearchResultActivity result = Robolectric.buildActivity(NewSearchResultActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.product_rv);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);
        assertTrue("matching products are listed", list.getAdapter().getItemCount() > 0);
    }
}
