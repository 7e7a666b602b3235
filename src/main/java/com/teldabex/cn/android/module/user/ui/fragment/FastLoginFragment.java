/*
 * Runs a quick-login screen. The user enters an 11-digit phone number, requests an SMS code, and
 * submits the phone, the code and an optional inviter code to LoginPresenter. SmsCodePresenter
 * sends the code and reports back through the SmsSentView callbacks. A one-second RxJava interval
 * runs a 60-step countdown on the get-code button, and it shares the countdown field and
 * countdownSubscription with the reset paths. Page enter and leave events are driven by both the
 * visibility hint and resume/pause, with pageTracked ensuring leavePage is only reported after an
 * enterPage.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.user.mvp.LoginPresenter;
import com.teldabex.cn.android.module.user.mvp.SmsCodePresenter;
import com.teldabex.cn.android.module.user.mvp.SmsSentView;
import com.teldabex.cn.android.module.user.mvp.SmsView;
import com.teldabex.cn.android.module.user.navigation.BeautyPreferencesLauncher;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 快速登陆
 */
@NBSInstrumented
public class FastLoginFragment extends BaseFragment implements View.OnFocusChangeListener, SmsSentView, SmsView {

    /**
     * Length of the resend countdown. countdown being equal to this value is also how
     * requestVerifyCode tells that no countdown is running.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    @BindView(R.id.phone_num_et)
    ClearableEditText phoneNumEt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.verify_code_et)
    ClearableEditText checkCodeEt;
    @BindView(R.id.invitor_num_ll)
    RelativeLayout invitorNumLl;
    @BindView(R.id.has_invitor_cb)
    CheckBox hasInvitorCb;
    @BindView(R.id.get_code_btn)
    Button getCodeBtn;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_pwd_tv)
    TextView userPwdTv;
    @BindView(R.id.invite_tv)
    TextView inviteTv;
    @BindView(R.id.invitor_num_et)
    ClearableEditText invitorNumEt;
    @BindView(R.id.note_tv)
    TextView noteTv;
    @BindView(R.id.other_login_fl)
    FrameLayout otherLoginFl;
    @BindView(R.id.divider_line_view)
    View dividerView;
    /**
     * Created in onCreateView. Its request is cancelled in onDestroyView.
     */
    private LoginPresenter loginPresenter;
    /**
     * Stays "" until loadActivityType replaces it with the stored value, which defaults to "0". It
     * is forwarded unchanged to fastLogin.
     */
    private String activityType = "";
    /**
     * Bundle.getString returns null when the key is absent, so this can become null if arguments
     * exist without SOURCE_KEY.
     */
    private String source = "";


    public static final String SHOW_BEAUTY_ATTRIBUTES_KEY = "showBeautyAttributes";
    public static final String SOURCE_KEY = "source";

    /**
     * 是否打开美丽属性
     */
    private boolean showBeautyAttributes;

    /**
     * Handle of the running interval. It is cancelled when the count reaches zero, on an SMS
     * error, and in onDestroyView.
     */
    private Subscription countdownSubscription;

    /**
     * Counts down from 60 once per tick. Only resetCountdown (when getCodeBtn is non-null) and
     * onDestroyView restore it to 60.
     */
    private int countdown = COUNTDOWN_SECONDS;

    /**
     * Last value passed to setUserVisibleHint, read by both tracking paths.
     */
    private boolean userVisible = false;

    /**
     * True while an enterPage has been reported without a matching leavePage.
     */
    private boolean pageTracked = false;

    private SmsCodePresenter codePresenter;


    /**
     * With no arguments, showBeautyAttributes stays false and source stays "".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showBeautyAttributes = getArguments().getBoolean(SHOW_BEAUTY_ATTRIBUTES_KEY);
            source = getArguments().getString(SOURCE_KEY);
        }
    }

    /**
     * The hint can arrive independently of resume/pause, so tracking is updated immediately.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        trackPageVisibility();
    }

    /**
     * When visible, enterPage is reported on every call. When hidden, leavePage is reported only
     * if an enter is outstanding, so a hide before any show reports nothing.
     */
    private void trackPageVisibility() {
        if (userVisible) {
            pageTracked = true;
            PageTracker.enterPage("user_fast_login_page");
        } else if (pageTracked) {
            pageTracked = false;
            PageTracker.leavePage("user_fast_login_page");
        }
    }

