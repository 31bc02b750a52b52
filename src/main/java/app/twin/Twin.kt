/*
 * Declares Twin as an empty interface, with no members for implementers.
 */
package app.twin

interface Twin
