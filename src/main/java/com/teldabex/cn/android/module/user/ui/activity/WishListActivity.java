/*
 * Loads the first page of the wish list once in onCreate and shows it through
 * FavoriteProductAdapter, which shares the products list and gets ProductFollowPresenter for
 * unfollowing. The response replaces the list's contents in place. The empty text is toggled from
 * that same list after each load and after each unfollow result. The Rx subscription is kept so
 * onDestroy can drop it.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.IGetProductFollow;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.presenter.ProductFollowPresenter;
import com.teldabex.cn.android.module.user.manager.WishListService;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.request.WishListRequest;
import com.teldabex.cn.android.module.user.ui.adapter.FavoriteProductAdapter;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 我的收藏: the wish list (account/wishlist, first page of 50); a row slid open removes its product
 * from the list (ProductFollowPresenter).
 */
public class WishListActivity extends BaseActivity implements IGetProductFollow {

    /**
     * The adapter gets this same list instance, so the list is cleared and refilled rather than
     * replaced; a new list object would leave the adapter showing the old one.
     */
    private final List<ProductInfo> products = new ArrayList<>();
    private FavoriteProductAdapter adapter;
    private View emptyTv;
    private ProductFollowPresenter followPresenter;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_wish_list);
        emptyTv = findViewById(R.id.wish_empty_tv);
        RecyclerView listRv = (RecyclerView) findViewById(R.id.wish_list_rv);
        followPresenter = new ProductFollowPresenter(this);
        adapter = new FavoriteProductAdapter(this, products, followPresenter);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(adapter);
        loadWishList();
    }

    private void loadWishList() {
        WishListRequest request = new WishListRequest();
        request.pageIndex = 1;
        // Only page 1 with 50 items is requested, and nothing here asks for later pages.
        request.pageSize = "50";
        RequestParams params = new RequestParams(request);
        subscription = RetrofitApi.createHttpApi(WishListService.class).getWishList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<ProductInfo>>>(UserUrl.ACCOUNT_WISHLIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProductInfo>> response) {
                        products.clear();
                        // A null data field counts as an empty list, so the empty text shows.
                        if (response.data != null) {
                            products.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure the list keeps whatever it held, which is nothing on the
                        // first load, and the empty text's visibility is left unchanged.
                        showShortToast(msg);
                    }
                });
    }

    @Override
    public void onGetFollowStatus(String productId) {
    }

    @Override
    public void onFollowProduct(String productId) {
    }

    @Override
    public void onUnFollowProduct(String code) {
        // Reads the shared list at the moment the unfollow result arrives; the text shows only if
        // no products remain in it.
        emptyTv.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from being delivered to the views of a destroyed
        // activity.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
