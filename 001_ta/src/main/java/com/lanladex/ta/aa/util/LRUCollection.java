package com.lanladex.ta.aa.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRUCollection
 * <p/>
 * A keyed cache holding at most maxSize entries. Reading or storing an entry makes it the most
 * recently used one; a put into a full collection drops the least recently used entry.
 * cleanUp(maxAge) drops the entries not used within the last maxAge milliseconds.
 */
@SuppressWarnings("unchecked")
public class LRUCollection implements Cloneable {
    private static class Entry {
        final Object value;
        long timeStamp;

        Entry(Object value, long timeStamp) {
            this.value = value;
            this.timeStamp = timeStamp;
        }
    }

    private final int maxSize;
    private LinkedHashMap map;

    public LRUCollection(int maxSize) {
        this.maxSize = maxSize;
        this.map = new LinkedHashMap(16, 0.75f, true);
    }

    public synchronized boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public synchronized Object get(Object key) {
        Entry e = (Entry) map.get(key);
        if (e == null) return null;
        e.timeStamp = System.currentTimeMillis();
        return e.value;
    }

    public synchronized Object put(Object key, Object value) {
        Entry old = (Entry) map.put(key, new Entry(value, System.currentTimeMillis()));
        while (map.size() > maxSize) {
            Iterator it = map.keySet().iterator();
            it.next();
            it.remove();
        }
        return old == null ? null : old.value;
    }

    /**
     * Drops every entry that was not stored or read within the last maxAge milliseconds.
     */
    public synchronized void cleanUp(long maxAge) {
        long before = System.currentTimeMillis() - maxAge;
        for (Iterator it = map.values().iterator(); it.hasNext(); )
            if (((Entry) it.next()).timeStamp < before) it.remove();
    }

    /**
     * The copy holds the same keys and values; its use order and timestamps are its own.
     */
    public synchronized Object clone() {
        LRUCollection c = new LRUCollection(maxSize);
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry me = (Map.Entry) it.next();
            Entry e = (Entry) me.getValue();
            c.map.put(me.getKey(), new Entry(e.value, e.timeStamp));
        }
        return c;
    }
}
