/*
 * Uses the same kind-based frame routing as the CustomSwitch listener, except that the fallback
 * branch hands the owner and the animator to StickySwitch.applyAnimatedValue instead of only
 * invalidating.
 */
package app.clicks

import android.animation.ValueAnimator
import com.tortario.qanda.design.drawable.LoadingIndicatorDrawable
import com.tortario.scrapnote.util.StickySwitch

/**
 * Animator listener whose action is chosen by [kind]; [owner] is the object the action works on.
 */
class SwitchAnimatorUpdateListener(
    val owner: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Kinds 0 and 1 cast animatedValue to Float, so their animator must produce Float values
        // or the cast throws.
        when (kind) {
            0 -> with(owner as AnimatedProgressHolder) {
                setAnimatedProgress(animation.animatedValue as Float)
            }
            1 -> with(owner as LoadingIndicatorDrawable) {
                sweepAngle = animation.animatedValue as Float
                invalidateSelf()
            }
            else -> StickySwitch.applyAnimatedValue(owner as StickySwitch, animation)
        }
    }
}
