/*
 * Draws the close control of a reward video: a countdown text whose seconds are colored, a reward
 * text, and a close icon. Playback code calls updateCountdown with the current position. Near the
 * reward grant time, or the end of the video, it starts a one-time animation: the countdown fades
 * out, the reward text and close icon fade in, and the count text widens to the reward text's
 * width. Once the animator set exists, countdown updates stop. The click listener that the icon
 * receives is chosen when the animation starts. resetState jumps straight to the final look
 * without animating.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import com.naver.gfpsdk.mediation.nda.R
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.text.MessageFormat
import kotlin.math.ceil
import kotlin.math.roundToInt

internal class RewardVideoCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on the first startAnimation call and then kept; a non-null value makes
     * updateCountdown return early.
     */
    private var animatorSet: AnimatorSet? = null

    private val closeIcon: ImageView
    private val countText: TextView
    private val rewardText: TextView

    /**
     * Stored so onAnimationStart can reassign the icon's listener; textClickListener reaches the
     * icon only for a companion ad outside the end-card case.
     */
    private var iconClickListener: OnClickListener? = null
    private var textClickListener: OnClickListener? = null

    private val countTextColor = resources.getColor(
        R.color.gfp__ad__reward_video_close_counter,
        null
    )
    private val rewardTextColor = resources.getColor(
        R.color.gfp__ad__reward_video_button_text,
        null
    )
    /**
     * Multiplies the alpha of the count text and its seconds span: 1 is fully visible, and the
     * animation lowers it to 0.
     */
    private var textAlphaFactor = 1f

    private val interpolator = AccelerateInterpolator(1.3f)
    /**
     * Pattern formatted with the seconds string as its single argument.
     */
    private val countTextFormat = resources.getString(R.string.gfp__ad__reward_video_count_text)

    init {
        View.inflate(context, R.layout.gfp__ad__reward_video_close_button, this)

        countText = findViewById(R.id.gfp__ad__reward_video_close_count_text_button)
        rewardText = findViewById(R.id.gfp__ad__reward_video_close_reward_text_button)
        closeIcon = findViewById(R.id.gfp__ad__reward_video_close_icon)

        countText.setOnClickListener(null)

        rewardText.setOnClickListener(null)
    }

    fun getCloseIcon(): ImageView {
        return closeIcon
    }

    /**
     * The reward text counts only when its alpha is exactly 1, so mid-fade this returns the count
     * text.
     */
    fun getCurrentText(): String {
        val textView = if (rewardText.alpha == 1f) rewardText else countText
        return textView.text.toString()
    }

    /**
     * textAlphaFactor is zeroed before updateCloseIcon redraws the count, so the seconds span is
     * also drawn fully transparent.
     */
    fun resetState() {
        rewardText.alpha = 1f
        textAlphaFactor = 0f
        countText.setTextColor(applyAlpha(rewardTextColor, 0f))
        updateCloseIcon(true, 1L)
        countText.width = rewardText.width
        countText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Only the alpha channel is scaled and rounded; for example, alpha 255 with factor 0.5 gives
     * 127.5, which rounds to 128.
     */
    private fun applyAlpha(color: Int, alphaFactor: Float): Int {
        return Color.argb(
            (Color.alpha(color) * alphaFactor).roundToInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    fun setTextClickListener(clickListener: OnClickListener) {
        textClickListener = clickListener
    }

    /**
     * Colors the first occurrence of the seconds digits in the formatted text; if the digits are
     * not found, the text is left unchanged.
     */
    private fun updateCountText(secNumber: Long) {
        val secText = secNumber.toString()
        val text = MessageFormat.format(countTextFormat, secText)
        val countIndex = text.indexOf(secText)
        if (countIndex <= -1) return
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            ForegroundColorSpan(applyAlpha(countTextColor, textAlphaFactor)),
            countIndex,
            countIndex + secText.length,
            0
        )
        countText.setText(SpannableStringBuilder().append(spannableString), TextView.BufferType.SPANNABLE)
    }
    fun updateCountdown(
        currentTimeMills: Long,
        durationTimeMills: Long,
        rewardGrantTime: Long = 0L,
        hasCompanionAd: Boolean
    ) {
        // grantTime is rewardGrantTime only when it lies in [1, duration); for example, with a
        // duration of 30000, a grant of 15000 is kept, while a grant of 0 or 40000 becomes 30000.
        val grantTime = if (rewardGrantTime in 1 until durationTimeMills) {
            rewardGrantTime
        } else {
            durationTimeMills
        }

        // Nothing happens without a positive duration, or once an animation has been created.
        if (grantTime <= 0 || animatorSet != null) return

        when {
            // Reward grant threshold reached
            rewardGrantTime > 0 && (rewardGrantTime - CLOSE_THRESHOLD_MILLIS) <= currentTimeMills -> {
                startAnimation(isEndCardAnimation = false, hasCompanionAd = hasCompanionAd)
            }
            // Video ended
            durationTimeMills - CLOSE_THRESHOLD_MILLIS <= currentTimeMills -> {
                startAnimation(isEndCardAnimation = false, hasCompanionAd = hasCompanionAd)
            }
            // Update countdown display
            currentTimeMills in 1 until durationTimeMills -> {
                val remainingMills = (grantTime - currentTimeMills).takeIf { it >= 1 } ?: 1L
                val remainingSeconds = ceil(remainingMills.toDouble() / 1000.0).toLong()
                updateCountText(remainingSeconds)
            }
        }
    }

    /**
     * Always redraws the count text, with null shown as 0. The right padding of the count text
     * depends on whether the icon is visible, and GONE removes the icon from the layout.
     */
    fun updateCloseIcon(showCloseButton: Boolean, initRemainSeconds: Long?) {
        updateCountText(initRemainSeconds ?: 0L)
        if (showCloseButton) {
            closeIcon.visibility = VISIBLE
            closeIcon.alpha = 1f
            val padding = context.resources.getDimensionPixelSize(
                R.dimen.gfp__ad__reward_video_close_button_text_right_padding_for_image
            )
            countText.setPadding(
                countText.paddingLeft,
                countText.paddingTop,
                padding,
                countText.paddingBottom
            )
        } else {
            closeIcon.visibility = GONE
            val padding = context.resources.getDimensionPixelSize(
                R.dimen.gfp__ad__reward_video_close_button_text_right_padding
            )
            countText.setPadding(
                countText.paddingLeft,
                countText.paddingTop,
                padding,
                countText.paddingBottom
            )
        }
    }

    /**
     * The set is built once, using the icon visibility at that moment; later calls restart it with
     * those first arguments and ignore the new ones.
     */
    fun startAnimation(isEndCardAnimation: Boolean, hasCompanionAd: Boolean) {
        if (animatorSet == null) {
            animatorSet = createAnimatorSet(
                isEndCardAnimation,
                closeIcon.visibility == VISIBLE,
                hasCompanionAd
            )
        }
        animatorSet?.start()
    }

    private fun createAnimatorSet(
        isEndCardAnimation: Boolean,
        isCloseButtonShownAlready: Boolean,
        hasCompanionAd: Boolean
    ): AnimatorSet {
        val animatorSet = AnimatorSet()

        // Over the first 150 ms, the count text and its seconds span fade from opaque to
        // transparent, with the count fixed at 1.
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                textAlphaFactor = 1f - it.animatedValue as Float
                countText.setTextColor(applyAlpha(rewardTextColor, textAlphaFactor))
                updateCountText(1L)
            }
            duration = 150
        }

        // Starts after the 150 ms text fade and lasts 350 ms, so the transition takes 500 ms. The
        // icon fades only if it was hidden when the set was built.
        val fadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val alphaFactor = it.animatedValue as Float
                rewardText.alpha = alphaFactor
                if (!isCloseButtonShownAlready) {
                    closeIcon.alpha = alphaFactor
                }
            }
            duration = 350
            startDelay = 150
        }

        // Start and end widths are captured when the set is built, not when it starts.
        val widthAnimator = ValueAnimator.ofInt(countText.width, rewardText.width).apply {
            addUpdateListener {
                countText.width = it.animatedValue as Int
            }
            duration = 350
            startDelay = 150
        }

        animatorSet.playTogether(alphaAnimator, fadeAnimator, widthAnimator)
        animatorSet.interpolator = interpolator

        animatorSet.addListener(object : Animator.AnimatorListener {
            // Cancelling snaps to the same end state that resetState produces.
            override fun onAnimationCancel(animation: Animator) {
                rewardText.alpha = 1f
                closeIcon.alpha = 1f
                countText.width = rewardText.width
                countText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            override fun onAnimationEnd(animation: Animator) {
                countText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) {
                closeIcon.visibility = VISIBLE
                countText.isHorizontalFadingEdgeEnabled = true
                countText.setFadingEdgeLength(20)
                // updateCountdown always passes isEndCardAnimation = false, so from there a
                // companion ad gets the text listener on the icon.
                if (hasCompanionAd && !isEndCardAnimation) {
                    closeIcon.setOnClickListener(textClickListener)
                } else {
                    closeIcon.setOnClickListener(iconClickListener)
                }
            }
        })

        return animatorSet
    }

    /**
     * Applied to the icon at once, and also stored for reassignment when the animation starts.
     */
    fun setIconClickListener(clickListener: OnClickListener) {
        closeIcon.setOnClickListener(clickListener)
        iconClickListener = clickListener
    }

    companion object {
        /**
         * How many milliseconds before the grant time or the video end the animation starts.
         */
        private const val CLOSE_THRESHOLD_MILLIS = 50L
    }
}
