/*
 * Declares an empty class with no fields or methods, so only its type carries meaning.
 */
package com.teldabex.cn.android.module.main.ui.event;

public class HomeFreshEvent {
}
