/*
 * Lays out a native shopping-label ad template in three stages. Binding fills the child views from
 * the ad's assets, shows or hides each one, and returns the views that respond to clicks.
 * Measurement sizes every child using values from a size spec, scaled by how tall this view is
 * compared with its base height. Layout then places the children from those measured sizes. The
 * visibility set during binding decides which spec is chosen, which badge slots are filled and how
 * the body and badges are arranged, so measurement must follow binding and layout must follow
 * measurement.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.shoppinglabel

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.b3_2
import com.naver.gfpsdk.internal.mediation.nda.c3
import com.naver.gfpsdk.internal.mediation.nda.d3_2
import com.naver.gfpsdk.internal.mediation.nda.e3
import com.naver.gfpsdk.internal.mediation.nda.f2_2
import com.naver.gfpsdk.internal.mediation.nda.f3_2
import com.naver.gfpsdk.internal.mediation.nda.g3_2
import com.naver.gfpsdk.mediation.NativeAssetProvider
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView
import com.naver.gfpsdk.mediation.nda.R
import util.LayoutUtils
import kotlin.math.max
import kotlin.math.min

class ShoppingLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeSimpleTemplateView(context, attrs, defStyleAttr) {

    private val advertiserView: TextView
    private val newBadgeView: TextView
    private val attentionBadgeView: NasTextView
    private val topDividerView: View
    private val mediaContainerView: NasFrameLayout
    private val mediaView: GfpMediaView
    private val bodyView: TextView
    private val firstBadgeContainer: NasFrameLayout
    private val firstImageBadge: NasImageView
    private val firstTextBadge: NasTextView
    private val secondBadgeContainer: NasFrameLayout
    private val secondImageBadge: NasImageView
    private val secondTextBadge: NasTextView
    /**
     * Holds either the CTA button or the bottom divider; binding shows only one of them, and
     * measurement gives the container a different height in each case.
     */
    private val ctaDividerContainer: FrameLayout
    private val ctaView: NasTextView
    private val bottomDividerView: View
    private val noticeView: TextView
    private val adChoicesView: GfpAdChoicesView

    /**
     * Inflates the template layout into this view, then finds each child by id, so every id below
     * must exist in that layout or the lookup fails.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_label_view, this)
        advertiserView = findViewById(R.id.advertiser)
        newBadgeView = findViewById(R.id.new_badge)
        attentionBadgeView = findViewById(R.id.attention_badge)
        topDividerView = findViewById(R.id.top_divider)
        mediaContainerView = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        bodyView = findViewById(R.id.body)
        firstBadgeContainer = findViewById(R.id.first_badge_container)
        firstImageBadge = findViewById(R.id.first_image_badge)
        firstTextBadge = findViewById(R.id.first_text_badge)
        secondBadgeContainer = findViewById(R.id.second_badge_container)
        secondImageBadge = findViewById(R.id.second_image_badge)
        secondTextBadge = findViewById(R.id.second_text_badge)
        ctaDividerContainer = findViewById(R.id.cta_or_bottom_divider_container)
        ctaView = findViewById(R.id.cta)
        bottomDividerView = findViewById(R.id.bottom_divider)
        noticeView = findViewById(R.id.notice)
        adChoicesView = findViewById(R.id.ad_choices)
    }

    /**
     * A badge slot counts as filled when binding has made its text view or its image view visible;
     * binding never shows both views of one slot.
     */
    private fun hasFirstBadge() = firstTextBadge.isVisible || firstImageBadge.isVisible

    private fun hasSecondBadge() = secondTextBadge.isVisible || secondImageBadge.isVisible

    /**
     * Returns the height of the body plus the badges under it, read from the current measured
     * sizes, so it is only meaningful after measureAllChildrenWithRatio. onLayout uses it to
     * centre this block against the media height.
     */
    private fun getContentHeight(ratio: Float): Int {
        val bodyWidth = bodyView.measuredWidth
        var bodyHeight = bodyView.measuredHeight
        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val secondBadgeHeight = secondBadgeContainer.measuredHeight

        val bodyToBadgeSpace = templateSpec.o(ratio)
        val badgeToBadgeSpace = templateSpec.p(ratio)

        val adjustedContentWidth = getContentWidth(ratio)

        if (hasFirstBadge()) {
            bodyHeight += (bodyToBadgeSpace + firstBadgeHeight)
        }

        // If the body is at least as wide as the badge row, both badges sit on one row and only
        // the first badge's height counts. Otherwise they stack, adding the gap and the second
        // badge's height; for example, with body 100, gap 4, first badge 20 and second badge 20,
        // the result is 100 + gap + 20 + 4 + 20.
        return if (bodyWidth >= adjustedContentWidth) {
            bodyHeight
        } else {
            bodyHeight + badgeToBadgeSpace + secondBadgeHeight
        }
    }

    // Size spec chosen by the measured width of the view
    private val templateSpec: f2_2
        get() = when {
            // A new spec object is built on every read, from measuredWidthInDp and the CTA's
            // current visibility. The bounds are inclusive: a width of exactly 320dp picks c3 and
            // 340dp picks d3_2. Before the first measure, the width is most likely zero, which
            // gives b3_2.
            measuredWidthInDp <= 250f -> b3_2(context, ctaView.isVisible)
            measuredWidthInDp <= 320f -> c3(context, ctaView.isVisible)
            measuredWidthInDp <= 360f -> d3_2(context, ctaView.isVisible)
            measuredWidthInDp <= 375f -> e3(context, ctaView.isVisible)
            measuredWidthInDp <= 414f -> f3_2(context, ctaView.isVisible)
            else -> g3_2(context, ctaView.isVisible)
        }

    /**
     * Returns the width of the badge row: both badges plus the gap when both slots are filled, or
     * one badge's width alone. For example, 50 + 6 + 40 = 96. The else branch zeroes the first
     * width so that an empty first slot adds nothing.
     */
    private fun getContentWidth(ratio: Float): Int {
        var firstBadgeWidth = firstBadgeContainer.measuredWidth
        val secondBadgeWidth = secondBadgeContainer.measuredWidth
        val badgeToBadgeSpace = templateSpec.p(ratio)

        return if (hasFirstBadge()) {
            if (hasSecondBadge()) {
                firstBadgeWidth + (badgeToBadgeSpace + secondBadgeWidth)
            } else {
                firstBadgeWidth
            }
        } else {
            firstBadgeWidth = 0
            if (hasSecondBadge()) {
                firstBadgeWidth + (badgeToBadgeSpace + secondBadgeWidth)
            } else {
                firstBadgeWidth
            }
        }
    }

    /**
     * Gives width divided by height of the drawable's intrinsic size; for example, a 120×40
     * drawable gives 3.0.
     */
    private fun getImageAspectRatio(imageView: ImageView): Float {
        val width = imageView.drawable.intrinsicWidth
        val height = imageView.drawable.intrinsicHeight
        return width.toFloat() / height
    }

    /**
     * Each section first hides its view and shows it again only when its asset exists, so binding
     * again with fewer assets leaves no stale views showing. Views are registered on nativeAdView
     * and collected into a map keyed by asset name, which is returned.
     */
    override fun bindAndGetClickableViews(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        isDarkMode: Boolean,
    ): Map<String, View> {
        val clickableViews = mutableMapOf<String, View>()

        // The locals are named after the view fields, so `this.` is used below whenever the view
        // is meant rather than the asset.
        val advertiserName = nativeAssetProvider.getAdvertiserNameWithOption()
        val attention = nativeAssetProvider.getExtraTextWithOption(ATTENTION_BADGE_KEY)
        val body = nativeAssetProvider.getBodyWithOption()
        val firstImageBadge = nativeAssetProvider.getExtraImage(LABEL_KEY)
        val secondImageBadge = nativeAssetProvider.getExtraImage(LABEL2_KEY)
        val firstTextBadge = nativeAssetProvider.getExtraTextWithOption(LABEL_TEXT_KEY)
        val secondTextBadge = nativeAssetProvider.getExtraTextWithOption(LABEL_TEXT2_KEY)
        val cta = nativeAssetProvider.getCallToActionWithOption()
        val notice = nativeAssetProvider.getNoticeWithOption()

        // advertiser
        advertiserView.isGone = true
        if (advertiserName != null) {
            advertiserView.isVisible = true
            advertiserView.text = advertiserName.text
            advertiserView.setTextColor(
                c(
                    when (isDarkMode) {
                        true -> R.color.gfp__ad__shopping_label_advertiser_text_color_dark
                        else -> R.color.gfp__ad__shopping_label_advertiser_text_color_light
                    }
                )
            )
            nativeAdView.advertiserView = advertiserView
            clickableViews["advertiser"] = advertiserView
        }

        // new badge
        newBadgeView.setTextColor(
            c(
                when (isDarkMode) {
                    true -> R.color.gfp__ad__shopping_label_new_badge_text_color_dark
                    else -> R.color.gfp__ad__shopping_label_new_badge_text_color_light
                }
            )
        )

        // attention(notice) badge
        attentionBadgeView.isGone = true
        if (attention != null) {
            attentionBadgeView.isVisible = true
            attentionBadgeView.text = attention.text
            attentionBadgeView.setTextColor(
                c(
                    when (isDarkMode) {
                        true -> R.color.gfp__ad__shopping_label_notice_badge_text_color_dark
                        else -> R.color.gfp__ad__shopping_label_notice_badge_text_color_light
                    }
                )
            )
            attentionBadgeView.borderColor = c(
                when (isDarkMode) {
                    true -> R.color.gfp__ad__shopping_label_notice_badge_border_color_dark
                    else -> R.color.gfp__ad__shopping_label_notice_badge_border_color_light
                }
            )
            nativeAdView.b(attentionBadgeView, ATTENTION_BADGE_KEY)
            clickableViews[ATTENTION_BADGE_KEY] = attentionBadgeView
        }

        // divider
        topDividerView.setBackgroundColor(
            c(
                when (isDarkMode) {
                    true -> R.color.gfp__ad__shopping_label_divider_color_dark
                    else -> R.color.gfp__ad__shopping_label_divider_color_light
                }
            )
        )

        // main image
        nativeAdView.setMediaView(mediaView)
        // The media view is registered and clickable whether or not any other asset exists.
        clickableViews["main_image"] = mediaView

        // body
        bodyView.isGone = true
        if (body != null) {
            bodyView.isVisible = true
            bodyView.text = body.text
            bodyView.setTextColor(
                c(
                    when (isDarkMode) {
                        true -> R.color.gfp__ad__shopping_label_body_text_color_dark
                        else -> R.color.gfp__ad__shopping_label_body_text_color_light
                    }
                )
            )
            nativeAdView.bodyView = bodyView
            clickableViews["body"] = bodyView
        }

        // badge
        this.firstImageBadge.isGone = true
        this.firstTextBadge.isGone = true
        this.secondImageBadge.isGone = true
        this.secondTextBadge.isGone = true

        // Counts filled badge slots, up to two. Assets claim slots in this order: first text,
        // first image, second image, second text. For example, with a first text and both images,
        // the text takes slot one, the first image goes to slot two, and the second image and
        // second text are dropped.
        var badgePlaced = 0

        // Colours from the asset win. Otherwise the default text colour resource and the gradient
        // background drawable are used.
        if (firstTextBadge != null) {
            this.firstTextBadge.isVisible = true
            this.firstTextBadge.text = firstTextBadge.text
            val textColor = firstTextBadge.getTextColor(context)
            if (textColor != null) {
                this.firstTextBadge.setTextColor(textColor)
            } else {
                this.firstTextBadge.setTextColor(c(R.color.gfp__ad__shopping_label_badge_text_color))
            }
            val bgColor = firstTextBadge.getBgColor(context)
            if (bgColor != null) {
                this.firstTextBadge.setBackgroundColor(bgColor)
            } else {
                this.firstTextBadge.background =
                    a(R.drawable.gfp__ad__shopping_label_badge_gradient)
            }

            nativeAdView.b(this.firstTextBadge, LABEL_TEXT_KEY)
            clickableViews[LABEL_TEXT_KEY] = this.firstTextBadge
            badgePlaced++
        }

        // Image badge views are stored in this map under "label" and "label2", the same strings as
        // LABEL_KEY and LABEL2_KEY.
        val assetMap = nativeAdView.b0

        if (firstImageBadge != null) {
            // The post-increment compares the count from before this badge: zero picks the first
            // slot, anything else picks the second slot's image view.
            val firstImageView = if (badgePlaced++ == 0) this.firstImageBadge else this.secondImageBadge
            firstImageView.isVisible = true
            firstImageView.setImageDrawable(firstImageBadge.drawable)
            assetMap["label"] = firstImageView
            clickableViews[LABEL_KEY] = firstImageView
        }

        // The second image is placed only while a slot is still free. With no text badges, the two
        // images fill slots one and two in order.
        if (secondImageBadge != null && badgePlaced < 2) {
            val secondImageView = if (badgePlaced++ == 0) this.firstImageBadge else this.secondImageBadge
            secondImageView.isVisible = true
            secondImageView.setImageDrawable(secondImageBadge.drawable)
            assetMap["label2"] = secondImageView
            clickableViews[LABEL2_KEY] = secondImageView
        }

        this.secondTextBadge.isGone = true

        // The second text badge lands in the first slot's text view only when no earlier badge was
        // placed. Its fallback background is a fixed colour string, not the gradient drawable used
        // for the first text badge.
        if (secondTextBadge != null && badgePlaced < 2) {
            val secondTextView = if (badgePlaced++ == 0) this.firstTextBadge else this.secondTextBadge
            secondTextView.isVisible = true
            secondTextView.text = secondTextBadge.text
            val textColor = secondTextBadge.getTextColor(context)
            if (textColor != null) {
                secondTextView.setTextColor(textColor)
            } else {
                secondTextView.setTextColor(c(R.color.gfp__ad__shopping_label_badge_text_color))
            }
            val bgColor = secondTextBadge.getBgColor(context)
            if (bgColor != null) {
                secondTextView.setBackgroundColor(bgColor)
            } else {
                // default color
                secondTextView.setBackgroundColor("#FF6968".toColorInt())
            }

            nativeAdView.b(secondTextView, LABEL_TEXT2_KEY)
            clickableViews[LABEL_TEXT2_KEY] = secondTextView
        }

        // bottom divider
        bottomDividerView.isVisible = true
        bottomDividerView.setBackgroundColor(
            c(
                when (isDarkMode) {
                    true -> R.color.gfp__ad__shopping_label_divider_color_dark
                    else -> R.color.gfp__ad__shopping_label_divider_color_light
                }
            )
        )

        // CTA
        ctaView.isGone = true
        if (cta != null) {
            // A CTA replaces the bottom divider: both live in ctaDividerContainer, and the divider
            // made visible just above is hidden again here.
            bottomDividerView.isGone = true
            ctaView.isVisible = true
            ctaView.text = cta.text
            ctaView.setTextColor(
                c(
                    when (isDarkMode) {
                        true -> R.color.gfp__ad__shopping_label_cta_text_color_dark
                        else -> R.color.gfp__ad__shopping_label_cta_text_color_light
                    }
                )
            )
            ctaView.borderColor = c(
                when (isDarkMode) {
                    true -> R.color.gfp__ad__shopping_label_cta_border_color_dark
                    else -> R.color.gfp__ad__shopping_label_cta_border_color_light
                }
            )
            nativeAdView.callToActionView = ctaView
            clickableViews["call_to_action"] = ctaView
        }

        // notice
        noticeView.isGone = true
        if (notice != null) {
            noticeView.isVisible = true
            noticeView.text = notice.text
            noticeView.setTextColor(
                c(
                    when (isDarkMode) {
                        true -> R.color.gfp__ad__shopping_label_notice_text_color_dark
                        else -> R.color.gfp__ad__shopping_label_notice_text_color_light
                    }
                )
            )
            nativeAdView.noticeView = noticeView
            clickableViews["notice"] = noticeView
        }
        // The ad choices view is always assigned, whatever assets are present.
        nativeAdView.adChoicesView = adChoicesView
        return clickableViews
    }

    /**
     * Both base dimensions come from whichever spec the current measured width selects.
     */
    override fun getBaseHeightInDp(): Float {
        return templateSpec.e()
    }

    override fun getBaseWidthInDp(): Float {
        return templateSpec.f()
    }

    /**
     * Scales every text size and spacing by viewRatio. The width and height arguments are used
     * directly as the bounds for measuring.
     */
    override fun measureAllChildrenWithRatio(
        width: Int,
        height: Int,
    ) {
        // Example: if height is twice baseHeightInPixels, viewRatio is 2.0, and every templateSpec
        // value below is requested for that ratio.
        val viewRatio = height.toFloat() / baseHeightInPixels
        val marginSpec = templateSpec.u(viewRatio)

        advertiserView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateSpec.f(viewRatio))
        LayoutUtils.measureAtMost(advertiserView, width, height)
        val advertiserWidth = advertiserView.measuredWidth
        val advertiserHeight = advertiserView.measuredHeight

        newBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateSpec.E(viewRatio))
        LayoutUtils.measureAtMost(newBadgeView, width, height)
        val newBadgeWidth = newBadgeView.measuredWidth
        val advertiserToBadgeSpace = templateSpec.D(viewRatio)

        attentionBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateSpec.k(viewRatio))
        LayoutUtils.measureAtMost(attentionBadgeView, width, height)
        var attentionBadgeWidth = attentionBadgeView.measuredWidth
        // The padding on both sides is added only when the badge measured with a positive width,
        // so an empty badge stays zero wide when it is measured exactly below.
        if (attentionBadgeWidth > 0) {
            val notePadding = templateSpec.i(viewRatio)
            attentionBadgeWidth = (attentionBadgeWidth + (notePadding * 2)).toInt()
        }
        val advertiserToNoticeSpace = templateSpec.j(viewRatio)
        val noticeHeight = templateSpec.h(viewRatio)

        LayoutUtils.measureExactly(
            attentionBadgeView,
            attentionBadgeWidth,
            noticeHeight
        )

        val spaceBetweenAllHorizontal = advertiserToBadgeSpace + advertiserToNoticeSpace
        val totalHorizontalSpaceWidth = spaceBetweenAllHorizontal + newBadgeWidth + attentionBadgeWidth

        val maxContentsWidth = templateSpec.a(width, viewRatio)

        // When the advertiser text and everything beside it overflow, the advertiser is squeezed.
        // Example: max 300, advertiser 250, gaps 8 and 6, new badge 30, attention 40; then 334 >
        // 300, so the new width is 300 − (8 + 30 + 6 + 40) = 216. With no attention badge, its gap
        // is left out of the subtraction.
        if (maxContentsWidth < advertiserWidth + totalHorizontalSpaceWidth) {
            val adjustedAdvertiserWidth = (
                    maxContentsWidth.toFloat() - (advertiserToBadgeSpace + newBadgeWidth + when (attentionBadgeWidth) {
                        0 -> 0f
                        else -> advertiserToNoticeSpace + attentionBadgeWidth
                    })
                    ).toInt()
            LayoutUtils.measureExactly(
                advertiserView,
                adjustedAdvertiserWidth,
                advertiserHeight
            )
        }

        // The top divider spans the full content width returned by templateSpec.a for this width
        // and ratio.
        LayoutUtils.measureExactly(
            topDividerView,
            maxContentsWidth,
            templateSpec.y(viewRatio)
        )

        // mainMediaHeight also sets the height budget for the body when the badges must stack
        // further down.
        val mainMediaHeight = templateSpec.A(viewRatio)
        LayoutUtils.measureExactly(
            mediaContainerView,
            templateSpec.C(viewRatio),
            mainMediaHeight
        )

        // The width left for the body and the badges beside the media, after removing the margin
        // and the value of templateSpec.r.
        val middleContentMaxWidth = width - (marginSpec + templateSpec.r(viewRatio))

        val badgeHeight = templateSpec.m(viewRatio)

        val badgePadding = templateSpec.q(viewRatio)
        val badgeTextPadding = templateSpec.n(viewRatio)
        // For a text badge, the container is measured loosely to find the text width, and that
        // width is then clamped. For example, text measuring 260 with a limit of 220 gives a
        // 220-wide container. An image badge's width is its aspect ratio times badgeHeight: ratio
        // 3 with height 20 gives 60.
        if (hasFirstBadge()) {
            if (firstTextBadge.isVisible) {
                firstTextBadge.setPadding(
                    badgeTextPadding,
                    firstTextBadge.paddingTop,
                    badgeTextPadding,
                    firstTextBadge.paddingBottom
                )
                firstTextBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgePadding)
                LayoutUtils.measureAtMost(firstBadgeContainer, width, badgeHeight)
                val firstBadgeTextWidth = firstTextBadge.measuredWidth
                val resultBadgeTextContainerWidth = when {
                    firstBadgeTextWidth > middleContentMaxWidth -> middleContentMaxWidth
                    else -> firstBadgeTextWidth
                }
                LayoutUtils.measureExactly(
                    firstBadgeContainer,
                    resultBadgeTextContainerWidth,
                    badgeHeight
                )
            } else {
                val firstBadgeImageRatio = getImageAspectRatio(firstImageBadge)
                val resultBadgeImageContainerWidth = (firstBadgeImageRatio * badgeHeight).toInt()
                LayoutUtils.measureExactly(
                    firstBadgeContainer,
                    resultBadgeImageContainerWidth,
                    badgeHeight
                )
            }
        }

        // Same sizing as the first slot, applied to the second slot's text or image view.
        if (hasSecondBadge()) {
            if (secondTextBadge.isVisible) {
                secondTextBadge.setPadding(
                    badgeTextPadding,
                    secondTextBadge.paddingTop,
                    badgeTextPadding,
                    secondTextBadge.paddingBottom
                )
                secondTextBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgePadding)
                LayoutUtils.measureAtMost(secondBadgeContainer, width, badgeHeight)
                val secondBadgeTextWidth = secondTextBadge.measuredWidth
                val resultBadgeTextContainerWidth = when {
                    secondBadgeTextWidth > middleContentMaxWidth -> middleContentMaxWidth
                    else -> secondBadgeTextWidth
                }
                LayoutUtils.measureExactly(
                    secondBadgeContainer,
                    resultBadgeTextContainerWidth,
                    badgeHeight
                )
            } else {
                val secondBadgeImageRatio = getImageAspectRatio(secondImageBadge)
                val resultBadgeImageContainerWidth = (secondBadgeImageRatio * badgeHeight).toInt()
                LayoutUtils.measureExactly(
                    secondBadgeContainer,
                    resultBadgeImageContainerWidth,
                    badgeHeight
                )
            }
        }

        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val secondBadgeHeight = secondBadgeContainer.measuredHeight
        val badgeToBadgeSpace = templateSpec.p(viewRatio)
        val bodyToBadgeSpace = templateSpec.o(viewRatio)

        // maxLines goes back to the maximum before measuring, so a smaller limit set by an earlier
        // pass does not cut the new measurement short.
        bodyView.maxLines = MAX_BODY_LINES
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateSpec.s(viewRatio))
        // A loose measure finds the wrapped text height; the exact measure then fixes the body at
        // the full middle width with that height.
        LayoutUtils.measureAtMost(bodyView, middleContentMaxWidth, height)
        LayoutUtils.measureExactly(
            bodyView,
            middleContentMaxWidth,
            bodyView.measuredHeight
        )
        // When the badge row is wider than the body's space, the badges stack. The body then gets
        // the media height minus both badge heights and both gaps, which matches the stacked
        // branch in onLayout.
        if (middleContentMaxWidth < getContentWidth(viewRatio)) {
            val adjustedContentHeight = badgeToBadgeSpace + firstBadgeHeight + bodyToBadgeSpace + secondBadgeHeight
            val adjustedBodyHeight = (mainMediaHeight - adjustedContentHeight)
            LayoutUtils.measureExactly(
                bodyView,
                middleContentMaxWidth,
                adjustedBodyHeight
            )
        }

        val bodyHeight = bodyView.measuredHeight
        val lineHeight = bodyView.lineHeight
        // Integer division counts whole lines that fit, then clamps them to 1..MAX_BODY_LINES.
        // Example: height 70 and line height 30 give 2 lines; height 100 gives 3.
        val lines = bodyHeight / lineHeight
        val minimumBodyLine = 1
        val finalLineCount = max(lines, minimumBodyLine)
        val maximumBodyLine = MAX_BODY_LINES
        val finalBodyLine = min(finalLineCount, maximumBodyLine)

        bodyView.maxLines = finalBodyLine

        // Below the maximum, the body is measured again at the same height so the new maxLines
        // applies; at the maximum, the earlier measurement stands.
        if (finalBodyLine != maximumBodyLine) {
            LayoutUtils.measureExactly(
                bodyView,
                middleContentMaxWidth,
                bodyHeight
            )
        }

        // With a CTA, the container takes the CTA height from templateSpec.v; otherwise it takes
        // the same height from templateSpec.y that the top divider uses.
        if (ctaView.isVisible) {
            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateSpec.x(viewRatio))
            LayoutUtils.measureExactly(
                ctaDividerContainer,
                maxContentsWidth,
                templateSpec.v(viewRatio)
            )
        } else {
            LayoutUtils.measureExactly(
                ctaDividerContainer,
                maxContentsWidth,
                templateSpec.y(viewRatio)
            )
        }

        LayoutUtils.measureAtMost(
            adChoicesView,
            width,
            templateSpec.b(viewRatio)
        )

        // The notice gets what remains of the width after a margin on each side, the ad choices
        // view's measured width and the value from templateSpec.c, so ad choices must be measured
        // first.
        val noticeMaxWidth =
            (width - (marginSpec * 2 + adChoicesView.measuredWidth + templateSpec.c(viewRatio))).toInt()
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateSpec.H(viewRatio))
        LayoutUtils.measureExactly(
            noticeView,
            noticeMaxWidth,
            templateSpec.G(viewRatio)
        )
    }

    /**
     * Ignores the l, t, r and b parameters and works only from measured sizes and templateSpec
     * values, so it depends on the preceding measure pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewWidth = measuredWidth
        // Uses the same ratio formula as measurement, so the spec values match the sizes chosen
        // there.
        val viewRatio = measuredHeight.toFloat() / baseHeightInPixels
        val margin = templateSpec.u(viewRatio)

        val advertiserWidth = advertiserView.measuredWidth
        val advertiserAdjustPadding = advertiserView.measuredHeight - templateSpec.e(viewRatio)
        // When the advertiser's measured height differs from templateSpec.e, half the difference
        // is taken off its top offset. For example, measured 20 against 16 gives a difference of
        // 4, so the offset is g − 2.
        val advertiserTopPadding = when {
            advertiserAdjustPadding != 0 -> templateSpec.g(viewRatio) - advertiserAdjustPadding / 2
            else -> templateSpec.g(viewRatio)
        }

        advertiserView.a(
            margin,
            advertiserTopPadding
        )

        // The new badge's first argument follows the advertiser's measured width, which may have
        // been squeezed during measurement, plus the gap from templateSpec.D.
        newBadgeView.a(
            margin + advertiserWidth + templateSpec.D(viewRatio),
            templateSpec.F(viewRatio)
        )

        // The first argument is viewWidth minus the margin and the badge's own width, the same
        // form used for adChoicesView at the end.
        attentionBadgeView.a(
            viewWidth - (margin + attentionBadgeView.measuredWidth),
            templateSpec.l(viewRatio)
        )

        topDividerView.a(
            margin,
            templateSpec.z(viewRatio)
        )

        mediaContainerView.a(
            margin,
            templateSpec.B(viewRatio)
        )

        val mediaHeight = mediaContainerView.measuredHeight
        val bodyWidth = bodyView.measuredWidth
        val bodyHeight = bodyView.measuredHeight
        val firstBadgeWidth = firstBadgeContainer.measuredWidth
        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val badgeToBadgeSpace = templateSpec.p(viewRatio)
        val bodyToBadgeSpace = templateSpec.o(viewRatio)
        val maxContentsWidth = getContentWidth(viewRatio)
        val contentsHeight = getContentHeight(viewRatio)
        // Centres the body-and-badge block against the media. For example, media 200 and content
        // 140 give an extra offset of 30; when the content is as tall as the media or taller, no
        // offset is added.
        val adjustHeightPadding = when (mediaHeight > contentsHeight) {
            true -> (mediaHeight - contentsHeight) / 2
            else -> 0
        }

        val bodyTopPadding = templateSpec.t(viewRatio)
        bodyView.a(
            templateSpec.r(viewRatio),
            bodyTopPadding + adjustHeightPadding
        )

        val horizontalStartPadding = templateSpec.r(viewRatio)
        // Mirrors the stacking test in measurement. A narrow body puts the second badge below the
        // first; otherwise the second badge sits to the right of the first, separated by the gap.
        when (bodyWidth < maxContentsWidth) {
            true -> {
                val firstBadgeYPosition = bodyTopPadding + bodyHeight + bodyToBadgeSpace + adjustHeightPadding
                val secondBadgeYPosition =
                    bodyTopPadding + bodyHeight + bodyToBadgeSpace + firstBadgeHeight + badgeToBadgeSpace + adjustHeightPadding
                firstBadgeContainer.a(horizontalStartPadding, firstBadgeYPosition)
                secondBadgeContainer.a(horizontalStartPadding, secondBadgeYPosition)
            }

            else -> {
                val firstBadgeYPosition = bodyTopPadding + bodyHeight + bodyToBadgeSpace + adjustHeightPadding
                val secondBadgeXPosition = horizontalStartPadding + firstBadgeWidth + badgeToBadgeSpace
                firstBadgeContainer.a(horizontalStartPadding, firstBadgeYPosition)
                secondBadgeContainer.a(secondBadgeXPosition, firstBadgeYPosition)
            }
        }

        ctaDividerContainer.a(
            margin,
            templateSpec.w(viewRatio)
        )

        noticeView.a(
            margin,
            templateSpec.I(viewRatio)
        )

        adChoicesView.a(
            viewWidth - (margin + adChoicesView.measuredWidth),
            templateSpec.d(viewRatio)
        )
    }

    /**
     * The string keys identify badge assets on the provider and serve as keys in the
     * clickable-view map. MAX_BODY_LINES caps the body's line count.
     */
    companion object {
        const val ATTENTION_BADGE_KEY = "attentionbadge"
        const val LABEL_KEY = "label"
        const val LABEL_TEXT_KEY = "labeltext"
        const val LABEL2_KEY = "label2"
        const val LABEL_TEXT2_KEY = "labeltext2"
        const val MAX_BODY_LINES = 3
    }
}
