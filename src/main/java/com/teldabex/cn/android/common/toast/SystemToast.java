/*
 * Shows a message with the platform Toast, using the app's own toast layout as its view; create
 * builds one with the text, the duration and a bottom, full-width position 55 dp above the edge.
 */
package com.teldabex.cn.android.common.toast;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;

/**
 * <pre>
 *     系统样式的吐司
 *     使用 Toast 实现
 * </pre>
 */
public class SystemToast implements ToastApi {

    private Context context;
    private Toast toast;

    private TextView textView;

    public static ToastApi create(Context context, String text, long duration) {
        return new SystemToast(context).setText(text)
                .setDuration(duration)
                .setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, dpToPx(55));
    }

    public SystemToast(Context context) {
        this.context = context;
        this.toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.common_app_toast, null);
        if (view != null) {
            // textView is set only when inflation returned a view; setText writes into it later.
            textView = (TextView) view.findViewById(R.id.toast_text);
            toast.setView(view);
        }
    }

    @Override
    public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public ToastApi setDuration(long duration) {
        // Narrowed to int because Toast takes the LENGTH_SHORT or LENGTH_LONG constants.
        toast.setDuration((int) duration);
        return this;
    }

    @Override
    public ToastApi setText(String text) {
        textView.setText(text);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 55 dp is 82.5 + 0.5 = 83 px.
     */
    private static int dpToPx(float dp) {
        DisplayMetrics dm = TeldaBexApplication.getInstance().getResources().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }

}
