/*
 * Fills each cart promotion row with its name and description and makes the whole row open a tips
 * dialog showing that description; the rows come from the ViewHolderAdapter base, using the given
 * list and layout id.
 */
package com.teldabex.cn.android.module.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.cart.model.response.CartFavorable;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.common.ViewHolderAdapter;
import com.teldabex.cn.android.module.common.view.TipsDialog;
import com.teldabex.cn.android.widget.ShapeTextView;

import java.util.List;

public class CartFavorableAdapter extends ViewHolderAdapter<CartFavorable>{

    public CartFavorableAdapter(Context context, List<CartFavorable> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void bindView(ViewHolder holder, final CartFavorable favorable) {
        // A null entry is skipped: no text is set and no click listener is attached for it.
        if (favorable != null) {
            ((ShapeTextView) holder.findView(R.id.favorable_name_tv)).setText(favorable.getFavorableName());
            ((TextView) holder.findView(R.id.favorable_desc_tv)).setText(favorable.getFavorableDesc());

            // The listener is set again on every bind, so a recycled row always opens the
            // description of the item currently bound to it.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {  //点击显示描述对话框
                @Override
                public void onClick(View v) {
                    TipsDialog tipsDialog = new TipsDialog(CartFavorableAdapter.this.getContext(),"活动说明",favorable.getFavorableDesc());
                    // Touching outside the dialog dismisses it.
                    tipsDialog.setCanceledOnTouchOutside(true);
                    tipsDialog.show();
                }
            });
        }
    }
}
