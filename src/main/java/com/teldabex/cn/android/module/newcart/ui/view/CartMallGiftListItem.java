/*
 * A row view for one mall gift product in a selectable list, with image, name, price and quantity,
 * a stock label and a checkbox. After inflation, initViews must run to find the child views.
 * setData then supplies the shared product list and limit settings, and bindProduct fills the row
 * for one entry. Tapping the checkbox toggles that entry's isSelected in the shared list while
 * keeping the selected count within the limit, and posts events so other parts of the screen can
 * redraw and recount. Tapping the row opens the product page.
 */
package com.teldabex.cn.android.module.newcart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.newcart.event.CountEvent;
import com.teldabex.cn.android.module.newcart.event.RefreshMallGiftListEvent;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.model.response.MallGiftBean;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;

import java.util.List;

public class CartMallGiftListItem extends RelativeLayout {

    private Context context;
    private FrescoImageView productImage;
    private TextView productNameTv;
    private TextView productCountTv;
    private ImageView checkbox;
    private CartMallGiftListItem rootView;
    private TextView statusTv;
    /**
     * Shared list of all gifts in the group; selection state lives in its entries, not in this
     * view.
     */
    private List<MallGiftBean.Product.ProductX> products;
    private Extra extra;

    public CartMallGiftListItem(Context context) {
        this(context, null);
    }

    public CartMallGiftListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initViews() {
        productImage = (FrescoImageView) findViewById(R.id.product_iv);
        productNameTv = (TextView) findViewById(R.id.product_name_tv);
        productCountTv = (TextView) findViewById(R.id.product_count_tv);
        checkbox = (ImageView) findViewById(R.id.checkbox);
        rootView = (CartMallGiftListItem) findViewById(R.id.root_view);
        statusTv = (TextView) findViewById(R.id.status_tv);

    }

    public void setData(List<MallGiftBean.Product.ProductX> products, Extra extra) {
        this.products = products;
        this.extra = extra;

        // Margin "0" enables the checkbox; any other value disables it, so its click listener does
        // not fire. A null extra leaves the state as it was.
        if (this.extra != null) {
            if ("0".equals(extra.margin)) {
                checkbox.setEnabled(true);
            } else {
                checkbox.setEnabled(false);
            }
        }
    }

    public void bindProduct(final MallGiftBean.Product.ProductX product, final int position, final int eventType) {
        if (product == null) {
            return;
        }
        // Reset first so a row bound again for an in-stock product drops the label from an earlier
        // bind.
        statusTv.setVisibility(View.GONE);
        ImageLoader.display(product.img_mobile, productImage);
        // Any stock status other than 1 marks the entry as not selectable; bindProduct only ever
        // clears canSelected, never sets it.
        if (product.stockStatus != 1) {
            statusTv.setVisibility(View.VISIBLE);
            product.canSelected = false;
        }

        productNameTv.setText(product.brand + " " + product.name);
        // E.g. price 99 and qty 2 show as 99x2.
        productCountTv.setText(product.price + "x" + product.qty);

        if (product.isSelected) {
            checkbox.setImageResource(R.mipmap.cart_check_sel);
        } else {
            checkbox.setImageResource(R.mipmap.cart_check);
        }

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product.canSelected) {
                    // Needs a prior setData with a non-null extra whose limit parses as an
                    // integer.
                    int limit = Integer.valueOf(extra.limit);
                    // With a limit of 1, every entry is cleared first and a refresh event for this
                    // eventType is posted. The count below is then 0 and the tapped entry ends
                    // selected, so the list acts as a single choice.
                    if (limit == 1) {
                        for (MallGiftBean.Product.ProductX p : products) {
                            p.isSelected = false;
                        }

                        RxEventBus.getInstance().post(new RefreshMallGiftListEvent(eventType));
                    }

                    int selectedCount = 0;
                    for (MallGiftBean.Product.ProductX p : products) {
                        if (p.isSelected) {
                            selectedCount++;
                        }
                    }

                    // Only the entry at position is changed. E.g. with limit 3 and two selected,
                    // tapping an unselected entry selects it and the count becomes 3. Tapping
                    // another then shows a toast and returns before CountEvent is posted. Tapping
                    // a selected entry unselects it.
                    for (int i = 0; i < products.size(); i++) {
                        if (i == position) {
                            if (products.get(i).isSelected) {
                                checkbox.setImageResource(R.mipmap.cart_check);
                                selectedCount--;
                                product.isSelected = !products.get(i).isSelected;
                            } else {
                                if (selectedCount >= limit) {
                                    checkbox.setImageResource(R.mipmap.cart_check);
                                    ToastUtil.show("不能选择更多了哦");
                                    return;
                                }
                                checkbox.setImageResource(R.mipmap.cart_check_sel);
                                selectedCount++;
                                product.isSelected = !products.get(i).isSelected;
                            }
                        }
                    }

                    // Posted after any toggle so listeners can recount the selection.
                    RxEventBus.getInstance().post(new CountEvent());
                }
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductNavigator.getInstance().open(context, product.productId);
            }
        });
    }
}
