/*
 * Disables web content debugging while also clearing the cache and using a hardware layer, and
 * keeps vertical drags past the touch slop from being taken by the parent.
 */
package com.tortario.qanda.shop.intro.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import kotlin.math.abs

class CoinIntroWebView(
    context: Context,
    attrs: AttributeSet?
): QandaWebView(context, attrs, 0, 0) {
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchY: Float = 0F

    /**
     * The static setting applies to every WebView in the process, and clearCache(true) also
     * removes disk files.
     */
    override fun disableWebContentsDebugging() {
        WebView.setWebContentsDebuggingEnabled(false)
        clearCache(true)

        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                // Distance is measured from the ACTION_DOWN point, never from the previous move:
                // with a slop of 8, a 10-pixel drag from the first touch qualifies.
                if (abs(event.y - lastTouchY) > touchSlop) {
                    // Keep the parent from intercepting once the drag passes the touch slop
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }

        return super.onTouchEvent(event)
    }
}
