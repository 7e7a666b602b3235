/*
 * Pager page that shows a product's parameter pairs and a fixed full-width image the first time it
 * becomes visible. newInstance stores a HashMap in the arguments, onCreate copies it into
 * paramsMap, onCreateView looks up the two views, and onFirstUserVisible fills them.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragmentInVP;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.module.product.ui.view.ProductParamsView;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 详情页参数/包装
 */
public class ProductParameterFragment extends BaseFragmentInVP {

    private static final String EXTRA_ARGS_PRODUCT_PARAMS = "product_params";
    /**
     * Stays an empty map when the fragment has no arguments, but becomes null when the arguments
     * hold no map. A null map hides the parameter view.
     */
    private LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();

    private ProductParamsView paramsView;
    private FrescoImageView mmbImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            HashMap<String, String> params = (HashMap<String, String>) bundle.getSerializable(EXTRA_ARGS_PRODUCT_PARAMS);
            // The LinkedHashMap copy keeps whatever iteration order the HashMap had when copied,
            // and that order is what setData receives.
            paramsMap = params == null ? null : new LinkedHashMap<String, String>(params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_params, null);
        mmbImage = (FrescoImageView) root.findViewById(R.id.teldabex_fiv);
        paramsView = (ProductParamsView) root.findViewById(R.id.product_params);
        return root;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // paramsView and mmbImage come from onCreateView, so this relies on the view already
        // existing by first visibility.
        if (paramsMap == null) {
            paramsView.setVisibility(View.GONE);
        } else {
            paramsView.setVisibility(View.VISIBLE);
            paramsView.setData(paramsMap);
        }
        ViewGroup.LayoutParams lp = mmbImage.getLayoutParams();
        if (lp != null) {
            // Height keeps a 750:3087 width-to-height ratio at full screen width. For a 1080-pixel
            // screen, 1080 * 3087 / 750 = 4445 pixels, with integer division dropping the
            // fraction. Multiplying before dividing keeps that precision.
            lp.height = (DisplayUtils.getScreenWidth() * 3087 / 750);
            mmbImage.setLayoutParams(lp);
        }
        FrescoImageLoader.displayImage("res://com.teldabex.cn.android/2130837584", mmbImage);
    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The map is passed as a Serializable so it survives when the fragment is recreated. A null
     * map makes onCreate set paramsMap to null, which later hides the parameter view.
     */
    public static ProductParameterFragment newInstance(HashMap<String, String> paramsValue) {
        ProductParameterFragment fragment = new ProductParameterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ARGS_PRODUCT_PARAMS, paramsValue);
        fragment.setArguments(bundle);
        return fragment;
    }
}
