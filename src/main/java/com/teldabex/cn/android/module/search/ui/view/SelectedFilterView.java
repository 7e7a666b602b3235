/*
 * Shows a chosen filter as a small white chip with a light-gray rounded outline, its name as text
 * and a close icon on the right. init applies the fixed style once from the constructor; setFilter
 * keeps the filter so a caller can read it back through getFilter.
 */
package com.teldabex.cn.android.module.search.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.search.model.bean.ProductFilter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.ShapeTextView;

/**
 * desc : 选择项的布局
 */
public class SelectedFilterView extends ShapeTextView {
   private ProductFilter filter;

    public SelectedFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectedFilterView(Context context) {
        this(context, null);
    }

    private void init(){
        Resources resources = getResources();
        setTextColor(resources.getColor(R.color.teldabex_title_textcolor_main));
        setSolidColor(Color.WHITE);
        setRadius(2);
        setStrokeWidth(2);
        setStrokeColor(Color.parseColor("#cccccc"));
        setTextSize(12);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(8);
        setPadding(padding,0,padding,0);
        setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_close), null);
        setCompoundDrawablePadding(padding);
    }

    public void setFilter(ProductFilter filter){
        // A null filter is ignored, so the previous filter and text stay; getFilter returns null
        // until a non-null filter has been set.
        if(filter!=null){
            this.filter = filter;
            setText(filter.name);
        }
    }

    public ProductFilter getFilter(){
        return filter;
    }
}
