/*
 * Base for the subscriber kinds, holding the thread mode and resolving it from a Threader
 * annotation. Each findThreadMode variant locates one method and falls back to a default when the
 * method or annotation is absent.
 */
package com.teldabex.android.nexus.subscription;

import com.teldabex.android.nexus.ThreadMode;
import com.teldabex.android.nexus.annotation.Threader;
import com.teldabex.android.nexus.interfaces.ICommand;
import com.teldabex.android.nexus.interfaces.IListener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.interfaces.ISubscriber;

import java.lang.reflect.Method;

abstract class Subscriber implements ISubscriber {

    private ThreadMode threadMode = ThreadMode.Consistent;

    @Override
    public ThreadMode getThreadMode() {
        return threadMode;
    }

    @Override
    public void setThreadMode(ThreadMode threadMode) {
        this.threadMode = threadMode;
    }

    protected ThreadMode findThreadMode(Method method, ThreadMode defaultThread) {
        ThreadMode threadMode = defaultThread;
        if (method != null) {
            Threader threaderAnnotation = method.getAnnotation(Threader.class);
            if (threaderAnnotation != null)
                threadMode = threaderAnnotation.value();
        }

        return threadMode;
    }

    protected ThreadMode findThreadMode(Class<? extends ICommand> commandClass) {
        Method method = null;
        try {
            // getMethod finds public methods including inherited ones; if none is found the stack
            // trace is printed and the result is Consistent.
            method = commandClass.getMethod("execute", INotification.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return findThreadMode(method, ThreadMode.Consistent);
    }

    protected ThreadMode findThreadMode(IListener listener) {
        Method method = null;
        try {
            // getDeclaredMethod looks only at the listener's own class, so an onNotification
            // inherited from a superclass is not found and the mode falls back to Main.
            method = listener.getClass().getDeclaredMethod("onNotification", INotification.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return findThreadMode(method, ThreadMode.Main);
    }
}
