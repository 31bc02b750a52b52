/*
 * Shows a native ad's media view centered, with an overlay container kept on top and an optional
 * rounded background kept beneath. onMeasure sizes the whole view from the media view. It
 * stretches mute-view ad-choices containers to the media size and caps the background width.
 * onLayout then centers every visible child. The addView and bringChildToFront overrides re-raise
 * additionalContainer, and the removeView and removeAllViews overrides keep the media and overlay
 * attached. initializeBackgroundContainer must run before the background update methods have any
 * effect.
 */
package com.naver.gfpsdk

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.FloatRange
import androidx.annotation.Keep
import androidx.annotation.Px
import com.naver.gfpsdk.internal.util.MeasureUtils
import com.naver.gfpsdk.internal.util.Validate
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.provider.NativeSimpleApi
import kotlin.math.roundToInt

@Keep
class GfpNativeSimpleAdView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewExtensions {

    val mediaView = GfpMediaView(context, attrs, defStyleAttr).apply {
        layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
    }
    // Full-size overlay; onMeasure always measures it exactly to this view's own size.
    val additionalContainer = FrameLayout(context, attrs, defStyleAttr).apply {
        layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
    }
    // Null until initializeBackgroundContainer runs; it then holds one ImageView at index 0 that
    // draws the background.
    internal var backgroundContainer: BackgroundContainer? = null
    // The same params object given to the background ImageView, so updateBackgroundMargins can
    // mutate it in place.
    internal var backgroundLayoutParams: FrameLayout.LayoutParams? = null
    internal var api: NativeSimpleApi? = null

    init {
        addView(mediaView)
        addView(additionalContainer)
    }

    // Ignores gravity and margins and centers each non-GONE child; for example, a 400 px wide view
    // with a 300 px child puts the child's left edge at 50.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        (0 until childCount).forEach { index ->
            getChildAt(index)?.let { child ->
                if (child.visibility != View.GONE) child else null
            }?.let { view ->
                val newLeft = (right - left - view.measuredWidth) / 2
                val newTop = (bottom - top - view.measuredHeight) / 2
                view.layout(
                    newLeft,
                    newTop,
                    newLeft + view.measuredWidth,
                    newTop + view.measuredHeight
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(mediaView, widthMeasureSpec, heightMeasureSpec)
        val mediaWidth = mediaView.measuredWidth
        val mediaHeight = mediaView.measuredHeight
        // Width is the larger of the media width and the suggested minimum, while height follows
        // only the media. For example, media 320 with an AT_MOST 400 spec gives 320.
        val minimumWidth = suggestedMinimumWidth
        val width =
            resolveSize(
                if (minimumWidth < mediaWidth) mediaWidth else minimumWidth,
                widthMeasureSpec
            )
        val height = resolveSize(mediaHeight, heightMeasureSpec)
        // Each GfpAdMuteView's ad-choices container is resized to the media's measured size and
        // centered, so it covers exactly the media area.
        for (i in 0 until additionalContainer.childCount) {
            val innerView = additionalContainer.getChildAt(i)
            if (innerView is GfpAdMuteView) {
                with(innerView.adChoicesContainer) {
                    with(layoutParams as FrameLayout.LayoutParams) {
                        layoutParams =
                            apply {
                                this.width = mediaWidth
                                this.height = mediaHeight
                                gravity = Gravity.CENTER
                            }
                    }
                }
            }
        }
        MeasureUtils.measureExactly(additionalContainer, width, height)
        backgroundContainer?.let { backgroundView ->
            val maxWidth = backgroundView.maxWidth
            // The cap applies only when maxWidth is at least 1. For example, maxWidth 1242 with
            // width 1440 gives 1242, and maxWidth 0 leaves the full width. onLayout then centers
            // the narrower background.
            MeasureUtils.measureExactly(
                backgroundView,
                if (1 <= maxWidth && width > maxWidth) maxWidth else width,
                height
            )
        }
        setMeasuredDimension(width, height)
    }

    // Every addView overload ends here. Re-raising the overlay keeps it frontmost even when a
    // child is inserted later, such as the background at index 0.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        super.bringChildToFront(additionalContainer)
    }

    override fun bringChildToFront(child: View) {
        super.bringChildToFront(child)
        if (additionalContainer != child) {
            super.bringChildToFront(additionalContainer)
        }
    }

