package app.cache.listener

/**
 * Told when a request takes one of the cache paths, and when the cache is hit or repeats the network.
 */
interface CacheListener {
    fun onFirstCacheStart()
    fun onFirstCacheHit()
    fun onCacheThenNetworkStart()
    fun onCacheThenNetworkHit()
    fun onCacheRepeat()
}
