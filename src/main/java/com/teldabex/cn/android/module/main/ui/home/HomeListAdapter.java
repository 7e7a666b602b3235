/*
 * Builds a mixed home list: an optional banner row at position 0, followed by HomeListItemBean
 * rows whose type field (3, 4 or 6) also serves as the view type. setItems supplies the banners,
 * addAll merges batches of items ordered by type, and clear resets the items, the banners and all
 * offsets. When banners exist every position is shifted by one, so each lookup subtracts that
 * before reading items4. Event and product rows report positions relative to offsets set by
 * setEventOffset, setProductHeaderCount and setProductOffset, which the caller must keep in step
 * with the data.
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
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.ui.holder.MainEventBannerViewHolder;
import com.teldabex.cn.android.module.main.ui.holder.MainEventViewHolder;
import com.teldabex.cn.android.module.main.ui.view.MainBannerLayout;
import com.teldabex.cn.android.module.main.ui.view.MainEventBannerLayout;
import com.teldabex.cn.android.module.main.ui.view.MainEventLayout;
import com.teldabex.cn.android.module.product.ui.adapter2.ProductItemViewHolder;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter {

    /**
     * Negative so it cannot collide with item types taken from HomeListItemBean.type.
     */
    private static final int TYPE_BANNER = -1;

    private Context context2;
    private List<MainBanner> banners = new ArrayList<>();
    private List<HomeListItemBean> items4 = new ArrayList<>();
    /**
     * Read when holders are created, so setFromPage only affects holders created after the call.
     */
    private int fromPage = 1;

    private String key,actionUrl;

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setChannelInfo(String key,String actionUrl ) {
        this.key = key;
        this.actionUrl =actionUrl;
    }

    /**
     * True when banner data arrived before a banner view existed; the next bind of the banner row
     * then pushes the data and resets the flag.
     */
    private boolean bannerPending;

    /**
     * Kept from onCreateViewHolder so that setItems can update the banner view directly; only the
     * most recently created banner view is held.
     */
    private MainBannerLayout bannerLayout;

    /**
     * Null leaves the banners unchanged, but an empty list clears them and removes the banner row
     * from the count.
     */
    public void setItems(List<MainBanner> items) {
        if (items != null) {
            this.banners.clear();
            this.banners.addAll(items);
            bannerPending = true;
            if(bannerLayout!=null){
                bannerLayout.setChannel(key,actionUrl);
                bannerLayout.setData(banners);
                bannerPending = false;
            }
        }
    }

    private void clearBanners() {
        banners.clear();
        if (bannerLayout != null) {
            bannerLayout.release();
        }
    }

    public HomeListAdapter(Context context) {
        context2 = context;
    }

    /**
     * Only the first element's type decides where the batch goes, so each batch should hold a
     * single type: 3 goes to the front, 6 to the end, and anything else through insertItems.
     */
    public void addAll(List<HomeListItemBean> datas) {
        if (datas != null && !datas.isEmpty()) {
            HomeListItemBean item = datas.get(0);
            int type = item.type;
            if (type == 3) {
                this.items4.addAll(0, datas);
            } else if (type == 6) {
                this.items4.addAll(datas);
            } else {
                insertItems(type, datas);
            }
        }
    }

    /**
     * The offsets are zeroed too, so the caller must set them again before positions are reported.
     */
    public void clear() {
        items4.clear();
        clearBanners();
        eventOffset = 0;
        productHeaderCount = 0;
        productOffset = 0;
    }

    /**
     * Inserts the batch before the first existing item with a greater type, keeping items4 ordered
     * by type. Example: with types [3,3,6,6], a type 4 batch lands at index 2, ahead of the
     * products.
     */
    private void insertItems(int type, List<HomeListItemBean> items) {
        if (items4.isEmpty()) {
            items4.addAll(items);
        } else if (type == 6) {
            items4.addAll(items);
        } else {
            int size = items4.size();
            int index = -1;
            HomeListItemBean item;
            int t;
            // 只处理需要在商品列表之前插入数据的类型
            for (int i = 0; i < size; ++i) {
                item = items4.get(i);
                t = item.type;
                if (t > type) {
                    index = i;
                    break;
                }
            }
            // If no existing item has a greater type, index stays -1 and the batch is appended.
            if (index >= 0&&index<=size) {
                items4.addAll(index, items);
            } else {
                items4.addAll(items);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_BANNER:
                // The created banner view is stored so setItems can reach it without a rebind.
                bannerLayout = (MainBannerLayout) LayoutInflater.from(context2).inflate(R.layout.main_banner_lay, parent, false);
                holder = new BannerHolder(bannerLayout);
                break;
            case 3:
                holder = new MainEventViewHolder(LayoutInflater.from(context2)
                        .inflate(R.layout.main_event_layout, parent, false), fromPage);
                break;
            case 4:
                holder = new MainEventBannerViewHolder(LayoutInflater.from(context2)
                        .inflate(R.layout.main_event_banner_layout, parent, false), fromPage);
                break;
            case 6:
                holder = new ProductItemViewHolder(LayoutInflater.from(context2)
                        .inflate(R.layout.product_list_item, parent, false));
                break;

            default:
                // Types with no case here, including unknown bean types, get a placeholder view.
                holder = new UnknownViewHolder(new UnKnownItemView(context2));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Turns the adapter position into an items4 index by skipping the banner row; for the
        // banner row itself this gives -1, and getItem2 returns null.
        int p = banners.isEmpty() ? position : position - 1;
        final HomeListItemBean item = getItem2(p);
        switch (type) {
            case TYPE_BANNER:
                // Data is pushed only once per pending update, so rebinding the banner while
                // scrolling does not reset it.
                if (bannerPending) {
                    ((MainBannerLayout) holder.itemView).setChannel(key,actionUrl);
                    ((MainBannerLayout) holder.itemView).setData(banners);
                    bannerPending = false;
                }
                break;
            case 3:
                if (item != null) {
                    ((MainEventLayout) holder.itemView).setChannelInfo(key,actionUrl,position);
                    ((MainEventLayout) holder.itemView).setData(item.event);
                }
                break;
            case 4:
                if (item != null) {
                    // Example: with eventOffset 2 and banners present, es is 3, so the item at
                    // position 4 is bound with index (4-3)*2 = 2.
                    int es = getEventStart();
                    ((MainEventBannerLayout) holder.itemView).setChannel(key,actionUrl,es);
                    ((MainEventBannerLayout) holder.itemView).bind(item.eventBanner,(position-es)*2);
                }
                break;
            case 6:
                if (item != null) {
                    // Fixed at bind time for the slot value; the listener below recomputes
                    // getEventStart when tapped.
                    final int productStart = getProductStart();
                    ((ProductListItem) holder.itemView).bindProduct(item.productInfo, 0);
                    ProductListItem.OnProductClickListener itemClickListener = new ProductListItem.OnProductClickListener() {
                        @Override
                        public void onProductClick(String productId) {
                            // Example: eventOffset 0, banners present, productOffset 2: the
                            // product at position 5 gives itemIndex 5-1-2 = 2, reported as
                            // item_index "3".
                            int itemIndex = position - getEventStart() - productOffset;
                            setProductEvent(itemIndex, productStart + 1, productId);
                        }
                    };
                    ((ProductListItem) holder.itemView).setItemClickListener(itemClickListener);
                    StringBuilder statisticsKey = new StringBuilder();
                    // The key has the form channel + key + "_0" + slot; for example, key "12" with
                    // productStart 1 gives "channel12_02".
                    statisticsKey.append("channel").append(key).append("_0").append(String.valueOf(productStart + 1));
                    ((ProductListItem) holder.itemView).setStatistics(statisticsKey.toString());
                }
                break;

        }
    }

    /**
     * slotIndex arrives already one-based, while itemIndex is zero-based and incremented here; the
     * same key string goes to both MobclickAgent and trackEvent.
     */
    private void setProductEvent(int itemIndex, int slotIndex, String productId) {
        HashMap<String, String> productMap = new HashMap<>();
        productMap.put("page", "channel_page");
        productMap.put("key", actionUrl);
        productMap.put("slot_index", String.valueOf(slotIndex));
        productMap.put("item_index", String.valueOf(itemIndex + 1));
        productMap.put("value", productId);
        PageTracker.reportEnter("product_list_clickitem", productMap);
        StringBuilder statisticsKey = new StringBuilder();
        statisticsKey.append("channel").append(key).append("_0").append(String.valueOf(slotIndex));
        MobclickAgent.onEvent(context2, statisticsKey.toString());
        TeldaBexApplication.getInstance().trackEvent(statisticsKey.toString());
    }

    // 商品列表起始位置
    private int productHeaderCount;
    /**
     * Rows subtracted from a product's position, along with the event start, before item_index is
     * computed.
     */
    private int productOffset;
    // 营销面板起始位置
    private int eventOffset;

    public void setEventOffset(int offset) {
        eventOffset = offset;
    }

    /**
     * Event rows start after eventOffset rows, plus one more for the banner row when present.
     */
    private int getEventStart() {
        int start = eventOffset;
        if (hasBanners()) {
            ++start;
        }
        return start;
    }

    /**
     * Any positive productHeaderCount adds exactly one row, whatever its value.
     */
    private int getProductStart() {
        int start = getEventStart();
        if (productHeaderCount > 0) {
            ++start;
        }
        return start;
    }

    public void setProductHeaderCount(int count) {
        productHeaderCount = count;
    }

    public void setProductOffset(int offset) {
        productOffset = offset;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && !banners.isEmpty()) {
            return TYPE_BANNER;
        } else {
            int p = banners.isEmpty() ? position : position - 1;
            HomeListItemBean item = getItem2(p);
            // Positions with no item fall back to the base view type, 0, which has no case in
            // onCreateViewHolder and so gives a placeholder row.
            return item != null ? item.type : super.getItemViewType(position);
        }
    }

    private HomeListItemBean getItem2(int position) {
        if (position >= 0 && position < items4.size()) {
            return items4.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Example: five items with banners present give six rows.
        int c = items4.size();
        if (!banners.isEmpty()) {
            ++c;
        }
        return c;
    }

    public boolean hasBanners() {
        return !banners.isEmpty();
    }

    /**
     * Inner, not static, so it can read fromPage; the banner is sized to a 750 by 280 ratio.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        public BannerHolder(View view) {
            super(view);
            MainBannerLayout l = (MainBannerLayout) view;
            l.setFromPage(fromPage);
            l.initViews();
            l.adjustSizeByRatio(750, 280);
        }
    }
}
