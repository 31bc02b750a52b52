/*
 * Declares an empty public interface with no members.
 */
package app.events

public interface Emitter {

}
