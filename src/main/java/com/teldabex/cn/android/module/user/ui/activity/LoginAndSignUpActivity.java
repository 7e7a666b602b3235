/*
 * Shows two pages in a ViewPager, password login and fast login, and selectTab keeps the tab
 * labels in step on both tab clicks and swipes. Third-party login runs through UMShareAPI. The
 * platform profile becomes an IfBindingRequest that SnsBindingPresenter checks, and the presenter
 * answers either checkBinding, which hands the request to BindingPhoneActivity, or
 * onIfBindingError, which finishes as logged in. A CloseLoginEvent subscription lets
 * BindingPhoneActivity finish this page later. It is released in onDestroy together with the
 * presenter's request.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.user.event.CloseLoginEvent;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.request.IfBindingRequest;
import com.teldabex.cn.android.module.user.mvp.IfBindingView;
import com.teldabex.cn.android.module.user.mvp.SnsBindingPresenter;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.ui.adapter.FragmentArrayPagerAdapter;
import com.teldabex.cn.android.module.user.ui.fragment.FastLoginFragment;
import com.teldabex.cn.android.module.user.ui.fragment.LoginFragment;
import com.teldabex.cn.android.module.user.ui.fragment.OtherLoginFragment;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 登录注册页: password login (page 0) and SMS quick login / sign-up (page 1, extra lastSelect=2).
 * Hosts the third-party sign-in of OtherLoginFragment and checks its binding with
 * SnsBindingPresenter. Leaving without a login posts LoginEvent "2".
 */
public class LoginAndSignUpActivity extends BaseActivity implements OtherLoginFragment.OtherLoginListener,
        IfBindingView, View.OnClickListener {

    /**
     * Extra key shared with BindingPhoneActivity, which reads the serialized request back with it.
     */
    public static final String BINDING_REQUEST_KEY = "ifBindingRequest";

    private ViewPager viewPager;
    private TextView loginTabTv;
    private TextView fastLoginTabTv;
    private SnsBindingPresenter snsBindingPresenter;
    private Subscription closeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login_and_sign_up);
        Intent intent = getIntent();
        // Defaults to 1. Only 2 selects the fast login page; every other value shows the password
        // page.
        int lastSelect = intent.getIntExtra("lastSelect", 1);

        Bundle args = new Bundle();
        // The fragment arguments carry the caller's showBeautyAttributes flag, which defaults to
        // false, and the channel. A missing channel becomes an empty string.
        args.putBoolean(FastLoginFragment.SHOW_BEAUTY_ATTRIBUTES_KEY, intent.getBooleanExtra("showBeautyAttributes", false));
        String channel = intent.getStringExtra("channel");
        args.putString(FastLoginFragment.SOURCE_KEY, channel == null ? "" : channel);
        FastLoginFragment fastLoginFragment = new FastLoginFragment();
        fastLoginFragment.setArguments(args);

        viewPager = (ViewPager) findViewById(R.id.login_vp);
        loginTabTv = (TextView) findViewById(R.id.login_tab_tv);
        fastLoginTabTv = (TextView) findViewById(R.id.fast_login_tab_tv);
        findViewById(R.id.login_close_iv).setOnClickListener(this);
        loginTabTv.setOnClickListener(this);
        fastLoginTabTv.setOnClickListener(this);
        viewPager.setAdapter(new FragmentArrayPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new LoginFragment(), fastLoginFragment}));
        // Swipes reach selectTab only through this listener. Tab clicks just move the pager and
        // rely on it too.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // For example, lastSelect 2 gives page 1. selectTab is called directly so the tabs are set
        // even if no page change is reported for the starting page.
        int page = lastSelect == 2 ? 1 : 0;
        viewPager.setCurrentItem(page);
        selectTab(page);

        snsBindingPresenter = new SnsBindingPresenter(this);
        // BindingPhoneActivity closes this page once the new account is bound.
        closeSubscription = RxEventBus.getInstance().observe(CloseLoginEvent.class)
                .subscribe(new Action1<CloseLoginEvent>() {
                    @Override
                    public void call(CloseLoginEvent event) {
                        finish();
                    }
                });
    }

    /**
     * For position 0 or 1, exactly one label is marked selected.
     */
    private void selectTab(int position) {
        loginTabTv.setSelected(position == 0);
        fastLoginTabTv.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_close_iv) {
            // The close icon goes through onBackPressed, so the not-logged-in event below is
            // posted on this path too.
            onBackPressed();
        } else if (id == R.id.login_tab_tv) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.fast_login_tab_tv) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onBackPressed() {
        // The check runs before super, so the event is posted before the page finishes. A
        // logged-in user leaves without it.
        if (!UserManager.getInstance().isLoggedIn()) {
            RxEventBus.getInstance().post(new LoginEvent("2", ""));
        }
        super.onBackPressed();
    }

    @Override
    public void onLoginTypeSelected(final SHARE_MEDIA shareMedia) {
        // Fetches the platform profile. The result arrives later in exactly one of the three
        // callbacks below.
        UMShareAPI.get(this).getPlatformInfo(this, shareMedia, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                IfBindingRequest request = new IfBindingRequest();
                // Fields are looked up by these map keys, and a key the SDK does not return leaves
                // its field null.
                request.access_token = data.get("accessToken");
                request.openId = data.get("uid");
                request.headImgUrl = data.get("iconurl");
                request.nickName = data.get("name");
                // WEIXIN maps to wechat and SINA to weibo. Any other platform falls back to qq.
                request.third_platform = platform == SHARE_MEDIA.WEIXIN ? "wechat"
                        : platform == SHARE_MEDIA.SINA ? "weibo" : "qq";
                snsBindingPresenter.checkSnsBinding(request);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showShortToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                showShortToast("授权取消");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can complete the authorization started
        // from this page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Not bound yet: the account gets a phone on BindingPhoneActivity.
     */
    @Override
    public void checkBinding(IfBindingRequest request) {
        // The channel extra is passed on as source, which BindingPhoneActivity copies into its
        // bind request.
        Intent intent = new Intent(this, BindingPhoneActivity.class);
        intent.putExtra(BINDING_REQUEST_KEY, request);
        intent.putExtra("source", getIntent().getStringExtra("channel"));
        startActivity(intent);
    }

    /**
     * Called by SnsBindingPresenter once a bound account has logged in.
     */
    @Override
    public void onIfBindingError() {
        ToastUtil.show("登录成功");
        finish();
    }

    @Override
    public void error(String code, String message) {
        // Errors with an empty or null message are silent.
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        snsBindingPresenter.cancelRequest();
        // Releases the CloseLoginEvent subscription made in onCreate.
        SubscriptionUtils.unsubscribeQuietly(closeSubscription);
    }
}
