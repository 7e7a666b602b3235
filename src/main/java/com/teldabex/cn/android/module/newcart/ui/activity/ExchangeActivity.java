/*
 * Builds three SearchResultFragments over the same activity_url, in composite, sales and price
 * order, and hosts them in a pager whose tabs it marks itself. Each fragment registers as a
 * SearchRequestListener; a second tap on the price tab flips the price order and tells every
 * registered listener. An event-bus subscription rewrites the running total from each
 * RefreshExCartEvent, and the exchange and to-cart buttons post a RefreshCartEvent before leaving,
 * the second also opening the cart.
 */
package com.teldabex.cn.android.module.newcart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.brand.ui.view.BrandCardView;
import com.teldabex.cn.android.module.cart.event.RefreshCartEvent;
import com.teldabex.cn.android.module.cart.ui.activity.CartActivity;
import com.teldabex.cn.android.module.newcart.event.RefreshExCartEvent;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.ui.fragment.SearchResultFragment;
import com.teldabex.cn.android.module.order.ui.adapter.OrderViewPagerAdapter;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.ui.view.SearchFilterTopView;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The exchange-buy picker of one cart promotion (extras "activity_id", "activity_url", "extra"):
 * the promotion's products from activity_url in three sort orders (composite, sales, price up or
 * down), each a SearchResultFragment; the total below shows the pick the cart holds (a pick
 * replaces the one before).
 */
public class ExchangeActivity extends BaseActivity {

    /**
     * A product list that follows the picker's request and sort order.
     */
    public interface SearchRequestListener {
        void updateRequest(SearchResultListRequest request);

        /**
         * Receives ORDER_PRICE_UP or ORDER_PRICE_DOWN from onClick.
         */
        void onOrderChanged(int orderBy);

        void setSkipRefresh(boolean skip);
    }

    /** Sort orders of SearchResultFragment: 1 composite, 2 sales, 3 and 4 price up and down. */
    private static final int ORDER_COMPOSITE = 1;
    private static final int ORDER_SALE = 2;
    private static final int ORDER_PRICE_UP = 3;
    private static final int ORDER_PRICE_DOWN = 4;

    @BindView(R.id.composite_tv)
    SearchFilterTopView compositeTv;
    @BindView(R.id.sale_tv)
    SearchFilterTopView saleTv;
    @BindView(R.id.price_tv)
    SearchFilterTopView priceTv;
    @BindView(R.id.content_vp)
    ViewPager contentVp;
    @BindView(R.id.brand_card_view)
    BrandCardView brandCardView;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.exchange_note_tv)
    TextView noteTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.twice_exbuy_tv)
    TextView twicePriceTv;
    @BindView(R.id.exchange_tv)
    TextView toExchangeTv;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.to_cart_tv)
    TextView toCartTv;
    @BindView(R.id.total_title_tv)
    TextView mTotalTitleTv;

    /**
     * Every list registered through setSearchRequestListener, in registration order; each one
     * hears an order change.
     */
    private final List<SearchRequestListener> listeners = new ArrayList<>();
    /**
     * Starts at price up, the order the third fragment is created with, so the first flip gives
     * price down.
     */
    private int priceOrder = ORDER_PRICE_UP;
    /**
     * Both come from the latest RefreshExCartEvent and start at zero, so the first showTotal reads
     * ¥0.00 and 0 items.
     */
    private double totalPrice;
    private int totalNum;
    private Subscription addSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity_exchange);
        ButterKnife.bind(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        brandCardView.setVisibility(View.GONE);
        // Without an "extra" the title bar keeps its default text and the note is left alone.
        Extra extra = (Extra) getIntent().getSerializableExtra("extra");
        if (extra != null) {
            if (!TextUtils.isEmpty(extra.title)) {
                titleBar.setTitleText(extra.title);
            }
            noteTv.setText(extra.tips);
        }
        String activityUrl = getIntent().getStringExtra("activity_url");
        List<Fragment> fragments = new ArrayList<>();
        // All three lists share the promotion's URL and differ only in sort order.
        fragments.add(SearchResultFragment.newInstance(ORDER_COMPOSITE, activityUrl, ""));
        fragments.add(SearchResultFragment.newInstance(ORDER_SALE, activityUrl, ""));
        fragments.add(SearchResultFragment.newInstance(ORDER_PRICE_UP, activityUrl, ""));
        contentVp.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 keeps all three pages alive, so a list keeps its loaded items when the user
        // switches tabs.
        contentVp.setOffscreenPageLimit(fragments.size());
        // Marks the composite tab, matching the pager's first page.
        onPageSelected(0);
        showTotal();

        // Each event sets the totals outright rather than adding to them: price 9.9 with num 3
        // shows ¥29.70 and 3 items, and a later event for price 5 with num 1 shows ¥5.00 and 1.
        addSubscription = RxEventBus.getInstance().observe(RefreshExCartEvent.class).subscribe(new Action1<RefreshExCartEvent>() {
            @Override
            public void call(RefreshExCartEvent event) {
                totalPrice = event.price * event.num;
                totalNum = event.num;
                showTotal();
            }
        });
    }

    /**
     * Each product list registers here when it is made (in its onCreate, before its list exists);
     * it loads the promotion's products with its own request when first shown.
     */
    public void setSearchRequestListener(SearchRequestListener listener) {
        listeners.add(listener);
    }

    private void showTotal() {
        // Two decimals, so a total of 25.0 shows as ¥25.00.
        totalPriceTv.setText(String.format("¥%.2f", totalPrice));
        mTotalTitleTv.setText("已换购" + totalNum + "件");
    }

    /**
     * Selects only the tab for the given index, 0 to 2; any other index clears all three.
     */
    public void onPageSelected(int position) {
        compositeTv.setSelect(position == 0);
        saleTv.setSelect(position == 1);
        priceTv.setSelect(position == 2);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.composite_fl:
                contentVp.setCurrentItem(0);
                break;
            case R.id.sale_fl:
                contentVp.setCurrentItem(1);
                break;
            case R.id.price_fl:
                // A second tap on the price tab turns the order around.
                if (contentVp.getCurrentItem() == 2) {
                    // On the price page the first extra tap turns 3 into 4 and the next turns 4
                    // back into 3; a tap from another page only switches page and leaves the order
                    // as it is.
                    priceOrder = priceOrder == ORDER_PRICE_UP ? ORDER_PRICE_DOWN : ORDER_PRICE_UP;
                    // Every registered list is told, not only the price list.
                    for (SearchRequestListener listener : listeners) {
                        listener.onOrderChanged(priceOrder);
                    }
                }
                contentVp.setCurrentItem(2);
                break;
            case R.id.exchange_tv:
                // Both exits post a RefreshCartEvent before finishing; to_cart_tv also opens the
                // cart first.
                RxEventBus.getInstance().post(new RefreshCartEvent());
                finish();
                break;
            case R.id.to_cart_tv:
                RxEventBus.getInstance().post(new RefreshCartEvent());
                CartActivity.start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the subscription keeps later RefreshExCartEvents from writing into the views of a
        // finished activity.
        SubscriptionUtils.unsubscribeQuietly(addSubscription);
    }
}
