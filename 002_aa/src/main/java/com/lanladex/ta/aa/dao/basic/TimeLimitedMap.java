/*
 * Wraps a Map and empties it as a whole whenever an access finds that the timeout has passed since
 * construction or the last flush; entries do not expire individually. Every Map method except
 * clear first runs checkTimeOut, then delegates to the wrapped map.
 */
package com.lanladex.ta.aa.dao.basic;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class TimeLimitedMap<K,V> implements Map<K,V>, Serializable {
	private static final long serialVersionUID = 837583745L;

	private Map<K,V> map;
	/**
	 * Start of the current period; reset only when a timeout flush happens, not by clear().
	 */
	protected long mSystemTime = System.currentTimeMillis();
	protected long mTime = 86400000L; // 24 hours in milliseconds

	public TimeLimitedMap(Map<K, V> map) {
		if(map==null) {
            throw new NullPointerException();
        }
        this.map = map;
	}

    public TimeLimitedMap(Map<K, V> map, long interval) {
        this(map);
        setTimeOut(interval);
    }

	public void setTimeOut(long interval) {
		if(interval<=0) {
            throw new IllegalArgumentException("Must be a positive non-zero timeout value");
        }
        mTime = interval;
	}

	public long getTimeOut() {
		return mTime;
	}

	// returns true if equal or more than mTime (in milliseconds) since last flush.
	protected boolean checkTimeOut() {
		long current = System.currentTimeMillis();
        // Example: with mTime 1000 and mSystemTime 5000, an access at 6000 passes the test (5000
        // <= 5000), resets the period to 6000 and empties the map before the caller's operation
        // runs.
        if (mSystemTime <= current - mTime) {
            mSystemTime = current;
            clear();
            return true;
        }
        return false;
	}

    public void clear() {
		map.clear();
	}

	public boolean containsKey(Object key) {
		checkTimeOut();
		return map.containsKey(key);
	}

	public boolean containsValue(Object key) {
		checkTimeOut();
		return map.containsValue(key);
	}

	public Set<Map.Entry<K, V>> entrySet() {
		checkTimeOut();
		return map.entrySet();
	}

	public V get(Object key) {
		checkTimeOut();
		return map.get(key);
	}

	public boolean isEmpty() {
		checkTimeOut();
		return map.isEmpty();
	}

	public Set<K> keySet() {
		checkTimeOut();
		return map.keySet();
	}

	public V put(K key, V value) {
		checkTimeOut();
		return map.put(key, value);
	}

	public void putAll(Map<? extends K, ? extends V> otherMap) {
		checkTimeOut();
		map.putAll(otherMap);
	}

	public V remove(Object key) {
		checkTimeOut();
		return map.remove(key);
	}

	public int size() {
		checkTimeOut();
		return map.size();
	}

	public Collection<V> values() {
		checkTimeOut();
		return map.values();
	}

}
