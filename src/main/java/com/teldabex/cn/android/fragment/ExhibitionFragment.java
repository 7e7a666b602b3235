/*
 * Shows one exhibition as a pull-to-refresh product list. After the activity is created it asks
 * ProductProxy for the exhibition named by the "exhibitionId" argument. The data arrives
 * asynchronously in the "noti/exhibition/loaded" listener, which adds a banner/title header and
 * sets a ProductDealListAdapter over the items. A pull clears the header, adapter and data and
 * requests again, and the listener ends the refresh spinner.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldabex.android.net.MattClient;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.ProductDealListAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.enums.RegionType;
import com.teldabex.cn.android.enums.SubRegionType;
import com.teldabex.cn.android.model.Exhibition;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.view.ResolveImageView;

public class ExhibitionFragment extends ContentFragment {

    @Override
    public void onResume() {
        super.onResume();
        // Sends an analytics screen view on every resume, not only on first display.
        TrackerUtil.sendView("promotion:기획전");
    }

    /**
     * The bundle must hold "exhibitionId", since getExhibitionId reads it without a default.
     */
    public static Fragment newInstance(Bundle bundle) {
        ExhibitionFragment f = new ExhibitionFragment();
        f.setArguments(bundle);
        return f;
    }

    private static final String TAG = ExhibitionFragment.class.getName();
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private LinearLayout mHeader;
    private ProductDealListAdapter mListAdapter;
    private Exhibition mExhibition;

    public int getExhibitionId() {
        // Goes through toString() so that both an int and a numeric string argument work. A
        // missing key throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(getArguments().get("exhibitionId").toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exhibition, container, false);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.exhibition_listview);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initRefreshView must run before loadData, because the loaded listener writes to
        // mListView.
        init();
        initRefreshView();
        loadData(true);
    }

    private void init() {
    }

    private void initRefreshView() {
        mListView = mRefreshListView.getRefreshableView();
        mRefreshListView.setShowIndicator(false);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
    }

    /**
     * Both callers pass true, so every load is forced.
     */
    private void loadData(boolean isFroce) {
        ProductProxy.get().loadExhibitionById(getExhibitionId(), isFroce);
    }

    @Listener("noti/exhibition/loaded")
    public void exhibitionLoadedListener(INotification notification) {
        // A null body leaves the list untouched, but the refresh spinner below is still stopped.
        mExhibition = (Exhibition) notification.getBody();
        if (mExhibition != null) {
            RegionType region = RegionType.getType(RegionType.EXHIBITION.getValue());
            SubRegionType subRegion = SubRegionType.getType(SubRegionType.EXHIBITION.getValue());
            setHeader(mExhibition.getImageUrl() ,mExhibition.getTitle());
            mListAdapter = new ProductDealListAdapter(getActivity(), mExhibition.getItems(), mExhibition.getCellType(), region, subRegion, false);
            mListView.setAdapter(mListAdapter);
        }
        // Ends the pull-to-refresh animation once any response arrives.
        if (mRefreshListView.isRefreshing()) {
            mRefreshListView.onRefreshComplete();
        }
    }

    private void setHeader(String bannerUrl, String title) {
        mHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_exhibition_list, null);

        ImageLoader imageLoader = MattClient.getImageLoader();
        ResolveImageView bannerImage = (ResolveImageView) mHeader.findViewById(R.id.exhibition_image);
        TextView titleTv = (TextView) mHeader.findViewById(R.id.exhibition_title);

        if(Utility.isValid(bannerUrl)){
            bannerImage.setImageUrl(bannerUrl, imageLoader);
        } else {
            bannerImage.setVisibility(View.GONE);
        }
        if(Utility.isValid(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // Each load adds a new header; refresh removes the previous one first so that headers do
        // not stack.
        mListView.addHeaderView(mHeader);
    }

    public void refresh() {
        // Removes the old header before reloading; otherwise the next setHeader would add a second
        // banner above the first.
        if (mHeader != null) {
            mListView.removeHeaderView(mHeader);
            mHeader = null;
        }

        if (mListAdapter != null)
            mListAdapter = null;

        mExhibition = null;
        // Empties the list while the forced reload is in flight.
        mListView.setAdapter(null);
        loadData(true);
    }
}
