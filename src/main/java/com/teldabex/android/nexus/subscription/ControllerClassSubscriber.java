/*
 * Delivers a notification by creating a new instance of a controller class and invoking a given
 * method on it with the notification as the only argument. Thread mode comes from a Threader on
 * that method, defaulting to Consistent.
 */
package com.teldabex.android.nexus.subscription;

import com.teldabex.android.nexus.ThreadMode;
import com.teldabex.android.nexus.interfaces.INotification;

import java.lang.reflect.Method;

public class ControllerClassSubscriber extends Subscriber {

    private Class<?> controllerClass;
    private Method method;

    public ControllerClassSubscriber(Class<?> controllerClass, Method method) {
        this.controllerClass = controllerClass;
        this.method = method;
        setThreadMode(findThreadMode(method, ThreadMode.Consistent));
    }

    @Override
    public void notifySubscriber(INotification notification) throws Exception {
        Object controller = controllerClass.newInstance();
        method.invoke(controller, notification);
    }

    @Override
    public boolean isSameForRemove(Object o) {
        // Removal matches by class object, not by method.
        return controllerClass.equals(o);
    }

    @Override
    public String toString() {
        if (method != null)
            return method.getName();

        return super.toString();
    }
}
