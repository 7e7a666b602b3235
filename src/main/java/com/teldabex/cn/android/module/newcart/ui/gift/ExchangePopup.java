/*
 * Shows a bottom popup that lists exchange products for a cart and adds the selected ones to the
 * cart. The constructor inflates the layout, subscribes to count events, binds listeners and
 * starts the product query. It also dims the activity window until the popup is dismissed. The
 * presenter reports back through the view callbacks: showExchangeResult fills the shared products
 * list that the adapter displays, and the add-to-cart callbacks dismiss the popup and show a
 * toast. Count events recount the selected products against extra.limit, and dismissing the popup
 * ends that subscription; show subscribes again if needed.
 */
package com.teldabex.cn.android.module.newcart.ui.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.base.ui.view.BaseSwipeRefreshLayout;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.cart.event.RefreshCartEvent;
import com.teldabex.cn.android.module.common.ToastUtil;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.newcart.event.CountEvent;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.model.response.ExchangeResponse;
import com.teldabex.cn.android.module.newcart.presenter.ExchangePresenter;
import com.teldabex.cn.android.module.newcart.presenter.ExchangeView;
import com.teldabex.cn.android.module.newcart.ui.adapter.ExchangeAdapter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ExchangePopup extends PopupWindow implements ExchangeView {

    private ExchangeAdapter adapter;

    private View contentView;
    private ImageView closeView;
    private TextView addCartView;
    private TextView countView;

    private BaseSwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;

    private Activity activity;
    /**
     * extra supplies the exchange limit and level; bindViews and requestExchangeGoods read it
     * without a null check, so it must be non-null.
     */
    private Extra extra;
    private String cartId;
    /**
     * Set only from a query result with a non-empty warehouse, so an add-to-cart sent before any
     * result passes null.
     */
    private String warehouse;

    private boolean canExchange;

    private ExchangePresenter presenter;

    private Subscription countSubscription;

    /**
     * The same list instance is given to the adapter, so it is updated in place with clear and
     * addAll and never replaced.
     */
    private List<ExchangeResponse.Product> products = new ArrayList<>();

    public ExchangePopup(Activity activity, boolean canExchange, String cartId, Extra extra) {
        super(activity);
        this.canExchange = canExchange;
        this.activity = activity;
        this.cartId = cartId;
        this.extra = extra;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.cart_exchanges_goods_layout, null);
        setContentView(contentView);
        bindViews(contentView);
        // Subscribes before the query starts, so count events that arrive while the list loads are
        // already handled.
        subscribeCountEvents();
        bindListeners();
        requestExchangeGoods();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity window behind the popup; onDismiss sets alpha back to 1.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Takes two thirds of the screen height, e.g. 1280 pixels on a 1920-pixel-tall screen.
        this.setHeight(DisplayUtils.getScreenHeight() * 2 / 3);
        this.setFocusable(true);
        // A popup needs a background drawable for outside touches and back presses to dismiss it;
        // this one is semi-transparent black.
        this.setBackgroundDrawable(new ColorDrawable(0xb3000000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    private void subscribeCountEvents() {
        countSubscription = RxEventBus.getInstance().observe(CountEvent.class).subscribe(new Action1<CountEvent>() {
            @Override
            public void call(CountEvent countEvent) {
                handleCountChanged(countEvent);
            }

            // Counts selected products up to the limit and stops there with a toast. Example:
            // limit 2 and three selected products gives count 1, then 2, and at the third product
            // count >= limit, so the toast shows, the loop stops and the label reads 2/2.
            public void handleCountChanged(CountEvent countEvent) {
                if (extra != null) {
                    // Integer.valueOf throws NumberFormatException if extra.limit is not a whole
                    // number.
                    int limit = Integer.valueOf(extra.limit);
                    int count = 0;
                    for (ExchangeResponse.Product product : products) {
                        if (!product.isSelected) {
                            continue;
                        }
                        if (count >= limit) {
                            ToastUtil.show("已达到换购商品限制数量");
                            break;
                        }
                        count++;
                    }

                    countView.setText("已换购" + count + "/" + limit + "件");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void bindViews(View view) {
        closeView = (ImageView) view.findViewById(R.id.close_iv);
        addCartView = (TextView) view.findViewById(R.id.add_cart_tv);
        countView = (TextView) view.findViewById(R.id.count_tv);
        // Starts the counter label at zero out of extra.limit, before any product is loaded.
        countView.setText("已换购0/" + extra.limit + "件");
        refreshLayout = (BaseSwipeRefreshLayout) view.findViewById(R.id.swipe_ptr_lay);
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.list_rv);
        // Pull-to-refresh is turned off; the layout only hosts the list.
        refreshLayout.setEnabled(false);
        adapter = new ExchangeAdapter(activity, products, extra);
        recyclerView.setAdapter(adapter);
        // Whether the add button can be pressed is fixed at construction by canExchange; the
        // enabled state and background change together.
        if (canExchange) {
            addCartView.setEnabled(true);
            addCartView.setBackgroundResource(R.drawable.cart_fragment_main_color_selector_ripple);
        } else {
            addCartView.setEnabled(false);
            addCartView.setBackgroundResource(R.drawable.common_flash_gray_bg);
        }
    }


    private void bindListeners() {
        closeView.setOnClickListener(clickListener);
        addCartView.setOnClickListener(clickListener);
        // Dismiss when the touch is released above the popup content
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in contentView coordinates, so a touch released above the top of
                // pop_layout, e.g. y 150 with the top at 200, dismisses the popup.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including the ones that
                // do not dismiss.
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                // Ending the subscription here stops count events from updating a hidden popup;
                // show subscribes again on the next display.
                if (countSubscription != null) {
                    countSubscription.unsubscribe();
                }
            }
        });
    }

    private void requestExchangeGoods() {
        presenter = new ExchangePresenter(this);
        // The loading callbacks are empty, so no progress indicator appears while the request
        // runs.
        showLoading();
        presenter.queryExchange(activity, cartId, extra.level);
    }

    private void submitExchange(String cartId, String promotion) {
        showLoading();
        presenter.addExchangeToCart(activity, warehouse, cartId, promotion);
    }

    public void show(View parent) {
        // Subscribes again only when there is no live subscription, so repeated show calls do not
        // stack handlers.
        if (countSubscription == null || countSubscription.isUnsubscribed()) {
            subscribeCountEvents();
        }
        showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void close() {
        this.dismiss();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.close_iv:
                    close();
                    break;
                case R.id.add_cart_tv:
                    // Builds one JSON object per selected product, e.g. two selected products give
                    // [{"product_id":a},{"product_id":b}], serialized as the promotion string.
                    JsonArray jsonArray = new JsonArray();
                    for (ExchangeResponse.Product product : products) {
                        if (!product.isSelected) {
                            continue;
                        }
                        JsonObject object = new JsonObject();
                        object.addProperty("product_id", product.productId);
                        jsonArray.add(object);
                    }
                    // With nothing selected, a toast is shown and no request is sent.
                    if (jsonArray.size() == 0) {
                        ToastUtil.show("请选择换购商品");
                        break;
                    }
                    Gson gson = GsonProvider.getGson();
                    String promotion = NBSGsonInstrumentation.toJson(gson, jsonArray);
                    submitExchange(cartId, promotion);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void showExchangeResult(ExchangeResponse result) {
        hideLoading();
        refreshLayout.setRefreshing(false);
        // A null result only stops the refresh indicator and leaves the list unchanged.
        if (result == null) {
            return;
        }
        String warehouse = result.warehouse;
        if (!TextUtils.isEmpty(warehouse)) {
            this.warehouse = warehouse;
        }
        // An empty or missing product list keeps the products already shown, but a non-empty
        // warehouse from the same result is still stored.
        if (result.products == null || result.products.size() <= 0) {
            return;
        }
        products.clear();
        products.addAll(result.products);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showExchangeError(String errorNo, String message) {
    }

    @Override
    public void onAddCartSuccess() {
        dismiss();
        // Posting the refresh event lets cart subscribers reload after the exchange items were
        // added; dismiss also ends this popup's count subscription.
        RxEventBus.getInstance().post(new RefreshCartEvent());
        ToastUtil.show("加入购物车成功");
    }

    @Override
    public void showAddCartError(String errorNo, String message) {
        // On failure the popup still closes, and the selected products are not kept for a retry.
        dismiss();
        ToastUtil.show("加入购物车失败");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String errorCode, String message) {

    }
}
