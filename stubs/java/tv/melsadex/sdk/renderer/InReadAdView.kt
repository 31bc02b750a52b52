// Stand-in for the Melsadex SDK's in-read ad view (not served by Maven): the view a received in-read ad is shown
// in. No ad is received here, so it stays empty.
package tv.melsadex.sdk.renderer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import tv.melsadex.sdk.InReadAd

class InReadAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun bind(ad: InReadAd) = Unit

    fun clean() {
        removeAllViews()
    }
}
