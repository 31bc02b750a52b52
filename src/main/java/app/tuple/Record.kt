/*
 * Declares Record as an empty subtype of Row that adds no members.
 */
package app.tuple

interface Record : Row
