/*
 * A pull-to-refresh container from the cube ptr library that builds a MaterialHeader in its
 * constructor. It colors the header with the app's main color, installs it as the header view and
 * registers it as a UI handler so it follows pull and refresh progress.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.DisplayUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * 下拉刷新View
 *
 */
public class PtrMaterialFrameLayout extends PtrFrameLayout {
    private MaterialHeader header;

    public PtrMaterialFrameLayout(Context context) {
        this(context, null);
    }

    public PtrMaterialFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    private void initHeader() {
        header = new MaterialHeader(getContext());
        int color = getResources().getColor(R.color.teldabex_color_main);
        // The same color four times keeps the spinner from cycling through colors.
        header.setColorSchemeColors(new int[] { color, color, color, color });
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setPadding(0,DisplayUtils.dp2px(15f),0,DisplayUtils.dp2px(10f));
        this.setHeaderView(header);
        // Registering the header is what lets it receive pull and refresh callbacks; setHeaderView
        // only places it in the layout.
        this.addPtrUIHandler(header);

    }

    /**
     * Exposes the header so callers can adjust it after construction.
     */
    public MaterialHeader getPtrHeader(){
        return this.header;
    }
}
