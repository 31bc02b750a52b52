// Stand-in for the Melsadex SDK's view helpers (not served by Maven).
package tv.melsadex.sdk.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import tv.melsadex.sdk.NativeAsset

object ViewUtils {
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

/**
 * Binds the view to the native ad's asset, so the SDK counts a click on the view as the ad's; no ad
 * is received here, so there is nothing to count.
 */
fun View?.bindAsset(asset: NativeAsset?) {}
