package image

import android.graphics.drawable.Drawable

/**
 * Receives the drawable to show as a request starts, fails or succeeds.
 */
interface DrawableTarget {

    /** Called if the request has started. */
    fun onLoadStarted(drawable: Drawable?)

    /** Called if the request has failed. */
    fun onLoadFailed(drawable: Drawable?)

    /** Called if the request completed successfully. */
    fun onResourceReady(drawable: Drawable)
}
