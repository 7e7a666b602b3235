/*
 * Exercises the search page and the result page against live requests through TestEnv. On start,
 * the search page loads hot words and caches a keyword-to-page map in the keywordJsonStr
 * preference. An editor search action then opens either the results or, for a mapped keyword, a
 * web page, and each search is written to a history held in shared preferences. The result tests
 * open the result page through SearchNavigator and drive the filter dialog, measuring and laying
 * out its RecyclerView so that rows exist to click. The tests that type a keyword wait for
 * keywordJsonStr to be filled first.
 */
package com.teldabex.cn.android.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;
import com.teldabex.cn.android.module.search.navigation.SearchNavigator;
import com.teldabex.cn.android.module.search.ui.activity.NewSearchResultActivity;
import com.teldabex.cn.android.module.search.ui.activity.SearchActivity;
import com.teldabex.cn.android.module.web.ui.activity.ComWebActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search entry and its results: the search page shows the server's hot words; a
 * typed keyword goes into the history and opens the result page (a keyword mapped to a page opens
 * the page), which lists the matching products; a brand chosen in the
 * filter drawer narrows the list to that brand; a keyword that matches nothing shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void keywordFromTheSearchPageListsMatchingProducts() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final GridView hot = search.findViewById(R.id.hot_gv);
        // Hot words come from a request; the assert after this wait fails if none arrived within
        // ten seconds.
        TestEnv.waitFor(() -> hot.getAdapter().getCount() > 0, 10000);
        assertTrue("hot words are shown", hot.getAdapter().getCount() > 0);

        EditText input = search.findViewById(R.id.search_et);
        input.setText("面膜");
        // onEditorAction with IME_ACTION_SEARCH runs the path of the keyboard's search key; the
        // results page is started with the keyword in the keyName extra.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(NewSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("面膜", next.getStringExtra("keyName"));
        GridView history = search.findViewById(R.id.history_gv);
        // The newest keyword sits at position 0 of the history grid's adapter.
        assertEquals("the keyword is in the history", "面膜", history.getAdapter().getItem(0));

        // a keyword that maps to a page opens that page instead of the results
        TestEnv.waitFor(() -> !SharedPrefsUtils.getString(search, "keywordJsonStr", "").isEmpty(), 10000);
        // The wait above makes sure the cached keyword map is present before this mapped keyword
        // is typed, so the web page opens instead of the results.
        input.setText("品牌");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(ComWebActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // The results page is built from the Intent saved after the first search, not from the web
        // page just started, so it searches the first keyword.
        NewSearchResultActivity result = Robolectric.buildActivity(NewSearchResultActivity.class, next).setup().get();
        final RecyclerView list = result.findViewById(R.id.list_rv);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);
        assertTrue("matching products are listed", list.getAdapter().getItemCount() > 0);

        // a shorter keyword searched on the result page goes into the history too
        EditText again = result.findViewById(R.id.searchEt);
        // History is stored as one comma-separated string with the newest entry first, which
        // split(",")[0] reads back.
        again.setText("面");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("面", SharedPrefsUtils.getString(result, "history", "").split(",")[0]);
    }

    @Test
    public void keywordAfterAKeywordLinkAnswerWithoutDataOpensTheResults() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waiting for the real answer to be cached first means the value written next replaces it,
        // rather than being overwritten by an answer that arrives later.
        TestEnv.waitFor(() -> !SharedPrefsUtils.getString(search, "keywordJsonStr", "").isEmpty(), 10000);
        // what the keyword-link answer caches when it comes with no data
        SharedPrefsUtils.putValue(search, "keywordJsonStr", "null");
        EditText input = search.findViewById(R.id.search_et);
        input.setText("面膜");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With the literal string null cached as the map, the search must still open the results
        // page.
        assertEquals(NewSearchResultActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brandChosenInTheFilterDrawerNarrowsTheResults() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchNavigator.getInstance().openSearchByKeyword(host, "面膜");
        Intent next = shadowOf(host).getNextStartedActivity();
        NewSearchResultActivity result = Robolectric.buildActivity(NewSearchResultActivity.class, next).setup().get();
        final RecyclerView list = result.findViewById(R.id.list_rv);
        // More than one product is needed before filtering, since the narrowed list must be
        // smaller than before and still not empty.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 1, 10000);
        final int before = list.getAdapter().getItemCount();

        result.findViewById(R.id.filter_tv).performClick();
        Dialog drawer = ShadowDialog.getLatestDialog();
        // The drawer is the latest dialog shown. Its right_rv holds the filter rows and needs at
        // least two of them, so that row 1 exists.
        final RecyclerView filters = drawer.findViewById(R.id.right_rv);
        TestEnv.waitFor(() -> filters.getAdapter().getItemCount() > 1, 10000);
        // measure(0, 0) passes UNSPECIFIED specs; together with the 800 by 1600 layout, it makes
        // the RecyclerView create child rows for getChildAt.
        filters.measure(0, 0);
        filters.layout(0, 0, 800, 1600);
        // Row 1 is taken as a brand entry, and its label is kept so each remaining product can be
        // compared with it.
        TextView brand = filters.getChildAt(1).findViewById(R.id.filter_select);
        String chosen = brand.getText().toString();
        brand.performClick();
        drawer.findViewById(R.id.ok).performClick();

        // The wait ends only once the list has been refreshed to fewer products but still some;
        // every product left must carry the chosen brandName.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() < before, 10000);
        ProductListAdapter products = (ProductListAdapter) list.getAdapter();
        assertTrue("the list is narrowed", products.getItemCount() > 0 && products.getItemCount() < before);
        for (ProductInfo p : products.getItems()) {
            assertEquals(chosen, p.brandName);
        }
    }

    @Test
    public void priceChosenAgainAfterClearingStaysChosen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchNavigator.getInstance().openSearchByKeyword(host, "面膜");
        NewSearchResultActivity result = Robolectric.buildActivity(NewSearchResultActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final RecyclerView list = result.findViewById(R.id.list_rv);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);

        result.findViewById(R.id.filter_tv).performClick();
        Dialog drawer = ShadowDialog.getLatestDialog();
        final RecyclerView filters = drawer.findViewById(R.id.right_rv);
        TestEnv.waitFor(() -> filters.getAdapter().getItemCount() > 1, 10000);
        // The price tab is selected before the layout pass so the rows laid out are price choices.
        // The first price is chosen, cleared with clear_selected and then chosen again.
        drawer.findViewById(R.id.filter_price).performClick();
        filters.measure(0, 0);
        filters.layout(0, 0, 800, 1600);
        filters.getChildAt(0).performClick();
        drawer.findViewById(R.id.clear_selected).performClick();
        // A second layout pass after clearing rebinds the children, so getChildAt(0) refers to a
        // current row.
        filters.layout(0, 0, 800, 1600);
        filters.getChildAt(0).performClick();

        LinearLayout chosen = drawer.findViewById(R.id.top_filter);
        // Exactly one child in top_filter means the price chosen again shows once, neither lost by
        // the clear nor shown twice.
        assertEquals("the price chosen again is in the chosen bar", 1, chosen.getChildCount());
    }

    @Test
    public void keywordMatchingNothingShowsTheEmptyState() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchNavigator.getInstance().openSearchByKeyword(host, "zzqxwv");
        NewSearchResultActivity result = Robolectric.buildActivity(NewSearchResultActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // findViewsWithText appends to this list on every poll, so the check reads the first entry
        // found, which must be visible.
        final ArrayList<View> empty = new ArrayList<>();
        TestEnv.waitFor(() -> {
            // The empty state is found by the text of R.string.views_empty anywhere in the decor
            // view, not by a view id.
            result.getWindow().getDecorView().findViewsWithText(empty, result.getString(R.string.views_empty), View.FIND_VIEWS_WITH_TEXT);
            return !empty.isEmpty() && empty.get(0).isShown();
        }, 10000);
        assertTrue("the empty state is shown", !empty.isEmpty() && empty.get(0).isShown());
    }
}
