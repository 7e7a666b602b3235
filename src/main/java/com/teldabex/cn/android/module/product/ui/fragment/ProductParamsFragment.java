/*
 * Shows a product's specification entries from an ordered map passed in the arguments, above a
 * fixed image scaled to screen width. onCreate takes the map from the arguments and onCreateView
 * binds the two views. The lazy base class then calls onLazyLoad, which fills both views. So
 * onLazyLoad depends on onCreateView having run.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.LazyFragment;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoadUtils;
import com.teldabex.cn.android.module.product.ui.view.ProductParamsView;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.LinkedHashMap;

/**
 * 商品规格
 */
public class ProductParamsFragment extends LazyFragment {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String PARAMS_KEY = "product_params";
    private ProductParamsView paramsView;
    /**
     * LinkedHashMap keeps entries in the order they were inserted; null when no arguments or no
     * entry.
     */
    private LinkedHashMap<String, String> params;
    private FrescoImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast below assumes the stored value is a LinkedHashMap, as newInstance puts it.
        Bundle args = getArguments();
        if (args != null) {
            //noinspection unchecked
            params = (LinkedHashMap<String, String>) args.getSerializable(PARAMS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_fragment_product_params, container, false);
        imageView = (FrescoImageView) view.findViewById(R.id.teldabex_fiv);
        paramsView = (ProductParamsView) view.findViewById(R.id.product_params);
        return view;
    }

    @Override
    protected void onLazyLoad() {
        // Without parameters the specification view is hidden, not shown empty.
        if (params == null) {
            paramsView.setVisibility(View.GONE);
        } else {
            paramsView.setVisibility(View.VISIBLE);
            paramsView.setData(params);
        }
        android.view.ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Resizing is skipped when the image has no layout params yet.
        if(lp!=null){
            // keep the image's 750x3087 aspect ratio at full screen width
            lp.height= DisplayUtils.getScreenWidth()*3087/750;
            imageView.setLayoutParams(lp);
        }
        ImageLoadUtils.load("res://com.teldabex.cn.android/2130837760", imageView);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onHide() {
    }

    /**
     * The map is put in the Bundle as a Serializable under PARAMS_KEY.
     */
    public static ProductParamsFragment newInstance(LinkedHashMap<String, String> params) {
        ProductParamsFragment fragment = new ProductParamsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMS_KEY, params);
        fragment.setArguments(args);
        return fragment;
    }

}
