/*
 * Declares a single method for registering a ResultCallback with an implementer.
 */
package app.ui.callback;

public interface ResultCallbacks {

    void registerCallback(ResultCallback callback);
}
