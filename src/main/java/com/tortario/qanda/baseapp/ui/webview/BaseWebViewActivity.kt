/*
 * Base activity for web view screens that opens the premium paywall when the page raises an event
 * and hands the purchase outcome back to the page. onEvent records the entry source with the
 * premium logger, then launches the paywall; a non-null result is written into the page by
 * sendPaymentResult, and a null result is dropped.
 */
package com.tortario.qanda.baseapp.ui.webview

import android.annotation.SuppressLint
import android.webkit.WebView
import com.tortario.qanda.baseapp.log.PremiumFirebaseLoggerEntryPoint
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors

@SuppressLint("EntryPointDetector")
@AndroidEntryPoint(BaseActivity::class)
abstract class BaseWebViewActivity : Hilt_BaseWebViewActivity(), QandaWebViewEvent {
    abstract fun getWebView(): WebView

    /**
     * Lazy because the base context is not available while the activity's fields are initialised.
     */
    private val premiumFirebaseLogger by lazy {
        EntryPointAccessors.fromApplication(baseContext, PremiumFirebaseLoggerEntryPoint::class.java).premiumFirebaseLogger()
    }

    private val paywallLauncher = registerForActivityResult(
        AppNavigatorProvider.premiumNavigator.createPurchaseResultContract(),
    ) { result ->
        getWebView().sendPaymentResult(result ?: return@registerForActivityResult)
    }

    override fun onEvent(from: String) {
        premiumFirebaseLogger.setEnteredFromRaw(from)
        paywallLauncher.launch(
            PremiumPurchaseNavigation.Premium.Paywall(
                from = from
            )
        )
    }
}
