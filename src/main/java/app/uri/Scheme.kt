/*
 * Declares Scheme as an empty interface, with no members for implementers.
 */
package app.uri

interface Scheme
