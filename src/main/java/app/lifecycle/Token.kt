/*
 * Declares Token as an empty interface, with no members for implementers.
 */
package app.lifecycle

interface Token
