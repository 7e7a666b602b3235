/*
 * Dialog base that applies a default theme and sets FLAG_ALT_FOCUSABLE_IM on its window at
 * construction; onCreate only adds a debug log.
 */
package com.teldabex.cn.android.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.teldabex.cn.android.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.base_dialog);// 添加自定义样式
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        // getWindow() is checked because the flag can only be set when a window exists.
        if(window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("--BaseDialog--", "BaseDialog 周期 onCreate -> this = " + this);
    }
}
