/*
 * Shows a screen with five day images and a message, filled from the sign-in reply. onCreate binds
 * the views and at once asks SignInPresenter to post a sign-in. The presenter calls back through
 * ISignin to toggle the loading layout, update images and text, or toast a failure. The title
 * bar's back button finishes the screen, and onDestroy detaches the presenter.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.presenter.ISignin;
import com.teldabex.cn.android.module.user.presenter.SignInPresenter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class NewSignInActivity extends StateActivity implements ISignin {
    @BindView(R.id.iv_day1)
    ImageView ivDay1;
    @BindView(R.id.iv_day2)
    ImageView ivDay2;
    @BindView(R.id.iv_day3)
    ImageView ivDay3;
    @BindView(R.id.iv_day4)
    ImageView ivDay4;
    @BindView(R.id.iv_day5)
    ImageView ivDay5;
    @BindView(R.id.tv_content2)
    TextView tvContent;
    @BindView(R.id.signin_title)
    CommonTitleBar signinTitle;
    private SignInPresenter signInPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up views in that layout,
        // and binding must come before reqSignin because the callbacks write to the bound views.
        setContentView(R.layout.activity_new_sign_in);
        ButterKnife.bind(this);
        signInPresenter = new SignInPresenter(this);
        signInPresenter.reqSignin();

        signinTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                finish();
            }
        });
    }


    @Override
    public void signin(String data) {

        // Images are lit cumulatively: for "3", day2 and day3 get their images and the text reads
        // 3 collected, 2 more needed. Any other value, including null because equals is called on
        // the literal, leaves the screen unchanged.
        if ("1".equals(data)) {
            tvContent.setText(initText("您已集齐1环,集齐4环送3元现金券"));
        } else if ("2".equals(data)) {
            ivDay2.setBackgroundResource(R.mipmap.day2);
            tvContent.setText(initText("您已集齐2环,集齐3环送3元现金券"));
        } else if ("3".equals(data)) {
            ivDay2.setBackgroundResource(R.mipmap.day2);
            ivDay3.setBackgroundResource(R.mipmap.day3);
            tvContent.setText(initText("您已集齐3环,集齐2环送3元现金券"));
        } else if ("4".equals(data)) {
            ivDay2.setBackgroundResource(R.mipmap.day2);
            ivDay3.setBackgroundResource(R.mipmap.day3);
            ivDay4.setBackgroundResource(R.mipmap.day4);
            tvContent.setText(initText("您已集齐4环,集齐1环送3元现金券"));
        } else if ("5".equals(data)) {
            ivDay2.setBackgroundResource(R.mipmap.day2);
            ivDay3.setBackgroundResource(R.mipmap.day3);
            ivDay4.setBackgroundResource(R.mipmap.day4);
            ivDay5.setBackgroundResource(R.mipmap.day5);
            tvContent.setText(initText("您已集齐5环,集齐5环送3元现金券"));
        }
    }

    @Override
    public void signinFaliure(String error) {
        showLongToast(error);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    /**
     * Network errors, empty data and error codes reach this screen but nothing is shown for them.
     */
    @Override
    public void networkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String massage) {

    }


    @Override
    protected void onDestroy() {
        // Detaching first cancels the pending sign-in, so no callback writes to views after the
        // screen is destroyed.
        signInPresenter.detachView();
        super.onDestroy();
    }

    // Enlarges and highlights the character at index 9 (the remaining ring count)
    private SpannableStringBuilder initText(String str){
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // Sets only the size, 23 sp converted to pixels; family and both colors are null, and the
        // color comes from the next span.
        TextAppearanceSpan mTextAppearanceSpan = new TextAppearanceSpan(null, 0, DisplayUtils.sp2px(23), null, null);
        // The range 9 to 10 covers one character, so the count digit must stay at index 9 if the
        // wording changes.
        builder.setSpan(mTextAppearanceSpan, 9, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FDF91E"));
        builder.setSpan(foregroundColorSpan, 9, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
