/*
 * Declares an empty interface with no members in the io package.
 */
package app.io

interface Provider
