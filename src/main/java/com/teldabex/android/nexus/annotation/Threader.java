package com.teldabex.android.nexus.annotation;

import com.teldabex.android.nexus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation을 사용하는 객체들의 처리 방법을 지정.<br/>
 * <p/>
 * ThreadMode <br/>
 * A. Consistent : 등록된 쓰레드에서 호출된다. <br/>
 * B. Main : 메인쓰레드에서 호출된다.<br/>
 * <p/>
 * 기본값 : Consistent<br/>
 * ThreadMode : Threader 어노테이션을 사용하여, 메소드 별로 특정 쓰레드에서 동작하도록 지정할 수 있다. <br/>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Threader {

	/**
	 * 지정할 쓰레드 타입.
	 * Consistent(default) / Main
	 */
	ThreadMode value() default ThreadMode.Consistent;

}
