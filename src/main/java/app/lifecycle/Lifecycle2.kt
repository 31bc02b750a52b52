package app.lifecycle

/**
 * Declares onStart and onStop hooks, each taking no arguments and returning nothing.
 */
interface Lifecycle2 {
    fun onStart()
    fun onStop()
}
