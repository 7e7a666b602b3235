/*
 * Shows a product's promotions in a full-width dialog that slides up from the bottom. setData can
 * be called before or after onCreate: before, it only stores the list, and onCreate replays it
 * once the views exist. Each promotion becomes one inflated ProductPromotionLayout row. A note
 * appears when more than one promotion type is left after one "赠品" entry is removed.
 */
package com.teldabex.cn.android.module.product.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseDialog;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.view.ProductPromotionLayout;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页 优惠信息dialog
 */
public class ProductPreferentialDialog extends BaseDialog {
    /**
     * Used to inflate the promotion rows.
     */
    private Context mContext;

    /**
     * Null until onCreate runs; setData checks these to tell whether the views exist yet.
     */
    private LinearLayout promotionLayout;
    private TextView noteTv;

    /**
     * The last non-null list passed in, kept so onCreate can render it.
     */
    List<ProductDetail.Promotion> promotionList;

    public ProductPreferentialDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_dialog_preferential_layout);

        getWindow().setWindowAnimations(R.style.PushBottomAnim);  //设置弹出窗口的动画
        getWindow().setGravity(Gravity.BOTTOM);
        // Together with the bottom gravity, this makes the dialog span the full screen width.
        getWindow().getAttributes().width = DisplayUtils.getScreenWidth();

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        promotionLayout = (LinearLayout) findViewById(R.id.promotion_layout);
        noteTv = (TextView) findViewById(R.id.note_tv);

        // Renders a list given before the dialog was shown. If none was given, the field is null
        // and setData returns at once.
        setData(promotionList);

    }

    public void setData(List<ProductDetail.Promotion> promotionList) {
        // A null list is ignored and the previous list and rows stay.
        if (promotionList == null) {
            return;
        }
        this.promotionList = promotionList;
        // Called before onCreate: the list is kept and rendered later.
        if (promotionLayout == null || noteTv == null) {
            return;
        }
        // Old rows are cleared so calling setData again replaces them instead of adding more.
        promotionLayout.removeAllViews();

        List<String> types = new ArrayList<>();
        for (int i = 0, mSize = promotionList.size(); i < mSize; i++) {
            ProductDetail.Promotion promotion = promotionList.get(i);
            ProductPromotionLayout layout =
                    (ProductPromotionLayout) LayoutInflater.from(mContext).inflate(R.layout.product_promotion_rule_layout, null);
            // findViews runs before setPromotion so the row's child views are looked up before
            // data is written.
            layout.findViews();
            layout.setPromotion(promotion, false);
            // Duplicates are kept, so two promotions of the same type count twice.
            types.add(promotion.type);
            promotionLayout.addView(layout);
        }

        if (types.contains("赠品")) {
            // List.remove(Object) deletes only the first matching entry.
            types.remove("赠品");
        }
        // E.g. types [A, 赠品, B] become [A, B], size 2, so the note shows; [A, 赠品] becomes [A], so
        // it stays hidden.
        if (types.size() <= 1) {
            noteTv.setVisibility(View.GONE);
        } else {
            noteTv.setVisibility(View.VISIBLE);
            noteTv.setText("多个活动只能参加一项 可在购物车中修改");
        }

    }
}
