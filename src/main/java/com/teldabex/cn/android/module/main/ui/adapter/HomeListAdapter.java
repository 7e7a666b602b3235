/*
 * Feeds the home RecyclerView with two fixed rows, a banner at position 0 and a tab strip at
 * position 1, followed by typed items from mData starting at position 2. The banner, tab and flash
 * buy views are created once and kept in fields, and setBannerList, setTabList and addData push
 * data straight into them; onBindViewHolder binds only the item rows. addData orders the batches
 * by type and records whether a flash buy item is present. That flag, together with the event and
 * double banner counts, sets the slot indices sent with analytics. clearData resets the items, the
 * banners, the counts and the flash buy flag.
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
import com.teldabex.cn.android.module.main.model.HomeIcon;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.ui.view.HomeFlashBuyLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeProductListItem;
import com.teldabex.cn.android.module.main.ui.view.HomeTabsLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeTopicLayout;
import com.teldabex.cn.android.module.main.ui.view.MainBannerLayout;
import com.teldabex.cn.android.module.main.ui.view.MainEventBannerLayout;
import com.teldabex.cn.android.module.main.ui.view.MainEventLayout;
import com.teldabex.cn.android.module.main.ui.viewholder.MainEventBannerHolder;
import com.teldabex.cn.android.module.main.ui.viewholder.MainEventHolder;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_BANNER = -1;
    /**
     * Second negative view type, for the tab strip row at position 1.
     */
    private static final int TYPE_TABS = -2;
    private List<MainBanner> mBannerList = new ArrayList<>();
    private List<HomeIcon.Icon> mTabList = new ArrayList<>();
    private List<HomeListItemBean> mData = new ArrayList<>();
    /**
     * These three views are stored when created so that later data can be pushed into them without
     * a rebind; each stays null until its row is first created.
     */
    private MainBannerLayout bannerLayout;
    private HomeTabsLayout tabsLayout;
    private HomeFlashBuyLayout flashBuyLayout;
    private Context mContext;

    private int eventCount;
    private int doubleBannerCount;
    /**
     * True from a type 1 addData until clearData; it adds one to every later slot index.
     */
    private boolean hasFlashBuy;
    /**
     * Set when flash buy data arrives before its view exists, so that the first bind of that row
     * pushes the data.
     */
    private boolean needUpdateFlashBuy;

    // 统计用
    private String channelId;
    private String channelName;

    public HomeListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list is ignored. onBindViewHolder has no banner case, so new banner data reaches the
     * screen through this direct push to an existing bannerLayout.
     */
    public void setBannerList(List<MainBanner> data) {
        if (data != null) {
            mBannerList.clear();
            mBannerList.addAll(data);
            if (bannerLayout != null) {
                bannerLayout.setCampaignProperties(channelId, channelName);
                bannerLayout.setData(mBannerList);
            }
        }
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setDoubleBannerCount(int doubleBannerCount) {
        this.doubleBannerCount = doubleBannerCount;
    }

    public void setCampaignProperties(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    private void clearBanners() {
        mBannerList.clear();
        if (bannerLayout != null) {
            bannerLayout.clearBanners();
        }
    }

    /**
     * Like setBannerList, this replaces the list and pushes it to the tab strip if that view
     * exists; null is ignored.
     */
    public void setTabList(List<HomeIcon.Icon> data) {
        if (data != null) {
            mTabList.clear();
            mTabList.addAll(data);
            if (tabsLayout != null) {
                tabsLayout.setData(mTabList);
            }
        }
    }

    // 添加
    public void addData(List<HomeListItemBean> data) {
        // Batches are placed by their first element's type. For type 1, only that first element is
        // stored, at index 0, and its flashBuy data goes to the kept view or is deferred to the
        // next bind. Type 5 batches are appended, and other types go through insertData.
        if (data != null && !data.isEmpty()) {
            HomeListItemBean itemBean = data.get(0);
            int type = itemBean.type;
            if (type == 1) {
                hasFlashBuy = true;

                needUpdateFlashBuy = true;
                if (flashBuyLayout != null) {
                    flashBuyLayout.setData(itemBean.flashBuy);
                    needUpdateFlashBuy = false;
                }

                mData.add(0, itemBean);
            } else if (type == 5) {
                mData.addAll(data);
            } else {

                // 其他
                insertData(type, data);
            }
        }
    }

    /**
     * The tab list, the campaign properties and needUpdateFlashBuy are kept, and the banner row
     * still counts in getItemCount after its list is cleared.
     */
    public void clearData() {
        mData.clear();
        clearBanners();

        eventCount = 0;
        doubleBannerCount = 0;
        hasFlashBuy = false;
    }

    /**
     * Inserts before the first item whose type is larger. For example, types [1, 2, 5] plus a type
     * 4 batch give [1, 2, 4, 5]. An empty list, or one with no larger type, gets the batch
     * appended.
     */
    private void insertData(int type, List<HomeListItemBean> insertData) {

        if (!mData.isEmpty()) {
            // 依次排序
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
        } else {
            mData.addAll(insertData);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_TABS:
                // Stored so that setTabList can update the tab strip after the row has been
                // created.
                tabsLayout = (HomeTabsLayout) LayoutInflater.from(mContext).inflate(R.layout.home_tabs_layout, parent, false);
                holder = new TabHolder(tabsLayout);
                break;
            case TYPE_BANNER:
                bannerLayout = (MainBannerLayout) LayoutInflater.from(mContext).inflate(R.layout.main_banner_lay, parent, false);
                holder = new BannerHolder(bannerLayout);
                break;
            case 1:
                // Stored so that addData can push flash buy data without a rebind.
                flashBuyLayout = (HomeFlashBuyLayout) LayoutInflater.from(mContext).inflate(R.layout.home_flash_buy_layout, parent, false);
                holder = new FlashBuyHolder(flashBuyLayout);
                break;
            case 2:
                holder = new MainEventHolder(LayoutInflater.from(mContext).inflate(R.layout.main_event_layout, parent, false));
                break;
            case 3:
                holder = new MainEventBannerHolder(LayoutInflater.from(mContext).inflate(R.layout.main_event_banner_layout, parent, false));
                break;
            case 4:
                holder = new TopicHolder(LayoutInflater.from(mContext).inflate(R.layout.home_topic_layout, parent, false));
                break;
            case 5:
                // Resolves to the nested ProductListItemHolder below, which prepares a
                // HomeProductListItem.
                holder = new ProductListItemHolder(LayoutInflater.from(mContext).inflate(R.layout.home_product_list_item, parent, false));
                break;
            default:
                // Unmapped types, including 0 from super.getItemViewType for rows outside mData,
                // get a placeholder.
                holder = new UnknownViewHolder(new UnKnownItemView(mContext));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        // Item rows start at position 2. For the banner and tab rows the index is negative,
        // getItemData returns null, and their types have no case below.
        int itemPos = position - 2;

        final HomeListItemBean itemBean = getItemData(itemPos);
        switch (viewType) {
            case 1:
                // Skipped unless addData deferred the data, so later binds of this row leave the
                // view as it was set.
                if (itemBean != null && needUpdateFlashBuy) {
                    ((HomeFlashBuyLayout) holder.itemView).setData(itemBean.flashBuy);
                    needUpdateFlashBuy = false;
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
                    // For example, position 6 with slot index 4 gives item offset 4.
                    int itemIndex = position - slotIndex;
                    itemIndex *= 2;
                    ((MainEventBannerLayout) holder.itemView).setCampaignProperties(channelId, channelName, slotIndex);
                    ((MainEventBannerLayout) holder.itemView).setData(itemBean.eventBanner, itemIndex);
                }
                break;
            case 4:
                if (itemBean != null) {
                    ((HomeTopicLayout) holder.itemView).setData(itemBean.homeTopic);
                }
                break;
            case 5:
                // The slot adds the item's own slotItemIndex to the product list base; for
                // example, base 5 plus 1 gives 6. The value is captured at bind time and sent
                // without adding one.
                if (itemBean != null) {

                    // 第几个列表
                    final int slotIndex = getPdListSlotIndex() + itemBean.slotItemIndex;
                    ((HomeProductListItem) holder.itemView).setData(itemBean);
                    ((HomeProductListItem) holder.itemView).setItemClickListener(new ProductListItem.OnPdListItemClickListener() {
                        @Override
                        public void onPdListItemClick(String productId) {
                            HashMap<String, String> properties = new HashMap<>();
                            properties.put("page", "channel_page");
                            properties.put("key", channelName);
                            properties.put("slot_index", String.valueOf(slotIndex));
                            // itemIndex is reported one-based.
                            properties.put("item_index", String.valueOf(itemBean.itemIndex + 1));
                            properties.put("value", productId);
                            Statistics.onEvent("product_list_clickitem", properties);

                            // The event id has the form home_0<slot>_0<item>, so slot 6 with
                            // itemIndex 0 gives home_06_01; the same string becomes the current
                            // page, and with -cart appended it is the item's cart event.
                            MobclickAgent.onEvent(mContext, "home_0" + slotIndex + "_0" + (itemBean.itemIndex + 1));
                            TeldaBexApplication.getInstance().setCurrentPage("home_0" + slotIndex + "_0" + (itemBean.itemIndex + 1));
                        }
                    });

                    ((HomeProductListItem) holder.itemView).setMobClickEvent("home_0" + slotIndex + "_0" + (itemBean.itemIndex + 1) + "-cart");
                }
                break;
        }
    }

    /**
     * Counts the two fixed rows, one slot per event, and one more if a flash buy item exists; for
     * example, one event plus flash buy gives 4.
     */
    private int getDoubleBannerSlotIndex() {
        int tempCount = eventCount;
        tempCount += 2;
        if (hasFlashBuy) {
            tempCount++;
        }
        return tempCount;
    }

    /**
     * Adds one when a double banner exists, so 4 becomes 5.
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

        // The first two rows are fixed regardless of whether the banner and tab lists hold
        // anything.
        if (position == 0) {
            viewType = TYPE_BANNER;
        } else if (position == 1) {
            viewType = TYPE_TABS;
        } else {
            int dataPos = position - 2;

            HomeListItemBean itemBean = getItemData(dataPos);
            if (itemBean != null) {
                viewType = itemBean.type;
            } else {
                viewType = super.getItemViewType(position);
            }
        }
        return viewType;
    }

    /**
     * Bounds-checked lookup that returns null for negative or too-large indices, so callers skip
     * binding instead of throwing.
     */
    private HomeListItemBean getItemData(int pos) {
        return pos >= 0 && pos < mData.size() ? mData.get(pos) : null;
    }

    public boolean isHasFlashBuy() {
        return hasFlashBuy;
    }

    @Override
    public int getItemCount() {
        // Always two more than mData, because the banner and tab rows are counted even when their
        // lists are empty.
        int totalSize = mData.size();
        totalSize += 2;
        return totalSize;
    }

    /**
     * Static, so it sets fromPage to 0 instead of reading an adapter field; findViews runs once
     * for each banner view created.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        public BannerHolder(View itemView) {
            super(itemView);
            MainBannerLayout bannerLayout = (MainBannerLayout) itemView;
            bannerLayout.setFromPage(0);
            bannerLayout.findViews();
            bannerLayout.setDefHeight(750, 280);
        }
    }

    /**
     * Does no setup; the tab strip's data arrives only through setTabList.
     */
    static class TabHolder extends RecyclerView.ViewHolder {
        public TabHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Prepares the flash buy view once when it is created; its data comes from addData or from a
     * deferred bind.
     */
    static class FlashBuyHolder extends RecyclerView.ViewHolder {
        public FlashBuyHolder(View itemView) {
            super(itemView);
            ((HomeFlashBuyLayout) itemView).findViews();
        }
    }

    /**
     * Prepares the topic view once; the type 4 bind then sets its homeTopic data.
     */
    static class TopicHolder extends RecyclerView.ViewHolder {
        public TopicHolder(View itemView) {
            super(itemView);
            ((HomeTopicLayout) itemView).findViews();
        }
    }

    /**
     * Used for type 5 rows in this adapter and prepares the HomeProductListItem that the type 5
     * bind casts to.
     */
    static class ProductListItemHolder extends RecyclerView.ViewHolder {
        public ProductListItemHolder(View itemView) {
            super(itemView);
            ((HomeProductListItem) itemView).findViews();
        }
    }
}
