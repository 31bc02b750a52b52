/*
 * Hosts a web page that runs an ad-free membership purchase and cancellation flow, and bridges it
 * to a view model. The page sends named messages through a JavaScript interface, and the activity
 * turns them into view model calls or a confirmation dialog. The view model's LiveData for URL,
 * purchase status, cancel step and dialog events is observed in onCreate and drives web view
 * loads, progress UI, toasts and navigation. Cancellation moves through steps: confirm in a
 * dialog, launch the store contract, Wait on return, then Complete and None once the page reloaded
 * for the Reload step finishes. Web view state is saved across recreation, so the URL is loaded
 * only when nothing is restored.
 */
package com.tortario.premium.paywall

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.premium.completed.AdFreePurchaseCompletedActivity
import com.tortario.premium.databinding.ActvAdFreeMembershipBinding
import com.tortario.premium.model.AdFreeCancelStep
import com.tortario.premium.model.AdFreeDialogEvent
import com.tortario.premium.model.AdFreeError
import com.tortario.premium.model.AdFreePurchaseStatus
import com.tortario.premium.web.GooglePlayStoreContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.SingleCall
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeCancelSubscribe
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeChangeTitle
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewPurchaseMembership
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.json.decodeFromJsonElement
import timber.log.Timber

@AppDirDeepLink("adfree")
@AndroidEntryPoint(BaseWebViewActivity::class)
class AdFreeMemberhsipActivity : Hilt_AdFreeMemberhsipActivity() {

    private val viewModel by viewModels<AdFreeMembershipViewModel>()
    /**
     * The binding is inflated on first access, which may be getWebView called by the base class
     * rather than onCreate.
     */
    private val binding by lazy(mode = LazyThreadSafetyMode.NONE) {
        ActvAdFreeMembershipBinding.inflate(layoutInflater)
    }
    override fun getWebView(): WebView = binding.webview

