/*
 * Assigns MessageTipView's messageIv from the view tree and clears it again on unbind. The
 * one-argument constructor searches inside the target view itself. unbind nulls its target
 * reference first, so a second call throws IllegalStateException.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.view.BadgeButton;

public class MessageTipView_ViewBinding implements Unbinder {
    private MessageTipView target;

    @UiThread
    public MessageTipView_ViewBinding(MessageTipView target) {
        this(target, target);
    }

    @UiThread
    public MessageTipView_ViewBinding(MessageTipView target, View source) {
        this.target = target;

        // Looks up message_iv under source and casts it to BadgeButton before assigning.
        target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", BadgeButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageTipView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageIv = null;
    }
}
