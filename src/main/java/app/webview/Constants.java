/*
 * Holds one public int constant, INITIAL_STATE, whose value is zero.
 */
package app.webview;

public final class Constants {
    public static final int INITIAL_STATE = 0;
}
