/*
 * Shows videos related to one product in a two-column grid. onCreate reads the product id.
 * onCreateView calls tryLoadData, which sets up the grid, spacing and adapter and creates the
 * presenter but sends no request. The request is sent by onLazyLoad, or by onNetworkRetry after an
 * error. The presenter reports back through onGetVideo or onError, and onDestroy cancels any
 * pending request.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.LazyFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.product.model.IGetRelatedVideoList;
import com.teldabex.cn.android.module.product.presenter.RelatedVideoPresenter;
import com.teldabex.cn.android.module.product.ui.adapter.RelatedVideoGridAdapter;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RelatedVideoFragment extends LazyFragment implements IGetRelatedVideoList {

    private String productId;
    private BaseRecyclerView recyclerView;
    private RelatedVideoPresenter presenter;
    /**
     * Created in tryLoadData; onGetVideo relies on it being present.
     */
    private RelatedVideoGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            productId = args.getString("productId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.product_detail_related_video_layout);
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.list_rv);
        tryLoadData();

        return view;
    }

    private void tryLoadData() {
        // Two columns, scrolling vertically, not reversed.
        recyclerView.setGridLayoutManager(2, LinearLayoutManager.VERTICAL, false);
        // Padding of 10dp on the sides and 15dp on top, with no bottom padding; clipToPadding
        // false lets items scroll through the padding area.
        recyclerView.setPadding(DisplayUtils.dp2px(10f), DisplayUtils.dp2px(15f), DisplayUtils.dp2px(10f), 0);
        recyclerView.setClipToPadding(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent == null || parent.getLayoutManager() == null) return;

                // Even positions are the left column and odd the right. Position 3 is odd, so it
                // gets a 5dp left inset. Each pair's facing insets add up to a 10dp gap between
                // columns, matching the 10dp side padding.
                int position = parent.getChildAdapterPosition(view);
                // Every item gets 15dp below it, spacing the rows.
                outRect.bottom = DisplayUtils.dp2px(15f);

                if (position % 2 == 0) {
                    outRect.right = DisplayUtils.dp2px(5f);
                } else {
                    outRect.left = DisplayUtils.dp2px(5f);
                }
            }
        });
        adapter = new RelatedVideoGridAdapter(mActivity, new ArrayList<VideoInfo>(), productId);
        recyclerView.setAdapter(adapter);
        // The presenter gets the product id here but sends nothing until loadRelatedVideos is
        // called.
        presenter = new RelatedVideoPresenter(productId, this);
    }

    @Override
    public void onGetVideo(List<VideoInfo> videoInfoList) {
        // The loading layout is dismissed for both empty and non-empty results.
        dismissLoadingLayout();

        if (videoInfoList == null || videoInfoList.isEmpty()) {
            // An empty reply shows the empty layout only when nothing was loaded before; items
            // already shown stay on screen.
            if (adapter.isDataEmpty()) {
                showEmptyLayout();
            }

            return;
        }

        // New videos are appended to what the adapter already holds, not swapped in.
        adapter.addAll(videoInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        dismissLoadingLayout();

        // Failures replace the list with the network error layout, whose retry leads to
        // onNetworkRetry.
        showNetworkErrorLayout();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.related_video_empty_layout;
    }

    @Override
    public void onNetworkRetry() {
        // Swaps the error layout for the loading layout and sends the request again.
        hideNetworkErrorLayout();
        showLoadingLayout();
        presenter.loadRelatedVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the outstanding request after the base class has finished its own teardown.
        presenter.cancelRequest();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onLazyLoad() {
        // The first request is sent only when the lazy base class decides to load, with the
        // loading layout shown first.
        showLoadingLayout();
        presenter.loadRelatedVideos();
    }

    @Override
    protected void onHide() {
    }

    /**
     * The id is stored under "productId", the key onCreate reads.
     */
    public static RelatedVideoFragment newInstance(String poductId) {
        Bundle args = new Bundle();
        args.putString("productId", poductId);
        RelatedVideoFragment fragment = new RelatedVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
