/*
 * Keeps the app's open activities in the order they were added, with the most recent on top, plus
 * a separately held main tab activity. Screens register and unregister through addActivity and
 * removeActivity, and the finish methods both call Activity.finish and drop entries from the list.
 * exitApp ties these together by releasing live video, unregistering the home-key and screen
 * watchers, finishing everything and, when the application flag is set, killing the process.
 */
package com.teldabex.cn.android;

import android.app.Activity;

import com.teldabex.cn.android.module.live.manager.LiveVideoManager;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.utils.HomeKeyWatcher;
import com.teldabex.cn.android.utils.ScreenStateMonitor;
import com.teldabex.sdk.log2.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class ActivityStack {

    /**
     * The field is static but created in the constructor, so the static getActivityList needs
     * getInstance to have run first.
     */
    private static Stack<Activity> activityStack;
    private static ActivityStack instance;
    private MainTabActivityNew mainTabActivity;

    private ActivityStack() {
        activityStack = new Stack<>();
    }

    public boolean isEmpty() {
        return activityStack.isEmpty();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public boolean isMainTabAbsent() {
        return mainTabActivity == null;
    }

    public void setMainTabActivity(MainTabActivityNew activity) {
        mainTabActivity = activity;
    }

    public MainTabActivityNew getMainTabActivity() {
        return mainTabActivity;
    }

    public void clearMainTabActivity() {
        mainTabActivity = null;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
        Logger.debug("ACTIVITY STACK size = " + activityStack.size());
    }

    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Activity getSecondActivity() {

        // With four activities, index 2 is the one just below the top.
        return activityStack.size() < 2 ? null : activityStack.get(activityStack.size() - 2);
    }

    public Activity getThirdActivity() {
        return activityStack.size() < 3 ? null : activityStack.get(activityStack.size() - 3);
    }

    public void finishTopActivity() {
        if (!activityStack.empty())
            finishActivity(activityStack.lastElement());
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Only an activity still in the stack is finished; one already removed is left alone.
            if (activityStack.remove(activity))
                activity.finish();
        }
    }

    public void finishActivitiesOf(Class<?> cls) {
        // Iterate over a copy: finishActivity removes from the stack
        for (Activity a : new ArrayList<>(activityStack)) {
            // Classes must match exactly, so subclasses of cls are not finished.
            if (a.getClass().equals(cls)) {
                finishActivity(a);
            }
        }
    }

    public void finishAllActivities() {
        ArrayList<Activity> activityList = new ArrayList<>(activityStack);
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        mainTabActivity = null;
        // The loop walks a copy, so the stack is cleared in one step after every activity has been
        // told to finish.
        activityStack.clear();
    }

    public void finishAllExceptRoot() {
        int size = activityStack.size();
        if (size >= 1) {
            // Keeps index 0, the first activity added; with four entries, indices 1 to 3 are
            // finished and removed, and with one entry the sublist is empty.
            ArrayList<Activity> activityList = new ArrayList<>(activityStack.subList(1, size));
            for (int i = 0; i < activityList.size(); i++) {
                Activity activity = activityList.get(i);
                if (activity != null) {
                    activity.finish();
                    activityStack.remove(activity);
                }
            }
        }
    }

    public static ArrayList<Activity> getActivityList() {
        ArrayList<Activity> activityList = new ArrayList<>(activityStack);
        // The copy is reversed, so index 0 is the top activity.
        Collections.reverse(activityList);
        return activityList;
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        // Any exception stops the remaining steps and is only printed, so a failing release can
        // leave activities open.
        try {

            LiveVideoManager.getInstance().setFloatWindowVisible(true);
            LiveVideoManager.getInstance().release();
            HomeKeyWatcher.getInstance().unregister();
            ScreenStateMonitor.getInstance().unregisterReceiver();
            finishAllActivities();
            TeldaBexApplication app = TeldaBexApplication.getApp();
            if (app != null && app.isFlag()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAtRootOnly() {
        // True when no main tab is registered and at most one activity is tracked.
        return isMainTabAbsent() && activityStack.size() < 2;
    }
}
