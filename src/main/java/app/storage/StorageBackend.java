package app.storage;

/**
 * Storage backend interface.
 */
public interface StorageBackend {
}
