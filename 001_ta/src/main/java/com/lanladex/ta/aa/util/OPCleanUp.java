package com.lanladex.ta.aa.util;

/**
 * OPCleanUp
 * <p/>
 * Callback of {@link ObjectPool#removeOldest(int, OPCleanUp)}: called once for every entry the
 * pool evicts, with its key, its data and its age in milliseconds.
 */
public interface OPCleanUp {
    void cleanUp(String key, Object data, long age);
}
