/*
 * Holds an immutable pair of integer width and height values with no checks.
 */
package app.geometry

class Size(val width :Int, val height:Int) {

}
