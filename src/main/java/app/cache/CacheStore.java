/*
 * Declares cache storage calls for key listing, membership, entry insertion and expiry checks.
 */
package app.cache;

import java.util.List;

/**
 * Interface for cache storage.
 */
public interface CacheStore {
    List<String> getKeys(String key);
    boolean contains(String key);
    void addEntry(CacheEntry cacheEntry);
    boolean isExpired(String key);
}
