/*
 * Shows messages as overlay windows added through WindowManager, one at a time, in the order show
 * was called. Every instance joins a static queue. A static pump on a shared Handler peeks at the
 * head, posts its attach, and schedules its detach and the next pump step after its duration.
 * Detaching removes the head from the queue, so the next step finds the following toast; when the
 * queue is empty the pump stops until show starts it again.
 */
package com.teldabex.cn.android.common.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 *     覆盖层样式实现
 *     使用 WindowManager 实现
 * </pre>
 */
public class WindowToast implements ToastApi {

    /**
     * Bound to the Looper of the thread that first loads this class, which must therefore have
     * one; every attach, detach and pump step runs on it.
     */
    private static Handler handler = new Handler();

    private static BlockingQueue<WindowToast> pendingQueue = new LinkedBlockingDeque<>();
    /**
     * 1 while the pump is running and 0 when it is idle; show starts the pump only from 0.
     */
    private static AtomicInteger pendingCount = new AtomicInteger(0);

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            attachView();
        }
    };
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            detachView();
        }
    };

    private static final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    private Context context;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private long duration;

    private View view;

    private TextView textView;

    public static ToastApi create(Context context, String text, long duration) {
        return new WindowToast(context)
                .setText(text)
                .setDuration(duration)
                .setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, dpToPx(55));
    }

    public WindowToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.CENTER;
    }

    @TargetApi(17)
    @Override
    public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
        int mGravity = gravity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 按当前布局方向转换为绝对方向
            mGravity = Gravity.getAbsoluteGravity(gravity, view.getContext().getResources().getConfiguration().getLayoutDirection());
        }
        layoutParams.gravity = mGravity;
        // A weight of 1 lets the window span the full width for FILL_HORIZONTAL.
        if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            layoutParams.horizontalWeight = 1.0f;
        }
        if ((mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            layoutParams.verticalWeight = 1.0f;
        }
        layoutParams.y = yOffset;
        layoutParams.x = xOffset;
        return this;
    }

    @Override
    public ToastApi setDuration(long duration) {
        if (duration < Toast.LENGTH_SHORT) {
            this.duration = 0L;
        }
        // LENGTH_SHORT becomes 2000 ms and LENGTH_LONG 3500 ms; any other value is taken as
        // milliseconds, so 5000 stays 5000.
        if (duration == Toast.LENGTH_SHORT) {
            this.duration = 2000L;
        } else if (duration == Toast.LENGTH_LONG) {
            this.duration = 3500L;
        } else {
            this.duration = duration;
        }
        return this;
    }

    @Override
    public ToastApi setText(String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated once and reused until detachView clears it.
        if (view == null) {
            view = inflater.inflate(R.layout.common_app_toast, null);
        }

        if (textView == null) {
            textView = (TextView) view.findViewById(R.id.toast_text);
        }
        textView.setText(text);
        return this;
    }

    @Override
    public void show() {
        // The toast waits in the queue until it reaches the head; the pump is started only if none
        // is running.
        pendingQueue.offer(this);
        if (pendingCount.get() == 0) {
            pendingCount.incrementAndGet();
            handler.post(nextRunnable);
        }
    }

    @Override
    public void cancel() {
        if (pendingCount.get() != 0 || !pendingQueue.isEmpty()) {
            // Acts only when this toast is the head, that is, showing or about to show. The
            // pending next step is removed, and hide then next are posted at once, so the
            // following toast shows without waiting. The delayed hide that is still scheduled
            // later finds the view null and returns.
            if (equals(pendingQueue.peek())) {
                handler.removeCallbacks(nextRunnable);
                handler.post(hideRunnable);
                handler.post(nextRunnable);
            }
        }
    }



    private void attachView() {
        if (view == null) {
            return;
        }

        // Removing an attached view first avoids adding the same view twice.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }

        windowManager.addView(view, layoutParams);
    }

    private void detachView() {
        if (view == null) {
            return;
        }

        if (view.getParent() != null) {
            windowManager.removeView(view);
            // The head leaves the queue only here, after its view was removed, which is what lets
            // showNext move on.
            pendingQueue.poll();
        }

        // Clearing the view makes any later hide for this instance do nothing.
        view = null;
    }

    private static void showNext() {
        WindowToast next = pendingQueue.peek();
        if (next == null) {
            // With the queue empty, the count drops back to 0 so the next show restarts the pump.
            pendingCount.decrementAndGet();
        } else {
            handler.post(next.showRunnable);
            // Hide and next share the same delay and hide is posted first, so the handler runs
            // them in that order and the detach removes the head before the next peek.
            handler.postDelayed(next.hideRunnable, next.duration);
            handler.postDelayed(nextRunnable, next.duration);
        }
    }

    /**
     * Same rounding as in SystemToast: at density 2.0, 55 dp is 110 + 0.5, truncated to 110 px.
     */
    private static int dpToPx(float dp) {
        DisplayMetrics dm = TeldaBexApplication.getInstance().getResources().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }

}
