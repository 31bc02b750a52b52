/*
 * Shows each drawable that a load request delivers in an ImageView, and keeps an Animatable
 * drawable running only while the owner is started. All three load callbacks go through
 * showDrawable, which stops the old animation, swaps the image and restarts the animation if
 * started. onStart and onStop flip the flag and reapply it. Two targets are equal when they wrap
 * the same view.
 */
package image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** A [DrawableTarget] that displays [drawable]s in an [ImageView]. */
open class ImageViewTarget(
    final override val view: ImageView
) : ViewTarget<ImageView>, f8.d_2, r5.d_2 {

    /**
     * Starts false, so a drawable shown before onStart stays stopped.
     */
    private var isStarted = false

    final override fun onLoadStarted(drawable: Drawable?) = showDrawable(drawable)

    final override fun onLoadFailed(drawable: Drawable?) = showDrawable(drawable)

    override fun onResourceReady(drawable: Drawable) = showDrawable(drawable)

    final override fun getDrawable() = view.drawable

    final override fun onStart(owner: r5.j) {
        isStarted = true
        updateAnimation()
    }

    final override fun onStop(owner: r5.j) {
        isStarted = false
        updateAnimation()
    }

    private fun updateAnimation() {
        (getDrawable() as? Animatable)?.run { if (isStarted) start() else stop() }
    }

    private fun showDrawable(drawable: Drawable?) {
        (getDrawable() as? Animatable)?.stop()
        view.setImageDrawable(drawable)
        updateAnimation()
    }

    final override fun equals(other: Any?) = this === other || (other is ImageViewTarget && view == other.view)

    final override fun hashCode() = view.hashCode()
}
