/*
 * Extends the time-limited map so that entries stored with putDefaultValue are put back each time
 * a timeout empties it.
 */
package com.lanladex.ta.aa.dao.basic;

import java.util.LinkedHashMap;
import java.util.Map;

public class TimeLimitedMapWithDefaultValues<K,V> extends TimeLimitedMap<K,V> {
	protected Map<K,V> defaultValues = new LinkedHashMap<K,V>();

	public TimeLimitedMapWithDefaultValues(Map<K, V> map) {
		super(map);
	}

    public TimeLimitedMapWithDefaultValues(Map<K, V> map, long interval) {
        super(map, interval);
    }

	public V putDefaultValue(K key, V value) {
		defaultValues.put(key, value);
		return super.put(key, value);
	}

	@Override
	protected boolean checkTimeOut() {
		boolean timedOut = super.checkTimeOut();
		if (timedOut) {
			// putAll runs checkTimeOut again, but the period was just reset, so it returns false
			// and does not recurse.
			putAll(defaultValues);
		}
		return timedOut;
	}
}
