/*
 * Binds the two share option rows and the cancel icon of a ShareRedPackets target to its fields,
 * and sets them back to null on unbind. The one-argument constructor looks the views up in the
 * target window's decor view. unbind may run only once, because it clears the target reference and
 * a second call throws.
 */
package com.teldabex.cn.android.module.order.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ShareRedPackets_ViewBinding implements Unbinder {
  private ShareRedPackets target;

  @UiThread
  public ShareRedPackets_ViewBinding(ShareRedPackets target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareRedPackets_ViewBinding(ShareRedPackets target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or if the view found is not of
    // the named type.
    target.wechatLl = Utils.findRequiredViewAsType(source, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
    target.friendsLl = Utils.findRequiredViewAsType(source, R.id.friends_ll, "field 'friendsLl'", LinearLayout.class);
    target.shareCancel = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'shareCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRedPackets target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatLl = null;
    target.friendsLl = null;
    target.shareCancel = null;
  }
}
