package image

import android.view.View

/**
 * A DrawableTarget that shows its drawables in one view of type V.
 */
interface ViewTarget<V : View> : DrawableTarget{

    /** The target's view. */
    val view: V
}
