/*
 * Runs the phone registration screen. The user enters an 11-digit phone number, asks for an SMS
 * code, types the 5-digit code, a password of at least 6 characters and optionally an inviter
 * number, then submits. GetSMSCodePresenter and SignUpNewPresenter carry the requests and answer
 * through the IGetSMSCodeView and ISignUpNewView methods. A one-second Rx timer counts the code
 * button down from 60, and while count is below 60 no new code request is sent. isStart pairs
 * page-start and page-end statistics across visibility hints, resume and pause, and onDestroyView
 * unbinds views, detaches both presenters and stops the timer.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.common.ToastUtil;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.common.ServerAddress;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.user.presenter.GetSMSCodePresenter;
import com.teldabex.cn.android.module.user.presenter.IGetSMSCodeView;
import com.teldabex.cn.android.module.user.presenter.ISignUpNewView;
import com.teldabex.cn.android.module.user.presenter.SignUpNewPresenter;
import com.teldabex.cn.android.module.user.ui.view.PasswordEditText;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description：注册
 */
public class SignUpFragment extends BaseFragment implements ISignUpNewView, IGetSMSCodeView {

    @BindView(R.id.check_code_et)
    EditText checkCodeEt;
    @BindView(R.id.pwd_et)
    PasswordEditText pwdEt;
    @BindView(R.id.has_invitor_cb)
    CheckBox hasInvitorCb;
    @BindView(R.id.invitor_num_et)
    ClearableEditText invitorNumEt;
    @BindView(R.id.sign_up_btn)
    Button signUpBtn;

    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.phone_num_et)
    ClearableEditText phoneNumEt;

    @BindView(R.id.invitor_num_ll)
    LinearLayout invitorNumLl;
    @BindView(R.id.get_code_btn)
    Button getCodeBtn;
    private Unbinder unbinder;

    // 注册
    private SignUpNewPresenter mSignUpPresenter;

    // 获取短信
    private GetSMSCodePresenter getSMSCodePresenter;
    //验证码倒计时秒数
    private static final int TIME_LIMIT = 60;
    /**
     * Seconds left on the code button. It equals TIME_LIMIT only when no countdown is running,
     * which is the gate getCode checks. setGetCodeBtnEnable and onDestroyView reset it.
     */
    private int count = TIME_LIMIT;
    private Context context;

    /**
     * The running countdown. It is dropped when the count ends, when the timer errors, when the
     * SMS request fails, and when the view is destroyed.
     */
    private Subscription mCountDownSub;
    /**
     * True between a reported page start and its page end, so onPause and hiding the page cannot
     * both report an end for the same start.
     */
    private boolean isStart = false;
    /**
     * The last value given to setUserVisibleHint. onResume opens a page start only while this is
     * true.
     */
    private boolean isVisibleToUser = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        toSendStatistics();
    }
    /**
     * When visible, a start is reported without checking isStart. When hidden, an end is reported
     * only if a start is pending.
     */
    private void toSendStatistics() {
        if (isVisibleToUser) {
            Log.i("生命周期user_register_page","注册Start");
            isStart = true;
            Statistics.onPageStart("user_register_page");
        } else if (isStart) {
            isStart = false;
            Log.i("生命周期user_register_page","注册End");
            Statistics.onPageEnd("user_register_page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_sign_up);
        // Views must be bound before initView and initListener run, because both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);

        mSignUpPresenter = new SignUpNewPresenter(this);
        getSMSCodePresenter = new GetSMSCodePresenter(this);
        context = getContext();
        initView();
        initListener();
        return view;
    }


    /**
     * An OtherLoginFragment is added to other_login_fl when the child manager holds none there.
     */
    private void initView() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Without this check, a view recreated while the child manager still holds the earlier
        // OtherLoginFragment would add a second one to the same container.
        if (fragmentManager.findFragmentById(R.id.other_login_fl) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            OtherLoginFragment otherLoginFragment = new OtherLoginFragment();
            fragmentTransaction.add(R.id.other_login_fl, otherLoginFragment);
            fragmentTransaction.commit();
        }
        setAgreementTextColor();
    }

    private void initListener() {
        hasInvitorCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    invitorNumLl.setVisibility(View.VISIBLE);
                } else {
                    invitorNumLl.setVisibility(View.GONE);
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // One watcher serves all three fields, so s is whichever field just changed. The
                // button is enabled only when all three fields are non-empty and the changed field
                // has at least 5 characters: typing the 4th code digit leaves it off, and the 5th
                // turns it on. checkInput still applies the stricter rules on submit.
                if (TextUtils.isEmpty(phoneNumEt.getText().toString()) ||
                        TextUtils.isEmpty(checkCodeEt.getText().toString()) ||
                        TextUtils.isEmpty(pwdEt.getText().toString()) || s.length() <= 4) {
                    signUpBtn.setEnabled(false);
                } else {
                    signUpBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        phoneNumEt.addTextChangedListener(textWatcher);
        checkCodeEt.addTextChangedListener(textWatcher);
        pwdEt.addTextChangedListener(textWatcher);
    }

    // agreementTv 设置字体颜色
    private void setAgreementTextColor() {
        // The layout's agreement text must be plain, because it is cast to String.
        String text = (String) agreementTv.getText();
        ColorStateList textColor = ColorStateList.valueOf(0xFFFF5073);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Colours the last 7 characters of the agreement text. Text shorter than 7 characters
        // gives a negative start and setSpan throws. EXCLUSIVE_INCLUSIVE means text added at the
        // end also takes the colour.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, textColor, null), text.length() - 7, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementTv.setText(spannableStringBuilder);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reopens the page after a pause only if it is visible and no start is pending, which
        // matches the end reported in onPause.
        if (isVisibleToUser && !isStart) {
            Log.i("生命周期user_register_page","注册Start");
            isStart = true;
            Statistics.onPageStart("user_register_page");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isStart) {
            isStart = false;
            Log.i("生命周期user_register_page","注册End");
            Statistics.onPageEnd("user_register_page");
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mSignUpPresenter.detachView();
        getSMSCodePresenter.detachView();
        // Stopping the timer and resetting count lets a recreated view start a fresh countdown.
        // Without the reset, getCode would ignore taps, because count would stay below 60.
        SubscriptionUtils.unsubscribeQuietly(mCountDownSub);
        count = TIME_LIMIT;
    }

    @OnClick({R.id.get_code_btn, R.id.sign_up_btn, R.id.agreement_tv})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.get_code_btn:
                getCode();
                break;

            case R.id.sign_up_btn:
                toSignUp();
                break;

            case R.id.agreement_tv:
                WebManager.getInstance().toWebActivity(getActivity(), ServerAddress.AGREEMENT_URL, "美美箱用户协议","",false);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 注册
    private void toSignUp() {
        // The inviter number is read and sent even when its checkbox is unchecked and its row is
        // hidden.
        String phoneNumStr = phoneNumEt.getText().toString().trim();
        String checkCodeStr = checkCodeEt.getText().toString().trim();
        String pwdStr = pwdEt.getText().toString().trim();
        String invitorNumStr = invitorNumEt.getText().toString().trim();

        if (checkInput(phoneNumStr, checkCodeStr, pwdStr)) {
            mSignUpPresenter.signUp(phoneNumStr, pwdStr, checkCodeStr, invitorNumStr);
        }
    }

    private void getCode() {
        String phoneNumStr = phoneNumEt.getText().toString().trim();
        // A code is requested only for exactly 11 digits, and only when no countdown is running.
        // Taps during a countdown do nothing.
        if (StringUtils.isDigitsOfLength(phoneNumStr, 11)) {
            if (count == TIME_LIMIT) {
                // The button is disabled and shows 60 before the request goes out, and the
                // countdown starts at once rather than waiting for the server's reply.
                getCodeBtn.setEnabled(false);
                getCodeBtn.setText(count + " 秒");
                getSMSCodePresenter.getSMSCode(phoneNumStr, "");
                setContDown();
            }
        } else {
            showShortToast("手机号不正确");
        }
    }

    private void setContDown() {
        // Ticks every second on an io thread and delivers on the main thread, because the handler
        // changes the button. The first tick, after one second, moves 60 to 59. The 60th tick
        // brings count to 0 and restores the button.
        mCountDownSub = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        count--;
                        if (count <= 0) {
                            setGetCodeBtnEnable();
                        } else {
                            getCodeBtn.setText(count + " 秒");
                            getCodeBtn.setEnabled(false);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // A timer error restores the button the same way as the count reaching
                        // zero.
                        setGetCodeBtnEnable();
                    }
                });
    }

    private void setGetCodeBtnEnable() {
        getCodeBtn.setText("重新获取");
        getCodeBtn.setEnabled(true);
        // Restoring count to TIME_LIMIT reopens getCode's gate, and dropping the subscription
        // stops further ticks.
        count = TIME_LIMIT;
        SubscriptionUtils.unsubscribeQuietly(mCountDownSub);
    }

    /**
     * Checks the phone, then the code, then the password, and stops at the first failure with one
     * toast. Example: phone 12345678901 with code 1234 fails the five-digit rule, while code 12345
     * with password abc12 fails as shorter than 6.
     */
    private boolean checkInput(String phoneNum, String checkCode, String pwd) {
        if (TextUtils.isEmpty(phoneNum)) {
            showShortToast("手机号不能为空");
            return false;
        } else {
            if (StringUtils.isDigitsOfLength(phoneNum, 11)) {
                if (TextUtils.isEmpty(checkCode)) {
                    showShortToast("验证码不能为空");
                    return false;
                } else if (!StringUtils.isDigitsOfLength(checkCode, 5)) {
                    showShortToast("请输入五位验证码");
                    return false;
                } else {
                    if (TextUtils.isEmpty(pwd)) {
                        showShortToast("密码不能位空");
                        return false;
                    } else if (pwd.length() < 6) {
                        showShortToast("密码过于简单");
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                showShortToast("手机号输入有误");
                return false;
            }
        }
    }

    /**
     * 注册成功
     */
    @Override
    public void signUpSuccess() {
        MobclickAgent.onEvent(context, "success_register");
        Statistics.onEvent("success_register",new HashMap<String, String>());
        // Both analytics services record the success before the host activity is closed.
        getActivity().finish();
        ToastUtil.show("注册成功");
    }

    @Override
    public void getSMSCodeSuccess(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getSMSCodeFailure(String code, String msg) {
        showShortToast(msg);
        // A failed request ends the countdown early, so the user can ask for a code again at once.
        setGetCodeBtnEnable();
    }

    @Override
    public void getSMSNetError() {
        // A network error only shows a toast, and the countdown keeps running.
        showShortToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * These loading and error hooks come from the presenter view interfaces. emptyData takes no
     * action on this screen.
     */
    @Override
    public void networkError() {
        showShortToast(R.string.net_error);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String msg) {
        showShortToast(msg);
    }
}
