/*
 * A row view for one exchange product, with image, name, price and a checkbox. initViews must run
 * after inflation; setData then supplies the full product list and limit settings, and bindProduct
 * fills the row for one entry. Tapping the checkbox toggles that entry's isSelected in the shared
 * list within the limit and posts events for redraw and recount. Tapping the row opens the product
 * page.
 */
package com.teldabex.cn.android.module.newcart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.newcart.event.CountEvent;
import com.teldabex.cn.android.module.newcart.event.RefreshExchangeListEvent;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.model.response.ExchangeResponse;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;

import java.util.List;

public class CartProductListItem extends RelativeLayout {

    private Context context;
    private FrescoImageView productImage;
    private TextView productNameTv;
    private TextView productCountTv;
    private ImageView checkbox;
    private CartProductListItem rootView;
    private List<ExchangeResponse.Product> products;
    private Extra extra;

    public CartProductListItem(Context context) {
        this(context, null);
    }

    public CartProductListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initViews() {
        productImage = (FrescoImageView) findViewById(R.id.product_iv);
        productNameTv = (TextView) findViewById(R.id.product_name_tv);
        productCountTv = (TextView) findViewById(R.id.product_count_tv);
        checkbox = (ImageView) findViewById(R.id.checkbox);
        rootView = (CartProductListItem) findViewById(R.id.root_view);
    }

    public void setData(List<ExchangeResponse.Product> products, Extra extra) {
        this.products = products;
        this.extra = extra;

        // Margin "0" enables the checkbox; otherwise it is disabled and its listener does not
        // fire. A null extra leaves the state unchanged.
        if (this.extra != null) {
            if ("0".equals(this.extra.margin)) {
                checkbox.setEnabled(true);
            } else {
                checkbox.setEnabled(false);
            }
        }
    }

    public void bindProduct(final ExchangeResponse.Product product, final int position) {
        if (product == null) {
            return;
        }

        // Logs each bind's position and selection at error level.
        Log.e("position:" + position, "selected:" + product.isSelected);

        ImageLoader.display(product.img_mobile, productImage);

        productNameTv.setText(product.brand + " " + product.name);
        // Unlike the gift row, only the price is shown, with no quantity.
        productCountTv.setText(product.price);

        if (product.isSelected) {
            checkbox.setImageResource(R.mipmap.cart_check_sel);
        } else {
            checkbox.setImageResource(R.mipmap.cart_check);
        }

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a prior setData with a non-null extra and an integer limit before the
                // first tap.
                int limit = Integer.valueOf(extra.limit);
                // A limit of 1 clears every entry and posts RefreshExchangeListEvent, so the
                // tapped entry always ends selected, as in a single choice.
                if (limit == 1) {
                    for (ExchangeResponse.Product p : products) {
                        p.isSelected = false;
                    }

                    RxEventBus.getInstance().post(new RefreshExchangeListEvent());
                }

                int selectedCount = 0;
                for (ExchangeResponse.Product p : products) {
                    if (p.isSelected) {
                        selectedCount++;
                    }
                }

                // Only the entry at position changes. E.g. with limit 2 and two selected, tapping
                // an unselected entry changes nothing and returns without a message or CountEvent.
                // Tapping a selected entry unselects it and posts CountEvent.
                for (int i = 0; i < products.size(); i++) {
                    if (i == position) {
                        if (products.get(i).isSelected) {
                            checkbox.setImageResource(R.mipmap.cart_check);
                            selectedCount--;
                            product.isSelected = !products.get(i).isSelected;
                        } else {
                            if (selectedCount >= limit) {
                                checkbox.setImageResource(R.mipmap.cart_check);
                                return;
                            }
                            checkbox.setImageResource(R.mipmap.cart_check_sel);
                            selectedCount++;
                            product.isSelected = !products.get(i).isSelected;
                        }
                    }
                }

                RxEventBus.getInstance().post(new CountEvent());
            }
        });

        // rootView is found by id in initViews; a tap opens the product by productId.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductNavigator.getInstance().open(context, product.productId);
            }
        });
    }
}
