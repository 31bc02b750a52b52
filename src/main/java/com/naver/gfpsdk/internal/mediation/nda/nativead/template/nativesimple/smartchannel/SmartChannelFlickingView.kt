/*
 * Renders one smart-channel slot as a square image followed by title, price and an optional badge,
 * all sized from dp constants multiplied by a height ratio. bindAssetViews fills the three text
 * views from the resolved ad, shows or hides each one and registers it with the native ad view.
 * measureAllChildrenWithRatio then scales text sizes and badge padding and measures each child.
 * onLayout places the image and passes the rest of the row to layoutChildren. Binding must come
 * before measuring, because hidden views measure as zero and the badge placement uses the measured
 * widths.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.AdAsset
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.SmartChannelSlot
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.NativeSlotView
import com.naver.gfpsdk.mediation.nda.R
import viewutil.LayoutUtils

internal class SmartChannelFlickingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeSlotView<SmartChannelSlot>(context, attrs, defStyleAttr) {

    /**
     * Apart from maxHeight, these sizes describe the 80dp base height and are multiplied by the
     * current ratio before use; mediaMargin, contentPadding and maxHeight are whole pixels.
     */
    private val mediaMargin = dpToPixelsAsInt(11.0f)
    private val titleHeight = dpToPixels(16.0f)
    private val priceTextSize = dpToPixels(16.0f)
    private val badgeTextSize = dpToPixels(11.5f)
    private val titleTextSize = dpToPixels(14.0f)
    private val badgeHeight = dpToPixels(20.0f)
    private val priceHeight = dpToPixels(19.0f)
    private val horizontalGap = dpToPixels(6.0f)
    private val contentPadding = dpToPixelsAsInt(12.0f)
    private val badgePaddingHorizontal = dpToPixels(6.0f)
    private val badgePaddingVertical = dpToPixels(3.0f)
    private val baseHeight = dpToPixels(80.0f)
    /**
     * Caps the height used for the ratio in onLayout and in the measuring fallback, so that there
     * the ratio never exceeds 100 / 80 = 1.25.
     */
    private val maxHeight = dpToPixelsAsInt(100.0f)

    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val productView: NasTextView
    private val priceView: NasTextView
    private val badgeView: NasTextView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.gfp__ad__smart_channel_flicking_view, this)
        mediaContainer = findViewById(R.id.gfp__ad__media_container)
        mediaView = findViewById(R.id.gfp__ad__media)
        productView = findViewById(R.id.gfp__ad__product)
        priceView = findViewById(R.id.gfp__ad__price)
        badgeView = findViewById(R.id.gfp__ad__badge)
    }

    /**
     * A GONE child measures 0 by 0, so it adds no width to the comparison in layoutChildren.
     * Otherwise the width is AT_MOST, so short text keeps its natural width, and the height is
     * forced to the scaled row height.
     */
    private fun measureTextChild(child: View, maxWidth: Int, height: Int) {
        val (visibilityWidth, visibilityHeight) = when (child.visibility) {
            View.GONE -> 0 to 0
            else -> maxWidth to height
        }
        child.measure(
            MeasureSpec.makeMeasureSpec(visibilityWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(visibilityHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Measured height capped at maxHeight, divided by the base; at density 1 a height of 120
        // px gives 100 / 80 = 1.25 and a height of 60 gives 0.75.
        val currentHeight = measuredHeight
        val ratio = if (currentHeight > maxHeight) {
            maxHeight / baseHeight
        } else {
            currentHeight / baseHeight
        }
        // The image starts after the slot's scaled start margin and sits a scaled mediaMargin
        // below the top; with no slot case the start margin is 0.
        val maxSpaceWidth = slotCase()?.startMargin() ?: 0
        val startMargin = maxSpaceWidth.toFloat() * ratio

        mediaContainer.layoutAt(startMargin.toInt(), (mediaMargin * ratio).toInt())

        layoutChildren(mediaContainer.right, 0, ratio)
    }

    override fun measureAllChildrenWithRatio(maxWidth: Int, maxHeight: Int) {
        // Uses the slot case's base height when one is set; otherwise the measured height, capped
        // at maxHeight.
        val currentHeight = slotCase()?.baseHeightInPixels(context)
            ?: (measuredHeight.takeIf { it <= this.maxHeight } ?: this.maxHeight)
        val ratio = currentHeight.toFloat() / baseHeight

        // Square side is the height minus a scaled margin above and below; at density 1 and height
        // 80, ratio 1 gives 80 - 2 × 11 = 58.
        val mediaSize = (currentHeight - mediaMargin * ratio * 2).toInt()
        LayoutUtils.measureView(mediaContainer, mediaSize, mediaSize)

        val maxSpaceWidth = slotCase()?.startMargin() ?: 0
        val maxCompanionWidth = slotCase()?.trailingSpace(measuredWidthInDp, ratio) ?: 0

        // For example, maxWidth 300, image 58, padding 12, start margin 16 and trailing space 20
        // at ratio 1 leave 300 - 58 - 48 = 194 for each text view.
        val availableWidth = maxWidth - mediaSize -
            (contentPadding + maxSpaceWidth + maxCompanionWidth) * ratio

        productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * ratio)
        measureTextChild(productView, availableWidth.toInt(), (titleHeight * ratio).toInt())

        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize * ratio)
        measureTextChild(priceView, availableWidth.toInt(), (priceHeight * ratio).toInt())

        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize * ratio)
        // The padding is set before measuring, so the badge's measured width includes it.
        badgeView.setPadding(
            (badgePaddingHorizontal * ratio).toInt(),
            (badgePaddingVertical * ratio).toInt(),
            (badgePaddingHorizontal * ratio).toInt(),
            (badgePaddingVertical * ratio).toInt(),
        )
        measureTextChild(badgeView, availableWidth.toInt(), (badgeHeight * ratio).toInt())
    }

    /**
     * Places the text views to the right of left. If no slot case is set, none of them is laid
     * out.
     */
    private fun layoutChildren(left: Int, top: Int, scaleRatio: Float) {

        val currentAsset = slotCase()
        if (currentAsset != null) {
            // requestedWidth is the x coordinate shared by the title, the price and a stacked
            // badge.
            val requestedWidth = (contentPadding * scaleRatio + left).toInt()

            // The badge goes below the price when the product text is no wider than price and badge in one row.
            val horizontalMargin =
                horizontalGap * scaleRatio + priceView.measuredWidth.toFloat() +
                    badgeView.measuredWidth
            // For example, with gap 6, price 50 and badge 30 the sum is 86: a title 90 wide puts
            // the badge beside the price, and one 80 wide puts it underneath.
            val shouldStackBadge = productView.measuredWidth <= horizontalMargin

            // Top margins come from the slot case and differ by stacking mode; the price is offset
            // from the title's bottom.
            productView.layoutAt(
                requestedWidth,
                top + (currentAsset.productTopMargin(shouldStackBadge) * scaleRatio).toInt()
            )
            priceView.layoutAt(
                requestedWidth,
                productView.bottom + (currentAsset.priceTopMargin(shouldStackBadge) * scaleRatio).toInt()
            )

            val verticalMargin = (currentAsset.badgeTopMargin(shouldStackBadge) * scaleRatio).toInt()
            val horizontalBadge = (currentAsset.badgeStartMargin(shouldStackBadge) * scaleRatio).toInt()
            if (shouldStackBadge) {
                badgeView.layoutAt(
                    requestedWidth,
                    priceView.bottom + verticalMargin
                )
            } else {
                // The inline badge starts after the price's right edge, and its top is offset from
                // the title's bottom rather than from the price.
                badgeView.layoutAt(
                    priceView.right + horizontalBadge,
                    productView.bottom + verticalMargin
                )
            }
        }
    }

    /**
     * Each text view is set GONE before its asset is looked up, so a view is shown only when the
     * current ad has that asset. The returned map always holds main_image and adds title, body and
     * badge only for assets that were found.
     */
    override fun bindAssetViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        val adAssetViews = mutableMapOf<String, View>("main_image" to mediaView)
        nativeAdView.setMediaView(mediaView)
        productView.visibility = View.GONE
        resolvedAdForTemplate.findTextAsset("title")?.let {
            productView.visibility = View.VISIBLE
            productView.text = it.text()
            nativeAdView.setTitleView(productView)
            adAssetViews["title"] = productView
        }
        priceView.visibility = View.GONE
        resolvedAdForTemplate.findTextAsset("body")?.let {
            priceView.visibility = View.VISIBLE
            priceView.text = it.text()
            nativeAdView.setBodyView(priceView)
            adAssetViews["body"] = priceView
        }
        badgeView.visibility = View.GONE
        findBadgeAsset(resolvedAdForTemplate)?.let {
            // Each style value is applied only when present; a null color leaves the view's
            // current color as it is.
            val badgeStyle = it.style()
            val isBold = badgeStyle.isBold()
            val textColor = badgeStyle.getTextColor(context)
            val backgroundColor = badgeStyle.getBgColor(context)
            val strokeColor = badgeStyle.getBorderColor(context)

            badgeView.visibility = View.VISIBLE
            badgeView.text = it.text()
            if (isBold) {
                badgeView.setTypeface(null, Typeface.BOLD)
            }
            if (textColor != null) {
                badgeView.setTextColor(textColor.toInt())
            }
            if (backgroundColor != null) {
                badgeView.setBackgroundColor(backgroundColor.toInt())
            }
            if (strokeColor != null) {
                badgeView.setBorderColor(strokeColor.toInt())
            }
            // The badge is registered and returned under the same BADGE_KEY.
            nativeAdView.registerAssetView(badgeView, BADGE_KEY)
            adAssetViews[BADGE_KEY] = badgeView
        }
        return adAssetViews
    }

    /**
     * Skips null or blank descriptions, so a missing price leaves no double space between the
     * title and the badge.
     */
    override fun buildContentDescription(): CharSequence =
        listOf(
            descriptionTextOf(productView),
            descriptionTextOf(priceView),
            descriptionTextOf(badgeView),
        )
            .filterNot { it.isNullOrBlank() }
            .joinToString(separator = " ")

    /**
     * Badge text by priority: labeltext, then coupon, then discount. The result is null when none
     * exists, and the badge then stays hidden.
     */
    fun findBadgeAsset(resolvedAdForTemplate: ResolvedAd): AdAsset? =
        resolvedAdForTemplate.findTextAsset(LABEL_TEXT_KEY)
            ?: resolvedAdForTemplate.findTextAsset(COUPON_KEY)
            ?: resolvedAdForTemplate.findTextAsset(DISCOUNT_KEY)

    companion object {
        const val BADGE_KEY = "badge"
        const val LABEL_TEXT_KEY = "labeltext"
        const val COUPON_KEY = "coupon"
        const val DISCOUNT_KEY = "discount"

        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: ResolvedAd): SmartChannelSlot =
            SmartChannelSlot(viewGroup, resolvedAd.index())
    }
}
