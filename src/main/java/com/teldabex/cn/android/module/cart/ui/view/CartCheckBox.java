/*
 * Image-based two-state checkbox: setChecked stores the flag and shows either the selected or the
 * plain image.
 */
package com.teldabex.cn.android.module.cart.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.teldabex.cn.android.R;

public class CartCheckBox extends ImageView {

    private Boolean checked = false;

    public CartCheckBox(Context context) {
        super(context);
        // A new box starts checked, because this runs after the field initializer and so the false
        // default is never shown.
        setChecked(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setImageResource(R.mipmap.cart_check_sel);
        } else {
            setImageResource(R.mipmap.cart_check);
        }
    }

}
