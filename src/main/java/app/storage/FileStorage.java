/*
 * Declares a final StorageBackend implementation whose body adds no members.
 */
package app.storage;

public final class FileStorage implements StorageBackend {
}
