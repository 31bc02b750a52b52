/*
 * Declares an empty interface with no members in the util package.
 */
package app.util

interface Handler
