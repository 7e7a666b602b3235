/*
 * Shows the account's profile rows and lets each one be edited. onResume asks
 * AccountInfoPresenter2 for the summary, and showAccountSummary fills the rows and keeps the
 * summary for later taps; each successful change reloads it. The avatar path runs through the
 * gallery picker, imagePath and AvatarUploadPresenter, and the birthday path runs through
 * SelectDataActivity and accountPresenter.setBirthday. Request codes tell the two results apart in
 * onActivityResult, and onDestroy cancels both presenters.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.module.user.model.response.AccountSummaryInfo;
import com.teldabex.cn.android.module.user.mvp.AccountInfoPresenter2;
import com.teldabex.cn.android.module.user.mvp.AccountSummaryView;
import com.teldabex.cn.android.module.user.mvp.AvatarUploadPresenter;
import com.teldabex.cn.android.module.user.mvp.ThirdPartyView;
import com.teldabex.cn.android.module.user.navigation.BeautyPreferencesLauncher;
import com.teldabex.cn.android.module.user.ui.view.MenuItemLayout;
import com.teldabex.cn.android.module.web.manager.WebManager;

/**
 * 个人信息: avatar (picked from the gallery and uploaded), nickname, member level, birthday and the
 * beauty profile (percentage from the mine tab's extras).
 */
public class UserInfoActivity extends BaseActivity implements AccountSummaryView, ThirdPartyView {

    /**
     * The two request codes are distinct so onActivityResult can tell the gallery result from the
     * birthday result.
     */
    private static final int REQUEST_AVATAR = 1;
    private static final int REQUEST_BIRTHDAY = 2;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.nick_layout)
    MenuItemLayout nickLayout;
    @BindView(R.id.userid_layout)
    MenuItemLayout useridLayout;
    @BindView(R.id.user_level_layout)
    MenuItemLayout userLevelLayout;
    @BindView(R.id.birthday_layout)
    MenuItemLayout birthdayLayout;
    @BindView(R.id.avatar_fiv)
    ImageView avatarFiv;
    @BindView(R.id.avatar_unknown)
    ImageView avatarUnknown;
    @BindView(R.id.beauty_info_layout)
    MenuItemLayout beautyInfoLayout;
    @BindView(R.id.preferences)
    ProgressBar mPreferences;
    @BindView(R.id.info_progress_tv)
    TextView mInfoProgressTv;
    @BindView(R.id.head_unused_tv)
    TextView mHeadUnusedTv;

    private AccountInfoPresenter2 accountPresenter;
    private AvatarUploadPresenter avatarPresenter;
    private AccountSummaryInfo summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_user_info);
        ButterKnife.bind(this);
        titleBar.setTitleText("个人信息");
        // The percentage comes only from the launching intent and defaults to 0 when the extra is
        // absent; showAccountSummary never updates it.
        int percentage = getIntent().getIntExtra("beautyPercentage", 0);
        mPreferences.setProgress(percentage);
        mInfoProgressTv.setText(percentage + "%");
        accountPresenter = new AccountInfoPresenter2(this);
        avatarPresenter = new AvatarUploadPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the rows after returning from ModifyNickActivity,
        // the web page or the beauty preferences screen, since those are started without a result.
        accountPresenter.loadAccountInfo();
    }

    @OnClick({R.id.nick_layout, R.id.user_level_layout, R.id.birthday_layout, R.id.avatar_fiv,
            R.id.avatar_unknown, R.id.beauty_info_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_fiv:
            case R.id.avatar_unknown:
                // Both avatar views open the same gallery picker, and the chosen image comes back
                // under REQUEST_AVATAR.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_AVATAR);
                break;
            case R.id.nick_layout:
                Intent nick = new Intent(this, ModifyNickActivity.class);
                // summary stays null until the first showAccountSummary, so an early tap passes an
                // empty nickname.
                nick.putExtra("nickname", summary != null ? summary.nickname : "");
                startActivity(nick);
                break;
            case R.id.user_level_layout:
                WebManager.getInstance().toWebActivity(this, ApiUrls.vipUrl, "我的会员等级", "", false);
                break;
            case R.id.birthday_layout:
                startActivityForResult(new Intent(this, SelectDataActivity.class), REQUEST_BIRTHDAY);
                break;
            case R.id.beauty_info_layout:
                BeautyPreferencesLauncher.getInstance().openBeautyPreferences(this, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or date selection, or a result without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A gallery result without a URI is dropped rather than uploaded.
        if (requestCode == REQUEST_AVATAR && data.getData() != null) {
            avatarPresenter.uploadAvatar(imagePath(data.getData()));
        } else if (requestCode == REQUEST_BIRTHDAY) {
            accountPresenter.setBirthday(data.getStringExtra(SelectDataActivity.DATE_KEY));
        }
    }

    /**
     * Resolves a content URI to its MediaStore DATA path. It falls back to uri.getPath() when the
     * query returns no cursor or no first row, and the finally block closes the cursor on both the
     * found path and the fallback path.
     */
    private String imagePath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void showSummary(AccountSummaryInfo info) {
        // Both summary callbacks render through showAccountSummary, so the rows are filled in one
        // place.
        showAccountSummary(info);
    }

    @Override
    public void showAccountSummary(AccountSummaryInfo info) {
        // A null summary leaves the rows and the stored summary as they were.
        if (info == null) {
            return;
        }
        summary = info;
        nickLayout.setMenuSubTitleText(info.nickname);
        useridLayout.setMenuSubTitleText(info.account);
        userLevelLayout.setMenuSubTitleText(info.chineseGrade);
        birthdayLayout.setMenuSubTitleText(TextUtils.isEmpty(info.birthday) ? "未设置" : info.birthday);
        // The field is typed ImageView, so the Fresco loader runs only when the inflated view
        // really is a SimpleDraweeView; an empty avatar URL leaves the current image in place.
        if (!TextUtils.isEmpty(info.avatar) && avatarFiv instanceof SimpleDraweeView) {
            FrescoImageLoader.displayImage(info.avatar, (SimpleDraweeView) avatarFiv);
        }
        // Only an avatarStatus of "3" shows the unknown avatar and the head-unused text; any other
        // value, null included, hides both.
        boolean unused = "3".equals(info.avatarStatus);
        avatarUnknown.setVisibility(unused ? View.VISIBLE : View.GONE);
        mHeadUnusedTv.setVisibility(unused ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        showShortToast(msg);
        // Reloads after each message so the rows show any change the presenter just made.
        accountPresenter.loadAccountInfo();
    }

    @Override
    public void showError(String code, String msg) {
        showShortToast(msg);
    }

    @Override
    public void showSummaryError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onSummaryFailure(String code, String msg) {
        showShortToast(msg);
    }

    @Override
    public void onResult(String success, String msg) {
        showShortToast(msg);
        // Reloads after a third-party result, the same way showMessage does.
        accountPresenter.loadAccountInfo();
    }

    @Override
    public void onFailure(String error, String msg) {
        showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter's request is cancelled separately, since either one may still be pending
        // when the screen closes.
        accountPresenter.cancelRequest();
        avatarPresenter.cancelRequest();
    }
}
