/*
 * Declares Fragment2 as an empty interface, with no members for implementers.
 */
package app.uri

interface Fragment2
