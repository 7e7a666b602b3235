/*
 * Alert-style dialog base that hosts subclass content in a fixed-width frame, animating it in on
 * each start and out before closing. cancel() and dismissWithAnimation() both start the out
 * animation. Its listener hides the frame and posts a runnable that finally calls the Dialog's own
 * cancel or dismiss, chosen by a flag set just before the animation starts. Subclasses only supply
 * the content through inflateMainView.
 */
package com.teldabex.cn.android.base.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.AnimationHelper;
import com.teldabex.cn.android.utils.DisplayUtils;

public abstract class BaseAlertDialog extends BaseDialog {

    /**
     * Attached only to outAnim, so its end marks the moment the dialog may actually close.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mContentView.setVisibility(View.GONE);
            // Posting defers the real close until this animation callback has returned.
            mContentView.post(runnable);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private FrameLayout mContentView;
    private Animation inAnim;
    private Animation outAnim;
    /**
     * Set on each dismissWithAnimation call and read by runnable: true routes to cancel, which
     * fires cancel listeners, and false routes to dismiss.
     */
    private boolean mCloseFromCancel;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(mCloseFromCancel) {
                BaseAlertDialog.super.cancel();
            }else {
                BaseAlertDialog.super.dismiss();
            }
        }
    };

    public BaseAlertDialog(Context context) {
        super(context);
        mContentView = new FrameLayout(context);
        inAnim = AnimationUtils.loadAnimation(context, R.anim.base_alert_dialog_in);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.base_alert_dialog_out);
        outAnim.setAnimationListener(animationListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame width is fixed at 270dp, and its height wraps the inflated content.
        int mScreenWidth = DisplayUtils.dp2px(270.0F);
        setContentView(mContentView, new ViewGroup.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView.setBackgroundResource(R.drawable.base_dialog_alert_background);
        inflateMainView(mContentView, LayoutInflater.from(getContext()));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Undoes the GONE left by a previous out animation, so a reshown dialog is visible again.
        mContentView.setVisibility(View.VISIBLE);
        mContentView.startAnimation(inAnim);
    }

    protected abstract View inflateMainView(ViewGroup parent, LayoutInflater inflater);


    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean closeFromCancel) {
        mCloseFromCancel = closeFromCancel;
        mContentView.startAnimation(outAnim);
        AnimationHelper.createDialogFadeAnimation(this).start();
    }

}
