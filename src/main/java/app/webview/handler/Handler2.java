/*
 * Declares an instantiable class Handler2 with no fields or methods.
 */
package app.webview.handler;

public class Handler2 {
}
