/*
 * Runs the login screen: it binds the account and password fields, enables the login button as the
 * user types, and animates each field's label as focus enters or leaves an empty field. It checks
 * the input before passing it to LoginPresenter. The presenter answers through the RefreshView
 * callbacks, which show or hide loading, show errors, or finish the host activity. Page-enter and
 * page-leave events go to PageTracker, and loginPageTracked pairs each leave with an earlier enter
 * across visibility changes, resume and pause.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.user.mvp.LoginPresenter;
import com.teldabex.cn.android.module.user.mvp.RefreshView;
import com.teldabex.cn.android.module.user.ui.activity.ResetByPhoneActivity;
import com.teldabex.cn.android.module.user.ui.view.PasswordEditText;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class LoginFragment extends BaseFragment implements View.OnFocusChangeListener, RefreshView {

    private LoginPresenter loginPresenter;
    private Context context;
    /**
     * Last value passed to setUserVisibleHint. It starts false, so onResume tracks nothing until a
     * true hint arrives.
     */
    private boolean userVisible = false;
    /**
     * True between an enterPage and its matching leavePage, so leavePage is only sent for a page
     * that was entered.
     */
    private boolean loginPageTracked = false;

    @BindView(R.id.phone_num_et)
    ClearableEditText phoneNumEt;
    @BindView(R.id.pwd_et)
    PasswordEditText pwdEt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.user_name_tv)
    TextView nameTv;
    @BindView(R.id.user_pwd_tv)
    TextView pwdTv;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Report entering or leaving the login page as its visibility changes.
        updatePageTracking();
    }

    /**
     * A true hint sends enterPage every time. A false hint sends leavePage only while an enter is
     * outstanding, so repeated false hints send nothing.
     */
    private void updatePageTracking() {
        if (userVisible) {
            loginPageTracked = true;
            PageTracker.enterPage("user_login_page");
        } else if (loginPageTracked) {
            loginPageTracked = false;
            PageTracker.leavePage("user_login_page");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Track the page if it is not tracked and is visible to the user
        if (!loginPageTracked && userVisible) {
            loginPageTracked = true;
            PageTracker.enterPage("user_login_page");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.user_fragment_login);
        // Binding must come before the watchers are attached, because they read phoneNumEt, pwdEt
        // and loginBtn.
        ButterKnife.bind(this, view);

        // The presenter gets this fragment as its RefreshView, so its results come back through
        // onRefresh, showLoading, hideLoading, networkError and error.
        loginPresenter = new LoginPresenter(this);
        context = getContext();

        addOtherLoginFragment();
        bindPhoneTextWatcher();
        bindPwdTextWatcher();

        return view;
    }

    private void addOtherLoginFragment() {
        // The child manager restores its fragments when the fragment is recreated, so this check
        // keeps a second OtherLoginFragment out of other_login_fl.
        if (getChildFragmentManager().findFragmentById(R.id.other_login_fl) != null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Adds an OtherLoginFragment into other_login_fl when the child manager holds none there.
        ft.add(R.id.other_login_fl, new OtherLoginFragment());
        ft.commit();
    }


    private void bindPhoneTextWatcher() {
        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence phone, int start, int before, int count) {
                String phoneNum = getEditText(phoneNumEt);
                String pwd = getEditText(pwdEt);
                // The button is enabled only when both fields are non-empty and the phone text
                // holds more than 5 characters. For example, "1381234" (7 chars) with password "a"
                // enables it, and "13812" (5 chars) does not.
                if (isNotEmpty(phoneNum) && isNotEmpty(pwd) && isNotEmpty(phone) && phone.length() > 5) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        phoneNumEt.addTextChangedListener(tw);
        phoneNumEt.setOnFocusChangeListener(this);
    }

    private void bindPwdTextWatcher() {

        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence pwd, int start, int before, int count) {
                String phoneNum = getEditText(phoneNumEt);
                String pwdStr = getEditText(pwdEt);
                // Same rule seen from the password field: "abcdef" (6 chars) with any non-empty
                // phone enables the button, and "abcde" disables it. Each watcher checks only its
                // own field's length, so the button state follows whichever field was edited last.
                if (isNotEmpty(phoneNum) && isNotEmpty(pwdStr) && isNotEmpty(pwd) && pwd.length() > 5) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        pwdEt.addTextChangedListener(tw);
        pwdEt.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A label moves only while its field is empty: gaining focus lifts it and losing focus
        // drops it back. If the field holds text, the label is left where it is.
        int id = v.getId();
        if (id == R.id.phone_num_et) {
            if (phoneNumEt != null) {
                String phone = phoneNumEt.getText().toString();
                if (hasFocus) {
                    if (TextUtils.isEmpty(phone)) {
                        animateLabelUp(nameTv, phoneNumEt);
                    }
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        animateLabelDown(nameTv, phoneNumEt);
                    }
                }
            }

        } else if (id == R.id.pwd_et) {
            if (pwdEt != null) {
                String pwd = pwdEt.getText().toString();
                if (hasFocus) {
                    if (TextUtils.isEmpty(pwd)) {
                        animateLabelUp(pwdTv, pwdEt);
                    }
                } else {
                    if (TextUtils.isEmpty(pwd)) {
                        animateLabelDown(pwdTv, pwdEt);
                    }
                }

            }
        }
    }

    /**
     * Plays the scale-up animation on the label, then pins the field to the bottom of its parent
     * with bottom gravity. The cast requires the field's parent to be a RelativeLayout, and
     * setLayoutParams is what makes the added rule take effect.
     */
    private void animateLabelUp(TextView tv, EditText et) {
        Animation mAnLabelTransUp = AnimationUtils.loadAnimation(
                getActivity(), R.anim.user_fragment_text_trans_scale);
        if (tv != null)
            tv.startAnimation(mAnLabelTransUp);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) et
                .getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        et.setGravity(Gravity.BOTTOM | Gravity.CENTER_VERTICAL);
        et.setLayoutParams(params);
        
    }

    /**
     * Plays the reverse animation on the label and adds CENTER_VERTICAL with centred gravity to
     * the field. Unlike animateLabelUp, it checks et for null before touching its layout params.
     */
    private void animateLabelDown(TextView tv, EditText et) {
        Animation mAnLabelTransUp = AnimationUtils.loadAnimation(
                getActivity(), R.anim.user_fragment_text_trans_scale_reverse);
        if (tv != null)
            tv.startAnimation(mAnLabelTransUp);
        if (et != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) et
                    .getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            et.setGravity(Gravity.CENTER);
            et.setLayoutParams(params);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing a page that never became visible sends nothing, because no enter is outstanding.
        if (loginPageTracked) {
            loginPageTracked = false;
            PageTracker.leavePage("user_login_page");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter to cancel its pending request once the fragment's views are torn
        // down.
        loginPresenter.cancelRequest();
    }


    @OnClick({R.id.login_btn, R.id.forget_pwd_tv})
    public void onClick(View view) {
        // The trace enter and exit calls surround the whole switch, so each click is recorded as
        // one event.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.forget_pwd_tv:
                openResetPassword();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void attemptLogin() {
        // The keyboard is hidden before validation, so it closes whether or not login goes ahead.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loginBtn.getWindowToken(), 0);
        String phone = phoneNumEt.getText().toString().trim();
        String pswd = pwdEt.getText().toString().trim();
        // Checks run in order (account format, empty password, short password), and only the first
        // failure shows a toast. The length check uses the untrimmed text while the presenter gets
        // the trimmed one, so "  abcd  " (8 chars) passes and "abcd" is sent.
        if (isValidAccount(phone)) {
            if (!TextUtils.isEmpty(pwdEt.getText().toString())) {
                if (pwdEt.getText().toString().length() < 6) {
                    showShortToast("密码过于简单");
                } else {
                    loginPresenter.login(phone, pswd);
                }
            } else {
                showShortToast("密码不能为空");
            }
        } else {
            showShortToast("账号格式错误");
        }
    }

    private boolean isValidAccount(String phone) {
        // The account must be non-empty and either pass StringUtils.isEmail or be accepted by
        // StringUtils.isDigitsOfLength with a length of 11.
        return !TextUtils.isEmpty(phone) && (StringUtils.isEmail(phone) || StringUtils.isDigitsOfLength(phone, 11));
    }

    private void openResetPassword() {
        // Logs a "forget_password" analytics event before opening ResetByPhoneActivity.
        MobclickAgent.onEvent(context, "forget_password");
        startActivity(new Intent(context, ResetByPhoneActivity.class));
    }

    @Override
    public void onRefresh() {
        // Shows a toast and finishes the host activity, which closes this fragment along with it.
        ToastUtil.show("登录成功");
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

    /**
     * Empty-data results cause no change on this screen.
     */
    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String message) {
        // Only the message reaches the user; the code is not used.
        showShortToast(message);
    }
}
