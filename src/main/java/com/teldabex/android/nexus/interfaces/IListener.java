package com.teldabex.android.nexus.interfaces;

/**
 * Listener 인터페이스.<br>
 * <p/>
 * <pre>
 * Listener Class를 만들경우 이 인터페이스를 구현한다.
 * </pre>
 */
public interface IListener {

    /**
     * Notification을 받을 경우, 이벤트를 일으킬 메소드.
     */
    void onNotification(INotification notification);

}
