/*
 * Builds the home page list. Position 0 is a banner carousel, position 1 is an icon tab row, and
 * each later position p shows items[p - 2], whose bean type (1 to 6) is used directly as its view
 * type. Data arrives through setBanners, setIcons and repeated addItems calls. These put flash-buy
 * and group-buy sections at the front and order the other sections by type. The banner, tab,
 * flash-buy and group-buy views are kept in fields once created, so new data can be pushed into
 * them directly. When such a view does not exist yet, a pending flag makes onBindViewHolder apply
 * the data once, later. eventCount, productCount and the two has-flags determine the slot
 * positions reported by event banners and product clicks.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.HomeIcon;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.ui.holder.MainEventBannerViewHolder;
import com.teldabex.cn.android.module.main.ui.holder.MainEventViewHolder;
import com.teldabex.cn.android.module.main.ui.view.HomeFlashBuyLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeGrouponBuyLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeProductListItem;
import com.teldabex.cn.android.module.main.ui.view.HomeTabsLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeTopicLayout;
import com.teldabex.cn.android.module.main.ui.view.MainBannerLayout;
import com.teldabex.cn.android.module.main.ui.view.MainEventBannerLayout;
import com.teldabex.cn.android.module.main.ui.view.MainEventLayout;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页列表适配器
 */
