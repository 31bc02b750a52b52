package app.util

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * View helpers the search screens share (written from their callers).
 */
object CommonUtils {
    /**
     * A half-second fade to transparent; the listener hears its end.
     */
    fun getFadeOutAnimation(listener: Animation.AnimationListener): Animation =
        AlphaAnimation(1f, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
            setAnimationListener(listener)
        }
}
