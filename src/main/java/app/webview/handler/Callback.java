/*
 * Declares the empty interface Callback, which has no methods to implement.
 */
package app.webview.handler;

public interface Callback {
}
