/*
 * The single-method contract that each startup step implements, typed by the context object it
 * needs.
 */
package com.teldabex.cn.android.startup;

public interface Initializer<T> {

    void initialize(T t);
}
