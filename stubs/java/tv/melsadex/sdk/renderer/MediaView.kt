// Stand-in for the Melsadex SDK's media view (not served by Maven): the view a native ad's main
// image or video is shown in.
package tv.melsadex.sdk.renderer

import android.content.Context
import android.widget.FrameLayout

class MediaView(context: Context) : FrameLayout(context) {
    var adScale: Float = 1f
    var mediaScale: Float = 1f
}
