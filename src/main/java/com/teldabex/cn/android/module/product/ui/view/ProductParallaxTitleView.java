/*
 * Fades a product page's title bar between a transparent state with light icons and a solid state
 * with dark icons and a title, as the page scrolls. The threshold is 60% of the screen width,
 * split at its half point. Below the half point the light icons fade out while the background
 * fades in. Between the half point and the threshold the dark icons and the title fade in, and
 * past the threshold applyDarkStyle fixes the solid look. attachStatusBar can pull in the
 * activity's status bar view so that it fades together with the background.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StatusBarUtils;

public class ProductParallaxTitleView extends FrameLayout{

    private float criticalValue;
    private float halfCriticalValue;
    private ImageView backIv;
    private ImageView shareIv;
    private View bgView;
    private View dividerView;
    private View statusBarView;
    private View centerTv;
    private Context context;
    /**
     * Checked in onScroll so that icon images are reloaded only when the mode changes.
     */
    private int iconMode;//0页面刚进来透明模式 1深色模式

    public ProductParallaxTitleView(Context context) {
        super(context);
        this.context = context;
        // For example, a screen 1080px wide gives a threshold of 648 and a half point of 324.
        criticalValue = DisplayUtils.getScreenWidth() * 0.6f;
        halfCriticalValue = criticalValue * 0.5f;
    }

    public ProductParallaxTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        criticalValue = DisplayUtils.getScreenWidth() * 0.6f;
        halfCriticalValue = criticalValue * 0.5f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backIv = (ImageView)findViewById(R.id.back_iv);
        bgView = findViewById(R.id.bg);
        shareIv = (ImageView)findViewById(R.id.share_iv);
        dividerView = findViewById(R.id.divider_view);
        centerTv = findViewById(R.id.center_tv);
    }

    public void onScroll(int offsetY){
        // With a half point of 324, offsetY 162 gives a ratio of 0.5, so the light icons and the
        // background both sit at alpha 0.5 and the title stays hidden.
        if( offsetY <= halfCriticalValue){//从透明到深色
            dividerView.setVisibility(GONE);
            float radio = offsetY / halfCriticalValue;
            if(iconMode != 0){
                backIv.setImageResource(R.mipmap.icon_back);
                shareIv.setImageResource(R.mipmap.icon_share);
                iconMode = 0;
            }
            backIv.setAlpha(1 - radio);
            shareIv.setAlpha(1 - radio);
            bgView.setAlpha(offsetY / halfCriticalValue);
            if(statusBarView != null){
                statusBarView.setAlpha(offsetY / halfCriticalValue);
            }
            centerTv.setAlpha(0);
        }else if ( offsetY > halfCriticalValue && offsetY <= criticalValue ){// 从深色回到白色
            dividerView.setVisibility(GONE);
            float radio = ( offsetY - halfCriticalValue ) / halfCriticalValue;
            if(iconMode != 1){
                backIv.setImageResource(R.mipmap.icon_back_dark);
                shareIv.setImageResource(R.mipmap.icon_share_dark);
                iconMode = 1;
            }
            backIv.setAlpha(radio);
            shareIv.setAlpha(radio);
            centerTv.setAlpha(radio);
            bgView.setAlpha(1);
            if(statusBarView != null){
                statusBarView.setAlpha(1);
            }
        }else{
            applyDarkStyle();
        }
    }

    /**
     * Also used for offsets past the threshold; it sets the solid state outright and shows the
     * divider, which both fading ranges hide.
     */
    public void applyDarkStyle(){
        iconMode = 1;
        backIv.setImageResource(R.mipmap.icon_back_dark);
        shareIv.setImageResource(R.mipmap.icon_share_dark);
        shareIv.setAlpha(1);
        backIv.setAlpha(1);
        bgView.setAlpha(1);
        centerTv.setAlpha(1);
        if(statusBarView != null){
            statusBarView.setAlpha(1);
        }
        dividerView.setVisibility(VISIBLE);
    }

    public float getCriticalValue() {
        return criticalValue;
    }

    /**
     * Works only when the context is an Activity; the status bar starts transparent to match the
     * unscrolled state.
     */
    public void attachStatusBar(){
        if(context instanceof Activity){
            statusBarView = StatusBarUtils.getStatusBarView((Activity) context);
            if(statusBarView != null){
                statusBarView.setAlpha(0);
            }
        }
    }

    /**
     * An empty title leaves the current text unchanged.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            ((TextView)centerTv).setText(title);
        }
    }
}
