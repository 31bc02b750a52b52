/*
 * Declares Uri2 as an empty subtype of UriPart that adds no members.
 */
package app.uri

interface Uri2 : UriPart
