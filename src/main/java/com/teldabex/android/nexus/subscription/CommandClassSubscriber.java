/*
 * Delivers a notification by creating a new instance of an ICommand class and calling execute on
 * it. The thread mode comes from a Threader on execute, defaulting to Consistent.
 */
package com.teldabex.android.nexus.subscription;

import com.teldabex.android.nexus.interfaces.ICommand;
import com.teldabex.android.nexus.interfaces.INotification;

public class CommandClassSubscriber extends Subscriber {

    private Class<? extends ICommand> commandClass;

    public CommandClassSubscriber(Class<? extends ICommand> commandClass) {
        this.commandClass = commandClass;
        this.setThreadMode(findThreadMode(commandClass));
    }

    @Override
    public void notifySubscriber(INotification notification) throws Exception {
        // Needs an accessible no-argument constructor; each delivery gets a new instance.
        ICommand cmd = commandClass.newInstance();
        cmd.execute(notification);
    }

    @Override
    public boolean isSameForRemove(Object o) {
        return commandClass.equals(o);
    }

    @Override
    public String toString() {
        if (commandClass != null)
            return commandClass.getSimpleName();

        return super.toString();
    }
}
