/*
 * Shows all comments on one content item as a paged list and lets the user post a new one.
 * Presenter replies arrive in onPageLoaded, onEmpty, onError and onComplete, and the loading and
 * hasMore flags set there decide whether scrolling near the end asks for the next page. refresh
 * resets both flags and starts again at page 1, which clears the list; a submitted comment
 * triggers it, so the new comment appears.
 */
package com.teldabex.cn.android.module.contentcomment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.contentcomment.model.ContentComment;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentResponse;
import com.teldabex.cn.android.module.contentcomment.presenter.CommentListPresenter;
import com.teldabex.cn.android.module.contentcomment.ui.adapter.ContentCommentAdapter;
import com.teldabex.cn.android.module.contentcomment.ui.view.ContentCommentInputLayout;

import java.util.ArrayList;

/**
 * 内容（视频、文章）的全部评论：分页列表，底部输入框发表评论后刷新。
 */
public class ContentCommentListActivity extends BaseActivity implements PagedListView<BaseResponse<ContentCommentResponse>> {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TITLE = "title";

    private CommentListPresenter presenter;
    private ContentCommentAdapter adapter;
    /**
     * True while a page request is out, so the scroll listener does not ask for another page
     * meanwhile.
     */
    private boolean loading;
    /**
     * Turns false once a page comes back short or empty, which ends load-more until the next
     * refresh.
     */
    private boolean hasMore = true;

    public static void start(Context context, int type, String id, String title) {
        Intent intent = new Intent(context, ContentCommentListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contentcomment_activity_list);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        String id = getIntent().getStringExtra(EXTRA_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // An empty or missing title falls back to the generic comment title.
        titleBar.setTitleText(TextUtils.isEmpty(title) ? getString(R.string.content_comment_title) : title);

        RecyclerView listView = (RecyclerView) findViewById(R.id.list_rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new ContentCommentAdapter(this, new ArrayList<ContentComment>());
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last visible row is within two of the end: with 20 rows, reaching
                // position 18 requests the next page.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loading = true;
                    presenter.loadNextPage();
                }
            }
        });

        ContentCommentInputLayout inputLayout = (ContentCommentInputLayout) findViewById(R.id.comment_input_layout);
        inputLayout.setContent(type, id, false, "");
        inputLayout.hideLikeButton();
        inputLayout.setCommentInputListener(new ContentCommentInputLayout.InputListener() {
            @Override
            public void onLiked() {
            }

            @Override
            public void onSubmitted(String content) {
                // Reloads from page 1 so the newly posted comment shows in the list.
                refresh();
            }
        });

        // The presenter takes the type as a string; it must exist before refresh below and before
        // any scroll event calls loadNextPage.
        presenter = new CommentListPresenter(this, String.valueOf(type), id);
        refresh();
    }

    private void refresh() {
        loading = true;
        hasMore = true;
        presenter.refresh();
    }

    @Override
    public void onPageLoaded(int page, BaseResponse<ContentCommentResponse> response) {
        loading = false;
        // Page 1 comes from a refresh, so the old rows are dropped before the new ones are added.
        if (page == 1) {
            adapter.clear();
        }
        if (response.data != null && response.data.commentList != null) {
            adapter.addAll(response.data.commentList);
            // A full page means more may follow: with a page size of 20, 20 rows keep hasMore true
            // and 12 rows set it false.
            hasMore = response.data.commentList.size() >= presenter.getPageSize();
        } else {
            hasMore = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        loading = false;
        // An empty reply ends paging; rows already shown stay as they are.
        hasMore = false;
    }

    @Override
    public void onError(String code, String message) {
        // hasMore is left unchanged, so a later scroll near the end requests again.
        loading = false;
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void onComplete() {
        loading = false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's request before the activity is torn down.
        presenter.cancelRequest();
        super.onDestroy();
    }
}
