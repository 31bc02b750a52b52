/*
 * Hosts a WebView purchase page for an Original series and runs the in-app billing flow that the
 * page starts. Content comes from a seriesId extra fetched by the view model or from a parcelable
 * item, and once the observed content can be bought, the page loads with a bearer token and calls
 * back through a JavaScript bridge into openInAppPurchase. That callback queries SKU details and
 * launches billing through InAppHelper, whose PurchasesUpdatedListener filters by account, logs
 * the outcome and hands results to the view model. A purchase result event triggers consumption,
 * after which the activity returns RESULT_OK and finishes; DeepLinkTaskBuilder separately picks a
 * back stack for links to this screen.
 */
package com.tortario.original.purchase

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import com.tortario.qanda.data.account.AuthTokenManager
import billing.handlePurchaseResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.tortario.original.R
import com.tortario.original.detail.OriginalDetailActivity
import com.tortario.original.detail.network.OriginalDetailContent
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.original.main.OriginalActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.payment.InAppHelper
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.setting.help.HelpActivity
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import webclient.QandaWebViewClient
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.log.tracker.FirebaseTracker
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import com.tortario.qanda.react.ReactNativeEntryPoint
import com.tortario.original.databinding.ActivityOriginalPurchaseBinding
import dialog.MessageDialog
import javax.inject.Inject
import statusbar.setStatusBarColor
import util.showToast
import webpurchase.PurchaseInfo
import webpurchase.WebViewInAppPurchase
import webpurchase.WebViewInAppPurchaseListener

