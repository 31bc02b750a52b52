/*
 * Shows the membership intro web page with JavaScript enabled, caching off and a
 * MembershipJsInterface bridge exposed to page scripts as "WebMembershipInterface". Its touch
 * handling keeps vertical drags away from the parent once they pass touch slop.
 * setCoinMembershipInterface forwards a callback into that bridge.
 */
package com.tortario.qanda.presenetation.shop.coin.intro

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebSettings
import app.core.base.view.web.BaseWebView
import app.core.presentation.shop.coin.intro.web.CoinMembershipInterface
import app.core.presentation.shop.coin.intro.web.MembershipJsInterface
import kotlin.math.abs

class CoinIntroWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseWebView(context, attrs, 0, 0) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchY = 0F
    var listener: MembershipJsInterface? = null

    override fun setupWebView() {
        settings.javaScriptEnabled = true
        // Together with clearCache(true), which also clears disk files, this makes each load fetch
        // fresh content.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        clearCache(true)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // The bridge is created here, so setCoinMembershipInterface has no effect before
        // setupWebView runs.
        listener = MembershipJsInterface()
        addJavascriptInterface(listener, "WebMembershipInterface")
    }

    /**
     * lastTouchY is only set on ACTION_DOWN, so distance is measured from the press point. For
     * example, with a slop of 24px, a 30px drag stops the parent from intercepting and lets the
     * page keep scrolling. The result of super is always returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaYBetweenTouch = abs(event.y - lastTouchY)

                if (deltaYBetweenTouch > touchSlop) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setCoinMembershipInterface(coinMembershipInterface: CoinMembershipInterface) {
        listener?.coinMembershipInterface = coinMembershipInterface
    }
}
