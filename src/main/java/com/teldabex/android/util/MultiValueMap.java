/*
 * Map in which each key holds a list of values, with helpers for adding, replacing and reading
 * single values.
 */
package com.teldabex.android.util;

import java.util.List;
import java.util.Map;

public interface MultiValueMap<K, V> extends Map<K, List<V>> {

	void add(K key, V value);

	void set(K key, V value);

	void setAll(Map<K, V> values);

	Map<K, V> toSingleValueMap();

	V getFirst(K key);

}
