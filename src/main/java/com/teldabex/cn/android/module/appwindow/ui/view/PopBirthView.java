/*
 * Birthday card page that shows the user's avatar, name, message and coupon count, with a
 * highlighted tip line and a tappable area that opens MeCoinActivity. initViews must run before
 * setData, which fills those views from the banner and sets the click handler; a null banner
 * leaves the card untouched. The context kept at construction is the one used to start that
 * activity.
 */
package com.teldabex.cn.android.module.appwindow.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.appwindow.model.PopBanner;
import com.teldabex.cn.android.module.coupon.ui.activity.MeCoinActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PopBirthView extends PopAdvertBaseView {
    private FrescoImageView avatarImage;
    private TextView userNameText;
    private TextView messageText;
    private TextView couponTipText;
    private TextView couponCountText;
    private RelativeLayout mecoinLayout;
    /**
     * Kept from the constructor so the click handler can start MeCoinActivity.
     */
    private Context context;

    /**
     * Passes null attributes to the two-argument constructor, so both paths store the context.
     */
    public PopBirthView(Context context) {
        this(context, null);
    }

    public PopBirthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void initViews() {
        avatarImage = (FrescoImageView) findViewById(R.id.avatar_fiv);
        userNameText = (TextView) findViewById(R.id.user_name_tv);
        messageText = (TextView) findViewById(R.id.message_tv);
        couponTipText = (TextView) findViewById(R.id.coupon_tip_tv);
        couponCountText = (TextView) findViewById(R.id.coupon_count_tv);
        mecoinLayout = (RelativeLayout) findViewById(R.id.mecoin_rl);
    }

    public void setData(PopBanner popBanner) {
        if (popBanner != null) {
            ImageLoader.display(popBanner.avatar, avatarImage, null);
            // A null or empty name falls back to a fixed default label.
            if (!TextUtils.isEmpty(popBanner.name)) {
                userNameText.setText(popBanner.name);
            } else {
                userNameText.setText("蜜米");
            }

            // A null or empty message leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(popBanner.message)) {
                messageText.setText(popBanner.message);
            }
            couponCountText.setText(popBanner.coupon + "蜜豆");
            // Each setData call replaces the previous listener, so repeated calls still leave a
            // single handler.
            mecoinLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent();
                    intent.setClass(context, MeCoinActivity.class);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // The tip string must have at least six characters so that the range from 2 to length
            // minus 3 is not empty; for a 10-character tip, the characters at indices 2 through 6
            // are colored.
            String tipsText = getResources().getString(R.string.birthday_mecoin_tips);
            SpannableStringBuilder builder = new SpannableStringBuilder(tipsText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.teldabex_color_main));

            // 高亮提示语中去掉前2个和后3个字符的部分
            builder.setSpan(foregroundColorSpan,
                    2, tipsText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            couponTipText.setText(builder);



        }
    }

}
