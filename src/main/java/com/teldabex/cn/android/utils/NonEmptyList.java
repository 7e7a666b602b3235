/*
 * Raw ArrayList subclass whose isNotEmpty is true exactly when size() is above zero.
 */
package com.teldabex.cn.android.utils;

import java.util.ArrayList;

/**
 * 带非空判断的list
 * usage :
 *  if(list.isNotEmpty()){
 *      list.get(0);
 *  }
 */
public class NonEmptyList<T> extends ArrayList{

    public boolean isNotEmpty(){
        return this !=null && size() > 0;
    }
}