    /**
     * Re-enters the page after a pause has cleared pageTracked, but only if the last hint said
     * visible and no enter is outstanding.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!pageTracked && userVisible) {
            pageTracked = true;
            PageTracker.enterPage("user_fast_login_page");
        }
    }

    /**
     * Views must be bound before setupViews and bindListeners, because both dereference the bound
     * fields. The presenter is created before any click can reach submitLogin.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = setContentView(R.layout.user_fragment_fast_login);

        ButterKnife.bind(this, view);

        loginPresenter = new LoginPresenter(this);
        setupViews();

        loadActivityType();
        bindListeners();

        return view;
    }

    /**
     * 判断是否有账号活动
     */
    private void loadActivityType() {
        // Returns "0" when nothing has been stored under this key.
        activityType = SharedPrefsUtils.getString(getActivity(), "activityType", "0");
    }

    /**
     * 协议右边的字用红色
     */
    private void highlightNote() {

        // Colors the last seven characters. For a 20-character note, indices 13 to 19 are styled.
        // SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end also takes the style.
        String originString = (String) noteTv.getText();
        ColorStateList colorList = ColorStateList.valueOf(0xFFFF5073);
        SpannableStringBuilder spanString = new SpannableStringBuilder(originString);
        spanString.setSpan(new TextAppearanceSpan(null, 0, 0, colorList, null),
                originString.length() - 7, originString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        noteTv.setText(spanString);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every case acts only when its field is empty, so a field that already holds text keeps
        // its label and layout as they are. Gaining focus plays the forward animation; losing
        // focus plays the reverse one.
        switch (v.getId()) {
            // 输入账号
            case R.id.phone_num_et:

                if (phoneNumEt != null) {
                    String phoneNumStr = phoneNumEt.getText().toString();
                    if (hasFocus) {
                        if (TextUtils.isEmpty(phoneNumStr)) {
                            animateFocused(userNameTv, phoneNumEt);
                        }
                    } else {
                        if (TextUtils.isEmpty(phoneNumStr)) {
                            animateUnfocused(userNameTv, phoneNumEt);
                        }
                    }
                }
                break;

            // 输入验证码
            case R.id.verify_code_et:
                if (checkCodeEt != null) {
                    String pwdStr = checkCodeEt.getText().toString();
                    if (hasFocus) {
                        if (TextUtils.isEmpty(pwdStr)) {
                            animateFocused(userPwdTv, checkCodeEt);
                        }
                    } else {
                        if (TextUtils.isEmpty(pwdStr)) {
                            animateUnfocused(userPwdTv, checkCodeEt);
                        }
                    }
                }
                break;
            // 输入邀请码
            case R.id.invitor_num_et:

                if (invitorNumEt != null) {
                    String invitorStr = invitorNumEt.getText().toString();
                    if (hasFocus) {
                        if (TextUtils.isEmpty(invitorStr)) {
                            animateFocused(inviteTv, invitorNumEt);
                        }
                    } else {
                        if (TextUtils.isEmpty(invitorStr)) {
                            animateUnfocused(inviteTv, invitorNumEt);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * Requires the EditText's layout params to be RelativeLayout.LayoutParams, or the cast throws.
     * A null label skips only the animation, while the EditText is always adjusted.
     */
    private void animateFocused(TextView textView, EditText editText) {
        // 执行tv的动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.user_fragment_text_trans_scale);
        if (textView != null) {
            textView.startAnimation(animation);
        }
        // 修改edittext属性
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        editText.setGravity(Gravity.BOTTOM);
        editText.setLayoutParams(layoutParams);
    }

    /**
     * Mirror of animateFocused. It plays the reverse animation and centers the field vertically.
     */
    private void animateUnfocused(TextView textView, EditText editText) {
        // 执行tv的动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.user_fragment_text_trans_scale_reverse);
        if (textView != null) {
            textView.startAnimation(animation);
        }
        // 修改edittext属性
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editText.setGravity(Gravity.CENTER);
        editText.setLayoutParams(layoutParams);
    }

    /**
     * 设置监听
     */
    private void bindListeners() {
        // GONE removes the inviter row and its divider from layout when unchecked. submitLogin
        // still reads the inviter field whether the row is shown or not.
        hasInvitorCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dividerView.setVisibility(View.VISIBLE);
                    invitorNumLl.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                    invitorNumLl.setVisibility(View.GONE);
                }
            }
        });

        // s is whichever field just changed. For example, with a phone number present, typing a
        // 4-character code leaves the button disabled (4 is not > 4), and a fifth character
        // enables it.
        TextWatcher phoneNumListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(phoneNumEt.getText().toString())
                        && !TextUtils.isEmpty(checkCodeEt.getText().toString())
                        && s.length() > 4) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // One watcher instance is shared by both fields. These watchers are added after the ones
        // from setupViews, since onCreateView calls setupViews first.
        phoneNumEt.addTextChangedListener(phoneNumListener);
        checkCodeEt.addTextChangedListener(phoneNumListener);
    }

    /**
     * 初始化
     */
    private void setupViews() {
        // The note must already hold its layout text, because the span is computed from its
        // current length.
        highlightNote();

        phoneNumEt.setOnFocusChangeListener(this);
        checkCodeEt.setOnFocusChangeListener(this);
        invitorNumEt.setOnFocusChangeListener(this);

        // Used by requestVerifyCode and released in onDestroyView.
        codePresenter = new SmsCodePresenter(this);

        // After recreation the child FragmentManager restores the existing child on its own, so
        // adding unconditionally would stack a second OtherLoginFragment in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.other_login_fl) == null) {
            FragmentTransaction otherTransaction = getChildFragmentManager().beginTransaction();
            OtherLoginFragment otherLoginFragment = new OtherLoginFragment();
            otherTransaction.add(R.id.other_login_fl, otherLoginFragment);
            otherTransaction.commit();
        }

        // Same two fields as the watcher in bindListeners, but null-guarded and requiring more
        // than 5 characters in the changed field. Both watchers run on every edit.
        final TextWatcher phoneNumListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneNumEt != null && loginBtn != null) {
                    String phoneNumStr = getEditText(phoneNumEt);
                    if (isNotEmpty(phoneNumStr) && isNotEmpty(s) && s.length() > 5) {
                        loginBtn.setEnabled(true);
                    } else {
                        loginBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        phoneNumEt.addTextChangedListener(phoneNumListener);
        checkCodeEt.addTextChangedListener(phoneNumListener);

    }

    @Override
    public void onSmsSent(String message) {
        showShortToast(message);
    }

    /**
     * A running countdownSubscription is cancelled here, and the button and counter are reset.
     */
    @Override
    public void onSmsError(String code, String message) {
        // Unsubscribing before resetting keeps a late tick from overwriting the restored button
        // text.
        showShortToast(message);
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
        resetCountdown();
    }

    /**
     * The whole reset, counter included, is skipped once the view is gone. In that case
     * onDestroyView restores the counter instead.
     */
    private void resetCountdown() {
        if (getCodeBtn != null) {
            getCodeBtn.setText("重新获取");
            getCodeBtn.setEnabled(true);
            countdown = COUNTDOWN_SECONDS;
        }
    }

    /**
     * Unlike onSmsError, this leaves any running countdown untouched.
     */
    @Override
    public void onSmsNetworkError() {
        showShortToast(R.string.net_error);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing pageTracked lets the next onResume report a fresh enter.
        if (pageTracked) {
            pageTracked = false;
            PageTracker.leavePage("user_fast_login_page");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from reaching unbound views, and resets the counter so a recreated view can
        // request a code again.
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
        countdown = COUNTDOWN_SECONDS;
        releaseTask(loginPresenter);
        releaseTask(codePresenter);
    }

    /**
     * Tolerates null for a presenter that was never created.
     */
    private void releaseTask(PresenterLifecycle presenter) {
        if (presenter != null) {
            presenter.cancelRequest();
        }
    }

    @OnClick({R.id.note_tv, R.id.get_code_btn, R.id.login_btn})
    public void onClick(View view) {
        // Dispatch is bracketed by the trace engine's enter and exit calls.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // 协议
            case R.id.note_tv:
                // Opens the user agreement page in the in-app web activity.
                WebManager.getInstance().toWebActivity(mActivity, ApiUrls.agreementUrl, "示例商城用户协议", "", false);
                break;
            //发送验证码
            case R.id.get_code_btn:
                requestVerifyCode();
                break;
            // 登陆
            case R.id.login_btn:
                submitLogin();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // Only an exact 11-digit phone is accepted. While a countdown is running (countdown below
        // 60), taps are ignored with no message. The countdown starts right after the request is
        // issued, without waiting for the server's reply.
        String phone = phoneNumEt.getText().toString().trim();

        if (StringUtils.isDigitsOfLength(phone, 11)) {
            if (countdown == COUNTDOWN_SECONDS) {
                getCodeBtn.setEnabled(false);
                if (getCodeBtn != null) {
                    getCodeBtn.setText(countdown + " 秒");
                    codePresenter.sendSmsCode(phone, "resetCode");
                    startCountdown();
                }
            }
        } else {
            showShortToast("手机号不正确");
        }
    }


    @Override
    public void showMessage(String message) {
        showShortToast(message);
    }

    private void startCountdown() {
        // Ticks are produced on the io scheduler and observed on the main thread, so the button is
        // only touched on the UI thread. Example: the first tick after one second moves 60 to 59
        // and shows "59 秒". The sixtieth tick reaches 0, cancels the interval and restores the
        // button.
        countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object t) {
                        // Each value handed to onSuccess is forwarded to onTick. The tick value
                        // itself is unused; only the counter matters.
                        onTick((Long) t);
                    }

                    protected void onTick(Long aLong) {
                        countdown--;
                        if (countdown <= 0) {
                            SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
                            resetCountdown();
                        } else {
                            if (getCodeBtn != null) {
                                getCodeBtn.setText(countdown + " 秒");
                                getCodeBtn.setEnabled(false);
                            }
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // An interval error restores the button and counter so the user can
                        // request again.
                        resetCountdown();
                    }
                });
    }

