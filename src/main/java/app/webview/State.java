/*
 * Holds one mutable public boolean flag, enabled, which defaults to false.
 */
package app.webview;

public class State {
    public boolean enabled;
}
