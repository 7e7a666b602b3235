/*
 * Shows a non-cancelable dialog for binding an invite phone number. The dialog and its inflated
 * view are kept in static fields so callers can later fetch the dialog and the entered text.
 * showInviteDialog must run before getDialog or getInvitePhone. Until then both fields are null,
 * and getInvitePhone would fail on dialogView. Button clicks go straight to the caller's
 * listeners, so dismissing the dialog is up to them. The submit button is enabled only while the
 * input is exactly 11 characters long.
 */
package com.teldabex.cn.android.module.user.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.teldabex.cn.android.R;

/**
 * 绑定邀请码对话框
 */

public class InviteDialog {
    /**
     * Static, so each showInviteDialog call replaces the previous dialog and view. The reference
     * is held until the next call.
     */
    private static Dialog dialog;
    private static View dialogView;

    public static void showInviteDialog(Activity activity, View.OnClickListener cancelClickListener, View.OnClickListener attentClickListener){
        // Inflated with a null parent, so the root's XML layout params are not applied. The width
        // is set on the window further down instead.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.user_dialog_invite_binding,null);
        dialog = new Dialog(activity, R.style.InviteDialog);
        dialog.setContentView(dialogView);
        // Back and outside taps cannot close the dialog. Only the caller's listeners can end it.
        dialog.setCancelable(false);
        setListener(dialogView,cancelClickListener,attentClickListener);
        dialog.show();
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        Window window = dialog.getWindow();
        // getWindow can return null. In that case the dialog keeps its default width.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is 80% of the screen width, truncated to int. For example, 1080 px gives
            // 864, and 1081 px gives 864.8, truncated to 864.
            params.width = (int) (width * 0.8);
            window.setAttributes(params);
        }

    }

    public static Dialog getDialog(){
        return dialog;
    }

    /**
     * Wires the caller's listeners directly to the two buttons. The watcher re-evaluates the
     * submit button on every edit.
     */
    private static void setListener(View dialogLayout, View.OnClickListener cancelClickListener, final View.OnClickListener attentClickListener){
        final EditText ivitePhoneEt = (EditText) dialogLayout.findViewById(R.id.ivite_phone_et);
        Button no_invite_btn = (Button) dialogLayout.findViewById(R.id.no_invite_btn);
        final Button submit_invite_btn= (Button) dialogLayout.findViewById(R.id.submit_invite_btn);
        no_invite_btn.setOnClickListener(cancelClickListener);
        submit_invite_btn.setOnClickListener(attentClickListener);
        ivitePhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Example: 10 characters disables submit, 11 enables it, and 12 disables it again.
                // Until the first edit, the button keeps whatever state the layout gives it.
                if(!TextUtils.isEmpty(ivitePhoneEt.getText().toString())&& ivitePhoneEt.getText().toString().length() == 11){
                    //按钮可点击
                    submit_invite_btn.setEnabled(true);
                }else{
                    submit_invite_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reads from the most recently inflated view and trims the result, so " 123 " returns "123".
     * The 11-character gate above counts the untrimmed text.
     */
    public static String getInvitePhone() {
        EditText ivitePhoneEt = (EditText) dialogView.findViewById(R.id.ivite_phone_et);
        return ivitePhoneEt.getText().toString().trim();
    }
}