    /**
     * 提交登陆
     */
    private void submitLogin() {

        // 点击登陆按钮自动收起键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the login button's window token to close the soft keyboard before validation toasts
        // appear.
        imm.hideSoftInputFromWindow(loginBtn.getWindowToken(), 0);

        // Accepts either an email or 11 digits. The code is only checked for being non-empty, and
        // the inviter code may be empty.
        String account = phoneNumEt.getText().toString().trim();
        if (!isValidAccount(account)) {
            showShortToast("账号格式错误");
            return;
        }
        String password = checkCodeEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showShortToast("请输入验证码");
            return;
        }
        String invitor = invitorNumEt.getText().toString();
        loginPresenter.fastLogin(account, password, invitor, activityType, source);
    }

    private boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // Empty input is rejected before either format check runs.
        return StringUtils.isEmail(account) || StringUtils.isDigitsOfLength(account, 11);
    }

    @Override
    public void showCodeSent(String is_new_account) {
        ToastUtil.show("登录成功");
        // 判断用户是否需要选择美丽属性
        if ("1".equals(is_new_account)) {
            // 根据入口判断，是否可以显示开启美丽属性弹框
            if (showBeautyAttributes) {
                BeautyPreferencesLauncher.getInstance().openBeautyPreferences(mActivity, true);
            }
        }
        mActivity.finish();
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showShortToast(R.string.net_error);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String message) {
        // Shows the server message; the inputs keep their values.
        showShortToast(message);
    }
}
