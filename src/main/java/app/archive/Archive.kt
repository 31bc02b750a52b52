/*
 * Declares Archive as an empty interface, with no members for implementers.
 */
package app.archive

interface Archive
