/*
 * Lays out a native ad slot as one centred column: a square media area, a call-to-action row and a
 * description block. `createAndBindViews` fills these views from the ResolvedAd's assets and hides
 * empty rows. It registers the media view, applies a light or dark theme and returns the
 * asset-key-to-view map. It also starts visibility tracking, which fades the plain CTA button out
 * each time the view becomes visible and puts it back at full opacity otherwise. Sizes come from
 * `currentMetrics()`: measuring sizes each child, and `onLayout` stacks them top to bottom.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import animation.Easing
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.NativeSlotView
import com.naver.gfpsdk.mediation.nda.R
import compat.ColorCompat
import layoututil.LayoutUtils
import tracking.CallbackWrapper
import viewability.VisibilityEntry
import viewability.VisibilityManager

class NaverTodayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    styleAttr: Int = 0,
) : NativeSlotView<NaverTodayMetrics>(context, attrs, styleAttr) {

    companion object {
        private const val ZERO = 0L

        @JvmStatic
        fun create(parent: ViewGroup, resolvedAd: ResolvedAd): NaverTodayMetrics = NaverTodayMetrics.create(parent)
    }

    private val mediaContainer: NasFrameLayout by lazy { findViewById(R.id.media_container) }
    private val media: GfpMediaView by lazy { findViewById(R.id.media) }
    private val desc1Text: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_desc1_text) }
    private val desc2Text: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_desc2_text) }
    private val ctaContainer: ViewGroup by lazy { findViewById(R.id.gfp__ad__naver_today_cta_container) }
    private val ctaNotHighlighted: NaverTodayCtaButton by lazy { findViewById(R.id.gfp__ad__naver_today_cta_not_highlighted) }
    private val ctaHighlighted: NaverTodayCtaButton by lazy { findViewById(R.id.gfp__ad__naver_today_cta_highlighted) }
    private val descContainer: ViewGroup by lazy { findViewById(R.id.desc_container) }
    private val descQuoteImage: ImageView by lazy { findViewById(R.id.gfp__ad__naver_today_desc_quote) }

    private var visibilityManager: VisibilityManager? = null
    /**
     * Runs from 1 to 0 over 400 ms, and each frame writes the value into ctaNotHighlighted's alpha
     * through updateAlpha.
     */
    private val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 400
        interpolator = Easing.DEFAULT
        addUpdateListener(::updateAlpha)
    }

    init {
        View.inflate(context, R.layout.gfp__ad__naver_today_view, this)
    }

    /**
     * Joins the media description, CTA label, title and body with single spaces and drops null or
     * blank parts. For example, null media, "Go", "Hi" and "" give "Go Hi".
     */
    override fun buildContentDescription(): CharSequence {
        val contentDescriptions = listOf(
            media.contentDescription,
            ctaNotHighlighted.text,
            desc1Text.text,
            desc2Text.text,
        ).filterNot { it.isNullOrBlank() }
        return contentDescriptions.joinToString(" ")
    }

    override fun createAndBindViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean,
    ): Map<String, View?> {
        // Runs first so the containers' visibility matches this ad before any text is bound.
        updateVisibility(resolvedAdForTemplate)
        nativeAdView.setMediaView(media)
        val views = mapOf(
            "main_image" to media,
            "call_to_action" to ctaContainer,
            "title" to desc1Text,
            "body" to desc2Text,
        )
        media.contentDescription = resolvedAdForTemplate.imageAsset("main_image")?.let { contentDescriptionOf(it) }
        val cta = resolvedAdForTemplate.textAsset("call_to_action")
        ctaNotHighlighted.asset = cta
        // Resets the plain button to its normal background and full opacity, so a rebind never
        // starts half faded.
        ctaNotHighlighted.isHighlighted = false
        ctaNotHighlighted.alpha = 1f
        // The highlighted copy is always DARK, and its style is set before isHighlighted because a
        // style change overwrites the background.
        ctaHighlighted.style = NaverTodayCtaButton.Style.DARK
        ctaHighlighted.asset = cta
        ctaHighlighted.isHighlighted = true
        // Drops the previous bind's tracker so that only one visibility callback drives the fade.
        visibilityManager?.stop()
        visibilityManager = VisibilityManager.tracker.track(
            this,
            CallbackWrapper(::handleVisibility),
        ).apply {
            isEnabled = true
        }
        desc1Text.text = resolvedAdForTemplate.textAsset("title")?.text
        desc2Text.text = resolvedAdForTemplate.textAsset("body")?.text
        // Applied last. It sets ctaNotHighlighted.style, which repaints that button's background
        // from the theme's style.
        when (isDarkMode) {
            true -> Theme.Dark
            else -> Theme.Light
        }.applyTo(this)
        return views
    }

    private fun updateVisibility(resolvedAd: ResolvedAd) {
        val cta = resolvedAd.textAsset("call_to_action")
        // Hidden only when the asset or its text is null; an empty string still shows the row.
        ctaContainer.visibility = if (cta?.text == null) View.GONE else View.VISIBLE
        val title = resolvedAd.textAsset("title")
        val desc = resolvedAd.textAsset("body")
        // Hidden only when both the title and body texts are null.
        descContainer.visibility = if (title?.text == null && desc?.text == null) View.GONE else View.VISIBLE
    }

    private fun handleVisibility(previous: VisibilityEntry, newEntry: VisibilityEntry) {
        when {
            // Each callback reporting visible restarts the fade from 1, and any other state snaps
            // the plain button back to 1, so the fade replays on every re-entry.
            newEntry.isVisible() -> restartAlphaAnimation()
            else -> resetCtaAlpha()
        }
    }

    private fun updateAlpha(animator: ValueAnimator) {
        val percent = animator.animatedValue as Float
        ctaNotHighlighted.alpha = percent
    }

    private fun restartAlphaAnimation() {
        // Cancelling first stops an in-progress fade so start() runs again from its first value.
        alphaAnimator.cancel()
        alphaAnimator.start()
    }

    private fun resetCtaAlpha() {
        ctaNotHighlighted.alpha = 1f
    }

    /**
     * Returns 0 until metrics exist, which gives every child zero width.
     */
    fun contentWidth(): Int = currentMetrics()?.contentWidth ?: 0

    override fun measureAllChildrenWithRatio(
        width: Int,
        height: Int,
    ) {
        // Nothing is measured without metrics, so onLayout then places unmeasured children.
        val metrics = currentMetrics() ?: return
        // The media container is square, contentWidth on each side.
        LayoutUtils.measureExactly(mediaContainer, contentWidth(), contentWidth())
        // Both buttons get their padding and text size before the container is measured, so the
        // measurement includes them.
        ctaNotHighlighted.bindMetrics(metrics)
        ctaHighlighted.bindMetrics(metrics)
        LayoutUtils.measureExactly(ctaContainer, contentWidth(), metrics.ctaHeight)
        descContainer.setPadding(metrics.descPaddingLeft, 0, metrics.descPaddingRight, 0)
        desc1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.descTextSize.toFloat())
        desc2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.descTextSize.toFloat())
        LayoutUtils.measureExactly(descContainer, contentWidth(), metrics.descHeight)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // Center the content column horizontally
        val originX = (right - left - contentWidth()) / 2
        var originY = 0
        layoutChild(mediaContainer, originX, originY)
        originY += childHeight(mediaContainer)
        layoutChild(ctaContainer, originX, originY)
        originY += childHeight(ctaContainer)
        // The description sits below the media and CTA, plus the top margin. For example, media
        // 360, CTA 48 and margin 12 put it at y = 420.
        originY += currentMetrics()?.descTopMargin?.toInt() ?: 0
        layoutChild(descContainer, originX, originY)
    }

    internal sealed interface Theme {

        val textColor: Int
        fun ctaStyle(): NaverTodayCtaButton.Style
        fun quoteRes(): Int

        /**
         * A theme sets the description text colours, the plain button's style and the quote image;
         * the highlighted button keeps its DARK style.
         */
        fun applyTo(target: NaverTodayView) = with(target) {
            desc1Text.applyTextColor(textColor)
            desc2Text.applyTextColor(textColor)
            ctaNotHighlighted.style = ctaStyle()
            descQuoteImage.setImageResource(quoteRes())
        }

        fun TextView.applyTextColor(resId: Int) {
            setTextColor(ColorCompat.getColor(context, resId))
        }

        object Light : Theme {
            override val textColor: Int = R.color.gfp__ad__naver_today_text_color_light
            override fun ctaStyle(): NaverTodayCtaButton.Style = NaverTodayCtaButton.Style.LIGHT
            override fun quoteRes(): Int = R.color.gfp__ad__naver_today_desc_quote_color_light
        }

        object Dark : Theme {
            override val textColor: Int = R.color.gfp__ad__naver_today_text_color_dark
            override fun ctaStyle(): NaverTodayCtaButton.Style = NaverTodayCtaButton.Style.DARK
            override fun quoteRes(): Int = R.color.gfp__ad__naver_today_desc_quote_color_dark
        }
    }
}
