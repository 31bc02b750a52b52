package tv.melsadex.sdk.combinedsdk

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * View container of an ad window given by an SDK.
 *
 * @param context   Activity context.
 * @param attrs     Resources params.
 * @param placementView The ad placement view of the third party SDK.
 */
@SuppressLint("ViewConstructor")
internal class MelsadexAdPlacementContainerView<out T: View> constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val placementView: T
) : FrameLayout(context, attrs) {
    init {
        // The child fills the width and keeps its own height; placements then set the container's
        // height through its layout params.
        addView(placementView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
