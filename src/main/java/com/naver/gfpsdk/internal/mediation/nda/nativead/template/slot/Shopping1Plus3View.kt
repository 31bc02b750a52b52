/*
 * Lays out a shopping slot as a square image with an optional title underneath, using one of three
 * layouts chosen per ad. create measures the title's line count at 15.5dp over 115.5dp of width
 * and looks up a ProductLayout by key. That layout sets the corner radius and title visibility in
 * bindAssetViews, the title's height and line limit in measureAllChildrenWithRatio, and its top
 * margin in onLayout. Sizes are scaled by the view's width relative to the base width.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.lineCountOf
import androidx.work.toStaticTextLayout
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.AdLayoutType
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R
import compat.ColorCompat
import uiutil.DisplayUtils
import uiutil.StaticTextLayout
import viewutil.LayoutUtils

internal class Shopping1Plus3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeSlotView<Shopping1Plus3View.ProductLayout>(context, attrs, defStyleAttr) {

    /**
     * The keys 1, 1 shl 2 = 4 and 1 shl 3 = 8 equal PRODUCT1_KEY, PRODUCT2_KEY and NO_PRODUCT_KEY,
     * the values create passes to findByKey.
     */
    internal enum class ProductLayout(
        val key: Int,
        override val baseHeightInDp: Float,
        val productTopMarginInDp: Float,
        val cornerRadiusInDp: Float,
        val productHeightInDp: Float,
        val productLineCount: Int
    ) : NativeSlotView.SlotCase {
        PRODUCT1(
            key = 1,
            baseHeightInDp = 145f,
            productTopMarginInDp = 8f,
            cornerRadiusInDp = 4f,
            productHeightInDp = 22f,
            productLineCount = 1
        ),
        PRODUCT2(
            key = 1 shl 2,
            baseHeightInDp = 167f,
            productTopMarginInDp = 8f,
            cornerRadiusInDp = 4f,
            productHeightInDp = 44f,
            productLineCount = 2
        ),
        /**
         * Image only: no title height, no lines and no corner radius.
         */
        NO_PRODUCT(
            key = 1 shl 3,
            baseHeightInDp = BASE_HEIGHT_DP,
            productTopMarginInDp = 0f,
            cornerRadiusInDp = 0f,
            productHeightInDp = 0f,
            productLineCount = 0
        );

        override val fixedBaseHeightInDp = BASE_HEIGHT_DP

        companion object {
            @JvmStatic
            fun findByKey(key: Int) = entries.find { it.key == key }
        }
    }

    private var cornerRadius = 0f
    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val productView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_1plus3_view, this)
        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        productView = findViewById(R.id.product)
    }

    override fun buildContentDescription(): CharSequence =
        "${mediaView.contentDescription ?: ""} ${productView.text}".trim()

    private fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        mediaContainer.setCornerRadius(radius)
    }

    override fun bindAssetViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        // No corner radius is set when there is no slot case.
        slotCase()?.let {
            setCornerRadius(dpToPixels(it.cornerRadiusInDp))
        }
        nativeAdView.setMediaView(mediaView)
        val adAssetViews: MutableMap<String, View> = mutableMapOf("main_image" to mediaView)

        val titleTextColor = ColorCompat.getColor(
            context,
            if (isDarkMode) {
                R.color.gfp__ad__shopping_nda_common_text_color_dark
            } else {
                R.color.gfp__ad__shopping_nda_common_text_color_light
            }
        )

        val mainImageAsset = resolvedAdForTemplate.findImageAsset("main_image")
        val productViewAsset = resolvedAdForTemplate.findTextAsset("title")
        // The description becomes null when the ad has no main image asset.
        mediaView.contentDescription = mainImageAsset?.let { imageDescriptionOf(it) }
        productView.visibility = View.GONE

        // Under NO_PRODUCT, or without a title asset, the title stays GONE and is left out of the
        // returned map.
        if (slotCase() != ProductLayout.NO_PRODUCT) {
            productViewAsset?.let {
                productView.visibility = View.VISIBLE
                productView.text = it.text()
                productView.setTextColor(titleTextColor)
                nativeAdView.setTitleView(productView)
                adAssetViews["title"] = productView
            }
        }
        return adAssetViews
    }

    override fun measureAllChildrenWithRatio(maxWidth: Int, maxHeight: Int) {
        // Scale is width over the base width; the image is measured as a maxWidth square.
        val ratio = maxWidth.toFloat() / baseWidthInPixels
        LayoutUtils.measureView(mediaContainer, maxWidth, maxWidth)

        val productTextSize = DisplayUtils.dpToPixels(context, 15.5f) * ratio
        // At ratio 1, PRODUCT2 gives 44dp and two lines and PRODUCT1 gives 22dp and one. With no
        // slot case, both the height and the line limit are 0.
        val requestedHeight = slotCase()?.let { dpToPixelsAsInt(it.productHeightInDp * ratio) } ?: 0
        productView.setMaxLines(slotCase()?.productLineCount ?: 0)
        productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, productTextSize)
        LayoutUtils.measureView(productView, maxWidth, requestedHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val ratio = measuredWidthInDp / baseWidthInDp
        mediaContainer.layoutAt(0, 0)

        // The margin is rounded to whole pixels before scaling; for example 8dp at density 2 is 16
        // px, and times ratio 1.2 that gives 19.2, placed at 19.
        val productTopMargin = dpToPixelsAsInt(slotCase()?.productTopMarginInDp ?: 0f) * ratio
        val productTopLocation = mediaContainer.measuredHeight + productTopMargin.toInt()

        productView.layoutAt(0, productTopLocation)
    }

    companion object {
        const val BASE_TEXT_SIZE_DP = 15f
        const val LINE_SPACING_MULTIPLIER = 1.2666667f
        const val BASE_WIDTH_DP = 115f
        const val BASE_HEIGHT_DP = 115f
        const val PRODUCT1_KEY = 1
        const val PRODUCT2_KEY = 4
        const val NO_PRODUCT_KEY = 8

        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: ResolvedAd): ProductLayout? {
            val context = viewGroup.context
            // Line breaks are measured at the view's unscaled 15.5dp text size across 115.5dp of
            // width.
            val textHeightCalculator = NasTextView(context).toStaticTextLayout()
            val textPaint = TextPaint().apply {
                textSize = DisplayUtils.dpToPixels(context, 15.5f)
            }
            val textLayout = StaticTextLayout.copyWith(
                textHeightCalculator,
                textPaint,
                DisplayUtils.dpToPixels(context, 115.5f).toInt(),
                LINE_SPACING_MULTIPLIER
            )
            // lineCount is null when the ad has no title.
            val lineCount = resolvedAd.findTextAsset("title")?.text()
                ?.let { textLayout.lineCountOf(it) }
            // At index 0, every layout type except SLIDE_HORIZONTAL_ONE_LINE gets NO_PRODUCT
            // whatever the title. Otherwise a one-line title gets PRODUCT1, and anything else,
            // including a missing title or one of three lines, gets PRODUCT2.
            val productKey = if (
                resolvedAd.layoutType() != AdLayoutType.SLIDE_HORIZONTAL_ONE_LINE &&
                resolvedAd.index() == 0
            ) {
                NO_PRODUCT_KEY
            } else if (lineCount == 1) {
                PRODUCT1_KEY
            } else {
                PRODUCT2_KEY
            }
            return ProductLayout.findByKey(productKey)
        }
    }
}
