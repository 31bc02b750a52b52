/*
 * Relays ValueAnimator frames by kind: kind 0 treats target as a LoadingIndicatorDrawable whose
 * start angle follows the animated value, and any other kind casts target to StickySwitch and
 * passes it to StickySwitch.applyAnimatedValue.
 */
package animation

import android.animation.ValueAnimator

import com.tortario.qanda.design.drawable.LoadingIndicatorDrawable
import com.tortario.scrapnote.util.StickySwitch

class IndicatorAnimatorUpdateListener(
    @JvmField val target: Any,
    @JvmField val kind: Int            // 0 = LoadingIndicatorDrawable; else = StickySwitch
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> (target as LoadingIndicatorDrawable).run {
                // invalidateSelf comes after the assignment so the redraw uses the new angle.
                startAngle = valueAnimator.animatedValue as Float
                invalidateSelf()
            }
            else -> StickySwitch.applyAnimatedValue(target as StickySwitch, valueAnimator)
        }
    }
}
