/*
 * Groups two compile-time float size constants, 56 and 80, in a singleton object.
 */
package app.theme

object Dimens {
    const val smallSize = 56f
    const val largeSize = 80f
}
