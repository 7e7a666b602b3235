/*
 * View contract for the product detail screen. It is a loading view that receives the detail and
 * price results, can open login, the SKU dialog or a web page, and tracks newcomer status. It also
 * hands back group and duration ids when asked.
 */
package com.teldabex.cn.android.module.product.model;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.search.model.bean.ProductPrice;
import com.teldabex.cn.android.module.user.navigation.UserManager;

/**
 * 商品详情接口
 */

public interface IGetProductDetail extends LoadingView {

    void onGetProductDetail(ProductDetail productDetail);

    void onGetProductPirce(ProductPrice productPrice);

    void toLogin(String tag, UserManager.LoginCallback callback, boolean fromLogin);

    void showSkuDialog(int type);

    void setNewCumer(boolean isNewCumer);

    void refreshFreshInfo();

    boolean isNewComer();

    void toWebActivity(String webUrl, String productId, String brandId);

    String getGroupId();

    String getDurationId();


}
