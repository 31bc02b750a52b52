/*
 * Declares an empty marker interface that has no members to implement.
 */
package app.ui.state

public interface StateTag
