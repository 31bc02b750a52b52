/*
 * Declares an empty interface with no members in the events package.
 */
package app.events

interface Listener
