package solution

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/** Fills a progress bar from one value to another over the animation's duration (the question solution screen). */
class ProgressAnimation(private val progressBar: ProgressBar, private val from: Float, private val to: Float) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        progressBar.progress = (from + (to - from) * interpolatedTime).toInt()
    }
}
