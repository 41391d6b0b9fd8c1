package com.lanladex.ta.aa.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ObjectPool
 * <p/>
 * A keyed pool of objects, each time-stamped when it is stored or read, so that the
 * least recently used entries can be evicted (see dataservice/DAFPool, which does the same
 * for connections).
 */
@SuppressWarnings("unchecked")
public class ObjectPool {
    private static class Entry {
        final Object data;
        long timeStamp;
        long seq;

        Entry(Object data) {
            this.data = data;
        }
    }

    private final Hashtable pool = new Hashtable();
    private long counter = 0;

    public ObjectPool() {
    }

    private void touch(Entry e) {
        e.timeStamp = System.currentTimeMillis();
        e.seq = counter++;
    }

    public synchronized Object put(String key, Object data) {
        Entry e = new Entry(data);
        touch(e);
        Entry old = (Entry) pool.put(key, e);
        return old == null ? null : old.data;
    }

    public synchronized Object get(String key) {
        Entry e = (Entry) pool.get(key);
        if (e == null) return null;
        touch(e);
        return e.data;
    }

    public synchronized boolean contains(String key) {
        return pool.containsKey(key);
    }

    public synchronized Object remove(String key) {
        Entry e = (Entry) pool.remove(key);
        return e == null ? null : e.data;
    }

    public synchronized int size() {
        return pool.size();
    }

    public synchronized Enumeration keys() {
        return new Vector(pool.keySet()).elements();
    }

    public synchronized Enumeration elements() {
        Vector v = new Vector();
        for (Enumeration e = pool.elements(); e.hasMoreElements(); )
            v.addElement(((Entry) e.nextElement()).data);
        return v.elements();
    }

    public synchronized void clear() {
        pool.clear();
    }

    /**
     * Removes the n least recently stored or read entries, calling cb.cleanUp(key, data, age)
     * for each one (cb may be null).
     */
    public synchronized void removeOldest(int n, OPCleanUp cb) {
        long now = System.currentTimeMillis();
        while (n-- > 0 && !pool.isEmpty()) {
            String oldestKey = null;
            Entry oldest = null;
            for (Enumeration k = pool.keys(); k.hasMoreElements(); ) {
                String key = (String) k.nextElement();
                Entry e = (Entry) pool.get(key);
                if (oldest == null || e.seq < oldest.seq) {
                    oldest = e;
                    oldestKey = key;
                }
            }
            pool.remove(oldestKey);
            if (cb != null) cb.cleanUp(oldestKey, oldest.data, now - oldest.timeStamp);
        }
    }
}
