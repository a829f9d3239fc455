/*
 * A process-wide ConcurrentHashMap with raw types, which rejects null keys and values.
 */
package cachekey;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
