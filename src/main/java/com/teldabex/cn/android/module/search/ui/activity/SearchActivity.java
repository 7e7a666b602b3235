/*
 * Search page: shows hot keywords from the presenter and the saved search history, and sends a
 * typed or tapped keyword through search(). search() first moves the keyword to the front of the
 * history kept under the SharedPreferences key "history", then asks the presenter to open it. The
 * presenter, given this activity as its SearchView, answers with showHotKeys, openSearch or
 * openLink. Both keyword lists are cleared and refilled in place and their adapter notified after
 * each change.
 */
package com.teldabex.cn.android.module.search.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.search.callback.TabSelectListener;
import com.teldabex.cn.android.module.search.navigation.SearchNavigator;
import com.teldabex.cn.android.module.search.presenter.SearchPresenter;
import com.teldabex.cn.android.module.search.presenter.SearchView;
import com.teldabex.cn.android.module.search.ui.adapter.SuggestionAdapter;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页：热门搜索词与搜索历史，输入或点选关键词后搜索；配置了页面的关键词直接打开该页面。
 */
public class SearchActivity extends StateActivity implements SearchView {

    ClearableEditText searchEt;
    TextView cancelTv;
    GridView hotGv;
    GridView historyGv;
    View historyLl;
    TextView clearHistoryTv;

    private SearchPresenter presenter;
    /**
     * These lists are the ones the adapters were built with; they are only cleared and refilled,
     * never reassigned, so a tapped position indexes the row that was shown.
     */
    private final List<String> hotKeys = new ArrayList<>();
    private final List<String> historyKeys = new ArrayList<>();
    private SuggestionAdapter<String> hotAdapter;
    private SuggestionAdapter<String> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_search);
        // Must follow setContentView, because the fields are looked up in the activity's content.
        new SearchActivity_ViewBinder().bind(Finder.ACTIVITY, this, this);

        hotAdapter = new SuggestionAdapter<>(this, hotKeys, R.layout.search_item_key);
        hotAdapter.setListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                search(hotKeys.get(position));
            }
        });
        hotGv.setAdapter(hotAdapter);
        historyAdapter = new SuggestionAdapter<>(this, historyKeys, R.layout.search_item_key);
        historyAdapter.setListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                search(historyKeys.get(position));
            }
        });
        historyGv.setAdapter(historyAdapter);
        // Runs only after historyAdapter exists, since showHistory notifies it.
        showHistory();

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearHistoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing no keywords leaves showHistory with an empty list, which hides the
                // history block.
                SharedPrefsUtils.putValue(SearchActivity.this, "history", "");
                showHistory();
            }
        });

        presenter = new SearchPresenter(this);
        presenter.loadKeywordLinks();
        presenter.loadHotKeys();
    }

    /**
     * History is the comma-separated list that the result page keeps too, newest first.
     */
    private void showHistory() {
        historyKeys.clear();
        // Stored "a,b," splits to [a, b]; the empty check also skips the blank entry that a
        // doubled comma or an empty value yields.
        for (String key : SharedPrefsUtils.getString(this, "history", "").split(",")) {
            if (!TextUtils.isEmpty(key)) {
                historyKeys.add(key);
            }
        }
        historyLl.setVisibility(historyKeys.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.notifyDataSetChanged();
    }

    private void search(String keyword) {
        // Input that trims to nothing is ignored and the history is left as it was.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Example: history [b, a] and a search for "a": the copy drops "a" and puts it in front,
        // giving [a, b], stored as "a,b,". A new keyword just goes in front; nothing here caps the
        // length.
        List<String> keys = new ArrayList<>(historyKeys);
        keys.remove(keyword);
        keys.add(0, keyword);
        SharedPrefsUtils.putValue(this, "history", TextUtils.join(",", keys) + ",");
        showHistory();
        // Runs after the history is saved, so the keyword is kept even if this call leaves the
        // page.
        presenter.openKeyword(keyword);
    }

    @Override
    public void showHotKeys(List<String> hots) {
        hotKeys.clear();
        // A null reply empties the hot list instead of failing.
        if (hots != null) {
            hotKeys.addAll(hots);
        }
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void openSearch(String keyword) {
        SearchNavigator.getInstance().openSearchByKeyword(this, keyword);
    }

    @Override
    public void openLink(String link) {
        WebManager.goToPage(this, "", link, "");
    }

    /**
     * This page shows no loading, error or empty state, so these SearchView callbacks do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void error(String code, String message) {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void networkError() {
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's request so its callbacks no longer reach this page.
        presenter.cancelRequest();
        super.onDestroy();
    }
}
