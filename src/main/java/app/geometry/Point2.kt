/*
 * Holds an immutable pair of integer x and y coordinates.
 */
package app.geometry

class Point2(val x: Int, val y: Int)
