/*
 * Feeds the home page RecyclerView from a flat list of component data, where list index equals
 * adapter position. Each component's component_type string, parsed to an int, is its view type.
 * That type picks a holder and layout in onCreateViewHolder and a matching bind call in
 * onBindViewHolder. Spacer components use unique generated types below -100, so each spacer gets
 * its own holder, and that holder's height is fixed when it is created. The guess-like header rows
 * store their position in guessLikePosition for the product grid rows that follow. addComponent
 * and removeComponent notify the adapter; addComponents, clear and edits made through
 * getComponents do not, so callers of those must notify it themselves.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.common.component.model.SpaceComponentData;
import com.teldabex.cn.android.module.common.component.view.ProductListGridLineItem;
import com.teldabex.cn.android.module.common.component.view.SpaceComponentView;
import com.teldabex.cn.android.module.main.model.HomeBrandTopViewComponentData;
import com.teldabex.cn.android.module.main.model.component.ActivityComponentData;
import com.teldabex.cn.android.module.main.model.component.CategoryGuessLkeComponentData;
import com.teldabex.cn.android.module.main.model.component.FiveIconComponentData;
import com.teldabex.cn.android.module.main.model.component.GuessLikeComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeBannerComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeFlashPurchaseComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeGuessLikeComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeMarqueeComponentData;
import com.teldabex.cn.android.module.main.model.component.NewCustomerComponentData;
import com.teldabex.cn.android.module.main.model.component.OneDragMoreComponentData;
import com.teldabex.cn.android.module.main.model.component.OneYuanIndianaComponentData;
import com.teldabex.cn.android.module.main.model.component.TodaySpecialComponentData;
import com.teldabex.cn.android.module.main.model.component.UniqueBeanComponentData;
import com.teldabex.cn.android.module.main.model.component.VideoComponentData;
import com.teldabex.cn.android.module.main.ui.view.ActivityLayout;
import com.teldabex.cn.android.module.main.ui.view.BrandIntegrationLayout;
import com.teldabex.cn.android.module.main.ui.view.FiveIconLayout;
import com.teldabex.cn.android.module.main.ui.view.GrouponLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeBrandTopLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeFlashPurchaseLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeGuessLikeLayout;
import com.teldabex.cn.android.module.main.ui.view.HomeNewCustomerLayout;
import com.teldabex.cn.android.module.main.ui.view.LiveLayout;
import com.teldabex.cn.android.module.main.ui.view.MarqueeLayout;
import com.teldabex.cn.android.module.main.ui.view.OneDragMoreLayout;
import com.teldabex.cn.android.module.main.ui.view.OneYuanIndianaLayout;
import com.teldabex.cn.android.module.main.ui.view.SpecialGuessLikeLayout;
import com.teldabex.cn.android.module.main.ui.view.TodaySpecialLayout;
import com.teldabex.cn.android.module.main.ui.view.UniqueFeatureLayout;
import com.teldabex.cn.android.module.main.ui.view.VideoLayout;
import com.teldabex.cn.android.module.main.ui.view.banner.ChannelBannerComponentLay;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeComponentAdapter extends RecyclerView.Adapter {

    /**
     * Fixed negative type outside the spacer range, because the spacer types start below -100.
     */
    private static final int TYPE_EMPTY_FOOTER = -98;

    private static final int TYPE_GUESS_LIKE_HEADER = -99;

    /**
     * 从-100开始，避免与其他type冲突
     */
    private int nextSpaceType = -100;

    private LayoutInflater inflater;

    /**
     * Backing list whose indexes are the adapter positions; getComponents hands out this same
     * list.
     */
    private List<BaseComponentData> components = new ArrayList<>();

    private Context context;
    /**
     * Starts at 0 and is only set when a header row is bound.
     */
    private int guessLikePosition;


    public HomeComponentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;

        // nextSpaceType hands out -101, -102 and so on, so every generated spacer type lands here;
        // -100 itself is never handed out and would fall through to the switch.
        if (viewType < -100) {
            // onCreateViewHolder gets no position, so the spacer is found by matching its type
            // value against component_type.
            SpaceComponentData spaceData = findSpaceData(viewType);
            int spaceHeight = 0;
            if (spaceData != null) {
                // space_height is parsed, halved with integer division, then converted from dp to
                // px; for example "20" gives 10 dp and "15" gives 7 dp. A missing match gives
                // height 0.
                spaceHeight = DisplayUtils.dp2px(StringUtils.toInt(spaceData.space_height) / 2);
            }
            result = new SpaceHolder(new SpaceComponentView(context, spaceHeight));
            return result;
        }

        switch (viewType) {
            // The header holder needs no data; binding it only records its position.
            case TYPE_GUESS_LIKE_HEADER:
                result = new GuessLikeHeaderHolder(inflater.inflate(R.layout.common_item_guess_like_header, parent, false));
                break;
            // The footer is built in code: 13 sp centered text on a full-width row 30 dp high,
            // with 5 dp bottom padding.
            case TYPE_EMPTY_FOOTER: {
                TextView warning = new TextView(context);
                warning.setTextSize(13);
                warning.setTextColor(context.getResources().getColor(R.color.teldabex_content_textcolor_sub));
                warning.setBackgroundColor(context.getResources().getColor(R.color.teldabex_content_bgcolor_main));
                warning.setText("已经没有更多了哦");
                warning.setGravity(Gravity.CENTER);
                warning.setPadding(0, 0, 0, DisplayUtils.dp2px(5));
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(30));
                warning.setLayoutParams(lp);
                result = new EmptyFooterHolder(warning);
                break;
            }
            case ComponentTypes.TYPE_HOME_BANNER:
                result = new ChannelBannerHolder(inflater.inflate(R.layout.main_channel_banner_layout, parent, false));
                break;
            case ComponentTypes.TYPE_FIVE_ICON:
                result = new FiveIconHolder(inflater.inflate(R.layout.main_home_icon, parent, false));
                break;
            case ComponentTypes.TYPE_SPECIAL_STYLE:
                result = new UniqueFeatureHolder(inflater.inflate(R.layout.main_home_uniquefeature, parent, false));
                break;
            case ComponentTypes.TYPE_GROUPON:
                result = new GrouponHolder(inflater.inflate(R.layout.main_home_groupon, parent, false));
                break;
            case ComponentTypes.TYPE_SPECIAL_PRICE:
                result = new TodaySpecialHolder(inflater.inflate(R.layout.main_home_todayspecial, parent, false));
                break;
            // Type 6 is matched by its literal value; Java rejects duplicate case labels, so no
            // ComponentTypes constant used in this switch may also equal 6.
            case 6:
                result = new ActivityHolder(inflater.inflate(R.layout.main_home_activity, parent, false));
                break;
            case ComponentTypes.TYPE_GUESS_LIKE:
                result = new ProductGridHolder(inflater.inflate(R.layout.product_item_grid_line_list, parent, false));
                break;
            case ComponentTypes.TYPE_FLASH_PURCHASE:
                result = new FlashPurchaseHolder(inflater.inflate(R.layout.common_item_flash_purchase, parent, false));
                break;
            case ComponentTypes.TYPE_MARQUEE:
                result = new MarqueeHolder(inflater.inflate(R.layout.main_home_marquee, parent, false));
                break;
            case ComponentTypes.TYPE_VIDEO:
                result = new VideoHolder(LayoutInflater.from(context).inflate(R.layout.main_home_video, parent, false));
                break;
            case ComponentTypes.TYPE_INTEGRATION:
                result = new BrandIntegrationHolder(inflater.inflate(R.layout.main_home_brand_integration, parent, false));
                break;
            case ComponentTypes.TYPE_GUESS_LIKE_HORIZONTAL:
                result = new GuessLikeHolder(inflater.inflate(R.layout.main_home_guess_like, parent, false));
                break;
            case ComponentTypes.TYPE_NEW_CUSTOMER:
                result = new NewCustomerHolder(inflater.inflate(R.layout.main_home_new_customer, parent, false));
                break;
            case ComponentTypes.TYPE_LIVE:
                result = new LiveHolder(LayoutInflater.from(context).inflate(R.layout.main_home_live, parent, false));
                break;
            case ComponentTypes.TYPE_INDIANA:
                result = new OneYuanIndianaHolder(inflater.inflate(R.layout.main_home_oneyuanindian, parent, false));
                break;
            case ComponentTypes.TYPE_ONEDRAGMORE:
                result = new OneDragMoreHolder(inflater.inflate(R.layout.main_home_channel, parent, false));
                break;
            case ComponentTypes.TYPE_HOME_BRAND_TOP:
                result = new HomeBrandTopHolder(LayoutInflater.from(context).inflate(R.layout.main_brand_top, parent, false));
                break;
            case ComponentTypes.TYPE_HOME_GUESSLIKE_COMPONENT_HEADER:
                result = new SpecialGuessLikeHolder(inflater.inflate(R.layout.main_category_guesslike_header, parent, false));
                break;
            // Unrecognised types get a placeholder view, and onBindViewHolder's default branch
            // leaves it unbound.
            default:
                //兼容不识别type
                result = new UnknownViewHolder(new UnKnownItemView(context));
                break;
        }
        return result;
    }

    /**
     * Linear scan that returns the first component whose parsed type matches and that is a
     * SpaceComponentData, or null if none matches, such as after clear().
     */
    private SpaceComponentData findSpaceData(int spaceType) {
        SpaceComponentData result = null;
        Iterator<BaseComponentData> iterator = components.iterator();
        while (iterator.hasNext()) {
            BaseComponentData data = iterator.next();
            if (spaceType == StringUtils.toInt(data.component_type) && data instanceof SpaceComponentData) {
                result = (SpaceComponentData) data;
                break;
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the list rather than read from the holder, so the list must
        // not change between create and bind without a notify.
        int itemType = getItemViewType(position);
        BaseComponentData data = getComponent(position);
        // An out-of-range position yields null, and nothing is bound.
        if (data == null) {
            return;
        }

        // Spacer types are handled before the switch, because their values are generated and
        // cannot be case labels; both checks must pass before the cast.
        if (itemType < -100) {
            if (data instanceof SpaceComponentData && holder instanceof SpaceHolder) {
                ((SpaceComponentView) holder.itemView).bind((SpaceComponentData) data, position);
            }
            return;
        }
        switch (itemType) {
            case TYPE_GUESS_LIKE_HEADER:
                // guessLikePosition is remembered here and in the TYPE_HOME_GUESSLIKE_COMPONENT_HEADER
                // case, then passed to the TYPE_GUESS_LIKE product rows. It holds whichever header was
                // bound last, or 0 if none has been bound yet.
                guessLikePosition = position;
                break;
            case ComponentTypes.TYPE_HOME_BANNER:
                ((ChannelBannerComponentLay) holder.itemView).setComponentData((HomeBannerComponentData) data, position);
                break;
            case ComponentTypes.TYPE_FIVE_ICON:
                ((FiveIconLayout) holder.itemView).bindComponent((FiveIconComponentData) data, position);
                break;
            case ComponentTypes.TYPE_SPECIAL_STYLE:
                ((UniqueFeatureLayout) holder.itemView).bindData((UniqueBeanComponentData) data, position);
                break;
            case ComponentTypes.TYPE_GROUPON:
                ((GrouponLayout) holder.itemView).bindData((HomeGrouponComponentData) data, position);
                break;
            case ComponentTypes.TYPE_SPECIAL_PRICE:
                ((TodaySpecialLayout) holder.itemView).bindData((TodaySpecialComponentData) data, position);
                break;
            case 6:
                ((ActivityLayout) holder.itemView).bindComponent((ActivityComponentData) data, position, 1);
                break;
            case ComponentTypes.TYPE_GUESS_LIKE:
                // The grid row state is set in full on every bind, because holders are recycled
                // between rows with different products.
                HomeGuessLikeComponentData productListData = (HomeGuessLikeComponentData) data;
                ProductListGridLineItem gridLineItem = (ProductListGridLineItem) holder.itemView;
                // guessLikePosition comes from the most recently bound header, not from this row's
                // own data.
                gridLineItem.setComponentInfo(productListData.component_id, guessLikePosition, productListData.action_url);
                gridLineItem.setLeftItemIndex(productListData.leftIndex);
                gridLineItem.setItems(productListData.leftProduct, productListData.rightProduct, productListData.fromPage);
                break;
            case ComponentTypes.TYPE_FLASH_PURCHASE:
                ((HomeFlashPurchaseLayout) holder.itemView).bindData((HomeFlashPurchaseComponentData) data, position);
                break;
            case ComponentTypes.TYPE_MARQUEE:
                ((MarqueeLayout) holder.itemView).bind((HomeMarqueeComponentData) data, position);
                break;
            case ComponentTypes.TYPE_VIDEO:
                ((VideoLayout) holder.itemView).bindData((VideoComponentData) data, position);
                break;
            case ComponentTypes.TYPE_INTEGRATION:
                ((BrandIntegrationLayout) holder.itemView).bindComponent((BrandIntegrationComponentData) data, position, 1);
                break;
            case ComponentTypes.TYPE_GUESS_LIKE_HORIZONTAL:
                ((HomeGuessLikeLayout) holder.itemView).bindData((GuessLikeComponentData) data, position);
                break;
            case ComponentTypes.TYPE_NEW_CUSTOMER:
                ((HomeNewCustomerLayout) holder.itemView).bindData((NewCustomerComponentData) data, position);
                // The holder is reused between visible and hidden data, so both branches must run
                // in order to undo a previous hide.
                if (data.visibility == 0) {
                    ((NewCustomerHolder) holder).setItemVisible(false);
                } else {
                    ((NewCustomerHolder) holder).setItemVisible(true);
                }
                break;
            case ComponentTypes.TYPE_LIVE:
                ((LiveLayout) holder.itemView).bind((HomeLiveComponentData) data, position);
                break;
            case ComponentTypes.TYPE_INDIANA:
                ((OneYuanIndianaLayout) holder.itemView).bindData((OneYuanIndianaComponentData) data, position);
                break;
            case ComponentTypes.TYPE_ONEDRAGMORE:
                ((OneDragMoreLayout) holder.itemView).bindData((OneDragMoreComponentData) data, position);
                break;
            case ComponentTypes.TYPE_HOME_BRAND_TOP:
                ((HomeBrandTopLayout) holder.itemView).bindData((HomeBrandTopViewComponentData) data, position);
                break;
            case ComponentTypes.TYPE_HOME_GUESSLIKE_COMPONENT_HEADER: //首页猜你喜欢头部筛选
                guessLikePosition = position;
                ((SpecialGuessLikeLayout) holder.itemView).bindData((CategoryGuessLkeComponentData) data, position);
                break;
            default:
                break;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Both comparisons are always evaluated because of the single &, which is harmless for
        // plain int checks. Out-of-range positions get type 0.
        if (position >= 0 & position < components.size()) {
            return StringUtils.toInt(components.get(position).component_type);
        }

        return 0;
    }

    /**
     * The counter is decremented before it is returned, so the first call gives -101. Values are
     * never reused within an adapter, and clear() does not reset them.
     */
    public int nextSpaceType() {
        nextSpaceType = nextSpaceType - 1;
        return nextSpaceType;
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    /**
     * A null list is ignored. The adapter is not notified, so callers must notify after a bulk
     * add.
     */
    public void addComponents(List<BaseComponentData> items) {
        if (items != null) {
            components.addAll(items);
        }
    }

    /**
     * 添加组件
     *
     * @param component 组件
     */
    public void addComponent(BaseComponentData component) {
        if (component != null) {
            components.add(component);
            // The whole list is rebound, which also recreates view types that depend on list
            // contents, such as spacers.
            notifyDataSetChanged();
        }
    }

    /**
     * 移除对应位置的组件
     *
     * @param index 对应组件的位置
     */
    public void removeComponent(int index) {
        // Only -1 is filtered out, which matches indexOfComponent's not-found result; any other
        // out-of-range index makes ArrayList.remove throw.
        if (index != -1) {
            components.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 根据id获取到改组件所在对应的position
     * @param componentId 组件id
     * @return position
     */
    public int indexOfComponent(String componentId){
        // componentId must be non-null because equals is called on it. Null entries are skipped,
        // and with duplicate ids the first index wins.
        int result = -1;
        for(int i=0;i<components.size();i++){
            BaseComponentData component = components.get(i);
            if(component != null && componentId.equals(component.component_id)){
                result = i;
                break;
            }
        }
        return result;
    }


    public BaseComponentData getComponentById(String componentId) {
        // Returns null when the id is absent; otherwise it returns the component at that position.
        int index = indexOfComponent(componentId);
        if(index!= -1){
            return getComponent(index);
        }
        return null;
    }


    public BaseComponentData getComponent(int position) {
        // Returns null instead of throwing for a negative or too-large position, which
        // onBindViewHolder relies on.
        if (position >= 0 & position < components.size()) {
            return components.get(position);
        }
        return null;
    }

    public List<BaseComponentData> getComponents() {
        // The live list is returned, so changes through it bypass both notification and the null
        // checks in the add methods.
        return components;
    }

    public void clear() {
        // The adapter is not notified, and nextSpaceType keeps counting from where it was.
        components.clear();
    }

    /**
     * Each of these holders runs its view's one-time setup in the constructor, so binding only has
     * to fill in data.
     */
    private static class ChannelBannerHolder extends RecyclerView.ViewHolder {
        public ChannelBannerHolder(View itemView) {
            super(itemView);
            ((ChannelBannerComponentLay) itemView).bindViews();
        }

    }

    private static class ProductGridHolder extends RecyclerView.ViewHolder {
        public ProductGridHolder(View itemView) {
            super(itemView);
            ((ProductListGridLineItem) itemView).bindItems();
        }

    }

    private static class GuessLikeHolder extends RecyclerView.ViewHolder {
        public GuessLikeHolder(View itemView) {
            super(itemView);
            ((HomeGuessLikeLayout) itemView).initViews();
        }
    }


    private static class NewCustomerHolder extends RecyclerView.ViewHolder {
        public NewCustomerHolder(View itemView) {
            super(itemView);
            ((HomeNewCustomerLayout) itemView).initViews();
        }

        /**
         * Hiding sets GONE and also shrinks the layout params to 0 by 0, so the row takes no
         * space. Showing restores wrap height and match width. The params must already be
         * RecyclerView.LayoutParams, which they are once the inflated view has been attached as a
         * row.
         */
        public void setItemVisible(boolean visible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible == true) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // The params are reassigned so the changed size is applied; editing the object alone
            // does not trigger a new layout.
            itemView.setLayoutParams(param);
        }
    }

    private static class SpaceHolder extends RecyclerView.ViewHolder {
        public SpaceHolder(View itemView) {
            super(itemView);
        }
    }

    private static class EmptyFooterHolder extends RecyclerView.ViewHolder {
        public EmptyFooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Carries no setup; the header layout is static and binding only records its position.
     */
    private static class GuessLikeHeaderHolder extends RecyclerView.ViewHolder {
        public GuessLikeHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FlashPurchaseHolder extends RecyclerView.ViewHolder {

        public FlashPurchaseHolder(View itemView) {
            super(itemView);
            ((HomeFlashPurchaseLayout) itemView).initViews();
        }
    }

    public static class FiveIconHolder extends RecyclerView.ViewHolder {

        public FiveIconHolder(View itemView) {
            super(itemView);
            ((FiveIconLayout) itemView).initViews();
        }
    }

    public static class UniqueFeatureHolder extends RecyclerView.ViewHolder {

        public UniqueFeatureHolder(View itemView) {
            super(itemView);
            ((UniqueFeatureLayout) itemView).initViews();
        }
    }

    public static class GrouponHolder extends RecyclerView.ViewHolder {

        public GrouponHolder(View itemView) {
            super(itemView);
            ((GrouponLayout) itemView).initViews();
        }
    }

    public static class TodaySpecialHolder extends RecyclerView.ViewHolder {

        public TodaySpecialHolder(View itemView) {
            super(itemView);
            ((TodaySpecialLayout) itemView).initViews();
        }
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        public ActivityHolder(View itemView) {
            super(itemView);
            ((ActivityLayout) itemView).initViews();
        }
    }


    public static class MarqueeHolder extends RecyclerView.ViewHolder {
        public MarqueeHolder(View itemView) {
            super(itemView);
            ((MarqueeLayout) itemView).initViews();
        }
    }

    public static class BrandIntegrationHolder extends RecyclerView.ViewHolder {
        public BrandIntegrationHolder(View itemView) {
            super(itemView);
            ((BrandIntegrationLayout) itemView).initViews();
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public VideoHolder(View itemView) {
            super(itemView);
            ((VideoLayout) itemView).initViews();
        }
    }

    public static class LiveHolder extends RecyclerView.ViewHolder {
        public LiveHolder(View itemView) {
            super(itemView);
            ((LiveLayout) itemView).initViews();
        }
    }

    public static class OneYuanIndianaHolder extends RecyclerView.ViewHolder {
        public OneYuanIndianaHolder(View itemView) {
            super(itemView);
            ((OneYuanIndianaLayout) itemView).initViews();
        }
    }

    public static class OneDragMoreHolder extends RecyclerView.ViewHolder {
        public OneDragMoreHolder(View itemView) {
            super(itemView);
            ((OneDragMoreLayout) itemView).initViews();
        }
    }

    public static class HomeBrandTopHolder extends RecyclerView.ViewHolder {
        public HomeBrandTopHolder(View itemView) {
            super(itemView);
            ((HomeBrandTopLayout) itemView).initViews();
        }
    }

    public static class SpecialGuessLikeHolder extends RecyclerView.ViewHolder {
        public SpecialGuessLikeHolder(View itemView) {
            super(itemView);
            ((SpecialGuessLikeLayout) itemView).initViews();
        }
    }
}
