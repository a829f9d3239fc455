package params;

import app.cache.ConcurrentCacheHolder;

/**
 * Base of a parameter set handed to a symbol or effect engine: the set's version and the cache
 * holder it keeps its looked-up values in.
 */
public class ParamsBase {
    public final int version;
    public final ConcurrentCacheHolder cacheHolder;

    public ParamsBase(int version, ConcurrentCacheHolder cacheHolder) {
        this.version = version;
        this.cacheHolder = cacheHolder;
    }
}
