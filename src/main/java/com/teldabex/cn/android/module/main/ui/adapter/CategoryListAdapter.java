/*
 * Feeds a RecyclerView with an optional banner row followed by typed list items, and each row's
 * view type is the item's own type value. Callers push banners with setBannerList and add items in
 * batches with addData, which orders the batches by type. The counters set by setEventCount,
 * setDoubleBannerCount and setDoubleBannerItemCount are used at bind time to compute the slot and
 * item indices sent with analytics. getItemCount, getItemViewType and onBindViewHolder share one
 * position mapping: when the banner list is non-empty, row 0 is the banner and every later row is
 * shifted by one into mData. clearData resets the items, the banners and all three counters.
 */
package com.teldabex.cn.android.module.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.ui.view.MainBannerLayout;
import com.teldabex.cn.android.module.main.ui.view.MainEventBannerLayout;
import com.teldabex.cn.android.module.main.ui.view.MainEventLayout;
import com.teldabex.cn.android.module.main.ui.viewholder.MainEventBannerHolder;
import com.teldabex.cn.android.module.main.ui.viewholder.MainEventHolder;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;
import com.teldabex.cn.android.module.product.ui.viewholder.ProductListItemHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {

    /**
     * Negative view type for the banner row, kept apart from the positive item type values
     * switched on in onCreateViewHolder.
     */
    private static final int TYPE_BANNER = -1;
    private List<MainBanner> mBannerList = new ArrayList<>();
    private List<HomeListItemBean> mData = new ArrayList<>();
    /**
     * Most recently created banner view; it stays null until the first banner row is created,
     * after which setBannerList and clearBanners act on it directly.
     */
    private MainBannerLayout bannerLayout;
    private Context mContext;

    /**
     * Number of event rows ahead of the double banner slot, read by getDoubleBannerSlotIndex; it
     * is set by the caller, not derived from mData.
     */
    private int eventCount;
    private int doubleBannerCount;
    /**
     * Subtracted from a product row's position when its item index is computed on click.
     */
    private int doubleBannerItemCount;
    // 传进来标识
    private int fromPage = 1;

    // 统计用
    private String channelId;
    /**
     * Together with channelId, forwarded to the banner and event views and used in the product
     * click statistics.
     */
    private String channelName;
    /**
     * True when banner data arrived while no banner view existed, so the next bind of the banner
     * row must push it; cleared once the data has been pushed.
     */
    private boolean needUpdateBanners;

    public CategoryListAdapter(Context context) {
        mContext = context;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setCampaignProperties(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    /**
     * A null list is ignored and leaves the old banners in place, while an empty list removes the
     * banner row from getItemCount. If the banner view already exists it is updated at once;
     * otherwise the flag defers the update to onBindViewHolder.
     */
    public void setBannerList(List<MainBanner> data) {
        if (data != null) {
            mBannerList.clear();
            mBannerList.addAll(data);
            needUpdateBanners = true;
            if (bannerLayout != null) {
                bannerLayout.setCampaignProperties(channelId, channelName);
                bannerLayout.setData(mBannerList);
                needUpdateBanners = false;
            }
        }
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setDoubleBannerCount(int doubleBannerCount) {
        this.doubleBannerCount = doubleBannerCount;
    }

    public void setDoubleBannerItemCount(int doubleBannerItemCount) {
        this.doubleBannerItemCount = doubleBannerItemCount;
    }

    private void clearBanners() {
        mBannerList.clear();
        if (bannerLayout != null) {
            bannerLayout.clearBanners();
        }
    }

    // 添加
    public void addData(List<HomeListItemBean> data) {
        // The whole batch is placed by the type of its first element only: type 2 batches go to
        // the front, type 5 batches go to the end, and any other type is slotted in by insertData.
        // Null or empty batches are ignored.
        if (data != null && !data.isEmpty()) {
            HomeListItemBean itemBean = data.get(0);
            int type = itemBean.type;
            if (type == 2) {
                mData.addAll(0, data);

            } else if (type == 5) {
                mData.addAll(data);
            } else {

                // 其他
                insertData(type, data);
            }
        }
    }

    /**
     * fromPage and the campaign properties are kept; only the items, the banners and the counters
     * are reset.
     */
    public void clearData() {
        mData.clear();
        clearBanners();

        eventCount = 0;
        doubleBannerCount = 0;
        doubleBannerItemCount = 0;
    }

    private void insertData(int type, List<HomeListItemBean> insertData) {

        if (mData.isEmpty()) {
            mData.addAll(insertData);
        } else {
            // 依次排序
            if (type == 5) {
                mData.addAll(insertData);
            } else {
                // Finds the first existing item whose type exceeds the new type. For example,
                // types [2, 2, 5] with a type 3 batch give index 2, which yields [2, 2, 3, 5]. If
                // no type is larger, -1 is kept and the batch is appended.
                int insertIndex = -1;
                int size = mData.size();
                for (int i = 0; i < size; i++) {
                    HomeListItemBean itemBean = mData.get(i);
                    int currentType = itemBean.type;
                    if (currentType > type) {
                        insertIndex = i;
                        break;
                    }
                }

                if (insertIndex >= 0 && insertIndex <= size) {
                    mData.addAll(insertIndex, insertData);
                } else {
                    mData.addAll(insertData);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_BANNER:
                // Stored so that later setBannerList and clearBanners calls reach this view
                // without a rebind.
                bannerLayout = (MainBannerLayout) LayoutInflater.from(mContext).inflate(R.layout.main_banner_lay, parent, false);
                holder = new BannerHolder(bannerLayout);
                break;
            case 2:
                holder = new MainEventHolder(LayoutInflater.from(mContext).inflate(R.layout.main_event_layout, parent, false), fromPage);
                break;
            case 3:
                holder = new MainEventBannerHolder(LayoutInflater.from(mContext).inflate(R.layout.main_event_banner_layout, parent, false), fromPage);
                break;
            case 5:
                holder = new ProductListItemHolder(LayoutInflater.from(mContext).inflate(R.layout.product_list_item, parent, false));
                break;
            // Types with no layout get a placeholder view, including 0, which
            // super.getItemViewType returns for rows outside mData.
            default:
                holder = new UnknownViewHolder(new UnKnownItemView(mContext));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed from the position, and itemPos undoes the one-row shift
        // added by the banner row; for example, with banners present, position 3 reads mData[2].
        final int viewType = getItemViewType(position);
        int itemPos;
        if (mBannerList.isEmpty()) {
            itemPos = position;
        } else {
            itemPos = position - 1;
        }

        HomeListItemBean itemBean = getItemData(itemPos);
        switch (viewType) {
            case TYPE_BANNER:

                // Data is pushed only when setBannerList ran before the banner view existed;
                // otherwise setBannerList has already updated the view.
                if (needUpdateBanners) {
                    ((MainBannerLayout) holder.itemView).setCampaignProperties(channelId, channelName);
                    ((MainBannerLayout) holder.itemView).setData(mBannerList);
                    needUpdateBanners = false;
                }
                break;
            case 2:
                if (itemBean != null) {
                    ((MainEventLayout) holder.itemView).setCampaignProperties(channelId, channelName, position);
                    ((MainEventLayout) holder.itemView).setData(itemBean.event);
                }
                break;
            case 3:
                if (itemBean != null) {
                    // 第几个滚动广告
                    int slotIndex = getDoubleBannerSlotIndex();
                    // Turns the row position into an item offset by subtracting the slot index and
                    // doubling the result; for example, position 4 with slot index 3 gives 2.
                    int itemIndex = position - slotIndex;
                    itemIndex *= 2;
                    ((MainEventBannerLayout) holder.itemView).setCampaignProperties(channelId, channelName, slotIndex);
                    ((MainEventBannerLayout) holder.itemView).setData(itemBean.eventBanner, itemIndex);
                }
                break;
            case 5:
                // slotIndex is fixed when the row is bound and is reported one-based, so
                // getPdListSlotIndex() of 4 is sent as 5.
                if (itemBean != null) {

                    // 第几个列表
                    final int slotIndex = getPdListSlotIndex();
                    ((ProductListItem) holder.itemView).setData(itemBean.productInfo, "");
                    ((ProductListItem) holder.itemView).setItemClickListener(new ProductListItem.OnPdListItemClickListener() {
                        @Override
                        public void onPdListItemClick(String productId) {
                            // Computed at click time from the current counters. For example,
                            // position 6, slot index 3 and two double banner items give 1, which
                            // is sent as item_index 2.
                            int itemIndex = position - getDoubleBannerSlotIndex() - doubleBannerItemCount;

                            HashMap<String, String> properties = new HashMap<>();
                            properties.put("page", "channel_page");
                            properties.put("key", channelName);
                            properties.put("slot_index", String.valueOf(slotIndex + 1));
                            properties.put("item_index", String.valueOf(itemIndex + 1));
                            properties.put("value", productId);
                            Statistics.onEvent("product_list_clickitem", properties);

                            StringBuilder stringBuilder = new StringBuilder();
                            // Builds an id of the form channel<channelId>_0<slot>, so slot index 4
                            // gives the suffix _05; the same string goes to the Umeng agent and
                            // becomes the application's current page.
                            stringBuilder.append("channel").append(channelId).append("_0").append(String.valueOf(slotIndex + 1));
                            MobclickAgent.onEvent(mContext, stringBuilder.toString());
                            TeldaBexApplication.getInstance().setCurrentPage(stringBuilder.toString());
                        }
                    });

                    StringBuilder stringBuilder = new StringBuilder();
                    // Same id with a -cart suffix, handed to the item view for its own event.
                    stringBuilder.append("channel").append(channelId).append("_0").append(String.valueOf(slotIndex + 1)).append("-cart");
                    ((ProductListItem) holder.itemView).setMobClickEvent(stringBuilder.toString());
                }
                break;
        }
    }

    /**
     * One slot per event row plus one for the banner row; for example, two events with banners
     * present give 3.
     */
    private int getDoubleBannerSlotIndex() {
        int tempCount = eventCount;
        if (hasBanners()) {
            tempCount++;
        }
        return tempCount;
    }

    /**
     * The product list slot comes after the double banner slot only when at least one double
     * banner exists, so 3 becomes 4 in that case.
     */
    private int getPdListSlotIndex() {
        int tempCount = getDoubleBannerSlotIndex();
        if (doubleBannerCount > 0) {
            tempCount++;
        }
        return tempCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Row 0 is the banner only when banners exist; otherwise every row maps directly to mData.
        if (position == 0 && !mBannerList.isEmpty()) {
            viewType = TYPE_BANNER;
        } else {
            int dataPos;
            if (!mBannerList.isEmpty()) {
                dataPos = position - 1;
            } else {
                dataPos = position;
            }

            HomeListItemBean itemBean = getItemData(dataPos);
            if (itemBean != null) {
                viewType = itemBean.type;
            } else {
                // For positions outside mData, the base adapter returns 0, which
                // onCreateViewHolder maps to the placeholder.
                viewType = super.getItemViewType(position);
            }
        }
        return viewType;
    }

    /**
     * Bounds-checked lookup that returns null for any index outside mData, so callers skip binding
     * instead of throwing.
     */
    private HomeListItemBean getItemData(int pos) {
        return pos >= 0 && pos < mData.size() ? mData.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the banner only while the banner list is non-empty.
        int totalSize = mData.size();
        if (!mBannerList.isEmpty()) {
            totalSize++;
        }
        return totalSize;
    }

    public boolean hasBanners() {
        return !mBannerList.isEmpty();
    }

    /**
     * Inner rather than static so that it can pass the adapter's fromPage to the banner view;
     * findViews runs once for each banner view created.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        public BannerHolder(View itemView) {
            super(itemView);
            MainBannerLayout bannerLayout = ((MainBannerLayout) itemView);
            bannerLayout.setFromPage(fromPage);
            bannerLayout.findViews();
            bannerLayout.setDefHeight(1176, 387);
        }
    }
}
