/*
 * Builds one ConcurrentHashMap in a static initialiser, which runs once when the class is
 * initialised.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentCacheHolder {
    static {
        new ConcurrentHashMap<>();
    }
}
