/*
 * Declares UriPart as an empty interface, which Uri2 extends without adding members.
 */
package app.uri

interface UriPart
