/*
 * Renders a shopping search ad slot: a square product image with an optional label over it, a
 * discount and price row, up to two title lines, a store row and a row of badges. create picks a
 * LayoutType from which text assets the ad has and how many lines the title takes. bindAssets
 * fills the views and registers them with the GfpNativeAdView. measureAllChildrenWithRatio and
 * onLayout then size and place the views by scaling dp constants to the measured width. bindAssets
 * must run before measuring, because it sets darkMode and ratingDotStart, which the measure pass
 * reads to draw the rating star and dot images into the star badge text.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import logging.Logger
import image.ImageLoadListener
import image.ImageRequest
import layout.LayoutUtils
import color.ColorCompat
import span.CenteredImageSpan
import util.DisplayUtils
import util.TextMeasurer
import loader.ImageLoader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.work.B_2

import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.AdAsset
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R

@Suppress("TooManyFunctions", "MagicNumber")
class ShoppingSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeSlotView<ShoppingSearchView.LayoutType>(context, attrs, defStyleAttr) {

    /**
     * The 177dp design width; onLayout divides the measured width in dp by it to get the scale
     * ratio, and each LayoutType uses the same base width.
     */
    override val baseWidthInDp: Float = DEFAULT_WIDTH_DP

    /**
     * Set by bindAssets; measureAllChildrenWithRatio reads it to pick the light or dark rating dot
     * drawable, so it reflects whatever the last bind passed.
     */
    private var darkMode: Boolean = false

    // Start index of "{dot}" in the star badge text, or -1 when no rating text is bound.
    private var ratingDotStart: Int = -1

    /**
     * The child views are looked up once in init from the inflated layout and reused across every
     * bind, measure and layout pass.
     */
    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val label: NasTextView
    private val discount: NasTextView
    private val price: NasTextView
    private val product: NasTextView
    private val storeIconContainer: NasFrameLayout
    private val storeIcon: NasImageView
    private val storeIconDimmedView: View
    private val storeText: NasTextView
    private val storeBadge: NasTextView
    private val purchaseBadge: NasTextView
    private val starBadge: NasTextView
    private val reviewBadge: NasTextView
    private val saveBadge: NasTextView

    /**
     * The layout is inflated into this view first so that the findViewById calls below can find
     * its children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_search_view, this)

        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        label = findViewById(R.id.label)
        discount = findViewById(R.id.discount)
        price = findViewById(R.id.price)
        product = findViewById(R.id.product)
        storeIconContainer = findViewById(R.id.store_icon_container)
        storeIcon = findViewById(R.id.store_icon)
        storeIconDimmedView = findViewById(R.id.store_icon_dimmed_view)
        storeText = findViewById(R.id.store_text)
        storeBadge = findViewById(R.id.store_badge)
        purchaseBadge = findViewById(R.id.purchase_badge)
        starBadge = findViewById(R.id.star_badge)
        reviewBadge = findViewById(R.id.review_badge)
        saveBadge = findViewById(R.id.save_badge)
    }

    /**
     * Joins the descriptions of the image, texts and badges in reading order, separated by spaces,
     * and drops null or blank parts. Any {star} or {dot} markers in the star badge's description
     * are replaced with the localized rating and review strings. For example, {star}4.8{dot}120
     * becomes the rating string, 4.8, the review string, then 120.
     */
    override fun buildContentDescription(): CharSequence {
        val rating = context.resources.getString(R.string.gfp__ad__shopping_search_star)
        val reviewCount = context.resources.getString(R.string.gfp__ad__shopping_search_review)
        return listOf(
            getTextDescription(label),
            mediaView.contentDescription,
            getTextDescription(discount),
            getTextDescription(price),
            getTextDescription(product),
            storeIcon.contentDescription,
            getTextDescription(storeText),
            getTextDescription(storeBadge),
            getTextDescription(purchaseBadge),
            getTextDescription(starBadge)
                ?.replace("\\{star\\}".toRegex(), rating)
                ?.replace("\\{dot\\}".toRegex(), reviewCount),
            getTextDescription(reviewBadge),
            getTextDescription(saveBadge)
        ).filter { !it.isNullOrBlank() }
            .joinToString(" ")
    }

    /**
     * The fixed left-to-right order of the badge row. onLayout places the badges in this order, so
     * a badge later in the list is the one dropped first when the row runs out of width.
     */
    private fun getBadgeViews() = listOf(
        purchaseBadge,
        starBadge,
        reviewBadge,
        saveBadge
    )

    /**
     * Binds each available asset to its view, registers the view with nativeAdView under the
     * matching key, and returns the same key-to-view map; main_image is always in it. Each
     * optional section is hidden first and shown only if its asset exists, so a rebind with fewer
     * assets leaves no stale view visible. This reset also undoes any badge that onLayout hid.
     */
    @SuppressLint("SetTextI18n")
    override fun bindAssets(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        // Kept for measureAllChildrenWithRatio, which draws the rating dot later.
        darkMode = isDarkMode
        val bindingAssets = mutableMapOf<String, View>()

        bindingAssets["main_image"] = mediaView
        // Only the title view receives this color.
        val commonTextColor = when {
            isDarkMode -> ColorCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_dark)
            else -> ColorCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_light)
        }

        // Any of these may be null; a null asset leaves its view hidden and unregistered.
        val mainImage = resolvedAdForTemplate.getImageAsset("main_image")
        val body = resolvedAdForTemplate.getTextAsset("body")
        val discountData = resolvedAdForTemplate.getTextAsset(DISCOUNT_KEY)
        val title = resolvedAdForTemplate.getTextAsset("title")
        val newProductData = resolvedAdForTemplate.getTextAsset(NEW_PRODUCT_KEY)
        val labelTextData = resolvedAdForTemplate.getTextAsset(LABEL_TEXT_KEY)
        val icon = resolvedAdForTemplate.getImageAsset("icon")
        val advertiser = resolvedAdForTemplate.getTextAsset("advertiser")
        val officialData = resolvedAdForTemplate.getTextAsset(OFFICIAL_KEY)
        val starData = resolvedAdForTemplate.getTextAsset(STAR_KEY)
        val starCountData = resolvedAdForTemplate.getTextAsset(STAR_COUNT_KEY)
        val purchaseData = resolvedAdForTemplate.getTextAsset(PURCHASE_KEY)
        val reviewCountData = resolvedAdForTemplate.getTextAsset(REVIEW_KEY)
        val zzimData = resolvedAdForTemplate.getTextAsset(ZZIM_KEY)

        // Main Image
        nativeAdView.setMediaView(mediaView)
        // This is null when the ad has no main image, and buildContentDescription then drops it.
        mediaView.contentDescription = mainImage?.let { getImageDescription(it) }

        // Label
        label.visibility = GONE
        // newproduct and labeltext share the label view. If both exist, labeltext is bound last,
        // so its text wins, and the view is registered under both keys.
        newProductData?.let {
            bindText(label, it)
            nativeAdView.setAssetView(label, NEW_PRODUCT_KEY)
            bindingAssets[NEW_PRODUCT_KEY] = label
        }
        labelTextData?.let {
            bindText(label, it)
            nativeAdView.setAssetView(label, LABEL_TEXT_KEY)
            bindingAssets[LABEL_TEXT_KEY] = label
        }

        // Discount
        discount.visibility = GONE
        discountData?.let {
            bindText(discount, it)
            nativeAdView.setAssetView(discount, DISCOUNT_KEY)
            bindingAssets[DISCOUNT_KEY] = discount
        }

        // Price
        price.visibility = GONE
        // The body asset is what the price view shows.
        body?.let {
            bindText(price, it)
            nativeAdView.setBodyView(price)
            bindingAssets["body"] = price
        }

        // Title
        product.visibility = GONE
        // commonTextColor is set after bindText, so it overrides any text color in the title
        // asset's style.
        title?.let {
            bindText(product, it)
            product.setTextColor(commonTextColor)
            nativeAdView.setTitleView(product)
            bindingAssets["title"] = product
        }

        // Store Icon
        storeIconContainer.visibility = GONE
        storeText.visibility = GONE
        storeBadge.visibility = GONE

        icon?.let {
            storeIconContainer.visibility = VISIBLE
            storeIcon.contentDescription = getImageDescription(it)
            // The dim overlay follows the caller's flag, whether or not the icon loads.
            storeIconDimmedView.visibility = if (isMediaOverlayDimEnabled) VISIBLE else GONE

            // The bitmap arrives through the listener. On failure only a log line is written and
            // the view keeps whatever drawable it had; the view stays registered as the icon view
            // either way.
            val imageRequest = ImageRequest(it.getImage().uri)

            ImageLoader.load(
                imageRequest,
                object : ImageLoadListener {
                    override fun onFailure(request: ImageRequest, e: Exception) {
                        Logger.log(LOG_TAG, "Failed to load store icon.")
                    }

                    override fun onResponse(request: ImageRequest, response: Bitmap) {
                        storeIcon.setImageDrawable(BitmapDrawable(context.resources, response))
                    }
                }
            )

            nativeAdView.setIconView(storeIcon)
            bindingAssets["icon"] = storeIcon
        }

        // Store Advertiser
        advertiser?.let {
            bindText(storeText, it)
            nativeAdView.setAdvertiserView(storeText)
            bindingAssets["advertiser"] = storeText
        }

        // Store Official
        officialData?.let {
            bindText(storeBadge, it)
            nativeAdView.setAssetView(storeBadge, OFFICIAL_KEY)
            bindingAssets[OFFICIAL_KEY] = storeBadge
        }

        // Purchase Badge
        purchaseBadge.visibility = GONE
        purchaseData?.let {
            bindText(purchaseBadge, it)
            nativeAdView.setAssetView(purchaseBadge, PURCHASE_KEY)
            bindingAssets[PURCHASE_KEY] = purchaseBadge
        }

        // Ratings Badges
        starBadge.visibility = GONE
        // This is reset so that a rebind without rating data makes measureAllChildrenWithRatio
        // skip the star and dot image spans.
        ratingDotStart = -1
        // The star badge needs both the star and starcount assets. With only one of them it stays
        // hidden and neither key is registered.
        if (starData != null && starCountData != null) {
            val starColor = starData.getStyle().getTextColor(context)
            val starCountColor = starCountData.getStyle().getTextColor(context)
            val starBorderColor = starData.getStyle().getBorderColor(context)

            starBadge.visibility = VISIBLE
            // For a star value of 4.8 and a starcount of 120, this produces {star}4.8{dot}120.
            val badgeText = RATING_FORMAT.format(starData.getText(), starCountData.getText())
            starBadge.text = badgeText
            // Only the part before {dot} is formatted, so its length is where {dot} begins.
            // {star}4.8 is 9 characters, giving starEnd 9, and for a count of 120 the count color
            // then covers 14 to 17.
            val starEnd = RATING_FORMAT.substringBefore("{dot}").format(starData.getText()).length
            ratingDotStart = starEnd

            val spannable = starBadge.text as Spannable

            // star
            starColor?.let {
                // Covers the star value, from index 6 to where "{dot}" starts.
                spannable.setSpan(
                    ForegroundColorSpan(it),
                    6,
                    starEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Bold applies to the star value whether or not the star asset has a color.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                6,
                starEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // star count
            starCountColor?.let {
                // Starts where "{dot}" ends and runs to the end, so the count may be
                // any length.
                spannable.setSpan(
                    ForegroundColorSpan(it),
                    starEnd + 5,
                    starBadge.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // The border color comes from the star asset only; the starcount style contributes
            // just its text color.
            starBorderColor?.let {
                starBadge.setBorderColor(it)
            }
            nativeAdView.setAssetView(starBadge, STAR_KEY)
            bindingAssets[STAR_KEY] = starBadge
        }

        // Review Badge
        reviewBadge.visibility = GONE
        reviewCountData?.let {
            bindText(reviewBadge, it)
            nativeAdView.setAssetView(reviewBadge, REVIEW_KEY)
            bindingAssets[REVIEW_KEY] = reviewBadge
        }

        // Zzim Badge
        saveBadge.visibility = GONE
        zzimData?.let {
            bindText(saveBadge, it)
            nativeAdView.setAssetView(saveBadge, ZZIM_KEY)
            bindingAssets[ZZIM_KEY] = saveBadge
        }

        return bindingAssets
    }

    /**
     * Sizes every child from dp constants scaled by ratio, which is the width over the base width
     * in pixels; at twice the base width, every dp value doubles. A zero measured width is what
     * later steps, here and in onLayout, test to drop the spacing next to an empty view. The
     * method ends by adding the rating image spans, which depend on ratingDotStart and darkMode
     * from bindAssets.
     */
    override fun measureAllChildrenWithRatio(widthSize: Int, heightSize: Int) {
        val ratio = widthSize.toFloat() / baseWidthInPixels

        // MediaView - 1:1 Aspect Ratio
        LayoutUtils.measureExactly(mediaContainer, widthSize, widthSize)

        // Label - auto sized
        val labelPadding = applyRatio(PADDING_SMALL, ratio).toInt()
        val labelPaddingVertical = applyRatio(PADDING_VERTICAL, ratio).toInt()
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyRatio(LABEL_TEXT_SIZE, ratio))
        label.setPadding(
            labelPadding,
            labelPaddingVertical,
            labelPadding,
            labelPaddingVertical
        )
        // The label takes its natural size up to the full slot, so it wraps only when it is wider
        // than the slot.
        LayoutUtils.measureAtMost(label, widthSize, heightSize)

        // Discount and Price
        val discountHeight = applyRatio(DISCOUNT_HEIGHT, ratio).toInt()
        val discountSpacing = applyRatio(SPACING_TINY, ratio)

        discount.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyRatio(DISCOUNT_TEXT_SIZE, ratio))
        LayoutUtils.measureAtMost(discount, widthSize, discountHeight)
        // The discount is measured twice: first for its natural width, then fixed to that width at
        // exactly the 22dp row height, so that discount and price share a height.
        LayoutUtils.measureExactly(discount, discount.measuredWidth, discountHeight)

        // Price gets the width left beside the discount. For example, a 177px row with a 50px
        // discount and 4px of spacing leaves 123px; with no discount width, price gets the full
        // row.
        val priceWidth = if (discount.measuredWidth > 0)
            (widthSize - discount.measuredWidth - discountSpacing).toInt()
        else
            widthSize

        // Price uses the discount text size, so both numbers render at 15dp times ratio.
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyRatio(DISCOUNT_TEXT_SIZE, ratio))
        LayoutUtils.measureAtMost(price, priceWidth, discountHeight)
        LayoutUtils.measureExactly(price, price.measuredWidth, discountHeight)

        // Product
        val productTextSizeInDp = DisplayUtils.dpToPx(context, 16.5f) * ratio
        // The row height follows the slot case chosen by create: 23dp for one line and 46dp for
        // two. It is 0 for none, or when no slot case is set, which collapses the title row.
        val lineHeight = when (getSlotCase()?.getProductLineCount()) {
            0 -> 0
            1 -> applyRatio(SINGLE_LINE_HEIGHT, ratio).toInt()
            2 -> applyRatio(TWO_LINE_HEIGHT, ratio).toInt()
            else -> 0
        }

        // maxLines matches the height above, so the title is limited to the line count create
        // computed.
        product.maxLines = getSlotCase()?.getProductLineCount() ?: 0
        product.setTextSize(TypedValue.COMPLEX_UNIT_PX, productTextSizeInDp)
        LayoutUtils.measureExactly(product, widthSize, lineHeight)

        // Store
        val storeHeight = applyRatio(BADGE_SIZE, ratio).toInt()
        // The store row is 24dp high and the icon is a 24dp square. The official badge may use the
        // row height minus 4dp above and below, which is 16dp at ratio 1.
        val iconSize = applyRatio(BADGE_HEIGHT, ratio).toInt()
        val iconMargin = applyRatio(STORE_ICON_MARGIN, ratio).toInt()
        val badgePaddingH = applyRatio(BADGE_SPACING, ratio).toInt()
        val badgePaddingV = applyRatio(BADGE_MARGIN, ratio).toInt()

        storeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyRatio(STORE_TEXT_SIZE, ratio))
        storeBadge.setPadding(badgePaddingH, badgePaddingV, badgePaddingH, badgePaddingV)
        storeBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyRatio(BADGE_TEXT_SIZE, ratio))

        LayoutUtils.measureExactly(storeIconContainer, iconSize, iconSize)
        LayoutUtils.measureAtMost(storeBadge, widthSize, storeHeight - iconMargin * 2)

        // The advertiser text gets the width left after the badge and the icon, minus one spacing
        // for each neighbour with nonzero width. At ratio 1 and density 1, with a 24px icon and a
        // 30px badge, that is 177 - 30 - 24 - 2 * 4 = 115px.
        val storeTextWidth =
            widthSize - storeBadge.measuredWidth - storeIconContainer.measuredWidth
        val storeSpacing = applyRatio(STORE_ICON_SPACING, ratio)
        val spaceLength = listOf(
            storeIconContainer.measuredWidth,
            storeBadge.measuredWidth
        ).count { it > 0 }

        LayoutUtils.measureAtMost(
            storeText,
            (storeTextWidth - storeSpacing * spaceLength).toInt(),
            heightSize
        )
        // After taking its natural width within that limit, the advertiser text is fixed to the
        // 24dp row height.
        LayoutUtils.measureExactly(storeText, storeText.measuredWidth, storeHeight)

        // Badges
        val badgeHeight = applyRatio(RATING_ICON_SIZE, ratio).toInt()
        // Every badge is 18dp tall with 4dp side padding and keeps its own top and bottom padding.
        // Its width is the natural width of its text, up to the full row.
        val badgePadding = applyRatio(BADGE_SPACING, ratio).toInt()
        getBadgeViews().forEach { badge ->
            badge.setPadding(badgePadding, badge.paddingTop, badgePadding, badge.paddingBottom)
            badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, applyRatio(RATING_TEXT_SIZE, ratio))
            LayoutUtils.measureAtMost(badge, widthSize, heightSize)
            LayoutUtils.measureExactly(badge, badge.measuredWidth, badgeHeight)
        }

        // The star image is an 11dp square with 2dp after it; both image sizes scale with ratio.
        val starImageSize = applyRatio(STORE_TEXT_SPACING, ratio).toInt()
        val dotImageSize = applyRatio(BADGE_PADDING, ratio).toInt()
        val iconSpacingPx = applyRatio(BADGE_MARGIN, ratio)
        // With no rating text bound, the measurements from the loop above stand.
        val ratingSpannable = starBadge.text as? Spannable
        if (ratingDotStart < 0 || ratingSpannable == null) return
        // The star image is drawn in place of the six {star} characters at 0..6.
        val starImageSpan = CenteredImageSpan(
            starBadge.context,
            R.drawable.gfp__ad__badge_rating_star,
            Rect(0, 0, starImageSize, starImageSize),
            end = iconSpacingPx
        )
        ratingSpannable.setSpan(
            starImageSpan,
            0,
            6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Uses darkMode from the last bindAssets call.
        val dotImageResId = when {
            darkMode -> R.drawable.gfp__ad__badge_rating_dot_dark
            else -> R.drawable.gfp__ad__badge_rating_dot_light
        }

        // The dot is 3dp square with 2dp on each side, drawn over "{dot}" after the star value.
        val dotImageSpan = CenteredImageSpan(
            starBadge.context,
            dotImageResId,
            Rect(0, 0, dotImageSize, dotImageSize),
            start = iconSpacingPx,
            end = iconSpacingPx
        )
        // Covers the five {dot} characters starting at ratingDotStart, which bindAssets computed
        // from the star value's length.
        ratingSpannable.setSpan(
            dotImageSpan,
            ratingDotStart,
            ratingDotStart + 5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The star badge is remeasured because the image spans can change its width from what the
        // badge loop measured.
        LayoutUtils.measureAtMost(starBadge, widthSize, heightSize)
        LayoutUtils.measureExactly(starBadge, starBadge.measuredWidth, badgeHeight)
    }

    /**
     * Places the children top to bottom in px from their measured sizes. Each row starts below the
     * last visible row, with scaled dp gaps. The label is drawn over the image's top-left corner,
     * and the badge row hides any badge that would run past the slot width.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // This is the same scale as the measure pass, computed from dp values: 354dp measured over
        // the 177dp base gives 2.
        val ratio = measuredWidthInDp / baseWidthInDp

        // Main Image
        layoutChild(mediaContainer, 0, 0)

        // Label and Discount/Price
        val margin = applyRatio(MARGIN_SMALL, ratio).toInt()
        layoutChild(label, margin, margin)
        // currentBottom tracks the bottom of the last visible row, and currentTop tracks where the
        // next row starts.
        var currentBottom = mediaContainer.bottom
        var currentTop = currentBottom + applyRatio(MARGIN_SMALL, ratio).toInt()

        val discountBaseline = discount.baseline
        val priceBaseline = price.baseline
        // Shifts the discount by the baseline difference so both numbers share a baseline. For
        // example, a price baseline of 18px and a discount baseline of 15px moves the discount 3px
        // down; a negative difference moves it up.
        val baselineOffset = priceBaseline - discountBaseline
        val discountTop = if (baselineOffset != 0) {
            currentTop + baselineOffset
        } else {
            currentTop
        }

        layoutChild(discount, 0, discountTop)
        val priceSpacing =
            if (discount.measuredWidth > 0)
                // Price starts 4dp right of the discount, or at the left edge when the discount
                // has no width.
                discount.measuredWidth + applyRatio(MARGIN_XSMALL, ratio).toInt()
            else
                0

        layoutChild(price, priceSpacing, currentTop)

        // Product
        if (price.isVisible) currentBottom = price.bottom
        // If price is hidden, the title row starts 4dp under the image instead.
        currentTop = currentBottom + applyRatio(SPACING_XSMALL, ratio).toInt()
        layoutChild(product, 0, currentTop)

        // Store
        if (product.isVisible) currentBottom = product.bottom
        // The same fallback applies here: with no visible title, the store row sits 4dp under the
        // price or the image.
        currentTop = currentBottom + applyRatio(SPACING_XSMALL, ratio).toInt()

        val iconMargin = applyRatio(STORE_ICON_MARGIN, ratio).toInt()
        // The advertiser text starts after the icon plus a 4dp margin, and the official badge
        // starts after the text plus the same margin. A view with zero width adds no offset, so
        // the next view moves left into its place.
        val textSpacing =
            if (storeIconContainer.measuredWidth > 0)
                storeIconContainer.measuredWidth + iconMargin
            else
                0

        val storeSpacing = if (storeText.measuredWidth > 0)
            storeText.measuredWidth + iconMargin
        else
            0

        val storeIconLeft = textSpacing
        val storeBadgeLeft = storeIconLeft + storeSpacing
        layoutChild(storeIconContainer, 0, currentTop)
        layoutChild(storeText, storeIconLeft, currentTop)
        // The badge is pushed down 4dp so that its 16dp height sits in the middle of the 24dp
        // store row.
        layoutChild(storeBadge, storeBadgeLeft, currentTop + applyRatio(STORE_ICON_MARGIN, ratio).toInt())

        // Badges
        currentTop = if (storeText.isVisible) storeText.bottom else currentBottom
        // Badges go 8dp below the store text. When the store text is hidden, they go below the
        // last visible row before the store instead.
        currentTop += applyRatio(SPACING_SMALL, ratio).toInt()
        val badgeSpacing = applyRatio(SPACING_XSMALL, ratio).toInt()
        var currentLeft = 0

        // Once one badge is hidden, currentLeft already exceeds the limit, so every badge after it
        // is hidden too. A GONE set here lasts until bindAssets hides and reshows the badge.
        getBadgeViews().onEach { badge ->
            layoutChild(badge, currentLeft, currentTop)

            // If badge would be cut off, hide it.
            if (currentLeft + badge.measuredWidth > applyRatio(baseWidthInDp, ratio)) {
                badge.visibility = GONE
            }

            // Zero-width badges add no spacing, so they leave no gap in the row.
            currentLeft += badge.measuredWidth + if (badge.measuredWidth > 0) {
                badgeSpacing
            } else {
                0
            }
        }
    }

    // Converts a dp value to pixels and scales it by the ratio.
    private fun applyRatio(baseValue: Float, ratio: Float): Float =
        DisplayUtils.dpToPx(context, baseValue) * ratio

    /**
     * Shows the view and applies the asset's text and style. Each color is set only when the style
     * provides it, and bold is only ever added, so a non-bold asset keeps the view's current
     * typeface and any colors it already had.
     */
    private fun bindText(nasTextView: NasTextView, resource: AdAsset) {
        val bold = resource.getStyle().isBold()
        val textColor = resource.getStyle().getTextColor(nasTextView.context)
        val backgroundColor = resource.getStyle().getBgColor(nasTextView.context)
        val borderColor = resource.getStyle().getBorderColor(nasTextView.context)

        nasTextView.visibility = VISIBLE
        nasTextView.text = resource.getText()

        if (bold) nasTextView.setTypeface(null, Typeface.BOLD)

        textColor?.let { nasTextView.setTextColor(it) }
        backgroundColor?.let { nasTextView.setBackgroundColor(it) }
        borderColor?.let { nasTextView.setBorderColor(it) }
    }

    /**
     * Has one entry for each combination of title line count (0, 1 or 2), store row and badge row,
     * each with its slot height in dp at the 177dp base width. For example, PRODUCT_1_LINE is
     * 234dp, 27dp more than NON_PRODUCT's 207dp.
     */
    enum class LayoutType(
        override val baseHeightInDp: Float,
        private val productLineCount: Int,
        private val hasStore: Boolean,
        private val hasBadge: Boolean
    ) : NativeSlotView.SlotCase {
        NON_PRODUCT(
            207f,
            productLineCount = 0,
            hasStore = false,
            hasBadge = false
        ),
        NON_PRODUCT_WITH_STORE(
            235f,
            productLineCount = 0,
            hasStore = true,
            hasBadge = false
        ),
        NON_PRODUCT_WITH_BADGE(
            233f,
            productLineCount = 0,
            hasStore = false,
            hasBadge = true
        ),
        NON_PRODUCT_WITH_STORE_BADGE(
            261f,
            productLineCount = 0,
            hasStore = true,
            hasBadge = true
        ),
        PRODUCT_1_LINE(
            234f,
            productLineCount = 1,
            hasStore = false,
            hasBadge = false
        ),
        PRODUCT_1_LINE_WITH_STORE(
            261.5f,
            productLineCount = 1,
            hasStore = true,
            hasBadge = false
        ),
        PRODUCT_1_LINE_WITH_BADGE(
            260f,
            productLineCount = 1,
            hasStore = false,
            hasBadge = true
        ),
        PRODUCT_1_LINE_WITH_STORE_BADGE(
            288f,
            productLineCount = 1,
            hasStore = true,
            hasBadge = true
        ),
        PRODUCT_2_LINE(
            257f,
            productLineCount = 2,
            hasStore = false,
            hasBadge = false
        ),
        PRODUCT_2_LINE_WITH_STORE(
            284.5f,
            productLineCount = 2,
            hasStore = true,
            hasBadge = false
        ),
        PRODUCT_2_LINE_WITH_BADGE(
            283f,
            productLineCount = 2,
            hasStore = false,
            hasBadge = true
        ),
        PRODUCT_2_LINE_WITH_STORE_BADGE(
            311f,
            productLineCount = 2,
            hasStore = true,
            hasBadge = true
        );

        /**
         * Matches the view's own base width, so heights and widths scale from the same 177dp.
         */
        override val baseWidthInDp: Float = DEFAULT_WIDTH_DP

        /**
         * Read by create to match entries, and by the measure pass to size and limit the title
         * row.
         */
        fun getProductLineCount(): Int = productLineCount

        fun hasStore(): Boolean = hasStore

        fun hasBadge(): Boolean = hasBadge
    }

    companion object {
        /**
         * The base slot width in dp; create also measures the title against it plus 0.5dp.
         */
        private const val DEFAULT_WIDTH_DP = 177f
        private const val MARGIN_SMALL = 8f
        private const val MARGIN_XSMALL = 4f
        private const val SPACING_XSMALL = 4f
        private const val SPACING_SMALL = 8f
        private const val LABEL_TEXT_SIZE = 12f
        private const val PADDING_SMALL = 8f
        private const val PADDING_VERTICAL = 6f
        private const val PADDING_MEDIUM = 8f
        private const val DISCOUNT_HEIGHT = 22f
        private const val DISCOUNT_TEXT_SIZE = 15f
        private const val SPACING_TINY = 4f
        private const val ICON_SIZE = 16f
        /**
         * Title row heights for one and two lines, matching the line counts create derives.
         */
        private const val SINGLE_LINE_HEIGHT = 23f
        private const val TWO_LINE_HEIGHT = 46f
        private const val LINE_SPACING_MULTIPLIER = 1.25f
        private const val BADGE_SIZE = 24f
        private const val STORE_TEXT_SIZE = 15f
        private const val BADGE_HEIGHT = 24f
        private const val BADGE_SPACING = 4f
        private const val RATING_ICON_SPACING = 4f
        private const val STAR_SPACING = 4f
        private const val BORDER_WIDTH = 2f
        private const val BADGE_TEXT_SIZE = 11f
        private const val RATING_ICON_SIZE = 18f
        private const val RATING_TEXT_SIZE = 12f
        private const val STORE_ICON_MARGIN = 4f
        private const val STORE_ICON_SPACING = 4f
        /**
         * In measureAllChildrenWithRatio, STORE_TEXT_SPACING sets the rating star image size,
         * BADGE_PADDING sets the dot size, and BADGE_MARGIN sets the gap around them.
         */
        private const val STORE_TEXT_SPACING = 11f
        private const val BADGE_PADDING = 3f
        private const val BADGE_MARGIN = 2f

        /**
         * "{star}" fills indices 0..6 and "{dot}" is five characters. With a three-character star
         * value such as "4.8", the value sits at 6..9, the dot at 9..14 and the count from 14 to
         * the end. The span offsets in bindAssets and measureAllChildrenWithRatio follow the
         * length of the star value.
         */
        private const val RATING_FORMAT = "{star}%s{dot}%s"

        /**
         * These keys are used to look up text assets in ResolvedAd, to register views with
         * GfpNativeAdView, and as keys in the map that bindAssets returns.
         */
        private const val DISCOUNT_KEY = "discount"
        private const val LABEL_TEXT_KEY = "labeltext"
        private const val NEW_PRODUCT_KEY = "newproduct"
        private const val STAR_KEY = "star"
        private const val STAR_COUNT_KEY = "starcount"
        private const val OFFICIAL_KEY = "official"
        private const val REVIEW_KEY = "review"
        private const val ZZIM_KEY = "zzim"
        private const val PURCHASE_KEY = "purchase"

        /**
         * Tag for the log line written when the store icon fails to load.
         */
        @JvmStatic
        private val LOG_TAG = ShoppingSearchView::class.java.simpleName

        /**
         * Chooses the LayoutType for an ad before binding, from the same assets bindAssets reads.
         * The title line count comes from a text layout configured with the 16.5dp product text
         * size, a 177.5dp width and 1.25 line spacing, capped at 2. All twelve combinations of 0
         * to 2 lines and the two flags have an entry, so null is returned only for a count outside
         * that range.
         */
        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: ResolvedAd): LayoutType? {
            val ctx = viewGroup.context
            val productLineCount = run {
                val champ = B_2.H0(
                    NasTextView(ctx)
                )
                val paint = TextPaint().apply {
                    textSize = DisplayUtils.dpToPx(ctx, 16.5f)
                }
                val champLayout = TextMeasurer.configure(
                    champ,
                    paint,
                    DisplayUtils.dpToPx(ctx, DEFAULT_WIDTH_DP + 0.5f).toInt(),
                    LINE_SPACING_MULTIPLIER
                )

                // A missing title, or a title with no text, gives 0 lines, which selects a
                // NON_PRODUCT case.
                resolvedAd.getTextAsset("title")?.getText()
                    ?.let { B_2.P(champLayout, it).coerceAtMost(2) } ?: 0
            }
            // Only the advertiser asset sets hasStore, so an ad with a store icon but no
            // advertiser gets a case without the store row height.
            val hasStore = resolvedAd.getTextAsset("advertiser") != null
            // Any of star, purchase, review or zzim sets hasBadge; starcount on its own does not.
            val hasBadge = listOf(
                resolvedAd.getTextAsset(STAR_KEY),
                resolvedAd.getTextAsset(PURCHASE_KEY),
                resolvedAd.getTextAsset(REVIEW_KEY),
                resolvedAd.getTextAsset(ZZIM_KEY),
            ).any { it != null }
            return LayoutType.values().firstOrNull {
                it.getProductLineCount() == productLineCount &&
                    it.hasStore() == hasStore &&
                    it.hasBadge() == hasBadge
            }
        }
    }
}
