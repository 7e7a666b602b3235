/*
 * Fills one ViewPager page for a channel with a header part (banner row, event rows, paired
 * event-banner rows) followed by a paged product list, all held in a single CategoryListAdapter.
 * newInstance packs channel id, name and flags into arguments; onCreate reads them and creates
 * three presenters whose callbacks append header rows, while the base class pages products and
 * hands each page to beforeRefreshData. Loading starts in onStart when requested, otherwise on
 * first visibility, with mHasInit stopping a second start. Pull-to-refresh empties the adapter and
 * reloads everything. Visibility and pause hooks pair page-start and page-end reports to two
 * analytics services.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.BasePtrRecyclerFragmentInVP;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.common.mvp.AbstractListPresenter;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.model.CateBanner;
import com.teldabex.cn.android.module.main.model.IGetMainBanner;
import com.teldabex.cn.android.module.main.model.IGetMainEvent;
import com.teldabex.cn.android.module.main.model.IGetMainEventBanner;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.model.MainEvent;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.presenter.CateBannerPresenter;
import com.teldabex.cn.android.module.main.presenter.CateEventBannerPresenter;
import com.teldabex.cn.android.module.main.presenter.CateEventPresenter;
import com.teldabex.cn.android.module.main.presenter.CateProductListPresenter;
import com.teldabex.cn.android.module.main.ui.adapter.CategoryListAdapter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelFragment extends BasePtrRecyclerFragmentInVP<BaseResponse<List<ProductInfo>>>
        implements IGetMainBanner, IGetMainEvent, IGetMainEventBanner{

    private static final String EXTRA_CATE_ID = "cate_id";
    private static final String EXTRA_CATE_NAME = "cate_name";
    private static final String EXTRA_SHOW_UP = "show_up";
    /**
     * Argument key telling onStart to load at once instead of waiting for the page to first become
     * visible.
     */
    private static final String EXTRA_STRTA_GET_DATA = "start_get_data";
    private String mCateId;
    private String mCateName;
    private CateBannerPresenter mBannerPresenter;
    private CateEventPresenter mEventPresenter;
    private CateEventBannerPresenter mEventBannerPresenter;
    /**
     * Stays true only when no arguments exist; with arguments a missing key reads as false.
     */
    private boolean showUp = true;
    /**
     * Set by pullToRefresh; checkClearData clears the adapter once and resets it.
     */
    private boolean needClearData;
    private boolean needStartGetData;
    private CategoryListAdapter mListAdapter;
    /**
     * Filled once in onCreate and sent with every page-end report.
     */
    private HashMap<String, String> channelProperties = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            mCateId = bundle.getString(EXTRA_CATE_ID);
            mCateName = bundle.getString(EXTRA_CATE_NAME);
            showUp = bundle.getBoolean(EXTRA_SHOW_UP);
            needStartGetData = bundle.getBoolean(EXTRA_STRTA_GET_DATA);

            channelProperties.put("channel_id", mCateId);
            channelProperties.put("channel_name", mCateName);
        }
        mBannerPresenter = new CateBannerPresenter(this);
        mEventPresenter = new CateEventPresenter(this);
        mEventBannerPresenter = new CateEventBannerPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets a page that is shown without a visibility callback still load; getFirstData ignores
        // repeat calls.
        if (needStartGetData){
            getFirstData();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // The base method is not called directly; getFirstData calls it only when loading really
        // starts.
        getFirstData();
        statisticsPageStart();
    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    protected void onUserVisible() {
        statisticsPageStart();
    }

    @Override
    protected void onUserInvisible() {
        statisticsPageEnd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page only if it was counted as shown, so a start and an end stay paired; hidden
        // pages were already ended in onUserInvisible.
        if (getUserVisibleHint()){
            statisticsPageEnd();
        }
    }

    //替代Fragment的onPageStart
    public void statisticsPageStart() {
        Statistics.onPageStart("channel_page");
        // The channel name goes with the shared "channel_page" name, while the second service gets
        // a name carrying the id, such as "channel12_page".
        Statistics.setCurrentPageExtraKey(mCateName);
        MobclickAgent.onPageStart("channel" + mCateId + "_page");
    }

    //替代Fragment的onPageEnd
    public void statisticsPageEnd() {
        Statistics.onPageEnd("channel_page", channelProperties);
        MobclickAgent.onPageEnd("channel" + mCateId + "_page");
    }

    private void getFirstData(){
        // No id means nothing to load; mHasInit blocks a second load when both onStart and first
        // visibility reach here.
        if (!TextUtils.isEmpty(mCateId) && !mHasInit){
            mSwipeRefreshLayout.setRefreshing(true);
            loadHeaderData();
            // Runs the base class's first-visible handling, which this class's override otherwise
            // skips.
            super.onFirstUserVisible();
        }
    }

    @Override
    protected void pullToRefresh() {
        if (!TextUtils.isEmpty(mCateId)){
            // The header callbacks and product pages all append, so the old rows are cleared first
            // to avoid duplicates.
            mListAdapter.clearData();
            mListAdapter.notifyDataSetChanged();
            loadHeaderData();
            super.pullToRefresh();
            needClearData = true;
        }
    }

    private void loadHeaderData(){
        // Detaches all three presenters before new requests go out, the same call onDestroy makes.
        detachView();
        mBannerPresenter.getBanners(mCateId);
        mEventPresenter.getCateEvent(mCateId);
        mEventBannerPresenter.getCateEvent(mCateId);
    }

    @Override
    public void onGetBanners(CateBanner cateBanner) {
        // A null or empty item list is ignored by the overload below.
        onGetBanners(cateBanner.items);
    }

    @Override
    public void onGetBanners(List<MainBanner> mainBanners) {
        if (mainBanners != null && !mainBanners.isEmpty()){
            // Whichever callback brings non-empty data first ends the refresh spinner; empty
            // results leave it running.
            refreshComplete();
            mListAdapter.setBannerList(mainBanners);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetEvent(List<MainEvent> mainEvents) {
        if (mainEvents != null && !mainEvents.isEmpty()){
            mListAdapter.setEventCount(mainEvents.size());
            refreshComplete();
            ArrayList<HomeListItemBean> listItemBeen = new ArrayList<>();
            for (MainEvent event : mainEvents) {
                listItemBeen.add(HomeListItemBean.obtainEventItemBean(event));
            }

            // Inserted count is measured from the adapter's total before and after, not from the
            // list size.
            int beforeCount = mListAdapter.getItemCount();
            mListAdapter.addData(listItemBeen);
            int insertCount = mListAdapter.getItemCount() - beforeCount;

            if(mListAdapter.hasBanners()) {
                // The inserted range is reported from position 1, right after the banner row at 0.
                mListAdapter.notifyItemRangeInserted(1, insertCount);
            } else {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetEventBanner(List<MainEventBanner> mainEventBanners) {
        if (mainEventBanners != null && !mainEventBanners.isEmpty()){
            mListAdapter.setDoubleBannerCount(mainEventBanners.size());
            refreshComplete();
            int totalSize = mainEventBanners.size();
            // Rounds up half the count: 5 banners give 3 rows, 4 give 2.
            int avSize = totalSize / 2 + (totalSize % 2 == 1 ? 1 : 0);

            mListAdapter.setDoubleBannerItemCount(avSize);
            ArrayList<HomeListItemBean> listItemBeen = new ArrayList<>();
            for (int i = 0; i < avSize; i++) {
                // Pairs go (0,1), (2,3), ...; with 5 banners the last row gets banner 4 and a null
                // right side.
                int rightPos = i * 2 + 1;
                MainEventBanner rightBanner = null;
                if (rightPos < totalSize) {
                    rightBanner = mainEventBanners.get(rightPos);
                }
                listItemBeen.add(HomeListItemBean.obtainEventBannerItemBean(mainEventBanners.get(i * 2), rightBanner));
            }
            int beforeCount = mListAdapter.getItemCount();
            mListAdapter.addData(listItemBeen);
            int insertCount = mListAdapter.getItemCount() - beforeCount;
            if(mListAdapter.hasBanners()) {
                // The rows go in after the banner row and the event rows.
                int start = 1;
                // Walks past the event rows so the reported range starts just after them.
                while (mListAdapter.getItemViewType(start) == HomeListItemBean.TYPE_EVENT) {
                    start++;
                }
                mListAdapter.notifyItemRangeInserted(start, insertCount);
            } else {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void checkClearData(){
        if (needClearData){
            mListAdapter.clearData();
            needClearData = false;
        }
    }

    @Override
    protected void beforeRefreshData(int page, BaseResponse<List<ProductInfo>> data) {
        // A null or empty page adds nothing.
        if (data != null && data.data != null && !data.data.isEmpty()){
            List<ProductInfo> productInfos = data.data;
            ArrayList<HomeListItemBean> listItemBeen = new ArrayList<>();
            for (ProductInfo info : productInfos) {
                listItemBeen.add(HomeListItemBean.obtainPdItemBean(info, false));
            }
            mListAdapter.addData(listItemBeen);
        }
    }

    @Override
    protected boolean checkIsNullData(BaseResponse<List<ProductInfo>> data) {
        // An empty product list counts as no data, like a null response.
        return super.checkIsNullData(data) || data.data == null ||data.data.isEmpty();
    }


    @Override
    protected AbstractListPresenter createListPresenter() {
        // Uses the channel id read in onCreate, so arguments must be set before the presenter is
        // built.
        return new CateProductListPresenter(this, mCateId);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mListAdapter = new CategoryListAdapter(mActivity);
        // Gives the adapter the channel id and name it sends with campaign events.
        mListAdapter.setCampaignProperties(mCateId, mCateName);
        return mListAdapter;
    }

    @Override
    protected void initRecyclerViewConfig(BaseRecyclerView recyclerView) {
        recyclerView.instanceForListView(1, false);
    }

    @Override
    protected boolean needShowScrollTop() {
        return showUp;
    }

    /**
     * Defaults startGetData to false, so loading waits for first visibility.
     */
    public static ChannelFragment newInstance(String cateId, String cateName, boolean showUp){
        return newInstance(cateId, cateName, showUp, false);
    }
    public static ChannelFragment newInstance(String cateId, String cateName, boolean showUp, boolean startGetData){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CATE_ID, cateId);
        bundle.putString(EXTRA_CATE_NAME, cateName);
        bundle.putBoolean(EXTRA_SHOW_UP, showUp);
        bundle.putBoolean(EXTRA_STRTA_GET_DATA, startGetData);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView();
    }

    /**
     * All three presenters are detached together; it runs before each reload and on destroy.
     */
    private void detachView(){
        mBannerPresenter.detachView();
        mEventPresenter.detachView();
        mEventBannerPresenter.detachView();
    }

}
