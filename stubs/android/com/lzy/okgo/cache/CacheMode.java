// Stand-in for OkGo 3.x (com.lzy.net:okgo, not served by Maven Central): only the members this app calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the server, keep nothing. */
    NO_CACHE,
    /** Deliver the last good answer (onCacheSuccess) first, then ask the server as usual. */
    FIRST_CACHE_THEN_REQUEST
}
