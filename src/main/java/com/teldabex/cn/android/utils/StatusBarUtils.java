/*
 * Colors the status bar on KitKat and later by adding a plain View of status-bar height to the
 * activity's content frame, and sets translucent-status and fitsSystemWindows flags so the layout
 * leaves room for it. setStatusBarColor adds that view once and afterwards only recolors it, and
 * getStatusBarView finds it by its id. Below KitKat every method does nothing and getStatusBarView
 * returns null.
 */
package com.teldabex.cn.android.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.teldabex.cn.android.R;

/**
 * <p>Description:状态栏相关工具类</p>
 *
 */
public class StatusBarUtils {

    /**
     * 默认状态栏颜色drawable ID
     */
    public static final int DEFAULT_STATUS_BAR_COLOR = R.drawable.utils_status_bar_def_color;
    /**
     * 没有颜色
     */
    private static final int NO_COLOR = -1;

    /**
     * <p>Description:设置状态栏的颜色</p>
     *
     * @param activity      当前Activity对象
     * @param colorResource 颜色drawable资源，当==-1时取默认值
     */
    public static void setStatusBarColor(final Activity activity, int colorResource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
            if (contentLayout != null) {
                // -1 means no choice and maps to the default drawable; any other value is used as
                // a drawable resource id.
                if (colorResource == NO_COLOR) {
                    colorResource = DEFAULT_STATUS_BAR_COLOR;
                }
                // 已添加的状态栏view位于content的第二个子view
                View contentLayoutChild = null;
                // Child 0 is taken to be the app layout, so an earlier bar is looked for at index
                // 1 and recognised by a measured height equal to the status bar height; a second
                // child of any other height gets a new bar added.
                if (contentLayout.getChildCount() > 1) {
                    contentLayoutChild = contentLayout.getChildAt(1);
                }
                if (contentLayoutChild != null && contentLayoutChild.getMeasuredHeight() == DisplayUtils.getStatusBarHeight(activity)) {
                    // 状态栏的颜色之前已经设置过了，只需要修改背景色值
                    contentLayoutChild.setBackgroundResource(colorResource);
                } else {
                    // 状态栏的颜色还没有设置过，增加修改状态栏的颜色的view
                    View statusBar = new View(activity);
                    statusBar.setId(R.id.mmb_status_bar);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(activity));
                    statusBar.setBackgroundResource(colorResource);
                    // addView without an index appends, so when only the layout is present the bar
                    // becomes child 1, where the check above looks on the next call.
                    contentLayout.addView(statusBar, layoutParams);
                }
            }
        }
    }

    public static View getStatusBarView(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return activity.findViewById(R.id.mmb_status_bar);
        }
        return null;
    }

    /**
     * <p>Description:为content的第一个子view设置fitsSystemWindows属性</p>
     *
     * @param activity 当前Activity对象
     */
    public static void applyFitsSystemWindows(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
            // Child 0 is the activity's own layout; fitsSystemWindows on it pads it clear of a
            // translucent status bar.
            if (contentLayout != null && contentLayout.getChildCount() > 0) {
                View contentLayoutChild = contentLayout.getChildAt(0);
                if (contentLayoutChild != null) {
                    contentLayoutChild.setFitsSystemWindows(true);
                }
            }
        }
    }

    /**
     * <p>Description:设置状态栏半透明</p>
     *
     * @param activity 当前Activity对象
     */
    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Passing the same flag as value and mask turns translucent status on and leaves other
            // window flags unchanged.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * <p>Description:清除半透明状态栏</p>
     *
     * @param activity 当前Activity对象
     */
    public static void clearTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
