package com.teldabex.android.nexus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Notification을 핸들링 하기위한 메소드를 만들기 위한 Annotation.<br/>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Listener {

	/**
	 * 받을 Notification.
	 */
	String value();

}
