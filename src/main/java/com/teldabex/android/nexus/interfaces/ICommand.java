package com.teldabex.android.nexus.interfaces;

/**
 * Command Interface.<br>
 * <pre>
 * CommandClass를 만들경우 이 인터페이스를 구현한다.
 * </pre>
 */
public interface ICommand {

    /**
     * 실행효과를 구현하는 메소드.<br>
     */
    void execute(INotification notification);

}
