/*
 * Delivery target with a thread mode, a notify step and a removal match test.
 */
package com.teldabex.android.nexus.interfaces;

import com.teldabex.android.nexus.ThreadMode;

public interface ISubscriber {

    ThreadMode getThreadMode();

    void notifySubscriber(INotification notification) throws Exception;

    boolean isSameForRemove(Object o);

    void setThreadMode(ThreadMode threadMode);

}
