/*
 * Shows a product's parameters as a vertical list of key/value rows, one inflated row per map
 * entry, in the map's iteration order.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ProductParamsView extends LinearLayout {

    public ProductParamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation is set here so that the parameter rows stack.
        setOrientation(LinearLayout.VERTICAL);
    }

    public ProductParamsView(Context context) {
        this(context, null);
    }

    /**
     * Rows are appended without removing earlier ones, so each call adds to what is already shown.
     * Keys and values must be Strings, or the casts throw.
     */
    public void setData(LinkedHashMap mData) {
        if (null == mData) {
            return;
        }
        Set set = mData.entrySet();
        for (Object aSet : set) {
            Map.Entry entry = (Map.Entry) aSet;
            View view = createParamView((String) entry.getKey(), (String) entry.getValue());
            addView(view);
        }
    }

    private View createParamView(String key, String value) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.product_item_product_param, null);
        TextView keyTv = (TextView) view.findViewById(R.id.key_tv);
        TextView valueTv = (TextView) view.findViewById(R.id.value_tv);
        keyTv.setText(key);
        // A null or empty value shows 无 instead of a blank.
        valueTv.setText(TextUtils.isEmpty(value) ? "无" : value);
        return view;
    }
}
