/*
 * Lays out a shopping ad slot: a square product image, then a row with discount and price text, a
 * title of up to two lines and an optional coupon or label badge. The companion's create inspects
 * the resolved ad's assets before any view exists and produces a ShoppingNdaCase, whose widthDp
 * comes from the slot style and whose heightDp adds the image square to the text block.
 * collectClickViews binds the assets, shows only the views whose assets are present and returns
 * them keyed by asset name. Measuring scales every dp size by the ratio of the real width to the
 * style's base width, and onLayout stacks the visible views below the image with the same gaps the
 * case counts.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import layoututil.LayoutUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.B_2
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.AdStyleSlotsType
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R
import uiutil.DisplayUtils
import uiutil.TextLayoutBuilder

internal class ShoppingNdaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeSlotView<ShoppingNdaView.ShoppingNdaCase>(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Asset keys shared by create and collectClickViews, also used as keys in the returned
         * click map.
         */
        private const val DISCOUNT_KEY = "discount"
        private const val LABEL_TEXT_KEY = "labeltext"
        private const val COUPON_KEY = "coupon"

        /**
         * Base slot widths per style, returned by getHeightForStyle and used both for the title
         * text layout and for the case width.
         */
        private const val SLIDE_WIDTH_DP = 156f
        private const val COLLECTION_WIDTH_DP = 177f
        private const val BLOCK_SPACING_DP = 8F

        private const val ROW_HEIGHT_DP = 22F

        private const val PRICE_GAP_DP = 4F
        private const val SINGLE_LINE_HEIGHT_DP = 23F
        private const val DOUBLE_LINE_HEIGHT_DP = 46F

        private const val BADGE_HEIGHT_DP = 18F

        /**
         * Estimates the slot shape from assets alone: hasPrice follows the body asset, hasBadge is
         * true when either labeltext or coupon exists, and productLineCount is the title's value
         * from B_2.P capped at 2, or 0 when there is no title text.
         */
        @JvmStatic
        internal fun create(
            viewGroup: ViewGroup,
            resolvedAd: ResolvedAd
        ): ShoppingNdaCase {
            val context = viewGroup.context
            val adStyleSlotsType = resolvedAd.adStyleSlotsType

            val textView = NasTextView(context)
            val measurer = B_2.H0(textView)
            val paint = TextPaint().apply {
                DisplayUtils.dpToPx(context, 16.5f).let { textSize = it }
            }
            // The layout width is the style width plus 0.5 dp, for example 156.5 dp for
            // SLIDE_HORIZONTAL_1, converted to pixels and truncated to an Int.
            val textWidth = getHeightForStyle(adStyleSlotsType) + 0.5f
            val layout = TextLayoutBuilder.copyWith(
                measurer,
                paint,
                DisplayUtils.dpToPx(context, textWidth).toInt(),
                1.25f
            )

            val hasPrice = resolvedAd.getTextAsset("body") != null
            val title = resolvedAd.getTextAsset("title")
            // product text is limited to two lines
            val productLineCount = title?.text
                ?.let { B_2.P(layout, it).coerceAtMost(2) }
                ?: 0
            val labelText = resolvedAd.getTextAsset(LABEL_TEXT_KEY)
            val coupon = resolvedAd.getTextAsset(COUPON_KEY)
            val hasLabel = labelText != null || coupon != null

            return ShoppingNdaCase(
                adStyleSlotsType = adStyleSlotsType,
                hasPrice = hasPrice,
                productLineCount = productLineCount,
                hasBadge = hasLabel
            )
        }

        /**
         * Any style other than the two listed, null included, throws IllegalArgumentException, so
         * both create and ShoppingNdaCase fail for unsupported styles.
         */
        private fun getHeightForStyle(adStyleSlotsType: AdStyleSlotsType?): Float {
            return when (adStyleSlotsType) {
                AdStyleSlotsType.SLIDE_HORIZONTAL_1 -> SLIDE_WIDTH_DP
                AdStyleSlotsType.COLLECTION_2 -> COLLECTION_WIDTH_DP
                else -> throw IllegalArgumentException("Invalid ShoppingNdaCase adStyleSlotsType: $adStyleSlotsType")
            }
        }
    }

    private val mediaContainer: NasFrameLayout
    private val media: GfpMediaView
    private val discountView: TextView
    private val priceView: TextView
    private val productView: TextView
    private val badgeView: NasTextView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.gfp__ad__shopping_nda_view, this)

        mediaContainer = findViewById(R.id.media_container)
        media = findViewById(R.id.media)
        discountView = findViewById(R.id.discount)
        priceView = findViewById(R.id.price)
        productView = findViewById(R.id.product)
        badgeView = findViewById(R.id.badge)
    }

    /**
     * Joins the image description and the four texts with single spaces, dropping null or blank
     * parts so no empty gaps appear.
     */
    override fun getAccessibilityText(): CharSequence {
        val parts = listOf(
            media.contentDescription,
            discountView.textForAccessibility(),
            priceView.textForAccessibility(),
            productView.textForAccessibility(),
            badgeView.textForAccessibility()
        )
        return parts.filterNot { it.isNullOrBlank() }.joinToString(" ")
    }

    /**
     * Binds each asset to its view and registers it with nativeAdView; the returned map always
     * holds main_image and adds discount, body, title and either coupon or labeltext only for
     * assets that are shown.
     */
    override fun collectClickViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean,
    ): Map<String, View> {
        nativeAdView.setMediaView(media)
        val clickableViews = mutableMapOf<String, View>(
            "main_image" to media
        )
        // Price and title share this one color chosen by dark mode; the discount keeps the color
        // it has from the layout.
        val textColor = if (isDarkMode) {
            ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_dark)
        } else {
            ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_light)
        }
        val mainImage = resolvedAdForTemplate.getImageAsset("main_image")
        val body = resolvedAdForTemplate.getTextAsset("body")
        val discount = resolvedAdForTemplate.getTextAsset(DISCOUNT_KEY)
        val title = resolvedAdForTemplate.getTextAsset("title")
        val labelText = resolvedAdForTemplate.getTextAsset(LABEL_TEXT_KEY)
        val coupon = resolvedAdForTemplate.getTextAsset(COUPON_KEY)

        // Becomes null when the ad has no main_image asset.
        media.contentDescription = mainImage?.imageDescription()

        // discount
        discountView.visibility = View.GONE
        // Discount needs both the body and discount assets, so it never appears without a price
        // beside it. Each view is set to GONE first so that one left visible by an earlier bind
        // hides when its asset is now missing.
        if (body != null && discount != null) {
            discountView.visibility = View.VISIBLE
            discountView.text = discount.text
            nativeAdView.registerAssetView(discountView, DISCOUNT_KEY)
            clickableViews[DISCOUNT_KEY] = discountView
        }

        // body
        priceView.visibility = View.GONE
        if (body != null) {
            priceView.visibility = View.VISIBLE
            priceView.text = body.text
            priceView.setTextColor(textColor)
            nativeAdView.setBodyView(priceView)
            clickableViews["body"] = priceView
        }

        // title
        productView.visibility = View.GONE
        if (title != null) {
            productView.visibility = View.VISIBLE
            productView.text = title.text
            productView.setTextColor(textColor)
            nativeAdView.setTitleView(productView)
            clickableViews["title"] = productView
        }

        badgeView.visibility = View.GONE
        // Coupon takes priority over labeltext when both exist; only one of them fills the badge
        // and gets registered.
        if (coupon != null) {
            // coupon
            badgeView.visibility = View.VISIBLE
            badgeView.text = coupon.text

            coupon.style.let {
                // Colors from the asset's style win; only when the style gives none is a resource
                // color picked by dark mode. In dark mode both badge kinds share one common border
                // color.
                val badgeTextColor = it.getTextColor(context)
                    ?: resolveColor(
                        if (isDarkMode) {
                            R.color.gfp__ad__shopping_nda_coupon_badge_text_color_dark
                        } else {
                            R.color.gfp__ad__shopping_nda_coupon_badge_text_color_light
                        }
                    )
                val badgeBorderColor = it.getBorderColor(context)
                    ?: resolveColor(
                        if (isDarkMode) {
                            R.color.gfp__ad__shopping_nda_common_badge_border_color_dark
                        } else {
                            R.color.gfp__ad__shopping_nda_coupon_badge_border_color_light
                        }
                    )
                badgeView.setTextColor(badgeTextColor)
                badgeView.setBorderColor(badgeBorderColor)
            }
            nativeAdView.registerAssetView(badgeView, COUPON_KEY)
            clickableViews[COUPON_KEY] = badgeView
        } else if (labelText != null) {
            // label
            badgeView.visibility = View.VISIBLE
            badgeView.text = labelText.text

            labelText.style.let {
                val badgeTextColor = it.getTextColor(context)
                    ?: resolveColor(
                        if (isDarkMode) {
                            R.color.gfp__ad__shopping_nda_label_badge_text_color_dark
                        } else {
                            R.color.gfp__ad__shopping_nda_label_badge_text_color_light
                        }
                    )
                val badgeBorderColor = it.getBorderColor(context)
                    ?: resolveColor(
                        if (isDarkMode) {
                            R.color.gfp__ad__shopping_nda_common_badge_border_color_dark
                        } else {
                            R.color.gfp__ad__shopping_nda_label_badge_border_color_light
                        }
                    )
                badgeView.setTextColor(badgeTextColor)
                badgeView.setBorderColor(badgeBorderColor)
            }
            nativeAdView.registerAssetView(badgeView, LABEL_TEXT_KEY)
            clickableViews[LABEL_TEXT_KEY] = badgeView
        }

        return clickableViews
    }

    private fun scaleDp(dp: Float, scale: Float): Float =
        DisplayUtils.dpToPx(context, dp) * scale

    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // The scale is the given width over the style's base width in pixels; for example 312 px
        // against a 156 px base gives 2, so at density 1 the 15 dp discount text becomes 30 px.
        val baseWidthPx = getBaseWidthInPixels()
        val scale = width.toFloat() / baseWidthPx

        // mediaContainer
        LayoutUtils.measureExactly(mediaContainer, width, width)

        // discount
        val discountTextSize = scaleDp(15f, scale)
        val rowHeightPx = scaleDp(22f, scale)
        discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountTextSize)
        // The first pass, capped by the width, finds the text's natural width; the second fixes
        // that width and forces the scaled 22 dp row height.
        LayoutUtils.measureAtMost(discountView, width, rowHeightPx.toInt())
        LayoutUtils.measureExactly(discountView, discountView.measuredWidth, rowHeightPx.toInt())

        // body
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountTextSize)
        // Price reuses the discount text size and row height so both sit on one line.
        LayoutUtils.measureAtMost(priceView, width, rowHeightPx.toInt())
        LayoutUtils.measureExactly(priceView, priceView.measuredWidth, rowHeightPx.toInt())

        // title
        val titleTextSize = DisplayUtils.dpToPx(context, 16.5f) * scale
        val productPartInfo = getSlotCase()
        // Title height follows the case's line count: 23 dp for one line and 46 dp for two, both
        // scaled, and 0 when the count is 0 or no case is set; maxLines uses the same count.
        val productHeight = when (productPartInfo?.productLineCount) {
            1 -> scaleDp(23f, scale)
            2 -> scaleDp(46f, scale)
            else -> 0f
        }
        productView.maxLines = productPartInfo?.productLineCount ?: 0
        productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        LayoutUtils.measureAtMost(productView, width, height)
        // The exact pass at full width means the title always spans the slot width, whatever width
        // the first pass measured.
        LayoutUtils.measureExactly(productView, width, productHeight.toInt())

        // label
        val labelTextSize = scaleDp(12f, scale)
        val labelHeight = scaleDp(18f, scale)
        val labelPadding = scaleDp(4f, scale)
        // Only the horizontal padding scales, 4 dp on each side; the vertical padding stays as
        // inflated.
        badgeView.setPadding(
            labelPadding.toInt(),
            badgeView.paddingTop,
            labelPadding.toInt(),
            badgeView.paddingBottom
        )
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
        LayoutUtils.measureAtMost(badgeView, width, height)
        // The badge keeps its content width but gets the scaled 18 dp height.
        LayoutUtils.measureExactly(badgeView, badgeView.measuredWidth, labelHeight.toInt())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Vertical positions are chained from the image bottom, so each view must be laid out
        // before the one below reads its bottom edge.
        val scale = getMeasuredWidthInDp() / getBaseWidthInDp()

        // mediaContainer
        layoutChild(mediaContainer, 0, 0)

        // discount
        val containerBottom = mediaContainer.bottom
        val spacing1 = scaleDp(8f, scale)
        val discountTop = (containerBottom + spacing1).toInt()
        layoutChild(discountView, 0, discountTop)

        // price
        val discountWidth = discountView.measuredWidth
        // Price sits 4 dp to the right of the discount when the discount has a measured width,
        // otherwise at the left edge.
        val priceLeft = if (discountWidth > 0) (scaleDp(4f, scale) + discountWidth).toInt() else 0
        layoutChild(priceView, priceLeft, discountTop)
        val priceBottomPx: Int
        val spacingPx: Float
        // With a visible price the title starts 4 dp below it; otherwise it starts 8 dp below the
        // image, matching the gaps counted in ShoppingNdaCase.
        if (priceView.visibility == View.VISIBLE) {
            priceBottomPx = priceView.bottom
            spacingPx = scaleDp(4f, scale)
        } else {
            priceBottomPx = containerBottom
            spacingPx = spacing1
        }

        // title
        layoutChild(productView, 0, (priceBottomPx + spacingPx).toInt())

        // badge
        val productBottomPx = if (productView.visibility == View.VISIBLE) {
            productView.bottom
        } else {
            priceBottomPx
        }
        layoutChild(badgeView, 0, (productBottomPx + scaleDp(8f, scale)).toInt())
    }

    /**
     * Being a data class, equality depends only on the four inputs, so ads with the same style and
     * asset pattern produce equal cases.
     */
    internal data class ShoppingNdaCase(
        val adStyleSlotsType: AdStyleSlotsType?,
        val hasPrice: Boolean,
        val productLineCount: Int,
        val hasBadge: Boolean
    ) : NativeSlotView.SlotCase {
        override val widthDp = getHeightForStyle(adStyleSlotsType)
        /**
         * Text block height in dp, starting from the 8 dp gap under the image. For example a
         * price, a two-line title and a badge give 8 + 22 + 4 + 8 + 46 + 18 = 106 dp; with no text
         * assets it stays at 8 dp.
         */
        private val textHeightDp: Float = run {
            var totalHeight = BLOCK_SPACING_DP

            // discount + price 존재 시: ROW_HEIGHT_DP
            if (hasPrice) {
                totalHeight += ROW_HEIGHT_DP
            }

            // price와 product 모두 존재 시: price와 product 사이 PRICE_GAP_DP 추가
            if (hasPrice && productLineCount != 0) {
                totalHeight += PRICE_GAP_DP
            }

            // price 또는 product와 badge 존재 시: [discount + price + product] 터치 영역과 badge 사이 BLOCK_SPACING_DP 추가
            if ((hasPrice || productLineCount != 0) && hasBadge) {
                totalHeight += BLOCK_SPACING_DP
            }

            totalHeight += when (productLineCount) {
                1 -> SINGLE_LINE_HEIGHT_DP
                2 -> DOUBLE_LINE_HEIGHT_DP
                else -> 0f
            }

            // badge 존재 시: BADGE_HEIGHT_DP
            if (hasBadge) {
                totalHeight += BADGE_HEIGHT_DP
            }

            totalHeight
        }
        /**
         * Adds the square image, whose side equals widthDp, so the example above in a slide style
         * totals 156 + 106 = 262 dp.
         */
        override val heightDp = textHeightDp + widthDp
    }
}
