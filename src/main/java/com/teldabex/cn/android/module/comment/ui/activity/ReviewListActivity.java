/*
 * Shows a product's reviews as a paged, pull-to-refresh list. onCreate binds views, builds the
 * presenter with the productId extra, then sets up the layout manager, a fresh list and adapter,
 * and the refresh and load-more listeners; initList's autoRefresh starts the first load. Results
 * arrive either through the IComment callbacks or through PagedListView's onPageLoaded, which
 * turns a page into a derived total and reuses loadCommentList. pageIndex is the shared state: 1
 * means a refresh, so loadDataFinish stops the refresh spinner and loadCommentList replaces rather
 * than appends the items.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;
import com.teldabex.cn.android.module.comment.model.response.CommentList;
import com.teldabex.cn.android.module.comment.presenter.ReviewListPresenter;
import com.teldabex.cn.android.module.comment.presenter.IComment;
import com.teldabex.cn.android.module.comment.ui.adapter.ReViewAdapter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.coupon.ui.adapter.SpaceItemDecoration;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class ReviewListActivity extends StateActivity implements IComment, PagedListView<BaseResponse<List<CommentBean>>> {
    /**
     * Page size used both to decide whether more pages remain and to derive a total in
     * onPageLoaded.
     */
    private static int PAGE_SIZE = 10;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @BindView(R.id.back)
    ImageView back;
    /** Bound by the other binder generation (ReviewListActivity_ViewBinding). */
    CommonTitleBar mTitleBar;
    @BindView(R.id.commentList)
    RecyclerViewFinal commentRecyclerView;
    /**
     * 1-based page of the last request; reset to 1 on refresh, bumped on load-more, and
     * overwritten by onPageLoaded.
     */
    private int pageIndex = 1;
    private List<CommentBean> mDatas;
    private ReViewAdapter mAdapter;

    private ReviewListPresenter commentListPresenter;
    private String productId;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        // Binding must come before the listener setup below, which dereferences back,
        // refreshLayout and commentRecyclerView.
        new ReviewListActivity$$ViewBinder<ReviewListActivity>().bind(Finder.ACTIVITY, this, this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                finish();
            }
        });
        commentListPresenter = new ReviewListPresenter(this, getIntent().getStringExtra("productId"));

        initRecyclerView();
        initList();
        initListener();
    }

    private void initListener() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before asking for data so the reply is treated as page 1 and clears the
                // old items.
                pageIndex = 1;
                commentListPresenter.refresh();
            }
        });
        commentRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreList();
            }
        });

    }

    private void initList() {
        // A new list and adapter replace any previous ones, so a retry through onNetworkRetry
        // starts from an empty list.
        mDatas = new ArrayList<>();
        productId = getIntent().getStringExtra("productId");
        mAdapter = new ReViewAdapter(this, mDatas);
        commentRecyclerView.setAdapter(mAdapter);

        this.refreshLayout.autoRefresh();

    }

    /**
     * 初始化RecyerView布局
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(linearLayoutManager);

        // isFirst starts true and initRecyclerView only runs from onCreate, so the spacing
        // decoration is added once.
        if (isFirst) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_space);
            commentRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        }

    }

    private void loadMoreList() {
        // Incremented before the request so the reply's pageIndex marks an append, not a replace.
        ++pageIndex;
        commentListPresenter.loadNextPage();

    }

    @Override
    public void loadCommentList(CommentList commentList, String total, String code, String msg) {
        // Runs while pageIndex still names the request being answered, which picks the spinner to
        // stop.
        loadDataFinish();
        // a refreshed first page replaces the old items
        if (pageIndex == 1) {
            mDatas.clear();
            mAdapter.clearComments();
        }
        mDatas.addAll(commentList);
        // The adapter keeps its own copy of the entries, so they are handed to it as well.
        mAdapter.addComments(commentList);
        mAdapter.notifyDataSetChanged();

        // total must parse as a decimal integer. With 10 per page, page 2 and total 21 gives 20 <
        // 21, so load-more stays on; total 24 on page 3 gives 30, so it turns off.
        if (pageIndex * PAGE_SIZE < Integer.parseInt(total)) {
            this.commentRecyclerView.setHasLoadMore(true);
        } else {
            this.commentRecyclerView.setHasLoadMore(false);
        }
    }

    @Override
    public void loadSendComment(String data, String code, String msg) {

    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        loadDataFinish();
        changeState(2);
    }

    @Override
    public void emptyData() {
        changeState(3);
    }

    @Override
    public void error(String code, String msg) {
        loadDataFinish();
    }

    @Override
    public void onNetworkRetry() {
        // Rebuilds the list and adapter and restarts the load, then hides the empty and error
        // layouts.
        initList();
        hideEmptyLayout();
        hideNetworkErrorLayout();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.comment_empty_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("评论列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评论列表");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's pending request before the activity is torn down.
        commentListPresenter.cancelRequest();
        super.onDestroy();

    }


    /**
     * Stops the pull-to-refresh spinner for page 1 and ends the load-more state for any later
     * page.
     */
    private void loadDataFinish() {
        if (pageIndex == 1) {
            this.refreshLayout.onRefreshComplete();
        } else {
            commentRecyclerView.onLoadMoreComplete();
        }
    }

    @Override
    protected int getTitleLayoutHeight() {
        return (int) getResources().getDimension(R.dimen.title_height);
    }

    /**
     * Puts productId under the same extra key that onCreate and initList read.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ReviewListActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * Review/list sends no total: a full page means more may follow, a short one ends the list.
     */
    @Override
    public void onPageLoaded(int page, BaseResponse<List<CommentBean>> response) {
        // Adopting the callback's page keeps loadDataFinish and loadCommentList in step with the
        // page actually delivered.
        pageIndex = page;
        CommentList<CommentBean> list = new CommentList<>();
        // Null data is treated like an empty page.
        if (response.data != null) {
            list.addAll(response.data);
        }
        if (page == 1 && list.isEmpty()) {
            loadDataFinish();
            emptyData();
            return;
        }
        // A short page gives the exact count: page 3 with 4 items gives 2*10+4 = 24. A full page
        // claims one more than loaded: page 2 with 10 items gives 21, which keeps load-more on in
        // loadCommentList.
        int total = list.size() < PAGE_SIZE ? (page - 1) * PAGE_SIZE + list.size() : page * PAGE_SIZE + 1;
        loadCommentList(list, String.valueOf(total), response.code, response.msg);
    }

    @Override
    public void onEmpty() {
        loadDataFinish();
        emptyData();
    }

    @Override
    public void onError(String code, String message) {
        error(code, message);
    }

    @Override
    public void onComplete() {
        networkError();
    }
}
