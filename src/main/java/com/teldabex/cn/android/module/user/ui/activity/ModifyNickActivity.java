/*
 * Prefills the field from the nickname extra and sends the trimmed text through
 * SetNicknamePresenter. The presenter answers through ToastView. showToast shows the message and
 * finishes. showLoading and hideLoading disable and re-enable the save button, so a second tap
 * cannot send another request while one is running.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.mvp.SetNicknamePresenter;
import com.teldabex.cn.android.module.user.mvp.ToastView;
import com.teldabex.cn.android.widget.ClearableEditText;

/**
 * 修改昵称: saves the nickname with SetNicknamePresenter and closes once the server accepts it.
 */
public class ModifyNickActivity extends BaseActivity implements ToastView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.nick_et)
    ClearableEditText nickEt;
    @BindView(R.id.save_btn)
    Button saveBtn;

    private SetNicknamePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_modify_nick);
        ButterKnife.bind(this);
        titleBar.setTitleText("修改昵称");
        // A missing or empty extra leaves the field blank.
        String nickname = getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(nickname)) {
            nickEt.setText(nickname);
        }
        presenter = new SetNicknamePresenter(this);
    }

    @OnClick(R.id.save_btn)
    public void onClick() {
        // The text is trimmed, so input of only spaces counts as empty and is rejected.
        String nickname = nickEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showShortToast("昵称不能为空");
            return;
        }
        presenter.setNickname(nickname);
    }

    @Override
    public void showToast(String msg) {
        // Every message the presenter sends here closes the page, whatever it says.
        showShortToast(msg);
        finish();
    }

    @Override
    public void showLoading() {
        saveBtn.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        saveBtn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
    }
}
