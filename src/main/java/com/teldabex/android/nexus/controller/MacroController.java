/*
 * Runs registered controller classes in order against one notification. Each step creates a fresh
 * instance by reflection and calls either its public execute method or a declared method whose
 * Executer value matches the step's name.
 */
package com.teldabex.android.nexus.controller;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.annotation.Executer;
import com.teldabex.android.nexus.interfaces.INotification;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * MacroController.<br>
 * <p/>
 * <pre>
 * 여러 작업을 연속되게 실행해야 할 경우 MacroController를 사용할 수 있다.
 * 등록해 두었던 커맨드가 있으면, 그것들을 순서대로 실행한다.
 * 만약 중간에 실행한 커맨드의 notification이 cancel된다면 연속 실행을 중단한다.
 * </pre>
 */
public abstract class MacroController {
    /**
     * Null until the first addSubCommand, so executeMacro with nothing registered does nothing.
     */
    private List<CommandItem> subCommands;

    protected void addSubCommand(Class<?> clazz, String exeNotification) {
        if (subCommands == null) {
            subCommands = new ArrayList<>();
        }

        subCommands.add(new CommandItem(clazz, exeNotification));
    }

    /**
     * A null name selects the public execute(INotification) method.
     */
    protected void addSubCommand(Class<?> clazz) {
        addSubCommand(clazz, null);
    }

    protected void executeMacro(INotification notification) {
        if (subCommands != null) {
            for (int i = 0; i < subCommands.size(); i++) {
                // Checked before each step, so a step that cancels the notification stops every
                // later one.
                if (notification.isCanceled())
                    break;

                CommandItem item = subCommands.get(i);
                // A step that throws is printed and the loop moves on to the next step.
                try {
                    item.invoke(notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class CommandItem {
        private Class<?> controllerClass;
        private String notificationName;

        CommandItem(Class<?> clazz, String exeNotification) {
            this.controllerClass = clazz;
            this.notificationName = exeNotification;
        }

        public void invoke(INotification notification) throws Exception {
            // Needs an accessible no-argument constructor; a new instance is made on every run.
            Object instance = controllerClass.newInstance();
            Method commandMethod = getExecuterMethod(controllerClass, notificationName);
            commandMethod.invoke(instance, notification);
        }

        private Method getExecuterMethod(Class<?> clazz, String exeNotification) throws Exception {
            Method method = null;
            if (exeNotification == null) {
                method = clazz.getMethod("execute", INotification.class);
            } else {
                // Searches only methods declared on the class itself that
                // Nexus.useNotificationParam accepts; the first with a matching Executer value
                // wins.
                for (Method temp : clazz.getDeclaredMethods()) {
                    if (Nexus.useNotificationParam(temp)) {
                        Executer executerAnnotation = temp.getAnnotation(Executer.class);
                        if (executerAnnotation != null && executerAnnotation.value() != null) {
                            if (executerAnnotation.value().equals(exeNotification)) {
                                method = temp;
                                break;
                            }
                        }
                    }
                }
            }
            // Null when nothing matches; invoke then throws, which executeMacro catches and
            // prints.
            return method;
        }
    }
}
