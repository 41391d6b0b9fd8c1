package com.lanladex.ta.aa.dao.basic;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that remembers the values put through putDefaultValue; clear() empties the map and puts
 * those default values back. Unlike TimeLimitedMapWithDefaultValues it never expires.
 */
public class MapWithDefaultValues<K,V> extends TimeLimitedMap<K,V> {
	private static final long serialVersionUID = 837583746L;

	protected Map<K,V> defaultValues = new LinkedHashMap<K,V>();

	public MapWithDefaultValues(Map<K, V> map) {
		super(map);
	}

	public V putDefaultValue(K key, V value) {
		defaultValues.put(key, value);
		return super.put(key, value);
	}

	@Override
	protected boolean checkTimeOut() {
		return false;
	}

	@Override
	public void clear() {
		super.clear();
		putAll(defaultValues);
	}
}
