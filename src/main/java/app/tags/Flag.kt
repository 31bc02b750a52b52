/*
 * Declares an empty public interface with no members.
 */
package app.tags

public interface Flag {}
