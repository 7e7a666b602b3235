/*
 * Binds a UserInfoActivity to its profile screen: a title bar, menu rows for nickname, user id,
 * user level, birthday and beauty info, two avatar images, a progress bar and two text views. Six
 * of these get their own debouncing listener that forwards to the single target.onClick: nickname,
 * level, birthday, both avatars and beauty info. The title bar, user id row, progress bar and text
 * views are bound without listeners. Each clickable view is also kept in a field of this class so
 * unbind can later detach its listener. unbind may be called once, after which the activity's
 * eleven bound fields are null.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.ui.view.MenuItemLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are gone.
   */
  private UserInfoActivity target;

  /**
   * Each of these six views holds a listener set in the constructor, and unbind clears them in the
   * same order.
   */
  private View nickLayoutView;

  private View userLevelLayoutView;

  private View birthdayLayoutView;

  private View avatarFivView;

  private View avatarUnknownView;

  private View beautyInfoLayoutView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the decor view as the search root, so every id must be present in the activity's
    // content view once it is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws at once, with the quoted field name in the
    // message, so a layout change breaks here rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.nick_layout, "field 'nickLayout' and method 'onClick'");
    target.nickLayout = Utils.castView(view, R.id.nick_layout, "field 'nickLayout'", MenuItemLayout.class);
    nickLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The user id row is bound but gets no click listener, so taps on it never reach onClick.
    target.useridLayout = Utils.findRequiredViewAsType(source, R.id.userid_layout, "field 'useridLayout'", MenuItemLayout.class);
    view = Utils.findRequiredView(source, R.id.user_level_layout, "field 'userLevelLayout' and method 'onClick'");
    target.userLevelLayout = Utils.castView(view, R.id.user_level_layout, "field 'userLevelLayout'", MenuItemLayout.class);
    userLevelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onClick'");
    target.birthdayLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLayout'", MenuItemLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both avatar images route to the same onClick, which receives the tapped view, so its id
    // tells the two avatars apart.
    view = Utils.findRequiredView(source, R.id.avatar_fiv, "field 'avatarFiv' and method 'onClick'");
    target.avatarFiv = Utils.castView(view, R.id.avatar_fiv, "field 'avatarFiv'", ImageView.class);
    avatarFivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_unknown, "field 'avatarUnknown' and method 'onClick'");
    target.avatarUnknown = Utils.castView(view, R.id.avatar_unknown, "field 'avatarUnknown'", ImageView.class);
    avatarUnknownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_info_layout, "field 'beautyInfoLayout' and method 'onClick'");
    target.beautyInfoLayout = Utils.castView(view, R.id.beauty_info_layout, "field 'beautyInfoLayout'", MenuItemLayout.class);
    beautyInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The progress bar and the two text views are for display only and get no listener.
    target.mPreferences = Utils.findRequiredViewAsType(source, R.id.preferences, "field 'mPreferences'", ProgressBar.class);
    target.mInfoProgressTv = Utils.findRequiredViewAsType(source, R.id.info_progress_tv, "field 'mInfoProgressTv'", TextView.class);
    target.mHeadUnusedTv = Utils.findRequiredViewAsType(source, R.id.head_unused_tv, "field 'mHeadUnusedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nickLayout = null;
    target.useridLayout = null;
    target.userLevelLayout = null;
    target.birthdayLayout = null;
    target.avatarFiv = null;
    target.avatarUnknown = null;
    target.beautyInfoLayout = null;
    target.mPreferences = null;
    target.mInfoProgressTv = null;
    target.mHeadUnusedTv = null;

    // Each stored view loses its listener, so the anonymous classes, which capture target, no
    // longer reach the activity.
    nickLayoutView.setOnClickListener(null);
    nickLayoutView = null;
    userLevelLayoutView.setOnClickListener(null);
    userLevelLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    avatarFivView.setOnClickListener(null);
    avatarFivView = null;
    avatarUnknownView.setOnClickListener(null);
    avatarUnknownView = null;
    beautyInfoLayoutView.setOnClickListener(null);
    beautyInfoLayoutView = null;
  }
}