public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Negative so the two fixed header types never collide with bean types 1 to 6 or with the
     * default type 0.
     */
    private static final int TYPE_BANNER = -1;
    private static final int TYPE_TABS = -2;
    private boolean hasFlashBuy;
    private boolean hasGroupon;
    /**
     * Set from outside; used only to compute event-banner and product slot positions.
     */
    private int eventCount;
    private int productCount;
    private String pageName;
    private String pageKey;
    private List<MainBanner> banners;
    private List<HomeIcon.Icon> icons;
    private List<HomeListItemBean> items;
    private Context context;
    /**
     * Each holds the most recently created view of its kind, assigned in onCreateViewHolder, so
     * setters can update it without rebinding.
     */
    private MainBannerLayout bannerLayout;
    private HomeTabsLayout tabsLayout;
    private HomeFlashBuyLayout flashBuyLayout;
    private HomeGrouponBuyLayout grouponBuyLayout;
    /**
     * True when section data arrived before its view existed; the next bind of that view applies
     * the data and clears the flag.
     */
    private boolean flashBuyPending;
    private boolean grouponPending;

    public HomeAdapter(Context context) {
        this.context = context;
        banners = new ArrayList<>();
        icons = new ArrayList<>();
        items = new ArrayList<>();
    }

    /**
     * Null input is ignored. The channel is taken from the current page info, so setPageInfo must
     * come first for the banner to get it.
     */
    public void setBanners(List<MainBanner> data) {
        if (data != null) {
            banners.clear();
            banners.addAll(data);
            if (bannerLayout != null) {
                bannerLayout.setChannel(pageName, pageKey);
                bannerLayout.setData(banners);
            }
        }
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }


    /**
     * Read by the banner, group-buy, event and product bindings; it has no effect on views already
     * bound.
     */
    public void setPageInfo(String pageName, String pageKey) {
        this.pageName = pageName;
        this.pageKey = pageKey;
    }

    /**
     * Used only by clear(); it also releases the banner view if one was created.
     */
    private void clearBanners() {
        banners.clear();
        if (bannerLayout != null) {
            bannerLayout.release();
        }
    }

    /**
     * Null input is ignored; when the tab view already exists it gets the new icons immediately.
     */
    public void setIcons(List<HomeIcon.Icon> data) {
        if (data != null) {
            icons.clear();
            icons.addAll(data);
            if (tabsLayout != null) {
                tabsLayout.setData(icons);
            }
        }
    }

    /**
     * Only the first bean's type decides where the batch goes. For types 1 and 2 only that first
     * bean is stored; for other types the whole list is stored.
     */
    public void addItems(List<HomeListItemBean> data) {
        if (data != null && !data.isEmpty()) {
            HomeListItemBean bean = data.get(0);
            int type = bean.type;
            if (type == 1) {
                hasFlashBuy = true;
                flashBuyPending = true;
                if (flashBuyLayout != null) {
                    flashBuyLayout.setData(bean.flashBuy);// 抢购
                    flashBuyPending = false;
                }
                // Flash buy always goes to the very front of the item list.
                items.add(0, bean);
            } else if (type == 2) {
                hasGroupon = true;//团购
                grouponPending = true;
                if (grouponBuyLayout != null) {
                    grouponBuyLayout.setData(bean.grouponBuy);
                    grouponPending = false;
                }
                // Group buy goes first unless flash buy is present, in which case it goes right
                // after it.
                if (!hasFlashBuy) {
                    items.add(0, bean);
                } else {
                    // For example, [flashBuy, event] has size 2, so group buy goes to index 1,
                    // giving [flashBuy, groupon, event].
                    int size = items.size();
                    if (size == 1) {
                        items.add(bean);
                    } else if (size >= 2) {
                        items.add(1, bean);
                    }
                }
            } else if (type == 6) {
                // Product rows (type 6) are always appended at the end, after every other section.
                items.addAll(data);
            } else {
                insertItems(type, data);
            }
        }
    }

    /**
     * Resets items, banners, counts and flags; icons and page info are kept.
     */
    public void clear() {
        items.clear();
        clearBanners();
        eventCount = 0;
        productCount = 0;
        hasFlashBuy = false;
        hasGroupon = false;
        flashBuyPending = false;
        grouponPending = false;
    }

    /**
     * 插入到第一个类型值大于 type 的条目之前，没有则追加到末尾
     *
     * @param type 类型
     * @param list 数据
     */
    private void insertItems(int type, List<HomeListItemBean> list) {
        // Example: existing types [1, 2, 3, 6] and a type-4 batch. The first type above 4 is 6 at
        // index 3, so the batch is inserted there, giving [1, 2, 3, 4..., 6].
        if (!items.isEmpty()) {
            int index = -1;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                HomeListItemBean bean = items.get(i);
                int currentIndex = bean.type;
                if (currentIndex > type) {
                    index = i;
                    break;
                }
            }

            // A found index is always within 0..size-1, so the range check passes whenever a
            // larger type was found.
            if (index >= 0 && index <= size) {
                items.addAll(index, list);
            } else {
                items.addAll(list);
            }
        } else {
            items.addAll(list);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case TYPE_BANNER:
                bannerLayout = (MainBannerLayout) LayoutInflater.from(context).inflate(R.layout.main_banner_lay, parent, false);
                vh = new BannerViewHolder(bannerLayout);
                break;
            case TYPE_TABS:
                tabsLayout = (HomeTabsLayout) LayoutInflater.from(context).inflate(R.layout.main_home_tabs_layout, parent, false);
                vh = new TabsViewHolder(tabsLayout);
                break;
            case 1:
                flashBuyLayout = (HomeFlashBuyLayout) LayoutInflater.from(context).inflate(R.layout.main_home_flash_buy_layout, parent, false);
                vh = new FlashBuyViewHolder(flashBuyLayout);
                break;
            case 2:
                grouponBuyLayout = (HomeGrouponBuyLayout) LayoutInflater.from(context).inflate(R.layout.main_home_groupon_buy_layout, parent, false);
                vh = new GrouponViewHolder(grouponBuyLayout);
                break;
            case 3:
                vh = new MainEventViewHolder(LayoutInflater.from(context).inflate(R.layout.main_event_layout, parent, false));
                break;
            case 4:
                vh = new MainEventBannerViewHolder(LayoutInflater.from(context).inflate(R.layout.main_event_banner_layout, parent, false));
                break;
            case 5:
                vh = new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.main_home_topic_layout, parent, false));
                break;
            case 6:
                vh = new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.main_home_product_list_item, parent, false));
                break;
            // This branch also gets type 0, which getItemViewType returns for positions with no
            // item.
            default:
                vh = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Subtracts the two fixed header rows; for positions 0 and 1 getItem returns null.
        final HomeListItemBean item = getItem(position - 2);
        switch (type) {
            case 1:
                // Applies flash-buy data only if addItems ran before this view existed, so
                // rebinding does not reset it.
                if (item != null && flashBuyPending) {
                    ((HomeFlashBuyLayout) holder.itemView).setData(item.flashBuy);
                    flashBuyPending = false;
                }
                break;
            case 2:
                if (item != null && grouponPending) {
                    ((HomeGrouponBuyLayout) holder.itemView).setChannelInfo(pageName, pageKey, position);
                    ((HomeGrouponBuyLayout) holder.itemView).setData(item.grouponBuy);
                    grouponPending = false;
                }
                break;
            case 3:
                if (item != null) {
                    ((MainEventLayout) holder.itemView).setChannelInfo(pageName, pageKey, position);
                    ((MainEventLayout) holder.itemView).setData(item.event);
                }
                break;
            case 4:
                if (item != null) {
                    // Example: eventCount 3 with flash buy and group buy present gives 7. Position
                    // 8 then passes (8 - 7) * 2 = 2 as the start offset.
                    int ebPosition = getEventBannerPosition();
                    ((MainEventBannerLayout) holder.itemView).setChannel(pageName, pageKey, ebPosition);
                    ((MainEventBannerLayout) holder.itemView).bind(item.eventBanner, (position - ebPosition) * 2);
                }
                break;
            case 5:
                if (item != null) {
                    ((HomeTopicLayout) holder.itemView).setData(item.homeTopic);
                }
                break;
            case 6:
                if (item != null) {
                    int pPosition = getProductPosition();
                    // Example: with product position 8 and slotItemIndex 0, slotIndex is 8. Since
                    // it is final it is captured by the click listener as it was at bind time.
                    final int slotIndex = item.slotItemIndex + pPosition;
                    ((HomeProductListItem) holder.itemView).setData(item);
                    ((HomeProductListItem) holder.itemView).setItemClickListener(new ProductListItem.OnProductClickListener() {
                        @Override
                        public void onProductClick(String productId) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("page", "channel_page");
                            params.put("key", pageKey);
                            params.put("slot_index", String.valueOf(slotIndex));
                            params.put("item_index", String.valueOf(item.itemIndex + 1));
                            params.put("value", productId);
                            // Reports the click to the page tracker and to Umeng, and records the
                            // same key as the application's current page.
                            PageTracker.reportEnter("product_list_clickitem", params);
                            MobclickAgent.onEvent(context, "home_0" + slotIndex + "_0" + (item.itemIndex + 1));
                            TeldaBexApplication.getInstance().setCurrentPage("home_0" + slotIndex + "_0" + (item.itemIndex + 1));
                        }
                    });
                    // Example: slotIndex 8 and itemIndex 0 build "home_08_01". The "0" prefixes
                    // are fixed text, so slotIndex 12 gives "home_012_01".
                    String key = "home_0" + slotIndex + "_0" + (item.itemIndex + 1);
                    ((HomeProductListItem) holder.itemView).setMobClickEvent(key);
                }
                break;
        }
    }

    /**
     * Two fixed headers, plus one per event row, plus one each for flash buy and group buy.
     */
    private int getEventBannerPosition() {
        int position = eventCount + 2;
        if (hasFlashBuy) {
            position++;
        }
        if (hasGroupon) {
            position++;
        }
        return position;
    }

    /**
     * Adds one more slot when there is at least one product.
     */
    private int getProductPosition() {
        int position = getEventBannerPosition();
        if (productCount > 0) {
            position++;
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_BANNER;
        } else if (position == 1) {
            type = TYPE_TABS;
        } else {
            HomeListItemBean item = getItem(position - 2);
            if (item != null) {
                type = item.type;
            } else {
                // RecyclerView's base implementation returns 0, which onCreateViewHolder maps to
                // the unknown placeholder view.
                type = super.getItemViewType(position);
            }
        }
        return type;
    }

    /**
     * Counts the two fixed rows plus whichever of flash buy and group buy are present; the result
     * is 2 to 4.
     */
    public int getHeaderCount() {
        int count = 2;
        if (hasFlashBuy) {
            count++;
        }
        if (hasGroupon) {
            count++;
        }
        return count;
    }

    public boolean hasFlashBuy() {
        return hasFlashBuy;
    }

    public boolean hasGroupon() {
        return hasGroupon;
    }

    /**
     * Out-of-range indices, including the negative ones for the header rows, return null instead
     * of throwing.
     */
    private HomeListItemBean getItem(int position) {
        HomeListItemBean item = null;
        if (position >= 0 && position < items.size()) {
            item = items.get(position);
        }
        return item;
    }

    @Override
    public int getItemCount() {
        // 轮播图与图标栏两个固定条目
        return items.size() + 2;
    }


    /**
     * Marks the banner as coming from page 0 and sizes it to a 750:280 width-to-height ratio once
     * at creation.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
            MainBannerLayout layout = (MainBannerLayout) itemView;
            layout.setFromPage(0);
            layout.initViews();
            layout.adjustSizeByRatio(750, 280);//调整Banner图片比例
        }
    }


    static class TabsViewHolder extends RecyclerView.ViewHolder {
        public TabsViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FlashBuyViewHolder extends RecyclerView.ViewHolder {
        public FlashBuyViewHolder(View itemView) {
            super(itemView);
            HomeFlashBuyLayout layout = (HomeFlashBuyLayout) itemView;
            layout.initViews();
        }
    }

    static class GrouponViewHolder extends RecyclerView.ViewHolder {
        public GrouponViewHolder(View itemView) {
            super(itemView);
            HomeGrouponBuyLayout layout = (HomeGrouponBuyLayout) itemView;
            layout.initViews();
        }
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TopicViewHolder(View itemView) {
            super(itemView);
            HomeTopicLayout layout = (HomeTopicLayout) itemView;
            layout.initViews();
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductViewHolder(View itemView) {
            super(itemView);
            HomeProductListItem layout = (HomeProductListItem) itemView;
            layout.initViews();
        }
    }
}
