/*
 * Bottom comment bar for a piece of content, switching between a collapsed row with the like
 * button and a tap target, and an expanded edit box with a send button and the soft keyboard.
 * Keyboard changes reported by the KeyboardFrameLayout base call showInputBox or hideInputBox so
 * the two states follow the keyboard. Liking and sending need a logged-in user; when there is
 * none, a login flow is started from the top activity and the action runs only after login
 * succeeds. Requests go through CommentActions with this view as callback, so onLikeSuccess,
 * onSendSuccess and onSendError finish each flow, while callers configure it through setContent,
 * setLikeCount and hideLikeButton.
 */
package com.teldabex.cn.android.module.contentcomment.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.contentcomment.manager.CommentActions;
import com.teldabex.cn.android.module.contentcomment.model.IGetLikeCallBack;
import com.teldabex.cn.android.module.contentcomment.model.ISendCommentCallBack;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.KeyboardUtil;
import com.teldabex.cn.android.widget.KeyboardFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class ContentCommentInputLayout extends KeyboardFrameLayout implements IGetLikeCallBack, ISendCommentCallBack {

    /**
     * Called from toggleLike and submitComment right after the request is issued, without waiting
     * for its result.
     */
    public interface InputListener {
        void onLiked();
        void onSubmitted(String content);
    }

    /**
     * Cleared by toggleLike and set back when the icon animation ends, so taps during the bounce
     * are ignored.
     */
    private boolean likeEnabled = true;

    private View bottomLayout;

    private View likeLayout;
    private ImageView likeIcon;
    private TextView likeText;

    private EditText inputEditText;
    private View sendText;

    private int contentType;
    private String contentId;
    private boolean liked;
    private int likeCount;
    private String columnId;
    /**
     * Last submitted text, kept because submitting clears the field; onSendError puts it back.
     */
    private String pendingComment;

    /**
     * Set by hideLikeButton; once true the like row stays hidden, taps on the icon are ignored and
     * setLikeCount has no effect.
     */
    private boolean likeHidden;

    private InputListener listener;

    public ContentCommentInputLayout(Context context) {
        super(context);
        bindViews();
    }

    public ContentCommentInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public ContentCommentInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private void bindViews() {
        // Setting a click listener marks a view clickable, so clickable is reset afterwards; the
        // root then does not consume taps on its own area.
        setOnClickListener(null);
        setClickable(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Touching the area above the input closes the keyboard
        findViewById(R.id.input_top_layer).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a down event while the keyboard is up is consumed; other touches return
                // false and pass on. The typed text is kept.
                if (event.getAction() == MotionEvent.ACTION_DOWN && keyboardShown) {
                    hideInputBox(false);
                    return true;
                }
                return false;
            }
        });
        bottomLayout = findViewById(R.id.bottom_rl);

        likeLayout = findViewById(R.id.like_ll);
        likeIcon = (ImageView) findViewById(R.id.like_iv);
        likeText = (TextView) findViewById(R.id.like_tv);

        inputEditText = (EditText) findViewById(R.id.input_etv);
        sendText = findViewById(R.id.send_tv);

        // hideLikeButton may run before inflation, when likeLayout is still null, so the flag is
        // applied here.
        if (likeHidden) {
            likeLayout.setVisibility(View.GONE);
        }
        likeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (likeHidden || !likeEnabled) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The login callback runs the toggle later; a failed login, or no top activity,
                // leaves the like unchanged.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    if (activity != null) {
                        UserManager.getInstance().loginForResult(activity, new UserManager.LoginCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                toggleLike();
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {

                            }
                        }, false);
                    }
                } else {
                    toggleLike();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        sendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                final String content = inputEditText.getText().toString();
                // Empty text is ignored without a message. The text is read before login so the
                // same content is sent once login succeeds.
                if (!TextUtils.isEmpty(content)) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        if (activity != null) {
                            UserManager.getInstance().loginForResult(activity, new UserManager.LoginCallback() {
                                @Override
                                public void onSuccess(UserInfo userInfo) {
                                    submitComment(content);
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {

                                }
                            }, false);
                        }
                    } else {
                        submitComment(content);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.edit_bg_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Tapping the collapsed placeholder opens the edit box only when the keyboard is
                // not already up.
                if (!keyboardShown) showInputBox();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting text that brings the length to 150 shows a toast and deletes
                // characters 140 to 149; the delete triggers this callback again, but the length
                // is then 140 so it stops.
                if (s != null && s.length() > 140) {
                    ToastUtil.show("您的输入超过140字，请修改后发送");
                    s.delete(140, s.length());
                }
            }
        });
    }

    /**
     * Updates the local state and UI first, then sends the request with status 1 for like or 0 for
     * unlike. Example: a count of 999 that is liked becomes 1000 and displays as 999+; a count of
     * 1 that is unliked becomes 0 and shows the label with no number.
     */
    private void toggleLike() {
        int status;
        if (liked) {
            status = 0;
            liked = false;
            likeCount--;
            likeIcon.setImageResource(R.mipmap.content_heart_bar);
            likeText.setTextColor(getResources().getColor(R.color.teldabex_content_textcolor_main));
        } else {
            status = 1;
            liked = true;
            likeCount++;
            likeIcon.setImageResource(R.mipmap.content_heart_bar_h);
            likeText.setTextColor(getResources().getColor(R.color.teldabex_color_main));
        }
        if (likeCount > 999) {
            likeText.setText("喜欢 999+");
        } else if (likeCount == 0) {
            likeText.setText("喜欢 ");
        } else {
            likeText.setText("喜欢 " + String.valueOf(likeCount));
        }

        // Block further taps until the bounce animation ends
        likeEnabled = false;
        // Cancelling and resetting the scale makes the 120 ms grow to 1.5x and the 120 ms shrink
        // back always start from normal size.
        likeIcon.animate().cancel();
        likeIcon.setScaleX(1);
        likeIcon.setScaleY(1);
        likeIcon.animate().scaleX(1.5f).scaleY(1.5f).setDuration(120).withEndAction(new Runnable() {
            @Override
            public void run() {
                likeIcon.animate().scaleX(1).scaleY(1).setDuration(120).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        likeEnabled = true;
                    }
                });
            }
        });

        // This view is the callback, so onLikeSuccess receives the status sent here.
        CommentActions.getInstance().like2(contentType, contentId, status, this);
        if (listener != null) {
            listener.onLiked();
        }
    }

    /**
     * Reported only for a confirmed like, from onLikeSuccess with status 1.
     */
    private void trackLike() {
        HashMap<String, String> map = new HashMap<>();
        map.put("column_id", columnId);
        map.put("content_id", contentId);
        map.put("content_type", String.valueOf(contentType));
        PageTracker.reportEnter("like", map);
    }

    /**
     * The field is cleared before the request's result is known, and the listener is told as soon
     * as the request is issued, not on success.
     */
    private void submitComment(String content) {
        PageTracker.reportEnter("submit_review", null);
        pendingComment = content;
        hideInputBox(true);
        CommentActions.getInstance().sendComment2(contentType, contentId, content, this);
        if (listener != null) {
            listener.onSubmitted(content);
        }
    }

    /**
     * Called from onSendSuccess.
     */
    private void trackSubmitSuccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put("column_id", columnId);
        map.put("content_type", String.valueOf(contentType));
        map.put("content_id", contentId);
        PageTracker.reportEnter("submit_review_success", map);
    }

    @Override
    public void onSendSuccess() {
        ToastUtil.show("发送评论成功!");
        trackSubmitSuccess();
    }

    @Override
    public void onLikeError(String errorCode, String errorMsg) {

    }

    @Override
    public void onSendError(String errorCode, String errorMsg) {
        // Restore the text that was cleared on submit
        if (!TextUtils.isEmpty(pendingComment)) {
            inputEditText.setText(pendingComment);
            // The cursor is placed at the end of the restored text.
            inputEditText.setSelection(pendingComment.length());
        }
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onLikeSuccess(int status) {
        // Unlikes are not tracked.
        if (status == 1) {
            trackLike();
        }
    }

    /**
     * Keeps the edit box in step with the keyboard when it opens or closes outside the click paths
     * here; hiding this way keeps the typed text.
     */
    @Override
    protected void onKeyboardShown() {
        showInputBox();
    }

    @Override
    protected void onKeyboardHidden() {
        hideInputBox(false);
    }

    public void clearInput() {
        inputEditText.setText("");
    }

    public void clearInputFocus() {
        inputEditText.clearFocus();
    }

    /**
     * The count is stored even before the views exist, but the label only changes when likeText is
     * already found; the same 999+ and zero rules as toggleLike apply.
     */
    public void setLikeCount(int likeCount) {
        if (!likeHidden) {
            this.likeCount = likeCount;
            if (likeText != null) {
                if (likeCount > 999) {
                    likeText.setText("喜欢 999+");
                } else if (this.likeCount == 0) {
                    likeText.setText("喜欢 ");
                } else {
                    likeText.setText("喜欢 " + String.valueOf(likeCount));
                }
            }
        }
    }

    /**
     * Sets the liked state used by the next toggle and recolours the icon and label; the count is
     * left to setLikeCount.
     */
    public void setContent(int contentType, String contentId, boolean liked, String columnId) {
        this.contentType = contentType;
        this.contentId = contentId;
        this.liked = liked;

        if (likeIcon != null) {
            if (liked) {
                likeText.setTextColor(getResources().getColor(R.color.teldabex_color_main));
                likeIcon.setImageResource(R.mipmap.content_heart_bar_h);
            } else {
                likeText.setTextColor(getResources().getColor(R.color.teldabex_content_textcolor_main));
                likeIcon.setImageResource(R.mipmap.content_heart_bar);
            }
        }

        this.columnId = columnId;
    }

    public void showInputBox() {
        // INVISIBLE rather than GONE keeps the collapsed bar's space in the layout. Focus is
        // requested before the keyboard is shown so it targets the edit text.
        bottomLayout.setVisibility(View.INVISIBLE);
        inputEditText.setVisibility(View.VISIBLE);
        sendText.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        KeyboardUtil.showKeyboard(getContext(), inputEditText);
    }

    /**
     * clearInput is true only after a submit; closing by touch or by the keyboard keeps the draft.
     */
    public void hideInputBox(boolean clearInput) {
        if (clearInput) {
            inputEditText.setText("");
        }
        inputEditText.clearFocus();
        bottomLayout.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.INVISIBLE);
        sendText.setVisibility(View.INVISIBLE);
        KeyboardUtil.hideKeyboard(getContext(), inputEditText);
    }

    public void hideLikeButton() {
        // Works before or after inflation; if likeLayout is still null, onFinishInflate applies
        // the flag.
        likeHidden = true;
        if (likeLayout != null) {
            likeLayout.setVisibility(View.GONE);
        }
    }

    public void setCommentInputListener(InputListener listener) {
        this.listener = listener;
    }
}