    // Re-adds the background first so it sits at the back, then the media, then the overlay.
    override fun removeAllViews() {
        super.removeAllViews()
        backgroundContainer?.let(::addView)
        addView(mediaView)
        addView(additionalContainer)
    }

    // The media view and the overlay cannot be removed one at a time; only removeAllViews detaches
    // them, and it re-adds them at once.
    override fun removeView(view: View) {
        if (additionalContainer != view && mediaView != view) super.removeView(view)
    }

    // The previous api untracks this view before the new one tracks it, so at most one api tracks
    // it through this method. The media's content description comes from the new api.
    fun setNativeSimpleAd(nativeSimpleAd: GfpNativeSimpleAd) {
        Validate.checkNotNull(nativeSimpleAd.api, "NativeSimpleApi is null.")
        api?.untrackView(this)
        nativeSimpleAd.api.also { api ->
            mediaView.contentDescription = api.mediaAltText
            api.trackView(this)
            this.api = api
        }
    }

    // Margins are converted from dp to pixels. If a container already exists, only these new
    // margin params are applied to its first child, and the option's color, alpha, radius and
    // maxWidth are not reapplied.
    fun initializeBackgroundContainer(backgroundOption: GfpNativeBackgroundOption) {
        backgroundLayoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
                .apply {
                    setMargins(
                        dpToPixelsCompat(backgroundOption.leftMargin.toFloat()),
                        dpToPixelsCompat(backgroundOption.topMargin.toFloat()),
                        dpToPixelsCompat(backgroundOption.rightMargin.toFloat()),
                        dpToPixelsCompat(backgroundOption.bottomMargin.toFloat())
                    )
                }
        backgroundContainer?.let { container ->
            container.getChildAt(0)?.layoutParams = backgroundLayoutParams
        }
            ?: run {
                backgroundContainer =
                    BackgroundContainer(context).apply {
                        maxWidth = dpToPixelsCompat(backgroundOption.maxWidth.toFloat())
                        layoutParams =
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                Gravity.CENTER
                            )
                    }
                backgroundContainer?.addView(
                    ImageView(context).apply {
                        background =
                            PaintDrawable(backgroundOption.backgroundColor).apply {
                                setCornerRadius(dpToPixelsAsFloatCompat(backgroundOption.backgroundRadius))
                                // Converts the 0 to 1 fraction to a drawable alpha from 0 to 255;
                                // 0.65 becomes 165.75, which rounds to 166.
                                alpha = (backgroundOption.backgroundAlpha * 0xff).roundToInt()
                            }
                        layoutParams = backgroundLayoutParams
                    },
                    0
                )
            }
        // Removing and re-adding at index 0 puts the background behind the media. The addView
        // override then raises the overlay again.
        backgroundContainer?.also { backgroundView ->
            removeView(backgroundView)
            addView(backgroundView, 0)
        }
    }

    // Values are pixels, unlike the dp option. A negative value keeps that side's current margin,
    // so (16, -1, 16, -1) changes only left and right. Returns false before initialization or when
    // the container has no child.
    fun updateBackgroundMargins(
        @Px left: Int,
        @Px top: Int,
        @Px right: Int,
        @Px bottom: Int
    ): Boolean = backgroundLayoutParams?.run {
        // The early return exits the whole function with false when the container is missing or
        // empty.
        backgroundContainer?.getChildCount()?.takeIf { it > 0 }?.let { this } ?: return false
    }?.also { params ->
        params.setMargins(
            if (0 <= left) left else params.leftMargin,
            if (0 <= top) top else params.topMargin,
            if (0 <= right) right else params.rightMargin,
            if (0 <= bottom) bottom else params.bottomMargin
        )
        // The child already holds this params object, so setMargins has already changed it.
        // Reassigning it makes the view lay out again, and this is skipped while the child is in
        // layout.
        backgroundContainer?.getChildAt(0)?.let {
            if (!it.isInLayout) {
                it.layoutParams = params
            }
        }
    } != null

    // Sets the ImageView's view alpha, which combines with the drawable alpha set from the option.
    // It returns true whenever a container exists, even one with no child.
    fun updateBackgroundAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) =
        backgroundContainer?.run {
            if (childCount > 0) {
                getChildAt(0).alpha = alpha
                getChildAt(0).invalidate()
            }
            true
        } ?: false

    internal class BackgroundContainer(context: Context) : FrameLayout(context) {

        /**
         * Pixel width cap read by onMeasure; 0 means no cap.
         */
        var maxWidth = 0
    }
}
