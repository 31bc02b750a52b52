package app.cache;

/**
 * Entry (key/value) for use in cache.
 */
public class CacheEntry {
    /**
     * Both fields are final and stored without checks, so null is kept as is.
     */
    public final String key;
    public final String value;

    public CacheEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
