/*
 * Runs the after-resume checks as one macro, only once the config has loaded. Each sub-command
 * marks the notification canceled when it takes action; they are registered in this order:
 * closure, maintenance, major update, notice, minor update, launch Uri.
 */
package com.teldabex.cn.android.command;

import com.teldabex.android.nexus.controller.MacroController;
import com.teldabex.android.nexus.interfaces.ICommand;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.cn.android.proxy.ConfigProxy;

public class ProcessAfterResumeCommand extends MacroController implements ICommand {
	public static final String PROCESS_AFTER_RESUME = "process/after_resume";

	public ProcessAfterResumeCommand() {
		addSubCommand(ServiceClosedCommand.class);
		addSubCommand(MaintenanceCommand.class);
		addSubCommand(MajorUpdateCommnad.class);
		addSubCommand(ServiceNotificaionCommand.class);
		addSubCommand(MinorUpdateCommand.class);
		addSubCommand(LaunchWithUriCommand.class);
	}

	@Override
	public void execute(final INotification notification) {
		if (ConfigProxy.get().isLoaded()) {
			executeMacro(notification);
		}
	}

}
