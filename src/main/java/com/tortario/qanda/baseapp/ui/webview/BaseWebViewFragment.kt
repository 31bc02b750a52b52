/*
 * Fragment counterpart of the web view base activity: page events open the premium paywall and the
 * purchase outcome goes back to the page. onEvent logs the entry source and then launches the
 * paywall through the registered launcher; the callback forwards a non-null result to getWebView
 * via sendPaymentResult and ignores null.
 */
package com.tortario.qanda.baseapp.ui.webview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.baseapp.log.PremiumFirebaseLoggerEntryPoint
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.EntryPointAccessors

@SuppressLint("EntryPointDetector")
abstract class BaseWebViewFragment<VB: ViewBinding>(private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB)
    : BaseFragment<VB>(bindingInflater), QandaWebViewEvent {
    abstract fun getWebView(): WebView

    /**
     * Lazy because requireContext throws until the fragment is attached, so the logger is resolved
     * on the first onEvent.
     */
    private val premiumFirebaseLogger by lazy {
        val context = requireContext().applicationContext
        EntryPointAccessors.fromApplication(context, PremiumFirebaseLoggerEntryPoint::class.java).premiumFirebaseLogger()
    }

    /**
     * Registered as a field so it exists before the fragment is created, as activity-result
     * launchers require.
     */
    private val paywallLauncher = registerForActivityResult(
        AppNavigatorProvider.premiumNavigator.createPurchaseResultContract()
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
