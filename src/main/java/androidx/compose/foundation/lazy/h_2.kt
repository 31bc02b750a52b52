/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package androidx.compose.foundation.lazy

interface h_2
