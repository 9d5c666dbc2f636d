package rxhttp.wrapper.cahce;

/** RxHttp stand-in: how a request uses the response cache (RxHttpPlugins.setCache). */
public enum CacheMode {
    /** Network only; nothing is read from the cache. */
    ONLY_NETWORK,
    /** Network first; the response is stored, and read back when the network fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
