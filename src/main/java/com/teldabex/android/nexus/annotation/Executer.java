package com.teldabex.android.nexus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MediatorObject에서 Notification을 다루기 위한 Annotation.<br/>
 * <pre>
 * 1. MediatorObject_1의 특정 메소드에 @Executer(접수_Notification)
 * 2. Nexus.broadcast("broadcast_notification")를 실행.
 * 3. MediatorObject_1의 특정 메소드가 Parameter로 broadcast_notification을 갖고 실행.
 * 4. MediatorObject_2의 특정 메소드에 @Executer(broadcast_notification)
 * 5. 2단계에서 전달한 Notification을 갖고 실행.
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Executer {

	/**
	 * 처리결과로 받을 Notification.
	 */
	String value();

}
