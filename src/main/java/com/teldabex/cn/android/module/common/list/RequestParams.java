/*
 * Turns a request object into a map from field name to string value, sorted by key, using
 * reflection on BaseRequest and its subclasses.
 */
package com.teldabex.cn.android.module.common.list;

import com.teldabex.cn.android.base.model.BaseRequest;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.TreeMap;

public class RequestParams extends TreeMap<String, String> {
    Object target;

    public RequestParams(Object target) {
        // Keys are ordered by their string form, and a null key compares equal to everything.
        super(new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                if (lhs == null || rhs == null) return 0;
                return String.valueOf(lhs).compareTo(String.valueOf(rhs));
            }
        });

        this.target = target;
        Class<?> clazz = target.getClass();
        collectFields(clazz);
    }

    private void collectFields(Class<?> clazz) {
        // Recursion stops at the first class that is not BaseRequest or a subclass of it, so
        // fields above BaseRequest, and those of a target outside that hierarchy, are not
        // collected. Superclass fields are put first, so a subclass field with the same name
        // overwrites them.
        if (BaseRequest.class.isAssignableFrom(clazz)) {
            collectFields(clazz.getSuperclass());
            Field[] fileds = clazz.getDeclaredFields();
            Field field;
            String value;
            for (int i = 0; i < fileds.length; i++) {
                field = fileds[i];
                field.setAccessible(true);
                value = null;
                try {
                    value = String.valueOf(field.get(target));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Null values become the string "null" and are dropped, and so is
                // serialVersionUID. A value whose string form is exactly "null" is dropped as
                // well.
                if(!"null".equals(value) && !"serialVersionUID".equals(field.getName())){
                    put(field.getName(), value);
                }
            }
        }
    }
}
