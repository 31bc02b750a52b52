/*
 * Frame layout that shows at most one main image view, stretched to fill the layout.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class NdaMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var mainImageView: ImageView? = null
        set(value) {
            // Any previous child is cleared first, so assigning null empties the layout and
            // assigning a new image replaces the old one. The new view is sized to match the
            // parent before it is added.
            removeAllViews()
            if (value != null) {
                value.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                addView(value)
            }
            field = value
        }
}
