/*
 * Forwards each ValueAnimator frame by kind: kind 0 sets a LoadingIndicatorDrawable's start angle
 * from the animated value, any other kind hands the target and animator to
 * StickySwitch.applyAnimatorUpdate.
 */
package animation

import android.animation.ValueAnimator

import com.tortario.qanda.design.drawable.LoadingIndicatorDrawable
import com.tortario.scrapnote.util.StickySwitch

class AnimatorUpdateDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int            // 0 = LoadingIndicatorDrawable; else = StickySwitch
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            // The animator must produce Float values, and the target must match kind, or a cast
            // throws ClassCastException.
            0 -> (target as LoadingIndicatorDrawable).run {
                startAngle = valueAnimator.animatedValue as Float
                invalidateSelf()
            }
            else -> StickySwitch.applyAnimatorUpdate(target as StickySwitch, valueAnimator)
        }
    }
}
