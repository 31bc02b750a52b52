/*
 * A FrameLayout that owns one centered child container and keeps it the topmost child and
 * attached. Adding any child or raising another child re-raises the container. Clearing all views
 * re-adds it. removeView ignores it, so callers can put content around it but can't drop it by
 * that call.
 */
package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
open class GfpAdMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created and added in init, so it exists before any other child; every override below relies
     * on it being non-null.
     */
    val adChoicesContainer: FrameLayout

    @Keep
    interface Callback {
        fun onAdMuted(adId: String)
        fun onPrivacyClicked()
    }

    init {
        adChoicesContainer = FrameLayout(
            getContext(),
            attrs,
            defStyleAttr
        ).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        addView(adChoicesContainer)
    }

    override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(view, index, params)
        // A newly added child would otherwise draw above the container.
        super.bringChildToFront(adChoicesContainer)
    }

    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        if (adChoicesContainer != child) {
            super.bringChildToFront(adChoicesContainer)
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // super.removeAllViews also detaches the container, so it is put straight back.
        super.addView(adChoicesContainer)
    }

    override fun removeView(view: View?) {
        if (adChoicesContainer != view) {
            super.removeView(view)
        }
    }
}
