// Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it): the members the app's
// lists call. The selection lives in memory only; the strategy names the key type.
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {
    private StorageStrategy() {
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>();
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>();
    }
}
