/*
 * Invokes a given method on a live mediator instance with the notification, after logging the
 * instance. Unlike the class-based subscribers no new object is created, and the thread mode
 * defaults to Main unless the method carries a Threader.
 */
package com.teldabex.android.nexus.subscription;

import com.teldabex.android.nexus.ThreadMode;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;

import java.lang.reflect.Method;

public class MediatorInstanceSubscriber extends Subscriber {

    private Object mediatorObject;
    private Method method;

    public MediatorInstanceSubscriber(Object mediatorObject, Method method) {
        this.mediatorObject = mediatorObject;
        this.method = method;
        setThreadMode(findThreadMode(method, ThreadMode.Main));
    }

    @Override
    public void notifySubscriber(INotification notification) throws Exception {
        Log.d(mediatorObject);
        method.invoke(mediatorObject, notification);
    }

    @Override
    public boolean isSameForRemove(Object o) {
        return mediatorObject.equals(o);
    }

    @Override
    public String toString() {
        // Example: method onLoad on a MainMediator gives "MainMediator::onLoad".
        return mediatorObject.getClass().getSimpleName() + "::" + method.getName();
    }
}
