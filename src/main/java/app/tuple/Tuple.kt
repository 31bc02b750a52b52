/*
 * Declares Tuple and its nested Element, both extending Tuplet and adding nothing.
 */
package app.tuple

interface Tuple : Tuplet {
    interface Element : Tuplet
}
