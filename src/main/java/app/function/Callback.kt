/*
 * Declares one run method that takes no arguments and returns nothing.
 */
package app.function

interface Callback {
    fun run()
}
