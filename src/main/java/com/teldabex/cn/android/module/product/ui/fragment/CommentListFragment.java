/*
 * Shows a paged, vertically scrolling list of comments for one product, using the id passed in the
 * arguments. The lazy list base class gets its adapter from createAdapter5 and its presenter from
 * createListPresenter5. Each loaded page goes to handleResponse, which writes into the adapter
 * created earlier. So the adapter must exist before any response arrives. newInstance stores the
 * id under the same "productId" key that onCreate reads back.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.BaseLazyListFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.base.ui.view.decoration.ItemDecorations;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;
import com.teldabex.cn.android.module.comment.ui.adapter.ReViewAdapter;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.product.presenter.ProductCommentListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页评论列表
 */
public class CommentListFragment extends BaseLazyListFragment<BaseResponse<List<CommentBean>>> {

    /**
     * Null when the fragment was created without arguments; createListPresenter5 passes on
     * whatever this holds at that moment.
     */
    private String productId;
    /**
     * Set only by createAdapter5; handleResponse relies on it being non-null.
     */
    private ReViewAdapter commentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
        }
    }

    @Override
    protected void handleResponse(int page, BaseResponse<List<CommentBean>> response) {
        // A missing response or missing list leaves the current items untouched.
        if (response == null || response.data == null) return;
        // Page 1 replaces the list and later pages append: page 1 with 10 comments shows 10, then
        // page 2 with 10 more shows 20.
        if (page == 1) {
            commentAdapter.clearComments();
        }
        commentAdapter.addComments(response.data);
    }

    @Override
    protected boolean isResponseSuccess(BaseResponse<List<CommentBean>> response) {
        // A null or empty comment list counts as success even when the base check fails, so an
        // empty page is not treated as an error.
        return super.isResponseSuccess(response) || response.data == null || response.data.isEmpty();
    }

    @Override
    protected PagedListPresenter createListPresenter5() {
        return new ProductCommentListPresenter(this, productId);
    }

    @Override
    protected RecyclerView.Adapter createAdapter5() {
        // Starts empty; comments arrive only through handleResponse.
        commentAdapter = new ReViewAdapter(mActivity, new ArrayList<CommentBean>());
        return commentAdapter;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView recyclerView) {
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        // Adds thin separators sized by item_space_0_5dp, with 40 passed as both margins to the
        // builder.
        recyclerView.addItemDecoration(new ItemDecorations.Builder(mActivity)
                .sizeResId(R.dimen.item_space_0_5dp)
                .margin(40, 40)
                .build());
    }

    @Override
    protected void setupList() {
        // Shows the loading layout before the base class starts the list setup.
        showLoadingLayout();
        super.setupList();
    }

    /**
     * The visibility hooks need no work in this list.
     */
    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onFirstUserHidden() {
    }

    @Override
    protected void onUserHidden() {
    }

    @Override
    protected boolean isScrollToTopEnabled() {
        // Turns off the base class scroll-to-top behaviour for this list.
        return false;
    }

    @Override
    protected int getEmptyLayoutId() {
        // Layout shown in place of the list when there are no comments.
        return R.layout.comment_empty_layout;
    }

    /**
     * Builds the fragment with the product id in its arguments, so onCreate can read it back
     * before the presenter is created.
     */
    public static CommentListFragment newInstance(String productId) {
        Bundle args = new Bundle();
        args.putString("productId", productId);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
