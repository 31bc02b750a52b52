/*
 * Shows a call-to-action label with an arrow, taking its text from an AdAsset and its look from a
 * Style. Assigning `style` paints the background, the text colour and the arrow right away.
 * `isHighlighted` then swaps only the background, to a highlight colour or back to the style's
 * own. Because a style change rewrites the background, set the style before the highlight.
 * `bindMetrics` sets horizontal padding and the text size from the shared metrics.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import binding.AdBindable
import colors.ColorParser
import com.naver.gfpsdk.internal.mediation.nda.AdAsset
import com.naver.gfpsdk.mediation.nda.R
import compat.ColorCompat

internal class NaverTodayCtaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AdBindable {

    companion object {
        /**
         * Fallback highlight background for when the bound asset has no highlighted colour; it is
         * parsed once and shared by every button.
         */
        private val defaultHighlightColor: Int = ColorParser.parseColor("#6f9dd7")
    }

    internal enum class Style {
        LIGHT {
            override fun backgroundColorRes(): Int = R.color.gfp__ad__naver_today_cta_bg_color_light
            override fun textColorRes(): Int = R.color.gfp__ad__naver_today_cta_text_color_light
            override fun arrowRes(): Int = R.drawable.gfp__ad__naver_today_arrow_light
        },
        DARK {
            override fun backgroundColorRes(): Int = R.color.gfp__ad__naver_today_cta_bg_color_dark
            override fun textColorRes(): Int = R.color.gfp__ad__naver_today_cta_text_color_dark
            override fun arrowRes(): Int = R.drawable.gfp__ad__naver_today_arrow_dark
        };

        abstract fun backgroundColorRes(): Int
        abstract fun textColorRes(): Int
        abstract fun arrowRes(): Int

        /**
         * This replaces the whole background, so applying a style after isHighlighted = true drops
         * the highlight colour even though `highlighted` stays true.
         */
        fun applyTo(target: NaverTodayCtaButton) {
            target.background = ColorDrawable(ColorCompat.getColor(target.context, backgroundColorRes()))
            target.ctaText.setTextColor(ColorCompat.getColor(target.context, textColorRes()))
            target.ctaArrow.setImageResource(arrowRes())
        }
    }

    /**
     * Resolved on first access, which comes after init has inflated the layout into this view, so
     * the id lookup finds the child.
     */
    private val ctaText: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_cta_text) }
    private val ctaArrow: ImageView by lazy { findViewById(R.id.gfp__ad__naver_today_cta_arrow) }

    private var highlighted: Boolean = false

    /**
     * The initial value does not run the setter, so LIGHT colours are not painted until `style` is
     * assigned.
     */
    internal var style: Style = Style.LIGHT
        set(value) {
            field = value
            value.applyTo(this)
        }

    internal val text: CharSequence
        get() = ctaText.text

    internal var isHighlighted: Boolean
        get() = highlighted
        set(value) {
            highlighted = value
            // When on, the asset's highlightedBgColor is used, falling back to
            // defaultHighlightColor if the asset or its style is null; when off, the current
            // style's background resource is resolved again.
            background = (if (value) {
                asset?.style?.highlightedBgColor ?: defaultHighlightColor
            } else {
                ColorCompat.getColor(context, style.backgroundColorRes())
            }).run(::ColorDrawable)
        }

    internal var asset: AdAsset? = null
        set(value) {
            field = value
            // A null asset clears the label.
            ctaText.text = value?.text
        }

    init {
        View.inflate(context, R.layout.gfp__ad__naver_today_cta_button, this)
    }

    fun bindMetrics(metrics: NaverTodayMetrics) {
        // Vertical padding is forced to zero, so the height comes from whoever measures this
        // button.
        setPadding(metrics.ctaPaddingLeft, 0, metrics.ctaPaddingRight, 0)
        // Metrics are in pixels, so COMPLEX_UNIT_PX keeps the size from being scaled again by
        // density.
        ctaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.ctaTextSize.toFloat())
    }
}
