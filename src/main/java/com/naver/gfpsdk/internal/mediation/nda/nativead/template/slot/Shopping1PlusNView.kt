/*
 * Shows a single square media slot whose image container is rounded by 4 dp and measured as wide
 * as it is tall. create always yields a fixed 100 by 100 dp case, whatever the view group and ad
 * it is given. collectClickViews attaches the media view to the native ad view, gives it an
 * accessible description and returns it as the only clickable view under main_image.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import layoututil.LayoutUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R

internal class Shopping1PlusNView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeSlotView<Shopping1PlusNView.Shopping1PlusNCase>(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_SIZE = 100f
        private const val CORNER_RADIUS = 4f

        @JvmStatic
        internal fun create(viewGroup: ViewGroup, resolvedAd: ResolvedAd): Shopping1PlusNCase {
            return Shopping1PlusNCase()
        }
    }

    private val mediaContainer: NasFrameLayout
    private val media: GfpMediaView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.gfp__ad__shopping_1plusn_view, this)

        mediaContainer = findViewById(R.id.media_container)
        media = findViewById(R.id.media)

        mediaContainer.cornerRadius = dp(CORNER_RADIUS)
    }

    override fun getAccessibilityText(): CharSequence {
        // Returns whatever description collectClickViews last set on the media view.
        return media.contentDescription
    }

    override fun collectClickViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean,
    ): Map<String, View> {
        nativeAdView.setMediaView(media)
        val mainImage = resolvedAdForTemplate.getImageAsset("main_image")
        // Falls back to the generic image-ad string when there is no main_image asset or its
        // description is null.
        val mainImageAccessibilityText = mainImage?.description
            ?: resources.getString(R.string.gfp__ad__native_image_ad_desc)
        media.contentDescription = mainImageAccessibilityText

        return mutableMapOf<String, View>(
            "main_image" to media
        )
    }

    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // The height argument is ignored and width is used for both sides, so the container is
        // always square; the case's equal widthDp and heightDp give a slot of the same shape.
        LayoutUtils.measureExactly(mediaContainer, width, width)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The media container is the only child, so it is placed at the slot's own origin.
        layoutChild(mediaContainer, 0, 0)
    }

    class Shopping1PlusNCase : NativeSlotView.SlotCase {
        override val widthDp = DEFAULT_SIZE
        override val heightDp = DEFAULT_SIZE
    }
}
