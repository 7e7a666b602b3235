/*
 * Collects an 11-digit phone and an SMS code, merges them with the third-party account from the
 * intent into one BindingRequest, and hands it to BindingPresenter. Results come back through the
 * BindingView2 and SmsView callbacks. A successful bind either closes at once or, for a new
 * customer, first shows InviteDialog, whose confirm button sends the inviter through the same
 * presenter. Each successful path ends in close(). Both presenters are cancelled in onDestroy.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.user.event.CloseLoginEvent;
import com.teldabex.cn.android.module.user.model.request.BindingRequest;
import com.teldabex.cn.android.module.user.model.request.IfBindingRequest;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;
import com.teldabex.cn.android.module.user.mvp.BindingPresenter;
import com.teldabex.cn.android.module.user.mvp.BindingView2;
import com.teldabex.cn.android.module.user.mvp.SmsCodePresenter;
import com.teldabex.cn.android.module.user.mvp.SmsView;
import com.teldabex.cn.android.module.user.ui.dialog.InviteDialog;
import com.teldabex.cn.android.utils.StringUtils;

/**
 * 绑定手机: a third-party account that is not bound yet gets a phone (code from sms/getauth) with
 * sns/bind. A new account may then name its inviter (InviteDialog, sns/invite). Done, it closes
 * the login page too (CloseLoginEvent).
 */
public class BindingPhoneActivity extends BaseActivity implements BindingView2, SmsView, View.OnClickListener {

    private EditText phoneEt;
    private EditText codeEt;
    private Button getCodeBtn;
    private Button bindBtn;
    /**
     * Account passed in under BINDING_REQUEST_KEY. Its token, openId, avatar, nickname and
     * platform are copied field by field into the bind request.
     */
    private IfBindingRequest snsAccount;
    private BindingPresenter bindingPresenter;
    private SmsCodePresenter codePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_binding_phone);
        phoneEt = (EditText) findViewById(R.id.phone_num_et);
        codeEt = (EditText) findViewById(R.id.verify_code_et);
        getCodeBtn = (Button) findViewById(R.id.get_code_btn);
        bindBtn = (Button) findViewById(R.id.binding_btn);
        getCodeBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        // Read once here and dereferenced later in onClick for the bind button, so the page
        // expects to be started with this extra.
        snsAccount = (IfBindingRequest) getIntent().getSerializableExtra(LoginAndSignUpActivity.BINDING_REQUEST_KEY);
        bindingPresenter = new BindingPresenter(this);
        codePresenter = new SmsCodePresenter(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEt.getText().toString().trim();
        // Both buttons pass this phone check before being told apart, so an invalid phone blocks
        // sending a code as well as binding.
        if (!StringUtils.isDigitsOfLength(phone, 11)) {
            showShortToast("手机号输入有误");
            return;
        }
        if (v.getId() == R.id.get_code_btn) {
            codePresenter.sendSmsCode(phone, "");
        } else if (v.getId() == R.id.binding_btn) {
            BindingRequest request = new BindingRequest();
            request.userName = phone;
            // The code gets no local check, so an empty code is sent to the server as it is.
            request.authCode = codeEt.getText().toString().trim();
            request.accessToken = snsAccount.access_token;
            request.openId = snsAccount.openId;
            request.headImgUrl = snsAccount.headImgUrl;
            request.nickName = snsAccount.nickName;
            request.third_platform = snsAccount.third_platform;
            // The source extra, filled from the login page's channel, goes into the request and is
            // also passed to bindAccount separately.
            request.source = getIntent().getStringExtra("source");
            bindingPresenter.bindAccount(request, request.source);
        }
    }

    @Override
    public void onBindingSuccess(final BindingUserInfo bindingUserInfo) {
        // Only a getNewCustomer() value of exactly 1 leads to the invite dialog. Any other value,
        // such as 0, closes straight away.
        if (bindingUserInfo.getNewCustomer() != 1) {
            close();
            return;
        }
        // The first listener skips the inviter and closes. The second sends the phone typed in the
        // dialog. The page stays open until onInviteSuccess or the skip.
        InviteDialog.showInviteDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindingPresenter.sendInvite(bindingUserInfo.getUserId(), InviteDialog.getInvitePhone());
            }
        });
    }

    @Override
    public void onInviteSuccess() {
        showShortToast("邀请人已提交");
        close();
    }

    @Override
    public void onInviteError(String code, String msg) {
        // On failure the page and dialog stay, so the user can correct the inviter phone or skip.
        showShortToast(msg);
    }

    private void close() {
        // The dialog is reached through InviteDialog rather than a field here, and it is dismissed
        // before finish() so it is not left showing over a finishing activity.
        Dialog dialog = InviteDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // LoginAndSignUpActivity subscribes to this event and finishes, so both pages close
        // together.
        RxEventBus.getInstance().post(new CloseLoginEvent());
        finish();
    }

    @Override
    public void onSmsSent(String success) {
        showShortToast(success);
    }

    @Override
    public void onSmsError(String code, String msg) {
        showShortToast(msg);
    }

    @Override
    public void onSmsNetworkError() {
        showShortToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
        // Only the bind button is disabled while loading. The get-code button stays usable.
        bindBtn.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        bindBtn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bindingPresenter.cancelRequest();
        codePresenter.cancelRequest();
    }
}
