/*
 * Declares Unique as an empty interface, with no members for implementers.
 */
package app.unique

interface Unique