    /**
     * Back walks the web page's own history first and leaves the activity only when there is
     * nothing left to go back to.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra becomes an empty string, so the view model never sees null here.
        viewModel.entryPoint = intent.getStringExtra("entry_point").orEmpty()

        title = getString(2132017342)

        with(binding.webview) {
            webViewClient = object : QandaBaseWebViewClient(context) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // A page finishing while the step is Reload ends the cancel flow. Complete is
                    // set before None so the observer first clears web history and then dismisses
                    // the progress dialog.
                    if (viewModel.cancelStep.value == AdFreeCancelStep.Reload) {
                        viewModel.cancelStep.setLiveDataValue(AdFreeCancelStep.Complete)
                        viewModel.cancelStep.setLiveDataValue(AdFreeCancelStep.None)
                    }
                    binding.progress.isVisible = false
                    // Shows the error layout only when the base client flagged a failure for this
                    // load.
                    binding.error.root.isVisible = isError
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The session script is injected at the start of every page load, including
                    // reloads and in-page navigation.
                    binding.webview.evaluateJavascript(viewModel.sessionScript, null)
                    binding.progress.isVisible = false
                    binding.error.root.isVisible = false
                    super.onPageStarted(view, url, favicon)
                }
            }

            // Messages from the page arrive here under the bridge name given below. Each one is
            // handled in lifecycleScope, so the work is tied to the activity's lifetime.
            addJavascriptInterface(
                object : QandaWebViewInterface(this, this@AdFreeMemberhsipActivity) {
                    override fun handleMessage(data: WebViewData?) {
                        lifecycleScope.launchCoroutine {
                            when (data?.name) {
                                "startADFreeMembership" -> {
                                    // Both purchase messages share one SingleCall, so a regular
                                    // and a promotion purchase are throttled together.
                                    purchaseCall.throttledCall {
                                        viewModel.purchase(this@AdFreeMemberhsipActivity)
                                    }
                                }
                                "changeHeaderTitle" -> {
                                    // checkNotNull throws if the message carries no parameters,
                                    // and decoding throws if they do not match the expected model.
                                    checkNotNull(data?.parameters).run {
                                        val webviewTitle = defaultJson.decodeFromJsonElement<WebViewAdFreeChangeTitle>(this).title
                                        this@AdFreeMemberhsipActivity.title = webviewTitle
                                    }
                                }
                                "purchasePremiumPromotion" -> {
                                    checkNotNull(data?.parameters).run {
                                        val promotion = defaultJson.decodeFromJsonElement<WebViewPurchaseMembership>(this)
                                        purchaseCall.throttledCall {
                                            lifecycleScope.launchCoroutine {
                                                viewModel.purchasePromotion(this@AdFreeMemberhsipActivity, promotion)
                                            }
                                        }
                                    }
                                }
                                "cancelADFreeMembership" -> {
                                    checkNotNull(data?.parameters).run {
                                        val cancelSubscribe = defaultJson.decodeFromJsonElement<WebViewAdFreeCancelSubscribe>(this)
                                        val dialog = SingleCtaButtonDialog(this@AdFreeMemberhsipActivity)
                                        dialog.setTitle(cancelSubscribe.title)
                                        // Segments between '$' markers are tinted with the matching hex color
                                        val spannable = buildSpannedString {
                                            // The message is split on '$' and odd indexes are
                                            // tinted. "Pay $now$ or $later$" gives ["Pay ", "now",
                                            // " or ", "later", ""], where index 1 uses colors[0]
                                            // and index 3 uses colors[1]. "FF0000" parses to
                                            // 0xFF0000 and ORing 0xFF000000 makes it opaque red. A
                                            // missing or non-hex color drops that segment
                                            // entirely, while a value of 0 appends it untinted.
                                            cancelSubscribe.message.split("$").forEachIndexed { index, s ->
                                                if (index % 2 == 0) {
                                                    append(s)
                                                } else {
                                                    val colorValue = cancelSubscribe.colors.getOrNull(index / 2)
                                                        ?.toLongOrNull(16) ?: return@forEachIndexed
                                                    if (colorValue != 0L) {
                                                        color((colorValue or 0xFF000000).toInt()) { append(s) }
                                                    } else {
                                                        append(s)
                                                    }
                                                }
                                            }
                                        }
                                        dialog.setMessage(spannable)

                                        dialog.setOutsideCancelButton()
                                        dialog.setOkButton(cancelSubscribe.buttonText) {
                                            dialog.dismiss()
                                            // The dialog closes first, then the view model
                                            // receives the launcher's launch function to start the
                                            // cancel process.
                                            viewModel.onClickCancel(cancelProcessLauncher::launch)
                                        }
                                        dialog.show()
                                    }
                                }
                                else -> super.handleMessage(data)
                            }
                        }
                    }
                },
                "QandaWebView"
            )
        }

        // If the web view has no URL yet, the view model loads the URL again. Otherwise the
        // current page is reloaded. Progress is shown in both cases.
        binding.error.btnRetry.throttleSingleClick {
            binding.webview.url
                .run { isNullOrBlank() }
                .let {
                    if (it) viewModel.loadUrl()
                    else binding.webview.reload()
                }
            binding.progress.isVisible = true
        }

        // Each result is a URL and its request headers, passed together to the web view.
        viewModel.webUrlResult.observe(this) { (url, header) ->
            binding.webview.loadUrl(url, header)
        }
        viewModel.purchaseResult.observe(this) { subscribeState ->
            when (subscribeState) {
                is AdFreePurchaseStatus.Loading -> {
                    showProgressDialog(true)
                }
                is AdFreePurchaseStatus.Purchased -> {
                    dismissProgressDialog()

                    // Free trial length in days, 0 when no trial applies
                    val duration = if (viewModel.premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable) {
                        viewModel.premiumManager.userStatus?.findFreeTrial()?.run {
                            when (this.periodUnit) {
                                "W" -> {
                                    periodValue * 7
                                }
                                "D" -> {
                                    periodValue
                                }
                                else -> 0
                            }
                        } ?: 0
                    } else {
                        0
                    }
                    startActivity(
                        Intent(
                            this,
                            AdFreePurchaseCompletedActivity::class.java
                        ).putExtra("duration", duration)
                    )
                    // RESULT_FIRST_USER tells the caller a purchase completed, which is different
                    // from the RESULT_CANCELED used on failure.
                    setResult(RESULT_FIRST_USER)
                    finish()
                }
                is AdFreePurchaseStatus.Reactivated -> {
                    dismissProgressDialog()
                    // A reactivated membership keeps this screen open and reloads the page so it
                    // reflects the new state.
                    binding.webview.reload()
                }
                is AdFreePurchaseStatus.Failed -> {
                    dismissProgressDialog()
                    // A failed purchase shows a toast and closes the screen with RESULT_CANCELED.
                    showToast(getString(2132017944))
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }

        // Wait shows a progress dialog while the page is reloaded, Complete drops pages from
        // before the cancellation from back history, and None closes the dialog.
        viewModel.cancelStep.observe(this) { step ->
            when (step) {
                is AdFreeCancelStep.None -> dismissProgressDialog()
                is AdFreeCancelStep.Wait -> showProgressDialog(false)
                is AdFreeCancelStep.Reload -> viewModel.loadUrl()
                is AdFreeCancelStep.Complete -> binding.webview.clearHistory()
            }
        }

        // Errors hide the progress bar and are logged. Toast errors only notify the user, while
        // Page errors show the retry layout.
        viewModel.dialogEvent.observe(this) { event ->
            when (event) {
                is AdFreeError -> {
                    when (event) {
                        is AdFreeError.Toast -> {
                            binding.progress.isVisible = false
                            showToast(getString(2132017944))
                            Timber.d(event.throwable)
                        }
                        is AdFreeError.Page -> {
                            binding.progress.isVisible = false
                            binding.error.root.isVisible = true
                            Timber.d(event.throwable)
                        }
                    }
                }
                is AdFreeDialogEvent -> {
                    // Dialog events carry resource ids for the title, message and button. The
                    // button only dismisses the dialog.
                    MaterialAlertDialogBuilder(this)
                        .setTitle(event.titleRes)
                        .setMessage(event.messageRes)
                        .setPositiveButton(event.buttonRes, null)
                        .show()
                }
                else -> Unit
            }
        }

        // restoreState returns null when it restores nothing, so the URL is loaded on first
        // creation or when restoration fails.
        if (savedInstanceState?.let { binding.webview.restoreState(it) } == null) {
            viewModel.loadUrl()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The web view's back history is stored in the same bundle that restoreState reads in
        // onCreate.
        binding.webview.saveState(outState)
    }

    /**
     * Property initializers run at construction, before onCreate, so the bridge can rely on this
     * SingleCall being there.
     */
    private val purchaseCall = SingleCall()

    /**
     * The launcher is registered before the activity starts, as the activity result API requires.
     * Any return from the store contract, whatever its result, moves the cancel flow to Wait.
     */
    private val cancelProcessLauncher = registerForActivityResult(GooglePlayStoreContract()) {
        viewModel.cancelStep.setLiveDataValue(AdFreeCancelStep.Wait)
    }

    companion object

    /**
     * The deep link builds a task stack with the main screen below this activity, so leaving this
     * screen returns to the main screen.
     */
    internal object DeepLinkTaskBuilder {
        @JvmStatic
        @AppDeepLink("adfree")
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, AdFreeMemberhsipActivity::class.java)
                )
            )
        }
    }
}