@AndroidEntryPoint(BaseMVVMActivity::class)
class OriginalPurchaseActivity :
    Hilt_OriginalPurchaseActivity<ActivityOriginalPurchaseBinding, OriginalPurchaseViewModel>() {

    override val viewModel: OriginalPurchaseViewModel by viewModels()

    /**
     * Read once, on first access, from the launching intent; when it is non-empty it takes
     * priority over content in loadContent.
     */
    private val seriesId: String? by lazy { intent?.getStringExtra("seriesId") }
    /**
     * Fallback source of the detail item, used only when seriesId is null or empty.
     */
    private val content: OriginalDetailContent? by lazy {
        intent?.getParcelableExtra(
            "extra_original_detail_item"
        )
    }
    /**
     * Listener handed to the PurchaseInfo bridge that loadWebView registers on the WebView, so the
     * purchase page's script reaches openInAppPurchase through it.
     */
    private val originalWebViewInterface by lazy {
        object : WebViewInAppPurchaseListener {
            override fun openInAppPurchase(webViewInAppPurchase: WebViewInAppPurchase) {
                // The CTA click is logged before the purchased state is checked, so it is recorded
                // even when the flow then stops.
                firebaseTracker.logEventPairs(
                    "click",
                    "type" to "original_paymentpage_cta",
                    "series_id" to viewModel.getOriginalDetailContentId()
                )
                // WebView JavaScript interface calls arrive off the main thread, so the dialog,
                // toast and billing work are moved onto the UI thread.
                runOnUiThread {
                    // Three outcomes: already purchased ends the screen, not purchased starts
                    // billing, and null (content not loaded yet) posts an error event instead.
                    when (viewModel.originalDetailContentLiveData.value?.purchased) {
                        true -> {
                            showMessageAndFinish()
                        }
                        false -> {
                            showProgressDialog(false)
                            // The page's purchase request is stored before billing starts, so the
                            // view model has it when building the flow parameters and handling the
                            // result.
                            viewModel.setWebViewInAppPurchase(webViewInAppPurchase)
                            inAppHelper.querySkuDetails(
                                webViewInAppPurchase.productId,
                                BillingClient.SkuType.INAPP,
                                { skuDetail ->
                                    dismissProgressDialog()
                                    // The view model builds the BillingFlowParams from the SKU
                                    // details and passes them back, so only InAppHelper touches
                                    // the activity-bound billing launch.
                                    viewModel.launchBillingFlow(skuDetail) { billingFlowParams ->
                                        inAppHelper.launchBillingFlow(
                                            this@OriginalPurchaseActivity,
                                            billingFlowParams
                                        )
                                    }
                                },
                                {
                                    // A failed SKU query only hides the progress dialog; no
                                    // message is shown and the user stays on the page.
                                    dismissProgressDialog()
                                }
                            )
                        }
                        else -> {
                            viewModel.errorEvents.value = Event(Throwable())
                        }
                    }
                }
            }
        }
    }
    /**
     * Lazy so that initInAppHelper can pass the same instance to the builder; it reads
     * viewModel.me when each billing update arrives, not when it is built.
     */
    private val purchasesUpdatedListener by lazy {
        PurchasesUpdatedListener { billingResult, purchases ->
            val userId = viewModel.me.value?.userId?.toString()
            // Only purchases made with the current user's account are handled
            val userPurchases = (purchases ?: emptyList()).filter {
                val accountId = it.accountIdentifiers?.obfuscatedAccountId
                // If the user is not loaded (userId null), every purchase is dropped.
                accountId != null && userId != null && accountId == userId
            }
            // When no purchase matches, for example a null list, nothing is logged and
            // handlePurchaseResult is never reached.
            if (userPurchases.isEmpty()) return@PurchasesUpdatedListener
            // The failure branch logs the billing code as payment_failure, the cancel branch logs
            // payment_cancel 1, and only success forwards the purchases to the view model.
            billingResult.handlePurchaseResult(
                onFailure = { code ->
                    firebaseTracker.logEventPairs(
                        "mode",
                        "type" to "original_paymentpage_inapp_payment",
                        "series_id" to viewModel.getOriginalDetailContentId(),
                        "payment_complete" to 0,
                        "payment_cancel" to 0,
                        "payment_failure" to code
                    )
                },
                onCancel = {
                    firebaseTracker.logEventPairs(
                        "mode",
                        "type" to "original_paymentpage_inapp_payment",
                        "series_id" to viewModel.getOriginalDetailContentId(),
                        "payment_complete" to 0,
                        "payment_cancel" to 1
                    )
                },
                onSuccess = {
                    firebaseTracker.logEventPairs(
                        "original_payment_complete",
                        "series_id" to viewModel.getOriginalDetailContentId()
                    )
                    firebaseTracker.logEventPairs(
                        "mode",
                        "type" to "original_paymentpage_inapp_payment",
                        "series_id" to viewModel.getOriginalDetailContentId(),
                        "payment_complete" to 1,
                        "payment_cancel" to 0
                    )
                    viewModel.onPurchasesUpdated(purchases)
                }
            )
        }
    }

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    private lateinit var inAppHelper: InAppHelper

    /**
     * Layout inflated by the base activity to create binding, which onCreate uses right after
     * super.onCreate.
     */
    override val layoutResId: Int
        get() = R.layout.activity_original_purchase

    companion object

    object DeepLinkTaskBuilder {

        @AppDeepLink
        @WebDeepLink
        @JvmStatic
        fun handleDeepLink(context: Context, extras: Bundle?): TaskStackBuilder {
            // Sign-in state and the restriction flag are read from local storage at link time, not
            // from the view model.
            val localStore = LocalStore(context)
            // Order matters here. Logged-out users get the entry task, unregistered users the
            // detail stack, and restricted users the entry task. Everyone else lands on the
            // Original main screen. Registered: the me repository's user has an account type (a
            // user not loaded yet has none); no built state marks a user restricted, so that
            // flag stays unset.
            return when {
                localStore.isSignedIn().not() -> buildPurchaseTask(context)
                // Any exception while reaching the entry point or loading the user is turned into
                // null, so it takes the same detail-stack branch as a user with no userType.
                runCatching {
                    EntryPointAccessors.fromApplication(context.applicationContext, ReactNativeEntryPoint::class.java)
                        .getGetMeUseCase().getMe()
                }.getOrNull()?.userType == null -> buildDetailTask(context, extras)
                localStore.getFlag("is_restricted") -> buildPurchaseTask(context)
                else -> buildOriginalTask(context)
            }
        }

        /**
         * Single-entry stack that opens the Original main screen.
         */
        fun buildOriginalTask(context: Context): TaskStackBuilder = context.createTaskStack(
            arrayOf(Intent(context, OriginalActivity::class.java))
        )

        /**
         * Despite its name, this stack holds only the app navigator's home intent and never opens
         * the purchase screen.
         */
        fun buildPurchaseTask(context: Context): TaskStackBuilder = context.createTaskStack(
            arrayOf(AppNavigatorProvider.appNavigator.createHomeIntent(context))
        )

        /**
         * Full back stack main, Original list, series detail, then purchase, so pressing back from
         * the purchase screen walks up through the series.
         */
        fun buildDetailTask(context: Context, extras: Bundle?): TaskStackBuilder =
            context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, OriginalActivity::class.java),
                    Intent(context, OriginalDetailActivity::class.java).apply {
                        // The extra is stringified before parsing: "42" becomes 42, while a
                        // missing seriesId or null extras gives the text "null", which parses to
                        // null.
                        putExtra(
                            "extra_original_item_id", "${extras?.get("seriesId")}".toIntOrNull()
                        )
                    },
                    Intent(context, OriginalPurchaseActivity::class.java)
                )
            )
    }

    /**
     * Order matters: loading starts before the observers attach, and LiveData delivers the latest
     * value on observe, so a result that is already set still reaches the handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadContent(seriesId, content)
        binding.setupToolbar()
        setStatusBarColor(this, window, R.color.white)
        // InAppHelper must exist before setViewModel, since the purchase result observer consumes
        // purchases through it.
        initInAppHelper()
        setViewModel()
    }

    override fun onBackPressed() {
        // super runs first and usually finishes the activity; the back click is still logged
        // afterward.
        super.onBackPressed()
        firebaseTracker.logEventPairs(
            "click",
            "type" to "original_paymentpage_back",
            "series_id" to viewModel.getOriginalDetailContentId()
        )
    }

    private fun loadContent(id: String?, content: OriginalDetailContent?) {
        if (id.isNullOrEmpty())
            viewModel.setOriginalDetailContent(content)
        else
            viewModel.requestOriginalDetail(id)
    }

    private fun ActivityOriginalPurchaseBinding.setupToolbar() {
        setSupportActionBar(toolbar.root)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.title.text = getString(R.string.original_purchase_title)
    }

    /**
     * The dialog can't be cancelled by touch or back, so its confirm button is the only way out,
     * and it leads to the help screen.
     */
    private fun showErrorDialog(activity: OriginalPurchaseActivity, unit: Unit) {
        MessageDialog(activity).apply {
            setMessage(activity.getString(R.string.original_purchase_error))
            setPositiveButton(activity.getString(R.string.original_purchase_confirm)) {
                onHelpButtonClick(this, activity)
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
        }
    }

    private fun onHelpButtonClick(dialog: MessageDialog, activity: OriginalPurchaseActivity) {
        dialog.dismiss()
        // Opens help on top of a fresh main screen, so leaving help returns to main rather than
        // here.
        activity.startActivities(
            arrayOf(
                AppNavigatorProvider.appNavigator.createMainIntent(activity),
                HelpActivity.createIntent(activity, null)
            )
        )
        // Tells the view model the error was handled once the user has been sent to help.
        activity.viewModel.onPaymentErrorHandled()
    }

    private fun onLoadingChanged(activity: OriginalPurchaseActivity, isLoading: Boolean) {
        if (isLoading) activity.showProgressDialog(false)
        else activity.dismissProgressDialog()
    }

    private fun onDetailContentChanged(
        activity: OriginalPurchaseActivity,
        content: OriginalDetailContent?
    ) {
        // Content that is missing, has a zero count, or is disabled closes the screen right away;
        // only enabled, unpurchased content loads the page.
        if (content == null || content.isCountZero || content.isEnabled.not())
            activity.finish()
        else
            if (content.purchased)
                activity.showMessageAndFinish()
            else
                activity.loadWebView()
    }

    private fun setViewModel() {
        viewModel.purchaseResultLiveData.observe(this, EventObserver<Purchase> { purchase ->
            consumePurchase(purchase) {
                viewModel.clearAuthToken()
                setResult(
                    RESULT_OK,
                    Intent().apply {
                        putExtra("extra_original_is_purchased", true)
                    }
                )
                finish()
            }
        })
        viewModel.paymentErrorLiveData.observe(this) {
            showErrorDialog(this, it)
        }
        viewModel.loading.observe(this) {
            onLoadingChanged(this, it)
        }
        viewModel.originalDetailContentLiveData.observe(this) {
            onDetailContentChanged(this, it)
        }
    }

    private fun loadWebView() {
        // The WebView stays hidden under a progress dialog until onPageFinished shows it.
        showProgressDialog(false)
        binding.webView.webViewClient =
            object : QandaWebViewClient(this@OriginalPurchaseActivity) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    binding.webView.visibility = View.VISIBLE
                    dismissProgressDialog()
                }

                // The WebView reports this for any failed request, including subresources, so one
                // failing asset shows a toast and closes the screen.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    showToast(R.string.original_purchase_load_error)
                    finish()
                }
            }
        // Registered under the name QandaWebView before the page loads, so the page's script can
        // find the bridge from its first run.
        binding.webView.addJavascriptInterface(
            PurchaseInfo(
                binding.webView,
                originalWebViewInterface
            ),
            "QandaWebView"
        )
        // The URL comes from the currently held content; the Authorization header is sent only
        // with this first page request.
        viewModel.generateWebViewUrl(viewModel.originalDetailContentLiveData.value) { url ->
            with(binding) {
                webView.loadUrl(
                    url,
                    mapOf("Authorization" to "Bearer ${authTokenManager.getAccessToken()}")
                )
            }
        }
    }

    /**
     * Progress stays visible until consumption finishes; on failure the user sees a toast and
     * remains on the screen with no result set.
     */
    private fun consumePurchase(purchase: Purchase, onConsumed: () -> Unit) {
        showProgressDialog(false)
        inAppHelper.consumePurchase(
            purchase,
            { _: String ->
                dismissProgressDialog()
                // On success the caller clears the auth token, returns RESULT_OK with
                // extra_original_is_purchased true, and finishes.
                onConsumed()
            },
            { _: Int ->
                dismissProgressDialog()
                showToast(R.string.original_purchase_error_message)
            }
        )
    }

    private fun initInAppHelper() {
        // Tied to the activity lifecycle and given the account-filtering listener; the signed-in
        // state decides the setGooglePayment flag.
        inAppHelper = InAppHelper.Builder()
            .setContext(this)
            .setLifecycle(lifecycle)
            .setPurchasesUpdatedListener(purchasesUpdatedListener)
            .setGooglePayment(localStore.isSignedIn())
            .build()
    }

    /**
     * Used both when content arrives already purchased and when the page's CTA fires for purchased
     * content.
     */
    private fun showMessageAndFinish() {
        showToast(getString(R.string.original_purchase_finished))
        finish()
    }
}
