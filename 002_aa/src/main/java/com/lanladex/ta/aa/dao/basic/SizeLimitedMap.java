package com.lanladex.ta.aa.dao.basic;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map holding at most maxEntries entries; putting one more drops the eldest entry.
 */
public class SizeLimitedMap<K,V> extends LinkedHashMap<K,V> {
	private static final long serialVersionUID = 837583747L;

	protected int maxEntries;

	public SizeLimitedMap(int maxEntries) {
		super();
		this.maxEntries = maxEntries;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K,V> eldest) {
		return size() > maxEntries;
	}
}
