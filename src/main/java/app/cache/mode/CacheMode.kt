package app.cache.mode

/**
 * How RetrofitCacheHttp joins the disk cache and the network for one request.
 */
enum class CacheMode {
    /** the cached value if there is one, else the network (whose result is saved) */
    FirstCache,
    /** only the cached value */
    CacheOnly,
    /** the cached value first, then the network result (saved) */
    CacheThenNetwork,
    /** only the network, nothing saved */
    NetworkOnly,
    /** only the network, the result saved for later cache reads */
    NetworkWithSave
}
