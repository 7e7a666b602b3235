/*
 * Binds one free-shipping coupon into a row whose child views come from a layout inflated
 * elsewhere. bindViews must run once the children exist and before bindCoupon, which reads the
 * looked-up fields. bindCoupon picks the background and stamp from a status string, then fills the
 * coupon name, use condition and expiry text from the bean.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.model.response.MailfarelessCouponBean;

public class MailfarelessCouponItemLayout extends RelativeLayout {


    private TextView couponNameTv;
    private TextView expiredDateTv;
    private TextView useConditionTv;
    private RelativeLayout rootView;
    private ImageView stampIv;


    public MailfarelessCouponItemLayout(Context context) {
        this(context,null);
    }
    public MailfarelessCouponItemLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public MailfarelessCouponItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Looks the children up under this layout; an id missing from the layout leaves its field
     * null.
     */
    public void bindViews() {
        expiredDateTv = (TextView) findViewById(R.id.item_expired_date);
        useConditionTv = (TextView) findViewById(R.id.item_use_condition);
        couponNameTv = (TextView) findViewById(R.id.item_coupon_name);
        rootView = (RelativeLayout) findViewById(R.id.item_rootview);
        stampIv = (ImageView) findViewById(R.id.item_stamp);
    }
    public void bindCoupon(MailfarelessCouponBean data,String status){
        // status must not be null, since a switch on a null String throws NullPointerException; a
        // value other than the three cases changes neither background nor stamp, so they keep what
        // an earlier call set.
        switch (status){
            case "unexpired":
                rootView.setBackgroundResource(R.mipmap.postfree);
                stampIv.setVisibility(GONE);
                break;
            case "expired":
                rootView.setBackgroundResource(R.mipmap.postfree_outofdate);
                stampIv.setImageResource(R.mipmap.mailfareless_stamp);
                stampIv.setVisibility(VISIBLE);
                break;
            case "used":
                rootView.setBackgroundResource(R.mipmap.postfree_used);
                stampIv.setImageResource(R.mipmap.mailfareless_stamp_2);
                stampIv.setVisibility(VISIBLE);
                break;
        }
        // When remainingTime is empty the date view keeps its previous text, unlike the two views
        // below, which are set on both branches.
        if(!TextUtils.isEmpty(data.remainingTime)){
            expiredDateTv.setText(data.remainingTime + " 到期");
        }
        if(!TextUtils.isEmpty(data.warehouseDesc)){
            useConditionTv.setText(data.warehouseDesc);
        }else{
            useConditionTv.setText("");
        }
        if(!TextUtils.isEmpty(data.freeShipName)){
            couponNameTv.setText(data.freeShipName);
        }else{
            // Fixed fallback title used when the bean has no name.
            couponNameTv.setText("免邮券");
        }
    }
}
