/*
 * Wraps an IListener registered on behalf of a mediator object and passes each notification to its
 * onNotification. Thread mode comes from a Threader on the listener class's own onNotification,
 * defaulting to Main.
 */
package com.teldabex.android.nexus.subscription;

import com.teldabex.android.nexus.interfaces.IListener;
import com.teldabex.android.nexus.interfaces.INotification;

public class ListenerInstanceSubscriber extends Subscriber {

    private Object mediatorObject;
    private IListener listener;

    public ListenerInstanceSubscriber(Object mediatorObject, IListener listener) {
        this.mediatorObject = mediatorObject;
        this.listener = listener;
        this.setThreadMode(findThreadMode(listener));
    }

    @Override
    public void notifySubscriber(INotification notification) throws Exception {
        listener.onNotification(notification);
    }

    @Override
    public boolean isSameForRemove(Object o) {
        // Matches on the mediator object, not the listener, so removal by mediator finds this
        // entry.
        return mediatorObject.equals(o);
    }

    @Override
    public String toString() {
        if (listener != null)
            return listener.toString();

        return super.toString();
    }

    public Object getMediatorObject() {
        return mediatorObject;
    }
}
