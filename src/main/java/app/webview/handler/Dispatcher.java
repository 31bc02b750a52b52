/*
 * Declares an instantiable class Dispatcher with no fields or methods.
 */
package app.webview.handler;

public class Dispatcher {
}
