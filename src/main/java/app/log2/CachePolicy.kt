package app.log2

/**
 * Where a load takes its data: the local store only, the store and then the server, or the server only.
 */
enum class CachePolicy {
    CacheOnly,
    CacheThenNetwork,
    NetworkOnly
}
