/*
 * Declares Extension as an empty interface, with no members for implementers.
 */
package app.extension

interface Extension
