/*
 * Holds one mutable, publicly writable flag; a new instance starts with it false.
 */
package app.settings;

public final class Settings {
    public boolean enabled;
}
