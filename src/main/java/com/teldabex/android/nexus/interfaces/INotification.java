package com.teldabex.android.nexus.interfaces;

import android.content.Context;
import android.os.Bundle;

/**
 * Notification 인터페이스.<br>
 */
public interface INotification {

    /**
     * Notification을 보낼때 사용할 고유 이름.<br>
     * getName()으로 수신측에서 이름을 확인할 수 있으며, getName()의 리턴값으로 동작을 구분하면 된다.<br>
     */
    String getName();

    /**
     * Notification을 보내는 쪽에서 사용중이던 Context객체.<br>
     */
    Context getContext();

    /**
     * Body는 하나의 object만 가질 수 있다. Notification을 보내는 쪽에서 공급하는 데이터를 담아두는 용도.<br>
     * 수신하는 곳에서는 getBody()로 처리하면 된다.<br>
     */
    Object getBody();

    /**
     * Notification을 보낸 객체.
     */
    Object getSender();

    /**
     * Notification을 보낸 객체를 설정한다.
     */
    void setSender(Object sender);

    /**
     * Notification에 추가로 담는 정보.
     */
    Bundle getInfo();

    /**
     * INotification 객체를 ActionUri형태로 나타낸다.<br>
     * ex) 이름://?파라메터(Body) ex) matt://test_function?a=1&b=2
     */
    String toActionUri();

    /**
     * Notification 취소. 연속으로 이어지던 Macro처리를 멈추려 할 경우 호출한다.<br>
     */
    void setCanceled(boolean canceled);

    /**
     * 지금 처리하고 있던 Notification이 취소됐는지 여부를 알려준다.<br>
     */
    boolean isCanceled();

}
