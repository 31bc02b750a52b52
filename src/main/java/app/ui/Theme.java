/*
 * Declares a final class whose only member is an empty public constructor.
 */
package app.ui;

public final class Theme {

    public Theme() {
    }
}
