/*
 * Declares an empty generic interface with one type parameter.
 */
package m1

interface a_2<R>
